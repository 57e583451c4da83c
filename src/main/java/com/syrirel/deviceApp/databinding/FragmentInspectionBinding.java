/*
 * Abstract data-binding base for the fragment_inspection layout. It exposes the list, title,
 * search, sort and filter controls, two included layouts as their own bindings, and the
 * InspectionViewModel variable that a subclass stores through setInspectionModel. The static
 * inflate and bind overloads build or attach instances for that layout, and those without a
 * component use DataBindingUtil's default.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.InspectionViewModel;

public abstract class FragmentInspectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton addInspectionIcon;

  @NonNull
  public final RecyclerView inspectionList;

  @NonNull
  public final TextView inspectionListTitle;

  /**
   * Included layouts are exposed as bindings, so their views are reached through this field rather
   * than directly.
   */
  @NonNull
  public final LayoutInspectionSearchBinding inspectionSearchLayout;

  @NonNull
  public final LayoutInspectionNoListBinding noInspectionLayout;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View sortFilterAppliedIcon;

  @NonNull
  public final ImageView sortFilterIcon;

  @Bindable
  protected InspectionViewModel mInspectionModel;

  protected FragmentInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton addInspectionIcon, RecyclerView inspectionList,
      TextView inspectionListTitle, LayoutInspectionSearchBinding inspectionSearchLayout,
      LayoutInspectionNoListBinding noInspectionLayout, ImageView searchIcon,
      View sortFilterAppliedIcon, ImageView sortFilterIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addInspectionIcon = addInspectionIcon;
    this.inspectionList = inspectionList;
    this.inspectionListTitle = inspectionListTitle;
    this.inspectionSearchLayout = inspectionSearchLayout;
    this.noInspectionLayout = noInspectionLayout;
    this.searchIcon = searchIcon;
    this.sortFilterAppliedIcon = sortFilterAppliedIcon;
    this.sortFilterIcon = sortFilterIcon;
  }

  /**
   * Implemented by the concrete subclass, which decides whether setting the model schedules a
   * rebind.
   */
  public abstract void setInspectionModel(@Nullable InspectionViewModel inspectionModel);

  @Nullable
  public InspectionViewModel getInspectionModel() {
    return mInspectionModel;
  }

  @NonNull
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form is the one to use, since the overload taking a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInspectionBinding>inflateInternal(inflater, R.layout.fragment_inspection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInspectionBinding>inflateInternal(inflater, R.layout.fragment_inspection, null, false, component);
  }

  public static FragmentInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInspectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view tree inflated from fragment_inspection and casts the library's
    // result to this type.
    return (FragmentInspectionBinding)bind(component, view, R.layout.fragment_inspection);
  }
}
