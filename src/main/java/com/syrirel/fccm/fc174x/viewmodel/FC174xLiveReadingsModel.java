/*
 * A view model that, while resumed, polls the connected logger every two seconds for corrected
 * input readings and turns each result into display values for the four channels A, B, C and N.
 * onResume creates a Handler and posts a runnable that requests readings for the current flow
 * direction and then reschedules itself. The callback stores the returned correction in an
 * observable field, writes it into the client manager's device config and rebuilds the channel
 * map. Channel colours come from the diagram given to setImageDiagram, and onPause stops the
 * polling loop.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.os.Handler;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableMap;

import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.models.FC174xChannelValues;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.util.HIGUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.util.HashMap;

/**
 * This class handles the business logic for live readings.
 */
public abstract class FC174xLiveReadingsModel extends FC174xParentViewModel {

    /**
     * Latest correction, read by getChannel; createDataMapForConfiguration returns early while it
     * is still null.
     */
    public ObservableField<Fluke174xDeviceInputs.Correction> mCorrectionObservableField;
    Fc174xImageConfigurationDiagram mColorsLiveData;
    /**
     * Keyed by the channel labels A, B, C and N; every entry is replaced each time a reading
     * arrives or the diagram changes.
     */
    public ObservableMap<String, FC174xChannelValues> mDataMap;
    /**
     * Passed to every readings request, so a change made through setCurrentFlow takes effect on
     * the next poll; the constructor sets it to "load".
     */
    public ObservableField<String> mCurrentFlowDirection;
    private final int TWO_SECONDS = 2000;
    protected FC174xClientManager mFc174xClientManager;
    /**
     * Created in onResume and set to null in removeCallBacks; the runnable checks it before
     * rescheduling, which is what ends the loop.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Indices into the voltage, current and power reading arrays; index 3 is the neutral channel.
     */
    private final int CHANNEL_0 = 0;
    private final int CHANNEL_1 = 1;
    private final int CHANNEL_2 = 2;
    private final int CHANNEL_N = 3;
    /**
     * Receives the result of every poll started by refreshReadings.
     */
    private IFc174xDataHandler mLiveDataCallBack = new IFc174xDataHandler() {

        @Override
        public void success(HashMap<Object, Object> map) {
            // Responses without an "inputCorrection" entry are ignored, so the wait dialog stays
            // up and the map keeps its previous values.
            if (map != null && map.containsKey("inputCorrection")) {
                dismissWaitDialog();
                Fluke174xDeviceInputs.Correction inputCorrection = (Fluke174xDeviceInputs.Correction) map
                        .get("inputCorrection");
                mCorrectionObservableField.set(inputCorrection);
                mCorrectionObservableField.notifyChange();
                // Also stored in the client manager's config, so a model constructed later starts
                // from this correction (see the constructor).
                mFc174xClientManager.getDeviceConfig().getInputs()
                        .setCorrection(inputCorrection);
                createDataMapForConfiguration();
            }
        }

        @Override
        public void failure(CallbackError error) {
            // Errors go to the parent view model's failure handler.
            FC174xLiveReadingsModel.this.failure(error);
        }
    };

    /**
     * Instantiates a new live readings model.
     *
     * @param activity binding activity
     */
    FC174xLiveReadingsModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();

