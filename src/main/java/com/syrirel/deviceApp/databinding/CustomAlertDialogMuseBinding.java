/*
 * Binds the views of the custom_alert_dialog_muse layout: a title, three message lines, an extra
 * text view, two buttons and two divider views. The inflate overloads produce the layout root and
 * pass it to bind. Bind looks up every required child by id, in a fixed order, and constructs the
 * binding only when all of them are present. If any is absent, it throws a NullPointerException
 * that names the first missing id, so a half-filled binding is never returned. The root
 * LinearLayout is exposed through getRoot() and also as confirmationDialogLayout.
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

public final class CustomAlertDialogMuseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, like divider, so callers get generic View methods here and would need a
   * cast for anything more specific.
   */
  @NonNull
  public final View btnDivider;

  /**
   * The same object as rootView; it is obtained by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final SizingTextView dialogMessageMain;

  @NonNull
  public final SizingTextView dialogMessageModelNumber;

  @NonNull
  public final SizingTextView dialogMessageSub;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final SizingTextView dialogTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final SizingTextView undonetext;

  private CustomAlertDialogMuseBinding(@NonNull LinearLayout rootView, @NonNull View btnDivider,
      @NonNull LinearLayout confirmationDialogLayout, @NonNull Button dialogCancel,
      @NonNull SizingTextView dialogMessageMain, @NonNull SizingTextView dialogMessageModelNumber,
      @NonNull SizingTextView dialogMessageSub, @NonNull Button dialogOk,
      @NonNull SizingTextView dialogTitle, @NonNull View divider,
      @NonNull SizingTextView undonetext) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogMessageMain = dialogMessageMain;
    this.dialogMessageModelNumber = dialogMessageModelNumber;
    this.dialogMessageSub = dialogMessageSub;
    this.dialogOk = dialogOk;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.undonetext = undonetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogMuseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller then places getRoot()
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogMuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root rather than the
    // parent; attaching happens afterwards when it is requested.
    View root = inflater.inflate(R.layout.custom_alert_dialog_muse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogMuseBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // btn_divider is checked before the root is cast, so a root of the wrong type that also
      // lacks btn_divider reports the missing id instead of a ClassCastException.
      id = R.id.btn_divider;
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // btn_divider has been found.
      LinearLayout confirmationDialogLayout = (LinearLayout) rootView;

      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_message_main;
      SizingTextView dialogMessageMain = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageMain == null) {
        break missingId;
      }

      id = R.id.dialog_message_model_number;
      SizingTextView dialogMessageModelNumber = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageModelNumber == null) {
        break missingId;
      }

      id = R.id.dialog_message_sub;
      SizingTextView dialogMessageSub = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSub == null) {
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

      // A second plain View that is separate from btnDivider; both must exist for the binding to
      // be built.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.undonetext;
      SizingTextView undonetext = ViewBindings.findChildViewById(rootView, id);
      if (undonetext == null) {
        break missingId;
      }

      // The root is cast again here; this cannot fail, because the same cast already succeeded
      // above.
      return new CustomAlertDialogMuseBinding((LinearLayout) rootView, btnDivider,
          confirmationDialogLayout, dialogCancel, dialogMessageMain, dialogMessageModelNumber,
          dialogMessageSub, dialogOk, dialogTitle, divider, undonetext);
    }
    // Turns the numeric id left from the last attempted lookup into its resource name for the
    // message; for example, a missing dialog_message_sub is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
