/*
 * Binds the sensor_connection_status layout and exposes its parts as typed fields. These are
 * nineteen child views found by id (text views, images, progress bars and nested layouts) plus the
 * root again as sensorConnectionStatus. The inflate overloads inflate the layout and hand the root
 * to bind. bind resolves every child in a fixed order and either returns a fully populated binding
 * or throws an exception naming the first id that was missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SensorConnectionStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectionStrength;

  @NonNull
  public final TextView connectionStrengthValue;

  @NonNull
  public final RelativeLayout deviceJobStatusLayout;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar initializingLoader;

  @NonNull
  public final ImageView installationIndicationImage;

  @NonNull
  public final TextView installationIndicationText;

  @NonNull
  public final TextView poorConnectionWarning;

  @NonNull
  public final TextView removeSensorButton;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final LinearLayout retryRemoveLayout;

  /**
   * This is the same object as rootView; bind fills it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout sensorConnectionStatus;

  @NonNull
  public final RelativeLayout sensorConnectionStatusChildLayout;

  @NonNull
  public final LinearLayout sensorLayout;

  @NonNull
  public final LinearLayout sensorReadyLayout;

  @NonNull
  public final LinearLayout sensorSignalStrengthLayout;

  @NonNull
  public final ProgressBar sensorStatusProgress;

  @NonNull
  public final TextView sensorStatusTitle;

  @NonNull
  public final TextView sensorStatusValue;

  @NonNull
  public final ImageView signalStrength;

  /**
   * Stores each argument unchanged. The constructor is private, so bind is its only caller, and
   * bind passes the root twice, as rootView and as sensorConnectionStatus.
   */
  private SensorConnectionStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectionStrength, @NonNull TextView connectionStrengthValue,
      @NonNull RelativeLayout deviceJobStatusLayout, @NonNull View divider,
      @NonNull ProgressBar initializingLoader, @NonNull ImageView installationIndicationImage,
      @NonNull TextView installationIndicationText, @NonNull TextView poorConnectionWarning,
      @NonNull TextView removeSensorButton, @NonNull TextView retryButton,
      @NonNull LinearLayout retryRemoveLayout, @NonNull RelativeLayout sensorConnectionStatus,
      @NonNull RelativeLayout sensorConnectionStatusChildLayout,
      @NonNull LinearLayout sensorLayout, @NonNull LinearLayout sensorReadyLayout,
      @NonNull LinearLayout sensorSignalStrengthLayout, @NonNull ProgressBar sensorStatusProgress,
      @NonNull TextView sensorStatusTitle, @NonNull TextView sensorStatusValue,
      @NonNull ImageView signalStrength) {
    this.rootView = rootView;
    this.connectionStrength = connectionStrength;
    this.connectionStrengthValue = connectionStrengthValue;
    this.deviceJobStatusLayout = deviceJobStatusLayout;
    this.divider = divider;
    this.initializingLoader = initializingLoader;
    this.installationIndicationImage = installationIndicationImage;
    this.installationIndicationText = installationIndicationText;
    this.poorConnectionWarning = poorConnectionWarning;
    this.removeSensorButton = removeSensorButton;
    this.retryButton = retryButton;
    this.retryRemoveLayout = retryRemoveLayout;
    this.sensorConnectionStatus = sensorConnectionStatus;
    this.sensorConnectionStatusChildLayout = sensorConnectionStatusChildLayout;
    this.sensorLayout = sensorLayout;
    this.sensorReadyLayout = sensorReadyLayout;
    this.sensorSignalStrengthLayout = sensorSignalStrengthLayout;
    this.sensorStatusProgress = sensorStatusProgress;
    this.sensorStatusTitle = sensorStatusTitle;
    this.sensorStatusValue = sensorStatusValue;
    this.signalStrength = signalStrength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object held in sensorConnectionStatus.
    return rootView;
  }

  @NonNull
  public static SensorConnectionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorConnectionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so attachToParent true needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sensor_connection_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorConnectionStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a failed lookup leaves the exit path knowing which
    // resource to name. Order matters: if both divider and retry_button are absent, the message
    // names divider.
    missingId: {
      id = R.id.connection_strength;
      TextView connectionStrength = ViewBindings.findChildViewById(rootView, id);
      if (connectionStrength == null) {
        break missingId;
      }

      id = R.id.connection_strength_value;
      TextView connectionStrengthValue = ViewBindings.findChildViewById(rootView, id);
      if (connectionStrengthValue == null) {
        break missingId;
      }

      id = R.id.device_job_status_layout;
      RelativeLayout deviceJobStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceJobStatusLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // Looked up as a plain View, so any widget type carrying the divider id passes this check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.initializing_loader;
      ProgressBar initializingLoader = ViewBindings.findChildViewById(rootView, id);
      if (initializingLoader == null) {
        break missingId;
      }

      id = R.id.installation_indication_image;
      ImageView installationIndicationImage = ViewBindings.findChildViewById(rootView, id);
      if (installationIndicationImage == null) {
        break missingId;
      }

      id = R.id.installation_indication_text;
      TextView installationIndicationText = ViewBindings.findChildViewById(rootView, id);
      if (installationIndicationText == null) {
        break missingId;
      }

      id = R.id.poor_connection_warning;
      TextView poorConnectionWarning = ViewBindings.findChildViewById(rootView, id);
      if (poorConnectionWarning == null) {
        break missingId;
      }

      id = R.id.remove_sensor_button;
      TextView removeSensorButton = ViewBindings.findChildViewById(rootView, id);
      if (removeSensorButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_remove_layout;
      LinearLayout retryRemoveLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryRemoveLayout == null) {
        break missingId;
      }

      // The root doubles as the sensorConnectionStatus field, so this step has no id check and
      // cannot break out. A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout sensorConnectionStatus = (RelativeLayout) rootView;

      id = R.id.sensor_connection_status_child_layout;
      // This lookup comes after the root assignment but is still inside the labeled block, so a
      // miss here reports sensor_connection_status_child_layout.
      RelativeLayout sensorConnectionStatusChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorConnectionStatusChildLayout == null) {
        break missingId;
      }

      id = R.id.sensor_layout;
      LinearLayout sensorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorLayout == null) {
        break missingId;
      }

      id = R.id.sensor_ready_layout;
      LinearLayout sensorReadyLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorReadyLayout == null) {
        break missingId;
      }

      id = R.id.sensor_signal_strength_layout;
      LinearLayout sensorSignalStrengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorSignalStrengthLayout == null) {
        break missingId;
      }

      id = R.id.sensor_status_progress;
      ProgressBar sensorStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatusProgress == null) {
        break missingId;
      }

      id = R.id.sensor_status_title;
      TextView sensorStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatusTitle == null) {
        break missingId;
      }

      id = R.id.sensor_status_value;
      TextView sensorStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatusValue == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      ImageView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root appears twice in the argument
      // list, first as rootView and later as sensorConnectionStatus.
      return new SensorConnectionStatusBinding((RelativeLayout) rootView, connectionStrength,
          connectionStrengthValue, deviceJobStatusLayout, divider, initializingLoader,
          installationIndicationImage, installationIndicationText, poorConnectionWarning,
          removeSensorButton, retryButton, retryRemoveLayout, sensorConnectionStatus,
          sensorConnectionStatusChildLayout, sensorLayout, sensorReadyLayout,
          sensorSignalStrengthLayout, sensorStatusProgress, sensorStatusTitle, sensorStatusValue,
          signalStrength);
    }
    // getResourceName turns the numeric id into its full resource name, so a failed retry_button
    // lookup yields a message ending in retry_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying that name, so no binding
    // with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
