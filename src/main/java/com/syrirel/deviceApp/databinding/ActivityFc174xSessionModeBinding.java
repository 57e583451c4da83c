/*
 * Declares the binding type for the activity_fc174x_session_mode layout. It exposes the bound
 * FC174xSessionModeVModel, the included toolbar binding, and six label and image views as final
 * fields set once in the constructor. Static inflate and bind factories all resolve to that same
 * layout resource. A subclass provides setViewModel and does the actual binding work.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel;

public abstract class ActivityFc174xSessionModeBinding extends ViewDataBinding {

    /**
     * Set by the subclass in setViewModel. getViewModel returns it, and it is null before any
     * model is bound.
     */
    @Bindable
    protected FC174xSessionModeVModel mViewModel;
    /**
     * This is the binding of the included toolbar layout, not a plain view, so it carries its own
     * bindings and model.
     */
    @NonNull
    public final ToolbarBindingLayoutBinding customActionBar;
    @NonNull
    public final TextView loggerName;
    @NonNull
    public final ImageView remoteMonitoringDrawable;
    @NonNull
    public final TextView studyTypeLabel;
    @NonNull
    public final TextView tempName;
    @NonNull
    public final ImageView threePhasePowerMonitorImg;
    @NonNull
    public final TextView topologyLabel;

    /**
     * Receives each view already located by the subclass. _localFieldCount is how many observables
     * the subclass will track.
     */
    protected ActivityFc174xSessionModeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarBindingLayoutBinding customActionBar
        , TextView loggerName
        , ImageView remoteMonitoringDrawable
        , TextView studyTypeLabel
        , TextView tempName
        , ImageView threePhasePowerMonitorImg
        , TextView topologyLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customActionBar = customActionBar;
        this.loggerName = loggerName;
        this.remoteMonitoringDrawable = remoteMonitoringDrawable;
        this.studyTypeLabel = studyTypeLabel;
        this.tempName = tempName;
        this.threePhasePowerMonitorImg = threePhasePowerMonitorImg;
        this.topologyLabel = topologyLabel;
    }
    public abstract void setViewModel(@Nullable FC174xSessionModeVModel viewModel);
    @Nullable
    public FC174xSessionModeVModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityFc174xSessionModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xSessionModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityFc174xSessionModeBinding)ViewDataBinding.<ActivityFc174xSessionModeBinding>inflateInternal(inflater, R.layout.activity_fc174x_session_mode, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFc174xSessionModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xSessionModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the layout is inflated detached, with a null root and attachToRoot
        // false.
        return (ActivityFc174xSessionModeBinding)ViewDataBinding.<ActivityFc174xSessionModeBinding>inflateInternal(inflater, R.layout.activity_fc174x_session_mode, null, false, component);
    }
    @NonNull
    public static ActivityFc174xSessionModeBinding bind(@NonNull View view) {
        // Binds a view already inflated from activity_fc174x_session_mode instead of creating a
        // new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xSessionModeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityFc174xSessionModeBinding)bind(component, view, R.layout.activity_fc174x_session_mode);
    }
}
