/*
 * Keeps the inspection screen's views in step with an InspectionViewModel through Android data
 * binding. Setting the model or calling invalidateAll marks dirty bits, and each registered
 * observable of the model reports changes through onFieldChange, which sets its own bit.
 * executeBindings later takes a snapshot of those bits, re-reads only the model values they cover,
 * moves listeners onto the current observables, and pushes visibilities, the list adapter and
 * search state onto the views and the included search layout. Bits 0x1 to 0x80 belong to
 * observable slots 0 to 7 (slot 3 is the included search binding), 0x100 to the model and 0x200 to
 * a full refresh.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class FragmentInspectionBindingImpl extends FragmentInspectionBinding  {

    /**
     * Describes the nine slots mapBindings fills: the root view at slot 0 contains the search
     * layout include, whose binding goes in slot 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_inspection_search"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.layout_inspection_search});
        // Views that have an id but no binding expression, with the slots they land in: the
        // empty-list layout at 6 and the list title at 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.no_inspection_layout, 6);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.inspection_list_title, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps the inflated hierarchy into a nine-element array, indexed by the slots above, and hands
     * it to the private constructor.
     */
    public FragmentInspectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentInspectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots and matches the cases in onFieldChange. Slot 6 holds
        // a plain view, so it is wrapped with LayoutInspectionNoListBinding.bind; it stays null
        // when that view is absent, which is why executeBindings checks it before use.
        super(bindingComponent, root, 8
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.syrirel.deviceApp.databinding.LayoutInspectionSearchBinding) bindings[7]
            , (bindings[6] != null) ? com.syrirel.deviceApp.databinding.LayoutInspectionNoListBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // executeBindings calls getCustomViewDataBinding on mBindingComponent, so construction
        // fails here, not on the first bind, if no component supplying that class was passed in.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Clears the tags that mapBindings used to find each bound view.
        this.addInspectionIcon.setTag(null);
        this.inspectionList.setTag(null);
        // Registers the included search binding as a child of this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.inspectionSearchLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchIcon.setTag(null);
        this.sortFilterAppliedIcon.setTag(null);
        this.sortFilterIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; this also replaces the all-ones initial dirty value with
        // 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        inspectionSearchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inspectionSearchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (51 == variableId) {
            setInspectionModel((com.syrirel.inspection.viewmodel.InspectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInspectionModel(@Nullable com.syrirel.inspection.viewmodel.InspectionViewModel InspectionModel) {
        this.mInspectionModel = InspectionModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inspectionSearchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInspectionModelMIsShowSearchLayout((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInspectionModelMIsShowSearchResultCount((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeInspectionModelMSearchString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeInspectionSearchLayout((com.syrirel.deviceApp.databinding.LayoutInspectionSearchBinding) object, fieldId);
            case 4 :
                return onChangeInspectionModelMIsInvalidate((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeInspectionModelMIsInspectionSortFilterApplied((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeInspectionModelMSearchResultCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeInspectionModelMIsShowEmptyLayout((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the observable as a whole, marks bit 0x1 and returns true; any
     * other field id returns false and schedules nothing. The handlers below follow the same rule
     * for their own slot and bit.
     */
    private boolean onChangeInspectionModelMIsShowSearchLayout(androidx.databinding.ObservableBoolean InspectionModelMIsShowSearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMIsShowSearchResultCount(androidx.databinding.ObservableBoolean InspectionModelMIsShowSearchResultCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMSearchString(androidx.databinding.ObservableField<java.lang.String> InspectionModelMSearchString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the included search binding and sets bit 0x8, which lies outside mask 0x3f7, so
     * this change alone triggers no model reads.
     */
    private boolean onChangeInspectionSearchLayout(com.syrirel.deviceApp.databinding.LayoutInspectionSearchBinding InspectionSearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMIsInvalidate(androidx.databinding.ObservableBoolean InspectionModelMIsInvalidate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMIsInspectionSortFilterApplied(androidx.databinding.ObservableBoolean InspectionModelMIsInspectionSortFilterApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMSearchResultCount(androidx.databinding.ObservableField<java.lang.String> InspectionModelMSearchResultCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMIsShowEmptyLayout(androidx.databinding.ObservableBoolean InspectionModelMIsShowEmptyLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while binding sets a fresh
        // bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inspectionModelMIsShowSearchLayoutGet = false;
        boolean inspectionModelMIsShowSearchResultCountGet = false;
        java.lang.String inspectionModelMSearchStringGet = null;
        // Read once so every value in this pass comes from the same model, even if the field is
        // replaced mid-pass.
        com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;
        boolean inspectionModelMIsInvalidateGet = false;
        androidx.databinding.ObservableField<java.lang.String> inspectionModelMSearchResultCount= null;
        com.syrirel.inspection.adapter.InspectionsAdapter inspectionModelMInspectionAdapter = null;
        androidx.databinding.ObservableBoolean inspectionModelMIsInspectionSortFilterApplied= null;
        androidx.databinding.ObservableBoolean inspectionModelMIsShowEmptyLayout= null;
        java.lang.String inspectionModelMSearchResultCountGet = null;
        int inspectionModelMIsShowEmptyLayoutBooleanTrueInspectionModelMIsShowSearchLayoutGetViewGONEViewVISIBLE = 0;
        int inspectioninspectionModelMIsShowEmptyLayoutViewGONEViewVISIBLE = 0;
        int inspectionModelMIsInspectionSortFilterAppliedGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> inspectionModelMSearchString= null;
        boolean inspectionModelMIsInspectionSortFilterAppliedGet = false;
        boolean inspectionModelMIsShowEmptyLayoutGet = false;
        boolean inspectionModelMIsShowEmptyLayoutBooleanTrueInspectionModelMIsShowSearchLayoutGet = false;
        androidx.databinding.ObservableBoolean inspectionModelMIsShowSearchLayout= null;
        int inspectionModelMIsShowSearchLayoutGetViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean inspectionModelMIsInvalidate= null;
        androidx.databinding.ObservableBoolean inspectionModelMIsShowSearchResultCount= null;

        // 0x3f7 is every input bit except 0x8, the included binding, which needs no model reads.
        if ((dirtyFlags & 0x3f7L) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mIsShowSearchLayout
                        inspectionModelMIsShowSearchLayout = inspectionModel.getMIsShowSearchLayout();
                    }
                    // Moves the slot-0 listener to the current observable; when the model is null
                    // the observable is null, the listener is dropped and the value stays false.
                    updateRegistration(0, inspectionModelMIsShowSearchLayout);


                    if (inspectionModelMIsShowSearchLayout != null) {
                        // read inspectionModel.mIsShowSearchLayout.get()
                        inspectionModelMIsShowSearchLayoutGet = inspectionModelMIsShowSearchLayout.get();
                    }
                // Bits from 0x400 upward live only in this local copy and record which side of a
                // condition was taken; they are never written back to mDirtyFlags.
                if((dirtyFlags & 0x301L) != 0) {
                    if(inspectionModelMIsShowSearchLayoutGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }



                        // read !inspectionModel.mIsShowSearchLayout.get() ? View.GONE : View.VISIBLE
                        inspectionModelMIsShowSearchLayoutGetViewGONEViewVISIBLE = ((!inspectionModelMIsShowSearchLayoutGet) ? (View.GONE) : (View.VISIBLE));
            }
            // The adapter comes from a plain getter, not an observable, so it is re-read only when
            // the model changes or on a full refresh.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mInspectionAdapter
                        inspectionModelMInspectionAdapter = inspectionModel.getMInspectionAdapter();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mIsShowSearchResultCount
                        inspectionModelMIsShowSearchResultCount = inspectionModel.getMIsShowSearchResultCount();
                    }
                    updateRegistration(1, inspectionModelMIsShowSearchResultCount);


                    if (inspectionModelMIsShowSearchResultCount != null) {
                        // read inspectionModel.mIsShowSearchResultCount.get()
                        inspectionModelMIsShowSearchResultCountGet = inspectionModelMIsShowSearchResultCount.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mSearchString
                        inspectionModelMSearchString = inspectionModel.getMSearchString();
                    }
                    updateRegistration(2, inspectionModelMSearchString);


                    if (inspectionModelMSearchString != null) {
                        // read inspectionModel.mSearchString.get()
                        inspectionModelMSearchStringGet = inspectionModelMSearchString.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mIsInvalidate
                        inspectionModelMIsInvalidate = inspectionModel.getMIsInvalidate();
                    }
                    // The value read for slot 4 is what scrollToTop receives further down.
                    updateRegistration(4, inspectionModelMIsInvalidate);


                    if (inspectionModelMIsInvalidate != null) {
                        // read inspectionModel.mIsInvalidate.get()
                        inspectionModelMIsInvalidateGet = inspectionModelMIsInvalidate.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mIsInspectionSortFilterApplied
                        inspectionModelMIsInspectionSortFilterApplied = inspectionModel.getMIsInspectionSortFilterApplied();
                    }
                    updateRegistration(5, inspectionModelMIsInspectionSortFilterApplied);


                    if (inspectionModelMIsInspectionSortFilterApplied != null) {
                        // read inspectionModel.mIsInspectionSortFilterApplied.get()
                        inspectionModelMIsInspectionSortFilterAppliedGet = inspectionModelMIsInspectionSortFilterApplied.get();
                    }
                if((dirtyFlags & 0x320L) != 0) {
                    if(inspectionModelMIsInspectionSortFilterAppliedGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }



                        // read inspectionModel.mIsInspectionSortFilterApplied.get() ? View.VISIBLE : View.GONE
                        inspectionModelMIsInspectionSortFilterAppliedGetViewVISIBLEViewGONE = ((inspectionModelMIsInspectionSortFilterAppliedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mSearchResultCount
                        inspectionModelMSearchResultCount = inspectionModel.getMSearchResultCount();
                    }
                    updateRegistration(6, inspectionModelMSearchResultCount);


                    if (inspectionModelMSearchResultCount != null) {
                        // read inspectionModel.mSearchResultCount.get()
                        inspectionModelMSearchResultCountGet = inspectionModelMSearchResultCount.get();
                    }
            }
            if ((dirtyFlags & 0x381L) != 0) {


                    if (inspectionModel != null) {
                        // read inspectionModel.mIsShowEmptyLayout
                        inspectionModelMIsShowEmptyLayout = inspectionModel.getMIsShowEmptyLayout();
                    }
                    updateRegistration(7, inspectionModelMIsShowEmptyLayout);


                    if (inspectionModelMIsShowEmptyLayout != null) {
                        // read inspectionModel.mIsShowEmptyLayout.get()
                        inspectionModelMIsShowEmptyLayoutGet = inspectionModelMIsShowEmptyLayout.get();
                    }
                if((dirtyFlags & 0x380L) != 0) {
                    if(inspectionModelMIsShowEmptyLayoutGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Mask 0x381 also covers the search-layout bit because sortFilterIcon depends on
                // both flags. When the empty flag is false, 0x10000 marks that the search flag is
                // still needed below.
                if((dirtyFlags & 0x381L) != 0) {
                    if(inspectionModelMIsShowEmptyLayoutGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
        }

        // Fills in the search flag when the 0x301 block was skipped. Example: only 0x80 is dirty
        // and the empty flag is false, so 0x10000 is set, mIsShowSearchLayout is read and
        // registered on slot 0 here, and the ternary below can use it.
        if ((dirtyFlags & 0x10000L) != 0) {
                if (inspectionModel != null) {
                    // read inspectionModel.mIsShowSearchLayout
                    inspectionModelMIsShowSearchLayout = inspectionModel.getMIsShowSearchLayout();
                }
                updateRegistration(0, inspectionModelMIsShowSearchLayout);


                if (inspectionModelMIsShowSearchLayout != null) {
                    // read inspectionModel.mIsShowSearchLayout.get()
                    inspectionModelMIsShowSearchLayoutGet = inspectionModelMIsShowSearchLayout.get();
                }
            if((dirtyFlags & 0x301L) != 0) {
                if(inspectionModelMIsShowSearchLayoutGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // sortFilterIcon is hidden when either the empty layout or the search layout is showing.
        // Example: empty false and search true give true, so GONE; both false give VISIBLE.
        if ((dirtyFlags & 0x381L) != 0) {


            // read inspectionModel.mIsShowEmptyLayout.get() ? true : inspectionModel.mIsShowSearchLayout.get()
            inspectionModelMIsShowEmptyLayoutBooleanTrueInspectionModelMIsShowSearchLayoutGet = ((inspectionModelMIsShowEmptyLayoutGet) ? (true) : (inspectionModelMIsShowSearchLayoutGet));
            if((dirtyFlags & 0x381L) != 0) {
                if(inspectionModelMIsShowEmptyLayoutBooleanTrueInspectionModelMIsShowSearchLayoutGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


            // read (inspectionModel.mIsShowEmptyLayout.get() ? true : inspectionModel.mIsShowSearchLayout.get()) ? View.GONE : View.VISIBLE
            inspectionModelMIsShowEmptyLayoutBooleanTrueInspectionModelMIsShowSearchLayoutGetViewGONEViewVISIBLE = ((inspectionModelMIsShowEmptyLayoutBooleanTrueInspectionModelMIsShowSearchLayoutGet) ? (View.GONE) : (View.VISIBLE));
        }
        // Mask 0x380 is the empty-layout observable, the model or invalidateAll. These three views
        // hide while the empty layout shows and reappear when it is hidden, as it then is.
        if ((dirtyFlags & 0x380L) != 0) {

            // read inspectionModel.mIsShowEmptyLayout.get() ? View.GONE : View.VISIBLE
            inspectioninspectionModelMIsShowEmptyLayoutViewGONEViewVISIBLE = ((inspectionModelMIsShowEmptyLayoutGet) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.addInspectionIcon.setVisibility(inspectioninspectionModelMIsShowEmptyLayoutViewGONEViewVISIBLE);
            this.inspectionList.setVisibility(inspectioninspectionModelMIsShowEmptyLayoutViewGONEViewVISIBLE);
            this.searchIcon.setVisibility(inspectioninspectionModelMIsShowEmptyLayoutViewGONEViewVISIBLE);
            if (this.noInspectionLayout != null) this.noInspectionLayout.getRoot().setVisibility(inspectionModelMIsShowEmptyLayoutGet ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Binds the adapter through the component's CustomViewDataBinding and hands the model
            // to the search layout as its handler. After the model is cleared both receive null.
            mBindingComponent.getCustomViewDataBinding().bind(this.inspectionList, inspectionModelMInspectionAdapter);
            this.inspectionSearchLayout.setSearchHandler(inspectionModel);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Passes the invalidate flag each time slot 4 or the model changes; false is passed
            // when the model or its observable is null.
            mBindingComponent.getCustomViewDataBinding().scrollToTop(this.inspectionList, inspectionModelMIsInvalidateGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.inspectionSearchLayout.setSearchString(inspectionModelMSearchStringGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.inspectionSearchLayout.setShowSearchResultCount(inspectionModelMIsShowSearchResultCountGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.inspectionSearchLayout.setSearchResultCount(inspectionModelMSearchResultCountGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The search layout's root is VISIBLE only when mIsShowSearchLayout is true, so a null
            // model hides it.
            this.inspectionSearchLayout.getRoot().setVisibility(inspectionModelMIsShowSearchLayoutGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // The applied indicator shows only while a sort or filter is applied, the reverse of
            // the views hidden on a true flag above.
            this.sortFilterAppliedIcon.setVisibility(inspectionModelMIsInspectionSortFilterAppliedGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x381L) != 0) {

            this.sortFilterIcon.setVisibility(inspectionModelMIsShowEmptyLayoutBooleanTrueInspectionModelMIsShowSearchLayoutGetViewGONEViewVISIBLE);
        }
        // Applies the values just passed to the included search binding within this same pass,
        // rather than waiting for a separate rebind of that binding.
        executeBindingsOn(inspectionSearchLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
