/*
 * Declares the binding type for the manual pass/fail layout: final references to its button row,
 * radio buttons and group, save buttons, scroll view, header and divider, the included toolbar and
 * notes bindings, and a bindable view model. The constructor only stores what it is given, and
 * setViewModel is left to a subclass. The static inflate and bind methods hand the layout resource
 * to the data binding library, which returns an instance of that subclass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.ManualPassFailViewModel;

public abstract class InspectionManualPassFailUiBinding extends ViewDataBinding {
  public final LinearLayoutCompat buttonLayout;

  /**
   * Binding object of the included toolbar layout, not a view.
   */
  public final ToolbarBindingLayoutBinding customActionBar;

  public final RadioButton fail;

  /**
   * Binding object of the included notes layout, not a view.
   */
  public final InspectionNotesLayoutBinding include2;

  public final RadioButton investigate;

  public final RadioButton pass;

  public final Button save;

  public final Button saveToAllCircuit;

  public final Button saveToCircuit;

  public final RadioButton saved;

  public final ScrollView scrollView;

  public final RadioGroup stateSelection;

  public final AppCompatTextView testResultStatusHeader;

  public final View view1;

  @Bindable
  protected ManualPassFailViewModel mViewModel;

  protected InspectionManualPassFailUiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat buttonLayout,
      ToolbarBindingLayoutBinding customActionBar, RadioButton fail,
      InspectionNotesLayoutBinding include2, RadioButton investigate, RadioButton pass,
      Button save, Button saveToAllCircuit, Button saveToCircuit, RadioButton saved,
      ScrollView scrollView, RadioGroup stateSelection, AppCompatTextView testResultStatusHeader,
      View view1) {
    // _localFieldCount is the number of observed-object slots the subclass uses for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.customActionBar = customActionBar;
    this.fail = fail;
    this.include2 = include2;
    this.investigate = investigate;
    this.pass = pass;
    this.save = save;
    this.saveToAllCircuit = saveToAllCircuit;
    this.saveToCircuit = saveToCircuit;
    this.saved = saved;
    this.scrollView = scrollView;
    this.stateSelection = stateSelection;
    this.testResultStatusHeader = testResultStatusHeader;
    this.view1 = view1;
  }

  public abstract void setViewModel(ManualPassFailViewModel viewModel);

  /**
   * Returns whatever was last set through setViewModel, possibly null.
   */
  public ManualPassFailViewModel getViewModel() {
    return mViewModel;
  }

  public static InspectionManualPassFailUiBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component configured through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionManualPassFailUiBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates inspection_manual_pass_fail_ui into root; attachToRoot has the same meaning as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<InspectionManualPassFailUiBinding>inflateInternal(inflater, R.layout.inspection_manual_pass_fail_ui, root, attachToRoot, component);
  }

  public static InspectionManualPassFailUiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionManualPassFailUiBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<InspectionManualPassFailUiBinding>inflateInternal(inflater, R.layout.inspection_manual_pass_fail_ui, null, false, component);
  }

  public static InspectionManualPassFailUiBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionManualPassFailUiBinding bind(View view, Object component) {
    // The view is expected to be the root of an inflated inspection_manual_pass_fail_ui layout;
    // the result is cast to this type.
    return (InspectionManualPassFailUiBinding)bind(component, view, R.layout.inspection_manual_pass_fail_ui);
  }
}
