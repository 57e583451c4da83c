/*
 * Binds the inspection custom dialog layout: a title, a message, an undo message and three text
 * views used as negative, neutral and positive buttons, all under a ConstraintLayout root. inflate
 * creates the view and hands it to bind, which resolves each child by id in a fixed order and
 * throws naming the first missing one. The root is exposed twice, through getRoot and through the
 * public rootView field, and both refer to the same object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutInspectionCustomDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same view object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNegBtn;

  @NonNull
  public final TextView dialogNeutralBtn;

  @NonNull
  public final TextView dialogPosBtn;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The same ConstraintLayout as rootLayout, published as a field so callers can reach the root
   * without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView undoMessage;

  private LayoutInspectionCustomDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView dialogMessage, @NonNull TextView dialogNegBtn,
      @NonNull TextView dialogNeutralBtn, @NonNull TextView dialogPosBtn,
      @NonNull TextView dialogTitle, @NonNull ConstraintLayout rootView,
      @NonNull TextView undoMessage) {
    this.rootLayout = rootLayout;
    this.dialogMessage = dialogMessage;
    this.dialogNegBtn = dialogNegBtn;
    this.dialogNeutralBtn = dialogNeutralBtn;
    this.dialogPosBtn = dialogPosBtn;
    this.dialogTitle = dialogTitle;
    this.rootView = rootView;
    this.undoMessage = undoMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutInspectionCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectionCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so a null parent works when attachToParent is false; with
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_inspection_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectionCustomDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id when the block is left.
    int id;
    // Six lookups run in sequence; a dialog lacking both dialog_title and undo_message reports
    // only dialog_title, because the block is left at the first gap.
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_neg_btn;
      TextView dialogNegBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegBtn == null) {
        break missingId;
      }

      id = R.id.dialog_neutral_btn;
      TextView dialogNeutralBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogNeutralBtn == null) {
        break missingId;
      }

      id = R.id.dialog_pos_btn;
      TextView dialogPosBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogPosBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type fails here before
      // undo_message is even checked.
      ConstraintLayout rootViewL = (ConstraintLayout) rootView;

      id = R.id.undo_message;
      TextView undoMessage = ViewBindings.findChildViewById(rootView, id);
      if (undoMessage == null) {
        break missingId;
      }

      return new LayoutInspectionCustomDialogBinding((ConstraintLayout) rootView, dialogMessage,
          dialogNegBtn, dialogNeutralBtn, dialogPosBtn, dialogTitle, rootViewL, undoMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
