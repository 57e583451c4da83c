/*
 * Wraps the activity_gateway_sessions_layout layout, whose root is a LinearLayout, in fifteen
 * typed child references: eight TextViews, two ImageViews, three LinearLayouts, a ListView and one
 * plain View. Either inflate overload inflates the layout and passes the root to bind. bind looks
 * each child up by id in a fixed sequence and calls the private constructor only once all fifteen
 * are found. The first absent child ends the sequence with a NullPointerException naming its id,
 * so a returned instance never holds a null field.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityGatewaySessionsLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allSessionsEndedText;

  @NonNull
  public final TextView allSessionsEndedTimeText;

  @NonNull
  public final TextView availableMemoryText;

  @NonNull
  public final ImageView batteryIcon;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View batteryIndicatorDivider;

  @NonNull
  public final LinearLayout batteryIndicatorLayout;

  @NonNull
  public final TextView batteryPercentage;

  @NonNull
  public final TextView emptySessionListText;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final TextView gatewayRename;

  @NonNull
  public final LinearLayout gatewayRenameLayout;

  @NonNull
  public final LinearLayout memoryIndicatorLayout;

  @NonNull
  public final ImageView memoryPieChart;

  @NonNull
  public final ListView sessionsList;

  @NonNull
  public final TextView usedMemoryText;

  /**
   * Private, so an instance can only be obtained through bind, after every argument has passed its
   * null check.
   */
  private ActivityGatewaySessionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allSessionsEndedText, @NonNull TextView allSessionsEndedTimeText,
      @NonNull TextView availableMemoryText, @NonNull ImageView batteryIcon,
      @NonNull View batteryIndicatorDivider, @NonNull LinearLayout batteryIndicatorLayout,
      @NonNull TextView batteryPercentage, @NonNull TextView emptySessionListText,
      @NonNull TextView gatewayName, @NonNull TextView gatewayRename,
      @NonNull LinearLayout gatewayRenameLayout, @NonNull LinearLayout memoryIndicatorLayout,
      @NonNull ImageView memoryPieChart, @NonNull ListView sessionsList,
      @NonNull TextView usedMemoryText) {
    this.rootView = rootView;
    this.allSessionsEndedText = allSessionsEndedText;
    this.allSessionsEndedTimeText = allSessionsEndedTimeText;
    this.availableMemoryText = availableMemoryText;
    this.batteryIcon = batteryIcon;
    this.batteryIndicatorDivider = batteryIndicatorDivider;
    this.batteryIndicatorLayout = batteryIndicatorLayout;
    this.batteryPercentage = batteryPercentage;
    this.emptySessionListText = emptySessionListText;
    this.gatewayName = gatewayName;
    this.gatewayRename = gatewayRename;
    this.gatewayRenameLayout = gatewayRenameLayout;
    this.memoryIndicatorLayout = memoryIndicatorLayout;
    this.memoryPieChart = memoryPieChart;
    this.sessionsList = sessionsList;
    this.usedMemoryText = usedMemoryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewaySessionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and without parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewaySessionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater, so the returned View is the layout root
    // itself. A parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_gateway_sessions_layout, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewaySessionsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; on any break it is the id that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first miss stops the rest. If both
      // battery_icon and sessions_list are absent, only battery_icon is reported.
      id = R.id.all_sessions_ended_text;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is assigned without a check, so a view with the right id but a different class fails with
      // ClassCastException at this assignment rather than at the null test.
      TextView allSessionsEndedText = ViewBindings.findChildViewById(rootView, id);
      if (allSessionsEndedText == null) {
        break missingId;
      }

      id = R.id.all_sessions_ended_time_text;
      TextView allSessionsEndedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (allSessionsEndedTimeText == null) {
        break missingId;
      }

      id = R.id.available_memory_text;
      TextView availableMemoryText = ViewBindings.findChildViewById(rootView, id);
      if (availableMemoryText == null) {
        break missingId;
      }

      id = R.id.battery_icon;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.battery_indicator_divider;
      View batteryIndicatorDivider = ViewBindings.findChildViewById(rootView, id);
      if (batteryIndicatorDivider == null) {
        break missingId;
      }

      id = R.id.battery_indicator_layout;
      LinearLayout batteryIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.battery_percentage;
      TextView batteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentage == null) {
        break missingId;
      }

      id = R.id.empty_session_list_text;
      TextView emptySessionListText = ViewBindings.findChildViewById(rootView, id);
      if (emptySessionListText == null) {
        break missingId;
      }

      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.gateway_rename;
      TextView gatewayRename = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRename == null) {
        break missingId;
      }

      id = R.id.gateway_rename_layout;
      LinearLayout gatewayRenameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRenameLayout == null) {
        break missingId;
      }

      id = R.id.memory_indicator_layout;
      LinearLayout memoryIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoryIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.memory_pie_chart;
      ImageView memoryPieChart = ViewBindings.findChildViewById(rootView, id);
      if (memoryPieChart == null) {
        break missingId;
      }

      id = R.id.sessions_list;
      ListView sessionsList = ViewBindings.findChildViewById(rootView, id);
      if (sessionsList == null) {
        break missingId;
      }

      id = R.id.used_memory_text;
      TextView usedMemoryText = ViewBindings.findChildViewById(rootView, id);
      if (usedMemoryText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; binding any other view
      // type raises ClassCastException after all lookups succeed.
      return new ActivityGatewaySessionsLayoutBinding((LinearLayout) rootView, allSessionsEndedText,
          allSessionsEndedTimeText, availableMemoryText, batteryIcon, batteryIndicatorDivider,
          batteryIndicatorLayout, batteryPercentage, emptySessionListText, gatewayName,
          gatewayRename, gatewayRenameLayout, memoryIndicatorLayout, memoryPieChart, sessionsList,
          usedMemoryText);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
