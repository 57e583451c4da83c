/*
 * Binds a screen with three spinners and an included toolbar to a topology view model. The
 * constructor maps the layout's views into a 13-slot array, clears their binding tags, creates
 * three item-selected callbacks with source ids 1 to 3, and calls invalidateAll. The view model,
 * its three list fields and its toolbar model are observed under local ids 0 to 5, and each change
 * sets a bit in mDirtyFlags. executeBindings takes a snapshot of those bits, clears them, reads
 * only the values the bits cover, and pushes spinner entries, selected positions, listeners and
 * the toolbar model into the views. Spinner selections come back through
 * _internalCallbackOnItemSelected1, which passes each one to the view model method for its source
 * id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class ActivityFc174xTopologyPhaseLayoutBindingImpl extends ActivityFc174xTopologyPhaseLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count of 13 matches the slot count passed to mapBindings. The root, at index 0,
        // includes the toolbar layout, and its binding is stored in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views that carry an id but no binding expression go to slots 4 and 6 to 12. Slots 1 to 3
        // hold the tagged spinners, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.conn_diagram, 4);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.standard_layout, 6);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.power_divider1, 7);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.topology_layout, 8);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.topology, 9);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.power_divider2, 10);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.phase_color_layout, 11);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.phase_color_view, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Spinner in slot 1. It gets the study list entries, the selected study type position and the
     * callback with source id 1.
     */
    @NonNull
    private final android.widget.Spinner mboundView1;
    /**
     * Spinner in slot 2. It gets the topology list entries, the selected topology position and the
     * callback with source id 2.
     */
    @NonNull
    private final android.widget.Spinner mboundView2;
    /**
     * Spinner in slot 3. It gets the phase list entries and the callback with source id 3, but no
     * selected position is bound to it.
     */
    @NonNull
    private final android.widget.Spinner mboundView3;
    // listeners
    private final AdapterViewBindingAdapter.OnItemSelected mCallback39;
    /**
     * Each callback keeps the source id it was built with, so one shared handler can tell the
     * three spinners apart.
     */
    private final AdapterViewBindingAdapter.OnItemSelected mCallback40;
    private final AdapterViewBindingAdapter.OnItemSelected mCallback38;

    public ActivityFc174xTopologyPhaseLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 13-slot array with the views and the
        // included toolbar binding before the private constructor uses it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xTopologyPhaseLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable slots, which matches registration ids 0 to 5 in
        // onFieldChange. Slot 4 is wrapped in its own binding through bind, or passed as null when
        // the layout has no view there.
        super(bindingComponent, root, 6
            , bindings[4] != null ? com.syrirel.deviceApp.databinding.Fc174xTopologyImageBinding.bind((android.view.View) bindings[4]) : null
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Registering the toolbar binding as contained lets it follow this binding's lifecycle and
        // rebinding.
        this.setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing each binding tag after mapping leaves the view's tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Spinner) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Spinner) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Spinner) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback39 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 2);
        mCallback40 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 3);
        mCallback38 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 1);
        // A full invalidation at construction makes the first executeBindings pass read everything
        // and wire up the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 6 (0x40) is assigned, but every mask in executeBindings contains 0x40,
                // so all values are read again. For example, 0x40 & 0x61 is not zero.
                mDirtyFlags = 0x40L;
        }
        // The toolbar is a separate binding with its own flags, so it has to be invalidated on its
        // own.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding still has dirty bits or the included toolbar
            // has pending work.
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
        boolean variableSet = true;
        // Only variable id 147 is handled. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel ViewModel) {
        // Registers the new model under local id 5 in place of the previous one. Passing null
        // stops observing it.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every mask that reads values contains 0x20, so replacing the model makes the next
            // pass read all of its fields again.
            mDirtyFlags |= 0x20L;
        }
        // notifyPropertyChanged informs observers of this binding, and requestRebind schedules the
        // executeBindings pass.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding needs the same lifecycle owner for any lifecycle-aware values it
        // binds.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot from updateRegistration. Each handler sets its
        // flag only when fieldId is 0, the id for an all-properties change that an ObservableField
        // set() sends. Other property ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMStudyList((ObservableField<java.util.List<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMTopologyList((ObservableField<java.util.List<java.lang.String>>) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelMPhaseList((ObservableField<java.util.List<java.lang.String>>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMStudyList(ObservableField<java.util.List<java.lang.String>> ViewModelMStudyList, int fieldId) {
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
    private boolean onChangeViewModelMTopologyList(ObservableField<java.util.List<java.lang.String>> ViewModelMTopologyList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPhaseList(ObservableField<java.util.List<java.lang.String>> ViewModelMPhaseList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel ViewModel, int fieldId) {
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
        // The snapshot and reset happen under the lock. A change that arrives during this pass
        // therefore sets new bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> javaUtilListViewModelMStudyListGet = null;
        int viewmodelGetSelectedStudyTypeJavaLangInt1 = 0;
        java.util.List<java.lang.String> javaUtilListViewModelMTopologyListGet = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel viewModel = mViewModel;
        int viewmodelGetSelectedTopologyJavaLangInt2 = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.util.List<java.lang.String> javaUtilListViewModelMPhaseListGet = null;
        ObservableField<java.util.List<java.lang.String>> viewModelMStudyList = null;
        ObservableField<java.util.List<java.lang.String>> viewModelMTopologyList = null;
        ObservableField<java.util.List<java.lang.String>> viewModelMPhaseList = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelGetCurrentConfig = null;
        com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.StudyTypes[] topologyHelperStudyTypesValues = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement viewModelGetCurrentConfigGetMeasurement = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue viewModelGetCurrentConfigGetMeasurementGetTopology = null;
        java.lang.String viewModelGetCurrentConfigGetMeasurementGetTopologyGetValue = null;
        com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.Topology[] topologyHelperTopologyValues = null;

        // 0x77 is the union of flags 0, 1, 2, 4, 5 and 6, which are all the flags that lead to a
        // value being read.
        if ((dirtyFlags & 0x77L) != 0) {


                // read Fc174xImageConfigurationDiagram.StudyTypes.values()
                topologyHelperStudyTypesValues = com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.StudyTypes.values();
            // 0x61 covers the study list (0x1), a model swap (0x20) and full invalidation (0x40).
            // If only mStudyList.set() fires, dirtyFlags is 0x1, and only this read and spinner
            // 1's entries are refreshed.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.mStudyList
                    if (viewModel != null) {
                        viewModelMStudyList = viewModel.mStudyList;
                    }

                    // Registration runs again on every pass, so a list field replaced inside the
                    // view model moves the observer to the new field. A null model unregisters
                    // slot 0.
                    updateRegistration(0, viewModelMStudyList);


                if (viewModelMStudyList != null) {
                    // read viewModel.mStudyList.get()
                    javaUtilListViewModelMStudyListGet = viewModelMStudyList.get();
                }
            }
            // Selected positions are recomputed only for 0x20 or 0x40. A list change alone, such
            // as 0x1, does not move a spinner's selection.
            if ((dirtyFlags & 0x60L) != 0) {

                    // read viewModel.getCurrentConfig()
                    if (viewModel != null) {
                        viewModelGetCurrentConfig = viewModel.getCurrentConfig();
                    }
                    // read FC174xViewUtils.getSelectedStudyType(Fc174xImageConfigurationDiagram.StudyTypes.values(), viewModel.getCurrentConfig())
                    viewmodelGetSelectedStudyTypeJavaLangInt1 = com.syrirel.fccm.fc174x.utils.FC174xViewUtils.getSelectedStudyType(topologyHelperStudyTypesValues, viewModelGetCurrentConfig);
                    // read viewModel.getCurrentConfig().getMeasurement()
                    if (viewModelGetCurrentConfig != null) {
                        viewModelGetCurrentConfigGetMeasurement = viewModelGetCurrentConfig.getMeasurement();
                    }

                    // read Fc174xImageConfigurationDiagram.Topology.values()

                    topologyHelperTopologyValues = com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.Topology.values();
                    // read viewModel.getCurrentConfig().getMeasurement().getTopology()
                    if (viewModelGetCurrentConfigGetMeasurement != null) {
                        viewModelGetCurrentConfigGetMeasurementGetTopology = viewModelGetCurrentConfigGetMeasurement.getTopology();
                    }

                    // read viewModel.getCurrentConfig().getMeasurement().getTopology().getValue()
                    if (viewModelGetCurrentConfigGetMeasurementGetTopology != null) {
                        viewModelGetCurrentConfigGetMeasurementGetTopologyGetValue = viewModelGetCurrentConfigGetMeasurementGetTopology.getValue();
                    }
                    // read FC174xViewUtils.getSelectedTopology(Fc174xImageConfigurationDiagram.Topology.values(), topology value)
                    viewmodelGetSelectedTopologyJavaLangInt2 = com.syrirel.fccm.fc174x.utils.FC174xViewUtils.getSelectedTopology(topologyHelperTopologyValues, viewModelGetCurrentConfigGetMeasurementGetTopologyGetValue);
            }
            // 0x62 covers changes to the toolbar model, a model swap and full invalidation.
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.updateActionBar()
                    if (viewModel != null) {
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }

                    // Observing the toolbar model under slot 1 means a change to it sets 0x2, and
                    // the model is pushed to the toolbar again.
                    updateRegistration(1, viewModelUpdateActionBar);



            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.mTopologyList
                    if (viewModel != null) {
                        viewModelMTopologyList = viewModel.mTopologyList;
                    }

                    updateRegistration(2, viewModelMTopologyList);


                // A null field leaves the entries null, and null is then passed to setEntries for
                // spinner 2.
                if (viewModelMTopologyList != null) {
                    // read viewModel.mTopologyList.get()
                    javaUtilListViewModelMTopologyListGet = viewModelMTopologyList.get();
                }
            }
            // 0x70 covers the phase list (0x10), a model swap and full invalidation.
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel.mPhaseList
                    if (viewModel != null) {
                        viewModelMPhaseList = viewModel.mPhaseList;
                    }

                    updateRegistration(4, viewModelMPhaseList);


                if (viewModelMPhaseList != null) {
                    // read viewModel.mPhaseList.get()
                    javaUtilListViewModelMPhaseListGet = viewModelMPhaseList.get();
                }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The model goes to the included toolbar binding, which is executed at the end of this
            // method.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // In a full pass, spinner 1 gets its entries before its position is set, while spinner
            // 2 gets its position first and its entries at the 0x64 block.
            AbsSpinnerBindingAdapter.setEntries(this.mboundView1, javaUtilListViewModelMStudyListGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView1, viewmodelGetSelectedStudyTypeJavaLangInt1);
            AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, viewmodelGetSelectedTopologyJavaLangInt2);
        }
        // Listeners are attached only on full invalidation. The callbacks read mViewModel when
        // they fire, so swapping the model does not require attaching them again.
        if ((dirtyFlags & 0x40L) != 0) {

            // The two nulls are the nothing-selected listener and the attribute-change listener,
            // so none is installed for those.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView1, mCallback38, null, null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, mCallback39, null, null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView3, mCallback40, null, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            AbsSpinnerBindingAdapter.setEntries(this.mboundView2, javaUtilListViewModelMTopologyListGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            AbsSpinnerBindingAdapter.setEntries(this.mboundView3, javaUtilListViewModelMPhaseListGet);
        }
        // Runs the toolbar's pending bindings immediately, after its model has been set above.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnItemSelected1(int sourceId , AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A selection made while no view model is set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The source ids come from the constructor: 1 for study type, 2 for topology and 3 for
            // phase color. Any other id does nothing.
            switch(sourceId) {
                case 2: {
                    viewModel.onSelectTopology(callbackArg_0);
                    break;
                }
                case 3: {
                    viewModel.onSelectPhaseColor(callbackArg_0);
                    break;
                }
                case 1: {
                    viewModel.onSelectStudyType(callbackArg_0);
                    break;
                }
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mStudyList
        flag 1 (0x2L): viewModel.updateActionBar()
        flag 2 (0x4L): viewModel.mTopologyList
        flag 3 (0x8L): customActionBar
        flag 4 (0x10L): viewModel.mPhaseList
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
