/*
 * Declares the view fields and the view-model slot for the test-point selection layout, plus
 * static factories that inflate or bind that layout. The fields are final and are filled once by a
 * subclass constructor with views resolved from the layout. setViewModel is abstract, and
 * getViewModel returns whatever mViewModel currently holds. The inflate overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated overloads that
 * take one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel;

public abstract class ActivityWocSensorTespointScreenBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBindingLayoutBinding actionBar;
    @NonNull
    public final TextView continueBtn;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView listtestpoints;
    @NonNull
    public final TextView selectTestpointLabel;
    @NonNull
    public final TextView wocSensorLabel;
    @Bindable
    protected WOCAssetTestPointViewModel mViewModel;
    /**
     * _localFieldCount tells the base class how many observables the subclass tracks by local
     * field id.
     */
    protected ActivityWocSensorTespointScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ToolbarBindingLayoutBinding actionBar, TextView continueBtn, View divider,
        RecyclerView listtestpoints, TextView selectTestpointLabel, TextView wocSensorLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.continueBtn = continueBtn;
        this.divider = divider;
        this.listtestpoints = listtestpoints;
        this.selectTestpointLabel = selectTestpointLabel;
        this.wocSensorLabel = wocSensorLabel;
    }
    public abstract void setViewModel(@Nullable WOCAssetTestPointViewModel viewModel);
    @Nullable
    public WOCAssetTestPointViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * When attachToRoot is true, the inflated hierarchy is added to root. Otherwise root is used
     * only as the parent reference during inflation.
     */
    @NonNull
    public static ActivityWocSensorTespointScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocSensorTespointScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWocSensorTespointScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_tespoint_screen, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWocSensorTespointScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates with no parent and attachToRoot false, through the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWocSensorTespointScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWocSensorTespointScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_tespoint_screen, null, false, component);
    }
    /**
     * Wraps an already inflated view. The cast assumes the view was inflated from
     * activity_woc_sensor_tespoint_screen.
     */
    public static ActivityWocSensorTespointScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWocSensorTespointScreenBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityWocSensorTespointScreenBinding)bind(component, view, R.layout.activity_woc_sensor_tespoint_screen);
    }
}
