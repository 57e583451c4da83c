/*
 * Keeps the add-inspection screen's views in step with an InspectionViewModel through the data
 * binding library, in both directions. Setting the model, or a change reported by one of its
 * observables, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits, reads only the model values whose masks match, registers itself on the
 * observables it read and pushes the results into the views. Text typed into the customer, site
 * address and inspection type fields flows back into the model's ObservableFields through three
 * InverseBindingListeners. Clicks, list item picks and reference id typing arrive as numbered
 * callbacks that call view model methods, and the included toolbar binding is invalidated, checked
 * and executed along with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

/**
 * Implements the three callback listener interfaces so that each numbered callback object built in
 * the constructor routes back into one of the _internalCallback methods of this instance.
 */
public class ActivityAddInspectionBindingImpl extends ActivityAddInspectionBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnItemClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener {

    /**
     * Describes the one included layout: the view in bindings slot 1 (the ConstraintLayout)
     * contains toolbar_binding_layout, whose binding is stored in slot 10.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to bindings slots 11 to 13, so
     * mapBindings can find them and the super constructor receives the three TextInputLayouts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {10},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reference_id_text_input_layout, 11);
        sViewsWithIds.put(R.id.customer_text_input_layout, 12);
        sViewsWithIds.put(R.id.site_address_text_input_layout, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Inspection type text view, two-way bound to mInspectionType and given the inspection types
     * adapter.
     */
    @NonNull
    private final android.widget.AutoCompleteTextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback43;
    /**
     * Callback objects are built once in the constructor with source ids 1 to 5 and attached to
     * views only on a pass that has the 0x800 bit; that id is what the _internalCallback methods
     * switch on.
     */
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback44;
    private final android.widget.AdapterView.OnItemClickListener mCallback45;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback41;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener customerandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the customer view's text changes and writes that text into mCustomerName; when
        // the model or that field is null the edit is dropped without error.
        @Override
        public void onChange() {
            // Inverse of inspectionModel.mCustomerName.get()
            //         is inspectionModel.mCustomerName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(customer);
            // localize variables for thread safety
            // inspectionModel.mCustomerName
            androidx.databinding.ObservableField<java.lang.String> inspectionModelMCustomerName = null;
            // inspectionModel.mCustomerName != null
            boolean inspectionModelMCustomerNameJavaLangObjectNull = false;
            // inspectionModel != null
            boolean inspectionModelJavaLangObjectNull = false;
            // inspectionModel
            com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;



            inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
            if (inspectionModelJavaLangObjectNull) {


                inspectionModelMCustomerName = inspectionModel.getMCustomerName();

                inspectionModelMCustomerNameJavaLangObjectNull = (inspectionModelMCustomerName) != (null);
                if (inspectionModelMCustomerNameJavaLangObjectNull) {




                    // Setting the ObservableField notifies its callbacks, which reach
                    // onFieldChange with local id 3 and mark bit 0x8, so the next executeBindings
                    // pushes the value back to the customer view.
                    inspectionModelMCustomerName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same two-way path as for the customer field, but from mboundView9 into mInspectionType;
        // the change comes back through local id 5 and bit 0x20.
        @Override
        public void onChange() {
            // Inverse of inspectionModel.mInspectionType.get()
            //         is inspectionModel.mInspectionType.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // inspectionModel != null
            boolean inspectionModelJavaLangObjectNull = false;
            // inspectionModel
            com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;
            // inspectionModel.mInspectionType != null
            boolean inspectionModelMInspectionTypeJavaLangObjectNull = false;
            // inspectionModel.mInspectionType
            androidx.databinding.ObservableField<java.lang.String> inspectionModelMInspectionType = null;



            inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
            if (inspectionModelJavaLangObjectNull) {




                inspectionModelMInspectionType = inspectionModel.getMInspectionType();

                inspectionModelMInspectionTypeJavaLangObjectNull = (inspectionModelMInspectionType) != (null);
                if (inspectionModelMInspectionTypeJavaLangObjectNull) {




                    inspectionModelMInspectionType.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener siteAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the site address view's text into mLocation, guarded by the same two null checks;
        // the change returns through local id 8 and bit 0x100.
        @Override
        public void onChange() {
            // Inverse of inspectionModel.mLocation.get()
            //         is inspectionModel.mLocation.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(siteAddress);
            // localize variables for thread safety
            // inspectionModel.mLocation != null
            boolean inspectionModelMLocationJavaLangObjectNull = false;
            // inspectionModel != null
            boolean inspectionModelJavaLangObjectNull = false;
            // inspectionModel.mLocation
            androidx.databinding.ObservableField<java.lang.String> inspectionModelMLocation = null;
            // inspectionModel
            com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;



            inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
            if (inspectionModelJavaLangObjectNull) {


                inspectionModelMLocation = inspectionModel.getMLocation();

                inspectionModelMLocationJavaLangObjectNull = (inspectionModelMLocation) != (null);
                if (inspectionModelMLocationJavaLangObjectNull) {




                    inspectionModelMLocation.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree into a 14-slot array (0 to 9 for bound views, 10 for the
     * included toolbar, 11 to 13 from sViewsWithIds) before the private constructor reads it.
     */
    public ActivityAddInspectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAddInspectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of local observable ids, matching cases 0 to 9 of
        // onFieldChange; the casts fix which slot holds which view, so the slot numbers must agree
        // with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[4]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.ImageView) bindings[5]
            );
        // Fails at construction when no binding component is present, since executeBindings calls
        // mBindingComponent.getCustomViewDataBinding() for the inspection type field.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // The tags were only needed by mapBindings and are cleared here; setContainedBinding links
        // the toolbar binding as a child of this one.
        this.cancelEditReferenceId.setTag(null);
        setContainedBinding(this.customActionBar);
        this.customer.setTag(null);
        this.editReferenceId.setTag(null);
        this.inspectionTypeTextInputLayout.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView9 = (android.widget.AutoCompleteTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.referenceId.setTag(null);
        this.siteAddress.setTag(null);
        this.updateReferenceId.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback43 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        // Source ids: 1 reference id text change, 2 edit click, 3 cancel click, 4 update tick
        // click, 5 inspection type item pick.
        mCallback42 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback44 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback45 = new com.syrirel.deviceApp.generated.callback.OnItemClickListener(this, 5);
        mCallback41 = new com.syrirel.deviceApp.generated.callback.OnTextChanged(this, 1);
        // Starts with a full pass, because invalidateAll sets bit 0x800, the only bit that also
        // wires listeners.
        invalidateAll();
    }

    /**
     * Replaces mDirtyFlags with just 0x800 rather than OR-ing it in; 0x800 is inside every read
     * mask (0xc01, 0xc02 and so on), so one pass re-reads all model values and re-attaches all
     * listeners. The toolbar binding is invalidated too before a rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending when this binding has any dirty bit or the included toolbar binding reports pending
     * work; the lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 51, the id setInspectionModel notifies with, and returns false for
     * any other id so the caller can tell the variable was not taken; a non-InspectionViewModel
     * value under id 51 fails the cast with ClassCastException.
     */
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

    /**
     * Bit 0x400 is part of every read mask, so the next executeBindings re-reads all fields from
     * the new model and moves every observable registration to it; a null model leaves views at
     * default values.
     */
    @Override
    public void setInspectionModel(@Nullable com.syrirel.inspection.viewmodel.InspectionViewModel InspectionModel) {
        this.mInspectionModel = InspectionModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Observers of this binding hear that id 51 changed before the rebind is requested.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner on to the included toolbar binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change from a registered observable by the local id it was given in
     * updateRegistration: 0 tick clickable, 1 edit mode, 2 tick alpha, 3 customer name, 4 input
     * type, 5 inspection type, 6 toolbar model, 7 toolbar binding, 8 location, 9 auto reference
     * id. An unknown id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInspectionModelMIsReferenceIdTickClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInspectionModelMReferenceIdEditMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeInspectionModelMReferenceIdTickAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 3 :
                return onChangeInspectionModelMCustomerName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeInspectionModelMReferenceIdInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeInspectionModelMInspectionType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeInspectionModelUpdateActionBarForAddInspection((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 7 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 8 :
                return onChangeInspectionModelMLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeInspectionModelMAutoReferenceIdField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks its own bit (local id n gives 1 << n) and returns true only for
     * BR._all, the id observable fields report when their value is set; any other field id returns
     * false without marking.
     */
    private boolean onChangeInspectionModelMIsReferenceIdTickClickable(androidx.databinding.ObservableBoolean InspectionModelMIsReferenceIdTickClickable, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMReferenceIdEditMode(androidx.databinding.ObservableBoolean InspectionModelMReferenceIdEditMode, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMReferenceIdTickAlpha(androidx.databinding.ObservableFloat InspectionModelMReferenceIdTickAlpha, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMCustomerName(androidx.databinding.ObservableField<java.lang.String> InspectionModelMCustomerName, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMReferenceIdInputType(androidx.databinding.ObservableInt InspectionModelMReferenceIdInputType, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMInspectionType(androidx.databinding.ObservableField<java.lang.String> InspectionModelMInspectionType, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelUpdateActionBarForAddInspection(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel InspectionModelUpdateActionBarForAddInspection, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in neither the 0xf7f read mask nor any view mask, so a change in the toolbar
     * binding alone reads nothing here; its own work runs through executeBindingsOn at the end of
     * executeBindings.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMLocation(androidx.databinding.ObservableField<java.lang.String> InspectionModelMLocation, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionModelMAutoReferenceIdField(androidx.databinding.ObservableField<java.lang.String> InspectionModelMAutoReferenceIdField, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each group reads one model value only when its mask matches, and a mask is the group's own
     * bit plus 0x400 (model replaced) and 0x800 (full invalidation). For example a change in
     * mCustomerName sets 0x8: 0x8 & 0xc08 is nonzero and every other mask misses, so only the
     * customer view gets new text, while a new model (0x400) matches every mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock, so a change arriving during this
        // pass sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean inspectionModelMIsReferenceIdTickClickable = null;
        int referenceIdEditModeViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean inspectionModelMReferenceIdEditMode = null;
        boolean inspectionModelMReferenceIdEditModeGet = false;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel inspectionModelUpdateActionBarForAddInspection = null;
        java.lang.String inspectionModelMCustomerNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> inspectionModelMCustomerName = null;
        java.lang.String InspectionTypeText = null;
        com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;
        java.lang.String inspectionModelMAutoReferenceIdFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> inspectionModelMAutoReferenceIdField = null;
        java.lang.String inspectionModelMLocationGet = null;
        float referenceIdTickAlphaF0F0 = 0;
        boolean inspectionModelExtraIsEdit = false;
        androidx.databinding.ObservableInt inspectionModelMReferenceIdInputType = null;
        int referenceIdInputTypeInt = 0;
        androidx.databinding.ObservableField<java.lang.String> inspectionModelMLocation = null;
        int referenceIdEditModeViewVISIBLEViewGONE = 0;
        boolean referenceIdTickClickable = false;
        androidx.databinding.ObservableFloat inspectionModelMReferenceIdTickAlpha = null;
        android.widget.ArrayAdapter<java.lang.String> inspectionModelInspectionTypesAdapter = null;
        boolean inspectionModelExtraIsEditInspectionTypeTextInputLayoutEnableInspectionModelExtraIsEdit = false;
        androidx.databinding.ObservableField<java.lang.String> inspectionModelMInspectionType = null;

        // 0xf7f covers bits 0 to 6 and 8 to 11, everything except the toolbar binding's 0x80.
        if ((dirtyFlags & 0xf7fL) != 0) {


            if ((dirtyFlags & 0xc01L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mIsReferenceIdTickClickable
                        inspectionModelMIsReferenceIdTickClickable = inspectionModel.getMIsReferenceIdTickClickable();
                    }
                    // Ties the observable just read to local id 0 so its later changes reach
                    // onFieldChange; passing null when the model is null drops any earlier
                    // registration.
                    updateRegistration(0, inspectionModelMIsReferenceIdTickClickable);


                    // With no model or observable the default false stays, so the update tick ends
                    // up not clickable.
                    if (inspectionModelMIsReferenceIdTickClickable != null) {
                        // read inspectionModel.mIsReferenceIdTickClickable.get()
                        referenceIdTickClickable = inspectionModelMIsReferenceIdTickClickable.get();
                    }
            }
            // Edit mode drives two opposite visibilities: true gives editReferenceId GONE and
            // cancelEditReferenceId plus updateReferenceId VISIBLE; false, including a null model,
            // gives the reverse.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mReferenceIdEditMode
                        inspectionModelMReferenceIdEditMode = inspectionModel.getMReferenceIdEditMode();
                    }
                    updateRegistration(1, inspectionModelMReferenceIdEditMode);


                    if (inspectionModelMReferenceIdEditMode != null) {
                        // read inspectionModel.mReferenceIdEditMode.get()
                        inspectionModelMReferenceIdEditModeGet = inspectionModelMReferenceIdEditMode.get();
                    }
                if((dirtyFlags & 0xc02L) != 0) {
                    if(inspectionModelMReferenceIdEditModeGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read referenceIdEditMode.get() ? View.GONE : View.VISIBLE
                    referenceIdEditModeViewGONEViewVISIBLE = ((inspectionModelMReferenceIdEditModeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read referenceIdEditMode.get() ? View.VISIBLE : View.GONE
                    referenceIdEditModeViewVISIBLEViewGONE = ((inspectionModelMReferenceIdEditModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Alpha stays 0 when the model or field is null, which makes the update tick fully
            // transparent.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mReferenceIdTickAlpha
                        inspectionModelMReferenceIdTickAlpha = inspectionModel.getMReferenceIdTickAlpha();
                    }
                    updateRegistration(2, inspectionModelMReferenceIdTickAlpha);


                    if (inspectionModelMReferenceIdTickAlpha != null) {
                        // read inspectionModel.mReferenceIdTickAlpha.get()
                        referenceIdTickAlphaF0F0 = inspectionModelMReferenceIdTickAlpha.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mCustomerName
                        inspectionModelMCustomerName = inspectionModel.getMCustomerName();
                    }
                    updateRegistration(3, inspectionModelMCustomerName);


                    if (inspectionModelMCustomerName != null) {
                        // read inspectionModel.mCustomerName.get()
                        inspectionModelMCustomerNameGet = inspectionModelMCustomerName.get();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mReferenceIdInputType
                        inspectionModelMReferenceIdInputType = inspectionModel.getMReferenceIdInputType();
                    }
                    updateRegistration(4, inspectionModelMReferenceIdInputType);


                    if (inspectionModelMReferenceIdInputType != null) {
                        // read inspectionModel.mReferenceIdInputType.get()
                        referenceIdInputTypeInt = inspectionModelMReferenceIdInputType.get();
                    }
            }
            // Matches only a new model or full invalidation, because extraIsEdit and
            // inspectionTypesAdapter are read through plain getters with no observable registered;
            // a later change to them is seen only when the model is set again or everything is
            // invalidated. An edit screen (extraIsEdit true) gets a disabled inspection type
            // field.
            if ((dirtyFlags & 0xc00L) != 0) {



                    if (inspectionModel != null) {
                        // read inspectionModel.extraIsEdit
                        inspectionModelExtraIsEdit = inspectionModel.getExtraIsEdit();
                        // read inspectionModel.inspectionTypesAdapter
                        inspectionModelInspectionTypesAdapter = inspectionModel.getInspectionTypesAdapter();
                    }


                    // read !inspectionModel.extraIsEdit
                    inspectionModelExtraIsEditInspectionTypeTextInputLayoutEnableInspectionModelExtraIsEdit = !inspectionModelExtraIsEdit;
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mInspectionType
                        inspectionModelMInspectionType = inspectionModel.getMInspectionType();
                    }
                    updateRegistration(5, inspectionModelMInspectionType);


                    if (inspectionModelMInspectionType != null) {
                        // read inspectionModel.mInspectionType.get()
                        InspectionTypeText = inspectionModelMInspectionType.get();
                    }
            }
            // updateActionBarForAddInspection() is called on every matching pass; its ToolBarModel
            // result is registered at id 6 and handed to the toolbar binding.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.updateActionBarForAddInspection()
                        inspectionModelUpdateActionBarForAddInspection = inspectionModel.updateActionBarForAddInspection();
                    }
                    updateRegistration(6, inspectionModelUpdateActionBarForAddInspection);
            }
            // The location mask 0xd00 is 0x100 plus 0x400 and 0x800, and the auto reference id
            // mask 0xe00 is 0x200 plus the same two, following the pattern for ids 8 and 9.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mLocation
                        inspectionModelMLocation = inspectionModel.getMLocation();
                    }
                    updateRegistration(8, inspectionModelMLocation);


                    if (inspectionModelMLocation != null) {
                        // read inspectionModel.mLocation.get()
                        inspectionModelMLocationGet = inspectionModelMLocation.get();
                    }
            }
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (inspectionModel != null) {
                        // read inspectionModel.mAutoReferenceIdField
                        inspectionModelMAutoReferenceIdField = inspectionModel.getMAutoReferenceIdField();
                    }
                    updateRegistration(9, inspectionModelMAutoReferenceIdField);


                    if (inspectionModelMAutoReferenceIdField != null) {
                        // read inspectionModel.mAutoReferenceIdField.get()
                        inspectionModelMAutoReferenceIdFieldGet = inspectionModelMAutoReferenceIdField.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Listener wiring happens only on a 0x800 pass, so it is done once per invalidateAll
            // rather than on each field change; the inverse listeners in the last setTextWatcher
            // argument give the customer, inspection type and site address fields their
            // view-to-model direction.
            this.cancelEditReferenceId.setOnClickListener(mCallback43);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customer, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, customerandroidTextAttrChanged);
            this.editReferenceId.setOnClickListener(mCallback42);
            // The item click listener for the inspection type list is set through the binding
            // component's CustomViewDataBinding, which is why the constructor checks for that
            // component.
            mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView9,mCallback45);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
            // The reference id text goes to mCallback41 (id 1) and so to onReferenceIdChanged, not
            // into mAutoReferenceIdField; that field only flows to the view at the 0xe00 step.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.referenceId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) mCallback41, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.siteAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, siteAddressandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            this.cancelEditReferenceId.setVisibility(referenceIdEditModeViewVISIBLEViewGONE);
            this.editReferenceId.setVisibility(referenceIdEditModeViewGONEViewVISIBLE);
            this.updateReferenceId.setVisibility(referenceIdEditModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.customActionBar.setToolBarModel(inspectionModelUpdateActionBarForAddInspection);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customer, inspectionModelMCustomerNameGet);
        }
        // Enables the inspection type layout and view only when extraIsEdit is false, then hands
        // the model and the types adapter to the component's onFocusChange and bind for
        // mboundView9.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.inspectionTypeTextInputLayout.setEnabled(inspectionModelExtraIsEditInspectionTypeTextInputLayoutEnableInspectionModelExtraIsEdit);
            this.mboundView9.setEnabled(inspectionModelExtraIsEditInspectionTypeTextInputLayoutEnableInspectionModelExtraIsEdit);
            mBindingComponent.getCustomViewDataBinding().onFocusChange(this.mboundView9, inspectionModel);
            mBindingComponent.getCustomViewDataBinding().bind(this.mboundView9, inspectionModelInspectionTypesAdapter);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, InspectionTypeText);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            if (getBuildSdkInt() >= 3) {
                this.referenceId.setInputType(referenceIdInputTypeInt);
            }
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceId, inspectionModelMAutoReferenceIdFieldGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteAddress, inspectionModelMLocationGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // The update tick's alpha is applied only when getBuildSdkInt() reports 11 or more,
            // the level where View.setAlpha exists.
            if(getBuildSdkInt() >= 11) {

                this.updateReferenceId.setAlpha(referenceIdTickAlphaF0F0);
            }
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Attaches mCallback44 and sets clickable from mIsReferenceIdTickClickable, so the
            // tick keeps its listener but is not clickable while that value is false.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.updateReferenceId, mCallback44, referenceIdTickClickable);
        }
        // Runs the included toolbar binding's pending bindings after this binding's views are set,
        // including the ToolBarModel just given to it.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // inspectionModel
        com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;
        // inspectionModel != null
        boolean inspectionModelJavaLangObjectNull = false;


        // Routes a click by callback id: 3 from cancelEditReferenceId to
        // cancelReferenceIdEditMode, 2 from editReferenceId to setReferenceIdEditMode, 4 from
        // updateReferenceId to updateReferenceId; a null model makes the click do nothing, as does
        // any other id.
        switch(sourceId) {
            case 3: {
                // inspectionModel
                inspectionModel = mInspectionModel;
                // inspectionModel != null


                inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
                if (inspectionModelJavaLangObjectNull) {




                    inspectionModel.cancelReferenceIdEditMode();
                }
                break;
            }
            case 2: {
                // inspectionModel
                inspectionModel = mInspectionModel;
                // inspectionModel != null


                inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
                if (inspectionModelJavaLangObjectNull) {




                    inspectionModel.setReferenceIdEditMode();
                }
                break;
            }
            case 4: {
                // inspectionModel
                inspectionModel = mInspectionModel;
                // inspectionModel != null


                inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
                if (inspectionModelJavaLangObjectNull) {




                    inspectionModel.updateReferenceId();
                }
                break;
            }
        }
    }
    /**
     * The only item click callback is id 5, so sourceId is not checked; the picked position
     * (callbackArg_2) goes to onInspectionTypeChanged and the other arguments are unused.
     */
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        // inspectionModel
        com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;
        // inspectionModel != null
        boolean inspectionModelJavaLangObjectNull = false;


        // inspectionModel
        inspectionModel = mInspectionModel;
        // inspectionModel != null


        inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
        if (inspectionModelJavaLangObjectNull) {




            inspectionModel.onInspectionTypeChanged(callbackArg_2);
        }
    }
    /**
     * Forwards the reference id text after each change (callbackArg_0) to onReferenceIdChanged;
     * the start, before and count values are not used, and with no model the change is dropped.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // inspectionModel != null
        boolean inspectionModelJavaLangObjectNull = false;
        // inspectionModel
        com.syrirel.inspection.viewmodel.InspectionViewModel inspectionModel = mInspectionModel;



        inspectionModelJavaLangObjectNull = (inspectionModel) != (null);
        if (inspectionModelJavaLangObjectNull) {




            inspectionModel.onReferenceIdChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inspectionModel.mIsReferenceIdTickClickable
        flag 1 (0x2L): inspectionModel.mReferenceIdEditMode
        flag 2 (0x4L): inspectionModel.mReferenceIdTickAlpha
        flag 3 (0x8L): inspectionModel.mCustomerName
        flag 4 (0x10L): inspectionModel.mReferenceIdInputType
        flag 5 (0x20L): inspectionModel.mInspectionType
        flag 6 (0x40L): inspectionModel.updateActionBarForAddInspection()
        flag 7 (0x80L): customActionBar
        flag 8 (0x100L): inspectionModel.mLocation
        flag 9 (0x200L): inspectionModel.mAutoReferenceIdField
        flag 10 (0x400L): inspectionModel
        flag 11 (0x800L): listener setup, set by invalidateAll()
        flag 12 (0x1000L): mReferenceIdEditMode is false
        flag 13 (0x2000L): mReferenceIdEditMode is true
        flag 14 (0x4000L): mReferenceIdEditMode is false
        flag 15 (0x8000L): mReferenceIdEditMode is true
    flag mapping end*/
}
