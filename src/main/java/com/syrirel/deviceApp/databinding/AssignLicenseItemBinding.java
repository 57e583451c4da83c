/*
 * Binds one license entry row rooted at a LinearLayout, exposing texts for name, serial number,
 * expiry date and info, four image views, and a subscription checkbox. bind finds the nine IDs in
 * a fixed order and stops at the first absent one with a NullPointerException naming it. Only when
 * all nine are found does it cast the root and construct the binding. Inflation from
 * R.layout.assign_license_item goes through the same bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssignLicenseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ID is camelCase expiryDate while most IDs here are snake_case, and the field name follows
   * the ID. Renaming the ID in the layout therefore changes both this field and the R.id constant
   * used in bind.
   */
  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final ImageView itemRightArrow;

  @NonNull
  public final TextView licenseInfo;

  @NonNull
  public final ImageView licenseInfoButton;

  @NonNull
  public final TextView licenseName;

  @NonNull
  public final ImageView selectedSubscription;

  /**
   * Like expiryDate, this keeps its camelCase ID selectionCheck as the field name. It is an
   * ImageView separate from both the selectedSubscription image and the checkbox.
   */
  @NonNull
  public final ImageView selectionCheck;

  @NonNull
  public final TextView serialNo;

  /**
   * Mapped from the mixed-case ID subscription_Select_box: underscores are dropped and each
   * following letter is capitalised, giving subscriptionSelectBox.
   */
  @NonNull
  public final CheckBox subscriptionSelectBox;

  private AssignLicenseItemBinding(@NonNull LinearLayout rootView, @NonNull TextView expiryDate,
      @NonNull ImageView itemRightArrow, @NonNull TextView licenseInfo,
      @NonNull ImageView licenseInfoButton, @NonNull TextView licenseName,
      @NonNull ImageView selectedSubscription, @NonNull ImageView selectionCheck,
      @NonNull TextView serialNo, @NonNull CheckBox subscriptionSelectBox) {
    this.rootView = rootView;
    this.expiryDate = expiryDate;
    this.itemRightArrow = itemRightArrow;
    this.licenseInfo = licenseInfo;
    this.licenseInfoButton = licenseInfoButton;
    this.licenseName = licenseName;
    this.selectedSubscription = selectedSubscription;
    this.selectionCheck = selectionCheck;
    this.serialNo = serialNo;
    this.subscriptionSelectBox = subscriptionSelectBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static AssignLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assign_license_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignLicenseItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so a row missing both license_name and serial_no reports
    // license_name, since it is searched first.
    missingId: {
      id = R.id.expiryDate;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.item_right_arrow;
      ImageView itemRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemRightArrow == null) {
        break missingId;
      }

      id = R.id.license_info;
      TextView licenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (licenseInfo == null) {
        break missingId;
      }

      id = R.id.license_info_button;
      ImageView licenseInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (licenseInfoButton == null) {
        break missingId;
      }

      id = R.id.license_name;
      TextView licenseName = ViewBindings.findChildViewById(rootView, id);
      if (licenseName == null) {
        break missingId;
      }

      id = R.id.selected_subscription;
      ImageView selectedSubscription = ViewBindings.findChildViewById(rootView, id);
      if (selectedSubscription == null) {
        break missingId;
      }

      id = R.id.selectionCheck;
      ImageView selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      id = R.id.serial_no;
      TextView serialNo = ViewBindings.findChildViewById(rootView, id);
      if (serialNo == null) {
        break missingId;
      }

      // The constant keeps the layout's exact casing, so R.id.subscription_Select_box must match
      // the ID character for character.
      id = R.id.subscription_Select_box;
      CheckBox subscriptionSelectBox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectBox == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new AssignLicenseItemBinding((LinearLayout) rootView, expiryDate, itemRightArrow,
          licenseInfo, licenseInfoButton, licenseName, selectedSubscription, selectionCheck,
          serialNo, subscriptionSelectBox);
    }
    // Resolves the ID of whichever lookup broke out first into its qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
