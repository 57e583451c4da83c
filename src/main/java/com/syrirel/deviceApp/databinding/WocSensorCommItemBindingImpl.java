/*
 * Fills in the comm-item binding by pulling the layout's views out of a 13-slot array. Each
 * binding pass copies the model's test point path into assetPath and its serial number into
 * wocSensor. setModel and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, then reads the model and
 * writes the views. That bit pattern is the only state shared between the callers that request
 * work and the pass that does it.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.model.WOCSensorModel;

@SuppressWarnings("unchecked")
public class WocSensorCommItemBindingImpl extends WocSensorCommItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardView_background, 3);
    sViewsWithIds.put(R.id.woc_sensor_layout, 4);
    sViewsWithIds.put(R.id.signal_strength, 5);
    sViewsWithIds.put(R.id.serialNumber, 6);
    sViewsWithIds.put(R.id.assignText, 7);
    sViewsWithIds.put(R.id.checkBox, 8);
    sViewsWithIds.put(R.id.pathTextLayout, 9);
    sViewsWithIds.put(R.id.editPath, 10);
    sViewsWithIds.put(R.id.gatewayInfoLabel, 11);
    sViewsWithIds.put(R.id.removeLabel, 12);
  }
  // views
  @NonNull
  private final CardView rootView;

  public WocSensorCommItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the bindings array size: slot 0 holds the root CardView and slots 1 to 12 hold the
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private WocSensorCommItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[7]
        , (LinearLayout) bindings[3]
        , (AppCompatCheckBox) bindings[8]
        , (AppCompatImageView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (RelativeLayout) bindings[9]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[6]
        , (AppCompatImageView) bindings[5]
        , (AppCompatTextView) bindings[1]
        , (ConstraintLayout) bindings[4]
        );
    // The tags used to locate the bound views and the root are cleared after lookup. setRootTag
    // then marks the root as belonging to this binding.
    this.assetPath.setTag(null);
    this.rootView = (CardView) bindings[0];
    this.rootView.setTag(null);
    this.wocSensor.setTag(null);
    setRootTag(root);
    // Sets bit 0x2 so the first pass writes the views even if setModel is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so any pending bits are dropped, because 0x2 alone already
        // passes the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit counts, including the all-ones starting value, which the constructor
        // overwrites with 0x2.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 82 is accepted. Any other id returns false, telling the caller that this
    // layout has no such variable.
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
      // The OR keeps a pending 0x2 from invalidateAll, so a model set right after construction
      // still gets a full pass.
      mDirtyFlags |= 0x1L;
    }
    // Reports the change under the same id 82 that setVariable recognizes.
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
    // The snapshot and reset happen together under the lock, so bits that a concurrent setModel
    // sets after this point start a new pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String stringValueOfModelSerialNo = null;
    String modelTestPointPath = null;
    WOCSensorModel Model = mModel;

    // The 0x3 mask covers both bits. After the constructor dirtyFlags is 0x2, and after a later
    // setModel it is 0x1, so the model is read either way. With a null model both strings stay
    // null and are passed to the views as null.
    if ((dirtyFlags & 0x3L) != 0) {



                if (Model != null) {
                    // read Model.serialNo
                    stringValueOfModelSerialNo = Model.getSerialNo();
                    // read Model.testPointPath
                    modelTestPointPath = Model.getTestPointPath();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.assetPath, modelTestPointPath);
        TextViewBindingAdapter.setText(this.wocSensor, stringValueOfModelSerialNo);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
