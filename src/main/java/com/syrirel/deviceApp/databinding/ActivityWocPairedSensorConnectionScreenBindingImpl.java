/*
 * Binds the paired-sensor connection screen to a WOCPairedSensorConnectionViewModel. setViewModel
 * and the change handlers set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes and clears those bits and updates only the views whose bits are set. The view model's
 * isPairWorkFlow and getShowMoreClicked ObservableBooleans drive view visibility, its
 * updateActionBar model feeds the included toolbar binding, and its adapter is attached to
 * listData through the binding component. Five click listeners, each built once with an id, call
 * back into _internalCallbackOnClick, which reads the current view model at click time and
 * forwards the click to it. The included actionBar binding is invalidated, given the lifecycle
 * owner and executed along with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

/**
 * Implements the callback Listener interface so the five listeners built in the constructor can
 * route clicks back here by their id.
 */
public class ActivityWocPairedSensorConnectionScreenBindingImpl extends ActivityWocPairedSensorConnectionScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills 11 slots: 0-8 are the tagged views of this layout, 9 holds the binding
        // of toolbar_binding_layout included under root slot 0, and 10 is alertLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {9},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // alertLayout has an id but no binding expressions, so it is found by id and only becomes
        // a field.
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.alertLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback25;
    /**
     * Listeners for cancel, notifyFluke, pair, showLess and showMore; they are built from this
     * binding and an id only, so a new view model needs no new listeners.
     */
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback22;

    public ActivityWocPairedSensorConnectionScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates so the mapped view array exists before the superclass constructor receives its
        // elements.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityWocPairedSensorConnectionScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching cases 0-4 in onFieldChange and the
        // indexes given to updateRegistration.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Fails early when no DataBindingComponent was supplied, because executeBindings calls
        // getCustomViewDataBinding() on it to bind listData.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(this.actionBar);
        // Clearing the tags removes the markers mapBindings used to find these views; the root is
        // tagged separately by setRootTag below.
        this.btnLayout.setTag(null);
        this.cancel.setTag(null);
        this.listData.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notifyFluke.setTag(null);
        this.pair.setTag(null);
        this.reconnectMsg.setTag(null);
        this.showLess.setTag(null);
        this.showMore.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        // These ids are the sourceId values in _internalCallbackOnClick: 1 show more, 2 notify, 3
        // show less, 4 cancel, 5 start unpairing.
        mCallback23 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback26 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback24 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; without it no listener or visibility would be applied
        // until something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value with just the
                // full-rebind bit 0x20, which every mask tested in executeBindings contains.
                mDirtyFlags = 0x20L;
        }
        // The included toolbar has its own flags, so it must be invalidated separately.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any own bit is set or the included toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the id setViewModel also reports through notifyPropertyChanged; any other id
        // returns false so the caller knows it was not applied.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel ViewModel) {
        // Observes the new view model as local field 4, replacing the previous registration, so
        // its whole-object changes reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every view-model mask (0x30, 0x32, 0x34, 0x38), so all derived values are
            // re-read, but the listener setup that needs 0x20 is not repeated.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index: 0 actionBar, 1 isPairWorkFlow, 2
        // updateActionBar, 3 showMoreClicked, 4 the view model; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsPairWorkFlow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelShowMoreClicked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding ActionBar, int fieldId) {
        // Only fieldId 0 dirties the binding; any other property id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPairWorkFlow(androidx.databinding.ObservableBoolean ViewModelIsPairWorkFlow, int fieldId) {
        // Each handler sets only its own bit, e.g. 0x2 here, so executeBindings re-runs just the
        // blocks whose masks include that bit.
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
    private boolean onChangeViewModelShowMoreClicked(androidx.databinding.ObservableBoolean ViewModelShowMoreClicked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel ViewModel, int fieldId) {
        // A whole-object change of the view model sets the same bit as setViewModel, so every
        // derived value is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits under the lock, so changes that arrive during the bind set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsPairWorkFlowGet = false;
        androidx.databinding.ObservableBoolean viewModelIsPairWorkFlow = null;
        int viewModelIsPairWorkFlowViewVISIBLEViewGONE = 0;
        com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel viewModel = mViewModel;
        com.syrirel.woc.adapter.WOCSensorConnectionStrengthAdapter viewModelAdapter = null;
        boolean viewModelShowMoreClickedGet = false;
        androidx.databinding.ObservableBoolean viewModelShowMoreClicked = null;
        int viewModelShowMoreClickedViewVISIBLEViewGONE = 0;
        int viewModelShowMoreClickedViewVISIBLEViewGONE1 = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // 0x3e covers bits 0x2 through 0x20; when only 0x1 (the toolbar) is dirty the view model
        // is not read at all.
        if ((dirtyFlags & 0x3eL) != 0) {


            // 0x32 is full rebind, view model or isPairWorkFlow; e.g. toggling isPairWorkFlow sets
            // 0x2, so this block runs but the adapter block (0x30) does not.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPairWorkFlow()
                        viewModelIsPairWorkFlow = viewModel.isPairWorkFlow();
                    }
                    // Re-registering keeps field 1 on the current ObservableBoolean; with a null
                    // view model it is unregistered and the value stays false, hiding btnLayout.
                    updateRegistration(1, viewModelIsPairWorkFlow);


                    if (viewModelIsPairWorkFlow != null) {
                        // read viewModel.isPairWorkFlow().get()
                        viewModelIsPairWorkFlowGet = viewModelIsPairWorkFlow.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelIsPairWorkFlowGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.isPairWorkFlow().get() ? View.VISIBLE : View.GONE
                    viewModelIsPairWorkFlowViewVISIBLEViewGONE = ((viewModelIsPairWorkFlowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The adapter is not observed, so it is read only on a full rebind or a new view
            // model.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getAdapter()
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }


            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Observing the toolbar model as field 2 means its changes set 0x4 and re-run
                    // only setToolBarModel.
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowMoreClicked()
                        viewModelShowMoreClicked = viewModel.getShowMoreClicked();
                    }
                    updateRegistration(3, viewModelShowMoreClicked);


                    // A null view model or observable leaves the flag false, which shows showMore
                    // and hides notifyFluke, reconnectMsg and showLess.
                    if (viewModelShowMoreClicked != null) {
                        // read viewModel.getShowMoreClicked().get()
                        viewModelShowMoreClickedGet = viewModelShowMoreClicked.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelShowMoreClickedGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.getShowMoreClicked().get() ? View.GONE : View.VISIBLE
                    viewModelShowMoreClickedViewVISIBLEViewGONE = ((viewModelShowMoreClickedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.getShowMoreClicked().get() ? View.VISIBLE : View.GONE
                    viewModelShowMoreClickedViewVISIBLEViewGONE1 = ((viewModelShowMoreClickedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Null when there is no view model; it is passed to the toolbar as is.
            this.actionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.btnLayout.setVisibility(viewModelIsPairWorkFlowViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full rebind; they read mViewModel at click time, so a
        // later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cancel.setOnClickListener(mCallback25);
            this.notifyFluke.setOnClickListener(mCallback23);
            this.pair.setOnClickListener(mCallback26);
            this.showLess.setOnClickListener(mCallback24);
            this.showMore.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The binding component's CustomViewDataBinding puts the adapter on the RecyclerView;
            // null is passed when there is no view model.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.listData, viewModelAdapter);
        }
        // showMoreClicked true makes notifyFluke, reconnectMsg and showLess VISIBLE and showMore
        // GONE; false gives the reverse, so exactly one of showMore and showLess shows.
        if ((dirtyFlags & 0x38L) != 0) {

            this.notifyFluke.setVisibility(viewModelShowMoreClickedViewVISIBLEViewGONE1);
            this.reconnectMsg.setVisibility(viewModelShowMoreClickedViewVISIBLEViewGONE1);
            this.showLess.setVisibility(viewModelShowMoreClickedViewVISIBLEViewGONE1);
            this.showMore.setVisibility(viewModelShowMoreClickedViewVISIBLEViewGONE);
        }
        // Runs the included toolbar's pending bindings in this same pass.
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor; each case reads mViewModel
        // at click time and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onShowMoreClick(true)
                com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // showMore (id 1) passes true and showLess (id 3) passes false to the same
                    // view-model method.
                    viewModel.onShowMoreClick(true);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onNotifyEmail()
                com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onNotifyEmail();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onShowMoreClick(false)
                com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShowMoreClick(false);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onCancelPair()
                com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCancelPair();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.onSensorUnPairInitiate()
                com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSensorUnPairInitiate();
                }
                break;
            }
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: actionBar
        0x2L: viewModel.isPairWorkFlow
        0x4L: viewModel.updateActionBar
        0x8L: viewModel.showMoreClicked
        0x10L: viewModel
        0x20L: full rebind
        0x40L / 0x80L: viewModel.isPairWorkFlow.get() false / true
        0x100L / 0x400L: viewModel.showMoreClicked.get() false
        0x200L / 0x800L: viewModel.showMoreClicked.get() true
    flag mapping end*/
}
