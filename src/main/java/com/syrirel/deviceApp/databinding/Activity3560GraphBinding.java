/*
 * Wraps the activity_3560_graph layout, whose root is a LinearLayout, in a binding that exposes
 * only that root, because no child views are bound by id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class Activity3560GraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private Activity3560GraphBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity3560GraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity3560GraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_3560_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity3560GraphBinding bind(@NonNull View rootView) {
    // With no ids to look up, this explicit null check is the only validation before the cast. The
    // cast throws ClassCastException for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Activity3560GraphBinding((LinearLayout) rootView);
  }
}
