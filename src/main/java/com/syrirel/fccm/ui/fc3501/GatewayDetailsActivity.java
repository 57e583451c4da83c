/*
 * Drives one step of a gateway session setup: on every resume it checks the gateway for a
 * remote-monitoring session already running, loads the gateway name, disconnects every connected
 * or connecting sensor and then starts polling the sensor list, whose results reach the adapter
 * through updateSensorList. The user ticks sensors, the continue button shows the count, and one
 * to ten picks trigger connect or disconnect requests so the gateway matches the selection before
 * GWSetupStepTwoActivity opens with the chosen sensors and a new Session. Renaming goes through a
 * dialog that calls the gateway and updates the shown name only on success. The session, name and
 * sensor-list requests are held in one CompositeDisposable that onPause clears, along with
 * stopping the poll; the rename and connect subscriptions are not added to it.
 */
package com.syrirel.fccm.ui.fc3501;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeGWSensorListPolling;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessions;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.FlukeSensorsAdapter;
import com.syrirel.fccm.util.GatewayUtil;

import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.UUID;

import org.reactivestreams.Publisher;

/**
 * This class handles the Gateway rename, Sensor selection for the Session and navigating to the GWSetupStepTwoActivity.
 */
public class GatewayDetailsActivity extends BroadcastReceiverActivity implements
        View.OnClickListener, FlukeSensorsAdapter.SensorSelectedListener, FlukeGWSensorListPolling.SensorListObserver {
    private static final String TAG = "GatewayDetailsActivity";

    /**
     * Upper bound on selected sensors for continuing: ten proceeds, eleven opens the exceeded
     * dialog instead.
     */
    private static final int MAX_SENSOR_CONNECTION = 10;

    private TextView mContinueButton;

    private FlukeSensorsAdapter mSensorAdapter;

    private String mGatewayName;

    private TextView mGatewayNameTxtView;
    private CustomDialogFragment mRenameGatewayDialog;
    private CustomDialogFragment mSessionErrorDialog;
    private CustomDialogFragment mSensorExceededDialog;

    private FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Set when the user cancels a retry dialog, which finishes the screen, so a second fetch
     * failing afterwards does not open another dialog; onResume resets it.
     */
    private boolean mIsErrorDialogCancelled;
    /**
     * Name of the last sensor the connect step visited, shown in the failure dialog; being static,
     * it is shared by every instance of this activity.
     */
    private static String mFailedSensorName;
    /**
     * Poller that reports back through updateSensorList and communicationError; it is created in
     * initialize but only started once the disconnect pass ends.
     */
    private FlukeGWSensorListPolling mSensorList;
    /**
     * Latest polled sensor list, empty until the first poll; the continue step compares it with
     * the adapter's selection and walks it to send requests.
     */
    private FlukeSensors mSensors;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void sensorSelected(String sensorId, boolean isSelected) {
        // Counts from the adapter instead of the arguments, so the label always matches the
        // adapter's actual selection.
        updateContinueBtn(mSensorAdapter.getSelectedSensors().size());
    }

    /**
     * Cancel button of the retry dialogs raised by the name and session fetches; the flag is set
     * before finishing so a still-pending fetch failing later stays silent.
     */
    private final View.OnClickListener errorDialogCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mIsErrorDialogCancelled = true;
            CustomDialogFragment.dismissErrorDialog();
            finish();
        }
    };

    /**
     * Second button of the active-session dialog: leaves setup and opens the sessions screen
     * instead.
     */
    private final View.OnClickListener viewActiveSessionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSessionErrorDialog.dismiss();
            // Start GatewaySessionsActivity.
            Intent gatewaySession = new Intent(getContext(), GatewaySessionsActivity.class);
            startActivity(gatewaySession);
            finish();
        }
    };

    /**
     * First button of the active-session dialog: setup cannot go on, so the screen closes.
     */
    private final View.OnClickListener sessionErrorOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSessionErrorDialog.dismiss();
            finish();
        }
    };
    /**
     * Save button of the rename dialog; the trimmed text is sent and retried up to three more
     * times, the name shown on screen changes only after the gateway confirms, and the dialog
     * closes on success or failure, with a toast on failure.
     */
    private final View.OnClickListener renameGatewayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mGatewayDevice.renameGateway(mRenameGatewayDialog.getNameText().trim())
                    .retry(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // mGatewayName is what the rename dialog is prefilled with the next
                            // time it opens.
                            mGatewayName = mRenameGatewayDialog.getNameText().trim();
                            mGatewayNameTxtView.setText(mRenameGatewayDialog.getNameText().trim());
                            mRenameGatewayDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "Error occurred while trying to rename the gateway.", e);
                            Toast.makeText(GatewayDetailsActivity.this, getString(R.string.rename_failed_msg), Toast.LENGTH_SHORT).show();
                            mRenameGatewayDialog.dismiss();
                        }
                    });
        }
    };

    private final View.OnClickListener closeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSensorExceededDialog.dismiss();
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gateway_detail_setup);
        final TextView actionBarTitle =  findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.session_setup_title);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        // Runs after setContentView because every view lookup in initialize needs the inflated
        // layout.
        initialize();
    }

    /**
     * Initialise the views and Objects used by this Activity.
     */
    private void initialize() {
        mGatewayNameTxtView = findViewById(R.id.gateway_name);
        final ListView options = findViewById(R.id.sensor_list);
        mContinueButton = findViewById(R.id.continue_with_sensors);
        // Label starts at zero selected until the adapter reports a selection.
        mContinueButton.setText(getString(R.string.continue_with_sensors, 0));
        //Add Listeners
        setListeners();
        mSensors = new FlukeSensors();
        mGatewayDevice = new FlukeGWSensorsDevice(getContext());
        mSensorAdapter = new FlukeSensorsAdapter(this);
        options.setAdapter(mSensorAdapter);
        // Created without starting; onResume starts polling only after connected sensors have been
        // disconnected.
        mSensorList = new FlukeGWSensorListPolling(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that failures during this resume can show retry dialogs again.
        mIsErrorDialogCancelled = false;
        // These three requests start together and do not wait on each other; each handles its own
        // failure.
        checkSessionList();
        fetchGatewayName();
        disconnectSensorsAndStartPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSensorListPolling();
        // clear disposes pending fetches so their callbacks do not run while paused, but unlike
        // dispose it keeps the container usable for the next onResume.
        mDisposables.clear();
    }

    /**
     * Looks for the first remote-monitoring session on the gateway; if one exists setup is blocked
     * with a dialog, if none exists onComplete does nothing and setup continues, and a failure
     * offers a retry unless the user already cancelled.
     */
    private void checkSessionList() {
        final Flowable<FlukeGWSessions> fetchSessions = mGatewayDevice.getSessions().toFlowable();
        mDisposables.add(fetchSessions.flatMap(new Function<ArrayList<FlukeGWSession>, Publisher<? extends FlukeGWSession>>() {
            @Override
            public Publisher<? extends FlukeGWSession> apply(ArrayList<FlukeGWSession> flukeGWSessions) throws Exception {
                return Flowable.fromIterable(flukeGWSessions);
            }
        })
                .filter(new Predicate<FlukeGWSession>() {

                    @Override
                    public boolean test(FlukeGWSession flukeGWSession) throws Exception {
                        // Only remote-monitoring sessions block setup; other session types are
                        // ignored.
                        return flukeGWSession.getType() == FlukeGWSession.SessionType.REMOTE_MONITORING;
                    }
                })
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableMaybeObserver<FlukeGWSession>() {
                    @Override
                    public void onSuccess(FlukeGWSession flukeGWSession) {
                        Log.i(TAG, "Remote Monitoring session already running in the Gateway");
                        final UUID connectedOrganization = flukeGWSession.getOrganizationId();
                        final UUID currentOrganization =
                                UUID.fromString(((FlukeApplication)getApplication()).getFirstOrganizationId());
                        // A session with no organization is treated like one from the current
                        // organization, so the user may jump to it; any other organization gets
                        // the different-organization modal.
                        if(connectedOrganization == null || connectedOrganization.equals(currentOrganization)){
                            mSessionErrorDialog = new CustomDialogFragment(
                                    getString(R.string.cannot_start_new_session_title),
                                    getString(R.string.cannot_start_new_session_msg),
                                    getString(R.string.ok),
                                    getString(R.string.view_active_session),
                                    CustomDialogFragment.DialogType.TWO_BUTTONS,
                                    sessionErrorOkListener, viewActiveSessionListener, false);
                            mSessionErrorDialog.show(getSupportFragmentManager(), "gateway_session_error_dialog");
                        }else{
                            GatewayUtil.showDifferentOrganizationErrorModal(getContext());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error while getting list of Sessions", e);
                        if (!mIsErrorDialogCancelled) {
                            CustomDialogFragment.showErrorDialog(GatewayDetailsActivity.this,
                                    getString(R.string.error_title),
                                    getString(R.string.session_detail_error_message), "gateway_error_dialog",
                                    getString(R.string.retry_title), errorDialogCancelListener, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CustomDialogFragment.dismissErrorDialog();
                                            // Retry re-runs the whole check, and its new
                                            // subscription is added to mDisposables again.
                                            checkSessionList();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void fetchGatewayName() {
        final Single<String> fetchGwName = mGatewayDevice.getGatewayName();

        // Fetches on the io scheduler; retry(3) resubscribes up to three more times, so four
        // attempts are made before onError.
        mDisposables.add(fetchGwName.subscribeOn(Schedulers.io())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String name) {
                        // Kept so the rename dialog opens prefilled with the current name.
                        mGatewayName = name;
                        mGatewayNameTxtView.setText(name);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error while fetching Gateway name", e);
                        if (!mIsErrorDialogCancelled) {
                            CustomDialogFragment.showErrorDialog(GatewayDetailsActivity.this,
                                    getString(R.string.error_title),
                                    getString(R.string.gateway_name_error_message), "gateway_error_dialog",
                                    getString(R.string.retry_title), errorDialogCancelListener, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            CustomDialogFragment.dismissErrorDialog();
                                            fetchGatewayName();
                                        }
                                    });
                        }
                    }

                }));
    }

    /**
     * Adds click listeners for the rename, back and continue buttons.
     */
    private void setListeners() {
        findViewById(R.id.gateway_rename).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        mContinueButton.setOnClickListener(this);
    }

    /**
     * Based off selected Sensor list this will set the correct title for the continue button.
     *
     * @param sensorsSelected the number of the selected Sensors.
     */
    @SuppressLint("StringFormatInvalid")
    private void updateContinueBtn(final int sensorsSelected) {
        // The string resource takes the count as its format argument; the lint suppression covers
        // that formatting check.
        mContinueButton.setText(getString(R.string.continue_with_sensors, sensorsSelected));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;

            case R.id.gateway_rename:
                // Prefilled with mGatewayName, which stays null until the name fetch or a rename
                // succeeds.
                mRenameGatewayDialog = new CustomDialogFragment(getString(R.string.rename_gateway),
                        mGatewayName, getString(R.string.save),
                        CustomDialogFragment.DialogType.RENAME, renameGatewayListener, null);
                mRenameGatewayDialog.show(getSupportFragmentManager(), "rename_gateway_dialog");
                break;

            case R.id.continue_with_sensors:
                FlukeSensors currSelectedSensors = mSensorAdapter.getSelectedSensors();
                // The sensors to disconnect are all polled sensors minus the selected ones: polled
                // A, B, C with B selected gives A and C.
                FlukeSensors removeList = new FlukeSensors(mSensors);
                removeList.removeAll(currSelectedSensors);

                int selectedSensorsCount = currSelectedSensors.size();
                // With nothing selected the button does nothing.
                if (selectedSensorsCount > 0 ) {
                    if (selectedSensorsCount <= MAX_SENSOR_CONNECTION ) {
                        connectSelectedSensorsAndNavigate(removeList);
                    } else {
                        String errorMsg = getString(R.string.sensor_exceeded_dialog_msg);
                        mSensorExceededDialog = new CustomDialogFragment(getString(R.string.sensor_exceeded_dialog_title),
                                errorMsg, getString(R.string.close), CustomDialogFragment.DialogType.INFO,
                                closeBtnListener, null);
                        mSensorExceededDialog.show(getSupportFragmentManager(), "sensor_count_exceeded_dialog");
                    }
                }
        }
    }

    /**
     * Connect to selected sensors and navigate to GWSetupStepTwoActivity
     *
     * @param removeList List of sensors which needs to be disconnect
     * */
    private void connectSelectedSensorsAndNavigate(final FlukeSensors removeList) {
        // Polling stops first so no list update arrives while the connection requests are being
        // sent.
        startWaitDialog(R.string.loading);
        stopSensorListPolling();
        // Visits every polled sensor on the main thread, letting selectSensorsNext decide its
        // request; onComplete builds the Session from the first organization and user ids plus the
        // displayed gateway name and passes the adapter's selection on as a parcelable list.
        Flowable.fromIterable(mSensors)
                .subscribeOn(Schedulers.io())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber<FlukeSensorData>() {
                    @Override
                    public void onNext(FlukeSensorData flukeSensorData) {
                        selectSensorsNext(removeList, flukeSensorData);
                    }

                    @Override
                    public void onError(Throwable error) {
                        selectSensorsError();
                    }

                    @Override
                    public void onComplete() {
                        final FlukeApplication app = (FlukeApplication) getApplication();
                        Session session = new Session(app.getFirstOrganizationId(), app.getFirstUserId());
                        // Taken from the text view, so a rename made on this screen carries over.
                        session.gatewayDesc = mGatewayNameTxtView.getText().toString();
                        Intent setupIntent = new Intent(GatewayDetailsActivity.this, GWSetupStepTwoActivity.class);
                        setupIntent.putParcelableArrayListExtra("extra_selected_sensor_items",
                                mSensorAdapter.getSelectedSensors());
                        setupIntent.putExtra("extra_session", session);
                        // Polling stays stopped here; coming back to this screen runs onResume,
                        // which disconnects all sensors again and restarts polling.
                        dismissWaitDialog();
                        startActivity(setupIntent);
                    }
                });
    }

    /**
     * A sensor marked for removal that is connected gets a disconnect; a selected sensor that is
     * not connected gets a connect; sensors still connecting, or already in the wanted state, get
     * no request. The name is recorded first so a failure dialog can show the last sensor reached.
     */
    private void selectSensorsNext(FlukeSensors removeList, FlukeSensorData flukeSensorData) {
        mFailedSensorName = flukeSensorData.getSensorName();
        if (removeList.contains(flukeSensorData) && flukeSensorData.isSensorConnected() && !flukeSensorData.isSensorConnecting()) {
            Log.d(TAG, "Disconnecting: " + flukeSensorData.getSensorId());
            // The returned completable is subscribed with an observer that only logs failures, so
            // its outcome never reaches this stream's onError, and onComplete does not wait for it.
            mGatewayDevice.disconnectSensor(flukeSensorData.getSensorId()).subscribe(sensorRequestObserver());
        } else if (!removeList.contains(flukeSensorData) && !flukeSensorData.isSensorConnected() && !flukeSensorData.isSensorConnecting()) {
            Log.d(TAG, "Connecting: " + flukeSensorData.getSensorId());
            mGatewayDevice.connectSensor(flukeSensorData.getSensorId()).subscribe(sensorRequestObserver());
        }
    }

    /**
     * Returns a new observer for every request because a DisposableCompletableObserver can be
     * subscribed only once.
     */
    private DisposableCompletableObserver sensorRequestObserver() {
        return new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Error while changing sensor connection", e);
            }
        };
    }

    /**
     * Restarts polling so the list stays live after the failure, and shows the failing sensor's
     * name on its own line under the message.
     */
    private void selectSensorsError() {
        dismissWaitDialog();
        startSensorListPolling();
        String errorMsg = getString(R.string.failed_to_connect_to_sensors) + "\n" + mFailedSensorName;
        CustomDialogFragment.showErrorDialog(this, getString(R.string.failed_to_connect_to_sensors),
                errorMsg, "gateway_error_dialog");
    }

    /**
     * Called on pause and before connecting; the null check keeps it harmless if the poller is
     * missing.
     */
    private void stopSensorListPolling() {
        if (mSensorList != null) {
            mSensorList.stopPolling();
        }
    }

    /**
     * Registers this activity as the receiver of list updates and communication errors.
     */
    private void startSensorListPolling() {
        mSensorList.startPolling(this);
    }

    /**
     * Gets connected Sensors list and disconnects them.
     * After disconnecting the Sensors start polling for Sensor List
     */
    private void disconnectSensorsAndStartPolling() {
        // Fetches the sensor list with up to three retries, keeps sensors that are connected or
        // connecting and disconnects each; flatMapCompletable completes once all disconnects
        // finish, and the first failure ends the chain. Polling starts in both outcomes so the
        // list always loads.
        final Flowable<FlukeSensors> fetchSensors = mGatewayDevice.getSensorList().toFlowable();
        mDisposables.add(fetchSensors.retry(3)
                .flatMap(new Function<FlukeSensors, Publisher<FlukeSensorData>>() {
                    @Override
                    public Publisher<FlukeSensorData> apply(FlukeSensors flukeSensors) throws Exception {
                        return Flowable.fromIterable(flukeSensors);
                    }
                })
                .filter(new Predicate<FlukeSensorData>() {
                    @Override
                    public boolean test(FlukeSensorData flukeSensorData) throws Exception {
                        return (flukeSensorData.isSensorConnected() || flukeSensorData.isSensorConnecting());
                    }
                })
                .flatMapCompletable(new Function<FlukeSensorData, CompletableSource>() {

                    @Override
                    public CompletableSource apply(FlukeSensorData flukeSensorData) throws Exception {
                        return mGatewayDevice.disconnectSensor(flukeSensorData.getSensorId());
                    }
                })
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        startSensorListPolling();
                    }

                    @Override
                    public void onError(Throwable e) {
                        startSensorListPolling();
                        Log.e(TAG, "Error while disconnecting sensors", e);
                    }
                }));
    }

    @Override
    public void updateSensorList(FlukeSensors flukeSensors) {
        // Skips the adapter refresh when the polled list equals the current one; a null list
        // compares unequal, empties the current list and refreshes the adapter with it.
        if (!mSensors.equals(flukeSensors)) {
            if (flukeSensors == null) {
                mSensors.clear();
            } else {
                // Holds on to the poller's list object itself rather than a copy made here.
                mSensors = flukeSensors;
            }
            mSensorAdapter.setData(mSensors);
        }
    }

    @Override
    public void communicationError(Throwable e) {
        // Errors caused by a ConnectException show no dialog; any other communication failure
        // shows the sensor-list error dialog.
        if (!(e.getCause() instanceof ConnectException)) {
            CustomDialogFragment.showErrorDialog(this, getString(R.string.error_title),
                    getString(R.string.sensor_list_error_message), "gateway_error_dialog");
        }
    }

}
