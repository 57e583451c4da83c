/*
 * Binds the gw_alarm_layout view tree, whose root is a LinearLayout, to five typed child fields.
 * inflate creates the tree and hands it to bind, which resolves each id in order and throws on the
 * first missing one, so a returned binding has no null fields.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class GwAlarmLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alarmIcon;

  /**
   * A child found by its own id, separate from the root, which is reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout alarmItemLayout;

  @NonNull
  public final TextView alarmValue;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView rightArrow;

  private GwAlarmLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView alarmIcon,
      @NonNull LinearLayout alarmItemLayout, @NonNull TextView alarmValue, @NonNull View divider,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.alarmIcon = alarmIcon;
    this.alarmItemLayout = alarmItemLayout;
    this.alarmValue = alarmValue;
    this.divider = divider;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GwAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GwAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching follows separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gw_alarm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GwAlarmLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the constructor call to the error path, with id naming the lookup that
    // failed.
    missingId: {
      id = R.id.alarm_icon;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      id = R.id.alarm_item_layout;
      LinearLayout alarmItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemLayout == null) {
        break missingId;
      }

      id = R.id.alarm_value;
      TextView alarmValue = ViewBindings.findChildViewById(rootView, id);
      if (alarmValue == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as View, so any widget carrying the divider id satisfies this lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException here.
      return new GwAlarmLayoutBinding((LinearLayout) rootView, alarmIcon, alarmItemLayout,
          alarmValue, divider, rightArrow);
    }
    // Turns the failed id back into its full resource name, so a tree lacking right_arrow, for
    // example, produces a message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
