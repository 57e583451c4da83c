/*
 * Holds direct references to the history_filter layout: a LinearLayout root, a done Button, a
 * SizingTextView, a RadioGroup and five RadioButton options. inflate creates the tree and passes
 * it to bind. bind finds each of the eight children by id in a fixed order and returns a binding
 * only when all are present. The first missing child ends the lookup and is named in a
 * NullPointerException. No listener or checked state is set here; the fields give callers the
 * views to configure.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class HistoryFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final SizingTextView filter;

  /**
   * Kept as its own field even though it also sits inside filterLayout, so callers can reach an
   * option without going through the group.
   */
  @NonNull
  public final RadioButton filterByAll;

  @NonNull
  public final RadioButton filterByMeasurementsOnly;

  @NonNull
  public final RadioButton filterByScopemeterOnly;

  @NonNull
  public final RadioButton filterByThermalImagesOnly;

  @NonNull
  public final RadioButton filterByThreePhaseOnly;

  /**
   * Group holding the filter options.
   */
  @NonNull
  public final RadioGroup filterLayout;

  private HistoryFilterBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull SizingTextView filter, @NonNull RadioButton filterByAll,
      @NonNull RadioButton filterByMeasurementsOnly, @NonNull RadioButton filterByScopemeterOnly,
      @NonNull RadioButton filterByThermalImagesOnly,
      @NonNull RadioButton filterByThreePhaseOnly, @NonNull RadioGroup filterLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.filter = filter;
    this.filterByAll = filterByAll;
    this.filterByMeasurementsOnly = filterByMeasurementsOnly;
    this.filterByScopemeterOnly = filterByScopemeterOnly;
    this.filterByThermalImagesOnly = filterByThermalImagesOnly;
    this.filterByThreePhaseOnly = filterByThreePhaseOnly;
    this.filterLayout = filterLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.history_filter, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.done_button;
      // Each lookup searches every descendant of rootView, so the radio buttons are found directly
      // even though they are nested below the root.
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.filter;
      SizingTextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_by_all;
      // The five option lookups run before the group lookup, so a missing option is reported ahead
      // of a missing filter_layout.
      RadioButton filterByAll = ViewBindings.findChildViewById(rootView, id);
      if (filterByAll == null) {
        break missingId;
      }

      id = R.id.filter_by_measurements_only;
      RadioButton filterByMeasurementsOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByMeasurementsOnly == null) {
        break missingId;
      }

      id = R.id.filter_by_scopemeter_only;
      RadioButton filterByScopemeterOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByScopemeterOnly == null) {
        break missingId;
      }

      id = R.id.filter_by_thermal_images_only;
      RadioButton filterByThermalImagesOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByThermalImagesOnly == null) {
        break missingId;
      }

      id = R.id.filter_by_three_phase_only;
      RadioButton filterByThreePhaseOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByThreePhaseOnly == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      // The RadioGroup is looked up last and separately; nothing here checks that the radio
      // buttons are its children.
      RadioGroup filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HistoryFilterBinding((LinearLayout) rootView, doneButton, filter, filterByAll,
          filterByMeasurementsOnly, filterByScopemeterOnly, filterByThermalImagesOnly,
          filterByThreePhaseOnly, filterLayout);
    }
    // id names the failing lookup. If filter_by_scopemeter_only is absent, the first four lookups
    // succeed and the message carries that button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
