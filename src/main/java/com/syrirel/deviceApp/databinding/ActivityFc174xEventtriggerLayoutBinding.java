/*
 * Declares the binding for the event-trigger screen: a toolbar binding plus seven
 * ActivityFc174xEventTriggerBinding rows named for dip, inrush, interruption, MSV, RVC, swell and
 * waveform. All of them are final fields filled by a subclass through the protected constructor.
 * The screen's only variable is the view model, read through getViewModel and set through the
 * abstract setViewModel. All the static inflate and bind methods resolve to the
 * activity_fc174x_eventtrigger_layout resource. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel;

/**
 * A subclass supplies the concrete row and toolbar bindings and implements setViewModel.
 */
public abstract class ActivityFc174xEventtriggerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBindingLayoutBinding customActionBar;

    @NonNull
    public final ActivityFc174xEventTriggerBinding eventTriggerDip;

    @NonNull
    public final ActivityFc174xEventTriggerBinding eventTriggerInrush;

    @NonNull
    public final ActivityFc174xEventTriggerBinding eventTriggerInterruption;

    @NonNull
    public final ActivityFc174xEventTriggerBinding eventTriggerMsv;

    @NonNull
    public final ActivityFc174xEventTriggerBinding eventTriggerRvc;

    @NonNull
    public final ActivityFc174xEventTriggerBinding eventTriggerSwell;

    @NonNull
    public final ActivityFc174xEventTriggerBinding eventTriggerWaveform;

    /**
     * getViewModel reads this field directly, so it holds whatever the subclass's setViewModel
     * last stored.
     */
    @Bindable
    protected FC174xEventTriggersModel mViewModel;

    protected ActivityFc174xEventtriggerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ToolbarBindingLayoutBinding customActionBar, ActivityFc174xEventTriggerBinding eventTriggerDip,
        ActivityFc174xEventTriggerBinding eventTriggerInrush,
        ActivityFc174xEventTriggerBinding eventTriggerInterruption,
        ActivityFc174xEventTriggerBinding eventTriggerMsv, ActivityFc174xEventTriggerBinding eventTriggerRvc,
        ActivityFc174xEventTriggerBinding eventTriggerSwell,
        ActivityFc174xEventTriggerBinding eventTriggerWaveform) {
        // _localFieldCount is the number of observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.customActionBar = customActionBar;
        this.eventTriggerDip = eventTriggerDip;
        this.eventTriggerInrush = eventTriggerInrush;
        this.eventTriggerInterruption = eventTriggerInterruption;
        this.eventTriggerMsv = eventTriggerMsv;
        this.eventTriggerRvc = eventTriggerRvc;
        this.eventTriggerSwell = eventTriggerSwell;
        this.eventTriggerWaveform = eventTriggerWaveform;
    }

    public abstract void setViewModel(@Nullable FC174xEventTriggersModel viewModel);

    @Nullable
    public FC174xEventTriggersModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFc174xEventtriggerLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot keeps the usual LayoutInflater meaning: when true, the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xEventtriggerLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns its binding, cast to this type.
        return ViewDataBinding.<ActivityFc174xEventtriggerLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_eventtrigger_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFc174xEventtriggerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xEventtriggerLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and never attaches, so the caller must add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<ActivityFc174xEventtriggerLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_eventtrigger_layout, null, false, component);
    }
    public static ActivityFc174xEventtriggerLayoutBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFc174xEventtriggerLayoutBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The result of ViewDataBinding.bind for this layout id is cast to this type.
        return (ActivityFc174xEventtriggerLayoutBinding)bind(component, view, R.layout.activity_fc174x_eventtrigger_layout);
    }
}
