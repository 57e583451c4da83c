/*
 * Lets the user choose files from an instrument's file list for download. The files come from the
 * application's current-files list or, in wifi-tools mode, from WifiToolsHandler through
 * onFileReceived. extractItemsFromCurrentFiles keeps the supported extensions, sorts newest first
 * and groups the files under one header per day. It runs either on AsyncTaskExtractItems or, when
 * thumbnails are on, after FlukeDeviceService binds. In PQ analyzer mode AsyncTaskFindName then
 * looks up display names before the grid is shown. Taps toggle selection and the action-bar count.
 * The download icon starts a downloader activity with the selected paths, and that activity's
 * result decides what this screen returns.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrirel.DeviceServiceApp;
import com.syrirel.SmartView.BaseActivity;
import com.syrirel.adapters.cameraItems.CameraEmptyItem;
import com.syrirel.adapters.cameraItems.CameraFileItem;
import com.syrirel.adapters.cameraItems.CameraHeaderItem;
import com.syrirel.adapters.cameraItems.CameraImageItem;
import com.syrirel.adapters.cameraItems.CameraItemAdapter;
import com.syrirel.adapters.cameraItems.Item;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtils;
import com.syrirel.wifitools.WifiToolsHandler;

import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChooseDownloadableImagesActivity extends BaseActivity implements WifiToolsHandler.WifiFileListReceiver, WifiToolsHandler.WifiDeviceStateReceiver, View.OnClickListener {

    /**
     * Tags the downloader launch so onActivityResult only reacts to results coming back from that
     * activity.
     */
    private static final int REQUEST_CODE_DOWNLOADER_ACTIVITY = 101;

    public static final String EXTRA_IS_WIFITOOL = "wifitool";
    public static final String EXTRA_PQ_ANALYZER = "PqAnalyzer";

    private static final String TAG = "ChooseDownloadableIm...";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in an int. It is used to start the
     * day-header tracking one day ahead of now.
     */
    public static final int ONE_DAY_IN_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * Base prefix to which AsyncTaskFindName appends each file's path, with the extension swapped
     * for INT, to build the URL it queries.
     */
    private static final String mFlashAirDevicePath = "http://192.168.0.1/";

    /**
     * Switches between two layouts: a two-column thumbnail grid fed by the bound service, or a
     * one-column file list built in the background. Within this class, initFields is the only
     * place that assigns it, and it sets it to false.
     */
    private boolean mImagesHaveThumbnails;
    private GridView mGridImages;
    private CameraItemAdapter mAdapter;
    private TextView mTxtDownloadInstructions;
    private ImageView mMenuDownload;
    /**
     * Kept in step with the adapter's selections by the click listener: plus one for each select,
     * minus one for each deselect.
     */
    private int mSelectedImagesCount;
    private ProgressBar mProgressBar;
    private List<Item> mListItems;
    /**
     * Maps each file name to its resolved display name plus the original extension. It is filled
     * only on the PQ analyzer path; on the other paths the adapter is given null instead.
     */
    private HashMap<String, String> mImagesNameMap;
    private boolean mIsPqAnalyzer;
    private boolean mIsWifiTools;

    private IFlukeDeviceCommand mService;
    private ServiceConnection mServiceConnection;
    /**
     * Starts as the application's shared current-files list. onFileReceived replaces it with a
     * fresh list of wrapped wifi files.
     */
    private List<IS2File> mListCurrentFiles;

    public ChooseDownloadableImagesActivity() {
        mServiceConnection = new DeviceServiceConnection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE); // Removing action bar frame
        super.onCreate(savedInstanceState);
        init(R.layout.activity_choose_downloadable_images);

        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        initActionBar();
        // extractItemsFromCurrentFiles sorts this list in place, so sorting it also reorders the
        // application's own list.
        mListCurrentFiles = ((DeviceServiceApp) getApplicationContext()).getCurrentFiles();
        mIsWifiTools = getIntent().getBooleanExtra(EXTRA_IS_WIFITOOL, false);
        WifiToolsHandler wifiToolHandler = ((FlukeApplication)getApplication()).getWifiToolHandler();
        // Registering here means onDisconnected and onFileReceived are called on this activity.
        // Both registrations are skipped when the handler is missing or wifi-tools mode is off.
        if(mIsWifiTools && wifiToolHandler != null){
            wifiToolHandler.observeWifiConnectionState(this);
            wifiToolHandler.getFileList(this);
        }

        mIsPqAnalyzer = getIntent().getBooleanExtra(EXTRA_PQ_ANALYZER, false);


        // The thumbnail path waits for the service binding and builds the items on the main thread
        // in onServiceConnected. The other path shows a progress dialog and builds the items in
        // the background.
        if (mImagesHaveThumbnails)
            bindService(new Intent(this, FlukeDeviceService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        else {
            mIsPqAnalyzer = getIntent().getBooleanExtra(EXTRA_PQ_ANALYZER, false);
            new AsyncTaskExtractItems(this).execute();

        }
    }

    /**
     * Truncates a date to midnight in the default time zone so that two dates can be compared by
     * calendar day alone. For example, 14:35 and 09:10 on the same day both map to that day's
     * 00:00.
     */
    private long getDatePart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Once bound, builds the items on the main thread and then shows them the same way
     * updateCameraItemList does.
     */
    private class DeviceServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "SERVICE CONNECTED");
            mService = IFlukeDeviceCommand.Stub.asInterface(service);
            mListItems = extractItemsFromCurrentFiles(mListCurrentFiles);
            // The PQ analyzer path leaves the progress bar showing until AsyncTaskFindName has
            // resolved the names.
            if (mIsPqAnalyzer)
                new AsyncTaskFindName().execute();
            else {
                mGridImages.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mAdapter = new CameraItemAdapter( ChooseDownloadableImagesActivity.this, mListItems, null);
                mGridImages.setAdapter(mAdapter);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    }

    /**
     * Wraps each wifi file in an IS2File whose getters read from the wrapped FLKFileInterface each
     * time they are called. getLocalFileName returns the wifi file's local file path. The result
     * has the same size and order as the input.
     */
    private List<IS2File> convertObjects(List<FLKFileInterface> list) {
        final List<IS2File> listIS2 = new ArrayList<>(list.size());
        for (final FLKFileInterface wifiFile : list) {

            listIS2.add(new IS2File() {

                @Override
                public int getAttributes() {
                    return wifiFile.getAttributes();
                }

                @Override
                public Date getDate() {
                    return wifiFile.getDate();
                }

                @Override
                public String getDirectory() {
                    return wifiFile.getDirectory();
                }

                @Override
                public String getFilename() {
                    return wifiFile.getFilename();
                }

                @Override
                public String getFullPath() {
                    return wifiFile.getFullPath();
                }

                @Override
                public String getLocalFileName() {
                    return wifiFile.getLocalFilePath();
                }

                @Override
                public int getSize() {
                    return wifiFile.getSize();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }

                @Override
                public IS2File convert() {
                    return null;
                }

                @Override
                public IS2File copy() {
                    return null;
                }
            });

        }
        return listIS2;
    }

    /**
     * Builds the adapter's list in newest-first order. Each run of files from the same calendar
     * day is preceded by a date header, and only .is2, .bmp, .jpg and .irb paths are kept,
     * compared case-insensitively. A null or empty input gives an empty list.
     */
    private List<Item> extractItemsFromCurrentFiles(List<IS2File> listCurrentFiles) {
        final List<Item> listToReturn = new ArrayList<Item>();

        if (listCurrentFiles != null && listCurrentFiles.size() > 0) {
            try {
                Collections.sort(listCurrentFiles, new Comparator<IS2File>() {
                    @Override
                    public int compare(IS2File lhs, IS2File rhs) {
                        // Returns 1 when lhs is earlier, so later dates sort first. For example, a
                        // Tuesday file is placed before a Monday file.
                        return lhs.getDate().before(rhs.getDate()) ? 1 : -1;
                    }
                });
            } catch (IllegalArgumentException e) {
                // The exception is recorded and the loop goes on with the list in whatever order
                // the sort left it.
                FirebaseCrashlyticsUtil.recordException(e);
            }

            // Starting one day ahead makes a first file dated any day except tomorrow differ from
            // it, so that file opens the first header.
            Date currentDate = new Date(System.currentTimeMillis() + ONE_DAY_IN_MILLIS);
            for (int i = 0; i < listCurrentFiles.size(); i++) {
                IS2File file = listCurrentFiles.get(i);
                Date date = file.getDate();
                // Lowercasing with Locale.ENGLISH keeps the extension checks independent of the
                // device language.
                String fullPath = file.getFullPath().toLowerCase(Locale.ENGLISH);

                if (!fullPath.endsWith(".is2") && !fullPath.endsWith(".bmp") && !fullPath.endsWith(".jpg") &&
                        !fullPath.endsWith(".irb")) {
                    continue;
                }

                // Because the files are sorted, a change of calendar day marks the start of a new
                // group. currentDate then tracks the day of the latest header.
                if (getDatePart(currentDate) != getDatePart(date)) {
                    currentDate = date;
                    String stringCurrentDate = DateFormat.getMediumDateFormat(this).format(currentDate);
                    CameraHeaderItem headerItem = new CameraHeaderItem(stringCurrentDate);
                    if (mImagesHaveThumbnails) {
                        // In the two-column grid an odd item count would put the header in the
                        // right column. For example, with 3 items an empty cell is added to make
                        // 4, the header takes index 4 in the left column and the blank header
                        // fills index 5 on the right.
                        if (listToReturn.size() % 2 == 1)
                            listToReturn.add(new CameraEmptyItem());
                    }
                    listToReturn.add(headerItem);
                    if (mImagesHaveThumbnails)
                        listToReturn.add(new CameraHeaderItem(" "));
                }

                Item item;
                if (mImagesHaveThumbnails) {
                    Bitmap bitmap = null;
                    try {
                        // A decode failure is only logged. The bitmap stays null, so the badge
                        // image below is used instead.
                        bitmap = file.decode(getResources());
                    } catch (Exception e) {
                        Log.e(TAG, "IS2 decode error", e);
                    }

                    if (bitmap != null)
                        item = new CameraImageItem(file.getLocalFileName(), formatToDateTime(date), file.getFullPath(), bitmap);
                    else {
                        final Resources res = getResources();
                        bitmap = BitmapFactory.decodeResource(res, R.drawable.fluke_badge);
                        item = new CameraImageItem(file.getLocalFileName(), formatToDateTime(date), file.getFullPath(), bitmap);
                    }
                } else
                    item = new CameraFileItem(file.getLocalFileName(), formatToDateTime(date), file.getFullPath());

                listToReturn.add(item);

            }
        }
        return listToReturn;
    }

    /**
     * Resets the selection count and thumbnail flag and looks up the grid, instruction text and
     * progress bar views that the other methods use.
     */
    @Override
    protected void initFields() {
        mSelectedImagesCount = 0;
        mImagesHaveThumbnails = false;
        mGridImages = findViewById(R.id.grid_dw_images);
        mTxtDownloadInstructions = findViewById(R.id.txt_download_instructions);
        mProgressBar = findViewById(R.id.progress_bar);
    }

    /**
     * The column count here has to match mImagesHaveThumbnails, because the padding in
     * extractItemsFromCurrentFiles assumes two columns.
     */
    @Override
    protected void initViews() {
        if (mImagesHaveThumbnails) {
            mGridImages.setNumColumns(2);
            mGridImages.setVerticalSpacing(25);
            mTxtDownloadInstructions.setVisibility(View.VISIBLE);
        } else {
            mGridImages.setNumColumns(1);
            mTxtDownloadInstructions.setVisibility(View.GONE);
        }
        mGridImages.setEmptyView(findViewById(R.id.empty_list_view));
    }

    @Override
    protected void initListeners() {
        mGridImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Header and empty cells cannot be selected, so taps on them leave the selection
                // and the count unchanged.
                if (!(mAdapter.getItem(position) instanceof CameraHeaderItem) && !(mAdapter.getItem(position) instanceof CameraEmptyItem)) {
                    mAdapter.setItemSelected(position, !mAdapter.getItemSelected(position));
                    if (mImagesHaveThumbnails) {
                        View coverView = view.findViewById(R.id.grp_checkmark_cover);
                        coverView.setVisibility(mAdapter.getItemSelected(position) ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        // The checkbox is flipped from its own current state rather than set from
                        // the adapter's new selection state.
                        CheckBox cb = view.findViewById(R.id.chk_image_selected);
                        cb.setChecked(!cb.isChecked());
                    }
                    // Reads the state that was just toggled. For example, two selections give 2,
                    // and deselecting one of them gives 1.
                    mSelectedImagesCount += mAdapter.getItemSelected(position) ? 1 : -1;
                    refreshActionBar(mSelectedImagesCount);
                }
            }
        });
    }

    /**
     * The download icon stays hidden until at least one item is selected. The title shows the
     * current count followed by the selected string.
     */
    private void initActionBar() {
        mMenuDownload = findViewById(R.id.action_bar_item_menu_icon);
        mMenuDownload.setImageResource(R.drawable.download_icon_white);
        mMenuDownload.setVisibility(View.INVISIBLE);
        mMenuDownload.setOnClickListener(this);
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        actionBarTitle.setText(String.format(Locale.getDefault(), "%d %s", mSelectedImagesCount, getString(R.string.selected)));
    }

    /**
     * Shows the download icon only while count is above zero, so a download can never be started
     * with nothing selected.
     */
    private void refreshActionBar(int count) {
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        actionBarTitle.setText(String.format(Locale.getDefault(), "%d %s", count, getString(R.string.selected)));

        if (count > 0)
            mMenuDownload.setVisibility(View.VISIBLE);
        else
            mMenuDownload.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFileReceived(List<FLKFileInterface> fileList) {
        // Assigns a new list rather than refilling the one held, which is the application's
        // shared list that other threads may be sorting or reading.
        mListCurrentFiles = new ArrayList<>(fileList.size());
        // The new list receives the wrapped files in the same order as fileList.
        final List<IS2File> listIS2 = convertObjects(fileList);
        mListCurrentFiles.addAll(listIS2);
    }

    @Override
    public void onConnected(String serialNumber, String modelName) {

    }

    @Override
    public void onDisconnected(String message) {
        // Pressing OK dismisses the error dialog, returns RESULT_CANCELED to the caller and closes
        // this screen.
        final View.OnClickListener okButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                CustomDialogFragment.dismissErrorDialog();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        };

        CustomDialogFragment.mCustomDialogFragment = null;
        CustomDialogFragment.showErrorDialog(this, getString(R.string.wifi_instrument_disconnected), getString(R.string.device_connection_lost),
                "OK", okButtonListener);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so the running task does not
     * keep a destroyed activity in memory. Each step first checks that the activity still exists
     * and is not finishing.
     */
    private static class AsyncTaskExtractItems extends AsyncTask<Void, Void, List<Item>> {

        /**
         * Created in onPreExecute and handed to updateCameraItemList, which dismisses it. It stays
         * null if the activity was already gone.
         */
        private ProgressDialogFragment mProgressDialogFragment;
        private WeakReference<ChooseDownloadableImagesActivity> mWeakReference;

        public AsyncTaskExtractItems(ChooseDownloadableImagesActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            ChooseDownloadableImagesActivity activity = mWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                mProgressDialogFragment = new ProgressDialogFragment(activity, R.string.please_wait);
                mProgressDialogFragment.show(activity.getSupportFragmentManager(), "wait_dialog");
            }
        }

        @Override
        protected List<Item> doInBackground(Void... params) {
            ChooseDownloadableImagesActivity activity = mWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                return activity.extractItemsFromCurrentFiles(activity.mListCurrentFiles);
            }
            // A null result tells onPostExecute to do nothing.
            return null;
        }

        @Override
        protected void onPostExecute(List<Item> items) {
            super.onPostExecute(items);

            ChooseDownloadableImagesActivity activity = mWeakReference.get();
            if (activity != null && !activity.isFinishing() && items != null) {
                activity.updateCameraItemList(mProgressDialogFragment, items);
            }
        }
    }

    /**
     * Stores the built items and then either starts the name lookup (PQ analyzer) or shows the
     * grid immediately with no name map.
     */
    private void updateCameraItemList(ProgressDialogFragment progressDialogFragment, List<Item> items) {
        mListItems = items;

        if (mIsPqAnalyzer)
            new AsyncTaskFindName().execute();
        else {
            mGridImages.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mAdapter = new CameraItemAdapter(this, mListItems, null);
            mGridImages.setAdapter(mAdapter);
        }

        // dismissAllowingStateLoss avoids an IllegalStateException if the activity's state has
        // already been saved.
        if (progressDialogFragment != null && !isFinishing()) {
            progressDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * An inner class, because it reads mListItems and writes mImagesNameMap. The map is filled on
     * the background thread and read by the adapter in onPostExecute on the main thread.
     */
    private class AsyncTaskFindName extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            mImagesNameMap = new HashMap<>();
            for (Item item : mListItems) {
                // Only CameraFileItem entries get a display name looked up.
                if (item instanceof CameraFileItem) {
                    String fullPath = item.getFullPath();
                    // Includes the dot, and needs the file name to contain one, because a missing
                    // dot makes substring throw. For example, "A.is2" gives ".is2".
                    String extension = item.getFileName().substring(item.getFileName().lastIndexOf("."), item.getFileName().length());
                    // Cuts extension length minus one characters off the full path, keeping the
                    // dot, and appends INT. For example, "DIR/A.is2" loses 3 characters to give
                    // "DIR/A." and becomes "DIR/A.INT". This assumes the full path ends with the
                    // same extension as the file name.
                    String intUrl = fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(mFlashAirDevicePath + fullPath.substring(0, fullPath.length() - (extension.length() - 1)) + "INT");
                    String imageName = NetworkUtils.getNameFromIntFile(intUrl);
                    // When the lookup returns an empty name, the file name without its extension
                    // is used, so the map always ends up holding a name.
                    if (imageName.isEmpty()) {
                        imageName = item.getFileName().substring(0, item.getFileName().lastIndexOf("."));
                    }

                    mImagesNameMap.put(item.getFileName(), imageName + extension);


                }
            }

            return null;
        }

        /**
         * Runs on the main thread once every name has been resolved, and shows the grid with the
         * name map.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mGridImages.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mAdapter = new CameraItemAdapter(ChooseDownloadableImagesActivity.this, mListItems, mImagesNameMap);
            mGridImages.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                onBackPressed();
                break;
            // The two extras are parallel lists of the selected items' full paths and local file
            // names, both taken from the adapter.
            case R.id.action_bar_item_menu_icon:
                Intent downloaderIntent;
                // Wifi-tools mode uses the wifi downloader; every other mode uses
                // DownloaderActivity.
                if(mIsWifiTools)
                     downloaderIntent = new Intent(this, WifiFilesDownloaderActivity.class);
                else
                    downloaderIntent = new Intent(this, DownloaderActivity.class);

                downloaderIntent.putStringArrayListExtra("SELECTED_IMAGES_FULL_PATHS", mAdapter.getSelectedItemsFullPaths());
                downloaderIntent.putStringArrayListExtra("SELECTED_IMAGES_LOCAL_FILE_NAMES", mAdapter.getSelectedItemsLocalNames());
                startActivityForResult(downloaderIntent, REQUEST_CODE_DOWNLOADER_ACTIVITY);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK no result is set, so the caller gets whatever result this activity already
        // had. RESULT_USER_DID_REQUEST_HISTORY and RESULT_FIRST_USER are passed through unchanged. Any
        // other result keeps this screen open.
        if (requestCode == REQUEST_CODE_DOWNLOADER_ACTIVITY && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_CODE_DOWNLOADER_ACTIVITY && resultCode == DownloaderActivity.RESULT_USER_DID_REQUEST_HISTORY) {
            setResult(DownloaderActivity.RESULT_USER_DID_REQUEST_HISTORY);
            finish();
        } else if (requestCode == REQUEST_CODE_DOWNLOADER_ACTIVITY && resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (requestCode == REQUEST_CODE_DOWNLOADER_ACTIVITY && resultCode == Activity.RESULT_FIRST_USER) {
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        }
    }

    /**
     * Joins the device's short date format and time format with a space. The time part follows the
     * user's 12- or 24-hour setting.
     */
    private String formatToDateTime(Date date) {
        String dateFormattedString = DateFormat.getDateFormat(this).format(date);
        String timeFormattedString = DateFormat.getTimeFormat(this).format(date);
        return dateFormattedString + " " + timeFormattedString;
    }


}
