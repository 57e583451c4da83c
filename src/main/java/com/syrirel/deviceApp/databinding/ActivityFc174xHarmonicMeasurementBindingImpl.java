/*
 * Connects the harmonic-selection screen's three radio buttons, checkbox and included toolbar to
 * an FC174xHarmonicSelectionModel, and routes the user's clicks back to that model. setViewModel
 * and the observables registered in executeBindings set bits in mDirtyFlags, and requestRebind
 * later runs executeBindings. executeBindings takes a snapshot of those bits, clears them and
 * refreshes only the views whose bits are set. Bit 0x100, set by invalidateAll, is part of every
 * mask tested there, so a full refresh also attaches the click and checked-change listeners. Both
 * callback methods forward to whatever model is current at the time of the event and do nothing
 * while it is null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

/**
 * Implements both callback listener interfaces so the listener objects built in the constructor
 * can call back into this instance, each tagged with a numeric source id.
 */
public class ActivityFc174xHarmonicMeasurementBindingImpl extends ActivityFc174xHarmonicMeasurementBinding implements com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Layout of the 8 binding slots for includes: slot 5 holds the toolbar binding, which is
     * included under the root view at slot 0.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps two views that have no binding expressions to slots 6 and 7 so mapBindings can locate
     * them and pass them on to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 6);
        sViewsWithIds.put(R.id.harmonic_type, 7);
    }
    // views
    @Nullable
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback55;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback53;

    public ActivityFc174xHarmonicMeasurementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an 8-element array indexed by slot: 0
        // root, 1 to 3 radio buttons, 4 checkbox, 5 toolbar binding, 6 text view, 7 radio group.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xHarmonicMeasurementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 matches the observable slots 0 to 7 that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 8
            , (android.widget.CheckBox) bindings[4]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.checkBox.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so a later lookup from the root finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback55 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 4);
        // Source ids 1 to 3 are the cases _internalCallbackOnClick switches on, and each id is
        // attached to the radio button with the same index. The checked-change listener above uses
        // id 4, which its callback never reads.
        mCallback52 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback54 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback53 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Must come after the listeners exist, because it sets bit 0x100 and schedules the first
        // executeBindings pass, and that pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits, including the all-ones
                // starting value of the field, are replaced by 0x100 alone. That still selects
                // every refresh branch, because each mask in executeBindings includes 0x100.
                mDirtyFlags = 0x100L;
        }
        // The included toolbar keeps its own dirty state, so it has to be invalidated separately.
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
        // Pending work in the included toolbar counts as pending here too, because executeBindings
        // ends by running it.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts. Any other id changes nothing and
        // returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel ViewModel) {
        // Moves the observer in local slot 7 to the new model, or off any model when null is
        // passed. After this, a whole-object change on the model sets bit 0x80 through
        // onChangeViewModel.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every mask that reads the model in executeBindings, so setting a new
            // model makes each model-driven view re-read its value.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the included toolbar so both bindings share it.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field id n corresponds to dirty bit 1 << n. For example, an optionC change arrives
        // as id 3 and sets 0x8. Returning true makes the base class schedule a rebind, and ids
        // outside 0 to 7 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOptionA((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelOptionB((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelOptionC((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelOptionD((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 7 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty; any other fieldId reported by the observable is
     * treated as no change. Every onChange method below follows the same rule, each with its own
     * bit.
     */
    private boolean onChangeViewModelOptionA(androidx.databinding.ObservableBoolean ViewModelOptionA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptionB(androidx.databinding.ObservableBoolean ViewModelOptionB, int fieldId) {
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
    private boolean onChangeViewModelOptionC(androidx.databinding.ObservableBoolean ViewModelOptionC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOptionD(androidx.databinding.ObservableBoolean ViewModelOptionD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEnable(androidx.databinding.ObservableBoolean ViewModelMEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * No mask tested in executeBindings includes 0x40, so a toolbar change only leads to a rebind
     * pass. That pass ends in executeBindingsOn(customActionBar), which refreshes the toolbar
     * itself.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock, so bits set by a change during this
        // pass survive for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model or one of its fields is null:
        // every boolean false and no toolbar model.
        androidx.databinding.ObservableBoolean viewModelOptionA = null;
        boolean viewModelOptionAGet = false;
        androidx.databinding.ObservableBoolean viewModelOptionB = null;
        boolean viewModelOptionBGet = false;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean viewModelOptionC = null;
        boolean viewModelOptionCGet = false;
        androidx.databinding.ObservableBoolean viewModelOptionD = null;
        boolean viewModelOptionDGetViewModelOptionD1 = false;
        androidx.databinding.ObservableBoolean viewModelMEnable = null;
        boolean viewModelMEnableGet = false;
        android.graphics.drawable.Drawable viewModelOptionDIntHarmComponentDrawable = null;
        android.graphics.drawable.Drawable viewModelOptionDIntHarmSubgroupDrawable = null;
        // The model is read once so that the whole pass works against a single model even if
        // setViewModel runs meanwhile.
        com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel viewModel = mViewModel;

        // 0x1bf covers bits 0 to 5, 7 and 8, which is every bit except the toolbar's 0x40, so this
        // block runs whenever anything that reads the model is dirty.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Each sub-mask is one field bit plus 0x80 (new model) and 0x100 (full refresh). For
            // example, 0x181 is optionA's 0x1 plus those two bits.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.optionA
                        viewModelOptionA = viewModel.optionA;
                    }
                    // Re-registers slot 0 on whichever observable the model holds now, which drops
                    // the old one if the model replaced it. With a null model, null is registered
                    // and nothing is observed.
                    updateRegistration(0, viewModelOptionA);

                if (viewModelOptionA != null) {
                    // read ViewModel.optionA.get()
                    viewModelOptionAGet = viewModelOptionA.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.optionB
                        viewModelOptionB = viewModel.optionB;
                    }
                    updateRegistration(1, viewModelOptionB);

                if (viewModelOptionB != null) {
                    // read ViewModel.optionB.get()
                    viewModelOptionBGet = viewModelOptionB.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Only the observable is registered here and its contents are not read; the
                    // object itself is handed to the toolbar binding in the apply step below.
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.optionC
                        viewModelOptionC = viewModel.optionC;
                    }
                    updateRegistration(3, viewModelOptionC);

                if (viewModelOptionC != null) {
                    // read ViewModel.optionC.get()
                    viewModelOptionCGet = viewModelOptionC.get();
                }
            }
            // optionD feeds three views: the checkbox state and the end drawables of radio buttons
            // 1 and 3.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.optionD
                        viewModelOptionD = viewModel.optionD;
                    }
                    updateRegistration(4, viewModelOptionD);

                if (viewModelOptionD != null) {
                    // read ViewModel.optionD.get()
                    viewModelOptionDGetViewModelOptionD1 = viewModelOptionD.get();
                }

                if((dirtyFlags & 0x190L) != 0) {
                    // Records the chosen drawable branch in the local flags only: 0x400 and 0x1000
                    // when optionD is true, 0x200 and 0x800 when it is false.
                    if(viewModelOptionDGetViewModelOptionD1) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ViewModel.optionD.get() ? @drawable/int_harm : @drawable/comp_non_int
                    viewModelOptionDIntHarmComponentDrawable = viewModelOptionDGetViewModelOptionD1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.int_harm) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.comp_non_int);
                    // read ViewModel.optionD.get() ? @drawable/int_harm_subgroup : @drawable/subgroup_non_int
                    viewModelOptionDIntHarmSubgroupDrawable = viewModelOptionDGetViewModelOptionD1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.int_harm_subgroup) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.subgroup_non_int);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mEnable
                        viewModelMEnable = viewModel.mEnable;
                    }
                    updateRegistration(5, viewModelMEnable);

                if (viewModelMEnable != null) {
                    // read ViewModel.mEnable.get()
                    viewModelMEnableGet = viewModelMEnable.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x190L) != 0) {

            // The checkbox mirrors optionD. Radio buttons 1 and 3 show int_harm and
            // int_harm_subgroup when optionD is true, and comp_non_int and subgroup_non_int when
            // it is false or the model is null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelOptionDGetViewModelOptionD1);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView1, viewModelOptionDIntHarmComponentDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView3, viewModelOptionDIntHarmSubgroupDrawable);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // mEnable enables or disables all four controls together; with a null model or field,
            // all four end up disabled.
            this.checkBox.setEnabled(viewModelMEnableGet);
            this.mboundView1.setEnabled(viewModelMEnableGet);
            this.mboundView2.setEnabled(viewModelMEnableGet);
            this.mboundView3.setEnabled(viewModelMEnableGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Listeners are attached only on a full refresh, bit 0x100. No inverse listener is
            // passed, so toggling the box does not write optionD back; it only calls onTypeChecked
            // through the callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback55, (androidx.databinding.InverseBindingListener)null);
            // Each radio button gets the callback whose source id equals its index: view 1 gets id
            // 1, view 2 gets id 2 and view 3 gets id 3.
            this.mboundView1.setOnClickListener(mCallback52);
            this.mboundView2.setOnClickListener(mCallback53);
            this.mboundView3.setOnClickListener(mCallback54);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Passes null to the toolbar binding when the model, or the toolbar model it returns,
            // is missing.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Worked case: optionA fires and onChangeViewModelOptionA sets 0x1. Since 0x1 AND 0x181 is
        // nonzero while every other apply mask gives 0, only radio button 1 is re-checked.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelOptionAGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelOptionBGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelOptionCGet);
        }
        // Runs the included toolbar's pending bindings at the end of every pass, whichever bits
        // were set.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only one checked-change listener exists, so sourceId is not consulted. The new checked
        // state is forwarded to the model, and the event is dropped if there is no model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onTypeChecked(callbackArg_1);
        }
    }
    /**
     * Dispatches radio-button clicks by source id to onCommunicationMode with a fixed mode string.
     * An id with no case, or a null model, does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 1, which belongs to radio button 1, selects harmonic_components.
                    viewModel.onCommunicationMode("harmonic_components");
                }
                break;
            }
            case 3: {
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 3, which belongs to radio button 3, selects harmonic_subgroups.
                    viewModel.onCommunicationMode("harmonic_subgroups");
                }
                break;
            }
            case 2: {
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 2, which belongs to radio button 2, selects harmonic_groups.
                    viewModel.onCommunicationMode("harmonic_groups");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.optionA
        flag 1 (0x2L): viewModel.optionB
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel.optionC
        flag 4 (0x10L): viewModel.optionD
        flag 5 (0x20L): viewModel.mEnable
        flag 6 (0x40L): customActionBar
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flags 9-12 (0x200L-0x1000L): viewModel.optionD.get() branches of the drawable ternaries
    flag mapping end*/
    //end
}
