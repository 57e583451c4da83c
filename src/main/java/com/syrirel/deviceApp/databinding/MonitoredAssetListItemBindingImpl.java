/*
 * Binds one monitored-asset list row to a MonitoredAssets object: it fills the name text with the
 * asset hierarchy and model list and the second text view with the alarm count. Setting the model
 * through setVariable or setMonitoredAssetViewModel records a dirty bit and requests a rebind.
 * executeBindings then reads and clears the bits under a lock and writes both texts. The
 * constructor calls invalidateAll, so the first pass writes text even before any model is set. All
 * state shared between the setter and the binding pass is the mDirtyFlags bit set, guarded by
 * synchronizing on this.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.MonitoredAssets;

public class MonitoredAssetListItemBindingImpl extends MonitoredAssetListItemBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these ids are placed by id into slots 3 and 4 of the bindings array; both go
        // to the base class, and no text is ever written to them here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.asset_name_title, 3);
        sViewsWithIds.put(R.id.img_alarm_icon, 4);
    }
    /**
     * The root layout; it is kept here because the base class has no field for it.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Receives the alarm count text; it is held only in this class.
     */
    @NonNull
    private final TextView mboundView2;

    public MonitoredAssetListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 2 are the root, the asset name view and the alarm count view, and slots 3 and
        // 4 come from sViewsWithIds, so the array has 5 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MonitoredAssetListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            );
        // The tags on the three captured views are reset to null once the views are held in
        // fields.
        this.assetName.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Without this first pass the two text views would keep their layout text until a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, the flag mapping's null entry; executeBindings tests mask
                // 0x3, so this bit alone causes both texts to be written.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 for a new model or 0x2 from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id it does not handle, so a caller can tell whether this layout
     * accepted the variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 87 is the id of the monitoredAssetViewModel variable
        if (87 == variableId) {
            setMonitoredAssetViewModel((MonitoredAssets) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the model first and then marks it dirty, so the pass that follows reads the new
     * reference; passing null is allowed and leads to the default texts.
     */
    public void setMonitoredAssetViewModel(@Nullable MonitoredAssets MonitoredAssetViewModel) {
        this.mMonitoredAssetViewModel = MonitoredAssetViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 bit from invalidateAll instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        // Observers get the same id that setVariable matches on.
        notifyPropertyChanged(87);
        // Text is not written here; it changes only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets a fresh bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String monitoredAssetViewModelTempName = null;
        String monitoredAssetViewModelModelList = null;
        int monitoredAssetViewModelAlarmCount = 0;
        String javaLangStringMonitoredAssetViewModelAlarmCount = null;
        String monitoredAssetViewModelAssetHeirarchy = null;
        // The model is read once into a local; a change after this point is shown by the next
        // pass.
        MonitoredAssets monitoredAssetViewModel = mMonitoredAssetViewModel;

        // Mask 0x3 covers both flags, so a new model and a full invalidation take the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three reads are skipped and the alarm count stays 0, so
                // its text becomes "0".
                if (monitoredAssetViewModel != null) {
                    // read monitoredAssetViewModel.modelList
                    monitoredAssetViewModelModelList = monitoredAssetViewModel.getModelList();
                    // read monitoredAssetViewModel.alarmCount
                    monitoredAssetViewModelAlarmCount = monitoredAssetViewModel.getAlarmCount();
                    // read monitoredAssetViewModel.assetHeirarchy
                    monitoredAssetViewModelAssetHeirarchy = monitoredAssetViewModel.getAssetHeirarchy();
                }


                // read Integer.toString(monitoredAssetViewModel.alarmCount)
                javaLangStringMonitoredAssetViewModelAlarmCount = Integer.toString(monitoredAssetViewModelAlarmCount);


                // read (monitoredAssetViewModel.assetHeirarchy) + (" - ")
                monitoredAssetViewModelTempName = (monitoredAssetViewModelAssetHeirarchy) + (" - ");

                // read (monitoredAssetViewModel.assetHeirarchy) + (" - ") + (monitoredAssetViewModel.modelList)
                monitoredAssetViewModelTempName = (monitoredAssetViewModelTempName) + (monitoredAssetViewModelModelList);
        }
        // The strings are built in the block above and only written to the views in this one,
        // under the same mask.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.assetName, monitoredAssetViewModelTempName);
            // An alarm count of 12 is shown as the text "12".
            TextViewBindingAdapter.setText(this.mboundView2, javaLangStringMonitoredAssetViewModelAlarmCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): monitoredAssetViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
