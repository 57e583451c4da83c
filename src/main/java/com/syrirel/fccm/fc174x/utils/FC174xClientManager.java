/*
 * Keeps one discovered 174x logger device behind a process-wide singleton, passes app requests to
 * the device SDK, and sends the replies back to one current handler. Most request methods store
 * the caller's handler in mHandler and pass this manager as the device callback, so replies arrive
 * in success(HashMap). That method reads the keys of each reply to decide whether to forward it,
 * start another device call, or add it to a shared correction map. A new request replaces the
 * handler of any request still pending. Device state objects are cached here through setters so
 * screens can share them.
 */
package com.syrirel.fccm.fc174x.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.viewmodel.FC174xParentViewModel;
import com.syrirel.fccm.ui.fc3540.Stored3540SessionsActivity;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xCloudConfig;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceEvents;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeWifiDeviceInterface;
import fluke.com.flukewifisdk.interfaces.ScannerCallback;

import java.util.HashMap;

/**
 * Receives scanner results through ScannerCallback and device replies through DeviceCallback, and
 * both reach the caller only through mHandler.
 */
public class FC174xClientManager implements ScannerCallback, DeviceCallback
{
    /**
     * Created on the first getInstance call and then reused, so every caller shares the same
     * device, handler and cached state.
     */
    private static FC174xClientManager mInstance = null;
    private FlukeDeviceScanner mScanner;
    /**
     * The single active listener, which almost every request method overwrites; failure,
     * deviceDisconnected and removeHandler set it to null, and from then on replies are dropped.
     */
    private IFc174xDataHandler mHandler;
    /**
     * Set when the scanner reports a 174x device or through setDevice, and cleared on disconnect;
     * while it is null, every request method returns without doing anything.
     */
    private Fluke174xDevice mDevice;
    private Fluke174xDeviceConfiguration mConfig;
    private Fluke174xSessionConfiguration mSessionConfig;
    private Fluke174xDeviceIndicators mIndicators;
    private Fluke174xDeviceRTC mRTC;
    private Fluke174xDeviceConfiguration mConfigForView;
    /**
     * Gathers the chained replies of the correction flow: the inputMapping reply entries, then
     * amp_polarity, then inputCorrection.
     */
    private HashMap<Object, Object> mCorrectionMap = new HashMap<>();
    /**
     * Must be set through setDbTemplate before an update-config reply arrives, because
     * success(HashMap) and updateInDb dereference it without checking.
     */
    private FC174xDeviceConfigTemplate mDbTemplate;
    /**
     * Flags that steer which branch success(HashMap) takes for the next matching reply.
     */
    private boolean mIsCollectingCorrectionData, mIsUpdateConfig, mIsUpdateMapPolarity;

