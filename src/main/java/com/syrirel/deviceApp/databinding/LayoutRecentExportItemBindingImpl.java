/*
 * Binds one row of a recent-exports list, where an InspectionExportReport decides whether the
 * arrow icon or the progress bar is shown. Each setter stores its value, sets a bit in mDirtyFlags
 * under the object lock and requests a rebind. executeBindings later takes and clears those bits,
 * and it applies visibility only when bit 0x1 (report set) or bit 0x4 (full invalidation) is
 * present. The constructor resolves the five views from the inflated root, then calls
 * invalidateAll so the first pass always runs.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.enumarations.ReportStatus;

public class LayoutRecentExportItemBindingImpl extends LayoutRecentExportItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag, and each number is the view's
        // slot in the array that mapBindings fills. That is why slots 3 and 4 line up with the
        // casts of bindings[3] and bindings[4] in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_format_icon, 3);
        sViewsWithIds.put(R.id.export_file_title, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutRecentExportItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for five slots, one per view: the root at 0, the arrow icon and progress bar at 1
        // and 2, and the two id-mapped views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutRecentExportItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange can
        // always return false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Clears the tags that were used to find these views while mapping.
        this.arrowIcon.setTag(null);
        this.inprogress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4, so the first executeBindings applies
        // visibility even if no report is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are dropped. The value 0x4
                // falls inside the 0x5 mask that executeBindings checks.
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
        // This id matches the one setInspectionExportReport passes to notifyPropertyChanged. An
        // unknown id returns false, telling the caller the variable does not belong to this
        // layout.
        if (49 == variableId) {
            setInspectionExportReport((com.syrirel.inspection.database.InspectionExportReport) variable);
        }
        else if (65 == variableId) {
            setItemClickListener((com.syrirel.inspection.adapter.RecentExportsAdapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInspectionExportReport(@Nullable com.syrirel.inspection.database.InspectionExportReport InspectionExportReport) {
        this.mInspectionExportReport = InspectionExportReport;
        synchronized(this) {
            // The OR keeps a pending 0x4 from invalidateAll, so a full refresh is not lost when a
            // report arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable com.syrirel.inspection.adapter.RecentExportsAdapter.OnItemClickListener ItemClickListener) {
        // The listener is only stored, with no dirty bit and no rebind, because executeBindings
        // never reads it.
        this.mItemClickListener = ItemClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step. A setter that runs after this sets a
        // fresh bit and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.database.InspectionExportReport inspectionExportReport = mInspectionExportReport;
        java.lang.String inspectionExportReportReportStatus = null;
        java.lang.String completedStatusName = null;
        boolean reportStatusCompleted = false;
        int completedViewVISIBLEViewGONE = 0;
        int completedViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null report leaves the status null, which counts as not completed.
                if (inspectionExportReport != null) {
                    // read inspectionExportReport.reportStatus
                    inspectionExportReportReportStatus = inspectionExportReport.reportStatus;
                }
                // read ReportStatus.COMPLETED.getStatusName()
                completedStatusName = ReportStatus.COMPLETED.getStatusName();

                // read (inspectionExportReport.reportStatus).equals((ReportStatus.COMPLETED.getStatusName()))
                reportStatusCompleted = (inspectionExportReportReportStatus) != null ? (inspectionExportReportReportStatus).equals(completedStatusName) : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(reportStatusCompleted) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // read (inspectionExportReport.reportStatus).equals((ReportStatus.COMPLETED.getStatusName())) ? View.VISIBLE : View.GONE
            completedViewVISIBLEViewGONE = ((reportStatusCompleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (inspectionExportReport.reportStatus).equals((ReportStatus.COMPLETED.getStatusName())) ? View.GONE : View.VISIBLE
            completedViewGONEViewVISIBLE = ((reportStatusCompleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // For example, a status equal to the COMPLETED name gives arrow VISIBLE and progress bar
        // GONE. Any other status, or a null one, gives arrow GONE and progress bar VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

            this.arrowIcon.setVisibility(completedViewVISIBLEViewGONE);
            this.inprogress.setVisibility(completedViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
