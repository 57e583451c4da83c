/*
 * Wraps the fc3560_tile_value_layout layout, a LinearLayout root with four required TextViews.
 * inflate builds the tree and hands it to bind. bind checks axis_data, axis_data_time, tv_date and
 * tv_temp in that order and builds the binding only when all four exist.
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

public final class Fc3560TileValueLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView axisData;

  @NonNull
  public final TextView axisDataTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTemp;

  /**
   * All four text arguments share one type, so their order must match the fields; a swap compiles
   * without complaint.
   */
  private Fc3560TileValueLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView axisData,
      @NonNull TextView axisDataTime, @NonNull TextView tvDate, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.axisData = axisData;
    this.axisDataTime = axisDataTime;
    this.tvDate = tvDate;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3560TileValueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3560TileValueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; addView attaches it afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fc3560_tile_value_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3560TileValueLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The order of checks decides which id is reported: with both tv_date and tv_temp missing,
      // only tv_date is named.
      id = R.id.axis_data;
      TextView axisData = ViewBindings.findChildViewById(rootView, id);
      if (axisData == null) {
        break missingId;
      }

      id = R.id.axis_data_time;
      TextView axisDataTime = ViewBindings.findChildViewById(rootView, id);
      if (axisDataTime == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the last check, so a root of another type throws
      // ClassCastException only after all four lookups pass.
      return new Fc3560TileValueLayoutBinding((LinearLayout) rootView, axisData, axisDataTime,
          tvDate, tvTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
