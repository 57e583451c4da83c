/*
 * Keeps the views of the sensor installation details screen in step with a sensor installation
 * details view model and an included toolbar binding. The constructor maps the inflated views into
 * fields and schedules a full bind. After that, setViewModel and the observed fields of the view
 * model set bits in mDirtyFlags through onFieldChange. executeBindings takes those bits, re-reads
 * only the view model members behind them, and writes text, colors, visibility, a drawable and
 * click listeners into the views. mDirtyFlags is shared between threads and always read or written
 * under synchronized(this); invalidation, lifecycle owner and pending bindings are passed on to
 * the toolbar binding.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFc3560SensorInstallationDetailsBindingImpl extends ActivityFc3560SensorInstallationDetailsBinding  {

    /**
     * Describes the single included toolbar layout: it sits under root slot 0, and its binding
     * lands in slot 11 of the 19-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have IDs but no bound expression, given slots 12 to 18 so that mapBindings can
     * place them in the array passed to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {11},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.rl_sensor_name, 12);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_connection_strength_title, 13);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_1, 14);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_sensor_status_title, 15);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_2, 16);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_asset_title, 17);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider_3, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The view in slot 0 and the views in slots 1, 10 and 2 have no public field in the base class
     * and are reached only through these fields; slot 1 shows the sensor name, and slots 10 and 2
     * take click listeners.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mViewModelOnEpoxyApplicationButtonClickAndroidViewViewOnClickListener;
    /**
     * The listener holders are created lazily in executeBindings and then re-pointed at each new
     * view model through setValue, so a rebind reuses the same listener objects.
     */
    private OnClickListenerImpl1 mViewModelOnMarkAsInstalledButtonClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnFixConnectionButtonClickAndroidViewViewOnClickListener;

    public ActivityFc3560SensorInstallationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 19-slot array, using sIncludes and
        // sViewsWithIds to place each view; the slot numbers used in the private constructor come
        // from this mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityFc3560SensorInstallationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed here is the number of local field ids this binding observes, which are ids
        // 0 to 8 in onFieldChange.
        super(bindingComponent, root, 9
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Links the included toolbar binding to this one, so its changes can be reported through
        // onFieldChange case 0.
        setContainedBinding(this.actionBar);
        // The tags used to find bound views during mapping are cleared, because the views are now
        // held in fields.
        this.bottomBtnLayout.setTag(null);
        this.imgSignalStrength.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAsset.setTag(null);
        this.tvFixConnection.setTag(null);
        this.tvSensorStatus.setTag(null);
        this.tvSignalStrength.setTag(null);
        this.tvSignalStrengthDbm.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x200 alone forces a full pass. Every
                // section mask in executeBindings includes 0x200; for example 0x302 & 0x200 is
                // non-zero, so every view model member is re-read.
                mDirtyFlags = 0x200L;
        }
        // The included toolbar keeps its own dirty flags, so it is invalidated separately.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any bit of this binding is set, or if the toolbar binding
            // has pending work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one variable id is accepted; any other id returns false so the caller knows
        // the variable was not set here. A value of the wrong type fails at the cast.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel ViewModel) {
        // Observes the view model itself as local field 8, so a whole-object change on it sets bit
        // 0x100 through onChangeViewModel.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every section mask in executeBindings, so a new view model, or
            // null, refreshes every view that depends on it.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same lifecycle owner as this binding.
        this.actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 is the toolbar, 8 is the view
        // model, and 1 to 7 are its observable fields. A true result tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMConnectionStrength((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelMBeaconScanData((androidx.databinding.ObservableField<com.bratavio.sdk.cloud.ScanData>) object, fieldId);
            case 4 :
                return onChangeViewModelMIsMarkSensorAsInstalledEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMConnectionStrengthTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelMSignalStrengthImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 7 :
                return onChangeViewModelMDeviceJobStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Every onChange handler reacts only to fieldId 0, the whole-object change, and sets bit 1 <<
     * localFieldId. For example, local id 3 sets 0x8. Any other fieldId returns false and causes
     * no rebind.
     */
    private boolean onChangeActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConnectionStrength(androidx.databinding.ObservableField<java.lang.String> ViewModelMConnectionStrength, int fieldId) {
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
    private boolean onChangeViewModelMBeaconScanData(androidx.databinding.ObservableField<com.bratavio.sdk.cloud.ScanData> ViewModelMBeaconScanData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsMarkSensorAsInstalledEnable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMIsMarkSensorAsInstalledEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConnectionStrengthTextColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMConnectionStrengthTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSignalStrengthImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelMSignalStrengthImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDeviceJobStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMDeviceJobStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while this pass
        // runs therefore sets fresh bits and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are the values pushed into the views when the view model
        // or one of its fields is missing.
        java.lang.String viewModelSensorName = null;
        com.bratavio.sdk.cloud.ScanData viewModelMBeaconScanDataGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.Integer viewModelMBeaconScanDataGetRssi = null;
        java.lang.String viewModelMDeviceJobStatusGet = null;
        boolean viewModelMIsMarkSensorAsInstalledEnableGet = false;
        com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnEpoxyApplicationButtonClickAndroidViewViewOnClickListener = null;
        android.graphics.drawable.Drawable viewModelMSignalStrengthImageGet = null;
        android.view.View.OnClickListener viewModelOnMarkAsInstalledButtonClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelMSignalStrengthImage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMConnectionStrength = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMIsMarkSensorAsInstalledEnable = null;
        androidx.databinding.ObservableField<com.bratavio.sdk.cloud.ScanData> viewModelMBeaconScanData = null;
        java.lang.String viewModelMConnectionStrengthGet = null;
        boolean viewModelMDeviceJobStatusGetJavaLangObjectNull = false;
        boolean viewModelMConnectionStrengthGetJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMDeviceJobStatus = null;
        boolean viewModelMBeaconScanDataGetRssiJavaLangObjectNull = false;
        java.lang.String viewModelAssetName = null;
        int viewModelMIsMarkSensorAsInstalledEnableAndroidViewVisibleAndroidViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMConnectionStrengthTextColor = null;
        android.view.View.OnClickListener viewModelOnFixConnectionButtonClickAndroidViewViewOnClickListener = null;
        int viewModelMConnectionStrengthTextColorGet = 0;

        // Mask 0x3fe covers bits 0x2 to 0x200, meaning any view model input. A change to the
        // toolbar alone (0x1) skips this block and only reaches executeBindingsOn.
        if ((dirtyFlags & 0x3feL) != 0) {

            // Mask 0x300 means the view model was replaced or everything was invalidated. The
            // sensor name, the asset name and the click handlers are plain reads with no
            // observation, so they refresh only in that case.
            if ((dirtyFlags & 0x300L) != 0) {

                // With a null view model the three listeners stay null, so the click handlers on
                // those views are removed at the apply step.
                if (viewModel != null) {
                    // read viewModel::onEpoxyApplicationButtonClick
                    viewModelOnEpoxyApplicationButtonClickAndroidViewViewOnClickListener = (((mViewModelOnEpoxyApplicationButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnEpoxyApplicationButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnEpoxyApplicationButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onMarkAsInstalledButtonClick
                    viewModelOnMarkAsInstalledButtonClickAndroidViewViewOnClickListener = (((mViewModelOnMarkAsInstalledButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnMarkAsInstalledButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnMarkAsInstalledButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.sensorName
                    viewModelSensorName = viewModel.getSensorName();
                    // read viewModel::onFixConnectionButtonClick
                    viewModelOnFixConnectionButtonClickAndroidViewViewOnClickListener = (((mViewModelOnFixConnectionButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFixConnectionButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnFixConnectionButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.assetName
                    viewModelAssetName = viewModel.getAssetName();
                }
            }
            // Each section mask is the field's own bit plus 0x300. For example, 0x302 re-reads the
            // connection strength when that field changes, when the view model is replaced, or on
            // a full invalidate.
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mConnectionStrength
                    viewModelMConnectionStrength = viewModel.mConnectionStrength;
                }
                // Re-points local id 1 at the field of the current view model, or at null. After a
                // view model swap, changes to the old field no longer mark this binding dirty.
                updateRegistration(1, viewModelMConnectionStrength);

                if (viewModelMConnectionStrength != null) {
                    // read viewModel.mConnectionStrength.get()
                    viewModelMConnectionStrengthGet = viewModelMConnectionStrength.get();
                }

                // read viewModel.mConnectionStrength.get() == null
                viewModelMConnectionStrengthGetJavaLangObjectNull = (viewModelMConnectionStrengthGet) == (null);
                // Records the null check in high bits of the local copy only; these bits never
                // reach mDirtyFlags.
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelMConnectionStrengthGetJavaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // updateActionBar() is called again on each pass that has 0x4 or 0x300 set. The model
            // it returns is observed as local id 2, so a change on that model re-runs the call.
            if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(2, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mBeaconScanData
                    viewModelMBeaconScanData = viewModel.mBeaconScanData;
                }
                updateRegistration(3, viewModelMBeaconScanData);

                if (viewModelMBeaconScanData != null) {
                    // read viewModel.mBeaconScanData.get()
                    viewModelMBeaconScanDataGet = viewModelMBeaconScanData.get();
                }

                // A missing field, a missing ScanData or a missing RSSI all leave the RSSI null,
                // which later yields an empty dBm text.
                if (viewModelMBeaconScanDataGet != null) {
                    // read viewModel.mBeaconScanData.get().getRssi()
                    viewModelMBeaconScanDataGetRssi = viewModelMBeaconScanDataGet.getRssi();
                }

                // read viewModel.mBeaconScanData.get().getRssi() != null
                viewModelMBeaconScanDataGetRssiJavaLangObjectNull = (viewModelMBeaconScanDataGetRssi) != (null);
                // Bit 0x800 (RSSI present) gates the building of the RSSI string below; 0x400
                // marks the absent case.
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelMBeaconScanDataGetRssiJavaLangObjectNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mIsMarkSensorAsInstalledEnable
                    viewModelMIsMarkSensorAsInstalledEnable = viewModel.mIsMarkSensorAsInstalledEnable;
                }
                updateRegistration(4, viewModelMIsMarkSensorAsInstalledEnable);

                // read ViewDataBinding.safeUnbox(viewModel.mIsMarkSensorAsInstalledEnable.get())
                viewModelMIsMarkSensorAsInstalledEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMIsMarkSensorAsInstalledEnable != null ? viewModelMIsMarkSensorAsInstalledEnable.get() : null);
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelMIsMarkSensorAsInstalledEnableGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.mIsMarkSensorAsInstalledEnable.get() ? View.VISIBLE : View.GONE
                    viewModelMIsMarkSensorAsInstalledEnableAndroidViewVisibleAndroidViewGONE = ((viewModelMIsMarkSensorAsInstalledEnableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mConnectionStrengthTextColor
                    viewModelMConnectionStrengthTextColor = viewModel.mConnectionStrengthTextColor;
                }
                updateRegistration(5, viewModelMConnectionStrengthTextColor);

                // read ViewDataBinding.safeUnbox(viewModel.mConnectionStrengthTextColor.get())
                viewModelMConnectionStrengthTextColorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMConnectionStrengthTextColor != null ? viewModelMConnectionStrengthTextColor.get() : null);
            }
            if ((dirtyFlags & 0x340L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSignalStrengthImage
                    viewModelMSignalStrengthImage = viewModel.mSignalStrengthImage;
                }
                updateRegistration(6, viewModelMSignalStrengthImage);


                // A null field or value leaves the drawable null, which clears the signal image
                // when it is applied.
                if (viewModelMSignalStrengthImage != null) {
                    // read viewModel.mSignalStrengthImage.get()
                    viewModelMSignalStrengthImageGet = viewModelMSignalStrengthImage.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mDeviceJobStatus
                    viewModelMDeviceJobStatus = viewModel.mDeviceJobStatus;
                }
                updateRegistration(7, viewModelMDeviceJobStatus);


                if (viewModelMDeviceJobStatus != null) {
                    // read viewModel.mDeviceJobStatus.get()
                    viewModelMDeviceJobStatusGet = viewModelMDeviceJobStatus.get();
                }

                // read viewModel.mDeviceJobStatus.get() == null
                viewModelMDeviceJobStatusGetJavaLangObjectNull = (viewModelMDeviceJobStatusGet) == (null);
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelMDeviceJobStatusGetJavaLangObjectNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        java.lang.String viewModelMBeaconScanDataGetRssiJavaLangStringValue = null;
        // Runs only when the RSSI was non-null. For example, an RSSI of -67 gives "-67" followed
        // by the text of R.string.rssi_unit.
        if ((dirtyFlags & 0x800L) != 0) {

                // read String.valueOf(ViewDataBinding.safeUnbox(viewModel.mBeaconScanData.get().getRssi())) + @string/rssi_unit
                viewModelMBeaconScanDataGetRssiJavaLangStringValue = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMBeaconScanDataGetRssi)) + tvSignalStrengthDbm.getResources().getString(com.syrirel.deviceApp.R.string.rssi_unit);
        }

        // read viewModel.mConnectionStrength.get() == null ? "---" : viewModel.mConnectionStrength.get()
        java.lang.String viewModelMConnectionStrengthGetJavaLangObjectNullJavaLangStringViewModelMConnectionStrengthGet = ((dirtyFlags & 0x302L) != 0) ? ((viewModelMConnectionStrengthGetJavaLangObjectNull) ? ("---") : (viewModelMConnectionStrengthGet)) : null;
        // read viewModel.mDeviceJobStatus.get() == null ? "---" : viewModel.mDeviceJobStatus.get()
        java.lang.String viewModelMDeviceJobStatusGetJavaLangObjectNullJavaLangStringViewModelMDeviceJobStatusGet = ((dirtyFlags & 0x380L) != 0) ? ((viewModelMDeviceJobStatusGetJavaLangObjectNull) ? ("---") : (viewModelMDeviceJobStatusGet)) : null;
        // read viewModel.mBeaconScanData.get().getRssi() != null ? (String.valueOf(...) + @string/rssi_unit) : ""
        java.lang.String viewModelMBeaconScanDataGetRssiJavaLangObjectNullViewModelMBeaconScanDataGetRssiJavaLangStringValueJavaLangString = ((dirtyFlags & 0x308L) != 0) ? ((viewModelMBeaconScanDataGetRssiJavaLangObjectNull) ? (viewModelMBeaconScanDataGetRssiJavaLangStringValue) : ("")) : null;

        // The apply phase: each view is written only when the bits for its inputs are set, so
        // unchanged views are left alone.
        if ((dirtyFlags & 0x304L) != 0) {

                actionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.bottomBtnLayout.setVisibility(viewModelMIsMarkSensorAsInstalledEnableAndroidViewVisibleAndroidViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgSignalStrength, viewModelMSignalStrengthImageGet);
        }
        // The view in slot 10 calls the mark-as-installed handler, the view in slot 2 calls the
        // epoxy-application handler, and tvFixConnection calls the fix-connection handler.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSensorName);
            this.mboundView10.setOnClickListener(viewModelOnMarkAsInstalledButtonClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnEpoxyApplicationButtonClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAsset, viewModelAssetName);
            this.tvFixConnection.setOnClickListener(viewModelOnFixConnectionButtonClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSensorStatus, viewModelMDeviceJobStatusGetJavaLangObjectNullJavaLangStringViewModelMDeviceJobStatusGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignalStrength, viewModelMConnectionStrengthGetJavaLangObjectNullJavaLangStringViewModelMConnectionStrengthGet);
        }
        // The text color of tvSignalStrength has its own bit (0x20), so it can change without
        // resetting the text, and the text can change without resetting the color.
        if ((dirtyFlags & 0x320L) != 0) {

            this.tvSignalStrength.setTextColor(viewModelMConnectionStrengthTextColorGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignalStrengthDbm, viewModelMBeaconScanDataGetRssiJavaLangObjectNullViewModelMBeaconScanDataGetRssiJavaLangStringValueJavaLangString);
        }
        // Runs the toolbar's pending bindings after this pass, so the ToolBarModel set above is
        // applied in the same frame.
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel value;
        /**
         * Returns null for a null view model, so the view gets no listener instead of one that
         * would dereference null.
         */
        public OnClickListenerImpl setValue(com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here whenever this listener is installed, because setValue only
            // returned this for a non-null view model.
            this.value.onEpoxyApplicationButtonClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel value;
        /**
         * Same null rule as the other holders: a null view model yields no listener.
         */
        public OnClickListenerImpl1 setValue(com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMarkAsInstalledButtonClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel value;
        /**
         * Same null rule again, here for the fix-connection handler.
         */
        public OnClickListenerImpl2 setValue(com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFixConnectionButtonClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
