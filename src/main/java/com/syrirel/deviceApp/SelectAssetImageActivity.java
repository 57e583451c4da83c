/*
 * An asset's images are shown in a grid, loaded from the database each time the screen resumes.
 * The screen works in one of two modes. In picking mode, a tapped image is marked and Next returns
 * it as the result. In asset-info mode, a tapped image opens its detail screen, and the add icon
 * takes a new photo from the camera or the gallery. A new photo is copied to a fresh file, wrapped
 * in an AssetImage, added to the asset's compositeViews and started downloading and uploading.
 * ThumbnailDownloadReceiver then either keeps and saves it or removes it again. mAssetImage links
 * addAssetPhoto to that broadcast, so a second add before the broadcast arrives replaces the image
 * the receiver acts on.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.AssetImageAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetImage;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.upload.UploadFiles;
import com.syrirel.views.CameraSurfaceView;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectAssetImageActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    private static final String TAG = SelectAssetImageActivity.class.getSimpleName();

    /**
     * Both action names are built from the class name, so these broadcasts do not share names with
     * other screens; addAssetPhoto passes them to the download as its success and error actions.
     */
    private static final String ACTION_ASSET_IMAGE = SelectAssetImageActivity.class.getName() + ".ACTION_ASSET_IMAGE_ERROR";
    private static final String ACTION_S3_DOWNLOAD_ERROR = SelectAssetImageActivity.class.getName() + ".ACTION_S3_DOWNLOAD_ERROR";

    private GridView mAssetImageGrid;
    private List<AssetImage> mAssetImageList = new ArrayList<>();
    public static String EXTRA_FROM_ASSET_INFO = "from_asset_info";
    public static String EXTRA_ASSET = "asset";
    protected static String EXTRA_ASSET_IMAGE = "asset_image";
    private ImageView mBackButton;
    private AssetImageAdapter mAssetImageAdapter;
    /**
     * The camera writes to this URI and returns no image data, so the URI is kept here and saved
     * across recreation for the 900 result.
     */
    private Uri mCameraFileUri;
    /**
     * Holds the image most recently added, from addAssetPhoto until the receiver handles its
     * broadcast.
     */
    private AssetImage mAssetImage;
    /**
     * Index into mAssetImageList of the marked image; -1 means nothing is marked, and onClick
     * treats any value below 0 that way.
     */
    private int mSelectedPosition = -1;
    private boolean mIsFromAssetInfo;

    private Asset mAsset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_asset_image);

        mAssetImageGrid = (GridView) findViewById(R.id.asset_image_grid);
        mIsFromAssetInfo = getIntent().getBooleanExtra(EXTRA_FROM_ASSET_INFO, false);
        mAsset = getIntent().getParcelableExtra(EXTRA_ASSET);
        // The activity can be recreated while the camera app is in front, and without this the 900
        // result would have no file to read.
        if (savedInstanceState != null) {
            mCameraFileUri = savedInstanceState.getParcelable("camera_file_uri");
        }

        initView();
        registerReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume replaces mAssetImageList and the adapter, so images added on
        // other screens appear when returning here.
        new FetchDataTask().execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_file_uri", mCameraFileUri);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        TextView nextButton = (TextView) findViewById(R.id.action_bar_item_menu_text);
        ImageView menuIcon = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        nextButton.setOnClickListener(this);
        // In asset-info mode the title is the asset's description, Next is hidden and the add icon
        // is shown; otherwise only Next is shown, with a fixed title.
        if (mIsFromAssetInfo) {
            title.setText(mAsset.adminDesc);
            nextButton.setVisibility(View.GONE);
            menuIcon.setImageResource(R.drawable.add_gray);
            menuIcon.setOnClickListener(this);
        } else {
            title.setText(R.string.select_image);
            menuIcon.setVisibility(View.GONE);
        }

        mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
        mBackButton.setOnClickListener(this);

        mAssetImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIsFromAssetInfo) {
                    launchAssetImageDetail(position);
                } else {
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.download_spinner);
                    // A cell can be marked only while its download_spinner is GONE; tapping a cell
                    // whose spinner is showing changes nothing.
                    if (progressBar.getVisibility() == View.GONE) {
                        mSelectedPosition = position;
                        mAssetImageAdapter.setSelectedPosition(mSelectedPosition);
                        mAssetImageAdapter.notifyDataSetChanged();

                    }
                }
            }
        });
    }

    /**
     * Passes the asset and the tapped image as extras through their own putExtra. If either throws
     * IllegalAccessException, the error is logged and the detail screen still starts with whatever
     * extras were already added.
     */
    private void launchAssetImageDetail(int position) {
        Intent intent = new Intent(this, AssetImageActivity.class);
        try {
            mAsset.putExtra(intent, "extra_asset");
            mAssetImageList.get(position).putExtra(intent, "extra_asset_image");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        intent.putExtra("extra_from_info", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does exactly what tapping the back icon does, which is to finish without a result.
        mBackButton.performClick();
    }

    private void registerReceivers() {
        // One receiver handles all actions: the thumbnail action refreshes the grid, and
        // ACTION_ASSET_IMAGE delivers a newly added image.
        addReceiverForRegistration(new ThumbnailDownloadReceiver(), new String[]{ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR, "ACTION_DOWNLOAD_THUMBNAIL"});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_item_menu_text) {
            // With no images or no selection, next closes without setting a result, so the
            // caller gets RESULT_CANCELED.
            if (mAssetImageList.isEmpty() || mSelectedPosition < 0) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ASSET_IMAGE, mAssetImageList.get(mSelectedPosition));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        if (v.getId() == R.id.action_bar_item_left) {
            finish();
        }
        // Only reachable in asset-info mode, since the icon is hidden otherwise.
        if (v.getId() == R.id.action_bar_item_menu_icon) {
            addImagePopupMenu();
        }
    }

    private void addImagePopupMenu() {
        // The themed wrapper gives the popup the AssetPopupMenuStyle3 look.
        Context wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(wrapper, findViewById(R.id.action_bar_item_menu_icon));

        popup.getMenuInflater().inflate(R.menu.menu_asset_add_images, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.from_camera:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request code 900 is matched in onActivityResult, which reads the photo
                        // back from mCameraFileUri.
                        File cameraFile = CameraSurfaceView.createCameraFilePath();
                        mCameraFileUri = Uri.fromFile(cameraFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
                        startActivityForResult(cameraIntent, 900);
                        break;
                    case R.id.from_gallery:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.setType("image/*");
                        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_picture)), 901);
                        break;
                }
                return false;
            }
        });

        popup.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // picture taken with the camera
            case 900:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The camera output is copied to a new unique file from FileUtils, and that copy
                // is what becomes the asset image.
                File uniqueImageFile = FileUtils.createImageFilePath(this);
                try {
                    InputStream input = getContentResolver().openInputStream(mCameraFileUri);
                    FileUtils.copy(input, uniqueImageFile);
                    addAssetPhoto(uniqueImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                break;

            // picture picked from the gallery
            case 901:
                // The result code is not checked here; whether data is present is the only thing
                // that decides if the picked image is added.
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        File imageFilePath = FileUtils.createImageFilePath(this);
                        InputStream input = getContentResolver().openInputStream(uri);
                        FileUtils.copy(input, imageFilePath);
                        addAssetPhoto(imageFilePath);
                    } catch (IOException ioex) {
                        Log.e(TAG, "exception thrown while trying to add an asset photo ", ioex);
                        Crashlytics.logException(ioex);
                    }
                }
                break;
        }
    }

    /**
     * Registers the copied file as a new image of mAsset and starts its transfers. The first image
     * an asset gets becomes its default composite view. The wait dialog opened here is closed by
     * ThumbnailDownloadReceiver. An IOException is logged and the image is not handled further.
     */
    private void addAssetPhoto(File cameraFile) {
        try {
            // Every asset image is a composite view
            mAssetImage = new AssetImage(mAsset, cameraFile);
            if (mAsset.defaultCompositeViewId == null) {
                mAsset.defaultCompositeViewId = mAssetImage.compositeViewId;
            }

            mAsset.compositeViews.add(mAssetImage);
            startWaitDialog(R.string.loading);
            // Success is reported on ACTION_ASSET_IMAGE and failure on ACTION_S3_DOWNLOAD_ERROR,
            // and both reach ThumbnailDownloadReceiver.
            mAssetImage.downloadFile(((FlukeApplication)getApplication()), ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
            // The upload has no success action, so only its error action is broadcast.
            mAssetImage.uploadFile(((FlukeApplication)getApplication()), null, UploadFiles.ACTION_UPLOAD_ERROR);

        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Handles two kinds of broadcast. A thumbnail broadcast only redraws the grid. Any other
     * action settles the result of mAssetImage.
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches between the empty layout and the grid. The adapter is created here if
            // FetchDataTask has not yet set one.
            if (intent.getAction().equals("ACTION_DOWNLOAD_THUMBNAIL")) {
                LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.empty_image_list);

                if (mAssetImageList != null && mAssetImageList.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    mAssetImageGrid.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    mAssetImageGrid.setVisibility(View.VISIBLE);

                    if (mAssetImageAdapter == null){
                        mAssetImageAdapter = new AssetImageAdapter(mAssetImageList, SelectAssetImageActivity.this);
                        mAssetImageGrid.setAdapter(mAssetImageAdapter);
                    }

                    mAssetImageAdapter.notifyDataSetChanged();
                }
            } else {
                String error = intent.getStringExtra("error_message");
                // Any action other than "ACTION_DOWNLOAD_THUMBNAIL" is treated as the result for
                // mAssetImage, the image most recently added. Its location is recorded only when
                // no error came with it.
                if (error == null && ACTION_S3_DOWNLOAD_ERROR.equals(intent.getAction()))
                    error = ACTION_S3_DOWNLOAD_ERROR;
                if (error == null) {
                    // The "file" extra carries the downloaded path; with it mAssetImage gets its
                    // local image location.
                    File imageFile = new File(intent.getStringExtra("file"));
                    mAssetImage.actualImageLocation = imageFile.getAbsolutePath();
                }

                if (error == null) {
                    // The image joins the grid only now, and ManagedObjectAsyncTask then saves it
                    // while showing a please_wait dialog.
                    mAssetImageList.add(mAssetImage);
                    new ManagedObjectAsyncTask<>(SelectAssetImageActivity.this, null, mAssetImage, "dialog", R.string.please_wait, 0).execute();
                    LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.empty_image_list);

                    if (mAssetImageList != null && mAssetImageList.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mAssetImageGrid.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        mAssetImageGrid.setVisibility(View.VISIBLE);
                        if (mAssetImageAdapter == null) {
                            mAssetImageAdapter = new AssetImageAdapter(mAssetImageList, SelectAssetImageActivity.this);
                        }

                        mAssetImageGrid.setAdapter(mAssetImageAdapter);
                        mAssetImageAdapter.notifyDataSetChanged();
                    }
                    dismissWaitDialog();
                } else {
                    // On error the image is taken out of the asset's compositeViews and never
                    // reaches the grid.
                    mAsset.compositeViews.remove(mAssetImage);
                    dismissWaitDialog();
                }
            }
        }

    }

    /**
     * Reads the images on a background thread into mAssetImageList. onPostExecute then puts the
     * list in a new adapter and shows either the grid or the empty layout.
     */
    private class FetchDataTask extends AsyncTask<String, String, String> {
        @Override

        protected String doInBackground(String... params) {
            try {
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(SelectAssetImageActivity.this).getReadableDatabase();

                try {
                    // As a SQL condition, "1" is true for every row, so without an asset every
                    // image is read.
                    String whereClause = "1";

                    if (mIsFromAssetInfo || mAsset != null) {
                        // sqlEscapeString wraps the id in single quotes, so assetId 42 gives "
                        // assetId = '42'".
                        whereClause = " assetId = " + DatabaseUtils.sqlEscapeString(String.valueOf(mAsset.assetId));
                    }

                    // On failure the list keeps its previous value, which is empty on the first
                    // load.
                    mAssetImageList = AssetImage.readListFromDatabase(database, whereClause, false);

                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            // Closes any wait dialog still open when the load finishes.
            dismissWaitDialog();
            LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.empty_image_list);
            mAssetImageAdapter = new AssetImageAdapter(mAssetImageList, SelectAssetImageActivity.this);
            mAssetImageGrid.setAdapter(mAssetImageAdapter);

            if (mAssetImageList != null && mAssetImageList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                mAssetImageGrid.setVisibility(View.GONE);
            } else {
                mAssetImageGrid.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }
}
