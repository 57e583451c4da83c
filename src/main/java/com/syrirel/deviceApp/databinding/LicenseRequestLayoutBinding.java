/*
 * Binds the license_request_layout resource to typed, final view fields, including a text entry,
 * two rejection rows each holding a message view, and dialog-style cancel and ok views. inflate
 * creates the tree and delegates to bind. bind resolves eleven ids in order, stops at the first
 * one it can't find, and reports it by resource name. A binding is always complete: it is either
 * built with every view present or not built at all.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LicenseRequestLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyTitlePopup;

  /**
   * The same object as rootView, assigned in bind without an id lookup.
   */
  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final EditText enterLicenseMsg;

  @NonNull
  public final LinearLayout rejectedBy;

  @NonNull
  public final TextView rejectedByMsg;

  @NonNull
  public final LinearLayout rejectedDate;

  @NonNull
  public final TextView rejectedDateMsg;

  @NonNull
  public final TextView sendMsgRequest;

  @NonNull
  public final TextView titlePopup;

  @NonNull
  public final TextView undonetext;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments is null.
   */
  private LicenseRequestLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyTitlePopup, @NonNull LinearLayout confirmationDialogLayout,
      @NonNull TextView dialogCancel, @NonNull TextView dialogOk,
      @NonNull EditText enterLicenseMsg, @NonNull LinearLayout rejectedBy,
      @NonNull TextView rejectedByMsg, @NonNull LinearLayout rejectedDate,
      @NonNull TextView rejectedDateMsg, @NonNull TextView sendMsgRequest,
      @NonNull TextView titlePopup, @NonNull TextView undonetext) {
    this.rootView = rootView;
    this.bodyTitlePopup = bodyTitlePopup;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.enterLicenseMsg = enterLicenseMsg;
    this.rejectedBy = rejectedBy;
    this.rejectedByMsg = rejectedByMsg;
    this.rejectedDate = rejectedDate;
    this.rejectedDateMsg = rejectedDateMsg;
    this.sendMsgRequest = sendMsgRequest;
    this.titlePopup = titlePopup;
    this.undonetext = undonetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attaching on it would return parent
    // rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.license_request_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseRequestLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error report below, carrying
    // the id of the view that is missing.
    missingId: {
      id = R.id.body_title_popup;
      TextView bodyTitlePopup = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitlePopup == null) {
        break missingId;
      }

      // This step reuses the root rather than searching for a child, so a missing id can't fail
      // it; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout confirmationDialogLayout = (LinearLayout) rootView;

      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.enter_license_msg;
      EditText enterLicenseMsg = ViewBindings.findChildViewById(rootView, id);
      if (enterLicenseMsg == null) {
        break missingId;
      }

      id = R.id.rejectedBy;
      // Besides being present, the view must be a LinearLayout; a view of another type under this
      // id throws ClassCastException on assignment instead of breaking out.
      LinearLayout rejectedBy = ViewBindings.findChildViewById(rootView, id);
      if (rejectedBy == null) {
        break missingId;
      }

      id = R.id.rejectedByMsg;
      TextView rejectedByMsg = ViewBindings.findChildViewById(rootView, id);
      if (rejectedByMsg == null) {
        break missingId;
      }

      id = R.id.rejectedDate;
      LinearLayout rejectedDate = ViewBindings.findChildViewById(rootView, id);
      if (rejectedDate == null) {
        break missingId;
      }

      id = R.id.rejectedDateMsg;
      TextView rejectedDateMsg = ViewBindings.findChildViewById(rootView, id);
      if (rejectedDateMsg == null) {
        break missingId;
      }

      id = R.id.send_msg_request;
      TextView sendMsgRequest = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgRequest == null) {
        break missingId;
      }

      id = R.id.title_popup;
      TextView titlePopup = ViewBindings.findChildViewById(rootView, id);
      if (titlePopup == null) {
        break missingId;
      }

      id = R.id.undonetext;
      TextView undonetext = ViewBindings.findChildViewById(rootView, id);
      if (undonetext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time for the constructor; the cast already
      // passed for confirmationDialogLayout, so it can't fail here.
      return new LicenseRequestLayoutBinding((LinearLayout) rootView, bodyTitlePopup,
          confirmationDialogLayout, dialogCancel, dialogOk, enterLicenseMsg, rejectedBy,
          rejectedByMsg, rejectedDate, rejectedDateMsg, sendMsgRequest, titlePopup, undonetext);
    }
    // The reported name has the package:type/entry form. If only send_msg_request were absent, the
    // message would end in "id/send_msg_request" after eight lookups had passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
