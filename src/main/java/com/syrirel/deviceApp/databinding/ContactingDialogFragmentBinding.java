/*
 * Gives typed access to a layout holding a button and a SizingTextView under a LinearLayout root.
 * Callers either inflate the layout through one of the inflate overloads or pass an existing view
 * to bind. Both paths return a holder whose fields are never null, because bind throws instead.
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

public final class ContactingDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contactingCancelButton;

  @NonNull
  public final SizingTextView contactingUsernameText;

  private ContactingDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button contactingCancelButton, @NonNull SizingTextView contactingUsernameText) {
    this.rootView = rootView;
    this.contactingCancelButton = contactingCancelButton;
    this.contactingUsernameText = contactingUsernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacting_dialog_fragment, parent, false);
    // Attaching after inflation, rather than inside inflate, keeps root pointing at the layout
    // root instead of the parent; a null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactingDialogFragmentBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.contacting_cancel_button;
      // findChildViewById searches below the root, so a null here means the layout has no
      // descendant with this id.
      Button contactingCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (contactingCancelButton == null) {
        break missingId;
      }

      id = R.id.contacting_username_text;
      SizingTextView contactingUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (contactingUsernameText == null) {
        break missingId;
      }

      return new ContactingDialogFragmentBinding((LinearLayout) rootView, contactingCancelButton,
          contactingUsernameText);
    }
    // Reached only through a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
