/*
 * Gives typed access to the views of the hudson_result_right_section layout: a LinearLayout root,
 * four TextViews and an inner LinearLayout, each held in a final field so callers avoid repeated
 * lookups. Both inflate overloads lead into bind, which resolves every child by id and builds the
 * instance only when all are present. getRoot returns the root, ready to be placed in a hierarchy.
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

public final class HudsonResultRightSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lNSwappedTextView;

  @NonNull
  public final TextView locationA;

  @NonNull
  public final TextView locationB;

  @NonNull
  public final TextView locationC;

  @NonNull
  public final LinearLayout locationLayout;

  /**
   * Private, so instances come only from bind, and each argument has already been found in the
   * view tree.
   */
  private HudsonResultRightSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lNSwappedTextView, @NonNull TextView locationA,
      @NonNull TextView locationB, @NonNull TextView locationC,
      @NonNull LinearLayout locationLayout) {
    this.rootView = rootView;
    this.lNSwappedTextView = lNSwappedTextView;
    this.locationA = locationA;
    this.locationB = locationB;
    this.locationC = locationC;
    this.locationLayout = locationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HudsonResultRightSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HudsonResultRightSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent while holding off the attach. Parent must be non-null whenever attachToParent is
    // true, or addView below throws.
    View root = inflater.inflate(R.layout.hudson_result_right_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HudsonResultRightSectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // For example, if location_b is absent, id still holds R.id.location_b when the break fires.
    // That name is reported, and location_c is never searched.
    missingId: {
      id = R.id.l_n_swapped_text_view;
      TextView lNSwappedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lNSwappedTextView == null) {
        break missingId;
      }

      id = R.id.location_a;
      TextView locationA = ViewBindings.findChildViewById(rootView, id);
      if (locationA == null) {
        break missingId;
      }

      id = R.id.location_b;
      TextView locationB = ViewBindings.findChildViewById(rootView, id);
      if (locationB == null) {
        break missingId;
      }

      id = R.id.location_c;
      TextView locationC = ViewBindings.findChildViewById(rootView, id);
      if (locationC == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new HudsonResultRightSectionBinding((LinearLayout) rootView, lNSwappedTextView,
          locationA, locationB, locationC, locationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
