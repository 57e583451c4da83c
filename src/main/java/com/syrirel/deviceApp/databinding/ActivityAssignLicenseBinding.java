/*
 * Gives typed access to the views of the activity_assign_license layout so callers never call
 * findViewById themselves. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up twelve child views by ID in a fixed order and stops at the first one it cannot
 * find, throwing an error that names that ID. Only when every lookup succeeds is the binding
 * built. Its fields are final, and getRoot returns the LinearLayout at the top of the tree.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityAssignLicenseBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to LinearLayout, so a layout with a
   * different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionalPurchaseView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final ExpandableListView grouplicenseList;

  @NonNull
  public final ListView licenseList;

  @NonNull
  public final ImageView listBelowLine;

  @NonNull
  public final TextView noSubscriptionText;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final ImageButton sortLicenseB;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAssignLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionalPurchaseView, @NonNull LinearLayout backButton,
      @NonNull LinearLayout fakeActionBar, @NonNull ImageView flukeSmallLogo,
      @NonNull ExpandableListView grouplicenseList, @NonNull ListView licenseList,
      @NonNull ImageView listBelowLine, @NonNull TextView noSubscriptionText,
      @NonNull Button save, @NonNull TextView saveText, @NonNull LinearLayout sortLayout,
      @NonNull ImageButton sortLicenseB) {
    this.rootView = rootView;
    this.additionalPurchaseView = additionalPurchaseView;
    this.backButton = backButton;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.grouplicenseList = grouplicenseList;
    this.licenseList = licenseList;
    this.listBelowLine = listBelowLine;
    this.noSubscriptionText = noSubscriptionText;
    this.save = save;
    this.saveText = saveText;
    this.sortLayout = sortLayout;
    this.sortLicenseB = sortLicenseB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing. The caller must place getRoot() in a
    // hierarchy, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so root is the layout's own top view rather than
    // the parent. That keeps what bind receives the same whether or not the caller asked to
    // attach.
    View root = inflater.inflate(R.layout.activity_assign_license, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignLicenseBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break the error below names exactly
    // the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw that follows it. Only a
    // complete set of views reaches the return inside the block.
    missingId: {
      id = R.id.additional_purchase_view;
      // Searches beneath rootView for this ID. If a view with the ID exists but has another type,
      // the assignment fails with ClassCastException instead of the missing-view error.
      LinearLayout additionalPurchaseView = ViewBindings.findChildViewById(rootView, id);
      if (additionalPurchaseView == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.grouplicenseList;
      ExpandableListView grouplicenseList = ViewBindings.findChildViewById(rootView, id);
      if (grouplicenseList == null) {
        break missingId;
      }

      id = R.id.licenseList;
      ListView licenseList = ViewBindings.findChildViewById(rootView, id);
      if (licenseList == null) {
        break missingId;
      }

      id = R.id.list_below_line;
      ImageView listBelowLine = ViewBindings.findChildViewById(rootView, id);
      if (listBelowLine == null) {
        break missingId;
      }

      id = R.id.no_subscription_text;
      TextView noSubscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptionText == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sortLicenseB;
      ImageButton sortLicenseB = ViewBindings.findChildViewById(rootView, id);
      if (sortLicenseB == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. rootView must itself be a LinearLayout,
      // matching the rootView field.
      return new ActivityAssignLicenseBinding((LinearLayout) rootView, additionalPurchaseView,
          backButton, fakeActionBar, flukeSmallLogo, grouplicenseList, licenseList, listBelowLine,
          noSubscriptionText, save, saveText, sortLayout, sortLicenseB);
    }
    // getResourceName gives the full resource name. For example, if the back button is absent, the
    // message ends in id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up as a NullPointerException at bind time, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
