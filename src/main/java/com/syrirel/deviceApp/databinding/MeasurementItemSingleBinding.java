/*
 * Binds the measurement_item_single layout, whose RelativeLayout root also serves as the
 * measurementFrameMulti field. The inflate overloads create the tree and pass it to bind. Bind
 * resolves each required child in turn, wraps the select_layout subtree in its own
 * AssetHistorySelectLayoutBinding, and only then calls the private constructor. The first child
 * not found ends the search with an exception naming its id, so every field of a returned instance
 * refers to a real view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class MeasurementItemSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView device;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView measurementData;

  @NonNull
  public final TextView measurementDataUnit;

  @NonNull
  public final RelativeLayout measurementFrameMulti;

  /**
   * A nested binding, not a view; it wraps the view found under select_layout.
   */
  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  @NonNull
  public final TextView testPoint;

  @NonNull
  public final RelativeLayout wholeLayout;

  @NonNull
  public final TextView woName;

  private MeasurementItemSingleBinding(@NonNull RelativeLayout rootView, @NonNull TextView device,
      @NonNull View divider2, @NonNull View divider3, @NonNull TextView measurementData,
      @NonNull TextView measurementDataUnit, @NonNull RelativeLayout measurementFrameMulti,
      @NonNull AssetHistorySelectLayoutBinding selectLayout, @NonNull TextView testPoint,
      @NonNull RelativeLayout wholeLayout, @NonNull TextView woName) {
    this.rootView = rootView;
    this.device = device;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.measurementData = measurementData;
    this.measurementDataUnit = measurementDataUnit;
    this.measurementFrameMulti = measurementFrameMulti;
    this.selectLayout = selectLayout;
    this.testPoint = testPoint;
    this.wholeLayout = wholeLayout;
    this.woName = woName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.measurement_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementItemSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookup order is device, divider2, divider3, measurement_data, measurement_data_unit,
    // select_layout, test_point, whole_layout, wo_name; the first one missing is the one reported.
    missingId: {
      id = R.id.device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.measurement_data;
      TextView measurementData = ViewBindings.findChildViewById(rootView, id);
      if (measurementData == null) {
        break missingId;
      }

      id = R.id.measurement_data_unit;
      TextView measurementDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (measurementDataUnit == null) {
        break missingId;
      }

      // No lookup or null check: the root itself is this field, so id keeps its previous value,
      // and a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout measurementFrameMulti = (RelativeLayout) rootView;

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as select_layout is found, before the remaining
      // lookups; if a later lookup fails, it is dropped along with the exception.
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.test_point;
      TextView testPoint = ViewBindings.findChildViewById(rootView, id);
      if (testPoint == null) {
        break missingId;
      }

      id = R.id.whole_layout;
      RelativeLayout wholeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wholeLayout == null) {
        break missingId;
      }

      id = R.id.wo_name;
      TextView woName = ViewBindings.findChildViewById(rootView, id);
      if (woName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as measurementFrameMulti, so both fields refer
      // to the same object.
      return new MeasurementItemSingleBinding((RelativeLayout) rootView, device, divider2, divider3,
          measurementData, measurementDataUnit, measurementFrameMulti, binding_selectLayout,
          testPoint, wholeLayout, woName);
    }
    // The numeric id is turned back into its resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
