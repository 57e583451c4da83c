/*
 * Builds the instrument settings screen for a 174x logger as a map of rows, each with a title, a
 * text, an icon and an optional tap action that opens a detail activity. The constructor shows a
 * loading dialog and asks the shared client manager for the configuration template. success then
 * chains the replies: configuration, then WiFi station, then Ethernet, then indicators, each
 * stored before the next request is sent. Only the indicators reply rebuilds the rows and
 * dismisses the dialog. onResume re-reads the configuration from the manager and rebuilds the rows
 * too, so every row reflects whatever the manager and the observable fields hold at that moment.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableMap;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xAccessoriesActivity;
import com.syrirel.fccm.fc174x.activities.FC174xCredentialsChangeActivity;
import com.syrirel.fccm.fc174x.activities.FC174xFactoryResetActivity;
import com.syrirel.fccm.fc174x.activities.FC174xInternetDetailsActivity;
import com.syrirel.fccm.fc174x.activities.FC174xMonitorNameActivity;
import com.syrirel.fccm.fc174x.activities.FC174xServiceDataActivity;
import com.syrirel.fccm.fc174x.activities.FC174xTimeSyncActivity;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;

import java.text.ParseException;
import java.util.HashMap;

public class FC174xInstrumentSettingsModel extends FC174xParentViewModel {

    private FC174xClientManager mFc174xClientManager;
    /**
     * Seeded from the manager in the constructor and replaced by each indicators reply; the power
     * supply row reads its mains and battery values from here.
     */
    public ObservableField<Fluke174xDeviceIndicators> mIndicators;

    private ObservableField<Fluke174xDeviceConfiguration> mFluke174xDeviceConfiguration = new ObservableField<>();
    /**
     * Holds the Ethernet reply, which uses the same station client type as WiFi; it stays empty
     * until the chain reaches the "EthernetDetails" reply.
     */
    private ObservableField<Fluke174xWifiStationClient> mFluke174xEthernet = new ObservableField<>();
    private ObservableField<Fluke174xWifiStationClient> mFluke174xWifiClient = new ObservableField<>();
    /**
     * Every rebuild puts the same twelve fixed keys, so entries are replaced rather than added.
     */
    public ObservableMap<String, FC174xLayoutLabels> mDataMap = new ObservableArrayMap<>();

    public FC174xInstrumentSettingsModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
        mIndicators = new ObservableField<>();
        mIndicators.set(mFc174xClientManager.getDeviceIndicator());
        mFluke174xDeviceConfiguration.set(mFc174xClientManager.getDeviceConfig());
        // The reply arrives in success and starts the request chain; the dialog opened next stays
        // up until the indicators reply ends that chain.
        mFc174xClientManager.getConfigurationTemplate(this);
        startWaitDialog(R.string.loading, true);
    }


    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.instrument_settings_label), false, view -> finish(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Configuration stored in the manager by other screens shows up here, because it is
        // re-read before the rows are rebuilt.
        mFluke174xDeviceConfiguration.set(mFc174xClientManager.getDeviceConfig());
        mFluke174xDeviceConfiguration.notifyChange();
        try {
            createDataMapForConfiguration();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private String getRecordingStateLabel() {
        String result;
        // The label is one active session only for a state equal to "active", ignoring case; a
        // missing indicator or a null state counts as no active sessions.
        if (mFc174xClientManager.getDeviceIndicator() != null
                && mFc174xClientManager.getDeviceIndicator().getSessionState() != null
                && mFc174xClientManager.getDeviceIndicator().getSessionState().equalsIgnoreCase("active")) {
            result = getString(R.string.one_active_sessions_label);
        } else {
            result = getString(R.string.no_active_sessions_label);
        }
        return result;
    }

    private void launchAccessoriesOrLicenses(boolean value) {
        Intent intent = new Intent();
        intent.setClass(activity, FC174xAccessoriesActivity.class);
        // Both the accessories row (true) and the licences row (false) open the same activity, and
        // only this extra tells them apart.
        intent.putExtra("logger_accessories", value);
        activity.startActivity(intent);
    }

    private void launchActivityIntent(Class classname) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), classname);
        getActivity().startActivity(intent);
    }

    private FC174xLayoutLabels getLoggerInfo() {
        FC174xLayoutLabels labels;
        // Without device info, the name and serial are formatted as empty strings, so the row
        // still appears and still opens the name screen.
        if (mFc174xClientManager.getDeviceInfo() != null) {
            labels = new FC174xLayoutLabels(getString(R.string.logger_name_label),
                    String.format(getString(R.string.logger_info_name),
                            mFc174xClientManager.getDeviceInfo().getDeviceName(),
                            mFc174xClientManager.getDeviceInfo().getDeviceSerial()),
                    true, "", getDrawable(R.drawable.ic_pq_logger),
                    view -> launchActivityIntent(FC174xMonitorNameActivity.class));
        } else {
            labels = new FC174xLayoutLabels(getString(R.string.logger_name_label),
                    String.format(getString(R.string.logger_info_name), "", ""),
                    true, "", getDrawable(R.drawable.ic_pq_logger),
                    view -> launchActivityIntent(FC174xMonitorNameActivity.class));
        }
        return labels;
    }

    private FC174xLayoutLabels getInternetLabel() {
        // The first placeholder is WiFi, from getIsConnected, and the second is Ethernet, from
        // getIsInterfaceActive; a client not yet received counts as not connected.
        FC174xLayoutLabels labels = new FC174xLayoutLabels(getString(R.string.internet_conn_label),
                String.format(getString(R.string.internet_info),
                        (mFluke174xWifiClient.get() != null && mFluke174xWifiClient.get().getIsConnected()) ? getString(R.string.connected) : getString(R.string.not_connected),
                        (mFluke174xEthernet.get() != null && mFluke174xEthernet.get().getIsInterfaceActive()) ? getString(R.string.connected) : getString(R.string.not_connected)),
                true, "", getDrawable(R.drawable.ic_internet_label),
                view -> launchActivityIntent(FC174xInternetDetailsActivity.class));
        return labels;
    }

    private FC174xLayoutLabels getPowerSupplyLabel() {
        // The row cannot be tapped, since it has no action and its clickable flag is false.
        return new FC174xLayoutLabels(getString(R.string.power_supply), getPowerSupplyStatus(),
                false, "", getDrawable(getPowerSupplyDrawable()), null);
    }

    private FC174xLayoutLabels getRecordingStatusLabel() {
        // The circle icon is tinted red while a session runs and in the small label colour
        // otherwise.
        FC174xLayoutLabels labels = new FC174xLayoutLabels(getString(R.string.session_recording_state), getRecordingStateLabel(),
                false, "",
                FC174xViewUtils.updateDrawableColor(getContext(), getDrawable(R.drawable.circle_drawable),
                        isSessionRunning() ? R.color.color_FFFF0000 : R.color.small_label_text_color), null);
        return labels;
    }

    private FC174xLayoutLabels getLoggerAuthentication() {
        return new FC174xLayoutLabels(
                getString(R.string.authentication_info), String.format(getString(R.string.signed_as),
                mFc174xClientManager.getDeviceInfo() != null
                        ? mFc174xClientManager.getDeviceInfo().getCurrentUserName() : ""), true, "",
                getDrawable(R.drawable.ic_user),
                view -> launchActivityIntent(FC174xCredentialsChangeActivity.class));
    }

    private FC174xLayoutLabels getLoggerMemory() {
        // Available memory is 100 minus the rounded used percentage, with "%" appended after
        // formatting; for example, 37.6 used rounds to 38, which shows "62%". A device indicator
        // must already be present.
        FC174xLayoutLabels labels = new FC174xLayoutLabels(getString(R.string.memory),
                String.format(getString(R.string.available_memory),
                        String.valueOf((100 - Math.round(mFc174xClientManager.getDeviceIndicator().getStorageUsedPercentage()))))
                        + "%", false, "",
                FC174xViewUtils.getMemoryDrawable(mFc174xClientManager.getDeviceIndicator().getStorageUsedPercentage()), null);
        return labels;
    }

    private FC174xLayoutLabels getDateTime() throws ParseException {
        // The date text comes from the device clock through getDateInLocale, and tapping the row
        // opens time sync.
        return new FC174xLayoutLabels(getString(R.string.date), getDateInLocale(), true, "",
                getDrawable(R.drawable.ic_calendar), view -> launchActivityIntent(FC174xTimeSyncActivity.class));
    }

    private FC174xLayoutLabels getLoggerAccessories() {
        // Title and text are the same string.
        return new FC174xLayoutLabels(getString(R.string.accessories), getString(R.string.accessories),
                true, "", getDrawable(R.drawable.ic_clam_access), view -> launchAccessoriesOrLicenses(true));
    }

    private FC174xLayoutLabels getLoggerFWVersion() {
        // Needs a configuration with metadata already set, so it depends on the configuration
        // being present before a rebuild.
        FC174xLayoutLabels labels = new FC174xLayoutLabels(getString(R.string.firmware_version),
                mFluke174xDeviceConfiguration.get().getMetaData().getFirmwareVersion(), false, "",
                getDrawable(R.drawable.ic_version), null);
        return labels;
    }

    private FC174xLayoutLabels getLoggerLicences() {
        return new FC174xLayoutLabels(getString(R.string.licences_label), getString(R.string.available_licences),
                true, "", getDrawable(R.drawable.ic_license), view -> launchAccessoriesOrLicenses(false));
    }

    private FC174xLayoutLabels getLoggerServiceDataLabel() {
        return new FC174xLayoutLabels(getString(R.string.service_data_label), getString(R.string.download_service_data),
                true, "", getDrawable(R.drawable.ic_service_data), view -> launchActivityIntent(FC174xServiceDataActivity.class));
    }

    private FC174xLayoutLabels getLoggerResetLabel() {
        return new FC174xLayoutLabels(getString(R.string.factory_reset_label), getString(R.string.reset_factory_defaults),
                true, "", getDrawable(R.drawable.ic_factory_reset), view -> launchActivityIntent(FC174xFactoryResetActivity.class));
    }


    /**
     * Each getter reads the current state when it is called, so the map is a snapshot taken at
     * rebuild time.
     */
    private void createDataMapForConfiguration() throws ParseException {
        mDataMap.put("logger_info", getLoggerInfo());
        mDataMap.put("internet_info", getInternetLabel());
        mDataMap.put("power_supply", getPowerSupplyLabel());
        mDataMap.put("recording_state", getRecordingStatusLabel());
        mDataMap.put("logger_authentication", getLoggerAuthentication());
        mDataMap.put("memory", getLoggerMemory());
        mDataMap.put("date_time", getDateTime());
        mDataMap.put("logger_accessories", getLoggerAccessories());
        mDataMap.put("firmware_version", getLoggerFWVersion());
        mDataMap.put("new_licences", getLoggerLicences());
        mDataMap.put("service_data", getLoggerServiceDataLabel());
        mDataMap.put("reset_factory", getLoggerResetLabel());
    }

    private String getPowerSupplyStatus() {
        // On mains power the text is the mains label. Otherwise the battery charge is inserted
        // with "%", so a charge of 80 shows "80%". mIndicators must hold a value.
        if (mIndicators.get().isIsMainsConnected()) {
            return getString(R.string.logger_mains);
        } else {
            return String.format(getString(R.string.logger_battery_perc),
                    mIndicators.get().getBatteryChargeState().toString() + "%");
        }
    }

    private int getPowerSupplyDrawable() {
        int drawubleID;
        if (mIndicators.get().isIsMainsConnected()) {
            drawubleID = R.drawable.charging;
        } else {
            // The battery icon is chosen by the view utils from the same charge state that the
            // text shows.
            drawubleID = FC174xViewUtils.getBatteryIndicatorRes(mIndicators.get().getBatteryChargeState());
        }
        return drawubleID;
    }

    /**
     * A session counts as running only when the state equals "active", ignoring case, as in
     * getRecordingStateLabel.
     */
    private boolean isSessionRunning() {
        // Decides the circle colour in getRecordingStatusLabel.
        return mFc174xClientManager.getDeviceIndicator() != null
                && "active".equalsIgnoreCase(mFc174xClientManager.getDeviceIndicator().getSessionState());
    }


    @Override
    public void success(HashMap<Object, Object> hashMap) {
        // The else-if order means only the first known key in a reply is handled. A reply with
        // none of these keys does nothing, and the loading dialog stays open.
        if (hashMap != null && hashMap.containsKey("DeviceConfiguration")) {
            Fluke174xDeviceConfiguration config = (Fluke174xDeviceConfiguration) hashMap.get("DeviceConfiguration");
            // The configuration is stored in the manager first, because onResume and other screens
            // read it from there, and it is then mirrored into the local field.
            mFc174xClientManager.setDeviceConfig(config);
            mFluke174xDeviceConfiguration.set(mFc174xClientManager.getDeviceConfig());
            mFluke174xDeviceConfiguration.notifyChange();
            // Each step asks for the next reply, which returns here under another key.
            getNetworkConfig();
        } else if (hashMap != null && hashMap.containsKey("wifiStationClient")) {
            Fluke174xWifiStationClient wifiStationClient = (Fluke174xWifiStationClient) hashMap.get("wifiStationClient");
            mFluke174xWifiClient.set(wifiStationClient);
            mFluke174xWifiClient.notifyChange();
            getEthernet();
        } else if (hashMap != null && hashMap.containsKey("EthernetDetails")) {
            Fluke174xWifiStationClient ethernetClient = (Fluke174xWifiStationClient) hashMap.get("EthernetDetails");
            mFluke174xEthernet.set(ethernetClient);
            mFluke174xEthernet.notifyChange();
            getDeviceIndicators();
        } else if (hashMap != null && hashMap.containsKey("DeviceIndicators")) {
            Fluke174xDeviceIndicators deviceIndicators = (Fluke174xDeviceIndicators) hashMap.get("DeviceIndicators");
            mFc174xClientManager.setDeviceIndicator(deviceIndicators);
            mIndicators.set(deviceIndicators);
            mIndicators.notifyChange();
            // The rows are rebuilt only at the end of the chain, so all of them see the fresh
            // configuration, network state and indicators together.
            try {
                createDataMapForConfiguration();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dismissWaitDialog();
        }
    }

    private String getDateInLocale() {
        String result = "";
        long deviceTime = 0;
        try {
            // If the clock string fails to parse, deviceTime stays 0 and the row shows the date
            // for time 0 rather than an error.
            deviceTime = TimeUtil.getTimeInMillis(mFc174xClientManager.getDeviceRTCTime().getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        result = TimeUtil.getDateStringWithTime(deviceTime, getContext());
        return result;
    }

    /**
     * These wrappers each send one request with this model as the callback, so every reply comes
     * back through success.
     */
    private void getNetworkConfig() {
        mFc174xClientManager.getNetworkConfig(this);
    }

    private void getEthernet() {
        mFc174xClientManager.getEthernetDetails(this);
    }

    private void getDeviceIndicators() {
        mFc174xClientManager.getIndicators(this);
    }


}
