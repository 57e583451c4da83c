/*
 * Wraps an inflated sensor-name header so callers reach its three text views and its LinearLayout
 * root by field instead of by id lookup. Both inflate overloads end in bind, which looks up each
 * required child and builds the holder, failing fast when one is absent. getRoot hands back the
 * same root that bind received.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutHeaderSensorNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assignAssetText;

  @NonNull
  public final TextView sensorName;

  @NonNull
  public final LinearLayout sensorNameLayout;

  @NonNull
  public final TextView sensorRename;

  private LayoutHeaderSensorNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assignAssetText, @NonNull TextView sensorName,
      @NonNull LinearLayout sensorNameLayout, @NonNull TextView sensorRename) {
    this.rootView = rootView;
    this.assignAssetText = assignAssetText;
    this.sensorName = sensorName;
    this.sensorNameLayout = sensorNameLayout;
    this.sensorRename = sensorRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutHeaderSensorNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSensorNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params and never attaches; when attachToParent
    // is true the view is added on the next line, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_header_sensor_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSensorNameBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id when the block is left.
    int id;
    // The lookups run in the order written and stop at the first missing view, so only that view's
    // id reaches the error below.
    missingId: {
      id = R.id.assign_asset_text;
      TextView assignAssetText = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetText == null) {
        break missingId;
      }

      id = R.id.sensor_name;
      TextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      // The root itself serves as sensorNameLayout, so bind expects a LinearLayout root and any
      // other view type fails this cast.
      LinearLayout sensorNameLayout = (LinearLayout) rootView;

      id = R.id.sensor_rename;
      TextView sensorRename = ViewBindings.findChildViewById(rootView, id);
      if (sensorRename == null) {
        break missingId;
      }

      return new LayoutHeaderSensorNameBinding((LinearLayout) rootView, assignAssetText, sensorName,
          sensorNameLayout, sensorRename);
    }
    // The message uses the full resource name, in the form package:id/sensor_name, rather than the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
