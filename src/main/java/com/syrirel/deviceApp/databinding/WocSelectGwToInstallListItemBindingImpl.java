/*
 * Fills in the list row binding by mapping layout views to binding slots, tracking pending changes
 * in a dirty bit mask and, on rebind, writing the bound Device's serialNo into
 * gatewaySerialNumber. setDeviceViewModel and invalidateAll set bits and request a rebind.
 * executeBindings then takes and clears the mask under the same lock before writing the text. Of
 * the exposed views, gatewaySerialNumber is the only one that receives a value from the Device.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.integration.wocDevices.GatewayListQuery;

public class WocSelectGwToInstallListItemBindingImpl extends WocSelectGwToInstallListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Indexes 2 to 7 match the bindings[] positions cast in the private constructor; for example,
   * R.id.arrow at 7 becomes arrow. bindings[0] and bindings[1] have no entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_signal_strength, 2);
    sViewsWithIds.put(R.id.gateway_name, 3);
    sViewsWithIds.put(R.id.check_box_select_gateway, 4);
    sViewsWithIds.put(R.id.ll_connect, 5);
    sViewsWithIds.put(R.id.tv_connect, 6);
    sViewsWithIds.put(R.id.arrow, 7);
  }

  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  /**
   * Bit 0x1 means the Device changed and 0x2 means a full refresh; starting at -1 leaves every bit
   * set until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public WocSelectGwToInstallListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 8 slots cover indexes 0 to 7, which are used by the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private WocSelectGwToInstallListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[7], (android.widget.CheckBox) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6]);
    // The located views have their tags reset to null; setRootTag then marks the root with this
    // binding.
    this.gatewaySerialNumber.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs in the constructor so that the first executeBindings writes the serial text even if no
    // Device is ever set, in which case it writes null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 is replaced; executeBindings tests 0x3, so
        // either bit alone still triggers the write.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from any set or invalidate until the next executeBindings clears the mask.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 33 is the only id this binding accepts; any other id returns false and changes nothing.
    if (33 == variableId) {
      setDeviceViewModel((GatewayListQuery.Device) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setDeviceViewModel(@Nullable GatewayListQuery.Device DeviceViewModel) {
    this.mDeviceViewModel = DeviceViewModel;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id 33 that setVariable matches, so listeners for that property hear of the
    // change before the rebind is scheduled.
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so no field change ever
    // forces a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during the rest of this
      // method sets fresh bits and gets another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String deviceViewModelSerialNo = null;
    com.syrirel.integration.wocDevices.GatewayListQuery.Device deviceViewModel = mDeviceViewModel;

    // For example, after setDeviceViewModel alone the flags are 0x1 and 0x1 & 0x3 = 1, so the
    // value is read; after the constructor, 0x2 also passes.
    if ((dirtyFlags & 0x3L) != 0) {


      // A null Device leaves the serial as null, so the text view is cleared.
      if (deviceViewModel != null) {
        // read deviceViewModel.serialNo
        deviceViewModelSerialNo = deviceViewModel.serialNo();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gatewaySerialNumber, deviceViewModelSerialNo);
    }
  }
}
