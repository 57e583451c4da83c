/*
 * Binds a row made of a label, a value and a right-arrow image inside a RelativeLayout root.
 * inflate creates the tree, and bind collects the three children by id, while rlMachineInfoView is
 * the root itself. Fc805ToolSpecificSettingBinding in this document calls bind on two included
 * views of this layout, so a missing child there surfaces as this class's exception.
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

public final class Fc805MachineInfoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRightArrow;

  /**
   * Holds the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlMachineInfoView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  private Fc805MachineInfoViewBinding(@NonNull RelativeLayout rootView,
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
  public static Fc805MachineInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc805MachineInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the explicit addView below does that, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fc805_machine_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc805MachineInfoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in the order arrow, label, value; if both label and value are absent, the
      // message names only tv_label.
      id = R.id.img_right_arrow;
      ImageView imgRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrow == null) {
        break missingId;
      }

      // The root is not among the views that findChildViewById searches, so it is cast directly; a
      // root that is not a RelativeLayout throws a ClassCastException here, after the arrow
      // lookup.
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

      return new Fc805MachineInfoViewBinding((RelativeLayout) rootView, imgRightArrow,
          rlMachineInfoView, tvLabel, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
