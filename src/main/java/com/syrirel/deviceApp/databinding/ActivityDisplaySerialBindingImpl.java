/*
 * Binds the Display Serial layout to an FCDisplaySerialViewModel: the constructor maps the
 * inflated views into fields, and changes are recorded as bits in mDirtyFlags. setViewmodel and
 * the change callbacks only set bits and request a rebind. executeBindings then snapshots and
 * clears those bits, gives the view model's toolbar model to the included action bar binding and
 * writes a formatted expiry-date string into a text view. Invalidation, the lifecycle owner and
 * the pending-work check are all passed on to the included action bar binding as well.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityDisplaySerialBindingImpl extends ActivityDisplaySerialBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Four binding slots are mapped from the root. Slot 0, the root layout, carries the include of
    // toolbar_binding_layout, whose binding lands in slot 2.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
      new String[] {"toolbar_binding_layout"},
      new int[] {2},
      new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
    sViewsWithIds = new android.util.SparseIntArray();
    // The list view is found by its id and placed in slot 3, which the constructor passes up as
    // listItem.
    sViewsWithIds.put(com.syrirel.deviceApp.R.id.list_item, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public ActivityDisplaySerialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills a four-slot array from sIncludes and
    // sViewsWithIds; the private constructor then casts each slot to its type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityDisplaySerialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed local fields, matching the ids 0 to 2 handled in onFieldChange.
    super(bindingComponent, root, 3
      , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
      , (android.widget.ListView) bindings[3]
      );
    // Registers the included action bar binding as a child so its bindings run together with this
    // one.
    setContainedBinding(this.customActionBar);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings pass writes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs. 0x8 alone is enough, because the masks 0xd and 0xc in
      // executeBindings both contain it, so every block runs on the next pass.
      mDirtyFlags = 0x8L;
    }
    customActionBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work either here or in the included action bar binding makes this return true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (customActionBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 148 is the same id setViewmodel reports through notifyPropertyChanged; any other id returns
    // false without changing anything.
    if (148 == variableId) {
      setViewmodel((com.syrirel.team.ui.viewmodel.FCDisplaySerialViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable com.syrirel.team.ui.viewmodel.FCDisplaySerialViewModel Viewmodel) {
    // Observing the view model in slot 2 routes its change notifications to onChangeViewmodel
    // through onFieldChange.
    updateRegistration(2, Viewmodel);
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // Bit 0x4 is in both 0xd and 0xc, so a new view model reruns the toolbar and the expiry-date
      // text.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(148);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    customActionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for the toolbar model read in
    // executeBindings and 2 for the view model.
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
      case 1 :
        return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
      case 2 :
        return onChangeViewmodel((com.syrirel.team.ui.viewmodel.FCDisplaySerialViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewmodelUpdateActionBar, int fieldId) {
    // Only a whole-object change (BR._all) sets the bit; a single-property change returns false
    // and leaves the flags alone.
    if (fieldId == com.syrirel.deviceApp.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
    if (fieldId == com.syrirel.deviceApp.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewmodel(com.syrirel.team.ui.viewmodel.FCDisplaySerialViewModel Viewmodel, int fieldId) {
    if (fieldId == com.syrirel.deviceApp.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during the view writes sets
      // bits for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewmodelModelExpiryDate = null;
    com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewmodelUpdateActionBar = null;
    com.syrirel.team.ui.viewmodel.ManageLicenseDisplayModel viewmodelModel = null;
    com.syrirel.team.ui.viewmodel.FCDisplaySerialViewModel viewmodel = mViewmodel;

    // 0xd is 0x1|0x4|0x8, covering a changed toolbar model, a new view model or a full invalidate.
    // For example, dirtyFlags 0x1 enters this block but fails the inner 0xc test, so only the
    // toolbar is rebound.
    if ((dirtyFlags & 0xdL) != 0) {



        if (viewmodel != null) {
          // read viewmodel.updateActionBar()
          viewmodelUpdateActionBar = viewmodel.updateActionBar();
        }
        // Slot 0 is registered again on each pass so the toolbar model just read is the one
        // observed; it is null when no view model is set.
        updateRegistration(0, viewmodelUpdateActionBar);


        if ((dirtyFlags & 0xcL) != 0) {



                if (viewmodel != null) {
                  // read viewmodel.model
                  viewmodelModel = viewmodel.model;
                }


                // A null view model or model leaves the expiry date null, but the label is still
                // formatted, so this block always produces a string.
                if (viewmodelModel != null) {
                  // read viewmodel.model.expiryDate
                  viewmodelModelExpiryDate = viewmodelModel.getExpiryDate();
                }


                // read @string/expires_on_label
                java.lang.String expiresOnLabel = mboundView1.getResources().getString(R.string.expires_on_label);
                // read String.format(@string/expires_on_label, viewmodel.model.expiryDate)
                viewmodelModelExpiryDate = java.lang.String.format(expiresOnLabel, viewmodelModelExpiryDate);
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.customActionBar.setToolBarModel(viewmodelUpdateActionBar);
    }
    // A toolbar-only change (0x1) skips this text write.
    if ((dirtyFlags & 0xcL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewmodelModelExpiryDate);
    }
    // Runs the included binding's pending work after its toolbar model has been set above.
    executeBindingsOn(customActionBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.updateActionBar()
      flag 1 (0x2L): customActionBar
      flag 2 (0x4L): viewmodel
      flag 3 (0x8L): null
    flag mapping end*/
}
