/*
 * Concrete binding for the buy-license layout. It maps the inflated views into a fixed slot array,
 * hands them to the abstract parent, and tracks pending work in mDirtyFlags. The included toolbar
 * binding is treated as a child. Invalidation, the pending-bindings check, the lifecycle owner and
 * execution are each passed on to it after this binding's own step. Changes reported for the
 * toolbar or the view model set a dirty bit. executeBindings only clears the flags and then
 * rebinds the toolbar, since this binding evaluates no expressions of its own.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCBuyLicenseViewModel;

public class BuyLicenseLayoutBindingImpl extends BuyLicenseLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Reserves twelve slots; the toolbar layout included inside the view in slot 1 is placed in
    // slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1, 
        new String[] {"toolbar_binding_layout"},
        new int[] {2},
        new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
    // Maps each view id to its slot index, 3 through 11; slots 0 and 1 are filled without ids, and
    // slot 2 comes from the include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll, 3);
    sViewsWithIds.put(R.id.fluke_connect_logo, 4);
    sViewsWithIds.put(R.id.subscription_detail, 5);
    sViewsWithIds.put(R.id.description, 6);
    sViewsWithIds.put(R.id.msg_agreement, 7);
    sViewsWithIds.put(R.id.countrySpinner, 8);
    sViewsWithIds.put(R.id.stateSpinner, 9);
    sViewsWithIds.put(R.id.state, 10);
    sViewsWithIds.put(R.id.pay_button, 11);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public BuyLicenseLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and returns an Object[12] in the slot order set up above, which
    // the private constructor then unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private BuyLicenseLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of observable local fields: index 0 for customActionBar and index 1 for
    // the view model, the same indices onFieldChange switches on.
    super(bindingComponent, root, 2
      , (android.widget.Spinner) bindings[8]
      , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
      , (android.widget.TextView) bindings[6]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[11]
      , (android.widget.ScrollView) bindings[3]
      , (android.widget.EditText) bindings[10]
      , (android.widget.Spinner) bindings[9]
      , (android.widget.TextView) bindings[5]
      );
    // Registers the toolbar binding as a contained child so that it is tied to this binding.
    setContainedBinding(this.customActionBar);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the tag removes the marker left on the view by the layout once it has been mapped
    // to a slot.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value of mDirtyFlags with 0x4 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so earlier bits are dropped; bit 0x4 alone still counts as
        // pending in hasPendingBindings.
        mDirtyFlags = 0x4L;
    }
    customActionBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
      // Only variable id 147 is accepted and routed to setViewModel; any other id leaves state
      // unchanged and returns false.
      if (147 == variableId) {
        setViewModel((FCBuyLicenseViewModel) variable);
      }
      else {
        variableSet = false;
          }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FCBuyLicenseViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so that the included toolbar uses the same lifecycle owner as this binding.
    customActionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
      case 1 :
        return onChangeViewModel((FCBuyLicenseViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
    // Only fieldId 0 sets a bit; other field ids return false and leave the flags unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(FCBuyLicenseViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared under the lock before the toolbar is rebound, so a change arriving
      // during that rebind sets a fresh bit.
      mDirtyFlags = 0;
    }
    executeBindingsOn(customActionBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): customActionBar
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
