/*
 * Holds the views of the FC174x configure screen layout, including nested bindings for the tile
 * and toolbar layouts, plus the FC174xConfigurationModel slot that a concrete subclass fills.
 * Instances come from inflating activity_fc174x_configure_screen or from binding a view already
 * inflated. Both paths go through ViewDataBinding, and the subclass decides how the model drives
 * the views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel;

/**
 * Generated binding for the FC174x configure screen layout and its view model.
 */
public abstract class ActivityFc174xConfigureScreenBinding extends ViewDataBinding {

    // views
    public final ActivityConfig174xTileBinding configTile;
    public final TextView currentTemp;
    public final ToolbarBindingLayoutBinding customActionBar;
    public final TextView doneConfig;

    // model
    @Bindable
    protected FC174xConfigurationModel mViewModel;

    // constructor
    protected ActivityFc174xConfigureScreenBinding(Object bindingComponent, View root, int index, ActivityConfig174xTileBinding configTile, TextView currentTemp, ToolbarBindingLayoutBinding customActionBar, TextView doneConfig) {
        // index goes to ViewDataBinding as the number of observable slots the subclass registers.
        super(bindingComponent, root, index);
        this.configTile = configTile;
        this.currentTemp = currentTemp;
        this.customActionBar = customActionBar;
        this.doneConfig = doneConfig;
    }

    // set and get the view model for this representation
    public abstract void setViewModel(@Nullable FC174xConfigurationModel viewModel);
    /**
     * Returns the model last stored by the subclass's setViewModel, or null.
     */
    public FC174xConfigurationModel getViewModel() { return mViewModel; }

    // creation methods
    @NonNull
    public static ActivityFc174xConfigureScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) { return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()); }

    /**
     * Uses the given component. root supplies layout parameters and becomes the parent when
     * attachToRoot is true.
     */
    @NonNull
    @Deprecated
    public static ActivityFc174xConfigureScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) { return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_configure_screen, root, attachToRoot, component); }

    @NonNull
    public static ActivityFc174xConfigureScreenBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, DataBindingUtil.getDefaultComponent()); }

    /**
     * Inflates with no parent and never attaches, so the caller must add getRoot() to a hierarchy.
     */
    @NonNull
    @Deprecated
    public static ActivityFc174xConfigureScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) { return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_configure_screen, null, false, component); }

    public static ActivityFc174xConfigureScreenBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }

    /**
     * view is expected to be the root of an inflated activity_fc174x_configure_screen layout, and
     * the result is cast to this type.
     */
    @Deprecated
    public static ActivityFc174xConfigureScreenBinding bind(@NonNull View view, @Nullable Object component) { return (ActivityFc174xConfigureScreenBinding) bind(component, view, R.layout.activity_fc174x_configure_screen); }
}
