/*
 * Binds a row that shows a label, a value and a right arrow inside a RelativeLayout root. inflate
 * builds it from R.layout.select_alarm_config_view, and bind looks up three children by id. bind
 * also takes the root itself as rlMachineInfoView, so that field and getRoot refer to the same
 * view. If any of the three children is missing, bind throws a NullPointerException naming the
 * first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SelectAlarmConfigViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRightArrow;

  /**
   * Same object as rootView; it is taken from the root in bind, not looked up.
   */
  @NonNull
  public final RelativeLayout rlMachineInfoView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  private SelectAlarmConfigViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgRightArrow, @NonNull RelativeLayout rlMachineInfoView,
      @NonNull TextView tvLabel, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.imgRightArrow = imgRightArrow;
    this.rlMachineInfoView = rlMachineInfoView;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAlarmConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAlarmConfigViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, if given, only provides layout params for the root.
    View root = inflater.inflate(R.layout.select_alarm_config_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAlarmConfigViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.img_right_arrow;
      ImageView imgRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrow == null) {
        break missingId;
      }

      // Taken from the root rather than looked up. Because this cast sits between the lookups, a
      // non-RelativeLayout root with img_right_arrow present throws ClassCastException before
      // tv_label is checked.
      RelativeLayout rlMachineInfoView = (RelativeLayout) rootView;

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new SelectAlarmConfigViewBinding((RelativeLayout) rootView, imgRightArrow,
          rlMachineInfoView, tvLabel, tvValue);
    }
    // If tv_value alone is missing, the other lookups pass and the message names its id, ending in
    // :id/tv_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
