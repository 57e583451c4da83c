/*
 * Binds the four TextViews of the dialog_woc_gw_commissioning_error1 layout, a cancel, an info, an
 * ok and a title view, to an object rooted at a LinearLayout. Either inflate method builds the
 * tree from that layout and passes it to bind; bind can also take a root inflated elsewhere. bind
 * resolves tv_cancel, tv_info, tv_ok and tv_title in that order and returns an instance only when
 * all four exist.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DialogWocGwCommissioningError1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references that bind has already checked; fields are final, so a binding always points
   * at the same views.
   */
  private DialogWocGwCommissioningError1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvInfo, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvInfo = tvInfo;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWocGwCommissioningError1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWocGwCommissioningError1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root rather than the parent depends on attachToRoot being false; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_woc_gw_commissioning_error1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWocGwCommissioningError1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id first, so the break always leaves id naming the view that was
      // missing.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new DialogWocGwCommissioningError1Binding((LinearLayout) rootView, tvCancel, tvInfo,
          tvOk, tvTitle);
    }
    // For example, if tv_ok is missing the message ends in id/tv_ok, and tv_title is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
