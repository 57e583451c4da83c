/*
 * Binds a list row that is a single TextView, so rowPath and getRoot refer to the same view and
 * bind performs no ID lookups. inflate builds the row from R.layout.assign_asset_path_item and
 * hands it to bind, which only checks for null and casts.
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

public final class AssignAssetPathItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView rowPath;

  private AssignAssetPathItemBinding(@NonNull TextView rootView, @NonNull TextView rowPath) {
    this.rootView = rootView;
    this.rowPath = rowPath;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignAssetPathItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignAssetPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the row take layout parameters from the
    // container while leaving attachment to the caller.
    View root = inflater.inflate(R.layout.assign_asset_path_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignAssetPathItemBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView rowPath = (TextView) rootView;

    return new AssignAssetPathItemBinding((TextView) rootView, rowPath);
  }
}
