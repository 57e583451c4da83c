/*
 * Gives typed access to the views of the manage_license_activity layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind. bind looks up each of the twelve child views
 * by id and builds the holder only when all of them are found. A missing view stops the lookup
 * with an exception that names its id. The holder keeps only the final view references and has no
 * other state.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ManageLicenseActivityBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns. bind casts the view it is given to LinearLayout,
   * so any other root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView assignLicenseAvailable;

  @NonNull
  public final SizingTextView assignLicenseUsed;

  @NonNull
  public final ListView assignedLicenseList;

  @NonNull
  public final LinearLayout availableLicenseHeader;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final EditText typeMemeberEdittest;

  @NonNull
  public final LinearLayout usedLicenseHeader;

  private ManageLicenseActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView assignLicenseAvailable,
      @NonNull SizingTextView assignLicenseUsed, @NonNull ListView assignedLicenseList,
      @NonNull LinearLayout availableLicenseHeader, @NonNull LinearLayout backButton,
      @NonNull ImageView clear, @NonNull LinearLayout fakeActionBar,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView homeText, @NonNull ListView listView,
      @NonNull EditText typeMemeberEdittest, @NonNull LinearLayout usedLicenseHeader) {
    this.rootView = rootView;
    this.assignLicenseAvailable = assignLicenseAvailable;
    this.assignLicenseUsed = assignLicenseUsed;
    this.assignedLicenseList = assignedLicenseList;
    this.availableLicenseHeader = availableLicenseHeader;
    this.backButton = backButton;
    this.clear = clear;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.listView = listView;
    this.typeMemeberEdittest = typeMemeberEdittest;
    this.usedLicenseHeader = usedLicenseHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageLicenseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_* attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageLicenseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate would otherwise return
    // the parent rather than the layout root, and bind needs the layout root. The parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.manage_license_activity, parent, false);
    // Attaching is done by hand after inflating, so a non-null parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageLicenseActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so on a break id names the earliest view
    // in this order that was absent. For example, if the ImageView with R.id.clear is missing, the
    // first five lookups succeed, the sixth breaks, and the message names the clear id even if
    // later views are also missing.
    missingId: {
      id = R.id.assign_license_available;
      SizingTextView assignLicenseAvailable = ViewBindings.findChildViewById(rootView, id);
      if (assignLicenseAvailable == null) {
        break missingId;
      }

      id = R.id.assign_license_used;
      SizingTextView assignLicenseUsed = ViewBindings.findChildViewById(rootView, id);
      if (assignLicenseUsed == null) {
        break missingId;
      }

      id = R.id.assigned_license_list;
      ListView assignedLicenseList = ViewBindings.findChildViewById(rootView, id);
      if (assignedLicenseList == null) {
        break missingId;
      }

      id = R.id.available_license_header;
      LinearLayout availableLicenseHeader = ViewBindings.findChildViewById(rootView, id);
      if (availableLicenseHeader == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      LinearLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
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

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.type_memeber_edittest;
      EditText typeMemeberEdittest = ViewBindings.findChildViewById(rootView, id);
      if (typeMemeberEdittest == null) {
        break missingId;
      }

      id = R.id.used_license_header;
      LinearLayout usedLicenseHeader = ViewBindings.findChildViewById(rootView, id);
      if (usedLicenseHeader == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed.
      return new ManageLicenseActivityBinding((LinearLayout) rootView, assignLicenseAvailable,
          assignLicenseUsed, assignedLicenseList, availableLicenseHeader, backButton, clear,
          fakeActionBar, flukeSmallLogo, homeText, listView, typeMemeberEdittest,
          usedLicenseHeader);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
