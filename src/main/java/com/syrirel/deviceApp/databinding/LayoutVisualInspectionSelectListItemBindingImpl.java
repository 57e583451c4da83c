/*
 * Implements the select-list item binding. The constructor locates the root ConstraintLayout and
 * the name TextView. The variable setter only stores the VisualInspection without scheduling a
 * rebind, so executeBindings has nothing to push and just clears the flags.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class LayoutVisualInspectionSelectListItemBindingImpl extends LayoutVisualInspectionSelectListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // No includes. The name TextView is found by its id and placed in slot 1, with the root in
      // slot 0, for 2 slots in all.
      sIncludes = null;
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.visual_inspection_select_name, 1);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Starts fully dirty; the constructor's invalidateAll sets it to 0x2 and schedules a bind.
   */
  private long mDirtyFlags = -1L;
  public LayoutVisualInspectionSelectListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LayoutVisualInspectionSelectListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 0 observable slots, so onFieldChange never has anything to handle.
      super(bindingComponent, root, 0
          , (android.widget.TextView) bindings[1]
          );
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              mDirtyFlags = 0x2L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Accepts only variable id 150, cast to VisualInspection; other ids return false.
      if (150 == variableId) {
          setVisualInspection((com.syrirel.inspection.database.VisualInspection) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setVisualInspection(@Nullable com.syrirel.inspection.database.VisualInspection VisualInspection) {
      // Stores the item only: no dirty bit, notification or rebind follows, and this binding never
      // writes it to the name TextView.
      this.mVisualInspection = VisualInspection;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
      // Clears pending flags so hasPendingBindings turns false; no view is updated.
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }
}
