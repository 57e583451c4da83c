/*
 * Binds a circuit-entry form to a CircuitsParentViewModel and its CircuitsDisplayModel. The form
 * has a linear layout root, two edit texts and four characteristic spinners. Changes to the view
 * model, its display model, its characteristics map or its input-type int set bits in mDirtyFlags
 * through onFieldChange. executeBindings then snapshots and clears those bits and pushes only the
 * affected values into the views. Edits flow back the other way: the two InverseBindingListener
 * fields copy edited text into the display model, and spinner picks or custom values reach the
 * view model through the two _internalCallback methods, keyed by the source ids given when the
 * callback objects are built. The edit listeners and callbacks all read the shared mViewModel
 * field and skip the update when the object they would write to is null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.inspection.views.CharacteristicSpinner;

/**
 * Implements both spinner callback interfaces so that the eight callback objects can call back
 * into this instance with a numeric source id that picks the view model method to run.
 */
public class LayoutAddCircuitEuropeBindingImpl extends LayoutAddCircuitEuropeBinding implements com.syrirel.deviceApp.generated.callback.OnCustomValueListener.Listener, com.syrirel.deviceApp.generated.callback.OnItemSelectedListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The numeric suffixes match the positions in the bindings array that mapBindings fills: 1 and
     * 3 are the reference-number and location edit texts, and 2, 4, 5 and 6 are the description,
     * line cable, fuse and RCD spinners.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final AppCompatEditText mboundView1;
    @NonNull
    private final CharacteristicSpinner mboundView2;
    @NonNull
    private final AppCompatEditText mboundView3;
    @NonNull
    private final CharacteristicSpinner mboundView4;
    @NonNull
    private final CharacteristicSpinner mboundView5;
    @NonNull
    private final CharacteristicSpinner mboundView6;
    /**
     * Callbacks come in pairs per spinner, an odd source id for item selection and an even one for
     * custom values: 1/2 for mboundView2, 3/4 for mboundView4, 5/6 for mboundView5 and 7/8 for
     * mboundView6. The numbers in the field names are not the source ids; mCallback21, for
     * example, is built with id 8.
     */
    @Nullable
    private final CharacteristicSpinner.OnCustomValueListener mCallback21;
    @Nullable
    private final CharacteristicSpinner.OnItemSelectedListener mCallback20;
    @Nullable
    private final CharacteristicSpinner.OnCustomValueListener mCallback19;
    @Nullable
    private final CharacteristicSpinner.OnItemSelectedListener mCallback18;
    @Nullable
    private final CharacteristicSpinner.OnCustomValueListener mCallback17;
    @Nullable
    private final CharacteristicSpinner.OnItemSelectedListener mCallback16;
    @Nullable
    private final CharacteristicSpinner.OnCustomValueListener mCallback15;
    @Nullable
    private final CharacteristicSpinner.OnItemSelectedListener mCallback14;
    /**
     * These text-change adapters are created on the first view model binding and then reused:
     * later bindings only call setValue on them with the new view model.
     */
    private OnTextChangedImpl mViewModelOnLocationChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mViewModelOnReferenceNumberChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // listeners
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits mboundView1 and is the reverse of the setText in
        // executeBindings: it copies the current text into the display model's reference number.
        @Override
        public void onChange() {
            // Inverse of viewModel.getMCircuitDisplayModel().getReferenceNum()
            //         is viewModel.getMCircuitDisplayModel().setReferenceNum((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.getMCircuitDisplayModel()
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMCircuitDisplayModel() != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;



            // The view model and its display model must both be present; if either is missing, the
            // edited text is dropped without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();

                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setReferenceNum(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Does the same for the location field, copying mboundView3's text into the display model's
     * circuit location.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMCircuitDisplayModel().getCircuitLocation()
            //         is viewModel.getMCircuitDisplayModel().setCircuitLocation((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.getMCircuitDisplayModel()
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMCircuitDisplayModel() != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();

                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setCircuitLocation(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending-update bits: 0x1 map, 0x2 display model object, 0x4 input type, 0x8 view model, 0x10
     * to 0x200 the six display-model properties from referenceNum to circuitRCD, and 0x400 full
     * refresh. It starts at all bits set until the constructor's invalidateAll replaces it with
     * 0x400.
     */
    private long mDirtyFlags = -1L;

    static {
        // With no included layouts and no extra id-only views, mapBindings locates the seven views
        // by their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings scans root for the seven bound views and hands them to the private constructor
     * as an array indexed 0 to 6.
     */
    public LayoutAddCircuitEuropeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutAddCircuitEuropeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local slots, numbered 0 to 3, which updateRegistration and onFieldChange
        // use for the map, the display model, the input type and the view model.
        super(bindingComponent, root, 4);
        // Requires a binding component that supplies CustomViewDataBinding, because
        // executeBindings gets spinner items and spinner listeners from
        // mBindingComponent.getCustomViewDataBinding().
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CharacteristicSpinner) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (CharacteristicSpinner) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (CharacteristicSpinner) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback17 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 4);
        // The second argument is the source id that each callback passes back to this class, where
        // it picks a switch branch in _internalCallbackOnItemSelected or
        // _internalCallbackOnCustomValue.
        this.mCallback15 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 2);
        this.mCallback21 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 8);
        this.mCallback19 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 6);
        this.mCallback20 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 7);
        this.mCallback16 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 3);
        this.mCallback14 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 1);
        this.mCallback18 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 5);
        // invalidateAll sets only 0x400, which every mask in executeBindings includes. The first
        // pass therefore binds all views and also attaches the spinner listeners, which no other
        // bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces, rather than ORs into, any pending bits; 0x400 alone already forces every
            // branch.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, reading the flags under the same lock used
     * by writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 147 is accepted, and it is routed to setViewModel. Any other id returns
     * false so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.CircuitsParentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.CircuitsParentViewModel ViewModel) {
        // Moves slot 3 to observe the new view model, so its whole-object notifications reach
        // onChangeViewModel. Setting bit 0x8 and then requesting a rebind schedules
        // executeBindings to re-read everything that depends on the view model.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Dispatches on the local slot: 0 is the characteristics map, 1 the display model, 2 the input
     * type and 3 the view model. It returns true only when a dirty bit was set, which tells the
     * base class that a rebind is needed; unknown slots and field ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMCharacteristicsMap((androidx.databinding.ObservableField<com.google.common.collect.Multimap<java.lang.String, com.syrirel.inspection.database.CircuitCharacteristics>>) object, fieldId);
            case 1:
                return onChangeViewModelMCircuitDisplayModel((com.syrirel.inspection.model.CircuitsDisplayModel) object, fieldId);
            case 2:
                return onChangeViewModelCapSentenceMultiLineInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModel((com.syrirel.inspection.viewmodel.CircuitsParentViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is a change to the ObservableField's value as a whole, which sets bit 0x1 so the
     * four spinner item lists are looked up again.
     */
    private boolean onChangeViewModelMCharacteristicsMap(androidx.databinding.ObservableField<com.google.common.collect.Multimap<java.lang.String, com.syrirel.inspection.database.CircuitCharacteristics>> ViewModelMCharacteristicsMap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 sets 0x2, which every display-model mask contains, so all six fields refresh. A
     * specific property sets only its own bit. For example circuitFuse (17) sets 0x100, which only
     * masks 0x7fa and 0x50a contain, so only mboundView5's text is reset.
     */
    private boolean onChangeViewModelMCircuitDisplayModel(com.syrirel.inspection.model.CircuitsDisplayModel ViewModelMCircuitDisplayModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 106) {
            // referenceNum
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 16) {
            // circuitDesc
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 19) {
            // circuitLocation
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 18) {
            // circuitLine
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 17) {
            // circuitFuse
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 20) {
            // circuitRCD
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any change to the observable int sets 0x4, which only masks 0x7ff and 0x40c contain, so only
     * mboundView3's input type is reapplied.
     */
    private boolean onChangeViewModelCapSentenceMultiLineInputType(androidx.databinding.ObservableInt ViewModelCapSentenceMultiLineInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same bit 0x8 as setViewModel, so a whole-object notification from the view model
     * re-reads the map, the display model, the input type, the inspection state and the text
     * listeners.
     */
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.CircuitsParentViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // sets new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Collection<com.syrirel.inspection.database.CircuitCharacteristics> viewModelRcdItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeRcd = null;
        androidx.databinding.ObservableField<com.google.common.collect.Multimap<java.lang.String, com.syrirel.inspection.database.CircuitCharacteristics>> viewModelMCharacteristicsMap = null;
        com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
        java.util.Collection<com.syrirel.inspection.database.CircuitCharacteristics> viewModelLineCableItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeLineCable = null;
        java.lang.String circuitDisplayModelCircuitDesc = null;
        int viewModelCapSentenceMultiLineInputTypeGet = 0;
        OnTextChangedImpl viewModelOnLocationChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        com.google.common.collect.Multimap<java.lang.String, com.syrirel.inspection.database.CircuitCharacteristics> characteristicsMapGet = null;
        java.lang.String circuitDisplayModelCircuitLocation = null;
        com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;
        boolean viewModelInspectionCompleted = false;
        OnTextChangedImpl1 viewModelOnReferenceNumberChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        java.lang.String circuitDisplayModelCircuitRCD = null;
        int circuitDisplayModelReferenceNumJavaLangStringLength = 0;
        java.lang.String circuitDisplayModelCircuitLine = null;
        boolean viewModelInspectionCompletedBooleanNot = false;
        java.util.Collection<com.syrirel.inspection.database.CircuitCharacteristics> viewModelDescriptionItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeDescription = null;
        java.lang.String circuitDisplayModelReferenceNum = null;
        androidx.databinding.ObservableInt viewModelCapSentenceMultiLineInputType = null;
        java.lang.String circuitDisplayModelCircuitFuse = null;
        java.util.Collection<com.syrirel.inspection.database.CircuitCharacteristics> viewModelFuseItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeHouseholdFuse = null;

        // The reading phase below fills the locals, and the writing phase after it applies them.
        // The locals start as null, 0 or false, so with a null view model the views receive empty
        // values and the spinners stay enabled.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // The map is re-read when the view model or the map changes, or on a full refresh.
            // Slot 0 is pointed at whichever ObservableField is current, so if that instance is
            // replaced, the observer moves with it.
            if ((dirtyFlags & 0x409L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mCharacteristicsMap
                        viewModelMCharacteristicsMap = viewModel.getMCharacteristicsMap();
                    }
                    updateRegistration(0, viewModelMCharacteristicsMap);

                    if (viewModelMCharacteristicsMap != null) {
                        // read viewModel.mCharacteristicsMap.get()
                        characteristicsMapGet = viewModelMCharacteristicsMap.get();
                    }


                    // Guava's Multimap.get returns an empty collection for a missing key, so a
                    // spinner gets null items only when the map or its value is null. The category
                    // keys here match the ones passed to customValueAdded.
                    if (characteristicsMapGet != null) {
                        // read viewModel.rcdItems
                        viewModelRcdItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeRcd = characteristicsMapGet.get("RCD");
                        // read viewModel.lineCableItems
                        viewModelLineCableItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeLineCable = characteristicsMapGet.get("LINE_CABLE");
                        // read viewModel.descriptionItems
                        viewModelDescriptionItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeDescription = characteristicsMapGet.get("CIRCUIT_DESCRIPTION");
                        // read viewModel.fuseItems
                        viewModelFuseItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeHouseholdFuse = characteristicsMapGet.get("FUSE");
                    }
            }
            // Mask 0x7fa is the display model bit, its six property bits, the view model bit and
            // the full refresh. The display model is fetched and registered in slot 1 whenever any
            // of these is set.
            if ((dirtyFlags & 0x7faL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mCircuitDisplayModel
                        viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                    }
                    updateRegistration(1, viewModelMCircuitDisplayModel);


                    // The six property blocks below each test 0x400, 0x8, 0x2 and their own bit,
                    // so a single property notification reads only that one getter.
                    if ((dirtyFlags & 0x60aL) != 0) {

                            if (viewModelMCircuitDisplayModel != null) {
                                // read viewModel.mCircuitDisplayModel.circuitRCD
                                circuitDisplayModelCircuitRCD = viewModelMCircuitDisplayModel.getCircuitRCD();
                            }
                    }
                    if ((dirtyFlags & 0x50aL) != 0) {

                            if (viewModelMCircuitDisplayModel != null) {
                                // read viewModel.mCircuitDisplayModel.circuitFuse
                                circuitDisplayModelCircuitFuse = viewModelMCircuitDisplayModel.getCircuitFuse();
                            }
                    }
                    if ((dirtyFlags & 0x44aL) != 0) {

                            if (viewModelMCircuitDisplayModel != null) {
                                // read viewModel.mCircuitDisplayModel.circuitLocation
                                circuitDisplayModelCircuitLocation = viewModelMCircuitDisplayModel.getCircuitLocation();
                            }
                    }
                    // The length is used to put the cursor at the end of the text. For example,
                    // the reference "A12" gives 3, so setSelection moves the cursor to position 3,
                    // and a null reference gives 0.
                    if ((dirtyFlags & 0x41aL) != 0) {

                            if (viewModelMCircuitDisplayModel != null) {
                                // read viewModel.mCircuitDisplayModel.referenceNum
                                circuitDisplayModelReferenceNum = viewModelMCircuitDisplayModel.getReferenceNum();
                            }


                            // read viewModel.mCircuitDisplayModel.referenceNum.length()
                            circuitDisplayModelReferenceNumJavaLangStringLength = circuitDisplayModelReferenceNum != null ? circuitDisplayModelReferenceNum.length() : 0;
                    }
                    if ((dirtyFlags & 0x48aL) != 0) {

                            if (viewModelMCircuitDisplayModel != null) {
                                // read viewModel.mCircuitDisplayModel.circuitLine
                                circuitDisplayModelCircuitLine = viewModelMCircuitDisplayModel.getCircuitLine();
                            }
                    }
                    if ((dirtyFlags & 0x42aL) != 0) {

                            if (viewModelMCircuitDisplayModel != null) {
                                // read viewModel.mCircuitDisplayModel.circuitDesc
                                circuitDisplayModelCircuitDesc = viewModelMCircuitDisplayModel.getCircuitDesc();
                            }
                    }
            }
            // The input-type int is registered in slot 2, so later set calls on it refresh only
            // mboundView3's input type.
            if ((dirtyFlags & 0x40cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.capSentenceMultiLineInputType
                        viewModelCapSentenceMultiLineInputType = viewModel.getCapSentenceMultiLineInputType();
                    }
                    updateRegistration(2, viewModelCapSentenceMultiLineInputType);


                    if (viewModelCapSentenceMultiLineInputType != null) {
                        // read viewModel.capSentenceMultiLineInputType.get()
                        viewModelCapSentenceMultiLineInputTypeGet = viewModelCapSentenceMultiLineInputType.get();
                    }
            }
            // Inspection state and the text-change adapters depend only on the view model, so they
            // are rebuilt only on bit 0x8 or a full refresh. With no view model both adapter
            // locals stay null, so no OnTextChanged handler is installed.
            if ((dirtyFlags & 0x408L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inspectionCompleted
                        viewModelInspectionCompleted = viewModel.isInspectionCompleted();
                        // read (viewModel::onLocationChange)
                        viewModelOnLocationChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnLocationChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnLocationChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnLocationChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                        // read (viewModel::onReferenceNumberChange)
                        viewModelOnReferenceNumberChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnReferenceNumberChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnReferenceNumberChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mViewModelOnReferenceNumberChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    }
                    // read !viewModel.inspectionCompleted
                    viewModelInspectionCompletedBooleanNot = !viewModelInspectionCompleted;
            }
        }

        // Setting the text and then the selection in this order keeps the cursor after the last
        // character whenever the reference number is pushed from the model.
        if ((dirtyFlags & 0x41aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, circuitDisplayModelReferenceNum);
            CustomViewDataBinding.setSelection(this.mboundView1, circuitDisplayModelReferenceNumJavaLangStringLength);
        }
        // Text watchers are installed on both edit texts along with their inverse listeners, so
        // user edits reach both onReferenceNumberChange/onLocationChange and the display model
        // setters. Only the four spinners are turned off once the inspection is completed; the two
        // edit texts are not changed here.
        if ((dirtyFlags & 0x408L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelOnReferenceNumberChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)mboundView1androidTextAttrChanged);
            this.mboundView2.setEnabled(viewModelInspectionCompletedBooleanNot);
            this.mboundView2.setClickable(viewModelInspectionCompletedBooleanNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelOnLocationChangeAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)mboundView3androidTextAttrChanged);
            this.mboundView4.setEnabled(viewModelInspectionCompletedBooleanNot);
            this.mboundView4.setClickable(viewModelInspectionCompletedBooleanNot);
            this.mboundView5.setEnabled(viewModelInspectionCompletedBooleanNot);
            this.mboundView5.setClickable(viewModelInspectionCompletedBooleanNot);
            this.mboundView6.setEnabled(viewModelInspectionCompletedBooleanNot);
            this.mboundView6.setClickable(viewModelInspectionCompletedBooleanNot);
        }
        // Each spinner receives the collection for its category from the characteristics map
        // through the component's CustomViewDataBinding.
        if ((dirtyFlags & 0x409L) != 0) {
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView2, viewModelDescriptionItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeDescription);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView4, viewModelLineCableItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeLineCable);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView5, viewModelFuseItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeHouseholdFuse);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView6, viewModelRcdItemsJavaUtilCollectionCharacteristicsMapGetCharacteristicsTypeRcd);
        }
        // The callback objects are final and read mViewModel when they fire, so they are attached
        // only once, on a full refresh, and are never swapped when the view model changes.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView2, mCallback14);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView2, mCallback15);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView4, mCallback16);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView4, mCallback17);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView5, mCallback18);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView5, mCallback19);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView6, mCallback20);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView6, mCallback21);
        }
        // The spinners' displayed values are written through TextViewBindingAdapter.setText, so
        // CharacteristicSpinner is treated as a TextView here.
        if ((dirtyFlags & 0x42aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, circuitDisplayModelCircuitDesc);
        }
        if ((dirtyFlags & 0x44aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, circuitDisplayModelCircuitLocation);
        }
        // Input type is applied only when the build SDK int is at least 3, and only on view model,
        // input-type or full-refresh changes.
        if ((dirtyFlags & 0x40cL) != 0 && getBuildSdkInt() >= 3) {
            this.mboundView3.setInputType(viewModelCapSentenceMultiLineInputTypeGet);
        }
        if ((dirtyFlags & 0x48aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, circuitDisplayModelCircuitLine);
        }
        if ((dirtyFlags & 0x50aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, circuitDisplayModelCircuitFuse);
        }
        if ((dirtyFlags & 0x60aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, circuitDisplayModelCircuitRCD);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId, com.syrirel.inspection.database.CircuitCharacteristics callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Routes item selections by source id: 1 to circuitDescSelected, 3 to circuitLineSelected,
        // 5 to circuitFuseSelected and 7 to circuitRCDSelected. The view model is read once into a
        // local; if it is null, or the id is unknown, the selection is ignored.
        switch(sourceId) {
            case 7: {
                // viewModel.circuitRCDSelected(circuitCharacteristics)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.circuitRCDSelected(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel.circuitLineSelected(circuitCharacteristics)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.circuitLineSelected(callbackArg_0);
                }
                break;
            }
            case 1: {
                // viewModel.circuitDescSelected(circuitCharacteristics)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.circuitDescSelected(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel.circuitFuseSelected(circuitCharacteristics)

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.circuitFuseSelected(callbackArg_0);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCustomValue(int sourceId , java.lang.String callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;


        // Routes custom values by source id: 2, 4, 6 and 8 go to customValueAdded with the
        // category key of the spinner that sent them. These keys are the same ones executeBindings
        // looks up, so a custom fuse value is filed under the category whose items fill
        // mboundView5.
        switch(sourceId) {
            case 8: {
                // viewModel.customValueAdded(value, "RCD")

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.customValueAdded(callbackArg_0, "RCD");
                }
                break;
            }
            case 2: {
                // viewModel.customValueAdded(value, "CIRCUIT_DESCRIPTION")

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.customValueAdded(callbackArg_0, "CIRCUIT_DESCRIPTION");
                }
                break;
            }
            case 4: {
                // viewModel.customValueAdded(value, "LINE_CABLE")

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.customValueAdded(callbackArg_0, "LINE_CABLE");
                }
                break;
            }
            case 6: {
                // viewModel.customValueAdded(value, "FUSE")

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.customValueAdded(callbackArg_0, "FUSE");
                }
                break;
            }
        }
    }
    // Listener Stubs
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * Holds the view model that text changes are forwarded to. setValue returns null for a
         * null view model, so the binding then installs no handler rather than one with no target.
         */
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        public OnTextChangedImpl setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards all four text-change arguments unchanged to the view model's onLocationChange.
         */
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            value.onLocationChange(s, start, before, count);
        }
    }
    /**
     * Behaves like OnTextChangedImpl but forwards to onReferenceNumberChange, for the
     * reference-number field mboundView1.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        public OnTextChangedImpl1 setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            value.onReferenceNumberChange(s, start, before, count);
        }
    }
}
