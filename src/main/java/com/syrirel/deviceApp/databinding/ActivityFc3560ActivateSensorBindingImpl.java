/*
 * Keeps the views of a sensor-activation form in step with the observable fields of an
 * FC3560ActivateSensorViewModel, and feeds user input back into that view model. The form has a
 * toolbar include, yes/no radio buttons, a country spinner, eight text inputs inside
 * TextInputLayouts and an activate control. Each observed field object is registered under a local
 * id, and a change notification on it sets one bit in mDirtyFlags and schedules a rebind.
 * executeBindings later snapshots and clears those bits, re-reads only the dirty groups and
 * applies them to their views. Bit 28 (new view model) and bit 29 (invalidateAll) are part of
 * every group's mask. Typed text flows back through the InverseBindingListener fields, while
 * clicks, text changes and spinner selections reach the view model through small listener holders
 * that are created once and retargeted on later rebinds.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc3560.adapters.CountryListSpinnerAdapter;
import com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel;

public class ActivityFc3560ActivateSensorBindingImpl extends ActivityFc3560ActivateSensorBinding {

    /**
     * Describes the single included layout: under the root view (slot 0) sits
     * toolbar_binding_layout, whose binding is stored in slot 26 of the bindings array and is cast
     * to the header binding in the private constructor. The table is sized for 30 slots, the same
     * count passed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that carry only an android:id and no binding expression. mapBindings still
     * places them at the given slots, so the constructor can hand them to the base class as typed
     * fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // The slot in the third array, 26, must match the index the private constructor casts to
        // ToolbarBindingLayoutBinding; a different value would make that cast pick the wrong
        // object.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {26},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        // The slots chosen here must agree with the casts in the private constructor: 27 becomes
        // the RadioGroup, 28 a TextView and 29 a TextInputLayout. None of the three is ever
        // written to by executeBindings.
        sViewsWithIds.put(R.id.radio_group, 27);
        sViewsWithIds.put(R.id.tv_customer_number, 28);
        sViewsWithIds.put(R.id.til_customer_number, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shows the text returned by viewModel.getString for the state resource string. It is
     * rewritten only when the view model instance changes or on invalidateAll, not when any single
     * field changes.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * City title; its text is the city resource string, a space and the asterisk marker, rebuilt
     * whenever mAsteristicString changes.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Zip-code title, built the same way as the city title from its own resource string and the
     * asterisk marker.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Phone-number title; its resource string and the asterisk marker are joined directly, with no
     * space in between.
     */
    @NonNull
    private final android.widget.TextView mboundView21;
    /**
     * Displays the value of viewModel.mSelectedCountryCode as plain text, refreshed under bit
     * 0x40000.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    /**
     * The activation trigger: its click handler calls viewModel.onActivateButtonClick, and its
     * enabled state follows mIsActivateButtonEnabled, with false whenever that field or its value
     * is null.
     */
    @NonNull
    private final android.widget.TextView mboundView25;
    // listeners
    @Nullable
    private OnItemSelectedImpl mViewModelOnCountrySelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    /**
     * Each listener holder is created lazily the first time a non-null view model is bound and
     * then kept for the life of the binding. Later rebinds only swap the view model it forwards
     * to, so views receive the same listener object again instead of a fresh one.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnActivateButtonClickAndroidViewViewOnClickListener;
    @Nullable
    private OnTextChangedImpl mViewModelOnStateTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    @Nullable
    private OnTextChangedImpl1 mViewModelOnZipCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    @Nullable
    private OnTextChangedImpl2 mViewModelOnAddressLine1TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    @Nullable
    private OnTextChangedImpl3 mViewModelOnPhoneNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    @Nullable
    private OnTextChangedImpl4 mViewModelOnCompanyNameTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    @Nullable
    private OnTextChangedImpl5 mViewModelOnCityTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    @Nullable
    private OnTextChangedImpl6 mViewModelOnAddressLine2TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * The two radio-button holders are separate classes so that the yes and no buttons call
     * different view model methods, onYesRadioButtonSelected and onNoRadioButtonSelected.
     */
    @Nullable
    private OnClickListenerImpl1 mViewModelOnYesRadioButtonSelectedAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewModelOnNoRadioButtonSelectedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener tietAddressLine1androidTextAttrChanged = new InverseBindingListener() {
        // Fires from the text watcher that executeBindings installs on tietAddressLine1, each time
        // the text changes, and copies the current text into viewModel.mAddressLine1. It reads
        // mViewModel at call time, so it follows whichever view model is bound when the user
        // types, not the one bound when it was attached.
        @Override
        public void onChange() {
            // Inverse of viewModel.mAddressLine1
            //         is viewModel.mAddressLine1 = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietAddressLine1);
            // localize variables for thread safety
            // viewModel.mAddressLine1
            ObservableField<java.lang.String> viewModelMAddressLine1 = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mAddressLine1 != null
            boolean viewModelMAddressLine1JavaLangObjectNull = false;

            // With no view model bound, or a null mAddressLine1 object, the typed text stays in
            // the view and nothing is stored in the model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMAddressLine1 = viewModel.mAddressLine1;

                viewModelMAddressLine1JavaLangObjectNull = (viewModelMAddressLine1) != (null);
                if (viewModelMAddressLine1JavaLangObjectNull) {




                    // The write fires the field's change callback when the stored reference
                    // changes, which sets bit 0x100 and leads executeBindings to call setText on
                    // this same view with this same text. The data binding setText adapter returns
                    // early on identical text, so the round trip neither loops nor resets the
                    // view.
                    viewModelMAddressLine1.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same shape as the address-line-1 listener, but for tietAddressLine2 and
     * viewModel.mAddressLine2; its write marks bit 0x10000 and echoes back through an unchanged
     * setText.
     */
    private InverseBindingListener tietAddressLine2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mAddressLine2
            //         is viewModel.mAddressLine2 = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietAddressLine2);
            // localize variables for thread safety
            // viewModel.mAddressLine2
            ObservableField<java.lang.String> viewModelMAddressLine2 = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mAddressLine2 != null
            boolean viewModelMAddressLine2JavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMAddressLine2 = viewModel.mAddressLine2;

                viewModelMAddressLine2JavaLangObjectNull = (viewModelMAddressLine2) != (null);
                if (viewModelMAddressLine2JavaLangObjectNull) {




                    // Stores the text exactly as the view returns it; any trimming or checking is
                    // left to the view model's own text-changed handler, which the watcher calls
                    // before this listener.
                    viewModelMAddressLine2.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Inverse listener for tietCity; it writes into viewModel.mCity, whose change then sets bit
     * 0x200000.
     */
    private InverseBindingListener tietCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCity
            //         is viewModel.mCity = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietCity);
            // localize variables for thread safety
            // viewModel.mCity
            ObservableField<java.lang.String> viewModelMCity = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCity != null
            boolean viewModelMCityJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMCity = viewModel.mCity;

                viewModelMCityJavaLangObjectNull = (viewModelMCity) != (null);
                if (viewModelMCityJavaLangObjectNull) {




                    viewModelMCity.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Inverse listener for tietCompanyName; it writes into viewModel.mCompanyName, whose change
     * sets bit 0x8000000.
     */
    private InverseBindingListener tietCompanyNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCompanyName
            //         is viewModel.mCompanyName = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietCompanyName);
            // localize variables for thread safety
            // viewModel.mCompanyName
            ObservableField<java.lang.String> viewModelMCompanyName = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCompanyName != null
            boolean viewModelMCompanyNameJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMCompanyName = viewModel.mCompanyName;

                viewModelMCompanyNameJavaLangObjectNull = (viewModelMCompanyName) != (null);
                if (viewModelMCompanyNameJavaLangObjectNull) {




                    viewModelMCompanyName.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Inverse listener for tietCustomerNumber, writing viewModel.mCustomerNumber, whose change
     * sets bit 0x400. Unlike the other seven inputs, this one has no view model text-changed
     * handler: its watcher is installed only on the invalidate-all pass and calls this listener
     * alone.
     */
    private InverseBindingListener tietCustomerNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCustomerNumber
            //         is viewModel.mCustomerNumber = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietCustomerNumber);
            // localize variables for thread safety
            // viewModel.mCustomerNumber
            ObservableField<java.lang.String> viewModelMCustomerNumber = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCustomerNumber != null
            boolean viewModelMCustomerNumberJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMCustomerNumber = viewModel.mCustomerNumber;

                viewModelMCustomerNumberJavaLangObjectNull = (viewModelMCustomerNumber) != (null);
                if (viewModelMCustomerNumberJavaLangObjectNull) {




                    viewModelMCustomerNumber.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Inverse listener for tietPhoneNumber; it writes viewModel.mPhoneNumber, whose change sets
     * bit 0x80.
     */
    private InverseBindingListener tietPhoneNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhoneNumber
            //         is viewModel.mPhoneNumber = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietPhoneNumber);
            // localize variables for thread safety
            // viewModel.mPhoneNumber
            ObservableField<java.lang.String> viewModelMPhoneNumber = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mPhoneNumber != null
            boolean viewModelMPhoneNumberJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMPhoneNumber = viewModel.mPhoneNumber;

                viewModelMPhoneNumberJavaLangObjectNull = (viewModelMPhoneNumber) != (null);
                if (viewModelMPhoneNumberJavaLangObjectNull) {




                    viewModelMPhoneNumber.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Inverse listener for tietState; it writes viewModel.mState, whose change sets bit 0x2000.
     */
    private InverseBindingListener tietStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mState
            //         is viewModel.mState = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietState);
            // localize variables for thread safety
            // viewModel.mState
            ObservableField<java.lang.String> viewModelMState = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mState != null
            boolean viewModelMStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMState = viewModel.mState;

                viewModelMStateJavaLangObjectNull = (viewModelMState) != (null);
                if (viewModelMStateJavaLangObjectNull) {




                    viewModelMState.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Inverse listener for tietZipCode; it writes viewModel.mZipCode, whose change sets bit 0x4.
     */
    private InverseBindingListener tietZipCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mZipCode
            //         is viewModel.mZipCode = ((String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(tietZipCode);
            // localize variables for thread safety
            // viewModel.mZipCode
            ObservableField<java.lang.String> viewModelMZipCode = null;
            // viewModel
            FC3560ActivateSensorViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mZipCode != null
            boolean viewModelMZipCodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelMZipCode = viewModel.mZipCode;

                viewModelMZipCodeJavaLangObjectNull = (viewModelMZipCode) != (null);
                if (viewModelMZipCodeJavaLangObjectNull) {




                    viewModelMZipCode.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Holds one bit per dependency, as listed in the flag mapping at the end of the class. Bits 0
     * to 28 are set by the onChange helpers and setViewModel, and bit 29 by invalidateAll. The
     * initial value -1 sets every bit, but the constructor's invalidateAll replaces it with bit 29
     * alone. Every access holds the binding's monitor because both change callbacks and
     * executeBindings touch it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Entry point for an already inflated root view. mapBindings walks the view tree, using the
     * include and id tables above, and fills a 30-slot array that the private constructor then
     * picks views from by slot.
     */
    public ActivityFc3560ActivateSensorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityFc3560ActivateSensorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 29 passed to the base class is the number of local observable ids this binding can
        // register, 0 through 28, which matches the cases in onFieldChange. The typed views follow
        // in the order the base constructor takes them.
        super(bindingComponent, root, 29
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[26]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioGroup) bindings[27]
            , (android.widget.Spinner) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            );
        // Links the toolbar binding to this one, so a rebind requested by the header is routed
        // through this binding. The header's own bindings then run at the end of executeBindings
        // through executeBindingsOn.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to locate the view, leaving
        // the tag free for other code. Only views that take part in bindings are cleared this way.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        // The radio buttons, spinner and eight text inputs are cleared too. The id-only views in
        // slots 27 to 29 are not in this list.
        this.radioBtnNo.setTag(null);
        this.radioBtnYes.setTag(null);
        this.spinnerCountry.setTag(null);
        this.tietAddressLine1.setTag(null);
        this.tietAddressLine2.setTag(null);
        this.tietCity.setTag(null);
        this.tietCompanyName.setTag(null);
        this.tietCustomerNumber.setTag(null);
        this.tietPhoneNumber.setTag(null);
        this.tietState.setTag(null);
        this.tietZipCode.setTag(null);
        this.tilAddressLine1.setTag(null);
        this.tilAddressLine2.setTag(null);
        this.tilCity.setTag(null);
        this.tilCompanyName.setTag(null);
        this.tilPhoneNumber.setTag(null);
        this.tilState.setTag(null);
        this.tilZipCode.setTag(null);
        this.tvCountryTitle.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views show the
        // view model's state on the first pass. Null texts, false flags and no listeners are used
        // while no view model is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs bit 29. Every read-and-apply block in executeBindings tests bit 29
     * besides its own bit, so this one bit already forces a full pass and any other pending bits
     * add nothing. The header is invalidated separately because its bindings live in its own
     * object.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000000L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any bit is set here or the header has pending work of its own. Bit
     * 9 alone still counts here, although executeBindings then only runs the header.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Lets generic code set the layout variable by its numeric id. Any other id is ignored and
     * reported by returning false. An object of another type makes the cast throw
     * ClassCastException before anything is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: viewModel
        if (147 == variableId) {
            setViewModel((FC3560ActivateSensorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The order matters. updateRegistration(28, ...) first stops observing any previous view model
     * and starts observing the new one; a null argument only unregisters. Then the field is
     * stored, bit 28 is set, observers of this binding hear that property 147 changed, and a
     * rebind is scheduled.
     */
    @Override
    public void setViewModel(@Nullable FC3560ActivateSensorViewModel ViewModel) {
        updateRegistration(28, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 28 is part of every view-model block mask, so binding a new instance makes the
            // next pass re-read every field and move every observable registration onto the new
            // instance's field objects.
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Forwarded to the header after the base call, so the included toolbar binding follows the
     * same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change callback from the observable registered under localFieldId to the helper
     * that sets the matching dirty bit. The ids are the ones passed to updateRegistration in
     * executeBindings and setViewModel. A true result makes the base class schedule a rebind,
     * while an unknown id returns false and causes none. Each cast relies on an id always being
     * registered with the same type.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMAddressLine1ValidationErrorString((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMStateValidationErrorString((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMZipCode((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMCompanyNameValidationErrorString((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 5 :
                return onChangeViewModelMAddressLine2ValidationErrorString((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMDisplayAddressLine2Error((ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelMPhoneNumber((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelMAddressLine1((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 10 :
                return onChangeViewModelMCustomerNumber((ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelMDisplayZipCodeError((ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelMDisplayCityError((ObservableField<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelMState((ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelMDisplayAddressLine1Error((ObservableField<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelMPhoneNumberValidationErrorString((ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelMAddressLine2((ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelMSelectedCountryPosition((ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModelMSelectedCountryCode((ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelMDisplayStateError((ObservableField<java.lang.Boolean>) object, fieldId);
            case 20 :
                return onChangeViewModelMAsteristicString((ObservableField<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeViewModelMCity((ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelMDisplayCompanyNameError((ObservableField<java.lang.Boolean>) object, fieldId);
            case 23 :
                return onChangeViewModelMIsActivateButtonEnabled((ObservableField<java.lang.Boolean>) object, fieldId);
            case 24 :
                return onChangeViewModelMCityValidationErrorString((ObservableField<java.lang.String>) object, fieldId);
            case 25 :
                return onChangeViewModelMZipCodeValidationErrorString((ObservableField<java.lang.String>) object, fieldId);
            case 26 :
                return onChangeViewModelMDisplayPhoneNumberError((ObservableField<java.lang.Boolean>) object, fieldId);
            case 27 :
                return onChangeViewModelMCompanyName((ObservableField<java.lang.String>) object, fieldId);
            case 28 :
                return onChangeViewModel((FC3560ActivateSensorViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the field dirty; that is the whole-object notification ObservableField
     * and ObservableInt send from set. A notification naming a specific property returns false and
     * is ignored. Bit 0x1 reruns the block that passes this message to setErrorMessage for
     * tilAddressLine1.
     */
    private boolean onChangeViewModelMAddressLine1ValidationErrorString(ObservableField<java.lang.String> ViewModelMAddressLine1ValidationErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the state error-message read and its setErrorMessage call for tilState;
     * the state text itself is tracked separately under bit 0x2000.
     */
    private boolean onChangeViewModelMStateValidationErrorString(ObservableField<java.lang.String> ViewModelMStateValidationErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-reads mZipCode and pushes it into tietZipCode. The adapter skips the push when
     * the text already matches, which is the usual case right after the user typed it.
     */
    private boolean onChangeViewModelMZipCode(ObservableField<java.lang.String> ViewModelMZipCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the company-name error message on tilCompanyName, independently of whether
     * that error is shown, which bit 0x400000 controls.
     */
    private boolean onChangeViewModelMCompanyNameValidationErrorString(ObservableField<java.lang.String> ViewModelMCompanyNameValidationErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 makes the next pass call viewModel.updateActionBar() again and hand its result to
     * the header. The ToolBarModel itself must send whole-object notifications for this to fire.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the error message on tilAddressLine2.
     */
    private boolean onChangeViewModelMAddressLine2ValidationErrorString(ObservableField<java.lang.String> ViewModelMAddressLine2ValidationErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-reads the Boolean that switches tilAddressLine2's error display on or off.
     */
    private boolean onChangeViewModelMDisplayAddressLine2Error(ObservableField<java.lang.Boolean> ViewModelMDisplayAddressLine2Error, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-reads mPhoneNumber into tietPhoneNumber.
     */
    private boolean onChangeViewModelMPhoneNumber(ObservableField<java.lang.String> ViewModelMPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 re-reads mAddressLine1 into tietAddressLine1; this is also the echo path after the
     * inverse listener stores typed text.
     */
    private boolean onChangeViewModelMAddressLine1(ObservableField<java.lang.String> ViewModelMAddressLine1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200, the only bit left out of executeBindings' view-model mask 0x3ffffdff. A
     * header change by itself therefore reads nothing from the view model and only reaches
     * executeBindingsOn(header).
     */
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 re-reads mCustomerNumber into tietCustomerNumber.
     */
    private boolean onChangeViewModelMCustomerNumber(ObservableField<java.lang.String> ViewModelMCustomerNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 re-reads whether tilZipCode shows its error.
     */
    private boolean onChangeViewModelMDisplayZipCodeError(ObservableField<java.lang.Boolean> ViewModelMDisplayZipCodeError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 re-reads whether tilCity shows its error.
     */
    private boolean onChangeViewModelMDisplayCityError(ObservableField<java.lang.Boolean> ViewModelMDisplayCityError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 re-reads mState into tietState.
     */
    private boolean onChangeViewModelMState(ObservableField<java.lang.String> ViewModelMState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 re-reads whether tilAddressLine1 shows its error.
     */
    private boolean onChangeViewModelMDisplayAddressLine1Error(ObservableField<java.lang.Boolean> ViewModelMDisplayAddressLine1Error, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 refreshes the phone-number error message on tilPhoneNumber.
     */
    private boolean onChangeViewModelMPhoneNumberValidationErrorString(ObservableField<java.lang.String> ViewModelMPhoneNumberValidationErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 re-reads mAddressLine2 into tietAddressLine2.
     */
    private boolean onChangeViewModelMAddressLine2(ObservableField<java.lang.String> ViewModelMAddressLine2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 re-reads the spinner position. The spinner never writes this field back itself,
     * so the field only changes when view model code sets it.
     */
    private boolean onChangeViewModelMSelectedCountryPosition(ObservableInt ViewModelMSelectedCountryPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 re-reads the country code shown in mboundView22.
     */
    private boolean onChangeViewModelMSelectedCountryCode(ObservableField<java.lang.String> ViewModelMSelectedCountryCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 re-reads whether tilState shows its error.
     */
    private boolean onChangeViewModelMDisplayStateError(ObservableField<java.lang.Boolean> ViewModelMDisplayStateError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 rebuilds all four title texts, because each of them ends with this marker.
     */
    private boolean onChangeViewModelMAsteristicString(ObservableField<java.lang.String> ViewModelMAsteristicString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 re-reads mCity into tietCity.
     */
    private boolean onChangeViewModelMCity(ObservableField<java.lang.String> ViewModelMCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 re-reads whether tilCompanyName shows its error.
     */
    private boolean onChangeViewModelMDisplayCompanyNameError(ObservableField<java.lang.Boolean> ViewModelMDisplayCompanyNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 re-reads the enabled state of mboundView25, the activation trigger.
     */
    private boolean onChangeViewModelMIsActivateButtonEnabled(ObservableField<java.lang.Boolean> ViewModelMIsActivateButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000000 refreshes the city error message on tilCity.
     */
    private boolean onChangeViewModelMCityValidationErrorString(ObservableField<java.lang.String> ViewModelMCityValidationErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000 refreshes the zip-code error message on tilZipCode.
     */
    private boolean onChangeViewModelMZipCodeValidationErrorString(ObservableField<java.lang.String> ViewModelMZipCodeValidationErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000000 re-reads whether tilPhoneNumber shows its error.
     */
    private boolean onChangeViewModelMDisplayPhoneNumberError(ObservableField<java.lang.Boolean> ViewModelMDisplayPhoneNumberError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000000 re-reads mCompanyName into tietCompanyName.
     */
    private boolean onChangeViewModelMCompanyName(ObservableField<java.lang.String> ViewModelMCompanyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notification on the view model itself sets bit 28 and so refreshes every
     * view-model-dependent view, exactly as if a new instance were bound. Notifications about a
     * single property id are ignored here.
     */
    private boolean onChangeViewModel(FC3560ActivateSensorViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on each rebind pass. It snapshots the dirty bits and clears them under the lock, so a
     * change that arrives during the pass sets fresh bits and causes another pass instead of being
     * lost. The first phase reads the view model only for groups whose bit is set and re-registers
     * each observable; the second pushes the results into views under the same masks, and the
     * header runs last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults in these locals are what views receive when the view model or one of its
        // field objects is null: null text, false flags, position 0, and null listeners and
        // adapter.
        java.lang.String viewModelMAddressLine1ValidationErrorStringGet = null;
        java.lang.String viewModelMStateValidationErrorStringGet = null;
        java.lang.String viewModelMZipCodeGet = null;
        java.lang.String viewModelMCompanyNameValidationErrorStringGet = null;
        ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String viewModelMAddressLine2ValidationErrorStringGet = null;
        boolean viewModelMDisplayAddressLine2ErrorGet = false;
        boolean viewModelJavaLangObjectNull = false;
        OnClickListenerImpl viewModelOnActivateButtonClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnYesRadioButtonSelectedAndroidViewViewOnClickListener = null;
        OnTextChangedImpl viewModelOnStateTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnClickListenerImpl2 viewModelOnNoRadioButtonSelectedAndroidViewViewOnClickListener = null;
        OnTextChangedImpl1 viewModelOnZipCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl2 viewModelOnAddressLine1TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnItemSelectedImpl viewModelOnCountrySelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        java.lang.String viewModelGetStringStateString = null;
        CountryListSpinnerAdapter viewModelGetCountryListAdapter = null;
        OnTextChangedImpl3 viewModelOnPhoneNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl4 viewModelOnCompanyNameTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl5 viewModelOnCityTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl6 viewModelOnAddressLine2TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        java.lang.String viewModelMPhoneNumberGet = null;
        java.lang.String viewModelMAddressLine1Get = null;
        java.lang.String viewModelMCustomerNumberGet = null;
        boolean viewModelMDisplayZipCodeErrorGet = false;
        boolean viewModelMDisplayCityErrorGet = false;
        java.lang.String viewModelMStateGet = null;
        boolean viewModelMDisplayAddressLine1ErrorGet = false;
        java.lang.String viewModelMPhoneNumberValidationErrorStringGet = null;
        java.lang.String viewModelMAddressLine2Get = null;
        int viewModelMSelectedCountryPositionGet = 0;
        java.lang.String viewModelMSelectedCountryCodeGet = null;
        boolean viewModelMDisplayStateErrorGet = false;
        java.lang.String viewModelMAsteristicStringGet = null;
        java.lang.String countryTitleText = null;
        java.lang.String cityTitleText = null;
        java.lang.String zipCodeTitleText = null;
        java.lang.String phoneNumberTitleText = null;
        java.lang.String viewModelMCityGet = null;
        boolean viewModelMDisplayCompanyNameErrorGet = false;
        boolean viewModelMIsActivateButtonEnabledGet = false;
        java.lang.String viewModelMCityValidationErrorStringGet = null;
        java.lang.String viewModelMZipCodeValidationErrorStringGet = null;
        boolean viewModelMDisplayPhoneNumberErrorGet = false;
        java.lang.String viewModelMCompanyNameGet = null;
        // Read once, so the whole pass works on one instance. A setViewModel call during the pass
        // sets bit 28 again and schedules a further pass.
        FC3560ActivateSensorViewModel viewModel = mViewModel;

        // 0x3ffffdff covers bits 0 through 29 except bit 9 (header). If only the header changed,
        // dirtyFlags is 0x200 and 0x200 & 0x3ffffdff is 0, so every read is skipped. The apply
        // blocks below have no bit 9 in their masks either, so only executeBindingsOn(header) does
        // work.
        if ((dirtyFlags & 0x3ffffdffL) != 0) {


            // Each block's mask is its own bit OR 0x30000000, that is, bit 28 for a replaced view
            // model and bit 29 for invalidate-all. If only mAddressLine1ValidationErrorString
            // changed, dirtyFlags is 0x1, so 0x1 & 0x30000001 is nonzero while every other block
            // tests zero.
            if ((dirtyFlags & 0x30000001L) != 0) {

                    // read viewModel.mAddressLine1ValidationErrorString
                    ObservableField<java.lang.String> viewModelMAddressLine1ValidationErrorString = null;
                    if (viewModel != null) {
                        viewModelMAddressLine1ValidationErrorString = viewModel.mAddressLine1ValidationErrorString;
                    }
                    // Re-registering on every run keeps the observer on the field object the
                    // current view model holds. After a view model swap the observer moves from
                    // the old object to the new one, and a null object just removes it.
                    updateRegistration(0, viewModelMAddressLine1ValidationErrorString);


                    // With a null field object the message stays null, and setErrorMessage
                    // receives that null.
                    if (viewModelMAddressLine1ValidationErrorString != null) {
                        // read viewModel.mAddressLine1ValidationErrorString.get()
                        viewModelMAddressLine1ValidationErrorStringGet = viewModelMAddressLine1ValidationErrorString.get();
                    }
            }
            if ((dirtyFlags & 0x30000002L) != 0) {

                    // read viewModel.mStateValidationErrorString
                    ObservableField<java.lang.String> viewModelMStateValidationErrorString = null;
                    if (viewModel != null) {
                        viewModelMStateValidationErrorString = viewModel.mStateValidationErrorString;
                    }
                    updateRegistration(1, viewModelMStateValidationErrorString);


                    if (viewModelMStateValidationErrorString != null) {
                        // read viewModel.mStateValidationErrorString.get()
                        viewModelMStateValidationErrorStringGet = viewModelMStateValidationErrorString.get();
                    }
            }
            if ((dirtyFlags & 0x30000004L) != 0) {

                    // read viewModel.mZipCode
                    ObservableField<java.lang.String> viewModelMZipCode = null;
                    if (viewModel != null) {
                        viewModelMZipCode = viewModel.mZipCode;
                    }
                    updateRegistration(2, viewModelMZipCode);


                    if (viewModelMZipCode != null) {
                        // read viewModel.mZipCode.get()
                        viewModelMZipCodeGet = viewModelMZipCode.get();
                    }
            }
            if ((dirtyFlags & 0x30000008L) != 0) {

                    // read viewModel.mCompanyNameValidationErrorString
                    ObservableField<java.lang.String> viewModelMCompanyNameValidationErrorString = null;
                    if (viewModel != null) {
                        viewModelMCompanyNameValidationErrorString = viewModel.mCompanyNameValidationErrorString;
                    }
                    updateRegistration(3, viewModelMCompanyNameValidationErrorString);


                    if (viewModelMCompanyNameValidationErrorString != null) {
                        // read viewModel.mCompanyNameValidationErrorString.get()
                        viewModelMCompanyNameValidationErrorStringGet = viewModelMCompanyNameValidationErrorString.get();
                    }
            }
            // updateActionBar() is called again each time this block runs: when its last result
            // notifies, when the view model changes and on invalidateAll.
            if ((dirtyFlags & 0x30000010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // The returned object replaces whatever was observed under id 4 before. A null
                    // result only unregisters and is then passed to the header as its model.
                    updateRegistration(4, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x30000020L) != 0) {

                    // read viewModel.mAddressLine2ValidationErrorString
                    ObservableField<java.lang.String> viewModelMAddressLine2ValidationErrorString = null;
                    if (viewModel != null) {
                        viewModelMAddressLine2ValidationErrorString = viewModel.mAddressLine2ValidationErrorString;
                    }
                    updateRegistration(5, viewModelMAddressLine2ValidationErrorString);


                    if (viewModelMAddressLine2ValidationErrorString != null) {
                        // read viewModel.mAddressLine2ValidationErrorString.get()
                        viewModelMAddressLine2ValidationErrorStringGet = viewModelMAddressLine2ValidationErrorString.get();
                    }
            }
            if ((dirtyFlags & 0x30000040L) != 0) {

                    // read viewModel.mDisplayAddressLine2Error
                    ObservableField<java.lang.Boolean> viewModelMDisplayAddressLine2Error = null;
                    if (viewModel != null) {
                        viewModelMDisplayAddressLine2Error = viewModel.mDisplayAddressLine2Error;
                    }
                    // safeUnbox below turns both a null field object and a null Boolean into
                    // false, so setErrorEnabled always gets a plain boolean.
                    updateRegistration(6, viewModelMDisplayAddressLine2Error);


                    // read viewModel.mDisplayAddressLine2Error.get()
                    viewModelMDisplayAddressLine2ErrorGet = ViewDataBinding.safeUnbox(viewModelMDisplayAddressLine2Error != null ? viewModelMDisplayAddressLine2Error.get() : null);
            }
            // Listeners, the adapter and the state label depend only on which view model is bound,
            // not on any of its fields, so this group tests only bits 28 and 29.
            if ((dirtyFlags & 0x30000000L) != 0) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model every listener local stays null. The apply phase then
                // detaches the click, selection and text-changed handlers, while the inverse text
                // listeners stay attached and do their own null checks.
                if (viewModelJavaLangObjectNull) {

                    // The holder is made once and reused. setValue points it at the current view
                    // model and returns the holder itself, so the view gets the same object back
                    // on each rebind.
                    if (mViewModelOnActivateButtonClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnActivateButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnActivateButtonClickAndroidViewViewOnClickListener = mViewModelOnActivateButtonClickAndroidViewViewOnClickListener.setValue(viewModel);

                    if (mViewModelOnYesRadioButtonSelectedAndroidViewViewOnClickListener == null) {
                        mViewModelOnYesRadioButtonSelectedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewModelOnYesRadioButtonSelectedAndroidViewViewOnClickListener = mViewModelOnYesRadioButtonSelectedAndroidViewViewOnClickListener.setValue(viewModel);

                    if (mViewModelOnStateTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnStateTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                    }
                    viewModelOnStateTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnStateTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if (mViewModelOnNoRadioButtonSelectedAndroidViewViewOnClickListener == null) {
                        mViewModelOnNoRadioButtonSelectedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    viewModelOnNoRadioButtonSelectedAndroidViewViewOnClickListener = mViewModelOnNoRadioButtonSelectedAndroidViewViewOnClickListener.setValue(viewModel);

                    if (mViewModelOnZipCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnZipCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                    }
                    viewModelOnZipCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnZipCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if (mViewModelOnAddressLine1TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnAddressLine1TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2();
                    }
                    viewModelOnAddressLine1TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnAddressLine1TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if (mViewModelOnCountrySelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) {
                        mViewModelOnCountrySelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl();
                    }
                    // The country listener is wired the same way. Right after it, the view model
                    // supplies the label for mboundView10, from the state resource string passed
                    // through viewModel.getString, and the spinner's adapter; both are fetched
                    // again on each run of this group.
                    viewModelOnCountrySelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = mViewModelOnCountrySelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected.setValue(viewModel);

                    // read viewModel.getString(@string/state)
                    viewModelGetStringStateString = viewModel.getString(mboundView10.getResources().getString(R.string.state));
                    // read viewModel.getCountryListAdapter()
                    viewModelGetCountryListAdapter = viewModel.getCountryListAdapter();

                    if (mViewModelOnPhoneNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnPhoneNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl3();
                    }
                    viewModelOnPhoneNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnPhoneNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if (mViewModelOnCompanyNameTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnCompanyNameTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl4();
                    }
                    viewModelOnCompanyNameTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnCompanyNameTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if (mViewModelOnCityTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnCityTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl5();
                    }
                    viewModelOnCityTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnCityTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);

                    if (mViewModelOnAddressLine2TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                        mViewModelOnAddressLine2TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl6();
                    }
                    // The last holder is retargeted like the others. Together with the earlier
                    // ones, that makes seven text-changed holders for seven inputs, three click
                    // holders and one selection holder.
                    viewModelOnAddressLine2TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mViewModelOnAddressLine2TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x30000080L) != 0) {

                    // read viewModel.mPhoneNumber
                    ObservableField<java.lang.String> viewModelMPhoneNumber = null;
                    if (viewModel != null) {
                        viewModelMPhoneNumber = viewModel.mPhoneNumber;
                    }
                    updateRegistration(7, viewModelMPhoneNumber);


                    if (viewModelMPhoneNumber != null) {
                        // read viewModel.mPhoneNumber.get()
                        viewModelMPhoneNumberGet = viewModelMPhoneNumber.get();
                    }
            }
            if ((dirtyFlags & 0x30000100L) != 0) {

                    // read viewModel.mAddressLine1
                    ObservableField<java.lang.String> viewModelMAddressLine1 = null;
                    if (viewModel != null) {
                        viewModelMAddressLine1 = viewModel.mAddressLine1;
                    }
                    updateRegistration(8, viewModelMAddressLine1);


                    if (viewModelMAddressLine1 != null) {
                        // read viewModel.mAddressLine1.get()
                        viewModelMAddressLine1Get = viewModelMAddressLine1.get();
                    }
            }
            if ((dirtyFlags & 0x30000400L) != 0) {

                    // read viewModel.mCustomerNumber
                    ObservableField<java.lang.String> viewModelMCustomerNumber = null;
                    if (viewModel != null) {
                        viewModelMCustomerNumber = viewModel.mCustomerNumber;
                    }
                    updateRegistration(10, viewModelMCustomerNumber);


                    if (viewModelMCustomerNumber != null) {
                        // read viewModel.mCustomerNumber.get()
                        viewModelMCustomerNumberGet = viewModelMCustomerNumber.get();
                    }
            }
            if ((dirtyFlags & 0x30000800L) != 0) {

                    // read viewModel.mDisplayZipCodeError
                    ObservableField<java.lang.Boolean> viewModelMDisplayZipCodeError = null;
                    if (viewModel != null) {
                        viewModelMDisplayZipCodeError = viewModel.mDisplayZipCodeError;
                    }
                    updateRegistration(11, viewModelMDisplayZipCodeError);


                    // read viewModel.mDisplayZipCodeError.get()
                    viewModelMDisplayZipCodeErrorGet = ViewDataBinding.safeUnbox(viewModelMDisplayZipCodeError != null ? viewModelMDisplayZipCodeError.get() : null);
            }
            if ((dirtyFlags & 0x30001000L) != 0) {

                    // read viewModel.mDisplayCityError
                    ObservableField<java.lang.Boolean> viewModelMDisplayCityError = null;
                    if (viewModel != null) {
                        viewModelMDisplayCityError = viewModel.mDisplayCityError;
                    }
                    updateRegistration(12, viewModelMDisplayCityError);


                    // read viewModel.mDisplayCityError.get()
                    viewModelMDisplayCityErrorGet = ViewDataBinding.safeUnbox(viewModelMDisplayCityError != null ? viewModelMDisplayCityError.get() : null);
            }
            if ((dirtyFlags & 0x30002000L) != 0) {

                    // read viewModel.mState
                    ObservableField<java.lang.String> viewModelMState = null;
                    if (viewModel != null) {
                        viewModelMState = viewModel.mState;
                    }
                    updateRegistration(13, viewModelMState);


                    if (viewModelMState != null) {
                        // read viewModel.mState.get()
                        viewModelMStateGet = viewModelMState.get();
                    }
            }
            if ((dirtyFlags & 0x30004000L) != 0) {

                    // read viewModel.mDisplayAddressLine1Error
                    ObservableField<java.lang.Boolean> viewModelMDisplayAddressLine1Error = null;
                    if (viewModel != null) {
                        viewModelMDisplayAddressLine1Error = viewModel.mDisplayAddressLine1Error;
                    }
                    updateRegistration(14, viewModelMDisplayAddressLine1Error);


                    // read viewModel.mDisplayAddressLine1Error.get()
                    viewModelMDisplayAddressLine1ErrorGet = ViewDataBinding.safeUnbox(viewModelMDisplayAddressLine1Error != null ? viewModelMDisplayAddressLine1Error.get() : null);
            }
            if ((dirtyFlags & 0x30008000L) != 0) {

                    // read viewModel.mPhoneNumberValidationErrorString
                    ObservableField<java.lang.String> viewModelMPhoneNumberValidationErrorString = null;
                    if (viewModel != null) {
                        viewModelMPhoneNumberValidationErrorString = viewModel.mPhoneNumberValidationErrorString;
                    }
                    updateRegistration(15, viewModelMPhoneNumberValidationErrorString);


                    if (viewModelMPhoneNumberValidationErrorString != null) {
                        // read viewModel.mPhoneNumberValidationErrorString.get()
                        viewModelMPhoneNumberValidationErrorStringGet = viewModelMPhoneNumberValidationErrorString.get();
                    }
            }
            if ((dirtyFlags & 0x30010000L) != 0) {

                    // read viewModel.mAddressLine2
                    ObservableField<java.lang.String> viewModelMAddressLine2 = null;
                    if (viewModel != null) {
                        viewModelMAddressLine2 = viewModel.mAddressLine2;
                    }
                    updateRegistration(16, viewModelMAddressLine2);


                    if (viewModelMAddressLine2 != null) {
                        // read viewModel.mAddressLine2.get()
                        viewModelMAddressLine2Get = viewModelMAddressLine2.get();
                    }
            }
            // Position 0 is used when the field object is null, and the spinner later receives
            // that index through setSelectedItemPosition.
            if ((dirtyFlags & 0x30020000L) != 0) {

                    // read viewModel.mSelectedCountryPosition
                    ObservableInt viewModelMSelectedCountryPosition = null;
                    if (viewModel != null) {
                        viewModelMSelectedCountryPosition = viewModel.mSelectedCountryPosition;
                    }
                    updateRegistration(17, viewModelMSelectedCountryPosition);


                    // ObservableInt.get returns a primitive, so no unboxing step is needed, unlike
                    // the Boolean fields.
                    if (viewModelMSelectedCountryPosition != null) {
                        // read viewModel.mSelectedCountryPosition.get()
                        viewModelMSelectedCountryPositionGet = viewModelMSelectedCountryPosition.get();
                    }
            }
            if ((dirtyFlags & 0x30040000L) != 0) {

                    // read viewModel.mSelectedCountryCode
                    ObservableField<java.lang.String> viewModelMSelectedCountryCode = null;
                    if (viewModel != null) {
                        viewModelMSelectedCountryCode = viewModel.mSelectedCountryCode;
                    }
                    updateRegistration(18, viewModelMSelectedCountryCode);


                    if (viewModelMSelectedCountryCode != null) {
                        // read viewModel.mSelectedCountryCode.get()
                        viewModelMSelectedCountryCodeGet = viewModelMSelectedCountryCode.get();
                    }
            }
            if ((dirtyFlags & 0x30080000L) != 0) {

                    // read viewModel.mDisplayStateError
                    ObservableField<java.lang.Boolean> viewModelMDisplayStateError = null;
                    if (viewModel != null) {
                        viewModelMDisplayStateError = viewModel.mDisplayStateError;
                    }
                    updateRegistration(19, viewModelMDisplayStateError);


                    // read viewModel.mDisplayStateError.get()
                    viewModelMDisplayStateErrorGet = ViewDataBinding.safeUnbox(viewModelMDisplayStateError != null ? viewModelMDisplayStateError.get() : null);
            }
            // The marker feeds four titles. One change to it reruns all four, and a new view model
            // or invalidateAll rebuilds them too.
            if ((dirtyFlags & 0x30100000L) != 0) {

                    // read viewModel.mAsteristicString
                    ObservableField<java.lang.String> viewModelMAsteristicString = null;
                    if (viewModel != null) {
                        viewModelMAsteristicString = viewModel.mAsteristicString;
                    }
                    updateRegistration(20, viewModelMAsteristicString);


                    if (viewModelMAsteristicString != null) {
                        // read viewModel.mAsteristicString.get()
                        viewModelMAsteristicStringGet = viewModelMAsteristicString.get();
                    }


                // field titles followed by the required-field marker
                countryTitleText = tvCountryTitle.getResources().getString(R.string.country) + " " + viewModelMAsteristicStringGet;
                // Java concatenation writes a null marker as the four letters null. With a city
                // resource text of City, a marker of * gives City *, while a null marker gives
                // City null.
                cityTitleText = mboundView13.getResources().getString(R.string.city) + " " + viewModelMAsteristicStringGet;
                zipCodeTitleText = mboundView18.getResources().getString(R.string.zipcode) + " " + viewModelMAsteristicStringGet;
                // The phone title joins the resource text and the marker with no space between
                // them, unlike the other three titles built here.
                phoneNumberTitleText = mboundView21.getResources().getString(R.string.registration_phone_number) + viewModelMAsteristicStringGet;
            }
            if ((dirtyFlags & 0x30200000L) != 0) {

                    // read viewModel.mCity
                    ObservableField<java.lang.String> viewModelMCity = null;
                    if (viewModel != null) {
                        viewModelMCity = viewModel.mCity;
                    }
                    updateRegistration(21, viewModelMCity);


                    if (viewModelMCity != null) {
                        // read viewModel.mCity.get()
                        viewModelMCityGet = viewModelMCity.get();
                    }
            }
            if ((dirtyFlags & 0x30400000L) != 0) {

                    // read viewModel.mDisplayCompanyNameError
                    ObservableField<java.lang.Boolean> viewModelMDisplayCompanyNameError = null;
                    if (viewModel != null) {
                        viewModelMDisplayCompanyNameError = viewModel.mDisplayCompanyNameError;
                    }
                    updateRegistration(22, viewModelMDisplayCompanyNameError);


                    // read viewModel.mDisplayCompanyNameError.get()
                    viewModelMDisplayCompanyNameErrorGet = ViewDataBinding.safeUnbox(viewModelMDisplayCompanyNameError != null ? viewModelMDisplayCompanyNameError.get() : null);
            }
            // A null field object or a null Boolean unboxes to false, which leaves mboundView25
            // disabled.
            if ((dirtyFlags & 0x30800000L) != 0) {

                    // read viewModel.mIsActivateButtonEnabled
                    ObservableField<java.lang.Boolean> viewModelMIsActivateButtonEnabled = null;
                    if (viewModel != null) {
                        viewModelMIsActivateButtonEnabled = viewModel.mIsActivateButtonEnabled;
                    }
                    updateRegistration(23, viewModelMIsActivateButtonEnabled);


                    // read viewModel.mIsActivateButtonEnabled.get()
                    viewModelMIsActivateButtonEnabledGet = ViewDataBinding.safeUnbox(viewModelMIsActivateButtonEnabled != null ? viewModelMIsActivateButtonEnabled.get() : null);
            }
            if ((dirtyFlags & 0x31000000L) != 0) {

                    // read viewModel.mCityValidationErrorString
                    ObservableField<java.lang.String> viewModelMCityValidationErrorString = null;
                    if (viewModel != null) {
                        viewModelMCityValidationErrorString = viewModel.mCityValidationErrorString;
                    }
                    updateRegistration(24, viewModelMCityValidationErrorString);


                    if (viewModelMCityValidationErrorString != null) {
                        // read viewModel.mCityValidationErrorString.get()
                        viewModelMCityValidationErrorStringGet = viewModelMCityValidationErrorString.get();
                    }
            }
            if ((dirtyFlags & 0x32000000L) != 0) {

                    // read viewModel.mZipCodeValidationErrorString
                    ObservableField<java.lang.String> viewModelMZipCodeValidationErrorString = null;
                    if (viewModel != null) {
                        viewModelMZipCodeValidationErrorString = viewModel.mZipCodeValidationErrorString;
                    }
                    updateRegistration(25, viewModelMZipCodeValidationErrorString);


                    if (viewModelMZipCodeValidationErrorString != null) {
                        // read viewModel.mZipCodeValidationErrorString.get()
                        viewModelMZipCodeValidationErrorStringGet = viewModelMZipCodeValidationErrorString.get();
                    }
            }
            if ((dirtyFlags & 0x34000000L) != 0) {

                    // read viewModel.mDisplayPhoneNumberError
                    ObservableField<java.lang.Boolean> viewModelMDisplayPhoneNumberError = null;
                    if (viewModel != null) {
                        viewModelMDisplayPhoneNumberError = viewModel.mDisplayPhoneNumberError;
                    }
                    updateRegistration(26, viewModelMDisplayPhoneNumberError);


                    // read viewModel.mDisplayPhoneNumberError.get()
                    viewModelMDisplayPhoneNumberErrorGet = ViewDataBinding.safeUnbox(viewModelMDisplayPhoneNumberError != null ? viewModelMDisplayPhoneNumberError.get() : null);
            }
            if ((dirtyFlags & 0x38000000L) != 0) {

                    // read viewModel.mCompanyName
                    ObservableField<java.lang.String> viewModelMCompanyName = null;
                    if (viewModel != null) {
                        viewModelMCompanyName = viewModel.mCompanyName;
                    }
                    updateRegistration(27, viewModelMCompanyName);


                    if (viewModelMCompanyName != null) {
                        // read viewModel.mCompanyName.get()
                        viewModelMCompanyNameGet = viewModelMCompanyName.get();
                    }
            }
        }
        // The apply phase starts here. Each block uses the same mask as its read block above, so a
        // view is touched only when a value it shows may have changed; this one gives the header
        // its ToolBarModel.
        if ((dirtyFlags & 0x30000010L) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs only for a new view model or invalidateAll, reattaching the click, selection and
        // text-changed handlers, the spinner adapter and the state label in one step.
        if ((dirtyFlags & 0x30000000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelGetStringStateString);
            // Clicks on the activation trigger reach viewModel.onActivateButtonClick; a null
            // listener, when no view model is bound, leaves the view without a handler.
            this.mboundView25.setOnClickListener(viewModelOnActivateButtonClickAndroidViewViewOnClickListener);
            this.radioBtnNo.setOnClickListener(viewModelOnNoRadioButtonSelectedAndroidViewViewOnClickListener);
            this.radioBtnYes.setOnClickListener(viewModelOnYesRadioButtonSelectedAndroidViewViewOnClickListener);
            // setAdapter runs before the selected-position block further down, so on a full pass
            // the position from mSelectedCountryPosition is applied against the new adapter's
            // items.
            this.spinnerCountry.setAdapter(viewModelGetCountryListAdapter);
            // Only the selection callback is given; the nothing-selected and inverse slots are
            // null. The spinner therefore reports selections to onCountrySelected but never writes
            // mSelectedCountryPosition itself.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerCountry, viewModelOnCountrySelectedAndroidxDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, null, null);
            // On each text change the watcher calls the view model's handler first and then the
            // inverse listener that stores the text. Passing the same inverse listener object each
            // time lets the adapter replace the earlier watcher instead of stacking another one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietAddressLine1, null, viewModelOnAddressLine1TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, tietAddressLine1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietAddressLine2, null, viewModelOnAddressLine2TextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, tietAddressLine2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietCity, null, viewModelOnCityTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, tietCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietCompanyName, null, viewModelOnCompanyNameTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, tietCompanyNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietPhoneNumber, null, viewModelOnPhoneNumberTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, tietPhoneNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietState, null, viewModelOnStateTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, tietStateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietZipCode, null, viewModelOnZipCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, null, tietZipCodeandroidTextAttrChanged);
        }
        // Sets all four title texts together, because they share the marker bit 0x100000.
        if ((dirtyFlags & 0x30100000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, cityTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, zipCodeTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, phoneNumberTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryTitle, countryTitleText);
        }
        // Shows the selected country code as plain text; a null code leaves the view empty.
        if ((dirtyFlags & 0x30040000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelMSelectedCountryCodeGet);
        }
        // Enables or disables the activation trigger, independently of whether its click listener
        // is attached.
        if ((dirtyFlags & 0x30800000L) != 0) {

            this.mboundView25.setEnabled(viewModelMIsActivateButtonEnabledGet);
        }
        // Moves the spinner to the view model's position. The selection callback attached above
        // may then report that position back to onCountrySelected.
        if ((dirtyFlags & 0x30020000L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerCountry, viewModelMSelectedCountryPositionGet);
        }
        // Pushes the model text into the view. Because the adapter skips identical text, the echo
        // after the inverse listener has stored typed text leaves the view as it is.
        if ((dirtyFlags & 0x30000100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietAddressLine1, viewModelMAddressLine1Get);
        }
        if ((dirtyFlags & 0x30010000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietAddressLine2, viewModelMAddressLine2Get);
        }
        if ((dirtyFlags & 0x30200000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietCity, viewModelMCityGet);
        }
        if ((dirtyFlags & 0x38000000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietCompanyName, viewModelMCompanyNameGet);
        }
        if ((dirtyFlags & 0x30000400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietCustomerNumber, viewModelMCustomerNumberGet);
        }
        // The customer-number input has only the inverse listener and no view model text handler.
        // That listener reads mViewModel when it fires, so it is installed once on the
        // invalidate-all pass and needs no reattaching when the view model changes.
        if ((dirtyFlags & 0x20000000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietCustomerNumber, null, null, null, tietCustomerNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x30000080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietPhoneNumber, viewModelMPhoneNumberGet);
        }
        if ((dirtyFlags & 0x30002000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietState, viewModelMStateGet);
        }
        if ((dirtyFlags & 0x30000004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietZipCode, viewModelMZipCodeGet);
        }
        // Message text and error visibility come from two different fields and are applied in
        // separate blocks, so each can change without rereading the other. setErrorMessage is a
        // static method on the view model class that takes the layout and the message.
        if ((dirtyFlags & 0x30000001L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilAddressLine1, viewModelMAddressLine1ValidationErrorStringGet);
        }
        // Turns tilAddressLine1's error display on or off from the unboxed flag; false is used for
        // a null field or value.
        if ((dirtyFlags & 0x30004000L) != 0) {

            this.tilAddressLine1.setErrorEnabled(viewModelMDisplayAddressLine1ErrorGet);
        }
        if ((dirtyFlags & 0x30000020L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilAddressLine2, viewModelMAddressLine2ValidationErrorStringGet);
        }
        if ((dirtyFlags & 0x30000040L) != 0) {

            this.tilAddressLine2.setErrorEnabled(viewModelMDisplayAddressLine2ErrorGet);
        }
        // City error message, under bit 0x1000000; its visibility follows bit 0x1000 in the next
        // block.
        if ((dirtyFlags & 0x31000000L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilCity, viewModelMCityValidationErrorStringGet);
        }
        if ((dirtyFlags & 0x30001000L) != 0) {

            this.tilCity.setErrorEnabled(viewModelMDisplayCityErrorGet);
        }
        if ((dirtyFlags & 0x30000008L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilCompanyName, viewModelMCompanyNameValidationErrorStringGet);
        }
        if ((dirtyFlags & 0x30400000L) != 0) {

            this.tilCompanyName.setErrorEnabled(viewModelMDisplayCompanyNameErrorGet);
        }
        if ((dirtyFlags & 0x30008000L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilPhoneNumber, viewModelMPhoneNumberValidationErrorStringGet);
        }
        // Phone-number error visibility, under bit 0x4000000; the message came from bit 0x8000 in
        // the block above.
        if ((dirtyFlags & 0x34000000L) != 0) {

            this.tilPhoneNumber.setErrorEnabled(viewModelMDisplayPhoneNumberErrorGet);
        }
        if ((dirtyFlags & 0x30000002L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilState, viewModelMStateValidationErrorStringGet);
        }
        if ((dirtyFlags & 0x30080000L) != 0) {

            this.tilState.setErrorEnabled(viewModelMDisplayStateErrorGet);
        }
        // Zip-code error message, under bit 0x2000000; its visibility follows bit 0x800 just
        // below.
        if ((dirtyFlags & 0x32000000L) != 0) {

            com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel.setErrorMessage(this.tilZipCode, viewModelMZipCodeValidationErrorStringGet);
        }
        if ((dirtyFlags & 0x30000800L) != 0) {

            this.tilZipCode.setErrorEnabled(viewModelMDisplayZipCodeErrorGet);
        }
        // Runs the header's own pending bindings after this binding's, so a ToolBarModel set above
        // takes effect in the same pass.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        /**
         * Holds the view model the spinner callback forwards to. setValue is only called with a
         * non-null view model here, and for null it would return null so that no listener is
         * attached at all.
         */
        private FC3560ActivateSensorViewModel value;
        public OnItemSelectedImpl setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView p0,android.view.View p1,int p2,long p3) {
            // Passes all four AdapterView arguments through unchanged: the spinner, the item view,
            // the position and the row id.
            value.onCountrySelected(p0, p1, p2, p3) ;
        }
    }
    /**
     * Click forwarder for the activation trigger; it is retargeted rather than recreated when the
     * view model changes.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FC3560ActivateSensorViewModel value;
        public OnClickListenerImpl setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onActivateButtonClick(arg0); 
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FC3560ActivateSensorViewModel value;
        public OnTextChangedImpl1 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
            // The arguments follow TextWatcher.onTextChanged: the current text, the start index,
            // the length that was replaced and the length that was inserted.
            value.onZipCodeTextChanged(p0, p1, p2, p3) ;
        }
    }
    /**
     * Forwards tietPhoneNumber's text changes to onPhoneNumberTextChanged, ahead of the inverse
     * listener that stores the text.
     */
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FC3560ActivateSensorViewModel value;
        public OnTextChangedImpl3 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
            value.onPhoneNumberTextChanged(p0, p1, p2, p3) ;
        }
    }
    /**
     * Forwards tietCity's text changes to onCityTextChanged.
     */
    public static class OnTextChangedImpl5 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FC3560ActivateSensorViewModel value;
        public OnTextChangedImpl5 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
            value.onCityTextChanged(p0, p1, p2, p3) ;
        }
    }
    /**
     * Forwards tietAddressLine2's text changes to onAddressLine2TextChanged.
     */
    public static class OnTextChangedImpl6 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FC3560ActivateSensorViewModel value;
        public OnTextChangedImpl6 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
            value.onAddressLine2TextChanged(p0, p1, p2, p3) ;
        }
    }
    /**
     * Forwards tietCompanyName's text changes to onCompanyNameTextChanged.
     */
    public static class OnTextChangedImpl4 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FC3560ActivateSensorViewModel value;
        public OnTextChangedImpl4 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
            value.onCompanyNameTextChanged(p0, p1, p2, p3) ;
        }
    }
    /**
     * Forwards tietAddressLine1's text changes to onAddressLine1TextChanged.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FC3560ActivateSensorViewModel value;
        public OnTextChangedImpl2 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
            value.onAddressLine1TextChanged(p0, p1, p2, p3) ;
        }
    }
    /**
     * Click forwarder attached to radioBtnYes; it calls onYesRadioButtonSelected with the clicked
     * view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FC3560ActivateSensorViewModel value;
        public OnClickListenerImpl1 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onYesRadioButtonSelected(arg0); 
        }
    }
    /**
     * Forwards tietState's text changes to onStateTextChanged, even though its class name carries
     * no numeric suffix.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FC3560ActivateSensorViewModel value;
        public OnTextChangedImpl setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0,int p1,int p2,int p3) {
            value.onStateTextChanged(p0, p1, p2, p3) ;
        }
    }
    /**
     * Click forwarder attached to radioBtnNo; it calls onNoRadioButtonSelected with the clicked
     * view.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private FC3560ActivateSensorViewModel value;
        public OnClickListenerImpl2 setValue(FC3560ActivateSensorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onNoRadioButtonSelected(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mAddressLine1ValidationErrorString
        flag 1 (0x2L): viewModel.mStateValidationErrorString
        flag 2 (0x4L): viewModel.mZipCode
        flag 3 (0x8L): viewModel.mCompanyNameValidationErrorString
        flag 4 (0x10L): viewModel.updateActionBar()
        flag 5 (0x20L): viewModel.mAddressLine2ValidationErrorString
        flag 6 (0x40L): viewModel.mDisplayAddressLine2Error
        flag 7 (0x80L): viewModel.mPhoneNumber
        flag 8 (0x100L): viewModel.mAddressLine1
        flag 9 (0x200L): header
        flag 10 (0x400L): viewModel.mCustomerNumber
        flag 11 (0x800L): viewModel.mDisplayZipCodeError
        flag 12 (0x1000L): viewModel.mDisplayCityError
        flag 13 (0x2000L): viewModel.mState
        flag 14 (0x4000L): viewModel.mDisplayAddressLine1Error
        flag 15 (0x8000L): viewModel.mPhoneNumberValidationErrorString
        flag 16 (0x10000L): viewModel.mAddressLine2
        flag 17 (0x20000L): viewModel.mSelectedCountryPosition
        flag 18 (0x40000L): viewModel.mSelectedCountryCode
        flag 19 (0x80000L): viewModel.mDisplayStateError
        flag 20 (0x100000L): viewModel.mAsteristicString
        flag 21 (0x200000L): viewModel.mCity
        flag 22 (0x400000L): viewModel.mDisplayCompanyNameError
        flag 23 (0x800000L): viewModel.mIsActivateButtonEnabled
        flag 24 (0x1000000L): viewModel.mCityValidationErrorString
        flag 25 (0x2000000L): viewModel.mZipCodeValidationErrorString
        flag 26 (0x4000000L): viewModel.mDisplayPhoneNumberError
        flag 27 (0x8000000L): viewModel.mCompanyName
        flag 28 (0x10000000L): viewModel
        flag 29 (0x20000000L): invalidate all
    flag mapping end*/
}
