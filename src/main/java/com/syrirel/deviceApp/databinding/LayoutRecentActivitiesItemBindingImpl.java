/*
 * Concrete binding for the recent-activity item. It maps the inflated tree into a nine-slot array
 * and hands those views to the parent fields. On each rebind it copies seven strings from
 * RecentActivityModel into seven text views. A bit mask guarded by the instance lock records
 * pending work: setRecentActivity and invalidateAll set bits and request a rebind, and
 * executeBindings takes and clears the mask before reading the model. The asset name title view is
 * referenced but never written.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class LayoutRecentActivitiesItemBindingImpl extends LayoutRecentActivitiesItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views found by resource id rather than by binding tag to their slot in the bindings
     * array. asset_name_title goes to slot 8, which the constructor passes on as assetNameTitle.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.asset_name_title, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutRecentActivitiesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 is the root layout, slots 1 to 7 are the bound text views, and slot 8
        // is the title found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutRecentActivitiesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The indices route, for example, slot 7 to activityTime and
        // slot 1 to userShortName, and they must match the order of the parent constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared only on views that were mapped by tag. assetNameTitle is skipped
        // because it was located by id.
        this.activityTime.setTag(null);
        this.assetName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userActivity.setTag(null);
        this.userActivityDescription.setTag(null);
        this.userActivityItem.setTag(null);
        this.userName.setTag(null);
        this.userShortName.setTag(null);
        // Stores this binding on the root view so bind() can later find it from that view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes every view even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it. This is enough because
                // executeBindings treats either bit as a reason to rewrite everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a model change or a full invalidation, counts as a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the id that setRecentActivity also passes to notifyPropertyChanged. Any
        // other id returns false, telling the caller the variable does not belong to this layout.
        if (103 == variableId) {
            setRecentActivity((com.syrirel.dashboard.model.RecentActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: right after construction the mask is 0x2. This call makes it 0x3, and the next
     * executeBindings sees 0x3 & 0x3 non-zero and rewrites all seven texts.
     */
    public void setRecentActivity(@Nullable com.syrirel.dashboard.model.RecentActivityModel RecentActivity) {
        this.mRecentActivity = RecentActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the change before the rebind is scheduled.
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing in this layout is observed, so no field change event ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and zeroed under the lock. A model change that arrives while views are
        // being updated sets a fresh bit and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.String recentActivityAssetName = null;
        java.lang.String recentActivityTriggeredDisplayTime = null;
        com.syrirel.dashboard.model.RecentActivityModel recentActivity = mRecentActivity;
        java.lang.String recentActivityShortUserName = null;
        java.lang.String recentActivityDescription = null;
        java.lang.String recentActivityOperationType = null;
        java.lang.String recentActivityEventType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local stays null, so the setText calls below blank all
                // seven views.
                if (recentActivity != null) {
                    // read recentActivity.triggeredDisplayTime
                    recentActivityTriggeredDisplayTime = recentActivity.getTriggeredDisplayTime();
                    // read recentActivity.userName
                    userName = recentActivity.getUserName();
                    // read recentActivity.assetName
                    recentActivityAssetName = recentActivity.getAssetName();
                    // read recentActivity.description
                    recentActivityDescription = recentActivity.getDescription();
                    // read recentActivity.shortName
                    recentActivityShortUserName = recentActivity.getShortName();
                    // read recentActivity.operationType
                    recentActivityOperationType = recentActivity.getOperationType();
                    // read recentActivity.eventType
                    recentActivityEventType = recentActivity.getEventType();
                }
        }
        // All seven views are written together on every pass, since the model has only one dirty
        // bit.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityTime, recentActivityTriggeredDisplayTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetName, recentActivityAssetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userActivity, recentActivityOperationType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userActivityDescription, recentActivityDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userActivityItem, recentActivityEventType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userShortName, recentActivityShortUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recentActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
