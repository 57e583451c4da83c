/*
 * Binds the sensor connection screen to its view model. Observable booleans on the model decide
 * which views are visible or enabled, the model supplies the list adapter and the toolbar model,
 * and seven click listeners send taps back to model methods. A property change or a setViewModel
 * call only sets bits in mDirtyFlags and requests a rebind; executeBindings later takes and clears
 * those bits under the same lock and rewrites only the views whose inputs changed. Bits 0x1 to
 * 0x40 mark the toolbar, the five observables and the model itself, and 0x80 means rebind
 * everything. Higher bits are set only in a local copy, to record which way each boolean went. The
 * included toolbar binding is invalidated, checked and executed together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.BR;

public class ActivityWocSensorConnectionScreenBindingImpl extends ActivityWocSensorConnectionScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single include: the toolbar layout fills slot 12 of the 13-entry bindings
     * array, inside the root at slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {12},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // No view is looked up by id; each bound view is reached through its slot in the bindings
        // array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback249;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on, and the
     * number in a field's name differs from that id; for example, mCallback243 carries id 1 and is
     * attached to showMore.
     */
    private final android.view.View.OnClickListener mCallback247;
    private final android.view.View.OnClickListener mCallback245;
    private final android.view.View.OnClickListener mCallback243;
    private final android.view.View.OnClickListener mCallback248;
    private final android.view.View.OnClickListener mCallback246;
    private final android.view.View.OnClickListener mCallback244;

    /**
     * Maps the views of the inflated root, including the nested toolbar binding, into a 13-slot
     * array whose order the private constructor relies on.
     */
    public ActivityWocSensorConnectionScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 7 as the local field count, matching registration slots 0 to 6 used by
     * updateRegistration and onFieldChange. Each cast pairs a slot with a field; for example, slot
     * 12 is the toolbar binding, slot 2 is showMore and slot 7 is the list.
     */
    private ActivityWocSensorConnectionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Stops construction when no binding component is present, because executeBindings later
        // asks that component for getCustomViewDataBinding to bind the list.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Links the included toolbar binding to this binding as its container.
        setContainedBinding(this.actionBar);
        this.addGateway.setTag(null);
        this.alertLayout.setTag(null);
        this.btnLayout.setTag(null);
        this.cancel.setTag(null);
        this.continueBtn.setTag(null);
        this.listData.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notifyFluke.setTag(null);
        this.pair.setTag(null);
        this.reconnectMsg.setTag(null);
        this.showLess.setTag(null);
        this.showMore.setTag(null);
        // Associates this binding with the root view so that a later lookup of the binding from
        // that view finds this instance.
        setRootTag(root);
        // listeners
        mCallback249 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 7);
        mCallback247 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback245 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback243 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback248 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 6);
        mCallback246 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback244 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Sets every input dirty, so the first executeBindings writes all views and attaches the
        // click listeners, which are attached only when bit 0x80 is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 instead of OR-ing into them, because that bit alone is part of
     * every mask in executeBindings; the toolbar is invalidated too, so both bind on the next
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or the toolbar binding has dirty bits; it takes the
     * same lock as every writer of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 147, the same id setViewModel announces; any other id returns false
     * so the caller can tell this binding does not own it. A value of the wrong type fails at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel ViewModel) {
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Gives the toolbar binding the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registration slot to the handler that sets that slot's bit: 0 toolbar
     * 0x1, 1 isPairWorkFlow 0x2, 2 isAddGatewayEnabled 0x4, 3 updateActionBar 0x8, 4
     * isContinueEnabled 0x10, 5 showMoreClicked 0x20, 6 the model 0x40. An unknown id returns
     * false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsPairWorkFlow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsAddGatewayEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 4 :
                return onChangeViewModelIsContinueEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelShowMoreClicked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to a whole-object change, BR._all, which is what an
     * ObservableBoolean sends when set; a change to a single named property returns false and
     * leaves the flags alone.
     */
    private boolean onChangeActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding ActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPairWorkFlow(androidx.databinding.ObservableBoolean ViewModelIsPairWorkFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAddGatewayEnabled(androidx.databinding.ObservableBoolean ViewModelIsAddGatewayEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsContinueEnabled(androidx.databinding.ObservableBoolean ViewModelIsContinueEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMoreClicked(androidx.databinding.ObservableBoolean ViewModelShowMoreClicked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags in one locked step, so a change that arrives mid-pass sets bits
     * for the next pass instead of being lost. Each block below runs only when its mask meets a
     * dirty bit. For example, 0xd4 = 0x80|0x40|0x10|0x4, because addGateway depends on the model,
     * isAddGatewayEnabled and isContinueEnabled.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsPairWorkFlow = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean viewModelIsContinueEnabled = null;
        androidx.databinding.ObservableBoolean viewModelIsAddGatewayEnabled = null;
        androidx.databinding.ObservableBoolean viewModelShowMoreClicked = null;
        int viewModelIsContinueEnabledViewGONEViewVISIBLE = 0;
        boolean viewModelIsContinueEnabled1 = false;
        int viewModelShowMoreClickedViewVISIBLEViewGONE = 0;
        int viewModelIsPairWorkFlowViewGONEViewVISIBLE = 0;
        // Reads the field once, so the whole pass works on one model even if setViewModel runs in
        // the meantime.
        com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel viewModel = mViewModel;
        int viewModelIsPairWorkFlowViewVISIBLEViewGONE = 0;
        com.syrirel.woc.adapter.WOCSensorConnectionStrengthAdapter viewModelGetAdapter = null;
        boolean viewModelIsAddGatewayEnabled1 = false;
        boolean viewModelIsContinueEnabled2 = false;
        boolean viewModelIsPairWorkFlow2 = false;
        boolean viewModelIsAddGatewayEnabled2 = false;
        boolean viewModelShowMoreClicked2 = false;
        boolean viewModelShowMoreClickedViewModelIsContinueEnabled = false;
        int viewModelShowMoreClickedViewModelIsContinueEnabledViewGONEViewVISIBLE = 0;
        boolean viewModelIsAddGatewayEnabled2ViewModelIsContinueEnabled = false;
        int viewModelIsAddGatewayEnabled2ViewModelIsContinueEnabledViewGONEViewVISIBLE = 0;

        // With a null model or a null observable every boolean stays false. Traced through, that
        // leaves btnLayout GONE, continueBtn VISIBLE, alertLayout VISIBLE, addGateway GONE and
        // showMore VISIBLE.
        if ((dirtyFlags & 0xc2L) != 0) {


            if (viewModel != null) {
                // read viewModel.isPairWorkFlow
                viewModelIsPairWorkFlow = viewModel.isPairWorkFlow();
            }
            // Registers slot 1 again on each pass, so if the model returns a new observable, that
            // one is listened to.
            updateRegistration(1, viewModelIsPairWorkFlow);


            if (viewModelIsPairWorkFlow != null) {
                // read viewModel.isPairWorkFlow.get()
                viewModelIsPairWorkFlow2 = viewModelIsPairWorkFlow.get();
            }
            // The high bits set here and below exist only in this local copy; of all of them, only
            // 0x1000 and 0x1000000 are tested later, in the block that fetches isContinueEnabled
            // again.
            if ((dirtyFlags & 0xc2L) != 0) {
                if(viewModelIsPairWorkFlow2) {
                        dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                }
            }


            // read viewModel.isPairWorkFlow.get() ? View.VISIBLE : View.GONE
            viewModelIsPairWorkFlowViewVISIBLEViewGONE = ((viewModelIsPairWorkFlow2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.isPairWorkFlow.get() ? View.GONE : View.VISIBLE
            viewModelIsPairWorkFlowViewGONEViewVISIBLE = ((viewModelIsPairWorkFlow2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // viewModelIsAddGatewayEnabled2 holds the negation, so it is true when adding a gateway is
        // not enabled.
        if ((dirtyFlags & 0xd4L) != 0) {


            if (viewModel != null) {
                // read viewModel.isAddGatewayEnabled
                viewModelIsAddGatewayEnabled = viewModel.isAddGatewayEnabled();
            }
            updateRegistration(2, viewModelIsAddGatewayEnabled);


            if (viewModelIsAddGatewayEnabled != null) {
                // read viewModel.isAddGatewayEnabled.get()
                viewModelIsAddGatewayEnabled1 = viewModelIsAddGatewayEnabled.get();
            }


            // read !viewModel.isAddGatewayEnabled.get()
            viewModelIsAddGatewayEnabled2 = !viewModelIsAddGatewayEnabled1;
            // Bit 0x1000000 marks that the gateway is enabled, the case where addGateway's
            // visibility still depends on isContinueEnabled.
            if((dirtyFlags & 0xd4L) != 0) {
                if(viewModelIsAddGatewayEnabled2) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        // The adapter is read again only when the model changes or on full invalidation, never on
        // an observable change.
        if ((dirtyFlags & 0xc0L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelGetAdapter = viewModel.getAdapter();
                }
        }
        // The returned toolbar model is observed in slot 3, so a change to it rebinds the toolbar.
        if ((dirtyFlags & 0xc8L) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(3, viewModelUpdateActionBar);
        }
        // Also copies the value into viewModelIsContinueEnabled1, the operand both later OR-style
        // ternaries use.
        if ((dirtyFlags & 0xd0L) != 0) {


            if (viewModel != null) {
                // read viewModel.isContinueEnabled
                viewModelIsContinueEnabled = viewModel.isContinueEnabled();
            }
            updateRegistration(4, viewModelIsContinueEnabled);


            if (viewModelIsContinueEnabled != null) {
                // read viewModel.isContinueEnabled.get()
                viewModelIsContinueEnabled2 = viewModelIsContinueEnabled.get();
            }
            if((dirtyFlags & 0xd0L) != 0) {
                if(viewModelIsContinueEnabled2) {
                        dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x10000L;
                }
            }


            // read viewModel.isContinueEnabled.get() ? View.GONE : View.VISIBLE
            viewModelIsContinueEnabledViewGONEViewVISIBLE = ((viewModelIsContinueEnabled2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            viewModelIsContinueEnabled1 = viewModelIsContinueEnabled2;
        }
        // Bit 0x1000 marks showMoreClicked as false, the case where showMore's visibility depends
        // on isContinueEnabled.
        if ((dirtyFlags & 0xf0L) != 0) {


            if (viewModel != null) {
                // read viewModel.getShowMoreClicked()
                viewModelShowMoreClicked = viewModel.getShowMoreClicked();
            }
            updateRegistration(5, viewModelShowMoreClicked);


            if (viewModelShowMoreClicked != null) {
                // read viewModel.getShowMoreClicked().get()
                viewModelShowMoreClicked2 = viewModelShowMoreClicked.get();
            }
            if((dirtyFlags & 0xf0L) != 0) {
                if(viewModelShowMoreClicked2) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Mask 0xe0 leaves out bit 0x10, because the three views it drives depend on
            // showMoreClicked alone.
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelShowMoreClicked2) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0xe0L) != 0) {

                // read viewModel.getShowMoreClicked().get() ? View.VISIBLE : View.GONE
                viewModelShowMoreClickedViewVISIBLEViewGONE = ((viewModelShowMoreClicked2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // isContinueEnabled is only read when the other operand does not decide the result
        if((dirtyFlags & 0x1001000L) != 0) {

                // Covers a pass where only showMoreClicked changed: the 0xd0 block was skipped, so
                // without this read viewModelIsContinueEnabled1 would stay false and showMore
                // could appear while continuing is enabled.
                if (viewModel != null) {
                    // read viewModel.isContinueEnabled
                    viewModelIsContinueEnabled = viewModel.isContinueEnabled();
                }
                updateRegistration(4, viewModelIsContinueEnabled);


                if (viewModelIsContinueEnabled != null) {
                    // read viewModel.isContinueEnabled.get()
                    viewModelIsContinueEnabled1 = viewModelIsContinueEnabled.get();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelIsContinueEnabled1) {
                            dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                }
        }
        // showMore is GONE when showMoreClicked or isContinueEnabled is true; clicked false with
        // continue true gives GONE, and both false gives VISIBLE.
        if((dirtyFlags & 0xf0L) != 0) {


                // read viewModel.getShowMoreClicked().get() ? true : viewModel.isContinueEnabled.get()
                viewModelShowMoreClickedViewModelIsContinueEnabled = ((viewModelShowMoreClicked2) ? (true) : (viewModelIsContinueEnabled1));
            if((dirtyFlags & 0xf0L) != 0) {
                if(viewModelShowMoreClickedViewModelIsContinueEnabled) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                viewModelShowMoreClickedViewModelIsContinueEnabledViewGONEViewVISIBLE = ((viewModelShowMoreClickedViewModelIsContinueEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // addGateway is VISIBLE only when adding a gateway is enabled and continuing is not;
        // enabled true and continue false make the ternary false, which gives VISIBLE.
        if((dirtyFlags & 0xd4L) != 0) {


                // read !viewModel.isAddGatewayEnabled.get() ? true : viewModel.isContinueEnabled.get()
                viewModelIsAddGatewayEnabled2ViewModelIsContinueEnabled = ((viewModelIsAddGatewayEnabled2) ? (true) : (viewModelIsContinueEnabled1));
            if((dirtyFlags & 0xd4L) != 0) {
                if(viewModelIsAddGatewayEnabled2ViewModelIsContinueEnabled) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }


                viewModelIsAddGatewayEnabled2ViewModelIsContinueEnabledViewGONEViewVISIBLE = ((viewModelIsAddGatewayEnabled2ViewModelIsContinueEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Hands the toolbar model to the child binding; the toolbar's own views update when
        // executeBindingsOn runs at the end.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.actionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // The listeners hold no model reference and read mViewModel at click time, so they are
        // attached only on full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {

            this.addGateway.setOnClickListener(mCallback246);
            this.cancel.setOnClickListener(mCallback248);
            this.continueBtn.setOnClickListener(mCallback247);
            this.notifyFluke.setOnClickListener(mCallback244);
            this.pair.setOnClickListener(mCallback249);
            this.showLess.setOnClickListener(mCallback245);
            this.showMore.setOnClickListener(mCallback243);
        }
        if ((dirtyFlags & 0xd4L) != 0) {

            this.addGateway.setVisibility(viewModelIsAddGatewayEnabled2ViewModelIsContinueEnabledViewGONEViewVISIBLE);
        }
        // continueBtn and pair are enabled together from isContinueEnabled, and alertLayout hides
        // once continuing is possible.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.alertLayout.setVisibility(viewModelIsContinueEnabledViewGONEViewVISIBLE);
            this.continueBtn.setEnabled(viewModelIsContinueEnabled2);
            this.pair.setEnabled(viewModelIsContinueEnabled2);
        }
        // btnLayout and continueBtn take turns: in the pairing workflow btnLayout shows and
        // continueBtn hides, and otherwise the reverse.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.btnLayout.setVisibility(viewModelIsPairWorkFlowViewVISIBLEViewGONE);
            this.continueBtn.setVisibility(viewModelIsPairWorkFlowViewGONEViewVISIBLE);
        }
        // The adapter is set through the binding component's CustomViewDataBinding, which is why
        // the constructor insists on a component.
        if ((dirtyFlags & 0xc0L) != 0) {

            mBindingComponent.getCustomViewDataBinding().bind(this.listData, viewModelGetAdapter);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.notifyFluke.setVisibility(viewModelShowMoreClickedViewVISIBLEViewGONE);
            this.reconnectMsg.setVisibility(viewModelShowMoreClickedViewVISIBLEViewGONE);
            this.showLess.setVisibility(viewModelShowMoreClickedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            this.showMore.setVisibility(viewModelShowMoreClickedViewModelIsContinueEnabledViewGONEViewVISIBLE);
        }

        // Runs the toolbar's pending bindings after this pass has handed it the toolbar model.
        executeBindingsOn(actionBar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_2 = false;
        // viewModel
        com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_4 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_5 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_6 = false;



        // Dispatches on each listener's source id. Ids 1 (showMore) and 3 (showLess) call
        // onShowMoreClick with true and false, and id 2 (the view in slot 4) calls onNotifyEmail.
        // Ids 4 (addGateway), 5 (continueBtn), 6 (cancel) and 7 (pair) call their own model
        // handlers. A click with no model set does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull_6 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_6) {



                    viewModel.onShowMoreClick(true);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull_5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_5) {



                    viewModel.onNotifyEmail();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull_4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_4) {



                    viewModel.onShowMoreClick(false);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull_3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_3) {



                    viewModel.onAddGatwayBtnClick();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull_2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_2) {



                    viewModel.onContinueBtnClick();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {



                    viewModel.onCancelPair();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSensorPairInitiate();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
