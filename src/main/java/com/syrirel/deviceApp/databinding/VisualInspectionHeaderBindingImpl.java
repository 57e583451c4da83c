/*
 * Implements the visual inspection header binding: it keeps a nullable Boolean and a
 * VisualInspectionViewModel, then paints two indicator views and wires two clickable sections. The
 * setters and view-model notifications OR bits into mDirtyFlags and request a rebind.
 * executeBindings then consumes those bits in one locked snapshot and updates only what they name.
 * The Boolean decides which of two colour resources each indicator gets, so one indicator is
 * always shown with each colour. Clicks on mboundView1 and functionalTest reach the view model
 * through _internalCallbackOnClick, keyed by source ids 1 and 2.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class VisualInspectionHeaderBindingImpl extends VisualInspectionHeaderBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * With both null, mapBindings collects only the five tagged views and handles no included
     * layouts or id-only lookups.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback294;
    private final android.view.View.OnClickListener mCallback293;

    public VisualInspectionHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots indexed by binding tag, and slot 3 becomes the public
        // functionalTest field in the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VisualInspectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot used for the view model. bindings[3] goes to the
        // base constructor so it becomes the inherited functionalTest field.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            );
        // The inherited field is set by super, so its tag can be cleared here like the private
        // views.
        this.functionalTest.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback294 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Source id 1 is attached to mboundView1 and source id 2 to functionalTest. These are the
        // same ids that _internalCallbackOnClick switches on.
        mCallback293 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Called after every field is assigned, so the first binding pass can safely touch all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any earlier bits, including the all-ones starting value,
                // collapse to 0x4, which executeBindings treats as a reason to redo both the
                // listeners and the colours.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The full-rebind bit alone is enough to report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The two ids accepted here are the ones the setters pass to notifyPropertyChanged.
        // Anything else returns false without touching state.
        if (60 == variableId) {
            setIsFunctionalTestSelected((Boolean) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.VisualInspectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFunctionalTestSelected(@Nullable Boolean IsFunctionalTestSelected) {
        // Stored before marking bit 0x2, so a pass triggered by requestRebind reads this value.
        this.mIsFunctionalTestSelected = IsFunctionalTestSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.VisualInspectionViewModel ViewModel) {
        // Moves observation in slot 0 from the old view model to the new one. A null argument just
        // drops the old registration.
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
        // Only slot 0 exists, so other ids always return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.VisualInspectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.VisualInspectionViewModel ViewModel, int fieldId) {
        // fieldId 0 signals that every property changed and sets the view-model bit. Specific
        // property changes return false because no expression reads them.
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
        // The read and reset happen together under the lock. A concurrent setter therefore lands
        // in a fresh mDirtyFlags and triggers another pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFunctionalTestSelected = mIsFunctionalTestSelected;
        int viewModelChecksSelectedColor = 0;
        int viewModelFunctionalTestSelectedColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFunctionalTestSelected = false;
        com.syrirel.inspection.viewmodel.VisualInspectionViewModel viewModel = mViewModel;

        // Colours are recomputed only for a Boolean change (0x2) or a full rebind (0x4). A
        // view-model change alone (0x1) leaves them as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // Null skips the unbox and leaves false, so a missing value paints the not-selected
            // colours.
            if(isFunctionalTestSelected != null) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isFunctionalTestSelected)
                androidxDatabindingViewDataBindingSafeUnboxIsFunctionalTestSelected = androidx.databinding.ViewDataBinding.safeUnbox(isFunctionalTestSelected);
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsFunctionalTestSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isFunctionalTestSelected) ? @color/color_E2E2E2 : @color/fluke_button_background
                viewModelChecksSelectedColor = ((androidxDatabindingViewDataBindingSafeUnboxIsFunctionalTestSelected) ? (getColorFromResource(mboundView2, R.color.color_E2E2E2)) : (getColorFromResource(mboundView2, R.color.fluke_button_background)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isFunctionalTestSelected) ? @color/fluke_button_background : @color/color_E2E2E2
                viewModelFunctionalTestSelectedColor = ((androidxDatabindingViewDataBindingSafeUnboxIsFunctionalTestSelected) ? (getColorFromResource(mboundView4, R.color.fluke_button_background)) : (getColorFromResource(mboundView4, R.color.color_E2E2E2)));
        }
        // The callbacks are final, so attaching them once per full rebind is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.functionalTest.setOnClickListener(mCallback294);
            this.mboundView1.setOnClickListener(mCallback293);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: with isFunctionalTestSelected true, mboundView2 gets color_E2E2E2 and
            // mboundView4 gets the other resource. False or null reverses this.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelChecksSelectedColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelFunctionalTestSelectedColor));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.VisualInspectionViewModel viewModel = mViewModel;



        // The local viewModel copy keeps the null check and the call on one instance. Clicks are
        // ignored while no view model is set.
        switch(sourceId) {
            // Source id 1 is mCallback293 on mboundView1.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onChecksClicked()
                    viewModel.onChecksClicked();
                }
                break;
            }
            // Source id 2 is mCallback294 on functionalTest.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onFunctionalTestClicked()
                    viewModel.onFunctionalTestClicked();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): isFunctionalTestSelected
        flag 2 (0x4L): full rebind
        flag 3 (0x8L), flag 5 (0x20L): isFunctionalTestSelected is false
        flag 4 (0x10L), flag 6 (0x40L): isFunctionalTestSelected is true
    flag mapping end*/
}
