/*
 * Wraps the layout_country_select layout, whose root LinearLayout is also exposed as
 * confirmationDialogLayout, with typed fields for its spinner, name fields, titles, error text and
 * the OK and Cancel texts. inflate builds the view tree and hands its root to bind. bind looks up
 * each child by id and builds the wrapper only when all eleven are found; otherwise it throws,
 * naming the first id it could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutCountrySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final TextView country;

  @NonNull
  public final Spinner countryList;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextView firstNameTitle;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView lastNameTitle;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat nameLayout;

  @NonNull
  public final TextView titlePopup;

  private LayoutCountrySelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmationDialogLayout, @NonNull TextView country,
      @NonNull Spinner countryList, @NonNull TextView dialogCancel, @NonNull TextView dialogOk,
      @NonNull TextView error, @NonNull EditText firstName, @NonNull TextView firstNameTitle,
      @NonNull EditText lastName, @NonNull TextView lastNameTitle,
      @NonNull androidx.appcompat.widget.LinearLayoutCompat nameLayout,
      @NonNull TextView titlePopup) {
    this.rootView = rootView;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.country = country;
    this.countryList = countryList;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.error = error;
    this.firstName = firstName;
    this.firstNameTitle = firstNameTitle;
    this.lastName = lastName;
    this.lastNameTitle = lastNameTitle;
    this.nameLayout = nameLayout;
    this.titlePopup = titlePopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and has no parent layout params
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout's own root, which bind needs;
    // inflating with it set to true would return the parent instead. parent must be non-null
    // whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountrySelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is itself the confirmation layout; the cast throws ClassCastException if bind is
      // given a view of another type.
      LinearLayout confirmationDialogLayout = (LinearLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.country;
      // The lookup searches beneath rootView, and a null result exits the labelled block at once,
      // so later ids are not checked.
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_list;
      Spinner countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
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

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_title;
      TextView firstNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTitle == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_title;
      TextView lastNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTitle == null) {
        break missingId;
      }

      id = R.id.name_layout;
      androidx.appcompat.widget.LinearLayoutCompat nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.title_popup;
      TextView titlePopup = ViewBindings.findChildViewById(rootView, id);
      if (titlePopup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field of the binding is non-null.
      return new LayoutCountrySelectBinding((LinearLayout) rootView, confirmationDialogLayout,
          country, countryList, dialogCancel, dialogOk, error, firstName, firstNameTitle, lastName,
          lastNameTitle, nameLayout, titlePopup);
    }
    // Turns the failing id into its resource name for the message. For example, if first_name is
    // absent, the exception names that id, and last_name and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
