/*
 * Binds a list of stored session records to list rows. Each row shows the session's name, its
 * start and end times, a status badge or a download button, an optional upload button and an asset
 * and container breadcrumb. getView reuses row views through a ViewHolder kept in the view's tag.
 * Each button keeps its row position in its own tag, so its click lambda looks up the item in the
 * shared list and passes it to the ItemClickListener given at construction.
 * addContainerAssetDetail queries the local database on every bind and replaces the row's detail
 * layout contents.
 */
package com.syrirel.fccm.ui.fc3540;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.PowerQualitytStoredSessionData;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.common.base.Joiner;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoredSessionsAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Reassigned on every getView call, so it only ever holds the holder of the row bound most
     * recently; it is not per-row state.
     */
    private ViewHolder mItemHolder;
    private final ItemClickListener mListener;

    /**
     * The list reference given to the constructor is kept as is; it backs getCount, getItem and
     * every click lookup.
     */
    private  List<PowerQualitytStoredSessionData> mCurrentListItems;

    /**
     * The context is used for inflation, strings, colors and database access.
     */
    public StoredSessionsAdapter(Context context, int id, List<PowerQualitytStoredSessionData> items, ItemClickListener listener) {
        mContext = context;
        mCurrentListItems = items;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mCurrentListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mCurrentListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Children are looked up only when there is no recycled view; a recycled view brings its
        // holder back through getTag.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.stored_3540_sessions_data, parent, false);
            mItemHolder = new ViewHolder();
            mItemHolder.monitoringType = v.findViewById(R.id.monitoring_label);
            mItemHolder.startTime = v.findViewById(R.id.started_time_and_name);
            mItemHolder.endTime = v.findViewById(R.id.ended_time_and_name);
            mItemHolder.downloadButton = v.findViewById(R.id.download_button);
            mItemHolder.uploadButton = v.findViewById(R.id.upload_button);
            mItemHolder.sessionMenuButton = v.findViewById(R.id.session_menu_button);
            mItemHolder.endTimeLayout = v.findViewById(R.id.layout_session_details_end);
            mItemHolder.assetContainerDetail = v.findViewById(R.id.container_details_layout);
            mItemHolder.currentDivider = v.findViewById(R.id.current_divider);
            mItemHolder.tempDivider = v.findViewById(R.id.temperature_divider);
            mItemHolder.assetCount = v.findViewById(R.id.asset_count);
            mItemHolder.gatewayName = v.findViewById(R.id.gateway_name);
            mItemHolder.downloadText = v.findViewById(R.id.download_text);
            v.setTag(mItemHolder);
        } else {
            mItemHolder = (ViewHolder) v.getTag();
        }


        PowerQualitytStoredSessionData sessions = mCurrentListItems.get(position);
        mItemHolder.gatewayName.setText(sessions.getSessionName());
        mItemHolder.sessionMenuButton.setVisibility(View.VISIBLE);
        // The position goes in the button's tag because the view is recycled; the lambda reads the
        // tag at click time, so the click resolves to the item currently bound to this row.
        mItemHolder.sessionMenuButton.setTag(position);
        mItemHolder.sessionMenuButton.setOnClickListener(menuButton -> {
            int index = (int) menuButton.getTag();
            mListener.onMenuItemClicked(mCurrentListItems.get(index), menuButton);
        });
        mItemHolder.endTimeLayout.setVisibility(View.VISIBLE);
        mItemHolder.endTime.setText(TimeUtil.getDateStringWithTime(mCurrentListItems.get((position))
                .getEndTime(), mContext));
        mItemHolder.startTime.setText(TimeUtil.getDateStringWithTime(mCurrentListItems.get((position))
                .getStartTime(), mContext));

        // The download button is replaced by a badge when the session is downloaded or its upload
        // state equals the ACTIVE state string, ignoring case.
        if (sessions.isDownloaded() || Stored3540SessionsActivity.UploadState.ACTIVE.getState().equalsIgnoreCase(sessions.getUploadState())) {
            mItemHolder.downloadButton.setVisibility(View.GONE);
            mItemHolder.monitoringType.setVisibility(View.VISIBLE);
            // Downloaded takes precedence: a session that is both downloaded and uploading shows
            // the gray "downloaded" badge.
            if (sessions.isDownloaded()) {
                mItemHolder.monitoringType.setText(mContext.getString(R.string.downloaded));
                mItemHolder.monitoringType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_light));
            } else {
                mItemHolder.monitoringType.setText(mContext.getString(R.string.uploading));
                mItemHolder.monitoringType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
            }
        } else {
            mItemHolder.downloadButton.setVisibility(View.VISIBLE);
            mItemHolder.downloadButton.setTag(position);
            mItemHolder.monitoringType.setVisibility(View.GONE);
            // The listener is set again on every bind because a recycled button may belong to
            // another position.
            mItemHolder.downloadButton.setOnClickListener(downloadButton -> {
                int index = (int) downloadButton.getTag();
                mListener.onDownloadButtonPressed(mCurrentListItems.get(index));
            });
        }
        // TextUtils.isEmpty treats null and "" alike; either hides both the asset label and the
        // container details.
        if (TextUtils.isEmpty(sessions.getAssetUUID())){
            mItemHolder.assetCount.setVisibility(View.GONE);
            mItemHolder.assetContainerDetail.setVisibility(View.GONE);
        } else {
            mItemHolder.assetCount.setVisibility(View.VISIBLE);
            mItemHolder.assetContainerDetail.setVisibility(View.VISIBLE);
            mItemHolder.assetCount.setText(mContext.getString(R.string.asset));
            addContainerAssetDetail(mItemHolder.assetContainerDetail, mCurrentListItems.get((position)).getAssetUUID(), sessions.getDescription());
        }

        // With no upload state the upload button stays hidden and the plain download label is
        // used; any non-empty state switches to the longer label.
        if (TextUtils.isEmpty(sessions.getUploadState())) {
            mItemHolder.uploadButton.setVisibility(View.GONE);
            mItemHolder.downloadText.setText(mContext.getString(R.string.download));
        } else {
            // This repeats the badge condition, so upload is offered only when the download button
            // is also shown.
            if (sessions.isDownloaded() || Stored3540SessionsActivity.UploadState.ACTIVE.getState().equalsIgnoreCase(sessions.getUploadState())) {
                mItemHolder.uploadButton.setVisibility(View.GONE);
            } else {
                mItemHolder.uploadButton.setVisibility(View.VISIBLE);
                mItemHolder.uploadButton.setTag(position);
                mItemHolder.uploadButton.setOnClickListener(uploadButton -> {
                    int index = (int) uploadButton.getTag();
                    mListener.onUploadButtonPressed(mCurrentListItems.get((index)));
                });
            }
            mItemHolder.downloadText.setText(mContext.getString(R.string.download_to_fluke_connect));
        }
        return v;
    }

    /**
     * Fills one row's detail layout with the container path and the asset path. When the asset is
     * not found, it falls back to the session description.
     */
    private void addContainerAssetDetail(LinearLayout containerDetailsLayout, String assetUUID, String description){
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and attached later by addView, so the XML root's layout
        // attributes are not applied.
        LinearLayout containerDetailsChildLayout = (LinearLayout) inflater.inflate(R.layout.active_monitoring_asset_container_detail, null);
        TextView containerName = containerDetailsChildLayout.findViewById(R.id.container_path);
        TextView assetTextView = containerDetailsChildLayout.findViewById(R.id.asset_name);

        // Starts empty so that a failed lookup leaves nothing to join.
        List<String> containerList = new ArrayList();
        Asset asset = null;
        // All three lookups share one try block. If getFromDatabase succeeds and a later call
        // throws, asset is non-null and the list is still empty, so the row shows the ungrouped
        // label.
        try {
            asset = Asset.getFromDatabase(FlukeDatabaseHelper.getInstance(this.mContext).openDatabase(), assetUUID);
            String containerUUID = Asset.getValidContainerId(FlukeDatabaseHelper.getInstance(this.mContext).openDatabase(), assetUUID);
            containerList = Container.getParentContainerList(FlukeDatabaseHelper.getInstance(this.mContext).openDatabase(), containerUUID);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        if (asset != null) {
            // The query's order is reversed before joining, e.g. a returned ["A", "B"] is shown as
            // "B > A".
            Collections.reverse(containerList);
            if (containerList.size() > 0) {
                String containerHierarchy = Joiner.on(" > ").join(containerList);
                containerName.setText(containerHierarchy);
            } else {
                containerName.setText(this.mContext.getString(R.string.ungrouped_assets));
            }

            // This lookup sits outside the try block, so its exceptions are not caught here.
            ArrayList<String> assetList = Asset.getParentAssetList(FlukeDatabaseHelper.getInstance(this.mContext).openDatabase(), asset.assetId);
            assetTextView.setText(Joiner.on(" > ").join(assetList));
        } else{
            // Fallback when there is no asset: the text between the first and second colon, e.g.
            // "Pump:Motor 1" gives "Motor 1" and "a:b:c" gives "b". The container text is left as
            // the layout default.
            if(description.contains(":")){
                assetTextView.setText(description.split(":", -1)[1]);
            }
        }
        // The old child is cleared first, so a recycled row never stacks a second detail view.
        containerDetailsLayout.removeAllViews();
        containerDetailsLayout.addView(containerDetailsChildLayout);
    }

    /**
     * Child views of one row, found once at inflation and cached in the row's tag.
     */
    private static final class ViewHolder {
        LinearLayout assetContainerDetail;
        TextView endTime;
        TextView startTime;
        TextView monitoringType;
        TextView gatewayName;
        TextView assetCount;
        Button downloadText;
        ImageView sessionMenuButton;
        LinearLayout downloadButton;
        LinearLayout uploadButton;
        View currentDivider;
        View tempDivider;
        LinearLayout endTimeLayout;
    }

    /**
     * Each callback receives the session at the clicked row's position; the menu callback also
     * receives the clicked button view.
     */
    public interface ItemClickListener{
        void onDownloadButtonPressed(PowerQualitytStoredSessionData sessions);
        void onUploadButtonPressed(PowerQualitytStoredSessionData sessions);
        void onMenuItemClicked(PowerQualitytStoredSessionData sessions, View v);
    }
}
