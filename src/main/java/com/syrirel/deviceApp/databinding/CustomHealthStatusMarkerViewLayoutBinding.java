/*
 * Binds the custom_health_status_marker_view_layout, a ConstraintLayout holding three text views,
 * to typed fields. The inflate overloads obtain the layout root and pass it to bind. Bind requires
 * each text view by id, in a fixed order, and then builds the binding. The root is exposed both
 * through getRoot() and as healthMarkerViewLayout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class CustomHealthStatusMarkerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assetHealth;

  @NonNull
  public final TextView assetSeverityName;

  @NonNull
  public final TextView assetSeverityPercentage;

  /**
   * The same object as rootView, taken by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout healthMarkerViewLayout;

  private CustomHealthStatusMarkerViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assetHealth, @NonNull TextView assetSeverityName,
      @NonNull TextView assetSeverityPercentage,
      @NonNull ConstraintLayout healthMarkerViewLayout) {
    this.rootView = rootView;
    this.assetHealth = assetHealth;
    this.assetSeverityName = assetSeverityName;
    this.assetSeverityPercentage = assetSeverityPercentage;
    this.healthMarkerViewLayout = healthMarkerViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHealthStatusMarkerViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; adding getRoot() to a view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHealthStatusMarkerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the layout root; attachment to the parent
    // is a separate step.
    View root = inflater.inflate(R.layout.custom_health_status_marker_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHealthStatusMarkerViewLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.asset_health;
      TextView assetHealth = ViewBindings.findChildViewById(rootView, id);
      if (assetHealth == null) {
        break missingId;
      }

      id = R.id.asset_severity_name;
      TextView assetSeverityName = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityName == null) {
        break missingId;
      }

      id = R.id.asset_severity_percentage;
      TextView assetSeverityPercentage = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverityPercentage == null) {
        break missingId;
      }

      // The root is cast only after all three text views are found, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      ConstraintLayout healthMarkerViewLayout = (ConstraintLayout) rootView;

      return new CustomHealthStatusMarkerViewLayoutBinding((ConstraintLayout) rootView, assetHealth,
          assetSeverityName, assetSeverityPercentage, healthMarkerViewLayout);
    }
    // The message names the id of the lookup that failed, such as asset_severity_name when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
