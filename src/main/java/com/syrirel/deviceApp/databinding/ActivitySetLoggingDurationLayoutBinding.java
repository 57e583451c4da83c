/*
 * Binds the views of the logging-duration layout: three edit fields for days, hours and minutes, a
 * text view for remaining space, and start and cancel buttons. Callers inflate the layout or pass
 * an inflated root to bind. bind checks each of the six views in turn and throws, naming the first
 * one missing; otherwise it returns a binding whose fields stay fixed for its lifetime. The
 * binding only holds views; reading or checking the entered duration happens outside this class.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySetLoggingDurationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button here, while the same cancel_setup_button id binds a TextView in the step-two
   * binding; each binding class resolves the id only against its own root.
   */
  @NonNull
  public final Button cancelSetupButton;

  @NonNull
  public final EditText daysEditText;

  @NonNull
  public final EditText hoursEditText;

  @NonNull
  public final EditText minutesEditText;

  @NonNull
  public final TextView remainingSpaceView;

  @NonNull
  public final Button startLoggingButton;

  /**
   * Private, so bind is the only path to an instance and all six arguments have already been
   * checked for null.
   */
  private ActivitySetLoggingDurationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelSetupButton, @NonNull EditText daysEditText,
      @NonNull EditText hoursEditText, @NonNull EditText minutesEditText,
      @NonNull TextView remainingSpaceView, @NonNull Button startLoggingButton) {
    this.rootView = rootView;
    this.cancelSetupButton = cancelSetupButton;
    this.daysEditText = daysEditText;
    this.hoursEditText = hoursEditText;
    this.minutesEditText = minutesEditText;
    this.remainingSpaceView = remainingSpaceView;
    this.startLoggingButton = startLoggingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No container is given, so the root's own layout_* attributes are not applied when it is
   * inflated.
   */
  @NonNull
  public static ActivitySetLoggingDurationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetLoggingDurationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root itself; attaching, when requested,
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_logging_duration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetLoggingDurationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups follow the constructor's parameter order. If days_edit_text and hours_edit_text are
    // both absent, only days_edit_text is reported, because the first break ends the search.
    missingId: {
      id = R.id.cancel_setup_button;
      Button cancelSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSetupButton == null) {
        break missingId;
      }

      id = R.id.days_edit_text;
      EditText daysEditText = ViewBindings.findChildViewById(rootView, id);
      if (daysEditText == null) {
        break missingId;
      }

      id = R.id.hours_edit_text;
      EditText hoursEditText = ViewBindings.findChildViewById(rootView, id);
      if (hoursEditText == null) {
        break missingId;
      }

      id = R.id.minutes_edit_text;
      EditText minutesEditText = ViewBindings.findChildViewById(rootView, id);
      if (minutesEditText == null) {
        break missingId;
      }

      id = R.id.remaining_space_view;
      TextView remainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (remainingSpaceView == null) {
        break missingId;
      }

      id = R.id.start_logging_button;
      Button startLoggingButton = ViewBindings.findChildViewById(rootView, id);
      if (startLoggingButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivitySetLoggingDurationLayoutBinding((LinearLayout) rootView,
          cancelSetupButton, daysEditText, hoursEditText, minutesEditText, remainingSpaceView,
          startLoggingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
