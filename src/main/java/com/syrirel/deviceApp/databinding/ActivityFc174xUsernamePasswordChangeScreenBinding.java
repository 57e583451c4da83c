/*
 * Base type for the username and password change screen binding. It holds the monitorLayout view
 * and a bindable FC174xPasswordChangeVModel field, which the implementing subclass sets through
 * setViewModel. The static inflate and bind methods all resolve to the layout
 * activity_fc174x_username_password_change_screen through ViewDataBinding. The overloads without a
 * component argument use DataBindingUtil's default component.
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xPasswordChangeVModel;

public abstract class ActivityFc174xUsernamePasswordChangeScreenBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout monitorLayout;

    /**
     * Filled in by the subclass's setViewModel and returned by getViewModel. It is null until a
     * model is assigned.
     */
    @Bindable
    protected FC174xPasswordChangeVModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable registration slots the subclass
     * needs.
     */
    protected ActivityFc174xUsernamePasswordChangeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout monitorLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.monitorLayout = monitorLayout;
    }
    public abstract void setViewModel(@Nullable FC174xPasswordChangeVModel FC174xPasswordChangeVModel);

    @Nullable
    public FC174xPasswordChangeVModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFc174xUsernamePasswordChangeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xUsernamePasswordChangeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false inflates the root detached, without layout params
        // from any parent.
        return (ActivityFc174xUsernamePasswordChangeScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_username_password_change_screen, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityFc174xUsernamePasswordChangeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xUsernamePasswordChangeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityFc174xUsernamePasswordChangeScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_username_password_change_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFc174xUsernamePasswordChangeScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xUsernamePasswordChangeScreenBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for a view already inflated from
        // activity_fc174x_username_password_change_screen.
        return (ActivityFc174xUsernamePasswordChangeScreenBinding)bind(bindingComponent, view, R.layout.activity_fc174x_username_password_change_screen);
    }
}
