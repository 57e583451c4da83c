/*
 * Implements the sensor row binding by keeping a bit set of stale inputs and rewriting only the
 * views those inputs feed. setViewModel and change notifications from the model's observable
 * fields set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits, reads the current values and pushes them into the row's texts, image, visibility,
 * text color and click listener. Bit 4 stands for a new model and bit 6 for a full rebind, and
 * every section's mask includes both, so either one refreshes every view. Registration slots 0 to
 * 5 pair each watched object with the dirty bit of the same number.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.syrirel.deviceApp.R;

public class Fc3560VerifyInstallationSensorListItemBindingImpl extends Fc3560VerifyInstallationSensorListItemBinding {

    /**
     * There are no included layouts, so null is passed for them to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that no binding expression touches to slots 8 to 14 of the array
        // mapBindings fills; slot 0 holds the root and slots 1 to 7 the views written in
        // executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sensor_item_action_bar, 8);
        sViewsWithIds.put(R.id.sensor_led, 9);
        sViewsWithIds.put(R.id.tv_connection_strength_title, 10);
        sViewsWithIds.put(R.id.divider_1, 11);
        sViewsWithIds.put(R.id.tv_sensor_status_title, 12);
        sViewsWithIds.put(R.id.divider_2, 13);
        sViewsWithIds.put(R.id.tv_asset_title, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Receives the installation details click listener and has no public field in the base class.
     */
    @NonNull
    private final android.widget.TextView installationDetailsView;
    // variables
    @Nullable
    private OnClickListenerImpl onInstallationDetailsClickListener;

    public Fc3560VerifyInstallationSensorListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the row's 15 views into an array indexed by slot, which the private constructor
        // then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private Fc3560VerifyInstallationSensorListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of watched objects, matching cases 0 to 5 in onFieldChange; each later
        // argument takes its view's slot, such as slot 1 for tvSensorName.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags the layout used to mark these bound views, now that they are in hand.
        this.imgSignalStrength.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.installationDetailsView = (android.widget.TextView) bindings[7];
        this.installationDetailsView.setTag(null);
        this.sensorInstallationStatus.setTag(null);
        this.tvAsset.setTag(null);
        this.tvSensorName.setTag(null);
        this.tvSensorStatus.setTag(null);
        this.tvSignalStrength.setTag(null);
        // Links the root view back to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything stale so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning bit 6 alone is enough, because every section of executeBindings tests
                // a mask that contains it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending full rebind, means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is handled, the same id this class reports through
        // notifyPropertyChanged; any other id returns false to say it was not set.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel ViewModel) {
        // Moves the change listener in slot 4 from the old model to the new one, so the new
        // model's notifications reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 makes the next pass re-read every field of the model, since its observable
            // fields may be different objects from the last model's.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration and picks the cast and the dirty
        // bit; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSignalStrengthImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelMConnectionStrengthTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMConnectionStrength((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMDeviceJobStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelMIsSensorInstalled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSignalStrengthImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelMSignalStrengthImage, int fieldId) {
        // Only a whole-object notification, field id 0 as sent by ObservableField.set, marks the
        // image stale; returning true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConnectionStrengthTextColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMConnectionStrengthTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConnectionStrength(androidx.databinding.ObservableField<java.lang.String> ViewModelMConnectionStrength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDeviceJobStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMDeviceJobStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel ViewModel, int fieldId) {
        // A notification naming one specific property of the model returns false, so only a
        // whole-model change refreshes the row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsSensorInstalled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMIsSensorInstalled, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the bits under one lock means a change that arrives while views
            // are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMIsSensorInstalledViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMIsSensorInstalled = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMIsSensorInstalled = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMConnectionStrengthTextColor = 0;
        android.graphics.drawable.Drawable viewModelMSignalStrengthImage = null;
        com.syrirel.deviceApp.databinding.Fc3560VerifyInstallationSensorListItemBindingImpl.OnClickListenerImpl viewModelOnInstallationDetailsClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelMSignalStrengthImage1 = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMConnectionStrengthTextColor = null;
        // Read once into a local so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelMConnectionStrength = null;
        boolean viewModelMConnectionStrengthJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMDeviceJobStatus = null;
        java.lang.String viewModelSensorName = null;
        java.lang.String viewModelAssetName = null;
        boolean viewModelMDeviceJobStatusJavaLangObjectNull = false;
        java.lang.String viewModelMDeviceJobStatusViewModelSensorStatus = null;
        java.lang.String viewModelMConnectionStrengthViewModelSignalStrength = null;

        // 0x7f covers bits 0 to 6; every write section below tests a mask inside it, so when it is
        // zero they are all skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs when the image field changed (bit 0), the model changed (bit 4) or a full
            // rebind is pending (bit 6); a lone image change gives flags 0x1, and 0x1 & 0x51 is
            // nonzero while the text sections stay idle.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSignalStrengthImage
                        viewModelMSignalStrengthImage1 = viewModel.mSignalStrengthImage;
                    }
                    // Registering on each read keeps the listener on whichever ObservableField the
                    // model now holds; with no model it is passed null.
                    updateRegistration(0, viewModelMSignalStrengthImage1);


                    if (viewModelMSignalStrengthImage1 != null) {
                        // read viewModel.mSignalStrengthImage.get()
                        viewModelMSignalStrengthImage = viewModelMSignalStrengthImage1.get();
                    }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mConnectionStrengthTextColor
                        viewModelMConnectionStrengthTextColor = viewModel.mConnectionStrengthTextColor;
                    }
                    updateRegistration(1, viewModelMConnectionStrengthTextColor);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mConnectionStrengthTextColor.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMConnectionStrengthTextColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMConnectionStrengthTextColor != null ? viewModelMConnectionStrengthTextColor.get() : null);
            }
            if ((dirtyFlags & 0x50L) != 0) {

                    // Sensor name, asset name and the click target are plain reads with no
                    // observer, so they refresh only on a new model or a full rebind.
                    if (viewModel != null) {
                        // read viewModel.getSensorName()
                        viewModelSensorName = viewModel.getSensorName();

                            // read viewModel::onInstallationDetailsClick
                            if (onInstallationDetailsClickListener == null) {
                                onInstallationDetailsClickListener = new OnClickListenerImpl();
                            }
                            // setValue returns the shared listener, now aimed at this model.
                            viewModelOnInstallationDetailsClickAndroidViewViewOnClickListener = onInstallationDetailsClickListener.setValue(viewModel);
                        // read viewModel.getAssetName()
                        viewModelAssetName = viewModel.getAssetName();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mConnectionStrength
                        viewModelMConnectionStrength = viewModel.mConnectionStrength;
                    }
                    updateRegistration(2, viewModelMConnectionStrength);


                    if (viewModelMConnectionStrength != null) {
                        // read viewModel.mConnectionStrength.get()
                        viewModelMConnectionStrengthViewModelSignalStrength = viewModelMConnectionStrength.get();
                    }


                    // read viewModel.mConnectionStrength.get() == null
                    viewModelMConnectionStrengthJavaLangObjectNull = (viewModelMConnectionStrengthViewModelSignalStrength) == null;
                // The null check is also recorded in the local copy as bit 8 or bit 7, following
                // the flag mapping.
                if((dirtyFlags & 0x54L) != 0) {
                    if(viewModelMConnectionStrengthJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDeviceJobStatus
                        viewModelMDeviceJobStatus = viewModel.mDeviceJobStatus;
                    }
                    updateRegistration(3, viewModelMDeviceJobStatus);


                    if (viewModelMDeviceJobStatus != null) {
                        // read viewModel.mDeviceJobStatus.get()
                        viewModelMDeviceJobStatusViewModelSensorStatus = viewModelMDeviceJobStatus.get();
                    }


                    // read viewModel.mDeviceJobStatus.get() == null
                    viewModelMDeviceJobStatusJavaLangObjectNull = (viewModelMDeviceJobStatusViewModelSensorStatus) == null;
                if((dirtyFlags & 0x58L) != 0) {
                    if(viewModelMDeviceJobStatusJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsSensorInstalled
                        viewModelMIsSensorInstalled = viewModel.mIsSensorInstalled;
                    }
                    updateRegistration(5, viewModelMIsSensorInstalled);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIsSensorInstalled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMIsSensorInstalled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMIsSensorInstalled != null ? viewModelMIsSensorInstalled.get() : null);
                // Bits 10 and 9 record the true and false outcomes in the local copy.
                if((dirtyFlags & 0x70L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsSensorInstalled) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mIsSensorInstalled.get()) ? View.VISIBLE : View.GONE
                    viewModelMIsSensorInstalledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMIsSensorInstalled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // missing texts fall back to "---"
        if ((dirtyFlags & 0x54L) != 0) {

            // With no model at all the strength read is skipped and the value stays null, so this
            // branch applies too.
            if (viewModelMConnectionStrengthJavaLangObjectNull) {
                viewModelMConnectionStrengthViewModelSignalStrength = "---";
            }
        }
        if ((dirtyFlags & 0x58L) != 0) {

            if (viewModelMDeviceJobStatusJavaLangObjectNull) {
                viewModelMDeviceJobStatusViewModelSensorStatus = "---";
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // A null drawable, as when there is no model, leaves the image view empty.
            ImageViewBindingAdapter.setImageDrawable(this.imgSignalStrength, viewModelMSignalStrengthImage);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // With no model the listener is null, which removes the click handling left by a
            // previous model.
            this.installationDetailsView.setOnClickListener(viewModelOnInstallationDetailsClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAsset, viewModelAssetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSensorName, viewModelSensorName);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The status icon shows only when mIsSensorInstalled holds true; false, null or no
            // model give GONE, which also frees its space.
            this.sensorInstallationStatus.setVisibility(viewModelMIsSensorInstalledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSensorStatus, viewModelMDeviceJobStatusViewModelSensorStatus);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignalStrength, viewModelMConnectionStrengthViewModelSignalStrength);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // This runs for bit 1 alone, so a change of only the color, flags 0x2, recolors the
            // text without rewriting it.
            this.tvSignalStrength.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelMConnectionStrengthTextColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to, replaced by setValue on each pass that has a
         * model.
         */
        private com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the view's listener instead of
            // installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInstallationDetailsClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mSignalStrengthImage
        flag 1 (0x2L): viewModel.mConnectionStrengthTextColor
        flag 2 (0x4L): viewModel.mConnectionStrength
        flag 3 (0x8L): viewModel.mDeviceJobStatus
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.mIsSensorInstalled
        flag 6 (0x40L): full rebind
        flag 7 (0x80L): viewModel.mConnectionStrength.get() is not null
        flag 8 (0x100L): viewModel.mConnectionStrength.get() is null
        flag 9 (0x200L): viewModel.mIsSensorInstalled is false
        flag 10 (0x400L): viewModel.mIsSensorInstalled is true
        flag 11 (0x800L): viewModel.mDeviceJobStatus.get() is not null
        flag 12 (0x1000L): viewModel.mDeviceJobStatus.get() is null
    */
}
