/*
 * Wraps the views of one inflated layout in a single object whose final fields give typed access
 * to each required child view, so callers do not repeat id lookups and casts. The inflate methods
 * inflate the layout resource, optionally add it to a parent, and pass the root to bind. bind
 * finds every child by id in a fixed order inside a labeled block. Two included regions are
 * wrapped in their own binding objects. The first lookup that finds nothing leaves the block and
 * ends in an exception naming that id, so an instance only exists when every lookup succeeded.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.ui.fc3540.FC3540DataTilesView;
import com.github.mikephil.charting.charts.LineChart;

/**
 * A view binding for the high chart graph layout.
 * This binding class provides references to the various views defined in the high chart graph layout.
 **/
public final class HighChartGraphLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot. Unlike the other fields it is not found
   * by id: bind receives it and casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activeMonitorAssetName;

  @NonNull
  public final TextView activeMonitorContainerPath;

  @NonNull
  public final ImageView addEditAlarmMenuIcon;

  /**
   * Holds the ListView itself; any adapter or item views are set up by the code that uses this
   * binding.
   */
  @NonNull
  public final ListView alarmAlertList;

  @NonNull
  public final TextView alarmCount;

  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final TextView alertCount;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final RelativeLayout allGraph;

  @NonNull
  public final TextView btnShowNotification;

  @NonNull
  public final LinearLayout centerPointTempLayout;

  @NonNull
  public final TextView centerPointTempValue;

  /**
   * Custom view class; the layout must declare this exact class at that id, or the typed
   * assignment in bind fails with a cast error instead of the missing-id path.
   */
  @NonNull
  public final FC3540DataTilesView channelDataTilesVew;

  /**
   * Typed as plain View, so any widget with this id satisfies bind; the same holds for every
   * View-typed field here.
   */
  @NonNull
  public final View dataTilesDivider;

  @NonNull
  public final TextView datatypeSpinnerLbl;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView downloadErrorText;

  @NonNull
  public final ProgressBar downloadSpinner;

  /**
   * A binding, not a View: the included region is bound by its own class, and its views are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final Fc3560GraphTileLayoutBinding fc3560DataTileLayout;

  @NonNull
  public final ToggleButton hideShowLayout;

  /**
   * Chart widget from the MPAndroidChart library; the field keeps its spelling from the layout id
   * it was generated from.
   */
  @NonNull
  public final LineChart higChart;

  @NonNull
  public final ImageView irImage;

  @NonNull
  public final LinearLayout layoutAlarm;

  @NonNull
  public final LinearLayout layoutAssetLocation;

  @NonNull
  public final LinearLayout liveReadingLayout;

  @NonNull
  public final LinearLayout machineLearningStatusLayout;

  @NonNull
  public final TextView machineLearningStatusText;

  @NonNull
  public final TextView maxTime;

  @NonNull
  public final LinearLayout maxValueLayout;

  @NonNull
  public final TextView minTime;

  @NonNull
  public final LinearLayout minValueLayout;

  @NonNull
  public final View multiGraphDivider;

  @NonNull
  public final RelativeLayout oneDayGraph;

  @NonNull
  public final RelativeLayout oneHourGraph;

  @NonNull
  public final RelativeLayout oneMonthGraph;

  @NonNull
  public final RelativeLayout oneWeekGraph;

  @NonNull
  public final RelativeLayout parentThermalImageView;

  @NonNull
  public final FrameLayout progressBarHolder;

  @NonNull
  public final TextView sensorConnectionLost;

  @NonNull
  public final View showHideDivider;

  @NonNull
  public final RelativeLayout showHideParentLayout;

  @NonNull
  public final View spinnerDivider;

  @NonNull
  public final Spinner studyTypeSpinner;

  @NonNull
  public final View studyTypeSpinnerDivider;

  @NonNull
  public final LinearLayout studyTypeSpinnerLayout;

  @NonNull
  public final RelativeLayout testPointChannelLayout;

  @NonNull
  public final TextView testPointName;

  @NonNull
  public final TextView testPointUnit;

  /**
   * Second nested binding, built the same way as fc3560DataTileLayout; its views are reached
   * through this object.
   */
  @NonNull
  public final ActivitySessionDetailTiLayoutBinding thermalImageDetailLayout;

  @NonNull
  public final RelativeLayout thermalImageLayout;

  @NonNull
  public final ImageView thermalImageMoreIcon;

  @NonNull
  public final View tiDivider;

  @NonNull
  public final TextView tvAllTab;

  @NonNull
  public final TextView tvOneDayTab;

  @NonNull
  public final TextView tvOneMonthTab;

  @NonNull
  public final TextView tvOneWeekTab;

  @NonNull
  public final TextView tvViewMoreLabel;

  @NonNull
  public final TextView unitLive;

  @NonNull
  public final TextView unitMax;

  @NonNull
  public final TextView unitMin;

  /**
   * Spinners only hold selection state after an adapter is set by calling code; bind just finds
   * the widget.
   */
  @NonNull
  public final Spinner unitTypeSpinner;

  @NonNull
  public final LinearLayout unitTypeSpinnerLayout;

  @NonNull
  public final TextView valueLive;

  @NonNull
  public final TextView valueMax;

  @NonNull
  public final TextView valueMin;

  @NonNull
  public final TextView vibrationUnit;

  @NonNull
  public final RelativeLayout viewMoreLayout;

  @NonNull
  public final ImageView vlImage;

  @NonNull
  public final RelativeLayout vlIrImageLayout;

  private HighChartGraphLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activeMonitorAssetName, @NonNull TextView activeMonitorContainerPath,
      @NonNull ImageView addEditAlarmMenuIcon, @NonNull ListView alarmAlertList,
      @NonNull TextView alarmCount, @NonNull ImageView alarmIcon, @NonNull TextView alertCount,
      @NonNull ImageView alertIcon, @NonNull RelativeLayout allGraph,
      @NonNull TextView btnShowNotification, @NonNull LinearLayout centerPointTempLayout,
      @NonNull TextView centerPointTempValue, @NonNull FC3540DataTilesView channelDataTilesVew,
      @NonNull View dataTilesDivider, @NonNull TextView datatypeSpinnerLbl, @NonNull TextView date,
      @NonNull TextView downloadErrorText, @NonNull ProgressBar downloadSpinner,
      @NonNull Fc3560GraphTileLayoutBinding fc3560DataTileLayout,
      @NonNull ToggleButton hideShowLayout, @NonNull LineChart higChart, @NonNull ImageView irImage,
      @NonNull LinearLayout layoutAlarm, @NonNull LinearLayout layoutAssetLocation,
      @NonNull LinearLayout liveReadingLayout, @NonNull LinearLayout machineLearningStatusLayout,
      @NonNull TextView machineLearningStatusText, @NonNull TextView maxTime,
      @NonNull LinearLayout maxValueLayout, @NonNull TextView minTime,
      @NonNull LinearLayout minValueLayout, @NonNull View multiGraphDivider,
      @NonNull RelativeLayout oneDayGraph, @NonNull RelativeLayout oneHourGraph,
      @NonNull RelativeLayout oneMonthGraph, @NonNull RelativeLayout oneWeekGraph,
      @NonNull RelativeLayout parentThermalImageView, @NonNull FrameLayout progressBarHolder,
      @NonNull TextView sensorConnectionLost, @NonNull View showHideDivider,
      @NonNull RelativeLayout showHideParentLayout, @NonNull View spinnerDivider,
      @NonNull Spinner studyTypeSpinner, @NonNull View studyTypeSpinnerDivider,
      @NonNull LinearLayout studyTypeSpinnerLayout,
      @NonNull RelativeLayout testPointChannelLayout, @NonNull TextView testPointName,
      @NonNull TextView testPointUnit,
      @NonNull ActivitySessionDetailTiLayoutBinding thermalImageDetailLayout,
      @NonNull RelativeLayout thermalImageLayout, @NonNull ImageView thermalImageMoreIcon,
      @NonNull View tiDivider, @NonNull TextView tvAllTab, @NonNull TextView tvOneDayTab,
      @NonNull TextView tvOneMonthTab, @NonNull TextView tvOneWeekTab,
      @NonNull TextView tvViewMoreLabel, @NonNull TextView unitLive, @NonNull TextView unitMax,
      @NonNull TextView unitMin, @NonNull Spinner unitTypeSpinner,
      @NonNull LinearLayout unitTypeSpinnerLayout, @NonNull TextView valueLive,
      @NonNull TextView valueMax, @NonNull TextView valueMin, @NonNull TextView vibrationUnit,
      @NonNull RelativeLayout viewMoreLayout, @NonNull ImageView vlImage,
      @NonNull RelativeLayout vlIrImageLayout) {
    // The constructor only stores references and performs no lookups or checks of its own, so it
    // adds no failure cases beyond those in bind.
    this.rootView = rootView;
    this.activeMonitorAssetName = activeMonitorAssetName;
    this.activeMonitorContainerPath = activeMonitorContainerPath;
    this.addEditAlarmMenuIcon = addEditAlarmMenuIcon;
    this.alarmAlertList = alarmAlertList;
    this.alarmCount = alarmCount;
    this.alarmIcon = alarmIcon;
    this.alertCount = alertCount;
    this.alertIcon = alertIcon;
    this.allGraph = allGraph;
    this.btnShowNotification = btnShowNotification;
    this.centerPointTempLayout = centerPointTempLayout;
    this.centerPointTempValue = centerPointTempValue;
    this.channelDataTilesVew = channelDataTilesVew;
    this.dataTilesDivider = dataTilesDivider;
    this.datatypeSpinnerLbl = datatypeSpinnerLbl;
    this.date = date;
    this.downloadErrorText = downloadErrorText;
    this.downloadSpinner = downloadSpinner;
    // Stores the nested binding object that bind built from the included view, not the included
    // view itself.
    this.fc3560DataTileLayout = fc3560DataTileLayout;
    this.hideShowLayout = hideShowLayout;
    this.higChart = higChart;
    this.irImage = irImage;
    this.layoutAlarm = layoutAlarm;
    this.layoutAssetLocation = layoutAssetLocation;
    this.liveReadingLayout = liveReadingLayout;
    this.machineLearningStatusLayout = machineLearningStatusLayout;
    this.machineLearningStatusText = machineLearningStatusText;
    this.maxTime = maxTime;
    this.maxValueLayout = maxValueLayout;
    this.minTime = minTime;
    this.minValueLayout = minValueLayout;
    this.multiGraphDivider = multiGraphDivider;
    this.oneDayGraph = oneDayGraph;
    this.oneHourGraph = oneHourGraph;
    this.oneMonthGraph = oneMonthGraph;
    this.oneWeekGraph = oneWeekGraph;
    this.parentThermalImageView = parentThermalImageView;
    this.progressBarHolder = progressBarHolder;
    this.sensorConnectionLost = sensorConnectionLost;
    this.showHideDivider = showHideDivider;
    this.showHideParentLayout = showHideParentLayout;
    this.spinnerDivider = spinnerDivider;
    this.studyTypeSpinner = studyTypeSpinner;
    this.studyTypeSpinnerDivider = studyTypeSpinnerDivider;
    this.studyTypeSpinnerLayout = studyTypeSpinnerLayout;
    this.testPointChannelLayout = testPointChannelLayout;
    this.testPointName = testPointName;
    this.testPointUnit = testPointUnit;
    // Like fc3560DataTileLayout, this stores the binding built from the included view rather than
    // the view.
    this.thermalImageDetailLayout = thermalImageDetailLayout;
    this.thermalImageLayout = thermalImageLayout;
    this.thermalImageMoreIcon = thermalImageMoreIcon;
    this.tiDivider = tiDivider;
    this.tvAllTab = tvAllTab;
    this.tvOneDayTab = tvOneDayTab;
    this.tvOneMonthTab = tvOneMonthTab;
    this.tvOneWeekTab = tvOneWeekTab;
    this.tvViewMoreLabel = tvViewMoreLabel;
    this.unitLive = unitLive;
    this.unitMax = unitMax;
    this.unitMin = unitMin;
    this.unitTypeSpinner = unitTypeSpinner;
    this.unitTypeSpinnerLayout = unitTypeSpinnerLayout;
    this.valueLive = valueLive;
    this.valueMax = valueMax;
    this.valueMin = valueMin;
    this.vibrationUnit = vibrationUnit;
    this.viewMoreLayout = viewMoreLayout;
    this.vlImage = vlImage;
    this.vlIrImageLayout = vlIrImageLayout;
  }

  /**
   * Implements the ViewBinding contract that generic code such as fragments and adapters uses to
   * get at the hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root reference each call; it is also the object bind searched under.
    return rootView;
  }

  /**
   * Convenience form for a view with no parent yet: the root comes back detached and the caller
   * must place it, for example through setContentView.
   */
  @NonNull
  public static HighChartGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means no layout params come from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static HighChartGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; a non-null parent is still used to build the
    // root's layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.high_chart_graph_layout, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the root has
    // already been added to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id lookups; this method only adds inflation and optional attachment in front
    // of it.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate; it must be this layout's root, a
   * LinearLayout, containing every id looked up below.
   */
  @NonNull
  public static HighChartGraphLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return, so control falls
    // through to the exception after the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so when several views are absent
      // only the earliest in this order is reported.
      id = R.id.active_monitor_asset_name;
      // The generic result is cast to the declared local type on assignment; a view that exists
      // with an incompatible type throws a cast exception here instead of following the null path.
      TextView activeMonitorAssetName = ViewBindings.findChildViewById(rootView, id);
      if (activeMonitorAssetName == null) {
        break missingId;
      }

      id = R.id.active_monitor_container_path;
      TextView activeMonitorContainerPath = ViewBindings.findChildViewById(rootView, id);
      if (activeMonitorContainerPath == null) {
        break missingId;
      }

      id = R.id.add_edit_alarm_menu_icon;
      ImageView addEditAlarmMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (addEditAlarmMenuIcon == null) {
        break missingId;
      }

      id = R.id.alarm_alert_list;
      ListView alarmAlertList = ViewBindings.findChildViewById(rootView, id);
      if (alarmAlertList == null) {
        break missingId;
      }

      // Example: if alarm_count is absent, the four lookups before it succeed, id is set here, the
      // lookup returns null, the break leaves the block, and the exception message ends in that
      // id's resource name.
      id = R.id.alarm_count;
      TextView alarmCount = ViewBindings.findChildViewById(rootView, id);
      if (alarmCount == null) {
        break missingId;
      }

      id = R.id.alarm_icon;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      id = R.id.alert_count;
      TextView alertCount = ViewBindings.findChildViewById(rootView, id);
      if (alertCount == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.all_graph;
      RelativeLayout allGraph = ViewBindings.findChildViewById(rootView, id);
      if (allGraph == null) {
        break missingId;
      }

      id = R.id.btn_show_notification;
      TextView btnShowNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnShowNotification == null) {
        break missingId;
      }

      id = R.id.center_point_temp_layout;
      LinearLayout centerPointTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTempLayout == null) {
        break missingId;
      }

      // This id is named in camelCase, unlike its neighbours, so that is the form it takes in the
      // exception message if it is missing.
      id = R.id.centerPointTempValue;
      TextView centerPointTempValue = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTempValue == null) {
        break missingId;
      }

      // A custom view type; the layout must use this class at this id for the assignment to
      // succeed.
      id = R.id.channel_data_tiles_vew;
      FC3540DataTilesView channelDataTilesVew = ViewBindings.findChildViewById(rootView, id);
      if (channelDataTilesVew == null) {
        break missingId;
      }

      // A View-typed lookup only checks that the id exists, so it cannot hit a cast error.
      id = R.id.data_tiles_divider;
      View dataTilesDivider = ViewBindings.findChildViewById(rootView, id);
      if (dataTilesDivider == null) {
        break missingId;
      }

      id = R.id.datatype_spinner_lbl;
      TextView datatypeSpinnerLbl = ViewBindings.findChildViewById(rootView, id);
      if (datatypeSpinnerLbl == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.download_error_text;
      TextView downloadErrorText = ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorText == null) {
        break missingId;
      }

      // Typed as ProgressBar, so a different widget at this id fails the assignment even though it
      // is present.
      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      // Included layouts are found as plain View roots first; their inner views are resolved by
      // the nested binding on the next line.
      id = R.id.fc3560_data_tile_layout;
      View fc3560DataTileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3560DataTileLayout == null) {
        break missingId;
      }
      // The nested bind checks its own required ids and throws its own exception if one is
      // missing; that exception leaves this method directly, bypassing the label, and names the
      // inner id.
      Fc3560GraphTileLayoutBinding binding_fc3560DataTileLayout = Fc3560GraphTileLayoutBinding.bind(fc3560DataTileLayout);

      // Found as ToggleButton, so checked state can be read from the field without a cast by
      // callers.
      id = R.id.hide_show_layout;
      ToggleButton hideShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (hideShowLayout == null) {
        break missingId;
      }

      // The chart is found like any other view; setting its data, axes and formatting is left to
      // the code that holds the binding.
      id = R.id.hig_chart;
      LineChart higChart = ViewBindings.findChildViewById(rootView, id);
      if (higChart == null) {
        break missingId;
      }

      id = R.id.ir_image;
      ImageView irImage = ViewBindings.findChildViewById(rootView, id);
      if (irImage == null) {
        break missingId;
      }

      id = R.id.layout_alarm;
      LinearLayout layoutAlarm = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlarm == null) {
        break missingId;
      }

      id = R.id.layout_asset_location;
      LinearLayout layoutAssetLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutAssetLocation == null) {
        break missingId;
      }

      id = R.id.live_reading_layout;
      LinearLayout liveReadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveReadingLayout == null) {
        break missingId;
      }

      id = R.id.machine_learning_status_layout;
      LinearLayout machineLearningStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (machineLearningStatusLayout == null) {
        break missingId;
      }

      id = R.id.machine_learning_status_text;
      TextView machineLearningStatusText = ViewBindings.findChildViewById(rootView, id);
      if (machineLearningStatusText == null) {
        break missingId;
      }

      id = R.id.max_time;
      TextView maxTime = ViewBindings.findChildViewById(rootView, id);
      if (maxTime == null) {
        break missingId;
      }

      id = R.id.max_value_layout;
      LinearLayout maxValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxValueLayout == null) {
        break missingId;
      }

      id = R.id.min_time;
      TextView minTime = ViewBindings.findChildViewById(rootView, id);
      if (minTime == null) {
        break missingId;
      }

      id = R.id.min_value_layout;
      LinearLayout minValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (minValueLayout == null) {
        break missingId;
      }

      id = R.id.multi_graph_divider;
      View multiGraphDivider = ViewBindings.findChildViewById(rootView, id);
      if (multiGraphDivider == null) {
        break missingId;
      }

      // The period containers are bound one at a time; nothing here relates them or chooses which
      // one is visible.
      id = R.id.one_day_graph;
      RelativeLayout oneDayGraph = ViewBindings.findChildViewById(rootView, id);
      if (oneDayGraph == null) {
        break missingId;
      }

      id = R.id.one_hour_graph;
      RelativeLayout oneHourGraph = ViewBindings.findChildViewById(rootView, id);
      if (oneHourGraph == null) {
        break missingId;
      }

      id = R.id.one_month_graph;
      RelativeLayout oneMonthGraph = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthGraph == null) {
        break missingId;
      }

      id = R.id.one_week_graph;
      RelativeLayout oneWeekGraph = ViewBindings.findChildViewById(rootView, id);
      if (oneWeekGraph == null) {
        break missingId;
      }

      id = R.id.parent_thermal_image_view;
      RelativeLayout parentThermalImageView = ViewBindings.findChildViewById(rootView, id);
      if (parentThermalImageView == null) {
        break missingId;
      }

      // Found as FrameLayout; its children, if any, are not bound here unless their ids appear
      // elsewhere in this list.
      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.sensor_connection_lost;
      TextView sensorConnectionLost = ViewBindings.findChildViewById(rootView, id);
      if (sensorConnectionLost == null) {
        break missingId;
      }

      id = R.id.show_hide_divider;
      View showHideDivider = ViewBindings.findChildViewById(rootView, id);
      if (showHideDivider == null) {
        break missingId;
      }

      id = R.id.show_hide_parent_layout;
      RelativeLayout showHideParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (showHideParentLayout == null) {
        break missingId;
      }

      id = R.id.spinner_divider;
      View spinnerDivider = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDivider == null) {
        break missingId;
      }

      // The study-type and unit-type spinners are bound separately from the LinearLayout wrappers
      // that hold them, so either the widget or its wrapper can be changed independently.
      id = R.id.study_type_spinner;
      Spinner studyTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (studyTypeSpinner == null) {
        break missingId;
      }

      id = R.id.study_type_spinner_divider;
      View studyTypeSpinnerDivider = ViewBindings.findChildViewById(rootView, id);
      if (studyTypeSpinnerDivider == null) {
        break missingId;
      }

      id = R.id.study_type_spinner_layout;
      LinearLayout studyTypeSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (studyTypeSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.test_point_channel_layout;
      RelativeLayout testPointChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (testPointChannelLayout == null) {
        break missingId;
      }

      id = R.id.test_point_name;
      TextView testPointName = ViewBindings.findChildViewById(rootView, id);
      if (testPointName == null) {
        break missingId;
      }

      id = R.id.test_point_unit;
      TextView testPointUnit = ViewBindings.findChildViewById(rootView, id);
      if (testPointUnit == null) {
        break missingId;
      }

      // Same two-step pattern as the earlier include: find the included root as a View, then bind
      // it with its own class.
      id = R.id.thermal_image_detail_layout;
      View thermalImageDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageDetailLayout == null) {
        break missingId;
      }
      // Runs only after the include's root was found; a miss inside the include throws from
      // ActivitySessionDetailTiLayoutBinding.bind rather than from this method.
      ActivitySessionDetailTiLayoutBinding binding_thermalImageDetailLayout = ActivitySessionDetailTiLayoutBinding.bind(thermalImageDetailLayout);

      id = R.id.thermal_image_layout;
      RelativeLayout thermalImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageLayout == null) {
        break missingId;
      }

      id = R.id.thermal_image_more_icon;
      ImageView thermalImageMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageMoreIcon == null) {
        break missingId;
      }

      id = R.id.ti_divider;
      View tiDivider = ViewBindings.findChildViewById(rootView, id);
      if (tiDivider == null) {
        break missingId;
      }

      // The period tab labels are separate TextViews; selection styling between them is handled
      // outside this class.
      id = R.id.tv_all_tab;
      TextView tvAllTab = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTab == null) {
        break missingId;
      }

      id = R.id.tv_one_day_tab;
      TextView tvOneDayTab = ViewBindings.findChildViewById(rootView, id);
      if (tvOneDayTab == null) {
        break missingId;
      }

      id = R.id.tv_one_month_tab;
      TextView tvOneMonthTab = ViewBindings.findChildViewById(rootView, id);
      if (tvOneMonthTab == null) {
        break missingId;
      }

      id = R.id.tv_one_week_tab;
      TextView tvOneWeekTab = ViewBindings.findChildViewById(rootView, id);
      if (tvOneWeekTab == null) {
        break missingId;
      }

      id = R.id.tv_view_more_label;
      TextView tvViewMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMoreLabel == null) {
        break missingId;
      }

      id = R.id.unit_live;
      TextView unitLive = ViewBindings.findChildViewById(rootView, id);
      if (unitLive == null) {
        break missingId;
      }

      id = R.id.unit_max;
      TextView unitMax = ViewBindings.findChildViewById(rootView, id);
      if (unitMax == null) {
        break missingId;
      }

      id = R.id.unit_min;
      TextView unitMin = ViewBindings.findChildViewById(rootView, id);
      if (unitMin == null) {
        break missingId;
      }

      id = R.id.unit_type_spinner;
      Spinner unitTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unitTypeSpinner == null) {
        break missingId;
      }

      id = R.id.unit_type_spinner_layout;
      LinearLayout unitTypeSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitTypeSpinnerLayout == null) {
        break missingId;
      }

      // The live, max and min value and unit fields are plain TextViews; formatting numbers and
      // units into them is done by callers.
      id = R.id.value_live;
      TextView valueLive = ViewBindings.findChildViewById(rootView, id);
      if (valueLive == null) {
        break missingId;
      }

      id = R.id.value_max;
      TextView valueMax = ViewBindings.findChildViewById(rootView, id);
      if (valueMax == null) {
        break missingId;
      }

      id = R.id.value_min;
      TextView valueMin = ViewBindings.findChildViewById(rootView, id);
      if (valueMin == null) {
        break missingId;
      }

      id = R.id.vibration_unit;
      TextView vibrationUnit = ViewBindings.findChildViewById(rootView, id);
      if (vibrationUnit == null) {
        break missingId;
      }

      id = R.id.view_more_layout;
      RelativeLayout viewMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreLayout == null) {
        break missingId;
      }

      id = R.id.vl_image;
      ImageView vlImage = ViewBindings.findChildViewById(rootView, id);
      if (vlImage == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id in the sequence, including the two
      // includes, was found.
      id = R.id.vl_ir_image_layout;
      RelativeLayout vlIrImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (vlIrImageLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another type throws a cast
      // exception here, after every child lookup has already succeeded.
      return new HighChartGraphLayoutBinding((LinearLayout) rootView, activeMonitorAssetName,
          activeMonitorContainerPath, addEditAlarmMenuIcon, alarmAlertList, alarmCount, alarmIcon,
          alertCount, alertIcon, allGraph, btnShowNotification, centerPointTempLayout,
          centerPointTempValue, channelDataTilesVew, dataTilesDivider, datatypeSpinnerLbl, date,
          downloadErrorText, downloadSpinner, binding_fc3560DataTileLayout, hideShowLayout, higChart,
          irImage, layoutAlarm, layoutAssetLocation, liveReadingLayout, machineLearningStatusLayout,
          machineLearningStatusText, maxTime, maxValueLayout, minTime, minValueLayout,
          multiGraphDivider, oneDayGraph, oneHourGraph, oneMonthGraph, oneWeekGraph,
          parentThermalImageView, progressBarHolder, sensorConnectionLost, showHideDivider,
          showHideParentLayout, spinnerDivider, studyTypeSpinner, studyTypeSpinnerDivider,
          studyTypeSpinnerLayout, testPointChannelLayout, testPointName, testPointUnit,
          binding_thermalImageDetailLayout, thermalImageLayout, thermalImageMoreIcon, tiDivider,
          tvAllTab, tvOneDayTab, tvOneMonthTab, tvOneWeekTab, tvViewMoreLabel, unitLive, unitMax,
          unitMin, unitTypeSpinner, unitTypeSpinnerLayout, valueLive, valueMax, valueMin,
          vibrationUnit, viewMoreLayout, vlImage, vlIrImageLayout);
    }
    // Turns the failing numeric id into its full resource name, in package:type/entry form, so the
    // message is readable; getResourceName throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a layout that does not match this binding; callers get no partial
    // binding and no null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
