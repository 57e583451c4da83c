/*
 * Shows the sessions held by a connected gateway, together with the gateway's name and remaining
 * memory, and lets the user rename the gateway, end a session, open live measurements, upload a
 * session's log files or disconnect. onResume starts three RxJava subscriptions on the gateway
 * device object created in init: one for the name, one for the info, and the session load in
 * getSessions. onPause unsubscribes all three. getSessions expands the gateway's session list into
 * one monitor request per session and collects the results into a single list. That list goes to
 * the adapter together with asset and container paths read from the local database, and is then
 * filtered by the selected tab. onCreate opens mDb before onResume runs, so the path helpers
 * always have a database when the first result arrives.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.GatewaySessionAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Asset;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Sensor;
import com.syrirel.database.Session;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceApp.util.GatewayUtil;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWInfoData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSessions;
import com.syrirel.deviceService.FlukeGWSensors.SessionSensorData;
import com.syrirel.upload.UploadFiles;
import com.google.common.base.Joiner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves as the click listener for the header views and as the adapter's callback for the download
 * and menu actions on each session row.
 */
public class GatewaySessionsActivity extends BroadcastReceiverActivity
        implements View.OnClickListener, GatewaySessionAdapter.SessionItemClickListener {

    private static final String TAG = GatewaySessionsActivity.class.getSimpleName();

    private GatewaySessionAdapter mAdapter;

    private String mGatewayName = null;

    private FlukeGWSensorsDevice mGatewayDevice;

    private AssetDialogFragment mRenameGatewayDialog;

    private View mAssetTabsLayout;

    /**
     * Tab keys: the selected one is passed as the filter text to the adapter's filter in
     * getSessions and is set by setTabView.
     */
    public static final String ACTIVE_TAB = "active";

    public static final String STORED_TAB = "stored";

    private AssetDialogFragment mEndSessionDialog;

    private ListView mSessionListView;

    private TextView mGatewayMemoryView, mGatewayNameTxtView, mActiveSessionCountView, mStoredSessionCountView;

    /**
     * Session chosen from a row menu, kept so endSessionConfirm knows which session to end once
     * the user confirms the dialog.
     */
    private UUID mSelectedSessionId;

    /**
     * Readable database from the shared helper instance, used only for asset and container path
     * lookups.
     */
    private SQLiteDatabase mDb;

    /**
     * Starts on the active tab; besides filtering, it picks which empty-list message is shown.
     */
    private String mSelectedTab = ACTIVE_TAB;

    /**
     * Each subscription is held so that onPause can stop its callbacks.
     */
    private Subscription mGatewayNameSubscription;

    private Subscription mGatewayInfoSubscription;

    private Subscription mSessionsSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gateway_sessions_layout);
        // init assigns mSessionListView and creates mGatewayDevice, so it must run before the
        // adapter is attached on the next lines.
        init();
        mAdapter = new GatewaySessionAdapter(this,this);
        mSessionListView.setAdapter(mAdapter);
        mDb = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // retry(3) resubscribes up to three more times after an error, so the name request can be
        // sent four times before the failure toast appears.
        mGatewayNameSubscription = mGatewayDevice.getGatewayName().retry(3).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mGatewayName = s;
                mGatewayNameTxtView.setText(mGatewayName);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(GatewaySessionsActivity.this, getString(R.string.get_gateway_name_failed), Toast.LENGTH_SHORT).show();
            }
        });

        // Errors here are swallowed after the retries, so the memory text keeps whatever it showed
        // before.
        mGatewayInfoSubscription = mGatewayDevice.getGatewayInfo().retry(3).subscribe(new Action1<FlukeGWInfoData>() {
            @Override
            public void call(FlukeGWInfoData info) {
                mGatewayMemoryView.setText(getString(R.string.gateway_available_memory, info.getRemainingMemory()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

         // Every resume reloads the session list, so returning from another screen shows current
         // gateway data.
         getSessions();
    }

    @Override
    protected void onPause() {
        // Unsubscribing keeps callbacks from touching this activity's views after it leaves the
        // foreground; the null checks cover fields never assigned.
        if (mGatewayNameSubscription != null) {
            mGatewayNameSubscription.unsubscribe();
        }
        if (mGatewayInfoSubscription != null) {
            mGatewayInfoSubscription.unsubscribe();
        }
        if (mSessionsSubscription != null) {
            mSessionsSubscription.unsubscribe();
        }
        super.onPause();
    }



    /**
     * Flow: getSessions emits one collection, Observable.from turns it into one item per session,
     * and flatMap replaces each item with that session's monitor stream. toList then emits only
     * when every stream has completed. For three sessions that each emit one data item, the
     * subscriber gets a three-item list. Because flatMap merges, the list follows arrival order,
     * not gateway order. Any monitor error fails the whole chain, so no partial list is shown.
     * retry(3) covers only the session-list request, not the monitor requests.
     */
    public void getSessions() {
        // Both the success and the error handler below dismiss this dialog.
        startWaitDialog(R.string.loading);
        mSessionsSubscription = mGatewayDevice.getSessions().retry(3).flatMap(new Func1<FlukeGWSessions,
                Observable<FlukeGWSession>>() {
            @Override
            public Observable<FlukeGWSession> call(FlukeGWSessions sessions) {
                return Observable.from(sessions);
            }
        }).flatMap(new Func1<FlukeGWSession, Observable<FlukeGWSessionData>>() {
            @Override
            public Observable<FlukeGWSessionData> call(FlukeGWSession session) {
                return mGatewayDevice.monitorSession(session);
            }
        }).toList().subscribe(new Action1<List<FlukeGWSessionData>>() {
                                  @Override
                                  public void call(List<FlukeGWSessionData> sessions) {

                                      // The ListView already shows its empty view when the adapter
                                      // is empty; this branch also changes the message to suit the
                                      // selected tab.
                                      if (!sessions.isEmpty()) {
                                          mSessionListView.setVisibility(View.VISIBLE);
                                      } else {
                                          mSessionListView.setVisibility(View.GONE);
                                          if(mSelectedTab.equals(ACTIVE_TAB)) {
                                              ((TextView) mSessionListView.getEmptyView()).setText(R.string.no_session_in_progress);
                                          }else{
                                              ((TextView) mSessionListView.getEmptyView()).setText(R.string.empty_session_list);
                                          }
                                      }
                                      dismissWaitDialog("wait_dialog");
                                      // Passes whatever gateway name is current at this moment,
                                      // which is set by the name subscription started in onResume.
                                      mAdapter.setData(sessions,mGatewayName,getAssetDataForSensors(sessions));
                                      // Filtering after setData makes the list show only the
                                      // sessions of the selected tab.
                                      mAdapter.getFilter().filter(mSelectedTab);
                                  }
                              },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissWaitDialog("wait_dialog");
                        // Failures are only logged, so the list keeps its previous content.
                        Log.e(TAG,"Error while getting session data using monitor api", throwable);
                    }
                });


    }



    private void init(){
        mGatewayNameTxtView = (TextView) findViewById(R.id.gateway_name);
        mGatewayMemoryView = (TextView) findViewById(R.id.available_memory_text);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.sessions_title);

        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        mSessionListView = (ListView) findViewById(R.id.sessions_list);
        // getSessions casts this empty view to TextView, so the view with this id must be a
        // TextView.
        mSessionListView.setEmptyView(findViewById(R.id.empty_session_list_text));
        // Created here, before onResume, because every subscription in this class goes through
        // this instance.
        mGatewayDevice = new FlukeGWSensorsDevice(getContext());
        setListeners();
    }

    private void setListeners(){
        findViewById(R.id.gateway_rename).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gateway_rename:
                // The dialog is prefilled with the current name; mRenameGatewayListener reads its
                // edited text back on save.
                mRenameGatewayDialog = new AssetDialogFragment(getString(R.string.rename_gateway),
                        mGatewayName, getString(R.string.save), AssetDialogFragment.DialogType.RENAME, mRenameGatewayListener,null);
                mRenameGatewayDialog.show(getFragmentManager(), "rename_gateway_dialog");
                break;
            // Reloads the sessions and highlights the tab; setTabView updates mSelectedTab, which
            // the reload's callback uses for filtering and the empty message.
            case R.id.overview_tab_layout:
                getSessions();
                setTabView(false);
                break;
            // Same as the other tab, but it selects the stored tab.
            case R.id.list_tab_layout:
                getSessions();
                setTabView(true);
                break;
            case R.id.action_bar_item_left:
                // Asks for confirmation first; the actual disconnect happens in
                // mDisconnectListner.
                showDisconnectDialog();
                break;

        }

    }



    // Will be called to show disconnect tool confirm message
    private void showDisconnectDialog() {
        // The confirmation text includes the current gateway name, which is null until the name
        // request has succeeded.
        final String description = getString(R.string.disconnect_from_tool_description, mGatewayName);
        final String title = getString(R.string.disconnect_from_tool_title);
        final String okButtonText = getString(R.string.ok).toUpperCase();
        AssetDialogFragment mAssetDialogFragment = new AssetDialogFragment(title, description,
                okButtonText, AssetDialogFragment.DialogType.DISCONNECT_FROM_TOOL,
                mDisconnectListner,null);
        Bundle bundle = new Bundle();
        mAssetDialogFragment.setArguments(bundle);
        mAssetDialogFragment.show(getFragmentManager(), "delete_component");
    }

    /**
     * Drops the gateway Wi-Fi connection and closes this screen.
     */
    private View.OnClickListener mDisconnectListner = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            GatewayUtil.disconnectWiFi(getContext());
            finish();
        }
    };




    /**
     * With selectStored true, the stored tab gets the yellow bar and primary text colour and the
     * active tab is dimmed; false does the reverse. Either way, mSelectedTab is kept in step.
     */
    private void setTabView(boolean selectStored) {
        if(selectStored){
            mAssetTabsLayout.findViewById(R.id.list_tab_bottom_bar).setBackgroundColor(getResources().getColor(R.color.tab_selected_yellow));
            ((TextView)mAssetTabsLayout.findViewById(R.id.list_tab_text)).setTextColor(getResources().getColor(R.color.section_text_color));
            mAssetTabsLayout.findViewById(R.id.overview_tab_bottom_bar).setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
            ((TextView)mAssetTabsLayout.findViewById(R.id.overview_tab_text)).setTextColor(getResources().getColor(R.color.section_secondary_text_color));
            mSelectedTab = STORED_TAB;
        }else{
            mAssetTabsLayout.findViewById(R.id.overview_tab_bottom_bar).setBackgroundColor(getResources().getColor(R.color.tab_selected_yellow));
            ((TextView)mAssetTabsLayout.findViewById(R.id.overview_tab_text)).setTextColor(getResources().getColor(R.color.section_text_color));
            mAssetTabsLayout.findViewById(R.id.list_tab_bottom_bar).setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
            ((TextView)mAssetTabsLayout.findViewById(R.id.list_tab_text)).setTextColor(getResources().getColor(R.color.section_secondary_text_color));
            mSelectedTab = ACTIVE_TAB;
        }
    }


    /**
     * Counts come from the adapter, so they reflect the data last passed to setData.
     */
    private void setTabSessionCount(){
        mActiveSessionCountView.setText(getString(R.string.logging_tab_text, mAdapter.getActiveSessionCount()));
        mStoredSessionCountView.setText(getString(R.string.stored_tab_text, mAdapter.getStoredSessionCount()));
    }

    // Uploads every file of the session's log data
    @Override
    public void onDownloadButtonPressed(FlukeGWSessionData session) {
        // The log-data request emits a Uri that is read as a folder path; every file in it is
        // uploaded under this session's id.
        mGatewayDevice.getSessionLogData(session.getSession().getId()).subscribe(new Action1<Uri>() {
            @Override
            public void call(Uri uri) {
                File folder = new File(uri.getPath());
                File[] listOfFiles = folder.listFiles();
                // One upload call is made per file without waiting, so the order of the uploads is
                // not controlled here.
                for (final File file : listOfFiles) {
                    UploadFiles.uploadMystiqueFile((FlukeApplication) getContext().getApplicationContext(), session.getSession().getId(), file, null, UploadFiles.ACTION_UPLOAD_ERROR);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "Error while reading session log data.", throwable);
            }
        });
    }

    @Override
    public void onMenuClick(final FlukeGWSessionData session, final View view) {
        // The theme wrapper styles the popup without changing the activity's own theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(contextThemeWrapper, view);
        popup.getMenuInflater().inflate(R.menu.menu_gateway_session_item, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_item_view_live_measurements:
                        // Converts the gateway data into a local Session, which is passed as an
                        // intent extra; putExtra requires Session to be Serializable or
                        // Parcelable.
                        Session mSession = getSessionFromGWSession(session);
                        Intent intent = new Intent(getContext(), SessionLiveMeasurementsActivity.class);
                        // Tells the live screen it was opened from the session list, not from
                        // session setup.
                        intent.putExtra("extra_is_from_session_setup", false);
                        intent.putExtra("extra_session", mSession);
                        startActivity(intent);
                        break;
                    case R.id.menu_end_session:
                        // The id is stored before the dialog opens because the confirm listener
                        // runs later and receives only the clicked view.
                        mSelectedSessionId = session.getSession().getId();
                        mEndSessionDialog = new AssetDialogFragment(getString(R.string.menu_end_session),
                                getString(R.string.end_session_dialog_msg),getString(R.string.menu_end_session),
                                AssetDialogFragment.DialogType.INFO, endSessionConfirm, null);
                        mEndSessionDialog.show(getFragmentManager(), "end_session_dialog");
                        break;
                }
                // Returning true marks every menu click as handled.
                return true;
            }
        });
        popup.show();
    }

    private View.OnClickListener endSessionConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mEndSessionDialog.dismiss();
            startWaitDialog(R.string.loading);
            // A new device instance is used here, separate from the field of the same name.
            FlukeGWSensorsDevice mGatewayDevice = new FlukeGWSensorsDevice(GatewaySessionsActivity.this);
            mGatewayDevice.postEndSession(mSelectedSessionId).retry(3).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Toast.makeText(GatewaySessionsActivity.this, R.string.session_ended_successfully, Toast.LENGTH_SHORT).show();
                    // The local session record is ended only after the gateway confirms, then the
                    // list is reloaded. getSessions opens its own wait dialog and dismisses it,
                    // which also clears the one opened above.
                    Session.endSession(String.valueOf(mSelectedSessionId),getFlukeApplication());
                    Log.d(TAG,"Ending session : "+ String.valueOf(mSelectedSessionId));
                    getSessions();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Only the failure path dismisses the wait dialog directly; on success,
                    // getSessions dismisses it.
                    dismissWaitDialog();
                    Toast.makeText(GatewaySessionsActivity.this, R.string.session_end_failed, Toast.LENGTH_SHORT).show();
                    Log.e(TAG,"Error while ending session",throwable);
                }
            });

        }
    };

    private View.OnClickListener mRenameGatewayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The name is trimmed, so surrounding spaces never reach the gateway or the title.
            final String name = mRenameGatewayDialog.getNameText().trim();
            mGatewayDevice.renameGateway(name).retry(3).subscribe(new Action1<Void>() {
                @Override
                public void call(Void returnDevice) {
                    // The name shown is the value that was sent to the gateway.
                    mGatewayName = name;
                    mGatewayNameTxtView.setText(mGatewayName);
                    // The dialog closes on both success and failure; on failure, the old name
                    // stays on screen.
                    mRenameGatewayDialog.dismiss();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(GatewaySessionsActivity.this, getString(R.string.rename_failed_msg), Toast.LENGTH_SHORT).show();
                    mRenameGatewayDialog.dismiss();
                }
            });
        }
    };

    /**
     * Builds a local Session from the gateway data: the id becomes a string, the start time
     * becomes milliseconds, remote monitoring maps to type 1 and every other type to 2.
     */
    private Session getSessionFromGWSession(FlukeGWSessionData gwSessionData){
        FlukeGWSession gwSession = gwSessionData.getSession();
        Session session = new Session();
        session.sessionId = String.valueOf(gwSession.getId());
        session.gatewayDesc = mGatewayName;
        session.sessionStartTime = gwSession.getStartTime().getTime();
        if (gwSession.getType() == FlukeGWSensorsDevice.SessionType.REMOTE_MONITORING) {
            session.sessionType = 1;
        } else {
            session.sessionType = 2;
        }
        // The app's first user id is recorded as the one who requested the start.
        session.startRequestorId = ((FlukeApplication) getApplication()).getFirstUserId();

        // One Sensor per session sensor, with the asset path resolved from the local database by
        // asset id.
        ArrayList<Sensor> sensors = new ArrayList<>();
        for (SessionSensorData item : gwSessionData.getSessionSensorList()){
            Sensor sensor = new Sensor();
            sensor.assetDesc = ActiveMonitoringActivity.getAssetFullPath(String.valueOf(item.getAssetId()), mDb);
            // Both the admin description and the model are filled from the sensor model.
            sensor.adminDesc = item.getSensorModel();
            sensor.model = item.getSensorModel();
            sensor.assetId = String.valueOf(item.getAssetId());
            sensor.sensorId = item.getSensorId();
            sensors.add(sensor);
        }
        session.sensors = sensors;
        return session;
    }

    /**
     * Maps each sensor's asset id to its parent asset list from the database. The list is reversed
     * and joined with " > ", so [A, B, C] becomes "C > B > A". Sensors sharing an asset id produce
     * the same entry once.
     */
    private HashMap<UUID,String> getFilteredAssetList(ArrayList<SessionSensorData> sensors){
        HashMap<UUID,String> filteredAsset = new HashMap<>(sensors.size());
        for (SessionSensorData sensor : sensors){
            List<String> assetDesc = Asset.getParentAssetList(mDb,String.valueOf(sensor.getAssetId()));
            if(assetDesc != null && !assetDesc.isEmpty()) {
                Collections.reverse(assetDesc);
            }
            filteredAsset.put(sensor.getAssetId(),Joiner.on(" > ").join(assetDesc));
        }
        return filteredAsset;
    }

    /**
     * Returns, for each session id, a map from asset path text to container path text. Because the
     * asset path is the key, two assets with the same path share one entry.
     */
    private HashMap<UUID, HashMap<String, String>> getAssetDataForSensors(List<FlukeGWSessionData> mSessionList){
        HashMap<UUID,HashMap<String, String>> assetDataForSession = new HashMap<>();
        try{
            for(int index = 0 ; index < mSessionList.size(); index++) {
                FlukeGWSession gwSession = mSessionList.get(index).getSession();
                ArrayList<SessionSensorData> gwSensorsList = mSessionList.get(index).getSessionSensorList();
                HashMap<UUID,String> filteredSensor  = getFilteredAssetList(gwSensorsList);
                HashMap<String, String> assetData = new HashMap<>();
                for (Map.Entry<UUID, String> pair : filteredSensor.entrySet()) {
                    // Finds the asset's container and its parent chain; an empty chain is replaced
                    // with the ungrouped-assets label so every asset gets a container path.
                    String containerId = Asset.getValidContainerId(mDb, String.valueOf(pair.getKey()));
                    List<String> containers = Container.getParentContainerList(mDb, containerId);
                    if (containers.isEmpty()) {
                        containers.add(getString(R.string.ungrouped_assets));
                    }

                    if (containers != null && containers.size() > 0) {
                        // Reversed like the asset path, so ["X", "Y"] is stored as "Y > X".
                        Collections.reverse(containers);
                        assetData.put(String.valueOf(pair.getValue()), Joiner.on(" > ").join(containers));
                    }
                }
                assetDataForSession.put(gwSession.getId(), assetData);
            }
        }catch(Exception e){
            // Any exception is logged to Crashlytics, and the sessions mapped before it are still
            // returned, so the adapter may get partial path data.
            Crashlytics.logException(e);
        }
        return assetDataForSession;
    }

}