    public static FC174xClientManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new FC174xClientManager();
        }
        return mInstance;
    }

    /**
     * Replaces the handler and starts discovery; each discovered device is reported to
     * success(Object).
     */
    public void getDeviceInfo(Context context, IFc174xDataHandler handler)
    {
        mHandler = handler;
        mScanner = FlukeDeviceScanner.getInstance(context, null);
        mScanner.startScanning(this);
    }

    public void stopScanning()
    {
        if (mScanner != null)
        {
            mScanner.stopScanning();
        }
    }

    public void removeHandler()
    {
        mHandler = null;
    }

    // Scanning closure.
    @Override
    public void success(Object obj)
    {
        // The handler is told only when a 174x-category device is found, and gets success(null) as
        // the signal; other categories are ignored, and a later 174x device replaces an earlier
        // one in mDevice.
        boolean bInvoke = false;
        if (obj instanceof FlukeWifiDeviceInterface)
        {
            FlukeWifiDeviceInterface tempDevice = (FlukeWifiDeviceInterface) obj;
            if (tempDevice.getDeviceCategory().equals(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x))
            {
                mDevice = (Fluke174xDevice) tempDevice;
                bInvoke = true;
            }
        }

        if (mHandler != null && bInvoke)
            mHandler.success(null);
    }


    // CallBackSuccess closure.
    @Override
    public void success(HashMap hashMap)
    {
        // With no handler, the reply is dropped entirely, including any chained follow-up calls.
        if (mHandler != null)
        {
            // A reply carrying any setting key triggers a fresh read of the full configuration, so
            // the handler is not told about this reply itself, only about the follow-up
            // configuration reply when it comes back here.
            if (isGetConfigurationEligible(hashMap))
            {
                getDeviceInfo().getCurrentConfiguration(this);
            } else if (mIsUpdateConfig && hashMap != null && hashMap.containsKey("DeviceConfiguration"))
            {
                // The template is refreshed from the device configuration while keeping its
                // existing orgId; the flag is cleared before forwarding, so later configuration
                // replies skip this branch.
                Fluke174xDeviceConfiguration config = (Fluke174xDeviceConfiguration) hashMap.get("DeviceConfiguration");
                mDbTemplate.convertFromToolObject(config, mDbTemplate.orgId);
                mIsUpdateConfig = false;
                mHandler.success(hashMap);
            } else if (hashMap != null && hashMap.containsKey("inputMapping"))
            {
                // A mapping reply starts a new collection, so any polarity or correction values
                // from earlier runs are dropped first.
                mCorrectionMap.clear();
                mCorrectionMap.putAll(hashMap);
                if (mIsUpdateMapPolarity)  // resetting map, lets reset polarity too.
                {
                    mIsUpdateMapPolarity = false;
                    // After a mapping reset, the polarity stored in the cached configuration is
                    // sent back to the device; this needs setDeviceConfig to have been called,
                    // because mConfig is dereferenced.
                    Boolean[] invertedList = mConfig.getInputs().getAmpPolarity().getInverted();
                    updateConnectionPolarity(invertedList, mHandler);
                } else
                {
                    // In the normal flow, the current polarity is read next, and its reply comes
                    // back into this method.
                    getConnectionPolarity(mHandler);
                }
            } else if (hashMap != null && hashMap.containsKey("amp_polarity"))
            {
                // Only the polarity value is added, so the mapping entries already gathered stay
                // in place.
                mCorrectionMap.put("amp_polarity", hashMap.get("amp_polarity"));
                if (mIsCollectingCorrectionData)
                {
                    // While collecting, the chain continues with the "load" input correction,
                    // passing false so that the reply comes back here. Trace: getConnectionMapping
                    // → inputMapping reply → getAmpPolarity → amp_polarity reply → this call →
                    // inputCorrection reply.
                    getCorrectionsReadings("load", mHandler, false);
                } else
                {
                    mHandler.success(mCorrectionMap);
                }
            } else if (hashMap != null && mIsCollectingCorrectionData && hashMap.containsKey("inputCorrection"))
            {
                // Clearing the flag ends the chain; the handler receives the live mCorrectionMap
                // instance, which the next inputMapping reply clears and refills.
                mIsCollectingCorrectionData = false;
                mCorrectionMap.put("inputCorrection", hashMap.get("inputCorrection"));
                mHandler.success(mCorrectionMap);
            } else
            {
                // Any other reply is passed through unchanged and also clears the update-config
                // flag, so a reply that does not carry a configuration ends that mode.
                mIsUpdateConfig = false;
                mHandler.success(hashMap);
            }
        }
    }

    /**
     * Tests only whether a key is present and ignores its value; a null map counts as not
     * eligible.
     */
    private boolean isGetConfigurationEligible(HashMap hashMap)
    {
        return hashMap != null && (hashMap.containsKey("study_type") || hashMap.containsKey("topology")
                || hashMap.containsKey("nominal_frequency") || hashMap.containsKey("flicker_lamp_model") || hashMap.containsKey("harmonics_grouping")
                || hashMap.containsKey("flicker_lamp_model") || hashMap.containsKey("MainsSignalling") || hashMap.containsKey("dsi")
                || hashMap.containsKey("rapid_voltage_change") || hashMap.containsKey("waveform_deviation") || hashMap.containsKey("inrush_current")
                || hashMap.containsKey("slidingReference"));
    }

    // Call back failure closure.
    @Override
    public void failure(CallbackError callbackError)
    {
        // After forwarding the error, the handler is dropped and both correction-flow flags are
        // cleared, so a chain stops and the next chain starts fresh; mIsUpdateConfig is left as it
        // is.
        if (mHandler != null)
        {
            mHandler.failure(callbackError);
        }
        mHandler = null;
        mIsCollectingCorrectionData = false;
        mIsUpdateMapPolarity = false;
    }

    // disconnected closure.
    @Override
    public void deviceDisconnected(Object obj)
    {
        // The disconnect is broadcast inside the app so that listening screens can react; clearing
        // mDevice afterwards makes every request a no-op until a new scan sets a device again.
        LocalBroadcastManager.getInstance(FlukeApplication.getAppContext()).sendBroadcast(new Intent(FC174xParentViewModel.ACTION_174X_TOOL_DISCONNECTED));
        stopScanning ();
        mHandler = null;
        mDevice = null;
    }


    /**
     * The authentication result comes back through success(HashMap) to this handler.
     */
    public void authenticateLogger(String userName, String password, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().authenticateWithUserName(userName, password, false, this);
        }
    }

    /**
     * The handler goes straight to the device and mHandler is not touched, so this reply skips the
     * routing in success(HashMap) and does not replace the handler of a pending request.
     */
    public void getIndicators(IFc174xDataHandler handler)
    {
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getDeviceIndicators(handler);
        }
    }

    public void getDeviceRTC(IFc174xDataHandler handler)
    {
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getDeviceRTC(handler);
        }
    }

    /**
     * The configuration reply comes back through success(HashMap); if setIsUpdateConfig(true) was
     * called first, that reply also refreshes the database template.
     */
    public void getConfigurationTemplate(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getCurrentConfiguration(this);
        }
    }

    /**
     * Null before discovery and after disconnect; every request method checks this and does
     * nothing silently rather than failing.
     */
    public Fluke174xDevice getDeviceInfo()
    {
        return mDevice;
    }

    public void setDevice(Fluke174xDevice device)
    {
        this.mDevice = device;
    }

    /**
     * mHandler is replaced, but the device replies to the given handler directly, so
     * success(HashMap) does not see this result.
     */
    public void setDeviceConfig(IFc174xDataHandler handler, Fluke174xDeviceConfiguration config)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().createConfiguration(config, handler);
        }
    }

    /**
     * Returns the configuration cached through setDeviceConfig(config), or null if none was set;
     * the mapping reset and the polarity restore both depend on it being present.
     */
    public Fluke174xDeviceConfiguration getDeviceConfig()
    {
        if (mConfig != null)
        {
            return mConfig;
        }
        return null;
    }

    public void setDeviceConfig(Fluke174xDeviceConfiguration config)
    {
        this.mConfig = config;
    }

    /**
     * Returns the session configuration set through setSessionConfig, or null if none was set.
     */
    public Fluke174xSessionConfiguration getSessionConfig()
    {
        if (mSessionConfig != null)
        {
            return mSessionConfig;
        }
        return null;
    }

    public void setSessionConfig(Fluke174xSessionConfiguration mConfig)
    {
        this.mSessionConfig = mConfig;
    }

    public void setDeviceIndicator(Fluke174xDeviceIndicators indicators)
    {
        mIndicators = indicators;
    }

    /**
     * Returns the indicators set through setDeviceIndicator, or null if none were set.
     */
    public Fluke174xDeviceIndicators getDeviceIndicator()
    {
        if (mIndicators != null)
        {
            return mIndicators;
        }
        return null;
    }

    public void setDeviceRTCTime(Fluke174xDeviceRTC rtc)
    {
        mRTC = rtc;
    }

    /**
     * Returns the RTC value set through setDeviceRTCTime, or null if none was set.
     */
    public Fluke174xDeviceRTC getDeviceRTCTime()
    {
        if (mRTC != null)
        {
            return mRTC;
        }
        return null;
    }

    /**
     * Its reply carries study_type when the key is present, which makes success(HashMap) read the
     * full configuration before the handler hears back.
     */
    public void updateStudyType(IFc174xDataHandler handler, String studyType)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateStudyType(studyType, this);
        }
    }

    public void updateTopology(IFc174xDataHandler handler, String topology)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateTopology(topology, this);
        }
    }

    public void updateFLamp(IFc174xDataHandler handler, Long flamp)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateFlickerLampModel(flamp, this);
        }
    }

    public void updateHarmonicsGrouping(IFc174xDataHandler handler, String harmonicsGrouping)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateHarmonicsGrouping(harmonicsGrouping, this);
        }
    }

    public void updateMeasurementMS(IFc174xDataHandler handler, Fluke174xDeviceMeasurement.MainsSignalling[] signalling)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateMeasurementMainsSignalling(signalling, this);
        }
    }

    public void getAuxFcList(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getAuxProbesFCList(this);
        }
    }

    public void getDefaultsNominalValues(String topology, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getNominalVoltageDefaultsForTopology(topology, this);
        }
    }

    public void updateDSIEvent(IFc174xDataHandler handler, Fluke174xDeviceEvents events)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateDSIEvent(events, this);
        }
    }

    public void updateRVC(IFc174xDataHandler handler, Fluke174xDeviceEvents events)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateRapidVoltageChangeEvent(events, this);
        }
    }

    public void updateMSEvent(IFc174xDataHandler handler, Fluke174xDeviceEvents events)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateEventsMainsSignalling(events.getMainsSignalling(), this);
        }
    }

    public void updateWDEvent(IFc174xDataHandler handler, Fluke174xDeviceEvents events)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateWaveformDeviationEvent(events, this);
        }
    }

    public void updateICEvent(IFc174xDataHandler handler, Fluke174xDeviceEvents events)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateInrushCurrentEvent(events, this);
        }
    }

    public void updateSlidingReference(IFc174xDataHandler handler, Boolean sr)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateSlidingReference(sr, this);
        }
    }

    /**
     * A configuration copy kept apart from mConfig for display; null until setConfigForView is
     * called.
     */
    public Fluke174xDeviceConfiguration getConfigForView()
    {
        if (mConfigForView != null)
        {
            return mConfigForView;
        }
        return null;
    }

    public void setConfigForView(Fluke174xDeviceConfiguration configForView)
    {
        mConfigForView = configForView;
    }

    /**
     * With isFromCallBack true, the given handler receives the reply directly and mHandler stays
     * as it is; with false, the handler becomes mHandler and the reply goes through
     * success(HashMap), which is how the correction chain continues.
     */
    public void getCorrectionsReadings(String key, IFc174xDataHandler handler, boolean isFromCallBack)
    {
        if (!isFromCallBack)
        {
            // coming from user interaction.
            mHandler = handler;
        }
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getInputCorrectionForEnergyFlow(key, isFromCallBack ? handler : this);
        }
    }

    /**
     * The collection flag is set before the request so that, once the mapping and polarity replies
     * arrive, success(HashMap) goes on to request corrections.
     */
    public void getConnectionMapping(IFc174xDataHandler handler)
    {
        mHandler = handler;
        mIsCollectingCorrectionData = true;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getInputMappings(this);
        }
    }

    public void updateConnectionMapping(Integer[] volt, Integer[] amp, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateInputMapping(volt, amp, this);
        }
    }

    /**
     * The polarity update reply comes back through success(HashMap).
     */
    public void updateConnectionPolarity(Boolean[] inverted, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateAmpPolarity(inverted, this);
        }
    }

    /**
     * Private, and called only from the correction chain in success(HashMap).
     */
    private void getConnectionPolarity(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getAmpPolarity(this);
        }
    }

    /**
     * Sends the mapping from the cached configuration back to the device and marks the polarity
     * for reset as well; getDeviceConfig() must not be null here, because it is dereferenced
     * twice.
     */
    public void resetConnectionsMapping(IFc174xDataHandler handler)
    {
        mHandler = handler;
        mIsUpdateMapPolarity = true;  // resetting map, lets reset polarity too.
        updateConnectionMapping(getDeviceConfig().getInputs().getMapping().getVoltagePhaseMap(), getDeviceConfig().getInputs().getMapping().getAmpPhaseMap(), handler);
    }

    public FC174xDeviceConfigTemplate getDbTemplate()
    {
        return mDbTemplate;
    }

    public void setDbTemplate(FC174xDeviceConfigTemplate mDbTemplate)
    {
        this.mDbTemplate = mDbTemplate;
    }

    /**
     * Writes the template through the shared database helper; any exception reaches the caller, so
     * true is returned only when the update completes.
     */
    public boolean updateInDb(Context context) throws Exception
    {
        mDbTemplate.update(FlukeDatabaseHelper.getInstance(context).openDatabase());
        return true;
    }

    /**
     * Setting this before getConfigurationTemplate makes the next DeviceConfiguration reply update
     * mDbTemplate.
     */
    public void setIsUpdateConfig(boolean isUpdateConfig)
    {
        mIsUpdateConfig = isUpdateConfig;
    }

    public void updateDeviceName(IFc174xDataHandler handler, String name)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateDeviceName(name, this);
        }
    }

    /**
     * source must not be null, because the first comparison calls a method on it. For sources
     * other than gps or ntp_daemon (in any letter case), the phone's current GMT time is sent in
     * the pattern yyyy-MM-dd'T'HH:mm:ss'Z'. For those two sources, time stays null and the device
     * receives only the source.
     */
    public void updateDeviceRTC(IFc174xDataHandler handler, String source, String ntpServer)
    {
        mHandler = handler;
        String time = null;
        if (!source.equalsIgnoreCase("gps") && !"ntp_daemon".equalsIgnoreCase(source))
        {
            // we need to set time here.
            time = TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeUtil.getGMTTimeInMillis());
        }
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateDeviceRTC(time, source, this);
        }
    }

    /**
     * Makes the same device call as getWifiClientInfo, and its reply also comes back through
     * success(HashMap).
     */
    public void getNetworkConfig(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getWifiStationClient(this);
        }
    }

    public void getDeviceServiceData(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getDeviceServiceData(this);
        }
    }

    /**
     * The reset request's reply, or its failure, comes back through this manager to the handler.
     */
    public void resetToFactory(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().doFactoryReset(this);
        }
    }

    public void getAmpProbes(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getAmpProbes(this);
        }
    }

    public void updateCredentials(IFc174xDataHandler handler, String currentUserName, String currentPassword, String newPassword)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateUserCredentials(currentUserName, currentPassword, newPassword, this);
        }
    }

    /**
     * Like getIndicators, this hands the handler straight to the device and leaves mHandler
     * unchanged.
     */
    public void getAuxProbes(IFc174xDataHandler handler)
    {
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getAuxProbes(handler);
        }
    }

    public void getCurrentSessionConfiguration(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getCurrentSessionConfiguration(this);
        }
    }

    public void getCloudConfig(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getCloudConfiguration(this);
        }
    }

    public void updateCloudConfig(Fluke174xCloudConfig config, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().updateCloudConfiguration(config, this);
        }
    }

    /**
     * The result of starting the session comes back through success(HashMap) to the handler stored
     * here.
     */
    public void sessionStart(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().startSession(true, this);
        }
    }

    /**
     * Sends the given session configuration to the device; the reply goes through
     * success(HashMap).
     */
    public void sessionCreate(IFc174xDataHandler handler, Fluke174xSessionConfiguration config)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().createSession(config, this);
        }
    }

    public void getEthernetDetails(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getEthernetDetails(this);
        }
    }

    public void getWifiClientInfo(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getWifiStationClient(this);
        }
    }

    /**
     * Asks the device whether any session is active; the answer reaches the handler through
     * success(HashMap).
     */
    public void getActiveSession(IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().isAnySessionActiveOnDevice(this);
        }
    }

    public void endSession(String sessionId, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().endSession(sessionId, this);
        }
    }

    public void getSessionDetail(String sessionId, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().getSession(sessionId, this);
        }
    }

    /**
     * Passes two state values from the upload-state enum of the stored-sessions activity along
     * with the session id; the handler receives the result directly, even though mHandler is
     * replaced too.
     */
    public void uploadSessionToCloud(String sessionId, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().uploadSessionToCloud(Stored3540SessionsActivity.UploadState.NOUPLOAD.getState(),
                    Stored3540SessionsActivity.UploadState.ACTIVE.getState(), sessionId, handler);
        }
    }

    public void deleteSession(String sessionId, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().deleteSession(sessionId, this);
        }
    }

    /**
     * Asks the device to download the session in the given format; the result reaches the handler
     * through success(HashMap).
     */
    public void downLoadServiceData(String sessionId, String format, IFc174xDataHandler handler)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().downloadSession(sessionId, format, this);
        }
    }

    /**
     * Sends the station settings to the device through its enableEthernetDetails call, and the
     * reply comes back through success(HashMap).
     */
    public void updateStaticIP(IFc174xDataHandler handler, Fluke174xWifiStationClient station)
    {
        mHandler = handler;
        if (getDeviceInfo() != null)
        {
            getDeviceInfo().enableEthernetDetails(station, this);
        }
    }
}
