/*
 * Maps the fw_upgrade_dialog layout onto typed fields for its four TextView children and its
 * LinearLayout root. inflate creates the view tree and delegates to bind, which checks each child
 * id in turn and throws on the first missing one, so a returned binding is complete.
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

public final class FwUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMoreInformation;

  @NonNull
  public final TextView btnNotNow;

  /**
   * Not a child lookup: bind stores the root view here, so this field and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout grpDownloadDialog;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private FwUpgradeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMoreInformation, @NonNull TextView btnNotNow,
      @NonNull LinearLayout grpDownloadDialog, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnMoreInformation = btnMoreInformation;
    this.btnNotNow = btnNotNow;
    this.grpDownloadDialog = grpDownloadDialog;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached against parent so the layout params fit it; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fw_upgrade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwUpgradeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // On any break, control leaves the block with id set to the lookup that failed, skips the
    // return and reaches the exception below.
    missingId: {
      id = R.id.btn_more_information;
      TextView btnMoreInformation = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInformation == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      TextView btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      // Uses the root directly with no id lookup, so id is not updated; a root that is not a
      // LinearLayout throws ClassCastException here, before txt_sub_title is checked.
      LinearLayout grpDownloadDialog = (LinearLayout) rootView;

      id = R.id.txt_sub_title;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FwUpgradeDialogBinding((LinearLayout) rootView, btnMoreInformation, btnNotNow,
          grpDownloadDialog, txtSubTitle, txtTitle);
    }
    // Resolves the failed id to its full resource name, so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
