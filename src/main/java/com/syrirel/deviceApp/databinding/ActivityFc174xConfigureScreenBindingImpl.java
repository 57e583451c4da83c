/*
 * Binds the configure screen's views to an FC174xConfigurationModel through the androidx data
 * binding library. setViewModel and the observable change handlers only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, reads the model's
 * configuration field, toolbar model and session state, and pushes them into the included tile and
 * toolbar bindings and the done button. The four click listeners are attached only on a full
 * invalidate; at click time they read mViewModel and forward the tap to a view-model method
 * through _internalCallbackOnClick. The included toolbar and tile bindings share this binding's
 * invalidation, pending check, lifecycle owner and execution pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

/**
 * Implements the click Listener so that the four OnClickListener instances built in the
 * constructor hand taps back to _internalCallbackOnClick, each keyed by the id it was created
 * with.
 */
public class ActivityFc174xConfigureScreenBindingImpl extends ActivityFc174xConfigureScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eight slots match the array mapBindings fills: views in slots 0 to 5 and the two
        // included bindings in slots 6 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The toolbar layout is included inside the view at index 0, and its binding lands in slot
        // 6, which the private constructor casts to ToolbarBindingLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {6},
            new int[] {R.layout.toolbar_binding_layout});
        // The tile layout is included inside the LinearLayout at index 1, and its binding lands in
        // slot 7, which is cast to ActivityConfig174xTileBinding below.
        sIncludes.setIncludes(1, 
            new String[] {"activity_config_174x_tile"},
            new int[] {7},
            new int[] {R.layout.activity_config_174x_tile});
        // Null means no extra views are looked up by id, so only the indexed slots are filled.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback139;
    private final android.view.View.OnClickListener mCallback142;
    private final android.view.View.OnClickListener mCallback140;
    private final android.view.View.OnClickListener mCallback141;

    public ActivityFc174xConfigureScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an eight-entry array indexed the way
        // sIncludes and the private constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xConfigureScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable fields, matching cases 0 to 4 of onFieldChange;
        // slots 7, 2, 6 and 5 become configTile, currentTemp, customActionBar and doneConfig in
        // the superclass.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Makes this binding the container of each included binding, so their rebind requests are
        // routed through this one.
        setContainedBinding(this.configTile);
        // Each bound view's tag is cleared once the mapping step has used it.
        this.currentTemp.setTag(null);
        setContainedBinding(this.customActionBar);
        this.doneConfig.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback139 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback142 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback140 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback141 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        // Leaves only bit 0x20 set. That bit is in every mask executeBindings tests, so the first
        // pass binds everything.
        invalidateAll();
    }

    /**
     * Overwrites the bits with 0x20 instead of OR-ing it in. Because 0x20 is part of masks 0x3a,
     * 0x32, 0x38 and 0x30 and is also tested alone for the listeners and the fixed label, this one
     * bit forces every branch. The included bindings are invalidated too before the rebind
     * request.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        customActionBar.invalidateAll();
        configTile.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while any local bit is set or either included binding still has work, so
     * callers waiting on this binding also wait for the toolbar and the tile.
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
        if (configTile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 147 and passes the value to setViewModel with a cast, so a value of
     * another type throws ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model as local field 4, so its own notifications come back as
     * onFieldChange case 4. It then stores the model, sets bit 0x10 and reports property 147
     * changed before requesting a rebind. With a null model, executeBindings falls back to its
     * defaults.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel ViewModel) {
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Passes the owner down to both included bindings so they observe with the same lifecycle as
     * this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        configTile.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The local field id is the index given to updateRegistration: fields 1 and 3 are registered
     * during executeBindings and field 4 in setViewModel. Any id outside 0 to 4 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConfigTile((com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMFluke174xDeviceConfiguration((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration>) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets one bit and returns true only for fieldId 0; any other property id
     * is ignored and returns false. Bit 0x1, like bit 0x4 for the toolbar, appears in none of
     * executeBindings' masks, so it only keeps hasPendingBindings true until the next pass clears
     * it.
     */
    private boolean onChangeConfigTile(com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding ConfigTile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects masks 0x3a and 0x32, so a new value in the configuration field is read again
     * and pushed to configTile.
     */
    private boolean onChangeViewModelMFluke174xDeviceConfiguration(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> ViewModelMFluke174xDeviceConfiguration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects masks 0x3a and 0x38, which re-reads updateActionBar() and rebinds the
     * toolbar.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 falls in every data mask (0x3a, 0x32, 0x38 and 0x30), so any reported change to the
     * model itself re-reads all of its values.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the bits under the lock, so a change reported while this pass runs sets
     * fresh bits for the next pass instead of being lost. All reads come first, then the view
     * writes guarded by the same masks, and the included bindings run last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when viewModel is null: a null configuration, a null toolbar model
        // and no running session, which leaves the done button visible.
        com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel viewModel = mViewModel;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> viewModelMFluke174xDeviceConfiguration = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelMFluke174xDeviceConfigurationGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        int viewModelIsSessionRunningViewGONEViewVISIBLE = 0;
        boolean viewModelIsSessionRunning = false;

        // 0x3a is the union of the three read masks below (0x32 | 0x38 | 0x30), so this block is
        // skipped when only bit 0x1 or 0x4 is set.
        if ((dirtyFlags & 0x3aL) != 0) {

            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mFluke174xDeviceConfiguration
                        viewModelMFluke174xDeviceConfiguration = viewModel.mFluke174xDeviceConfiguration;
                    }
                // Registers local field 1 on whatever field the current model holds, including
                // null, so case 1 of onFieldChange follows the current field and not one left from
                // an earlier model.
                updateRegistration(1, viewModelMFluke174xDeviceConfiguration);

                    if (viewModelMFluke174xDeviceConfiguration != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.get()
                        viewModelMFluke174xDeviceConfigurationGet = viewModelMFluke174xDeviceConfiguration.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                // The object returned by updateActionBar() becomes local field 3, so its
                // notifications set bit 0x8 and repeat this read.
                updateRegistration(3, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    // isSessionRunning() is read here but not observed, so its result reaches the
                    // done button only when bit 0x10 or 0x20 triggers this block. true maps to
                    // GONE; false, which is also the default with no model, maps to VISIBLE.
                    if (viewModel != null) {
                        // read viewModel.isSessionRunning()
                        viewModelIsSessionRunning = viewModel.isSessionRunning();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelIsSessionRunning) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.isSessionRunning() ? View.GONE : View.VISIBLE
                    viewModelIsSessionRunningViewGONEViewVISIBLE = ((viewModelIsSessionRunning) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The tile receives null when there is no model or the model's field is null.
            this.configTile.setConfiguration(viewModelMFluke174xDeviceConfigurationGet);
        }
        // Runs only on a full invalidate. The listeners and the fixed label do not depend on the
        // model, because each click reads mViewModel when it happens.
        if ((dirtyFlags & 0x20L) != 0) {

            this.configTile.setListener(mCallback139);
            // The label joins the current and configuration string resources with one space
            // between them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentTemp, this.currentTemp.getResources().getString(R.string.current) + " " + this.currentTemp.getResources().getString(R.string.configuration));
            this.doneConfig.setOnClickListener(mCallback142);
            this.mboundView3.setOnClickListener(mCallback140);
            this.mboundView4.setOnClickListener(mCallback141);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.doneConfig.setVisibility(viewModelIsSessionRunningViewGONEViewVISIBLE);
        }
        // The included bindings run after their inputs are set, so in the same pass they render
        // the values pushed above.
        executeBindingsOn(customActionBar);
        executeBindingsOn(configTile);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The four source ids map to these actions: 1 (tile listener) calls launchViewConfig, 2
        // (mboundView3) calls launchNewConfigScreen, 3 (mboundView4) calls launchSavedConfigScreen
        // and 4 (doneConfig) calls doneConfig(). A tap with no model set does nothing, and an
        // unknown id falls through the switch.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.launchViewConfig();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.doneConfig();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.launchNewConfigScreen();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.launchSavedConfigScreen();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): configTile
        flag 1 (0x2L): viewModel.mFluke174xDeviceConfiguration
        flag 2 (0x4L): customActionBar
        flag 3 (0x8L): viewModel.updateActionBar()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isSessionRunning() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.isSessionRunning() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
