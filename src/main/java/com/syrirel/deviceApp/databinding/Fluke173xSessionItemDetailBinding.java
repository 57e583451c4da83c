/*
 * Gives typed access to the detailed session item. It has a RelativeLayout root, a data layout, a
 * ListViewSelection frame and ten TextViews: name, description, size, start time, end time, demand
 * interval, trend interval, nominal voltage, nominal frequency and topology. inflate builds the
 * tree and passes it to bind, which finds every child by ID. bind returns a binding with all
 * fields set, or throws naming the first missing ID. Unlike the plain session item, it has no
 * nested selection layout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ListViewSelection;

public final class Fluke173xSessionItemDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout measurementItem;

  @NonNull
  public final LinearLayout sessionDataLayout;

  @NonNull
  public final TextView sessionDemandInterval;

  @NonNull
  public final TextView sessionDesc;

  @NonNull
  public final TextView sessionEndTime;

  @NonNull
  public final ListViewSelection sessionFrame;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionNominalFrequency;

  @NonNull
  public final TextView sessionNominalVoltage;

  @NonNull
  public final TextView sessionSize;

  @NonNull
  public final TextView sessionStartTime;

  @NonNull
  public final TextView sessionTrendInterval;

  @NonNull
  public final TextView topologyName;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private Fluke173xSessionItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout measurementItem, @NonNull LinearLayout sessionDataLayout,
      @NonNull TextView sessionDemandInterval, @NonNull TextView sessionDesc,
      @NonNull TextView sessionEndTime, @NonNull ListViewSelection sessionFrame,
      @NonNull TextView sessionName, @NonNull TextView sessionNominalFrequency,
      @NonNull TextView sessionNominalVoltage, @NonNull TextView sessionSize,
      @NonNull TextView sessionStartTime, @NonNull TextView sessionTrendInterval,
      @NonNull TextView topologyName) {
    this.rootView = rootView;
    this.measurementItem = measurementItem;
    this.sessionDataLayout = sessionDataLayout;
    this.sessionDemandInterval = sessionDemandInterval;
    this.sessionDesc = sessionDesc;
    this.sessionEndTime = sessionEndTime;
    this.sessionFrame = sessionFrame;
    this.sessionName = sessionName;
    this.sessionNominalFrequency = sessionNominalFrequency;
    this.sessionNominalVoltage = sessionNominalVoltage;
    this.sessionSize = sessionSize;
    this.sessionStartTime = sessionStartTime;
    this.sessionTrendInterval = sessionTrendInterval;
    this.topologyName = topologyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xSessionItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xSessionItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.fluke173x_session_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xSessionItemDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // measurementItem and rootView both end up as the root. The cast runs before the lookups, so
      // a root that is not a RelativeLayout throws ClassCastException before any missing ID can be
      // reported.
      RelativeLayout measurementItem = (RelativeLayout) rootView;

      id = R.id.session_data_layout;
      // Each lookup stores its ID in id before searching. That lets the shared error path after
      // the block name whichever view was absent.
      LinearLayout sessionDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionDataLayout == null) {
        break missingId;
      }

      id = R.id.session_demand_interval;
      TextView sessionDemandInterval = ViewBindings.findChildViewById(rootView, id);
      if (sessionDemandInterval == null) {
        break missingId;
      }

      id = R.id.session_desc;
      TextView sessionDesc = ViewBindings.findChildViewById(rootView, id);
      if (sessionDesc == null) {
        break missingId;
      }

      id = R.id.session_end_time;
      TextView sessionEndTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndTime == null) {
        break missingId;
      }

      id = R.id.session_frame;
      // findChildViewById takes its type from this assignment. A view with this ID of another
      // class therefore throws ClassCastException at this line rather than reaching the null
      // check.
      ListViewSelection sessionFrame = ViewBindings.findChildViewById(rootView, id);
      if (sessionFrame == null) {
        break missingId;
      }

      id = R.id.session_name;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.session_nominal_frequency;
      TextView sessionNominalFrequency = ViewBindings.findChildViewById(rootView, id);
      if (sessionNominalFrequency == null) {
        break missingId;
      }

      id = R.id.session_nominal_voltage;
      TextView sessionNominalVoltage = ViewBindings.findChildViewById(rootView, id);
      if (sessionNominalVoltage == null) {
        break missingId;
      }

      id = R.id.session_size;
      TextView sessionSize = ViewBindings.findChildViewById(rootView, id);
      if (sessionSize == null) {
        break missingId;
      }

      id = R.id.session_start_time;
      TextView sessionStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionStartTime == null) {
        break missingId;
      }

      id = R.id.session_trend_interval;
      TextView sessionTrendInterval = ViewBindings.findChildViewById(rootView, id);
      if (sessionTrendInterval == null) {
        break missingId;
      }

      id = R.id.topology_name;
      TextView topologyName = ViewBindings.findChildViewById(rootView, id);
      if (topologyName == null) {
        break missingId;
      }

      // Ten of the arguments are TextViews. Reordering them would still compile but would bind
      // fields to the wrong views, so the order must match the constructor's parameters.
      return new Fluke173xSessionItemDetailBinding((RelativeLayout) rootView, measurementItem,
          sessionDataLayout, sessionDemandInterval, sessionDesc, sessionEndTime, sessionFrame,
          sessionName, sessionNominalFrequency, sessionNominalVoltage, sessionSize, sessionStartTime,
          sessionTrendInterval, topologyName);
    }
    // Twelve IDs are checked in sequence, and only the first absent one is reported. For example,
    // a tree lacking both session_nominal_voltage and topology_name yields a message naming
    // session_nominal_voltage, and topology_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
