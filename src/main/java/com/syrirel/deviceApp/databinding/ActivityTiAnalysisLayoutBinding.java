/*
 * Wraps one inflated thermal-image analysis layout and keeps typed references to its child views,
 * so callers can reach them without repeated id lookups. Both inflate overloads inflate the layout
 * without attaching it, optionally add the root to the parent themselves, and then pass the root
 * to bind. bind looks up every required child by id in a fixed order and throws on the first one
 * missing. Two children are included layouts, and each is wrapped in its own binding object
 * through that layout's bind method. The root LinearLayout is stored twice: privately for getRoot
 * and publicly as rootView.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityTiAnalysisLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root object here and to the public rootView
   * field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RadioButton centerPtRadio;

  /**
   * Holds the nested binding built from the custom_actionbar view, not the view itself, so that
   * layout's children are reached through it.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout graphDisplayLayout;

  @NonNull
  public final LineChart higChart;

  @NonNull
  public final RadioButton maxRadio;

  @NonNull
  public final RadioButton minRadio;

  @NonNull
  public final ScrollView parentScrollLayout;

  @NonNull
  public final TextView processProgress;

  @NonNull
  public final LinearLayout processProgressParent;

  @NonNull
  public final FrameLayout progressBarHolder;

  /**
   * Holds the same object as rootView_, because bind passes rootViewLayout for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView selectTemperature;

  @NonNull
  public final RadioGroup tempSelection;

  @NonNull
  public final TextView testPointUnit;

  /**
   * Holds the nested binding for the included detail layout, built only after its container view
   * was found.
   */
  @NonNull
  public final ActivitySessionDetailTiLayoutBinding thermalImageDetailLayout;

  @NonNull
  public final TextView unit;

  private ActivityTiAnalysisLayoutBinding(@NonNull LinearLayout rootView_,
      @NonNull RadioButton centerPtRadio, @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull View divider, @NonNull RelativeLayout graphDisplayLayout, @NonNull LineChart higChart,
      @NonNull RadioButton maxRadio, @NonNull RadioButton minRadio,
      @NonNull ScrollView parentScrollLayout, @NonNull TextView processProgress,
      @NonNull LinearLayout processProgressParent, @NonNull FrameLayout progressBarHolder,
      @NonNull LinearLayout rootView, @NonNull TextView selectTemperature,
      @NonNull RadioGroup tempSelection, @NonNull TextView testPointUnit,
      @NonNull ActivitySessionDetailTiLayoutBinding thermalImageDetailLayout,
      @NonNull TextView unit) {
    this.rootView_ = rootView_;
    this.centerPtRadio = centerPtRadio;
    this.customActionbar = customActionbar;
    this.divider = divider;
    this.graphDisplayLayout = graphDisplayLayout;
    this.higChart = higChart;
    this.maxRadio = maxRadio;
    this.minRadio = minRadio;
    this.parentScrollLayout = parentScrollLayout;
    this.processProgress = processProgress;
    this.processProgressParent = processProgressParent;
    this.progressBarHolder = progressBarHolder;
    this.rootView = rootView;
    this.selectTemperature = selectTemperature;
    this.tempSelection = tempSelection;
    this.testPointUnit = testPointUnit;
    this.thermalImageDetailLayout = thermalImageDetailLayout;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityTiAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiAnalysisLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, while
    // a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_ti_analysis_layout, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiAnalysisLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the failing id,
    // which skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.center_pt_radio;
      RadioButton centerPtRadio = ViewBindings.findChildViewById(rootView, id);
      if (centerPtRadio == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The nested bind runs only once its container is known to exist, and it fails on its own if
      // the included layout lacks a required view.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.graph_display_layout;
      RelativeLayout graphDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphDisplayLayout == null) {
        break missingId;
      }

      id = R.id.hig_chart;
      LineChart higChart = ViewBindings.findChildViewById(rootView, id);
      if (higChart == null) {
        break missingId;
      }

      id = R.id.max_radio;
      RadioButton maxRadio = ViewBindings.findChildViewById(rootView, id);
      if (maxRadio == null) {
        break missingId;
      }

      id = R.id.min_radio;
      RadioButton minRadio = ViewBindings.findChildViewById(rootView, id);
      if (minRadio == null) {
        break missingId;
      }

      id = R.id.parent_scroll_layout;
      ScrollView parentScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollLayout == null) {
        break missingId;
      }

      id = R.id.process_progress;
      TextView processProgress = ViewBindings.findChildViewById(rootView, id);
      if (processProgress == null) {
        break missingId;
      }

      id = R.id.process_progress_parent;
      LinearLayout processProgressParent = ViewBindings.findChildViewById(rootView, id);
      if (processProgressParent == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, before the remaining lookups run.
      LinearLayout rootViewLayout = (LinearLayout) rootView;

      id = R.id.select_temperature;
      TextView selectTemperature = ViewBindings.findChildViewById(rootView, id);
      if (selectTemperature == null) {
        break missingId;
      }

      id = R.id.temp_selection;
      RadioGroup tempSelection = ViewBindings.findChildViewById(rootView, id);
      if (tempSelection == null) {
        break missingId;
      }

      id = R.id.test_point_unit;
      TextView testPointUnit = ViewBindings.findChildViewById(rootView, id);
      if (testPointUnit == null) {
        break missingId;
      }

      id = R.id.thermal_image_detail_layout;
      View thermalImageDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageDetailLayout == null) {
        break missingId;
      }
      ActivitySessionDetailTiLayoutBinding binding_thermalImageDetailLayout = ActivitySessionDetailTiLayoutBinding.bind(thermalImageDetailLayout);

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // rootViewLayout is passed twice, once for the private root and once for the public rootView
      // field.
      return new ActivityTiAnalysisLayoutBinding(rootViewLayout, centerPtRadio,
          binding_customActionbar, divider, graphDisplayLayout, higChart, maxRadio, minRadio,
          parentScrollLayout, processProgress, processProgressParent, progressBarHolder, rootViewLayout,
          selectTemperature, tempSelection, testPointUnit, binding_thermalImageDetailLayout, unit);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view, for example the center_pt_radio entry when that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
