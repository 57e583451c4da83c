/*
 * Binds the activity_registration_new layout, whose RelativeLayout root contains a ScrollView,
 * four EditTexts, four ImageViews, a country Spinner, a password error row, two SizingTextViews, a
 * CheckBox and two Buttons. The flow matches the other view bindings: inflate creates the view
 * tree detached, adds it to the parent only on request, and hands the root to bind. bind fetches
 * all seventeen views by id in a fixed order and fails fast with a NullPointerException naming the
 * first absent id. As a result, every public field of a returned binding is non-null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityRegistrationNewBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelAccountCreation;

  @NonNull
  public final Spinner country;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final EditText email;

  @NonNull
  public final ImageView emailAsterisk;

  @NonNull
  public final LinearLayout errorPasswordLayout;

  @NonNull
  public final TextView errorPasswordText;

  /**
   * firstName, email and password each have a matching asterisk ImageView field, while lastName
   * has none.
   */
  @NonNull
  public final EditText firstName;

  @NonNull
  public final ImageView firstNameAsterisk;

  /**
   * freeTrialDateMsg and termsOfService are declared as the app's SizingTextView, so they are
   * looked up and cast as that class rather than as a plain TextView.
   */
  @NonNull
  public final SizingTextView freeTrialDateMsg;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordAsterisk;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final CheckBox sendEmail;

  @NonNull
  public final SizingTextView termsOfService;

  /**
   * Parameters come in the same id order that bind checks them. The constructor takes views by
   * position, and four EditTexts and four ImageViews share types, so keep the two lists aligned
   * when adding a view, because a swap would still compile.
   */
  private ActivityRegistrationNewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelAccountCreation, @NonNull Spinner country,
      @NonNull Button createAccountButton, @NonNull EditText email, @NonNull ImageView emailAsterisk,
      @NonNull LinearLayout errorPasswordLayout, @NonNull TextView errorPasswordText,
      @NonNull EditText firstName, @NonNull ImageView firstNameAsterisk,
      @NonNull SizingTextView freeTrialDateMsg, @NonNull EditText lastName, @NonNull ImageView logo,
      @NonNull EditText password, @NonNull ImageView passwordAsterisk, @NonNull ScrollView scroll,
      @NonNull CheckBox sendEmail, @NonNull SizingTextView termsOfService) {
    this.rootView = rootView;
    this.cancelAccountCreation = cancelAccountCreation;
    this.country = country;
    this.createAccountButton = createAccountButton;
    this.email = email;
    this.emailAsterisk = emailAsterisk;
    this.errorPasswordLayout = errorPasswordLayout;
    this.errorPasswordText = errorPasswordText;
    this.firstName = firstName;
    this.firstNameAsterisk = firstNameAsterisk;
    this.freeTrialDateMsg = freeTrialDateMsg;
    this.lastName = lastName;
    this.logo = logo;
    this.password = password;
    this.passwordAsterisk = passwordAsterisk;
    this.scroll = scroll;
    this.sendEmail = sendEmail;
    this.termsOfService = termsOfService;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout parameters, and the caller adds it to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself. The parent only supplies
    // layout parameters, and a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_registration_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step overwrites id before its lookup: with both email and password missing, the block
    // exits while id is email, so the message names only email.
    missingId: {
      id = R.id.cancel_account_creation;
      Button cancelAccountCreation = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountCreation == null) {
        break missingId;
      }

      id = R.id.country;
      Spinner country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.email;
      // The result is cast to EditText at this assignment, so a view of another class under this
      // id throws ClassCastException rather than reaching the null check.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_asterisk;
      ImageView emailAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (emailAsterisk == null) {
        break missingId;
      }

      id = R.id.error_password_layout;
      LinearLayout errorPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorPasswordLayout == null) {
        break missingId;
      }

      id = R.id.error_password_text;
      TextView errorPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (errorPasswordText == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_asterisk;
      ImageView firstNameAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (firstNameAsterisk == null) {
        break missingId;
      }

      id = R.id.free_trial_date_msg;
      // If the view with this id is a plain TextView rather than a SizingTextView, the implicit
      // cast throws ClassCastException, not the NullPointerException below.
      SizingTextView freeTrialDateMsg = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialDateMsg == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_asterisk;
      ImageView passwordAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (passwordAsterisk == null) {
        break missingId;
      }

      id = R.id.scroll;
      // The ScrollView is looked up like any other child, and the views inside it are found by the
      // same search under the root.
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.send_email;
      CheckBox sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      SizingTextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout, otherwise
      // ClassCastException is thrown here after all lookups succeeded.
      return new ActivityRegistrationNewBinding((RelativeLayout) rootView, cancelAccountCreation,
          country, createAccountButton, email, emailAsterisk, errorPasswordLayout,
          errorPasswordText, firstName, firstNameAsterisk, freeTrialDateMsg, lastName, logo,
          password, passwordAsterisk, scroll, sendEmail, termsOfService);
    }
    // For a missing email field, the message is the fixed prefix followed by the app package and
    // :id/email, as getResourceName returns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
