/*
 * Wraps the note dialog layout, whose LinearLayout root holds cancel and OK labels, a note edit
 * field and a title. inflate creates the views, and bind looks up each required child by id. If a
 * child is missing, bind throws a NullPointerException naming the first id that was not found.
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

/**
 * Inflates, binds and provides access to the add_inspection_note_dialog.xml layout file.
 */
public final class AddInspectionNoteDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout confirmationDialogLayout;

  public final TextView dialogCancel;

  public final TextView dialogOk;

  public final EditText note;

  public final TextView titlePopup;

  private AddInspectionNoteDialogBinding(LinearLayout rootView,
      LinearLayout confirmationDialogLayout, TextView dialogCancel, TextView dialogOk,
      EditText note, TextView titlePopup) {
    this.rootView = rootView;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.note = note;
    this.titlePopup = titlePopup;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInspectionNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInspectionNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // done by hand below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.add_inspection_note_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInspectionNoteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as confirmationDialogLayout; it is cast, not looked up.
      LinearLayout confirmationDialogLayout = (LinearLayout) rootView;
      // Each id is stored before its lookup so that, after a break out of the block, id still
      // names the view that was missing.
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

      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.title_popup;
      TextView titlePopup = ViewBindings.findChildViewById(rootView, id);
      if (titlePopup == null) {
        break missingId;
      }

      return new AddInspectionNoteDialogBinding((LinearLayout) rootView, confirmationDialogLayout,
          dialogCancel, dialogOk, note, titlePopup);
    }
    // For example, if only the note field is absent, the cancel and OK lookups pass, id holds
    // R.id.note, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
