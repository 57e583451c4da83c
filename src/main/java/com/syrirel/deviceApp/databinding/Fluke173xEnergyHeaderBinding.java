/*
 * Maps the fluke173x_energy_header resource onto typed fields. Its LinearLayout root doubles as
 * the energyHeader field, and two TextViews are found by ID below it. inflate builds the tree and
 * passes the root to bind. bind can also be called on a view found elsewhere, as
 * Fluke173xDeviceLayoutBinding does for its included energy header. Missing IDs raise a
 * NullPointerException naming the absent view.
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

public final class Fluke173xEnergyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout energyHeader;

  @NonNull
  public final TextView headerActiveEnergy;

  @NonNull
  public final TextView headerElapsedTime;

  private Fluke173xEnergyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout energyHeader, @NonNull TextView headerActiveEnergy,
      @NonNull TextView headerElapsedTime) {
    this.rootView = rootView;
    this.energyHeader = energyHeader;
    this.headerActiveEnergy = headerActiveEnergy;
    this.headerElapsedTime = headerElapsedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xEnergyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xEnergyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new root. The manual addView below attaches
    // it only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fluke173x_energy_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xEnergyHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup. A view of another type fails here with
      // ClassCastException before either ID is checked. No ID search is used because child lookups
      // do not match the root view itself.
      LinearLayout energyHeader = (LinearLayout) rootView;

      id = R.id.header_active_energy;
      TextView headerActiveEnergy = ViewBindings.findChildViewById(rootView, id);
      if (headerActiveEnergy == null) {
        break missingId;
      }

      // Reached only if header_active_energy was found. With both TextViews absent, the message
      // names header_active_energy.
      id = R.id.header_elapsed_time;
      TextView headerElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (headerElapsedTime == null) {
        break missingId;
      }

      return new Fluke173xEnergyHeaderBinding((LinearLayout) rootView, energyHeader,
          headerActiveEnergy, headerElapsedTime);
    }
    // id still holds the ID whose lookup failed. getResourceName turns it into the
    // package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
