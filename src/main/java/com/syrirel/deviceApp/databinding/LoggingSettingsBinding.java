/*
 * Gives typed access to the views of the logging_settings layout, whose root is a ScrollView. The
 * fields include a toggle, EditText fields for duration days, hours and minutes and for interval
 * minutes and seconds, and several SizingTextViews. inflate builds the tree and hands its root to
 * bind. bind resolves thirteen child IDs one after another, stopping at the first that is absent
 * and throwing with that ID's name. Only when every lookup succeeds are the views passed to the
 * private constructor, which keeps them in final fields.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class LoggingSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. getRoot declares the ScrollView type, so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SizingTextView autoLoggingStopLbl;

  @NonNull
  public final SizingTextView deviceLoggingInfo;

  @NonNull
  public final ToggleButton durationToggle;

  @NonNull
  public final LinearLayout durationValues;

  @NonNull
  public final LinearLayout layoutDuration;

  @NonNull
  public final EditText loggingDurationDays;

  @NonNull
  public final EditText loggingDurationHours;

  @NonNull
  public final EditText loggingDurationMinutes;

  @NonNull
  public final EditText loggingIntervalMinutes;

  @NonNull
  public final EditText loggingIntervalSeconds;

  @NonNull
  public final SizingTextView loggingSetupCancel;

  @NonNull
  public final SizingTextView loggingSetupDone;

  @NonNull
  public final LinearLayout loggingSetupHeader;

  private LoggingSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SizingTextView autoLoggingStopLbl, @NonNull SizingTextView deviceLoggingInfo,
      @NonNull ToggleButton durationToggle, @NonNull LinearLayout durationValues,
      @NonNull LinearLayout layoutDuration, @NonNull EditText loggingDurationDays,
      @NonNull EditText loggingDurationHours, @NonNull EditText loggingDurationMinutes,
      @NonNull EditText loggingIntervalMinutes, @NonNull EditText loggingIntervalSeconds,
      @NonNull SizingTextView loggingSetupCancel, @NonNull SizingTextView loggingSetupDone,
      @NonNull LinearLayout loggingSetupHeader) {
    this.rootView = rootView;
    this.autoLoggingStopLbl = autoLoggingStopLbl;
    this.deviceLoggingInfo = deviceLoggingInfo;
    this.durationToggle = durationToggle;
    this.durationValues = durationValues;
    this.layoutDuration = layoutDuration;
    this.loggingDurationDays = loggingDurationDays;
    this.loggingDurationHours = loggingDurationHours;
    this.loggingDurationMinutes = loggingDurationMinutes;
    this.loggingIntervalMinutes = loggingIntervalMinutes;
    this.loggingIntervalSeconds = loggingIntervalSeconds;
    this.loggingSetupCancel = loggingSetupCancel;
    this.loggingSetupDone = loggingSetupDone;
    this.loggingSetupHeader = loggingSetupHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoggingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created detached and without parent-derived layout params. The caller must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoggingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Passing parent only supplies layout params, and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.logging_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggingSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found. The
      // lookup order therefore decides which ID is reported when several are missing.
      id = R.id.auto_logging_stop_lbl;
      SizingTextView autoLoggingStopLbl = ViewBindings.findChildViewById(rootView, id);
      if (autoLoggingStopLbl == null) {
        break missingId;
      }

      id = R.id.device_logging_info;
      SizingTextView deviceLoggingInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceLoggingInfo == null) {
        break missingId;
      }

      id = R.id.duration_toggle;
      // The generic lookup result is cast to ToggleButton on assignment. A view with this ID but
      // of another class throws ClassCastException here instead of reaching the missing-ID
      // message.
      ToggleButton durationToggle = ViewBindings.findChildViewById(rootView, id);
      if (durationToggle == null) {
        break missingId;
      }

      id = R.id.duration_values;
      LinearLayout durationValues = ViewBindings.findChildViewById(rootView, id);
      if (durationValues == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      LinearLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.logging_duration_days;
      EditText loggingDurationDays = ViewBindings.findChildViewById(rootView, id);
      if (loggingDurationDays == null) {
        break missingId;
      }

      id = R.id.logging_duration_hours;
      EditText loggingDurationHours = ViewBindings.findChildViewById(rootView, id);
      if (loggingDurationHours == null) {
        break missingId;
      }

      id = R.id.logging_duration_minutes;
      EditText loggingDurationMinutes = ViewBindings.findChildViewById(rootView, id);
      if (loggingDurationMinutes == null) {
        break missingId;
      }

      id = R.id.logging_interval_minutes;
      EditText loggingIntervalMinutes = ViewBindings.findChildViewById(rootView, id);
      if (loggingIntervalMinutes == null) {
        break missingId;
      }

      id = R.id.logging_interval_seconds;
      EditText loggingIntervalSeconds = ViewBindings.findChildViewById(rootView, id);
      if (loggingIntervalSeconds == null) {
        break missingId;
      }

      id = R.id.logging_setup_cancel;
      SizingTextView loggingSetupCancel = ViewBindings.findChildViewById(rootView, id);
      if (loggingSetupCancel == null) {
        break missingId;
      }

      id = R.id.logging_setup_done;
      SizingTextView loggingSetupDone = ViewBindings.findChildViewById(rootView, id);
      if (loggingSetupDone == null) {
        break missingId;
      }

      id = R.id.logging_setup_header;
      LinearLayout loggingSetupHeader = ViewBindings.findChildViewById(rootView, id);
      if (loggingSetupHeader == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all lookups pass. A wrongly typed root that also
      // lacks a child reports the missing ID first, and one with every child present fails here
      // with ClassCastException.
      return new LoggingSettingsBinding((ScrollView) rootView, autoLoggingStopLbl,
          deviceLoggingInfo, durationToggle, durationValues, layoutDuration, loggingDurationDays,
          loggingDurationHours, loggingDurationMinutes, loggingIntervalMinutes, loggingIntervalSeconds,
          loggingSetupCancel, loggingSetupDone, loggingSetupHeader);
    }
    // getResourceName gives the readable name of the failing ID for the message. An ID absent from
    // the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
