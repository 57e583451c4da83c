/*
 * Connects a WOCSelectAssetOrientationViewModel to the asset orientation screen: the constructor
 * picks views out of the inflated tree, and changes are tracked as bits in a dirty-flag word that
 * executeBindings later applies to those views. Setting the view model, or a change in any
 * observable it exposes (action bar model, bottom button text, change-asset flag, asset name),
 * sets its own bit through onFieldChange. executeBindings copies and clears the bits under the
 * lock, reads only the values whose bits are set, and pushes them into the views. Clicks and
 * spinner selections go through three reusable listener objects that forward to the view model,
 * and the included toolbar binding is invalidated, given the lifecycle owner and executed along
 * with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;

import com.syrirel.deviceApp.R;

public class ActivityWocSelectAssetOrientationBindingImpl extends ActivityWocSelectAssetOrientationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 11 slots match the array size passed to mapBindings; the toolbar include found under
        // root index 0 is stored in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_binding_layout"},
            new int[] {6},
            new int[] {R.layout.toolbar_binding_layout});
        // Views that have ids but no bound expressions, kept in slots 7 to 10 so the constructor
        // can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_asset_name, 7);
        sViewsWithIds.put(R.id.img_signal, 8);
        sViewsWithIds.put(R.id.label_orientation, 9);
        sViewsWithIds.put(R.id.rl_orientation, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mIconClickListener;
    /**
     * Listener objects are created lazily in executeBindings and reused on later passes; only the
     * view model reference inside them changes.
     */
    private OnClickListenerImpl1 mMarkInstalledClickListener;
    private OnItemSelectedImpl mOrientationSelectedListener;

    public ActivityWocSelectAssetOrientationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 11-element array, and the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityWocSelectAssetOrientationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching local field ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[5]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.done.setTag(null);
        // Registers the included toolbar as a child binding so its rebinds are coordinated with
        // this one.
        setContainedBinding(this.header);
        this.info.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spinnerIpSettings.setTag(null);
        this.tvAssetName.setTag(null);
        this.tvUpdateToGateway.setTag(null);
        // Tags the root with this binding so a later lookup on the same view finds this instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of every mask tested in executeBindings (0x50, 0x52, 0x54,
                // 0x58, 0x70, 0x7e), so it forces every branch; assigning it instead of OR-ing
                // loses nothing.
                mDirtyFlags = 0x40L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this object has dirty bits or the toolbar binding has its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id so the caller knows the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 147: viewModel variable id
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel ViewModel) {
        // Moves the slot-4 listener from any previous view model to the new one; a later
        // whole-object change on it reaches onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in every mask, so a new view model refreshes all views, listeners
            // and the adapter.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 header, 1 action bar model, 2
        // button text, 3 change-asset flag, 4 view model, 5 asset name. Returning true asks for a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelBottomButtonText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsChangeAssetFlow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelAssetName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only fieldId 0, a whole-object change, marks a bit; any specific property id returns
        // false and causes no rebind. The other onChange methods follow the same rule for their
        // own bits.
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
    private boolean onChangeViewModelBottomButtonText(androidx.databinding.ObservableField<java.lang.String> ViewModelBottomButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChangeAssetFlow(androidx.databinding.ObservableBoolean ViewModelIsChangeAssetFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAssetName(androidx.databinding.ObservableField<java.lang.String> ViewModelAssetName, int fieldId) {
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
        View.OnClickListener viewModelOnIconClickAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String viewModelBottomButtonTextGet = null;
        androidx.databinding.ObservableBoolean viewModelIsChangeAssetFlow = null;
        boolean viewModelIsChangeAssetFlowGet = false;
        int viewModelIsChangeAssetFlowViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelAssetName = null;
        com.syrirel.woc.adapter.WOCAssetOrientationListAdapter viewModelOrientationListAdapter = null;
        java.lang.String viewModelAssetNameGet = null;
        com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel viewModel = mViewModel;
        OnItemSelectedImpl viewModelOnOrientationSelectedAndroidWidgetAdapterViewOnItemSelectedListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBottomButtonText = null;
        int viewModelIsChangeAssetFlowViewGONEViewVISIBLE = 0;
        OnClickListenerImpl1 viewModelOnMarkSensorAsInstalledClickAndroidViewViewOnClickListener = null;

        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x50 is the view model bit or a full invalidate; the adapter and the three listeners
        // depend only on the view model reference.
        if ((dirtyFlags & 0x50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.orientationListAdapter
                    viewModelOrientationListAdapter = viewModel.getOrientationListAdapter();
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // When the view model is null these branches are skipped, so the views receive
                // null listeners and no adapter.
                if (viewModel != null) {
                    // read viewModel.onIconClick
                    viewModelOnIconClickAndroidViewViewOnClickListener = (((mIconClickListener == null) ? (mIconClickListener = new OnClickListenerImpl()) : mIconClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onMarkSensorAsInstalledClick
                    viewModelOnMarkSensorAsInstalledClickAndroidViewViewOnClickListener = (((mMarkInstalledClickListener == null) ? (mMarkInstalledClickListener = new OnClickListenerImpl1()) : mMarkInstalledClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onOrientationSelected
                    viewModelOnOrientationSelectedAndroidWidgetAdapterViewOnItemSelectedListener = (((mOrientationSelectedListener == null) ? (mOrientationSelectedListener = new OnItemSelectedImpl()) : mOrientationSelectedListener).setValue(viewModel));
                }
        }
        // 0x7e covers bits 1 to 6, meaning any observable value or the view model itself changed.
        if ((dirtyFlags & 0x7eL) != 0) {


            if ((dirtyFlags & 0x52L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registering slot 1 moves the listener from the old ToolBarModel to the new
                // one; a null model just drops it.
                updateRegistration(1, viewModelUpdateActionBar);
            }


            if ((dirtyFlags & 0x54L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bottomButtonText
                        viewModelBottomButtonText = viewModel.getBottomButtonText();
                    }
                updateRegistration(2, viewModelBottomButtonText);


                    // Each read is null-safe, so a missing view model or missing field leaves the
                    // text null.
                    if (viewModelBottomButtonText != null) {
                        // read viewModel.bottomButtonText.get()
                        viewModelBottomButtonTextGet = viewModelBottomButtonText.get();
                    }
            }


            // Worked case: isChangeAssetFlow true gives done VISIBLE and tvUpdateToGateway GONE;
            // false, or a missing view model or flag (the boolean stays false), gives done GONE
            // and tvUpdateToGateway VISIBLE.
            if ((dirtyFlags & 0x58L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isChangeAssetFlow
                        viewModelIsChangeAssetFlow = viewModel.isChangeAssetFlow();
                    }
                updateRegistration(3, viewModelIsChangeAssetFlow);


                    if (viewModelIsChangeAssetFlow != null) {
                        // read viewModel.isChangeAssetFlow.get()
                        viewModelIsChangeAssetFlowGet = viewModelIsChangeAssetFlow.get();
                    }
                if((dirtyFlags & 0x58L) != 0) {
                    if(viewModelIsChangeAssetFlowGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.isChangeAssetFlow.get() ? View.VISIBLE : View.GONE
                    viewModelIsChangeAssetFlowViewVISIBLEViewGONE = ((viewModelIsChangeAssetFlowGet) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.isChangeAssetFlow.get() ? View.GONE : View.VISIBLE
                    viewModelIsChangeAssetFlowViewGONEViewVISIBLE = ((viewModelIsChangeAssetFlowGet) ? (View.GONE) : (View.VISIBLE));
            }


            // 0x70 is asset name, view model or a full invalidate; asset name changes alone rebind
            // only tvAssetName.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.assetName
                        viewModelAssetName = viewModel.getAssetName();
                    }
                updateRegistration(5, viewModelAssetName);


                    if (viewModelAssetName != null) {
                        // read viewModel.assetName.get()
                        viewModelAssetNameGet = viewModelAssetName.get();
                    }
            }
        }
        // Both done and tvUpdateToGateway get the same listener, so either one calls
        // onMarkSensorAsInstalledClick.
        if ((dirtyFlags & 0x50L) != 0) {

            this.done.setOnClickListener(viewModelOnMarkSensorAsInstalledClickAndroidViewViewOnClickListener);
            this.info.setOnClickListener(viewModelOnIconClickAndroidViewViewOnClickListener);
            this.spinnerIpSettings.setAdapter(viewModelOrientationListAdapter);
            // Only the item-selected callback is supplied; the nothing-selected and
            // attribute-change callbacks are passed as null.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerIpSettings, viewModelOnOrientationSelectedAndroidWidgetAdapterViewOnItemSelectedListener, null, null);
            this.tvUpdateToGateway.setOnClickListener(viewModelOnMarkSensorAsInstalledClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.done.setVisibility(viewModelIsChangeAssetFlowViewVISIBLEViewGONE);
            this.tvUpdateToGateway.setVisibility(viewModelIsChangeAssetFlowViewGONEViewVISIBLE);
        }
        // Hands the toolbar model to the included header binding, which displays it on its own
        // rebind.
        if ((dirtyFlags & 0x52L) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The TextViewBindingAdapter setter leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAssetName, viewModelAssetNameGet);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdateToGateway, viewModelBottomButtonTextGet);
        }
        // Runs the header's pending bindings last, after its model was set above, so the toolbar
        // shows the new values in the same pass.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model the click is forwarded to; replaced on each rebind through setValue.
         */
        private com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the view get no listener at all, so
            // onClick never runs with an empty value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // Passes the clicked view on, so whichever of several views shares this listener
            // reaches onIconClick.
            this.value.onIconClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // Shared by done and tvUpdateToGateway, so the view argument tells them apart.
            this.value.onMarkSensorAsInstalledClick(view);
        }
    }
    public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected{
        private com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel value;
        public OnItemSelectedImpl setValue(com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position, long id) { 
            // Forwards all four spinner arguments unchanged to the view model.
            this.value.onOrientationSelected(parent,view,position,id);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel.updateActionBar
        flag 2 (0x4L): viewModel.bottomButtonText
        flag 3 (0x8L): viewModel.isChangeAssetFlow
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.assetName
        flag 6 (0x40L): null
        flag 7 (0x80L): !viewModel.isChangeAssetFlow.get()
        flag 8 (0x100L): viewModel.isChangeAssetFlow.get()
        flag 9 (0x200L): !viewModel.isChangeAssetFlow.get()
        flag 10 (0x400L): viewModel.isChangeAssetFlow.get()
    flag mapping end*/
}
