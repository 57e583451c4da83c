/*
 * Keeps a session setup screen's views in step with a view model through the data binding
 * framework. Nine observed objects sit in slots 0 to 8, and a change in any of them sets that
 * slot's bit in mDirtyFlags under the object lock, after which the framework schedules
 * executeBindings. That pass snapshots and clears the flags, recomputes only the expressions whose
 * masks match, writes text, drawables, colours and visibility to the views, and then runs the
 * included toolbar binding. Click listeners route by source id to view-model actions, and two text
 * views push user edits back into observable fields. Content stays empty until setViewModel
 * supplies a model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;

/**
 * Implements the click listener interface so that the listeners built in the constructor can call
 * back into _internalCallbackOnClick with their source id.
 */
public class ActivityFc174xSessionSetupBindingImpl extends ActivityFc174xSessionSetupBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Slot 0, the root, holds one include, the toolbar_binding_layout, whose binding object ends
     * up in slot 18 and is exposed as customActionBar.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression are mapped to slots 19 to 29, so
     * mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 30 matches the slot count passed to mapBindings and the indices 0 to 29 used in
        // the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, new String[]{"toolbar_binding_layout"}, new int[]{18}, new int[]{com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.indicator_view, 19);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.indicator_layout, 20);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider, 21);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step1, 22);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.textConfigure, 23);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.textConfigureDesc, 24);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.start_config, 25);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.step2, 26);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.textInstall, 27);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.textInstallDesc, 28);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.arrow, 29);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Held by slot only, with no id; its visibility follows the session state in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Held by slot only, with no id; a click on it opens the configuration flow through listener
     * id 2.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    /**
     * The five click listeners are created once in the constructor and attached to views only in
     * the 0x200 pass; the digits in their names are not their source ids.
     */
    @Nullable
    private final View.OnClickListener mCallback303;
    @Nullable
    private final View.OnClickListener mCallback306;
    @Nullable
    private final View.OnClickListener mCallback307;
    @Nullable
    private final View.OnClickListener mCallback304;
    @Nullable
    private final View.OnClickListener mCallback305;
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textMonitoringandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Two-way binding for textMonitoring: after a user edit, the view's text is written back
        // into mSessionStatus. That set makes the field notify, slot 4 marks bit 0x10, and the
        // next pass writes the same text to the view; the adapter's setText leaves unchanged text
        // alone, which ends the round trip.
        @Override
        public void onChange() {
            // Inverse of viewModel.mSessionStatus.get()
            //         is viewModel.mSessionStatus.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textMonitoring);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
            // viewModel.mSessionStatus
            androidx.databinding.ObservableField<java.lang.String> viewModelMSessionStatus = null;


            // With no view model, or a null field, the edit is dropped and the view model keeps
            // its old value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMSessionStatus = viewModel.mSessionStatus;

                viewModelJavaLangObjectNull = (viewModelMSessionStatus) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelMSessionStatus.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same round trip for textMonitoringDesc and mSessionStatusDesc, whose slot 2 marks bit 0x4.
     */
    private androidx.databinding.InverseBindingListener textMonitoringDescandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mSessionStatusDesc.get()
            //         is viewModel.mSessionStatusDesc.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textMonitoringDesc);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
            // viewModel.mSessionStatusDesc
            androidx.databinding.ObservableField<java.lang.String> viewModelMSessionStatusDesc = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMSessionStatusDesc = viewModel.mSessionStatusDesc;

                viewModelJavaLangObjectNull = (viewModelMSessionStatusDesc) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelMSessionStatusDesc.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Pending-change bits: 0x1 to 0x100 stand for slots 0 to 8, and 0x200 for a full rebind.
     * Starting at -1 sets every bit, but the constructor's invalidateAll replaces that with 0x200
     * before any pass can run.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 30-element array with the views it finds, which
     * the private constructor then unpacks.
     */
    public ActivityFc174xSessionSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ActivityFc174xSessionSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots, matching cases 0 to 8 in onFieldChange; the
        // array indices below must stay in step with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 9
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[21]
                , (android.widget.TextView) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[4]
        );
        // Clearing each tag removes the binding marker once the view is held in a field.
        this.battery.setTag(null);
        this.configStatus.setTag(null);
        // Links the included toolbar binding to this one as a child binding.
        setContainedBinding(this.customActionBar);
        this.dateSynchronization.setTag(null);
        this.doneSetup.setTag(null);
        this.installStatus.setTag(null);
        this.installVerifyLayout.setTag(null);
        this.loggerName.setTag(null);
        // Views with binding expressions but no id are kept in the private mboundView fields
        // instead of base-class fields.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.memory.setTag(null);
        this.monitoringLayout.setTag(null);
        this.recordingState.setTag(null);
        this.settings.setTag(null);
        this.step3.setTag(null);
        this.textMonitoring.setTag(null);
        this.textMonitoringDesc.setTag(null);
        this.wifiStrength.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback303 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Source ids, taken from the 0x200 pass: 1 settings, 2 mboundView8, 3 installVerifyLayout,
        // 4 monitoringLayout, 5 doneSetup. Follow the second constructor argument, not the field
        // name, when tracing a click.
        mCallback306 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback307 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback304 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback305 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        // Runs last, after every view and listener field is set, and raises the 0x200 bit that
        // wires listeners and text watchers on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x200 lies inside every mask that executeBindings tests, so any
        // pending bits it overwrites are covered by the full pass. The toolbar bit 0x80 is covered
        // by the child's own invalidation below.
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        // The included toolbar binding keeps its own flags, so it is invalidated separately before
        // the rebind is requested.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any local bit is set or the included toolbar binding still has
            // work, so callers see pending changes in either one.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 147, the same id setViewModel announces. Any other id returns
        // false so the caller knows the variable was not applied, and a value of the wrong type
        // makes the cast throw.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel ViewModel) {
        // Observing the model in slot 8 replaces whatever object was there before, so a
        // swapped-out model stops reporting into this binding; passing null just stops observing.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x100 lies inside every 0x3xx mask, so a new model recomputes all bound
            // expressions but does not repeat the 0x200-only listener wiring.
            mDirtyFlags |= 0x100L;
        }
        // Announces variable 147 to observers of this binding, then schedules a pass.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included toolbar binding so that its observation follows
        // the screen's lifecycle too.
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps an observed slot to its dirty bit, with slot n setting bit 1 << n; for example,
        // slot 3 (mInstallStatus) sets 0x8. Each handler reacts only to field id 0, which reports
        // the whole object as changed. Other field ids return false, which the framework treats as
        // nothing to rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1:
                return onChangeViewModelMIndicators((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators>) object, fieldId);
            case 2:
                return onChangeViewModelMSessionStatusDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelMInstallStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelMSessionStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelMConfigStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelMDeviceRTC((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC>) object, fieldId);
            case 7:
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 8:
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel) object, fieldId);
        }
        // An unknown slot reports no change.
        return false;
    }

    /**
     * Slot 0 is the ToolBarModel returned by updateActionBar(); bit 0x1 reruns mask 0x301, which
     * fetches the model again and hands it to the toolbar.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is mIndicators; bit 0x2 reruns mask 0x302, which drives the battery, memory, Wi-Fi
     * and recording icons and the session-state visibility.
     */
    private boolean onChangeViewModelMIndicators(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators> ViewModelMIndicators, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, mSessionStatusDesc: bit 0x4 reruns mask 0x304 and resets the text of
     * textMonitoringDesc.
     */
    private boolean onChangeViewModelMSessionStatusDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelMSessionStatusDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, mInstallStatus: bit 0x8 reruns mask 0x308 for the install status text and its icon.
     */
    private boolean onChangeViewModelMInstallStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMInstallStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, mSessionStatus: bit 0x10 reruns mask 0x310 for the text of textMonitoring.
     */
    private boolean onChangeViewModelMSessionStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMSessionStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, mConfigStatus: bit 0x20 reruns mask 0x320 for the config status text and its icon.
     */
    private boolean onChangeViewModelMConfigStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMConfigStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, mDeviceRTC: bit 0x40 reruns mask 0x340, which picks the text colour of
     * dateSynchronization.
     */
    private boolean onChangeViewModelMDeviceRTC(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC> ViewModelMDeviceRTC, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is the included toolbar. Bit 0x80 falls outside the 0x37f test and every apply mask,
     * so it only counts as pending work; the toolbar updates itself through executeBindingsOn at
     * the end of the pass.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is the view model itself. A change it reports sets 0x100, the same bit setViewModel
     * uses, so every expression is recomputed.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets a fresh bit and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the model once into a local keeps the whole pass on one instance even if
        // setViewModel runs meanwhile.
        com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
        // Locals start at null, zero or false. When an expression's mask does not match, its
        // default stays, and the apply step under the same mask is skipped as well.
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators viewModelMIndicatorsGet = null;
        boolean viewModelMIndicatorsGetJavaLangObjectNull = false;
        int sessionStateVisibility = 0;
        java.lang.String viewModelMInstallStatusGet = null;
        android.graphics.drawable.Drawable installStatusDrawable = null;
        java.lang.String viewModelMSessionStatusGet = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC viewModelMDeviceRTCGet = null;
        boolean viewModelMDeviceRTCGetJavaLangObjectNull = false;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        android.text.SpannableStringBuilder viewModelPartlyBoldString = null;
        android.graphics.drawable.Drawable configStatusDrawable = null;
        java.lang.String viewModelMConfigStatusGet = null;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators> viewModelMIndicators = null;
        java.lang.String viewModelMSessionStatusDescGet = null;
        int dateSynchronizationTextColor = 0;
        android.graphics.drawable.Drawable wifiStrengthDrawable = null;
        android.graphics.drawable.Drawable memoryDrawable = null;
        boolean viewModelMIndicatorsGetIsMainsConnected = false;
        int recordingStateTint = 0;
        android.graphics.drawable.Drawable batteryDrawable = null;

        // flags above 0x200 record which branch of a conditional expression has to be evaluated
        if ((dirtyFlags & 0x37fL) != 0) {
            // The outer 0x37f test skips all lookups when nothing but the toolbar bit 0x80 is set.
            // The logger name has no observable source, so it is rebuilt only on bit 0x100 or
            // 0x200: the logger_name format string receives the name, then getPartlyBoldString
            // styles the result. With no view model the styled text stays null and loggerName is
            // cleared.
            if ((dirtyFlags & 0x300L) != 0) {
                java.lang.String viewModelLoggerName = null;
                if (viewModel != null) {
                    viewModelLoggerName = viewModel.getLoggerName();
                }
                java.lang.String loggerNameText = String.format(loggerName.getResources().getString(com.syrirel.deviceApp.R.string.logger_name), viewModelLoggerName);
                if (viewModel != null) {
                    viewModelPartlyBoldString = viewModel.getPartlyBoldString(loggerNameText, viewModelLoggerName);
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Registering slot 0 with the model just fetched moves observation to it; with no
                // view model, null stops observing the old toolbar model.
                updateRegistration(0, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    viewModelMIndicators = viewModel.mIndicators;
                }
                updateRegistration(1, viewModelMIndicators);
                if (viewModelMIndicators != null) {
                    viewModelMIndicatorsGet = viewModelMIndicators.get();
                }
                // The null check on the indicators object picks branch bits for later steps. A
                // present object sets 0x400 (Wi-Fi from RSSI), 0x1000 (recording tint), 0x10000
                // (memory) and 0x40000000 (mains check). A null object sets their partner bits,
                // which nothing reads by bit; the null case is handled after the 0x40011400 step.
                viewModelMIndicatorsGetJavaLangObjectNull = (viewModelMIndicatorsGet) == (null);
                if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModelMIndicatorsGetJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // A missing indicators object counts as no session state. Example: indicators with
                // a null session state give VISIBLE for mboundView16 and step3, and any non-null
                // state gives GONE.
                boolean viewModelMIndicatorsGetSessionStateJavaLangObjectNull = (viewModelMIndicatorsGet != null ? viewModelMIndicatorsGet.getSessionState() : null) == (null);
                if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModelMIndicatorsGetSessionStateJavaLangObjectNull) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                sessionStateVisibility = viewModelMIndicatorsGetSessionStateJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }
            // The description is copied without change; a null field or value leaves the text
            // null.
            if ((dirtyFlags & 0x304L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelMSessionStatusDesc = null;
                if (viewModel != null) {
                    viewModelMSessionStatusDesc = viewModel.mSessionStatusDesc;
                }
                updateRegistration(2, viewModelMSessionStatusDesc);
                if (viewModelMSessionStatusDesc != null) {
                    viewModelMSessionStatusDescGet = viewModelMSessionStatusDesc.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelMInstallStatus = null;
                if (viewModel != null) {
                    viewModelMInstallStatus = viewModel.mInstallStatus;
                }
                updateRegistration(3, viewModelMInstallStatus);
                if (viewModelMInstallStatus != null) {
                    viewModelMInstallStatusGet = viewModelMInstallStatus.get();
                }
                boolean isInstallToVerify = false;
                if (viewModelMInstallStatusGet != null) {
                    // The comparison is case-insensitive against the verfy_install string
                    // resource, and a null status counts as no match.
                    isInstallToVerify = viewModelMInstallStatusGet.equalsIgnoreCase(installStatus.getResources().getString(com.syrirel.deviceApp.R.string.verfy_install));
                }
                if ((dirtyFlags & 0x308L) != 0) {
                    if (isInstallToVerify) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // Example: a status equal to that resource text picks ic_cancel_black_24dp, while
                // any other text, or null, picks ic_check_circle_black_24dp.
                installStatusDrawable = isInstallToVerify ? AppCompatResources.getDrawable(installStatus.getContext(), com.syrirel.deviceApp.R.drawable.ic_cancel_black_24dp) : AppCompatResources.getDrawable(installStatus.getContext(), com.syrirel.deviceApp.R.drawable.ic_check_circle_black_24dp);
            }
            if ((dirtyFlags & 0x310L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelMSessionStatus = null;
                if (viewModel != null) {
                    viewModelMSessionStatus = viewModel.mSessionStatus;
                }
                updateRegistration(4, viewModelMSessionStatus);
                if (viewModelMSessionStatus != null) {
                    viewModelMSessionStatusGet = viewModelMSessionStatus.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelMConfigStatus = null;
                if (viewModel != null) {
                    viewModelMConfigStatus = viewModel.mConfigStatus;
                }
                updateRegistration(5, viewModelMConfigStatus);
                if (viewModelMConfigStatus != null) {
                    viewModelMConfigStatusGet = viewModelMConfigStatus.get();
                }
                boolean isConfigPending = false;
                if (viewModelMConfigStatusGet != null) {
                    // Same rule as the install status, checked against
                    // logger_configuration_status: a match shows the cancel icon, and anything
                    // else, including null, shows the check icon.
                    isConfigPending = viewModelMConfigStatusGet.equalsIgnoreCase(configStatus.getResources().getString(com.syrirel.deviceApp.R.string.logger_configuration_status));
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    if (isConfigPending) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                configStatusDrawable = isConfigPending ? AppCompatResources.getDrawable(configStatus.getContext(), com.syrirel.deviceApp.R.drawable.ic_cancel_black_24dp) : AppCompatResources.getDrawable(configStatus.getContext(), com.syrirel.deviceApp.R.drawable.ic_check_circle_black_24dp);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC> viewModelMDeviceRTC = null;
                if (viewModel != null) {
                    viewModelMDeviceRTC = viewModel.mDeviceRTC;
                }
                updateRegistration(6, viewModelMDeviceRTC);
                if (viewModelMDeviceRTC != null) {
                    viewModelMDeviceRTCGet = viewModelMDeviceRTC.get();
                }
                // A null RTC sets 0x800000 and later gets translucent_grey under 0x340. A present
                // RTC sets 0x400000, which triggers the sync-method step below.
                viewModelMDeviceRTCGetJavaLangObjectNull = (viewModelMDeviceRTCGet) == (null);
                if ((dirtyFlags & 0x340L) != 0) {
                    if (viewModelMDeviceRTCGetJavaLangObjectNull) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
        }
        // The colour comes from the RTC's sync method value. Example: the value "off" matches
        // "OFF" case-insensitively and gives translucent_grey; any other value, or a null method
        // or value, gives dark_grey.
        if ((dirtyFlags & 0x400000L) != 0) {
            fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC.SyncMethod viewModelMDeviceRTCGetSyncMethod = null;
            if (viewModelMDeviceRTCGet != null) {
                viewModelMDeviceRTCGetSyncMethod = viewModelMDeviceRTCGet.getSyncMethod();
            }
            java.lang.String viewModelMDeviceRTCGetSyncMethodValue = null;
            if (viewModelMDeviceRTCGetSyncMethod != null) {
                viewModelMDeviceRTCGetSyncMethodValue = viewModelMDeviceRTCGetSyncMethod.getValue();
            }
            boolean isSyncOff = false;
            if (viewModelMDeviceRTCGetSyncMethodValue != null) {
                isSyncOff = viewModelMDeviceRTCGetSyncMethodValue.equalsIgnoreCase("OFF");
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (isSyncOff) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            dateSynchronizationTextColor = isSyncOff ? getColorFromResource(dateSynchronization, com.syrirel.deviceApp.R.color.translucent_grey) : getColorFromResource(dateSynchronization, com.syrirel.deviceApp.R.color.dark_grey);
        }
        // 0x40011400 combines the four present-object branch bits from the indicators step, so
        // this block runs only when indicators were present there. It reads mIndicators again and
        // repeats the slot 1 registration.
        if ((dirtyFlags & 0x40011400L) != 0) {
            if (viewModel != null) {
                viewModelMIndicators = viewModel.mIndicators;
            }
            updateRegistration(1, viewModelMIndicators);
            if (viewModelMIndicators != null) {
                viewModelMIndicatorsGet = viewModelMIndicators.get();
            }
            if ((dirtyFlags & 0x400L) != 0) {
                // safeUnbox turns a null RSSI into zero before getWifiIndicatorRes maps it to a
                // drawable resource, which is loaded with the root view's context.
                int wifiIndicatorRes = FC174xViewUtils.getWifiIndicatorRes(ViewDataBinding.safeUnbox(viewModelMIndicatorsGet != null ? viewModelMIndicatorsGet.getWifiClientRssi() : null));
                wifiStrengthDrawable = ContextCompat.getDrawable(getRoot().getContext(), wifiIndicatorRes);
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                // The used-storage percentage picks the memory icon through getMemoryDrawable.
                memoryDrawable = FC174xViewUtils.getMemoryDrawable(viewModelMIndicatorsGet != null ? viewModelMIndicatorsGet.getStorageUsedPercentage() : 0.0F);
            }
            // Mains power decides the battery branch. Connected sets 0x2000000 and leads to the
            // charging icon; not connected sets 0x1000000 and leads to the charge-level icon.
            if ((dirtyFlags & 0x40000000L) != 0) {
                if (viewModelMIndicatorsGet != null) {
                    viewModelMIndicatorsGetIsMainsConnected = viewModelMIndicatorsGet.isIsMainsConnected();
                }
                if ((dirtyFlags & 0x40000000L) != 0) {
                    if (viewModelMIndicatorsGetIsMainsConnected) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            }
            // Recording tint: no session state gives small_label_text_color, and a present state
            // gives the color_FFFF0000 resource.
            if ((dirtyFlags & 0x1000L) != 0) {
                boolean viewModelMIndicatorsGetSessionStateJavaLangObjectNull = (viewModelMIndicatorsGet != null ? viewModelMIndicatorsGet.getSessionState() : null) == (null);
                if ((dirtyFlags & 0x1000L) != 0) {
                    if (viewModelMIndicatorsGetSessionStateJavaLangObjectNull) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                recordingStateTint = viewModelMIndicatorsGetSessionStateJavaLangObjectNull ? getColorFromResource(recordingState, com.syrirel.deviceApp.R.color.small_label_text_color) : getColorFromResource(recordingState, com.syrirel.deviceApp.R.color.color_FFFF0000);
            }
        }

        // With no indicators object, the values fall back to the no_signal drawable, the
        // small_label_text_color tint and the memory icon for 0 percent. The else branch only
        // resets locals that are written to views under this same mask, so it changes nothing on
        // screen.
        if ((dirtyFlags & 0x302L) != 0) {
            if (viewModelMIndicatorsGetJavaLangObjectNull) {
                wifiStrengthDrawable = AppCompatResources.getDrawable(wifiStrength.getContext(), com.syrirel.deviceApp.R.drawable.no_signal);
            }
            if (viewModelMIndicatorsGetJavaLangObjectNull) {
                recordingStateTint = getColorFromResource(recordingState, com.syrirel.deviceApp.R.color.small_label_text_color);
            }
            if (viewModelMIndicatorsGetJavaLangObjectNull) {
                memoryDrawable = FC174xViewUtils.getMemoryDrawable(0.0F);
            }
        } else {
            wifiStrengthDrawable = null;
            recordingStateTint = 0;
            memoryDrawable = null;
        }
        // A null RTC falls back to translucent_grey; the else branch resets a colour that is
        // applied only under 0x340.
        if ((dirtyFlags & 0x340L) != 0) {
            if (viewModelMDeviceRTCGetJavaLangObjectNull) {
                dateSynchronizationTextColor = getColorFromResource(dateSynchronization, com.syrirel.deviceApp.R.color.translucent_grey);
            }
        } else {
            dateSynchronizationTextColor = 0;
        }
        // The level icon comes from the battery charge state, with safeUnbox turning null into
        // zero, and is resolved the same way as the Wi-Fi icon.
        if ((dirtyFlags & 0x1000000L) != 0) {
            int batteryIndicatorRes = FC174xViewUtils.getBatteryIndicatorRes(ViewDataBinding.safeUnbox(viewModelMIndicatorsGet != null ? viewModelMIndicatorsGet.getBatteryChargeState() : null));
            batteryDrawable = ContextCompat.getDrawable(getRoot().getContext(), batteryIndicatorRes);
        }
        // Three steps decide the battery icon, with later ones overriding earlier ones: the level
        // icon, then charging if mains is connected, then battery_empty if indicators are null.
        // Example: indicators present and mains off give the level icon, mains on gives charging,
        // and no indicators gives battery_empty.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (viewModelMIndicatorsGetIsMainsConnected) {
                batteryDrawable = AppCompatResources.getDrawable(battery.getContext(), com.syrirel.deviceApp.R.drawable.charging);
            }
        } else {
            batteryDrawable = null;
        }
        if ((dirtyFlags & 0x302L) != 0) {
            if (viewModelMIndicatorsGetJavaLangObjectNull) {
                batteryDrawable = AppCompatResources.getDrawable(battery.getContext(), com.syrirel.deviceApp.R.drawable.battery_empty);
            }
        } else {
            batteryDrawable = null;
        }
        // batch finished
        if ((dirtyFlags & 0x302L) != 0) {
            // Applied together because every value here depends on mIndicators or the view model.
            ImageViewBindingAdapter.setImageDrawable(battery, batteryDrawable);
            mboundView16.setVisibility(sessionStateVisibility);
            ImageViewBindingAdapter.setImageDrawable(memory, memoryDrawable);
            step3.setVisibility(sessionStateVisibility);
            ImageViewBindingAdapter.setImageDrawable(wifiStrength, wifiStrengthDrawable);
            // setImageTintList exists only from API level 21, so older devices keep the untinted
            // icon.
            if (getBuildSdkInt() >= 21) {
                recordingState.setImageTintList(Converters.convertColorToColorStateList(recordingStateTint));
            }
        }
        if ((dirtyFlags & 0x320L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(configStatus, configStatusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(configStatus, viewModelMConfigStatusGet);
        }
        // The toolbar model goes into the included binding, whose own pass runs at the end through
        // executeBindingsOn.
        if ((dirtyFlags & 0x301L) != 0) {
            customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs only on a full invalidate: it sets the fixed "RTC" label, the five click listeners
        // and the text watchers for the two-way fields. A new view model sets 0x100, not 0x200, so
        // these stay attached across model swaps.
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(dateSynchronization, "RTC");
            doneSetup.setOnClickListener(mCallback307);
            installVerifyLayout.setOnClickListener(mCallback305);
            mboundView8.setOnClickListener(mCallback304);
            monitoringLayout.setOnClickListener(mCallback306);
            settings.setOnClickListener(mCallback303);
            // Only the after-change slot is filled; it fires the inverse listener so that edits
            // reach the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(textMonitoring, null, null, null, textMonitoringandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(textMonitoringDesc, null, null, null, textMonitoringDescandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            dateSynchronization.setTextColor(dateSynchronizationTextColor);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(installStatus, installStatusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(installStatus, viewModelMInstallStatusGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(loggerName, viewModelPartlyBoldString);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textMonitoring, viewModelMSessionStatusGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textMonitoringDesc, viewModelMSessionStatusDescGet);
        }
        // Runs the included toolbar binding's pending work now, after its model was set above, so
        // the toolbar updates within the same pass.
        executeBindingsOn(customActionBar);
    }

    //Will be called when click event occurs on the click objects
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Dispatches a click by the source id given to each listener in the constructor. A click
        // with no view model set does nothing, and an unknown id matches no case.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 3 comes from installVerifyLayout.
                    viewModel.launchInstallFlow();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 2 comes from mboundView8.
                    viewModel.launchConfigFlow();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 5 comes from doneSetup.
                    viewModel.doneWithSessionSetup();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 1 comes from settings.
                    viewModel.launchCommissioning();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 4 comes from monitoringLayout.
                    viewModel.launchSessionSetup();
                }
                break;
            }
        }
    }
}
