/*
 * Drives the last screen before a logging or remote-monitoring session starts, with the mode taken
 * from the "isRemoteFlow" intent extra. The constructor asks the shared client manager for the
 * current session configuration and the cloud configuration, passing this model as the callback,
 * builds the wiring diagram from the cached device configuration and opens a loading dialog. Child
 * screens for asset, duration and name report back through onActivityResult, which refreshes the
 * observable fields. startSession adjusts the session configuration for the chosen mode and sends
 * sessionCreate. success dispatches each result by its map key, chaining a configuration result
 * into sessionStart and a start result back to the session setup screen.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xInstallVerifyActivity;
import com.syrirel.fccm.fc174x.activities.FC174xMemoryDurationActivity;
import com.syrirel.fccm.fc174x.activities.FC174xSessionNameDescActivity;
import com.syrirel.fccm.fc174x.activities.FC174xSessionSetup;
import com.syrirel.fccm.fc174x.activities.FC174xTimeSyncActivity;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.ui.fc3540.FC3540SelectAssetActivity;
import com.syrirel.util.Constants;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xCloudConfig;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FC174xActiveRemoteSessionViewModel extends FC174xLiveReadingsModel {
    public static final String REMOTE_MONITORING_FLOW = "remote_monitoring";
    /**
     * mStartSessionText is the start label, chosen by mode and later changed once a start time is
     * set; mStartSessionDate shows the session length, "not assigned" at first, or "not
     * applicable" when no length can be derived.
     */
    public ObservableField<String> mStartSessionText, mStartSessionDate;
    public ObservableField<Fluke174xSessionConfiguration> mSessionConfig;
    public ObservableField<Fluke174xCloudConfig> mCloudConfig;
    public boolean mIsRemoteFlow;

    /**
     * These lists are indexed by positions that the FC174xViewUtils selectors return for the
     * matching values() arrays, so their order must stay the enum declaration order.
     */
    private final List<Fc174xImageConfigurationDiagram.StudyTypes> mStudyTypes;
    private final List<Fc174xImageConfigurationDiagram.Topology> mTopologies;
    private final List<Fc174xImageConfigurationDiagram.PhaseColorCodes> mPhaseColors;

    /**
     * Set by isFromSameUser: false when a cloud configuration exists with an empty team UUID, true
     * otherwise, including when no cloud configuration is loaded.
     */
    public ObservableField<Boolean> mIsFromSameUser;

    public FC174xActiveRemoteSessionViewModel(BindingActivity activity) {
        super(activity);

        mFc174xClientManager = FC174xClientManager.getInstance();

        mIsRemoteFlow = getActivity().getIntent().getBooleanExtra("isRemoteFlow", false);

        mStartSessionText = new ObservableField<>();
        mStartSessionDate = new ObservableField<>();
        mSessionConfig = new ObservableField<>();
        mCloudConfig = new ObservableField<>();
        mIsFromSameUser = new ObservableField<>();

        mStudyTypes = Arrays.asList(Fc174xImageConfigurationDiagram.StudyTypes.values());
        mTopologies = Arrays.asList(Fc174xImageConfigurationDiagram.Topology.values());
        mPhaseColors = Arrays.asList(Fc174xImageConfigurationDiagram.PhaseColorCodes.values());

        if (mIsRemoteFlow) {
            mStartSessionText.set(getString(R.string.start_rem_mon));
        } else {
            mStartSessionText.set(getString(R.string.start_logging_session));
        }

        mStartSessionDate.set(getString(R.string.not_assigned));

        // Both requests answer through success; the loading dialog opened below is closed by the
        // session configuration result, not by the cloud configuration result.
        getSessionObj();
        getCloudConfig();
        updateImage();
        startWaitDialog(R.string.loading, false);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.start_session_remote), false, v -> finish(), null);
    }

    public Fluke174xDeviceInputs.Correction getCorrectionObject() {
        return mFc174xClientManager.getDeviceConfig().getInputs().getCorrection();
    }

    public void launchAssetSelection() {
        Intent intent = new Intent(getActivity(), FC3540SelectAssetActivity.class);
        intent.putExtra("type", mFc174xClientManager.getDeviceInfo().getDeviceName());
        // Request code 1106 is matched in onActivityResult, which copies the chosen asset and team
        // into the cloud configuration.
        getActivity().startActivityForResult(intent, 1106);
    }

    private void getSessionObj() {
        mFc174xClientManager.getCurrentSessionConfiguration(this);
    }

    private void getCloudConfig() {
        mFc174xClientManager.getCloudConfig(this);
    }

    private void updateImage() {
        // The device's topology value is turned into an index into the Topology values, which is
        // then looked up in mTopologies.
        int topologySelected = FC174xViewUtils.getSelectedTopology(Fc174xImageConfigurationDiagram.Topology.values(), mFc174xClientManager.getDeviceConfig().getMeasurement().getTopology().getValue());
        Fc174xImageConfigurationDiagram.Topology topology = mTopologies.get(topologySelected);

        int studyTypeSel = FC174xViewUtils.getSelectedStudyType(Fc174xImageConfigurationDiagram.StudyTypes.values(), mFc174xClientManager.getDeviceConfig());
        Fc174xImageConfigurationDiagram.StudyTypes types = mStudyTypes.get(studyTypeSel);

        // Takes the phase colour from the stored template when one exists and otherwise falls back
        // to the USA colour code label.
        String phaseCol = mFc174xClientManager.getDbTemplate() != null ? mFc174xClientManager.getDbTemplate().phaseColor : Fc174xImageConfigurationDiagram.PhaseColorCodes.USA.getLabel();
        int phaseColorSel = FC174xViewUtils.getSelectedPhaseColor(Fc174xImageConfigurationDiagram.PhaseColorCodes.values(), phaseCol);
        Fc174xImageConfigurationDiagram.PhaseColorCodes phaseColorCodes = mPhaseColors.get(phaseColorSel);
        // The diagram is stored in the inherited mColorsLiveData field and also passed to
        // setImageDiagram.
        mColorsLiveData = new Fc174xImageConfigurationDiagram(types, topology, phaseColorCodes);
        setImageDiagram(mColorsLiveData);
    }

    public String getLoggerName() {
        return mFc174xClientManager.getDeviceInfo().getDeviceName();
    }

    public Fluke174xDeviceConfiguration getFluke174xDeviceConfiguration() {
        return mFc174xClientManager.getDeviceConfig();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent returns here before any request code is checked, so even
        // RESULT_OK changes nothing.
        if (data == null)
            return;

        // The request codes match the launchers: 1106 asset selection, then memory duration and
        // session name.
        if (resultCode == Activity.RESULT_OK && requestCode == 1106) {
            if (mCloudConfig.get() != null) {
                mCloudConfig.get().setAssetName(data.getStringExtra("adminDesc"));
                mCloudConfig.get().setAssetUUID(data.getStringExtra("assetId"));
                mCloudConfig.get().setTeamUUID(data.getStringExtra("orgId"));
                mCloudConfig.get().setTeamName(data.getStringExtra("orgId"));
                // The cloud configuration object is changed in place rather than replaced, so
                // notifyChange is needed for observers to see the new asset.
                mFc174xClientManager.updateCloudConfig(mCloudConfig.get(), this);
                mCloudConfig.notifyChange();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCodes.SESSION_CONFIG_DONE) {
            mSessionConfig.set(mFc174xClientManager.getSessionConfig());

            // The label switches to the start/end wording only when the stored session
            // configuration has a start time.
            if (mFc174xClientManager.getSessionConfig() != null && mFc174xClientManager.getSessionConfig().getStartTime() != null) {
                mStartSessionText.set(getString(R.string.set_start_end_date_logger));
                mStartSessionText.notifyChange();
            }
            Long duration;
            Fluke174xSessionConfiguration sessionConfiguration = mFc174xClientManager.getSessionConfig();
            // The duration is the end time minus the start time when an end time exists, for
            // example 4600 − 1000 = 3600. Otherwise it is the stored duration. With no
            // configuration it is null, and the date field shows "not applicable".
            if (sessionConfiguration == null)
                duration = null;
            else if (sessionConfiguration.getEndTime() != null)
                duration = sessionConfiguration.getEndTime() - sessionConfiguration.getStartTime();
            else
                duration = sessionConfiguration.getDuration();


            if (duration != null)
                mStartSessionDate.set(getDuration(duration));
            else
                mStartSessionDate.set(getString(R.string.not_applicable));
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCodes.SESSION_NAME_DONE) {
            mSessionConfig.set(mFc174xClientManager.getSessionConfig());
            mSessionConfig.notifyChange();
        }

    }

    public void launchInstallFlow() {
        // Inherited callbacks are removed before the request is sent. The reply is expected to be
        // handled by the "amp_polarity" branch of success, which opens the install-verify screen.
        removeCallBacks();
        startWaitDialog(R.string.loading, false);
        mFc174xClientManager.getConnectionMapping(this);
    }

    public void launchSessionName() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FC174xSessionNameDescActivity.class);
        getActivity().startActivityForResult(intent, Constants.RequestCodes.SESSION_NAME_DONE);
    }

    public void launchMemoryDuration() {
        Intent intent = new Intent(getActivity(), FC174xMemoryDurationActivity.class);
        getActivity().startActivityForResult(intent, Constants.RequestCodes.SESSION_CONFIG_DONE);
    }

    /**
     * True only when the application reports an asset license for its first user id.
     */
    public boolean isAssetRequired() {
        String firstUserId = getActivity().getFlukeApplication().getFirstUserId();

        if (getActivity().getFlukeApplication().isAssetLicenseAvailable(firstUserId)) {
            return true;
        }
        return false;
    }

    public void startSession() {
        removeCallBacks();
        Fluke174xSessionConfiguration config = mSessionConfig.get();

        // With an asset license, starting needs a cloud configuration with a team UUID. success
        // blanks that UUID when the configuration belongs to another user, so the user must pick
        // an asset first.
        if (isAssetRequired()
                && (mCloudConfig.get() == null || mCloudConfig.get().getTeamUUID().isEmpty())) {
            showErrorDialog(getString(R.string.error_title), getString(R.string.select_asset_or_testpoint));
            return;
        }
        // An empty description is replaced by the "none" string before the configuration is sent.
        if (config != null && config.getDescription().getValue().isEmpty())
            config.getDescription().setValue(getString(R.string.none));
        
        // For "load" studies the PQ-interval alignment is set to null. This runs before the remote
        // block, so the null check there leaves it null instead of setting it to false.
        if (config != null && mFc174xClientManager.getDeviceConfig().getMeasurement().getStudyType().getValue().equalsIgnoreCase("load")) {
            config.getPqInterval().setAlignToPqInterval(null);
        }
        if (mIsRemoteFlow) {
            // When the device clock is not synced by "ntp_daemon", the time-sync screen is opened.
            // sessionCreate is still sent right after, without waiting for that screen.
            if (!mFc174xClientManager.getDeviceRTCTime().getSyncMethod().getValue().equalsIgnoreCase("ntp_daemon")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FC174xTimeSyncActivity.class);
                intent.putExtra(REMOTE_MONITORING_FLOW, true);
                getActivity().startActivity(intent);
            }

            if (config != null) {
                config.getIsCloudActive().setValue(true);

                if (config.getPqInterval().getAlignToPqInterval() != null) {
                    config.getPqInterval().setAlignToPqInterval(false);
                }

                // Remote sessions always use the circular buffer and carry no start time, end time
                // or duration.
                config.getIsCircularBuffer().setValue(true);
                config.setStartTime(null);
                config.setEndTime(null);
                config.setDuration(null);
            }
            mFc174xClientManager.sessionCreate(this, config);
        } else {
            // Only the local flow opens the "applying" dialog here; the remote flow sends the
            // request without one.
            startWaitDialog(R.string.applying, false);
            if (config != null) {
                config.getIsCloudActive().setValue(false);
            }
            mFc174xClientManager.sessionCreate(this, config);
        }
    }

    @Override
    public void success(final HashMap<Object, Object> object) {
        if (object == null)
            return;

        if (object.containsKey("amp_polarity")) {
            Fluke174xDeviceInputs.Correction inputCorrectionObj = (Fluke174xDeviceInputs.Correction) object.get("inputCorrection");
            Fluke174xDeviceInputs.Mapping inputMappingObj = (Fluke174xDeviceInputs.Mapping) object.get("inputMapping");
            Fluke174xDeviceInputs.AmpPolarity ampPolarityObj = (Fluke174xDeviceInputs.AmpPolarity) object.get("amp_polarity");

            // The correction, mapping and polarity are copied into the cached device configuration
            // only when one is cached; the install-verify screen opens either way.
            if (mFc174xClientManager.getDeviceConfig() != null) {
                mFc174xClientManager.getDeviceConfig().getInputs().setCorrection(inputCorrectionObj);
                mFc174xClientManager.getDeviceConfig().getInputs().setMapping(inputMappingObj);
                mFc174xClientManager.getDeviceConfig().getInputs().setAmpPolarity(ampPolarityObj);
            }
            dismissWaitDialog();
            Intent intent = new Intent();
            intent.setClass(getActivity(), FC174xInstallVerifyActivity.class);
            getActivity().startActivityForResult(intent, Constants.RequestCodes.INSTALL_VERIFY_DONE);
        } else if (object.containsKey("SessionConfiguration")) {
            Fluke174xSessionConfiguration sessionConfiguration = (Fluke174xSessionConfiguration) object.get("SessionConfiguration");
            mFc174xClientManager.setSessionConfig(sessionConfiguration);
            mFc174xClientManager.getDeviceConfig().getSession().getIsCloudActive().setValue(sessionConfiguration.getIsCloudActive().getValue());
            // mSessionConfig is still null only before the first configuration result, so that
            // result just closes the loading dialog. Any later configuration result triggers
            // sessionStart under a new "starting" dialog.
            if (mSessionConfig.get() != null) {
                dismissWaitDialog();
                mFc174xClientManager.sessionStart(this);
                startWaitDialog(R.string.start_session, false);
            } else {
                dismissWaitDialog();
            }
            // The field is updated only after the null check above, so that check sees the
            // previous value.
            mSessionConfig.set(sessionConfiguration);
            mSessionConfig.notifyChange();
        } else if (object.containsKey("CloudConfig")) {
            Fluke174xCloudConfig cloudConfig = (Fluke174xCloudConfig) object.get("CloudConfig");

            // The team UUID is compared with the first user id, ignoring case. On a mismatch the
            // team fields are blanked, which makes isFromSameUser false and makes startSession
            // demand an asset.
            if (!getActivity().getFlukeApplication().getFirstUserId().equalsIgnoreCase(cloudConfig.getTeamUUID())) {
                cloudConfig.setTeamUUID("");
                cloudConfig.setTeamName("");
            }

            mCloudConfig.set(cloudConfig);
            isFromSameUser();
            mCloudConfig.notifyChange();
        } else if (object.containsKey("startSession")) {
            dismissWaitDialog();
            // A cloud-active session first shows the connect-to-internet dialog and returns to
            // setup when OK is tapped; a local session returns at once.
            if (mSessionConfig.get().getIsCloudActive().getValue()) {
                CustomDialogFragment connectInternetDialog = new CustomDialogFragment(getString(R.string.connect_to_internet_title), getString(R.string.connect_to_interner_remote_monitoring),
                        getString(R.string.ok), null, CustomDialogFragment.DialogType.ERROR_INFO,
                        view -> {
                            dismissCustomDialog();
                            goBackToSessionSetUp();
                        }, null, false);
                connectInternetDialog.show(getActivity().getSupportFragmentManager(), "connect_internet_title");
            } else {
                goBackToSessionSetUp();
            }
        }
    }

    private void isFromSameUser() {
        if (mCloudConfig.get() != null && mCloudConfig.get().getTeamUUID().isEmpty())
            mIsFromSameUser.set(false);
        else
            mIsFromSameUser.set(true);

        mIsFromSameUser.notifyChange();
    }

    private void goBackToSessionSetUp() {
        Intent intent = new Intent(getActivity(), FC174xSessionSetup.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing setup activity in the task and closes the
        // screens above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
    }
}
