/*
 * Declares the view fields and bindable variables for the readings-tile layout: a channel label,
 * three column text views each in its own LinearLayout, a divider and a parent layout, plus three
 * nullable variables, isLoadStudy, loadFlow and channelModel. A subclass supplies the setters, and
 * the static inflate and bind methods build an instance from
 * R.layout.activity_fc_174x_tile_view_readings through ViewDataBinding, using the default
 * component unless one is passed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.FC174xChannelValues;

/**
 * Abstract binding for the readings tile; the concrete subclass implements the three setters and
 * decides how each variable reaches the views.
 */
public abstract class ActivityFc174xTileViewReadingsBinding extends ViewDataBinding {
    @NonNull
    public final TextView channel;
    @NonNull
    public final TextView column1;
    @NonNull
    public final LinearLayout column1Layout;
    @NonNull
    public final TextView column2;
    @NonNull
    public final LinearLayout column2Layout;
    @NonNull
    public final TextView column3;
    @NonNull
    public final LinearLayout column3Layout;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout parentLayout;
    /**
     * These variables stay null until set, and their getters return them unchanged.
     */
    @Bindable
    protected Boolean mIsLoadStudy;
    @Bindable
    protected Boolean mLoadFlow;
    @Bindable
    protected FC174xChannelValues mChannelModel;

    /**
     * Stores the views that the subclass supplies after mapping, and passes _localFieldCount
     * through to ViewDataBinding.
     */
    protected ActivityFc174xTileViewReadingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView channel, TextView column1, LinearLayout column1Layout, TextView column2, LinearLayout column2Layout,
            TextView column3, LinearLayout column3Layout, View divider, LinearLayout parentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channel = channel;
        this.column1 = column1;
        this.column1Layout = column1Layout;
        this.column2 = column2;
        this.column2Layout = column2Layout;
        this.column3 = column3;
        this.column3Layout = column3Layout;
        this.divider = divider;
        this.parentLayout = parentLayout;
    }

    public abstract void setIsLoadStudy(@Nullable Boolean isLoadStudy);

    @Nullable
    public Boolean getIsLoadStudy() {
        return mIsLoadStudy;
    }

    public abstract void setLoadFlow(@Nullable Boolean loadFlow);

    @Nullable
    public Boolean getLoadFlow() {
        return mLoadFlow;
    }

    public abstract void setChannelModel(@Nullable FC174xChannelValues channelModel);

    @Nullable
    public FC174xChannelValues getChannelModel() {
        return mChannelModel;
    }

    @NonNull
    public static ActivityFc174xTileViewReadingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; with attachToRoot true, the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xTileViewReadingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_fc_174x_tile_view_readings through ViewDataBinding.inflateInternal and
        // casts the result to this binding type.
        return (ActivityFc174xTileViewReadingsBinding) ViewDataBinding.<ActivityFc174xTileViewReadingsBinding>inflateInternal(
                inflater, R.layout.activity_fc_174x_tile_view_readings, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFc174xTileViewReadingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xTileViewReadingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, so the caller must add the root view itself.
        return (ActivityFc174xTileViewReadingsBinding) ViewDataBinding.<ActivityFc174xTileViewReadingsBinding>inflateInternal(
                inflater, R.layout.activity_fc_174x_tile_view_readings, null, false, component);
    }

    public static ActivityFc174xTileViewReadingsBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFc174xTileViewReadingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view inflated from activity_fc_174x_tile_view_readings and
        // casts it to this type.
        return (ActivityFc174xTileViewReadingsBinding) bind(component, view, R.layout.activity_fc_174x_tile_view_readings);
    }
}
