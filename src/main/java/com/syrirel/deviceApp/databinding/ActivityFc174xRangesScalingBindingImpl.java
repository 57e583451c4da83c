/*
 * Keeps the ranges and scaling screen in step with an FC174xRangesScalingModel in both directions.
 * Changes to the model, to its three ObservableField<String> ratios and to its action bar model
 * set bits in mDirtyFlags. requestRebind later leads to executeBindings, which takes and clears
 * those bits, reads only the values whose bits are set, and pushes them into the EditTexts, the
 * spinners, two visibilities and the included toolbar binding. Text typed into the three EditTexts
 * flows back through the inverse listeners into the matching fields, and spinner selections and
 * editor actions reach view model methods by callback id. Until a view model is set through
 * setViewModel or setVariable, every handler does nothing.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnEditorActionListener;
import com.syrirel.deviceApp.generated.callback.OnItemSelected;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.viewmodel.FC174xRangesScalingModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;

/**
 * Implements both callback listener interfaces so that the five callback objects built in the
 * constructor can call back into _internalCallbackOnItemSelected1 and
 * _internalCallbackOnEditorAction, each passing its own numeric id.
 */
public class ActivityFc174xRangesScalingBindingImpl extends ActivityFc174xRangesScalingBinding implements OnItemSelected.Listener, OnEditorActionListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The bindings array holds 17 views in all; entry 0, the root, includes the toolbar
        // layout, and that included binding lands at index 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"toolbar_binding_layout"},
                new int[]{8}, new int[]{R.layout.toolbar_binding_layout});
        // Views that carry an id but no binding expression, placed at bindings indices 9 through
        // 16, after the root, the bound views and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.range_neutral_layout, 9);
        sViewsWithIds.put(R.id.range_neutral_type, 10);
        sViewsWithIds.put(R.id.neutral_layout1, 11);
        sViewsWithIds.put(R.id.layout_current, 12);
        sViewsWithIds.put(R.id.current, 13);
        sViewsWithIds.put(R.id.standard_layout, 14);
        sViewsWithIds.put(R.id.ratio_voltage, 15);
        sViewsWithIds.put(R.id.textView5, 16);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * These two spinners have no id in the layout and are reached only through these fields; both
     * receive the same probe input range options.
     */
    @NonNull
    private final Spinner mboundView1;
    @NonNull
    private final Spinner mboundView4;
    // listeners
    private final TextView.OnEditorActionListener mCallback32;
    /**
     * The ids given in the constructor, not the field names, decide which case of the internal
     * callback methods runs: 1 and 4 for the spinners, 2, 3 and 5 for the editor actions.
     */
    private final TextView.OnEditorActionListener mCallback31;
    private final AdapterViewBindingAdapter.OnItemSelected mCallback30;
    private final TextView.OnEditorActionListener mCallback34;
    private final AdapterViewBindingAdapter.OnItemSelected mCallback33;
    // Inverse Binding Event Handlers
    private InverseBindingListener ampNeutralRatioandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mAmpNRatio.get()
            //         is viewModel.mAmpNRatio.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ampNeutralRatio);
            // Copies the text typed into ampNeutralRatio into viewModel.mAmpNRatio; when the view
            // model or that field is null, the edit is dropped and not stored anywhere.
            FC174xRangesScalingModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mAmpNRatio != null
            boolean viewModelMAmpNRatioJavaLangObjectNull = false;
            // viewModel.mAmpNRatio
            ObservableField<String> viewModelMAmpNRatio = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMAmpNRatio = viewModel.mAmpNRatio;

                viewModelMAmpNRatioJavaLangObjectNull = (viewModelMAmpNRatio) != (null);
                if (viewModelMAmpNRatioJavaLangObjectNull) {




                    // Setting the field reports a change with fieldId 0, so
                    // onChangeViewModelMAmpNRatio sets bit 0x10 and the next pass writes this same
                    // text back to the view.
                    viewModelMAmpNRatio.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener currentAmpratioandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mAmpRatio.get()
            //         is viewModel.mAmpRatio.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(currentAmpratio);
            // Same round trip for currentAmpratio and viewModel.mAmpRatio, whose set() leads to
            // bit 0x2.
            FC174xRangesScalingModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mAmpRatio != null
            boolean viewModelMAmpRatioJavaLangObjectNull = false;
            // viewModel.mAmpRatio
            ObservableField<String> viewModelMAmpRatio = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMAmpRatio = viewModel.mAmpRatio;

                viewModelMAmpRatioJavaLangObjectNull = (viewModelMAmpRatio) != (null);
                if (viewModelMAmpRatioJavaLangObjectNull) {




                    viewModelMAmpRatio.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener valueVoltageandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mVoltageRatio.get()
            //         is viewModel.mVoltageRatio.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(valueVoltage);
            // Same round trip for valueVoltage and viewModel.mVoltageRatio, whose set() leads to
            // bit 0x4.
            FC174xRangesScalingModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mVoltageRatio != null
            boolean viewModelMVoltageRatioJavaLangObjectNull = false;
            // viewModel.mVoltageRatio
            ObservableField<String> viewModelMVoltageRatio = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMVoltageRatio = viewModel.mVoltageRatio;

                viewModelMVoltageRatioJavaLangObjectNull = (viewModelMVoltageRatio) != (null);
                if (viewModelMVoltageRatioJavaLangObjectNull) {




                    viewModelMVoltageRatio.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending work as bits: 0x1 action bar model, 0x2 mAmpRatio, 0x4 mVoltageRatio, 0x8 included
     * toolbar binding, 0x10 mAmpNRatio, 0x20 view model, 0x40 full refresh. It starts with every
     * bit set, and the constructor's invalidateAll replaces that with 0x40. After construction
     * every read and write is inside synchronized (this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Receives the views found by mapBindings and hands them to the superclass by index; the 6 is
     * the number of observed local fields, matching ids 0 to 5 in onFieldChange.
     */
    private ActivityFc174xRangesScalingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (EditText) bindings[2]
                , (TextView) bindings[13]
                , (EditText) bindings[3]
                , (ToolbarBindingLayoutBinding) bindings[8]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[16]
                , (EditText) bindings[6]
                , (LinearLayout) bindings[5]
        );
        // The tags used to locate views during mapping are cleared now that the views are held in
        // fields, and setContainedBinding links the included toolbar binding to this one.
        this.ampNeutralRatio.setTag(null);
        this.currentAmpratio.setTag(null);
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (Spinner) bindings[4];
        this.mboundView4.setTag(null);
        this.textView4.setTag(null);
        this.valueVoltage.setTag(null);
        this.voltageLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new OnItemSelected(this, 1);
        mCallback32 = new OnEditorActionListener(this, 3);
        mCallback31 = new OnEditorActionListener(this, 2);
        mCallback33 = new OnItemSelected(this, 4);
        mCallback34 = new OnEditorActionListener(this, 5);
        // Schedules the first full pass; listeners and values reach the views only when
        // executeBindings runs.
        invalidateAll();
    }

    public ActivityFc174xRangesScalingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the 17 views with the include and id tables above, then continues in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40 instead of OR-ing it in. Every mask tested in executeBindings contains
            // 0x40, so this one bit re-reads every value and also attaches the listeners. The
            // included toolbar binding is invalidated as well.
            mDirtyFlags = 0x40L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included toolbar binding also counts as pending here.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 147 is accepted, and it goes to setViewModel; any other id returns
        // false, telling the caller the variable is not one of this layout's.
        if (147 == variableId) {
            setViewModel((FC174xRangesScalingModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FC174xRangesScalingModel ViewModel) {
        // Local field 5 observes the new view model, so its own whole-object changes reach
        // onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 makes the next pass re-read everything taken from the model, since every
            // value mask in executeBindings (0x61, 0x60, 0x62, 0x64, 0x70) contains it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding does not take the owner by itself, so it is passed on here.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each observed local field id to its handler: 0 action bar model, 1 mAmpRatio, 2
        // mVoltageRatio, 3 included toolbar binding, 4 mAmpNRatio, 5 view model. An unknown id
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUpdateActionBar(((ToolBarModel) object), fieldId);
            case 1:
                return onChangeViewModelMAmpRatio(((ObservableField<String>) object), fieldId);
            case 2:
                return onChangeViewModelMVoltageRatio(((ObservableField<String>) object), fieldId);
            case 3:
                return onChangeCustomActionBar(((ToolbarBindingLayoutBinding) object), fieldId);
            case 4:
                return onChangeViewModelMAmpNRatio(((ObservableField<String>) object), fieldId);
            case 5:
                return onChangeViewModel(((FC174xRangesScalingModel) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 marks the object dirty; a change reported with any other property id is
        // ignored and returns false, so nothing is rebound for it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMAmpRatio(ObservableField<String> ViewModelMAmpRatio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMVoltageRatio(ObservableField<String> ViewModelMVoltageRatio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCustomActionBar(ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Bit 0x8 is in no value mask in executeBindings, so a toolbar change only causes a pass;
        // the work is done by executeBindingsOn at the end of that pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMAmpNRatio(ObservableField<String> ViewModelMAmpNRatio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(FC174xRangesScalingModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while this pass
        // runs sets fresh bits and is picked up by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNullViewVISIBLEViewGONE = 0;
        ToolBarModel viewModelUpdateActionBar = null;
        String ViewModelMAmpRatioGet = null;
        String ViewModelMVoltageRatioGet = null;
        String viewModelDigitsForText = null;
        ObservableField<String> viewModelMVoltageRatio = null;
        FC174xRangesScalingModel viewModel = mViewModel;
        Fluke174xDeviceInputs viewModelCurrentConfigurationInputs = null;
        Fluke174xDeviceInputs.AmpProbes viewModelCurrentConfigurationInputsAmpProbes = null;
        String ViewModelMAmpNRatioGet = null;
        Fluke174xDeviceInputs.Ratio viewModelCurrentConfigurationInputsVoltageRatio = null;
        ObservableField<String> viewModelMAmpNRatio = null;
        Fluke174xDeviceInputs.AmpProbes.InputRange viewModelCurrentConfigurationInputsAmpProbesInputRange = null;
        String[] viewModelCurrentConfigurationInputsAmpProbesInputRangeOptions = null;
        Fluke174xDeviceConfiguration viewModelCurrentConfiguration = null;
        ObservableField<String> viewModelMAmpRatio = null;

        // 0x77 is every bit except 0x8, so a pass triggered only by the toolbar binding skips all
        // model reads.
        if ((dirtyFlags & 0x77L) != 0) {


            // 0x61 means full refresh, new view model or action bar model change. Local field 0 is
            // then re-registered to whatever updateActionBar() returns now, which is null when
            // there is no view model.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                updateRegistration(0, viewModelUpdateActionBar);
            }
            // Configuration values are read only on a full refresh or a new view model and are not
            // observed, so changes inside the configuration reach the screen only when bit 0x20 or
            // 0x40 is set again. Each link of the chain is checked for null, and a missing link
            // leaves every later value null.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.digitsForText
                        viewModelDigitsForText = viewModel.getDigitsForText();
                        // read viewModel.currentConfiguration
                        viewModelCurrentConfiguration = viewModel.getCurrentConfiguration();
                    }


                    if (viewModelCurrentConfiguration != null) {
                        // read viewModel.currentConfiguration.inputs
                        viewModelCurrentConfigurationInputs = viewModelCurrentConfiguration.getInputs();
                    }


                    if (viewModelCurrentConfigurationInputs != null) {
                        // read viewModel.currentConfiguration.inputs.voltageRatio
                        viewModelCurrentConfigurationInputsVoltageRatio = viewModelCurrentConfigurationInputs.getVoltageRatio();
                        // read viewModel.currentConfiguration.inputs.ampProbes
                        viewModelCurrentConfigurationInputsAmpProbes = viewModelCurrentConfigurationInputs.getAmpProbes();
                    }

                    // read viewModel.currentConfiguration.inputs.voltageRatio != null
                    boolean viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNull = false;


                    // Example: with a voltage ratio present the result is View.VISIBLE; with it
                    // null, or any earlier link null, it is View.GONE. Both textView4 and
                    // voltageLayout take this value.
                    viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNull = (viewModelCurrentConfigurationInputsVoltageRatio) != (null);
                    if ((dirtyFlags & 0x60L) != 0) {
                        if (viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                        } else {
                            dirtyFlags |= 0x80L;
                        }
                    }


                    // read viewModel.currentConfiguration.inputs.voltageRatio != null ? View.VISIBLE : View.GONE
                    viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));


                    if (viewModelCurrentConfigurationInputsAmpProbes != null) {
                        // read viewModel.currentConfiguration.inputs.ampProbes.inputRange
                        viewModelCurrentConfigurationInputsAmpProbesInputRange = viewModelCurrentConfigurationInputsAmpProbes.getInputRange();
                    }


                    // If any link from the view model down to the input range is missing, the
                    // options stay null, and both spinners are given null entries.
                    if (viewModelCurrentConfigurationInputsAmpProbesInputRange != null) {
                        // read viewModel.currentConfiguration.inputs.ampProbes.inputRange.options
                        viewModelCurrentConfigurationInputsAmpProbesInputRangeOptions = viewModelCurrentConfigurationInputsAmpProbesInputRange.getOptions();
                    }
            }
            // 0x62 means full refresh, new view model or mAmpRatio set; re-registering the field
            // as local field 1 makes its next set() raise bit 0x2.
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mAmpRatio
                        viewModelMAmpRatio = viewModel.mAmpRatio;
                    }
                updateRegistration(1, viewModelMAmpRatio);


                    if (viewModelMAmpRatio != null) {
                        // read viewModel.mAmpRatio.get()
                        ViewModelMAmpRatioGet = viewModelMAmpRatio.get();
                    }
            }
            // 0x64 works the same way for mVoltageRatio, observed as local field 2 with bit 0x4.
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mVoltageRatio
                        viewModelMVoltageRatio = viewModel.mVoltageRatio;
                    }
                updateRegistration(2, viewModelMVoltageRatio);


                    if (viewModelMVoltageRatio != null) {
                        // read viewModel.mVoltageRatio.get()
                        ViewModelMVoltageRatioGet = viewModelMVoltageRatio.get();
                    }
            }
            // 0x70 works the same way for mAmpNRatio, observed as local field 4 with bit 0x10.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mAmpNRatio
                        viewModelMAmpNRatio = viewModel.mAmpNRatio;
                    }
                updateRegistration(4, viewModelMAmpNRatio);


                    if (viewModelMAmpNRatio != null) {
                        // read viewModel.mAmpNRatio.get()
                        ViewModelMAmpNRatioGet = viewModelMAmpNRatio.get();
                    }
            }
        }
        // Listeners are attached only on a full refresh because the callback objects stay the same
        // for the life of the binding. They read mViewModel when an event fires, so a new view
        // model needs no re-attachment.
        if ((dirtyFlags & 0x40L) != 0) {

            this.ampNeutralRatio.setOnEditorActionListener(mCallback31);
            TextViewBindingAdapter.setTextWatcher(this.ampNeutralRatio, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, ampNeutralRatioandroidTextAttrChanged);
            this.currentAmpratio.setOnEditorActionListener(mCallback32);
            TextViewBindingAdapter.setTextWatcher(this.currentAmpratio, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, currentAmpratioandroidTextAttrChanged);
            // Only a selection callback is given and no inverse listener, so the spinner choice is
            // passed to the view model methods and never written into a field.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, mCallback30, (AdapterViewBindingAdapter.OnNothingSelected)null, (InverseBindingListener)null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView4, mCallback33, (AdapterViewBindingAdapter.OnNothingSelected)null, (InverseBindingListener)null);
            this.valueVoltage.setOnEditorActionListener(mCallback34);
            TextViewBindingAdapter.setTextWatcher(this.valueVoltage, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, valueVoltageandroidTextAttrChanged);
        }
        // Uses the same 0x60 mask as the reads above, so these views get values computed in this
        // pass; the digits string limits which characters the three EditTexts accept.
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setDigits(this.ampNeutralRatio, viewModelDigitsForText);
            TextViewBindingAdapter.setDigits(this.currentAmpratio, viewModelDigitsForText);
            AbsSpinnerBindingAdapter.setEntries(this.mboundView1, viewModelCurrentConfigurationInputsAmpProbesInputRangeOptions);
            AbsSpinnerBindingAdapter.setEntries(this.mboundView4, viewModelCurrentConfigurationInputsAmpProbesInputRangeOptions);
            this.textView4.setVisibility(viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNullViewVISIBLEViewGONE);
            TextViewBindingAdapter.setDigits(this.valueVoltage, viewModelDigitsForText);
            this.voltageLayout.setVisibility(viewModelCurrentConfigurationInputsVoltageRatioJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Each text is written only when its own field bit, a new view model or a full refresh is
        // set; with the model or the field null, the text becomes null.
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.ampNeutralRatio, ViewModelMAmpNRatioGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.currentAmpratio, ViewModelMAmpRatioGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.valueVoltage, ViewModelMVoltageRatioGet);
        }
        // Runs the included toolbar binding's pending work on every pass, after its ToolBarModel
        // has been set above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected1(int sourceId , AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        FC174xRangesScalingModel viewModel = mViewModel;



        // Id 1 (mboundView1) goes to onSelectAmpNeutralProbes and id 4 (mboundView4) to
        // onSelectAmpProbes. Only the AdapterView is passed on, and the event is dropped when no
        // view model is set.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSelectAmpNeutralProbes(callbackArg_0);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSelectAmpProbes(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Ids 2, 3 and 5 come from ampNeutralRatio, currentAmpratio and valueVoltage, and all three
     * call the same viewModel.onEditorAction; its result tells the EditText whether the action was
     * consumed.
     */
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , TextView callbackArg_0, int callbackArg_1, KeyEvent callbackArg_2) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        FC174xRangesScalingModel viewModel = mViewModel;
        // viewModel.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2)
        boolean viewModelOnEditorActionCallbackArg0CallbackArg1CallbackArg2 = false;




        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelOnEditorActionCallbackArg0CallbackArg1CallbackArg2 = viewModel.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
                    return viewModelOnEditorActionCallbackArg0CallbackArg1CallbackArg2;
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelOnEditorActionCallbackArg0CallbackArg1CallbackArg2 = viewModel.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
                    return viewModelOnEditorActionCallbackArg0CallbackArg1CallbackArg2;
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelOnEditorActionCallbackArg0CallbackArg1CallbackArg2 = viewModel.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
                    return viewModelOnEditorActionCallbackArg0CallbackArg1CallbackArg2;
                }
                break;
            }
        }
        // With no view model, or with an unknown id, the action is reported as not handled, so the
        // EditText's default handling applies.
        return false;
    }
}
