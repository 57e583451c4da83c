/*
 * Inflates the asset group selection layout and binds its add button image and its list to typed
 * fields. inflate loads the layout unattached and delegates to bind, which resolves
 * add_asset_group_button and then container_list and throws a NullPointerException naming
 * whichever id is missing first.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectAssetGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAssetGroupButton;

  @NonNull
  public final ListView containerList;

  private ActivitySelectAssetGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAssetGroupButton, @NonNull ListView containerList) {
    this.rootView = rootView;
    this.addAssetGroupButton = addAssetGroupButton;
    this.containerList = containerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAssetGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAssetGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation, so parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.activity_select_asset_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAssetGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing child breaks out of this block with id still set to its resource id, which the
    // code after the block turns into the exception message.
    missingId: {
      id = R.id.add_asset_group_button;
      ImageView addAssetGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addAssetGroupButton == null) {
        break missingId;
      }

      id = R.id.container_list;
      ListView containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so any other root type fails here with
      // ClassCastException.
      return new ActivitySelectAssetGroupBinding((LinearLayout) rootView, addAssetGroupButton,
          containerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
