/*
 * Drives the session setup screen for a connected logger. It shows session, configuration and
 * installation status and routes to the configuration, install-verification, instrument-settings,
 * session-mode or stop-session screens. While resumed with device info present, it runs a polling
 * cycle. The cycle requests indicators, updates the session texts from the session state, requests
 * the device clock, then posts the next indicator request five seconds later on a Handler. The
 * first clock reply also requests the configuration template; that reply caches the device
 * configuration and loads the matching template from the database. Pausing, or leaving for the
 * install, commissioning or session screens, cancels the pending poll.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174XSessionModeActivity;
import com.syrirel.fccm.fc174x.activities.FC174xConfigurationActivity;
import com.syrirel.fccm.fc174x.activities.FC174xInstallVerifyActivity;
import com.syrirel.fccm.fc174x.activities.FC174xInstrumentSettingsActivity;
import com.syrirel.fccm.fc174x.activities.FC174xStopSessionActivity;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.util.Constants;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC;
import fluke.com.flukewifisdk.interfaces.CallbackError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FC174xSessionSetupViewModel extends FC174xParentViewModel {

	/**
	 * Session states are compared case-insensitively with the state reported in the device
	 * indicators.
	 */
	private static final String ACTIVE_SESSION = "active";
	private static final String PENDING_SESSION = "pending";
	/**
	 * Created in onResume and set to null when callbacks are removed; a null handler stops
	 * refreshIndicators from posting the next poll.
	 */
	private Handler mHandler;
	/**
	 * Most recently scheduled indicator request, kept so it can be removed from the handler.
	 */
	private Runnable mRunnable;
	/**
	 * Delay in milliseconds between a clock reply and the next indicator request.
	 */
	private final int FIVE_SECONDS = 5000;
	private FC174xClientManager mFc174xClientManager;
	public ObservableField<String> mLoggerName = new ObservableField<>();
	public ObservableField<String> mSessionStatus;
	public ObservableField<String> mSessionStatusDesc;
	public ObservableField<String> mConfigStatus;
	public ObservableField<String> mInstallStatus;
	public ObservableField<Fluke174xDeviceIndicators> mIndicators;
	/**
	 * Stays null until the first clock reply; that null check makes the configuration template
	 * request happen only once per view model.
	 */
	public ObservableField<Fluke174xDeviceRTC> mDeviceRTC;

	public FC174xSessionSetupViewModel(BindingActivity bindingActivity) {
		super(bindingActivity);
		// The wait dialog is closed when the DeviceConfiguration reply reaches success, and that
		// reply follows the first poll's clock reply.
		startWaitDialog(R.string.loading,false);
		mFc174xClientManager = FC174xClientManager.getInstance();
		mSessionStatus = new ObservableField<>();
		mSessionStatus.set(getString(R.string.monitoring_local_logging_text));
		mSessionStatusDesc = new ObservableField<>();
		mSessionStatusDesc.set(getString(R.string.connect_to_internet_logging_text));
		mConfigStatus = new ObservableField<>();
		mConfigStatus.set(getString(R.string.logger_configuration_status));
		mInstallStatus = new ObservableField<>();
		mInstallStatus.set(getString(R.string.verfy_install));
		mIndicators = new ObservableField<>();
		mDeviceRTC = new ObservableField<>();
	}

	public ToolBarModel updateActionBar() {
		return new ToolBarModel(getString(R.string.session_setup_title),
				false, view -> onBackKeyPress(),
				null);
	}

	public void launchConfigFlow() {
		Intent intent = new Intent();
		intent.setClass(getActivity(),FC174xConfigurationActivity.class);
		// The request code is matched in onActivityResult to mark configuration as done.
		activity.startActivityForResult(intent,Constants.RequestCodes.CONFIGURATION_DONE);
	}

	@Override
	public void onActivityResult(int requestedCode,int resultCode,Intent data) {
		super.onActivityResult(requestedCode,resultCode,data);
		// Only RESULT_OK for one of the two request codes changes a status text; a cancelled
		// result leaves the text as it was.
		if(requestedCode == Constants.RequestCodes.CONFIGURATION_DONE && resultCode == Activity.RESULT_OK){
			mConfigStatus.set(getString(R.string.done_config_logger));
			mConfigStatus.notifyChange();
		}
		else if(requestedCode == Constants.RequestCodes.INSTALL_VERIFY_DONE &&
				resultCode == Activity.RESULT_OK) {
			// Builds the label from the base install text, a space, and the done text.
			mInstallStatus.set(getString(R.string.verfy_install)+" "+getString(R.string.done));
			mInstallStatus.notifyChange();
		}
	}

	public String getLoggerName() {
		Fluke174xDevice deviceInfo = mFc174xClientManager.getDeviceInfo();
		// Returns an empty string rather than null when no device is known.
		return deviceInfo!=null?deviceInfo.getDeviceName():"";
	}

	private void getDeviceIndicators() {
		mFc174xClientManager.getIndicators(mIndicatorsCallBack);
	}

	private void getDeviceRTC() {
		// Uses the same callback as the indicator request; the reply key tells the two apart.
		mFc174xClientManager.getDeviceRTC(mIndicatorsCallBack);
	}

	private void getConfig() {
		// The reply comes to this view model's success under the DeviceConfiguration key.
		mFc174xClientManager.getConfigurationTemplate(this);
	}

	public void launchInstallFlow() {
		// Polling stops first; the connection mapping reply, recognised by its amp_polarity key in
		// success, opens the install verification screen.
		removeHandlerCallBacks();
		startWaitDialog(R.string.loading,false);
		mFc174xClientManager.getConnectionMapping(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the last cached indicators at once, before a fresh reply arrives.
		if(mFc174xClientManager.getDeviceIndicator() != null) {
			mIndicators.set(mFc174xClientManager.getDeviceIndicator());
		}
		// Without device info, no poll starts and the logger name is not refreshed.
		if (mFc174xClientManager.getDeviceInfo() != null) {
			getDeviceIndicators();
			mLoggerName.set(getLoggerName());
			// A new Handler is needed on each resume because removeHandlerCallBacks sets the field
			// to null.
			mHandler = new Handler();
			refreshIndicators();
			mInstallStatus.notifyChange();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mFc174xClientManager.removeHandler();
		removeHandlerCallBacks();
	}

	private void removeHandlerCallBacks() {
		// Nothing is removed until refreshIndicators has stored a runnable, even when a handler
		// exists.
		if((mHandler!=null) && (mRunnable!=null)){
			mHandler.removeCallbacks(mRunnable);
			// Clears any other queued callbacks too; nulling the handler makes later
			// refreshIndicators calls post nothing, which ends the cycle.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	private void refreshIndicators() {
		// Each call replaces mRunnable, so only the newest request can be removed by reference;
		// removeCallbacksAndMessages covers any older ones.
		Runnable runnable = this::getDeviceIndicators;
		mRunnable = runnable;
		if(mHandler!=null){
			mHandler.postDelayed(runnable,FIVE_SECONDS);
		}
	}

	private void fetchConfiguration(String templateUUID) throws Exception {
		// A null or empty template id means no lookup, and no template is cached.
		if(!TextUtils.isEmpty(templateUUID)) {
			// getConfigFromDb runs on an io thread and the template is stored on the main thread.
			// A database exception is delivered to the subscriber's error handler.
			Observable<FC174xDeviceConfigTemplate> resultObserver = Observable.fromCallable(() -> getConfigFromDb(templateUUID));
			resultObserver.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe((Consumer<FC174xDeviceConfigTemplate>) template -> {
				FC174xClientManager.getInstance().setDbTemplate(template);
			}, Throwable::printStackTrace);
		}
	}

	private FC174xDeviceConfigTemplate getConfigFromDb(String templateUUID) throws Exception {
		return FC174xDeviceConfigTemplate.getFromDatabase(FlukeDatabaseHelper.getInstance(activity).openDatabase(),templateUUID);
	}

	public void launchCommissioning() {
		removeHandlerCallBacks();
		Intent intent = new Intent();
		intent.setClass(getActivity(),FC174xInstrumentSettingsActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void success(HashMap<Object, Object> message) {
		if (message == null) {
			return;
		}
		if (message.containsKey("DeviceConfiguration")) {
			Fluke174xDeviceConfiguration mDeviceConfiguration = (Fluke174xDeviceConfiguration) message.get("DeviceConfiguration");
			mFc174xClientManager.setDeviceConfig(mDeviceConfiguration);
			try {
				// Any exception here, including one from reading the metadata, is printed, and the
				// wait dialog is still dismissed.
				fetchConfiguration(FC174xClientManager.getInstance().getDeviceConfig().getMetaData().getTemplateId());
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			dismissWaitDialog();
		} else if (message.containsKey("amp_polarity")) {
			Fluke174xDeviceInputs.Correction correction = (Fluke174xDeviceInputs.Correction) message.get("inputCorrection");
			Fluke174xDeviceInputs.Mapping mapping = (Fluke174xDeviceInputs.Mapping) message.get("inputMapping");
			Fluke174xDeviceInputs.AmpPolarity polarity = (Fluke174xDeviceInputs.AmpPolarity) message.get("amp_polarity");
			// Without a cached configuration the three values are dropped, but the verification
			// screen still opens.
			if(mFc174xClientManager.getDeviceConfig()!=null){
				mFc174xClientManager.getDeviceConfig().getInputs().setCorrection(correction);
				mFc174xClientManager.getDeviceConfig().getInputs().setMapping(mapping);
				mFc174xClientManager.getDeviceConfig().getInputs().setAmpPolarity(polarity);
			}
			dismissWaitDialog();
			Intent intent = new Intent();
			intent.setClass(getActivity(),FC174xInstallVerifyActivity.class);
			// When that screen returns RESULT_OK with this request code, onActivityResult marks
			// the installation as done.
			activity.startActivityForResult(intent,Constants.RequestCodes.INSTALL_VERIFY_DONE);
		}
	}

	public void launchSessionSetup() {
		removeHandlerCallBacks();
		// An active or pending session state leads to the stop screen.
		// mIndicators must already hold a value here.
		String sessionState = mIndicators.get().getSessionState();
		// Any other state, including null, opens the session mode screen instead.
		if(ACTIVE_SESSION.equalsIgnoreCase(sessionState) || PENDING_SESSION.equalsIgnoreCase(sessionState)){
			Intent intent = new Intent();
			intent.setClass(getActivity(),FC174xStopSessionActivity.class);
			activity.startActivity(intent);
		}
		else{
			Intent intent = new Intent();
			intent.setClass(getActivity(),FC174XSessionModeActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public boolean onBackKeyPress() {
		// Returns true after finishAffinity has closed this activity and those below it in the
		// task.
		FC174xClientManager.getInstance().setDevice(null);
		doneWithSessionSetup();
		return true;
	}

	public void doneWithSessionSetup() {
		// Scanning stops before the device is cleared and the screens close.
		mFc174xClientManager.stopScanning();
		mFc174xClientManager.setDevice(null);
		finishAffinity();
	}

	/**
	 * Shared by the indicator and clock requests; it chains them so each indicators reply requests
	 * the clock, and each clock reply schedules the next indicators request.
	 */
	private IFc174xDataHandler mIndicatorsCallBack = new IFc174xDataHandler() {
		@Override
		public void success(HashMap<Object, Object> message) {
				if (message == null) {
					return;
				}
				if(message.containsKey("DeviceIndicators")) {
					Fluke174xDeviceIndicators indicator = (Fluke174xDeviceIndicators) message.get("DeviceIndicators");
					mFc174xClientManager.setDeviceIndicator(indicator);
					mIndicators.set(indicator);
					mIndicators.notifyChange();
					// A null or unrecognised state counts as no session, and the local-logging
					// texts are restored, so a session that ends between polls resets the labels.
					if(mIndicators.get().getSessionState()!=null && mIndicators.get().getSessionState().equalsIgnoreCase(ACTIVE_SESSION)){
						FC174xSessionSetupViewModel.this.mSessionStatus.set(getString(R.string.stop_session));
						FC174xSessionSetupViewModel.this.mSessionStatusDesc.set(getString(R.string.session_174x_progress));
					}
					else if(mIndicators.get().getSessionState()!=null && mIndicators.get().getSessionState().equalsIgnoreCase(PENDING_SESSION)){
						FC174xSessionSetupViewModel.this.mSessionStatus.set(getString(R.string.stop_session));
						FC174xSessionSetupViewModel.this.mSessionStatusDesc.set(getString(R.string.session_174x_pending));
					}
					else{
						FC174xSessionSetupViewModel.this.mSessionStatus.set(getString(R.string.monitoring_local_logging_text));
						FC174xSessionSetupViewModel.this.mSessionStatusDesc.set(getString(R.string.connect_to_internet_logging_text));
					}
					// The poll continues only through this clock request; a failed indicator
					// request ends the cycle.
					getDeviceRTC();
				} else if(message.containsKey("DeviceRTC")) {
					Fluke174xDeviceRTC time = (Fluke174xDeviceRTC) message.get("DeviceRTC");
					mFc174xClientManager.setDeviceRTCTime(time);
					if(FC174xSessionSetupViewModel.this.mDeviceRTC.get() == null) {
						getConfig();
					}
					// Schedules the next indicator request five seconds later; this posts nothing
					// once onPause has set the handler to null.
					refreshIndicators();
					FC174xSessionSetupViewModel.this.mDeviceRTC.set(time);
					FC174xSessionSetupViewModel.this.mDeviceRTC.notifyChange();
				}
		}

		@Override
		public void failure(CallbackError error) {
			// Failures from either request go to the view model's own failure handling.
			FC174xSessionSetupViewModel.this.failure(error);
		}
	};
}
