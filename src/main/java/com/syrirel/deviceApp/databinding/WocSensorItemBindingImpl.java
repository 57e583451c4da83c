/*
 * Implements the sensor-item binding by picking the layout's views out of a 5-slot array. Each
 * binding pass shows the model's serial number and model string in the two text views and stores
 * the model itself as the menu view's tag. Redraw requests set dirty bits and call requestRebind.
 * executeBindings clears those bits under the lock and applies them, so mDirtyFlags is the state
 * shared between the two paths.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.model.WOCSensorModel;

@SuppressWarnings("unchecked")
public class WocSensorItemBindingImpl extends WocSensorItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only sensor_layout (slot 4) is found by id. The root in slot 0 and the views in slots 1 to
    // 3, which this binding writes to, are placed by mapBindings from their layout tags.
    sViewsWithIds.put(R.id.sensor_layout, 4);
  }
  // views
  @NonNull
  private final RelativeLayout rootView;

  public WocSensorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the bindings array size: the root plus four views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private WocSensorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (LinearLayoutCompat) bindings[4]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    // Clears the lookup tags on the bound views. The first binding pass then overwrites menu's tag
    // with the model.
    this.menu.setTag(null);
    this.sensorModel.setTag(null);
    this.sensorName.setTag(null);
    setRootTag(root);
    // Sets bit 0x2 so a first pass runs even with no model, leaving the texts and the menu tag
    // null.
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
    // Id 82 is the only variable handled; any other id returns false.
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
      // The OR keeps a pending full invalidation from being lost.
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
    synchronized(this) {
      // Taking and zeroing the flags in one locked step lets a setModel that arrives during the
      // pass schedule its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String stringValueOfModelSerialNo = null;
    String modelModel = null;
    WOCSensorModel Model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {



                if (Model != null) {
                    // read Model.serialNo
                    stringValueOfModelSerialNo = Model.getSerialNo();
                    // read Model.model
                    modelModel = Model.getModel();
                }
    }
    // Either bit triggers the writes. When Model is null, menu's tag becomes null and both text
    // views receive null.
    if ((dirtyFlags & 0x3L) != 0) {

        this.menu.setTag(Model);
        // sensorModel shows the serial number and sensorName shows the model string, as read
        // above.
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
