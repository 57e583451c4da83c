/*
 * Declares the typed view fields and the view-model slot for the FC174x configuration layout,
 * along with the static entry points that produce an instance. Callers either inflate
 * R.layout.activity_fc174x_configuration or bind a view that is already inflated. Both paths go
 * through ViewDataBinding, which returns the concrete subclass that fills the fields and
 * implements setViewModel. The view fields are final and assigned once in the constructor, so they
 * point at the same views for the life of the binding. Only mViewModel changes, through
 * setViewModel, and getViewModel reads it back.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xNewConfigurationModel;

/**
 * The class is abstract, so ViewDataBinding hands back a concrete subclass. Code that uses this
 * layout should type against this class and reach views only through its public fields.
 */
public abstract class ActivityFc174xConfigurationBinding extends ViewDataBinding {

    // views
    public final TextView configName;
    public final LinearLayout configurationLayout;
    /**
     * This field is the binding of the included toolbar layout, not a plain view, so rebinds and
     * lifecycle changes have to be forwarded to it separately.
     */
    public final ToolbarBindingLayoutBinding customActionBar;
    public final TextView defaultConfigText;
    public final EditText enterConfigName;
    public final TextView generateConfig;
    /**
     * The dividers are typed as plain View because they are only referenced and carry no bound
     * data.
     */
    public final View powerDivider;
    public final View powerDivider1;
    public final View powerDivider2;
    public final Spinner standardDropDown;
    public final LinearLayout standardLayout;
    public final TextView standardType;
    public final LinearLayout studyLayout;
    public final TextView studyType;
    public final Spinner studyTypeDropDown;
    public final TextView topology;
    public final Spinner topologyDropDown;
    public final LinearLayout topologyLayout;

    // view model
    @Bindable
    protected FC174xNewConfigurationModel mViewModel;

    // constructor
    protected ActivityFc174xConfigurationBinding(Object bindingComponent, View root, int index, TextView configName, LinearLayout configurationLayout, ToolbarBindingLayoutBinding customActionBar, TextView defaultConfigText, EditText enterConfigName, TextView generateConfig, View powerDivider, View powerDivider1, View powerDivider2, Spinner standardDropDown, LinearLayout standardLayout, TextView standardType, LinearLayout studyLayout, TextView studyType, Spinner studyTypeDropDown, TextView topology, Spinner topologyDropDown, LinearLayout topologyLayout) {
        // index goes straight to ViewDataBinding as the number of observable slots the subclass
        // registers; the Impl passes 6.
        super(bindingComponent, root, index);
        this.configName = configName;
        this.configurationLayout = configurationLayout;
        this.customActionBar = customActionBar;
        this.defaultConfigText = defaultConfigText;
        this.enterConfigName = enterConfigName;
        this.generateConfig = generateConfig;
        this.powerDivider = powerDivider;
        this.powerDivider1 = powerDivider1;
        this.powerDivider2 = powerDivider2;
        this.standardDropDown = standardDropDown;
        this.standardLayout = standardLayout;
        this.standardType = standardType;
        this.studyLayout = studyLayout;
        this.studyType = studyType;
        this.studyTypeDropDown = studyTypeDropDown;
        this.topology = topology;
        this.topologyDropDown = topologyDropDown;
        this.topologyLayout = topologyLayout;
    }

    /**
     * The subclass implements this, because registering the model for change notifications and
     * scheduling a rebind are its job. Passing null is accepted.
     */
    public abstract void setViewModel(@Nullable FC174xNewConfigurationModel viewModel);

    /**
     * Returns whatever setViewModel last stored, or null before any model is set.
     */
    public FC174xNewConfigurationModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFc174xConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using DataBindingUtil.getDefaultComponent(), so callers need not supply a
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters and, when attachToRoot is true, becomes the parent of
        // the inflated layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_configuration, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFc174xConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFc174xConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the caller must add getRoot() to a view
        // hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_configuration, null, false, component);
    }

    public static ActivityFc174xConfigurationBinding bind(@NonNull View view) {
        // Does not inflate anything; it binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFc174xConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of an already inflated activity_fc174x_configuration
        // layout, and the result is cast to this type.
        return (ActivityFc174xConfigurationBinding) bind(component, view, R.layout.activity_fc174x_configuration);
    }

}
