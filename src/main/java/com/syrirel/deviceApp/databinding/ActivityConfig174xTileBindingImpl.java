/*
 * Data binding for a tile that shows a 174x device configuration's template name and wires a click
 * listener to its view-more control. Each setter stores its variable, marks its dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the lock and updates
 * only the views whose inputs changed. The two variable ids route setVariable and are reported
 * through notifyPropertyChanged.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

public class ActivityConfig174xTileBindingImpl extends ActivityConfig174xTileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids get fixed slots in the bindings array, divider at 2 and view_more at 3.
        // Slots 0 and 1 hold the root layout and the text view, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.view_more, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityConfig174xTileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, one for each bound or id-carrying view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityConfig174xTileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Neither variable is observable, so no field is watched.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that marked bound views in the layout are cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.viewMore.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 configuration, 0x2 listener, 0x4 full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit still set means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (24 == variableId) {
            setConfiguration((Fluke174xDeviceConfiguration) variable);
        }
        else if (69 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfiguration(@Nullable Fluke174xDeviceConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a setter called during binding
            // marks a new rebind instead of being lost.
            mDirtyFlags = 0;
        }
        Fluke174xDeviceConfiguration configuration = mConfiguration;
        android.view.View.OnClickListener listener = mListener;
        Fluke174xDeviceConfiguration.MetaData configurationMetaData = null;
        java.lang.String configurationMetaDataTemplateName = null;

        // The mask 0x5 means the configuration changed or a full refresh is due.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null configuration or metaData leaves the name null, and the text is then set
                // to null.
                if (configuration != null) {
                    // read configuration.metaData
                    configurationMetaData = configuration.getMetaData();
                }
                if (configurationMetaData != null) {
                    // read configuration.metaData.templateName
                    configurationMetaDataTemplateName = configurationMetaData.getTemplateName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, configurationMetaDataTemplateName);
        }
        // The mask 0x6 means the listener changed or a full refresh is due. A null listener
        // removes the click handler.
        if ((dirtyFlags & 0x6L) != 0) {

            this.viewMore.setOnClickListener(listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
