/*
 * Holds typed references to a TableLayout tile that has a max and a min header and, for each axis
 * x, y and z, a TableRow, a text and live, max and min data LinearLayouts. Both inflate methods
 * funnel into bind, which looks up all seventeen child ids in a fixed order, headers first and
 * then x, y and z. It calls the private constructor only when every id is found. The id that fails
 * stays in a shared local so the exception can name it, so no binding with a missing field can
 * exist.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc3560GraphTileLayoutBinding implements ViewBinding {
  /**
   * Root of the tile, returned by getRoot with the TableLayout type.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView maxHeader;

  @NonNull
  public final TextView minHeader;

  @NonNull
  public final LinearLayout xAxisLiveData;

  @NonNull
  public final LinearLayout xAxisMaxData;

  @NonNull
  public final LinearLayout xAxisMinData;

  /**
   * Each axis row is bound on its own, apart from the views beside it, and bind does not check
   * that the axis text or data views sit inside the matching row.
   */
  @NonNull
  public final TableRow xAxisRow;

  @NonNull
  public final TextView xAxisText;

  @NonNull
  public final LinearLayout yAxisLiveData;

  @NonNull
  public final LinearLayout yAxisMaxData;

  @NonNull
  public final LinearLayout yAxisMinData;

  @NonNull
  public final TableRow yAxisRow;

  @NonNull
  public final TextView yAxisText;

  @NonNull
  public final LinearLayout zAxisLiveData;

  @NonNull
  public final LinearLayout zAxisMaxData;

  @NonNull
  public final LinearLayout zAxisMinData;

  @NonNull
  public final TableRow zAxisRow;

  @NonNull
  public final TextView zAxisText;

  /**
   * Arguments follow the field order, and many share a type; swapping two LinearLayout or TextView
   * arguments would compile and silently mislabel axes.
   */
  private Fc3560GraphTileLayoutBinding(@NonNull TableLayout rootView, @NonNull TextView maxHeader,
      @NonNull TextView minHeader, @NonNull LinearLayout xAxisLiveData,
      @NonNull LinearLayout xAxisMaxData, @NonNull LinearLayout xAxisMinData,
      @NonNull TableRow xAxisRow, @NonNull TextView xAxisText,
      @NonNull LinearLayout yAxisLiveData, @NonNull LinearLayout yAxisMaxData,
      @NonNull LinearLayout yAxisMinData, @NonNull TableRow yAxisRow, @NonNull TextView yAxisText,
      @NonNull LinearLayout zAxisLiveData, @NonNull LinearLayout zAxisMaxData,
      @NonNull LinearLayout zAxisMinData, @NonNull TableRow zAxisRow, @NonNull TextView zAxisText) {
    this.rootView = rootView;
    this.maxHeader = maxHeader;
    this.minHeader = minHeader;
    this.xAxisLiveData = xAxisLiveData;
    this.xAxisMaxData = xAxisMaxData;
    this.xAxisMinData = xAxisMinData;
    this.xAxisRow = xAxisRow;
    this.xAxisText = xAxisText;
    this.yAxisLiveData = yAxisLiveData;
    this.yAxisMaxData = yAxisMaxData;
    this.yAxisMinData = yAxisMinData;
    this.yAxisRow = yAxisRow;
    this.yAxisText = yAxisText;
    this.zAxisLiveData = zAxisLiveData;
    this.zAxisMaxData = zAxisMaxData;
    this.zAxisMinData = zAxisMinData;
    this.zAxisRow = zAxisRow;
    this.zAxisText = zAxisText;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3560GraphTileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3560GraphTileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the TableLayout root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.fc3560_graph_tile_layout, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3560GraphTileLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups stop at the first absent id and later ids are not checked, so fixing one missing
      // view can reveal the next.
      id = R.id.max_header;
      TextView maxHeader = ViewBindings.findChildViewById(rootView, id);
      if (maxHeader == null) {
        break missingId;
      }

      id = R.id.min_header;
      TextView minHeader = ViewBindings.findChildViewById(rootView, id);
      if (minHeader == null) {
        break missingId;
      }

      id = R.id.x_axis_live_data;
      LinearLayout xAxisLiveData = ViewBindings.findChildViewById(rootView, id);
      if (xAxisLiveData == null) {
        break missingId;
      }

      id = R.id.x_axis_max_data;
      LinearLayout xAxisMaxData = ViewBindings.findChildViewById(rootView, id);
      if (xAxisMaxData == null) {
        break missingId;
      }

      id = R.id.x_axis_min_data;
      LinearLayout xAxisMinData = ViewBindings.findChildViewById(rootView, id);
      if (xAxisMinData == null) {
        break missingId;
      }

      id = R.id.x_axis_row;
      // Typed as TableRow; a view of another class under this id throws ClassCastException at this
      // assignment rather than being reported as missing.
      TableRow xAxisRow = ViewBindings.findChildViewById(rootView, id);
      if (xAxisRow == null) {
        break missingId;
      }

      id = R.id.x_axis_text;
      TextView xAxisText = ViewBindings.findChildViewById(rootView, id);
      if (xAxisText == null) {
        break missingId;
      }

      id = R.id.y_axis_live_data;
      LinearLayout yAxisLiveData = ViewBindings.findChildViewById(rootView, id);
      if (yAxisLiveData == null) {
        break missingId;
      }

      id = R.id.y_axis_max_data;
      LinearLayout yAxisMaxData = ViewBindings.findChildViewById(rootView, id);
      if (yAxisMaxData == null) {
        break missingId;
      }

      id = R.id.y_axis_min_data;
      LinearLayout yAxisMinData = ViewBindings.findChildViewById(rootView, id);
      if (yAxisMinData == null) {
        break missingId;
      }

      id = R.id.y_axis_row;
      TableRow yAxisRow = ViewBindings.findChildViewById(rootView, id);
      if (yAxisRow == null) {
        break missingId;
      }

      id = R.id.y_axis_text;
      TextView yAxisText = ViewBindings.findChildViewById(rootView, id);
      if (yAxisText == null) {
        break missingId;
      }

      id = R.id.z_axis_live_data;
      LinearLayout zAxisLiveData = ViewBindings.findChildViewById(rootView, id);
      if (zAxisLiveData == null) {
        break missingId;
      }

      id = R.id.z_axis_max_data;
      LinearLayout zAxisMaxData = ViewBindings.findChildViewById(rootView, id);
      if (zAxisMaxData == null) {
        break missingId;
      }

      id = R.id.z_axis_min_data;
      LinearLayout zAxisMinData = ViewBindings.findChildViewById(rootView, id);
      if (zAxisMinData == null) {
        break missingId;
      }

      id = R.id.z_axis_row;
      TableRow zAxisRow = ViewBindings.findChildViewById(rootView, id);
      if (zAxisRow == null) {
        break missingId;
      }

      id = R.id.z_axis_text;
      TextView zAxisText = ViewBindings.findChildViewById(rootView, id);
      if (zAxisText == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups; any root type other than TableLayout
      // throws ClassCastException here.
      return new Fc3560GraphTileLayoutBinding((TableLayout) rootView, maxHeader, minHeader,
          xAxisLiveData, xAxisMaxData, xAxisMinData, xAxisRow, xAxisText, yAxisLiveData,
          yAxisMaxData, yAxisMinData, yAxisRow, yAxisText, zAxisLiveData, zAxisMaxData,
          zAxisMinData, zAxisRow, zAxisText);
    }
    // If the layout lacked y_axis_row, the ten lookups before it would succeed and id would be
    // left at y_axis_row. The z ids would never be examined, and the message would end in
    // id/y_axis_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
