/*
 * Connects the nominal voltage and frequency screen layout to an FC174xNominalVoltageFreqModel. It
 * caches the layout's views, observes the model's observable members, and pushes their values into
 * the views when a rebind runs. Each observed source owns one bit in mDirtyFlags: change callbacks
 * set bits, and executeBindings takes and clears them, then updates only the views whose inputs
 * are flagged. Edits in the text field are written back into mCustomValue, and the two spinners
 * forward selections to the model through numbered callbacks. The nested toolbar binding is kept
 * in step through invalidation, lifecycle owner and pending-binding checks.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityFc174xNominalVoltageFreqScreenBindingImpl extends ActivityFc174xNominalVoltageFreqScreenBinding implements com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 12 matches the bindings array that mapBindings fills in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The root view (index 0) includes toolbar_binding_layout. Its binding lands in slot 7 of
        // the bindings array and is cast to ToolbarBindingLayoutBinding in the private
        // constructor.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views that have ids but no bound expressions get fixed slots 8 to 11. The private
        // constructor passes these slots to the superclass in its own parameter order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.nominal_text, 8);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.nominal_volt, 9);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.frequency, 10);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.nominal_freq, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Selection callback with source id 2, which _internalCallbackOnItemSelected1 routes to
     * onSelectNominalFrequency.
     */
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback231;
    /**
     * Selection callback with source id 1, which _internalCallbackOnItemSelected1 routes to
     * onSelectNominalVoltage.
     */
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback230;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCustomValue.get()
            //         is viewModel.mCustomValue.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.mCustomValue
            androidx.databinding.ObservableField<java.lang.String> viewModelMCustomValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel viewModel = mViewModel;
            // viewModel.mCustomValue != null
            boolean viewModelMCustomValueJavaLangObjectNull = false;



            // If the view model or its mCustomValue is null, the typed text is dropped and nothing
            // is stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCustomValue = viewModel.mCustomValue;

                viewModelMCustomValueJavaLangObjectNull = (viewModelMCustomValue) != (null);
                if (viewModelMCustomValueJavaLangObjectNull) {




                    // Writing into mCustomValue notifies its observers. Once executeBindings has
                    // registered it as local field 4, this marks bit 0x10 and the field's text is
                    // applied again on the next pass.
                    viewModelMCustomValue.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    
    /**
     * Bits: 0x1 voltage list, 0x2 toolbar model, 0x4 custom-voltage flag, 0x8 toolbar binding,
     * 0x10 custom value, 0x20 view model, 0x40 full invalidation. The constructor's invalidateAll
     * replaces the starting value with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityFc174xNominalVoltageFreqScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 12-slot array using sIncludes and
        // sViewsWithIds, keyed by the slot numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xNominalVoltageFreqScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 is the number of locally observed sources, matching localFieldId 0 to 5 in
        // onFieldChange. Slots 7, 10, 11, 6, 8, 9, 2 and 1 feed the superclass's view fields in
        // order.
        super(bindingComponent, root, 6
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Links the nested toolbar binding to this binding as its container.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each captured view's tag is cleared after it has been read from the bindings array.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nominalFrequencyValue.setTag(null);
        this.nominalVoltageValue.setTag(null);
        this.voltageLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback231 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 2);
        mCallback230 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 1);
        // Called last so the first executeBindings pass applies every expression and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40 instead of OR-ing it in. Every mask tested in executeBindings
                // includes 0x40, so all views refresh regardless of which other bits were pending.
                mDirtyFlags = 0x40L;
        }
        // The toolbar binding is invalidated too, so it refreshes along with this screen.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested toolbar also counts, even when this binding's own flags are
        // all clear.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 147 is accepted, and it is handed to setViewModel. Any other id returns false so
        // the caller knows this binding lacks that variable. A value of the wrong type fails the
        // cast.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel ViewModel) {
        // Observes the new model as local field 5, replacing observation of any previous model. A
        // later fieldId 0 notification from it sets bit 0x20 in onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 appears in every model-reading mask, so all model-derived values are
            // re-read. Listeners are not reattached, because that happens only under 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as this binding.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 voltage list, 1 toolbar model, 2
        // custom-voltage flag, 4 custom value, 5 view model. Id 3 is the toolbar binding, and
        // unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMNominalVoltages((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMIsCustomVoltageSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelMCustomValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMNominalVoltages(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelMNominalVoltages, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Any other property id returns false and leaves the binding
        // untouched. The five handlers below follow the same pattern for their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsCustomVoltageSelected(androidx.databinding.ObservableBoolean ViewModelMIsCustomVoltageSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCustomValue(androidx.databinding.ObservableField<java.lang.String> ViewModelMCustomValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetDigitsForText = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewModelMNominalVoltages = null;
        boolean viewModelMNominalVoltagesIsEmpty = false;
        boolean viewModelMNominalVoltagesEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCustomValue = null;
        java.lang.String viewModelMCustomValueGet = null;
        androidx.databinding.ObservableBoolean viewModelMIsCustomVoltageSelected = null;
        int viewModelMIsCustomVoltageSelectedGetViewVISIBLEViewGONE = 0;
        boolean viewModelMIsCustomVoltageSelectedGet = false;
        float viewModelMNominalVoltagesIsEmptyFloat05fFloat10f = 0f;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel viewModel = mViewModel;

        // Every bit except 0x8 leads to reading the model. A pass flagged only by 0x8 skips
        // straight to the view updates.
        if ((dirtyFlags & 0x77L) != 0) {


            // 0x61 covers a list change, a model replacement or a full invalidation. For example,
            // an empty list gives enabled false and alpha 0.5, and a non-empty one gives enabled
            // true and alpha 1.0. A null model or list counts as non-empty.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.mNominalVoltages
                    viewModelMNominalVoltages = viewModel != null ? viewModel.mNominalVoltages : null;
                    // Moves observation of local field 0 to the list just read, so later list
                    // changes set bit 0x1.
                    updateRegistration(0, viewModelMNominalVoltages);


                    // read viewModel.mNominalVoltages.isEmpty()
                    viewModelMNominalVoltagesIsEmpty = viewModelMNominalVoltages != null ? viewModelMNominalVoltages.isEmpty() : false;
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelMNominalVoltagesIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read !viewModel.mNominalVoltages.isEmpty()
                    viewModelMNominalVoltagesEmpty = !viewModelMNominalVoltagesIsEmpty;
                    // read viewModel.mNominalVoltages.isEmpty() ? 0.5f : 1.0f
                    viewModelMNominalVoltagesIsEmptyFloat05fFloat10f = ((viewModelMNominalVoltagesIsEmpty) ? (0.5f) : (1.0f));
            }
            // updateActionBar() is called on each such pass, and its result is observed as local
            // field 1 so its changes set bit 0x2.
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel != null ? viewModel.updateActionBar() : null;
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            // getDigitsForText() is not observed, so it is re-read only when the model is replaced
            // or everything is invalidated (mask 0x60).
            if ((dirtyFlags & 0x60L) != 0) {

                    // read viewModel.getDigitsForText()
                    viewModelGetDigitsForText = viewModel != null ? viewModel.getDigitsForText() : null;
            }
            // Gives VISIBLE when the flag is true and GONE otherwise. A null model or flag reads
            // as false, so the custom-value row is hidden.
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.mIsCustomVoltageSelected
                    viewModelMIsCustomVoltageSelected = viewModel != null ? viewModel.mIsCustomVoltageSelected : null;
                    updateRegistration(2, viewModelMIsCustomVoltageSelected);
                    // read viewModel.mIsCustomVoltageSelected.get()
                    viewModelMIsCustomVoltageSelectedGet = viewModelMIsCustomVoltageSelected != null ? viewModelMIsCustomVoltageSelected.get() : false;
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelMIsCustomVoltageSelectedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read viewModel.mIsCustomVoltageSelected.get() ? View.VISIBLE : View.GONE
                    viewModelMIsCustomVoltageSelectedGetViewVISIBLEViewGONE = ((viewModelMIsCustomVoltageSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // With a null model or field, the text read is null and that null is applied to the
            // edit text.
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel.mCustomValue
                    viewModelMCustomValue = viewModel != null ? viewModel.mCustomValue : null;
                    updateRegistration(4, viewModelMCustomValue);


                    // read viewModel.mCustomValue.get()
                    viewModelMCustomValueGet = viewModelMCustomValue != null ? viewModelMCustomValue.get() : null;
            }
        }

        // From here on, views are updated only for the bits whose values were just computed.
        if ((dirtyFlags & 0x62L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView3.setVisibility(viewModelMIsCustomVoltageSelectedGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Restricts the characters the custom-value field accepts to the string from
            // getDigitsForText().
            androidx.databinding.adapters.TextViewBindingAdapter.setDigits(this.mboundView4, viewModelGetDigitsForText);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMCustomValueGet);
        }
        // Runs only after invalidateAll, so the text watcher, the fixed "V" label and both spinner
        // listeners are set once per full invalidation, not on every model change.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, "V");
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.nominalFrequencyValue, mCallback231, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.nominalVoltageValue, mCallback230, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Replaces the voltage spinner's entries with the observed list.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.nominalVoltageValue, viewModelMNominalVoltages);
            this.nominalVoltageValue.setEnabled(viewModelMNominalVoltagesEmpty);
            // setAlpha needs API level 11, so on older builds the layout stays fully opaque.
            if (getBuildSdkInt() >= 11) {
                this.voltageLayout.setAlpha(viewModelMNominalVoltagesIsEmptyFloat05fFloat10f);
            }
        }
        // Runs the toolbar's pending bindings after this binding's own updates.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected1(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel viewModel = mViewModel;



        // Dispatches by the source id given when each callback was built. When no view model is
        // set, the selection is ignored.
        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSelectNominalFrequency(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSelectNominalVoltage(callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
                }
                break;
            }
        }
    }
}
