/*
 * Gives typed access to a list row with a RelativeLayout root holding an image, a text view and a
 * check box. inflate builds the row and passes it to bind. bind resolves all three children by id
 * and either returns the holder or throws, naming the first absent child.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ContainerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView containerName;

  @NonNull
  public final CheckBox selectAssetGroupCheckBox;

  private ContainerListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView containerName, @NonNull CheckBox selectAssetGroupCheckBox) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.containerName = containerName;
    this.selectAssetGroupCheckBox = selectAssetGroupCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ContainerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is handled separately, so root is the row
    // itself and not the parent.
    View root = inflater.inflate(R.layout.container_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerListItemBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The order is arrow, container_name, select_asset_group_check_box; if two children are
      // missing, only the earlier one is reported.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.container_name;
      TextView containerName = ViewBindings.findChildViewById(rootView, id);
      if (containerName == null) {
        break missingId;
      }

      id = R.id.select_asset_group_check_box;
      CheckBox selectAssetGroupCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetGroupCheckBox == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the root view is of another class.
      return new ContainerListItemBinding((RelativeLayout) rootView, arrow, containerName,
          selectAssetGroupCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
