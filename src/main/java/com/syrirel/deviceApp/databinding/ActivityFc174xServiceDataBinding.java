/*
 * Declares the binding type for the activity_fc174x_service_data layout: the bound
 * FC174xServiceDataViewModel and the download button view. Static inflate and bind factories all
 * resolve to that one layout resource, while a subclass supplies setViewModel and the binding
 * work.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel;

public abstract class ActivityFc174xServiceDataBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel. getViewModel returns it, and it is null until a
     * model is set.
     */
    @Bindable
    protected FC174xServiceDataViewModel mViewModel;
    @NonNull
    public final LinearLayout downloadButton;

    /**
     * _localFieldCount is how many observable slots the subclass tracks. The button arrives
     * already located by the subclass.
     */
    protected ActivityFc174xServiceDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout downloadButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadButton = downloadButton;
    }
    public abstract void setViewModel(@Nullable FC174xServiceDataViewModel viewModel);
    @Nullable
    public FC174xServiceDataViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityFc174xServiceDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xServiceDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_fc174x_service_data and returns its binding cast to this type.
        return (ActivityFc174xServiceDataBinding)ViewDataBinding.<ActivityFc174xServiceDataBinding>inflateInternal(inflater, R.layout.activity_fc174x_service_data, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFc174xServiceDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xServiceDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout is inflated detached, using a null root and attachToRoot
        // false.
        return (ActivityFc174xServiceDataBinding)ViewDataBinding.<ActivityFc174xServiceDataBinding>inflateInternal(inflater, R.layout.activity_fc174x_service_data, null, false, component);
    }
    @NonNull
    public static ActivityFc174xServiceDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xServiceDataBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from activity_fc174x_service_data instead of creating a
        // new one.
        return (ActivityFc174xServiceDataBinding)bind(component, view, R.layout.activity_fc174x_service_data);
    }
}
