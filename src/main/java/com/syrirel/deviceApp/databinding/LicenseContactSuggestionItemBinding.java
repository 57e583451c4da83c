/*
 * Binds one contact suggestion row, a LinearLayout holding name, email and license text plus three
 * icons, to typed fields. inflate creates the row from its layout resource and passes it to bind.
 * bind finds each child by id and throws if any is missing, so a returned instance always has all
 * six views. The binding holds only view references; filling text or reacting to taps is done by
 * whoever holds the binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

/**
 * Each instance wraps exactly one inflated row, so every row needs its own binding.
 */
public final class LicenseContactSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adminIcon;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView itemRightArrow;

  @NonNull
  public final TextView licenseInfo;

  @NonNull
  public final SizingTextView nameText;

  @NonNull
  public final ImageView removeButton;

  /**
   * Private; bind passes views it has already checked for null, so no field can be null.
   */
  private LicenseContactSuggestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adminIcon, @NonNull TextView email, @NonNull ImageView itemRightArrow,
      @NonNull TextView licenseInfo, @NonNull SizingTextView nameText,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.adminIcon = adminIcon;
    this.email = email;
    this.itemRightArrow = itemRightArrow;
    this.licenseInfo = licenseInfo;
    this.nameText = nameText;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseContactSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseContactSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even with a parent; the parent only shapes the layout params, and the
    // manual addView below does the attaching.
    View root = inflater.inflate(R.layout.license_contact_suggestion_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseContactSuggestionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Checks run in field order, so if admin_icon and email are both missing, only admin_icon is
    // named in the exception.
    missingId: {
      id = R.id.admin_icon;
      ImageView adminIcon = ViewBindings.findChildViewById(rootView, id);
      if (adminIcon == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.name_text;
      SizingTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException after all
      // lookups pass.
      return new LicenseContactSuggestionItemBinding((LinearLayout) rootView, adminIcon, email,
          itemRightArrow, licenseInfo, nameText, removeButton);
    }
    // The message carries the resource name, such as one ending in ":id/remove_button", instead of
    // the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
