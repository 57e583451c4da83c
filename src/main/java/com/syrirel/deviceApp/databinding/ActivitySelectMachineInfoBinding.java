/*
 * Binds the machine-info layout, a LinearLayout root holding one required ListView,
 * list_machine_rpm. Both inflate overloads inflate the layout detached and pass it to bind, which
 * either builds the binding or throws naming the missing ID.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectMachineInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listMachineRpm;

  private ActivitySelectMachineInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listMachineRpm) {
    this.rootView = rootView;
    this.listMachineRpm = listMachineRpm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMachineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to parent below when
    // attachToParent is true, so a null parent is allowed only with false.
    View root = inflater.inflate(R.layout.activity_select_machine_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMachineInfoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the throw with id
    // still set to the lookup that returned null.
    missingId: {
      id = R.id.list_machine_rpm;
      ListView listMachineRpm = ViewBindings.findChildViewById(rootView, id);
      if (listMachineRpm == null) {
        break missingId;
      }

      return new ActivitySelectMachineInfoBinding((LinearLayout) rootView, listMachineRpm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
