/*
 * Wraps a layout whose root is itself the ImageView, so there are no children to look up. bind
 * checks for null, casts the root and stores it twice, as the root and as reportsMenuButton, so
 * both fields refer to the same object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class ReportsMenuButtonBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView reportsMenuButton;

  private ReportsMenuButtonBinding(@NonNull ImageView rootView,
      @NonNull ImageView reportsMenuButton) {
    this.rootView = rootView;
    this.reportsMenuButton = reportsMenuButton;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ImageView as the returned root; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.reports_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsMenuButtonBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, the only lookup failure is a null root, reported as a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView reportsMenuButton = (ImageView) rootView;

    return new ReportsMenuButtonBinding((ImageView) rootView, reportsMenuButton);
  }
}
