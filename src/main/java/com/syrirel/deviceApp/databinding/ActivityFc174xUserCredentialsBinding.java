/*
 * Base type for the user credentials screen binding. It exposes the monitorLayout view and a
 * bindable view model field that the subclass fills in through setViewModel. The static inflate
 * and bind methods all resolve to the layout activity_fc174x_user_credentials through
 * ViewDataBinding. The overloads without a component argument pass DataBindingUtil's default
 * component.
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel;

public abstract class ActivityFc174xUserCredentialsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout monitorLayout;

    /**
     * The subclass sets this field in setViewModel, and getViewModel returns it. It is null until
     * a model is set.
     */
    @Bindable
    protected FC174xCredentialsChangeViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable registration slots the subclass uses.
     */
    protected ActivityFc174xUserCredentialsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout monitorLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.monitorLayout = monitorLayout;
    }
    public abstract void setViewModel(@Nullable FC174xCredentialsChangeViewModel FC174xCredentialsChangeViewModel);

    @Nullable
    public FC174xCredentialsChangeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFc174xUserCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload that takes a component, using the default one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xUserCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the root is inflated detached, and no layout
        // params from a parent are applied.
        return (ActivityFc174xUserCredentialsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_user_credentials, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityFc174xUserCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xUserCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated views are added to root.
        return (ActivityFc174xUserCredentialsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_user_credentials, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFc174xUserCredentialsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xUserCredentialsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for a view that was already inflated from
        // activity_fc174x_user_credentials.
        return (ActivityFc174xUserCredentialsBinding)bind(bindingComponent, view, R.layout.activity_fc174x_user_credentials);
    }
}
