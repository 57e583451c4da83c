/*
 * Binds a device list item: the layout shows a device's name and address, and a click anywhere on
 * the item is passed to a listener. Each setter stores its value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the parts whose bits are set. Bit 0x1 stands for deviceInfo, 0x2 for the listener, and 0x4
 * for a full invalidation, which also attaches the click callback to the root. The click callback
 * reads both fields at the moment of the click, so a listener set after binding receives clicks
 * without any view update.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class LayoutInspectionSelectToolItemBindingImpl extends LayoutInspectionSelectToolItemBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon is the only view found by id here, and it goes into slot 3. That number must
        // match the ImageView cast of bindings[3] in the private constructor.
        sViewsWithIds.put(R.id.hudson_icon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback308;

    public LayoutInspectionSelectToolItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 view slots. Slot 0 is the root layout, 1 the name text,
        // 2 the address text and 3 the icon; the private constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutInspectionSelectToolItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Once the slot array is built, the tag on each bound view is reset to null.
        this.deviceAddress.setTag(null);
        this.deviceName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback308 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so that the first executeBindings attaches mCallback308 to the root view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of OR-ing them in. That is enough because 0x4 is
                // inside the 0x5 mask that executeBindings uses for the text views, so this single
                // bit refreshes both texts and the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is still queued, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33: deviceInfo, 65: itemClickListener
        if (33 == variableId) {
            setDeviceInfo((com.syrirel.device.DeviceInfo) variable);
        }
        else if (65 == variableId) {
            setItemClickListener((com.syrirel.inspection.adapter.ToolListAdapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.syrirel.device.DeviceInfo DeviceInfo) {
        // The field is written before the flag is set. executeBindings reads the field only after
        // it takes the flags, so it sees the new value.
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable com.syrirel.inspection.adapter.ToolListAdapter.OnItemClickListener ItemClickListener) {
        // Bit 0x2 is set, but no branch in executeBindings tests it alone. The click callback
        // reads mItemClickListener directly when a click happens.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local observable fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside one lock. A setter call that arrives during the
        // bind then marks new work instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceInfoDeviceAddress = null;
        java.lang.String deviceInfoDeviceName = null;
        com.syrirel.device.DeviceInfo deviceInfo = mDeviceInfo;
        com.syrirel.inspection.adapter.ToolListAdapter.OnItemClickListener itemClickListener = mItemClickListener;

        // The 0x5 mask combines the deviceInfo bit 0x1 and the invalidate bit 0x4. For example,
        // flags 0x2 (only the listener changed) give 0x2 & 0x5 = 0, so the text reads are skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // If deviceInfo is null, both strings stay null and both text views receive null
                // text.
                if (deviceInfo != null) {
                    // read deviceInfo.deviceAddress
                    deviceInfoDeviceAddress = deviceInfo.getDeviceAddress();
                    // read deviceInfo.deviceName
                    deviceInfoDeviceName = deviceInfo.getDeviceName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both text views are updated together, from values read in the block above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceAddress, deviceInfoDeviceAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, deviceInfoDeviceName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on a full invalidation. The same callback object serves for the
            // binding's whole life.
            this.mboundView0.setOnClickListener(mCallback308);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deviceInfo
        com.syrirel.device.DeviceInfo deviceInfo = mDeviceInfo;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        // itemClickListener
        com.syrirel.inspection.adapter.ToolListAdapter.OnItemClickListener itemClickListener = mItemClickListener;



        // With no listener the click does nothing. deviceInfo is passed to the listener even when
        // it is null.
        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerJavaLangObjectNull) {




            itemClickListener.onToolConnectItemClick(callbackArg_0, deviceInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo
        flag 1 (0x2L): itemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
