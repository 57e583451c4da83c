/*
 * Binds a form layout inside a ScrollView root: several TextView and input pairs, a free-text
 * input, a Spinner, a checkbox, two text views named for dialog actions, and the LinearLayout that
 * holds them. inflate creates the tree from feedback_user_layout, and bind gathers all seventeen
 * children by id before creating the object. Callers read and fill the inputs through the public
 * fields. The class keeps no state beyond these view references.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FeedbackUserLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText addInfoBody;

  @NonNull
  public final TextView additionInfo;

  @NonNull
  public final TextView appVersion;

  /**
   * Unlike the other inputs, this field is declared as AppCompatEditText, so the view with id
   * app_version_body must be that class or a subclass.
   */
  @NonNull
  public final AppCompatEditText appVersionBody;

  @NonNull
  public final CheckBox checkBoxCopy;

  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  /**
   * This is the Spinner itself; this class sets neither its adapter nor its items.
   */
  @NonNull
  public final Spinner issueList;

  @NonNull
  public final TextView issueType;

  @NonNull
  public final TextView mobModel;

  @NonNull
  public final EditText mobModelBody;

  @NonNull
  public final TextView opSys;

  @NonNull
  public final EditText opSysBody;

  @NonNull
  public final TextView titlePopup;

  @NonNull
  public final TextView toolName;

  @NonNull
  public final EditText toolNameBody;

  /**
   * Only bind calls this constructor, and only after all seventeen lookups have returned non-null
   * views.
   */
  private FeedbackUserLayoutBinding(@NonNull ScrollView rootView, @NonNull EditText addInfoBody,
      @NonNull TextView additionInfo, @NonNull TextView appVersion,
      @NonNull AppCompatEditText appVersionBody, @NonNull CheckBox checkBoxCopy,
      @NonNull LinearLayout confirmationDialogLayout, @NonNull TextView dialogCancel,
      @NonNull TextView dialogOk, @NonNull Spinner issueList, @NonNull TextView issueType,
      @NonNull TextView mobModel, @NonNull EditText mobModelBody, @NonNull TextView opSys,
      @NonNull EditText opSysBody, @NonNull TextView titlePopup, @NonNull TextView toolName,
      @NonNull EditText toolNameBody) {
    this.rootView = rootView;
    this.addInfoBody = addInfoBody;
    this.additionInfo = additionInfo;
    this.appVersion = appVersion;
    this.appVersionBody = appVersionBody;
    this.checkBoxCopy = checkBoxCopy;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.issueList = issueList;
    this.issueType = issueType;
    this.mobModel = mobModel;
    this.mobModelBody = mobModelBody;
    this.opSys = opSys;
    this.opSysBody = opSysBody;
    this.titlePopup = titlePopup;
    this.toolName = toolName;
    this.toolNameBody = toolNameBody;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root stands alone until the caller places
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so layout params come from the parent; addView
    // attaches it afterwards when attachToParent is true, and a null parent with true fails at
    // addView.
    View root = inflater.inflate(R.layout.feedback_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackUserLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in this fixed order and the first null result breaks out; for example,
      // with both dialog_ok and title_popup absent, the message names only dialog_ok.
      id = R.id.add_info_body;
      EditText addInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (addInfoBody == null) {
        break missingId;
      }

      id = R.id.addition_info;
      TextView additionInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionInfo == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.app_version_body;
      // findChildViewById's result is cast to the declared type at this assignment, so a found
      // view of a different class raises a ClassCastException instead of the missing-view error.
      AppCompatEditText appVersionBody = ViewBindings.findChildViewById(rootView, id);
      if (appVersionBody == null) {
        break missingId;
      }

      id = R.id.checkBoxCopy;
      CheckBox checkBoxCopy = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCopy == null) {
        break missingId;
      }

      id = R.id.confirmation_dialog_layout;
      LinearLayout confirmationDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDialogLayout == null) {
        break missingId;
      }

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

      id = R.id.issue_list;
      // The Spinner is found here, but filling its entries is left to callers.
      Spinner issueList = ViewBindings.findChildViewById(rootView, id);
      if (issueList == null) {
        break missingId;
      }

      id = R.id.issueType;
      TextView issueType = ViewBindings.findChildViewById(rootView, id);
      if (issueType == null) {
        break missingId;
      }

      id = R.id.mob_model;
      TextView mobModel = ViewBindings.findChildViewById(rootView, id);
      if (mobModel == null) {
        break missingId;
      }

      id = R.id.mob_model_body;
      EditText mobModelBody = ViewBindings.findChildViewById(rootView, id);
      if (mobModelBody == null) {
        break missingId;
      }

      id = R.id.op_sys;
      TextView opSys = ViewBindings.findChildViewById(rootView, id);
      if (opSys == null) {
        break missingId;
      }

      id = R.id.op_sys_body;
      EditText opSysBody = ViewBindings.findChildViewById(rootView, id);
      if (opSysBody == null) {
        break missingId;
      }

      id = R.id.title_popup;
      TextView titlePopup = ViewBindings.findChildViewById(rootView, id);
      if (titlePopup == null) {
        break missingId;
      }

      id = R.id.tool_name;
      TextView toolName = ViewBindings.findChildViewById(rootView, id);
      if (toolName == null) {
        break missingId;
      }

      id = R.id.tool_name_body;
      EditText toolNameBody = ViewBindings.findChildViewById(rootView, id);
      if (toolNameBody == null) {
        break missingId;
      }

      // The ScrollView cast happens last, so a root of another type fails only after every child
      // has been found.
      return new FeedbackUserLayoutBinding((ScrollView) rootView, addInfoBody, additionInfo,
          appVersion, appVersionBody, checkBoxCopy, confirmationDialogLayout, dialogCancel, dialogOk,
          issueList, issueType, mobModel, mobModelBody, opSys, opSysBody, titlePopup, toolName,
          toolNameBody);
    }
    // The name reads like "com.syrirel.deviceApp:id/add_info_body" when that view is the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
