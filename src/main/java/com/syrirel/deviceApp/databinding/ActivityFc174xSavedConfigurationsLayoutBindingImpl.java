/*
 * Connects the saved-configurations screen to an FC174xSavedConfigurationsModel. The search box
 * stays in two-way sync with mSearchString, and the RecyclerView is fed by the model's adapter.
 * The included toolbar shows the result of updateActionBar(), and the bottom bar's enabled state
 * and alpha follow mConfigSelected. Setters and observable callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * refreshes just the views whose masks match. Editor actions and bottom-bar clicks come back
 * through the two numbered callbacks and are forwarded to the view model when one is set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel;

/**
 * Implements both callback Listener interfaces so the listener objects built in the constructor
 * can route events back into _internalCallbackOnEditorAction and _internalCallbackOnClick, tagged
 * with source ids 1 and 2.
 */
public class ActivityFc174xSavedConfigurationsLayoutBindingImpl extends ActivityFc174xSavedConfigurationsLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has five slots. The root at slot 0 includes toolbar_binding_layout,
        // whose binding lands in slot 4, which the constructor casts to customActionBar.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_binding_layout});
        // No views are looked up by a separate id table; every bound view comes from a slot of the
        // bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each edit of the search text. If there is no view model, or its mSearchString
        // field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // write the edited text back into viewModel.mSearchString
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(search);
            // Reads mViewModel once into a local so the null check and the write use the same
            // instance even if setViewModel runs meanwhile.
            FC174xSavedConfigurationsModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<java.lang.String> viewModelMSearchString = viewModel.mSearchString;
                if (viewModelMSearchString != null) {
                    viewModelMSearchString.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view into a five-slot array, then the private constructor casts
     * each slot to its field.
     */
    public ActivityFc174xSavedConfigurationsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xSavedConfigurationsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 matches the five observable slots 0 to 4 dispatched in onFieldChange. Slot 3
        // is bottomBar, 4 the toolbar binding, 2 the list and 1 the search field.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[3]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            );
        // executeBindings calls mBindingComponent.getCustomViewDataBinding(), so this binding
        // needs a component that supplies CustomViewDataBinding.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);    this.bottomBar.setTag(null);
        setContainedBinding(this.customActionBar);
        this.dataRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.search.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.syrirel.deviceApp.generated.callback.OnEditorActionListener(this, 1);
        // Both listeners are created once here but attached only in a pass where bit 0x40 is set.
        // Their ids arrive as sourceId, which the handlers ignore.
        mCallback13 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind so listeners and initial values are applied even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones field initializer with just 0x40. That bit is in every
                // mask executeBindings tests (0x7d, 0x51, 0x70, 0x54, 0x58, 0x40), so a full pass
                // follows.
                mDirtyFlags = 0x40L;
        }
        // The included toolbar keeps its own dirty state apart from mDirtyFlags, so it must be
        // invalidated separately.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has any dirty bit, or when the included toolbar
        // binding still has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 147 is accepted and routed to setViewModel. Any other id returns false
        // and changes nothing, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel ViewModel) {
        // Moves slot 4's observer to the new model, or drops it for null, so notifications from
        // the old model stop reaching onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in the 0x51, 0x70, 0x54 and 0x58 masks. A new model therefore refreshes
            // the search text, adapter, toolbar and bottom bar, but not the listener setup under
            // 0x40 alone.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding's own property id 147 that the value changed, before the
        // rebind is queued.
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
        // Maps the local slot id given to updateRegistration to that observable's handler. A true
        // result marks the change as relevant and leads to a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSearchString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelMConfigSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSearchString(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchString, int fieldId) {
        // Only a notification with field id 0 sets the bit; other field ids from the
        // ObservableField are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Sets 0x2, which no mask in executeBindings tests. The toolbar's own work runs through
        // executeBindingsOn(customActionBar) at the end of each pass.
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
                    // Sets 0x4 so the next pass pushes the ToolBarModel into customActionBar
                    // again.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConfigSelected(androidx.databinding.ObservableBoolean ViewModelMConfigSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets 0x8 so the next pass recomputes the bottom bar's enabled state and
                    // alpha.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel ViewModel, int fieldId) {
        // Field id 0 sets 0x10, refreshing everything that depends on the model. Field id 1 sets
        // 0x20, which only the 0x70 mask contains, so it just re-reads getAdapter() and rebinds
        // the list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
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
        // Takes and clears the bits in one locked step. Bits flagged while the rest of this pass
        // runs are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMSearchStringGet = null;
        com.syrirel.fccm.fc174x.adapters.SavedConfigurationAdapter viewModelGetAdapter = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMSearchString = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        float configSelectedViewAlphaCalc = 0f;
        boolean viewModelMConfigSelectedGet = false;
        androidx.databinding.ObservableBoolean viewModelMConfigSelected = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel viewModel = mViewModel;

        // 0x7d is every bit tested below except 0x2. When none of them is set, no model value is
        // read.
        if ((dirtyFlags & 0x7dL) != 0) {


            // The search text is re-read when mSearchString notified (0x1), the model changed
            // (0x10) or on the first pass (0x40).
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSearchString
                        viewModelMSearchString = viewModel.mSearchString;
                    }
                    // Re-registering slot 0 keeps the observer on whichever ObservableField the
                    // model holds now, or removes it when that is null.
                    updateRegistration(0, viewModelMSearchString);


                    if (viewModelMSearchString != null) {
                        // read viewModel.mSearchString.get()
                        viewModelMSearchStringGet = viewModelMSearchString.get();
                    }
            }
            // With no model, the adapter stays null and null is what the list binding receives
            // below.
            if ((dirtyFlags & 0x70L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getAdapter()
                        viewModelGetAdapter = viewModel.getAdapter();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Observing the returned ToolBarModel under slot 2 means its later changes set
                    // 0x4 and push it to the toolbar again.
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x58L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mConfigSelected
                        viewModelMConfigSelected = viewModel.mConfigSelected;
                    }
                    // Slot 3 follows the current mConfigSelected, so toggling it sets 0x8.
                    updateRegistration(3, viewModelMConfigSelected);


                    if (viewModelMConfigSelected != null) {
                        // read viewModel.mConfigSelected.get()
                        viewModelMConfigSelectedGet = viewModelMConfigSelected.get();
                    }
                if((dirtyFlags & 0x58L) != 0) {
                    if(viewModelMConfigSelectedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModelMConfigSelectedGet ? 1f : 0.5f
                    configSelectedViewAlphaCalc = ((viewModelMConfigSelectedGet) ? (1f) : (0.5f));
            }
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // A selected configuration gives an enabled bar at alpha 1f. Otherwise, including when
            // there is no model or no mConfigSelected field, the bar is disabled and its alpha is
            // 0.5f.
            this.bottomBar.setEnabled(viewModelMConfigSelectedGet);
            // View.setAlpha exists only from API level 11, so older platforms skip the alpha
            // change and rely on setEnabled alone.
            if(getBuildSdkInt() >= 11) {
                this.bottomBar.setAlpha(configSelectedViewAlphaCalc);
            }
        }
        // Only invalidateAll sets 0x40, so listeners and list decoration are installed once rather
        // than on every model change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.bottomBar.setOnClickListener(mCallback13);
            // The CustomViewDataBinding adapter applies item decoration to the list, passed the
            // value 1.
            mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(this.dataRecyclerView, 1);
            this.search.setOnEditorActionListener(mCallback12);
            // Installs a text watcher whose only job is to call searchandroidTextAttrChanged after
            // each edit, closing the two-way link with mSearchString.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.search, null, null, null, searchandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Hands the current adapter, possibly null, to the custom list binding whenever the
            // model or its field 1 changes.
            mBindingComponent.getCustomViewDataBinding().bind(this.dataRecyclerView, viewModelGetAdapter);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // Pushes the model's search text into the field. It is null when there is no model or
            // no mSearchString.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.search, viewModelMSearchStringGet);
        }
        // Runs any pending work of the included toolbar in this same pass, after its model was set
        // above.
        executeBindingsOn(customActionBar);
    }
    /**
     * Returns the model's onEditorAction result for the view and action id. With no model it
     * returns false, which leaves the action to the TextView's default handling. The KeyEvent is
     * not passed on.
     */
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel viewModel = mViewModel;
        // viewModel.onEditorAction(view, actionId)
        boolean viewModelOnEditorActionEditText = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModelOnEditorActionEditText = ((com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel) viewModel).onEditorAction(callbackArg_0, callbackArg_1);
        }
        return viewModelOnEditorActionEditText;
    }
    private final android.widget.TextView.OnEditorActionListener mCallback12;
    /**
     * Bottom-bar clicks call sendConfigToTool on the current model. With no model set, the click
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            ((com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel) viewModel).sendConfigToTool();
        }
    }
    private final android.view.View.OnClickListener mCallback13;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mSearchString
        flag 1 (0x2L): customActionBar
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel.mConfigSelected
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel, field 1
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.mConfigSelected.get() is false
        flag 8 (0x100L): viewModel.mConfigSelected.get() is true
    flag mapping end*/
}
