/*
 * Wraps the capture_805fc_machine_info layout, whose LinearLayout root holds a memory text view
 * and two copies of the same Fc805MachineInfoView sub-layout. inflate creates the tree and hands
 * it to bind. bind finds each child by id in a fixed order, binds the two sub-layouts separately,
 * and throws NullPointerException naming the first absent id.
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

public final class Capture805fcMachineInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMemory;

  /**
   * This field and viewRpm are separate Fc805MachineInfoViewBinding instances over different
   * included roots, so inner views with the same id are resolved once per instance and do not
   * collide.
   */
  @NonNull
  public final Fc805MachineInfoViewBinding viewMachineCategory;

  @NonNull
  public final Fc805MachineInfoViewBinding viewRpm;

  private Capture805fcMachineInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMemory, @NonNull Fc805MachineInfoViewBinding viewMachineCategory,
      @NonNull Fc805MachineInfoViewBinding viewRpm) {
    this.rootView = rootView;
    this.tvMemory = tvMemory;
    this.viewMachineCategory = viewMachineCategory;
    this.viewRpm = viewRpm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Capture805fcMachineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Capture805fcMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.capture_805fc_machine_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Capture805fcMachineInfoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_memory;
      // The generic lookup casts to TextView on assignment, so a view with this id of another type
      // raises ClassCastException instead of taking the break path.
      TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.view_machine_category;
      View viewMachineCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewMachineCategory == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding viewMachineCategoryBinding = Fc805MachineInfoViewBinding.bind(viewMachineCategory);

      id = R.id.view_rpm;
      View viewRpm = ViewBindings.findChildViewById(rootView, id);
      if (viewRpm == null) {
        break missingId;
      }
      // Bound only after view_machine_category succeeded. If both are missing, the error names
      // view_machine_category, because the lookups stop at the first gap.
      Fc805MachineInfoViewBinding viewRpmBinding = Fc805MachineInfoViewBinding.bind(viewRpm);

      // The root is not cast until here, so a root that is not a LinearLayout passes every lookup
      // and then fails with ClassCastException.
      return new Capture805fcMachineInfoBinding((LinearLayout) rootView, tvMemory,
          viewMachineCategoryBinding, viewRpmBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
