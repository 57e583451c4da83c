/*
 * Declares the views and view-model slot for the unpaired-sensor list layout: the included toolbar
 * binding, the list and a search view. All are final and set once by a subclass constructor.
 * setViewModel is abstract, and getViewModel returns the stored mViewModel, which is null until
 * one is set. Every inflate and bind overload resolves to activity_woc_unpaired_sensors_list, and
 * those without a component argument use DataBindingUtil's default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCUnpairedSensorsListViewModel;

public abstract class ActivityWocUnpairedSensorsListBinding extends ViewDataBinding {
    /**
     * The toolbar comes from an included layout, so its views are reached through this nested
     * binding rather than directly.
     */
    @NonNull
    public final ToolbarBindingLayoutBinding header;
    @NonNull
    public final RecyclerView rvUnpairedSensorList;
    @NonNull
    public final SearchView searchView;
    @Bindable
    protected WOCUnpairedSensorsListViewModel mViewModel;
    /**
     * _localFieldCount is the number of observables the subclass tracks. The three views arrive
     * already resolved from the layout.
     */
    protected ActivityWocUnpairedSensorsListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ToolbarBindingLayoutBinding header,
        RecyclerView rvUnpairedSensorList, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.rvUnpairedSensorList = rvUnpairedSensorList;
        this.searchView = searchView;
    }
    public abstract void setViewModel(@Nullable WOCUnpairedSensorsListViewModel viewModel);
    @Nullable
    public WOCUnpairedSensorsListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the inflated views are added to root. Otherwise root only serves as
     * the parent reference during inflation.
     */
    @NonNull
    public static ActivityWocUnpairedSensorsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocUnpairedSensorsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWocUnpairedSensorsListBinding>inflateInternal(inflater, R.layout.activity_woc_unpaired_sensors_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWocUnpairedSensorsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocUnpairedSensorsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWocUnpairedSensorsListBinding>inflateInternal(inflater, R.layout.activity_woc_unpaired_sensors_list, null, false, component);
    }
    /**
     * Wraps an existing view. The cast assumes that view was inflated from
     * activity_woc_unpaired_sensors_list.
     */
    public static ActivityWocUnpairedSensorsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWocUnpairedSensorsListBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityWocUnpairedSensorsListBinding)bind(component, view, R.layout.activity_woc_unpaired_sensors_list);
    }
}
