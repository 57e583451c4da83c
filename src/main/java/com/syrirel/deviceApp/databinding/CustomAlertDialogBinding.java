/*
 * Binds the views of the custom_alert_dialog layout to typed fields, so callers can reach the
 * title, the message, the extra text and the two buttons without doing their own lookups. Either
 * inflate overload reads the layout and passes its root to bind. Bind finds each required child by
 * id and then builds a single immutable instance through the private constructor. The root
 * LinearLayout is held twice, as the private rootView and as confirmationDialogLayout, so both
 * fields refer to one object.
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

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final SizingTextView dialogMessage;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final SizingTextView dialogTitle;

  @NonNull
  public final SizingTextView undonetext;

  private CustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmationDialogLayout, @NonNull Button dialogCancel,
      @NonNull SizingTextView dialogMessage, @NonNull Button dialogOk,
      @NonNull SizingTextView dialogTitle, @NonNull SizingTextView undonetext) {
    this.rootView = rootView;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogMessage = dialogMessage;
    this.dialogOk = dialogOk;
    this.dialogTitle = dialogTitle;
    this.undonetext = undonetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a window or
   * view hierarchy itself.
   */
  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attach, even when a parent is given, so the parent only supplies
    // layout parameters; this keeps the returned view the layout root that bind expects, and
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // This cast throws ClassCastException before any child lookup if the root is not a
      // LinearLayout.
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

      id = R.id.undonetext;
      SizingTextView undonetext = ViewBindings.findChildViewById(rootView, id);
      if (undonetext == null) {
        break missingId;
      }

      return new CustomAlertDialogBinding((LinearLayout) rootView, confirmationDialogLayout,
          dialogCancel, dialogMessage, dialogOk, dialogTitle, undonetext);
    }
    // id still holds the value set just before the failing lookup; for example, a layout without
    // dialog_ok reports that name even though dialog_cancel and dialog_message were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
