/*
 * Runs the account sync for the logged-in user. onPerformSync takes the database lock and uploads
 * the user's dirty preferences. It then refreshes users, subscriptions and the organization, and
 * starts eight downloader tasks on a thread pool, one each for assets, measurements, reports, work
 * orders, sessions, notifications, countries and inspections. Each downloader reads a last-sync
 * time from SharedPreferences, fetches remote objects newer than it over REST or GraphQL, and
 * passes them with the local dirty rows to syncLists. syncLists sorts both sides into creates,
 * updates and deletes and applies them to SQLite or to the server. Progress leaves through local
 * broadcasts, and the first failure goes to handleError.
 */
package com.syrirel.networkService;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.apollographql.apollo.rx2.Rx2Apollo;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.database.AlarmType;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetFlagDTO;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asset.database.AssetListAPIResponse;
import com.syrirel.asset.database.AssetSeverity;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.AssetTypeListAPIResponse;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.database.ContainerListAPIResponse;
import com.syrirel.database.Feature;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.exceptions.NetworkException;
import com.syrirel.fccm.database.Notification;
import com.syrirel.fccm.database.NotificationListAPIResponse;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.SessionListAPIResponse;
import com.syrirel.fccm.database.SessionTextNote;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fccm.database.SeverityListAPIResponse;
import com.syrirel.fccm.fc174x.database.FC174xConfigurationAPIResponse;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.ui.fc3560.VibrationListAPIResponse;
import com.syrirel.fccm.ui.fc3560.VibrationUnit;
import com.syrirel.fluketools.database.AllowablePhase;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.FileAccessRecord;
import com.syrirel.fluketools.database.LoggingMeasMetaDataDetail;
import com.syrirel.fluketools.database.MachineCategory;
import com.syrirel.fluketools.database.MachineCategoryListAPIResponse;
import com.syrirel.fluketools.database.MeasurementGroupListAPIResponse;
import com.syrirel.fluketools.database.MeasurementHeaderListAPIResponse;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.fluketools.database.TestPointListAPIResponse;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.database.Tools;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.inspection.database.Circuit;
import com.syrirel.inspection.database.CircuitCharacteristics;
import com.syrirel.inspection.database.DistributionBoard;
import com.syrirel.inspection.database.Inspection;
import com.syrirel.inspection.database.InspectionAssociateMeasurement;
import com.syrirel.inspection.database.InspectionTestPoint;
import com.syrirel.inspection.database.PhotoNotes;
import com.syrirel.inspection.database.TextNotes;
import com.syrirel.inspection.database.VisualInspection;
import com.syrirel.inspection.database.VisualInspectionStatus;
import com.syrirel.inspection.database.VisualInspectionUKResponse;
import com.syrirel.integration.inspections.GetOrgCircuitsQuery;
import com.syrirel.integration.inspections.GetOrgDistributionsQuery;
import com.syrirel.integration.inspections.GetOrgInspectionStandardsQuery;
import com.syrirel.integration.inspections.GetOrgInspectionTestPointsQuery;
import com.syrirel.integration.inspections.GetOrgInspectionsQuery;
import com.syrirel.integration.inspections.GetOrgVisualInspectionsQuery;
import com.syrirel.integration.inspections.GetVisualInspectionStatusByInspectionQuery;
import com.syrirel.integration.inspections.InspectionMeasurementByOrganizationQuery;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportListAPIResponse;
import com.syrirel.team.database.Country;
import com.syrirel.team.database.CountryListAPIResponse;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.SubscriptionListAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.database.UserPreferences;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.HttpUtils;
import com.syrirel.util.NetworkUtil;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderListAPIResponse;
import com.syrirel.workorder.database.WorkOrderSplit;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.google.gson.Gson;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The platform sync framework calls onPerformSync on its own sync thread. The fields below keep
 * their values from one sync to the next on the same instance. During a sync they are read and
 * written by the calling thread and by every downloader thread.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = SyncAdapter.class.getSimpleName();

    /**
     * Nine threads for the eight downloaders added in onPerformSync, so each downloader starts at
     * once and none waits for a free thread.
     */
    private static final int MAX_THREADS_TO_START = 9;
    private static final int ASSET_SYNC_MAX_COUNT = 100;
    /**
     * Page size of the single container request made on a first sync when isMystiqueLicense() is
     * false. Paged container syncs use the local CONTAINER_SYNCCOUNT of 50 instead.
     */
    private static final int CONTAINER_SYNC_COUNT = 10;
    /**
     * Assigned in onPerformSync before the downloaders are built. Every downloader, and
     * syncInspections, reads and writes its last-sync keys through this field.
     */
    private SharedPreferences mPreferences;
    /**
     * Public name of the preference file that holds the last-sync times. It equals the simple
     * class name, so other classes can open the same store.
     */
    public static final String SYNC_PREFERENCES_STORE = SyncAdapter.class.getSimpleName();

    /**
     * Header added to every request of a sync. Its value is the language and country of the
     * application object.
     */
    private static final String ACCEPT_LANGUAGE = "Accept-Language";

    /**
     * Set to true by syncCreates, syncUpdates and syncDeletes whenever they write the local
     * database. syncMeasurements clears it before each page and reads it afterwards to decide
     * whether to send ACTION_SYNC_UPDATE_MEASUREMENTS.
     */
    private boolean mIsDBChanged;

    /**
     * Set to false by a 401 in handleError and back to true when the next sync with a stored
     * login starts, so ACTION_SYNC_FINISHED is skipped only for the unauthorized sync.
     */
    private boolean mIsSyncCompleted = true;
    /**
     * A new pool is created for each sync. The error path and onSyncCanceled call shutdownNow on
     * it to interrupt the running downloaders. It stays null until the first sync reaches the
     * pool.
     */
    private ExecutorService mExecutorService = null;
    /**
     * Actions sent through LocalBroadcastManager, so only receivers registered in this process see
     * them. Each broadcast carries no data unless noted at the place where it is sent.
     */
    public static final String
            ACTION_SYNC_FINISHED = "fluke.syncadapter.action.SYNC_FINISHED",
            ACTION_SYNC_UPDATE_MEASUREMENTS = "fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS",
            ACTION_SYNC_UPDATE_WO = "fluke.syncadapter.action.SYNC_UPDATE_WO",
            ACTION_SYNC_UPDATE_ASSETS = "fluke.syncadapter.action.SYNC_UPDATE_ASSETS",
            ACTION_SYNC_UPDATE_INSPECTIONS = "fluke.syncadapter.action.SYNC_UPDATE_INSPECTIONS",
            ACTION_SYNC_ITEMS_STATUS = "fluke.syncadapter.action.SYNC_STATUS",
            ACTION_SESSIONS_SYNC_FINISHED = "fluke.syncadapter.action.SESSIONS_SYNC_FINISHED",
            ACTION_NOTIFICATION_SYNC_FINISHED = "fluke.syncadapter.action.NOTIFICATION_SYNC_FINISHED",
            ACTION_ASSET_TAGGING_COMPLETED ="fluke.syncadapter.action.ASSET_TAGGING_COMPLETED",
            ACTION_ASSET_TAGGING_REMAINING ="fluke.syncadapter.action.ASSET_TAGGING_REMAINING",
            ACTION_SYNC_FAILED_UNAUTHORIZED_USER = "fluke.syncadapter.action.SYNC_FAILED_UNAUTHORIZED_USER";

    /**
     * The two counts are extras of ACTION_SYNC_ITEMS_STATUS. The success flag and the exception
     * are extras of a failed ACTION_SYNC_FINISHED built in handleError.
     */
    public static final String
            EXTRA_SYNC_ITEMS_COUNT = "syncItemsCount",
            EXTRA_SYNC_UPLOADED_ITEMS_COUNT = "syncUploadedItemsCount",
            EXTRA_SYNC_SUCCESS = "success",
            EXTRA_SYNC_ERROR = "error";

    public static final int SYNC_FAILED_FLAG = -1;
    /**
     * Number of local items waiting to be uploaded, taken from DBUtils.dataCountToSync when a sync
     * starts. notifySyncStatus broadcasts only while this is above zero.
     */
    private int mItemsToUpload;
    /**
     * Uploads counted by updateSyncCount, only for its tracked classes. It is reset to zero
     * together with mItemsToUpload once the two are equal.
     */
    private int mItemsUploaded;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        Log.d(TAG, "SyncAdapter constructed.");
        Log.d(TAG, String.format("autoInitialize = %s", autoInitialize ? "true" : "false"));
    }

    /**
     * With allowParallelSyncs set, the framework may run syncs of different accounts on this
     * instance at the same time, each on its own thread.
     */
    public SyncAdapter(
            Context context,
            boolean autoInitialize,
            boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        Log.d(TAG, "SyncAdapter constructed.");
        Log.d(TAG, String.format("autoInitialize = %s", autoInitialize ? "true" : "false"));
        Log.d(TAG, String.format("allowParallelSyncs = %s", allowParallelSyncs ? "true" : "false"));
    }

    /**
     * Runs one whole sync and returns only after every downloader has finished or failed. Nothing
     * is synced without a stored login that has at least one user and a token. In that case
     * control falls straight to the final broadcast, which is sent when mIsSyncCompleted is still
     * true from the previous sync.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        FlukeApplication application = (FlukeApplication) getContext();
        LoginAPIResponse loginInfo = application.getLoginAPIResponse();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // Built up front and sent at the very end only when mIsSyncCompleted is still true.
        // handleError builds and sends its own intent for failures.
        Intent intent = new Intent(ACTION_SYNC_FINISHED);

        // The first user entry supplies the user and organization ids, and the token is passed to
        // every request. Without all three no request can be made.
        if (loginInfo != null
                && loginInfo.user != null && loginInfo.user.size() > 0
                && loginInfo.token != null) {
            // Only the first user in the login response is synced. Any further entries are not
            // read here.
            UserAccount loginUser = loginInfo.user.get(0);
            final String userId = loginUser.userAccountId;
            final String orgId = loginUser.organizationId;
            final String authToken = loginInfo.token;

            Log.d(TAG, "SyncAdapter.onPerformSync() called.");
            Log.d(TAG, String.format("Account = %s", account.toString()));
            Log.d(TAG, String.format("Authority = %s", authority));
            Log.d(TAG, String.format("Provider = %s", provider.toString()));

            // tryLock does not wait. If the lock is held elsewhere, this sync returns at once
            // without any broadcast, not even ACTION_SYNC_FINISHED.
            if (!FlukeDatabaseHelper.tryLock()) {
                Log.d(TAG, "Database locked, skipping sync.");
                return;
            }
            else {
                try {
                    FlukeDatabaseHelper dbHelper
                            = FlukeDatabaseHelper.getInstance(getContext());
                    SQLiteDatabase db = dbHelper.openDatabase();
                    // Write-ahead logging is switched on before the writes start. It lets reads of
                    // the database go on while a write is in progress on the shared connection.
                    db.enableWriteAheadLogging();

                    // Reset for this run, so that a 401 in an earlier sync no longer suppresses
                    // the finished broadcast.
                    mIsSyncCompleted = true;
                    // Marks the application's data as not synced while this run is in progress.
                    application.setDataSynced(false);

                    // Each downloader copies this map. A header that a request helper adds later
                    // therefore stays within that one downloader.
                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put(ACCEPT_LANGUAGE, application.getLanguageWithCountry());

                    // notify for waiting for sync
                    mItemsToUpload = DBUtils.dataCountToSync(getContext(), loginUser.userAccountId, loginUser.organizationId);
                    // Sends the initial status of 0 uploaded out of N when anything is pending.
                    // With nothing pending, no status broadcast goes out.
                    notifySyncStatus();

                    // Users and subscriptions are synced on this thread before any downloader
                    // starts. Both methods log and swallow their own errors, so a failure here
                    // never stops the rest of the sync.
                    syncUsers(db, orgId, authToken, requestHeaders, loginUser.userAccountId);
                    syncSubscriptions(db, orgId, authToken, requestHeaders);
                    // Read back after syncSubscriptions, so the product and subscription ids saved
                    // next come from the rows just stored.
                    UserAccount updatedUserAccount = UserAccount.getUserAccountById(db, userId);
                    List<String> productIdList = Subscription.getProductIds(db, updatedUserAccount.subscriptionList);
                    application.saveUserProductIds(productIdList, userId);
                    application.saveUserSubscriptionIds(updatedUserAccount.subscriptionList, userId);
                    // The organization is fetched from the server only when no row is stored for
                    // orgId. An existing row is not refreshed here.
                    List<Organization> organization = Organization.readListFromDatabase(db, "organizationId = '" + orgId + "'", false);
                    if(organization.isEmpty()) {
                        Organization.getOrganizationInfo(orgId, authToken, requestHeaders, db);
                    }
                    // Must be set before the downloaders run, because each of them reads its
                    // last-sync times through this outer field.
                    mPreferences = getContext().getSharedPreferences(SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
                    // A HashSet has no fixed order. The futures below are therefore checked in set
                    // order, not in the order of the add calls, and that order decides which
                    // failure is rethrown when several downloaders fail.
                    Set<Callable<Object>> callables = new HashSet<>();
                    callables.add(new AssetDownloader(db, orgId, authToken, requestHeaders, userId));
                    callables.add(new MeasurementDownloader(db, orgId, authToken, requestHeaders, userId));
                    callables.add(new ReportDownloader(db, orgId, authToken, requestHeaders, userId));
                    callables.add(new WorkOrderDownloader(db, orgId, authToken, requestHeaders, userId));
                    callables.add(new SessionDownloader(db, orgId, authToken, requestHeaders, userId));
                    callables.add(new NotificationsDownloader(db, orgId, authToken, requestHeaders, userId));
                    callables.add(new CountryListDownloader(db, orgId, authToken, requestHeaders, userId));
                    callables.add(new InspectionsDownloader(db, orgId, authToken, requestHeaders, userId));

                    // With nine threads and eight tasks, all downloaders run at once and share the
                    // one database connection.
                    mExecutorService = Executors.newFixedThreadPool(MAX_THREADS_TO_START);
                    // Waits for all downloaders, then rethrows the first failure of any of them
                    for (Future<Object> future : mExecutorService.invokeAll(callables)) {
                        try {
                            future.get();
                        } catch (ExecutionException executionException) {
                            // The cause is unwrapped because handleError tests for
                            // NetworkException. A 401 thrown inside a downloader arrives here
                            // wrapped in ExecutionException and would otherwise be reported as a
                            // generic failure. A cause that is an Error rather than an Exception
                            // is rethrown still wrapped.
                            Throwable cause = executionException.getCause();
                            throw cause instanceof Exception ? (Exception) cause : executionException;
                        }
                    }

                    // By this point invokeAll has waited for every task, so shutdown only lets the
                    // idle threads exit. An exception thrown inside a downloader is rethrown above
                    // and reaches handleError.
                    mExecutorService.shutdown();
                } catch (Exception e) {
                    // Failures from the steps before the pool, a rethrown downloader failure and
                    // an interrupted wait in invokeAll all end here.
                    e.printStackTrace();
                    // Any tasks still running are interrupted before the failure is broadcast. The
                    // null check covers failures that happen before the pool exists.
                    if(mExecutorService != null) {
                        mExecutorService.shutdownNow();
                    }
                    handleError(e);
                } finally {
                    // Released on every path that took the lock, including failures, so later
                    // syncs can take it again.
                    FlukeDatabaseHelper.releaseLock();
                }
            }
        }

        // After a failure other than 401, handleError has already sent ACTION_SYNC_FINISHED with
        // failure extras, and listeners receive the same action a second time here without extras.
        // After a 401, only ACTION_SYNC_FAILED_UNAUTHORIZED_USER goes out.
        if(mIsSyncCompleted){
            Log.i("Sync State", "sync completed");
            broadcastManager.sendBroadcast(intent);
        }

    }

    /**
     * Pages through the organization's work orders 50 at a time. For each page it syncs the
     * orders, then their nested lists, then the measurement groups of each order, and then sends
     * ACTION_SYNC_UPDATE_WO. The same three dirty lists are offered to every page. The server date
     * of the last page is returned for the caller to store.
     */
    private long syncWorkOrders(
            SQLiteDatabase db,
            String orgId,
            String userId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<WorkOrder> dirtyWorkOrderList,
            List<WorkOrderSplit> dirtyWorkOrderSplitList,
            List<VoiceNote> dirtyVoiceNoteList)
            throws Exception {
        long currentSync = 0;
        //noinspection UnusedAssignment
        WorkOrderListAPIResponse response = null;
        int offset = 0, count = 0;
        final int WORK_ORDER_SYNCCOUNT = 50;
        // The do-while makes one request even when nothing exists. With count 0, the first page is
        // processed and offset 50 ends the loop. With count 120, requests go out at offsets 0, 50
        // and 100, and the loop stops when offset reaches 150.
        do {
            response = getWorkOrderByOrg(orgId, lastSync, authToken, requestHeaders, offset, WORK_ORDER_SYNCCOUNT);
            List<WorkOrder> workOrderList = response.workOrders;
            count = response.count;
            // Overwritten on every page, so the value returned is the date of the last page
            // fetched.
            currentSync = response.getDate();

            syncLists(db, workOrderList, dirtyWorkOrderList, authToken, requestHeaders);
            syncWorkOrderChilds(db, authToken, requestHeaders, workOrderList, dirtyWorkOrderSplitList,dirtyVoiceNoteList);

            // Makes one extra request for each work order on the page, using the same lastSync as
            // the orders.
            syncWorkOrderMeasurements(db, workOrderList, userId, lastSync, authToken, requestHeaders);

            offset += WORK_ORDER_SYNCCOUNT;
            updateWorkOrderUI();
        } while(offset < count);
        return currentSync;
    }

    /**
     * Flattens five nested lists from one page of work orders and syncs each type on its own:
     * splits, statuses, text notes, voice notes and assets. Only splits and voice notes are paired
     * with local dirty rows. Statuses, text notes and assets get an empty local list, so only
     * their remote changes are applied and nothing of theirs is uploaded from here.
     */
    private void syncWorkOrderChilds(
            SQLiteDatabase db,
            String authToken,
            Map<String, String> requestHeaders,
            List<WorkOrder> workOrderList,
            List<WorkOrderSplit> dirtyWorkOrderSplitList,
            List<VoiceNote> dirtyVoiceNoteList
    ) throws Exception {

        // Sync work order splits
        List<WorkOrderSplit> workOrderVoiceSplit = new ArrayList<>();
        // Orders whose list is null are skipped, so an order without splits adds nothing.
        for (WorkOrder workOrder : workOrderList) {
            List<WorkOrderSplit> workOrderSplitList = workOrder.woSplit;
            if (workOrderSplitList != null) {
                workOrderVoiceSplit.addAll(workOrderSplitList);
            }
        }
        syncLists(db, workOrderVoiceSplit, dirtyWorkOrderSplitList, authToken, requestHeaders);

        // Sync work order status
        List<NetworkManagedObject> workOrderStatusList = new ArrayList<>();
        for(WorkOrder workOrder : workOrderList) {
            if(workOrder.workOrderStatus != null) {
                workOrderStatusList.addAll(workOrder.workOrderStatus);
            }
        }
        // A new empty list is passed on the local side, so syncLists only applies remote statuses
        // to the database.
        syncLists(db, workOrderStatusList, new ArrayList<NetworkManagedObject>(), authToken, requestHeaders);

        // Sync work order text notes
        List<NetworkManagedObject> workOrderTextNoteList = new ArrayList<>();
        for(WorkOrder workOrder : workOrderList) {
            if(workOrder.textNote != null) {
                workOrderTextNoteList.addAll(workOrder.textNote);
            }
        }
        syncLists(db, workOrderTextNoteList, new ArrayList<NetworkManagedObject>(), authToken, requestHeaders);

        // Sync work order voice note
        List<VoiceNote> workOrderVoiceNoteList = new ArrayList<>();
        for(WorkOrder workOrder : workOrderList) {
            List<VoiceNote> woVoiceNoteList = workOrder.voiceNote;
            if(woVoiceNoteList != null) {
                workOrderVoiceNoteList.addAll(woVoiceNoteList);
            }
        }
        syncLists(db, workOrderVoiceNoteList, dirtyVoiceNoteList, authToken, requestHeaders);

        // Sync work order assets
        List<NetworkManagedObject> workOrderAssetsListToSync = new ArrayList<>();
        for (WorkOrder workOrder : workOrderList) {
            if (workOrder.workOrderAssets != null) {
                workOrderAssetsListToSync.addAll(workOrder.workOrderAssets);
            }
        }
        syncLists(db, workOrderAssetsListToSync, new ArrayList<NetworkManagedObject>(), authToken, requestHeaders);
    }

    /**
     * Called first in WorkOrderDownloader, before any work order is fetched. Each helper makes its
     * own request with the token, headers and database. Any exception from them fails the work
     * order downloader before work orders are read.
     */
    private void syncWorkOrderDependancies(
            SQLiteDatabase db,
            String authToken,
            Map<String, String> requestHeaders
    ) throws Exception {

        //Priority
        Priority.getPriorityList(authToken, requestHeaders, db);
        //WorkOrder status of types
        WorkOrderStatusTypes.getWorkOrderStatusList(authToken, requestHeaders, db);
        //Work Order Types
        WorkOrderType.getWorkOrderTypes(authToken, requestHeaders, db);
        //AssetFlags
        AssetFlagDTO.getWorkOrderAssetFlags(authToken, requestHeaders, db);
    }
    /**
     * Refreshes alarm types and allowable phases, then syncs the alarms nested in one batch of
     * assets against the local dirty alarms. A failure in syncLists is printed and swallowed, so
     * an alarm problem never fails the asset sync. On the paged asset path, the same dirty alarm
     * list is offered again with every page.
     */
    private void syncAssetAlarm(
			SQLiteDatabase db,
			String authToken,
			Map<String, String> requestHeaders,
			List<Alarm> dirtyAlarmList,
			List<Asset> assets
	) {

		// Sync alarm
		AlarmType.getAlarmTypes(authToken,requestHeaders,db);
		AllowablePhase.getAllowablePhases(authToken,requestHeaders,db);

		List<Alarm> alarmList = new ArrayList<>();
		for (Asset asset : assets) {
			List<Alarm> almList = asset.alarms;
			if (almList != null) {
				alarmList.addAll(almList);
			}
		}
		try {
			syncLists(db, alarmList, dirtyAlarmList, authToken, requestHeaders);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Works like syncAssetAlarm for the tool configs nested in a batch of assets. Failures are
     * printed and swallowed, so they never stop the asset sync.
     */
    private void syncAssetToolSettings(
			SQLiteDatabase db,
			String authToken,
			Map<String, String> requestHeaders,
			List<ToolConfig> dirtyToolConfigList,
			List<Asset> assets
	) {
    	// Sync Tool Config
		List<ToolConfig> toolConfigs = new ArrayList<>();
		for (Asset asset : assets) {
			List<ToolConfig> toolConfigsForAsset = asset.toolConfigs;
			if (toolConfigsForAsset != null) {
				toolConfigs.addAll(toolConfigsForAsset);
			}
		}
		try {
			syncLists(db, toolConfigs, dirtyToolConfigList, authToken, requestHeaders);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Uses getDirtyAlarmList, whose only flag test is dirtyFlag <> 0. Unlike the other getDirty
     * helpers, it also returns rows with dirtyFlag 4. No column filter is applied, so dirty alarms
     * of every organization are returned.
     */
    private List<Alarm> getDirtyAlarm(
			SQLiteDatabase database
	) throws Exception {
		return getDirtyAlarmList(database, Alarm.class, null, null);
	}
    /**
     * No column filter is applied, so every dirty tool config in the database is returned,
     * whatever its organization.
     */
    private List<ToolConfig> getDirtyToolConfig(
			SQLiteDatabase database
	) throws Exception {
		return getDirtyObjectList(database, ToolConfig.class, null, null);
	}
    /**
     * No column filter is applied, so every dirty asset severity is returned and offered to each
     * asset batch.
     */
    private List<AssetSeverity> getDirtyAssetSeverities(
			SQLiteDatabase database
	) throws Exception {
		return getDirtyObjectList(database, AssetSeverity.class, null, null);
	}

	/**
	 * No column filter is applied. syncSessionNotes uploads these with an empty remote list.
	 */
	private List<SessionTextNote> getDirtySessionNotes(
            SQLiteDatabase database
    ) throws Exception {
        return getDirtyObjectList(database, SessionTextNote.class, null, null);
    }

    /**
     * No column filter is applied. The same list is offered to every page of work orders.
     */
    private List<WorkOrderSplit> getDirtyWorkOrderSplits(
            SQLiteDatabase database
    ) throws Exception {
        return getDirtyObjectList(database, WorkOrderSplit.class, null, null);
    }

    /**
     * No column filter is applied. The list is paired with the voice notes nested in each page of
     * work orders.
     */
    private List<VoiceNote> getDirtyWorkOrderVoiceNotes(
            SQLiteDatabase database
    ) throws Exception {
        return getDirtyObjectList(database, VoiceNote.class, null, null);
    }

    /**
     * Collects the single severity object of each asset in the batch, skipping assets without one,
     * and syncs them in one syncLists call against the local dirty severities.
     */
    private void syncAssetSeverities(
			SQLiteDatabase db,
			List<Asset> assets,
			String authToken,
			Map<String, String> requestHeaders,
			List<AssetSeverity> dirtyAssetSeverities
	) throws Exception {
		List<AssetSeverity> assetSeverities = new ArrayList<>();
		for (Asset asset : assets) {
			AssetSeverity assetSeverity = asset.assetSeverity;
			if (assetSeverity != null) {
				assetSeverities.add(assetSeverity);
			}
		}
		syncLists(db, assetSeverities, dirtyAssetSeverities, authToken, requestHeaders);
	}

    /**
     * Pages the user's measurement groups 10 at a time, newest capture date first. A page sends
     * ACTION_SYNC_UPDATE_MEASUREMENTS only when it changed the database. When local changes were
     * uploaded, the whole fetch runs once more with an empty dirty list, and the date from that
     * pass is returned.
     */
    private long syncMeasurements(
            SQLiteDatabase db,
            String userId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<CompactMeasurementGroup> dirtyMeasurementGroupList)
            throws Exception {
        //noinspection UnusedAssignment
        MeasurementGroupListAPIResponse response = null;
        long currentSync = 0;

        int offset = 0, count = 0;
        final int MEASUREMENT_SYNCCOUNT = 10;
        do {
            response = getMeasurementGroupsByUser(userId, lastSync, authToken, requestHeaders, offset, MEASUREMENT_SYNCCOUNT);
            List<CompactMeasurementGroup> measurementGroupList = response.measurementGroup;
            count = response.count;
            currentSync = response.getDate();

            // Cleared before each page so the check after syncLists reflects this page's writes.
            // syncCreates, syncUpdates and syncDeletes set it when they touch the database.
            mIsDBChanged = false;
            syncLists(db, measurementGroupList, dirtyMeasurementGroupList, authToken, requestHeaders);
            offset += MEASUREMENT_SYNCCOUNT;
            //every iteration should update UI
            if(mIsDBChanged) {
                updateUI();
            }
        } while(offset < count);

        // The second pass uses the same lastSync and an empty local list, so it only applies
        // remote changes. Because its own dirty list is empty, it does not recurse again, and the
        // depth is at most one.
        if(dirtyMeasurementGroupList.size() > 0) {
            currentSync = syncMeasurements(db, userId, lastSync, authToken, requestHeaders, new ArrayList<CompactMeasurementGroup>());
        }
        return currentSync;
    }

    /**
     * Syncs the remote notifications of the user with the local database.
     * Every remote notification is treated as active.
     * */
    public void syncNotifications(
            SQLiteDatabase db,
            String userId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<Notification> dirtyNotificationList,
            String sortOrder,
            int offset)
            throws Exception {
        NotificationListAPIResponse response ;

        // Requests a single page, at the given offset, with the page size of 15 fixed in
        // getNotificationsByUser. No further pages are fetched. NotificationsDownloader calls this
        // with lastSync 0, offset 0 and order DESC.
        response = getNotificationsByUser(userId, lastSync, authToken, requestHeaders, sortOrder, offset);
        List<Notification> notificationList = response.notificationList;

        for (Notification notification : notificationList) {
            // Setting this status makes separateRemoteObjects file every notification as a create
            // or an update. No notification is therefore deleted locally by this path.
            notification.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        }

        syncLists(db, notificationList, dirtyNotificationList, authToken, requestHeaders);
    }

    /**
     * This helper and the three below send an action with no extras. Each only tells receivers
     * that one area of data changed.
     */
    private void updateUI() {
        Intent intent = new Intent(ACTION_SYNC_UPDATE_MEASUREMENTS);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void updateWorkOrderUI() {
        Intent intent = new Intent(ACTION_SYNC_UPDATE_WO);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void updateAssetsUI() {
        Intent intent = new Intent(ACTION_SYNC_UPDATE_ASSETS);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
    private void updateInspectionsUI() {
        Intent intent = new Intent(ACTION_SYNC_UPDATE_INSPECTIONS);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Gathers reports from two endpoints before syncing anything. The first loop uses the paged
     * report service with isSortKeySet true and 10 per request; the second uses the organization
     * report endpoint, looped on its count in steps of 10. The lists are joined, second loop
     * first, and synced in one call. The returned date comes from the first response of the second
     * loop.
     */
    private long syncReports(
            SQLiteDatabase db,
            String orgId,
            String userId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<Report> dirtyReportList)
            throws Exception {
        //noinspection UnusedAssignment
        ReportListAPIResponse response = null;
        long currentSync = 0;

        List<Report> mSyncReports = new ArrayList<>();
        int offset = 0;
        final int REPORT_SYNCCOUNT = 10;
        // Runs until offset reaches the count of the latest response. With a count of 25, requests
        // go out at offsets 0, 10 and 20.
        do {
            response = getReportsByOrganization(orgId, lastSync, authToken, requestHeaders, true, offset, REPORT_SYNCCOUNT);
            mSyncReports.addAll(response.report);
            offset += REPORT_SYNCCOUNT;
        } while (offset < response.count);

        List<Report> reportList = new ArrayList<>();
        int offset1 = 0, count = 0;

        do {
            response = getReportsByOrganization(orgId, lastSync, authToken, requestHeaders, false, offset1, REPORT_SYNCCOUNT);
            reportList.addAll(response.report);
            offset1 += REPORT_SYNCCOUNT;
            count = response.count;
            // Only the first response's date is kept, while the other sync methods keep the date
            // of their last page.
            if (currentSync == 0) {
                currentSync = response.getDate();
            }
        } while(offset1 < count);
        // The first loop's reports are appended after the second loop's, so both go to syncLists
        // in one list.
        reportList.addAll(mSyncReports);
        syncLists(db, reportList, dirtyReportList, authToken, requestHeaders);
        return currentSync;
    }

    /**
     * Takes one of two paths. A first sync with isMystiqueLicense() false fetches one page of
     * CONTAINER_SYNC_COUNT containers plus the parent containers. Every other case pages through
     * all containers 50 at a time. The date of the last response is returned.
     */
    private long syncContainers(
            SQLiteDatabase db,
            String orgId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<Container> dirtyContainerList)
            throws Exception {
        //noinspection UnusedAssignment
        ContainerListAPIResponse response = null;
        long currentSync = 0;

        final int CONTAINER_SYNCCOUNT = 50;
        // Both conditions must hold. A first sync under isMystiqueLicense() goes to the paged
        // branch and fetches every page.
        if (lastSync == 0 && !FragmentSwitcherActivity.isMystiqueLicense()) {
            // The request asks for newest created first, so this single page holds the ten
            // containers the server lists first in that order.
            response = getContainersByOrg(orgId, lastSync, authToken, requestHeaders, 0, CONTAINER_SYNC_COUNT);
            List<Container> containerList = response.containerList;
            ContainerListAPIResponse containerListAPIResponse = getParentContainer(orgId, authToken, requestHeaders);
            // Parent containers come from a separate endpoint requested with activeOnly=true and
            // ifModifiedSince=0, and they are synced in the same call as the first page.
            containerList.addAll(containerListAPIResponse.containerList);
            currentSync = response.getDate();
            syncLists(db, containerList, dirtyContainerList, authToken, requestHeaders);
        }else {
            int offset = 0, count = 0;
            do {
                response = getContainersByOrg(orgId, lastSync, authToken, requestHeaders, offset, CONTAINER_SYNCCOUNT);
                List<Container> containerList = response.containerList;
                // On later syncs with isMystiqueLicense() false, updateRemoteDirtyList drops
                // remote containers that have the create/update status but are not stored locally.
                // A container not yet stored is therefore not added by this path, while deletes
                // and changes to stored containers still go through.
                if (lastSync != 0 && !FragmentSwitcherActivity.isMystiqueLicense()) {
                    containerList = (List<Container>) updateRemoteDirtyList(containerList, db);
                }
                count = response.count;
                currentSync = response.getDate();
                syncLists(db, containerList, dirtyContainerList, authToken, requestHeaders);
                offset += CONTAINER_SYNCCOUNT;
            } while (offset < count);
        }
        return currentSync;
    }

    /**
     * Fetches the organization's inspections page by page over GraphQL, then, for each inspection,
     * its visual inspection statuses and visual inspections. Only after all fetching does it sync
     * the three lists. Inspections are synced first, and ACTION_SYNC_UPDATE_INSPECTIONS is sent
     * before the two child lists are applied.
     */
    private long syncInspections(
            SQLiteDatabase database,
            String orgId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        List<Inspection> inspectionList = new ArrayList<>();
        List<VisualInspectionStatus> visualInspectionStatusList = new ArrayList<>();
        List<VisualInspection> visualInspectionList = new ArrayList<>();
        List<VisualInspection> dirtyVisualInspection = new ArrayList<>();
        String activeOnly = null;
        Gson gson = new Gson();
        // The returned time is read before any request, so the next run's ifModifiedSince starts
        // from when this fetch began rather than when it ended.
        long currentSync = TimeUtil.getGMTTimeInMillis();
        // A first sync requests only objects matching the ACTIVE filter. Later syncs send a null
        // filter together with the stored time.
        if (lastSync == 0) {
            activeOnly = "ACTIVE";
        }
        int inspectionOffset = 0;
        int totalinspectionPages = 0;

        // The counter is a page number, not an offset. With totalPages 3, the requests use pages
        // 0, 1 and 2, and the loop ends when the counter reaches 3. One request is made even when
        // totalPages turns out to be 0.
        do {
            GetOrgInspectionsQuery.InspectionsByOrganization
                    inspectionsByOrganization = getInspectionsByOrg(orgId, TimeUtil.toISO(lastSync), authToken, inspectionOffset, activeOnly);
            inspectionOffset++;
            totalinspectionPages = inspectionsByOrganization.fragments().inspectionResponse().totalPages();
            JsonFactory factory = new JsonFactory();
            // Gson serializes the GraphQL result back to JSON, and a Jackson parser reads it. This
            // lets the models' readArrayFromJson, which reads JSON, build the objects from GraphQL
            // data.
            JsonParser parser = factory.createParser(gson.toJson(inspectionsByOrganization.fragments().inspectionResponse().content()));
            List<Inspection> inspection = new Inspection().readArrayFromJson(parser);
            if (inspection != null && !inspection.isEmpty()) {
                inspectionList.addAll(inspection);
            }
        } while(inspectionOffset < totalinspectionPages);

        for(Inspection inspection : inspectionList) {
            // Each inspection has its own preference key. When none is stored, the fixed default
            // time is used for both of its child requests.
            long visualInspectionStatusLastSync = mPreferences.getLong(String.format("lastVisualInspectionsStatusSync_%s", inspection.inspectionId), 31429800000L);
            List<GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus> visualInspectionsStatusByInspection = getVisualInspectionsStatusByInspection(inspection.inspectionId, TimeUtil.toISO(visualInspectionStatusLastSync), authToken);
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(gson.toJson(visualInspectionsStatusByInspection));
            visualInspectionStatusList.addAll(new VisualInspectionStatus().readArrayFromJson(parser));
            List<GetOrgVisualInspectionsQuery.VisualInspectionList> visualInspectionsList = getVisualInspectionsByInspection(orgId, inspection.inspectionId, TimeUtil.toISO(visualInspectionStatusLastSync), authToken);
            dirtyVisualInspection = getDirtyVisualInspectionByInspection(database, orgId, inspection.inspectionId);
            parser = factory.createParser(gson.toJson(visualInspectionsList));
            visualInspectionList.addAll(new VisualInspection().readArrayFromJson(parser));
        }
        // Each call reads its dirty list at the moment it runs, after all fetching is done.
        syncLists(database, inspectionList, getDirtyInspectionsByOrg(database, orgId), authToken, requestHeaders);
        updateInspectionsUI();
        syncLists(database, visualInspectionStatusList, getDirtyVisualInspectionStatusByOrg(database, orgId), authToken, requestHeaders);
        syncLists(database, visualInspectionList, dirtyVisualInspection, authToken, requestHeaders);
        return currentSync;
    }

    /**
     * Pages the organization's distribution boards over GraphQL, as syncInspections does, and
     * syncs them with the local dirty boards. The text and photo note lists stay empty, so the two
     * note calls only upload the organization's dirty notes.
     */
    private long syncDistributions(
            SQLiteDatabase database,
            String orgId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        List<DistributionBoard> distributionBoardList = new ArrayList<>();
        List<TextNotes> textNotesList = new ArrayList<>();
        List<PhotoNotes> photoNotesList = new ArrayList<>();
        String activeOnly = null;
        Gson gson = new Gson();
        long currentSync = TimeUtil.getGMTTimeInMillis();
        if (lastSync == 0) {
            activeOnly = "ACTIVE";
        }
        int offset = 0;
        int totalPages = 0;

        do {
            GetOrgDistributionsQuery.DistributionsByOrganization distributionsByOrganization = getDistributionsByOrg(orgId, TimeUtil.toISO(lastSync), authToken, offset, activeOnly);
            offset++;
            totalPages = distributionsByOrganization.totalPages();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(gson.toJson(distributionsByOrganization.content()));
            List<DistributionBoard> distributionPage = new DistributionBoard().readArrayFromJson(parser);
            if (distributionPage != null && !distributionPage.isEmpty()) {
                distributionBoardList.addAll(distributionPage);
            }
        } while(offset < totalPages);

        syncLists(database, distributionBoardList, getDirtyDistributionsByOrg(database, orgId), authToken, requestHeaders);
        // With an empty remote list, syncLists only uploads or deletes the local dirty text notes.
        syncLists(database, textNotesList, getDirtyTextNotesByOrg(database, orgId), authToken, requestHeaders);
        syncLists(database, photoNotesList, getDirtyPhotoNotesByOrg(database, orgId, "distribution_board"), authToken, requestHeaders);
        return currentSync;
    }


    /**
     * Follows the same flow as syncDistributions for circuits, after first refreshing circuit
     * characteristics. An exception in that first step stops the circuit sync before any circuit
     * is fetched.
     */
    private long syncCircuits(
            SQLiteDatabase database,
            String orgId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        List<Circuit> circuitList = new ArrayList<>();
        List<TextNotes> textNotesList = new ArrayList<>();
        List<PhotoNotes> photoNotesList = new ArrayList<>();
        String activeOnly = null;
        Gson gson = new Gson();
        long currentSync = TimeUtil.getGMTTimeInMillis();

        // Runs on every circuit sync regardless of lastSync, because the characteristics have no
        // last-sync time of their own.
        syncCircuitCharacteristics(database, orgId, authToken);

        if (lastSync == 0) {
            activeOnly = "ACTIVE";
        }
        int offset = 0;
        int totalPages = 0;

        do {
            GetOrgCircuitsQuery.CircuitByOrganization circuitByOrganization = getCircuitsByOrg(orgId, TimeUtil.toISO(lastSync), authToken, offset, activeOnly);
            offset++;
            totalPages = circuitByOrganization.totalPages();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(gson.toJson(circuitByOrganization.content()));
            List<Circuit> circuits = new Circuit().readArrayFromJson(parser);
            if (circuits != null && !circuits.isEmpty()) {
                circuitList.addAll(circuits);
            }
        } while(offset < totalPages);

        syncLists(database, circuitList, getDirtyCircuitsByOrg(database, orgId), authToken, requestHeaders);
        syncLists(database, textNotesList, getDirtyTextNotesByOrg(database, orgId), authToken, requestHeaders);
        syncLists(database, photoNotesList, getDirtyPhotoNotesByOrg(database, orgId, "circuit"), authToken, requestHeaders);
        return currentSync;
    }

    /**
     * Fetches the organization's inspection standards, reads them as CircuitCharacteristics and
     * syncs them with the local dirty ones. Every call fetches the full list. syncLists receives
     * null in place of the header map, so any upload started from here gets null headers.
     */
    private void syncCircuitCharacteristics(
            SQLiteDatabase database,
            String orgId,
            String authToken)
            throws Exception {
        List<CircuitCharacteristics> circuitCharacteristicsList = new ArrayList<>();
        Gson gson = new Gson();
        List<GetOrgInspectionStandardsQuery.InspectionStandard > circuitCharacteristics = getCircuitCharacteristicsByOrg(orgId, authToken);
        JsonFactory factory = new JsonFactory();
        JsonParser parser = factory.createParser(gson.toJson(circuitCharacteristics));
        List<CircuitCharacteristics> characteristics = new CircuitCharacteristics().readArrayFromJson(parser);
        if (characteristics != null && !characteristics.isEmpty()) {
            circuitCharacteristicsList.addAll(characteristics);
        }
        syncLists(database, circuitCharacteristicsList, getDirtyCircuitsCharacteristicsByOrg(database, orgId), authToken, null);
    }

    /**
     * Uses the same page loop as syncDistributions, for inspection test points. The note lists are
     * likewise empty, so only dirty notes are uploaded.
     */
    private long syncInspectionTestPoints(SQLiteDatabase database, String orgId, long lastSync, String authToken, Map<String, String> requestHeaders) throws Exception {
        List<InspectionTestPoint> testPointList = new ArrayList<>();
        List<TextNotes> textNotesList = new ArrayList<>();
        List<PhotoNotes> photoNotesList = new ArrayList<>();
        String activeOnly = null;
        Gson gson = new Gson();
        long currentSync = TimeUtil.getGMTTimeInMillis();
        if (lastSync == 0) {
            activeOnly = "ACTIVE";
        }
        int offset = 0;
        int totalPages = 0;

        do {
            GetOrgInspectionTestPointsQuery.TestPointByOrganization testPointByOrganization = getInspectionTestPoints(orgId, TimeUtil.toISO(lastSync), authToken, offset, activeOnly);
            offset++;
            totalPages = testPointByOrganization.totalPages();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(gson.toJson(testPointByOrganization.content()));
            List<InspectionTestPoint> inspectionTestPoints = new InspectionTestPoint().readArrayFromJson(parser);
            if (inspectionTestPoints != null && !inspectionTestPoints.isEmpty()) {
                testPointList.addAll(inspectionTestPoints);
            }
        } while(offset < totalPages);

        syncLists(database, testPointList, getDirtyInspectionTestPointsByOrg(database, orgId), authToken, requestHeaders);
        syncLists(database, textNotesList, getDirtyTextNotesByOrg(database, orgId), authToken, requestHeaders);
        syncLists(database, photoNotesList, getDirtyPhotoNotesByOrg(database, orgId, "test_point"), authToken, requestHeaders);
        return currentSync;
    }

    /**
     * Pages inspection measurement links for the organization. Unlike the other inspection areas,
     * no active filter is sent, even on a first sync.
     */
    private long syncInspectionAssociateMeasurements(SQLiteDatabase database, String orgId, long lastSync, String authToken, Map<String, String> requestHeaders) throws Exception {
        List<InspectionAssociateMeasurement> inspectionMeasurementList = new ArrayList<>();
        Gson gson = new Gson();
        long currentSync = TimeUtil.getGMTTimeInMillis();
        int offset = 0;
        int totalPages = 0;

        do {
            InspectionMeasurementByOrganizationQuery.InspectionMeasurementByOrganization inspectionMeasurement = getInspectionMeasurements(orgId, TimeUtil.toISO(lastSync), authToken, offset);
            offset++;
            totalPages = inspectionMeasurement.totalPages();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(gson.toJson(inspectionMeasurement.content()));
            List<InspectionAssociateMeasurement> associateMeasurement = new InspectionAssociateMeasurement().readArrayFromJson(parser);
            if (associateMeasurement != null && !associateMeasurement.isEmpty()) {
                inspectionMeasurementList.addAll(associateMeasurement);
            }
        } while(offset < totalPages);

        syncLists(database, inspectionMeasurementList, getDirtyInspectionAssociateMeasurementsByOrg(database, orgId), authToken, requestHeaders);
        return currentSync;
    }

    /**
     * Blocks the calling downloader thread until the first GraphQL response arrives. NETWORK_ONLY
     * skips any cached result. The page argument is a zero-based page number, and iftime is the
     * last-sync time converted by TimeUtil.toISO.
     */
    private static InspectionMeasurementByOrganizationQuery.InspectionMeasurementByOrganization getInspectionMeasurements(String orgId, LocalDateTime iftime, String authToken, int offset) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<InspectionMeasurementByOrganizationQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new InspectionMeasurementByOrganizationQuery(orgId, offset, iftime))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        // A response without data makes requireNonNull throw NullPointerException. That fails the
        // inspections downloader and reaches handleError as a non-network error.
        InspectionMeasurementByOrganizationQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.inspectionMeasurementByOrganization();
    }

    private List<InspectionAssociateMeasurement> getDirtyInspectionAssociateMeasurementsByOrg(SQLiteDatabase database, String orgId) throws Exception {
        List<InspectionAssociateMeasurement> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(database, InspectionAssociateMeasurement.class, columnArray, valueArray);
        return toReturn;
    }
    /**
     * Filters a remote page before syncLists. It keeps objects with the status that
     * separateRemoteObjects treats as a delete, and objects with the create/update status only
     * when they are already stored. Objects with a null or any other status are dropped. Example:
     * from a page with a delete-status item, a stored item and a new unstored item, the first two
     * are kept.
     */
    private List<? extends NetworkManagedObject> updateRemoteDirtyList(List<? extends NetworkManagedObject> tempList, SQLiteDatabase db) {
        List<NetworkManagedObject> dirtyList = new ArrayList<>();
        for (NetworkManagedObject networkObject : tempList) {
            if(networkObject.objectStatusId != null) {
                if (networkObject.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) {
                    dirtyList.add(networkObject);
                } else if (networkObject.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                    if(networkObject.existsInDatabase(db)) {
                        dirtyList.add(networkObject);
                    }
                }
            }
        }
        return dirtyList;
    }

    /**
     * Fetches visual inspections for the organization and two visual inspection lists over REST,
     * which are kept only in the application object, not in the database; then syncs the first
     * with the local changes in one pass, so that a remote copy does not overwrite a local edit.
     */
    private long syncVisualInspections(SQLiteDatabase database, String orgId, long lastSync, String authToken, Map<String, String> requestHeaders) throws Exception {
        // Only organization-wide visual inspections reach the database from this method. The two
        // REST lists go to the application object.
        List<VisualInspection> visualInspectionList = new ArrayList<>();
        Gson gson = new Gson();
        long currentSync = TimeUtil.getGMTTimeInMillis();

        // A single unpaged request with a null inspection id, while syncInspections asks once per
        // inspection.
        List<GetOrgVisualInspectionsQuery.VisualInspectionList> visualInspectionsByOrg = getVisualInspectionsByOrg(orgId, TimeUtil.toISO(lastSync), authToken, null);
        JsonFactory factory = new JsonFactory();
        JsonParser parser = factory.createParser(gson.toJson(visualInspectionsByOrg));
        List<VisualInspection> pages = new VisualInspection().readArrayFromJson(parser);
        visualInspectionList.addAll(pages);

        // fetch the general visual inspection list and keep it in the application
        String pathUrl = String.format("visualInspection?inspectionTypeId=%s", "57db16f8-9c50-45db-b97b-e66d52a61d15");
        // The fixed inspectionTypeId in the query selects which list is returned. The base URL is
        // the inspections export service, not the GraphQL endpoint.
        String getUrlPDFInspectndBatch = NetworkUtil.getFullUrl(Constants.Environment.getInspectionsExportUrl(), pathUrl);
        VisualInspectionUKResponse generalInspectionsResponse = new VisualInspectionUKResponse();
        // networkGet fills the response object passed in. An exception here fails the inspections
        // downloader before anything from this method is synced.
        NetworkUtil.networkGet(getUrlPDFInspectndBatch, authToken, requestHeaders, generalInspectionsResponse);
        // Store response
        FlukeApplication application = (FlukeApplication) getContext();
        // Replaces the list held in the application object on every run, whatever lastSync is.
        application.setVisualInspectionsList(generalInspectionsResponse.getVisualInspection());

        // fetch the condition visual inspection list and keep it in the application
        String conditionPathUrl = String.format("visualInspection?inspectionTypeId=%s", "5cd31131-20a8-4f3c-b3fd-e59b158bca6c");
        String getUrlPDFInspCondition = NetworkUtil.getFullUrl(Constants.Environment.getInspectionsExportUrl(), conditionPathUrl);
        VisualInspectionUKResponse conditionInspectionsResponse = new VisualInspectionUKResponse();
        NetworkUtil.networkGet(getUrlPDFInspCondition, authToken, requestHeaders, conditionInspectionsResponse);
        // Store response
        application.setVisualInspectionsListCondition(conditionInspectionsResponse.getVisualInspection());

        // The dirty list covers the whole organization, so local edits to any visual inspection
        // are paired here.
        syncLists(database, visualInspectionList, getDirtyVisualInspectionByOrg(database, orgId), authToken, requestHeaders);
        return currentSync;
    }

    /**
     * Works like updateRemoteDirtyList, but also keeps any remote asset created after the newest
     * modifiedDate among the organization's stored assets. Example: with a stored maximum of 1000,
     * an unstored asset created at 1500 is kept and then created, while one created at 800 is
     * dropped. A delete-status asset is kept either way.
     */
    private List<Asset> updateAssetDirtyList(List<Asset> tempList, SQLiteDatabase db, String orgId) {
        List<Asset> dirtyList = new ArrayList<>();
        // Read once per call. The org id is written into the where clause text.
        long lastModifiedDate = Asset.getLastModifiedDate(db, "Asset.organizationId = '" + orgId + "'");
        for (Asset networkObject : tempList) {
            if(networkObject.objectStatusId != null) {
                // The date test applies to any non-null status. An asset with some other status
                // kept here is later ignored by separateRemoteObjects.
                if (networkObject.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B") || networkObject.createdDate > lastModifiedDate) {
                    dirtyList.add(networkObject);
                } else if (networkObject.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                    if(networkObject.existsInDatabase(db)) {
                        dirtyList.add(networkObject);
                    }
                }
            }
        }
        return dirtyList;
    }

    /**
     * Refreshes measurement units, then syncs assets together with their alarms, tool configs and
     * severities. With isMystiqueLicense() true, all assets are paged 50 at a time. Otherwise a
     * first sync takes only the first page of 50, and later syncs make one request filtered
     * through updateAssetDirtyList. ACTION_SYNC_UPDATE_ASSETS is sent after each batch, and the
     * last response's date is returned.
     */
    private long syncAssets(
            SQLiteDatabase db,
            String orgId,
            String userId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<Asset> dirtyAssetList,
            List<Alarm> dirtyAlarmList,
            List<ToolConfig> toolConfigList,
            List<AssetSeverity> dirtyAssetSeverities)
            throws Exception {
        // Units are fetched on every asset sync, before any asset, and any exception here stops
        // the asset sync.
        MeasurementUnit.getMeasurementUnits(authToken, requestHeaders, db);
        long currentSync = 0;
        if (FragmentSwitcherActivity.isMystiqueLicense()) {
            int offset = 0, count = 0;
            do {
                AssetListAPIResponse response = getAssetsByOrg(orgId, lastSync, authToken, requestHeaders, offset, 50);
                List<Asset> assetList = response.assetList;
                count = response.count;
                for (Asset asset : assetList) {
                    // Images without an asset id get their parent asset's id, so they are stored
                    // linked to that asset.
                    for (AssetImage image : asset.compositeViews) {
                        if (image.assetId == null) {
                            image.assetId = asset.assetId;
                        }
                    }
                }
                syncLists(db, assetList, dirtyAssetList, authToken, requestHeaders);
                syncAssetAlarm(db, authToken, requestHeaders, dirtyAlarmList, assetList);
                syncAssetToolSettings(db, authToken, requestHeaders, toolConfigList, assetList);
                syncAssetSeverities(db, assetList, authToken, requestHeaders, dirtyAssetSeverities);
                currentSync = response.getDate();
                offset += 50;
                updateAssetsUI();
            } while (offset < count);
        } else {
            AssetListAPIResponse response = null;
            List<Asset> assetList = null;
            // A first sync asks for active assets, newest created first, and keeps only this one
            // page.
            if (lastSync == 0) {
                response = getAssetsByOrg(orgId, lastSync, authToken, requestHeaders, 0, 50);
                assetList = response.assetList;
            } else {
                // Sends -1 as both offset and count. The result is then filtered through
                // updateAssetDirtyList before it is synced.
                response = getAssetsByOrg(orgId, lastSync, authToken, requestHeaders, -1, -1);
                List<Asset> tempList = response.assetList;
                assetList = updateAssetDirtyList(tempList, db, orgId);
            }
            for (Asset asset : assetList) {
                for (AssetImage image : asset.compositeViews) {
                    if (image.assetId == null) {
                        image.assetId = asset.assetId;
                    }
                }
            }
            syncLists(db, assetList, dirtyAssetList, authToken, requestHeaders);
            syncAssetAlarm(db, authToken, requestHeaders, dirtyAlarmList, assetList);
            syncAssetToolSettings(db, authToken, requestHeaders, toolConfigList, assetList);
            syncAssetSeverities(db, assetList, authToken, requestHeaders, dirtyAssetSeverities);
            currentSync = response.getDate();
            updateAssetsUI();
        }
        return currentSync;
    }

    /**
     * Makes one unpaged request. AssetDownloader passes an empty dirty list, so asset types are
     * only downloaded.
     */
    private long syncAssetTypes(
            SQLiteDatabase db,
            String orgId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<AssetType> dirtyAssetTypeList)
            throws Exception {
        long currentSync = 0;

        AssetTypeListAPIResponse response = getAssetTypesByOrg(orgId, lastSync, authToken, requestHeaders);
        List<AssetType> assetTypeList = response.assetTypeList;
        currentSync = response.getDate();

        // Every remote asset type is treated as active
        for (AssetType assetType : assetTypeList) {
            // With this status, separateRemoteObjects files each type as a create or an update, so
            // no asset type is deleted locally here.
            assetType.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
        }
        syncLists(db, assetTypeList, dirtyAssetTypeList, authToken, requestHeaders);
        return currentSync;
    }

    /**
     * Pages the organization's sessions 5 at a time, syncing each page against the same dirty
     * list. The last page's date is returned.
     */
    private long syncSessions(
            SQLiteDatabase db,
            String orgId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<Session> dirtySessionList)
            throws Exception {
        long currentSync = 0;
        SessionListAPIResponse response = null;

        final int SESSION_SYNC_COUNT = 5;
        int offset = 0, count = 0;
        do {
            response = getSessionsByOrgId(orgId, lastSync, authToken, requestHeaders, offset, SESSION_SYNC_COUNT);
            List<Session> sessionList = response.sessions;
            count = response.count;
            currentSync = response.getDate();
            syncLists(db, sessionList, dirtySessionList, authToken, requestHeaders);
            offset += SESSION_SYNC_COUNT;
        } while(offset < count);
        return currentSync;
    }

    /**
     * Pages the organization's PQ configs 5 at a time, in the same way as syncSessions.
     */
    private long syncPQConfigs(
            SQLiteDatabase db,
            String orgId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders,
            List<FC174xDeviceConfigTemplate> dirtyFC174xDeviceconfigTemplateList)
            throws Exception {
        long currentSync = 0;
        FC174xConfigurationAPIResponse response = null;

        final int CONFIG_SYNC_COUNT = 5;
        int offset = 0, count = 0;
        do {
            response = getPQConfigsByOrgId(orgId, lastSync, authToken, requestHeaders, offset, CONFIG_SYNC_COUNT);
            List<FC174xDeviceConfigTemplate> configList = response.configs;
            count = response.count;
            currentSync = response.getDate();
            syncLists(db, configList, dirtyFC174xDeviceconfigTemplateList, authToken, requestHeaders);
            offset += CONFIG_SYNC_COUNT;
        } while(offset < count);
        return currentSync;
    }

    /**
     * With an empty remote list, syncLists only processes the dirty notes. Created and held notes
     * are put, modified ones are posted, and deleted ones are removed on the server and then
     * locally.
     */
    private void syncSessionNotes(
            SQLiteDatabase db,
            String authToken,
            Map<String, String> requestHeaders,
            List<SessionTextNote> dirtySessionNotes)
            throws Exception {

        List<SessionTextNote> sessionTextNotes = new ArrayList<>();
        syncLists(db, sessionTextNotes, dirtySessionNotes, authToken, requestHeaders);
    }

    /**
     * Uploads the user's dirty preferences, then stores every user of the organization. For the
     * logged-in user, it also refreshes the stored preferences and login info and rebuilds the
     * Feature table. All exceptions are logged and swallowed, so onPerformSync always continues.
     */
    private void syncUsers(
            SQLiteDatabase db,
            String orgId,
            String authToken,
            Map<String, String> requestHeaders,
            String userAccountId) {
        try {
            // Preferences are uploaded before users are fetched. A failure in either step skips
            // the rest of this method.
            List<UserPreferences> dirtyUserPreferences = getDirtyUserPreferences(db, userAccountId);
            UserPreferences.updatePreferencesToServer(authToken, requestHeaders, db, dirtyUserPreferences);

            UserAccountListAPIResponse usersByOrganization = getUsersByOrganization(orgId, authToken, requestHeaders);
            List<UserAccount> userList = usersByOrganization.user;
            // An exception for one user ends the loop, so later users in the list are not stored
            // in this run.
            try {
                for (UserAccount user : userList) {
                    user.databaseInsert(db);
                    if (user.userAccountId.equalsIgnoreCase(userAccountId)) {
                        CommonUtils.updateUserPreference(getContext(), user);
                        FlukeApplication flukeApplication = (FlukeApplication) getContext();
                        flukeApplication.updateLoginUserInfo(user);
                        // the query is used to delete the older feature details of the user
                        db.delete("Feature", null, null);
                        // The delete above clears every Feature row regardless of user. After this
                        // loop the table holds only the logged-in user's features, each tagged
                        // with that user's id.
                        for (Feature feature : user.features) {
                            feature.userAccountId = user.userAccountId;
                            feature.insertIntoDatabase(db);
                        }
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Fetches every subscription of the organization and applies each to the database. Errors are
     * logged and swallowed, so onPerformSync continues.
     */
    private void syncSubscriptions(SQLiteDatabase db,
            String orgId,
            String authToken,
            Map<String, String> requestHeaders) {
        try {
            SubscriptionListAPIResponse subscriptionListAPIResponse =  getOrganizationSubscriptions(orgId, authToken, requestHeaders);
            try {
                for (Subscription subscription : subscriptionListAPIResponse.subscriptionlist) {
                    // Subscriptions with either of these two statuses are removed locally. All
                    // others are written with updateInDatabase.
                    if ("5BBB9C8E-BC4F-11E2-9678-15B654818C3B".equalsIgnoreCase(subscription.objectStatusId)
                            || "5BBB9CA2-BC4F-11E2-9678-15B654818C3B".equalsIgnoreCase(subscription.objectStatusId)) {
                        subscription.deleteFromDatabase(db);
                    } else {
                        subscription.updateInDatabase(db, true, true);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }

    }

    /**
     * For each work order, fetches its measurement groups and applies those made by other users.
     * The empty local list means nothing is uploaded from here.
     */
    private void syncWorkOrderMeasurements(
            SQLiteDatabase database,
            List<WorkOrder> workOrderList,
            String userId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        for (WorkOrder workOrder : workOrderList) {
            MeasurementGroupListAPIResponse response = getMeasurementGroupsByWorkOrder(workOrder.workOrderId, lastSync, authToken, requestHeaders);
            List<CompactMeasurementGroup> mGroupList = response.measurementGroup,
                    localFakeList = new ArrayList<>(); // empty local list, nothing is uploaded from here
            List<CompactMeasurementGroup> remoteMeasurementGroups = new ArrayList<>();
            for (CompactMeasurementGroup mGroup : mGroupList) {
                // Only groups whose first header belongs to another user are applied. The current
                // user's groups are left to MeasurementDownloader, which fetches by user id.
                if (mGroup.measurementHeader != null
                        && mGroup.measurementHeader.size() > 0
                        && !mGroup.measurementHeader.get(0).userAccountId.equals(userId)) {
                    remoteMeasurementGroups.add(mGroup);
                }
            }

            syncLists(database, remoteMeasurementGroups, localFakeList, authToken, requestHeaders);
        }
    }

    /**
     * The merge step used by every sync. Remote objects are split by status and local dirty ones
     * by dirty flag. Creates, updates and deletes are then applied in that order, each first from
     * the remote side to the database and then from the local side to the server. An exception at
     * any step propagates and leaves the remaining objects dirty for the next sync.
     */
    private <R extends NetworkManagedObject> void syncLists(
            SQLiteDatabase db,
            List<R> remoteList,
            List<R> localList,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        List<R> remoteCreates = new ArrayList<>();
        List<R> remoteDeletes = new ArrayList<>();
        List<R> remoteUpdates = new ArrayList<>();
        // Remote objects with a null status, or a status other than the two checked, are dropped
        // here and never reach the database.
        separateRemoteObjects(db, remoteList, remoteCreates, remoteDeletes, remoteUpdates);

        List<R> localCreates = new ArrayList<>();
        List<R> localDeletes = new ArrayList<>();
        List<R> localUpdates = new ArrayList<>();
        separateLocalObjects(localList, localCreates, localDeletes, localUpdates);

        // Creates run before updates, and updates before deletes, for each call.
        syncCreates(db, remoteCreates, localCreates, authToken, requestHeaders);
        syncUpdates(db, remoteUpdates, localUpdates, authToken, requestHeaders);
        syncDeletes(db, remoteDeletes, localDeletes, authToken, requestHeaders);
    }

    /**
     * Remote creates are inserted after removeInactiveChildren. Local creates and held objects are
     * uploaded with networkPut.
     */
    private <R extends NetworkManagedObject> void syncCreates(
            SQLiteDatabase db,
            List<R> remoteCreates,
            List<R> localCreates,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        for (R remoteObject : remoteCreates) {
            remoteObject.removeInactiveChildren();
            remoteObject.insertIntoDatabase(db);
            mIsDBChanged = true;
        }
        for (R localObject : localCreates) {
            // The dirty flag is cleared only after networkPut returns, so a failed upload leaves
            // the row dirty to be offered again next sync.
            localObject.networkPut(authToken, requestHeaders, db);
            localObject.clearDirtyFlag(db);
            updateSyncCount(localObject);
        }
    }

    /**
     * Remote deletes remove stored rows. Local deletes are sent to the server first and then
     * removed from the database.
     */
    private <R extends NetworkManagedObject> void syncDeletes(
            SQLiteDatabase db,
            List<R> remoteDeletes,
            List<R> localDeletes,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        for (R remoteObject : remoteDeletes) {
            // A remote delete for a row that is not stored is ignored and does not mark the
            // database as changed.
            if (remoteObject.existsInDatabase(db)) {
                remoteObject.deleteFromDatabase(db);
                mIsDBChanged = true;
            }
        }
        for (R localObject : localDeletes) {
            // Server first, then local. If networkDelete throws, the row and its delete flag stay
            // for the next sync.
            localObject.networkDelete(authToken, requestHeaders);
            localObject.deleteFromDatabase(db);
            updateSyncCount(localObject);
        }
    }

    /**
     * performSetMath pairs local modified objects with remote stored ones by id. Unpaired local
     * objects are posted, and unpaired remote objects overwrite the local row. Paired ones are
     * decided by modifiedDate. Child lists are synced recursively through syncLists before each
     * parent is written.
     */
    private <R extends NetworkManagedObject> void syncUpdates(
            SQLiteDatabase db,
            List<R> remoteUpdates,
            List<R> localUpdates,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        List<R> toPost = new ArrayList<>();
        List<R> toUpdate = new ArrayList<>();
        Map<R, R> pairs = new LinkedHashMap<>();
        // Each call fills fresh collections. The pairs map keeps the order of localUpdates.
        performSetMath(localUpdates, remoteUpdates, toPost, toUpdate, pairs);

        // Local changes without a remote counterpart are posted to the server
        for (R localObject : toPost) {
            // Objects whose row no longer exists are skipped, and nothing is posted for them.
            if (localObject.existsInDatabase(db)) {
                for (List<NetworkManagedObject> childList : localObject.getChildObjects()) {
                    // Children are passed as local lists with an empty remote side, so each dirty
                    // child is uploaded on its own before the parent is posted.
                    syncLists(db, new ArrayList<NetworkManagedObject>(), childList, authToken, requestHeaders);
                }
                // A CompactMeasurementGroup keeps its children attached for networkPost. Every
                // other type is posted with its children cleared after they were uploaded above.
                if (!(localObject instanceof CompactMeasurementGroup)) {
                    localObject.clearChildObjects();
                }
                localObject.networkPost(authToken, requestHeaders, db);
                localObject.clearDirtyFlag(db);
                updateSyncCount(localObject);
            }
        }

        // Remote changes without a local counterpart update the local database
        for (R remoteObject : toUpdate) {
            // Remote objects that are not stored are skipped, so this branch only overwrites
            // existing rows.
            if (remoteObject.existsInDatabase(db)) {
                for (List<NetworkManagedObject> childList : remoteObject.getChildObjects()) {
                    syncLists(db, childList, new ArrayList<NetworkManagedObject>(), authToken, requestHeaders);
                }
                // Children are cleared after being written through the recursive syncLists, so
                // updateInDatabase is called on the parent with no children attached.
                remoteObject.clearChildObjects();
                remoteObject.updateInDatabase(db, false, true);
                mIsDBChanged = true;
            }
        }

        // Paired objects: the newer one wins, the remote one on equal dates
        for (R localObject : pairs.keySet()) {
            R remoteObject = pairs.get(localObject);
            // Children are merged list by list only when both sides are the same class and expose
            // the same number of child lists. The i-th local list is matched with the i-th remote
            // list. Otherwise the children stay attached.
            if (localObject.getClass().equals(remoteObject.getClass())) {
                List<List<NetworkManagedObject>> localChildren = localObject.getChildObjects();
                List<List<NetworkManagedObject>> remoteChildren = remoteObject.getChildObjects();
                if (localChildren.size() == remoteChildren.size()) {
                    for (int i = 0; i < localChildren.size(); i++) {
                        syncLists(db, remoteChildren.get(i), localChildren.get(i), authToken, requestHeaders);
                    }
                    localObject.clearChildObjects();
                    remoteObject.clearChildObjects();
                }
            }
            // The newer modifiedDate wins. Example: local 2000 against remote 1500 posts the local
            // object and clears its flag. Local 1500 against remote 2000, or against 1500,
            // replaces the local row with the remote version.
            if (localObject.modifiedDate > remoteObject.modifiedDate) {
                localObject.networkPost(authToken, requestHeaders, db);
                updateSyncCount(localObject);
                localObject.clearDirtyFlag(db);
            } else if (remoteObject.modifiedDate > localObject.modifiedDate) {
                remoteObject.updateInDatabase(db, false, true);
                mIsDBChanged = true;
            } else {
                remoteObject.updateInDatabase(db, false, true);
                mIsDBChanged = true;
            }
        }
    }

    /**
     * Every one of the getDirty…ByOrg helpers below runs getDirtyObjectList with an equality
     * filter on the given column.
     */
    private List<WorkOrder> getDirtyWorkOrderByOrganization(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<WorkOrder> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, WorkOrder.class, columnArray, valueArray);
        return toReturn;
    }

    private List<Container> getDirtyContainersByOrganization(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<Container> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, Container.class, columnArray, valueArray);
        return toReturn;
    }

    private List<Asset> getDirtyAssetsByOrganization(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<Asset> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, Asset.class, columnArray, valueArray);
        return toReturn;
    }

    /**
     * Public, unlike most helpers here. Filters on userAccountId instead of the organization.
     */
    public List<Notification> getDirtyNotificationsByUser(
            SQLiteDatabase db,
            String userId)
            throws Exception {
        List<Notification> toReturn = null;
        String[] columnArray = {"userAccountId"};
        String[] valueArray = {userId};
        toReturn = getDirtyObjectList(db, Notification.class, columnArray, valueArray);
        return toReturn;
    }

    /**
     * Called by syncUsers before the users are fetched, so the logged-in user's local preference
     * changes are uploaded first.
     */
    public List<UserPreferences> getDirtyUserPreferences(
            SQLiteDatabase db,
            String userId)
            throws Exception {
        List<UserPreferences> toReturn = null;
        String[] columnArray = {"userAccountId"};
        String[] valueArray = {userId};
        toReturn = getDirtyObjectList(db, UserPreferences.class, columnArray, valueArray);
        return toReturn;
    }

    private List<Session> getDirtySessionListByOrgId(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<Session> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, Session.class, columnArray, valueArray);
        return toReturn;
    }

    /**
     * This table's organization column is orgId, not organizationId.
     */
    private List<FC174xDeviceConfigTemplate> getDirtyPQConfigurationListByOrgId(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<FC174xDeviceConfigTemplate> toReturn = null;
        String[] columnArray = {"orgId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, FC174xDeviceConfigTemplate.class, columnArray, valueArray);
        return toReturn;
    }

    /**
     * Builds the measurement upload list for an organization. It holds the ordinary dirty groups
     * plus those dirtyFlag 4 groups that pass checkAndGetLMLocalDirtyList. The file names of the
     * dirtyFlag 4 groups are first given the first user's id as a folder.
     */
    private List<CompactMeasurementGroup> getDirtyMeasurementsByUser(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<CompactMeasurementGroup> localDirtyList = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        localDirtyList = getDirtyObjectList(db, CompactMeasurementGroup.class, columnArray, valueArray);

        // These rows have dirtyFlag 4, which getDirtyObjectList leaves out, so they are read by a
        // separate query with the same column filter.
        List<CompactMeasurementGroup> newLoggingMeasurementList = getNewLoggingMeasurementDirtyObjectList(db,CompactMeasurementGroup.class, columnArray, valueArray);
        // Prefix bare file names with the first user's folder
        for (CompactMeasurementGroup group : newLoggingMeasurementList) {
            // Only the first header of each group is rewritten. A group with no header makes
            // get(0) throw, which fails the measurement downloader.
            CompactMeasurementHeader header = group.measurementHeader.get(0);
            String measfile = header.measFile;
            String userName = ((FlukeApplication)getContext()).getFirstUserId();
            // Only names without a separator change, so a path already rewritten stays as it is.
            // Example: with first user id U1, m.meas becomes U1/m.meas, and U1/m.meas is left
            // unchanged.
            if(measfile != null && !measfile.contains(File.separator)) {
                measfile = userName + File.separator + measfile;
                header.measFile = measfile;
            }
            String avrofile = header.avroFilePath;
            if(avrofile != null && !avrofile.contains(File.separator)) {
                avrofile = userName + File.separator + avrofile;
                header.avroFilePath = avrofile;
            }

            List<LoggingMeasMetaDataDetail> list = header.loggingMeasMetaDataDetails;
            for(LoggingMeasMetaDataDetail detail : list) {
                String graphFilePath = detail.graphFilePath;
                if(graphFilePath != null && !graphFilePath.contains(File.separator)) {
                    graphFilePath = userName + File.separator + graphFilePath;
                    detail.graphFilePath = graphFilePath;
                }
            }
        }
        // Appended after the ordinary dirty groups, so within the returned list those come first.
        localDirtyList.addAll(checkAndGetLMLocalDirtyList(db, newLoggingMeasurementList));
        return localDirtyList;
    }


    /**
     * Runs the same query as getDirtyObjectList but selects only rows with dirtyFlag 4, the rows
     * that method leaves out. The optional column filter and oldest-first order are the same.
     */
    private static <R extends NetworkManagedObject>
    List<R> getNewLoggingMeasurementDirtyObjectList(
            SQLiteDatabase db,
            Class<R> clazz,
            String[] args,
            String[] values)
            throws Exception {
        List<R> objectList = new ArrayList<R>();
        Cursor cursor = null;
        try {
            String tableName = ManagedObject.getTableName(clazz);
            String selection = "dirtyFlag = 4";

            if (args != null && values != null
                    && args.length > 0 && values.length > 0) {
                for (String arg : args) {
                    selection += String.format(" AND %s = ?", arg);
                }
            }

            String orderByString = "modifiedDate ASC";
            cursor = db.query(true, tableName, null, selection, values, null, null, orderByString, null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                R object = clazz.newInstance();
                object.readFromCursor(cursor, db, true);
                objectList.add(object);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectList;
    }

    private List<Inspection> getDirtyInspectionsByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<Inspection> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, Inspection.class, columnArray, valueArray);
        return toReturn;
    }
    private List<VisualInspectionStatus> getDirtyVisualInspectionStatusByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<VisualInspectionStatus> toReturn;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, VisualInspectionStatus.class, columnArray, valueArray);
        return toReturn;
    }

    private List<VisualInspection> getDirtyVisualInspectionByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<VisualInspection> toReturn;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, VisualInspection.class, columnArray, valueArray);
        return toReturn;
    }

    /**
     * Filters on both the organization and the inspection. The values array matches the column
     * array position by position.
     */
    private List<VisualInspection> getDirtyVisualInspectionByInspection(
            SQLiteDatabase db,
            String orgId,
            String inspectionId)
            throws Exception {
        List<VisualInspection> toReturn;
        String[] columnArray = {"organizationId", "inspectionId"};
        String[] valueArray = {orgId, inspectionId};
        toReturn = getDirtyObjectList(db, VisualInspection.class, columnArray, valueArray);
        return toReturn;
    }

    private List<DistributionBoard> getDirtyDistributionsByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<DistributionBoard> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, DistributionBoard.class, columnArray, valueArray);
        return toReturn;
    }

    private List<TextNotes> getDirtyTextNotesByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<TextNotes> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, TextNotes.class, columnArray, valueArray);
        return toReturn;
    }

    /**
     * The parent argument does not appear in the query, so the result is the organization's dirty
     * photo notes for every caller.
     */
    private List<PhotoNotes> getDirtyPhotoNotesByOrg(
            SQLiteDatabase db,
            String orgId,
            String parent)
            throws Exception {
        List<PhotoNotes> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, PhotoNotes.class, columnArray, valueArray);
        return toReturn;
    }

    private List<Circuit> getDirtyCircuitsByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<Circuit> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, Circuit.class, columnArray, valueArray);
        return toReturn;
    }

    private List<CircuitCharacteristics> getDirtyCircuitsCharacteristicsByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<CircuitCharacteristics> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, CircuitCharacteristics.class, columnArray, valueArray);
        return toReturn;
    }

    private List<InspectionTestPoint> getDirtyInspectionTestPointsByOrg(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<InspectionTestPoint> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, InspectionTestPoint.class, columnArray, valueArray);
        return toReturn;
    }


    /**
     * Reads the rows of the class's table whose dirtyFlag is neither 0 nor 4, optionally filtered
     * by equality on each named column, distinct and oldest modifiedDate first. A new object is
     * built from each row with readFromCursor. Example: columns organizationId and inspectionId
     * give the selection dirtyFlag <> 0 AND dirtyFlag <> 4 AND organizationId = ? AND inspectionId
     * = ?.
     */
    private static <R extends NetworkManagedObject>
    List<R> getDirtyObjectList(
            SQLiteDatabase db,
            Class<R> clazz,
            String[] args,
            String[] values)
            throws Exception {
        List<R> objectList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String tableName = ManagedObject.getTableName(clazz);
            String selection = "dirtyFlag <> 0 AND dirtyFlag <> 4";

            // Column names are written into the SQL text while values are bound through ?. The two
            // arrays must therefore be the same length and in the same order.
            if (args != null && values != null && args.length > 0 && values.length > 0) {
                for (String arg : args) {
                    selection += String.format(" AND %s = ?", arg);
                }
            }

            String orderByString = "modifiedDate ASC";
            cursor = db.query(true, tableName, null, selection, values, null, null, orderByString, null);
            // On an empty result, isAfterLast is true at once and an empty list is returned.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                // newInstance needs a public no-argument constructor on every class passed here.
                R object = clazz.newInstance();
                object.readFromCursor(cursor, db, true);
                objectList.add(object);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectList;
    }

    private List<Report> getDirtyReportsByOrganization(
            SQLiteDatabase db,
            String orgId)
            throws Exception {
        List<Report> toReturn = null;
        String[] columnArray = {"organizationId"};
        String[] valueArray = {orgId};
        toReturn = getDirtyObjectList(db, Report.class, columnArray, valueArray);
        return toReturn;
    }

    /**
     * Downloads the country list once. After the first success the stored date is non-zero, and
     * later syncs skip the request.
     */
    private class CountryListDownloader extends SyncDownloader {

        protected CountryListDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }

        @Override
        public Object call() throws Exception {
            // The key holds the server date of the first successful download. It stays 0 while
            // every attempt fails, so each sync tries again.
            long lastSync = mPreferences.getLong(String.format("lastCountryList"), 0);
            if (lastSync == 0) {
                CountryListAPIResponse response = getCountryList(mDb, mRequestHeaders, mAuthToken);
                long currentSyncTime = response.getDate();
                mPreferences.edit().putLong(String.format("lastCountryList"), currentSyncTime).apply();
            }

            return CountryListDownloader.class.getSimpleName();
        }
    }

    /**
     * Fetches machine categories once and vibration units on every run. Only when the license or
     * the subscription toggle allows, it also syncs sessions, session notes and PQ configs, then
     * sends ACTION_SESSIONS_SYNC_FINISHED.
     */
    private class SessionDownloader extends SyncDownloader {

        SessionDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }

        @Override
        public Object call() throws Exception {
            // machine categories are fetched only when they have never been synced
            long lastSync = mPreferences.getLong(String.format("lastMachineCategory"), 0);
            // A zero key means categories have never been stored, so the request runs. After one
            // success it is skipped.
            if (lastSync == 0) {
                MachineCategoryListAPIResponse response = getMachineCategory(mDb, mRequestHeaders, mAuthToken);
                long currentSyncTime = response.getDate();
                mPreferences.edit().putLong(String.format("lastMachineCategory"), currentSyncTime).apply();
            }

            // Runs on every session sync, outside the license check. Each unit is inserted again
            // each time.
            getVibrationUnit(mDb, mRequestHeaders, mAuthToken);

            // When neither check holds, no session data is synced and
            // ACTION_SESSIONS_SYNC_FINISHED is not sent.
            if (((FlukeApplication) getContext()).isMystiqueLicenseAvailable()
                    || FeatureToggleManager.getInstance(getContext()).isSubscriptionFeatureEnabled()) {
                // fetch the default pq template once and store in device.
                long pqTemplate = mPreferences.getLong(String.format("lastDefaultConfigs"), 0);
                if (pqTemplate == 0) {
                    FC174xConfigurationAPIResponse response = getDefaultConfigTemplates(mDb, mRequestHeaders, mAuthToken);
                    long currentSyncTime = response.getDate();
                    mPreferences.edit().putLong(String.format("lastDefaultConfigs"), currentSyncTime).apply();
                }
                Intent intent = new Intent(ACTION_SESSIONS_SYNC_FINISHED);
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
                // All dirty lists are read before anything is fetched, so objects edited while
                // this downloader runs wait for the next sync.
                List<Session> dirtySessionList = getDirtySessionListByOrgId(mDb, mOrganizationId);

                List<SessionTextNote> dirtySessionNotes = getDirtySessionNotes(mDb);

                List<FC174xDeviceConfigTemplate> dirtyFC174xDeviceConfigTemplateList = getDirtyPQConfigurationListByOrgId(mDb, mOrganizationId);

                // Attaches alarms to the dirty sessions before syncSessions, because their upload
                // happens inside that call.
                setDirtySessionAlarms(dirtySessionList);

                //Sync Sessions
                long lastSessionSyncTime = mPreferences.getLong(String.format("lastSessionSync_%s", mOrganizationId), 0);
                Log.d(TAG, String.format("Last Session sync time: %d", lastSessionSyncTime));
                // The time is stored only after the whole paged sync succeeds. A failure keeps the
                // old time for the next run.
                long currentSessionSyncTime = syncSessions(mDb, mOrganizationId, lastSessionSyncTime, mAuthToken, mRequestHeaders, dirtySessionList);
                mPreferences.edit().putLong(String.format("lastSessionSync_%s", mOrganizationId), currentSessionSyncTime).apply();

                //Sync Sessions notes
                syncSessionNotes(mDb, mAuthToken, mRequestHeaders, dirtySessionNotes);

                // PQ configs sync only when isBlondelEnabled() is true. The dirty config list was
                // read earlier in either case.
                if (FeatureToggleManager.getInstance(getContext()).isBlondelEnabled()) {
                    // Sync pq config
                    long lastPQConfigSyncTime = mPreferences.getLong(String.format("lastConfigSync_%s", mOrganizationId), 0);
                    Log.d(TAG, String.format("Last PQ config sync time: %d", lastPQConfigSyncTime));
                    long currentPQConfigSyncTime = syncPQConfigs(mDb, mOrganizationId, lastPQConfigSyncTime, mAuthToken, mRequestHeaders, dirtyFC174xDeviceConfigTemplateList);
                    mPreferences.edit().putLong(String.format("lastConfigSync_%s", mOrganizationId), currentPQConfigSyncTime).apply();
                }
                // Reached only when every step above succeeded. An exception skips this broadcast
                // and propagates to onPerformSync.
                broadcastManager.sendBroadcast(intent);
            }
            return SessionDownloader.class.getSimpleName();
        }

        /**
         * Attaches to each dirty session its stored alarms with alarmType 5, replacing whatever
         * the session held. A read failure for one session is printed and reported to Crashlytics,
         * and the loop goes on with the next session.
         */
        private void setDirtySessionAlarms(List<Session> sessionList) {
            // Set deleted alarm object to session object to delete from server
            for(Session session : sessionList) {
                ArrayList<String> stringArgs = new ArrayList<>();
                stringArgs.add(session.sessionId);
                stringArgs.add(String.valueOf(5));
                try {
                    // The two strings bind to the two ? placeholders in order: the session id,
                    // then the alarm type.
                    session.alarms = Alarm.readListFromDatabase(mDb, "sessionId = ? AND Alarm.alarmType = ?", false, stringArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    private class NotificationsDownloader extends SyncDownloader {

        NotificationsDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }

        @Override
        public Object call() throws Exception {
            List<Notification> dirtyNotificationList = getDirtyNotificationsByUser(mDb, mUserId);
            // The where clause 1 matches every row, so this only tests whether any notification is
            // stored.
            List<Notification> notifications = Notification.readListFromDatabase(mDb, "1", true, null);

            // Notifications are fetched only when none are stored yet or there are local changes
            // to send. Otherwise this downloader makes no request at all. ACTION_NOTIFICATION_SYNC_FINISHED
            // is sent after a failed fetch too, so the screens waiting for it show what is stored.
            try {
                if (notifications.isEmpty() || !dirtyNotificationList.isEmpty()) {
                    syncNotifications(mDb, mUserId, 0, mAuthToken, mRequestHeaders, dirtyNotificationList, "DESC", 0);
                }
            } finally {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(ACTION_NOTIFICATION_SYNC_FINISHED));
            }
            return NotificationsDownloader.class.getSimpleName();
        }
    }

    /**
     * Reads the dirty reports and the last report time for the organization, runs syncReports, and
     * stores its date only after success.
     */
    private class ReportDownloader extends SyncDownloader {

        ReportDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }

        @Override
        public Object call() throws Exception {
            //Sync Reports
            List<Report> dirtyReportList = getDirtyReportsByOrganization(mDb, mOrganizationId);
            long lastReportSyncTime = mPreferences.getLong(String.format("lastReportSync_%s", mOrganizationId), 0);
            Log.d(TAG, String.format("Last report sync time: %d", lastReportSyncTime));
            long currentReportSyncTime = syncReports(mDb, mOrganizationId, mUserId, lastReportSyncTime, mAuthToken, mRequestHeaders, dirtyReportList);
            // On failure this line is not reached, so the next sync repeats from the old time.
            mPreferences.edit().putLong(String.format("lastReportSync_%s", mOrganizationId), currentReportSyncTime).apply();
            return ReportDownloader.class.getSimpleName();
        }
    }

    /**
     * Fetches the lookups and the tool list first, then reads dirty splits, voice notes and work
     * orders, and syncs the orders with the time stored under the organization's key.
     */
    private class WorkOrderDownloader extends SyncDownloader {

        WorkOrderDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }

        @Override
        public Object call() throws Exception {
            // Lookup lists are refreshed before work orders on every run. A failure here stops the
            // downloader before any work order is read.
            syncWorkOrderDependancies(mDb, mAuthToken, mRequestHeaders);
            Tools.getToolList(mAuthToken, mRequestHeaders, mDb);
            List<WorkOrderSplit> dirtyWorkOrderSplitList = getDirtyWorkOrderSplits(mDb);
            List<VoiceNote> dirtyVoiceNoteList = getDirtyWorkOrderVoiceNotes(mDb);
            //Sync Workorder
            List<WorkOrder> dirtyWorkOrderList = getDirtyWorkOrderByOrganization(mDb, mOrganizationId);
            // The key starts with lastworkOrderSync_ and ends with the organization id. A first
            // run reads 0, and the request then asks for active orders only.
            long lastWorkOrderSyncTime = mPreferences.getLong(String.format("lastworkOrderSync_%s", mOrganizationId), 0);
            long currentWorkOrderSyncTime = syncWorkOrders(mDb, mOrganizationId, mUserId, lastWorkOrderSyncTime, mAuthToken, mRequestHeaders, dirtyWorkOrderList, dirtyWorkOrderSplitList, dirtyVoiceNoteList);
            mPreferences.edit().putLong(String.format("lastworkOrderSync_%s", mOrganizationId), currentWorkOrderSyncTime).apply();
            return WorkOrderDownloader.class.getSimpleName();
        }
    }

    /**
     * Runs only when isQueegBetaReleaseEnabled() is true. Six areas sync in a fixed order, and
     * each stores its own time under a key with the user id before the next begins. A failure
     * therefore keeps the progress of the areas already done.
     */
    private class InspectionsDownloader extends SyncDownloader {

        InspectionsDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }

        @Override
        public Object call() throws Exception {
            // When the toggle is off, nothing is fetched and the downloader returns its name at
            // once.
            if (FeatureToggleManager.getInstance(getContext()).isQueegBetaReleaseEnabled()) {

                //Sync VisualInspection
                long lastVisualInspectionSyncTime = mPreferences.getLong(String.format("lastVisualInspectionsSync_%s", mUserId), 0);
                // Visual inspections run first, so the two REST lists held by the application
                // object are refreshed before inspections are synced.
                long currentVisualInspectionSyncTime = syncVisualInspections(mDb, mOrganizationId, lastVisualInspectionSyncTime, mAuthToken, mRequestHeaders);
                mPreferences.edit().putLong(String.format("lastVisualInspectionsSync_%s", mUserId), currentVisualInspectionSyncTime).apply();

                //Sync Inspections
                long lastInspectionSyncTime = mPreferences.getLong(String.format("lastInspectionsSync_%s", mUserId), 0);
                Log.d(TAG, String.format("Last inspections sync time: %s", lastInspectionSyncTime));
                long currentInspectionSyncTime = syncInspections(mDb, mOrganizationId, lastInspectionSyncTime, mAuthToken, mRequestHeaders);
                mPreferences.edit().putLong(String.format("lastInspectionsSync_%s", mUserId), currentInspectionSyncTime).apply();

                //Sync Distributions
                long lastDistributionSyncTime = mPreferences.getLong(String.format("lastDistributionsSync_%s", mUserId), 0);
                Log.d(TAG, String.format("Last Distributions sync time: %s", lastDistributionSyncTime));
                long currentDistributionSyncTime = syncDistributions(mDb, mOrganizationId, lastDistributionSyncTime, mAuthToken, mRequestHeaders);
                mPreferences.edit().putLong(String.format("lastDistributionsSync_%s", mUserId), currentDistributionSyncTime).apply();

                //Sync Circuits
                long lastCircuitSyncTime = mPreferences.getLong(String.format("lastCircuitsSync_%s", mUserId), 0);
                Log.d(TAG, String.format("Last Circuits sync time: %s", lastCircuitSyncTime));
                long currentCircuitSyncTime = syncCircuits(mDb, mOrganizationId, lastCircuitSyncTime, mAuthToken, mRequestHeaders);
                mPreferences.edit().putLong(String.format("lastCircuitsSync_%s", mUserId), currentCircuitSyncTime).apply();

                //Sync Inspection Test Points
                long lastInspectionTestPointsSyncTime = mPreferences.getLong(String.format("lastInspectionTestPointsSync_%s", mUserId), 0);
                Log.d(TAG, String.format("Last Inspection Test point sync time: %s", lastInspectionTestPointsSyncTime));
                long currentInspectionTestPointsSyncTime = syncInspectionTestPoints(mDb, mOrganizationId, lastInspectionTestPointsSyncTime, mAuthToken, mRequestHeaders);
                mPreferences.edit().putLong(String.format("lastInspectionTestPointsSync_%s", mUserId), currentInspectionTestPointsSyncTime).apply();

                //Sync Inspection Associate Measurements
                long lastInspectionMeasurementSyncTime = mPreferences.getLong(String.format("lastInspectionMeasurementSync_%s", mUserId), 0);
                long currentInspectionMeasurementSyncTime = syncInspectionAssociateMeasurements(mDb, mOrganizationId, lastInspectionMeasurementSyncTime, mAuthToken, mRequestHeaders);
                mPreferences.edit().putLong(String.format("lastInspectionMeasurementSync_%s", mUserId), currentInspectionMeasurementSyncTime).apply();
            }
            return InspectionsDownloader.class.getSimpleName();
        }
    }

    /**
     * Rebuilds severities when needed, reads every dirty list, then syncs containers, asset types
     * and assets in that order. Each area stores its time before the next begins.
     */
    private class AssetDownloader extends SyncDownloader {

        AssetDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }
        @Override
        public Object call() throws Exception {

            // The where clause 1 reads every stored severity.
            List<Severity> severities = Severity.readListFromDatabase(mDb, "1", true);

            //Sync Severities
            if (severities.isEmpty() || !Severity.isSeverityNamesUpdated(mDb)) {
                // When severities are missing or their names are out of date, every stored row is
                // deleted before a new fetch. syncSeverities swallows a failed fetch and leaves
                // the table empty, so the next sync tries again.
                for (Severity severity : severities) {
                    severity.deleteFromDatabase(mDb);
                }
                syncSeverities(mDb, mAuthToken, mRequestHeaders);
            }

            // Dirty lists are read before any request, so objects edited during this downloader's
            // run wait for the next sync.
            List<Container> dirtyContainerList = getDirtyContainersByOrganization(mDb, mOrganizationId);
            // Left empty, so no local asset type is uploaded by syncAssetTypes.
            List<AssetType> dirtyAssetTypeList = new ArrayList<>();
            List<Asset> dirtyAssetList = getDirtyAssetsByOrganization(mDb, mOrganizationId);
            List<Alarm> dirtyAlarmList = getDirtyAlarm(mDb);
            List<ToolConfig> toolConfigList = getDirtyToolConfig(mDb);
            List<AssetSeverity> dirtyAssetSeverities = getDirtyAssetSeverities(mDb);

            //Sync Containers
            long lastContainerSyncTime = mPreferences.getLong(String.format("lastContainerSync_%s", mOrganizationId), 0);
            // Containers are synced before asset types and assets, and their time is stored before
            // the asset types start.
            long currentContainerSyncTime = syncContainers(mDb, mOrganizationId, lastContainerSyncTime, mAuthToken, mRequestHeaders, dirtyContainerList);
            mPreferences.edit().putLong(String.format("lastContainerSync_%s", mOrganizationId), currentContainerSyncTime).apply();

            //Sync Asset Types
            long lastAssetTypeSyncTime = mPreferences.getLong(String.format("lastAssetTypeSync_%s", mOrganizationId), 0);
            long currentAssetTypeSyncTime = syncAssetTypes(mDb, mOrganizationId, lastAssetTypeSyncTime, mAuthToken, mRequestHeaders, dirtyAssetTypeList);
            mPreferences.edit().putLong(String.format("lastAssetTypeSync_%s", mOrganizationId), currentAssetTypeSyncTime).apply();

            //Sync Assets
            long lastAssetSyncTime = mPreferences.getLong(String.format("lastAssetSync_%s", mOrganizationId), 0);
            long currentAssetSyncTime = syncAssets(mDb, mOrganizationId, mUserId, lastAssetSyncTime, mAuthToken, mRequestHeaders, dirtyAssetList, dirtyAlarmList, toolConfigList, dirtyAssetSeverities);
            mPreferences.edit().putLong(String.format("lastAssetSync_%s", mOrganizationId), currentAssetSyncTime).apply();
            return AssetDownloader.class.getSimpleName();
        }
    }

    /**
     * Dirty groups are read by organization, while the last-sync time is kept per user.
     */
    private class MeasurementDownloader extends SyncDownloader {

        MeasurementDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            super(db, orgId, authToken, requestHeaders, userId);
        }

        @Override
        public Object call() throws Exception {
            //Sync Measurements for User
            List<CompactMeasurementGroup> dirtyMeasurementGroupList = getDirtyMeasurementsByUser(mDb, mOrganizationId);
            // A first run reads 0, and the requests then ask for active groups only.
            long lastMeasurementSyncTime = mPreferences.getLong(String.format("lastMeasurementSync_%s", mUserId), 0);
            Log.d(TAG, String.format("Last measurement sync time: %d", lastMeasurementSyncTime));
            long currentMeasuredSyncTime = syncMeasurements(mDb, mUserId, lastMeasurementSyncTime, mAuthToken, mRequestHeaders, dirtyMeasurementGroupList);
            mPreferences.edit().putLong(String.format("lastMeasurementSync_%s", mUserId), currentMeasuredSyncTime).apply();
            return MeasurementDownloader.class.getSimpleName();
        }
    }

    /**
     * A raw Callable. The fields are handed to each downloader at construction. The request
     * header map is copied, so each downloader has its own; the other fields are shared.
     */
    private abstract class SyncDownloader implements Callable {
        /**
         * The single connection opened in onPerformSync, shared by all downloaders of one sync.
         */
        protected SQLiteDatabase mDb;
        protected String mOrganizationId, mAuthToken, mUserId;
        protected Map<String, String> mRequestHeaders;

        protected SyncDownloader(SQLiteDatabase db, String orgId, String authToken, Map<String, String> requestHeaders, String userId) {
            mDb = db;
            mOrganizationId = orgId;
            mAuthToken = authToken;
            // getNotificationsByUser, getSessionsByOrgId and getPQConfigsByOrgId add Content-Type
            // to the map they get. With this copy, that change stays within one downloader's
            // thread.
            mRequestHeaders = new HashMap<>(requestHeaders);
            mUserId = userId;
        }
    }

