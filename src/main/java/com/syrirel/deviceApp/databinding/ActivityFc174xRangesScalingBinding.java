/*
 * Declares the binding type for the activity_fc174x_ranges_scaling layout. It exposes that
 * layout's edit texts, labels, row layouts and nested toolbar binding as final fields, and holds
 * an FC174xRangesScalingModel. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, while bind attaches to a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component. Subclasses
 * implement setViewModel, and getViewModel returns whatever mViewModel currently holds.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xRangesScalingModel;

public abstract class ActivityFc174xRangesScalingBinding extends ViewDataBinding {

    @NonNull
    public final EditText ampNeutralRatio;

    @NonNull
    public final TextView current;

    @NonNull
    public final EditText currentAmpratio;

    @NonNull
    public final ToolbarBindingLayoutBinding customActionBar;

    @NonNull
    public final LinearLayout layoutCurrent;

    @NonNull
    public final LinearLayout neutralLayout1;

    @NonNull
    public final LinearLayout rangeNeutralLayout;

    @NonNull
    public final TextView rangeNeutralType;

    @NonNull
    public final TextView ratioVoltage;

    @NonNull
    public final LinearLayout standardLayout;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final EditText valueVoltage;

    @NonNull
    public final LinearLayout voltageLayout;

    /**
     * Bindable so that changes to this variable can be announced to observers of the binding.
     */
    @Bindable
    protected FC174xRangesScalingModel mViewModel;

    /**
     * _localFieldCount goes to the superclass and sets how many observed sources the subclass can
     * register. Each view is stored exactly as passed, so callers must supply them in this
     * parameter order.
     */
    protected ActivityFc174xRangesScalingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EditText ampNeutralRatio, TextView current,
        EditText currentAmpratio, ToolbarBindingLayoutBinding customActionBar,
        LinearLayout layoutCurrent, LinearLayout neutralLayout1,
        LinearLayout rangeNeutralLayout, TextView rangeNeutralType, TextView ratioVoltage,
        LinearLayout standardLayout, TextView textView4, TextView textView5,
        EditText valueVoltage, LinearLayout voltageLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ampNeutralRatio = ampNeutralRatio;
        this.current = current;
        this.currentAmpratio = currentAmpratio;
        this.customActionBar = customActionBar;
        this.layoutCurrent = layoutCurrent;
        this.neutralLayout1 = neutralLayout1;
        this.rangeNeutralLayout = rangeNeutralLayout;
        this.rangeNeutralType = rangeNeutralType;
        this.ratioVoltage = ratioVoltage;
        this.standardLayout = standardLayout;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.valueVoltage = valueVoltage;
        this.voltageLayout = voltageLayout;
    }

    public abstract void setViewModel(@Nullable FC174xRangesScalingModel viewModel);

    @Nullable
    public FC174xRangesScalingModel getViewModel() {
        // Returns null until a subclass's setViewModel has stored a model.
        return mViewModel;
    }

    @NonNull
    public static ActivityFc174xRangesScalingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so it behaves like the four-argument overload with that
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xRangesScalingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root.
        // The cast fails if the inflated layout's binding is not of this type.
        return (ActivityFc174xRangesScalingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_ranges_scaling, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFc174xRangesScalingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xRangesScalingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and no attaching, so the caller must add the root view to a
        // hierarchy.
        return (ActivityFc174xRangesScalingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_ranges_scaling, null, false, bindingComponent);
    }

    public static ActivityFc174xRangesScalingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFc174xRangesScalingBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Binds to an existing view that must be the root of activity_fc174x_ranges_scaling.
        return (ActivityFc174xRangesScalingBinding)bind(bindingComponent, view, R.layout.activity_fc174x_ranges_scaling);
    }
}
