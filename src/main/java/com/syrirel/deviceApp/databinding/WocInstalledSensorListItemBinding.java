/*
 * Gives typed access to the root RelativeLayout and five child views of the
 * woc_installed_sensor_list_item layout through plain view binding. Both inflate overloads end in
 * bind, which resolves every child by ID before the private constructor runs. As a result, each
 * public field is non-null on success. When any ID is absent, bind throws a NullPointerException
 * naming the first one not found, in the order the lookups are written.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Final with a private constructor, so instances exist only after bind has found all five
 * children.
 */
public final class WocInstalledSensorListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgOptionMenu;

  @NonNull
  public final ImageView imgSignalStrenght;

  @NonNull
  public final TextView tvAssetName;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorTitle;

  /**
   * Stores views that bind has already checked for null; it does no lookup of its own.
   */
  private WocInstalledSensorListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgOptionMenu, @NonNull ImageView imgSignalStrenght,
      @NonNull TextView tvAssetName, @NonNull TextView tvSensorName,
      @NonNull TextView tvSensorTitle) {
    this.rootView = rootView;
    this.imgOptionMenu = imgOptionMenu;
    this.imgSignalStrenght = imgSignalStrenght;
    this.tvAssetName = tvAssetName;
    this.tvSensorName = tvSensorName;
    this.tvSensorTitle = tvSensorTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the given root view.
    return rootView;
  }

  @NonNull
  public static WocInstalledSensorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated view stays detached and its root layout params are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WocInstalledSensorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching is
    // left to addView below.
    View root = inflater.inflate(R.layout.woc_installed_sensor_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WocInstalledSensorListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id left on the failing ID. For example, a layout lacking
    // tv_asset_name breaks after two successful lookups, and the message names tv_asset_name.
    missingId: {
      id = R.id.img_option_menu;
      ImageView imgOptionMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgOptionMenu == null) {
        break missingId;
      }

      id = R.id.img_signal_strenght;
      ImageView imgSignalStrenght = ViewBindings.findChildViewById(rootView, id);
      if (imgSignalStrenght == null) {
        break missingId;
      }

      id = R.id.tv_asset_name;
      TextView tvAssetName = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetName == null) {
        break missingId;
      }

      id = R.id.tv_sensor_name;
      TextView tvSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorName == null) {
        break missingId;
      }

      id = R.id.tv_sensor_title;
      TextView tvSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout, or it throws ClassCastException.
      return new WocInstalledSensorListItemBinding((RelativeLayout) rootView, imgOptionMenu,
          imgSignalStrenght, tvAssetName, tvSensorName, tvSensorTitle);
    }
    // Converts the numeric ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