        mCurrentFlowDirection = new ObservableField<>();
        mCorrectionObservableField = new ObservableField<>();
        mDataMap = new ObservableArrayMap<>();
        // Seeds the field from the cached config, so setImageDiagram can build the map before the
        // first poll returns.
        if (mFc174xClientManager.getDeviceConfig() != null
                && mFc174xClientManager.getDeviceConfig().getInputs() != null
                && mFc174xClientManager.getDeviceConfig().getInputs()
                .getCorrection() != null) {
            mCorrectionObservableField.set(mFc174xClientManager.getDeviceConfig().getInputs()
                    .getCorrection());
        }
        // set default flow;
        mCurrentFlowDirection.set("load");

    }

    /**
     * Set image configuration diagram and rebuild the channel data.
     *
     * @param colors ImageConfiguration diagram
     */
    void setImageDiagram(Fc174xImageConfigurationDiagram colors) {
        mColorsLiveData = colors;
        // Rebuilding here shows the cached readings in the new colours at once, without waiting
        // for the next poll.
        createDataMapForConfiguration();
    }

    /**
     * @param channelIndex Index of channel 0 to 3
     * @param channelName  Name of channel
     * @return Values object
     */
    public FC174xChannelValues getChannel(int channelIndex, String channelName) {

        // Callers must make sure the correction is set; createDataMapForConfiguration checks this
        // before calling.
        Fluke174xDeviceInputs.Readings readings = mCorrectionObservableField.get().getReadings();

        Fluke174xDeviceInputs.ReadingValues[] voltage = readings.getVoltageValues();
        Fluke174xDeviceInputs.ReadingValues[] amp = readings.getAmpValues();
        Fluke174xDeviceInputs.ReadingValues[] power = readings.getPowerValues();

        Fluke174xDeviceInputs.ReadingValues voltageToPass = null, currentToPass = null, powerToPass = null;

        // A missing array leaves that quantity null, which hides its identifier and gives it an
        // empty text below.
        if (voltage != null)
            voltageToPass = voltage[channelIndex];
        if (amp != null)
            currentToPass = amp[channelIndex];
        if (power != null)
            powerToPass = power[channelIndex];

        // values to pass
        int volColor = getChannelColor(channelIndex);
        // The identifier is shown whenever a reading object exists, even if its numeric value is
        // null.
        boolean isVolIdentifierVisible = voltageToPass != null;
        String voltInputNull = "";
        if (voltageToPass != null) {
            // A present value is formatted with the reading's own prefix and precision; a null
            // value uses the reading's getValueNull text instead.
            if (voltageToPass.getValue() != null) {
                voltInputNull = HIGUtil.formatValue(voltageToPass.getValue().floatValue(),
                        voltageToPass.getPrefix(),
                        voltageToPass.getPrefixedPrecision());
            } else {
                voltInputNull = voltageToPass.getValueNull();
            }
        }

        boolean isAmpIdentifierVisible = currentToPass != null;
        String ampInputNull = "";
        if (currentToPass != null) {
            if (currentToPass.getValue() != null) {
                ampInputNull = HIGUtil.formatValue(currentToPass.getValue().floatValue(),
                        currentToPass.getPrefix(),
                        currentToPass.getPrefixedPrecision());
            } else {
                ampInputNull = currentToPass.getValueNull();
            }
        }

        boolean isPowerIdentifierVisible = powerToPass != null;
        String powerInputNull = "";
        if (powerToPass != null) {
            if (powerToPass.getValue() != null) {
                powerInputNull = HIGUtil.formatValue(powerToPass.getValue().floatValue(),
                        powerToPass.getPrefix(),
                        powerToPass.getPrefixedPrecision());
            } else {
                powerInputNull = powerToPass.getValueNull();
            }
        }

        FC174xChannelValues channelValues = new FC174xChannelValues(channelName, volColor,
                isVolIdentifierVisible, voltInputNull, isAmpIdentifierVisible, ampInputNull,
                isPowerIdentifierVisible, powerInputNull);
        return channelValues;
    }

    private void createDataMapForConfiguration() {
        // Nothing can be built before the first correction is known.
        if (mCorrectionObservableField.get() == null) {
            return;
        }
        // Channel name: if there is a voltage array, voltage[0]'s channel; if that slot is null,
        // amp[0]'s channel, or null when that is missing too; with no voltage array, label A is
        // used. The map key is always label A.
        mDataMap.put(Fc174xImageConfigurationDiagram.ChannelNameColors.A.getLabel(),
                getChannel(CHANNEL_0, (mCorrectionObservableField.get().getReadings().getVoltageValues() != null ?
                        (mCorrectionObservableField.get().getReadings().getVoltageValues()[0] != null ?
                                mCorrectionObservableField.get().getReadings().getVoltageValues()[0].getChannel() :
                                (mCorrectionObservableField.get().getReadings().getAmpValues() != null
                                        && mCorrectionObservableField.get().getReadings().getAmpValues()[0] != null ?
                                        mCorrectionObservableField.get().getReadings().getAmpValues()[0].getChannel() :
                                        null))

                        : Fc174xImageConfigurationDiagram.ChannelNameColors.A.getLabel())));

        mDataMap.put(Fc174xImageConfigurationDiagram.ChannelNameColors.B.getLabel(),
                getChannel(CHANNEL_1, (mCorrectionObservableField.get().getReadings().getVoltageValues() != null ?
                        (mCorrectionObservableField.get().getReadings().getVoltageValues()[1] != null ?
                                mCorrectionObservableField.get().getReadings().getVoltageValues()[1].getChannel() :
                                (mCorrectionObservableField.get().getReadings().getAmpValues() != null
                                        && mCorrectionObservableField.get().getReadings().getAmpValues()[1] != null ?
                                        mCorrectionObservableField.get().getReadings().getAmpValues()[1].getChannel() :
                                        null))

                        : Fc174xImageConfigurationDiagram.ChannelNameColors.B.getLabel())));

        mDataMap.put(Fc174xImageConfigurationDiagram.ChannelNameColors.C.getLabel(),
                getChannel(CHANNEL_2, (mCorrectionObservableField.get().getReadings().getVoltageValues() != null ?
                        (mCorrectionObservableField.get().getReadings().getVoltageValues()[2] != null ?
                                mCorrectionObservableField.get().getReadings().getVoltageValues()[2].getChannel() :
                                (mCorrectionObservableField.get().getReadings().getAmpValues() != null
                                        && mCorrectionObservableField.get().getReadings().getAmpValues()[2] != null ?
                                        mCorrectionObservableField.get().getReadings().getAmpValues()[2].getChannel() :
                                        null))

                        : Fc174xImageConfigurationDiagram.ChannelNameColors.C.getLabel())));

        // Neutral always uses its own label as its name, whatever the readings contain.
        mDataMap.put(Fc174xImageConfigurationDiagram.ChannelNameColors.N.getLabel(),
                getChannel(CHANNEL_N, Fc174xImageConfigurationDiagram.ChannelNameColors.N.getLabel()));
    }

    private void refreshReadings() {
        // Each run sends one request and then schedules the next run two seconds later, without
        // waiting for the response.
        mRunnable = () -> {
            mFc174xClientManager.getCorrectionsReadings(
                    mCurrentFlowDirection.get(),
                    mLiveDataCallBack,
                    true);
            // Once removeCallBacks has nulled the handler, a run that is already in progress does
            // not schedule another.
            if (mHandler != null) {
                mHandler.postDelayed(mRunnable, TWO_SECONDS);
            }
        };
        if (mHandler != null) {
            mHandler.post(mRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Handler on each resume; it is bound to the looper of the thread that calls
        // onResume.
        mHandler = new Handler();
        refreshReadings();
    }

    /**
     * Indices 0 to 2 map to the three phase colours; 3 and any other index get the neutral colour.
     */
    private int getChannelColor(int channelIndex) {
        switch (channelIndex) {
            case 0:
                return mColorsLiveData.mPropertyColorPhase1;
            case 1:
                return mColorsLiveData.mPropertyColorPhase2;
            case 2:
                return mColorsLiveData.mPropertyColorPhase3;
            case 3:
                return mColorsLiveData.mPropertyColorPhaseN;
        }
        return mColorsLiveData.mPropertyColorPhaseN;
    }

    /**
     * Set current flow direction of LiveReadings Fragment.
     *
     * @param flowDirection Live Readings Flow
     */
    void setCurrentFlow(String flowDirection) {
        mCurrentFlowDirection.set(flowDirection);
    }

    /**
     * Pending runs are cancelled and the handler is dropped only when both the handler and the
     * runnable exist.
     */
    void removeCallBacks() {
        mFc174xClientManager.removeHandler();
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            // The null token clears every callback and message left on this handler, not only the
            // polling runnable.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mFc174xClientManager.removeHandler();
        this.removeCallBacks();
    }
}
