/*
 * Binds the aux probe settings screen to its view model in both directions. Fields of the view
 * model's aux probe model, its measured value, its list of choices and its toolbar model are
 * pushed into the views, and edits to the name, gain, offset and unit fields and the spinner are
 * written back. Each observable read during a pass is registered under a local slot; a change
 * notification arrives in onFieldChange, which sets one bit in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose mask
 * overlaps them. The 0x1000 bit means a full pass and is also the only bit that attaches the text
 * and selection listeners, so invalidateAll must run before user edits can flow back.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LifecycleOwner;

/**
 * Implements the item-selected listener so that spinner selections reach
 * _internalCallbackOnItemSelected1, with source id 1 as given to mCallback297 in the constructor.
 */
public class ActivityFc174xAuxProbesScreenBindingImpl extends ActivityFc174xAuxProbesScreenBinding implements com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener {

    /**
     * Describes the single included layout: the toolbar layout included in the root (slot 0) is
     * stored at slot 8 of the 13-slot bindings array, which is where the constructor reads the
     * toolbar binding from.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {8},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views that have an id but no binding expression are found by id and stored at slots 9 to
        // 12, so the constructor can pass them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.standard_layout, 9);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.standard_type, 10);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.configuration_layout, 11);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.config_name, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These views are reached only through their layout slot. mboundView3, 4 and 5 show gain,
     * offset and unit and accept edits; mboundView6 and mboundView7 only display the formatted aux
     * number and the measured value.
     */
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback297;
    /**
     * Runs when the name field's text changes and stores that text in selectedAuxName of the view
     * model's aux probe model. mViewModel is read once into a local so that the null check and the
     * write use the same object. If either the view model or its aux probe model is null, the edit
     * is dropped without error.
     */
    private InverseBindingListener enterConfigNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mFluke174xDeviceAuxProbe.selectedAuxName
            //         is viewModel.mFluke174xDeviceAuxProbe.setSelectedAuxName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(enterConfigName);
            // localize variables for thread safety
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mFluke174xDeviceAuxProbe
            com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel viewModelMFluke174xDeviceAuxProbe = null;
            // viewModel.mFluke174xDeviceAuxProbe != null
            boolean viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMFluke174xDeviceAuxProbe = viewModel.mFluke174xDeviceAuxProbe;

                viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = (viewModelMFluke174xDeviceAuxProbe) != (null);
                if (viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull) {




                    viewModelMFluke174xDeviceAuxProbe.setSelectedAuxName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back path as the name listener, for the gain field into setGain. The text is
     * passed on as a String without parsing, so any validation must happen in the model.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mFluke174xDeviceAuxProbe.gain
            //         is viewModel.mFluke174xDeviceAuxProbe.setGain((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mFluke174xDeviceAuxProbe
            com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel viewModelMFluke174xDeviceAuxProbe = null;
            // viewModel.mFluke174xDeviceAuxProbe != null
            boolean viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMFluke174xDeviceAuxProbe = viewModel.mFluke174xDeviceAuxProbe;

                viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = (viewModelMFluke174xDeviceAuxProbe) != (null);
                if (viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull) {




                    viewModelMFluke174xDeviceAuxProbe.setGain(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back path for the offset field into setOffset; an empty field is passed on as its
     * text, not as null.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mFluke174xDeviceAuxProbe.offset
            //         is viewModel.mFluke174xDeviceAuxProbe.setOffset((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mFluke174xDeviceAuxProbe
            com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel viewModelMFluke174xDeviceAuxProbe = null;
            // viewModel.mFluke174xDeviceAuxProbe != null
            boolean viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMFluke174xDeviceAuxProbe = viewModel.mFluke174xDeviceAuxProbe;

                viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = (viewModelMFluke174xDeviceAuxProbe) != (null);
                if (viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull) {




                    viewModelMFluke174xDeviceAuxProbe.setOffset(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back path for the unit field into setUnit.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mFluke174xDeviceAuxProbe.unit
            //         is viewModel.mFluke174xDeviceAuxProbe.setUnit((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mFluke174xDeviceAuxProbe
            com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel viewModelMFluke174xDeviceAuxProbe = null;
            // viewModel.mFluke174xDeviceAuxProbe != null
            boolean viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMFluke174xDeviceAuxProbe = viewModel.mFluke174xDeviceAuxProbe;

                viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = (viewModelMFluke174xDeviceAuxProbe) != (null);
                if (viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull) {




                    viewModelMFluke174xDeviceAuxProbe.setUnit(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads the spinner's current index and stores it with setSelectedAuxPosition. It is installed
     * as the spinner's inverse listener during the 0x1000 pass, so each selection both runs this
     * and calls onSelectAuxProbe through mCallback297.
     */
    private InverseBindingListener standardDropDownandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mFluke174xDeviceAuxProbe.selectedAuxPosition
            //         is viewModel.mFluke174xDeviceAuxProbe.setSelectedAuxPosition((int) callbackArg_0)
            int callbackArg_0 = standardDropDown.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mFluke174xDeviceAuxProbe
            com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel viewModelMFluke174xDeviceAuxProbe = null;
            // viewModel.mFluke174xDeviceAuxProbe != null
            boolean viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMFluke174xDeviceAuxProbe = viewModel.mFluke174xDeviceAuxProbe;

                viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull = (viewModelMFluke174xDeviceAuxProbe) != (null);
                if (viewModelMFluke174xDeviceAuxProbeJavaLangObjectNull) {




                    viewModelMFluke174xDeviceAuxProbe.setSelectedAuxPosition(((int) (callbackArg_0)));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.mFcList
        flag 1 (0x2L): viewModel.mMeasValue
        flag 2 (0x4L): viewModel.mFluke174xDeviceAuxProbe
        flag 3 (0x8L): viewModel.updateActionBar()
        flag 4 (0x10L): customActionBar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): viewModel.mFluke174xDeviceAuxProbe.selectedAuxPosition
        flag 7 (0x80L): viewModel.mFluke174xDeviceAuxProbe.selectedAuxName
        flag 8 (0x100L): viewModel.mFluke174xDeviceAuxProbe.gain
        flag 9 (0x200L): viewModel.mFluke174xDeviceAuxProbe.offset
        flag 10 (0x400L): viewModel.mFluke174xDeviceAuxProbe.unit
        flag 11 (0x800L): viewModel.mFluke174xDeviceAuxProbe.auxNumber
        flag 12 (0x1000L): initial binding of listeners
    flag mapping end*/
    private long mDirtyFlags = -0x1L;

    /**
     * Collects the 13 views from the inflated root into an array, using sIncludes and
     * sViewsWithIds to place each one, then hands that array to the private constructor.
     */
    public ActivityFc174xAuxProbesScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xAuxProbesScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed here is the number of local observable slots, matching cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(this.customActionBar);
        // Clears the tags the layout used to locate each view, now that every view is held in a
        // field.
        this.enterConfigName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.standardDropDown.setTag(null);
        // Tags the root with this binding, so a later binding lookup on that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback297 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 1);
        // Starts a full first pass. The listener attachment in executeBindings depends on the
        // 0x1000 bit set here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the single bit 0x1000. Every mask in
                // executeBindings includes 0x1000, so this one bit refreshes every view and also
                // attaches the listeners.
                mDirtyFlags = 0x1000L;
        }
        // The toolbar binding keeps its own flags, so it has to be invalidated separately.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here too, because executeBindings
        // ends by running it.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 147, the view model, is accepted. Any other id leaves the binding
        // unchanged and returns false, telling the caller the variable does not belong to this
        // layout. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        // viewModel
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel ViewModel) {
        // Observes the new view model under slot 5, replacing whatever that slot held before.
        // Whole-object notifications from it then reach onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every value mask in executeBindings, so a new view model causes
            // every field to be reread. The listener mask 0x1000 does not include it, so listeners
            // are not reattached.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its view model property changed.
        notifyPropertyChanged(147);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar needs the same owner to observe lifecycle-aware data, so the owner
        // is passed down.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number given to updateRegistration: 0 is the list of choices, 1
        // the measured value, 2 the aux probe model, 3 the toolbar model, 4 the included toolbar
        // binding and 5 the view model. Returning true marks the change as relevant so a rebind is
        // scheduled; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMFcList((androidx.databinding.ObservableField<java.lang.String[]>) object, fieldId);
            case 1 :
                return onChangeViewModelMMeasValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMFluke174xDeviceAuxProbe((com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 4 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMFcList(androidx.databinding.ObservableField<java.lang.String[]> ViewModelMFcList, int fieldId) {
        // Only a whole-object change (field id 0) of the list is tracked. It sets bit 0x1 so the
        // spinner entries are reloaded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMMeasValue(androidx.databinding.ObservableField<java.lang.String> ViewModelMMeasValue, int fieldId) {
        // A change of the measured value sets bit 0x2, which through mask 0x1022 rewrites only
        // mboundView7.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMFluke174xDeviceAuxProbe(com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel ViewModelMFluke174xDeviceAuxProbe, int fieldId) {
        // Field id 0 means the whole aux probe model changed and sets bit 0x4, which every aux
        // probe mask includes, so all of its properties are reread. Each other id sets the bit for
        // one property; for example id 42 sets 0x100, and only the gain field is rewritten.
        // Unlisted ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // selectedAuxPosition
        else if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // selectedAuxName
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // gain
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // offset
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // unit
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // auxNumber
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Bit 0x8 reruns updateActionBar() and hands the result to the toolbar through mask
        // 0x1028.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Sets bit 0x10 so that a whole-object change of the included toolbar binding schedules a
        // rebind of this one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel ViewModel, int fieldId) {
        // A whole-object change of the view model has the same effect as setting a new one: bit
        // 0x20 rereads every value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears them under the lock in one step. A change that arrives
        // while views are being updated then sets fresh bits for the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null or 0. A value whose source is null keeps that default, and its view
        // is still updated when its mask is set. So a null view model blanks the text fields and
        // moves the spinner to index 0.
        java.lang.String stringAuxProbeNumbercomFlukeFccmFc174xAuxDatasetAuxNumber0 = null;
        int viewModelMFluke174xDeviceAuxProbeSelectedAuxPosition = 0;
        java.lang.String ViewModelMFluke174xDeviceAuxProbeGain = null;
        java.lang.String viewModelMFluke174xDeviceAuxProbeSelectedAuxName = null;
        java.lang.String viewModelGetSignedDigitsForText = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String ViewModelMFluke174xDeviceAuxProbeOffset = null;
        java.lang.String[] viewModelMFcListGet = null;
        java.lang.String ViewModelMFluke174xDeviceAuxProbeUnit = null;
        int ViewModelMFluke174xDeviceAuxProbeAuxNumber = 0;
        com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel viewModel = mViewModel;
        java.lang.String viewModelMMeasValueGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMMeasValue = null;
        com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel ViewModelMFluke174xDeviceAuxProbe = null;
        androidx.databinding.ObservableField<java.lang.String[]> ViewModelMFcList = null;

        // 0x1fef is every bit except 0x10, so a pass triggered only by the included toolbar reads
        // nothing from the view model.
        if ((dirtyFlags & 0x1fefL) != 0) {


            // 0x1021 combines the initial pass, a new view model and a change of the list.
            if ((dirtyFlags & 0x1021L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mFcList
                    ViewModelMFcList = viewModel.mFcList;
                }
                // Registering slot 0 again on each pass keeps observation on the list object the
                // view model currently holds; with null, that slot stops observing.
                updateRegistration(0, ViewModelMFcList);


                if (ViewModelMFcList != null) {
                    // read viewModel.mFcList.get()
                    viewModelMFcListGet = (java.lang.String[]) ViewModelMFcList.get();
                }
            }
            // 0x1022 combines the initial pass, a new view model and a change of the measured
            // value.
            if ((dirtyFlags & 0x1022L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mMeasValue
                    viewModelMMeasValue = viewModel.mMeasValue;
                }
                updateRegistration(1, viewModelMMeasValue);


                if (viewModelMMeasValue != null) {
                    // read viewModel.mMeasValue.get()
                    viewModelMMeasValueGet = viewModelMMeasValue.get();
                }
            }
            // 0x1fe4 covers the initial pass, a new view model, a whole aux probe change and each
            // of its six property bits. The aux probe model is reread and registered again under
            // slot 2 before any single property is read.
            if ((dirtyFlags & 0x1fe4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mFluke174xDeviceAuxProbe
                    ViewModelMFluke174xDeviceAuxProbe = viewModel.mFluke174xDeviceAuxProbe;
                }
                updateRegistration(2, ViewModelMFluke174xDeviceAuxProbe);

                // Each property is read only when its own bit, the aux probe bit 0x4, the view
                // model bit 0x20 or the initial bit 0x1000 is set. For example, 0x10a4 is 0x1000 |
                // 0x80 | 0x20 | 0x4 for selectedAuxName. This way only the changed property and
                // the view showing it are touched.
                if ((dirtyFlags & 0x10a4L) != 0 && ViewModelMFluke174xDeviceAuxProbe != null) {
                    // read viewModel.mFluke174xDeviceAuxProbe.selectedAuxName
                    viewModelMFluke174xDeviceAuxProbeSelectedAuxName = ViewModelMFluke174xDeviceAuxProbe.getSelectedAuxName();
                }
                if ((dirtyFlags & 0x1224L) != 0 && ViewModelMFluke174xDeviceAuxProbe != null) {
                    // read viewModel.mFluke174xDeviceAuxProbe.offset
                    ViewModelMFluke174xDeviceAuxProbeOffset = ViewModelMFluke174xDeviceAuxProbe.getOffset();
                }
                if ((dirtyFlags & 0x1064L) != 0 && ViewModelMFluke174xDeviceAuxProbe != null) {
                    // read viewModel.mFluke174xDeviceAuxProbe.selectedAuxPosition
                    viewModelMFluke174xDeviceAuxProbeSelectedAuxPosition = ViewModelMFluke174xDeviceAuxProbe.getSelectedAuxPosition();
                }
                if ((dirtyFlags & 0x1424L) != 0 && ViewModelMFluke174xDeviceAuxProbe != null) {
                    // read viewModel.mFluke174xDeviceAuxProbe.unit
                    ViewModelMFluke174xDeviceAuxProbeUnit = ViewModelMFluke174xDeviceAuxProbe.getUnit();
                }
                if ((dirtyFlags & 0x1124L) != 0 && ViewModelMFluke174xDeviceAuxProbe != null) {
                    // read viewModel.mFluke174xDeviceAuxProbe.gain
                    ViewModelMFluke174xDeviceAuxProbeGain = ViewModelMFluke174xDeviceAuxProbe.getGain();
                }
                // The aux number text is built even when the aux probe model is null, using the
                // default 0. With auxNumber 3, the aux_number resource string is formatted with
                // the integer 3, using the default locale.
                if ((dirtyFlags & 0x1824L) != 0) {

                    if (ViewModelMFluke174xDeviceAuxProbe != null) {
                        // read viewModel.mFluke174xDeviceAuxProbe.auxNumber
                        ViewModelMFluke174xDeviceAuxProbeAuxNumber = ViewModelMFluke174xDeviceAuxProbe.getAuxNumber();
                    }


                    // read @string/aux_number formatted with viewModel.mFluke174xDeviceAuxProbe.auxNumber
                    stringAuxProbeNumbercomFlukeFccmFc174xAuxDatasetAuxNumber0 = java.lang.String.format(mboundView6.getResources().getString(com.syrirel.deviceApp.R.string.aux_number), ViewModelMFluke174xDeviceAuxProbeAuxNumber);
                }
            }
            // updateActionBar() is called on the view model and its result registered under slot
            // 3. Later changes to that toolbar model set bit 0x8 and rerun this call.
            if ((dirtyFlags & 0x1028L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(3, viewModelUpdateActionBar);
            }
            // The allowed characters depend only on the view model, so mask 0x1020 covers just the
            // initial pass and a new view model.
            if ((dirtyFlags & 0x1020L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSignedDigitsForText()
                    viewModelGetSignedDigitsForText = viewModel.getSignedDigitsForText();
                }
            }
        }
        if ((dirtyFlags & 0x1028L) != 0) {

            // The toolbar model is handed to the included binding, which shows it when
            // executeBindingsOn runs at the end of this pass.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x10a4L) != 0) {

            // Setting the name text here can itself fire the name field's text watcher, which
            // writes the same value back into selectedAuxName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enterConfigName, viewModelMFluke174xDeviceAuxProbeSelectedAuxName);
        }
        // Listeners are attached only when 0x1000 is set, and invalidateAll is what sets it;
        // passes caused by single property changes leave the listeners in place. Each text watcher
        // receives only the inverse listener, so every edit runs its write-back onChange.
        if ((dirtyFlags & 0x1000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.enterConfigName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, enterConfigNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            // The spinner gets two handlers: mCallback297 forwards the selection to
            // onSelectAuxProbe, and the inverse listener stores the index in selectedAuxPosition.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.standardDropDown, mCallback297, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, standardDropDownandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x1124L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ViewModelMFluke174xDeviceAuxProbeGain);
        }
        if ((dirtyFlags & 0x1020L) != 0) {

            // The same allowed-character set limits the gain and offset fields; the unit field
            // gets no such limit.
            androidx.databinding.adapters.TextViewBindingAdapter.setDigits(this.mboundView3, viewModelGetSignedDigitsForText);
            androidx.databinding.adapters.TextViewBindingAdapter.setDigits(this.mboundView4, viewModelGetSignedDigitsForText);
        }
        if ((dirtyFlags & 0x1224L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ViewModelMFluke174xDeviceAuxProbeOffset);
        }
        if ((dirtyFlags & 0x1424L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ViewModelMFluke174xDeviceAuxProbeUnit);
        }
        if ((dirtyFlags & 0x1824L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stringAuxProbeNumbercomFlukeFccmFc174xAuxDatasetAuxNumber0);
        }
        if ((dirtyFlags & 0x1022L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelMMeasValueGet);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            // Entries are loaded before the selection below. When both are dirty in the same pass,
            // the index from selectedAuxPosition is therefore applied to the list just loaded.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.standardDropDown, viewModelMFcListGet);
        }
        if ((dirtyFlags & 0x1064L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.standardDropDown, viewModelMFluke174xDeviceAuxProbeSelectedAuxPosition);
        }
        // Runs the included toolbar's pending bindings last, after its model was set above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected1(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only the position argument is used. Without a view model the selection is ignored here,
        // although the inverse listener may still try to store it.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSelectAuxProbe(callbackArg_2);
        }
    }
}
