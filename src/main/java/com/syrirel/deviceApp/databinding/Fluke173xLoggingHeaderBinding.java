/*
 * Gives typed access to the logging header layout, which has a LinearLayout root and one status
 * TextView. inflate builds the view tree and passes it to bind. bind checks for the status view
 * and either returns a complete binding or throws, so callers never get a null field.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fluke173xLoggingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loggingHeader;

  @NonNull
  public final TextView loggingHeaderStatus;

  private Fluke173xLoggingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loggingHeader, @NonNull TextView loggingHeaderStatus) {
    this.rootView = rootView;
    this.loggingHeader = loggingHeader;
    this.loggingHeaderStatus = loggingHeaderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xLoggingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xLoggingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters. Adding the root happens in the
    // next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fluke173x_logging_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xLoggingHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // loggingHeader is the root itself under a second name. A root that is not a LinearLayout
      // throws ClassCastException here, before the status lookup runs.
      LinearLayout loggingHeader = (LinearLayout) rootView;

      id = R.id.logging_header_status;
      TextView loggingHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (loggingHeaderStatus == null) {
        break missingId;
      }

      return new Fluke173xLoggingHeaderBinding((LinearLayout) rootView, loggingHeader,
          loggingHeaderStatus);
    }
    // There is only one lookup, so id here can only be R.id.logging_header_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
