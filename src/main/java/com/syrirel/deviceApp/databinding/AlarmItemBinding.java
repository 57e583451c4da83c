/*
 * Holds typed references to the alarm_item layout: a LinearLayout root with a TextView and a
 * divider typed as plain View. inflate builds the views and hands the root to bind, which looks up
 * alarm_data and then asset_divider1. If either is missing, bind throws a NullPointerException
 * naming it instead of returning a binding.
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

public final class AlarmItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmData;

  /**
   * Typed as View, so any view type with this ID is accepted by the lookup.
   */
  @NonNull
  public final View assetDivider1;

  private AlarmItemBinding(@NonNull LinearLayout rootView, @NonNull TextView alarmData,
      @NonNull View assetDivider1) {
    this.rootView = rootView;
    this.alarmData = alarmData;
    this.assetDivider1 = assetDivider1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; addView below attaches the root when asked and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.alarm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends each failed lookup to the shared error path with one break.
    missingId: {
      id = R.id.alarm_data;
      TextView alarmData = ViewBindings.findChildViewById(rootView, id);
      if (alarmData == null) {
        break missingId;
      }

      id = R.id.asset_divider1;
      View assetDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (assetDivider1 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; another root type throws
      // ClassCastException.
      return new AlarmItemBinding((LinearLayout) rootView, alarmData, assetDivider1);
    }
    // getResourceName turns the ID of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
