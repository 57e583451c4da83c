/*
 * Shows one asset's active or completed sessions as graph rows in a sectioned list. Sessions are
 * requested over the network two at a time and arrive by broadcast in SessionsReceiver. Each
 * sensor that belongs to this asset, or to the assets read from the database for it, becomes a
 * GraphSensorDTO in a graphs adapter. That adapter is added as a titled section of the outer list
 * adapter. Scrolling to the bottom asks for the next page. registerReceiver must run before
 * requestSessions, or the replies are lost, and unRegisterReceiver stops delivery. clearList
 * empties the rows and stops paging until requestSessions is called again.
 */
package com.syrirel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetCustomListAdapter;
import com.syrirel.asset.ui.AssetSessionGraphsAdapter;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.GraphSensorDTO;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.SessionListAPIResponse;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetSessionsView {

    private static final String TAG                                             = AssetSessionsView.class.getSimpleName();
    private static final String ACTIVE_SESSIONS_SECTION                         = "Active Sessions";
    private static final String COMPLETED_SESSIONS_SECTION                      = "Completed Sessions";
    /**
     * Serves both as the page size and as the step by which the offset grows on each scroll load.
     */
    private static final int    OFFSET_COUNT                                    = 2;
    /**
     * These action names are prefixed with the class name. They are handed to the network helper
     * and are the only actions the receiver's filter accepts.
     */
    private static final String ACTION_GET_SESSIONS_BY_ASSET_TAG                = AssetSessionsView.class.getName() + ".ACTION_GET_SESSIONS_BY_ASSET_TAG";
    private static final String ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG          = AssetSessionsView.class.getName() + ".ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG";

    private final ListView                    mListView;
    private final AssetCustomListAdapter      mAssetCustomListAdapter;
    private final AssetSessionGraphsAdapter   mAssetSessionGraphsAdapter;
    private final boolean                     mIsActiveSession;
    private final BaseGraphActivity           mActivity;
    private final Asset                       mAsset;
    private final SessionsReceiver            mSessionsReceiver;

    /**
     * A sensor is shown only if its assetId is in this list.
     */
    private ArrayList<String> mAssetListIds;
    /**
     * Set from each response's count. Until the first response arrives it is 0, so scrolling
     * cannot trigger paging.
     */
    private int               mTotalSessionsCount  = 0;
    private int               mCurrentOffset       = 0;
    /**
     * Turned on by requestSessions and off by clearList, so scroll loads happen only after an
     * explicit request.
     */
    private boolean           mSessionRequestEnabled;
    private View              mNoDataView;

    public AssetSessionsView(final ListView listView, final AssetCustomListAdapter assetCustomListAdapter, final AssetSessionGraphsAdapter.GetBaseGraphActivityListener getBaseGraphActivityListener, final boolean isActiveSession
            , final BaseGraphActivity activity, final Asset asset) {
        mListView                = listView;
        mAssetCustomListAdapter = assetCustomListAdapter;
        mIsActiveSession        = isActiveSession;
        mActivity               = activity;
        mAsset                  = asset;
        mSessionsReceiver       = new SessionsReceiver();

        mAssetSessionGraphsAdapter = new AssetSessionGraphsAdapter(mActivity, getBaseGraphActivityListener, mIsActiveSession);
        final SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mActivity.getFlukeApplication()).openDatabase();
        try {
            mAssetListIds = new ArrayList<>();
            // The ids of the assets the database returns for this asset.
            final List<Asset> assets = Asset.readListFromDatabase(database, mAsset, false);
            for (Asset asset1 : assets) {
                mAssetListIds.add(asset1.assetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        } finally {
            // The asset's own id is added in finally, so it is in the list even when the database
            // read fails.
            mAssetListIds.add(mAsset.assetId);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                if (mListView.getAdapter() == null) {
                    return;
                }
                // The next page loads only when the last adapter item is visible and the bottom of
                // the last child fits inside the list. With a count of 4, offsets 0, 2 and 4 are
                // requested, and then the check 4 < 4 stops further loads.
                if (mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1 &&
                        mListView.getChildAt(mListView.getChildCount() - 1) != null &&
                        mListView.getChildAt(mListView.getChildCount() - 1).getBottom() <= mListView.getHeight()) {
                    if (mCurrentOffset < mTotalSessionsCount && mSessionRequestEnabled) {
                        mCurrentOffset = mCurrentOffset + OFFSET_COUNT;
                        requestSessions(mCurrentOffset, OFFSET_COUNT);
                    }
                }
            }
        });
    }

    public void requestSessions() {
        requestSessions(mCurrentOffset, OFFSET_COUNT);
    }

    /**
     * Stores the offset and turns paging on before the call. Results arrive later through
     * SessionsReceiver, not as a return value. The two modes differ only in the last three flags
     * passed.
     */
    public void requestSessions(final int offset, final int pageSize) {
        mCurrentOffset         = offset;
        mSessionRequestEnabled = true;
        final NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(mActivity.getFlukeApplication());
        try {
            if (mIsActiveSession) {
                networkServiceHelper.getSessionsByAsset(mActivity, ACTION_GET_SESSIONS_BY_ASSET_TAG, ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG, false, mAsset.assetId, 0,
                        pageSize, offset, true, true, false);
            } else {
                networkServiceHelper.getSessionsByAsset(mActivity, ACTION_GET_SESSIONS_BY_ASSET_TAG, ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG, false, mAsset.assetId, 0,
                        pageSize, offset, false, true, true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }

    }

    /**
     * Sessions whose modelName contains "Vibration" are skipped, while a null modelName is kept.
     * The no-data view is hidden as soon as one sensor matches. The outer adapter is refreshed
     * even when nothing was added.
     */
    private void populateGraphSensorData(final List<Session> sessions) {
        for (Session session : sessions) {
            if (session.modelName == null || !session.modelName.contains("Vibration")) {
                for (Sensor sensor : session.sensors) {
                    if (mAssetListIds.contains(sensor.assetId)) {
                        final GraphSensorDTO graphSensorDTO = new GraphSensorDTO();
                        graphSensorDTO.setSensorId(sensor.sensorId)
                        .setSessionId(session.sessionId)
                        .setAdminDesc(sensor.adminDesc)
                        .setModel(sensor.model)
                        .setAssetId(sensor.assetId)
                        .setAssetDesc(sensor.assetDesc)
                        .setSessionStartTime(session.sessionStartTime)
                        .setSessionEndTime(session.sessionEndTime)
                        .setAssetHierarchyDesc(sensor.assetHierarchyDesc)
                        .setSessionType(session.sessionType)
                        .setContainerHierarchyDesc(sensor.containerHierarchyDesc);
                        mAssetSessionGraphsAdapter.addSensor(graphSensorDTO);
                        if (mNoDataView != null) {
                            mNoDataView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        notifyGraphAdapter();
    }

    private void notifyGraphAdapter() {
        final String sectionTitle = mIsActiveSession ? ACTIVE_SESSIONS_SECTION : COMPLETED_SESSIONS_SECTION;
        final int viewTypeCount = mAssetCustomListAdapter.getViewTypeCount();
        mAssetCustomListAdapter.addSection(sectionTitle, mAssetSessionGraphsAdapter);
        // A ListView reads the view type count only in setAdapter, so a new section's types need the adapter set again.
        if (mAssetCustomListAdapter.getViewTypeCount() != viewTypeCount) {
            mListView.setAdapter(mAssetCustomListAdapter);
        } else {
            mAssetCustomListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The stored total count is kept. Only the offset and the paging gate are reset.
     */
    public void clearList() {
        mAssetSessionGraphsAdapter.clearAll();
        mSessionRequestEnabled = false;
        mCurrentOffset         = 0;
    }

    public void registerReceiver() {
        if (mSessionsReceiver != null) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_GET_SESSIONS_BY_ASSET_TAG);
            intentFilter.addAction(ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG);
            // The flagged overload exists from API 33. RECEIVER_NOT_EXPORTED stops broadcasts from
            // other apps from reaching this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mActivity.registerReceiver(mSessionsReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mActivity.registerReceiver(mSessionsReceiver, intentFilter);
            }
        }
    }

    public void unRegisterReceiver() {
        if (mSessionsReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // catch logs it, so an extra call does no harm.
            try {
                mActivity.unregisterReceiver(mSessionsReceiver);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    public void setNoDataView(final View noDataView) {
        mNoDataView = noDataView;
    }

    private class SessionsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // A reply with no data or no sessions is ignored and leaves the total count unchanged.
            // An error reply is only logged, and the offset and paging gate stay as they were.
            if (intent.getAction().equals(ACTION_GET_SESSIONS_BY_ASSET_TAG)) {
                final SessionListAPIResponse data = SessionListAPIResponse.getExtra(intent, "data_bundle");
                if (data == null || data.sessions == null) {
                    return;
                }
                mTotalSessionsCount = data.count;
                populateGraphSensorData(data.sessions);
                Log.i(TAG, "Session received : " + mTotalSessionsCount);
            } else if (intent.getAction().equals(ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG)) {
                Log.i(TAG, "Error receiving sessions");
            }
        }
    }
}
