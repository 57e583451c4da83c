/*
 * Declares the abstract binding type for the local logging setup layout. It holds seventeen view
 * references: a toolbar include, start and end date and time texts with their icons and titles, a
 * spinner with its container and a type text, and a progress bar. It also holds a bindable
 * FC174xMemoryViewModel. The static inflate and bind methods ask the data binding library for the
 * concrete subclass of R.layout.activity_fc174x_local_logging_setup, and that subclass supplies
 * setViewModel and the binding logic.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel;

/**
 * All view references are final and fixed at construction; only the model changes afterwards.
 */
public abstract class ActivityFc174xLocalLoggingSetupBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBindingLayoutBinding customActionBar;
    @NonNull
    public final TextView endDate;
    @NonNull
    public final ImageView endDateIcon;
    @NonNull
    public final TextView endDateTitle;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final ImageView endTimeIcon;
    @NonNull
    public final TextView endTimeTitle;
    @NonNull
    public final ProgressBar pbColored;
    @NonNull
    public final Spinner standardDropDown;
    @NonNull
    public final LinearLayout standardLayout;
    @NonNull
    public final TextView standardType;
    @NonNull
    public final TextView startDate;
    @NonNull
    public final ImageView startDateIcon;
    @NonNull
    public final TextView startDateTitle;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final ImageView startTimeIcon;
    @NonNull
    public final TextView startTimeTitle;
    @Bindable
    protected FC174xMemoryViewModel mViewModel;
    /**
     * _localFieldCount is the number of observable slots the subclass registers. Each view
     * argument must be the one mapped from the layout, in this exact order.
     */
    protected ActivityFc174xLocalLoggingSetupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarBindingLayoutBinding customActionBar, TextView endDate, ImageView endDateIcon,
        TextView endDateTitle, TextView endTime, ImageView endTimeIcon, TextView endTimeTitle,
        ProgressBar pbColored, Spinner standardDropDown, LinearLayout standardLayout,
        TextView standardType, TextView startDate, ImageView startDateIcon, TextView startDateTitle,
        TextView startTime, ImageView startTimeIcon, TextView startTimeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customActionBar = customActionBar;
        this.endDate = endDate;
        this.endDateIcon = endDateIcon;
        this.endDateTitle = endDateTitle;
        this.endTime = endTime;
        this.endTimeIcon = endTimeIcon;
        this.endTimeTitle = endTimeTitle;
        this.pbColored = pbColored;
        this.standardDropDown = standardDropDown;
        this.standardLayout = standardLayout;
        this.standardType = standardType;
        this.startDate = startDate;
        this.startDateIcon = startDateIcon;
        this.startDateTitle = startDateTitle;
        this.startTime = startTime;
        this.startTimeIcon = startTimeIcon;
        this.startTimeTitle = startTimeTitle;
    }
    /**
     * The subclass stores the model, listens for its changes and requests a rebind; passing null
     * clears it.
     */
    public abstract void setViewModel(@Nullable FC174xMemoryViewModel viewModel);
    @Nullable
    public FC174xMemoryViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Uses the app-wide default binding component, if one has been set.
     */
    @NonNull
    public static ActivityFc174xLocalLoggingSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xLocalLoggingSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout, optionally attaches it to root, and creates the
        // binding for it. The cast holds as long as this layout id maps to this binding type.
        return (ActivityFc174xLocalLoggingSetupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_local_logging_setup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFc174xLocalLoggingSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xLocalLoggingSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and false for attaching, the view is returned detached and gets no
        // layout params from a parent.
        return (ActivityFc174xLocalLoggingSetupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_local_logging_setup, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityFc174xLocalLoggingSetupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFc174xLocalLoggingSetupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding class to build for the given view.
        return (ActivityFc174xLocalLoggingSetupBinding)bind(bindingComponent, view, R.layout.activity_fc174x_local_logging_setup);
    }
}
