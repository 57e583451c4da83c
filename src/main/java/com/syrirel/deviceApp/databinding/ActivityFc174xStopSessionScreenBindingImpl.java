/*
 * Binds the stop-session screen to an FC174xStopSessionViewModel. It shows the logger name,
 * template name, study-type and topology labels, a session status line and a start-time line,
 * wires the stop button to the view model, and hands a toolbar model to an included toolbar
 * binding. Changes to observed objects reach onFieldChange, which sets bits in mDirtyFlags, and
 * setViewModel and invalidateAll also set bits and request a rebind. executeBindings then takes
 * and clears those bits under the object lock, recomputes only the values whose bits are set,
 * writes them to the views, and binds the toolbar last. Bits 6 to 11 are set only inside a pass,
 * to choose which branch of a conditional value is computed.
 */
package com.syrirel.deviceApp.databinding;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

public class ActivityFc174xStopSessionScreenBindingImpl extends ActivityFc174xStopSessionScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the nine-slot view array: the toolbar layout is included under the root view (slot
     * 0) and lands in slot 8, and no view is tracked only by id, so sViewsWithIds is null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {8},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Session status line, whose text is computed in executeBindings from the cloud flag and
     * mSessionActive.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Start-time line, which shows the start_time string followed by either the formatted start
     * time or "---".
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Click listener for stopSession that routes clicks to _internalCallbackOnClick with source id
     * 1; it is attached only in passes where bit 0x20 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback127;

    public ActivityFc174xStopSessionScreenBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated view tree into a nine-element array, sized to match sIncludes, then
        // delegates to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xStopSessionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the count of observable local fields, matching ids 0 to 4 that onFieldChange
        // handles and updateRegistration uses.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.loggerName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.stopSession.setTag(null);
        this.studyTypeLabel.setTag(null);
        this.tempName.setTag(null);
        this.topologyLabel.setTag(null);
        // Attaches the included toolbar binding to this one as a child binding.
        setContainedBinding(this.customActionBar);
        setRootTag(root);
        // listeners
        mCallback127 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Called last, so the first binding pass runs with every field, including mCallback127,
        // already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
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
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel ViewModel) {
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMSessionActive((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMSessionStartTime((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only when fieldId is 0, and then ORs in one dirty bit; any other
     * property id returns false and triggers no rebind.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSessionActive(androidx.databinding.ObservableField<java.lang.String> ViewModelMSessionActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSessionStartTime(androidx.databinding.ObservableField<java.lang.Long> ViewModelMSessionStartTime, int fieldId) {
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
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel ViewModel, int fieldId) {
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
        // Snapshots and clears the bits under the lock, so changes that arrive while the views are
        // updating set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        FC174xStopSessionViewModel viewModel = mViewModel;
        ToolBarModel viewModelUpdateActionBar = null;
        boolean cloudInactive = false;
        Long viewModelMSessionStartTimeGet = null;
        boolean viewModelMSessionStartTimeGetNE = false;
        SpannableStringBuilder partlyBoldLoggerName = null;
        String templateName = null;
        int studyTypeLabelRes = 0;
        int topologyLabelRes = 0;
        boolean viewModelMSessionActiveGetEqualsPending = false;
        String sessionStateLabel = null;
        String dateStringWithTime = null;
        String startTimeText = null;
        String sessionStatusText = null;

        // 0x37 is the union of the four compute masks below; when none of them matches, only the
        // listener and toolbar steps can run.
        if ((dirtyFlags & 0x37L) != 0) {

            // Runs when updateActionBar may have changed, the model changed or everything was
            // invalidated; the returned ToolBarModel is registered as field 0, so its own changes
            // set bit 0x1.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(0, viewModelUpdateActionBar);
            }

            // Also runs on mSessionActive changes, because the status text combines the cloud flag
            // with mSessionActive. The configuration chain itself is not observed, so new
            // configuration values appear only after one of these bits is set.
            if ((dirtyFlags & 0x32L) != 0) {
                Fluke174xDeviceConfiguration deviceConfiguration = null;
                Fluke174xSessionConfiguration session = null;
                Fluke174xSessionConfiguration.SupportedValue isCloudActive = null;

                if (viewModel != null) {
                    // read viewModel.fluke174xDeviceConfiguration
                    deviceConfiguration = viewModel.getFluke174xDeviceConfiguration();
                }
                if (deviceConfiguration != null) {
                    // read viewModel.fluke174xDeviceConfiguration.session
                    session = deviceConfiguration.getSession();
                }
                if (session != null) {
                    // read viewModel.fluke174xDeviceConfiguration.session.isCloudActive
                    isCloudActive = session.getIsCloudActive();
                }

                // read !viewModel.fluke174xDeviceConfiguration.session.isCloudActive.value
                cloudInactive = !ViewDataBinding.safeUnbox(isCloudActive != null ? isCloudActive.getValue() : null);
                // safeUnbox turns a missing flag into false, so a null configuration, session or
                // value counts as cloud inactive. Example: isCloudActive null gives cloudInactive
                // true and bit 0x800, which runs the pending-or-in-progress block, while a value
                // of true sets 0x400 and skips that block.
                if(cloudInactive) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // Runs on start-time changes, a model change or a full refresh; it registers
            // mSessionStartTime as field 2 and records in bit 0x200 or 0x100 whether it holds a
            // value.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<Long> viewModelMSessionStartTime = null;

                if (viewModel != null) {
                    // read viewModel.mSessionStartTime
                    viewModelMSessionStartTime = viewModel.mSessionStartTime;
                }
                updateRegistration(2, viewModelMSessionStartTime);

                if (viewModelMSessionStartTime != null) {
                    // read viewModel.mSessionStartTime.get()
                    viewModelMSessionStartTimeGet = viewModelMSessionStartTime.get();
                }
                // read viewModel.mSessionStartTime.get() != null
                viewModelMSessionStartTimeGetNE = (viewModelMSessionStartTimeGet) != (null);
                if(viewModelMSessionStartTimeGetNE) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // Runs only on a model change or a full refresh, and none of these configuration reads
            // is observed.
            if ((dirtyFlags & 0x30L) != 0) {
                Fluke174xDeviceConfiguration deviceConfiguration = null;
                String viewModelLoggerName = null;
                Fluke174xDeviceConfiguration.MetaData metaData = null;
                Fluke174xDeviceMeasurement measurement = null;
                Fluke174xStringOptionsValue studyType = null;
                Fluke174xStringOptionsValue topology = null;

                if (viewModel != null) {
                    // read viewModel.fluke174xDeviceConfiguration
                    deviceConfiguration = viewModel.getFluke174xDeviceConfiguration();
                    // read viewModel.getLoggerName()
                    viewModelLoggerName = viewModel.getLoggerName();
                }
                if (deviceConfiguration != null) {
                    // read viewModel.fluke174xDeviceConfiguration.metaData
                    metaData = deviceConfiguration.getMetaData();
                    // read viewModel.fluke174xDeviceConfiguration.measurement
                    measurement = deviceConfiguration.getMeasurement();
                }

                // read String.format(loggerName.getResources().getString(R.string.logger_name), viewModel.getLoggerName())
                String loggerNameText = String.format(this.loggerName.getResources().getString(R.string.logger_name), viewModelLoggerName);
                // read viewModel.fluke174xDeviceConfiguration.metaData.templateName
                templateName = metaData != null ? metaData.getTemplateName() : null;

                if (measurement != null) {
                    // read viewModel.fluke174xDeviceConfiguration.measurement.getStudyType()
                    studyType = measurement.getStudyType();
                    // read viewModel.fluke174xDeviceConfiguration.measurement.getTopology()
                    topology = measurement.getTopology();
                }

                // read ViewUtils.getPartlyBoldString(loggerNameText, viewModel.getLoggerName())
                partlyBoldLoggerName = ViewUtils.getPartlyBoldString(loggerNameText, viewModelLoggerName);

                String studyTypeValue = studyType != null ? studyType.getValue() : null;
                String topologyValue = topology != null ? topology.getValue() : null;

                // Maps the measurement's study-type and topology strings to enum constants whose
                // getValue is used as a string resource id; a null enum yields 0, which later
                // clears the label.
                Fc174xImageConfigurationDiagram.StudyTypes studyTypeEnum = Fc174xImageConfigurationDiagram.StudyTypes.getEnum(studyTypeValue);
                Fc174xImageConfigurationDiagram.Topology topologyEnum = Fc174xImageConfigurationDiagram.Topology.getEnum(topologyValue);
                studyTypeLabelRes = studyTypeEnum != null ? studyTypeEnum.getValue() : 0;
                topologyLabelRes = topologyEnum != null ? topologyEnum.getValue() : 0;
            }
        }

        // Runs only when the cloud is inactive, so mSessionActive is registered as field 1 only in
        // that case.
        if ((dirtyFlags & 0x800L) != 0) {
            ObservableField<String> viewModelMSessionActive = null;
            String viewModelMSessionActiveGet = null;

            if (viewModel != null) {
                // read viewModel.mSessionActive
                viewModelMSessionActive = viewModel.mSessionActive;
            }
            updateRegistration(1, viewModelMSessionActive);

            if (viewModelMSessionActive != null) {
                // read viewModel.mSessionActive.get()
                viewModelMSessionActiveGet = viewModelMSessionActive.get();
            }

            // read viewModel.mSessionActive.get() != null && viewModel.mSessionActive.get().equals("pending")
            viewModelMSessionActiveGetEqualsPending = ((viewModelMSessionActiveGet) != (null)) && (viewModelMSessionActiveGet.equals("pending"));
            // Only the exact lowercase string "pending" selects scheduled_session_label, while
            // null or any other value selects in_progress_session_label. Example: "pending" gives
            // the scheduled label and "active" gives the in-progress label.
            if(viewModelMSessionActiveGetEqualsPending) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }

            // read pending ? scheduled_session_label : in_progress_session_label
            sessionStateLabel = mboundView1.getResources().getString(viewModelMSessionActiveGetEqualsPending
                    ? R.string.scheduled_session_label : R.string.in_progress_session_label);
        }

        // Formats only when the start time is non-null, so safeUnbox never receives null here.
        if ((dirtyFlags & 0x200L) != 0) {
                // read TimeUtil.getDateStringWithTime(viewModel.mSessionStartTime.get(), getRoot().getContext())
                dateStringWithTime = TimeUtil.getDateStringWithTime(ViewDataBinding.safeUnbox(viewModelMSessionStartTimeGet), getRoot().getContext());
        }
        // Example: a null start time gives the start_time text followed by " : ---"; otherwise the
        // formatted date follows the colon.
        if ((dirtyFlags & 0x34L) != 0) {
                // read start_time + " : " + (start time set ? formatted date : "---")
                startTimeText = mboundView2.getResources().getString(R.string.start_time) + " : "
                        + (viewModelMSessionStartTimeGetNE ? dateStringWithTime : "---");
        }
        // With the cloud inactive, the pending-or-in-progress label from above is shown; with it
        // active, rm_in_progress_session_label is used and mSessionActive plays no part.
        if ((dirtyFlags & 0x32L) != 0) {
                // read cloud inactive ? session state label : rm_in_progress_session_label
                sessionStatusText = cloudInactive ? sessionStateLabel
                        : mboundView1.getResources().getString(R.string.rm_in_progress_session_label);
        }
        // batch finished

        if ((dirtyFlags & 0x31L) != 0) {
            // Apply phase: each view is written only under the same mask that computed its value,
            // so views whose inputs did not change are left alone.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.loggerName, partlyBoldLoggerName);
            // A resource id of 0 means the string matched no enum constant, and the label is set
            // to null instead of calling getString(0).
            this.studyTypeLabel.setText(studyTypeLabelRes != 0 ? this.studyTypeLabel.getResources().getString(studyTypeLabelRes) : null);
            TextViewBindingAdapter.setText(this.tempName, templateName);
            this.topologyLabel.setText(topologyLabelRes != 0 ? this.topologyLabel.getResources().getString(topologyLabelRes) : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, sessionStatusText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, startTimeText);
        }
        // Only a full invalidation sets 0x20, so the listener is attached on the first pass and
        // again after each invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.stopSession.setOnClickListener(mCallback127);
        }
        // The toolbar binds last, after its ToolBarModel has been set above.
        executeBindingsOn(customActionBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.stopActiveSession();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar()
        flag 1 (0x2L): viewModel.mSessionActive
        flag 2 (0x4L): viewModel.mSessionStartTime
        flag 3 (0x8L): customActionBar
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.mSessionActive.get() is not "pending"
        flag 7 (0x80L): viewModel.mSessionActive.get() is "pending"
        flag 8 (0x100L): viewModel.mSessionStartTime.get() == null
        flag 9 (0x200L): viewModel.mSessionStartTime.get() != null
        flag 10 (0x400L): cloud session active
        flag 11 (0x800L): cloud session not active
    flag mapping end*/
}
