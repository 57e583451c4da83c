/*
 * Binds a list row whose RelativeLayout root holds a tick image and a text view. inflate builds
 * the tree from fc805_machine_rpm_list_item, and bind checks both children by id before creating
 * the object. If a child is absent, bind throws a NullPointerException that names the absent id.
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

public final class Fc805MachineRpmListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgTick;

  @NonNull
  public final TextView tvMachineInfo;

  private Fc805MachineRpmListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTick, @NonNull TextView tvMachineInfo) {
    this.rootView = rootView;
    this.imgTick = imgTick;
    this.tvMachineInfo = tvMachineInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc805MachineRpmListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc805MachineRpmListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fc805_machine_rpm_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc805MachineRpmListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // img_tick is searched first, so if both children are missing the error names img_tick and
      // tv_machine_info is never looked up.
      id = R.id.img_tick;
      ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
      if (imgTick == null) {
        break missingId;
      }

      id = R.id.tv_machine_info;
      TextView tvMachineInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMachineInfo == null) {
        break missingId;
      }

      // rootView is cast only after both lookups succeed, so a root of another type throws a
      // ClassCastException instead of the missing-view error.
      return new Fc805MachineRpmListItemBinding((RelativeLayout) rootView, imgTick, tvMachineInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
