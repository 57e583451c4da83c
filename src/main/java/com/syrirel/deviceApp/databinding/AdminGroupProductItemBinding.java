/*
 * Holds typed references to the admin_group_product_item layout: a RelativeLayout root with two
 * TextViews and a RadioButton. inflate creates the views from the layout and passes the root to
 * bind, which finds the three children by ID and builds the object only when all are present. If a
 * child is missing, bind throws a NullPointerException naming the first ID that failed, in the
 * order error_license_info, license, radio_btn.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AdminGroupProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorLicenseInfo;

  @NonNull
  public final TextView license;

  @NonNull
  public final RadioButton radioBtn;

  private AdminGroupProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorLicenseInfo, @NonNull TextView license,
      @NonNull RadioButton radioBtn) {
    this.rootView = rootView;
    this.errorLicenseInfo = errorLicenseInfo;
    this.license = license;
    this.radioBtn = radioBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to the constructor; it is the same object bind received.
    return rootView;
  }

  @NonNull
  public static AdminGroupProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root keeps no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminGroupProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then adds the root with addView; that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.admin_group_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminGroupProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared error path below; the return
    // inside runs only when every view was found.
    missingId: {
      id = R.id.error_license_info;
      TextView errorLicenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorLicenseInfo == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      // findChildViewById is generic, so a view with this ID that is not a RadioButton throws
      // ClassCastException at this assignment.
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      return new AdminGroupProductItemBinding((RelativeLayout) rootView, errorLicenseInfo, license,
          radioBtn);
    }
    // id still holds the last ID tried, which is the missing one, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
