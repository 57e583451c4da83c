/*
 * Binds the views of the dialog_asset_group layout: title and message text, an edit field, the
 * cancel and OK texts and two further text views under a LinearLayout root. inflate builds the
 * tree and passes its root to bind, which finds each required child by id before calling the
 * private constructor. The first absent id, in the order bind checks them, is named in a
 * NullPointerException.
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

public final class DialogAssetGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name drops the underscore of its id: the layout declares button_3, not button3.
   */
  @NonNull
  public final TextView button3;

  /**
   * Not looked up by id: bind sets it to the root itself, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogMessageMain;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText renameGroupEd;

  @NonNull
  public final TextView undonetext;

  /**
   * Private, reached only from bind after every view has been found; parameters must stay in the
   * order bind passes them.
   */
  private DialogAssetGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView button3,
      @NonNull LinearLayout confirmationDialogLayout, @NonNull TextView dialogCancel,
      @NonNull TextView dialogMessageMain, @NonNull TextView dialogOk,
      @NonNull TextView dialogTitle, @NonNull EditText renameGroupEd,
      @NonNull TextView undonetext) {
    this.rootView = rootView;
    this.button3 = button3;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogMessageMain = dialogMessageMain;
    this.dialogOk = dialogOk;
    this.dialogTitle = dialogTitle;
    this.renameGroupEd = renameGroupEd;
    this.undonetext = undonetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssetGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssetGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not parent; parent is still used
    // for LayoutParams, and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.dialog_asset_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssetGroupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Checked first, so an absent button_3 is reported even if later ids are also absent.
      id = R.id.button_3;
      TextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // The root cast needs no null check; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout confirmationDialogLayout = (LinearLayout) rootView;

      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_message_main;
      TextView dialogMessageMain = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageMain == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rename_group_ed;
      EditText renameGroupEd = ViewBindings.findChildViewById(rootView, id);
      if (renameGroupEd == null) {
        break missingId;
      }

      id = R.id.undonetext;
      TextView undonetext = ViewBindings.findChildViewById(rootView, id);
      if (undonetext == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root appears twice in the call, as
      // rootView and as confirmationDialogLayout.
      return new DialogAssetGroupBinding((LinearLayout) rootView, button3,
          confirmationDialogLayout, dialogCancel, dialogMessageMain, dialogOk, dialogTitle,
          renameGroupEd, undonetext);
    }
    // id still holds the first failing id, turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
