/*
 * Holds typed references to the seven required child views of the activity_report_preview layout
 * and to its LinearLayout root. Callers can use inflate, which inflates the layout and then calls
 * bind on the new root, or call bind on a root they already have. bind searches for each child by
 * ID in a fixed order and returns a fully populated instance, or throws NullPointerException
 * naming the first child that is absent. The references are final, so an instance never changes
 * which views it points at.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityReportPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final AppCompatImageView btnEdit;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  @NonNull
  public final SizingTextView txtPageNumTotal;

  /**
   * Private so that only bind, which has already checked every view for null, can create
   * instances; this keeps the NonNull fields true.
   */
  private ActivityReportPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull AppCompatImageView btnEdit,
      @NonNull AppCompatImageView btnShare, @NonNull RelativeLayout fakeActionBar,
      @NonNull ImageView flukeSmallLogo, @NonNull SizingTextView homeText,
      @NonNull SizingTextView txtPageNumTotal) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnEdit = btnEdit;
    this.btnShare = btnShare;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.txtPageNumTotal = txtPageNumTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root and not the parent,
    // which is what bind expects. When attachToParent is true, the root is added by hand, and a
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_report_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it identifies the child that was
    // missing. Lookups go in alphabetical order of ID name and stop at the first miss. For
    // example, with btn_share and txt_page_num_total both absent, only btn_share appears in the
    // message.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      AppCompatImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      SizingTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.txt_page_num_total;
      SizingTextView txtPageNumTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtPageNumTotal == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once all seven lookups succeed; a root of another
      // type throws ClassCastException instead.
      return new ActivityReportPreviewBinding((LinearLayout) rootView, backButton, btnEdit,
          btnShare, fakeActionBar, flukeSmallLogo, homeText, txtPageNumTotal);
    }
    // getResourceName gives the readable name of the failing ID, of the form package:id/entry, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
