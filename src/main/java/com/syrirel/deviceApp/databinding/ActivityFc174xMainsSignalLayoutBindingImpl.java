/*
 * Connects one layout to a view model that holds two observable strings, shows each string in its
 * own edit field and writes typed text back. Observable changes arrive through onFieldChange,
 * which sets a bit in mDirtyFlags and returns true to request a rebind. executeBindings then
 * snapshots and clears those bits and updates only the views whose bit masks match. Two inverse
 * listeners carry edits from the fields into mMSVFreq1 and mMSVFreq2. The included toolbar binding
 * receives the view model's toolbar model and is invalidated and rebound along with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityFc174xMainsSignalLayoutBindingImpl extends ActivityFc174xMainsSignalLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ten slots size the array filled by mapBindings: slot 0 is the root layout, slots 1
        // to 4 are the two labels and two edit fields, slot 5 is the included toolbar layout, and
        // slots 6 to 9 are the plain views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_binding_layout});
        // Views that have ids but no expressions get fixed slots 6 to 9, so the superclass
        // constructor can receive them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.configuration_layout, 6);
        sViewsWithIds.put(R.id.text_view, 7);
        sViewsWithIds.put(R.id.configuration_layout1, 8);
        sViewsWithIds.put(R.id.text_view1, 9);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFc174xMainsSignalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a ten-element array indexed by the
        // slot numbers declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xMainsSignalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed local fields, matching ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.configName.setTag(null);
        this.configName1.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.customActionBar);
        this.enterLoggerName.setTag(null);
        this.enterLoggerName1.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full invalidation at construction makes the first executeBindings pass set every view
        // and install the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 alone is enough because every mask tested in executeBindings
                // (0x37, 0x31, 0x30, 0x32, 0x34) contains 0x20, so every branch runs. The
                // assignment also replaces the all-ones starting value.
                mDirtyFlags = 0x20L;
        }
        // The toolbar binding is invalidated too, so a full refresh covers the included layout.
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
        // Pending work in the included toolbar binding counts as pending here, since
        // executeBindings ends by running that work.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted and routed to setViewModel. Any other id returns false
        // to tell the caller nothing was set.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel ViewModel) {
        // Registering under local id 4 routes this model's change notifications to onFieldChange
        // case 4.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in masks 0x37, 0x31, 0x30, 0x32 and 0x34, so a new model re-reads the
            // toolbar model, the digits filter and both field texts. Only the 0x20 branch, which
            // sets labels and watchers, is skipped.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot that was passed to updateRegistration. Each case casts
        // the object to the type registered there and returns whether a rebind is needed, and
        // unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMMSVFreq1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMMSVFreq2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Notifications for any other property id return false and
        // leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMMSVFreq1(androidx.databinding.ObservableField<java.lang.String> ViewModelMMSVFreq1, int fieldId) {
        // Bit 0x2 matches masks 0x37 and 0x32, so a change to mMSVFreq1 re-reads and re-sets only
        // the first edit field's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMMSVFreq2(androidx.databinding.ObservableField<java.lang.String> ViewModelMMSVFreq2, int fieldId) {
        // Bit 0x4 matches masks 0x37 and 0x34 only, which limits the rebind to the second edit
        // field's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Bit 0x8 is in none of the masks tested in executeBindings, so this only triggers a pass.
        // The toolbar's own work runs through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel ViewModel, int fieldId) {
        // This is the same bit setViewModel sets, so a whole-model change redoes every
        // model-derived read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when the first edit field's text changes and copies that text into viewModel.mMSVFreq1.
     * If the model or the field is null, the typed text is dropped.
     */
    private InverseBindingListener enterLoggerNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mMSVFreq1.get()
            //         is viewModel.mMSVFreq1.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(enterLoggerName);
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel viewModel = mViewModel;
            // viewModel.mMSVFreq1 != null
            boolean viewModelMMSVFreq1JavaLangObjectNull = false;
            // viewModel.mMSVFreq1
            androidx.databinding.ObservableField<java.lang.String> viewModelMMSVFreq1 = null;



            viewModelMMSVFreq1JavaLangObjectNull = (viewModel) != (null);
            if (viewModelMMSVFreq1JavaLangObjectNull) {


                viewModelMMSVFreq1 = viewModel.mMSVFreq1;

                viewModelMMSVFreq1JavaLangObjectNull = (viewModelMMSVFreq1) != (null);
                if (viewModelMMSVFreq1JavaLangObjectNull) {




                    viewModelMMSVFreq1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the listener above for the second edit field and viewModel.mMSVFreq2, with the same
     * null handling.
     */
    private InverseBindingListener enterLoggerName1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mMSVFreq2.get()
            //         is viewModel.mMSVFreq2.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(enterLoggerName1);
            // viewModel.mMSVFreq2 != null
            boolean viewModelMMSVFreq2JavaLangObjectNull = false;
            // viewModel.mMSVFreq2
            androidx.databinding.ObservableField<java.lang.String> viewModelMMSVFreq2 = null;
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel viewModel = mViewModel;



            viewModelMMSVFreq2JavaLangObjectNull = (viewModel) != (null);
            if (viewModelMMSVFreq2JavaLangObjectNull) {


                viewModelMMSVFreq2 = viewModel.mMSVFreq2;

                viewModelMMSVFreq2JavaLangObjectNull = (viewModelMMSVFreq2) != (null);
                if (viewModelMMSVFreq2JavaLangObjectNull) {




                    viewModelMMSVFreq2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing the flags under the lock means changes that arrive while
            // bindings run set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.mMSVFreq2.get()
        java.lang.String viewModelMMSVFreq2Get = null;
        // viewModel.mMSVFreq1.get()
        java.lang.String viewModelMMSVFreq1Get = null;
        // viewModel.mMSVFreq2
        androidx.databinding.ObservableField<java.lang.String> viewModelMMSVFreq2 = null;
        // viewModel.mMSVFreq1
        androidx.databinding.ObservableField<java.lang.String> viewModelMMSVFreq1 = null;
        // viewModel.mMSVFreq2 != null
        boolean viewModelMMSVFreq2JavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel viewModel = mViewModel;
        // viewModel.mMSVFreq1 != null
        boolean viewModelMMSVFreq1JavaLangObjectNull = false;
        java.lang.String viewModelDigitsForText = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // Example: after only mMSVFreq1 changes, the snapshot is 0x2. Since 0x2 & 0x37 is
        // non-zero, this block runs. Both 0x2 & 0x31 and 0x2 & 0x30 are zero, so the toolbar model
        // and the digits are not re-read. Since 0x2 & 0x32 is non-zero, only mMSVFreq1 is read and
        // its field set.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                // Registration repeats each time the toolbar model is read, so whatever
                // updateActionBar() returns becomes the object observed under id 0. With no view
                // model, null is registered.
                updateRegistration(0, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDigitsForText()
                        viewModelDigitsForText = viewModel.getDigitsForText();
                    }
            }
            // A null model or a null field leaves the text null, and that null is then passed to
            // setText for the first edit field.
            if ((dirtyFlags & 0x32L) != 0) {



                    // read viewModel.mMSVFreq1
                    viewModelMMSVFreq1 = (viewModel != null) ? viewModel.mMSVFreq1 : null;
                updateRegistration(1, viewModelMMSVFreq1);


                if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.mMSVFreq1 != null
                    viewModelMMSVFreq1JavaLangObjectNull = (viewModelMMSVFreq1) != (null);
                    if (viewModelMMSVFreq1JavaLangObjectNull) {
                        // read viewModel.mMSVFreq1.get()
                        viewModelMMSVFreq1Get = viewModelMMSVFreq1.get();
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    // read viewModel.mMSVFreq2
                    viewModelMMSVFreq2 = (viewModel != null) ? viewModel.mMSVFreq2 : null;
                updateRegistration(2, viewModelMMSVFreq2);


                if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.mMSVFreq2 != null
                    viewModelMMSVFreq2JavaLangObjectNull = (viewModelMMSVFreq2) != (null);
                    if (viewModelMMSVFreq2JavaLangObjectNull) {
                        // read viewModel.mMSVFreq2.get()
                        viewModelMMSVFreq2Get = viewModelMMSVFreq2.get();
                    }
                }
            }
        }
        // Only invalidateAll sets the 0x20 bit, so labels and watchers are set on a full refresh.
        // Each label is the frequency string resource followed by " 1" or " 2".
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configName, this.configName.getResources().getString(R.string.frequency) + " 1");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configName1, this.configName1.getResources().getString(R.string.frequency) + " 2");
            // The watchers carry only the inverse listeners, which push edits back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.enterLoggerName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, enterLoggerNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.enterLoggerName1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, enterLoggerName1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The toolbar model is pushed here, before executeBindingsOn, so the toolbar binds the
            // new value in the same pass.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both edit fields share the single digits string read from the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setDigits(this.enterLoggerName, viewModelDigitsForText);
            androidx.databinding.adapters.TextViewBindingAdapter.setDigits(this.enterLoggerName1, viewModelDigitsForText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enterLoggerName, viewModelMMSVFreq1Get);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enterLoggerName1, viewModelMMSVFreq2Get);
        }
        // Runs the included toolbar binding's pending work last, after its model has been set
        // above.
        executeBindingsOn(customActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar()
        flag 1 (0x2L): viewModel.mMSVFreq1
        flag 2 (0x4L): viewModel.mMSVFreq2
        flag 3 (0x8L): customActionBar
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
      flag mapping end*/
}