/**
 * Splits remote objects by object status: deleted ones, active ones not yet stored locally (creates)
 * and active ones already stored locally (updates).
 */
private static <R extends NetworkManagedObject> void separateRemoteObjects(SQLiteDatabase db,
                                                                           List<R> remoteList,
                                                                           List<R> remoteCreates,
                                                                           List<R> remoteDeletes,
                                                                           List<R> remoteUpdates) {
    for (R remoteObject : remoteList) {
        // Objects with a null status, or a status other than the two checked below, are ignored.
        if(remoteObject.objectStatusId != null) {
            if (remoteObject.objectStatusId.equals("5BBB9CA2-BC4F-11E2-9678-15B654818C3B")) {
                remoteDeletes.add(remoteObject);
            } else if (remoteObject.objectStatusId.equalsIgnoreCase("5BBB9C16-BC4F-11E2-9678-15B654818C3B")) {
                // Whether an object counts as a create or an update depends only on whether its
                // row exists locally, not on what changed.
                if (remoteObject.existsInDatabase(db)) {
                    remoteUpdates.add(remoteObject);
                } else {
                    remoteCreates.add(remoteObject);
                }
            }
        }
    }
}

/**
 * Splits local dirty objects by dirty flag: created or held objects, deleted objects and modified objects.
 */
