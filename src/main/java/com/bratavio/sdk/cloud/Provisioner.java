/*
 * Runs a cloud-directed provisioning session for a nearby Bluetooth device. The remote service
 * sends batches of encoded commands, the device carries them out over its local connection, and
 * the results go back on the next poll. startProvisioning registers or updates the device record,
 * then beginProvisioning opens a transaction whose identifier keys every later call.
 * requestNewCommands is the loop: each reply is queued into mCommands and acknowledged, then run
 * one at a time by processNextCommand, whose callbacks append to mCommandResponses until the queue
 * drains and the responses are sent. All state lives in fields shared by these callbacks, and
 * every session ends in didFinishProvisioningWithError, which releases the wake lock and reports
 * to the callback.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.ParcelUuid;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.bratavio.sdk.beacons.BeaconConfiguration;
import com.bratavio.sdk.beacons.ConfigurableBeacon;
import com.bratavio.sdk.beacons.ConfigurableBeacon.CommandCallback;
import com.bratavio.sdk.beacons.SBeacon;
import com.bratavio.sdk.cloud.callbacks.BeaconCallback;
import com.bratavio.sdk.cloud.callbacks.ProvisioningCallback;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Response;

@SuppressWarnings("unused")
public class Provisioner implements ConfigurableBeacon.ConfigurableBeaconListener {

	/**
	 * Body of the provision reply: the transaction identifier used by every later call, and a
	 * status that must equal "connect" (any case) for the command loop to start.
	 */
	class ProvisioningResponse {
		private String status;
		private String transactionId;

		public String getStatus() {
			return status;
		}

		public String getTransactionId() {
			return transactionId;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTransactionId(String transactionId) {
			this.transactionId = transactionId;
		}

	}

	/**
	 * Body sent when registering, updating or provisioning a device; requestForTransaction fills
	 * it, and gid, blufi and sid64 are set only for the provision call. blufi, locationId and
	 * templateId are boxed so they can stay unset.
	 */
	class ProvisioningRequest {

		@SerializedName("blufi")
		private Boolean blufi;
		private String deviceId;
		private String gid;
		private String sid64;
		private String name;
		private Integer locationId;
		private double latitude;
		private double longitude;
		private double altitude;
		private Integer templateId;
		private List<Tag> tags;
		private String notes;

		public double getAltitude() {
			return altitude;
		}

		public Boolean getBlufi() {
			return blufi;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public String getGid() {
			return gid;
		}

		public double getLatitude() {
			return latitude;
		}

		public Integer getLocationId() {
			return locationId;
		}

		public double getLongitude() {
			return longitude;
		}

		public String getName() {
			return name;
		}

		public String getNotes() {
			return notes;
		}

		public String getSid64() {
			return sid64;
		}

		public List<Tag> getTags() {
			return tags;
		}

		public Integer getTemplateId() {
			return templateId;
		}

		public void setAltitude(double altitude) {
			this.altitude = altitude;
		}

		public void setBlufi(Boolean blufi) {
			this.blufi = blufi;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLocationId(Integer locationId) {
			this.locationId = locationId;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNotes(String notes) {
			this.notes = notes;
		}

		public void setSid64(String sid64) {
			this.sid64 = sid64;
		}

		public void setTags(List<Tag> tags) {
			this.tags = tags;
		}

		public void setTemplateId(Integer templateId) {
			this.templateId = templateId;
		}
	}

	/**
	 * Body of the acknowledgement call: the device identifier and the last command index of each
	 * received batch.
	 */
	class AckRequest {
		String gid;
		List<Integer> seq;

		public String getGid() {
			return gid;
		}

		public List<Integer> getSeq() {
			return seq;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setSeq(List<Integer> seq) {
			this.seq = seq;
		}
	}

	/**
	 * Body of a poll: the index and base64-encoded response of each command completed since the
	 * last poll, matched by position; both lists are empty for a plain request for work.
	 */
	class ProvisioningCommandsRequest {
		List<Integer> commandIds;
		List<String> commandResponses;

		public List<Integer> getCommandIds() {
			return commandIds;
		}

		public List<String> getCommandResponses() {
			return commandResponses;
		}

		public void setCommandIds(List<Integer> commandIds) {
			this.commandIds = commandIds;
		}

		public void setCommandResponses(List<String> commandResponses) {
			this.commandResponses = commandResponses;
		}
	}

	/**
	 * Body of a poll reply: new base64-encoded command batches plus optional status, description
	 * and error text, which requestNewCommands copies into mStatus, mDescription and mError.
	 */
	class ProvisioningCommandsResponse {
		private List<String> commands;
		private String description;
		private String error;
		private String status;

		public List<String> getCommands() {
			return commands;
		}

		public String getDescription() {
			return description;
		}

		public String getError() {
			return error;
		}

		public String getStatus() {
			return status;
		}

		public void setCommands(List<String> commands) {
			this.commands = commands;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setError(String error) {
			this.error = error;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Body of the monitoring-status reply read by checkMonitoringStatus; either state may be
	 * absent.
	 */
	class ProvisioningStatusResponse {
		private String wifiState;
		private String wsState;

		public String getWifiState() {
			return wifiState;
		}

		public String getWsState() {
			return wsState;
		}
	}

	/**
	 * Service and characteristic UUID pair that a numeric handle stands for;
	 * processDiscoveryCommand creates these, and the read and write commands look them up by
	 * handle.
	 */
	@SuppressWarnings({"unused", "ArraysAsListWithZeroOrOneArgument"})
	private class CharacteristicHandle {
		private ParcelUuid serviceUUID;
		private ParcelUuid characteristicUUID;

		public CharacteristicHandle(ParcelUuid serviceUUID, ParcelUuid characteristicUUID) {
			this.serviceUUID = serviceUUID;
			this.characteristicUUID = characteristicUUID;
		}

		public ParcelUuid getCharacteristicUUID() {
			return characteristicUUID;
		}

		public ParcelUuid getServiceUUID() {
			return serviceUUID;
		}
	}

	private static final String TAG = Provisioner.class.getCanonicalName();
	/**
	 * Decoded remote commands waiting to run, in arrival order; processNextCommand takes from the
	 * front.
	 */
	private List<ProvisioningCommand> mCommands = new ArrayList<>();
	/**
	 * Responses of completed remote commands, sent together once mCommands is empty.
	 */
	private List<ProvisioningCommand> mCommandResponses = new ArrayList<>();
	/**
	 * Locally generated responses, such as those for connect and disconnect; the whole list is
	 * sent each time one is added.
	 */
	private List<ProvisioningCommand> mLocalCommands = new ArrayList<>();
	/**
	 * It aliases the list passed to processResponses, so clearing it after a reply also empties
	 * that list.
	 */
	private List<ProvisioningCommand> mCurrentResponseList = new ArrayList<>(); // Responses of the last batch sent

	private boolean mConnecting; // Connecting on local bluetooth
	private boolean mConnected; // Connected on local bluetooth
	private boolean mCanceled; // Provisioning was cancelled - on error or by user
	private boolean mShouldBeConnected;
	private boolean mProvisioning; // Provisioning currently in progress
	private short mLocalCommandIndex; // Index assigned to local commands
	private ProvisioningCommand mPendingCommand; // Currently executing command
	/**
	 * Holds two kinds of entries: under "characteristicHandles", a map from handle number to
	 * CharacteristicHandle, and under each characteristic UUID string, a map with that
	 * characteristic's UUIDs and handle. Cleared on every disconnect.
	 */
	private HashMap<String, Object> mServices = new HashMap<>();
	/**
	 * Next handle to hand out; it starts at 1 and is reset together with mServices.
	 */
	private int mCharacteristicHandlerIndex = 1;
	private boolean mRemoteConnect; // Set when the server requested the connect
	private int mTemplateIdentifier;
	private String mTransactionIdentifier; // Current provisioning transaction identifier
	private ProvisioningCallback mProvisioningCallback; // Callback for provisioning results
	private CountDownTimer mConnectTimer; // Timer for local connect operation
	@SuppressWarnings({"FieldCanBeLocal", "unused"})
	private CountDownTimer mCommandTimer;
	private String mDeviceName;
	private String mNotes;
	private List<Tag> mTags;
	private int mLocationIdentifier;
	private double mLatitude;
	private double mLongitude;
	private boolean ignoreDisconnect;
	private boolean mFinished;
	private PowerManager.WakeLock mWakeLock;
	private ProvisionableDevice mDevice;
	private Context mContext;
	/**
	 * Counts both failed polls and consecutive polls that returned no work; it sets the failure
	 * limit and the idle back-off delay in requestNewCommands.
	 */
	private int mFailureCount;
	/**
	 * While set, new command batches are dropped and plain polls are skipped, until a sent
	 * response is recognised as the one for a disconnect command.
	 */
	private boolean mDisconnectCommandWaiting;
	private boolean mDisconnecting;
	/**
	 * Last status text from the server. beginProvisioning sets it to "NONE" before the first poll,
	 * and finishProvisioning and checkMonitoringStatus read it directly.
	 */
	private String mStatus;
	private JsonObject mMetaData;
	/**
	 * Error text from the last poll reply that carried one. While it is non-empty, status updates
	 * are suppressed and finishing turns into a cancel.
	 */
	private String mError;
	/**
	 * Number of startProvisioning calls since the last exhausted retry run;
	 * retryOrQuitProvisioningWithError restarts while it is below 3.
	 */
	private int mRetryCount;

	private String mDescription;

	/**
	 * Digit lookup for bytesToHex, indexed by a 4-bit value.
	 */
	private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * Wraps the beacon for local commands. The template identifier goes into every register,
	 * update and provision request, and the context supplies strings, the power service and the
	 * connection.
	 */
	public Provisioner(SBeacon beacon, int templateID, Context context) {
		mDevice = new ProvisionableDevice(beacon);
		mTemplateIdentifier = templateID;
		mContext = context;
	}

	/**
	 * Tells the server which batches arrived, then continues with processCommands on success; a
	 * failed acknowledgement cancels the whole transaction. With no indexes, nothing is sent and
	 * no processing follows.
	 */
	private void ackCommandIndexes(List<Integer> sequences) {
		if (sequences.size() == 0) return;

		AckRequest request = new AckRequest();
		request.setGid(mDevice.getIdentifier().toString());
		request.setSeq(sequences);
		// The indexes are also passed in the path, joined by colons, so [5, 9] becomes "5:9".
		final String sequenceList = TextUtils.join(":", request.getSeq());

		BluzoneService service = BluzoneClient.getInstance().getBluzoneService();
		service.ackCommandIndexes(mTransactionIdentifier, sequenceList, request).enqueue(
				new BluzoneCallback<ResponseBody>() {
					@Override
					void onFail(Error error) {
						cancelProvisioningWithError(error);
					}

					@Override
					void onSuccess(Response<ResponseBody> response) {
						processCommands();
					}
				});
	}

	/**
	 * Holds a partial wake lock so the CPU keeps running through the long poll and Bluetooth
	 * exchange while the screen is off. A lock still held from an earlier run is released first,
	 * so only one is held; didFinishProvisioningWithError releases it.
	 */
	private void acquireWakeLock() {
		PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}

		mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ProvisioningWakeLock");
		mWakeLock.acquire();
	}

	/**
	 * Records a response only while some command is pending, then always calls
	 * handleCommandCompletion, which clears the pending command and either runs the next one or
	 * reports back.
	 */
	private void appendCommandResponse(ProvisioningCommand response) {
		if (mPendingCommand != null) {
			mCommandResponses.add(response);
		}

		handleCommandCompletion();
	}

	/**
	 * Opens the provisioning transaction on the server and stores its identifier. Only a "connect"
	 * status starts the command loop, after clearing any error and local state from a previous
	 * attempt; for any other status no further call is made here. An empty body ends the session
	 * with error -500.
	 */
	private void beginProvisioning() {
		final ProvisioningRequest request = requestForTransaction(true);
		final Provisioner self = this;

		BluzoneClient bluzoneClient = BluzoneClient.getInstance();
		BluzoneService service = bluzoneClient.getBluzoneService();
		service.provision(request).enqueue(new BluzoneCallback<ProvisioningResponse>() {
			@Override
			void onFail(Error error) {
				didFinishProvisioningWithError(error);
			}

			@Override
			void onSuccess(Response<ProvisioningResponse> response) {
				if (response.body() == null) {
					didFinishProvisioningWithError(new Error(mContext.getString(R.string.bzc_cannot_provision), -500));
					return;
				}

				mTransactionIdentifier = response.body().getTransactionId();

				if (response.body().getStatus().equalsIgnoreCase("connect")) {
					mCanceled = false;
					mError = null;
					resetProvisioningState();
					mStatus = "NONE";
					self.requestNewCommands();
				}
			}
		});
	}

	/**
	 * Formats bytes as upper-case hex for logs, two digits per byte, so {0x1F, -96} gives "1FA0";
	 * null gives "(null)".
	 */
	private String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "(null)";
		}
		char[] hexChars = new char[bytes.length * 2];

		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF turns a negative byte into 0..255 before shifting, so -96 becomes
			// 160, with high digit A and low digit 0.
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}

		return new String(hexChars);
	}

	private void cancelConnectionTimer() {
		if (mConnectTimer != null) {
			mConnectTimer.cancel();
		}
	}

	/**
	 * Marks the session canceled so the connect timer and disconnect callback stop acting,
	 * disconnects, and asks the server to cancel the transaction, which reports the error
	 * afterwards. If provisioning had already stopped, completion is first reported at once with
	 * no error.
	 */
	private void cancelProvisioningWithError(Error error) {
		mCanceled = true;

		if (!mProvisioning) {
			didFinishProvisioningWithError(null);
		}

		if (mConnected) {
			mDevice.disconnect();
		}

		cancelTransaction(error);
	}

	/**
	 * Disconnects and cancels the server transaction. The given error is reported whether or not
	 * the cancel call succeeds; a null error ends the session as a success.
	 */
	private void cancelTransaction(final Error error) {
		mDevice.disconnect();

		BluzoneClient bluzoneClient = BluzoneClient.getInstance();
		BluzoneService service = bluzoneClient.getBluzoneService();
		service.cancelProvisioning(mTransactionIdentifier).enqueue(new BluzoneCallback<ResponseBody>() {
			@Override
			void onFail(Error e) {
				didFinishProvisioningWithError(error);
			}

			@Override
			void onSuccess(Response<ResponseBody> response) {
				didFinishProvisioningWithError(error);
			}
		});
	}

	/**
	 * Only in the monitoring state, fetches the Wi-Fi and websocket states and reports them as one
	 * formatted status line. Failures and a missing Wi-Fi state are ignored; the next poll calls
	 * this again.
	 */
	private void checkMonitoringStatus() {
		if (mStatus.equalsIgnoreCase("state_monitor")) {
			BluzoneClient bluzoneClient = BluzoneClient.getInstance();
			BluzoneService service = bluzoneClient.getBluzoneService();

			service.getMonitoringStatus(getTransactionIdentifier()).enqueue(new BluzoneCallback<ProvisioningStatusResponse>() {
				@Override
				void onFail(Error error) {
				}

				@Override
				void onSuccess(Response<ProvisioningStatusResponse> response) {
					// Parse wifi state and websocket state
					String wifiState = response.body().getWifiState();
					String wsState = response.body().getWsState();
					String status;

					if (wifiState == null) {
						return;
					}

					// Show a "checking" text while the wifi state is not available
					if (wifiState.contains("N/A")) {
						wifiState = mContext.getString(R.string.bzc_status_checking);
					}

					if (wsState == null) {
						wsState = mContext.getString(R.string.bzc_status_checking);
					}

					// Both parts are lower-cased before formatting. The result goes through
					// notifyStatusChanged, where humanReadableStatus returns unrecognised text in
					// lower case.
					status = mContext.getString(R.string.bzc_monitor_format, wifiState.toLowerCase(), wsState.toLowerCase());

					notifyStatusChanged(status);
				}
			});
		}
	}

	/**
	 * Runs when the 60-second connect timer ends, and only for a live, uncanceled session. If
	 * still not connected, the first timeout only disconnects, which lets onDisconnect make its
	 * one reconnect; once that reconnect has been used, a timeout cancels with -103. If connected,
	 * it reconnects only when mShouldBeConnected is set.
	 */
	private void connectionTimerDidFire() {
		if (!mCanceled && mProvisioning) {
			if (mConnecting || !mConnected) {
				if (didRetryConnection) {
					Log.i(TAG, "connection took too long");
					cancelProvisioningWithError(new Error(mContext.getString(R.string.bzc_connection_took_too_long), -103));
				} else {
					mDevice.disconnect();
				}
			} else {
				if (mShouldBeConnected) {
					processConnectCommand();
				}
			}
		}
	}

	/**
	 * Every type string other than "SBeacon" is treated as a blufi device, which changes the
	 * endpoints used and skips the register step.
	 */
	private String deviceType() {
		return (mDevice.getTypeString().equals("SBeacon")) ? "beacon" : "blufi";
	}

	/**
	 * Single end point of a session: releases the wake lock, clears all command and connection
	 * state, and disconnects unless already disconnected. An error is reported directly; otherwise
	 * the final device record is fetched and passed to onSuccess, or the fetch error is passed to
	 * onError.
	 */
	private void didFinishProvisioningWithError(Error error) {
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}

		resetProvisioningState();
		mProvisioning = false;

		if (mDevice.getConnectionState() != ConfigurableBeacon.STATE_DISCONNECTED) {
			mDevice.disconnect();
		}

		if (error != null) {
			notifyProvisioningComplete(null, error);
			return;
		}

		if (deviceType().equalsIgnoreCase("blufi")) {
			BluzoneClient bluzoneClient = BluzoneClient.getInstance();
			BluzoneService service = bluzoneClient.getBluzoneService();
			service.getProvisionedBlufi(mDevice.getIdentifier().toString()).enqueue(new BluzoneCallback<Blufi>() {
				@Override
				void onFail(Error error) {
					notifyProvisioningComplete(null, error);
				}

				@Override
				void onSuccess(Response<Blufi> response) {
					notifyProvisioningComplete(response.body(), null);
				}
			});
		} else {
			Device.getBeacon(mDevice.getIdentifier().toString(), new BeaconCallback() {
				@Override
				public void onComplete(Beacon result, Error error) {
					notifyProvisioningComplete(result, error);
				}
			});
		}
	}

	/**
	 * Ends the session only when the status is done, disconnected or none; error text from the
	 * server turns the ending into a cancel with code -102. For any other status nothing happens.
	 */
	private void finishProvisioning() {
		if (mStatus.equalsIgnoreCase("state_done") || mStatus.equalsIgnoreCase("state_disconnected") ||
				mStatus.equalsIgnoreCase("state_none")) {
			if (mError != null && !mError.isEmpty()) {
				cancelProvisioningWithError(new Error(mError, -102));
			} else {
				didFinishProvisioningWithError(null);
			}
		}
	}

	/**
	 * Looks up the beacon in the current project. A failed lookup leads to registration and a
	 * success leads to an update; either can then lead to beginProvisioning.
	 */
	private void getBeacon() {
		BluzoneClient bluzoneClient = BluzoneClient.getInstance();
		BluzoneService service = bluzoneClient.getBluzoneService();
		long projectIdentifier = User.getCurrentUser().getCurrentProject().getProjectId();

		service.getBeacon(projectIdentifier, mDevice.getIdentifier().toString()).enqueue(new BluzoneCallback<Beacon>() {
			@Override
			void onFail(Error error) {
				registerDevice();
			}

			@Override
			void onSuccess(Response<Beacon> bluzoneResponse) {
				updateDevice();
			}
		});
	}

	/**
	 * Same lookup-then-register-or-update flow as getBeacon, against the blufi endpoint.
	 */
	private void getBlufi() {
		BluzoneClient bluzoneClient = BluzoneClient.getInstance();
		BluzoneService service = bluzoneClient.getBluzoneService();
		long projectIdentifier = User.getCurrentUser().getCurrentProject().getProjectId();

		service.getBlufi(projectIdentifier, mDevice.getIdentifier().toString()).enqueue(new BluzoneCallback<Blufi>() {
			@Override
			void onFail(Error error) {
				registerDevice();
			}

			@Override
			void onSuccess(Response<Blufi> bluzoneResponse) {
				updateDevice();
			}
		});
	}

	/**
	 * Maps the handle in a command to the UUIDs found by an earlier discovery. It returns null
	 * when no discovery has run since the last disconnect, because the missing map makes the
	 * lookup throw and the exception is swallowed, and also when the handle is unknown.
	 */
	private CharacteristicHandle getCharacteristicForCommand(ProvisioningCommand command) {
		CharacteristicHandle result;

		try {
			result = ((HashMap<Integer, CharacteristicHandle>) mServices.get("characteristicHandles")).get(command.getCharacteristicHandle());
		} catch (Exception ignored) {
			result = null;
		}

		return result;
	}

	/**
	 * Clears the pending command, then runs the next queued one or, when the queue is empty,
	 * reports the collected responses.
	 */
	@SuppressWarnings("MethodCallSideOnly")
	private void handleCommandCompletion() {
		mPendingCommand = null;

		if (mCommands.size() == 0) {
			// Check remote responses and ask for more commands.....
			remoteQueueProcessed();
		} else {
			processNextCommand();
		}
	}

	/**
	 * Maps raw server status text to a localised label by substring tests in a fixed order. The
	 * order matters: "state_fw_update_waiting" also contains "state_fw", so it must be tested
	 * first. "state_none" gives an empty string, and unknown text is returned lower-cased.
	 */
	private String humanReadableStatus(String status) {
		String lowerCaseStatus = status.toLowerCase();
		int description;

		if (lowerCaseStatus.contains("state_enc")) {
			description = R.string.bzc_state_authenticating;
		} else if (lowerCaseStatus.contains("resource not found") || lowerCaseStatus.contains("error_404")) {
			description = R.string.bzc_state_not_found;
		} else if (lowerCaseStatus.contains("state_disconnected")) {
			// The disconnected state reads as completed once the session is finished, and as
			// connecting before that.
			description = mFinished ? R.string.bzc_state_completed : R.string.bzc_state_connecting;
		} else if (lowerCaseStatus.contains("state_connected")) {
			description = R.string.bzc_state_connected;
		} else if (lowerCaseStatus.equalsIgnoreCase("provisioning canceled")) {
			description = R.string.bzc_state_canceled;
		} else if (lowerCaseStatus.contains("state_stage") || lowerCaseStatus.equalsIgnoreCase("provisioning")) {
			description = R.string.bzc_state_provisioning;
		} else if (lowerCaseStatus.contains("state_monitor")) {
			description = R.string.bzc_state_monitoring;
		} else if (lowerCaseStatus.contains("state_fw_update_waiting")) {
			description = R.string.bzc_state_update_waiting;
		} else if (lowerCaseStatus.contains("state_fw")) {
			description = R.string.bzc_state_firmware_update;
		} else if (lowerCaseStatus.contains("updating")) {
			description = R.string.bzc_state_updating;
		} else if (lowerCaseStatus.contains("active")) {
			description = R.string.bzc_state_active;
		} else if (lowerCaseStatus.contains("registered")) {
			description = R.string.bzc_state_registered;
		} else if (lowerCaseStatus.contains("update_failed")) {
			description = R.string.bzc_state_update_failed;
		} else if (lowerCaseStatus.contains("state_done")) {
			description = R.string.bzc_state_completed;
		} else if (lowerCaseStatus.contains("state_none")) {
			return "";
		} else if (lowerCaseStatus.contains("too many wrong connection attempts")) {
			description = R.string.bzc_state_connection_failed;
		} else if (lowerCaseStatus.contains("encryption failed: wrong key")) {
			description = R.string.bzc_state_auth_failed;
		} else if (lowerCaseStatus.contains("state_discovery")) {
			description = R.string.bzc_state_discovering;
		} else {
			return lowerCaseStatus;
		}

		return mContext.getString(description);
	}

	/**
	 * Discards every discovered handle after a disconnect, so read and write commands return
	 * NotFound until discovery commands run again, and new handles start at 1.
	 */
	private void invalidateCharacteristics() {
		mServices.clear();
		mCharacteristicHandlerIndex = 1;
	}

	/**
	 * True only when nothing is running, queued, waiting to be sent, waiting for a disconnect or
	 * connecting. While it is false, requestNewCommands polls again at once instead of backing
	 * off.
	 */
	private boolean isIdle() {
		if (mPendingCommand != null) return false;
		if (mCommands.size() > 0) return false;
		if (mCommandResponses.size() > 0) return false;
		if (mDisconnectCommandWaiting) return false;
		//noinspection SimplifiableIfStatement
		if (mConnecting) return false;

		return true;
	}

	private void notifyDescriptionChanged(String description) {
		mProvisioningCallback.onDescriptionChange(description);
	}

	/**
	 * Clears mProvisioning before notifying, so the callback can start a new session.
	 */
	private void notifyProvisioningComplete(Device result, Error error) {
		mProvisioning = false;

		if (error != null) {
			mProvisioningCallback.onError(error);
		} else {
			mProvisioningCallback.onSuccess(result);
		}
	}

	/**
	 * Drops status updates while the server has reported an error, and drops the raw monitoring
	 * status, whose details come from checkMonitoringStatus instead.
	 */
	private void notifyStatusChanged(String status) {
		if (mError != null && !mError.isEmpty()) {
			return;
		}

		if (status.equalsIgnoreCase("state_monitor")) {
			return;
		}
		mProvisioningCallback.onStatusChange(humanReadableStatus(status));
	}

	// Configurable beacon listener methods
	public void onConnect(BeaconConfiguration configuration) {
		// Callbacks that arrive after the session ended are ignored.
		if (!mProvisioning) return;

		mConnected = true;
		mConnecting = false;

		// Process the connection command
		processDidConnect();
	}

	/**
	 * Continues after an acknowledgement: runs queued commands or, if none are queued, polls
	 * again.
	 */
	private void processCommands() {
		if (mCommands.size() == 0) {
			requestNewCommands();
		} else {
			processNextCommand();
		}
	}

	/**
	 * Starts a local connect with a 60-second timeout and reports Pending. processDidConnect sends
	 * the connect response later; polling pauses meanwhile, because requestNewCommands returns
	 * while mConnecting is set.
	 */
	private ErrorStatus processConnectCommand() {
		mConnecting = true;
		startConnectionTimer(60000L);
		mDevice.connect(mContext, null, this);

		return ErrorStatus.Pending;
	}

	/**
	 * The connection succeeded: stops the timeout and sends the local connect response, which
	 * resumes polling through processResponses.
	 */
	private void processDidConnect() {
		mConnecting = false;
		mConnected = true;
		cancelConnectionTimer();

		processLocalCommand(ProvisioningCommand.connectCommandResponse());
	}

	/**
	 * Disconnects, and returns Pending when a connection was up, so processNextCommand sends a
	 * Pending response and onDisconnect sends the final one; with no connection it returns None.
	 * mDisconnecting pauses polling and marks the coming disconnect as expected.
	 */
	private ErrorStatus processDisconnectCommand() {
		mDisconnecting = true;
		ErrorStatus status = ErrorStatus.None;

		if (mConnected) {
			status = ErrorStatus.Pending;
		}

		Logger.i(TAG, "disconnecting");
		mDevice.disconnect();

		return status;
	}

	/**
	 * Resolves a service and characteristic pair to a numeric handle; the command data needs at
	 * least 7 bytes. The high and low nibbles of byte 2 are passed as the type to uuidWithType for
	 * the service and the characteristic. The 4-byte response copies bytes 0 and 1 and adds the
	 * handle little-endian in bytes 2 and 3, so handle 258 gives 0x02, 0x01. Cached pairs are
	 * answered at once; otherwise the service is discovered and the response is sent from the
	 * callback.
	 */
	private ErrorStatus processDiscoveryCommand(final ProvisioningCommand command) {
		if (command.getData().length < 7) {
			return ErrorStatus.Parameter;
		}

		final byte[] responseData = new byte[4];

		responseData[0] = command.getData()[0];
		responseData[1] = command.getData()[1];

		final UUID serviceUUID;
		final UUID characteristicUUID;
		ProvisioningCommand.Range range = new ProvisioningCommand.Range(3,0);
		serviceUUID = command.uuidWithType((byte) (command.getData()[2] >> 4), range);

		if (serviceUUID == null) {
			return ErrorStatus.Parameter;
		}

		characteristicUUID = command.uuidWithType((byte) (command.getData()[2] & 0x0f), range);

		if (characteristicUUID == null) {
			return ErrorStatus.Parameter;
		}

		// Creates the handle map on the first discovery after a disconnect.
		if (mServices.get("characteristicHandles") == null) {
			mServices.put("characteristicHandles", new HashMap<Integer, CharacteristicHandle>());
		}

		@SuppressWarnings("unchecked")
		HashMap<String, Object> result = (HashMap<String, Object>) mServices.get(characteristicUUID.toString());

		if (result != null) {
			Integer handle = (Integer) result.get("handle");

			// Assign handle values to response data
			responseData[2] = (byte) (handle & 255);
			responseData[3] = (byte) (handle >> 8);

			ProvisioningCommand response = ProvisioningCommand.responseCommandForCommand(command, responseData, ErrorStatus.None, 0);

			appendCommandResponse(response);
		} else {
			// If the characteristic is not among those discovered, bytes 2 and 3 stay zero and the
			// response still reports success.
			mDevice.discoverCharacteristic(new ParcelUuid(serviceUUID), new DiscoverCharacteristicCallback() {
				@Override
				public void onCharacteristicDiscovery(List<ParcelUuid> result) {
					for (ParcelUuid uuid : result) {
						if (uuid.getUuid().equals(characteristicUUID)) {
							HashMap<String, Object> object = new HashMap<>();
							object.put("characteristicUUID", uuid);
							object.put("serviceUUID", serviceUUID);
							// Each match takes the next handle number and advances the counter, so
							// handles stay unique until invalidateCharacteristics.
							object.put("handle", mCharacteristicHandlerIndex);

							//noinspection MethodCallSideOnly
							mServices.put(characteristicUUID.toString(), (object));

							@SuppressWarnings("unchecked")
							HashMap<Integer, CharacteristicHandle> dict = (HashMap<Integer, CharacteristicHandle>) mServices.get("characteristicHandles");
							CharacteristicHandle handle = new CharacteristicHandle(new ParcelUuid(serviceUUID), uuid);
							dict.put(mCharacteristicHandlerIndex, handle);

							responseData[2] = (byte) (mCharacteristicHandlerIndex & 255);
							responseData[3] = (byte) (mCharacteristicHandlerIndex >> 8);
							mCharacteristicHandlerIndex++;
						}
					}

					ProvisioningCommand response = ProvisioningCommand.responseCommandForCommand(command, responseData, ErrorStatus.None, 0);

					appendCommandResponse(response);
				}
			});
		}

		// None here means the work is under way; processNextCommand then waits for
		// appendCommandResponse instead of sending a response itself.
		return ErrorStatus.None;
	}

	/**
	 * Stamps the local response with mLocalCommandIndex, adds it to the local list and sends the
	 * whole list at once, bypassing the remote queue.
	 */
	private void processLocalCommand(ProvisioningCommand command) {
		command.setCommandIndex(mLocalCommandIndex);
		mLocalCommandIndex &= 0x7fff;
		//noinspection MethodCallSideOnly
		mLocalCommands.add(command);
		processResponses(mLocalCommands);
	}

	/**
	 * Handles connection-level commands, and marks a connect as server-requested in
	 * mRemoteConnect. Other master commands return None.
	 */
	private ErrorStatus processMasterCommand(ProvisioningCommand command) {
		@SuppressWarnings("UnnecessaryLocalVariable")
		BLECommand serviceIdentifier = BLECommand.getByValue(command.getServiceId());
		ErrorStatus status = ErrorStatus.None;

		switch (serviceIdentifier) {
			case Connect:
				mRemoteConnect = true;
				status = processConnectCommand();
				break;

			case Disconnect:
				status = processDisconnectCommand();
				break;

			default:
				break;
		}

		return status;
	}

	/**
	 * Runs at most one command at a time: returns if one is pending or nothing is queued. For
	 * service commands, None means an asynchronous callback will finish the command, except
	 * write-without-response, which completes at once. For master commands, None means no response
	 * is sent. Any other status, including Pending and validation errors, is sent straight back as
	 * a response without data.
	 */
	private void processNextCommand() {
		if (mPendingCommand != null) return;
		if (mCommands.size() == 0) return;

		mPendingCommand = mCommands.get(0);
		mCommands.remove(0);

		ErrorStatus statusCode = ErrorStatus.None;

		switch (mPendingCommand.getCommandId()) {
			case Service:
				statusCode = processServiceCommand(mPendingCommand);
				if (statusCode == ErrorStatus.None) {
					if (mPendingCommand.getServiceId() == ServiceIdentifier.WriteNoResponse.getValue()) {
						mPendingCommand = null;
						handleCommandCompletion();
					}

					return;
				}
				break;

			case Master:
				statusCode = processMasterCommand(mPendingCommand);

				if (statusCode == ErrorStatus.None) return;
				break;

			default:
				// Unknown command kinds return without a response.
				return;
		}

		ProvisioningCommand response = ProvisioningCommand.responseCommandForCommand(mPendingCommand, null, statusCode, 0);

		appendCommandResponse(response);
	}

	/**
	 * Reads a characteristic by handle; the data must be exactly 4 bytes. A successful response
	 * carries the first two command bytes followed by the value read, so reading 3 bytes gives 5
	 * bytes of data. A failure echoes the command data with status Read.
	 */
	private ErrorStatus processReadCommand(final ProvisioningCommand command) {
		if (command.getData().length != 4) {
			return ErrorStatus.Parameter;
		}

		CharacteristicHandle characteristic = getCharacteristicForCommand(command);

		if (characteristic == null) return ErrorStatus.NotFound;

		mDevice.readCharacteristic(characteristic.getServiceUUID(), characteristic.getCharacteristicUUID(),
				new CommandCallback() {
					@Override
					public void onComplete(byte[] result, int status) {
						Logger.d("Provisioner", "readCharacteristic: " + command.getCharacteristicHandle() + " index: " + command.getCommandIndex() + 
								"result:" + bytesToHex(result) + " status : " + status);

						ProvisioningCommand response;

						if (status != 0) {
							response = ProvisioningCommand.responseCommandForCommand(command, command.getData(), ErrorStatus.Read, 0);
						} else {
							ByteBuffer buffer = ByteBuffer.allocate(result.length + 2);
							buffer.put(command.getData(), 0, 2);
							buffer.put(result);

							response = ProvisioningCommand.responseCommandForCommand(command, buffer.array(), ErrorStatus.None, 0);
						}

						appendCommandResponse(response);
					}
				});

		return ErrorStatus.None;
	}

	/**
	 * Sends a batch of responses with the next poll, each index masked to 16 bits, so -1 is sent
	 * as 65535. An empty or "state_done" status at this point marks the session finished.
	 */
	private void processResponses(List<ProvisioningCommand> responses) {
		List<Integer> commandIds = new ArrayList<>();
		List<String> commandResponses = new ArrayList<>();

		for (ProvisioningCommand response : responses) {
			commandIds.add(response.getCommandIndex() & 0xffff);
			commandResponses.add(response.base64StringRepresentation());
		}

		// Mark as finished once the status is empty or done
		if (mStatus != null && (mStatus.equalsIgnoreCase("") || mStatus.equalsIgnoreCase("state_done"))) {
			mFinished = true;
		}

		mCurrentResponseList = responses;

		requestNewCommands(commandIds, commandResponses);
	}

	/**
	 * Dispatches by service identifier; unknown identifiers return None without starting any work.
	 */
	private ErrorStatus processServiceCommand(ProvisioningCommand command) {
		@SuppressWarnings("UnnecessaryLocalVariable")
		ServiceIdentifier serviceIdentifier = ServiceIdentifier.getByValue(command.getServiceId());
		ErrorStatus statusCode = ErrorStatus.None;

		switch (serviceIdentifier) {
			case Read:
				statusCode = processReadCommand(command);
				break;

			case WriteRead:
				statusCode = processWriteReadCommand(command);
				break;

			case Write:
				statusCode = processWriteCommand(command);
				break;

			case WriteNoResponse:
				statusCode = processWriteNoResponse(command);
				break;

			case DiscoverCharacteristic:
				statusCode = processDiscoveryCommand(command);
				break;

			default:
				break;
		}

		return statusCode;
	}

	/**
	 * Writes the payload after the 4-byte header to the handle's characteristic. The response
	 * carries the first two command bytes, with status Write if the write failed; data shorter
	 * than 4 bytes is a Parameter error.
	 */
	private ErrorStatus processWriteCommand(final ProvisioningCommand command) {
		if (command.getData().length < 4) return ErrorStatus.Parameter;

		CharacteristicHandle characteristic = getCharacteristicForCommand(command);

		if (characteristic == null) return ErrorStatus.NotFound;

		// Bytes 0 to 3 are the command header, so 10 bytes of data give a 6-byte payload.
		final byte[] data = Arrays.copyOfRange(command.getData(), 4, command.getData().length);
		final String hex = bytesToHex(data);

		mDevice.writeDataToCharacteristic(data, characteristic.serviceUUID, characteristic.characteristicUUID, new CommandCallback() {
			@Override
			public void onComplete(byte[] result, int status) {
				ErrorStatus resultStatus = (status != 0) ? ErrorStatus.Write : ErrorStatus.None;

				Logger.d("Provisioner", "WriteDataToChar:" + command.getCharacteristicHandle() + "data: " + hex + " index: " + command.getCommandIndex() +
						" result:" + result + " status : " + status);
				ProvisioningCommand response = ProvisioningCommand.responseCommandForCommand(command, Arrays.copyOfRange(command.getData(), 0, 2), resultStatus, 0);

				appendCommandResponse(response);
			}
		});

		return ErrorStatus.None;
	}

	/**
	 * Writes the payload after the 4-byte header with no callback and returns None, so
	 * processNextCommand completes the command immediately.
	 */
	private ErrorStatus processWriteNoResponse(ProvisioningCommand command) {
		if (command.getData().length < 4) return ErrorStatus.Parameter;

		CharacteristicHandle characteristic = getCharacteristicForCommand(command);

		if (characteristic == null) return ErrorStatus.NotFound;

		byte[] data = Arrays.copyOfRange(command.getData(), 4, command.getData().length);
		String hex = bytesToHex(data);

		mDevice.writeNoResponseToCharacteristic(data, characteristic.serviceUUID, characteristic.characteristicUUID);

		Logger.d("Provisioner", "writeNoResponse: " + command.getCharacteristicHandle() + " index: " + command.getCommandIndex() + "data: " + hex);

		return ErrorStatus.None;
	}

	/**
	 * Writes the payload after the 4-byte header and returns the characteristic's answer, framed
	 * like a read: the first two command bytes then the result, or the command data echoed with
	 * status Read on failure.
	 */
	private ErrorStatus processWriteReadCommand(final ProvisioningCommand command) {
		if (command.getData().length < 4) return ErrorStatus.Parameter;

		CharacteristicHandle characteristic = getCharacteristicForCommand(command);

		if (characteristic == null) return ErrorStatus.NotFound;

		final byte[] data = Arrays.copyOfRange(command.getData(), 4, command.getData().length);
		final String hex = bytesToHex(data);

		mDevice.writeReadDataFromCharacdteristic(data, characteristic.serviceUUID, characteristic.characteristicUUID,
				new CommandCallback() {
					@Override
					public void onComplete(byte[] result, int status) {
						Logger.d("Provisioner", "writeReadDataToChar: " + command.getCharacteristicHandle() + "data: " + hex +
								" index: " + command.getCommandIndex() + "result:" + result + " status : " + status);

						ProvisioningCommand response;

						if (status != 0) {
							response = ProvisioningCommand.responseCommandForCommand(command, command.getData(), ErrorStatus.Read, 0);
						} else {
							ByteBuffer buffer = ByteBuffer.allocate(result.length + 2);
							buffer.put(command.getData(), 0, 2);
							buffer.put(result);

							response = ProvisioningCommand.responseCommandForCommand(command, buffer.array(), ErrorStatus.None, 0);
						}

						appendCommandResponse(response);
					}
				});

		return ErrorStatus.None;
	}

	/**
	 * Creates the device record without transaction fields. When the app manages the device, or
	 * the manager type is absent, provisioning starts; otherwise the session ends as a success
	 * with no transaction.
	 */
	private void registerDevice() {
		String typeString = deviceType();
		ProvisioningRequest request = requestForTransaction(false);

		final Provisioner self = this;

		BluzoneClient bluzoneClient = BluzoneClient.getInstance();
		BluzoneService service = bluzoneClient.getBluzoneService();
		service.registerDevice(typeString, request).enqueue(new BluzoneCallback<Device>() {
			@Override
			void onFail(Error error) {
				didFinishProvisioningWithError(error);
			}

			@Override
			void onSuccess(Response<Device> response) {
				if (response.body().getManagerType() == null ||
						response.body().getManagerType().equalsIgnoreCase("app")) {
					self.beginProvisioning();
				} else {
					didFinishProvisioningWithError(null);
				}
			}
		});
	}

	/**
	 * Beacons and blufi devices use different lookup endpoints, and both fall back to registration
	 * when the lookup fails.
	 */
	private void registerOrGetDevice() {
		if (deviceType().equals("beacon")) {
			getBeacon();
		} else {
			getBlufi();
		}
	}

	/**
	 * Runs once the remote queue is empty: sends the collected responses, or just polls when there
	 * are none.
	 */
	private void remoteQueueProcessed() {
		if (mCommandResponses.size() == 0) {
			requestNewCommands();
		} else {
			processResponses(mCommandResponses);
		}
	}

	/**
	 * Builds the device request from the values given to the setters. The name defaults to
	 * "Beacon", and the device identifier fills deviceId and, on the provision call, gid and
	 * sid64. A location is included only when its identifier is above zero.
	 */
	private ProvisioningRequest requestForTransaction(boolean shouldUpdate) {
		ProvisioningRequest request = new ProvisioningRequest();
		@SuppressWarnings({"UnnecessaryLocalVariable", "ConstantConditions"})
		String identifier = mDevice.getIdentifier().toString();
		String sid64 = identifier;
		String name = mDeviceName;

		if (name == null) {
			name = "Beacon";
		}

		request.setName(name);
		request.setNotes(mNotes);

		request.setTags(mTags);

		@SuppressWarnings("UnnecessaryLocalVariable") boolean isBlufi = this.deviceType().equals("blufi");

		if (shouldUpdate) {
			request.setGid(identifier);
			request.setBlufi(isBlufi);
			request.setSid64(sid64);
		}

		request.setDeviceId(identifier);
		request.setTemplateId(mTemplateIdentifier);
		request.setLatitude(mLatitude);
		request.setLongitude(mLongitude);

		if (mLocationIdentifier > 0) {
			request.setLocationId(mLocationIdentifier);
		}

		return request;
	}

	/**
	 * Plain poll with no responses; it is skipped while a disconnect response is awaited.
	 */
	private void requestNewCommands() {
		if (mDisconnectCommandWaiting) return;

		requestNewCommands(new ArrayList<Integer>(), new ArrayList<String>());
	}

	/**
	 * Sends a poll and drives the loop from the reply. Nothing is sent while connecting or
	 * disconnecting, because those callbacks send their own responses and resume polling. A
	 * network failure resends the same payload at once, up to 12 times, before ending with -101;
	 * the counter is shared with idle polls.
	 */
	private void requestNewCommands(List<Integer> ids, List<String> responses) {
		if (mConnecting || mDisconnecting) return;

		final ProvisioningCommandsRequest request = new ProvisioningCommandsRequest();
		request.setCommandIds(ids);
		request.setCommandResponses(responses);

		final Provisioner self = this;
		final List<String> commandResponses = responses;

		BluzoneClient bluzoneClient = BluzoneClient.getInstance();
		BluzoneService service = bluzoneClient.getBluzoneService();
		service.newProvisioningCommands(mTransactionIdentifier, request).enqueue(
				new BluzoneCallback<ProvisioningCommandsResponse>() {
					@Override
					void onFail(Error error) {
						if (mFailureCount >= 12) {
							mFailureCount = 0;
							Error e = new Error(mContext.getString(R.string.bzc_stopped_responding), -101);
							didFinishProvisioningWithError(e);
						} else {
							mFailureCount++;
							self.requestNewCommands(request.commandIds, request.commandResponses);
						}
					}

					@Override
					void onSuccess(Response<ProvisioningCommandsResponse> response) {
						// Replies that arrive after the session ended are ignored.
						if (!mProvisioning) {
							return;
						}

						ProvisioningCommandsResponse commandResponse = response.body();

						// Handle empty response - request more commands
						if (commandResponse == null) {
							self.requestNewCommands();

							return;
						}

						// Every reply replaces local state: the pending command, the queue and the
						// responses just delivered with this poll are dropped.
						self.resetCommands();

						if (commandResponse.getError() != null) {
							mError = commandResponse.getError();
						}

						// Stop waiting once the sent response is the one for the disconnect command
						if (mDisconnectCommandWaiting) {
							// Only the first sent response is checked.
							List<ProvisioningCommand> commands = ProvisioningCommand.commandsForBase64EncodedStdring(commandResponses.get(0));
							ProvisioningCommand command = commands.get(0);

							if (command != null && command.getCommandId() == CommandIdentifier.Master &&
									command.getServiceId() == BLECommand.Disconnect.getValue()) {
								mDisconnectCommandWaiting = false;
								mFinished = true;
							}
						}

						// Update status message
						if (commandResponse.getStatus() != null) {
							mStatus = commandResponse.getStatus();
							notifyStatusChanged(mStatus);
						}

						if (commandResponse.getDescription() != null) {
							mDescription = commandResponse.getDescription();
							notifyDescriptionChanged(mDescription);
						}

						checkMonitoringStatus();

						// Clear the current response list... this will only be retained until we send a new batch
						mCurrentResponseList.clear();

						// Outcomes are tried in order: new commands are queued and acknowledged;
						// otherwise a status on a finished session ends it; otherwise, while work
						// is in progress, another poll is sent at once; otherwise the loop backs
						// off.
						if (commandResponse.getCommands().size() > 0) {
							mFailureCount = 0;
							self.scheduleRemoteCommands(commandResponse.getCommands());

							return;
						} else if (commandResponse.getStatus() != null && mFinished) {
							self.finishProvisioning();

							return;
						} else if (!self.isIdle()) {
							self.requestNewCommands();
							mFailureCount = 0;

							return;
						}

						// While waiting for a firmware update, the counter stays at zero, so
						// polling continues with no delay and never times out.
						if (mStatus.equalsIgnoreCase("state_fw_update_waiting")) {
							mFailureCount = 0;
						} else {
							// An idle poll that sent nothing ends the session once more than 12
							// empty replies have come in a row.
							if (commandResponses.size() == 0 && commandResponse.getCommands().size() == 0 && (mFailureCount > 12)) {
								mFailureCount = 0;
								final Error e = new Error(mContext.getString(R.string.bzc_stopped_responding), -101);

								didFinishProvisioningWithError(e);

								return;
							}

							// The back-off below waits mFailureCount × 100 ms, so the fifth idle
							// poll in a row waits 500 ms.
							mFailureCount++;
						}

						// Wait longer the more idle polls there were before asking again
						new CountDownTimer(mFailureCount * 100, 100) {
							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								self.requestNewCommands();
							}
						}.start();
					}
				});
	}

	/**
	 * Drops the pending command and every queued or collected command and response.
	 */
	private void resetCommands() {
		mPendingCommand = null;
		mCommands.clear();
		mCommandResponses.clear();
		mLocalCommands.clear();
	}

	/**
	 * Returns the connection and session flags to their starting values and clears all command
	 * lists.
	 */
	private void resetProvisioningState() {
		mDisconnecting = false;
		mConnecting = false;
		mConnected = false;
		mCanceled = false;
		mFinished = false;

		resetCommands();
	}

	/**
	 * Restarts the whole session while fewer than three starts have been made, first showing a
	 * failure description; one specific cloud-connection message gets its own text. mRetryCount
	 * grows in startProvisioning, so with counts 1, 2 and 3 the third failure resets it and
	 * reports the error.
	 */
	private void retryOrQuitProvisioningWithError(Error error) {
		if (mRetryCount < 3) {
			String description = mContext.getString(R.string.bzc_provisioning_failed);

			if (error != null && error.getMessage() != null) {
				if (error.getMessage().equalsIgnoreCase("Blufi couldn't connect to cloud")) {
					description = mContext.getString(R.string.bzc_could_not_connect_blufi);
				}
			}

			notifyDescriptionChanged(description);

			mProvisioning = false;

			startProvisioning(mProvisioningCallback);
		} else {
			mRetryCount = 0;

			didFinishProvisioningWithError(error);
		}
	}

	/**
	 * Decodes each encoded batch onto the end of the queue and records, once per batch, the index
	 * of the last command now in the queue, masked to 16 bits, for acknowledgement. Batches are
	 * dropped while a disconnect response is awaited.
	 */
	private void scheduleRemoteCommands(List<String> base64EncodedStrings) {
		// Ignore commands if the disconnect command is waiting
		if (mDisconnectCommandWaiting) {
			return;
		}

		List<Integer> sequences = new ArrayList<>();

		for (String string : base64EncodedStrings) {
			ArrayList<ProvisioningCommand> remoteCommands = ProvisioningCommand.commandsForBase64EncodedStdring(string);
			//noinspection MethodCallSideOnly
			mCommands.addAll(remoteCommands);

			ProvisioningCommand lastCommand = mCommands.get(mCommands.size() - 1);
			int index = lastCommand.getCommandIndex();

			index &= 65535;
			sequences.add(index);
		}

		ackCommandIndexes(sequences);
	}

	/**
	 * Set by the first unexpected disconnect so only one automatic reconnect is made;
	 * connectionTimerDidFire also reads it.
	 */
	boolean didRetryConnection = false;

	/**
	 * One-shot timer whose only work is in onFinish; the tick callback does nothing.
	 */
	private void startConnectionTimer(long time) {
		mConnectTimer = new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				connectionTimerDidFire();
			}
		}.start();
	}

	/**
	 * Updates the existing device record, then starts provisioning under the same manager-type
	 * rule as registerDevice.
	 */
	private void updateDevice() {
		BluzoneClient bluzoneClient = BluzoneClient.getInstance();
		BluzoneService service = bluzoneClient.getBluzoneService();

		final Provisioner self = this;

		service.updateDevice(deviceType(), mDevice.getIdentifier().toString(), requestForTransaction(false)).enqueue(
				new BluzoneCallback<Device>() {
					@Override
					void onFail(Error error) {
						didFinishProvisioningWithError(error);
					}

					@Override
					void onSuccess(Response<Device> bluzoneResponse) {
						if (bluzoneResponse.body().getManagerType() == null ||
								bluzoneResponse.body().getManagerType().equalsIgnoreCase("app")) {
							self.beginProvisioning();
						} else {
							didFinishProvisioningWithError(null);
						}
					}
				});
	}

	// Public methods
	public void cancelProvisioning() {
		// Marks the coming disconnect as expected, so onDisconnect does not reconnect, and pauses
		// polling; then cancels the transaction and reports the user-cancel error with code 0.
		mDisconnecting = true;
		Error error = new Error(mContext.getString(R.string.bzc_user_initiated_cancel), 0);

		cancelTransaction(error);
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public int getLocationIdentifier() {
		return mLocationIdentifier;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getNotes() {
		return mNotes;
	}

	public List<Tag> getTags() {
		return mTags;
	}

	public int getTemplateIdentifier() {
		return mTemplateIdentifier;
	}

	public String getTransactionIdentifier() {
		return mTransactionIdentifier;
	}

	/**
	 * Handles every local disconnect, dropping cached handles first. Outside an active session
	 * nothing else happens. The first unexpected disconnect triggers one reconnect with a fresh
	 * 60-second timer. After that, a clean disconnect (status 0, not connecting) is answered with
	 * a local disconnect response; anything else counts as a failed connection and goes to
	 * retryOrQuitProvisioningWithError.
	 */
	public void onDisconnect(int status) {
		invalidateCharacteristics();

		Logger.i(TAG, "Disconnected Status: " + status);

		if (mCanceled || !mProvisioning) {
			return;
		}

		// Reconnect once on an unexpected disconnect
		if (!didRetryConnection &&
				!mDisconnecting) { // If we are disconnecting - this is an expected disconnect message
			didRetryConnection = true;

			cancelConnectionTimer();
			startConnectionTimer(60000L);

			mDevice.connect(mContext, null, this);

			return;
		}

		if (!mConnecting && status == 0) {
			mDisconnecting = false; // Expected disconnect message response after remote disconnect command
			processLocalCommand(ProvisioningCommand.disconnectCommandResponse());
		} else {
			Error error = new Error(mContext.getString(R.string.bzc_could_not_connect_local), -103);
			retryOrQuitProvisioningWithError(error);
		}
	}

	/**
	 * Failures are only logged; timeouts and disconnects drive the error handling.
	 */
	public void onFail(int failureCode) {
		Logger.i(TAG, "onFail: " + failureCode);
	}

	/**
	 * Only states 1 and 3 are forwarded, as the disconnected and discovery statuses; other states
	 * are ignored.
	 */
	public void onStateChange(int state) {
		switch (state) {
			case 1:
				notifyStatusChanged("state_disconnected");
				break;

			case 3:
				notifyStatusChanged("state_discovery");
				break;
		}
	}

	public void onWrite(BeaconConfiguration beaconConfiguration) {
	}

	public void setDeviceName(String deviceName) {
		mDeviceName = deviceName;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public void setLocationIdentifier(int locationIdentifier) {
		mLocationIdentifier = locationIdentifier;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public void setNotes(String notes) {
		mNotes = notes;
	}

	public void setTags(List<Tag> tags) {
		mTags = tags;
	}

	public void setTemplateIdentifier(int templateIdentifier) {
		mTemplateIdentifier = templateIdentifier;
	}

	public void setTransactionIdentifier(String transactionIdentifier) {
		mTransactionIdentifier = transactionIdentifier;
	}

	/**
	 * Entry point. The callback is replaced even when a session is already running, so the -100
	 * error goes to the new callback. Each call counts toward the retry limit. Blufi devices go
	 * straight to the transaction, while beacons are looked up and then registered or updated
	 * first.
	 */
	public void startProvisioning(ProvisioningCallback provisioningCallback) {
		mProvisioningCallback = provisioningCallback;

		if (mProvisioning) {
			mProvisioningCallback.onError(new Error(mContext.getString(R.string.bzc_already_provisioning), -100));

			return;
		}

		mRetryCount++;

		mProvisioning = true;
		acquireWakeLock();

		if (deviceType().equals("blufi")) {
			beginProvisioning();
		} else {
			registerOrGetDevice();
		}
	}
}
