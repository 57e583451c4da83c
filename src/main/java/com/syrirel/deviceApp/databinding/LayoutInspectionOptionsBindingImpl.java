/*
 * Binds an inspection options layout to a DistributionListViewModel. It shows the view model's
 * location and customer name in two text views and routes taps on nine views to view model
 * methods. The constructor maps the views, builds one click listener per source id from 1 to 9,
 * and calls invalidateAll, so the first executeBindings pass attaches those listeners. Setters and
 * change callbacks set bits in mDirtyFlags under the instance lock. executeBindings takes and
 * clears those bits, re-reads only the affected values and writes them to the views, while taps
 * return through _internalCallbackOnClick.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class LayoutInspectionOptionsBindingImpl extends LayoutInspectionOptionsBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to slots 12 to 16 of the bindings
        // array. The bound views use slots 0 to 11, giving 17 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 12);
        sViewsWithIds.put(R.id.fluke_icon, 13);
        sViewsWithIds.put(R.id.inspection_title, 14);
        sViewsWithIds.put(R.id.reports_data, 15);
        sViewsWithIds.put(R.id.support, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener carries the source id it was built with, and _internalCallbackOnClick switches
     * on that id. The number in the field name is not the id: mCallback213 carries 8 and is
     * attached to exportData.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback213;
    @Nullable
    private final android.view.View.OnClickListener mCallback211;
    @Nullable
    private final android.view.View.OnClickListener mCallback209;
    @Nullable
    private final android.view.View.OnClickListener mCallback207;
    @Nullable
    private final android.view.View.OnClickListener mCallback206;
    @Nullable
    private final android.view.View.OnClickListener mCallback214;
    @Nullable
    private final android.view.View.OnClickListener mCallback212;
    @Nullable
    private final android.view.View.OnClickListener mCallback210;
    @Nullable
    private final android.view.View.OnClickListener mCallback208;

    /**
     * mapBindings walks root and fills a 17-slot array of views, using sViewsWithIds for the views
     * that have only an id.
     */
    public LayoutInspectionOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutInspectionOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: 0 is the view model, 1 its location field
        // and 2 its customer name field, matching the cases in onFieldChange. Each cast must match
        // the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.additionalTestPoints.setTag(null);
        this.cancelIcon.setTag(null);
        this.customerAddress.setTag(null);
        this.customerName.setTag(null);
        this.distributionList.setTag(null);
        this.exportData.setTag(null);
        this.functionalTests.setTag(null);
        this.generateReport.setTag(null);
        this.inspectionSummary.setTag(null);
        this.leaveFeedback.setTag(null);
        // Slot 0 is the root ConstraintLayout. It is kept here rather than in the base class
        // because only this class refers to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.visualInspection.setTag(null);
        setRootTag(root);
        // listeners
        mCallback213 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 8);
        mCallback211 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 6);
        mCallback209 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback207 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback206 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback214 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 9);
        mCallback212 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 7);
        mCallback210 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback208 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        // Sets flag 0x8 only. That flag lies inside the masks 0xb and 0xd, so the first pass
        // attaches the listeners and also reads and shows the location and customer name.
        invalidateAll();
    }

    /**
     * Assigns 0x8 instead of OR-ing it in. Every mask tested in executeBindings (0xf, 0xb, 0xd,
     * 0x8) contains 0x8, so the next pass refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Stays true from any change until the executeBindings pass that zeroes mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 147 is accepted, and it goes to setViewModel. Any other id returns false
     * and leaves all state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.DistributionListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the observer registration held in slot 0 with the new view model, stores it, and
     * marks flag 0x1. It then notifies listeners of property 147 and schedules a rebind. A null
     * view model is allowed: both text views get null text and every tap becomes a no-op.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.DistributionListViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Routes change callbacks by the slot given to updateRegistration. Returning true tells the
     * base class that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.DistributionListViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCustomerName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the whole view model dirty. Any other fieldId returns false, so no
     * rebind is scheduled from here.
     */
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.DistributionListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x2 makes the next pass re-read the location and reset customerAddress.
     */
    private boolean onChangeViewModelLocation(androidx.databinding.ObservableField<java.lang.String> ViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 0x4 makes the next pass re-read the customer name and reset customerName.
     */
    private boolean onChangeViewModelCustomerName(androidx.databinding.ObservableField<java.lang.String> ViewModelCustomerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock. A change that arrives during this pass
     * therefore sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCustomerNameGet = null;
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;
        java.lang.String viewModelLocationGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLocation = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCustomerName = null;

        // 0xf covers all four flags. With none set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is the view model (0x1), location (0x2) or full invalidate (0x8). For example, a
            // location change gives 0x2 & 0xb != 0, so location is re-read, while 0x2 & 0xd == 0
            // skips the customer name.
            if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.location
                    viewModelLocation = viewModel.getLocation();
                }
                // Re-registers slot 1 to whatever field the view model returns now. A replaced
                // field stops sending callbacks and the new one starts; a null field simply leaves
                // the slot empty.
                updateRegistration(1, viewModelLocation);

                if (viewModelLocation != null) {
                    // read viewModel.location.get()
                    viewModelLocationGet = viewModelLocation.get();
                }
            }
            // 0xd is the view model (0x1), customer name (0x4) or full invalidate (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.customerName
                    viewModelCustomerName = viewModel.getCustomerName();
                }
                // Keeps slot 2 pointed at the current customer name field, the same way slot 1
                // follows location.
                updateRegistration(2, viewModelCustomerName);

                if (viewModelCustomerName != null) {
                    // read viewModel.customerName.get()
                    viewModelCustomerNameGet = viewModelCustomerName.get();
                }
            }
        }
        // Listeners are attached only on a full invalidate, because the listener fields are final
        // and never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.additionalTestPoints.setOnClickListener(mCallback210);
            this.cancelIcon.setOnClickListener(mCallback206);
            this.distributionList.setOnClickListener(mCallback207);
            this.exportData.setOnClickListener(mCallback213);
            this.functionalTests.setOnClickListener(mCallback209);
            this.generateReport.setOnClickListener(mCallback212);
            this.inspectionSummary.setOnClickListener(mCallback211);
            this.leaveFeedback.setOnClickListener(mCallback214);
            this.visualInspection.setOnClickListener(mCallback208);
        }
        // A null view model or field leaves viewModelLocationGet null, and that null is what gets
        // passed to setText.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerAddress, viewModelLocationGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerName, viewModelCustomerNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId maps to views as follows: 1 cancelIcon, 2 distributionList, 3 visualInspection,
        // 4 functionalTests, 5 additionalTestPoints, 6 inspectionSummary, 7 generateReport, 8
        // exportData, 9 leaveFeedback. An id outside 1 to 9 matches no case and does nothing.
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        // mViewModel is read once at tap time. The null check and the call therefore act on the
        // same object even if setViewModel runs in between.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.closeDrawer();
        }
        break;
        }
        case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDBListClick();
        }
        break;
        }
        case 3: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Every case follows the same pattern: it reads the view model once, checks for null,
            // and then calls one handler.
            viewModel.onVisualInspectionClick();
        }
        break;
        }
        case 4: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFunctionalTestsClick();
        }
        break;
        }
        case 5: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onAdditionalTestPointsClick();
        }
        break;
        }
        case 6: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onInspectionSummaryClick();
        }
        break;
        }
        case 7: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onGenerateReportClick();
        }
        break;
        }
        case 8: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onExportDataClick();
        }
        break;
        }
        case 9: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.DistributionListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Tapping leaveFeedback reaches this case through the listener built with id 9.
        if (viewModelJavaLangObjectNull) {




            viewModel.onLeaveFeedbackClick();
        }
        break;
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.location
        flag 2 (0x4L): viewModel.customerName
        flag 3 (0x8L): null
    flag mapping end*/
}
