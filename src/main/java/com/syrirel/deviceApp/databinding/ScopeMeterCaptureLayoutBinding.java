/*
 * Wraps the inflated scope meter capture layout and exposes its required children as typed fields,
 * using androidx ViewBinding. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up each child by id and wraps the title area in a nested DeviceCaptureHeaderBinding. Only
 * after every lookup succeeds does it call the private constructor, so a returned object has every
 * field set. If a child is missing, bind throws a NullPointerException naming that id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ScopeMeterCaptureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout measurementFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView scopeMeterStreamView;

  @NonNull
  public final RelativeLayout scopemeterDeviceLayout;

  /**
   * Holds a nested binding built from the title_layout view rather than the view itself, so the
   * header's children are reached through this object.
   */
  @NonNull
  public final DeviceCaptureHeaderBinding titleLayout;

  /**
   * Private, so bind is the only way to get an instance, and it passes the constructor only views
   * it has already checked for null.
   */
  private ScopeMeterCaptureLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout measurementFrame, @NonNull ProgressBar progressBar,
      @NonNull ImageView scopeMeterStreamView, @NonNull RelativeLayout scopemeterDeviceLayout,
      @NonNull DeviceCaptureHeaderBinding titleLayout) {
    this.rootView = rootView;
    this.measurementFrame = measurementFrame;
    this.progressBar = progressBar;
    this.scopeMeterStreamView = scopeMeterStreamView;
    this.scopemeterDeviceLayout = scopemeterDeviceLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScopeMeterCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScopeMeterCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params during
    // inflation. Attaching happens separately below, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scope_meter_capture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScopeMeterCaptureLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.measurement_frame;
      RelativeLayout measurementFrame = ViewBindings.findChildViewById(rootView, id);
      if (measurementFrame == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scope_meter_stream_view;
      ImageView scopeMeterStreamView = ViewBindings.findChildViewById(rootView, id);
      if (scopeMeterStreamView == null) {
        break missingId;
      }

      // The root itself serves as this field, because the child lookup searches only beneath the
      // root. The cast throws ClassCastException for a non-RelativeLayout root before title_layout
      // is even checked.
      RelativeLayout scopemeterDeviceLayout = (RelativeLayout) rootView;

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      DeviceCaptureHeaderBinding binding_titleLayout = DeviceCaptureHeaderBinding.bind(titleLayout);

      return new ScopeMeterCaptureLayoutBinding((RelativeLayout) rootView, measurementFrame,
          progressBar, scopeMeterStreamView, scopemeterDeviceLayout, binding_titleLayout);
    }
    // For example, if progress_bar is the first absent view, id still holds R.id.progress_bar, and
    // the message ends with that id's full resource name in package:id/progress_bar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
