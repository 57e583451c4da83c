/*
 * Wraps one inflated user-profile edit layout and keeps typed references to its header, its back
 * and done controls, an image and three text fields for first name, last name and phone number.
 * inflate inflates without attaching, optionally adds the root to the parent, and then calls bind.
 * bind looks up each required id in a fixed order and, on the first missing one, throws a
 * NullPointerException naming that id. Otherwise it builds the object with the root cast to
 * LinearLayout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityUserProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView editDone;

  @NonNull
  public final LinearLayout fakeActionbarUserProfileEdit;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final EditText phoneNumberEditText;

  private ActivityUserProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextView editDone,
      @NonNull LinearLayout fakeActionbarUserProfileEdit, @NonNull EditText firstNameEditText,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView homeText,
      @NonNull EditText lastNameEditText, @NonNull EditText phoneNumberEditText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editDone = editDone;
    this.fakeActionbarUserProfileEdit = fakeActionbarUserProfileEdit;
    this.firstNameEditText = firstNameEditText;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.lastNameEditText = lastNameEditText;
    this.phoneNumberEditText = phoneNumberEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root; a non-null parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.activity_user_profile_edit, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each null lookup breaks out here with id set to the failing lookup, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edit_done;
      TextView editDone = ViewBindings.findChildViewById(rootView, id);
      if (editDone == null) {
        break missingId;
      }

      id = R.id.fake_actionbar_user_profile_edit;
      LinearLayout fakeActionbarUserProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionbarUserProfileEdit == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.phone_number_edit_text;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new ActivityUserProfileEditBinding((LinearLayout) rootView, backButton, editDone,
          fakeActionbarUserProfileEdit, firstNameEditText, flukeSmallLogo, homeText,
          lastNameEditText, phoneNumberEditText);
    }
    // Turns the numeric id into its resource name for the message, for example the back_button
    // entry when that first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
