/*
 * Binds the ti_discover_button layout: a RelativeLayout root holding two SizingTextViews and a
 * ProgressBar. inflate passes the new root to bind. bind requires each of the three views by id in
 * turn and throws a NullPointerException naming the first one that is absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class TiDiscoverButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SizingTextView captureButton;

  @NonNull
  public final ProgressBar connectSpinner;

  @NonNull
  public final SizingTextView deviceState;

  /**
   * Same object as rootView; bind stores the cast root under both names.
   */
  @NonNull
  public final RelativeLayout tiDiscoverBtnLayout;

  private TiDiscoverButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull SizingTextView captureButton, @NonNull ProgressBar connectSpinner,
      @NonNull SizingTextView deviceState, @NonNull RelativeLayout tiDiscoverBtnLayout) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.connectSpinner = connectSpinner;
    this.deviceState = deviceState;
    this.tiDiscoverBtnLayout = tiDiscoverBtnLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiDiscoverButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiDiscoverButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is what gets bound; attaching is done by hand and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ti_discover_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiDiscoverButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as capture_button, connect_spinner, device_state; when more than one is absent,
    // the earliest in that order is the one reported.
    missingId: {
      id = R.id.capture_button;
      SizingTextView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.connect_spinner;
      ProgressBar connectSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectSpinner == null) {
        break missingId;
      }

      id = R.id.device_state;
      SizingTextView deviceState = ViewBindings.findChildViewById(rootView, id);
      if (deviceState == null) {
        break missingId;
      }

      // Cast only after all three lookups pass, so a root of the wrong type gets past the id
      // checks and fails here with ClassCastException.
      RelativeLayout tiDiscoverBtnLayout = (RelativeLayout) rootView;

      return new TiDiscoverButtonBinding((RelativeLayout) rootView, captureButton, connectSpinner,
          deviceState, tiDiscoverBtnLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
