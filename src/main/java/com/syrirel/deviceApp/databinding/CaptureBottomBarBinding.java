/*
 * Exposes the capture bottom bar's views: a call icon, a capture button and its container, a
 * TimerToggleButton for recording and a recordTime text view. All children are plain views, so
 * bind performs five direct id lookups with no nested bindings. It fails with a
 * NullPointerException naming the first missing id. inflate produces the RelativeLayout tree and
 * forwards it to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.TimerToggleButton;

public final class CaptureBottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView call;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final RelativeLayout captureButtonContainer;

  /**
   * Typed as the project's TimerToggleButton, so the layout entry for record_button must be that
   * class or a subclass; otherwise bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final TimerToggleButton recordButton;

  @NonNull
  public final TextView recordTime;

  private CaptureBottomBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView call,
      @NonNull Button captureButton, @NonNull RelativeLayout captureButtonContainer,
      @NonNull TimerToggleButton recordButton, @NonNull TextView recordTime) {
    this.rootView = rootView;
    this.call = call;
    this.captureButton = captureButton;
    this.captureButtonContainer = captureButtonContainer;
    this.recordButton = recordButton;
    this.recordTime = recordTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back detached, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.capture_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureBottomBarBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.call;
      ImageView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.capture_button;
      Button captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.capture_button_container;
      // Lookups search every descendant below the root, so a view nested inside another is still
      // found, whatever the order of lookups here.
      RelativeLayout captureButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureButtonContainer == null) {
        break missingId;
      }

      id = R.id.record_button;
      TimerToggleButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      // Unlike some other bindings, the root gets no public field here and is reachable only
      // through getRoot().
      return new CaptureBottomBarBinding((RelativeLayout) rootView, call, captureButton,
          captureButtonContainer, recordButton, recordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
