/*
 * Implements the sensor-list-item binding by taking the views from a 6-slot array. Each binding
 * pass shows the model's serial number and model string in the text views and stores its device id
 * as the checkbox tag. setModel and invalidateAll record dirty bits and request a rebind.
 * executeBindings claims those bits under the lock and applies them, so the views follow the most
 * recent model.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.model.WOCSensorModel;

@SuppressWarnings("unchecked")
public class WocSensorListItemBindingImpl extends WocSensorListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // signal_strength (slot 4) and sensor_layout (slot 5) are found by id. Slots 1 to 3, the
    // checkbox and the two text views, are placed by mapBindings from their layout tags.
    sViewsWithIds.put(R.id.signal_strength, 4);
    sViewsWithIds.put(R.id.sensor_layout, 5);
  }
  // views
  @NonNull
  private final RelativeLayout rootView;

  public WocSensorListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: the root in slot 0 and five views after it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private WocSensorListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatCheckBox) bindings[1]
        , (LinearLayoutCompat) bindings[5]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (AppCompatImageView) bindings[4]
        );
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    // Lookup tags are cleared after mapping. executeBindings then reuses the checkbox tag to hold
    // the device id.
    this.sensorCheckbox.setTag(null);
    this.sensorModel.setTag(null);
    this.sensorName.setTag(null);
    setRootTag(root);
    // Bit 0x2 guarantees one pass even if no model is ever set.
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
            // Nonzero flags mean a binding pass is still owed.
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 82 is the only id handled; anything else returns false without changing state.
    if (82 == variableId) {
      setModel((WOCSensorModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable WOCSensorModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // The OR keeps a pending 0x2 from being lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen together, so bits set during the pass are kept for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String modelDeviceId = null;
    String stringValueOfModelSerialNo = null;
    String modelModel = null;
    WOCSensorModel Model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {



                if (Model != null) {
                    // read Model.deviceId
                    modelDeviceId = Model.getDeviceId();
                    // read Model.serialNo
                    stringValueOfModelSerialNo = Model.getSerialNo();
                    // read Model.model
                    modelModel = Model.getModel();
                }
    }
    // For example, after setModel dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the checkbox tag
    // gets the device id and the two text views get the serial number and the model. A null model
    // sets all three to null.
    if ((dirtyFlags & 0x3L) != 0) {

        this.sensorCheckbox.setTag(modelDeviceId);
        TextViewBindingAdapter.setText(this.sensorModel, stringValueOfModelSerialNo);
        TextViewBindingAdapter.setText(this.sensorName, modelModel);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
