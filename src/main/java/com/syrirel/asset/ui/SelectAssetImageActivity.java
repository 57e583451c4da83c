/*
 * Shows the images stored for one asset in a grid and works in one of two modes, chosen by an
 * intent extra. In selection mode, tapping an item whose download spinner is hidden marks it, and
 * Next returns that AssetImage as the activity result. In asset-info mode, taps open a detail
 * screen, and the add icon lets the user take a camera photo or pick a gallery image. A new image
 * is copied into a local file and wrapped in an AssetImage attached to mAsset, then downloaded and
 * uploaded. The download's outcome comes back as a broadcast to updateImageList, which either adds
 * the image to the list and saves it or removes it from the asset again. The list is re-read from
 * the database on every resume, and mAssetImage carries the image in progress from addAssetPhoto
 * to that broadcast.
 */
package com.syrirel.asset.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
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

import androidx.core.app.ActivityCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.callback.AssetImagesCallback;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asset.receiver.ThumbnailDownloadReceiver;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.PermissionUtils;
import com.syrirel.views.CameraSurfaceView;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectAssetImageActivity  extends BroadcastReceiverActivity implements View.OnClickListener,AssetImagesCallback
{
    private static final String TAG = SelectAssetImageActivity.class.getSimpleName();

    /**
     * Keys for the incoming intent extras, read in onCreate; EXTRA_ASSET_IMAGE is also the key
     * under which the chosen image is returned to the caller.
     */
    public static String EXTRA_ASSET = "asset";
    public static String EXTRA_ASSET_IMAGE = "asset_image";
    public static String EXTRA_FROM_ASSET_INFO = "from_asset_info";

    private GridView mAssetImageGrid;
    private Asset mAsset;
    private ImageView mBackButton;
    /**
     * True puts the screen in browse mode: taps open AssetImageActivity, Next is hidden and the
     * add icon is shown unless the account is read-only. False puts it in selection mode.
     */
    private boolean mIsFromAssetInfo;
    /**
     * Uri the camera app writes to; set in startCameraPreview, read in onActivityResult, and kept
     * in the saved state so it survives the activity being recreated while the camera is in front.
     */
    private Uri mCameraFileUri;
    private List<AssetImage> mAssetImageList = new ArrayList<>();
    private AssetImageAdapter mAssetImageAdapter;

    /**
     * Image being added. It is set by addAssetPhoto and then either completed or removed in
     * handleSuccess when the download broadcast arrives.
     */
    private AssetImage mAssetImage;

    /**
     * Stays -1 until the first grid tap in selection mode; Next is enabled only by that tap, so
     * onClick never indexes the list with -1.
     */
    private int mSelectedPosition = -1;

    /**
     * Result actions handed to AssetImage.downloadFile; the receiver registers for both, and they
     * arrive in updateImageList.
     */
    private static final String ACTION_ASSET_IMAGE = SelectAssetImageActivity.class.getName() + ".ACTION_ASSET_IMAGE_ERROR";
    private static final String ACTION_S3_DOWNLOAD_ERROR = SelectAssetImageActivity.class.getName() + ".ACTION_S3_DOWNLOAD_ERROR";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_asset_image);
        mAssetImageGrid=findViewById(R.id.asset_image_grid);
        mIsFromAssetInfo=getIntent().getBooleanExtra(EXTRA_FROM_ASSET_INFO,false);
        mAsset=getIntent().getParcelableExtra(EXTRA_ASSET);
        if (savedInstanceState != null)
            mCameraFileUri = savedInstanceState.getParcelable("camera_file_uri");
        initView();
        registerReceivers();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        new FetchDataTask().execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_file_uri", mCameraFileUri);
    }

    private void initView()
    {
        TextView title=findViewById(R.id.action_bar_title);
        TextView nextButton=findViewById(R.id.action_bar_item_menu_text);
        nextButton.setText(R.string.next);
        ImageView addIcon=findViewById(R.id.action_bar_item_menu_icon);
        nextButton.setOnClickListener(this);
        // Disabled until an item is selected; see the item click listener below.
        nextButton.setEnabled(false);

        if (mIsFromAssetInfo)
        {
            title.setText(mAsset.adminDesc);
            nextButton.setVisibility(View.GONE);
            // Read-only accounts get no add icon, so the camera and gallery paths are unreachable
            // for them.
            if (getFlukeApplication().isReadOnlyAccount())
                addIcon.setVisibility(View.GONE);
            else
            {
                addIcon.setImageResource(R.drawable.add_gray);
                addIcon.setOnClickListener(this);
            }
        }
        else
        {
            title.setText(R.string.select_image);
            addIcon.setVisibility(View.GONE);
        }


        mBackButton=findViewById(R.id.action_bar_item_left);
        mBackButton.setOnClickListener(this);
        mAssetImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mIsFromAssetInfo)
                {
                    launchAssetImageDetail(position);
                }
                else if (((ProgressBar) view.findViewById(R.id.download_spinner)).getVisibility() == View.GONE)
                {
                    mSelectedPosition = position;
                    mAssetImageAdapter.setSelectedPosition(mSelectedPosition);
                    mAssetImageAdapter.notifyDataSetChanged();
                   if (!nextButton.isEnabled())
                        nextButton.setEnabled(true);
                }
            }
        });
    }

    private void launchAssetImageDetail(int position)
    {
        Intent assetImageIntent=new Intent(SelectAssetImageActivity.this,AssetImageActivity.class);
        try
        {
            // If putExtra throws, the exception is recorded and the detail screen still starts
            // with whichever extras were added before it.
            mAsset.putExtra(assetImageIntent,"extra_asset");
            mAssetImageList.get(position).putExtra(assetImageIntent,"extra_asset_image");
        }
        catch (IllegalAccessException illegalAccessException)
        {
            illegalAccessException.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(illegalAccessException);
        }
        assetImageIntent.putExtra("extra_from_info",true);
        startActivity(assetImageIntent);
    }

    @Override
    public void onBackPressed()
    {
       // Routes the system back key through onClick, so it finishes without a result, the same as
       // the back icon.
       mBackButton.performClick();
    }
    private void registerReceivers()
    {
        ThumbnailDownloadReceiver receiver = new ThumbnailDownloadReceiver(this);
        // All actions reach updateImageList. Any action other than "ACTION_DOWNLOAD_THUMBNAIL" is
        // handled there as the result for mAssetImage.
        addReceiverForRegistration(receiver, new String[]
                {
                        ACTION_ASSET_IMAGE,
                        ACTION_S3_DOWNLOAD_ERROR,
                        "ACTION_DOWNLOAD_THUMBNAIL"
                });
    }

    @Override
    public void onClick(View v)
    {

        // With an empty list, Next finishes without setting a result; otherwise it returns the
        // selected image with RESULT_OK.
        if (v.getId() == R.id.action_bar_item_menu_text)
        {
           if (mAssetImageList.isEmpty())
           {
               finish();
           }
           else
           {
               Intent intent = new Intent();
               intent.putExtra(EXTRA_ASSET_IMAGE,mAssetImageList.get(mSelectedPosition));
               setResult(RESULT_OK, intent);
               finish();
           }

        }
        if (v.getId()==R.id.action_bar_item_left)
            finish();

        if(v.getId() == R.id.action_bar_item_menu_icon)
              addImagePopupMenu();

    }
    private void addImagePopupMenu()
    {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(wrapper, findViewById(R.id.action_bar_item_menu_icon));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_asset_add_images, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.from_camera:
                        PermissionUtils permissionUtils = new PermissionUtils(SelectAssetImageActivity.this);
                        // The camera starts here only when no new permission request is needed;
                        // after a request, onRequestPermissionsResult starts it on grant.
                        if (!permissionUtils.isRequestForNewPermission(new String[]{Manifest.permission.CAMERA}))
                            startCameraPreview();
                        break;
                    case R.id.from_gallery:
                        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), Constants.RequestCodes.GALLERY_REQUEST);
                        break;
                }
                return false;
            }
        });
        popup.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery screen adds nothing.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode)
        {
            // picture taken with the camera
            case Constants.RequestCodes.CAMERA_REQUEST:
                File file = FileUtil.getImageFile();
                try
                {
                    // Copies the camera output from mCameraFileUri into a fresh image file; if the
                    // copy throws, addAssetPhoto is skipped and nothing is added.
                    FileUtils.copy(getContentResolver().openInputStream(mCameraFileUri), file);
                    addAssetPhoto(file);
                } catch (IOException e)
                {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                break;
            // picture picked from the gallery
            case Constants.RequestCodes.GALLERY_REQUEST:
            {
                if (data != null)
                {
                    // The picked content uri is copied into a new local file before being added,
                    // as with the camera path.
                    Uri content_describer = data.getData();
                    try
                    {
                        File file1 = FileUtil.getImageFile();
                        InputStream in = getContentResolver().openInputStream(content_describer);
                        FileUtils.copy(in, file1);
                        addAssetPhoto(file1);
                    } catch (IOException e)
                    {
                        Log.e(TAG, "exception thrown while trying to add an asset photo ", e);
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }
            }
            break;
        }
    }
    /**
     * Attaches a new image file to mAsset and starts its download and upload. The wait dialog
     * started here stays up until handleSuccess runs on the download broadcast.
     */
    private void addAssetPhoto(File file)
    {
        try
        {
            //create asset image
            mAssetImage = new AssetImage(mAsset, file);
            //use this image as the default one if the asset has none yet
            if (mAsset.defaultCompositeViewId == null)
                mAsset.defaultCompositeViewId = mAssetImage.compositeViewId;
            //add asset image to the asset object
            mAsset.compositeViews.add(mAssetImage);
            //download file from s3 to device
            startWaitDialog(R.string.loading);
            FlukeApplication application = (FlukeApplication) getApplication();
             // The download's result arrives as ACTION_ASSET_IMAGE or ACTION_S3_DOWNLOAD_ERROR
             // through the receiver and then in updateImageList.
             mAssetImage.downloadFile(application, ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
            // No success action is passed for the upload; only its error action is given.
            mAssetImage.uploadFile((FlukeApplication) getApplication(), null, UploadFiles.ACTION_UPLOAD_ERROR);
        }
        catch (IOException ioException)
        {
            ioException.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(ioException);
        }
    }
    @Override
    public void updateImageList(Intent intent)
    {
       // Thumbnail broadcasts only refresh the grid or the empty-state view. They create the
       // adapter if the first load has not yet done so.
       if (intent.getAction().equals("ACTION_DOWNLOAD_THUMBNAIL"))
        {
            LinearLayout linearLayout = findViewById(R.id.empty_image_list);
            if (mAssetImageList != null && mAssetImageList.isEmpty())
            {
                linearLayout.setVisibility(View.VISIBLE);
                mAssetImageGrid.setVisibility(View.GONE);
            } else
            {
                linearLayout.setVisibility(View.GONE);
                mAssetImageGrid.setVisibility(View.VISIBLE);
                if (mAssetImageAdapter == null)
                {
                    mAssetImageAdapter = new AssetImageAdapter(mAssetImageList, this);
                    mAssetImageGrid.setAdapter(mAssetImageAdapter);
                }
                mAssetImageAdapter.notifyDataSetChanged();
            }
        }
       else
       {
           String errorMessage = intent.getStringExtra("error_message");
           // An S3 error broadcast without an error_message still counts as a failure. For
           // example, a null message with that action becomes the action name, so handleSuccess
           // takes its error branch.
           if (errorMessage == null && ACTION_S3_DOWNLOAD_ERROR.equals(intent.getAction()))
               errorMessage = ACTION_S3_DOWNLOAD_ERROR;
           if (errorMessage == null)
           {
               // On success, the "file" extra carries the path of the downloaded file, which
               // becomes the image's actualImageLocation.
               File file = new File(intent.getStringExtra("file"));
               mAssetImage.actualImageLocation = file.getAbsolutePath();
           }
           handleSuccess(errorMessage);
       }
    }
    /**
     * A null errorMessage means success: the image joins the list, is saved by
     * ManagedObjectAsyncTask and the grid is shown. Any other value removes the image from
     * mAsset.compositeViews. Both paths dismiss the wait dialog from addAssetPhoto.
     */
    private void handleSuccess(String errorMessage)
    {
        if (errorMessage == null)
        {
            mAssetImageList.add(mAssetImage);
            new ManagedObjectAsyncTask<>(this,null,mAssetImage, "dialog", R.string.please_wait, 0).execute();
            LinearLayout linearLayout = findViewById(R.id.empty_image_list);
            if (mAssetImageList != null && mAssetImageList.isEmpty()) {
                linearLayout.setVisibility(View.VISIBLE);
                mAssetImageGrid.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.GONE);
                mAssetImageGrid.setVisibility(View.VISIBLE);
                if (mAssetImageAdapter == null)
                    mAssetImageAdapter = new AssetImageAdapter(mAssetImageList,this);
                mAssetImageGrid.setAdapter(mAssetImageAdapter);
                mAssetImageAdapter.notifyDataSetChanged();
            }
            dismissWaitDialog();
        }
        else
        {
            mAsset.compositeViews.remove(mAssetImage);
            dismissWaitDialog();
        }

    }
    private void startCameraPreview()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target uri is kept in the field because the camera returns no file, only RESULT_OK;
        // onActivityResult reads the photo from this uri.
        mCameraFileUri = FileUtil.getFileUri(CameraSurfaceView.createCameraFilePath());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
        startActivityForResult(takePictureIntent, Constants.RequestCodes.CAMERA_REQUEST);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 0:
                // An empty grantResults array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)
                {
                    startCameraPreview();
                }
                else
                {
                    // permission denied: point the user to the settings unless a rationale should be shown
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                    {
                        CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission),
                                getString(R.string.accept_permission_from_settings, getString(R.string.camera)), "accept_permission_dialog", true);
                    }
                }
                break;
        }
    }

    /**
     * Reads the asset's images on a background thread into mAssetImageList, then rebuilds the
     * adapter and the empty-state view on the UI thread.
     */
    private class FetchDataTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            try {
                FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(SelectAssetImageActivity.this);
                SQLiteDatabase databaseReference = flukeDatabaseHelper.openDatabase();
                try {
                    String where;
                    // Filters by the asset id, quoted as an SQL string literal; "1" matches every
                    // row.
                    if ((mIsFromAssetInfo)|| (mAsset!=null))
                         where = " assetId = " + DatabaseUtils.sqlEscapeString(String.valueOf(mAsset.assetId));
                    else
                         where = "1";
                    // On an exception the list keeps its previous value, which is empty before the
                    // first successful read.
                    mAssetImageList = AssetImage.readListFromDatabase(databaseReference, where, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(exp);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            dismissWaitDialog();
            LinearLayout linearLayout = findViewById(R.id.empty_image_list);
            // A new adapter on every load replaces any adapter made in updateImageList, so later
            // notifyDataSetChanged calls refer to the freshly read list.
            mAssetImageAdapter = new AssetImageAdapter(mAssetImageList, SelectAssetImageActivity.this);
            mAssetImageGrid.setAdapter(mAssetImageAdapter);
            if (mAssetImageList != null && mAssetImageList.isEmpty())
            {
                linearLayout.setVisibility(View.VISIBLE);
                mAssetImageGrid.setVisibility(View.GONE);
            } else
            {
                mAssetImageGrid.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }
        }
    }
}
