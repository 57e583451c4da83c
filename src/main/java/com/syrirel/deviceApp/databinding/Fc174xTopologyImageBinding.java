/*
 * Binds a layout rooted at a ConstraintLayout that holds four image views and a FrameLayout, and
 * exposes each one as a final field. inflate builds the view tree and hands its root to bind, and
 * bind can also be called on its own with a root inflated elsewhere. bind checks five ids in order
 * and either returns a fully populated object or throws, never returning a partly filled one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc174xTopologyImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView current;

  @NonNull
  public final ImageView currentNuetral;

  @NonNull
  public final ImageView device;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final ImageView volts;

  private Fc174xTopologyImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView current, @NonNull ImageView currentNuetral, @NonNull ImageView device,
      @NonNull FrameLayout framelayout, @NonNull ImageView volts) {
    this.rootView = rootView;
    this.current = current;
    this.currentNuetral = currentNuetral;
    this.device = device;
    this.framelayout = framelayout;
    this.volts = volts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc174xTopologyImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without parent layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc174xTopologyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated ConstraintLayout; with true,
    // LayoutInflater would return parent. Attachment then follows by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fc174x_topology_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc174xTopologyImageBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.current;
      ImageView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.current_nuetral;
      ImageView currentNuetral = ViewBindings.findChildViewById(rootView, id);
      if (currentNuetral == null) {
        break missingId;
      }

      id = R.id.device;
      ImageView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.framelayout;
      // The cast on assignment checks only the type of the found view, so a view with this id that
      // is not a FrameLayout throws ClassCastException instead of reaching the missing-id message.
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.volts;
      ImageView volts = ViewBindings.findChildViewById(rootView, id);
      if (volts == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new Fc174xTopologyImageBinding((ConstraintLayout) rootView, current, currentNuetral,
          device, framelayout, volts);
    }
    // id names the first lookup that failed: for example, current_nuetral if current was found but
    // current_nuetral was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
