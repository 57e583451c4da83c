/*
 * Maps the inflated export file row into slots, keeps the listener and URL variables, and tracks
 * pending work in dirty-flag bits. Setters store a value, set its bit, notify observers and
 * request a rebind; executeBindings later clears the flags under the lock and wires the row's
 * click listener only on the full-invalidation pass. A click goes through one shared callback that
 * reads the current listener and URL at click time, so later setter calls take effect without
 * rebinding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class LayoutInspectionExportFileListItemBindingImpl extends LayoutInspectionExportFileListItemBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array; slot 0 is not listed here and
        // is cast to exportFileLayout below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.file_format_icon, 1);
        sViewsWithIds.put(R.id.export_file_name, 2);
        sViewsWithIds.put(R.id.menu_icon_layout, 3);
        sViewsWithIds.put(R.id.menu_icon, 4);
        sViewsWithIds.put(R.id.select_report_check_box, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback275;

    public LayoutInspectionExportFileListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five listed ids plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutInspectionExportFileListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            );
        this.exportFileLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback275 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Sets only the invalidate-all bit, so the first executeBindings pass installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending variable bits with the invalidate-all bit alone.
                mDirtyFlags = 0x4L;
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
        // 65 and 50 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows it was not handled.
        if (65 == variableId) {
            setItemClickListener((com.syrirel.inspection.adapter.ExportFileDetailAdapter.OnItemClickListener) variable);
        }
        else if (50 == variableId) {
            setInspectionExportReportURL((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemClickListener(@Nullable com.syrirel.inspection.adapter.ExportFileDetailAdapter.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings holds while it reads and
            // clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setInspectionExportReportURL(@Nullable java.lang.String InspectionExportReportURL) {
        this.mInspectionExportReportURL = InspectionExportReportURL;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter running after this point
            // sets a fresh bit and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.syrirel.inspection.adapter.ExportFileDetailAdapter.OnItemClickListener itemClickListener = mItemClickListener;
        java.lang.String inspectionExportReportURL = mInspectionExportReportURL;
        // Only the invalidate-all bit triggers work: listener or URL changes (0x1, 0x2) need no
        // view update because the click callback reads them live.
        if ((dirtyFlags & 0x4L) != 0) {

            this.exportFileLayout.setOnClickListener(mCallback275);
        }
    }

    /**
     * Receives clicks from mCallback275; sourceId is 1 for that callback and is not consulted,
     * since it is the only callback this class creates.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemClickListener
        com.syrirel.inspection.adapter.ExportFileDetailAdapter.OnItemClickListener itemClickListener = mItemClickListener;
        // inspectionExportReportURL
        java.lang.String inspectionExportReportURL = mInspectionExportReportURL;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;



        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        // With no listener set the click is ignored; otherwise the listener gets the clicked view
        // and the current URL, which may be null.
        if (itemClickListenerJavaLangObjectNull) {


            itemClickListener.onExportFileDetailItemClick(callbackArg_0, inspectionExportReportURL);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so field changes never require a
        // rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemClickListener
        flag 1 (0x2L): inspectionExportReportURL
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
