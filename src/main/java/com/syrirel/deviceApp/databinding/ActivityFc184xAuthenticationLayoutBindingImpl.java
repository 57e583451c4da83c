/*
 * Binds a credentials object and a logger-authentication view model to a layout that contains a
 * user-name field, a password field, a "remember" checkbox, three device-info texts, a button and
 * an included toolbar. Setters and observable change callbacks OR bits into mDirtyFlags under the
 * instance lock and then request a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose masks match. Edits in the two text fields and the checkbox flow
 * back into the credentials through inverse listeners, and a button click reaches
 * viewModel.authenticateUser through mCallback97. The included toolbar binding is invalidated,
 * queried, given the lifecycle owner and executed together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

/**
 * Implementing the generated OnClickListener.Listener lets the shared click callback call back
 * into _internalCallbackOnClick on this binding.
 */
public class ActivityFc184xAuthenticationLayoutBindingImpl extends ActivityFc184xAuthenticationLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots, one for each view this binding holds. The toolbar layout included
        // under the root (slot 0) is placed in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {8},
            new int[] {R.layout.toolbar_binding_layout});
        // Views that have ids but no binding expressions go into slots 9 to 14 and reach the
        // superclass as plain references.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.configuration_layout, 9);
        sViewsWithIds.put(R.id.config_name, 10);
        sViewsWithIds.put(R.id.configuration_layout_new, 11);
        sViewsWithIds.put(R.id.config_name_new, 12);
        sViewsWithIds.put(R.id.default_config_text, 13);
        sViewsWithIds.put(R.id.fc174x_authentication, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.CheckBox mboundView7;
    /**
     * A single listener instance with source id 1, attached to the button only during a full
     * rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback97;

    public ActivityFc184xAuthenticationLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 15-slot array using the include table
        // and the id table, and the private constructor then reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityFc184xAuthenticationLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable ids, 0 to 4, that updateRegistration uses and
        // onFieldChange dispatches on.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        // Links the toolbar binding to this one so that a rebind it requests is forwarded here.
        setContainedBinding(this.customActionBar);
        // Clears the tags the layout used to mark bound views. setRootTag later stores this
        // binding on the root view.
        this.enterLoggerName.setTag(null);
        this.enterLoggerPwd.setTag(null);
        this.generateConfig2.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.CheckBox) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback97 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit and schedules the first bind, so every view gets its initial
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask tested in executeBindings, so the next pass runs
                // every branch. This replaces the all-ones starting value.
                mDirtyFlags = 0x100L;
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
        if (72 == variableId) {
            setLoggerAuthentication((com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoggerAuthentication(@Nullable com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials LoggerAuthentication) {
        // Moves the change listener for local id 3 from the old credentials to the new ones. Bit
        // 0x8 then makes the next pass re-read the user name, password and remember flag.
        updateRegistration(3, LoggerAuthentication);
        this.mLoggerAuthentication = LoggerAuthentication;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel ViewModel) {
        // Re-registers local id 4 on the new view model. Bit 0x10 makes the next pass rebuild the
        // device texts (mask 0x111) and the toolbar model (mask 0x112).
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included toolbar observes with the same lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetDevice((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeLoggerAuthentication((com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetDevice(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice> ViewModelGetDevice, int fieldId) {
        // Field id 0 means the observable device field itself changed. Bit 0x1 falls in mask
        // 0x111, so all three device texts are rebuilt.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Bit 0x2 falls in mask 0x112, so the toolbar model is read again and passed on.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoggerAuthentication(com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials LoggerAuthentication, int fieldId) {
        // Field id 0 marks the whole object, and 142, 93 and 107 mark single properties. For
        // example, field id 142 sets 0x20: 0x20 & 0x128 is non-zero, so only the user name is
        // re-read and re-set, while the password (0x148) and checkbox (0x188) masks miss.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 142) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel ViewModel, int fieldId) {
        // Bit 0x10 means the whole view model changed, so every value that depends on it is
        // recomputed.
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
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null or false. When a group's bit is set but its source is null,
        // the matching views receive null or false.
        java.lang.String viewModelStringFormatTextPartDevicePartSerial=null;
        java.lang.String viewModelStringFormatTextPartDevicePartFirmwareVersion=null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel viewModel = mViewModel;
        com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials loggerAuthentication = mLoggerAuthentication;
        boolean loggerAuthenticationRemember = false;
        java.lang.String loggerAuthenticationPassword = null;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice> viewModelGetDevice = null;
        android.text.SpannableStringBuilder viewModelFirmwarePart = null;
        java.lang.String viewModelGetDevicePartSerial = null;
        java.lang.String loggerAuthenticationUserName = null;
        android.text.SpannableStringBuilder viewModelFirmwarePartLoggerName = null;
        android.text.SpannableStringBuilder viewModelFirmwarePartFirmwareVersion = null;
        java.lang.String viewModelStringFormatTextPartDevicePart=null;
        java.lang.String viewModelStringFormatTextSerial=null;
        java.lang.String viewModelGetDevicePartFirmwareVersion = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice viewModelGetDeviceGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String viewModelStringFormatTextPartDevicePartNamePartFirmwareVersion=null;
        java.lang.String viewModelGetDevicePartDeviceName = null;
        java.lang.String viewModelFirmwarePartLoggerNameStringFormatTextPartDevicePartName=null;

        // 0x1e8 is 0x100 | 0x80 | 0x40 | 0x20 | 0x8, the bits that touch the credentials. Each
        // inner mask adds one property bit to 0x108: 0x188 for remember, 0x128 for user name and
        // 0x148 for password.
        if ((dirtyFlags & 0x1e8L) != 0) {


                if ((dirtyFlags & 0x188L) != 0) {
                        if (loggerAuthentication != null) {
                            // read loggerAuthentication.remember
                            loggerAuthenticationRemember = loggerAuthentication.isRemember();
                        }
                }
                if ((dirtyFlags & 0x128L) != 0) {

                        if (loggerAuthentication != null) {
                            // read loggerAuthentication.userName
                            loggerAuthenticationUserName = loggerAuthentication.getUserName();
                        }
                }
                if ((dirtyFlags & 0x148L) != 0) {

                        if (loggerAuthentication != null) {
                            // read loggerAuthentication.password
                            loggerAuthenticationPassword = loggerAuthentication.getPassword();
                        }
                }
        }
        // 0x113 joins the view-model bits: 0x111 covers the device texts (0x1, 0x10, 0x100), and
        // 0x112 covers the toolbar model (0x2, 0x10, 0x100).
        if ((dirtyFlags & 0x113L) != 0) {



                if ((dirtyFlags & 0x111L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getDevice()
                            viewModelGetDevice = viewModel.getDevice();
                        }
                        // Registration is renewed on every pass so the listener follows whichever
                        // field getDevice returns now. A null field drops the listener.
                        updateRegistration(0, viewModelGetDevice);


                        if (viewModelGetDevice != null) {
                            // read viewModel.getDevice().get()
                            viewModelGetDeviceGet = viewModelGetDevice.get();
                        }


                        if (viewModelGetDeviceGet != null) {
                            // read viewModel.getDevice().get().getDeviceSerial()
                            viewModelGetDevicePartSerial = viewModelGetDeviceGet.getDeviceSerial();
                            // read viewModel.getDevice().get().getDeviceName()
                            viewModelGetDevicePartDeviceName = viewModelGetDeviceGet.getDeviceName();
                            // read viewModel.getDevice().get().getDeviceFirmwareVersion()
                            viewModelGetDevicePartFirmwareVersion = viewModelGetDeviceGet.getDeviceFirmwareVersion();
                        }


                        // Each text view's resources supply a template, and String.format fills it
                        // with the matching device value. A null device leaves all three values
                        // null.
                        viewModelStringFormatTextSerial = mboundView5.getResources().getString(R.string.serial_name_pq);
                        viewModelStringFormatTextPartDevicePart = mboundView4.getResources().getString(R.string.logger_name_pq);
                        viewModelStringFormatTextPartDevicePartNamePartFirmwareVersion = mboundView6.getResources().getString(R.string.fw_ver_pq);


                        viewModelStringFormatTextPartDevicePartSerial = java.lang.String.format(viewModelStringFormatTextSerial, viewModelGetDevicePartSerial);
                        viewModelFirmwarePartLoggerNameStringFormatTextPartDevicePartName = java.lang.String.format(viewModelStringFormatTextPartDevicePart, viewModelGetDevicePartDeviceName);
                        viewModelStringFormatTextPartDevicePartFirmwareVersion = java.lang.String.format(viewModelStringFormatTextPartDevicePartNamePartFirmwareVersion, viewModelGetDevicePartFirmwareVersion);


                        // getPartlyBoldString receives the formatted text and the raw value.
                        // Without a view model the three results stay null and the text views are
                        // set to null.
                        if (viewModel != null) {
                            // read viewModel.getPartlyBoldString(viewModelStringFormatTextPartDevicePartSerial, viewModelGetDevicePartSerial)
                            viewModelFirmwarePart = viewModel.getPartlyBoldString(viewModelStringFormatTextPartDevicePartSerial, viewModelGetDevicePartSerial);
                            // read viewModel.getPartlyBoldString(viewModelFirmwarePartLoggerNameStringFormatTextPartDevicePartName, viewModelGetDevicePartDeviceName)
                            viewModelFirmwarePartLoggerName = viewModel.getPartlyBoldString(viewModelFirmwarePartLoggerNameStringFormatTextPartDevicePartName, viewModelGetDevicePartDeviceName);
                            // read viewModel.getPartlyBoldString(viewModelStringFormatTextPartDevicePartFirmwareVersion, viewModelGetDevicePartFirmwareVersion)
                            viewModelFirmwarePartFirmwareVersion = viewModel.getPartlyBoldString(viewModelStringFormatTextPartDevicePartFirmwareVersion, viewModelGetDevicePartFirmwareVersion);
                        }
                }
                if ((dirtyFlags & 0x112L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.updateActionBar()
                            viewModelUpdateActionBar = viewModel.updateActionBar();
                        }
                        // Local id 1 follows the current toolbar model, so its own changes set bit
                        // 0x2.
                        updateRegistration(1, viewModelUpdateActionBar);
                }
        }
            if ((dirtyFlags & 0x112L) != 0) {

                this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
            }
        if ((dirtyFlags & 0x128L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enterLoggerName, loggerAuthenticationUserName);
        }
        // The text watchers, the click listener and the checkbox listener do not depend on data,
        // so they are attached only on a full rebind (0x100).
        if ((dirtyFlags & 0x100L) != 0) {

            // These inverse listeners run when the user edits a field and copy the edit back into
            // the credentials.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.enterLoggerName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, enterLoggerNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.enterLoggerPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, enterLoggerPwdandroidTextAttrChanged);
            generateConfig2.setOnClickListener(mCallback97);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enterLoggerPwd, loggerAuthenticationPassword);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFirmwarePartLoggerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelFirmwarePart);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFirmwarePartFirmwareVersion);
        }
        // Mask 0x188 also fires when only the remember property (bit 0x80) changes.
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, loggerAuthenticationRemember);
        }
        // Runs the toolbar's pending bindings after this binding's own views have been updated.
        executeBindingsOn(customActionBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel viewModel = mViewModel;
        // viewModel.authenticateUser()
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.authenticateUser();
        }
    }
    /**
     * Reads the current text of the user-name field and stores it in the credentials. When no
     * credentials are bound, the edit stays only in the view.
     */
    private androidx.databinding.InverseBindingListener enterLoggerNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loggerAuthentication.userName
            //         is loggerAuthentication.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(enterLoggerName);
            // localize variables for thread safety
            com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials loggerAuthentication = mLoggerAuthentication;
            boolean loggerAuthenticationJavaLangObjectNull = false;



            loggerAuthenticationJavaLangObjectNull = (loggerAuthentication) != (null);
            if (loggerAuthenticationJavaLangObjectNull) {

                loggerAuthentication.setUserName(((java.lang.String) (callbackArg0)));
            }
        }
    };
    /**
     * Does the same for the password field and the password property.
     */
    private androidx.databinding.InverseBindingListener enterLoggerPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loggerAuthentication.password
            //         is loggerAuthentication.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(enterLoggerPwd);
            // localize variables for thread safety
            com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials loggerAuthentication = mLoggerAuthentication;
            boolean loggerAuthenticationJavaLangObjectNull = false;



            loggerAuthenticationJavaLangObjectNull = (loggerAuthentication) != (null);
            if (loggerAuthenticationJavaLangObjectNull) {

                loggerAuthentication.setPassword(((java.lang.String) (callbackArg0)));
            }
        }
    };
    /**
     * Copies the checkbox state into the remember property. It does nothing when no credentials
     * are bound.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loggerAuthentication.remember
            //         is loggerAuthentication.setRemember((boolean) callbackArg_0)
            boolean callbackArg0 = mboundView7.isChecked();
            // localize variables for thread safety
            com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials loggerAuthentication = mLoggerAuthentication;
            boolean loggerAuthenticationJavaLangObjectNull = false;



            loggerAuthenticationJavaLangObjectNull = (loggerAuthentication) != (null);
            if (loggerAuthenticationJavaLangObjectNull) {

                loggerAuthentication.setRemember(((boolean) (callbackArg0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
