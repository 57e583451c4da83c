/*
 * Gives typed access to seventeen views of the activity_functions layout under a RelativeLayout
 * root, including three Spinners, an EditText, three divider Views and an
 * EeVeeTempCompHumidityView. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks the ids up one by one in a fixed order, stops at the first that is missing and
 * throws a NullPointerException naming it; otherwise it passes all seventeen views to the private
 * constructor. Every field is final and non-null on any binding that bind returns.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.EeVeeTempCompHumidityView;

public final class ActivityFunctionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is only set after bind's cast, so the layout's root element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText customTestVoltageEditText;

  @NonNull
  public final RelativeLayout doneButton;

  /**
   * Custom view class from another package; the lookup in bind casts to it, so the view under
   * eevee_temp_comp_humidity must be that class or a subclass.
   */
  @NonNull
  public final EeVeeTempCompHumidityView eeveeTempCompHumidity;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ImageView spinnerDropDownIcon;

  @NonNull
  public final Spinner testFunctionSpinner;

  /**
   * Declared as plain View, so whatever class the layout uses for test_type_divider satisfies the
   * lookup; the same holds for testVoltageDivider and timeLimitDivider.
   */
  @NonNull
  public final View testTypeDivider;

  @NonNull
  public final LinearLayout testTypeLayout;

  @NonNull
  public final View testVoltageDivider;

  @NonNull
  public final LinearLayout testVoltageLayout;

  @NonNull
  public final Spinner testVoltageSpinner;

  @NonNull
  public final View timeLimitDivider;

  @NonNull
  public final LinearLayout timeLimitLayout;

  @NonNull
  public final Spinner timeLimitSpinner;

  @NonNull
  public final TextView voltageUnit;

  /**
   * Arguments are positional and several share a type (three Spinners, three LinearLayouts, three
   * plain Views, two ImageViews), so swapping two of the same type in bind's call still compiles;
   * the order here and there must match field by field.
   */
  private ActivityFunctionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageView backButton,
      @NonNull EditText customTestVoltageEditText, @NonNull RelativeLayout doneButton,
      @NonNull EeVeeTempCompHumidityView eeveeTempCompHumidity, @NonNull ScrollView scrollview,
      @NonNull ImageView spinnerDropDownIcon, @NonNull Spinner testFunctionSpinner,
      @NonNull View testTypeDivider, @NonNull LinearLayout testTypeLayout,
      @NonNull View testVoltageDivider, @NonNull LinearLayout testVoltageLayout,
      @NonNull Spinner testVoltageSpinner, @NonNull View timeLimitDivider,
      @NonNull LinearLayout timeLimitLayout, @NonNull Spinner timeLimitSpinner,
      @NonNull TextView voltageUnit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.backButton = backButton;
    this.customTestVoltageEditText = customTestVoltageEditText;
    this.doneButton = doneButton;
    this.eeveeTempCompHumidity = eeveeTempCompHumidity;
    this.scrollview = scrollview;
    this.spinnerDropDownIcon = spinnerDropDownIcon;
    this.testFunctionSpinner = testFunctionSpinner;
    this.testTypeDivider = testTypeDivider;
    this.testTypeLayout = testTypeLayout;
    this.testVoltageDivider = testVoltageDivider;
    this.testVoltageLayout = testVoltageLayout;
    this.testVoltageSpinner = testVoltageSpinner;
    this.timeLimitDivider = timeLimitDivider;
    this.timeLimitLayout = timeLimitLayout;
    this.timeLimitSpinner = timeLimitSpinner;
    this.voltageUnit = voltageUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is neither attached nor given parent-based layout params, and the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent; the parent only informs layout
    // params, and attaching is a separate addView on parent, which therefore must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunctionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break leaves this block with id set to the view that was not found; the block ends in a
    // return, so the code after it runs only after a break.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.custom_test_voltage_editText;
      EditText customTestVoltageEditText = ViewBindings.findChildViewById(rootView, id);
      if (customTestVoltageEditText == null) {
        break missingId;
      }

      id = R.id.done_button;
      RelativeLayout doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The cast to EeVeeTempCompHumidityView is applied at this assignment, so a view of another
      // class with this id throws ClassCastException instead of reaching the break.
      id = R.id.eevee_temp_comp_humidity;
      EeVeeTempCompHumidityView eeveeTempCompHumidity = ViewBindings.findChildViewById(rootView, id);
      if (eeveeTempCompHumidity == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.spinner_drop_down_icon;
      ImageView spinnerDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropDownIcon == null) {
        break missingId;
      }

      id = R.id.test_function_spinner;
      Spinner testFunctionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (testFunctionSpinner == null) {
        break missingId;
      }

      id = R.id.test_type_divider;
      View testTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (testTypeDivider == null) {
        break missingId;
      }

      id = R.id.test_type_layout;
      LinearLayout testTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (testTypeLayout == null) {
        break missingId;
      }

      id = R.id.test_voltage_divider;
      View testVoltageDivider = ViewBindings.findChildViewById(rootView, id);
      if (testVoltageDivider == null) {
        break missingId;
      }

      id = R.id.test_voltage_layout;
      LinearLayout testVoltageLayout = ViewBindings.findChildViewById(rootView, id);
      if (testVoltageLayout == null) {
        break missingId;
      }

      // Order example: if both test_voltage_spinner and voltage_unit are absent, the break fires
      // here with id R.id.test_voltage_spinner, so voltage_unit is never looked up or reported.
      id = R.id.test_voltage_spinner;
      Spinner testVoltageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (testVoltageSpinner == null) {
        break missingId;
      }

      id = R.id.time_limit_divider;
      View timeLimitDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitDivider == null) {
        break missingId;
      }

      id = R.id.time_limit_layout;
      LinearLayout timeLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitLayout == null) {
        break missingId;
      }

      id = R.id.time_limit_spinner;
      Spinner timeLimitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitSpinner == null) {
        break missingId;
      }

      id = R.id.voltage_unit;
      TextView voltageUnit = ViewBindings.findChildViewById(rootView, id);
      if (voltageUnit == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast to RelativeLayout runs last,
      // after every child was found.
      return new ActivityFunctionsBinding((RelativeLayout) rootView, actionBar, backButton,
          customTestVoltageEditText, doneButton, eeveeTempCompHumidity, scrollview,
          spinnerDropDownIcon, testFunctionSpinner, testTypeDivider, testTypeLayout,
          testVoltageDivider, testVoltageLayout, testVoltageSpinner, timeLimitDivider,
          timeLimitLayout, timeLimitSpinner, voltageUnit);
    }
    // getResourceName yields the id's package:type/name form for the message and would itself
    // throw Resources.NotFoundException for an id without a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
