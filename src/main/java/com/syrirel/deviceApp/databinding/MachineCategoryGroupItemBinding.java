/*
 * Wraps the machine_category_group_item layout, whose root is itself the single TextView. bind
 * therefore performs no child lookups and cannot fail on a missing ID.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class MachineCategoryGroupItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView machineCategoryHeader;

  private MachineCategoryGroupItemBinding(@NonNull TextView rootView,
      @NonNull TextView machineCategoryHeader) {
    this.rootView = rootView;
    this.machineCategoryHeader = machineCategoryHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MachineCategoryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MachineCategoryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.machine_category_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MachineCategoryGroupItemBinding bind(@NonNull View rootView) {
    // Nothing else would reject a null root here: casting null succeeds, and there is no child
    // lookup. The explicit check stops a binding from being built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // machineCategoryHeader and rootView are the same object. A root of another type throws
    // ClassCastException at this cast.
    TextView machineCategoryHeader = (TextView) rootView;

    return new MachineCategoryGroupItemBinding((TextView) rootView, machineCategoryHeader);
  }
}
