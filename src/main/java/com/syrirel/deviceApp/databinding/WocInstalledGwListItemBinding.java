/*
 * Gives typed access to the root LinearLayout and six child views of the
 * woc_installed_gw_list_item layout through plain view binding, with no data-binding variables.
 * Both inflate overloads funnel into bind, which finds each child by ID under the given root and
 * builds the instance. As a result, every public field is non-null once construction succeeds. If
 * the layout lacks any of those IDs, bind throws a NullPointerException naming the first absent ID
 * in lookup order.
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

/**
 * Final with a private constructor, so bind is the single way to obtain an instance.
 */
public final class WocInstalledGwListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final ImageView imgArrowRight;

  @NonNull
  public final ImageView imgOptionMenuGw;

  @NonNull
  public final ImageView imgWifiSignal;

  @NonNull
  public final TextView tvGwName;

  @NonNull
  public final TextView tvGwTitle;

  /**
   * Receives views that bind has already checked for null; it does no lookup of its own.
   */
  private WocInstalledGwListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArrowDown, @NonNull ImageView imgArrowRight,
      @NonNull ImageView imgOptionMenuGw, @NonNull ImageView imgWifiSignal,
      @NonNull TextView tvGwName, @NonNull TextView tvGwTitle) {
    this.rootView = rootView;
    this.imgArrowDown = imgArrowDown;
    this.imgArrowRight = imgArrowRight;
    this.imgOptionMenuGw = imgOptionMenuGw;
    this.imgWifiSignal = imgWifiSignal;
    this.tvGwName = tvGwName;
    this.tvGwTitle = tvGwTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, which is the inflated layout's top view.
    return rootView;
  }

  @NonNull
  public static WocInstalledGwListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated view is returned unattached, and its root layout params are not
    // taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WocInstalledGwListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent still supplies
    // the root's layout params, while the attachment itself is done by addView below.
    View root = inflater.inflate(R.layout.woc_installed_gw_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WocInstalledGwListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any break jumps past the return to the throw below, with id holding the ID that failed. For
    // example, if img_option_menu_gw is absent, id names it and the two arrow views already found
    // are discarded.
    missingId: {
      id = R.id.img_arrow_down;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.img_arrow_right;
      ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRight == null) {
        break missingId;
      }

      id = R.id.img_option_menu_gw;
      ImageView imgOptionMenuGw = ViewBindings.findChildViewById(rootView, id);
      if (imgOptionMenuGw == null) {
        break missingId;
      }

      id = R.id.img_wifi_signal;
      ImageView imgWifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (imgWifiSignal == null) {
        break missingId;
      }

      id = R.id.tv_gw_name;
      TextView tvGwName = ViewBindings.findChildViewById(rootView, id);
      if (tvGwName == null) {
        break missingId;
      }

      id = R.id.tv_gw_title;
      TextView tvGwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGwTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WocInstalledGwListItemBinding((LinearLayout) rootView, imgArrowDown, imgArrowRight,
          imgOptionMenuGw, imgWifiSignal, tvGwName, tvGwTitle);
    }
    // getResourceName turns the int ID into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
