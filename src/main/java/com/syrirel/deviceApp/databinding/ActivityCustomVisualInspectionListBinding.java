/*
 * Declares the typed data-binding surface for the activity_custom_visual_inspection_list layout: a
 * toolbar include, a ListView, an empty-list include and a bindable view model slot. The static
 * inflate and bind methods delegate to ViewDataBinding and DataBindingUtil with this layout id and
 * cast the result to this type. Storing and observing the view model is left to the subclass
 * through the abstract setViewModel; getViewModel only returns what was stored.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel;

public abstract class ActivityCustomVisualInspectionListBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBindingLayoutBinding customActionBar;

    @NonNull
    public final ListView distributionList;

    @NonNull
    public final InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout;

    /**
     * Written by the subclass's setViewModel; null until a model is set.
     */
    @Bindable
    protected CustomVisualInspectionListViewModel mViewModel;

    protected ActivityCustomVisualInspectionListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
            ListView distributionList, InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout) {
        // _localFieldCount sizes the parent's table of observed objects; the subclass passes the
        // number of slots it registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.customActionBar = customActionBar;
        this.distributionList = distributionList;
        this.inspectionsEmptyListLayout = inspectionsEmptyListLayout;
    }

    /**
     * ActivityCustomVisualInspectionListBindingImpl stores the model in mViewModel, observes it
     * and requests a rebind.
     */
    public abstract void setViewModel(@Nullable CustomVisualInspectionListViewModel viewModel);

    @Nullable
    public CustomVisualInspectionListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityCustomVisualInspectionListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil; the subclass requires a
        // component that provides CustomViewDataBinding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCustomVisualInspectionListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (ActivityCustomVisualInspectionListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_custom_visual_inspection_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCustomVisualInspectionListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCustomVisualInspectionListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with no parent and no attachment.
        return (ActivityCustomVisualInspectionListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_custom_visual_inspection_list, null, false, component);
    }

    @NonNull
    public static ActivityCustomVisualInspectionListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCustomVisualInspectionListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Calls the inherited static ViewDataBinding.bind with the layout id; the cast holds only
        // if the view was inflated from this layout.
        return (ActivityCustomVisualInspectionListBinding)bind(component, view, R.layout.activity_custom_visual_inspection_list);
    }
}
