/*
 * Wraps a layout whose root is the only view exposed, the offline message container. Unlike the
 * bindings that have children, bind does no ID lookups, so it cannot fail for a missing view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class AssetOfflineMessageWithDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed under this name as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout assetOfflineMessageWithData;

  private AssetOfflineMessageWithDataBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout assetOfflineMessageWithData) {
    this.rootView = rootView;
    this.assetOfflineMessageWithData = assetOfflineMessageWithData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetOfflineMessageWithDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetOfflineMessageWithDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, attaching is manual, and attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.asset_offline_message_with_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetOfflineMessageWithDataBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the casts below unchanged and be stored as the root,
    // despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RelativeLayout.
    RelativeLayout assetOfflineMessageWithData = (RelativeLayout) rootView;

    return new AssetOfflineMessageWithDataBinding((RelativeLayout) rootView,
        assetOfflineMessageWithData);
  }
}
