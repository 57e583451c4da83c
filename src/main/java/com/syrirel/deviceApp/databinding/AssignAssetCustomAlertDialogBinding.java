/*
 * Binds a custom alert dialog whose LinearLayout root doubles as confirmationDialogLayout, with
 * cancel and OK buttons plus title and message views of the app's SizingTextView class. bind casts
 * the root first, then looks up four IDs in order, throwing a NullPointerException naming the
 * first absent one. The inflate overloads supply R.layout.assign_asset_custom_alert_dialog.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class AssignAssetCustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private root, so a change made through either reference affects the one
   * view.
   */
  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final Button dialogCancel;

  /**
   * These fields use SizingTextView from com.syrirel.views. The layout must declare that class under
   * these IDs, or assignment fails with ClassCastException.
   */
  @NonNull
  public final SizingTextView dialogMessage;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final SizingTextView dialogTitle;

  private AssignAssetCustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmationDialogLayout, @NonNull Button dialogCancel,
      @NonNull SizingTextView dialogMessage, @NonNull Button dialogOk,
      @NonNull SizingTextView dialogTitle) {
    this.rootView = rootView;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogMessage = dialogMessage;
    this.dialogOk = dialogOk;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignAssetCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignAssetCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the dialog's root is returned even when a parent is given for
    // layout parameters.
    View root = inflater.inflate(R.layout.assign_asset_custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignAssetCustomAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id assignment, so a root of the wrong class ends bind with
      // ClassCastException rather than the missing-ID exception. No break can occur before the
      // next step sets id.
      LinearLayout confirmationDialogLayout = (LinearLayout) rootView;

      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      SizingTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      SizingTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast again here; this cannot fail, because the same cast already succeeded at
      // the start of the block.
      return new AssignAssetCustomAlertDialogBinding((LinearLayout) rootView,
          confirmationDialogLayout, dialogCancel, dialogMessage, dialogOk, dialogTitle);
    }
    // id holds dialog_cancel, dialog_message, dialog_ok or dialog_title, whichever lookup broke
    // out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
