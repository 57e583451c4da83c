/*
 * Concrete data binding for the asset_dashboard_list_item layout. mapBindings fills a four-slot
 * array from the root and the three ids in sViewsWithIds, and the constructor passes those views
 * to the superclass. Pending work is tracked in mDirtyFlags: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports whether it is nonzero, and executeBindings clears it without
 * changing any view.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;

public class AssetDashboardListItemBindingImpl extends AssetDashboardListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array: the header text goes to 1, the name to
    // 2 and the alarm icon to 3. Slot 0 is read below as the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.asset_name_header, 1);
    sViewsWithIds.put(R.id.asset_name, 2);
    sViewsWithIds.put(R.id.alarm_icon, 3);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  public AssetDashboardListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count of 4 must cover the root slot plus the three mapped ids, or the indexes used
    // in the other constructor would go out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AssetDashboardListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Slot 0 must hold a RelativeLayout, or this cast throws.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so that a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks a rebind as pending. The constructor's call replaces the field's
        // all-ones start value with this flag.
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
    // Only variable id 6 is handled, by routing it to setAssetSeverity. Any other id returns false
    // to show the variable does not belong to this layout.
    if (6 == variableId) {
      setAssetSeverity((Severity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAssetSeverity(@Nullable Severity AssetSeverity) {
    // Only stores the value read back by getAssetSeverity. The dirty flags are not changed.
    this.mAssetSeverity = AssetSeverity;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass gets a local field count of 0, so there is no observed field whose change
    // could need handling.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags makes hasPendingBindings return false until invalidateAll is called
      // again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
