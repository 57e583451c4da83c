/*
 * Binds a session-mode screen to an FC174xSessionModeVModel: a partly bold logger-name label,
 * study-type and topology labels, a template name, an included toolbar binding, and two containers
 * whose clicks start a remote or a logging session. A call to setViewModel or a change event sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits,
 * reads the view model along null-guarded chains, and writes only the views whose bits were set.
 * Bit 0x1 tracks the toolbar model, 0x2 the included toolbar binding, 0x4 the view model, and 0x8
 * a full invalidation. Clicks reach _internalCallbackOnClick through two callback objects with
 * source ids 1 and 2.
 */
package com.syrirel.deviceApp.databinding;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel;
import com.syrirel.util.ViewUtils;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

public class ActivityFc174xSessionModeBindingImpl extends ActivityFc174xSessionModeBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots in all; the root at slot 0 includes the toolbar layout, whose binding
        // lands in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views at slots 8 and 9 have ids but no binding expressions; recording them here still
        // lets the base class expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.remote_monitoring_drawable, 8);
        sViewsWithIds.put(R.id.three_phase_power_monitor_img, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    // listeners
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback51;

    public ActivityFc174xSessionModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 10-entry array whose indices the private
        // constructor below relies on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xSessionModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots, 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the toolbar binding as a child so its pending state and lifecycle owner follow
        // this binding.
        setContainedBinding(this.customActionBar);
        // Clearing tags removes the markers mapBindings used to find the views, so they are not
        // mistaken for binding roots later.
        this.loggerName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.studyTypeLabel.setTag(null);
        this.tempName.setTag(null);
        this.topologyLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback50 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback51 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Forces the first executeBindings pass to write every view and attach the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, since 0x8 alone passes every mask used in
                // executeBindings: 0x8 & 0xd and 0x8 & 0xc are both non-zero.
                mDirtyFlags = 0x8L;
        }
        // The included toolbar has its own dirty flags, so it must be invalidated on its own.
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
        // Pending work in the child toolbar counts as pending here, even when this binding's own
        // bits are clear.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts; any other id leaves state untouched
        // and returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel ViewModel) {
        // Points observable slot 2 at the new view model, so its change events reach onFieldChange
        // case 2; passing null drops the old listener.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its own viewModel property changed.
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
        // localFieldId is the registration slot used in updateRegistration, not a property id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only field id 0 marks the toolbar model dirty; any other id is ignored and returns
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in none of the masks 0xd, 0xc or 0x8, so it only makes hasPendingBindings true;
     * the child itself is rebound through executeBindingsOn at the end of executeBindings.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel ViewModel, int fieldId) {
        // A whole-object change on the view model sets 0x4, which passes both 0xd and 0xc and so
        // refreshes every label and the toolbar.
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
        String tempNameTemplateName = null;
        SpannableStringBuilder loggerNameJavaLangStringViewModelString = null;
        ToolBarModel viewModelUpdateActionBar = null;
        FC174xSessionModeVModel viewModel = mViewModel;
        Fluke174xStringOptionsValue viewModelSelectedTopology = null;
        String viewModelSelectedTopologyValue = null;
        Fluke174xDeviceConfiguration.MetaData viewModelFluke174xDeviceConfigurationGetMetaData = null;
        String viewModelLoggerName = null;
        int topologyEnumOfViewModelSelectedTopologyGetValue = 0;
        Fluke174xDeviceMeasurement viewModelFluke174xDeviceConfigurationGetMeasurement = null;
        Fluke174xStringOptionsValue viewModelSelectedStudy = null;
        String viewModelSelectedStudyValue = null;
        String viewModelLoggerNameAndroidStringLoggerNameJavaLangObjectViewModelJavaLangString = null;
        int studyEnumOfViewModelSelectedStudyGetValue = 0;
        Fluke174xDeviceConfiguration viewModelFluke174xDeviceConfiguration = null;
        Fc174xImageConfigurationDiagram.Topology topologyEnum = null;
        Fc174xImageConfigurationDiagram.StudyTypes studyEnum = null;

        // Takes a snapshot and clears it under the lock, so a change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field and method extraction
        if ((dirtyFlags & 0xdL) != 0) {

            // Mask 0xc covers the view model (0x4) and full invalidation (0x8); a toolbar-model
            // change alone (0x1) skips the label reads.
            if ((dirtyFlags & 0xcL) != 0) {

                // With a null view model, the logger name and configuration stay null, and every
                // later read in this block falls back to null or 0.
                if (viewModel != null) {
                    // read viewModel.loggerName
                    viewModelLoggerName = viewModel.getLoggerName();
                    // read viewModel.fluke174xDeviceConfiguration
                    viewModelFluke174xDeviceConfiguration = viewModel.getFluke174xDeviceConfiguration();
                }


                // read @string/logger_name formatted with viewModel.loggerName
                viewModelLoggerNameAndroidStringLoggerNameJavaLangObjectViewModelJavaLangString = String.format(this.loggerName.getResources().getString(R.string.logger_name), viewModelLoggerName);

                // Measurement and metadata are read only from a non-null configuration; otherwise
                // topology, study and template name all stay null.
                if (viewModelFluke174xDeviceConfiguration != null) {
                    // read viewModel.fluke174xDeviceConfiguration.measurement
                    viewModelFluke174xDeviceConfigurationGetMeasurement = viewModelFluke174xDeviceConfiguration.getMeasurement();
                    // read viewModel.fluke174xDeviceConfiguration.metaData
                    viewModelFluke174xDeviceConfigurationGetMetaData = viewModelFluke174xDeviceConfiguration.getMetaData();
                }


                // Gets both the full formatted label and the logger name on its own.
                loggerNameJavaLangStringViewModelString = ViewUtils.getPartlyBoldString(viewModelLoggerNameAndroidStringLoggerNameJavaLangObjectViewModelJavaLangString, viewModelLoggerName);


                // Topology and study type share the measurement object, so a null measurement
                // leaves both labels without a resource id.
                if (viewModelFluke174xDeviceConfigurationGetMeasurement != null) {
                    // read viewModel.fluke174xDeviceConfiguration.measurement.topology
                    viewModelSelectedTopology = viewModelFluke174xDeviceConfigurationGetMeasurement.getTopology();
                    // read viewModel.fluke174xDeviceConfiguration.measurement.studyType
                    viewModelSelectedStudy = viewModelFluke174xDeviceConfigurationGetMeasurement.getStudyType();
                }
                if (viewModelFluke174xDeviceConfigurationGetMetaData != null) {
                    // read viewModel.fluke174xDeviceConfiguration.metaData.templateName
                    tempNameTemplateName = viewModelFluke174xDeviceConfigurationGetMetaData.getTemplateName();
                }


                if (viewModelSelectedTopology != null) {
                    // read viewModel.selectedTopology.getValue()
                    viewModelSelectedTopologyValue = viewModelSelectedTopology.getValue();
                }
                if (viewModelSelectedStudy != null) {
                    // read viewModel.selectedStudy.getValue()
                    viewModelSelectedStudyValue = viewModelSelectedStudy.getValue();
                }


                // The string passed here may be null whenever any link in the chain above was
                // null.
                topologyEnum = Fc174xImageConfigurationDiagram.Topology.getEnum(viewModelSelectedTopologyValue);
                studyEnum = Fc174xImageConfigurationDiagram.StudyTypes.getEnum(viewModelSelectedStudyValue);
                // These int values are used below as string resource ids for the labels. The value
                // is 0 whenever getEnum returns null.
                topologyEnumOfViewModelSelectedTopologyGetValue = (topologyEnum != null) ? topologyEnum.getValue() : 0;
                studyEnumOfViewModelSelectedStudyGetValue = (studyEnum != null) ? studyEnum.getValue() : 0;
            }

            // Read under mask 0xd, so a change event from the toolbar model (0x1) also fetches it
            // again.
            if (viewModel != null) {
                // read viewModel.updateActionBar()
                viewModelUpdateActionBar = viewModel.updateActionBar();
            }
            // Points slot 0 at whatever toolbar model is current, so later change events from it
            // reach case 0; null drops the previous registration.
            updateRegistration(0, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.loggerName, loggerNameJavaLangStringViewModelString);
            // A resource id of 0 sets the text to null instead of looking up resource 0.
            this.studyTypeLabel.setText(studyEnumOfViewModelSelectedStudyGetValue != 0 ? this.studyTypeLabel.getResources().getText(studyEnumOfViewModelSelectedStudyGetValue) : null);
            TextViewBindingAdapter.setText(this.tempName, tempNameTemplateName);
            this.topologyLabel.setText(topologyEnumOfViewModelSelectedTopologyGetValue != 0 ? this.topologyLabel.getResources().getText(topologyEnumOfViewModelSelectedTopologyGetValue) : null);
        }
        // The click listeners never change, so they are attached only on a full invalidation, in
        // practice the first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView5.setOnClickListener(mCallback50);
            this.mboundView6.setOnClickListener(mCallback51);
        }
        // Runs the child toolbar's own pending bindings on every pass, after its model has been
        // set above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel viewModel = mViewModel;


        // The mViewModel value is copied into a local first; a click while no view model is set
        // does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.launchRemoteSession();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.launchLoggingSession();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
