/*
 * Holds typed references to the admin_product_list_item layout: a LinearLayout root holding three
 * TextViews and a CheckBox. inflate builds the views and passes the root to bind. bind looks up
 * error_license_info, license_info, license_name and subscription_Select_box in that order and
 * creates the binding only when all four exist. The first missing one stops the process with a
 * NullPointerException naming its ID, so later views are not looked up at all.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AdminProductListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorLicenseInfo;

  @NonNull
  public final TextView licenseInfo;

  @NonNull
  public final TextView licenseName;

  /**
   * Bound from the ID subscription_Select_box; the field name is that ID in camel case, so
   * renaming the ID in the layout changes both.
   */
  @NonNull
  public final CheckBox subscriptionSelectBox;

  private AdminProductListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorLicenseInfo, @NonNull TextView licenseInfo,
      @NonNull TextView licenseName, @NonNull CheckBox subscriptionSelectBox) {
    this.rootView = rootView;
    this.errorLicenseInfo = errorLicenseInfo;
    this.licenseInfo = licenseInfo;
    this.licenseName = licenseName;
    this.subscriptionSelectBox = subscriptionSelectBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast from the view it received.
    return rootView;
  }

  @NonNull
  public static AdminProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes take effect only
    // once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but attachment is always false here; the addView
    // below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.admin_product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminProductListItemBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: every break jumps to the error path after it, while the return inside is
    // reached only if all lookups succeed.
    missingId: {
      id = R.id.error_license_info;
      TextView errorLicenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorLicenseInfo == null) {
        break missingId;
      }

      id = R.id.license_info;
      TextView licenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (licenseInfo == null) {
        break missingId;
      }

      id = R.id.license_name;
      TextView licenseName = ViewBindings.findChildViewById(rootView, id);
      if (licenseName == null) {
        break missingId;
      }

      id = R.id.subscription_Select_box;
      // The generic lookup is cast on assignment, so a view with this ID of another type throws
      // ClassCastException rather than returning null.
      CheckBox subscriptionSelectBox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectBox == null) {
        break missingId;
      }

      return new AdminProductListItemBinding((LinearLayout) rootView, errorLicenseInfo, licenseInfo,
          licenseName, subscriptionSelectBox);
    }
    // Runs only after a break; id then holds the ID that was not found, and getResourceName gives
    // its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
