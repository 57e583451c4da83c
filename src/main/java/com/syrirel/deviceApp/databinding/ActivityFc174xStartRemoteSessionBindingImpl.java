/*
 * Binds the start-remote-session screen to its view model: it maps the inflated views into fields,
 * watches eight observable sources, and on each rebind writes logger, template, correction,
 * session, asset and date text plus visibility flags into the views. Each observable source owns
 * one bit in mDirtyFlags. Change callbacks set bits, and executeBindings takes and clears them,
 * then recomputes only the view values whose masks overlap those bits. Five click listeners share
 * one callback, _internalCallbackOnClick, which routes by source id to a view-model action. The
 * toolbar and live-reading layouts are included bindings that this class invalidates, gives the
 * lifecycle owner to, and executes after its own views.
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel;
import com.syrirel.util.ViewUtils;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xCloudConfig;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;

/**
 * Implements the click-listener callback interface, so each OnClickListener built in the
 * constructor calls back into _internalCallbackOnClick with its own source id.
 */
public class ActivityFc174xStartRemoteSessionBindingImpl extends ActivityFc174xStartRemoteSessionBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty binding slots are mapped. The two include entries put the toolbar binding in slot
        // 15 under the root (index 0) and the live-reading binding in slot 16 under contentLayout
        // (index 1).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {15},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(1, 
            new String[] {"activity_fc174x_live_reading"},
            new int[] {16},
            new int[] {com.syrirel.deviceApp.R.layout.activity_fc174x_live_reading});
        // These views have ids but no bound expressions. The three tile labels land in slots 17,
        // 18 and 19 and are passed to the base class, but this class never writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tile_label, 17);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tile_label1, 18);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tile_label3, 19);
    }
    /**
     * Views held only here rather than in the base class, each taken from its binding slot; for
     * example rootLayout is slot 0 and contentLayout is slot 1.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.RelativeLayout memoryDurationLayout;
    @NonNull
    private final android.widget.TextView startSessionDateText;
    @NonNull
    private final com.syrirel.deviceApp.databinding.ActivityFc174xLiveReadingBinding liveReadingBinding;
    /**
     * Button in slot 13 that receives the install-flow listener (source id 4).
     */
    @NonNull
    private final android.widget.Button mboundView13;
    /**
     * Text view in slot 9 that shows either the cloud asset name or the not_assigned string.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Each listener carries the source id given to _internalCallbackOnClick, and the field suffix
     * does not match that id: mCallback13 uses id 4, mCallback14 id 5, mCallback11 id 1,
     * mCallback12 id 2 and mCallback10 id 3.
     */
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the root view into a 20-element array using the include and id tables
     * above, and the private constructor then casts each slot to its view type.
     */
    public ActivityFc174xStartRemoteSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xStartRemoteSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count, one for each registration id 0 to 7 handled in
        // onFieldChange. The base class's views follow in its parameter order, taken from their
        // slots.
        super(bindingComponent, root, 8
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Links the included toolbar binding to this binding so that its rebind requests are
        // routed through this one.
        setContainedBinding(this.customActionBar);
        // The tags used for slot lookup are cleared once each view is stored in a field.
        this.generateConfig3.setTag(null);
        this.loggerName.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.divider = (android.view.View) bindings[10];
        this.divider.setTag(null);
        this.memoryDurationLayout = (android.widget.RelativeLayout) bindings[11];
        this.memoryDurationLayout.setTag(null);
        this.startSessionDateText = (android.widget.TextView) bindings[12];
        this.startSessionDateText.setTag(null);
        this.liveReadingBinding = (com.syrirel.deviceApp.databinding.ActivityFc174xLiveReadingBinding) bindings[16];
        setContainedBinding(this.liveReadingBinding);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.studyTypeLabel.setTag(null);
        this.tempName.setTag(null);
        this.tileLayout.setTag(null);
        this.tileLayout1.setTag(null);
        this.tileValue.setTag(null);
        this.topologyLabel.setTag(null);
        // Stores this binding on the root view so that later lookups on that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback13 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback11 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        // Schedules the first bind. The field initializer has set every bit of mDirtyFlags, and
        // this call replaces that value with 0x100 alone. Every top-level mask in executeBindings
        // contains 0x100, so the first pass computes everything.
        invalidateAll();
    }

    /**
     * Marks the whole screen dirty with bit 0x100 and also invalidates both included bindings, so
     * one call rebuilds the toolbar and live-reading views as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        customActionBar.invalidateAll();
        liveReadingBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any own dirty bit is set or when either included binding has
     * pending work. The lock covers only the read of mDirtyFlags.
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
        if (liveReadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 147, which is the same id setViewModel notifies. A value of the
     * wrong type under that id fails the cast. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Re-registers local field 7 so that the new view model's whole-object changes set bit 0x80,
     * stores it, marks that bit, notifies property 147 and schedules a rebind. Passing null
     * removes the old registration, and the next pass falls back to the defaults set at the top of
     * executeBindings.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel ViewModel) {
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both included bindings so that their own bound observables follow the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        liveReadingBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a registration id to its dirty bit: id n sets bit 1 << n, so id 4 (start-session date)
     * sets 0x10 and id 7 (view model) sets 0x80. Returning true asks the base class to rebind;
     * unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsFromSameUser((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMCloudConfig((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xCloudConfig>) object, fieldId);
            case 2 :
                return onChangeViewModelMSessionConfig((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration>) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 4 :
                return onChangeViewModelMStartSessionDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 6 :
                return onChangeViewModelMStartSessionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * This handler, like the others below, reacts only to BR._all, the whole-object change that
     * ObservableField.set reports. Any other field id is ignored and returns false.
     */
    private boolean onChangeViewModelMIsFromSameUser(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMIsFromSameUser, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCloudConfig(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xCloudConfig> ViewModelMCloudConfig, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSessionConfig(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration> ViewModelMSessionConfig, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMStartSessionDate(androidx.databinding.ObservableField<java.lang.String> ViewModelMStartSessionDate, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMStartSessionText(androidx.databinding.ObservableField<java.lang.String> ViewModelMStartSessionText, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification from the view model marks 0x80. Notifications for its
     * individual properties are ignored, so values read through its getters refresh only on 0x80
     * or 0x100.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel ViewModel, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so changes that arrive during this pass set
     * fresh bits for the next one. The local copy is then extended with derived bits above 0x100
     * that select which branch values get computed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once into a local, so a concurrent setViewModel cannot swap it
        // partway through the pass.
        FC174xActiveRemoteSessionViewModel viewModel = mViewModel;
        // Defaults for a null view model or a null nested value: false flags, zero resource
        // values, zero visibility (VISIBLE) and null text.
        boolean viewModelMIsFromSameUserGet = false;
        boolean viewModelIsAssetRequired = false;
        boolean viewModelMIsRemoteFlow = false;
        int tileLayout1Visibility = 0;
        SpannableStringBuilder loggerNameText = null;
        String templateName = null;
        boolean hasSessionName = false;
        ToolBarModel viewModelUpdateActionBar = null;
        String viewModelMStartSessionTextGet = null;
        int studyTypeValue = 0;
        String viewModelMSessionConfigGetSessionNameValue = null;
        int memoryDurationLayoutVisibility = 0;
        String viewModelMStartSessionDateGet = null;
        int topologyValue = 0;

        // 0x1df covers every source bit except 0x20, so a change reported only under the toolbar's
        // bit skips all the reads below.
        if ((dirtyFlags & 0x1dfL) != 0) {

            // 0x183 means the view model, the full-invalidate bit, the same-user flag or the cloud
            // config changed, and the asset text depends on all of them.
            if ((dirtyFlags & 0x183L) != 0) {
                    ObservableField<Boolean> viewModelMIsFromSameUser = null;
                    if (viewModel != null) {
                        // read viewModel.mIsFromSameUser
                        viewModelMIsFromSameUser = viewModel.mIsFromSameUser;
                    }
                    // Registering local field 0 moves the listener onto the current field, or
                    // drops it when the field is null, so later set() calls reach
                    // onChangeViewModelMIsFromSameUser. safeUnbox then turns a null Boolean into
                    // false.
                    updateRegistration(0, viewModelMIsFromSameUser);

                    // read viewModel.mIsFromSameUser.get()
                    viewModelMIsFromSameUserGet = ViewDataBinding.safeUnbox(viewModelMIsFromSameUser != null ? viewModelMIsFromSameUser.get() : null);

                // Derived bit 0x400 requests the cloud asset name only when the same-user flag is
                // true. The false branch sets 0x200, and the asset name is then never read.
                if ((dirtyFlags & 0x183L) != 0) {
                    if (viewModelMIsFromSameUserGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // 0x180 (view model swap or full invalidate) gates the values read through plain
            // getters and fields. These have no observable registration, so they refresh only
            // then.
            if ((dirtyFlags & 0x180L) != 0) {
                    Fluke174xDeviceInputs.Correction viewModelGetCorrectionObject = null;
                    Fluke174xDeviceConfiguration viewModelGetFluke174xDeviceConfiguration = null;
                    String viewModelLoggerName = null;

                    if (viewModel != null) {
                        // read viewModel.correctionObject
                        viewModelGetCorrectionObject = viewModel.getCorrectionObject();
                        // read viewModel.getFluke174xDeviceConfiguration()
                        viewModelGetFluke174xDeviceConfiguration = viewModel.getFluke174xDeviceConfiguration();
                        // read viewModel.loggerName
                        viewModelLoggerName = viewModel.getLoggerName();
                        // read viewModel.isAssetRequired()
                        viewModelIsAssetRequired = viewModel.isAssetRequired();
                        // read viewModel.mIsRemoteFlow
                        viewModelMIsRemoteFlow = viewModel.mIsRemoteFlow;
                    }
                    // Records which side of isAssetRequired() was taken: 0x10000 for true, 0x8000
                    // for false.
                    if ((dirtyFlags & 0x180L) != 0) {
                        if(viewModelIsAssetRequired) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // When the remote flow is off, 0x20000 is set so that the inverted asset flag
                    // is computed later. When it is on, the divider is hidden either way, so that
                    // computation is skipped.
                    if ((dirtyFlags & 0x180L) != 0) {
                        if(viewModelMIsRemoteFlow) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    String viewModelGetCorrectionObjectTopology = null;
                    String viewModelGetCorrectionObjectStudyType = null;
                    if (viewModelGetCorrectionObject != null) {
                        // read viewModel.correctionObject.topology
                        viewModelGetCorrectionObjectTopology = viewModelGetCorrectionObject.getTopology();
                        // read viewModel.correctionObject.studyType
                        viewModelGetCorrectionObjectStudyType = viewModelGetCorrectionObject.getStudyType();
                    }
                    Fluke174xDeviceConfiguration.MetaData viewModelGetFluke174xDeviceConfigurationMetaData = null;
                    if (viewModelGetFluke174xDeviceConfiguration != null) {
                        // read viewModel.getFluke174xDeviceConfiguration().getMetaData()
                        viewModelGetFluke174xDeviceConfigurationMetaData = viewModelGetFluke174xDeviceConfiguration.getMetaData();
                    }

                    // Formats the logger_name resource with the logger name, then passes both the
                    // formatted text and the bare name to getPartlyBoldString.
                    String loggerNameFormat = java.lang.String.format(this.loggerName.getResources().getString(R.string.logger_name), viewModelLoggerName);
                    // read viewModel.isAssetRequired() ? View.VISIBLE : View.GONE
                    tileLayout1Visibility = viewModelIsAssetRequired ? View.VISIBLE : View.GONE;
                    // read viewModel.mIsRemoteFlow ? View.GONE : View.VISIBLE
                    memoryDurationLayoutVisibility = viewModelMIsRemoteFlow ? View.GONE : View.VISIBLE;
                    // getEnum turns the correction's topology and study-type strings into enums.
                    // When a result is null, its value falls back to 0 below.
                    Fc174xImageConfigurationDiagram.Topology topologyEnum = Fc174xImageConfigurationDiagram.Topology.getEnum(viewModelGetCorrectionObjectTopology);
                    Fc174xImageConfigurationDiagram.StudyTypes studyTypeEnum = Fc174xImageConfigurationDiagram.StudyTypes.getEnum(viewModelGetCorrectionObjectStudyType);
                    loggerNameText = ViewUtils.getPartlyBoldString(loggerNameFormat, viewModelLoggerName);
                    // read viewModel.getFluke174xDeviceConfiguration().getMetaData().getTemplateName()
                    templateName = viewModelGetFluke174xDeviceConfigurationMetaData != null ? viewModelGetFluke174xDeviceConfigurationMetaData.getTemplateName() : null;
                    topologyValue = topologyEnum != null ? topologyEnum.getValue() : 0;
                    studyTypeValue = studyTypeEnum != null ? studyTypeEnum.getValue() : 0;
            }
            // 0x184 adds the session-config bit, registered as local field 2. The chain of null
            // checks means that a missing config, name object or value leaves the session name
            // null.
            if ((dirtyFlags & 0x184L) != 0) {
                    ObservableField<Fluke174xSessionConfiguration> viewModelMSessionConfig = null;
                    if (viewModel != null) {
                        // read viewModel.mSessionConfig
                        viewModelMSessionConfig = viewModel.mSessionConfig;
                    }
                    updateRegistration(2, viewModelMSessionConfig);

                    Fluke174xSessionConfiguration viewModelMSessionConfigGet = null;
                    if (viewModelMSessionConfig != null) {
                        // read viewModel.mSessionConfig.get()
                        viewModelMSessionConfigGet = viewModelMSessionConfig.get();
                    }

                    Fluke174xSessionConfiguration.SessionNameDesc viewModelMSessionConfigGetSessionName = null;
                    if (viewModelMSessionConfigGet != null) {
                        // read viewModel.mSessionConfig.get().getSessionName()
                        viewModelMSessionConfigGetSessionName = viewModelMSessionConfigGet.getSessionName();
                    }

                    if (viewModelMSessionConfigGetSessionName != null) {
                        // read viewModel.mSessionConfig.get().getSessionName().getValue()
                        viewModelMSessionConfigGetSessionNameValue = viewModelMSessionConfigGetSessionName.getValue();
                    }
                    // Any non-null value counts as a session name, including an empty string.
                    hasSessionName = viewModelMSessionConfigGetSessionNameValue != null;
                // Records the chosen branch: 0x1000 when a name exists, 0x800 when the
                // not_assigned text is used.
                if ((dirtyFlags & 0x184L) != 0) {
                    if(hasSessionName) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // updateActionBar() is called only on a view model swap, a full invalidate or a
            // whole-object change of the returned ToolBarModel, which is registered as local field
            // 3.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(3, viewModelUpdateActionBar);
            }
            // 0x190 covers the start-session date field, registered as local field 4 and shown in
            // startSessionDateText.
            if ((dirtyFlags & 0x190L) != 0) {
                    ObservableField<String> viewModelMStartSessionDate = null;
                    if (viewModel != null) {
                        // read viewModel.mStartSessionDate
                        viewModelMStartSessionDate = viewModel.mStartSessionDate;
                    }
                    updateRegistration(4, viewModelMStartSessionDate);

                    if (viewModelMStartSessionDate != null) {
                        // read viewModel.mStartSessionDate.get()
                        viewModelMStartSessionDateGet = viewModelMStartSessionDate.get();
                    }
            }
            // 0x1c0 covers the start-session text field, registered as local field 6 and shown on
            // generateConfig3.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    ObservableField<String> viewModelMStartSessionText = null;
                    if (viewModel != null) {
                        // read viewModel.mStartSessionText
                        viewModelMStartSessionText = viewModel.mStartSessionText;
                    }
                    updateRegistration(6, viewModelMStartSessionText);

                    if (viewModelMStartSessionText != null) {
                        // read viewModel.mStartSessionText.get()
                        viewModelMStartSessionTextGet = viewModelMStartSessionText.get();
                    }
            }
        }
        String viewModelMAssetNameGet1 = null;
        // Runs only when the same-user branch set 0x400. Local field 1 is registered only here, so
        // changes to the cloud config are observed only after this branch has run once.
        if ((dirtyFlags & 0x400L) != 0) {
                ObservableField<Fluke174xCloudConfig> viewModelMCloudConfig = null;
                if (viewModel != null) {
                    // read viewModel.mCloudConfig
                    viewModelMCloudConfig = viewModel.mCloudConfig;
                }
                updateRegistration(1, viewModelMCloudConfig);

                Fluke174xCloudConfig viewModelMCloudConfigGet = null;
                if (viewModelMCloudConfig != null) {
                    // read viewModel.mCloudConfig.get()
                    viewModelMCloudConfigGet = viewModelMCloudConfig.get();
                }

                if (viewModelMCloudConfigGet != null) {
                    // read viewModel.mCloudConfig.get().getAssetName()
                    viewModelMAssetNameGet1 = viewModelMCloudConfigGet.getAssetName();
                }
        }

        String sessionNameText = null;
        // Example: a session name "Room A" is shown as it is, while a null config, name object or
        // value shows the not_assigned string.
        if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.mSessionConfig.get().getSessionName().getValue() != null ? viewModel.mSessionConfig.get().getSessionName().getValue() : tileValue.getResources().getString(R.string.not_assigned)
                sessionNameText = hasSessionName ? viewModelMSessionConfigGetSessionNameValue : this.tileValue.getResources().getString(R.string.not_assigned);
        }
        boolean viewModelIsAssetRequiredInverse = false;
        // 0x20000 is set only when the remote flow is off, so the inverse is computed only then;
        // otherwise it stays false.
        if ((dirtyFlags & 0x20000L) != 0) {
                // read !viewModel.isAssetRequired()
                viewModelIsAssetRequiredInverse = !viewModelIsAssetRequired;
        }
        String assetNameText = null;
        // Example: with the same-user flag true and asset "Pump 3", the text is "Pump 3". With the
        // flag false, the text is not_assigned even when the cloud config holds a name. With the
        // flag true and a null asset name, the text is null.
        if ((dirtyFlags & 0x183L) != 0) {
                // read viewModel.mIsFromSameUser.get() ? viewModel.mCloudConfig.get().getAssetName() : mboundView9.getResources().getString(R.string.not_assigned)
                assetNameText = viewModelMIsFromSameUserGet ? viewModelMAssetNameGet1 : this.mboundView9.getResources().getString(R.string.not_assigned);
        }
        int dividerVisibility = 0;
        if ((dirtyFlags & 0x180L) != 0) {
                // Example: remote flow false and asset required true give false, so the divider is
                // VISIBLE. Remote flow true hides it whatever the asset flag is.
                boolean hideDivider = viewModelMIsRemoteFlow || viewModelIsAssetRequiredInverse;
                if ((dirtyFlags & 0x180L) != 0) {
                    if(hideDivider) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // read viewModel.mIsRemoteFlow || !viewModel.isAssetRequired() ? View.GONE : View.VISIBLE
                dividerVisibility = hideDivider ? View.GONE : View.VISIBLE;
        }
        // Hands the toolbar model to the included binding, which renders it when it is executed at
        // the end of this pass.
        if ((dirtyFlags & 0x188L) != 0) {
                this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Listeners are attached only under the full-invalidate bit. A later view model swap needs
        // no new attachment, because the callbacks read mViewModel at click time.
        if ((dirtyFlags & 0x100L) != 0) {
                this.generateConfig3.setOnClickListener(mCallback14);
                this.memoryDurationLayout.setOnClickListener(mCallback10);
                this.mboundView13.setOnClickListener(mCallback13);
                this.tileLayout.setOnClickListener(mCallback11);
                this.tileLayout1.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
                TextViewBindingAdapter.setText(this.generateConfig3, viewModelMStartSessionTextGet);
        }
        // Each block writes only the views whose inputs were recomputed under the same mask, so
        // views outside the current dirty bits keep their previous content.
        if ((dirtyFlags & 0x180L) != 0) {
                TextViewBindingAdapter.setText(this.loggerName, loggerNameText);
                this.divider.setVisibility(dividerVisibility);
                this.memoryDurationLayout.setVisibility(memoryDurationLayoutVisibility);
                // Passes the same view model to the live-reading binding, so both layouts follow a
                // swap together.
                this.liveReadingBinding.setViewModel(viewModel);
                // studyTypeValue and topologyValue are string resource ids; 0 leaves the label empty.
                this.studyTypeLabel.setText(studyTypeValue != 0 ? this.studyTypeLabel.getResources().getText(studyTypeValue) : null);
                TextViewBindingAdapter.setText(this.tempName, templateName);
                this.tileLayout1.setVisibility(tileLayout1Visibility);
                this.topologyLabel.setText(topologyValue != 0 ? this.topologyLabel.getResources().getText(topologyValue) : null);
        }
        if ((dirtyFlags & 0x190L) != 0) {
                TextViewBindingAdapter.setText(this.startSessionDateText, viewModelMStartSessionDateGet);
        }
        if ((dirtyFlags & 0x183L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView9, assetNameText);
        }
        if ((dirtyFlags & 0x184L) != 0) {
                TextViewBindingAdapter.setText(this.tileValue, sessionNameText);
        }
        // Runs the included bindings after this binding's own writes, so the toolbar model and
        // view model set above are applied in the same pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(liveReadingBinding);
    }

    /**
     * Routes a click by source id, and each action is skipped when no view model is set. Id 1 is
     * session name on tileLayout, 2 asset selection on tileLayout1, 3 memory duration on
     * memoryDurationLayout, 4 install flow on the button in slot 13, and 5 start session on
     * generateConfig3.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel viewModel = mViewModel;
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.launchSessionName();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.launchAssetSelection();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.launchMemoryDuration();
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.launchInstallFlow();
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.startSession();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
