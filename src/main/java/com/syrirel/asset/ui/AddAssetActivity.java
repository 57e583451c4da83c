/*
 * Builds a new asset on one screen from its name, group path, type, photos, components and alarms,
 * then hands it to a status screen. Clicks and child screens all feed the shared mAsset and
 * mAlarmList. Child screens are opened with startActivityForResult, and onActivityResult merges
 * each result back by request code. Each photo is copied to a local file, added to the asset,
 * uploaded and downloaded again. Two broadcast receivers, keyed by this class's action strings,
 * update the thumbnail whose file path matches the broadcast. On Next, severities are read off the
 * main thread before the status screen opens. When that screen reports the status set, this screen
 * finishes.
 */
package com.syrirel.asset.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.ui.ConfigAlarmAdapter;
import com.syrirel.alarm.ui.SelectAlarmTypeActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Severity;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.CameraSurfaceView;
import com.google.common.base.Joiner;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles every click on its own views through the onClick switch on view id. Registers its
 * receivers through the base class's addReceiverForRegistration.
 */
public class AddAssetActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Intent extra holding the parent container id. It is read once in onCreate and stored as
     * mAsset.containerId by setAssetGroupName.
     */
    public static final String NEW_ASSET_PARENT_CONTAINER_ID = "NEW_ASSET_PARENT_CONTAINER_ID";
    private static final String TAG = AssetGroupDetailActivity.class.getSimpleName();
    /**
     * Both action strings are derived from this class's name. ACTION_ASSET_IMAGE is passed to
     * downloadFile as the success action and is heard by AssetImageReceiver.
     * ACTION_S3_DOWNLOAD_ERROR is passed as the error action and is heard by ErrorImageS3Receiver.
     */
    private static final String ACTION_ASSET_IMAGE= AddAssetActivity.class.getName()+".ACTION_ASSET_IMAGE_ERROR";
    private static final String ACTION_S3_DOWNLOAD_ERROR =AddAssetActivity.class.getName()+".ACTION_S3_DOWNLOAD_ERROR";
    /**
     * Request code for SetAssetStatusActivity. When that screen returns RESULT_CODE_STATUS_SET,
     * this activity finishes.
     */
    public static final int REQUEST_CODE_SET_ASSET_STATUS = 1;

    private TextView mAssetNameTitle, mAssetTypeTitle;
    private EditText mAssetName;
    private Button mAddComponent;
    private TextView mAssetGroupName, mAssetType;
    private TextView mActionBarNext;
    private ImageView mActionBarClose;

    /**
     * The same list object is given to mAlarmAdapter and later passed to setData. Changes made
     * here therefore show after notifyDataSetChanged. The list is also sent to the status screen.
     */
    private List<Alarm> mAlarmList = new ArrayList<>();
    private ListView mComponentListView;
    private ListView mAlarmListView;
    private ConfigAlarmAdapter mAlarmAdapter;
    /**
     * The asset under construction. It is replaced wholesale when the image detail screen returns
     * a parcel.
     */
    private Asset mAsset;
    /**
     * Opened in onCreate before init, because setAssetGroupName queries it at once. It is also
     * used for the asset type lookup and for the background severity read.
     */
    private SQLiteDatabase mDB;
    private Map<String, String> mMeasUnitMap;
    /**
     * Set when the camera is launched. getCameraFile reads it back when the camera result arrives.
     */
    private Uri mCameraFileUri;

    /**
     * Passed to the exit dialog, so finish runs only when the user confirms Exit.
     */
    private View.OnClickListener closeAddAssetDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before init looks up views. mDB and mAsset
        // must exist before init, which writes containerId into mAsset and hands mAsset to the
        // alarm adapter.
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_asset);
        mDB = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
        String containerId = getIntent().getStringExtra(NEW_ASSET_PARENT_CONTAINER_ID);

        // The new asset belongs to the application's first organization id.
        mAsset = new Asset(getFlukeApplication().getFirstOrganizationId());
        init(containerId);
        registerReceivers();
    }

    /**
     * Each action string maps to exactly one receiver. The base class owns the registration.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new AssetImageReceiver(), ACTION_ASSET_IMAGE);
        addReceiverForRegistration(new ErrorImageS3Receiver(), ACTION_S3_DOWNLOAD_ERROR);
    }

    /**
     * Binds the form views, shows the group path, wires the listeners and attaches an alarm
     * adapter over the initially empty alarm list.
     */
    private void init(String containerId) {
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.asset_new_asset_title);
        mAssetGroupName = (TextView) findViewById(R.id.asset_group_text);
        mAssetName = (EditText) findViewById(R.id.asset_name_text);
        mAssetType = (TextView) findViewById(R.id.asset_type_text);
        mAssetNameTitle = (TextView) findViewById(R.id.asset_name_title);
        mAssetTypeTitle = (TextView) findViewById(R.id.asset_type_title);
        // Each floating title is shown only if its field already has text at this point.
        // Afterwards the name title follows the text watcher.
        if (!StringUtils.isEmpty(mAssetType.getText())) {
            mAssetTypeTitle.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(mAssetName.getText())) {
            mAssetNameTitle.setVisibility(View.VISIBLE);
        }
        mActionBarClose = (ImageView) findViewById(R.id.action_bar_item_left);
        mActionBarClose.setImageResource(R.drawable.cancel_white);
        mActionBarNext = (TextView) findViewById(R.id.action_bar_item_menu_text);
        mActionBarNext.setText(R.string.next);
        mAddComponent = (Button) findViewById(R.id.add_component);
        // Hide the menu button
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        mComponentListView = (ListView)findViewById(R.id.component_list_view);

        setAssetGroupName(containerId);
        setListeners();

        mAlarmListView = (ListView) findViewById(R.id.alarm_list_view);
        // mAlarmList is empty here, so the adapter starts with no rows.
        mAlarmAdapter = new ConfigAlarmAdapter(this, mAlarmList, mMeasUnitMap, mAsset, true, true);
        mAlarmListView.setAdapter(mAlarmAdapter);
        // With zero rows, the height becomes 0 + divider × max(0, -1) = 0.
        setListViewSize(mAlarmListView);
    }

    /**
     * Registers this activity as the click handler for the form views. It also keeps
     * mAsset.adminDesc in step with the name field.
     */
    private void setListeners() {
        mAssetGroupName.setOnClickListener(this);
        mAssetType.setOnClickListener(this);
        mActionBarNext.setOnClickListener(this);
        mActionBarClose.setOnClickListener(this);
        mAssetName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is copied into mAsset only while the field is non-empty. When the field
                // is cleared, the title hides but mAsset.adminDesc keeps its last value. Next
                // therefore checks the field itself.
                if (s.length() > 0) {
                    mAssetNameTitle.setVisibility(View.VISIBLE);
                    mAssetNameTitle.setTextColor(getResources().getColor(R.color.asset_add_button_text_color));
                    mAsset.adminDesc = mAssetName.getText().toString();

                } else {
                    mAssetNameTitle.setVisibility(View.GONE);
                }
            }
        });
        mAssetName.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done stores the name, drops focus, toggles the keyboard and returns the title to
                // the secondary color. Returning false lets the default editor handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mAsset.adminDesc = mAssetName.getText().toString();
                    mAssetName.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(AddAssetActivity.this.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, 0);
                    //sets the color of the asset name title to the title color
                    if(mAssetNameTitle.getVisibility() == View.VISIBLE){
                        mAssetNameTitle.setTextColor(getResources().getColor(R.color.section_secondary_text_color));
                    }
                }
                return false;
            }
        });
        mAddComponent.setOnClickListener(this);
        Button addAssetImage = (Button) findViewById(R.id.asset_add_images);
        addAssetImage.setOnClickListener(this);
        Button addAlarms = (Button) findViewById(R.id.add_alarms);
        TextView addAlarmHeader = (TextView) findViewById(R.id.alarm_header);
        // If asset alarm feature toggle is enabled.
        if (FeatureToggleManager.getInstance(this).isAssetAlarmEnabled() &&
                FragmentSwitcherActivity.isMystiqueLicense()) {
            addAlarms.setVisibility(View.VISIBLE);
            addAlarmHeader.setVisibility(View.VISIBLE);
        } else {
            addAlarms.setVisibility(View.GONE);
            addAlarmHeader.setVisibility(View.GONE);
        }
        addAlarms.setOnClickListener(this);
    }

    /**
     * Sizes a list to the sum of its rows so it shows every row at once. Each row is measured with
     * an unspecified spec, and one divider is added between rows. Example: 3 rows of 60 px with a
     * 2 px divider give 180 + 2 × 2 = 184.
     */
    private void setListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        // Without an adapter, the list keeps its current layout height.
        if (myListAdapter == null) {
            return;
        }

        //measure every item to get the total height
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //apply the items' height plus the dividers to the list view
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        // print height of the items on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

    /**
     * Stores the container id on the asset and shows its ancestry as a path. The list is reversed
     * before joining, so its last element comes first: [A, B, C] shows as "C > B > A".
     */
    private void setAssetGroupName(String containerId) {
        mAsset.containerId = containerId;
        List<String> parentContainerList = Container.getParentContainerList(mDB, containerId);
        if(parentContainerList!=null && parentContainerList.size() > 0){
            Collections.reverse(parentContainerList);  //this is to reverse to list to show in order
            mAssetGroupName.setText(Joiner.on(" > ").join(parentContainerList));
        }else{
            // A null or empty list shows the ungrouped label. The given id is still stored.
            mAssetGroupName.setText(R.string.ungrouped_assets);
        }
    }

    /* Select Photo from camera or from gallery */
    private void addImagePopupMenu() {
        // The themed wrapper styles the popup, which is anchored to the anchor_view.
        Context wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(wrapper, findViewById(R.id.anchor_view));
        popup.getMenuInflater().inflate(R.menu.menu_asset_add_images, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The camera writes to EXTRA_OUTPUT. The URI is kept in mCameraFileUri so the
                // result branch can find the photo.
                if (item.getItemId() == R.id.from_camera) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = CameraSurfaceView.createCameraFilePath();

                    mCameraFileUri = Uri.fromFile(f);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
                    startActivityForResult(intent, Constants.RequestCodes.CAMERA_REQUEST);
                    return true;

                } else if (item.getItemId() == R.id.from_gallery) {
                    // Starts from a pick intent on external images but switches the action to
                    // GET_CONTENT with an image type. It is shown through a chooser titled
                    // select_picture.
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, AddAssetActivity.this.getString(R.string.select_picture)), Constants.RequestCodes.GALLERY_REQUEST);
                    return false;
                }
                return false;
            }
        });

        popup.show();
    }


    /**
     * Dispatches on request code. Some branches require RESULT_OK, while others only check that
     * data is non-null or that a specific result code was returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned group list is joined as given. Unlike setAssetGroupName, it is not reversed
        // here.
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCodes.SELECT_ASSET_GROUP) {
            List<String> parentAssetList = data.getStringArrayListExtra("SELECTED_ASSET_GROUP");
            if (parentAssetList.size() > 0) {
                mAssetGroupName.setText(Joiner.on(" > ").join(parentAssetList));
            } else {
                mAssetGroupName.setText(R.string.ungrouped_assets);
            }
            mAsset.containerId = data.getStringExtra("SELECTED_ASSET_GROUP_ID");
        } else if (requestCode == Constants.RequestCodes.SELECT_ASSET_TYPE) {
            try {
                AssetType assetType = AssetType.getFromDatabase(mDB, data.getStringExtra("SELECTED_ASSET_TYPE"));
                mAssetType.setText(assetType.adminDesc);
                mAsset.assetTypeId = assetType.assetTypeId;
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_SET_ASSET_STATUS && resultCode == SetAssetStatusActivity.RESULT_CODE_STATUS_SET) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == Constants.RequestCodes.CAMERA_REQUEST) {
            File uniqueImageFile = FileUtil.getImageFile();
            try {
                InputStream input = getContentResolver().openInputStream(Uri.fromFile(getCameraFile()));
                FileUtils.copy(input, uniqueImageFile);
                addAssetPhoto(uniqueImageFile);
                input.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        } else if (requestCode == Constants.RequestCodes.GALLERY_REQUEST) {
            if (data != null) {
                Uri uri = data.getData();
                File uniqueImageFile = FileUtil.getImageFile();
                try {
                    InputStream input = getContentResolver().openInputStream(uri);
                    FileUtils.copy(input, uniqueImageFile);
                    addAssetPhoto(uniqueImageFile);
                    input.close();
                } catch (IOException ioex) {
                    Log.e(TAG, "exception thrown while trying to add an asset photo ", ioex);
                    Crashlytics.logException(ioex);
                }
            }
        } else if (requestCode == Constants.RequestCodes.ASSET_IMAGE_DETAIL) {
            if (data != null) {
                mAsset = data.getParcelableExtra("extra_asset");
                AssetImage assetImage = data.getParcelableExtra("extra_asset_image");
                if(assetImage != null) {
                    mAsset.compositeViews.add(assetImage);
                }
                boolean isDeleted = data.getBooleanExtra("extra_is_deleted", false);
                if( isDeleted ){
                    removeImageFromUI(assetImage);
                }
            }
        } else if (requestCode == Constants.RequestCodes.ADD_COMPONENT) {
            if (data != null) {
                Asset subAsset = data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                Log.v(TAG, "sub asset"+subAsset.adminDesc);
                if (mAsset.subAssets == null) {
                    mAsset.subAssets = new ArrayList();
                }
                subAsset.parentAssetId = mAsset.assetId;
                mAsset.subAssets.add(subAsset);
                AssetSimpleItemAdapter componentAdapter = new AssetSimpleItemAdapter(mAsset.subAssets, this);
                mComponentListView.setAdapter(componentAdapter);
                setListViewSize(mComponentListView);
            }
        } else if (data != null &&
                (requestCode == Constants.RequestCodes.EDIT_ALARM ||
                        requestCode == Constants.RequestCodes.ASSET_ADD_ALARM)) {
            Alarm editedAlarm = (Alarm) data.getParcelableExtra("extra_alarm");

            //removed the old Alarm
            Iterator<Alarm> alarmIterator = mAlarmList.iterator();
            while (alarmIterator.hasNext()) {
                if(alarmIterator.next().alarmId.equals(editedAlarm.alarmId)){
                    alarmIterator.remove();
                }
            }
            //setup the new alarm with the asset names
            if(!mAsset.adminDesc.isEmpty() ){
                for (String editedAlarmAssetId: editedAlarm.assetIds){
                    for(Asset subAsset: mAsset.subAssets){
                        if(subAsset.assetId.equals(editedAlarmAssetId)){
                            editedAlarm.mAssetPathList.add(mAsset.adminDesc + " > " + subAsset.adminDesc);
                        }
                    }
                        if(editedAlarmAssetId.equals(mAsset.assetId)){
                            editedAlarm.mAssetPathList.add(mAsset.adminDesc);
                        }
                }
            }

            //add the new alarm to the list.
            mAlarmList.add(editedAlarm);
            // Re-sets the same list, notifies the adapter, then resizes so the new row is visible.
            mAlarmAdapter.setData(mAlarmList, null);
            mAlarmAdapter.notifyDataSetChanged();
            setListViewSize(mAlarmListView);
        }
    }

    /**
     * Finds thumbnails by the AssetImage stored as each row's tag, comparing compositeViewId.
     */
    private void removeImageFromUI(AssetImage deletedImage) {

        LinearLayout imageContainer = (LinearLayout) findViewById(R.id.asset_image_container);
        for(int i=0; i<imageContainer.getChildCount(); i++) {
            RelativeLayout imageLayout = (RelativeLayout) imageContainer.getChildAt(i);
            AssetImage assetImage = (AssetImage) imageLayout.getTag();
            if( deletedImage.compositeViewId.equals(assetImage.compositeViewId) ){
                imageContainer.removeView(imageLayout);
            }
        }
    }

    /**
     * Creating the AssetImage can throw IOException, which is logged, and nothing is added. The
     * first photo becomes the asset's default composite view. Each photo is added, shown with a
     * spinner and uploaded with UploadFiles.ACTION_UPLOAD_ERROR as its error action.
     */
    private void addAssetPhoto(File cameraFile) {
        try {
            AssetImage assetImage = new AssetImage(mAsset, cameraFile);
            if( mAsset.defaultCompositeViewId == null ){
                mAsset.defaultCompositeViewId = assetImage.compositeViewId;
            }
            mAsset.compositeViews.add(assetImage);
            LinearLayout imageContainer = (LinearLayout) findViewById(R.id.asset_image_container);
            LayoutInflater inflater = getLayoutInflater();
            LoadAssetImage(inflater, imageContainer, assetImage);
            assetImage.uploadFile((FlukeApplication) getApplication(), null, UploadFiles.ACTION_UPLOAD_ERROR);
        }catch (IOException ex){
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * The row is inflated without attaching and then added by hand. Its tag carries the AssetImage
     * so the receivers and removeImageFromUI can match it. The spinner stays until a download
     * broadcast arrives.
     */
    private void LoadAssetImage(LayoutInflater inflater, LinearLayout imageContainer, AssetImage assetImage) {

        RelativeLayout imageLayout =(RelativeLayout) inflater.inflate(R.layout.asset_image_item,  imageContainer, false);
        imageContainer.addView(imageLayout);
        imageLayout.setTag(assetImage);
        ProgressBar downloadProgress = (ProgressBar)imageLayout.findViewById(R.id.download_spinner);
        downloadProgress.setVisibility(View.VISIBLE);
        FlukeApplication flukeApp = (FlukeApplication)getApplication();
        assetImage.downloadFile(flukeApp, ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
    }

    /**
     * Rebuilds the file from the URI saved when the camera was launched.
     */
    private File getCameraFile() {
        return new File(mCameraFileUri.getPath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.asset_group_text:
                Intent selectAssetGrpIntent = new Intent(this, SelectAssetGroupActivity.class);
                startActivityForResult(selectAssetGrpIntent, Constants.RequestCodes.SELECT_ASSET_GROUP);
                break;
            case R.id.asset_type_text:
                Intent selectAssetTypeIntent = new Intent(this, SelectAssetTypeActivity.class);
                // The current type text is sent so the selector knows the present choice.
                selectAssetTypeIntent.putExtra("SELECTED_ASSET_TYPE", mAssetType.getText());
                startActivityForResult(selectAssetTypeIntent, Constants.RequestCodes.SELECT_ASSET_TYPE);
                break;
            case R.id.asset_add_images:
                addImagePopupMenu();
                break;
            case R.id.add_component:
                Intent intent = new Intent(this, AddComponentActivity.class);
                // The component screen receives the whole root asset.
                intent.putExtra("extra_root_asset", mAsset);
                startActivityForResult(intent, Constants.RequestCodes.ADD_COMPONENT);
                break;
            case R.id.add_alarms:
                intent = new Intent(this, SelectAlarmTypeActivity.class);
                // The alarm type screen receives a fixed type key, the current asset and the
                // request code. The same code is used for the launch, so the reply lands in the
                // alarm branch.
                intent.putExtra("type_key", "1A421D24-17AD-4FC7-9F6D-55300ED34965");
                intent.putExtra("current_asset", mAsset);
                intent.putExtra("request_code_key", Constants.RequestCodes.ASSET_ADD_ALARM);
                startActivityForResult(intent, Constants.RequestCodes.ASSET_ADD_ALARM);
                break;
            case R.id.action_bar_item_left:
                // Close only shows a confirmation. finish runs through
                // closeAddAssetDialogListener.
                CustomDialogFragment exitAddAssetDialog = new CustomDialogFragment(
                        getString(R.string.asset_add_asset_close_dialog_title),
                        getString(R.string.asset_add_asset_close_dialog_msg),
                        getString(R.string.exit),
                        CustomDialogFragment.DialogType.INFO,
                        closeAddAssetDialogListener,
                        null
                );
                exitAddAssetDialog.show(getSupportFragmentManager(), "EXIT ADD ASSET DIALOG");
                break;
            case R.id.action_bar_item_menu_text:
                // An empty name marks the field with an error and goes no further. Otherwise
                // severities are loaded and the status screen opens.
                if(StringUtils.isEmpty(mAssetName.getText())){
                    mAssetName.setError(getString(R.string.error_field_blank));
                } else {
                    new AddAssetStatusAsyncTask().execute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resizes the alarm list through ViewUtils, separate from setListViewSize.
     */
    public void updateListViewSize() {
        ViewUtils.justifyListViewHeightBasedOnChildren(mAlarmListView);
    }

    /**
     * Shows a wait dialog and reads severities off the main thread. On the UI thread it then opens
     * the status screen with the asset, the alarms and the severities.
     */
    private class AddAssetStatusAsyncTask extends AsyncTask<Void, Void,List<Severity>>{

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected List<Severity> doInBackground(Void... params) {
            List<Severity> severityList = null;
            try {
                // If the read throws, the exception is logged and null is returned.
                severityList = Severity.readListFromDatabase(mDB, "1", false);
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "Unable to read Asset Severity List");
            }
            return severityList;
        }

        @Override
        protected void onPostExecute(List<Severity> severityList) {
            dismissWaitDialog();
            Intent setStatusIntent = new Intent(AddAssetActivity.this, SetAssetStatusActivity.class);
            setStatusIntent.putExtra("add_asset_status_title",getString(R.string.add_asset_status_title));
            setStatusIntent.putExtra("current_asset",mAsset);
            setStatusIntent.putParcelableArrayListExtra("alarm_list", (ArrayList)mAlarmList);
            // The first severity in the list is passed as the current one.
            setStatusIntent.putExtra("current_severity", severityList.get(0));
            setStatusIntent.putParcelableArrayListExtra("severity_list", (ArrayList)severityList);
            startActivityForResult(setStatusIntent, REQUEST_CODE_SET_ASSET_STATUS);
        }
    }

    /**
     * Matches the broadcast file's absolute path to each row's actualImageLocation. It hides the
     * spinner and shows the error text; the error message is only logged.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            LinearLayout imageContainer = (LinearLayout) findViewById(R.id.asset_image_container);
            File imageFile = new File(intent.getStringExtra("file"));
            String errorMessage = intent.getStringExtra("error_message");
            Log.d(TAG, "errorMessage = "+errorMessage);
            for(int i=0; i<imageContainer.getChildCount(); i++){
                RelativeLayout imageLayout = (RelativeLayout) imageContainer.getChildAt(i);
                final AssetImage assetImage = (AssetImage)imageLayout.getTag();
                if( imageFile.getAbsolutePath().equals(assetImage.actualImageLocation) ){
                    ProgressBar downloadProgress = (ProgressBar) imageLayout.findViewById(R.id.download_spinner);
                    downloadProgress.setVisibility(View.GONE);
                    TextView error = (TextView) imageLayout.findViewById(R.id.error_text);
                    error.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Matches rows by file path as the error receiver does. It hides the spinner as INVISIBLE,
     * which keeps its space, then shows a scaled, EXIF-rotated bitmap and makes it open the image
     * detail screen.
     */
    private class AssetImageReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {

            LinearLayout imageContainer = (LinearLayout) findViewById(R.id.asset_image_container);
            File imageFile = new File(intent.getStringExtra("file"));

            for(int i=0; i<imageContainer.getChildCount(); i++){
                RelativeLayout imageLayout = (RelativeLayout) imageContainer.getChildAt(i);
                final AssetImage assetImage = (AssetImage)imageLayout.getTag();
                if( imageFile.getAbsolutePath().equals(assetImage.actualImageLocation) ){
                    //stop the spinner and show the image.
                    ProgressBar downloadProgress = (ProgressBar) imageLayout.findViewById(R.id.download_spinner);
                    downloadProgress.setVisibility(View.INVISIBLE);

                    // getDimension returns pixels as a float, which the cast truncates.
                    int imageHeight = (int)getResources().getDimension(R.dimen.asset_image_height);
                    try {
                        Bitmap bm = BitmapUtils.getBitmapSizedHeight(imageFile, imageHeight);
                        bm = BitmapUtils.rotateBitmapFromExifData(imageFile, bm);
                        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.asset_image);
                        imageView.setImageBitmap(bm);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(AddAssetActivity.this, AssetImageActivity.class);
                                    // Either putExtra can throw IllegalAccessException. In that
                                    // case it is logged, and no screen opens.
                                    mAsset.putExtra(intent, "extra_asset");
                                    assetImage.putExtra(intent, "extra_asset_image");
                                    startActivityForResult(intent, Constants.RequestCodes.ASSET_IMAGE_DETAIL);
                                } catch (IllegalAccessException iaex){
                                    Log.e(TAG,"Threw an exception while trying to set arguments for the asset ImageActivity",
                                            iaex);
                                    Crashlytics.logException(iaex);
                                }
                            }
                        });
                    }catch (Exception ex){
                        // Any decode or rotate failure replaces the spinner area with the parse
                        // error text.
                        TextView tvError = (TextView) imageLayout.findViewById(R.id.error_text);
                        tvError.setText(R.string.error_parsing_image);
                        tvError.setVisibility(View.VISIBLE);
                        Crashlytics.logException(ex);
                        Log.e(TAG,"Threw an exception while parsing the asset image "+ imageFile.getAbsolutePath(),ex);
                    }
                }
            }
        }
    }
}
