/*
 * Wraps the severity_spinner_item layout, whose top view is itself a SizingTextView, so the
 * binding holds only that root and has no child lookups that could fail.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class SeveritySpinnerItemBinding implements ViewBinding {
  @NonNull
  private final SizingTextView rootView;

  private SeveritySpinnerItemBinding(@NonNull SizingTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SizingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeveritySpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeveritySpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.severity_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeveritySpinnerItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this guard a null root would get through the cast
    // and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    return new SeveritySpinnerItemBinding((SizingTextView) rootView);
  }
}
