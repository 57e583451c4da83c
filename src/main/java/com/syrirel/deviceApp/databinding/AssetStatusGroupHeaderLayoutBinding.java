/*
 * Binds a layout whose whole tree is a single TextView, so bind does no ID lookups and only casts
 * the given root. getRoot and assetStatusGroupTitle both return that one view, built by inflate
 * from R.layout.asset_status_group_header_layout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class AssetStatusGroupHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView assetStatusGroupTitle;

  private AssetStatusGroupHeaderLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView assetStatusGroupTitle) {
    this.rootView = rootView;
    this.assetStatusGroupTitle = assetStatusGroupTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetStatusGroupHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetStatusGroupHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.asset_status_group_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetStatusGroupHeaderLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts below, since casting null succeeds, and
    // would yield a binding with null fields. Instead the call throws NullPointerException with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView fails here with ClassCastException.
    TextView assetStatusGroupTitle = (TextView) rootView;

    return new AssetStatusGroupHeaderLayoutBinding((TextView) rootView, assetStatusGroupTitle);
  }
}
