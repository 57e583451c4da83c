/*
 * Binds the nine TextViews of the dialog_save_inspection_continuity_test layout to one object
 * rooted at a ConstraintLayout. inflate builds the view tree and passes it to bind, which checks
 * the ids in a fixed order: cancel, save, save_cap_r2, save_message, save_r1, save_r1_r2, save_r2,
 * save_rn, save_title. An instance is created only when all nine are present; otherwise bind
 * throws, naming the first id it could not find. Callers then reach the views through the public
 * final fields and the root through getRoot.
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

public final class DialogSaveInspectionContinuityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView saveCapR2;

  @NonNull
  public final TextView saveMessage;

  @NonNull
  public final TextView saveR1;

  @NonNull
  public final TextView saveR1R2;

  @NonNull
  public final TextView saveR2;

  @NonNull
  public final TextView saveRn;

  @NonNull
  public final TextView saveTitle;

  /**
   * Each field is set once here and never reassigned; private access means only bind calls this,
   * after it has checked every view.
   */
  private DialogSaveInspectionContinuityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView save, @NonNull TextView saveCapR2,
      @NonNull TextView saveMessage, @NonNull TextView saveR1, @NonNull TextView saveR1R2,
      @NonNull TextView saveR2, @NonNull TextView saveRn, @NonNull TextView saveTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.save = save;
    this.saveCapR2 = saveCapR2;
    this.saveMessage = saveMessage;
    this.saveR1 = saveR1;
    this.saveR1R2 = saveR1R2;
    this.saveR2 = saveR2;
    this.saveRn = saveRn;
    this.saveTitle = saveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout object that bind received, which is the view inflate
    // produced when inflate was used.
    return rootView;
  }

  @NonNull
  public static DialogSaveInspectionContinuityTestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the resulting root has no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveInspectionContinuityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this call return the inflated root, not the parent.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_save_inspection_continuity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveInspectionContinuityTestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump with break straight to the error path after
    // it, skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_cap_r2;
      TextView saveCapR2 = ViewBindings.findChildViewById(rootView, id);
      if (saveCapR2 == null) {
        break missingId;
      }

      id = R.id.save_message;
      TextView saveMessage = ViewBindings.findChildViewById(rootView, id);
      if (saveMessage == null) {
        break missingId;
      }

      id = R.id.save_r1;
      TextView saveR1 = ViewBindings.findChildViewById(rootView, id);
      if (saveR1 == null) {
        break missingId;
      }

      id = R.id.save_r1_r2;
      TextView saveR1R2 = ViewBindings.findChildViewById(rootView, id);
      if (saveR1R2 == null) {
        break missingId;
      }

      id = R.id.save_r2;
      TextView saveR2 = ViewBindings.findChildViewById(rootView, id);
      if (saveR2 == null) {
        break missingId;
      }

      id = R.id.save_rn;
      TextView saveRn = ViewBindings.findChildViewById(rootView, id);
      if (saveRn == null) {
        break missingId;
      }

      id = R.id.save_title;
      TextView saveTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveTitle == null) {
        break missingId;
      }

      // bind expects the root to be a ConstraintLayout; a root of another type makes this cast
      // throw ClassCastException.
      return new DialogSaveInspectionContinuityTestBinding((ConstraintLayout) rootView, cancel,
          save, saveCapR2, saveMessage, saveR1, saveR1R2, saveR2, saveRn, saveTitle);
    }
    // If save_r2 is absent, id still equals R.id.save_r2 here, so the message names save_r2 even
    // though save_rn and save_title were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
