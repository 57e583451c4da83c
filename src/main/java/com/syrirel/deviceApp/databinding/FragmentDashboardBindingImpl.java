/*
 * Concrete binding for fragment_dashboard. It maps the layout's views, binds each included section
 * with its own binding class and stores the dashboard model. No view expression here reads the
 * model, so the model setter neither marks anything dirty nor requests a rebind, and
 * executeBindings only clears the flags that invalidateAll set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 2 to 7 name the included sections, the offline layout and the spacer; 0 and 1
        // are the NestedScrollView root and its ConstraintLayout child.
        sViewsWithIds.put(R.id.asset_health_recent_alarms_layout, 2);
        sViewsWithIds.put(R.id.asset_health_recent_activities_layout, 3);
        sViewsWithIds.put(R.id.asset_health_status_layout, 4);
        sViewsWithIds.put(R.id.asset_health_trend_layout, 5);
        sViewsWithIds.put(R.id.offline_layout, 6);
        sViewsWithIds.put(R.id.bottom_empty_layout, 7);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the two root-level views plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observable slots, onFieldChange has nothing to route. Each include is bound only
        // when its view was found; otherwise null reaches the base constructor.
        super(bindingComponent, root, 0
            , bindings[3] != null ? LayoutAssetHealthRecentActivitiesBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? LayoutAssetHealthRecentAlarmsBinding.bind((android.view.View) bindings[2]) : null
            , bindings[4] != null ? LayoutAssetHealthStatusBinding.bind((android.view.View) bindings[4]) : null
            , bindings[5] != null ? LayoutAssetHealthTrendBinding.bind((android.view.View) bindings[5]) : null
            , (android.view.View) bindings[7]
            , bindings[6] != null ? NotificationsOfflineLayoutBinding.bind((android.view.View) bindings[6]) : null
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used here; hasPendingBindings reports true until the next
                // executeBindings clears it.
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
        // 29 is the binding id of dashboardModel
        if (29 == variableId) {
            setDashboardModel((com.syrirel.dashboard.viewmodel.AssetHealthDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDashboardModel(@Nullable com.syrirel.dashboard.viewmodel.AssetHealthDashboardViewModel DashboardModel) {
        // Plain assignment with no observer registration and no rebind, since nothing in this
        // layout is bound to the model.
        this.mDashboardModel = DashboardModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock ends the pending state that hasPendingBindings
            // reports; the included bindings are not executed from here.
            mDirtyFlags = 0;
        }
    }
}
