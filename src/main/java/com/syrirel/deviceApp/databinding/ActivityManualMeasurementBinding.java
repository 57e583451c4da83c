/*
 * Binds the activity_manual_measurement layout: a RelativeLayout root, a FrameLayout with id
 * content, and a fake_action_bar view wrapped in its own CustomActionBarLightLayoutBinding. Both
 * inflate overloads build the tree detached and pass it to bind. bind checks the views in order
 * and stops at the first missing id, reporting it by resource name in a NullPointerException.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityManualMeasurementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CustomActionBarLightLayoutBinding fakeActionBar;

  private ActivityManualMeasurementBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout content, @NonNull CustomActionBarLightLayoutBinding fakeActionBar) {
    this.rootView = rootView;
    this.content = content;
    this.fakeActionBar = fakeActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_manual_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualMeasurementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that the exception below names the view that was
      // not found.
      id = R.id.fake_action_bar;
      View fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }
      // The action bar is found as a plain View and wrapped by
      // CustomActionBarLightLayoutBinding.bind rather than stored as a View.
      CustomActionBarLightLayoutBinding binding_fakeActionBar = CustomActionBarLightLayoutBinding.bind(fakeActionBar);

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityManualMeasurementBinding((RelativeLayout) rootView, content,
          binding_fakeActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
