/*
 * Keeps the logger-name screen in step with FC174xMonitorNameModel: the EditText both shows and
 * writes back mDeviceName, the serial TextView shows getDeviceSerial(), and the included toolbar
 * binding receives the model returned by updateActionBar(). setViewModel, invalidateAll and the
 * onFieldChange callbacks from observed objects record changes as bits in mDirtyFlags under a
 * lock. requestRebind later runs executeBindings, which takes and clears those bits and recomputes
 * only the views whose bits are set. Bit 0x1 marks mDeviceName, 0x2 the toolbar binding, 0x4 the
 * toolbar model, 0x8 the view model and 0x10 a full rebind.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;

public class ActivityFc174xLoggerNameScreenBindingImpl extends ActivityFc174xLoggerNameScreenBinding {

    /**
     * Ten binding slots in all; slot 0, the root, includes toolbar_binding_layout into slot 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_binding_layout});
        // Views found by id land in slots 4 to 9; slots 1 and 2 hold monitorText and serialNumber,
        // which are found without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.configTitle, 4);
        sViewsWithIds.put(R.id.monitor_layout, 5);
        sViewsWithIds.put(R.id.monitor_name, 6);
        sViewsWithIds.put(R.id.serial_layout, 7);
        sViewsWithIds.put(R.id.serial_title, 8);
        sViewsWithIds.put(R.id.logger_disconnect_msg, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener monitorTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mDeviceName.get()
            //         is viewModel.mDeviceName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(monitorText);
            // localize variables for thread safety
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mDeviceName != null
            boolean viewModelMDeviceNameJavaLangObjectNull = false;
            // viewModel.mDeviceName
            androidx.databinding.ObservableField<java.lang.String> viewModelMDeviceName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMDeviceName = viewModel.mDeviceName;

                viewModelMDeviceNameJavaLangObjectNull = (viewModelMDeviceName) != (null);
                if (viewModelMDeviceNameJavaLangObjectNull) {




                    viewModelMDeviceName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set so a pending-bindings check reports work from the start; the
     * constructor's invalidateAll then narrows it to 0x10.
     */
    private  long mDirtyFlags = -1L;
    /**
     * mapBindings walks the view tree once and fills an array of 10 entries indexed by the slot
     * numbers set up in the static block.
     */
    public ActivityFc174xLoggerNameScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xLoggerNameScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed slots handled in onFieldChange: 0 mDeviceName, 1 the
        // toolbar binding, 2 the toolbar model, 3 the view model.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Registers the included toolbar binding as a child, so it rebinds along with this
        // binding.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monitorText.setTag(null);
        this.serialNumber.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which is also the pass that attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone satisfies every mask tested in
                // executeBindings and the other bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        // Also invalidates the toolbar binding, so a full rebind reaches the included layout.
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
        // Pending work in the included toolbar counts as pending work here.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, so callers can tell the variable is not part of
        // this layout; a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel ViewModel) {
        // Moves slot 3 observation to the new model, so change callbacks from the previous model
        // stop dirtying this binding.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Lets listeners on this binding learn that the bindable viewModel changed; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes under the same lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a slot registered through updateRegistration to its dirty bit; returns false for
        // unknown slots, so nothing is rebound for them.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMDeviceName(androidx.databinding.ObservableField<java.lang.String> ViewModelMDeviceName, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets the bit and returns true to request a
        // rebind; other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMDeviceNameGet = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel viewModel = mViewModel;
        java.lang.String viewModelDeviceSerial = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMDeviceName = null;

        // 0x1d is the union of the three masks below (0x19, 0x1c, 0x18), so the model is read only
        // when at least one of its outputs is stale.
        if ((dirtyFlags & 0x1dL) != 0) {

            // 0x19 covers a full rebind, a new model or an mDeviceName change; typing, for
            // example, sets only 0x1, so only the name is reread and the serial and toolbar are
            // left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDeviceName
                        viewModelMDeviceName = viewModel.mDeviceName;
                    }
                    // Re-registers slot 0 on the current field, or on null, so later set calls on
                    // mDeviceName raise bit 0x1 for this binding.
                    updateRegistration(0, viewModelMDeviceName);


                    if (viewModelMDeviceName != null) {
                        // read viewModel.mDeviceName.get()
                        viewModelMDeviceNameGet = viewModelMDeviceName.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Observing the returned ToolBarModel means its changes set 0x4 and rerun this
                    // block, which calls updateActionBar() again.
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            // The serial has no observed source: it is reread only on a full rebind or a new
            // model, so changes inside the model do not show until one of those happens.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getDeviceSerial()
                        viewModelDeviceSerial = viewModel.getDeviceSerial();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Shows null text when the model or its field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monitorText, viewModelMDeviceNameGet);
        }
        // Attached only on a full rebind (0x10), which is the constructor's first pass or a later
        // invalidateAll; with null callbacks, only the inverse listener is told of edits.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.monitorText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, monitorTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialNumber, viewModelDeviceSerial);
        }
        // Runs the included toolbar's pending bindings in this same pass, after its model was
        // handed over above.
        executeBindingsOn(customActionBar);
    }
}
