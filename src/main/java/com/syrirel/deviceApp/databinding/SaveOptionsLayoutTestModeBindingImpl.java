/*
 * Keeps a test-mode save-options panel in step with a FragmentTestModeLiveViewModel and turns
 * clicks on the panel into calls on that model. setViewModel registers the model. executeBindings
 * reads five observables from the model and registers each one, so that onFieldChange marks a
 * dirty bit whenever one of them changes. The next rebind reads that bit set and touches only the
 * views that depend on the changed values. Six click listeners share one entry point,
 * _internalCallbackOnClick, which maps a source id to a model call. After construction,
 * mDirtyFlags is shared across threads and is read and written only under the instance lock.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

/**
 * Implements the click listener's Listener interface, so every wired button reports back here with
 * its own source id.
 */
public class SaveOptionsLayoutTestModeBindingImpl extends SaveOptionsLayoutTestModeBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no included layouts and no views picked by id alone, so
        // mapBindings finds every view through the layout's binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;
    /**
     * mboundView6 to mboundView9 are four insulation-mode buttons. Their clicks select modes 0,
     * -1, 1 and 2 in that order, and each button is highlighted when the model's
     * insulationModeGroup equals its mode.
     */
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback148;
    /**
     * Each listener carries a source id from 1 to 6, and _internalCallbackOnClick switches on that
     * id. The number in a field's name is not the id: for example, mCallback146 has id 1 and is
     * set on saveTestResults.
     */
    private final android.view.View.OnClickListener mCallback146;
    private final android.view.View.OnClickListener mCallback150;
    private final android.view.View.OnClickListener mCallback149;
    private final android.view.View.OnClickListener mCallback147;
    private final android.view.View.OnClickListener mCallback151;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SaveOptionsLayoutTestModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the ten tagged views of the inflated layout into the bindings array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SaveOptionsLayoutTestModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots this binding registers (0 to 5, matching the
        // cases in onFieldChange). The three views passed up become fields of the superclass.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing each tag removes the marker that the mapping step used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.saveTestResults.setTag(null);
        this.saveTestResultsLayout.setTag(null);
        this.saveToCircuits.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback148 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback146 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback150 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback149 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback147 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback151 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 6);
        // Marks everything dirty, so the first executeBindings sets every value and also wires the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits instead of ORing them in. 0x40 is part of every mask that
                // executeBindings tests, so this one bit refreshes all views, and it is the only
                // bit that sets the click listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by an observable change that has
            // not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // 147 is the id of the viewModel variable
        if (147 == variableId) {
            // A value of another type fails the cast with ClassCastException. Null is accepted and
            // clears the model.
            setViewModel((com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel ViewModel) {
        // Slot 5 listens on the model itself. A whole-object change reported with fieldId 0
        // therefore reaches onChangeViewModel and sets the same 0x20 bit as this method does.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules a
        // rebind instead of binding at once.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true asks for a
        // rebind, so an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSaveToCircuits((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSaveButtonAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelInsulationModeGroup((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelIsSaveButtonEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsInsulationTest((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSaveToCircuits(androidx.databinding.ObservableBoolean ViewModelIsSaveToCircuits, int fieldId) {
        // Only fieldId 0, meaning the whole observable changed, marks the bit. Any other field id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaveButtonAlpha(androidx.databinding.ObservableFloat ViewModelSaveButtonAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInsulationModeGroup(androidx.databinding.ObservableInt ViewModelInsulationModeGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSaveButtonEnable(androidx.databinding.ObservableBoolean ViewModelIsSaveButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsInsulationTest(androidx.databinding.ObservableBoolean ViewModelIsInsulationTest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Every per-value mask in executeBindings includes 0x20, so this bit re-reads all five
     * observables from the model.
     */
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel ViewModel, int fieldId) {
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
        // Takes the bits and clears them under a single lock. A change reported while the views
        // are being updated then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once. If it is null, each value below keeps its default: visibility
        // GONE, alpha 0, enabled false and mode group 0. Mode 0 highlights mboundView6 and leaves
        // the other three buttons white.
        com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel viewModel = mViewModel;
        int viewModelIsSaveToCircuitsViewVISIBLEViewGONE = 0;
        float viewModelSaveButtonAlpha = 0f;
        int mboundView6Background = 0;
        int mboundView7Background = 0;
        int mboundView8Background = 0;
        int mboundView9Background = 0;
        boolean viewModelIsSaveButtonEnable = false;
        int viewModelIsInsulationTestViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableFloat viewModelSaveButtonAlpha1 = null;
        androidx.databinding.ObservableInt viewModelInsulationModeGroup = null;
        boolean viewModelInsulationModeGroupEquals0 = false;
        androidx.databinding.ObservableBoolean viewModelIsInsulationTest = null;
        androidx.databinding.ObservableBoolean viewModelIsSaveButtonEnable1 = null;
        boolean viewModelInsulationModeGroupEqualsMinus1 = false;
        boolean viewModelInsulationModeGroupEquals1 = false;
        com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel viewModel1 = null;
        int viewModelInsulationModeGroupGet = 0;
        androidx.databinding.ObservableBoolean viewModelIsSaveToCircuits = null;
        boolean viewModelIsInsulationTest1 = false;
        boolean viewModelIsSaveToCircuits2 = false;

        // 0x7f covers all seven bits. If none of them is set, no model value is read at all.
        if ((dirtyFlags & 0x7fL) != 0) {
            // read viewModel
            viewModel1 = viewModel;


            // 0x61 is 0x40 | 0x20 | 0x1, meaning a full rebind, a new model or a change of
            // isSaveToCircuits.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel1 != null) {
                    // read viewModel.isSaveToCircuits
                    viewModelIsSaveToCircuits = viewModel1.isSaveToCircuits();
                }
                // Registers slot 0 on whatever observable the model now returns, null included, so
                // later changes are tracked on the current object and not an earlier one.
                updateRegistration(0, viewModelIsSaveToCircuits);


                if (viewModelIsSaveToCircuits != null) {
                    // read viewModel.isSaveToCircuits.get()
                    viewModelIsSaveToCircuits2 = viewModelIsSaveToCircuits.get();
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelIsSaveToCircuits2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read viewModel.isSaveToCircuits.get() ? View.VISIBLE : View.GONE
                viewModelIsSaveToCircuitsViewVISIBLEViewGONE = ((viewModelIsSaveToCircuits2)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0x62 adds the alpha bit 0x2. A null observable leaves alpha at 0.
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel1 != null) {
                    // read viewModel.saveButtonAlpha
                    viewModelSaveButtonAlpha1 = viewModel1.getSaveButtonAlpha();
                }
                updateRegistration(1, viewModelSaveButtonAlpha1);


                if (viewModelSaveButtonAlpha1 != null) {
                    // read viewModel.saveButtonAlpha.get()
                    viewModelSaveButtonAlpha = viewModelSaveButtonAlpha1.get();
                }
            }
            // One mode value drives four highlight colours. With group 1, for example, only
            // mboundView8 gets color_FFFDC613, while mboundView6, 7 and 9 get pure_white. A value
            // outside -1 to 2 leaves all four white.
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel1 != null) {
                    // read viewModel.insulationModeGroup
                    viewModelInsulationModeGroup = viewModel1.getInsulationModeGroup();
                }
                updateRegistration(2, viewModelInsulationModeGroup);


                if (viewModelInsulationModeGroup != null) {
                    // read viewModel.insulationModeGroup.get()
                    viewModelInsulationModeGroupGet = viewModelInsulationModeGroup.get();
                }


                // read viewModel.insulationModeGroup == -1
                viewModelInsulationModeGroupEqualsMinus1 = viewModelInsulationModeGroupGet == -1;


                // read viewModel.insulationModeGroup == 1
                viewModelInsulationModeGroupEquals1 = viewModelInsulationModeGroupGet == 1;


                // read viewModel.insulationModeGroup == 0
                viewModelInsulationModeGroupEquals0 = viewModelInsulationModeGroupGet == 0;
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelInsulationModeGroupEqualsMinus1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelInsulationModeGroupEquals1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelInsulationModeGroupEquals0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelInsulationModeGroupGet == 2) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                mboundView8Background = ((viewModelInsulationModeGroupEquals1) ? (getColorFromResource(mboundView8, R.color.color_FFFDC613)) : (getColorFromResource(mboundView8, R.color.pure_white)));
                mboundView6Background = ((viewModelInsulationModeGroupEquals0) ? (getColorFromResource(mboundView6, R.color.color_FFFDC613)) : (getColorFromResource(mboundView6, R.color.pure_white)));
                mboundView7Background = ((viewModelInsulationModeGroupEqualsMinus1) ? (getColorFromResource(mboundView7, R.color.color_FFFDC613)) : (getColorFromResource(mboundView7, R.color.pure_white)));
                mboundView9Background = ((viewModelInsulationModeGroupGet == 2) ? (getColorFromResource(mboundView9, R.color.color_FFFDC613)) : (getColorFromResource(mboundView9, R.color.pure_white)));
            }
            // 0x68 adds the enable bit 0x8. The single isSaveButtonEnable value later enables or
            // disables both save buttons together.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel1 != null) {
                    // read viewModel.isSaveButtonEnable
                    viewModelIsSaveButtonEnable1 = viewModel1.isSaveButtonEnable();
                }
                updateRegistration(3, viewModelIsSaveButtonEnable1);


                if (viewModelIsSaveButtonEnable1 != null) {
                    // read viewModel.isSaveButtonEnable.get()
                    viewModelIsSaveButtonEnable = viewModelIsSaveButtonEnable1.get();
                }
            }
            // 0x70 adds the isInsulationTest bit 0x10. That value shows or hides mboundView5.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel1 != null) {
                    // read viewModel.isInsulationTest
                    viewModelIsInsulationTest = viewModel1.isInsulationTest();
                }
                updateRegistration(4, viewModelIsInsulationTest);


                if (viewModelIsInsulationTest != null) {
                    // read viewModel.isInsulationTest.get()
                    viewModelIsInsulationTest1 = viewModelIsInsulationTest.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelIsInsulationTest1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read viewModel.isInsulationTest ? View.VISIBLE : View.GONE
                viewModelIsInsulationTestViewVISIBLEViewGONE = ((viewModelIsInsulationTest1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Views are written only after all values are read. Each write is guarded by the same mask
        // used to compute its value, so a view whose observable did not change is left alone.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView3.setVisibility(viewModelIsSaveToCircuitsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView5.setVisibility(viewModelIsInsulationTestViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The colour ints are wrapped as ColorDrawables before being set as backgrounds.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView6Background));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView7Background));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView8Background));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView9, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView9Background));
        }
        // The listeners are fixed objects, so they are set only on a full rebind (0x40), which the
        // constructor schedules.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView6.setOnClickListener(mCallback148);
            this.mboundView7.setOnClickListener(mCallback149);
            this.mboundView8.setOnClickListener(mCallback150);
            this.mboundView9.setOnClickListener(mCallback151);
            this.saveTestResults.setOnClickListener(mCallback146);
            this.saveToCircuits.setOnClickListener(mCallback147);
        }
        // A null model or a null observable leaves the value false here, which disables both
        // buttons.
        if ((dirtyFlags & 0x68L) != 0) {
            this.saveTestResults.setEnabled(viewModelIsSaveButtonEnable);
            this.saveToCircuits.setEnabled(viewModelIsSaveButtonEnable);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // setAlpha needs API level 11 or later. Below that, the alpha value is not applied.
            if (getBuildSdkInt() >= 11) {
                this.saveTestResultsLayout.setAlpha(viewModelSaveButtonAlpha);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull = false;



        // Source ids 1 and 2 are the two save actions. Ids 3 to 6 pass modes 0, -1, 1 and 2 to
        // updateInsulationMode, the same values that highlight the matching button in
        // executeBindings. When no model is set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.saveMeasurement
                    viewModel.saveMeasurement();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.manualPassFail
                    viewModel.manualPassFail();
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.updateInsulationMode
                    viewModel.updateInsulationMode(0);
                }
                break;
            }
            case 4: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.updateInsulationMode
                    viewModel.updateInsulationMode(-1);
                }
                break;
            }
            case 5: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.updateInsulationMode
                    viewModel.updateInsulationMode(1);
                }
                break;
            }
            case 6: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // viewModel.updateInsulationMode
                    viewModel.updateInsulationMode(2);
                }
                break;
            }
        }
    }
}
