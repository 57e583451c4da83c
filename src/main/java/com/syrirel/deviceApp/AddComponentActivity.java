/*
 * Lets the user name a component asset and attach a single image to it, either adding a new
 * component or editing one passed in the intent. onCreate decides the mode and sets up the shared
 * state that initView and the click handlers read: mComponent, mIsEditComponent and mAssetImage.
 * The image comes from a popup menu (the root asset's images, the gallery or the camera), and
 * onActivityResult turns the result into an AssetImage that becomes the component's only composite
 * view and is uploaded. When an image has no local copy, downloadFile is called and
 * AssetImageReceiver draws the bitmap once the ACTION_ASSET_IMAGE broadcast arrives. Saving
 * returns the component to the caller, and in edit mode it also starts ManagedObjectAsyncTask runs
 * for the image and for a changed name.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetImage;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.BitmapUtils;
import com.syrirel.views.CameraSurfaceView;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * AddComponentActivity is used to show the Add Component screen and edit components and also to upload the component image to
 * S3 for Asset Composite Views
 */
public class AddComponentActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * The Constant TAG.
     */
    private static final String TAG = AssetGroupDetailActivity.class.getSimpleName();
    
    /** The Constant ACTION_ASSET_IMAGE used for receiving intent when Asset Image file can be read from internal storage directory. */
    private static final String ACTION_ASSET_IMAGE = AddAssetActivity.class.getName() + ".ACTION_ASSET_IMAGE_ERROR";
    
    /** The Constant ACTION_S3_DOWNLOAD_ERROR used for receiving intent when Asset Image file cannot be downloaded from AWS */
    private static final String ACTION_S3_DOWNLOAD_ERROR =
            AddAssetActivity.class.getName() + ".ACTION_S3_DOWNLOAD_ERROR";
    
    /** The Constant EXTRA_COMPONENT to pass through intent to get Asset Component. */
    public static String EXTRA_COMPONENT = "extra_component";
    
    /** The Layout of add component. */
    private LinearLayout mAddComponentLayout;
    
    /** The Layout consisting Asset Image View. */
    private FrameLayout mCloseButtonFrame;
    
    /** The m component. */
    private Asset mComponent;
    
    /** The m is edit component. */
    private boolean mIsEditComponent;
    
    /** The m image view. */
    private ImageView mAssetImageView;
    
    /** The m edit component name. */
    private EditText mEditComponentName;
    
    /** The camera file uri. */
    private Uri mCameraFileUri;
    
    /** The action bar back button. */
    private ImageView mBackButton;
    
    /** The m remove image dialog. */
    private AssetDialogFragment mRemoveImageDialog;
    
    /** The m asset image. */
    private AssetImage mAssetImage;
    
    /** The m asset. */
    private Asset mAsset;

    /**
     * Remove asset image listener deletes asset image.
     */
    private View.OnClickListener removeAssetImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The image lives in the component's composite views, so those and the default view
            // id are cleared. In edit mode mAssetImage is kept so that updateAssetImageToDB,
            // finding the list empty, can still act on it. In add mode mAssetImage is dropped too.
            mAssetImageView.setVisibility(View.GONE);
            mCloseButtonFrame.setVisibility(View.GONE);
            mAddComponentLayout.setVisibility(View.VISIBLE);
            mRemoveImageDialog.dismiss();
            mComponent.compositeViews.clear();
            mComponent.defaultCompositeViewId = null;
            if (!mIsEditComponent) {
                mAssetImage = null;
            }
        }
    };
    
    /**
     * Closes the screen when the exit dialog is confirmed.
     */
    private View.OnClickListener closeAddAssetDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // finish() is called without setResult, so the caller gets RESULT_CANCELED and no
            // result intent carrying the component.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The camera app can run while this activity is destroyed, so the capture Uri is restored
        // here; otherwise the request 900 result would have no file to read.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraFileUri = savedInstanceState.getParcelable("camera_file_uri");
        }
        // requestWindowFeature has to come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_asset_component);
        // A null component means add mode, so a new Asset is created for the first organization
        // with no severity. A non-null component means edit mode.
        mComponent = getIntent().getParcelableExtra(EXTRA_COMPONENT);
        mAsset = getIntent().getParcelableExtra("extra_root_asset");
        if (mComponent == null) {
            mComponent = new Asset(getFlukeApplication().getFirstOrganizationId());
            mComponent.assetSeverity = null;
        } else {
            mIsEditComponent = true;
            // Only the first composite view is taken as the component's image. Any others are not
            // shown.
            if (!mComponent.compositeViews.isEmpty()) {
                mAssetImage = mComponent.compositeViews.get(0);
            }
        }
        // initView reads mIsEditComponent and mAssetImage, so it must run after they are set
        // above.
        initView();
        registerReceivers();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target Uri across recreation. onCreate reads it back under the same
        // key.
        outState.putParcelable("camera_file_uri", mCameraFileUri);
    }

    /**
     * Register receivers.
     */
    private void registerReceivers() {
        // The receivers are passed to the base class's addReceiverForRegistration, one for each
        // action string.
        addReceiverForRegistration(new AssetImageReceiver(), ACTION_ASSET_IMAGE);
        addReceiverForRegistration(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A failed download only removes the wait dialog, so the add-image area stays as
                // it was.
                dismissWaitDialog();
            }
        }, ACTION_S3_DOWNLOAD_ERROR);
    }

    /**
     * Shows a popup menu to pick the component image from the asset images, the gallery or the camera.
     */
    private void addImagePopupMenu() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(ctw, findViewById(R.id.anchor_view));
        popup.getMenuInflater().inflate(R.menu.menu_asset_add_component, popup.getMenu());
        // Picking from the asset's images needs mAsset as the source, so that choice is hidden
        // when there is no root asset, and also in edit mode.
        if (mIsEditComponent || mAsset == null) {
            popup.getMenu().findItem(R.id.select_from_asset_image).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.select_from_asset_image) {
                    Intent intent = new Intent(AddComponentActivity.this, SelectAssetImageActivity.class);
                    intent.putExtra(SelectAssetImageActivity.EXTRA_ASSET, mAsset);
                    // Request code 1071 is matched in onActivityResult, where the chosen
                    // AssetImage is read back.
                    startActivityForResult(intent, 1071);
                } else if (item.getItemId() == R.id.from_photo_library) {
                    // The ACTION_PICK intent is switched to ACTION_GET_CONTENT with an image type
                    // and wrapped in a chooser. The picked Uri arrives under request 901.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 901);
                } else if (item.getItemId() == R.id.take_photo) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to mCameraFileUri instead of returning it
                    // in the intent, which is why request 900 reads that Uri and ignores data.
                    File cameraFile = CameraSurfaceView.createCameraFilePath();
                    mCameraFileUri = Uri.fromFile(cameraFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
                    startActivityForResult(cameraIntent, 900);
                    return true;
                }
                // Only the camera branch returns true. The other two branches start their activity
                // and fall through to false.
                return false;
            }
        });
        popup.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave the component and the view unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1071 && data != null) {
                mAssetImage =
                        (AssetImage) data.getParcelableExtra(SelectAssetImageActivity.EXTRA_ASSET_IMAGE);
                try {
                    // Only the file name of the remote path is kept and looked up in the app's
                    // external files directory. For example, "a/b/pic.jpg" becomes "pic.jpg", and
                    // a name with no separator is used as is.
                    String remoteImageFile = mAssetImage.imageFile;
                    int ichSlash = remoteImageFile.lastIndexOf(File.separatorChar);
                    if (ichSlash != -1) {
                        remoteImageFile = mAssetImage.imageFile.substring(ichSlash + 1);
                    }
                    File imageFile = new File(getExternalFilesDir(null), remoteImageFile);
                    // A new image is created for the component from that file and uploaded. It
                    // becomes the only composite view and its id is the default id.
                    AssetImage assetImage = new AssetImage(mComponent, imageFile);
                    assetImage.uploadFile((FlukeApplication) getApplication(), null, UploadFiles.ACTION_UPLOAD_ERROR);
                    mComponent.compositeViews.clear();
                    mComponent.compositeViews.add(assetImage);
                    mComponent.defaultCompositeViewId = assetImage.compositeViewId;
                    // The bitmap is scaled to the detail-height dimension and then rotated by its
                    // EXIF data so that it shows upright.
                    int height =
                            (int) getResources().getDimension(R.dimen.asset_image_detail_height);
                    Bitmap bm = BitmapUtils.getBitmapSizedHeight(imageFile, height);
                    bm = BitmapUtils.rotateBitmapFromExifData(imageFile, bm);
                    enableAssetImageView(true);
                    mAssetImageView.setImageBitmap(bm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            } else if (requestCode == 900) {
                // Camera and gallery images are copied into a new unique file before addAssetImage
                // uses them. On a copy error the error is printed or logged and the image is not
                // added.
                File uniqueImageFile = FileUtils.createImageFilePath(AddComponentActivity.this);
                try {
                    InputStream input = getContentResolver().openInputStream(mCameraFileUri);
                    FileUtils.copy(input, uniqueImageFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The view is made visible at once. The bitmap itself arrives later through
                // AssetImageReceiver, after the download that addAssetImage requests.
                addAssetImage(uniqueImageFile);
                enableAssetImageView(true);

            } else if (requestCode == 901 && data != null) {
                // Unlike the camera case, the gallery result needs data, because the picked Uri
                // comes from it.
                Uri uri = data.getData();
                File uniqueImageFile = FileUtils.createImageFilePath(AddComponentActivity.this);
                try {
                    InputStream input = getContentResolver().openInputStream(uri);
                    FileUtils.copy(input, uniqueImageFile);
                } catch (IOException ioex) {
                    Log.e(TAG, "exception thrown while trying to add an asset photo ", ioex);
                    Crashlytics.logException(ioex);
                    return;
                }
                addAssetImage(uniqueImageFile);
                enableAssetImageView(true);
            }
        }
    }

    /**
     * Enable Asset Image View.
     *
     * @param enable the enable
     */
    private void enableAssetImageView(Boolean enable) {
        // Switches between two states: the image with its close button, or the add-image
        // placeholder.
        if (enable) {
            mAssetImageView.setVisibility(View.VISIBLE);
            mAddComponentLayout.setVisibility(View.GONE);
            mCloseButtonFrame.setVisibility(View.VISIBLE);
        } else {
            mAssetImageView.setVisibility(View.GONE);
            mAddComponentLayout.setVisibility(View.VISIBLE);
            mCloseButtonFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the asset image.
     *
     * @param file the file
     */
    private void addAssetImage(File file) {
        AssetImage assetImage = null;
        try {
            // If the AssetImage cannot be built from the file, the method returns before the
            // component's views are touched.
            assetImage = new AssetImage(mComponent, file);
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            return;
        }
        // Clearing first keeps at most one composite view. The default id is set only when it is
        // null. For example, after removeAssetImageListener has cleared it, the new image's id
        // becomes the default, but an existing default id is kept.
        mComponent.compositeViews.clear();
        if (assetImage != null && mComponent.defaultCompositeViewId == null) {
            mComponent.defaultCompositeViewId = assetImage.compositeViewId;
        }
        mComponent.compositeViews.add(assetImage);
        if (assetImage != null) {
            assetImage.uploadFile((FlukeApplication) getApplication(), null, UploadFiles.ACTION_UPLOAD_ERROR);
            FlukeApplication flukeApp = ((FlukeApplication) getApplication());
            // Requests the same image back with ACTION_ASSET_IMAGE and ACTION_S3_DOWNLOAD_ERROR.
            // These are the actions the two receivers registered in registerReceivers handle, so
            // the image is drawn or the wait dialog is dismissed.
            assetImage.downloadFile(flukeApp, ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
        }
    }

    /**
     * Inits the view.
     */
    private void initView() {
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        // The title starts as the add title and is replaced further down in edit mode.
        title.setText(getString(R.string.add_component));
        mAddComponentLayout = (LinearLayout) findViewById(R.id.add_component_image);
        // Every clickable view here registers the activity itself, and onClick tells them apart by
        // view id.
        mAddComponentLayout.setOnClickListener(this);
        ImageView closeButton = (ImageView) findViewById(R.id.remove_asset_image);
        closeButton.setOnClickListener(this);
        mAssetImageView = (ImageView) findViewById(R.id.asset_image_view);
        mCloseButtonFrame = (FrameLayout) findViewById(R.id.close_button_frame);
        ImageView menuIcon = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        // The icon menu is hidden because the text item below serves as the save button.
        menuIcon.setVisibility(View.GONE);
        mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
        mBackButton.setOnClickListener(this);

        TextView saveButton = (TextView) findViewById(R.id.action_bar_item_menu_text);
        saveButton.setText(getString(R.string.save).toUpperCase());
        saveButton.setOnClickListener(this);

        mEditComponentName = (EditText) findViewById(R.id.add_component_name);
        if (mIsEditComponent) {
            mEditComponentName.setText(mComponent.adminDesc);
            title.setText(getString(R.string.edit_component));
            if (mAssetImage != null) {
                // No local location means the image has to be downloaded first. The wait dialog
                // started here is dismissed by either receiver.
                if (mAssetImage.actualImageLocation == null) {
                    mAssetImage.downloadFile(getFlukeApplication(), ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
                    startWaitDialog(R.string.loading);
                } else {
                    File imageFile = new File(mAssetImage.actualImageLocation);
                    int height =
                            (int) getResources().getDimension(R.dimen.asset_image_detail_height);
                    try {
                        Bitmap bm = BitmapUtils.getBitmapSizedHeight(imageFile, height);
                        bm = BitmapUtils.rotateBitmapFromExifData(imageFile, bm);
                        enableAssetImageView(true);
                        mAssetImageView.setImageBitmap(bm);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same exit confirmation as the action bar back
        // button.
        mBackButton.performClick();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_component_image:
                addImagePopupMenu();
                break;

            case R.id.remove_asset_image:
                // Confirming the dialog runs removeAssetImageListener. The second listener is
                // null.
                mRemoveImageDialog =
                        new AssetDialogFragment(getString(R.string.delete_image), 
                                getString(R.string.image_delete_confirm_msg), 
                                getString(R.string.delete), AssetDialogFragment.DialogType.INFO,
                                removeAssetImageListener, null);
                mRemoveImageDialog.show(getFragmentManager(), "EXIT_REMOVE_IMAGE");
                break;

            case R.id.action_bar_item_left:
                AssetDialogFragment exitAddAssetDialog =
                        new AssetDialogFragment(getString(R.string.asset_add_asset_close_dialog_exit),
                                getString(R.string.add_component_exit), getString(R.string.exit),
                                AssetDialogFragment.DialogType.INFO, closeAddAssetDialogListener, null);
                exitAddAssetDialog.show(getFragmentManager(), "EXIT ADD ASSET DIALOG");
                break;

            case R.id.action_bar_item_menu_text:
                // An empty name blocks saving with a toast, and the screen stays open.
                if (TextUtils.isEmpty(mEditComponentName.getText())) {
                    Toast.makeText(this, getString(R.string.component_empty), Toast.LENGTH_SHORT).show();
                } else {
                    if (mIsEditComponent) {
                        // The image is persisted on every edit save, before and independently of
                        // the name check below.
                        updateAssetImageToDB();
                        // The name is written back and persisted only when it differs from the
                        // stored description.
                        if (!mEditComponentName.getText().toString().equals(mComponent.adminDesc)) {
                            mComponent.adminDesc = mEditComponentName.getText().toString();

                            ManagedObjectAsyncTask<Asset> asyncTask =
                                    new ManagedObjectAsyncTask<Asset>(this, null, mComponent,
                                            "dialog", R.string.please_wait, 1);
                            asyncTask.execute();
                        }
                    } else {
                        // In add mode nothing is persisted here. The caller receives the component
                        // through the result intent.
                        mComponent.adminDesc = mEditComponentName.getText().toString();
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(EXTRA_COMPONENT, mComponent);
                    // parentAssetId is copied unchanged from the launching intent, so the caller
                    // gets it back along with the result.
                    resultIntent.putExtra("parentAssetId", getIntent().getStringExtra("parentAssetId"));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Update asset image to db.
     */
    private void updateAssetImageToDB() {
        // There are three cases. With no views but a kept mAssetImage (removed in edit mode), the
        // old image is passed with flag 2. With no views and no image, nothing runs. Otherwise the
        // first view is passed with flag 0.
        if (mComponent.compositeViews.isEmpty()) {
            if (mAssetImage != null) {
                ManagedObjectAsyncTask<AssetImage> assetTask =
                        new ManagedObjectAsyncTask<AssetImage>(this, null, mAssetImage,
                                "dialog", R.string.please_wait, 2);
                assetTask.execute();
            }
        } else {
            ManagedObjectAsyncTask<AssetImage> assetTask =
                    new ManagedObjectAsyncTask<AssetImage>(this, null, mComponent.compositeViews.get(0),
                            "dialog", R.string.please_wait, 0);
            assetTask.execute();
        }
    }

    /**
     * If asset image is downloaded from AWS and stored locally, this class sets that Image to UI.<br>
     */
    private class AssetImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wait dialog is dismissed before decoding, so a decode failure cannot leave it
            // showing.
            dismissWaitDialog();
            // The downloaded file's path arrives in the intent's "file" extra.
            File imageFile = new File(intent.getStringExtra("file"));
            int height =
                    (int) getResources().getDimension(R.dimen.asset_image_detail_height);
            try {
                Bitmap bm = BitmapUtils.getBitmapSizedHeight(imageFile, height);
                bm = BitmapUtils.rotateBitmapFromExifData(imageFile, bm);
                enableAssetImageView(true);
                mAssetImageView.setImageBitmap(bm);
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG, "Threw an exception while parsing the asset image " 
                         + imageFile.getAbsolutePath(), e);
            }
        }
    }
}
