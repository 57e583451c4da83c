/*
 * View binding for fragment_home_layout with no data variables. bind looks up eleven required
 * child views by id under a RelativeLayout root and keeps them as public fields for callers to use
 * directly. inflate builds the view tree and hands it to bind, so both entry points throw the same
 * way when a required view is missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FragmentHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout captureMeasurements;

  @NonNull
  public final TextView captureMeasurementsText;

  @NonNull
  public final LinearLayout conditionalMonitoring;

  @NonNull
  public final TextView downloadLoggingSessions;

  @NonNull
  public final LinearLayout setupLoggingMonitoring;

  @NonNull
  public final TextView setupLoggingMonitoringText;

  @NonNull
  public final GridView statusGrid;

  @NonNull
  public final TextView viewActiveSessions;

  @NonNull
  public final TextView viewCmSupportedDevices;

  @NonNull
  public final TextView viewHandheldSupportedDevices;

  @NonNull
  public final LinearLayout workOrderStatus;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private FragmentHomeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout captureMeasurements, @NonNull TextView captureMeasurementsText,
      @NonNull LinearLayout conditionalMonitoring, @NonNull TextView downloadLoggingSessions,
      @NonNull LinearLayout setupLoggingMonitoring, @NonNull TextView setupLoggingMonitoringText,
      @NonNull GridView statusGrid, @NonNull TextView viewActiveSessions,
      @NonNull TextView viewCmSupportedDevices, @NonNull TextView viewHandheldSupportedDevices,
      @NonNull LinearLayout workOrderStatus) {
    this.rootView = rootView;
    this.captureMeasurements = captureMeasurements;
    this.captureMeasurementsText = captureMeasurementsText;
    this.conditionalMonitoring = conditionalMonitoring;
    this.downloadLoggingSessions = downloadLoggingSessions;
    this.setupLoggingMonitoring = setupLoggingMonitoring;
    this.setupLoggingMonitoringText = setupLoggingMonitoringText;
    this.statusGrid = statusGrid;
    this.viewActiveSessions = viewActiveSessions;
    this.viewCmSupportedDevices = viewCmSupportedDevices;
    this.viewHandheldSupportedDevices = viewHandheldSupportedDevices;
    this.workOrderStatus = workOrderStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so a non-null parent still
    // supplies layout params. Asking to attach with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first missing view.
    int id;
    // Lookups run in a fixed order and leave the labelled block at the first null; reaching the
    // end means all eleven views were found.
    missingId: {
      id = R.id.capture_measurements;
      // findChildViewById searches the descendants of rootView; a view with this id but another
      // type fails the assignment cast with ClassCastException.
      LinearLayout captureMeasurements = ViewBindings.findChildViewById(rootView, R.id.capture_measurements);
      if (captureMeasurements == null) {
        break missingId;
      }

      id = R.id.capture_measurements_text;
      TextView captureMeasurementsText = ViewBindings.findChildViewById(rootView, R.id.capture_measurements_text);
      if (captureMeasurementsText == null) {
        break missingId;
      }

      id = R.id.conditional_monitoring;
      LinearLayout conditionalMonitoring = ViewBindings.findChildViewById(rootView, R.id.conditional_monitoring);
      if (conditionalMonitoring == null) {
        break missingId;
      }

      id = R.id.download_logging_sessions;
      TextView downloadLoggingSessions = ViewBindings.findChildViewById(rootView, R.id.download_logging_sessions);
      if (downloadLoggingSessions == null) {
        break missingId;
      }

      id = R.id.setup_logging_monitoring;
      LinearLayout setupLoggingMonitoring = ViewBindings.findChildViewById(rootView, R.id.setup_logging_monitoring);
      if (setupLoggingMonitoring == null) {
        break missingId;
      }

      id = R.id.setup_logging_monitoring_text;
      TextView setupLoggingMonitoringText = ViewBindings.findChildViewById(rootView, R.id.setup_logging_monitoring_text);
      if (setupLoggingMonitoringText == null) {
        break missingId;
      }

      id = R.id.status_grid;
      // For example, if status_grid is missing, id is left as R.id.status_grid and the exception
      // message ends with that resource's name.
      GridView statusGrid = ViewBindings.findChildViewById(rootView, R.id.status_grid);
      if (statusGrid == null) {
        break missingId;
      }

      id = R.id.view_active_sessions;
      TextView viewActiveSessions = ViewBindings.findChildViewById(rootView, R.id.view_active_sessions);
      if (viewActiveSessions == null) {
        break missingId;
      }

      id = R.id.view_cm_supported_devices;
      TextView viewCmSupportedDevices = ViewBindings.findChildViewById(rootView, R.id.view_cm_supported_devices);
      if (viewCmSupportedDevices == null) {
        break missingId;
      }

      id = R.id.view_handheld_supported_devices;
      TextView viewHandheldSupportedDevices = ViewBindings.findChildViewById(rootView, R.id.view_handheld_supported_devices);
      if (viewHandheldSupportedDevices == null) {
        break missingId;
      }

      id = R.id.work_order_status;
      LinearLayout workOrderStatus = ViewBindings.findChildViewById(rootView, R.id.work_order_status);
      if (workOrderStatus == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentHomeLayoutBinding((RelativeLayout) rootView, captureMeasurements,
          captureMeasurementsText, conditionalMonitoring, downloadLoggingSessions,
          setupLoggingMonitoring, setupLoggingMonitoringText, statusGrid, viewActiveSessions,
          viewCmSupportedDevices, viewHandheldSupportedDevices, workOrderStatus);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full resource name
    // for the message, and the missing view is reported as a NullPointerException rather than a
    // null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
