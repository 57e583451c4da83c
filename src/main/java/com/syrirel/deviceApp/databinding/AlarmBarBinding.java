/*
 * Holds typed references to the alarm_bar layout: a LinearLayout root and three child views typed
 * only as View. inflate creates the tree and hands the root to bind. bind reuses the root itself
 * as alarmBarLayout and looks up range_item1, range_item2 and range_item3 by ID; the first one
 * missing ends bind with a NullPointerException naming it.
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

public final class AlarmBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set to the same object as the root, so it and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout alarmBarLayout;

  /**
   * Typed as plain View, so only View methods are available on the range items without a cast.
   */
  @NonNull
  public final View rangeItem1;

  @NonNull
  public final View rangeItem2;

  @NonNull
  public final View rangeItem3;

  private AlarmBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alarmBarLayout,
      @NonNull View rangeItem1, @NonNull View rangeItem2, @NonNull View rangeItem3) {
    this.rootView = rootView;
    this.alarmBarLayout = alarmBarLayout;
    this.rangeItem1 = rangeItem1;
    this.rangeItem2 = rangeItem2;
    this.rangeItem3 = rangeItem3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, then attaches with addView only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.alarm_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because the root itself is this layout, so this step cannot fail; the
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout alarmBarLayout = (LinearLayout) rootView;

      // id is assigned before each break, so the error path always has the ID of the failed
      // lookup.
      id = R.id.range_item1;
      View rangeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (rangeItem1 == null) {
        break missingId;
      }

      id = R.id.range_item2;
      View rangeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (rangeItem2 == null) {
        break missingId;
      }

      id = R.id.range_item3;
      View rangeItem3 = ViewBindings.findChildViewById(rootView, id);
      if (rangeItem3 == null) {
        break missingId;
      }

      return new AlarmBarBinding((LinearLayout) rootView, alarmBarLayout, rangeItem1, rangeItem2,
          rangeItem3);
    }
    // getResourceName maps the ID of the missing view to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
