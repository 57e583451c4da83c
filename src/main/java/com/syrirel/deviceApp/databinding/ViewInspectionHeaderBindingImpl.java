/*
 * Binds a header row of two clickable sections to an InspectionParentViewModel and to a nullable
 * Boolean selection flag. The setters and view-model change notifications record pending work as
 * bits in mDirtyFlags and then request a rebind. Later, executeBindings takes a snapshot of those
 * bits, clears them under the object lock, and applies only the view updates the set bits call
 * for. The Boolean picks which of two colour resources fills each of two indicator views, so the
 * two indicators always show opposite colours. Clicks on the sections go through two callback
 * objects, told apart by source ids 1 and 2, into _internalCallbackOnClick, which forwards them to
 * whatever view model is current.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ViewInspectionHeaderBindingImpl extends ViewInspectionHeaderBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Both are passed to mapBindings as null, so no included layouts or id-only views are mapped
     * and only the five tagged views fill the bindings array.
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
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback205;
    private final android.view.View.OnClickListener mCallback204;

    public ViewInspectionHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 5 views indexed by binding tag, and
        // the private constructor casts each slot to its widget type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewInspectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local slots, and slot 0 is the view model, which is
        // registered in setViewModel and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each view's locating tag is cleared as soon as the view is captured into its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to its binding.
        setRootTag(root);
        // listeners
        mCallback205 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // The int given to each callback is the sourceId that _internalCallbackOnClick switches
        // on: 1 is attached to mboundView1 and 2 to mboundView3 in executeBindings.
        mCallback204 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Runs last so the first executeBindings pass attaches the listeners and computes both
        // colours with every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing into them, replacing the all-ones
                // starting value with only the full-rebind bit 0x4. It is enough on its own,
                // because executeBindings checks 0x4 for the listeners and 0x6 for the colours.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the full-rebind bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller learns this layout has no such variable. A
        // value of the wrong type fails the cast with ClassCastException.
        if (64 == variableId) {
            setIsTestResultSelected((Boolean) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.InspectionParentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTestResultSelected(@Nullable Boolean IsTestResultSelected) {
        // The field is written before bit 0x2 is set, so whichever pass consumes the bit reads the
        // new value.
        this.mIsTestResultSelected = IsTestResultSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.InspectionParentViewModel ViewModel) {
        // Slot 0 stops observing the previous view model and starts observing this one, so its
        // change notifications arrive in onFieldChange with localFieldId 0.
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
        // Only slot 0 is ever registered, so any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.InspectionParentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.InspectionParentViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the notification that the whole object changed, marks the view model
        // dirty. No binding expression reads an individual view-model property, so any other field
        // change is ignored.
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
        // Taking the snapshot and resetting under the lock means a setter running during the view
        // updates sets fresh bits for another pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isTestResultSelected = mIsTestResultSelected;
        int viewModelTestResultsSelectedColor = 0;
        int viewModelDeviceDetailSelectedColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTestResultSelected = false;
        com.syrirel.inspection.viewmodel.InspectionParentViewModel viewModel = mViewModel;

        // 0x6 covers a changed Boolean (0x2) or a full rebind (0x4). The view-model bit 0x1 alone
        // skips this block because the colours do not depend on the view model.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null Boolean leaves the unboxed value false, so null is treated exactly like not
            // selected.
            if(isTestResultSelected != null) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isTestResultSelected)
                androidxDatabindingViewDataBindingSafeUnboxIsTestResultSelected = androidx.databinding.ViewDataBinding.safeUnbox(isTestResultSelected);
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsTestResultSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isTestResultSelected) ? @color/color_E2E2E2 : @color/fluke_button_background
                viewModelTestResultsSelectedColor = ((androidxDatabindingViewDataBindingSafeUnboxIsTestResultSelected) ? (getColorFromResource(mboundView2, R.color.color_E2E2E2)) : (getColorFromResource(mboundView2, R.color.fluke_button_background)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isTestResultSelected) ? @color/fluke_button_background : @color/color_E2E2E2
                viewModelDeviceDetailSelectedColor = ((androidxDatabindingViewDataBindingSafeUnboxIsTestResultSelected) ? (getColorFromResource(mboundView4, R.color.fluke_button_background)) : (getColorFromResource(mboundView4, R.color.color_E2E2E2)));
        }
        // Listeners are attached only on a full rebind because the callback objects are final and
        // never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback204);
            this.mboundView3.setOnClickListener(mCallback205);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: with isTestResultSelected true, mboundView2 gets color_E2E2E2 and
            // mboundView4 gets the other resource. With false or null, the two swap.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelTestResultsSelectedColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelDeviceDetailSelectedColor));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.InspectionParentViewModel viewModel = mViewModel;



        // mViewModel is read once into a local so the null check and the call use the same
        // instance. A click while no view model is set does nothing.
        switch(sourceId) {
            // sourceId 1 comes from mCallback204 on mboundView1.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onDetailClick()
                    viewModel.onDetailClick();
                }
                break;
            }
            // sourceId 2 comes from mCallback205 on mboundView3.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onTestResultsClick()
                    viewModel.onTestResultsClick();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): isTestResultSelected
        flag 2 (0x4L): full rebind
        flag 3 (0x8L), flag 5 (0x20L): isTestResultSelected is false
        flag 4 (0x10L), flag 6 (0x40L): isTestResultSelected is true
    flag mapping end*/
}
