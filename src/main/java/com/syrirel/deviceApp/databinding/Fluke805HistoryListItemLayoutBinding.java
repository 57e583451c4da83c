/*
 * Wraps one inflated history list item layout: besides plain views it holds three nested bindings,
 * for two measurement sub-layouts and one selection sub-layout. The inflate overloads create the
 * tree and call bind. bind finds each included sub-layout's root by its id and hands it to that
 * sub-layout's own bind, so a missing view inside a sub-layout aborts the whole bind. A returned
 * instance always has every field set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class Fluke805HistoryListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object rather than a view; its views sit in the subtree under
   * bearing_measurement_layout.
   */
  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding bearingMeasurementLayout;

  @NonNull
  public final SizingTextView deviceTitle;

  @NonNull
  public final SizingTextView downloadedDate;

  @NonNull
  public final SizingTextView equipmentName;

  /**
   * Holds the container found under fluke805_measurement_data_container; the same id name also
   * appears in the severity indicator binding.
   */
  @NonNull
  public final LinearLayout fluke805MeasurementDataContainer;

  @NonNull
  public final HistorySelectLayoutBinding selectLayout;

  @NonNull
  public final SizingTextView testNumber;

  /**
   * Same binding class as bearingMeasurementLayout but over a separate subtree, so the two never
   * share views.
   */
  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding vibrationMeasurementLayout;

  /**
   * Called only by bind, with every argument already checked or bound.
   */
  private Fluke805HistoryListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding bearingMeasurementLayout,
      @NonNull SizingTextView deviceTitle, @NonNull SizingTextView downloadedDate,
      @NonNull SizingTextView equipmentName,
      @NonNull LinearLayout fluke805MeasurementDataContainer,
      @NonNull HistorySelectLayoutBinding selectLayout, @NonNull SizingTextView testNumber,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding vibrationMeasurementLayout) {
    this.rootView = rootView;
    this.bearingMeasurementLayout = bearingMeasurementLayout;
    this.deviceTitle = deviceTitle;
    this.downloadedDate = downloadedDate;
    this.equipmentName = equipmentName;
    this.fluke805MeasurementDataContainer = fluke805MeasurementDataContainer;
    this.selectLayout = selectLayout;
    this.testNumber = testNumber;
    this.vibrationMeasurementLayout = vibrationMeasurementLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke805HistoryListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke805HistoryListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching, when asked for, is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fluke805_history_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke805HistoryListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bearing_measurement_layout;
      // Only the include's root is looked up here; the views inside it are resolved by the nested
      // bind.
      View bearingMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (bearingMeasurementLayout == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException when one of its views is missing,
      // before device_title and later ids are checked.
      Fluke805SingleUnitMeasurementLayoutBinding binding_bearingMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(bearingMeasurementLayout);

      id = R.id.device_title;
      SizingTextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.downloaded_date;
      SizingTextView downloadedDate = ViewBindings.findChildViewById(rootView, id);
      if (downloadedDate == null) {
        break missingId;
      }

      id = R.id.equipment_name;
      SizingTextView equipmentName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentName == null) {
        break missingId;
      }

      id = R.id.fluke805_measurement_data_container;
      LinearLayout fluke805MeasurementDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (fluke805MeasurementDataContainer == null) {
        break missingId;
      }

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // Bound before test_number and vibration_measurement_layout, so a fault inside this
      // sub-layout is reported ahead of any fault in those.
      HistorySelectLayoutBinding binding_selectLayout = HistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.test_number;
      SizingTextView testNumber = ViewBindings.findChildViewById(rootView, id);
      if (testNumber == null) {
        break missingId;
      }

      id = R.id.vibration_measurement_layout;
      View vibrationMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrationMeasurementLayout == null) {
        break missingId;
      }
      // A second bind of the same class on a different subtree, giving an independent binding.
      Fluke805SingleUnitMeasurementLayoutBinding binding_vibrationMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(vibrationMeasurementLayout);

      // Reached only when every lookup and nested bind succeeded; a root that is not a
      // LinearLayout throws ClassCastException in this cast.
      return new Fluke805HistoryListItemLayoutBinding((LinearLayout) rootView,
          binding_bearingMeasurementLayout, deviceTitle, downloadedDate, equipmentName,
          fluke805MeasurementDataContainer, binding_selectLayout, testNumber,
          binding_vibrationMeasurementLayout);
    }
    // The message names only ids looked up directly in this method; failures inside nested
    // bindings come from their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
