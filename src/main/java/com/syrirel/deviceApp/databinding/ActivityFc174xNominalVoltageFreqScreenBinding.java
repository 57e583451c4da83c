/*
 * Declares the views of the nominal voltage and frequency layout as public final fields and keeps
 * the bound FC174xNominalVoltageFreqModel, leaving setViewModel to a subclass. The static inflate
 * and bind methods build an instance for the layout activity_fc174x_nominal_voltage_freq_screen,
 * either by inflating it or by attaching to an existing view. The overloads without a component
 * use the default binding component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel;

public abstract class ActivityFc174xNominalVoltageFreqScreenBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBindingLayoutBinding customActionBar;
    @NonNull
    public final LinearLayout frequency;
    @NonNull
    public final TextView nominalFreq;
    @NonNull
    public final Spinner nominalFrequencyValue;
    @NonNull
    public final TextView nominalText;
    @NonNull
    public final TextView nominalVolt;
    @NonNull
    public final Spinner nominalVoltageValue;
    @NonNull
    public final LinearLayout voltageLayout;
    /**
     * Held as protected state for the subclass's setViewModel. getViewModel returns it, and it is
     * null until a model is set.
     */
    @Bindable
    protected FC174xNominalVoltageFreqModel mViewModel;

    /**
     * Stores the views resolved by the subclass. _localFieldCount sets how many observable slots
     * the base class tracks.
     */
    protected ActivityFc174xNominalVoltageFreqScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarBindingLayoutBinding customActionBar
        , LinearLayout frequency
        , TextView nominalFreq
        , Spinner nominalFrequencyValue
        , TextView nominalText
        , TextView nominalVolt
        , Spinner nominalVoltageValue
        , LinearLayout voltageLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customActionBar = customActionBar;
        this.frequency = frequency;
        this.nominalFreq = nominalFreq;
        this.nominalFrequencyValue = nominalFrequencyValue;
        this.nominalText = nominalText;
        this.nominalVolt = nominalVolt;
        this.nominalVoltageValue = nominalVoltageValue;
        this.voltageLayout = voltageLayout;
    }

    /**
     * Each concrete binding decides how a new model is registered and which views it marks for
     * rebinding.
     */
    public abstract void setViewModel(@Nullable FC174xNominalVoltageFreqModel viewModel);

    @Nullable
    public FC174xNominalVoltageFreqModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFc174xNominalVoltageFreqScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root only supplies layout parameters and the view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xNominalVoltageFreqScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFc174xNominalVoltageFreqScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_nominal_voltage_freq_screen, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFc174xNominalVoltageFreqScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFc174xNominalVoltageFreqScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned binding's root view is
        // detached.
        return ViewDataBinding.<ActivityFc174xNominalVoltageFreqScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_nominal_voltage_freq_screen, null, false, component);
    }
    public static ActivityFc174xNominalVoltageFreqScreenBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFc174xNominalVoltageFreqScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view of this layout instead of inflating a new one.
        return (ActivityFc174xNominalVoltageFreqScreenBinding)bind(component, view, R.layout.activity_fc174x_nominal_voltage_freq_screen);
    }
}
