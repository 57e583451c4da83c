/*
 * Binds a bottom-sheet options layout to a FragmentTestModeLiveViewModel. It shows the view
 * model's saved-test count inside a formatted string resource and sends clicks on two text views
 * to the view model. Setting the view model, or a change to its observable count, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under the
 * lock and refreshes only what they cover. Click listeners are attached on the first pass after
 * invalidateAll. They dispatch by source id through _internalCallbackOnClick, which reads
 * mViewModel at click time, so a later setViewModel needs no reattaching.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;

public class InspectionVisualBottomSheetOptionsBindingImpl extends InspectionVisualBottomSheetOptionsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array that mapBindings fills: header, image
        // button and divider take slots 3 to 5. Slots 0 to 2 hold the views whose tags are cleared
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.image_pull_button, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;

    public InspectionVisualBottomSheetOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the bindings array, slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InspectionVisualBottomSheetOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch: the saved-count ObservableInt
        // as local id 0 and the view model as local id 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.bottomSheetLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.testResultSaved.setTag(null);
        setRootTag(root);
        // listeners
        mCallback87 = new OnClickListener(this, 1);
        mCallback88 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only 0x4 is set, but the text branch in
                // executeBindings tests mask 0x7, which includes 0x4; one pass therefore attaches
                // the listeners and also sets the text.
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
        // Only variable id 147 is accepted; any other id returns false and changes nothing.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel ViewModel) {
        // Puts the new view model in observable slot 1, replacing any earlier one, so its property
        // changes reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSavedTestCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the count dirty; any other field id returns false and schedules
     * nothing.
     */
    private boolean onChangeViewModelMSavedTestCount(androidx.databinding.ObservableInt ViewModelMSavedTestCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags inside the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel viewModel = mViewModel;
        java.lang.String viewModelTestResult = null;
        androidx.databinding.ObservableInt ViewModelMSavedTestCount = null;
        int viewModelMSavedTestCountGet = 0;

        // Mask 0x7 covers all three bits, so any change recomputes the text; for example, a count
        // change sets 0x1, and 0x1 & 0x7 = 0x1 is not zero.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSavedTestCount
                    ViewModelMSavedTestCount = viewModel.getMSavedTestCount();
                }
                // Registers slot 0 again on every pass, so an ObservableInt that the view model no
                // longer returns, or a null, stops being watched.
                updateRegistration(0, ViewModelMSavedTestCount);

                // With no view model or no counter the count stays 0, and the text is still set,
                // showing 0.
                if (ViewModelMSavedTestCount != null) {
                    // read viewModel.mSavedTestCount.get()
                    viewModelMSavedTestCountGet = ViewModelMSavedTestCount.get();
                }
            // Substitutes the count into the saved_test_results resource string; a count of 3 puts
            // 3 into that string's format slot.
            viewModelTestResult = java.lang.String.format(testResultSaved.getResources().getString(R.string.saved_test_results), viewModelMSavedTestCountGet);
        }
        // Only the initial 0x4 bit attaches the listeners, so later view-model or count changes
        // leave them as they are.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback88);
            this.testResultSaved.setOnClickListener(mCallback87);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testResultSaved, viewModelTestResult);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            // Case 1 is the testResultSaved click; with a null view model the click does nothing.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.launchSavedTestResults();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.launchVisualInspection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mSavedTestCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
