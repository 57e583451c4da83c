/*
 * Lets the user choose which sensors a gateway should use, then opens the next setup step, or
 * opens the live view when the gateway is already running a remote monitoring session. onResume
 * starts three RxJava streams on the gateway device object: a check for a running remote
 * monitoring session, a read of the gateway name, and a repeating poll of the sensor list. onPause
 * cancels all three. The continue button connects selected sensors and disconnects unselected ones
 * before starting GWSetupStepTwoActivity. The field mSensors holds the latest polled list and is
 * shared by the adapter refresh and the connect step.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.adapters.FlukeSensorsAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Sensor;
import com.syrirel.database.Session;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSessions;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensors;
import com.syrirel.deviceService.FlukeGWSensors.SessionSensorData;
import com.google.common.base.Joiner;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GatewayDetailsActivity extends BroadcastReceiverActivity implements View.OnClickListener, FlukeSensorsAdapter.SensorSelectedListener {

    private static final String TAG = GatewayDetailsActivity.class.getSimpleName();

    /**
     * Selection sizes from 1 to 9 go on to connecting, because the check is a strict less-than; at
     * 10 or more the continue button shows the sensors-exceeded dialog instead.
     */
    private static final int MAX_SENSOR_CONNECTION = 10;
    private static String mFailedSensorName;

    private TextView mContinueButton;

    private FlukeSensorsAdapter mSensorAdapter;

    private TextView mGatewayNameTxtView;
    /**
     * Set by the name read in onResume or by a successful rename, and null until one of them runs.
     * It prefills the rename dialog and becomes gatewayDesc when a session is built from a running
     * gateway session.
     */
    private String mGatewayName;

    private FlukeGWSensorsDevice mGatewayDevice;

    /**
     * subscribeForSensorPolling overwrites this handle without cancelling the old one, so each new
     * subscribe must follow unSubscribeSensorPolling, as the onPause/onResume cycle and the
     * continue path both do.
     */
    private Subscription mSensorsObserver;

    private Subscription mSessionsSubscription;

    private Subscription mGatewayNameSubscription;

    private static final int SENSOR_LIST_REFRESH_INTERVAL = 3000;

    /**
     * The continue handler iterates this list and copies it to work out the unselected sensors, so
     * it must match what the adapter was last given.
     */
    private FlukeSensors mSensors;

    private AssetDialogFragment mSessionErrorDialog;
    private AssetDialogFragment mSensorExceededDialog;
    private AssetDialogFragment mSensorConnectFailedDialog;
    private AssetDialogFragment mRenameGatewayDialog;

    /**
     * Filled in just before the session error dialog is shown, so it is set whenever the
     * view-active-session button can be pressed.
     */
    private FlukeGWSession mRunningSession;

    /**
     * Handles the dialog button that opens the already running session instead of starting a new
     * one.
     */
    private final View.OnClickListener viewActiveSessionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mSessionErrorDialog.dismiss();

            // retry(3) resubscribes up to three times after an error, so monitoring is tried up to
            // four times before the error is only logged and nothing else happens.
            mGatewayDevice.monitorSession(mRunningSession)
                    .subscribeOn(Schedulers.io())
                    .retry(3)
                    .subscribe(
                            new Action1<FlukeGWSessionData>() {
                                @Override
                                public void call(FlukeGWSessionData gwSessionData) {
                                    // Each emitted session data starts its own task, which does
                                    // the database reads for asset paths away from the main
                                    // thread.
                                    new SessionFromGWSession().execute(gwSessionData);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(TAG, "Error while reading gateway monitor ession", throwable);
                                }
                            });
        }
    };

    /**
     * The OK button closes this screen, because a new session cannot be set up while the gateway
     * runs a remote monitoring session.
     */
    private final View.OnClickListener sessionErrorOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSessionErrorDialog.dismiss();
            finish();
        }
    };

    private final View.OnClickListener sensorConnectFailedOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSensorConnectFailedDialog.dismiss();
        }
    };

    /**
     * Sends the trimmed dialog text to the gateway as the new name. Only on success are the stored
     * name and the title changed, so a failed rename leaves the old name on screen.
     */
    private final View.OnClickListener renameGatewayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mGatewayDevice.renameGateway(mRenameGatewayDialog.getNameText().trim())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .retry(3)
                    .subscribe(new Action1<Void>() {
                                   @Override
                                   public void call(Void aVoid) {
                                       mGatewayName = mRenameGatewayDialog.getNameText().trim();
                                       mGatewayNameTxtView.setText(mRenameGatewayDialog.getNameText().trim());
                                       mRenameGatewayDialog.dismiss();
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Toast.makeText(GatewayDetailsActivity.this, getString(R.string.rename_failed_msg), Toast.LENGTH_SHORT).show();
                                    // The dialog is dismissed on both success and failure, so the
                                    // user must reopen it to try again.
                                    mRenameGatewayDialog.dismiss();
                                }
                            });
        }
    };

    private final View.OnClickListener closeBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSensorExceededDialog.dismiss();
        }
    };

    /**
     * Ignores which sensor changed and recounts the adapter's whole selection, so the button label
     * always shows the current total.
     */
    @Override
    public void sensorSelected(String sensorId, boolean checked) {
        updateContinueBtn(mSensorAdapter.getSelectedSensors().size());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gateway_detail_setup);

        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        initialize();
    }

    /**
     * Builds the views and the device object once per activity instance. The streams that use them
     * are started in onResume.
     */
    private void initialize() {
        mGatewayNameTxtView = (TextView) findViewById(R.id.gateway_name);

        ListView sensorListView = (ListView) findViewById(R.id.sensor_list);

        mContinueButton = (TextView) findViewById(R.id.continue_with_sensors);
        mContinueButton.setText(getString(R.string.continue_with_sensors, 0));

        // Must run after mContinueButton is assigned, since setListeners attaches this activity as
        // its click listener.
        setListeners();

        // Starts as an empty list, so the equality check in polling and the continue handler have
        // a list to work with before the first poll result arrives.
        mSensors = new FlukeSensors();

        mGatewayDevice = new FlukeGWSensorsDevice(getContext());
        mSensorAdapter = new FlukeSensorsAdapter(this);
        sensorListView.setAdapter(mSensorAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Flattens the gateway's session list into single sessions, so each one can be tested on
        // its own for the remote monitoring type.
        mSessionsSubscription = mGatewayDevice.getSessions()
                .flatMap(new Func1<FlukeGWSessions, Observable<FlukeGWSession>>() {
                    @Override
                    public Observable<FlukeGWSession> call(FlukeGWSessions gwSessions) {
                        return Observable.from(gwSessions);
                    }
                })
                .takeFirst(new Func1<FlukeGWSession, Boolean>() {
                    @Override
                    public Boolean call(FlukeGWSession session) {
                        // takeFirst stops at the first REMOTE_MONITORING session, so at most one
                        // error dialog opens per resume. If none matches, the stream completes
                        // without emitting and the screen stays usable.
                        return (session.getType() == FlukeGWSensorsDevice.SessionType.REMOTE_MONITORING);
                    }
                })
                .subscribe(new Action1<FlukeGWSession>() {
                               @Override
                               public void call(FlukeGWSession flukeGWSession) {
                                   Log.i(TAG, "Remote Monitoring session already running in the Gateway");

                                   mSessionErrorDialog = new AssetDialogFragment(
                                           getString(R.string.cannot_start_new_session_title), // title
                                           getString(R.string.cannot_start_new_session_msg),   //msg
                                           getString(R.string.ok), // postive btn
                                           getString(R.string.view_active_session),    //neg btn
                                           AssetDialogFragment.DialogType.SESSION_ERROR, //type
                                           sessionErrorOkListener,
                                           viewActiveSessionListener);
                                   mRunningSession = flukeGWSession;
                                   mSessionErrorDialog.show(getFragmentManager(), "gateway_session_error_dialog");
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "Error while getting list of Sessions", throwable);
                            }
                        });

        // Shows the gateway name in the header and keeps it in mGatewayName for the rename dialog
        // and for built sessions. Errors after the retries are only logged.
        mGatewayNameSubscription = mGatewayDevice.getGatewayName()
                .subscribeOn(Schedulers.io())
                .retry(3)
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String name) {
                                mGatewayName = name;
                                mGatewayNameTxtView.setText(name);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "Error while reading gateway name", throwable);
                            }
                        });

        subscribeForSensorPolling();
    }

    @Override
    protected void onPause() {
        // Cancels all three streams started in onResume, so their callbacks do not update views or
        // open dialogs while the activity is paused. A later onResume starts them again.
        super.onPause();
        unSubscribeSensorPolling();
        if (mSessionsSubscription != null) {
            mSessionsSubscription.unsubscribe();
        }
        if (mGatewayNameSubscription != null) {
            mGatewayNameSubscription.unsubscribe();
        }
    }

    private void setListeners() {
        findViewById(R.id.gateway_rename).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        mContinueButton.setOnClickListener(this);
    }

    /**
     * Fills the count into the continue_with_sensors format string. For example, three checked
     * sensors give that string formatted with 3.
     */
    private void updateContinueBtn(int sensorCount) {
        mContinueButton.setText(getString(R.string.continue_with_sensors, sensorCount));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.continue_with_sensors:

                // Example: with six polled sensors and four checked, unselectedSensors holds the
                // other two. Only the two groups are compared later, through contains.
                final FlukeSensors selectedSensors = mSensorAdapter.getSelectedSensors();
                final FlukeSensors unselectedSensors = new FlukeSensors(mSensors);
                unselectedSensors.removeAll(selectedSensors);

                final int selectedSensorsCount = selectedSensors.size();

                // With nothing selected the tap does nothing, and no dialog is shown.
                if (selectedSensorsCount > 0) {

                    if (selectedSensorsCount < MAX_SENSOR_CONNECTION) {
                        // connect the selected sensors and disconnect the unselected ones
                        startWaitDialog(R.string.loading);

                        // Polling stops while the connect requests run, so the list is not
                        // replaced mid-operation. It resumes only on the error path.
                        unSubscribeSensorPolling();

                        // flatMap runs the per-sensor requests together. onCompleted fires only
                        // after every request completes, and the first error goes to the error
                        // handler and skips navigation.
                        Observable.from(mSensors)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .retry(3)
                                .flatMap(new Func1<FlukeSensorData, Observable<String>>() {

                                    @Override
                                    public Observable<String> call(FlukeSensorData sensor) {

                                        // Set when this sensor's connect or disconnect fails, so it
                                        // holds the name of the sensor that failed. The error
                                        // handler puts that name in its popup. It is static, so
                                        // all instances of this activity share it.
                                        final String sensorName = sensor.getSensorName();

                                        // Sensors already in the wanted state, or still
                                        // connecting, get this empty stream, which completes at
                                        // once and sends no request.
                                        Observable<String> observable = Observable.empty();

                                        // Example: sensor A connected and unchecked gets a
                                        // disconnect; B disconnected and checked gets a connect; C
                                        // still connecting is left alone whether checked or not.
                                        if (unselectedSensors.contains(sensor) && sensor.isSensorConnected() && !sensor.isSensorConnecting()) {
                                            Log.d(TAG, "Disconnsecting: " + sensor.getSensorId());
                                            observable = mGatewayDevice.connectSensor(sensor.getSensorId(), false);
                                        } else if (!unselectedSensors.contains(sensor) && !sensor.isSensorConnected() && !sensor.isSensorConnecting()) {
                                            Log.d(TAG, "Connecting: " + sensor.getSensorId());
                                            observable = mGatewayDevice.connectSensor(sensor.getSensorId(), true);

                                        }

                                        // Records the sensor's name before the error reaches the
                                        // subscriber, so the popup can name the sensor whose
                                        // request failed.
                                        return observable.doOnError(new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                mFailedSensorName = sensorName;
                                            }
                                        });
                                    }

                                })
                                .subscribe(new Action1<String>() {
                                               @Override
                                               public void call(String s) {

                                               }
                                           },

                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // Sensor connect failed

                                                dismissWaitDialog();
                                                // Polling was stopped before the requests, so it is
                                                // restarted here to keep the list current while the
                                                // user retries.
                                                subscribeForSensorPolling();

                                                // The failed sensor name goes on its own line under
                                                // the failure text.
                                                String popupMsg = getString(R.string.failed_to_connect_to_sensors) + "\n" + mFailedSensorName;
                                                mSensorConnectFailedDialog = new AssetDialogFragment(getString(R.string.failed_to_connect_to_sensors),
                                                        popupMsg,
                                                        getString(R.string.ok).toUpperCase(),
                                                        AssetDialogFragment.DialogType.ERROR_INFO,
                                                        sensorConnectFailedOkListener,
                                                        null);
                                                mSensorConnectFailedDialog.show(getFragmentManager(), "sensor_connect_failed");
                                                Log.e(TAG, "Error while reading sensor list", throwable);
                                            }
                                        },
                                        new Action0() {
                                            @Override
                                            public void call() {

                                                // Runs only when every connect and disconnect
                                                // request has finished without error. It builds a
                                                // new Session for the application's first
                                                // organization and first user.
                                                FlukeApplication flukeApp = (FlukeApplication) getApplication();

                                                Session session = new Session(flukeApp.getFirstOrganizationId(),
                                                        flukeApp.getFirstUserId());

                                                // Takes the description from the header text view,
                                                // which shows either the name read from the gateway
                                                // or the last successful rename.
                                                session.gatewayDesc = mGatewayNameTxtView.getText().toString();
                                                Intent intent = new Intent(GatewayDetailsActivity.this, GWSetupStepTwoActivity.class);
                                                intent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorAdapter.getSelectedSensors());
                                                intent.putExtra("extra_session", session);

                                                dismissWaitDialog();
                                                // This activity is not finished here, so going back
                                                // from the next step returns to the sensor list. Its
                                                // onResume then starts polling again.
                                                startActivity(intent);
                                            }
                                        });
                    } else {
                        // Max sensors exceeded
                        mSensorExceededDialog = new AssetDialogFragment(
                                getString(R.string.sensor_exceeded_dialog_title),
                                getString(R.string.sensor_exceeded_dialog_msg),
                                getString(R.string.close),
                                AssetDialogFragment.DialogType.INFO,
                                closeBtnListener, null);
                        mSensorExceededDialog.show(getFragmentManager(), "sensor_count_exceeded_dialog");
                    }
                }
                break;
            case R.id.gateway_rename:
                // The rename dialog is prefilled with the current name, which may be null if the
                // name read has not finished yet.
                mRenameGatewayDialog = new AssetDialogFragment(getString(R.string.rename_gateway),
                        mGatewayName,
                        getString(R.string.save),
                        AssetDialogFragment.DialogType.RENAME,
                        renameGatewayListener, null);
                mRenameGatewayDialog.show(getFragmentManager(), "rename_gateway_dialog");
                break;

            case R.id.action_bar_item_left:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * The null check covers a call made before any polling has started.
     */
    private void unSubscribeSensorPolling() {
        if (mSensorsObserver != null) {
            mSensorsObserver.unsubscribe();
        }
    }

    /**
     * Polls the gateway's sensor list with SENSOR_LIST_REFRESH_INTERVAL as the interval. Read
     * errors are retried up to three times and then only logged, which ends the polling until it
     * is started again.
     */
    private void subscribeForSensorPolling() {
        mSensorsObserver = mGatewayDevice.pollSensorList(SENSOR_LIST_REFRESH_INTERVAL)
                .retry(3)
                .subscribe(new Action1<FlukeSensors>() {

                               @Override
                               public void call(FlukeSensors sensors) {

                                   // Equal lists are skipped, so the adapter is refreshed only
                                   // when the gateway reports a change.
                                   if (!mSensors.equals(sensors)) {

                                       // A null result empties the current list in place rather
                                       // than storing null, so mSensors stays usable for the
                                       // continue handler.
                                       if (sensors == null) {
                                           mSensors.clear();
                                       } else {
                                           mSensors = sensors;
                                       }
                                       // The adapter always receives the same object held in
                                       // mSensors, which keeps the shown list and the continue
                                       // logic in step.
                                       mSensorAdapter.setData(mSensors);
                                   }

                               }

                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "Error while reading sensor list", throwable);
                            }
                        });
    }

    /**
     * Shows the wait dialog on the main thread, builds the Session in the background, then
     * dismisses the dialog and opens the live measurements screen.
     */
    private class SessionFromGWSession extends AsyncTask<FlukeGWSessionData, Void, Session> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
        }

        @Override
        protected Session doInBackground(FlukeGWSessionData... params) {
            // Only the first argument is used; execute is always called here with a single session
            // data.
            Session activeSession = getSessionFromGWSession(params[0]);
            return activeSession;
        }

        @Override
        protected void onPostExecute(Session activeSession) {
            super.onPostExecute(activeSession);
            dismissWaitDialog();
            // On a null result only the wait dialog closes and the user stays on this screen.
            if (activeSession != null) {
                final Intent intent = new Intent(getContext(), SessionLiveMeasurementsActivity.class);
                intent.putExtra("extra_is_from_session_setup", false);
                intent.putExtra("extra_session", activeSession);
                startActivity(intent);
                // This screen is finished after the live view starts, so going back does not
                // return to sensor selection.
                finish();
            }
        }
    }

    /**
     * Copies a running gateway session into a local Session: its id, start time, type code and
     * requesting user, plus one Sensor for each sensor in the session data. It reads asset paths
     * from the database and is called from the background task.
     */
    private Session getSessionFromGWSession(FlukeGWSessionData flukeGWSessionData) {

        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
        final FlukeGWSession gwSession = flukeGWSessionData.getSession();
        final Session session = new Session();
        session.sessionId = String.valueOf(gwSession.getId());
        session.gatewayDesc = mGatewayName;
        session.sessionStartTime = gwSession.getStartTime().getTime();
        // REMOTE_MONITORING maps to type code 1, and every other session type maps to 2.
        if (gwSession.getType() == FlukeGWSensorsDevice.SessionType.REMOTE_MONITORING) {
            session.sessionType = 1;
        } else {
            session.sessionType = 2;
        }

        session.startRequestorId = ((FlukeApplication) getApplication()).getFirstUserId();

        // Populate Sensor List
        ArrayList<Sensor> sensorList = new ArrayList<>();

        for (SessionSensorData item : flukeGWSessionData.getSessionSensorList()) {
            final Sensor sensor = new Sensor();
            // Each sensor's asset description is the full path built from the database, so a
            // session with five sensors runs five parent-list lookups.
            sensor.assetDesc = getAssetFullPath(String.valueOf(item.getAssetId()), db);
            // Both adminDesc and model are taken from the sensor model.
            sensor.adminDesc = item.getSensorModel();
            sensor.model = item.getSensorModel();
            sensor.assetId = String.valueOf(item.getAssetId());
            sensor.sensorId = item.getSensorId();
            sensorList.add(sensor);
        }

        session.sensors = sensorList;

        return session;

    }

    /**
     * Turns an asset's parent list into one display string. If the list is returned as [X, Y, Z],
     * the result is "Z > Y > X".
     */
    private String getAssetFullPath(String assetId, SQLiteDatabase db) {

        List<String> assetDesc = Asset.getParentAssetList(db, assetId);

        if (assetDesc != null && !assetDesc.isEmpty()) {
            // The list is reversed in place before joining, which changes the order of the list
            // returned by the lookup.
            Collections.reverse(assetDesc);
        }

        // A null list gives an empty string, and an empty list also joins to an empty string.
        return assetDesc == null ? "" : Joiner.on(" > ").join(assetDesc);
    }
}
