/*
 * Shows one asset container: its child containers in a list inside the header, and its assets in a
 * paged, searchable, sortable and filterable list, with actions to create, rename and delete
 * groups and to pick assets for a report. Server pages are requested by fetchAsset. updateUI takes
 * each API response, writes it to the local database on a background task, and then starts
 * FetchDataTask, which rereads containers, severities, types and assets from SQLite and rebuilds
 * both adapters on the UI thread. Typing filters the loaded rows first; when nothing matches, a
 * delayed server search runs and its pages collect in mSearchedAssetList. The filter id lists, the
 * modified-date cursors and the mIsSearching flag are shared by all of these steps, and onCreate
 * must have set up the views before any fetch result arrives.
 */
package com.syrirel.asset.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asset.database.AssetListAPIResponse;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.database.ContainerListAPIResponse;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.FC3550Graph;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportContainer;
import com.syrirel.reports.ui.ReportContentActivity;
import com.syrirel.ui.LazyList;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.ViewUtils;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Screen for one container. It needs a "parent_container" extra, reads several setup and flow
 * flags from its intent, and passes most of them on to the child screens it opens. When a
 * breadcrumb is tapped or a capture selection is made, it returns RESULT_OK with a
 * "numberOfActiviesToKill" count so that the parent screens can close in a chain.
 */
