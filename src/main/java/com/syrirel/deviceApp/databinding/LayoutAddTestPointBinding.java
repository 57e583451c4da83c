/*
 * Declares the data-binding contract for the add-test-point layout: public handles to its bound
 * views, the included notes binding, and one bindable view model. The static inflate methods build
 * R.layout.layout_add_test_point through ViewDataBinding, and bind attaches to a view that is
 * already inflated. Both return a concrete subclass that implements setViewModel and keeps the
 * views in step with the model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.TestPointParentViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LayoutAddTestPointBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final TextInputLayout descriptionTextLayout;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Binding of the included notes layout, so callers reach its views and state through this object
   * rather than a separate lookup.
   */
  @NonNull
  public final InspectionNotesLayoutBinding notesLayout;

  @NonNull
  public final TextInputLayout referenceIdTextInputLayout;

  @NonNull
  public final FrameLayout testResult;

  /**
   * Assigned by the subclass's setViewModel and returned unchanged by getViewModel; it is null
   * until a model is set.
   */
  @Bindable
  protected TestPointParentViewModel mViewModel;

  /**
   * Receives views the subclass has already located; _localFieldCount sizes the base class's table
   * of observed fields.
   */
  protected LayoutAddTestPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat content, TextInputLayout descriptionTextLayout, View divider2,
      View divider3, InspectionNotesLayoutBinding notesLayout,
      TextInputLayout referenceIdTextInputLayout, FrameLayout testResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.descriptionTextLayout = descriptionTextLayout;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.notesLayout = notesLayout;
    this.referenceIdTextInputLayout = referenceIdTextInputLayout;
    this.testResult = testResult;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind; null is accepted
   * and makes the bound views show null values.
   */
  public abstract void setViewModel(@Nullable TestPointParentViewModel viewModel);

  @Nullable
  public TestPointParentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutAddTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAddTestPointBinding>inflateInternal(inflater, R.layout.layout_add_test_point, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddTestPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<LayoutAddTestPointBinding>inflateInternal(inflater, R.layout.layout_add_test_point, null, false, component);
  }

  public static LayoutAddTestPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddTestPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, since the layout id passed here selects the binding
    // that is returned.
    return (LayoutAddTestPointBinding)bind(component, view, R.layout.layout_add_test_point);
  }
}
