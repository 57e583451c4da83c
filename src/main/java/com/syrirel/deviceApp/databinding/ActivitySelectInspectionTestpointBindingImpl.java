/*
 * Implements the select-test-point binding: the constructor maps the inflated layout into an
 * eight-slot array, hands the slots to the parent's fields and creates two click callbacks. A
 * dirty-flag word records what must be refreshed; invalidateAll and setViewModel set bits and
 * request a rebind, and executeBindings clears the word and attaches the callbacks when the 0x2
 * bit was set. Clicks return through _internalCallbackOnClick to the view model current at click
 * time.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;

public class ActivitySelectInspectionTestpointBindingImpl extends ActivitySelectInspectionTestpointBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout IDs to slots in the bindings array; slots 0 to 2, used below for the root,
        // back button and add button, are not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.action_bar_title, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.list, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback171;
    private final View.OnClickListener mCallback172;

    public ActivitySelectInspectionTestpointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, indices 0 to 7; for example, slot 7 becomes the list and slot 4 the
        // toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySelectInspectionTestpointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ListView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.add.setTag(null);
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback171 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback172 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the 0x2 bit; called from the constructor,
                // this replaces the all-ones starting value of mDirtyFlags.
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
        // 147 is the same variable ID that setViewModel reports to notifyPropertyChanged; any
        // other ID changes nothing and returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.SelectTestPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.SelectTestPointViewModel ViewModel) {
        // Slot 0 matches the one local field declared in the constructor, so changes reported by
        // this view model arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.SelectTestPointViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.SelectTestPointViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means flags set while bindings execute wait for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.viewmodel.SelectTestPointViewModel viewModel = mViewModel;
        // Only the 0x2 bit does work here; the callbacks read mViewModel when clicked, so swapping
        // the view model needs no re-wiring of listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.add.setOnClickListener(mCallback172);
            this.backButton.setOnClickListener(mCallback171);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source ID 1 is the back button; with no view model set, the click does nothing.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.inspection.viewmodel.SelectTestPointViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.backPressed();
                }
                break;
            }
            // Source ID 2 is the add button, forwarding to selectAddTestPoint under the same null
            // check.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.inspection.viewmodel.SelectTestPointViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectAddTestPoint();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
