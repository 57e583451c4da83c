/*
 * Declares the public face of the visual inspection header binding: the exposed functionalTest
 * view, two bindable inputs (a nullable Boolean and a VisualInspectionViewModel), and static
 * factories. The setters are abstract, and a subclass must store the values into the protected
 * fields, which the getters here simply return. Every inflate and bind overload ends in
 * ViewDataBinding with the visual_inspection_header layout id, so the data binding library picks
 * the concrete class.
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
import com.syrirel.inspection.viewmodel.VisualInspectionViewModel;

public abstract class VisualInspectionHeaderBinding extends androidx.databinding.ViewDataBinding {

    /**
     * This is the only header view reachable from outside; the others stay private in the
     * subclass.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat functionalTest;

    @Bindable
    protected Boolean mIsFunctionalTestSelected;

    @Bindable
    protected VisualInspectionViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass will register, and the
     * subclass passes 1.
     */
    protected VisualInspectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat functionalTest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionalTest = functionalTest;
    }

    public abstract void setIsFunctionalTestSelected(@Nullable Boolean isFunctionalTestSelected);
    @Nullable
    public Boolean getIsFunctionalTestSelected() {
        return mIsFunctionalTestSelected;
    }

    public abstract void setViewModel(@Nullable VisualInspectionViewModel viewModel);
    @Nullable
    public VisualInspectionViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static VisualInspectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload, supplying the default component set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VisualInspectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The caller's attachToRoot is honoured. Per LayoutInflater rules, root may be null only
        // when attachToRoot is false.
        return ViewDataBinding.<VisualInspectionHeaderBinding>inflateInternal(inflater, R.layout.visual_inspection_header, root, attachToRoot, component);
    }
    @NonNull
    public static VisualInspectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VisualInspectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, so no parent layout params are applied to the
        // root.
        return ViewDataBinding.<VisualInspectionHeaderBinding>inflateInternal(inflater, R.layout.visual_inspection_header, null, false, component);
    }
    public static VisualInspectionHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VisualInspectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from this layout and casts the result to this
        // type.
        return (VisualInspectionHeaderBinding)bind(component, view, R.layout.visual_inspection_header);
    }
}
