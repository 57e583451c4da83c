/*
 * Implements the UK list item binding. The constructor finds the root ConstraintLayout and the
 * toggle, type and menu views by id, and setVariable routes four variable ids to setters that only
 * store their values. One observable slot is defined for the view model, and a change there sets a
 * dirty bit. executeBindings, however, only clears the flags and writes nothing to the views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class LayoutVisualInspectionUkListItemBindingImpl extends LayoutVisualInspectionUkListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
      // No includes. toggle_button maps to slot 1, visual_inspection_type to 2 and menu to 3, with
      // the root at 0, for 4 slots in all.
      sIncludes = null;
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.toggle_button, 1);
      sViewsWithIds.put(R.id.visual_inspection_type, 2);
      sViewsWithIds.put(R.id.menu, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;
  public LayoutVisualInspectionUkListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutVisualInspectionUkListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // One observable slot, numbered 0, handled for the view model in onFieldChange. The
      // superclass takes menu, toggle and type in that order, from slots 3, 1 and 2.
      super(bindingComponent, root, 1
          , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
          , (android.widget.ToggleButton) bindings[1]
          , (android.widget.TextView) bindings[2]
          );
      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // 0x10 marks a full invalidation; requestRebind then schedules executeBindings.
              mDirtyFlags = 0x10L;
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
      // Ids 15, 96, 65 and 147 go to the item, position, click listener and view-model setters. A
      // value of the wrong type throws ClassCastException at the cast, and unknown ids return
      // false.
      if (15 == variableId) {
          setCheckListObj((com.syrirel.inspection.database.VisualInspection) variable);
      }
      else if (96 == variableId) {
          setPosition((java.lang.Integer) variable);
      }
      else if (65 == variableId) {
          setItemClickListener((com.syrirel.inspection.adapter.CheckListAdapter.OnItemClickListener) variable);
      }
      else if (147 == variableId) {
          setViewModel((com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  /**
   * This setter and the three below only store their values; none sets a dirty bit or requests a
   * rebind.
   */
  @Override
  public void setCheckListObj(@Nullable com.syrirel.inspection.database.VisualInspection CheckListObj) {
      this.mCheckListObj = CheckListObj;
  }

  @Override
  public void setPosition(@Nullable java.lang.Integer Position) {
      this.mPosition = Position;
  }

  @Override
  public void setItemClickListener(@Nullable com.syrirel.inspection.adapter.CheckListAdapter.OnItemClickListener ItemClickListener) {
      this.mItemClickListener = ItemClickListener;
  }

  @Override
  public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel ViewModel) {
      this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onChangeViewModel((com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel) object, fieldId);
      }
      return false;
  }
  private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel ViewModel, int fieldId) {
      // Reacts only to the catch-all property id 0, setting 0x1 and returning true so a rebind is
      // scheduled.
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
      // Clears all bits, including 0x1 from a view-model change, without updating any view.
      synchronized(this) {
          mDirtyFlags = 0;
      }
  }
}
