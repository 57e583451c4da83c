/*
 * Inflates the asset selection layout and binds its assign_asset text, the lock_dialog_layout
 * frame and the sensor_name_layout to typed fields. inflate loads the layout unattached and passes
 * the root to bind, which finds the children by id in order and throws a NullPointerException
 * naming the first missing one. mainLayout is the root RelativeLayout itself, held a second time.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectAssetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assignAsset;

  @NonNull
  public final FrameLayout lockDialogLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout sensorNameLayout;

  private ActivitySelectAssetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assignAsset, @NonNull FrameLayout lockDialogLayout,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout sensorNameLayout) {
    this.rootView = rootView;
    this.assignAsset = assignAsset;
    this.lockDialogLayout = lockDialogLayout;
    this.mainLayout = mainLayout;
    this.sensorNameLayout = sensorNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. When attachToParent
    // is true, parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_select_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAssetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it still holds the id that was not
    // found. A missing sensor_name_layout is reported by that name even though the other two
    // lookups succeeded.
    missingId: {
      id = R.id.assign_asset;
      TextView assignAsset = ViewBindings.findChildViewById(rootView, id);
      if (assignAsset == null) {
        break missingId;
      }

      id = R.id.lock_dialog_layout;
      FrameLayout lockDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockDialogLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this fails with ClassCastException if the
      // layout's top element is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.sensor_name_layout;
      LinearLayout sensorNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameLayout == null) {
        break missingId;
      }

      return new ActivitySelectAssetBinding((RelativeLayout) rootView, assignAsset,
          lockDialogLayout, mainLayout, sensorNameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
