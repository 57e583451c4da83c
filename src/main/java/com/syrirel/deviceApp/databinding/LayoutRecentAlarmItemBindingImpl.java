/*
 * Concrete binding for the recent-alarm item. It maps nine views from the inflated tree and writes
 * five strings and one colour from RecentAlarmModel into them on each rebind. As in the other item
 * bindings, setRecentAlarm and invalidateAll set bits in a lock-guarded mask and request a rebind,
 * and executeBindings snapshots and clears the mask. The asset image and the no-image text are
 * only exposed to callers and are never written here, so showing either one is up to the caller.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.syrirel.deviceApp.R;

public class LayoutRecentAlarmItemBindingImpl extends LayoutRecentAlarmItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * no_image_text_view and asset_image have no binding tag and are found by id, going to slots 7
     * and 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.no_image_text_view, 7);
        sViewsWithIds.put(R.id.asset_image, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutRecentAlarmItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 is the root, slot 1 the colour swatch, slots 2 to 6 the bound texts,
        // and slots 7 and 8 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutRecentAlarmItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches the parent constructor's parameters. For example, slot 4 becomes
        // assetName and slot 3 becomes assetPath.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
            );
        // Clears tags only on the tag-mapped views. assetImage and noImageTextView keep theirs
        // because they were found by id.
        this.alarmDescription.setTag(null);
        this.alarmSeverity.setTag(null);
        this.alarmTime.setTag(null);
        this.assetName.setTag(null);
        this.assetPath.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.severityColor.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with the full-rebind bit. A pending model bit may be
                // dropped, which is harmless because both bits trigger the same full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id also sent through notifyPropertyChanged in setRecentAlarm is handled. Other
        // ids return false.
        if (104 == variableId) {
            setRecentAlarm((com.syrirel.dashboard.model.RecentAlarmModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: a fresh binding has mask 0x2. After this call the mask is 0x3, and the next pass
     * finds the 0x3 test non-zero and rewrites all six targets.
     */
    public void setRecentAlarm(@Nullable com.syrirel.dashboard.model.RecentAlarmModel RecentAlarm) {
        this.mRecentAlarm = RecentAlarm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a change made during the view writes
        // sets a new bit and is handled on the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recentAlarmAssetHierarchyDesc = null;
        java.lang.String recentAlarmSeverityName = null;
        java.lang.String recentAlarmTriggeredDisplayTime = null;
        // Defaults to 0 and stays 0 when the model is null.
        int recentAlarmSeverityColor = 0;
        java.lang.String recentAlarmAssetTypeName = null;
        com.syrirel.dashboard.model.RecentAlarmModel recentAlarm = mRecentAlarm;
        java.lang.String recentAlarmAssetDesc = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the strings stay null and the colour stays 0, so the texts are
                // blanked and the swatch is painted with colour 0.
                if (recentAlarm != null) {
                    // read recentAlarm.assetHierarchyDesc
                    recentAlarmAssetHierarchyDesc = recentAlarm.getAssetHierarchyDesc();
                    // read recentAlarm.severityColor
                    recentAlarmSeverityColor = recentAlarm.getSeverityColor();
                    // read recentAlarm.severityName
                    recentAlarmSeverityName = recentAlarm.getSeverityName();
                    // read recentAlarm.assetTypeName
                    recentAlarmAssetTypeName = recentAlarm.getAssetTypeName();
                    // read recentAlarm.assetDesc
                    recentAlarmAssetDesc = recentAlarm.getAssetDesc();
                    // read recentAlarm.triggeredDisplayTime
                    recentAlarmTriggeredDisplayTime = recentAlarm.getTriggeredDisplayTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The description view shows assetDesc, and assetName, further down, shows
            // assetTypeName. These are the model getters actually read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alarmDescription, recentAlarmAssetDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alarmSeverity, recentAlarmSeverityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alarmTime, recentAlarmTriggeredDisplayTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetName, recentAlarmAssetTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetPath, recentAlarmAssetHierarchyDesc);
            // The int colour becomes a ColorDrawable set as the swatch background, replacing
            // whatever background the view had before.
            ViewBindingAdapter.setBackground(this.severityColor, Converters.convertColorToDrawable(recentAlarmSeverityColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recentAlarm
        flag 1 (0x2L): null
    flag mapping end*/
}