public class AssetGroupDetailActivity extends BroadcastReceiverActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * The rows come from mSuggestionList, not from the list given to the ArrayAdapter superclass.
     * That field is switched between the list the adapter was built on, the results of the local
     * filter, and the server search list set by updateUI.
     */
    private class AssetListAdapter
        extends ArrayAdapter<Asset>
    {

        /**
         * Only the reference is replaced. Callers must then call notifyDataSetChanged or set the
         * adapter again so the list redraws.
         */
        private void setData(List<Asset> list)
        {
            mSuggestionList = list;
        }

        /**
         * A null list counts as zero rows, so the list view shows nothing.
         */
        public int getCount()
        {
            return mSuggestionList != null ? mSuggestionList.size() : 0;
        }

        public Asset getItem(int position)
        {
            return mSuggestionList.get(position);
        }

        /**
         * The text watcher calls this before each filter pass, so every pass starts from the full
         * list. Example: after typing "pu" and then deleting back to "p", the wider match comes
         * from the full list and not from the "pu" results.
         */
        void resetData()
        {
            mSuggestionList = mOrigSuggestionList;
        }

        public List<Asset> getCurrentList()
        {
            return mSuggestionList;
        }

        /**
         * One filter is created lazily and reused, so calls from later keystrokes go through the
         * same filter instance.
         */
        public Filter getFilter()
        {
            if (mSuggestionFilter == null)
                mSuggestionFilter = new SuggestionFilter();
            return mSuggestionFilter;
        }

        /**
         * Binds one row. The row's views are cached in a ViewHolder stored as the view's tag.
         * Every field is set again on each bind, so a recycled row keeps no value from the asset
         * it showed before.
         */
        public View getView(int position, View view, ViewGroup viewgroup)
        {
            Asset asset = mSuggestionList.get(position);
            // Resolves the display name of the type from mAssetTypeList, which FetchDataTask loads
            // before this adapter is built.
            String assetTypeName = AssetHierarchyUtil.getAssetTypeAdminDesc(asset.assetTypeId, mAssetTypeList);
            String prefix = null;
            if (view == null)
            {
                view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.asset_list_item, viewgroup, false);
                holder = new ViewHolder();
                holder.assetNameT = (TextView)view.findViewById(R.id.asset_name);
                holder.assetTypeT = (TextView)view.findViewById(R.id.asset_type);
                holder.assetLastStatusT = (TextView)view.findViewById(R.id.asset_last_status_change);
                holder.assetImage = (ImageView)view.findViewById(R.id.asset_type_image);
                holder.colorBar = view.findViewById(R.id.color_bar);
                holder.selCheckBox = (CheckBox)view.findViewById(R.id.select_asset_check_box);
                holder.serialNoT = (TextView)view.findViewById(R.id.serial_no);
                view.setTag(holder);
            } else
            {
                holder = (ViewHolder)view.getTag();
            }
            // Severity color and status text are set when the asset has a severity, and cleared
            // otherwise.
            if (asset.assetSeverity != null)
            {
                // The bar colour is looked up from the severity id in mSeverityList. The status
                // line puts the formatted entry date of the severity into a localized template.
                holder.colorBar.setBackgroundColor(AssetHierarchyUtil.getSeverityColor(asset.assetSeverity.severityId, mSeverityList));
                holder.assetLastStatusT.setText(String.format(getString(R.string.last_status_change),
                    TimeUtil.getDateStringWithTime(asset.assetSeverity.entryDate, AssetGroupDetailActivity.this)));
            } else
            {
                holder.colorBar.setBackgroundResource(0);
                holder.assetLastStatusT.setText("");
            }
            holder.assetNameT.setText(asset.adminDesc);
            holder.assetNameT.setContentDescription(asset.assetId);
            // The serial number is shown only when the feature toggle is on. The literal text
            // "null" is treated as no serial and shown blank.
            if (FeatureToggleManager.getInstance(mContext).isRexReleaseOneEnabled())
            {
                holder.serialNoT.setVisibility(View.VISIBLE);
                String serialNumber = asset.serialNum;
                if (!"null".equals(serialNumber))
                    holder.serialNoT.setText(serialNumber);
                else
                    holder.serialNoT.setText("");
            }
            // In the report flow, the check box state is worked out again from mReport on each
            // bind, so changes made by select-all or by row taps show up after
            // notifyDataSetChanged.
            if (mIsAssetReportFlow)
            {
                holder.selCheckBox.setVisibility(View.VISIBLE);
                if (isAssetIncludedInReport(asset))
                    holder.selCheckBox.setChecked(true);
                else
                    holder.selCheckBox.setChecked(false);
            }
            // The type name is turned into a string resource key. "switch" in any case maps to
            // asset_type_switch. Any other name has its whitespace removed and is lower-cased, so
            // "Pump Unit" becomes "pumpunit". If no resource is found (-1), the raw name is shown.
            if (!assetTypeName.isEmpty())
            {
                int resId;
                if ("switch".equalsIgnoreCase(assetTypeName))
                    resId = AlertTextLocalizer.getResId("asset_type_switch", R.string.class);
                else
                    resId = AlertTextLocalizer.getResId(assetTypeName.replaceAll("\\s+", "").toLowerCase(), R.string.class);
                if (resId != -1)
                    holder.assetTypeT.setText(mContext.getString(resId));
                else
                    holder.assetTypeT.setText(assetTypeName);
            } else
            {
                holder.assetTypeT.setText("");
            }
            // An asset without a type id gets no icon. Otherwise the icon is chosen by type name
            // and may be replaced below by a thumbnail.
            if (asset.assetTypeId != null)
                holder.assetImage.setImageDrawable(AssetType.getIcon(AssetGroupDetailActivity.this, assetTypeName));
            else
                holder.assetImage.setImageDrawable(null);
            // The composite image comes from the compositeViews list that FetchDataTask fills for
            // assets with a default composite view id.
            AssetImage assetimage = Asset.getCompositeViewFromAssetId(asset);
            if (assetimage != null)
                try
                {
                    final FlukeApplication flukeApp = (FlukeApplication)getApplicationContext();
                    final AWSS3Client s3Client = flukeApp.getS3Client();
                    // Splits the stored image path into a remote prefix and a file name. Example:
                    // "a/b/c.jpg" gives prefix "a/b" and name "c.jpg". A path with no separator
                    // leaves the prefix null.
                    int separatorIndex = assetimage.imageFile.lastIndexOf(File.separatorChar);
                    String imageName;
                    if (separatorIndex != -1)
                    {
                        imageName = assetimage.imageFile.substring(separatorIndex + 1);
                        prefix = assetimage.imageFile.substring(0, separatorIndex);
                    } else
                    {
                        imageName = assetimage.imageFile;
                    }
                    final String remotePrefix = prefix;
                    // The local thumbnail is the image file name with ".thumb" added, under the
                    // path given by FileUtil.getImagePath. The remote key uses the same suffix.
                    final File actualImage = new File(FileUtil.getImagePath(imageName + ".thumb"));
                    assetimage.actualImageLocation = actualImage.getAbsolutePath();
                    // A cached thumbnail is decoded scaled to the equipment image height and
                    // rotated by its EXIF data before it replaces the type icon.
                    if (actualImage.exists())
                    {
                        Bitmap bitmap = BitmapUtils.rotateBitmapFromExifData(actualImage, BitmapUtils.getBitmapSizedHeight(actualImage, (int)getResources().getDimension(R.dimen.equipment_image_height)));
                        holder.assetImage.setImageBitmap(bitmap);
                    } else
                    {
                        // With no local thumbnail, a download starts only when the network check
                        // reports it is available. The two action strings are the ones
                        // ThumbnailDownloadReceiver listens for, so a finished download refreshes
                        // the list and this row then finds the file.
                        final String remoteImageFile = imageName;
                        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(new Action1<Boolean>() {

                            public void call(Boolean available)
                            {
                                if (available)
                                    s3Client.downloadFile(flukeApp.getApplicationContext(), false, remotePrefix, actualImage, remoteImageFile + ".thumb", "ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR");
                            }
                        }, new Action1<Throwable>() {

                            public void call(Throwable throwable)
                            {
                                FirebaseCrashlyticsUtil.recordException(throwable);
                            }
                        });
                    }
                }
                catch (Exception exception)
                {
                    // Any failure while loading the thumbnail is logged and reported. The row is
                    // still returned with its type icon.
                    exception.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(exception);
                }
            return view;
        }

        /**
         * Returned by the filter for empty or null text.
         */
        private List<Asset> mEmptyList;
        private Filter mSuggestionFilter;
        private List<Asset> mSuggestionList;
        private final Context mContext;
        /**
         * The list the adapter was built on. It is the same object as the activity's mAssetList at
         * that time, and resetData goes back to it.
         */
        private List<Asset> mOrigSuggestionList;
        /**
         * Holder of the row bound most recently. It is only used inside getView.
         */
        private ViewHolder holder;

        /**
         * The superclass list, the displayed list and the original list all start as the same list
         * object.
         */
        AssetListAdapter(List<Asset> list, Context context)
        {
            super(context, R.layout.asset_list_item, list);
            mEmptyList = new ArrayList<>();
            mSuggestionList = list;
            mContext = context;
            mOrigSuggestionList = list;
        }

        /**
         * Keeps assets whose adminDesc contains the typed text, ignoring case. Example: "PU" keeps
         * "Pump A" and "Input 3". Filter runs performFiltering on a worker thread and
         * publishResults on the UI thread.
         */
        private class SuggestionFilter extends Filter
        {

            protected Filter.FilterResults performFiltering(CharSequence charsequence)
            {
                Filter.FilterResults filterresults = new Filter.FilterResults();
                // Empty or null text gives an empty result, not the full list.
                if (charsequence != null && 0 != charsequence.length())
                {
                    List<Asset> arraylist = new ArrayList<>();
                    for (Asset asset : mSuggestionList)
                    {
                        if (asset.adminDesc.toLowerCase().contains(charsequence.toString().toLowerCase()))
                            arraylist.add(asset);
                    }
                    filterresults.values = arraylist;
                    filterresults.count = arraylist.size();
                } else
                {
                    filterresults.values = mEmptyList;
                    filterresults.count = mEmptyList.size();
                }
                return filterresults;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charsequence, Filter.FilterResults filterresults)
            {
                // Shows the local matches first. If there are none, the delayed task below may
                // turn this into a server search.
                mSuggestionList = (List<Asset>)filterresults.values;
                notifyDataSetChanged();
                // Pending search tasks are dropped before a new one is posted. So only the last
                // keystroke within FETCH_ASSET_DELAY (500 ms) leads to a server search.
                mSearchHandler.removeCallbacksAndMessages(null);
                // No local match: after a short delay, search the server instead
                mSearchHandler.postDelayed(new Runnable() {

                    public void run()
                    {
                        // A server search runs only when the local result is empty and the license
                        // is not the Mystique one. It sets the cursor to 0 and clears earlier
                        // search results so that paging starts again for the new text.
                        if (mSuggestionList != null && mSuggestionList.isEmpty() && !FragmentSwitcherActivity.isMystiqueLicense())
                        {
                            if (!mIsSearching)
                                mIsSearching = true;
                            mLastSearchAssetModifiedDate = 0L;
                            mSearchedAssetList.clear();
                            mAssetListAdapter.notifyDataSetChanged();
                            runOnUiThread(new Runnable() {

                                public void run()
                                {
                                    // Shows the progress footer while the server search runs.
                                    // removeFooterView in updateUI takes it away again.
                                    mAssetListView.addFooterView(mProgressLayout);
                                    mAssetListView.setAdapter(mAssetListAdapter);
                                    mAssetListView.invalidate();
                                }
                            });
                            // In-flight search requests for older text are cancelled, so their
                            // pages are not mixed into the new search results.
                            NetworkDownloader.unSubscribeRequests(mSearchReqSubscriptions);
                            fetchAsset(true);
                        }
                    }
                }, FETCH_ASSET_DELAY);
            }

        }


        /**
         * Caches a row's child views, so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder
        {

            ImageView assetImage;
            TextView assetLastStatusT;
            TextView assetNameT;
            TextView assetTypeT;
            View colorBar;
            CheckBox selCheckBox;
            TextView serialNoT;
        }

    }

    /**
     * Calls {@link #onScrollFinished()} once the list has been scrolled to its end and comes to rest.
     */
    private abstract static class OnScrollFinishListener
        implements AbsListView.OnScrollListener
    {

        /**
         * onScrollFinished fires only once the end was reached and the state turns idle. The
         * flag is cleared on every state change, so the user must reach the end again for the next
         * call.
         */
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // The state is stored before the check, so isScrollCompleted sees the new state.
            mCurrentScrollState = scrollState;
            if (isScrollCompleted())
                onScrollFinished();
            mIsScrollEnded = false;
        }

        /**
         * Marks that the end was reached when the last visible index meets the total. Example:
         * first 15 + 5 visible = 20 total. The total includes the header and any footer.
         */
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (firstVisibleItem + visibleItemCount == totalItemCount)
                mIsScrollEnded = true;
        }

        private boolean isScrollCompleted()
        {
            return mIsScrollEnded && mCurrentScrollState == SCROLL_STATE_IDLE;
        }

        protected abstract void onScrollFinished();

        /**
         * Last scroll state that was reported, compared with SCROLL_STATE_IDLE.
         */
        int mCurrentScrollState;
        boolean mIsScrollEnded;

    }

    /**
     * Pop-up menu for the group section. Only the add-group item is handled: it opens a create
     * dialog whose button runs createAssetGroupListener. Any other item returns false.
     */
    private class ManageAssetGroupClickListener
        implements View.OnClickListener
    {

        public void onClick(View view)
        {
            // The pop-up is inflated with a themed context so that it uses the asset pop-up menu
            // style.
            ContextThemeWrapper contextthemewrapper = new ContextThemeWrapper(AssetGroupDetailActivity.this, R.style.AssetPopupMenuStyle3);
            PopupMenu popupmenu = new PopupMenu(contextthemewrapper, view);
            popupmenu.getMenuInflater().inflate(R.menu.menu_manage_asset_group_detail, popupmenu.getMenu());
            popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                public boolean onMenuItemClick(MenuItem menuitem)
                {
                    if (menuitem.getItemId() == R.id.add_asset_group)
                    {
                        mCustomDialogFragment = new CustomDialogFragment(null, CustomDialogFragment.DialogType.CREATE, createAssetGroupListener);
                        mCustomDialogFragment.show(getSupportFragmentManager(), "create_asset_group");
                        return true;
                    } else
                    {
                        return false;
                    }
                }
            });
            popupmenu.show();
        }

    }

    /**
     * Pop-up menu for the current group. Rename opens a dialog filled in with the current name.
     * Delete opens the first of two confirmations, whose button runs deleteAssetGroupListener1.
     */
    private class RenameDeleteMenuClickListener
        implements View.OnClickListener
    {

        public void onClick(View view)
        {
            ContextThemeWrapper contextthemewrapper = new ContextThemeWrapper(AssetGroupDetailActivity.this, R.style.AssetPopupMenuStyle3);
            PopupMenu popupmenu = new PopupMenu(contextthemewrapper, view);
            popupmenu.getMenuInflater().inflate(R.menu.menu_asset_group_detail, popupmenu.getMenu());
            popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                public boolean onMenuItemClick(MenuItem menuitem)
                {
                    if (menuitem.getItemId() == R.id.rename_group)
                    {
                        mCustomDialogFragment = new CustomDialogFragment(getString(R.string.rename_asset_group_dialog_title), mCurrentContainer.adminDesc, CustomDialogFragment.DialogType.RENAME, renameAssetGroupListener);
                        mCustomDialogFragment.show(getSupportFragmentManager(), "rename_asset_group");
                        return true;
                    }
                    if (menuitem.getItemId() == R.id.delete_group)
                    {
                        // The first confirmation message puts the group name into a localized
                        // template.
                        String message = String.format(getString(R.string.delete_asset_first_confirm_message), mContainerName);
                        mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete_asset_group), message, CustomDialogFragment.DialogType.DELETE, deleteAssetGroupListener1);
                        mCustomDialogFragment.show(getSupportFragmentManager(), "delete_asset_group1");
                    }
                    return false;
                }
            });
            popupmenu.show();
        }

    }

    /**
     * Reloads this screen's data from the local database on a background thread into activity
     * fields. onPostExecute then rebuilds the adapters on the UI thread. It is started from
     * onResume and after each API response is stored, when there are no search results.
     */
    private class FetchDataTask extends AsyncTask<String, String, String>
    {

        protected String doInBackground(String... params)
        {
            String[] selectionArgs = {
                mCurrentContainerId
            };
            try
            {
                SQLiteDatabase sqlitedatabase = FlukeDatabaseHelper.getInstance(AssetGroupDetailActivity.this).openDatabase();
                // Child groups are the containers whose parentContainerId is this container's id.
                mContainerList = Container.selectListFromDatabase(sqlitedatabase, "Select Container.* from Container where Container.parentContainerId=?", selectionArgs, false);
                mSeverityList = Severity.readListFromDatabase(sqlitedatabase, "1", false);
                mAssetTypeList = AssetType.readListFromDatabase(sqlitedatabase, "1", false);
                // Reads this container's assets to build mAssetIdList. This list is separate from
                // the displayed mAssetList.
                ArrayList<String> containerIds = new ArrayList<>();
                containerIds.add(mCurrentContainer.containerId);
                List<String> assetIds = new ArrayList<>();
                for (Asset asset : Asset.readListFromDatabase(sqlitedatabase, "Asset.containerId = ?", false, containerIds))
                {
                    // Only assets without a parent are collected. This id list drives select-all
                    // and the report exclusion lists. The list is rebuilt on every run.
                    if (asset.parentAssetId == null)
                        assetIds.add(asset.assetId);
                }
                mAssetIdList = assetIds;

                // Sort option 0 orders by name, ignoring case, ascending. Option 1 orders by
                // modifiedDate, newest first. Any other value leaves the clause empty and passes
                // no order.
                int sortOption = AssetHierarchyUtil.getSortOption();
                String clause = "";
                if (sortOption == SORT_ASSET_NAME)
                {
                    clause = "order by adminDesc COLLATE NOCASE ASC";
                } else
                if (sortOption == SORT_LAST_STATUS)
                {
                    clause = "order by modifiedDate DESC";
                }
                // Works out the effective filter ids from the stored selections. It has to come
                // after the type and severity lists above are loaded, because it reads them by
                // index.
                applyFilter();
                // The filtered query is used only when types or severities are narrowed. Selecting
                // none or all of either one counts as no narrowing for that part. Example: all 22
                // types with 2 of 5 severities reaches here, and the type list passed to the query
                // then gets an extra "null" entry.
                if (!mFilterAssetTypeIds.isEmpty() && mFilterAssetTypeIds.size() != MAX_ASSET_TYPE || !mFilterSeverities.isEmpty() && mFilterSeverities.size() != MAX_SEVERITY)
                {
                    List<String> assetTypeIds = mFilterAssetTypeIds;
                    // The copy keeps mFilterAssetTypeIds as it was, so the extra "null" entry goes
                    // only to this query.
                    if (assetTypeIds.size() == MAX_ASSET_TYPE)
                    {
                        assetTypeIds = new ArrayList<>(assetTypeIds);
                        assetTypeIds.add("null");
                    }
                    mAssetList = Asset.selectFilterAssets(sqlitedatabase, assetTypeIds, mFilterSeverities, mCurrentContainerId, clause);
                } else
                {
                    mAssetList = Asset.selectAssets(sqlitedatabase, mCurrentContainerId, clause);
                }
                // clause is reused as a WHERE clause. The id is escaped as an SQL string literal.
                clause = "Asset.containerId = " + DatabaseUtils.sqlEscapeString(mCurrentContainerId);
                // The latest modified date stored for this container. The next fetchAsset sends it
                // as ifModifiedSince when no search or filter is active.
                mLastAssetModifiedDate = Asset.getLastModifiedDate(sqlitedatabase, clause);
                // Each asset's compositeViews list gets the images of its default composite view,
                // so that getView can find a thumbnail through getCompositeViewFromAssetId.
                for (Asset asset : mAssetList)
                {
                    if (asset.defaultCompositeViewId != null)
                    {
                        List<AssetImage> images = AssetImage.readListFromDatabase(sqlitedatabase, "compositeViewId = " + DatabaseUtils.sqlEscapeString(asset.defaultCompositeViewId), false);
                        if (asset.compositeViews == null)
                        {
                            asset.compositeViews = new ArrayList<>();
                        }
                        asset.compositeViews.addAll(images);
                    }
                }

            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(exception);
            }
            return null;
        }

        /**
         * The order of steps matters. The empty-state layouts are set first, the scroll position
         * is saved before the adapter is replaced, and it is restored only when the last API
         * response had assets.
         */
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            Parcelable parcelable;
            checkForEmptyAssetGroup();
            checkForEmptyAssetList();
            // Before the first load there is no adapter, so there is no scroll state to keep.
            if (mAssetListAdapter != null)
            {
                parcelable = mAssetListView.onSaveInstanceState();
            } else
            {
                parcelable = null;
            }
            // Ticks select-all when the report already holds every top-level asset id. This method
            // does not untick it.
            if (mSelectAllAssetLayout != null && allAssetsSelected())
            {
                mSelectAllAssetCheckbox.setChecked(true);
            }
            mAssetListAdapter = new AssetListAdapter(mAssetList, AssetGroupDetailActivity.this);
            mContainerAdapter = new ContainerAdapter(getContext(), R.layout.container_list_item, mContainerList, mReport, mIsAssetReportFlow);
            mContainerListView.setAdapter(mContainerAdapter);
            mAssetListView.setItemsCanFocus(true);
            mAssetListView.setAdapter(mAssetListAdapter);
            // The adapter was just built on mAssetList, so this clear empties mAssetList itself.
            // In the filtered state, the rows come from mSearchedAssetList in
            // updateAssetListAfterDBFetch.
            if (!isNotFiltered())
            {
                mAssetListAdapter.mSuggestionList.clear();
            }
            mHeaderView.findViewById(R.id.sortB).setOnClickListener(AssetGroupDetailActivity.this);
            mContainerAdapter.setData(mContainerList);
            mContainerAdapter.notifyDataSetChanged();
            // The group list sits inside the header of another list, so its height is set to fit
            // all of its rows.
            ViewUtils.justifyListViewHeightBasedOnChildren(mContainerListView);
            dismissWaitDialog();
            if (parcelable != null && mAssetListAPIResponse != null && !mAssetListAPIResponse.assetList.isEmpty())
            {
                mAssetListView.onRestoreInstanceState(parcelable);
            }
            List<Integer> assetTypeFilter = AssetHierarchyUtil.getAssetTypeFilterList();
            List<Integer> statusFilter = AssetHierarchyUtil.getStatusFilterList();
            // The filter indicator is off when a stored selection list is empty but not null, or
            // when both effective lists are full. Example: no stored type selection and status
            // selection [0, 2] with 5 severities gives 2 severities, so the indicator is on.
            if (assetTypeFilter != null && assetTypeFilter.isEmpty() || statusFilter != null && statusFilter.isEmpty() || mFilterAssetTypeIds.size() == MAX_ASSET_TYPE && mFilterSeverities.size() == MAX_SEVERITY)
            {
                showFilteredOnUI(false);
            } else
            {
                showFilteredOnUI(true);
            }
            // The offline banner follows the last network check in fetchDataFromBackground. It is
            // not shown for the Mystique license.
            if (!FragmentSwitcherActivity.isMystiqueLicense())
            {
                int visibility;
                RelativeLayout relativelayout;
                if (mIsNetworkAvailable)
                {
                    visibility = View.GONE;
                } else
                {
                    visibility = View.VISIBLE;
                }
                relativelayout = (RelativeLayout)findViewById(R.id.asset_offline_message_with_data);
                relativelayout.setVisibility(visibility);
            }
            // Builds the adapters a second time. That method also swaps in the search list when a
            // filter is active, so its result is what the user sees.
            updateAssetListAfterDBFetch();
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

    }

    private class ThumbnailDownloadReceiver extends BroadcastReceiver
    {

        /**
         * Broadcasts with an "error_message" extra are ignored. Any other broadcast redraws the
         * rows, and each row with a cached thumbnail then shows it.
         */
        public void onReceive(Context context, Intent intent)
        {
            String errorMessage = intent.getStringExtra("error_message");
            if (errorMessage == null && mAssetListAdapter != null)
            {
                mAssetListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The add button in the report flow. The picks were already written into mReport during this
     * screen, so it only opens the report content screen.
     */
    private class AssetSelectionListener
        implements View.OnClickListener
    {

        public void onClick(View view)
        {
            Intent intent = new Intent(getContext(), ReportContentActivity.class);
            startActivity(intent);
        }

    }


    /**
     * Sets up the collections and listeners before onCreate. The Handler is created here and is
     * bound to the looper of the thread that builds the activity.
     */
    public AssetGroupDetailActivity()
    {
        mFilterAssetTypeIds = new ArrayList<>();
        mFilterSeverities = new ArrayList<>();
        mLastContainerModifiedDate = 0L;
        mLastAssetModifiedDate = 0L;
        mLastSearchAssetModifiedDate = 0L;
        mIsNetworkAvailable = true;
        mSelAssetsIds = new ArrayList<>();
        mSelAssetGroupIds = new ArrayList<>();
        mSearchReqSubscriptions = new ArrayList<>();
        mAssetIdList = new ArrayList<>();
        mHandler = new Handler() {

            // Runs after a group create, rename or delete task reports back. It dismisses any open
            // dialog, asks the application to sync, and refreshes the group list from
            // mContainerList, which the create and rename paths have already changed.
            public void handleMessage(Message message)
            {
                // what == 1 updates the action bar title from mContainerName, which
                // renameAssetGroup sets before its task starts.
                if (message.what == 1)
                {
                    String title;
                    // The stored name "Ungrouped Assets" is shown through a localized string
                    // instead of as it is.
                    if ("Ungrouped Assets".equals(mContainerName))
                    {
                        title = getString(R.string.ungrouped_assets);
                    } else
                    {
                        title = mContainerName;
                    }
                    mHeadTitle.setText(title);
                    mHeadTitleCentered.setText(title);
                }
                if (mCustomDialogFragment != null)
                {
                    mCustomDialogFragment.dismiss();
                }
                mFlukeApp.requestSync();
                checkForEmptyAssetGroup();
                mContainerAdapter.setData(mContainerList);
                mContainerAdapter.notifyDataSetChanged();
                ViewUtils.justifyListViewHeightBasedOnChildren(mContainerListView);
            }
        };
        // Each dialog listener reads the name from the dialog in mCustomDialogFragment at the time
        // its button is pressed.
        createAssetGroupListener = new View.OnClickListener() {

            public void onClick(View view)
            {
                createNewAssetGroup(mCustomDialogFragment.getNameText());
            }
        };
        renameAssetGroupListener = new View.OnClickListener() {

            public void onClick(View view)
            {
                renameAssetGroup(mCustomDialogFragment.getNameText());
            }
        };
        deleteAssetGroupListener1 = new View.OnClickListener() {

            public void onClick(View view)
            {
                // The first confirmation is dismissed only if it is still attached, before the
                // second one replaces it in mCustomDialogFragment.
                if (mCustomDialogFragment != null && mCustomDialogFragment.isAdded())
                {
                    mCustomDialogFragment.dismiss();
                }
                // This is the second of two confirmations. It names the group and shows the
                // number of its assets, not only those a filter lists. Only its button deletes.
                String message = String.format(getString(R.string.delete_asset_second_confirm_message),
                    mContainerName, mAssetIdList.size());
                mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete_asset_group_dialog_title), message, getString(R.string.delete), CustomDialogFragment.DialogType.INFO_UNDONE, deleteAssetGroupListener2, null);
                mCustomDialogFragment.show(getSupportFragmentManager(), "delete_asset_group2");
            }
        };
        deleteAssetGroupListener2 = new View.OnClickListener() {

            // The screen closes right after the delete task starts. The task's result is not
            // waited for here.
            public void onClick(View view)
            {
                deleteAssetGroup();
                finish();
            }
        };
    }

    /**
     * Setup order: receivers, intent state, views, then listeners. setListeners uses mHeaderView
     * from initView. The database load itself starts in onResume.
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_group_detail);
        mFlukeApp = getFlukeApplication();
        registerReceivers();
        // The "parent_container" extra is required. mCurrentContainerId and mContainerName come
        // from it a few lines below.
        mCurrentContainer = (Container)getIntent().getParcelableExtra("parent_container");
        mIsFromSessionSetup = getIntent().getBooleanExtra("extra_is_from_session_setup", false);
        mIs3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);
        mDeviceName = getIntent().getStringExtra("type");
        mIs174x = getIntent().getBooleanExtra("extra_174x_session_setup", false);
        mIs3550Setup = getIntent().getBooleanExtra("extra_is_ble_tool", false);
        mIsAssignAsset = getIntent().getBooleanExtra("isAssignAsset", false);
        // The report is taken from the application, and report-flow choices change this object
        // directly.
        mReport = getFlukeApplication().getReport();
        mIsAssetReportFlow = getIntent().getBooleanExtra("extra_create_asset_report", false);
        mModelNumber = getIntent().getStringExtra("extra_model");
        mIsFromCaptureFragment = getIntent().getBooleanExtra("isFromCaptureFragment", false);
        mCurrentContainerId = mCurrentContainer.containerId;
        mContainerName = mCurrentContainer.adminDesc;
        // Both lists start empty, so the empty checks and adapters have a list before the first
        // load replaces it.
        mAssetList = new ArrayList<>();
        mSearchedAssetList = new ArrayList<>();
        initView();
        setListeners();
        fetchDataFromBackground();
    }

    /**
     * Builds the action bar, the list with its header, the device-specific labels, the search box
     * and the paging listener. It must run before setListeners and before any fetch result is
     * shown.
     */
    private void initView()
    {
        populateActionbar();
        mAssetListView = (ListView)findViewById(R.id.asset_listView);
        mAssetListView.setOnItemClickListener(this);
        mHeaderView = getLayoutInflater().inflate(R.layout.asset_search_layout, mAssetListView, false);
        if (mIsAssetReportFlow)
        {
            mSelectAllAssetLayout = mHeaderView.findViewById(R.id.asset_label_layout);
            mSelectAllAssetCheckbox = (CheckBox)mHeaderView.findViewById(R.id.select_all_asset_checkbox);
            mSelectAllAssetCheckbox.setVisibility(View.VISIBLE);
            mSelectAllAssetLayout.setOnClickListener(this);
        }
        // The header is added as not selectable. It takes position 0 of the asset list, so item
        // positions are read with getItemAtPosition.
        mAssetListView.addHeaderView(mHeaderView, null, false);
        // The "Ungrouped Assets" container shows no sub-group section.
        if (!mCurrentContainer.adminDesc.equals("Ungrouped Assets"))
        {
            ((LinearLayout)mHeaderView.findViewById(R.id.asset_group_list_container)).setVisibility(View.VISIBLE);
        }
        mContainerListView = (ListView)mHeaderView.findViewById(R.id.asset_group_listview);
        mContainerListView.setOnItemClickListener(this);
        mAssetSearchParent = (LinearLayout)mHeaderView.findViewById(R.id.asset_search_parent);
        ImageView menuIcon = (ImageView)findViewById(R.id.action_bar_item_menu_icon);
        ImageView manageGroupButton = (ImageView)mHeaderView.findViewById(R.id.manage_asset_group_menu_button);
        mAssignAssetText = (TextView)findViewById(R.id.assign_asset);
        if (mIsAssignAsset)
        {
            mAssignAssetText.setVisibility(View.VISIBLE);
        }
        LinearLayout sensorNameLayout = (LinearLayout)findViewById(R.id.sensor_name_layout);
        TextView textview = (TextView)sensorNameLayout.findViewById(R.id.sensor_name);
        mSensorName = getIntent().getStringExtra("extra_sensor_name");
        // The first flag that matches sets the label. Example: if both the session-setup flag and
        // mIs3540Setup are true, the sensor name from the intent is shown. The device branches
        // also change the assign instruction text and hide the assign_asset view.
        if (mIsFromSessionSetup)
        {
            sensorNameLayout.setVisibility(View.VISIBLE);
            textview.setText(mSensorName);
        } else
        if (mIs3540Setup)
        {
            sensorNameLayout.setVisibility(View.VISIBLE);
            textview.setText("Fluke 3540");
            ((TextView)findViewById(R.id.assign_asset_text)).setText(R.string.assign_asset_3540);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
        } else
        if (mIs174x)
        {
            sensorNameLayout.setVisibility(View.VISIBLE);
            textview.setText(mDeviceName);
            ((TextView)findViewById(R.id.assign_asset_text)).setText(R.string.assign_asset_174x);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
        } else
        if (mIs3550Setup)
        {
            sensorNameLayout.setVisibility(View.VISIBLE);
            textview.setText("Fluke 3550 FC Thermal Imaging Sensor");
            ((TextView)findViewById(R.id.assign_asset_text)).setText(R.string.assign_asset_3550);
            findViewById(R.id.assign_asset).setVisibility(View.GONE);
        } else
        if ("FLUKE 3560".equals(mModelNumber))
        {
            sensorNameLayout.setVisibility(View.VISIBLE);
            textview.setText(mSensorName);
            ((TextView)findViewById(R.id.assign_asset_text)).setText(R.string.assign_asset_3560);
        }
        // The rename/delete menu is hidden for the ungrouped container, in assign mode, and for
        // read-only accounts.
        if (mCurrentContainer.adminDesc.equals("Ungrouped Assets") || mIsAssignAsset || mFlukeApp.isReadOnlyAccount())
        {
            menuIcon.setVisibility(View.GONE);
        } else
        {
            menuIcon.setOnClickListener(new RenameDeleteMenuClickListener());
        }
        if (mFlukeApp.isReadOnlyAccount())
        {
            manageGroupButton.setVisibility(View.GONE);
        } else
        {
            manageGroupButton.setOnClickListener(new ManageAssetGroupClickListener());
        }
        final ImageView clear = (ImageView)mHeaderView.findViewById(R.id.clear);
        mSearchAssetEd = (EditText)mHeaderView.findViewById(R.id.asset_search_text);
        // Focus is requested first. The keyboard opens after FETCH_DELAY_KEYBOARD (500 ms), when
        // the field has focus.
        mSearchAssetEd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                mSearchAssetEd.requestFocusFromTouch();
                mSearchAssetEd.requestFocus();
                mSearchAssetEd.postDelayed(new Runnable() {

                    public void run()
                    {
                        ViewUtils.showKeyboard(AssetGroupDetailActivity.this);
                    }
                }, FETCH_DELAY_KEYBOARD);
            }
        });
        mSearchAssetEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Hide the keyboard on the search action or the enter key
                if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER))
                {
                    return false;
                } else
                {
                    ViewUtils.hideKeyboard(AssetGroupDetailActivity.this);
                    return true;
                }
            }
        });
        // Non-empty text resets the rows and filters locally, which may lead to a server search.
        // Empty text cancels search requests, clears the search results and goes back to the
        // database list.
        mSearchAssetEd.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable)
            {
                mAssetListView.setVisibility(View.VISIBLE);
            }

            public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence charsequence, int start, int before, int count)
            {
                // The field's text is checked here rather than the charsequence argument. Both
                // hold the same text inside onTextChanged.
                if (!TextUtils.isEmpty(mSearchAssetEd.getText()))
                {
                    clear.setVisibility(View.VISIBLE);
                    mAssetListAdapter.resetData();
                    mAssetListAdapter.getFilter().filter(charsequence.toString());
                    showFilteredOnUI(true);
                } else
                {
                    // Clearing the text cancels server searches still running, so their pages do
                    // not come back and replace the restored list.
                    NetworkDownloader.unSubscribeRequests(mSearchReqSubscriptions);
                    clear.setVisibility(View.GONE);
                    mAssetListAdapter.resetData();
                    mAssetListAdapter.notifyDataSetChanged();
                    showFilteredOnUI(false);
                    mSearchedAssetList.clear();
                    resetOldData();
                    mSearchAssetEd.requestFocus();
                    mIsSearching = false;
                }
                // The clear button's listener is set again on every change. Setting the text to ""
                // in it also runs the empty-text branch above.
                clear.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view)
                    {
                        NetworkDownloader.unSubscribeRequests(mSearchReqSubscriptions);
                        mSearchAssetEd.setText("");
                        clear.setVisibility(View.GONE);
                        resetOldData();
                        mSearchedAssetList.clear();
                        mSearchAssetEd.requestFocus();
                    }
                });
            }
        });
        // One footer view is made here and reused. Paging and searching add it to the list, and
        // removeFooterView takes it away.
        mProgressLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.loading_progress_layout, null);
        if (!FragmentSwitcherActivity.isMystiqueLicense())
        {
            // Endless paging: when the list comes to rest at its end, one more page is requested.
            // mIsRequestInProgress blocks a second request until updateUI clears it.
            mAssetListView.setOnScrollListener(new OnScrollFinishListener() {

                protected void onScrollFinished()
                {
                    if (!mIsRequestInProgress)
                    {
                        mAssetListView.addFooterView(mProgressLayout);
                        mAssetListView.invalidate();
                        mIsRequestInProgress = true;
                        fetchAsset(false);
                    }
                }
            });
        }
        if (mIsAssetReportFlow)
        {
            mAddButton = (Button)findViewById(R.id.add_button);
            mAddButton.setVisibility(View.VISIBLE);
            mAddButton.setOnClickListener(new AssetSelectionListener());
        }
    }

    /**
     * Checks the network in the background. If it is available, it shows the "fetch_asset" wait
     * dialog, sets the asset cursor to 0, and requests the first asset page and this container's
     * groups. The result is stored for the offline banner.
     */
    private void fetchDataFromBackground()
    {
        if (!FragmentSwitcherActivity.isMystiqueLicense())
        {
            FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(new Action1<Boolean>() {

                public void call(Boolean available)
                {
                    if (available)
                    {
                        startWaitDialog("fetch_asset", R.string.loading);
                        mLastAssetModifiedDate = 0L;
                        fetchAsset(false);
                        // mLastContainerModifiedDate is only set to 0 in the constructor, so
                        // groups are always requested from 0 here.
                        Container.fetchContainer(AssetGroupDetailActivity.this, mCurrentContainerId, mLastContainerModifiedDate);
                    }
                    mIsNetworkAvailable = available;
                }
            }, new Action1<Throwable>() {

                public void call(Throwable throwable)
                {
                    FirebaseCrashlyticsUtil.recordException(throwable);
                }
            });
        }
    }

    /**
     * Sets the title and the breadcrumb list. A screen opened without a path starts with the
     * localized asset-group label. A child screen adds its parent's name, which comes as
     * "current_container_name", to the path it was given.
     */
    private void populateActionbar()
    {
        mHeadTitleCentered = (TextView)findViewById(R.id.action_bar_title_center);
        mHeadTitle = (TextView)findViewById(R.id.action_bar_title);
        String title;
        if ("Ungrouped Assets".equals(mCurrentContainer.adminDesc))
        {
            title = getString(R.string.ungrouped_assets);
        } else
        {
            title = mCurrentContainer.adminDesc;
        }
        mHeadTitle.setText(title);
        mHeadTitleCentered.setText(title);
        mHeadTitleCentered.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open), null);
        mPathList = getIntent().getStringArrayListExtra("previous_container_path");
        if (mPathList == null)
        {
            mPathList = new ArrayList<>();
            mPathList.add(getString(R.string.asset_group_small));
        } else
        {
            mPathList.add(getIntent().getStringExtra("current_container_name"));
        }
        mCollpsePathLayout = (ListView)findViewById(R.id.collapse_layout);
        mCollpsePathLayout.setAdapter(new AssetHyperLinkAdapter(mPathList, this));
        mHeadTitle.setVisibility(View.GONE);
        mHeadTitleCentered.setVisibility(View.VISIBLE);
        mHeadTitleCentered.setOnClickListener(this);
        // Tapping a breadcrumb closes this screen and asks for levels - 1 more screens to close.
        // Example with three entries: tapping the last (the parent) gives 0, so only this screen
        // closes. Tapping the first gives 2, so the parent and the grandparent also close through
        // onActivityResult.
        mCollpsePathLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int levels = mPathList.size() - position;
                if (levels > 0)
                {
                    Intent intent = new Intent();
                    intent.putExtra("numberOfActiviesToKill", levels - 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        if (mIsAssignAsset)
        {
            findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Read-only accounts get the add controls dimmed or hidden and not clickable. mSearchHandler
     * is created here on the main thread, and the filter's delayed server search is posted to it.
     */
    private void setListeners()
    {
        View view = mHeaderView.findViewById(R.id.icon_add_asset);
        View addAssetButton = mHeaderView.findViewById(R.id.add_asset_button);
        View addAssetGroupButton = mHeaderView.findViewById(R.id.add_asset_group_button);
        if (mFlukeApp.isReadOnlyAccount())
        {
            view.setVisibility(View.GONE);
            addAssetButton.setAlpha(0.5F);
            addAssetGroupButton.setAlpha(0.5F);
        } else
        {
            view.setOnClickListener(this);
            addAssetButton.setOnClickListener(this);
            addAssetGroupButton.setOnClickListener(this);
        }
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        mSearchHandler = new Handler();
    }

    /**
     * A null group list, before the first load, counts as not empty and shows the list view.
     */
    private void checkForEmptyAssetGroup()
    {
        if (mContainerList != null && mContainerList.isEmpty())
        {
            findViewById(R.id.add_asset_group_button).setVisibility(View.VISIBLE);
            findViewById(R.id.asset_group_listview).setVisibility(View.GONE);
        } else
        {
            findViewById(R.id.add_asset_group_button).setVisibility(View.GONE);
            findViewById(R.id.asset_group_listview).setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no assets, the search layout is hidden only when no filter is active. A filter that
     * leaves no rows keeps the search layout visible.
     */
    private void checkForEmptyAssetList()
    {
        if (mAssetList.isEmpty())
        {
            findViewById(R.id.add_asset_button).setVisibility(View.VISIBLE);
            if (isNotFiltered())
            {
                mHeaderView.findViewById(R.id.asset_search_layout).setVisibility(View.GONE);
            }
        } else
        {
            findViewById(R.id.add_asset_button).setVisibility(View.GONE);
            findViewById(R.id.asset_list_layout).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.asset_search_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same receiver handles both the success and the error thumbnail actions.
     */
    private void registerReceivers()
    {
        addReceiverForRegistration(new ThumbnailDownloadReceiver(), new String[] {
            "ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR"
        });
    }

    /**
     * An empty name or a name already used by a child group keeps the dialog open with an error. A
     * name of only spaces is not empty and is accepted. A valid group is added to mContainerList
     * before the save task runs, so the handler's refresh shows it.
     */
    private void createNewAssetGroup(String name)
    {
        String errorMessage;
        if (name.isEmpty() || AssetHierarchyUtil.isGroupNameAlreadyPresent(name, mContainerList))
        {
            if (name.isEmpty())
            {
                errorMessage = getString(R.string.msg_empty_asset_group);
            } else
            {
                errorMessage = getString(R.string.msg_duplicate_asset_group);
            }
            mCustomDialogFragment.setErrorMessage(errorMessage);
            return;
        } else
        {
            Container container = Container.newContainer(name, mCurrentContainerId, mFlukeApp.getFirstOrganizationId());
            mContainerList.add(container);
            (new ManagedObjectAsyncTask<>(this, mHandler, container, "dialog", R.string.please_wait, 0)).execute();
            mCustomDialogFragment.dismiss();
            return;
        }
    }

    /**
     * Changes the current container in place and sets mContainerName, which the handler uses for
     * the new title. The composite view id is cleared before the save task runs.
     */
    private void renameAssetGroup(String name)
    {
        mCurrentContainer.adminDesc = name;
        mContainerName = name;
        mCurrentContainer.compositeViewId = null;
        (new ManagedObjectAsyncTask<>(this, mHandler, mCurrentContainer, "dialog", R.string.please_wait, 1)).execute();
    }

    private void deleteAssetGroup()
    {
        (new ManagedObjectAsyncTask<>(this, mHandler, mCurrentContainer, "dialog", R.string.please_wait, 2)).execute();
    }

    /**
     * The stored selections are index lists into mAssetTypeList and mSeverityList. They become id
     * lists, and an empty or null selection means all ids. Example: status [0, 2] with 5
     * severities keeps the ids at positions 0 and 2, while status [] keeps all 5. Indexes past the
     * end are skipped.
     */
    private void applyFilter()
    {
        List<Integer> assetTypeFilter = AssetHierarchyUtil.getAssetTypeFilterList();
        List<Integer> statusFilter = AssetHierarchyUtil.getStatusFilterList();
        List<String> assetTypeIds = new ArrayList<>();
        if (assetTypeFilter != null)
        {
            for (int i = 0; i < mAssetTypeList.size(); i++)
            {
                if (assetTypeFilter.contains(i))
                {
                    assetTypeIds.add(mAssetTypeList.get(i).assetTypeId);
                }
            }
        }
        List<String> severities = new ArrayList<>();
        if (statusFilter != null)
        {
            for (int i = 0; i < mSeverityList.size(); i++)
            {
                if (statusFilter.contains(i))
                {
                    severities.add(mSeverityList.get(i).severityId);
                }
            }
        }
        // An empty severity list after mapping means all of them, so the server query and the
        // database query never get an empty severity list.
        if (severities.isEmpty())
        {
            for (Severity severity : mSeverityList)
            {
                severities.add(severity.severityId);
            }
        }
        if (assetTypeIds.isEmpty())
        {
            for (AssetType assettype : mAssetTypeList)
            {
                assetTypeIds.add(assettype.assetTypeId);
            }
        }
        // Both fields are replaced by new lists and never changed in place here. Code reading the
        // old list keeps a stable copy.
        mFilterAssetTypeIds = assetTypeIds;
        mFilterSeverities = severities;
    }

    /**
     * Switches the filter icon to blue and shows the "filtered" label when a filter or search is
     * active.
     */
    private void showFilteredOnUI(boolean filtered)
    {
        if (filtered)
        {
            ((ImageView)findViewById(R.id.sortB)).setImageResource(R.drawable.sort_filter_blue);
            findViewById(R.id.filtered).setVisibility(View.VISIBLE);
        } else
        {
            ((ImageView)findViewById(R.id.sortB)).setImageResource(R.drawable.sort_filter_gray);
            findViewById(R.id.filtered).setVisibility(View.GONE);
        }
    }

    /**
     * Handles each API response. Asset pages are added to the search results when searching or
     * filtering. Every response is then written to the database, which may start a reload. The
     * in-progress flag is cleared first so that scroll paging can request again.
     */
    public void updateUI(APIResponse response)
    {
        mIsRequestInProgress = false;
        if (response instanceof AssetListAPIResponse)
        {
            mAssetListAPIResponse = (AssetListAPIResponse)response;
            // An empty page, or a single asset already in mAssetList, ends paging. The footer and
            // dialog are removed and nothing is stored or reloaded.
            if (mAssetListAPIResponse.assetList.isEmpty()
                || mAssetListAPIResponse.assetList.size() == 1 && mAssetList.contains(mAssetListAPIResponse.assetList.get(0)))
            {
                dismissWaitDialog();
                removeFooterView();
                if (mIsSearching)
                {
                    runOnUiThread(new Runnable() {

                        public void run()
                        {
                            mSearchAssetEd.requestFocus();
                        }
                    });
                }
                return;
            }
            // Sorting a copy by createdDate ascending puts the oldest first. Example: dates 300,
            // 100, 200 give 100. Only the search or filter branch uses this value, as its next
            // cursor.
            long createdDate = sortAssetList(new ArrayList<>(mAssetListAPIResponse.assetList)).get(0).createdDate;
            if (mIsSearching || !isNotFiltered())
            {
                mLastSearchAssetModifiedDate = createdDate;
                // A cursor of 0 means a fresh search, so older search results are dropped.
                if (createdDate == 0L)
                {
                    mSearchedAssetList.clear();
                }
                if (mAssetListAPIResponse != null)
                {
                    for (Asset asset : mAssetListAPIResponse.assetList)
                    {
                        // Assets already in the search list are skipped, so overlapping pages do
                        // not repeat rows. New ones are marked isSearched.
                        if (!mSearchedAssetList.contains(asset))
                        {
                            asset.isSearched = true;
                            mSearchedAssetList.add(asset);
                        }
                    }
                }
                runOnUiThread(new Runnable() {

                    public void run()
                    {
                        dismissWaitDialog();
                        // The scroll position is kept across the adapter reset, so a newly loaded
                        // page does not jump the list back to the top.
                        Parcelable parcelable = mAssetListView.onSaveInstanceState();
                        mAssetListAdapter.setData(mSearchedAssetList);
                        mAssetListView.setItemsCanFocus(true);
                        mAssetListView.setAdapter(mAssetListAdapter);
                        mAssetListView.onRestoreInstanceState(parcelable);
                        mAssetListView.removeFooterView(mProgressLayout);
                        mAssetListAdapter.notifyDataSetChanged();
                        mSearchAssetEd.requestFocus();
                    }
                });
            }
            // The progress footer is removed after each asset page that has assets.
            removeFooterView();
        }
        // Group lists and asset pages are both passed on for storage. The "fetch_asset" wait
        // dialog is closed after each response.
        updateAPIResponseToDB(response);
        dismissWaitDialog("fetch_asset");
    }

    private void removeFooterView()
    {
        runOnUiThread(new Runnable() {

            public void run()
            {
                mAssetListView.removeFooterView(mProgressLayout);
                mAssetListView.invalidate();
            }
        });
    }

    /**
     * Stores the response in the background, then reloads from the database. The write task is
     * started first. AsyncTask.execute runs tasks one after another, so FetchDataTask reads the
     * stored rows.
     */
    private void updateAPIResponseToDB(final APIResponse apiResponse)
    {
        final List<Asset> searchedAssets = new ArrayList<>(mSearchedAssetList);
        (new AsyncTask<Object, Object, Object>() {

            protected Object doInBackground(Object... params)
            {
                try
                {
                    SQLiteDatabase database = FlukeDatabaseHelper.getInstance(AssetGroupDetailActivity.this).openDatabase();
                    // Once search results exist, the accumulated search list is written instead of
                    // this response. A copy taken when the task is started is written.
                    if (!searchedAssets.isEmpty())
                    {
                        // Both steps get the same list, first removeLocallyUpdated and then the
                        // database update.
                        Asset.removeLocallyUpdated(database, searchedAssets);
                        ManagedObject.updateListInDatabase(database, searchedAssets, true, true);
                    } else
                    if (apiResponse instanceof ContainerListAPIResponse)
                    {
                        Container.removeLocallyUpdated(database, ((ContainerListAPIResponse)apiResponse).containerList);
                        ManagedObject.updateListInDatabase(database, ((ContainerListAPIResponse)apiResponse).containerList, true, true);
                    } else
                    {
                        Asset.removeLocallyUpdated(database, ((AssetListAPIResponse)apiResponse).assetList);
                        ManagedObject.updateListInDatabase(database, ((AssetListAPIResponse)apiResponse).assetList, true, true);
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(exception);
                }
                return null;
            }
        }).execute();
        // The reload runs only when there are no search results. Otherwise it would rebuild the
        // adapter over the search rows now on screen.
        if (mSearchedAssetList.isEmpty())
        {
            (new FetchDataTask()).execute(new String[0]);
        }
    }

    /**
     * Sorts the given list in place by createdDate, ascending, with equal dates counted as equal,
     * and returns the same list.
     */
    private List<Asset> sortAssetList(List<Asset> list)
    {
        Collections.sort(list, new Comparator<Asset>() {

            public int compare(Asset asset, Asset other)
            {
                if (asset.createdDate > other.createdDate)
                {
                    return 1;
                }
                return asset.createdDate >= other.createdDate ? 0 : -1;
            }
        });
        return list;
    }

    /**
     * True when each effective list is empty or full. Example: 22 types with 5 severities is true,
     * and 22 types with 2 severities is false.
     */
    private boolean isNotFiltered()
    {
        return (mFilterAssetTypeIds.size() == MAX_ASSET_TYPE || mFilterAssetTypeIds.isEmpty()) && (mFilterSeverities.size() == MAX_SEVERITY || mFilterSeverities.isEmpty());
    }

    /**
     * Rebuilds the adapters from the database lists in the same way as onPostExecute. When a
     * filter is active, it then shows mSearchedAssetList instead.
     */
    private void updateAssetListAfterDBFetch()
    {
        Parcelable parcelable;
        if (mAssetListAdapter != null)
        {
            parcelable = mAssetListView.onSaveInstanceState();
        } else
        {
            parcelable = null;
        }
        if (mSelectAllAssetLayout != null && allAssetsSelected())
        {
            mSelectAllAssetCheckbox.setChecked(true);
        }
        mAssetListAdapter = new AssetListAdapter(mAssetList, this);
        mContainerAdapter = new ContainerAdapter(getContext(), R.layout.container_list_item, mContainerList, mReport, mIsAssetReportFlow);
        mContainerListView.setAdapter(mContainerAdapter);
        mAssetListView.setItemsCanFocus(true);
        mAssetListView.setAdapter(mAssetListAdapter);
        if (!isNotFiltered())
        {
            // This adapter was built on mAssetList, so the clear also empties mAssetList.
            mAssetListAdapter.mSuggestionList.clear();
            // A reload that ends after the server's filtered page keeps showing that page.
            mAssetListAdapter.setData(mSearchedAssetList);
        }
        mHeaderView.findViewById(R.id.sortB).setOnClickListener(this);
        mContainerAdapter.setData(mContainerList);
        mContainerAdapter.notifyDataSetChanged();
        ViewUtils.justifyListViewHeightBasedOnChildren(mContainerListView);
        dismissWaitDialog();
        if (parcelable != null && mAssetListAPIResponse != null && !mAssetListAPIResponse.assetList.isEmpty())
        {
            mAssetListView.onRestoreInstanceState(parcelable);
        }
        List<Integer> assetTypeFilter = AssetHierarchyUtil.getAssetTypeFilterList();
        List<Integer> statusFilter = AssetHierarchyUtil.getStatusFilterList();
        if (assetTypeFilter != null && assetTypeFilter.isEmpty() || statusFilter != null && statusFilter.isEmpty() || mFilterAssetTypeIds.size() == MAX_ASSET_TYPE && mFilterSeverities.size() == MAX_SEVERITY)
        {
            showFilteredOnUI(false);
        } else
        {
            showFilteredOnUI(true);
        }
        if (!FragmentSwitcherActivity.isMystiqueLicense())
        {
            int visibility;
            RelativeLayout relativelayout;
            if (mIsNetworkAvailable)
            {
                visibility = View.GONE;
            } else
            {
                visibility = View.VISIBLE;
            }
            relativelayout = (RelativeLayout)findViewById(R.id.asset_offline_message_with_data);
            relativelayout.setVisibility(visibility);
        }
    }

    /**
     * Ends search mode: the database list is shown again and the search cursor goes back to 0.
     * Nothing is done for the Mystique license.
     */
    private void resetOldData()
    {
        if (!FragmentSwitcherActivity.isMystiqueLicense())
        {
            mIsSearching = false;
            mAssetListAdapter.setData(mAssetList);
            mAssetListAdapter.notifyDataSetChanged();
            mLastSearchAssetModifiedDate = 0L;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // A positive count closes this screen and passes the count minus one to the screen below.
        if (intent != null && resultCode == RESULT_OK)
        {
            int levels = intent.getIntExtra("numberOfActiviesToKill", 0);
            if (levels > 0)
            {
                Intent result = new Intent();
                result.putExtra("numberOfActiviesToKill", levels - 1);
                setResult(RESULT_OK, result);
                finish();
            }
        }
        // After the sort/filter screen, a missing "sortoption" extra means sort option 0. If both
        // selections are null or full, only the search results are cleared. Otherwise the cursors
        // reset and mAssetList empties, so the onResume that follows reloads with the new filter.
        if (requestCode == Constants.RequestCodes.SELECT_ASSET_SORT_FILTER)
        {
            if (intent != null)
            {
                AssetHierarchyUtil.setSortOption(intent.getIntExtra("sortoption", 0));
            }
            List<Integer> assetTypeFilter = AssetHierarchyUtil.getAssetTypeFilterList();
            List<Integer> statusFilter = AssetHierarchyUtil.getStatusFilterList();
            if ((assetTypeFilter == null || assetTypeFilter.size() == MAX_ASSET_TYPE || FragmentSwitcherActivity.isMystiqueLicense()) && (statusFilter == null || statusFilter.size() == MAX_SEVERITY))
            {
                mSearchedAssetList.clear();
            } else
            {
                mLastAssetModifiedDate = 0L;
                mLastSearchAssetModifiedDate = 0L;
                mAssetList.clear();
                applyFilter();
            }
        } else
        if (intent != null && requestCode == Constants.RequestCodes.VIEW_ASSET_DETAILS && intent.hasExtra("asset_detail"))
        {
            mIsBackFromAssetDetail = intent.getBooleanExtra("asset_detail", false);
            mIsAssetUpdated = intent.getBooleanExtra("is_edited", false);
        } else
        if (intent != null && requestCode == Constants.RequestCodes.CAPTURE_FLOW_SELECT_ASSET)
        {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Runs after onActivityResult. When a filter is active, the shown rows are cleared and the
     * asset cursor resets. A reload then runs unless the user came back from asset details without
     * an edit.
     */
    protected void onResume()
    {
        super.onResume();
        // The keyboard stays closed on return.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!isNotFiltered())
        {
            mAssetListAdapter.mSuggestionList.clear();
            mAssetListAdapter.notifyDataSetChanged();
            mLastAssetModifiedDate = 0L;
        }
        // The skip holds for one resume only, because the flag is cleared so that the next resume
        // reloads.
        if (!mIsBackFromAssetDetail || mIsAssetUpdated)
        {
            startWaitDialog(R.string.loading);
            (new FetchDataTask()).execute(new String[0]);
            return;
        } else
        {
            mIsBackFromAssetDetail = false;
            return;
        }
    }

    /**
     * A lazily loaded list holds an open cursor, which is closed here. Search requests are
     * cancelled. Paging requests from fetchAsset(false) are not in that list.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        if (mAssetList instanceof LazyList)
        {
            ((LazyList)mAssetList).closeCursor();
        }
        NetworkDownloader.unSubscribeRequests(mSearchReqSubscriptions);
    }

    /**
     * Builds and sends one asset page request of 10 for this container. Full type or severity
     * selections are sent as empty values, meaning no filter on that part. Otherwise the
     * listToSQLString result is sent with its quotes removed.
     */
    private void fetchAsset(boolean isSearch)
    {
        int sortOption = AssetHierarchyUtil.getSortOption();
        applyFilter();
        String orderBy = "";
        String assetTypes;
        String severities;
        String orderDir;
        long modifiedSince;
        if (mFilterAssetTypeIds.size() == MAX_ASSET_TYPE)
        {
            assetTypes = "";
        } else
        {
            assetTypes = StringUtil.listToSQLString(mFilterAssetTypeIds).replace("'", "");
        }
        if (mFilterSeverities.size() == MAX_SEVERITY)
        {
            severities = "";
        } else
        {
            severities = StringUtil.listToSQLString(mFilterSeverities).replace("'", "");
        }
        if (sortOption == SORT_ASSET_NAME)
        {
            orderBy = "assetName";
            orderDir = "ASC";
        } else
        if (sortOption == SORT_LAST_STATUS)
        {
            orderBy = "lastSeverityStatus";
            orderDir = "DESC";
        } else
        {
            orderDir = "";
        }
        // Normal browsing uses the database cursor. Searching or filtering uses the search cursor,
        // which updateUI moves to the oldest createdDate of each page.
        if (!mIsSearching && isNotFiltered())
        {
            modifiedSince = mLastAssetModifiedDate;
        } else
        {
            modifiedSince = mLastSearchAssetModifiedDate;
        }
        String searchBy = encodeQueryValue(mSearchAssetEd.getText().toString());
        // Example with name sort, no filter, cursor 0 and search "pump a":
        // container/asset/ID?activeOnly=true&ifModifiedSince=0&count=10&filter=assetSeverities.severity.id=:assetType.assetTypeId=&orderBy=assetName&orderDir=ASC&searchBy=pump%20a&modifiedSinceDir=desc.
        String path = String.format("container/asset/%s?activeOnly=%s&ifModifiedSince=%d&count=10&filter=assetSeverities.severity.id=%s:assetType.assetTypeId=%s&orderBy=%s&orderDir=%s&searchBy=%s&modifiedSinceDir=desc",
            mCurrentContainerId, true, modifiedSince, severities, assetTypes, orderBy, orderDir, searchBy);
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);
        try
        {
            // A new, empty response object is passed with the URL and this activity. Search
            // requests are kept so that a new search or a cleared field can cancel them.
            Subscription subscription = NetworkDownloader.downloadData(fullUrl, AssetListAPIResponse.class.newInstance(), this);
            if (isSearch)
            {
                mSearchReqSubscriptions.add(subscription);
            }
        }
        catch (InstantiationException | IllegalAccessException exception)
        {
            exception.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(exception);
        }
    }

    /**
     * URLEncoder uses form encoding, which turns a space into "+". That is changed to "%20".
     * Example: "a b&c" becomes "a%20b%26c". The fallback escapes only spaces.
     */
    private static String encodeQueryValue(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException exception)
        {
            return value.replace(" ", "%20");
        }
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            break;

        case R.id.action_bar_item_left:
            finish();
            break;

        // The centered title switches between the breadcrumb list and the normal content and flips
        // the arrow icon to match.
        case R.id.action_bar_title_center:
            if (mCollpsePathLayout.getVisibility() == View.VISIBLE)
            {
                findViewById(R.id.asset_list_layout).setVisibility(View.VISIBLE);
                mAssignAssetText.setVisibility(View.VISIBLE);
                mAssetSearchParent.setVisibility(View.VISIBLE);
                mCollpsePathLayout.setVisibility(View.GONE);
                ((TextView)view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open), null);
            } else
            {
                findViewById(R.id.asset_list_layout).setVisibility(View.GONE);
                mAssignAssetText.setVisibility(View.GONE);
                mAssetSearchParent.setVisibility(View.GONE);
                mCollpsePathLayout.setVisibility(View.VISIBLE);
                ((TextView)view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_yellow_close), null);
            }
            break;

        case R.id.add_asset_button:
        case R.id.icon_add_asset:
            // The new asset's parent container is passed as this container's id.
            Intent addIntent = new Intent(this, AddAssetActivity.class);
            addIntent.putExtra("NEW_ASSET_PARENT_CONTAINER_ID", mCurrentContainerId);
            startActivity(addIntent);
            break;

        case R.id.add_asset_group_button:
            mCustomDialogFragment = new CustomDialogFragment(null, CustomDialogFragment.DialogType.CREATE, createAssetGroupListener);
            mCustomDialogFragment.show(getSupportFragmentManager(), "create_asset_group");
            break;

        // Select-all adds every top-level asset id to mReport.assetIds, skipping ids already
        // there, or removes them all. The rows redraw because getView reads their check state from
        // the report.
        case R.id.asset_label_layout:
            if (mSelectAllAssetCheckbox.isChecked())
            {
                mSelectAllAssetCheckbox.setChecked(false);
                for (String assetId : mAssetIdList)
                {
                    if (mReport.assetIds.contains(assetId))
                    {
                        mReport.assetIds.remove(assetId);
                    }
                }
            } else
            {
                mSelectAllAssetCheckbox.setChecked(true);
                for (String assetId : mAssetIdList)
                {
                    if (!mReport.assetIds.contains(assetId))
                    {
                        mReport.assetIds.add(assetId);
                    }
                }
            }
            mAssetListAdapter.notifyDataSetChanged();
            break;

        case R.id.sortB:
            // The result comes back to onActivityResult under SELECT_ASSET_SORT_FILTER.
            Intent intent = new Intent(this, SortAssetsActivity.class);
            startActivityForResult(intent, Constants.RequestCodes.SELECT_ASSET_SORT_FILTER);
            break;
        }
    }

    /**
     * A group row opens this screen for the child group and passes on the path and flow extras.
     * The 3550 and 3560 extras are copied only when those flows are active. The request code
     * depends on the capture flag, so that onActivityResult sends the result the right way.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (parent.getId() == R.id.asset_group_listview)
        {
            Intent intent = new Intent(mFlukeApp.getApplicationContext(), AssetGroupDetailActivity.class);
            intent.putExtra("parent_container", mContainerList.get(position));
            intent.putExtra("current_container_name", mContainerName);
            intent.putStringArrayListExtra("previous_container_path", mPathList);
            intent.putExtra("extra_is_from_session_setup", mIsFromSessionSetup);
            intent.putExtra("extra_3540_session_setup", mIs3540Setup);
            intent.putExtra("extra_174x_session_setup", mIs174x);
            intent.putExtra("type", mDeviceName);
            intent.putExtra("extra_is_ble_tool", mIs3550Setup);
            intent.putExtra("extra_sensor_configure", getIntent().getBooleanExtra("extra_sensor_configure", false));
            intent.putExtra("extra_create_asset_report", mIsAssetReportFlow);
            if (mModelNumber != null)
            {
                intent.putExtra("extra_model", mModelNumber);
                if (mModelNumber.equals("FLUKE 3560"))
                {
                    intent.putExtra("extra_sensor_id", getIntent().getStringExtra("extra_sensor_id"));
                    intent.putExtra("fc3560_sensor_config_item", (Parcelable)getIntent().getParcelableExtra("fc3560_sensor_config_item"));
                }
            }
            if (mIs3550Setup)
            {
                String unit = getIntent().getStringExtra("extra_3550_unit");
                long samplingRate = getIntent().getLongExtra("extra_sampling_rate", 0L);
                int rotation = getIntent().getIntExtra("extra_rotation", 0);
                intent.putExtra("extra_visual_light", getIntent().getBooleanExtra("extra_visual_light", false));
                intent.putExtra("extra_sampling_rate", samplingRate);
                intent.putExtra("extra_rotation", rotation);
                intent.putExtra("extra_save_energy_mode", getIntent().getBooleanExtra("extra_save_energy_mode", false));
                intent.putExtra("extra_3550_unit", unit);
                intent.putExtra("device_info", (Parcelable)getIntent().getParcelableExtra("device_info"));
                intent.putExtra("extra_mqtt_uuid", getIntent().getStringExtra("extra_mqtt_uuid"));
                FC3550Graph.set3550DataToIntent(intent, getIntent());
            }
            intent.putExtra("isAssignAsset", mIsAssignAsset);
            intent.putExtra("extra_sensor_name", mSensorName);
            intent.putExtra("isCaptureFlow", getIntent().getBooleanExtra("isCaptureFlow", false));
            intent.putExtra("isFromCaptureFragment", mIsFromCaptureFragment);
            if (getIntent().hasExtra("type_key"))
            {
                intent.putExtra("type_key", getIntent().getStringExtra("type_key"));
            }
            if (mIsFromCaptureFragment)
            {
                startActivityForResult(intent, Constants.RequestCodes.CAPTURE_FLOW_SELECT_ASSET);
            } else
            {
                startActivityForResult(intent, Constants.RequestCodes.VIEW_ASSET_GROUP);
            }
        } else
        if (parent.getId() == R.id.asset_listView)
        {
            // getItemAtPosition allows for the header. The header and the progress footer give
            // null and are ignored.
            Asset asset = (Asset)mAssetListView.getItemAtPosition(position);
            if (asset == null)
            {
                return;
            }
            assetListOnItemClick(position, asset, view);
        }
    }

    /**
     * A tap does one of three things. In assign or device-setup flows it opens the test-point
     * screen. In the report flow it toggles the asset in mReport. Otherwise it opens asset
     * details.
     */
    private void assetListOnItemClick(int position, Asset asset, View view)
    {
        boolean found = false;
        Intent intent = getIntent();
        boolean is3540Setup = intent.getBooleanExtra("extra_3540_session_setup", false);
        boolean is174xSetup = getIntent().getBooleanExtra("extra_174x_session_setup", false);
        // The 3540 and 174x flags are read again from the intent with the same keys that onCreate
        // used for its fields.
        if (mIsAssignAsset || mIsFromSessionSetup || is3540Setup || mIs3550Setup || "FLUKE 3560".equals(mModelNumber) || is174xSetup)
        {
            Intent testpointIntent = new Intent(this, AssetTestpointActivity.class);
            testpointIntent.putExtra("asset", asset);
            testpointIntent.putExtra("current_container_name", mContainerName);
            testpointIntent.putStringArrayListExtra("previous_container_path", mPathList);
            testpointIntent.putExtra("extra_is_from_session_setup", mIsFromSessionSetup);
            testpointIntent.putExtra("type", mDeviceName);
            testpointIntent.putExtra("extra_3540_session_setup", mIs3540Setup);
            testpointIntent.putExtra("extra_174x_session_setup", mIs174x);
            testpointIntent.putExtra("extra_is_ble_tool", mIs3550Setup);
            testpointIntent.putExtra("extra_sensor_configure", getIntent().getBooleanExtra("extra_sensor_configure", false));
            if (mModelNumber != null)
            {
                testpointIntent.putExtra("extra_model", mModelNumber);
                if (mModelNumber.equals("FLUKE 3560"))
                {
                    testpointIntent.putExtra("extra_sensor_id", getIntent().getStringExtra("extra_sensor_id"));
                    testpointIntent.putExtra("extra_is_vibration_sensor", true);
                    testpointIntent.putExtra("fc3560_sensor_config_item", (Parcelable)getIntent().getParcelableExtra("fc3560_sensor_config_item"));
                    testpointIntent.putParcelableArrayListExtra("alarm_list", getIntent().getParcelableArrayListExtra("alarm_list"));
                }
            }
            if (mIs3550Setup)
            {
                long samplingRate = getIntent().getLongExtra("extra_sampling_rate", 0L);
                int rotation = getIntent().getIntExtra("extra_rotation", 0);
                boolean visualLight = getIntent().getBooleanExtra("extra_visual_light", false);
                String unit = getIntent().getStringExtra("extra_3550_unit");
                testpointIntent.putExtra("extra_visual_light", visualLight);
                testpointIntent.putExtra("extra_sampling_rate", samplingRate);
                testpointIntent.putExtra("extra_rotation", rotation);
                testpointIntent.putExtra("extra_save_energy_mode", getIntent().getBooleanExtra("extra_save_energy_mode", false));
                testpointIntent.putExtra("extra_3550_unit", unit);
                testpointIntent.putExtra("device_info", (Parcelable)getIntent().getParcelableExtra("device_info"));
                testpointIntent.putExtra("extra_mqtt_uuid", getIntent().getStringExtra("extra_mqtt_uuid"));
                FC3550Graph.set3550DataToIntent(testpointIntent, getIntent());
            }
            testpointIntent.putExtra("isCaptureFlow", getIntent().getBooleanExtra("isCaptureFlow", false));
            testpointIntent.putExtra("isFromCaptureFragment", mIsFromCaptureFragment);
            testpointIntent.putExtra("extra_sensor_name", mSensorName);
            if (getIntent().hasExtra("type_key"))
            {
                testpointIntent.putExtra("type_key", getIntent().getStringExtra("type_key"));
            }
            // "extra_unit" is passed on only when the caller supplied it.
            String extraUnit = getIntent().getStringExtra("extra_unit");
            if (extraUnit != null)
            {
                testpointIntent.putExtra("extra_unit", extraUnit);
            }
            if (mIsFromCaptureFragment)
            {
                startActivityForResult(testpointIntent, Constants.RequestCodes.CAPTURE_FLOW_SELECT_ASSET);
            } else
            {
                startActivityForResult(testpointIntent, Constants.RequestCodes.VIEW_ASSET_GROUP);
            }
        } else
        if (mIsAssetReportFlow)
        {
            // If the asset's container is in the report, the tap changes that container's
            // exclusions. If not, it changes mReport.assetIds. The row's box is set here, and
            // later binds work it out again from the report.
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.select_asset_check_box);
            if (checkBox.isChecked())
            {
                checkBox.setChecked(false);
                for (ReportContainer reportcontainer : mReport.containerData)
                {
                    if (!reportcontainer.containerId.equals(asset.containerId))
                    {
                        continue;
                    }
                    // Unticking with no exclusions yet starts a new list that holds this asset.
                    if (reportcontainer.excludeAssetIds.isEmpty())
                    {
                        reportcontainer.excludeAssetIds = new ArrayList<>();
                        reportcontainer.excludeAssetIds.add(asset.assetId);
                    } else
                    {
                        reportcontainer.excludeAssetIds.add(asset.assetId);
                    }
                    found = true;
                }
                if (!found)
                {
                    mReport.assetIds.remove(asset.assetId);
                }
            } else
            {
                checkBox.setChecked(true);
                for (ReportContainer reportcontainer : mReport.containerData)
                {
                    if (!reportcontainer.containerId.equals(asset.containerId))
                    {
                        continue;
                    }
                    // Ticking with no exclusions makes the exclusion list mAssetIdList itself, the
                    // same list object, with this asset removed. Example: ids [a, b, c] and a tap
                    // on b give [a, c]. Because the list is shared, mAssetIdList also loses b.
                    if (reportcontainer.excludeAssetIds.isEmpty())
                    {
                        reportcontainer.excludeAssetIds = mAssetIdList;
                        reportcontainer.excludeAssetIds.remove(asset.assetId);
                    } else
                    {
                        reportcontainer.excludeAssetIds.remove(asset.assetId);
                    }
                    found = true;
                }
                if (!found)
                {
                    mReport.assetIds.add(asset.assetId);
                }
            }
        } else
        {
            launchAssetDetailsActivity(position);
        }
    }

    /**
     * Uses VIEW_ASSET_DETAILS so that onActivityResult can record whether the asset was edited.
     */
    private void launchAssetDetailsActivity(int position)
    {
        Intent intent = new Intent(this, AssetDetailsActivity.class);
        intent.putExtra("current_container_name", mContainerName);
        intent.putStringArrayListExtra("previous_container_path", mPathList);
        intent.putExtra("asset", (Asset)mAssetListView.getItemAtPosition(position));
        startActivityForResult(intent, Constants.RequestCodes.VIEW_ASSET_DETAILS);
    }

    /**
     * An asset is included when its id is listed directly, or when its container is in the report
     * and the asset is not in that container's exclusions. Example: container in the report with
     * exclusions [a] means b is included and a is not, unless a is listed directly.
     */
    private boolean isAssetIncludedInReport(Asset asset)
    {
        boolean inReportContainer = false;
        if (mReport.containerData != null)
        {
            for (ReportContainer reportcontainer : mReport.containerData)
            {
                if (reportcontainer.containerId.equals(asset.containerId) && !reportcontainer.excludeAssetIds.contains(asset.assetId))
                {
                    inReportContainer = true;
                }
            }
        }
        return mReport.assetIds.contains(asset.assetId) || inReportContainer;
    }

    /**
     * Only direct ids are compared. The result is true when mReport.assetIds holds every id in
     * mAssetIdList. An empty mAssetIdList also gives true.
     */
    private boolean allAssetsSelected()
    {
        boolean allSelected = false;
        if (mReport != null)
        {
            for (ReportContainer reportcontainer : mReport.containerData)
            {
                reportcontainer.containerId.equals(mCurrentContainer.containerId);
            }
            if (mReport.assetIds.containsAll(mAssetIdList))
            {
                allSelected = true;
            }
        }
        return allSelected;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSelectedAssetGroups()
    {
        return mSelAssetGroupIds;
    }

    /**
     * Result extra that holds how many more parent screens should close.
     */
    public static final String ACTIVITIES_TO_KILL = "numberOfActiviesToKill";
    public static final String EXTRA_CURRENT_CONTAINER_NAME = "current_container_name";
    public static final String EXTRA_PARENT_CONTAINER = "parent_container";
    public static final String EXTRA_PREVIOUS_CONTAINER_PATH = "previous_container_path";
    /**
     * Delay in ms between the last filter result and the server search.
     */
    private static final long FETCH_ASSET_DELAY = 500L;
    private static final long FETCH_DELAY_KEYBOARD = 500L;
    public static final int JUST_KILL_RESULT = -1;
    /**
     * A selection of this size means everything is selected and no filter is sent.
     */
    private static final int MAX_ASSET_TYPE = 22;
    private static final int MAX_SEVERITY = 5;
    private static final String ORDER_BY_ASSET_NAME = "assetName";
    private static final String ORDER_BY_LAST_SEVERITY_STATUS = "lastSeverityStatus";
    public static final int SEARCH_MAX_CHAR = 3;
    /**
     * Sort option values used by AssetHierarchyUtil.getSortOption and by the "sortoption" result
     * extra.
     */
    private static final int SORT_ASSET_NAME = 0;
    private static final int SORT_LAST_STATUS = 1;
    private Button mAddButton;
    /**
     * Ids of this container's assets that have no parent asset, rebuilt by each FetchDataTask.
     * Select-all, the delete message and report exclusions use it.
     */
    private List<String> mAssetIdList;
    private List<Asset> mAssetList;
    private AssetListAPIResponse mAssetListAPIResponse;
    private AssetListAdapter mAssetListAdapter;
    private ListView mAssetListView;
    private LinearLayout mAssetSearchParent;
    private List<AssetType> mAssetTypeList;
    private TextView mAssignAssetText;
    private ListView mCollpsePathLayout;
    private ContainerAdapter mContainerAdapter;
    private List<Container> mContainerList;
    private ListView mContainerListView;
    private String mContainerName;
    private Container mCurrentContainer;
    private String mCurrentContainerId;
    private CustomDialogFragment mCustomDialogFragment;
    private String mDeviceName;
    private FlukeApplication mFlukeApp;
    /**
     * Written by applyFilter from the background task and from the UI thread. Each write replaces
     * the whole list, and volatile makes the new reference visible to the other thread.
     */
    private volatile List<String> mFilterAssetTypeIds;
    private volatile List<String> mFilterSeverities;
    private TextView mHeadTitle;
    private TextView mHeadTitleCentered;
    private Handler mHandler;
    private View mHeaderView;
    private boolean mIs174x;
    private boolean mIs3540Setup;
    private boolean mIs3550Setup;
    private boolean mIsAssetReportFlow;
    private boolean mIsAssetUpdated;
    private boolean mIsAssignAsset;
    private boolean mIsBackFromAssetDetail;
    private boolean mIsFromCaptureFragment;
    private boolean mIsFromSessionSetup;
    private boolean mIsNetworkAvailable;
    /**
     * Set when scroll paging sends a request and cleared by updateUI, so only one paging request
     * is sent at a time.
     */
    private boolean mIsRequestInProgress;
    /**
     * True while a server search is running. Set by the filter's delayed task and cleared by
     * resetOldData or by emptying the search field.
     */
    private boolean mIsSearching;
    /**
     * ifModifiedSince for normal browsing. Set to 0 before a fresh load and taken from the
     * database after each reload.
     */
    private long mLastAssetModifiedDate;
    private long mLastContainerModifiedDate;
    /**
     * ifModifiedSince for searching or filtering. Set to the oldest createdDate of the last page,
     * and to 0 when a search starts or is reset.
     */
    private long mLastSearchAssetModifiedDate;
    private String mModelNumber;
    private ArrayList<String> mPathList;
    private LinearLayout mProgressLayout;
    private Report mReport;
    private EditText mSearchAssetEd;
    private Handler mSearchHandler;
    private List<Subscription> mSearchReqSubscriptions;
    /**
     * Rows collected from server search or filter pages. While it is not empty, stored responses
     * do not start a database reload.
     */
    private List<Asset> mSearchedAssetList;
    private ArrayList<String> mSelAssetGroupIds;
    private CheckBox mSelectAllAssetCheckbox;
    private View mSelectAllAssetLayout;
    private ArrayList<String> mSelAssetsIds;
    private String mSensorName;
    private List<Severity> mSeverityList;
    private View.OnClickListener createAssetGroupListener;
    private View.OnClickListener deleteAssetGroupListener1;
    private View.OnClickListener deleteAssetGroupListener2;
    private View.OnClickListener renameAssetGroupListener;
}
