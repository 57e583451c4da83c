/*
 * Connects the home-page layout to a WOCHomeScreenViewModel. At construction it finds the views in
 * the inflated hierarchy, passes the public ones to the base class and keeps five containers for
 * itself. Setting the view model registers for its property changes, and each relevant change sets
 * a bit in mDirtyFlags and causes a rebind. executeBindings then takes and clears those bits under
 * the object's lock and, bit by bit, refreshes four count labels and seven click listeners. Clicks
 * go through small listener classes, each holding the current view model and calling one of its
 * methods with the clicked view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class WocHomePageViewBindingImpl extends WocHomePageViewBinding {

    /**
     * Null, because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 12 to 27 of the 28-slot bindings array. Slots 0 to 11 are not
        // listed here; mapBindings finds those views by their tags, and they are the views this
        // class writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fake_action_bar, 12);
        sViewsWithIds.put(R.id.home_text, 13);
        sViewsWithIds.put(R.id.action_bar_seperator, 14);
        sViewsWithIds.put(R.id.tv_installed_gws_sensors, 15);
        sViewsWithIds.put(R.id.tv_gws, 16);
        sViewsWithIds.put(R.id.tv_sensor, 17);
        sViewsWithIds.put(R.id.ll_offline_devices, 18);
        sViewsWithIds.put(R.id.tv_offline_devices_count, 19);
        sViewsWithIds.put(R.id.tv_gateways, 20);
        sViewsWithIds.put(R.id.tv_total_gw_commissioned, 21);
        sViewsWithIds.put(R.id.arrow_1, 22);
        sViewsWithIds.put(R.id.tv_sensors, 23);
        sViewsWithIds.put(R.id.tv_total_sensor_commissioned, 24);
        sViewsWithIds.put(R.id.arrow_3, 25);
        sViewsWithIds.put(R.id.tv_physical_installation, 26);
        sViewsWithIds.put(R.id.tv_gws_and_sensors, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Containers 11, 2, 6 and 9 receive only click listeners (see the 0x21 block of
     * executeBindings), which is why they have fields here and none in the base class. Container 0
     * is the root.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private OnClickListenerImpl mHomeScreenViewModelLaunchSensorCommListScreenAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mHomeScreenViewModelOnGatewayButtonClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mHomeScreenViewModelOnMenuClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mHomeScreenViewModelOnGatewayCommissionedClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl4 mHomeScreenViewModelOnInstalledGwsAndSensorsClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl5 mHomeScreenViewModelLaunchAddSensorFlowAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl6 mHomeScreenViewModelOnPhysicalInstallationClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root's hierarchy and fills a 28-entry array, 12 slots found by tag
     * plus 16 by id, which the private constructor then unpacks.
     */
    public WocHomePageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * The slot-to-field pairing must match the base constructor's parameter order, for example
     * slot 1 to menuButton, slot 5 to tvAddNewGw and slot 14 to actionBarSeperator. A swap would
     * cause a ClassCastException or bind the wrong view. The 1 reserves observable slot 0 for the
     * view model.
     */
    private WocHomePageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.syrirel.views.SizingTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            );
        // Each setTag(null) clears the tag that mapBindings used to find the view, so the tag no
        // longer holds the lookup value.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.menuButton.setTag(null);
        this.tvAddNewGw.setTag(null);
        this.tvAddNewSensor.setTag(null);
        this.tvGwCount.setTag(null);
        this.tvSensorsCount.setTag(null);
        this.tvTotalGwCommissionedCount.setTag(null);
        this.tvTotalSensorCommissionedCount.setTag(null);
        // Links the root to this binding, so that a later bind on the same root view returns this
        // instance instead of mapping again.
        setRootTag(root);
        // Forces the first full bind, even with no view model set, so every listener and label
        // starts from a known state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, any pending bits. That is sufficient because flag 5
                // (0x20) is part of every mask in executeBindings (0x3f, 0x21, 0x23, 0x25, 0x29,
                // 0x31), so everything is recomputed. It also replaces the field's initial
                // all-ones value.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations before
        // the next pass are merged into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any dirty bit is still waiting for executeBindings, which clears them all
        // at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46: homeScreenViewModel
        if (46 == variableId) {
            setHomeScreenViewModel((com.syrirel.woc.viewmodel.WOCHomeScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeScreenViewModel(@Nullable com.syrirel.woc.viewmodel.WOCHomeScreenViewModel HomeScreenViewModel) {
        // Moves observable slot 0 from the old model to the new one, so the new model's property
        // changes reach onFieldChange with localFieldId 0. Passing null only drops the old
        // registration.
        updateRegistration(0, HomeScreenViewModel);
        this.mHomeScreenViewModel = HomeScreenViewModel;
        synchronized(this) {
            // Flag 0 is in every mask used by executeBindings, so a new model refreshes all four
            // labels and all seven listeners. A null model leaves the labels holding null text and
            // the views with null listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeScreenViewModel((com.syrirel.woc.viewmodel.WOCHomeScreenViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the model into one dirty bit. For example, id 53 sets 0x2, and in
     * executeBindings only the masks 0x3f and 0x23 contain 0x2, so only tvGwCount is refreshed. Id
     * 0, which stands for the whole object, sets 0x1 and refreshes everything. Unknown ids return
     * false and cause no rebind.
     */
    private boolean onChangeHomeScreenViewModel(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel HomeScreenViewModel, int fieldId) {
        // 0: whole view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 53: installedGwsCount
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 54: installedSensorsCount
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 22: commissionedGwsCount
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 23: commissionedSensorsCount
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the bits and clears them under the lock. A change arriving while this method runs
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer homeScreenViewModelCommissionedSensorsCount = null;
        // Reads the field once, so the whole pass uses one model even if the setter runs
        // meanwhile.
        com.syrirel.woc.viewmodel.WOCHomeScreenViewModel homeScreenViewModel = mHomeScreenViewModel;
        java.lang.Integer homeScreenViewModelInstalledGwsCount = null;
        java.lang.Integer homeScreenViewModelCommissionedGwsCount = null;
        com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl.OnClickListenerImpl mHomeScreenViewModelLaunchSensorCommListScreenAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl.OnClickListenerImpl1 mHomeScreenViewModelOnGatewayButtonClickAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl.OnClickListenerImpl2 mHomeScreenViewModelOnMenuClickAndroidViewViewOnClickListener = null;
        java.lang.Integer homeScreenViewModelInstalledSensorsCount = null;
        com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl.OnClickListenerImpl3 mHomeScreenViewModelOnGatewayCommissionedClickAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl.OnClickListenerImpl6 mHomeScreenViewModelOnPhysicalInstallationClickAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl.OnClickListenerImpl4 mHomeScreenViewModelOnInstalledGwsAndSensorsClickAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.databinding.WocHomePageViewBindingImpl.OnClickListenerImpl5 mHomeScreenViewModelLaunchAddSensorFlowAndroidViewViewOnClickListener = null;
        // read (HomeScreenViewModel.commissionedSensorsCount) != null ? (HomeScreenViewModel.commissionedSensorsCount).toString() : null
        java.lang.String homeScreenViewModelCommissionedSensorsCountJavaLangObjectNullToStringEmpty = null;
        // read (HomeScreenViewModel.installedSensorsCount) != null ? (HomeScreenViewModel.installedSensorsCount).toString() : null
        java.lang.String homeScreenViewModelInstalledSensorsCountJavaLangObjectNullToStringEmpty = null;
        // read (HomeScreenViewModel.installedGwsCount) != null ? (HomeScreenViewModel.installedGwsCount).toString() : null
        java.lang.String homeScreenViewModelInstalledGwsCountJavaLangObjectNullToStringEmpty = null;
        // read (HomeScreenViewModel.commissionedGwsCount) != null ? (HomeScreenViewModel.commissionedGwsCount).toString() : null
        java.lang.String homeScreenViewModelCommissionedGwsCountJavaLangObjectNullToStringEmpty = null;

        // 0x3f covers all six flags. This block only computes values; the views are updated after
        // it.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Listeners depend only on which model is bound. They are rebuilt for flag 0 (new
            // model) or flag 5 (full invalidation), never for count changes. With a null model
            // these locals stay null, so the 0x21 block below clears the views' listeners.
            if (((dirtyFlags & 0x21L) != 0) && (homeScreenViewModel != null)) {
                // read HomeScreenViewModel::launchSensorCommListScreen
                mHomeScreenViewModelLaunchSensorCommListScreenAndroidViewViewOnClickListener = ((this.mHomeScreenViewModelLaunchSensorCommListScreenAndroidViewViewOnClickListener == null) ? (this.mHomeScreenViewModelLaunchSensorCommListScreenAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mHomeScreenViewModelLaunchSensorCommListScreenAndroidViewViewOnClickListener).setValue(homeScreenViewModel);
                // read HomeScreenViewModel::onGatewayButtonClick
                mHomeScreenViewModelOnGatewayButtonClickAndroidViewViewOnClickListener = ((this.mHomeScreenViewModelOnGatewayButtonClickAndroidViewViewOnClickListener == null) ? (this.mHomeScreenViewModelOnGatewayButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : this.mHomeScreenViewModelOnGatewayButtonClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel);
                // read HomeScreenViewModel::onMenuClick
                mHomeScreenViewModelOnMenuClickAndroidViewViewOnClickListener = ((this.mHomeScreenViewModelOnMenuClickAndroidViewViewOnClickListener == null) ? (this.mHomeScreenViewModelOnMenuClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : this.mHomeScreenViewModelOnMenuClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel);
                // read HomeScreenViewModel::onGatewayCommissionedClick
                mHomeScreenViewModelOnGatewayCommissionedClickAndroidViewViewOnClickListener = ((this.mHomeScreenViewModelOnGatewayCommissionedClickAndroidViewViewOnClickListener == null) ? (this.mHomeScreenViewModelOnGatewayCommissionedClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : this.mHomeScreenViewModelOnGatewayCommissionedClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel);
                // read HomeScreenViewModel::onPhysicalInstallationClick
                mHomeScreenViewModelOnPhysicalInstallationClickAndroidViewViewOnClickListener = ((this.mHomeScreenViewModelOnPhysicalInstallationClickAndroidViewViewOnClickListener == null) ? (this.mHomeScreenViewModelOnPhysicalInstallationClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : this.mHomeScreenViewModelOnPhysicalInstallationClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel);
                // read HomeScreenViewModel::onInstalledGwsAndSensorsClick
                mHomeScreenViewModelOnInstalledGwsAndSensorsClickAndroidViewViewOnClickListener = ((this.mHomeScreenViewModelOnInstalledGwsAndSensorsClickAndroidViewViewOnClickListener == null) ? (this.mHomeScreenViewModelOnInstalledGwsAndSensorsClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : this.mHomeScreenViewModelOnInstalledGwsAndSensorsClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel);
                // read HomeScreenViewModel::launchAddSensorFlow
                mHomeScreenViewModelLaunchAddSensorFlowAndroidViewViewOnClickListener = ((this.mHomeScreenViewModelLaunchAddSensorFlowAndroidViewViewOnClickListener == null) ? (this.mHomeScreenViewModelLaunchAddSensorFlowAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : this.mHomeScreenViewModelLaunchAddSensorFlowAndroidViewViewOnClickListener).setValue(homeScreenViewModel);
            }
            // 0x31 is flags 0, 4 and 5: new model, commissionedSensorsCount changed, or full
            // invalidation. A null model leaves the count null.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (homeScreenViewModel != null) {
                        // read HomeScreenViewModel.commissionedSensorsCount
                        homeScreenViewModelCommissionedSensorsCount = homeScreenViewModel.getCommissionedSensorsCount();
                    }


                    // read (HomeScreenViewModel.commissionedSensorsCount).toString()
                    java.lang.String homeScreenViewModelCommissionedSensorsCountToString = null;
                    // read (HomeScreenViewModel.commissionedSensorsCount) != null
                    boolean homeScreenViewModelCommissionedSensorsCountJavaLangObjectNull = false;

                    // The null test guards toString. For example, a count of 7 gives "7", while a
                    // null count leaves the text null, and TextView shows null as empty.
                    homeScreenViewModelCommissionedSensorsCountJavaLangObjectNull = (homeScreenViewModelCommissionedSensorsCount) != (null);
                    if (homeScreenViewModelCommissionedSensorsCountJavaLangObjectNull) {


                        homeScreenViewModelCommissionedSensorsCountToString = homeScreenViewModelCommissionedSensorsCount.toString();
                    }
                    if (homeScreenViewModelCommissionedSensorsCountJavaLangObjectNull) {
                        homeScreenViewModelCommissionedSensorsCountJavaLangObjectNullToStringEmpty = homeScreenViewModelCommissionedSensorsCountToString;
                    }
                    else {
                        homeScreenViewModelCommissionedSensorsCountJavaLangObjectNullToStringEmpty = null;
                    }
            }
            // 0x25 is flags 0, 2 and 5, for installedSensorsCount. It uses the same null-to-null
            // conversion as above.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (homeScreenViewModel != null) {
                        // read HomeScreenViewModel.installedSensorsCount
                        homeScreenViewModelInstalledSensorsCount = homeScreenViewModel.getInstalledSensorsCount();
                    }


                    // read (HomeScreenViewModel.installedSensorsCount).toString()
                    java.lang.String homeScreenViewModelInstalledSensorsCountToString = null;
                    // read (HomeScreenViewModel.installedSensorsCount) != null
                    boolean homeScreenViewModelInstalledSensorsCountJavaLangObjectNull = false;

                    homeScreenViewModelInstalledSensorsCountJavaLangObjectNull = (homeScreenViewModelInstalledSensorsCount) != (null);
                    if (homeScreenViewModelInstalledSensorsCountJavaLangObjectNull) {


                        homeScreenViewModelInstalledSensorsCountToString = homeScreenViewModelInstalledSensorsCount.toString();
                    }
                    if (homeScreenViewModelInstalledSensorsCountJavaLangObjectNull) {
                        homeScreenViewModelInstalledSensorsCountJavaLangObjectNullToStringEmpty = homeScreenViewModelInstalledSensorsCountToString;
                    }
                    else {
                        homeScreenViewModelInstalledSensorsCountJavaLangObjectNullToStringEmpty = null;
                    }
            }
            // 0x23 is flags 0, 1 and 5, for installedGwsCount.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (homeScreenViewModel != null) {
                        // read HomeScreenViewModel.installedGwsCount
                        homeScreenViewModelInstalledGwsCount = homeScreenViewModel.getInstalledGwsCount();
                    }


                    // read (HomeScreenViewModel.installedGwsCount).toString()
                    java.lang.String homeScreenViewModelInstalledGwsCountToString = null;
                    // read (HomeScreenViewModel.installedGwsCount) != null
                    boolean homeScreenViewModelInstalledGwsCountJavaLangObjectNull = false;

                    homeScreenViewModelInstalledGwsCountJavaLangObjectNull = (homeScreenViewModelInstalledGwsCount) != (null);
                    if (homeScreenViewModelInstalledGwsCountJavaLangObjectNull) {


                        homeScreenViewModelInstalledGwsCountToString = homeScreenViewModelInstalledGwsCount.toString();
                    }
                    if (homeScreenViewModelInstalledGwsCountJavaLangObjectNull) {
                        homeScreenViewModelInstalledGwsCountJavaLangObjectNullToStringEmpty = homeScreenViewModelInstalledGwsCountToString;
                    }
                    else {
                        homeScreenViewModelInstalledGwsCountJavaLangObjectNullToStringEmpty = null;
                    }
            }
            // 0x29 is flags 0, 3 and 5, for commissionedGwsCount.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (homeScreenViewModel != null) {
                        // read HomeScreenViewModel.commissionedGwsCount
                        homeScreenViewModelCommissionedGwsCount = homeScreenViewModel.getCommissionedGwsCount();
                    }


                    // read (HomeScreenViewModel.commissionedGwsCount).toString()
                    java.lang.String homeScreenViewModelCommissionedGwsCountToString = null;
                    // read (HomeScreenViewModel.commissionedGwsCount) != null
                    boolean homeScreenViewModelCommissionedGwsCountJavaLangObjectNull = false;

                    homeScreenViewModelCommissionedGwsCountJavaLangObjectNull = (homeScreenViewModelCommissionedGwsCount) != (null);
                    if (homeScreenViewModelCommissionedGwsCountJavaLangObjectNull) {


                        homeScreenViewModelCommissionedGwsCountToString = homeScreenViewModelCommissionedGwsCount.toString();
                    }
                    if (homeScreenViewModelCommissionedGwsCountJavaLangObjectNull) {
                        homeScreenViewModelCommissionedGwsCountJavaLangObjectNullToStringEmpty = homeScreenViewModelCommissionedGwsCountToString;
                    }
                    else {
                        homeScreenViewModelCommissionedGwsCountJavaLangObjectNullToStringEmpty = null;
                    }
            }
        }
        // Applies the listeners under the same mask that computed them, so the locals hold this
        // pass's values rather than their null defaults.
        if ((dirtyFlags & 0x21L) != 0) {

            // Pairing: container 11 with onPhysicalInstallationClick, 2 with
            // onInstalledGwsAndSensorsClick, 6 with onGatewayCommissionedClick, 9 with
            // launchSensorCommListScreen. The menu button, tvAddNewGw and tvAddNewSensor go to
            // onMenuClick, onGatewayButtonClick and launchAddSensorFlow.
            this.mboundView11.setOnClickListener(mHomeScreenViewModelOnPhysicalInstallationClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(mHomeScreenViewModelOnInstalledGwsAndSensorsClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(mHomeScreenViewModelOnGatewayCommissionedClickAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(mHomeScreenViewModelLaunchSensorCommListScreenAndroidViewViewOnClickListener);
            this.menuButton.setOnClickListener(mHomeScreenViewModelOnMenuClickAndroidViewViewOnClickListener);
            this.tvAddNewGw.setOnClickListener(mHomeScreenViewModelOnGatewayButtonClickAndroidViewViewOnClickListener);
            this.tvAddNewSensor.setOnClickListener(mHomeScreenViewModelLaunchAddSensorFlowAndroidViewViewOnClickListener);
        }
        // Each label is written only under the mask that computed its string, so a change to one
        // count leaves the other three labels untouched.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGwCount, homeScreenViewModelInstalledGwsCountJavaLangObjectNullToStringEmpty);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSensorsCount, homeScreenViewModelInstalledSensorsCountJavaLangObjectNullToStringEmpty);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalGwCommissionedCount, homeScreenViewModelCommissionedGwsCountJavaLangObjectNullToStringEmpty);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalSensorCommissionedCount, homeScreenViewModelCommissionedSensorsCountJavaLangObjectNullToStringEmpty);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model that the click is sent to. It is replaced on each rebind with a new model, and the
         * instance is kept.
         */
        private com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value;
        /**
         * Returns null for a null model, so the caller sets no listener on the view instead of one
         * holding nothing.
         */
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the model. Bound to container 9.
            this.value.launchSensorCommListScreen(arg0); 
        }
    }
    /**
     * Bound to tvAddNewGw. Its onClick calls onGatewayButtonClick with the clicked view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGatewayButtonClick(arg0); 
        }
    }
    /**
     * Bound to menuButton. Its onClick calls onMenuClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value;
        public OnClickListenerImpl2 setValue(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMenuClick(arg0); 
        }
    }
    /**
     * Bound to container 6. Its onClick calls onGatewayCommissionedClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value;
        public OnClickListenerImpl3 setValue(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onGatewayCommissionedClick(arg0); 
        }
    }
    /**
     * Bound to container 2. Its onClick calls onInstalledGwsAndSensorsClick.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value;
        public OnClickListenerImpl4 setValue(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInstalledGwsAndSensorsClick(arg0); 
        }
    }
    /**
     * Bound to tvAddNewSensor. Its onClick calls launchAddSensorFlow.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value;
        public OnClickListenerImpl5 setValue(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.launchAddSensorFlow(arg0); 
        }
    }
    /**
     * Bound to container 11. Its onClick calls onPhysicalInstallationClick. Like the others,
     * setValue returns null for a null model.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value;
        public OnClickListenerImpl6 setValue(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPhysicalInstallationClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeScreenViewModel
        flag 1 (0x2L): homeScreenViewModel.installedGwsCount
        flag 2 (0x4L): homeScreenViewModel.installedSensorsCount
        flag 3 (0x8L): homeScreenViewModel.commissionedGwsCount
        flag 4 (0x10L): homeScreenViewModel.commissionedSensorsCount
        flag 5 (0x20L): null
    flag mapping end*/
}