private static <R extends NetworkManagedObject> void separateLocalObjects(List<R> localList,
                                                                          List<R> localCreates,
                                                                          List<R> localDeletes,
                                                                          List<R> localUpdates) {
    for (R localObject : localList) {
        // Held objects are uploaded the same way as new ones. Objects with any other dirty flag
        // fall through every branch and are not synced.
        if (((localObject.dirtyFlag == NetworkManagedObject.DirtyFlag.Created.ordinal())
                || (localObject.dirtyFlag == NetworkManagedObject.DirtyFlag.Hold.ordinal()))) {
            localCreates.add(localObject);
        } else {
            if (localObject.dirtyFlag == NetworkManagedObject.DirtyFlag.Deleted.ordinal()) {
                localDeletes.add(localObject);
            } else {
                if ((localObject.dirtyFlag == NetworkManagedObject.DirtyFlag.Modified.ordinal())) {
                    localUpdates.add(localObject);
                }
            }
        }
    }
}

/**
 * Pairs objects by hasSameId in nested loops, so the cost grows with the local size times the
 * remote size. Example: local {A, B} and remote {B, C} give toPost {A}, pairs {B with B} and
 * toUpdate {C}.
 */
private static <R extends NetworkManagedObject>
void performSetMath(List<R> localList,
                    List<R> remoteList,
                    List<R> toPost,
                    List<R> toUpdate,
                    Map<R, R> pairs) {
    // The output collections are cleared first, so any content they had is discarded.
    toPost.clear();
    toUpdate.clear();
    pairs.clear();

    // Local objects are paired with their remote counterpart; unpaired ones are posted.
    for (R localObject : localList) {
        boolean isPaired = false;
        for (R remoteObject : remoteList) {
            // The first remote match wins, and the break stops the search for that local object.
            if (remoteObject.hasSameId(localObject)) {
                pairs.put(localObject, remoteObject);
                isPaired = true;
                break;
            }
        }

        if (!isPaired) {
            toPost.add(localObject);
        }
    }

    // Remote objects without a local counterpart are updated locally.
    for (R remoteObject : remoteList) {
        boolean isInList = false;
        for (R localObject : localList) {
            if (localObject.hasSameId(remoteObject)) {
                isInList = true;
                break;
            }
        }

        if (!isInList) {
            toUpdate.add(remoteObject);
        }
    }
}

	/**
	 * One unpaged request for a work order's groups with details. activeOnly is true only on a
	 * first sync.
	 */
	private static MeasurementGroupListAPIResponse getMeasurementGroupsByWorkOrder(
            String workOrderId,
            long lastSync,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        // lastSync 0 means a first sync, so only active groups are requested. Later syncs ask
        // without that filter, modified since the stored time.
        String activeFilter = (lastSync == 0) ? "true" : "false";
        String pathUrl = String.format("workorder/%s/measurementgroup?details=true&activeOnly=%s&ifModifiedSince=%d",
                workOrderId, activeFilter, lastSync);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), pathUrl);
        MeasurementGroupListAPIResponse toReturn
                = MeasurementGroupListAPIResponse.class.newInstance();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, toReturn);
        return toReturn;
    }

    /**
     * Asks for newest capture date first, so page 0 holds the most recent groups. The request also
     * carries ifModifiedSince, the offset and the count.
     */
    private static MeasurementGroupListAPIResponse getMeasurementGroupsByUser(String userId,
	                                                                      long lastSync,
	                                                                      String authToken,
	                                                                      Map<String, String> requestHeaders,
	                                                                      int measurementOffset,
	                                                                      int measurementCount)
            throws Exception {
        String activeFilter = (lastSync == 0) ? "true" : "false";
        // Numbers are formatted with the default locale.
        String pathUrl =  String.format(Locale.getDefault(),
                "user/%s/sync/measurementgroup?details=true&activeOnly=%s&orderBy=measurementHeader.captureDate&orderDir=desc&ifModifiedSince=%d&offset=%d&count=%d",
                userId, activeFilter, lastSync, measurementOffset, measurementCount);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), pathUrl);
        MeasurementGroupListAPIResponse response = new MeasurementGroupListAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

    /**
     * The page argument is a zero-based page number. activeFilter is null on every sync after the
     * first.
     */
    private static GetOrgInspectionsQuery.InspectionsByOrganization getInspectionsByOrg(String orgId, LocalDateTime iftime, String authToken, int page, String activeFilter) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<GetOrgInspectionsQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetOrgInspectionsQuery(orgId, page, iftime, Input.fromNullable(activeFilter)))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        // A response without data throws NullPointerException here, which fails the inspections
        // downloader.
        GetOrgInspectionsQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.inspectionsByOrganization();
    }

    /**
     * Returns the visual inspection statuses of one inspection changed since iftime, with the same
     * blocking and null rules as getInspectionsByOrg.
     */
    private static List<GetVisualInspectionStatusByInspectionQuery.VisualInspectionStatus> getVisualInspectionsStatusByInspection(String inspectionId, LocalDateTime iftime, String authToken) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<GetVisualInspectionStatusByInspectionQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetVisualInspectionStatusByInspectionQuery(inspectionId, iftime))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        GetVisualInspectionStatusByInspectionQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.visualInspectionStatus();
    }

    /**
     * The fourth query argument is a fixed id string sent on every call, and this helper and
     * getVisualInspectionsByOrg pass the same one.
     */
    private static List<GetOrgVisualInspectionsQuery.VisualInspectionList> getVisualInspectionsByInspection(String orgId, String inspectionId, LocalDateTime iftime, String authToken) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        // The inspection id narrows the query to one inspection. getVisualInspectionsByOrg sends
        // null in its place.
        Response<GetOrgVisualInspectionsQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetOrgVisualInspectionsQuery(orgId, Input.fromNullable(inspectionId), iftime, Input.fromNullable("57d3df92-07d2-4f28-8e93-294e7df2fdeb")))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        GetOrgVisualInspectionsQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.visualInspectionList();
    }

    /**
     * Pages are numbered from 0, as in getInspectionsByOrg.
     */
    private static GetOrgDistributionsQuery.DistributionsByOrganization getDistributionsByOrg(String orgId, LocalDateTime iftime, String authToken, int page, String activeFilter) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<GetOrgDistributionsQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetOrgDistributionsQuery(orgId, page, iftime, Input.fromNullable(activeFilter)))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        GetOrgDistributionsQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.distributionsByOrganization();
    }

    /**
     * Returns one page of circuits, with the same blocking and null rules as the other GraphQL
     * helpers.
     */
    private static GetOrgCircuitsQuery.CircuitByOrganization getCircuitsByOrg(String orgId, LocalDateTime iftime, String authToken, int page, String activeFilter) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<GetOrgCircuitsQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetOrgCircuitsQuery(orgId, page, iftime, Input.fromNullable(activeFilter)))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        GetOrgCircuitsQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.circuitByOrganization();
    }

    /**
     * Takes no page or time filter, so the full list of inspection standards for the organization
     * is returned on every call.
     */
    private static List<GetOrgInspectionStandardsQuery.InspectionStandard> getCircuitCharacteristicsByOrg(String orgId, String authToken) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<GetOrgInspectionStandardsQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetOrgInspectionStandardsQuery(orgId))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        GetOrgInspectionStandardsQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.inspectionStandards();
    }

    /**
     * Returns one page of inspection test points, with the same blocking and null rules as the
     * other GraphQL helpers.
     */
    private static GetOrgInspectionTestPointsQuery.TestPointByOrganization getInspectionTestPoints(String orgId, LocalDateTime iftime, String authToken, int page, String activeFilter) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<GetOrgInspectionTestPointsQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetOrgInspectionTestPointsQuery(orgId, page, iftime, Input.fromNullable(activeFilter)))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        GetOrgInspectionTestPointsQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.testPointByOrganization();
    }


    /**
     * Called with a null inspection id, so the query covers the whole organization.
     */
    private static List<GetOrgVisualInspectionsQuery.VisualInspectionList> getVisualInspectionsByOrg(String orgId, LocalDateTime iftime, String authToken, String inspectionId) {
        String serverUrl = Constants.Environment.getInspectionsUrl();
        Response<GetOrgVisualInspectionsQuery.Data> dataResponse = Rx2Apollo.from(FCApolloAPIClient.getApolloClient(serverUrl, authToken, false, null)
                .query(new GetOrgVisualInspectionsQuery(orgId, Input.fromNullable(inspectionId), iftime, Input.fromNullable("57d3df92-07d2-4f28-8e93-294e7df2fdeb")))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
        ).blockingFirst();
        GetOrgVisualInspectionsQuery.Data responseData = Objects.requireNonNull(dataResponse.getData());
        return responseData.visualInspectionList();
    }

    private static List<CompactMeasurementHeader> getMeasurementHeadersByUser(
            String userId,
            String authToken,
            Map<String, String> requestHeaders)
            throws Exception {
        String pathUrl = String.format("user/%s/measurementheader", userId);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
        MeasurementHeaderListAPIResponse response = new MeasurementHeaderListAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response.measurementHeader;
    }

    /**
     * Builds one of two requests. With isSortKeySet, it uses the report service path with offset
     * and count. Otherwise it uses the organization report path with details, which has no offset
     * or count parameters.
     */
    private static ReportListAPIResponse getReportsByOrganization(String orgId, long lastSync, String authToken, Map<String, String> requestHeaders,boolean isSortKeySet, int offset,  int count)
			throws Exception {
		ReportListAPIResponse response = new ReportListAPIResponse();
		String pathUrl;
		String activeFilter = (lastSync == 0) ? "true" : "false";
		String getUrl;

		// activeOnly is true only on a first sync, and both paths use it.
		if(isSortKeySet) {
            pathUrl = String.format("org/%s/reports?activeOnly=%s&ifModifiedSince=%d&offset=%d&count=%d",
                    orgId, activeFilter, lastSync, offset, count );
            getUrl = NetworkUtil.getFullUrl(Constants.Environment.getReportMicroServiceUri(), pathUrl);
        }
		else {
            // The offset and count arguments do not appear in this path.
            pathUrl = String.format("organization/%s/report?details=true&activeOnly=%s&ifModifiedSince=%d",
                    orgId, activeFilter, lastSync);
            getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
        }

		NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
		return response;
	}

    /**
     * Fetches the full severity list in one request, with no filter.
     */
    private static SeverityListAPIResponse getSeveritiesList(String authToken, Map<String, String> requestHeaders) throws Exception {
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), "severity");
        SeverityListAPIResponse response = new SeverityListAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

    private static List<TestPoint> getTestPointsByEquipment(String equipmentId, String authToken, Map<String, String> requestHeaders)
            throws Exception {
        String pathUrl = String.format("equipment/%s/testpoint?activeOnly=false", equipmentId);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
        TestPointListAPIResponse response = new TestPointListAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response.testPoint;
    }

    /**
     * Returns one page of work orders, activeOnly true only when lastSync is 0.
     */
    private static WorkOrderListAPIResponse getWorkOrderByOrg(String orgId, long lastSync, String authToken, Map<String, String> requestHeaders, int offset, int count)
            throws Exception {
        String activeFilter = (lastSync == 0) ? "true" : "false";
        String pathUrl = String.format("organization/%s/workorder?activeOnly=%s&ifModifiedSince=%d&offset=%d&count=%d", orgId, activeFilter, lastSync, offset, count);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
        WorkOrderListAPIResponse response = WorkOrderListAPIResponse.class.newInstance();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

	private static ContainerListAPIResponse getContainersByOrg(String orgId, long lastSync, String authToken, Map<String, String> requestHeaders, int offset, int count)
			throws Exception {
		String activeFilter = (lastSync == 0) ? "true" : "false";
		// Asks for newest created first, which is what makes the single first-sync page of
		// syncContainers the newest containers.
		String pathUrl = String.format("organization/%s/container?activeOnly=%s&ifModifiedSince=%d&offset=%d&count=%d&orderBy=createdDate&orderDir=desc", orgId, activeFilter, lastSync, offset, count);
		String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
		ContainerListAPIResponse response = ContainerListAPIResponse.class.newInstance();
		NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
		return response;
	}

    /**
     * Both query values are fixed, so the parent containers are requested in full on every call.
     */
    private static ContainerListAPIResponse getParentContainer(String orgId, String authToken, Map<String, String> requestHeaders) throws Exception{
        String pathUrl = String.format("parentcontainer/containers/organization/%s?activeOnly=%s&ifModifiedSince=%d", orgId, true, 0);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
        ContainerListAPIResponse response = ContainerListAPIResponse.class.newInstance();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

	/**
	 * Asks for newest created first, which decides which 50 assets a first sync stores when
	 * isMystiqueLicense() is false.
	 */
	private AssetListAPIResponse getAssetsByOrg(String orgId, long lastSync, String authToken, Map<String, String> requestHeaders, int offset, int count)
			throws Exception {
		String activeFilter = (lastSync == 0) ? "true" : "false";
		String pathUrl =
                String.format("asset?orgId=%s&activeOnly=%s&ifModifiedSince=%d&offset=%s&count=%s&orderBy=createdDate&orderDir=desc",
                orgId, activeFilter, lastSync, offset, count);
		String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
		AssetListAPIResponse response = AssetListAPIResponse.class.newInstance();
		NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
		return response;
	}

    /**
     * Fetches one page of the user's notifications from the server.
     * */
    private NotificationListAPIResponse getNotificationsByUser(String userId, long lastSync, String authToken, Map<String, String> requestHeaders, String sortOrder, int page)
            throws Exception {
        // page is sent as the offset, and the count is fixed at 15.
        String pathUrl = String.format("user/%s/notifications?ifModifiedSince=%d&orderDir=%s&offset=%d&count=%d&notifType=%s", userId, lastSync, sortOrder,page, 15, "");
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), pathUrl);
        // Adds Content-Type to the caller's map, so the header stays on every later request made
        // with that map.
        requestHeaders.put("Content-Type", HttpUtils.APPLICATION_JSON);
        NotificationListAPIResponse response = NotificationListAPIResponse.class.newInstance();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

	/**
	 * One unpaged request filtered only by activeOnly and ifModifiedSince.
	 */
	private AssetTypeListAPIResponse getAssetTypesByOrg(String orgId, long lastSync, String authToken, Map<String, String> requestHeaders)
			throws Exception {
		String activeFilter = (lastSync == 0) ? "true" : "false";
		String pathUrl = String.format("organization/assettype?activeOnly=%s&ifModifiedSince=%d", activeFilter, lastSync);
		String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
		AssetTypeListAPIResponse response = AssetTypeListAPIResponse.class.newInstance();
		NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
		return response;
	}
    /**
     * Fetches every severity and inserts each. A failed fetch or insert is logged and swallowed.
     * An insert failure stops the remaining inserts.
     */
    private void syncSeverities(SQLiteDatabase db, String authToken, Map<String, String> requestHeaders) {
        try {
            SeverityListAPIResponse response = getSeveritiesList(authToken, requestHeaders);
            try {
                // Runs only when the fetch succeeded. Partial inserts stay in the table.
                for (Severity severity : response.severity) {
                    severity.insertIntoDatabase(db);
                }
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Keeps only the logging measurement groups whose files are not recorded as pending upload to S3.
     */
    private List<CompactMeasurementGroup> checkAndGetLMLocalDirtyList(SQLiteDatabase db,List<CompactMeasurementGroup> localList) throws Exception {
        // A group is kept unless one of its headers points to a file whose access record has
        // fileUploadedToS3 false. Headers without an avro path, and files without any record, do
        // not hold a group back.
        List<CompactMeasurementGroup> newLoggingMeasurementList = new ArrayList<>();
        for(CompactMeasurementGroup localObject : localList){
            boolean uploadedToS3 = true;
            for (CompactMeasurementHeader header : localObject.measurementHeader) {
                // Headers without an avro file are skipped, so a group whose headers have none is
                // always kept.
                if (header.avroFilePath == null) {
                    continue;
                }
                File file = FileUtil.getLoggingFile(header.avroFilePath);

                String[] args = {file.getAbsolutePath()};
                List<FileAccessRecord> records = new FileAccessRecord().readListFromDatabase(db, "filePath = ?", args, false);
                // When no record matches the full path, the lookup is retried with only the last
                // path segment. Example: no record exists for U1/a.avro, so the record for a.avro
                // is used; if it is not uploaded, the group waits for a later sync.
                if (records.isEmpty() && header.avroFilePath.contains(File.separator)){
                    String[] relativeFilePath = header.avroFilePath.split(File.separator);
                    file = FileUtil.getLoggingFile(relativeFilePath[relativeFilePath.length - 1]);
                    String absolutePath = file.getAbsolutePath();

                    String[] newArgs = {absolutePath};
                    records = new FileAccessRecord().readListFromDatabase(db, "filePath = ?", newArgs, false);
                }
                // Only the first matching record is checked. One pending file is enough to drop
                // the whole group from this upload.
                if(!records.isEmpty() && !records.get(0).fileUploadedToS3) {
                    uploadedToS3 = false;
                    break;
                }
            }
            if(uploadedToS3){
                newLoggingMeasurementList.add(localObject);
            }
        }
        return newLoggingMeasurementList;
    }

    /**
     * Fetches every user of the organization in one unpaged request, without a last-sync time.
     */
    private UserAccountListAPIResponse getUsersByOrganization(String orgId, String authToken, Map<String, String> requestHeaders)
            throws Exception {
        String pathUrl = String.format("organization/%s/user", orgId);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
        UserAccountListAPIResponse response = new UserAccountListAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

    /**
     * Both availableOnly and activeOnly are false in the request.
     */
    private SubscriptionListAPIResponse getOrganizationSubscriptions(String orgId, String authToken, Map<String, String> requestHeaders)
            throws Exception {
        String pathUrl = String.format("subscription?orgId=%s&availableOnly=%s&activeOnly=%s", orgId, false, false);
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), pathUrl);
        SubscriptionListAPIResponse response = new SubscriptionListAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

    /**
     * activeOnly is true only when lastSync is 0 or less. The request adds Content-Type to the
     * caller's map.
     */
    private static SessionListAPIResponse getSessionsByOrgId(String orgId, long lastSync, String authToken, Map<String, String> requestHeaders, int offset, int count)
            throws Exception {
        String activeFilter = (lastSync > 0) ? "false" : "true";
        String pathUrl = String.format("/org/%s/sessions?activeOnly=%s&ifModifiedSince=%d&offset=%d&count=%d",
                orgId, activeFilter, lastSync, offset, count);
        // The URL is the base URI joined directly to a path that begins with a slash, without
        // getFullUrl.
        String getUrl = Constants.Environment.getFlukeIOTServiceUri() + pathUrl;
        requestHeaders.put("Content-Type", "application/json");
        SessionListAPIResponse response = new SessionListAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken, requestHeaders, response);
        return response;
    }

    /**
     * The path comes from the FC174xDeviceConfigTemplate.GET_CONFIG_ORG format, filled with five
     * values in this order.
     */
    private static FC174xConfigurationAPIResponse getPQConfigsByOrgId(String orgId, long lastSync, String authToken, Map<String, String> requestHeaders, int offset, int count)
            throws Exception {
        String activeFilter = (lastSync > 0) ? "false" : "true";
        String pathUrl = String.format(FC174xDeviceConfigTemplate.GET_CONFIG_ORG,
                orgId, activeFilter, lastSync, offset, count);

        String getUrl = Constants.Environment.getFlukeIOTServiceUri() + pathUrl;
        requestHeaders.put("Content-Type", "application/json");
        FC174xConfigurationAPIResponse response = new FC174xConfigurationAPIResponse();
        NetworkUtil.networkGet(getUrl, authToken , requestHeaders, response);
        return response;
    }

    /**
     * Fetches the machine categories and replaces the stored ones.
     */
    private MachineCategoryListAPIResponse getMachineCategory(SQLiteDatabase mdb, Map<String, String> mRequestHeaders, String mAuthToken) throws Exception {
        MachineCategoryListAPIResponse response = new MachineCategoryListAPIResponse();
        String getUrl = Constants.Environment.getFlukeIOTServiceUri() + "/machinecategories";
        NetworkUtil.networkGet(getUrl, mAuthToken , mRequestHeaders, response);
        // Stored categories are deleted only after the request succeeds, so a failed request keeps
        // the old rows.
        MachineCategory.deleteData(mdb);
        for(MachineCategory category : response.machineCategoryList) {
            category.insertIntoDatabase(mdb);
        }
        return response;
    }

    /**
     * Inserts each default template returned. SessionDownloader calls this only while its stored
     * key is 0.
     */
    private FC174xConfigurationAPIResponse getDefaultConfigTemplates(SQLiteDatabase mdb, Map<String, String> mRequestHeaders, String mAuthToken) throws Exception {
        FC174xConfigurationAPIResponse response = new FC174xConfigurationAPIResponse();
        String getUrl = Constants.Environment.getFlukeIOTServiceUri() + FC174xDeviceConfigTemplate.GET_DEFAULT_TEMPLATE;
        NetworkUtil.networkGet(getUrl, mAuthToken, mRequestHeaders, response);
        for (FC174xDeviceConfigTemplate template : response.configs) {
            template.insertIntoDatabase(mdb);
        }
        return response;
    }

    /**
     * Called on every SessionDownloader run, inserting each unit returned.
     */
    private VibrationListAPIResponse getVibrationUnit(SQLiteDatabase mdb, Map<String, String> mRequestHeaders, String mAuthToken) throws Exception {
        VibrationListAPIResponse response = new VibrationListAPIResponse();
        String getUrl = Constants.Environment.getFlukeIOTServiceUri() + "/vibrationunits";
        NetworkUtil.networkGet(getUrl, mAuthToken , mRequestHeaders, response);
        for(VibrationUnit unit : response.vibrationUnitList) {
            unit.insertIntoDatabase(mdb);
        }
        return response;
    }

    /**
     * Inserts every country returned. CountryListDownloader calls this only while its key is 0.
     */
    private CountryListAPIResponse getCountryList(SQLiteDatabase mdb, Map<String, String> mRequestHeaders, String mAuthToken) throws Exception {
        CountryListAPIResponse response = new CountryListAPIResponse();
        String getUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), "country");
        NetworkUtil.networkGet(getUrl, mAuthToken , mRequestHeaders, response);
        for(Country country : response.countryList) {
            country.insertIntoDatabase(mdb);
        }
        return response;
    }

    /**
     * Broadcasts the counts only while items are pending. Example: with 3 to upload, the third
     * upload sends 3 of 3, and both counters then reset to 0. A later upload raises the uploaded
     * count to 1 but broadcasts nothing, because the pending count is 0.
     */
    private void notifySyncStatus() {
        if (mItemsToUpload > 0) {
            Intent intent = new Intent(ACTION_SYNC_ITEMS_STATUS);
            intent.putExtra(EXTRA_SYNC_ITEMS_COUNT, mItemsToUpload);
            intent.putExtra(EXTRA_SYNC_UPLOADED_ITEMS_COUNT, mItemsUploaded);

            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            // Resetting at equality stops the finished status from being re-sent.
            if(mItemsToUpload == mItemsUploaded) {
                mItemsToUpload = 0;
                mItemsUploaded = 0;
            }
        }
    }

    /**
     * Counts an uploaded item and broadcasts the sync status
     * when the object is of a tracked class.
     */
    private synchronized void updateSyncCount(NetworkManagedObject localObject) {
        // Classes are matched exactly through getClass, so a subclass of one of these seven is not
        // counted.
        Class[] classObjects = {CompactMeasurementGroup.class, Report.class,
                WorkOrder.class, Container.class, Asset.class, Alarm.class, Notification.class};
        List<Class> classList = Arrays.asList(classObjects);
        // synchronized keeps increments from several downloader threads from being lost.
        if(classList.contains(localObject.getClass())) {
            //Update count
            mItemsUploaded++;
            notifySyncStatus();
        }
    }

    /**
     * Called by the framework when a sync is cancelled, and by handleError. The base
     * implementation interrupts the thread running onPerformSync.
     */
    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        // shutdownNow interrupts the running downloaders, whose blocking calls may then fail.
        if(mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
    }

    /**
     * Broadcasts a sync failure and cancels the sync. An unauthorized (401) response
     * is broadcast as an unauthorized user and suppresses the sync finished broadcast.
     *
     * @param e Exception
     */
    protected void handleError(Exception e) {
        // Starts as ACTION_SYNC_FINISHED. Only a 401 changes the action.
        final Intent intent = new Intent(ACTION_SYNC_FINISHED);
        if (e instanceof NetworkException) {
            e.printStackTrace();
            NetworkException networkException = (NetworkException) e;
            // Any other HTTP code takes the generic failure branch with the exception attached.
            if (networkException.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                mIsSyncCompleted = false;
                intent.setAction(ACTION_SYNC_FAILED_UNAUTHORIZED_USER);
            } else {
                intent.putExtra(EXTRA_SYNC_SUCCESS, false);
                intent.putExtra(EXTRA_SYNC_ERROR, e);
            }
        } else {
            Log.e(TAG, "Sync failed.", e);
            e.printStackTrace();
            intent.putExtra(EXTRA_SYNC_SUCCESS, false);
            intent.putExtra(EXTRA_SYNC_ERROR, e);
        }
        // Sent before the cancel, so receivers learn of the failure even while the remaining
        // downloaders are being interrupted.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // onPerformSync has already interrupted the pool by this point.
        onSyncCanceled();
    }


    /**
     * Works like getDirtyObjectList, typed to Alarm. dirtyFlag <> 0 is the only flag test, so rows
     * with dirtyFlag 4 are returned too.
     */
    private List<Alarm> getDirtyAlarmList(SQLiteDatabase db,
                                                  Class<Alarm> clazz,
                                                  String[] args,
                                                  String[] values)
            throws Exception {
        List<Alarm> objectList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String tableName = ManagedObject.getTableName(clazz);
            // ORDER BY modifiedDate without a direction uses SQLite's default ascending order, the
            // same as the other dirty queries.
            String selection = "dirtyFlag <> 0";

            if (args != null && values != null
                    && args.length > 0 && values.length > 0) {
                for (String arg : args) {
                    selection += String.format(" AND %s = ?", arg);
                }
            }

            String orderByString = "modifiedDate";
            cursor = db.query(true, tableName, null, selection, values, null, null, orderByString, null);
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                Alarm object = clazz.newInstance();
                object.readFromCursor(cursor, db, true);
                objectList.add(object);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return objectList;
    }
}
