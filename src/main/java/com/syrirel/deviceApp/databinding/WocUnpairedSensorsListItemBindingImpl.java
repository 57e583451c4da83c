/*
 * Binds one unpaired-sensor list item by mapping its views once at construction, then copying a
 * WOCSensor's asset path and serial number into two text views whenever a rebind runs. The pending
 * work is kept in mDirtyFlags: bit 0x1 marks a new view model and bit 0x2 marks a full refresh.
 * setViewModel and invalidateAll set these bits and request a rebind, and executeBindings later
 * takes and clears them under the same lock. The constructor maps the views before calling
 * invalidateAll, so the first rebind already has its targets.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class WocUnpairedSensorsListItemBindingImpl extends WocUnpairedSensorsListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only slots 3, 4 and 5 of the bindings array are filled by this id lookup; slots 0, 1 and
        // 2 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_signal_strenght, 3);
        sViewsWithIds.put(R.id.tv_sensor_title, 4);
        sViewsWithIds.put(R.id.img_option_menu, 5);
    }

    @NonNull
    private final CardView mboundView0;

    public WocUnpairedSensorsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one more than the highest slot index 5 used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WocUnpairedSensorsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        // Tags are cleared on the two text views and the root card after mapBindings has read
        // them.
        this.tvAssetName.setTag(null);
        this.tvSensorName.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the text views are filled even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which discards the all-ones initial value and any earlier
            // bits; 0x2 alone still passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts; any other id returns false, which
        // tells the caller the value was not applied.
        if (147 == variableId) {
            // The cast throws ClassCastException if an object that is not a WOCSensor arrives with
            // id 147.
            setViewModel((com.syrirel.woc.model.WOCSensor) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.model.WOCSensor ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // ORs in 0x1 so that a pending 0x2 from invalidateAll survives, e.g. 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are read and cleared under the lock, a setViewModel that arrives
            // during a bind sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String viewModelAssetPath = null;
        java.lang.String viewModelSerialNumber = null;
        // mViewModel is read once into a local, so both getters see the same object.
        com.syrirel.woc.model.WOCSensor viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model both strings stay null, so both text views are set to
                // null text.
                if (viewModel != null) {
                    // read viewModel.assetPath
                    viewModelAssetPath = viewModel.getAssetPath();
                    // read viewModel.serialNumber
                    viewModelSerialNumber = viewModel.getSerialNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAssetName, viewModelAssetPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSensorName, viewModelSerialNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/
}
