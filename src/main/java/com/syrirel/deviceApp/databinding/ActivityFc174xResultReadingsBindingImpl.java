/*
 * Binds six string variables (voltage and current mapping status, voltage and current rotating
 * status, topology and study type) to a result-readings row. Each setter stores its value, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings takes a snapshot of those bits and
 * recomputes only the outputs whose inputs changed. column1 gets its background from topology and
 * the voltage statuses, column2 from topology and the current statuses, and column1 becomes
 * invisible when the study type resolves to LOAD_STUDY. mDirtyFlags is the only state shared
 * between the setters and the binding pass, and it is always read or written under
 * synchronized(this).
 */
package com.syrirel.deviceApp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;

public class ActivityFc174xResultReadingsBindingImpl extends ActivityFc174xResultReadingsBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parentLayout, 3);
        sViewsWithIds.put(R.id.channel, 4);
        sViewsWithIds.put(R.id.column1_layout, 5);
        sViewsWithIds.put(R.id.column2_layout, 6);
        sViewsWithIds.put(R.id.column3_layout, 7);
        sViewsWithIds.put(R.id.column3, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFc174xResultReadingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 gives one slot for each index from 0 to 9 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xResultReadingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Once these views have been located, their lookup tags are cleared, so the views carry no
        // leftover tag value.
        this.column1.setTag(null);
        this.column2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every output is written once before any setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the initial all-ones value. 0x40 is the
                // invalidate-all bit, and every mask tested in executeBindings contains it, so a
                // single pass refreshes both backgrounds and the visibility.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whether it came from a setter or from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the super call passed 0 observable local fields, so there are no
        // field changes to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable id dispatches to the setter that reports the same id through
        // notifyPropertyChanged. An unknown id changes nothing and returns false, and a non-null
        // value that is not a String throws ClassCastException at the cast.
        if (153 == variableId) {
            setVoltageMappingStatus((String) variable);
        }
        else if (134 == variableId) {
            setTopology((String) variable);
        }
        else if (27 == variableId) {
            setCurrentRotatingStatus((String) variable);
        }
        else if (154 == variableId) {
            setVoltageRotatingStatus((String) variable);
        }
        else if (125 == variableId) {
            setStudyType((String) variable);
        }
        else if (25 == variableId) {
            setCurrentMappingStatus((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVoltageMappingStatus(@Nullable String VoltageMappingStatus) {
        // The field is written before its dirty bit is set, so a pass that sees bit 0x1 reads the
        // new value. requestRebind then schedules executeBindings.
        this.mVoltageMappingStatus = VoltageMappingStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    @Override
    public void setTopology(@Nullable String Topology) {
        this.mTopology = Topology;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }
    @Override
    public void setCurrentRotatingStatus(@Nullable String CurrentRotatingStatus) {
        this.mCurrentRotatingStatus = CurrentRotatingStatus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setVoltageRotatingStatus(@Nullable String VoltageRotatingStatus) {
        this.mVoltageRotatingStatus = VoltageRotatingStatus;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }
    @Override
    public void setStudyType(@Nullable String StudyType) {
        this.mStudyType = StudyType;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    @Override
    public void setCurrentMappingStatus(@Nullable String CurrentMappingStatus) {
        this.mCurrentMappingStatus = CurrentMappingStatus;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under one lock means that a setter running during this
        // pass sets a fresh bit for the next pass, rather than having its bit wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String voltageMappingStatus = mVoltageMappingStatus;
        java.lang.String topology = mTopology;
        java.lang.String currentRotatingStatus = mCurrentRotatingStatus;
        java.lang.String voltageRotatingStatus = mVoltageRotatingStatus;
        java.lang.String studyType = mStudyType;
        java.lang.String currentMappingStatus = mCurrentMappingStatus;
        Drawable column1Background = null;
        Drawable column2Background = null;
        // 0 is View.VISIBLE, so column1 stays shown unless the study-type check below changes it.
        int column1Visibility = 0;

        // 0x4b is 0x40 | 0x08 | 0x02 | 0x01, covering invalidate-all, voltage rotating status,
        // topology and voltage mapping status. For example, setTopology alone sets 0x02, which
        // passes both this test and the 0x66 test, so both backgrounds are recomputed while
        // visibility is not.
        if ((dirtyFlags & 0x4bL) != 0) {
            // voltage result drawable
            column1Background = FC174xViewUtils.getResultDrawable(getRoot().getContext(), topology, voltageMappingStatus, voltageRotatingStatus);
        }
        // 0x66 is 0x40 | 0x20 | 0x04 | 0x02, covering invalidate-all, current mapping status,
        // current rotating status and topology.
        if ((dirtyFlags & 0x66L) != 0) {
            // current result drawable
            column2Background = FC174xViewUtils.getResultDrawable(getRoot().getContext(), topology, currentMappingStatus, currentRotatingStatus);
        }
        // 0x50 is 0x40 | 0x10, covering invalidate-all and study type. For example, setStudyType
        // alone leaves flags at 0x10, which fails the 0x4b and 0x66 tests, so only visibility is
        // recomputed.
        if ((dirtyFlags & 0x50L) != 0) {
            boolean loadStudy = Fc174xImageConfigurationDiagram.StudyTypes.getEnum(studyType)
                    == Fc174xImageConfigurationDiagram.StudyTypes.LOAD_STUDY;
            if ((dirtyFlags & 0x50L) != 0) {
                if (loadStudy) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // column1 is hidden for load studies
            if (loadStudy) {
                    column1Visibility = View.INVISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x50L) != 0) {
            // Each view write is guarded by the same mask as the value it uses, so an output whose
            // inputs did not change keeps its current view state.
            this.column1.setVisibility(column1Visibility);
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            ViewBindingAdapter.setBackground(this.column1, column1Background);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            ViewBindingAdapter.setBackground(this.column2, column2Background);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): voltageMappingStatus
        flag 1 (0x2L): topology
        flag 2 (0x4L): currentRotatingStatus
        flag 3 (0x8L): voltageRotatingStatus
        flag 4 (0x10L): studyType
        flag 5 (0x20L): currentMappingStatus
        flag 6 (0x40L): null
    flag mapping end*/
}
