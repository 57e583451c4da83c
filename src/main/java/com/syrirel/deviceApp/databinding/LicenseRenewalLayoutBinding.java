/*
 * Gives typed access to the views in the license_renewal_layout resource. A caller can inflate the
 * layout with one of the two inflate overloads or pass an existing root to bind, and both paths
 * end in bind. bind looks up each required id in a fixed order, then either builds the binding or
 * throws, naming the first id it could not find. Every reference is final and set once in the
 * private constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LicenseRenewalLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind casts the root to LinearLayout, so
   * any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyTitlePopup;

  /**
   * This is not looked up by id: bind stores the root view itself here, so this field and getRoot
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout confirmationDialogLayout;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final AppCompatEditText enterEmailText;

  @NonNull
  public final EditText enterMobile;

  @NonNull
  public final AppCompatEditText licenseQuantity;

  @NonNull
  public final RelativeLayout licensesLayout;

  @NonNull
  public final AppCompatButton minus;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final AppCompatButton plus;

  @NonNull
  public final TextView requestAssets;

  @NonNull
  public final TextView titlePopup;

  @NonNull
  public final TextView undonetext;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private LicenseRenewalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyTitlePopup, @NonNull LinearLayout confirmationDialogLayout,
      @NonNull TextView dialogCancel, @NonNull TextView dialogOk,
      @NonNull AppCompatEditText enterEmailText, @NonNull EditText enterMobile,
      @NonNull AppCompatEditText licenseQuantity, @NonNull RelativeLayout licensesLayout,
      @NonNull AppCompatButton minus, @NonNull TextView phoneNumber, @NonNull AppCompatButton plus,
      @NonNull TextView requestAssets, @NonNull TextView titlePopup, @NonNull TextView undonetext) {
    this.rootView = rootView;
    this.bodyTitlePopup = bodyTitlePopup;
    this.confirmationDialogLayout = confirmationDialogLayout;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
    this.enterEmailText = enterEmailText;
    this.enterMobile = enterMobile;
    this.licenseQuantity = licenseQuantity;
    this.licensesLayout = licensesLayout;
    this.minus = minus;
    this.phoneNumber = phoneNumber;
    this.plus = plus;
    this.requestAssets = requestAssets;
    this.titlePopup = titlePopup;
    this.undonetext = undonetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller wants attaching, because the inflater would
    // then return parent instead of the layout's own root; passing parent still lets the root's
    // layout params match parent's type.
    View root = inflater.inflate(R.layout.license_renewal_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseRenewalLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the failed lookup; the only
    // way out of the block without a break is the return at its end.
    missingId: {
      id = R.id.body_title_popup;
      TextView bodyTitlePopup = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitlePopup == null) {
        break missingId;
      }

      // This step can't fail on a missing id because it reuses the root, but the cast throws if
      // the root is not a LinearLayout.
      LinearLayout confirmationDialogLayout = (LinearLayout) rootView;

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

      id = R.id.enter_email_text;
      AppCompatEditText enterEmailText = ViewBindings.findChildViewById(rootView, id);
      if (enterEmailText == null) {
        break missingId;
      }

      id = R.id.enter_mobile;
      EditText enterMobile = ViewBindings.findChildViewById(rootView, id);
      if (enterMobile == null) {
        break missingId;
      }

      id = R.id.license_quantity;
      AppCompatEditText licenseQuantity = ViewBindings.findChildViewById(rootView, id);
      if (licenseQuantity == null) {
        break missingId;
      }

      id = R.id.licenses_layout;
      RelativeLayout licensesLayout = ViewBindings.findChildViewById(rootView, id);
      if (licensesLayout == null) {
        break missingId;
      }

      id = R.id.minus;
      AppCompatButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.plus;
      AppCompatButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.request_assets;
      TextView requestAssets = ViewBindings.findChildViewById(rootView, id);
      if (requestAssets == null) {
        break missingId;
      }

      id = R.id.title_popup;
      TextView titlePopup = ViewBindings.findChildViewById(rootView, id);
      if (titlePopup == null) {
        break missingId;
      }

      id = R.id.undonetext;
      TextView undonetext = ViewBindings.findChildViewById(rootView, id);
      if (undonetext == null) {
        break missingId;
      }

      // Reached only after all thirteen id lookups have found a view, so every constructor
      // argument is non-null.
      return new LicenseRenewalLayoutBinding((LinearLayout) rootView, bodyTitlePopup,
          confirmationDialogLayout, dialogCancel, dialogOk, enterEmailText, enterMobile,
          licenseQuantity, licensesLayout, minus, phoneNumber, plus, requestAssets, titlePopup,
          undonetext);
    }
    // getResourceName returns the name in package:type/entry form. For example, if
    // body_title_popup and dialog_cancel exist but dialog_ok does not, the message ends in
    // "id/dialog_ok", and the ten lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
