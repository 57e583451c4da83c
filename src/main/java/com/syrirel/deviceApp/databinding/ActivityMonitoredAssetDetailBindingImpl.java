/*
 * Backs the monitored-asset detail screen: it maps the inflated layout into 16 binding slots,
 * listens to three observables and copies view-model values into the views whenever they change.
 * Setting the view model or a change notification sets bits in mDirtyFlags under a lock and
 * schedules a rebind. executeBindings then takes a snapshot of the bits, clears them, reads only
 * the view-model getters whose bits are set and pushes the results into the text views, the
 * recycler view and the included toolbar. Bit 0x100 stands for a full refresh and is part of every
 * update mask. The view model's toolbar model is itself observed through local field 2, which is
 * re-registered each time it is read.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityMonitoredAssetDetailBindingImpl extends ActivityMonitoredAssetDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots in total; the include inside the LinearLayout at slot 1 puts the toolbar
        // binding at slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {8},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views found by their id rather than a binding tag, at slots 9 to 15; they carry no
        // expressions, so they are never updated.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.asset_id_label, 9);
        sViewsWithIds.put(R.id.asset_alarm_image, 10);
        sViewsWithIds.put(R.id.asset_path_label, 11);
        sViewsWithIds.put(R.id.asset_status_label, 12);
        sViewsWithIds.put(R.id.severity_color, 13);
        sViewsWithIds.put(R.id.asset_start_end_time_label, 14);
        sViewsWithIds.put(R.id.condition_monitoring_devices_title, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityMonitoredAssetDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy once and fills a 16-element array whose indices
        // match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMonitoredAssetDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 for the header binding, 1 for the view model,
        // 2 for its toolbar model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[8]
            , (com.syrirel.asset.ui.CircularView) bindings[13]
            );
        // The RecyclerView binding in executeBindings goes through the component's
        // getCustomViewDataBinding, so construction fails at once when no component was supplied
        // instead of failing later during a rebind.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Clearing the tags that mapBindings used to find these views leaves the tag free for
        // other code once the views are mapped.
        this.assetAlarmCount.setTag(null);
        this.assetId.setTag(null);
        this.assetPath.setTag(null);
        this.assetStartEndTime.setTag(null);
        this.assetStatus.setTag(null);
        this.conditionMonitoringDevicesRecyclerView.setTag(null);
        // Makes the header binding part of this one, so its rebinds run within this binding's
        // pass.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every update mask below, so a full refresh rewrites every bound
                // view even when no view model is set.
                mDirtyFlags = 0x100L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and change callbacks use when they set bits, so
            // a bit set from another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 85 belongs to this layout; any other id is ignored and reported as not
        // set.
        if (85 == variableId) {
            setMonitoredAssetDetail((com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMonitoredAssetDetail(@Nullable com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel MonitoredAssetDetail) {
        // Moves the property-change listener in slot 1 from the previous view model to this one; a
        // null argument just drops the old listener.
        updateRegistration(1, MonitoredAssetDetail);
        this.mMonitoredAssetDetail = MonitoredAssetDetail;
        synchronized(this) {
            // Bit 0x2 belongs to every update mask, so a new view model refreshes all of its bound
            // views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object reports a change; localFieldId names the observer slot and
     * fieldId the property, where 0 means every property.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeMonitoredAssetDetail((com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel) object, fieldId);
            case 2 :
                return onChangeMonitoredAssetDetailUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change in the header only marks bit 0x1, which no update mask contains; the header is
     * re-executed by executeBindingsOn at the end of every pass anyway.
     */
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each property id sets its own bit, so only one view is refreshed; for example id 4 sets 0x8,
     * which is in 0x10a, the assetId mask, and in none of the other masks.
     */
    private boolean onChangeMonitoredAssetDetail(com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel MonitoredAssetDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 124) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 appears only in 0x106, so a change in the toolbar model re-reads updateActionBar()
     * and resets the header's toolbar model without touching the text views.
     */
    private boolean onChangeMonitoredAssetDetailUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel MonitoredAssetDetailUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing the flags inside the lock means a change that arrives
        // during this pass sets fresh bits and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String monitoredAssetDetailStartTime = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel monitoredAssetDetailUpdateActionBar = null;
        java.lang.String monitoredAssetDetailAssetId = null;
        java.lang.String monitoredAssetDetailAlarmCountMonitoredAssetJavaLangString = null;
        java.lang.String monitoredAssetDetailAssetPath = null;
        java.lang.String monitoredAssetDetailAssetStatus = null;
        com.syrirel.asset.adapters.ConditionMonitoringModelsListAdapter monitoredAssetDetailConditionMonitoringModelsListAdapter = null;
        com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding customViewDataBinding = null;
        com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel monitoredAssetDetail = mMonitoredAssetDetail;
        com.syrirel.fccm.database.MonitoredAssets monitoredAssetDetailAlarmCountMonitoredAsset = null;
        // 0x1fe covers bits 0x2 to 0x100, so a pass triggered only by the header (0x1) skips every
        // view-model read.
        if ((dirtyFlags & 0x1feL) != 0) {


            if ((dirtyFlags & 0x182L) != 0) {

                    if (monitoredAssetDetail != null) {
                        // read monitoredAssetDetail.startTime
                        monitoredAssetDetailStartTime = monitoredAssetDetail.getStartTime();
                    }
            }
            if ((dirtyFlags & 0x10aL) != 0) {

                    if (monitoredAssetDetail != null) {
                        // read monitoredAssetDetail.assetId
                        monitoredAssetDetailAssetId = monitoredAssetDetail.getAssetId();
                    }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (monitoredAssetDetail != null) {
                        // read monitoredAssetDetail.assetPath
                        monitoredAssetDetailAssetPath = monitoredAssetDetail.getAssetPath();
                    }
            }
            if ((dirtyFlags & 0x112L) != 0) {



                    if (monitoredAssetDetail != null) {
                        // read monitoredAssetDetail.getMonitoredAsset()
                        monitoredAssetDetailAlarmCountMonitoredAsset = monitoredAssetDetail.getMonitoredAsset();
                    }


                    // read monitoredAssetDetail.getMonitoredAsset().getAlarmCount(), 0 without an asset
                    monitoredAssetDetailAlarmCountMonitoredAssetJavaLangString = java.lang.String.valueOf(monitoredAssetDetailAlarmCountMonitoredAsset != null ? monitoredAssetDetailAlarmCountMonitoredAsset.getAlarmCount() : 0);
            }
            // When the view model is null, every text read here stays null, so the matching views
            // are cleared rather than left with their old values.
            if ((dirtyFlags & 0x142L) != 0) {

                    if (monitoredAssetDetail != null) {
                        // read monitoredAssetDetail.assetStatus
                        monitoredAssetDetailAssetStatus = monitoredAssetDetail.getAssetStatus();
                    }
            }
            // The adapter is tied to no property bit, so it is read again only when the view model
            // is replaced or everything is invalidated.
            if ((dirtyFlags & 0x102L) != 0) {

                    if (monitoredAssetDetail != null) {
                        // read monitoredAssetDetail.conditionMonitoringModelsListAdapter
                        monitoredAssetDetailConditionMonitoringModelsListAdapter = monitoredAssetDetail.getConditionMonitoringModelsListAdapter();
                    }
            }
            if ((dirtyFlags & 0x106L) != 0) {

                    if (monitoredAssetDetail != null) {
                        // read monitoredAssetDetail.updateActionBar()
                        monitoredAssetDetailUpdateActionBar = monitoredAssetDetail.updateActionBar();
                    }
                    // Registers the new toolbar model in slot 2 before the header receives it, so
                    // its change reports reach onChangeMonitoredAssetDetailUpdateActionBar; a null
                    // model removes the listener.
                    updateRegistration(2, monitoredAssetDetailUpdateActionBar);
            }
        }
        if ((dirtyFlags & 0x112L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetAlarmCount, monitoredAssetDetailAlarmCountMonitoredAssetJavaLangString);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetId, monitoredAssetDetailAssetId);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetPath, monitoredAssetDetailAssetPath);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetStartEndTime, monitoredAssetDetailStartTime);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetStatus, monitoredAssetDetailAssetStatus);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // The component comes from the constructor, where it was checked not to be null; its
            // CustomViewDataBinding decides how the adapter is applied to the recycler view.
            customViewDataBinding = this.mBindingComponent.getCustomViewDataBinding();
            customViewDataBinding.bind(this.conditionMonitoringDevicesRecyclerView, monitoredAssetDetailConditionMonitoringModelsListAdapter);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            this.header.setToolBarModel(monitoredAssetDetailUpdateActionBar);
        }
        // Runs the header's own pending bindings right away, so the toolbar model set just above
        // shows up within this same pass.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
