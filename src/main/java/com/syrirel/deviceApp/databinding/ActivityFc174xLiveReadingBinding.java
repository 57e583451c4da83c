/*
 * Declares the binding type for the activity_fc174x_live_reading layout. It exposes the included
 * tile binding as tileReading4 and keeps an FC174xLiveReadingsModel in a bindable field, which
 * subclasses set through setViewModel. The static inflate methods create the layout and return its
 * binding, and bind attaches a binding to a view that already exists. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xLiveReadingsModel;

public abstract class ActivityFc174xLiveReadingBinding extends ViewDataBinding {
    @NonNull
    public final com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding tileReading4;

    @Bindable
    protected FC174xLiveReadingsModel mViewModel;

    /**
     * _localFieldCount is the number of observed objects that the concrete subclass tracks. It is
     * passed straight to ViewDataBinding.
     */
    protected ActivityFc174xLiveReadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding tileReading4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tileReading4 = tileReading4;
    }
    public abstract void setViewModel(@Nullable FC174xLiveReadingsModel viewModel);

    @Nullable
    public FC174xLiveReadingsModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFc174xLiveReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xLiveReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed through as given, and they decide whether the inflated
        // layout is added to that parent.
        return ViewDataBinding.<ActivityFc174xLiveReadingBinding>inflateInternal(inflater, R.layout.activity_fc174x_live_reading, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFc174xLiveReadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xLiveReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent supplies layout parameters
        // for the root view.
        return ViewDataBinding.<ActivityFc174xLiveReadingBinding>inflateInternal(inflater, R.layout.activity_fc174x_live_reading, null, false, component);
    }
    public static ActivityFc174xLiveReadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFc174xLiveReadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds the view against this layout's id and casts the result to this type.
        return (ActivityFc174xLiveReadingBinding)bind(component, view, R.layout.activity_fc174x_live_reading);
    }
}
