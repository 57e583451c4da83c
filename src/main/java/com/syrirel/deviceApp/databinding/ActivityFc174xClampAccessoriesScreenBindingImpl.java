/*
 * Binds the FC174x clamp accessories screen to an FC174xAccessoriesViewModel. It observes the view
 * model, its toolbar model and its mAmpProbes field, and each change becomes a bit in mDirtyFlags.
 * setViewModel or a field change marks bits and requests a rebind; executeBindings later takes and
 * clears those bits under the object lock and updates only the views whose inputs changed.
 * mIsAccessories chooses between the middle probe container and the licenses list, and each of the
 * four probe text views shows a formatted model(serial) string or a not-connected text. The
 * included toolbar binding is invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.fccm.fc174x.viewmodel.FC174xAccessoriesViewModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;

/**
 * Dirty bits: 0x1 toolbar model, 0x2 mAmpProbes, 0x4 view model, 0x8 full invalidation. Bits from
 * 0x10 up are set only in the local copy during executeBindings, to record which branch was taken.
 */
public class ActivityFc174xClampAccessoriesScreenBindingImpl extends ActivityFc174xClampAccessoriesScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight bound views; slot 0, the root container, includes toolbar_binding_layout, and that
        // include's binding is placed in slot 7 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout containerMiddle;
    @NonNull
    private final LinearLayout containerTop;
    @Nullable
    private final ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView6;

    public ActivityFc174xClampAccessoriesScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an eight-slot array that the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xClampAccessoriesScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: 0 toolbar model, 1 mAmpProbes, 2 view
        // model; the TextViews in slots 5, 2, 3 and 4 go to the superclass.
        super(bindingComponent, root, 3
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // executeBindings calls mBindingComponent.getCustomViewDataBinding(), so construction
        // fails early when the binding component lacks that adapter instead of failing at the
        // first bind.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        this.mboundView0 = (ToolbarBindingLayoutBinding) bindings[7];
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.containerTop = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.containerTop.setTag(null);
        this.containerMiddle = (LinearLayout) bindings[1];
        this.containerMiddle.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.neutral.setTag(null);
        this.phaseA.setTag(null);
        this.phaseB.setTag(null);
        this.phaseC.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x8 alone forces every input branch in
                // executeBindings, since the masks 0xf, 0xc, 0xd and 0xe all include it.
                mDirtyFlags = 0x8L;
        }
        // The toolbar include is invalidated too, so a full rebind also refreshes the toolbar.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar binding also counts.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 147, telling the caller the variable is not used by
        // this layout.
        boolean variableSet = true;
        // 147: viewModel
        if (147 == variableId) {
            setViewModel((FC174xAccessoriesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FC174xAccessoriesViewModel ViewModel) {
        // Moves observation slot 2 to the new view model, or drops it on null, so later
        // whole-object changes come back through onFieldChange case 2.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings re-read visibility, toolbar model and probes, since
            // the masks 0xc, 0xd and 0xe all include it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the include observes with the same lifecycle as this binding.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMAmpProbes((ObservableField<Fluke174xDeviceInputs.AmpProbes>) object, fieldId);
            case 2 :
                return onChangeViewModel((FC174xAccessoriesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Here and in the two handlers below only fieldId 0, a change of the whole object, is
        // acted on; a notification for a single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAmpProbes(ObservableField<Fluke174xDeviceInputs.AmpProbes> ViewModelMAmpProbes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FC174xAccessoriesViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FC174xAccessoriesViewModel viewModel = mViewModel;
        boolean viewModelIsAccessories = false;
        boolean viewModelNotAccessories = false;
        int containerMiddleVisibility = 0;
        int mboundView6Visibility = 0;
        ToolBarModel viewModelUpdateActionBar = null;
        ObservableField<Fluke174xDeviceInputs.AmpProbes> viewModelMAmpProbes = null;
        Fluke174xDeviceInputs.AmpProbes viewModelMAmpProbesGet = null;
        String[] viewModelMAmpProbesProbeModel = null;
        String[] viewModelProbeSerial = null;
        String[] viewModelLicenses = null;
        String[] mboundView6Entries = null;
        String viewModelModelAGetFromArray0 = null;
        String viewModelModelBGetFromArray1 = null;
        String viewModelModelCGetFromArray2 = null;
        String viewModelModelNGetFromArray3 = null;
        String viewModelProbeSerialGetFromArray0 = null;
        String viewModelProbeSerialGetFromArray1 = null;
        String viewModelProbeSerialGetFromArray2 = null;
        String viewModelProbeSerialGetFromArray3 = null;
        boolean probeAConnected = false;
        boolean probeBConnected = false;
        boolean probeCConnected = false;
        boolean probeNConnected = false;
        String probeAText = null;
        String probeBText = null;
        String probeCText = null;
        String probeNText = null;
        String phaseAString = null;
        String phaseBString = null;
        String phaseCString = null;
        String neutralString = null;

        // Nothing in the view model is read unless one of the four input bits is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // Visibility depends only on the view model itself, so it is recomputed on 0x4 or 0x8
            // but not on toolbar or probe changes; for example a set() on mAmpProbes gives
            // dirtyFlags 0x2, which skips this block and updates only the probe texts.
            if ((dirtyFlags & 0xcL) != 0) {

                        // read viewModel.mIsAccessories
                if (viewModel != null) {
                    // A null view model leaves mIsAccessories false, which shows the licenses list
                    // and hides the middle container.
                    viewModelIsAccessories = viewModel.mIsAccessories;
                }
                if(viewModelIsAccessories) {
                        dirtyFlags |= 0x800L;
                    }
                else {
                        dirtyFlags |= 0x400L;
                    }


                        // read viewModel.mIsAccessories ? View.VISIBLE : View.GONE
                containerMiddleVisibility = ((viewModelIsAccessories) ? (View.VISIBLE) : (View.GONE));
                        // read !viewModel.mIsAccessories
                viewModelNotAccessories = !viewModelIsAccessories;


                if((dirtyFlags & 0xcL) != 0) {
                    // In the not-accessories case bit 0x8000 is set, which later gates the call to
                    // getLicenses().
                    if(viewModelNotAccessories) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                        // read !viewModel.mIsAccessories ? View.VISIBLE : View.GONE
                mboundView6Visibility = ((viewModelNotAccessories) ? (View.VISIBLE) : (View.GONE));

            }

                // Re-read and re-registered in slot 0 so that, after a new view model, the old
                // ToolBarModel is no longer observed.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = ((viewModel != null) ? viewModel.updateActionBar() : null);
                    updateRegistration(0, viewModelUpdateActionBar);
                }


                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel.mAmpProbes
                    viewModelMAmpProbes = ((viewModel != null) ? viewModel.mAmpProbes : null);
                    // Registering the ObservableField in slot 1 lets a set() on it raise bit 0x2.
                    updateRegistration(1, viewModelMAmpProbes);
                    viewModelMAmpProbesGet = ((viewModelMAmpProbes != null) ? viewModelMAmpProbes.get() : null);

                        // read viewModel.mAmpProbes.probeModel
                    viewModelMAmpProbesProbeModel = ((viewModelMAmpProbesGet != null) ? viewModelMAmpProbesGet.getProbeModel() : null);

                    // probeModel is indexed 0 for A, 1 for B, 2 for C and 3 for N; getFromArray
                    // returns null for an index past the end of the array.
                    if (viewModelMAmpProbesProbeModel != null) {
                            // read viewModel.mAmpProbes.probeModel[1]
                        viewModelModelBGetFromArray1 = getFromArray(viewModelMAmpProbesProbeModel, 1);
                            // read viewModel.mAmpProbes.probeModel[0]
                        viewModelModelAGetFromArray0 = getFromArray(viewModelMAmpProbesProbeModel, 0);
                            // read viewModel.mAmpProbes.probeModel[3]
                        viewModelModelNGetFromArray3 = getFromArray(viewModelMAmpProbesProbeModel, 3);
                            // read viewModel.mAmpProbes.probeModel[2]
                        viewModelModelCGetFromArray2 = getFromArray(viewModelMAmpProbesProbeModel, 2);
                    }

                        // a probe counts as connected unless its model string is empty
                    probeBConnected = !((viewModelModelBGetFromArray1 != null) ? viewModelModelBGetFromArray1.isEmpty() : false);
                    probeAConnected = !((viewModelModelAGetFromArray0 != null) ? viewModelModelAGetFromArray0.isEmpty() : false);
                    probeNConnected = !((viewModelModelNGetFromArray3 != null) ? viewModelModelNGetFromArray3.isEmpty() : false);
                    probeCConnected = !((viewModelModelCGetFromArray2 != null) ? viewModelModelCGetFromArray2.isEmpty() : false);

                    // Each connected bit (0x200 B, 0x2000 A, 0x20000 N, 0x20 C) later allows that
                    // probe's serial read and model(serial) text; the paired lower bit marks it
                    // not connected.
                    if(probeBConnected) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                    if(probeAConnected) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                    if(probeNConnected) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                    if(probeCConnected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }

        // 0x22220 is the four connected bits combined, so serials are fetched only when at least
        // one probe is connected.
        if ((dirtyFlags & 0x22220L) != 0) {

                // read viewModel.mAmpProbes.probeSerial
            viewModelProbeSerial = ((viewModelMAmpProbesGet != null) ? viewModelMAmpProbesGet.getProbeSerial() : null);

            if((dirtyFlags & 0x20000L) != 0 && viewModelProbeSerial != null) {
                    // read viewModel.mAmpProbes.probeSerial[3]
                viewModelProbeSerialGetFromArray3 = getFromArray(viewModelProbeSerial, 3);
            }
            if((dirtyFlags & 0x2000L) != 0 && viewModelProbeSerial != null) {
                    // read viewModel.mAmpProbes.probeSerial[0]
                viewModelProbeSerialGetFromArray0 = getFromArray(viewModelProbeSerial, 0);
            }
            if((dirtyFlags & 0x200L) != 0 && viewModelProbeSerial != null) {
                    // read viewModel.mAmpProbes.probeSerial[1]
                viewModelProbeSerialGetFromArray1 = getFromArray(viewModelProbeSerial, 1);
            }
            if((dirtyFlags & 0x20L) != 0 && viewModelProbeSerial != null) {
                    // read viewModel.mAmpProbes.probeSerial[2]
                viewModelProbeSerialGetFromArray2 = getFromArray(viewModelProbeSerial, 2);
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // Builds model(serial); for example model "M" and serial "7" give "M(7)".
            probeCText = viewModelModelCGetFromArray2 + "(" + viewModelProbeSerialGetFromArray2 + ")";
        }
        if ((dirtyFlags & 0x200L) != 0) {
            probeBText = viewModelModelBGetFromArray1 + "(" + viewModelProbeSerialGetFromArray1 + ")";
        }
            // read viewModel.getLicenses()
        if ((dirtyFlags & 0x8000L) != 0 && viewModel != null) {
            // Licenses are fetched only in the not-accessories case, the only case in which they
            // become list entries.
            viewModelLicenses = viewModel.getLicenses();
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            probeAText = viewModelModelAGetFromArray0 + "(" + viewModelProbeSerialGetFromArray0 + ")";
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            probeNText = viewModelModelNGetFromArray3 + "(" + viewModelProbeSerialGetFromArray3 + ")";
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // Each line is the probe's own format string filled with either the not-connected text
            // or the model(serial) text, with resources taken from the target TextView.
            String phaseCValue = (!probeCConnected) ? (phaseC.getResources().getString(R.string.probe_not_conn)) : (probeCText);
            String phaseBValue = (!probeBConnected) ? (phaseB.getResources().getString(R.string.probe_not_conn)) : (probeBText);
            String phaseAValue = (!probeAConnected) ? (phaseA.getResources().getString(R.string.probe_not_conn)) : (probeAText);
            String neutralValue = (!probeNConnected) ? (neutral.getResources().getString(R.string.probe_not_conn)) : (probeNText);
            phaseCString = String.format(phaseC.getResources().getString(R.string.probe_c), phaseCValue);
            phaseBString = String.format(phaseB.getResources().getString(R.string.probe_b), phaseBValue);
            phaseAString = String.format(phaseA.getResources().getString(R.string.probe_a), phaseAValue);
            neutralString = String.format(neutral.getResources().getString(R.string.probe_n), neutralValue);
        }

        // In the accessories case the entries stay null, and that null is still passed to
        // setEntries below.
        if ((dirtyFlags & 0xcL) != 0 && viewModelNotAccessories) {
            mboundView6Entries = viewModelLicenses;
        }

        if ((dirtyFlags & 0xdL) != 0) {

                // The include gets the re-read toolbar model only when a 0xd bit changed.
                this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }

        if ((dirtyFlags & 0xcL) != 0) {

            // Exactly one of the two containers is visible, since the two visibilities come from
            // mIsAccessories and its negation.
            this.containerMiddle.setVisibility(containerMiddleVisibility);
                this.mboundView6.setVisibility(mboundView6Visibility);
                // The custom component's setEntries adapter receives the licenses with the
                // platform's simple_list_item_1 row layout.
                this.mBindingComponent.getCustomViewDataBinding().setEntries(this.mboundView6, mboundView6Entries, android.R.layout.simple_list_item_1);
        }

        if ((dirtyFlags & 0xeL) != 0) {

                TextViewBindingAdapter.setText(this.neutral, neutralString);
                TextViewBindingAdapter.setText(this.phaseA, phaseAString);
                TextViewBindingAdapter.setText(this.phaseB, phaseBString);
                TextViewBindingAdapter.setText(this.phaseC, phaseCString);
        }
        // Runs the include's pending bindings after this binding's own views have been set.
        executeBindingsOn(mboundView0);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
