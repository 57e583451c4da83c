/*
 * Binds the six TextViews of the dialog_woc_gw_commissioning_error2 layout under a LinearLayout
 * root. inflate loads that layout and passes it to bind, which also accepts a root inflated
 * elsewhere. bind checks tv_change_connection_option, tv_copy, tv_info, tv_notify_fluke_support,
 * tv_ok and tv_title in that order and stops at the first one it cannot find. Only when all six
 * are found does it build the object, whose public final fields then give direct access to each
 * view.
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

public final class DialogWocGwCommissioningError2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangeConnectionOption;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNotifyFlukeSupport;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private constructor, reached only from bind once all six lookups have succeeded.
   */
  private DialogWocGwCommissioningError2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChangeConnectionOption, @NonNull TextView tvCopy,
      @NonNull TextView tvInfo, @NonNull TextView tvNotifyFlukeSupport, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvChangeConnectionOption = tvChangeConnectionOption;
    this.tvCopy = tvCopy;
    this.tvInfo = tvInfo;
    this.tvNotifyFlukeSupport = tvNotifyFlukeSupport;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static DialogWocGwCommissioningError2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWocGwCommissioningError2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it can be returned and bound; when attachToParent is true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_woc_gw_commissioning_error2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWocGwCommissioningError2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups share one id variable; the order here fixes which id an error reports when
      // more than one view is missing.
      id = R.id.tv_change_connection_option;
      TextView tvChangeConnectionOption = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeConnectionOption == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_notify_fluke_support;
      TextView tvNotifyFlukeSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyFlukeSupport == null) {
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

      // The cast to LinearLayout fails with ClassCastException if the layout's root is of another
      // type.
      return new DialogWocGwCommissioningError2Binding((LinearLayout) rootView,
          tvChangeConnectionOption, tvCopy, tvInfo, tvNotifyFlukeSupport, tvOk, tvTitle);
    }
    // Reached only through a break; id then holds the first missing id, which getResourceName
    // expands to its full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
