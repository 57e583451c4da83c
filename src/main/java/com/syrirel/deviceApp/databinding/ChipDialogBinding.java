/*
 * Wraps the chip_dialog layout and exposes its ChipGroup. inflate creates the tree and passes the
 * root to bind. bind looks up the group by id and throws if it is absent. getRoot returns the
 * enclosing LinearLayout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.google.android.material.chip.ChipGroup;

public final class ChipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup licenseDetails;

  private ChipDialogBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup licenseDetails) {
    this.rootView = rootView;
    this.licenseDetails = licenseDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. When
    // attachToParent is true, addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.chip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required view, the labeled block has a single exit path, which carries
    // license_details as the missing id.
    missingId: {
      id = R.id.license_details;
      ChipGroup licenseDetails = ViewBindings.findChildViewById(rootView, id);
      if (licenseDetails == null) {
        break missingId;
      }

      return new ChipDialogBinding((LinearLayout) rootView, licenseDetails);
    }
    // The resource name is looked up only after a failure, and the NullPointerException carries
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
