/*
 * Screen for creating or editing one component asset: a name plus a single image. onCreate picks
 * the mode from the intent extras. If a component is passed in, it is edited. Otherwise a new
 * component is built from the root asset's organization and container. An image can come from an
 * existing asset image, the gallery or the camera; each path wraps a local file in an AssetImage,
 * puts it in the component's composite views, starts its upload and shows the bitmap. Downloads
 * report back through two broadcast actions registered in registerReceivers. Saving checks the
 * name, persists changes in edit mode, and returns the component to the caller as a result extra.
 */
package com.syrirel.asset.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import androidx.core.app.ActivityCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.PermissionUtils;
import com.syrirel.views.CameraSurfaceView;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;

public class AddComponentActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private static final String TAG = "AssetGroupDetailActivity";

    /**
     * Intent extra holding the component asset.
     */
    public static String EXTRA_COMPONENT = "extra_component";

    /**
     * Success action passed to AssetImage.downloadFile; AssetImageReceiver handles it by showing
     * the downloaded file.
     */
    private static final String ACTION_ASSET_IMAGE = AddAssetActivity.class.getName() +
            ".ACTION_ASSET_IMAGE_ERROR";
    /**
     * Failure action for downloads; its receiver only dismisses the wait dialog started while
     * loading.
     */
    private static final String ACTION_S3_DOWNLOAD_ERROR = AddAssetActivity.class.getName() +
            ".ACTION_S3_DOWNLOAD_ERROR";


    // TextInput for component name
    private EditText mEditComponentName;

    // Image
    private ImageView mAssetImageView;
    /**
     * The close button frame and the add-image layout are shown in turn with the image view: when
     * the image view is visible, the frame shows and the layout hides, and the reverse when it is
     * hidden.
     */
    private FrameLayout mCloseButtonFrame;
    private LinearLayout mAddComponentLayout;
    // Asset Image
    private AssetImage mAssetImage;
    // Camera Preview file
    private Uri mCameraFileUri;
    // Remove image dialog
    private CustomDialogFragment mRemoveImageDialog;
    // Back button in actionBar
    private ImageView mBackButton;
    // Component asset
    private Asset mComponent;
    // Current asset
    private Asset mAsset;

    /**
     * True when a component came in with the intent. It hides the "select from asset image"
     * option, keeps mAssetImage when the image is removed, and makes save persist changes.
     */
    private boolean mIsEditComponent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_asset_component);
        Intent intent = getIntent();
        // In edit mode this is the component to change; if it is absent, a new component is built
        // below from the root asset.
        mComponent = intent.getParcelableExtra(EXTRA_COMPONENT);

        // In add mode the root asset must be present, because its containerId is read right away.
        mAsset = intent.getParcelableExtra("extra_root_asset");

        if (mComponent == null) {
            mComponent = new Asset(getFlukeApplication().getFirstOrganizationId());
            // When creating component set the assetSeverity to null as it is root asset scope attribute
            mComponent.assetSeverity = null;
            mComponent.containerId = mAsset.containerId;
            // rootAssetId is copied only when the root asset has one; otherwise the value the
            // Asset constructor set is kept.
            if (mAsset.rootAssetId != null) {
                mComponent.rootAssetId = mAsset.rootAssetId;
            }
        } else {
            mIsEditComponent = true;
            if (!mComponent.compositeViews.isEmpty()) {
                // Only the first composite view is used as the component's image; an empty list
                // leaves mAssetImage null, and initView then shows no image.
                mAssetImage = mComponent.compositeViews.get(0);
            }
        }
        initView();
        registerReceivers();
    }

    private void registerReceivers() {
        addReceiverForRegistration(new AssetImageReceiver(), ACTION_ASSET_IMAGE);
        addReceiverForRegistration(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dismissWaitDialog();
            }
        }, ACTION_S3_DOWNLOAD_ERROR);
    }

    /**
     * The menu is anchored on anchor_view and offers the image sources handled in
     * mPopupMenuListener.
     */
    private void addImagePopupMenu() {
        Context wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popupMenu = new PopupMenu(wrapper, findViewById(R.id.anchor_view));
        popupMenu.getMenuInflater().inflate(R.menu.menu_asset_add_component, popupMenu.getMenu());
        // Picking from the asset's images needs mAsset, so the option is hidden when there is no
        // root asset and also in edit mode.
        if (mIsEditComponent || mAsset == null) {
            popupMenu.getMenu().findItem(R.id.select_from_asset_image).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(mPopupMenuListener);
        popupMenu.show();
    }

    PopupMenu.OnMenuItemClickListener mPopupMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.select_from_asset_image) {
                Intent intent = new Intent(AddComponentActivity.this, SelectAssetImageActivity.class);
                intent.putExtra(SelectAssetImageActivity.EXTRA_ASSET, mAsset);
                startActivityForResult(intent, Constants.RequestCodes.SELECT_ASSET_IMAGE);
            } else if (item.getItemId() == R.id.from_photo_library) {

                // The action is replaced by ACTION_GET_CONTENT just below, so the chooser lists
                // apps that return any image content; the chosen content is reported to
                // onActivityResult under request code 901.
                Uri targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent chooseImageIntent = new Intent(Intent.ACTION_PICK, targetUri);
                chooseImageIntent.setType("image/*");
                chooseImageIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(
                        Intent.createChooser(chooseImageIntent, getString(R.string.select_picture)),
                        901);

            } else if (item.getItemId() == R.id.take_photo) {
                // Below Android M there are no runtime permissions, so the camera starts at once.
                // Otherwise it starts here only when PermissionUtils reports no new request; if a
                // request is made, onRequestPermissionsResult starts the camera once the
                // permission is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !new PermissionUtils(AddComponentActivity.this).isRequestForNewPermission(new String[]{Manifest.permission.CAMERA})) {
                    startCameraPreview();
                }
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener removeAssetImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These three lines put back the empty-image layout, the same as
            // enableAssetImageView(false).
            mAssetImageView.setVisibility(View.GONE);
            mCloseButtonFrame.setVisibility(View.GONE);
            mAddComponentLayout.setVisibility(View.VISIBLE);

            // The dialog field is set only when the remove button was tapped, so it is checked
            // before dismissing.
            if (mRemoveImageDialog != null) {
                mRemoveImageDialog.dismiss();
            }
            // Removal clears the component's image list and default id. In add mode the held image
            // reference is dropped too.
            mComponent.compositeViews.clear();
            mComponent.defaultCompositeViewId = null;
            if (!mIsEditComponent) {
                mAssetImage = null;
            }
        }
    };

    /**
     * Class to detect the dialog button which closes Add Asset activity
     */
    private View.OnClickListener closeAddAssetDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick, photo or selection leaves the component unchanged.
        if (resultCode != RESULT_OK)
            return;
        // Only the file name of the chosen image is kept and is looked up in the images folder,
        // where the picker shows it from. For example, "x/y/pic.jpg" becomes "pic.jpg", and a path
        // with no separator is used whole.
        if (requestCode == Constants.RequestCodes.SELECT_ASSET_IMAGE && data != null) {
            // SelectAssetImageActivity returns an image of the root asset; the component does not
            // reuse it, but gets its own copy built below.
            mAssetImage = data.getParcelableExtra(SelectAssetImageActivity.EXTRA_ASSET_IMAGE);
            try {
                String imagePath = mAssetImage.imageFile;
                int slashIndex = mAssetImage.imageFile.lastIndexOf(File.separatorChar);
                if (slashIndex != -1) {
                    imagePath = mAssetImage.imageFile.substring(slashIndex + 1);
                }

                File shareImageFile = FileUtil.getImageFile(imagePath);

                // The component gets a new AssetImage of its own, built from the shared file, and
                // its id is the default composite view id.
                AssetImage newAssetImage = new AssetImage(mComponent, shareImageFile);
                newAssetImage.uploadFile((FlukeApplication) getApplication(), null, UploadFiles.ACTION_UPLOAD_ERROR);
                mComponent.compositeViews.clear();
                mComponent.compositeViews.add(newAssetImage);
                // Set the composite ID
                mComponent.defaultCompositeViewId = newAssetImage.compositeViewId;

                // The bitmap is scaled to the detail height and then rotated according to its EXIF
                // data, so portrait shots display upright.
                int height = (int) getResources().getDimension(R.dimen.asset_image_detail_height);
                //Parse the image and correctly display the image in UI
                Bitmap bitmap = BitmapUtils.rotateBitmapFromExifData(shareImageFile, BitmapUtils.getBitmapSizedHeight(shareImageFile, height));
                // Display image
                enableAssetImageView(true);
                mAssetImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
        } else if (requestCode == Constants.RequestCodes.CAMERA_REQUEST && mCameraFileUri != null) {
            File imageFile = FileUtil.getImageFile();
            InputStream is;
            try {
                if (mCameraFileUri != null) {
                    is = getContentResolver().openInputStream(mCameraFileUri);
                    FileUtils.copy(is, imageFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If the copy fails, the photo is dropped and the component keeps its previous
                // image list.
                return;
            }
            addAssetImage(imageFile);
            enableAssetImageView(true);
        } else if (requestCode == Constants.RequestCodes.GALLERY_REQUEST && data != null) {
            // Copy the selected image to a local image file
            Uri selectedImage = data.getData();
            InputStream in;
            File imageFile = FileUtil.getImageFile();
            try {
                in = getContentResolver().openInputStream(selectedImage);
                FileUtils.copy(in, imageFile);
            } catch (IOException e) {
                Log.e(TAG, "exception thrown while trying to add an asset photo ", e);
                FirebaseCrashlyticsUtil.recordException(e);
                return;
            }
            addAssetImage(imageFile);
            enableAssetImageView(true);
        }
    }

    /**
     * Shows either the image (with its close button) or the add-image layout, never both.
     */
    private void enableAssetImageView(Boolean enable) {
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
     * Wraps a local image file as the component's only composite view, then starts both its upload
     * and its download. The download reports on ACTION_ASSET_IMAGE, so AssetImageReceiver displays
     * the file once it arrives.
     */
    private void addAssetImage(File imageFile) {
        AssetImage assetImage = null;
        try {
            assetImage = new AssetImage(mComponent, imageFile);
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
            // If the AssetImage cannot be built, the component is left as it was.
            return;
        }

        mComponent.compositeViews.clear();
        // An existing default id is kept. For example, after a first photo sets the default id, a
        // second photo replaces the list but not the id; removing the image clears the id, so the
        // next image sets it again.
        if (mComponent.defaultCompositeViewId == null && assetImage != null && assetImage.compositeViewId != null) {
            mComponent.defaultCompositeViewId = assetImage.compositeViewId;
        }
        mComponent.compositeViews.add(assetImage);
        if (assetImage != null) {
            assetImage.uploadFile((FlukeApplication) getApplication(), null, UploadFiles.ACTION_UPLOAD_ERROR);
            assetImage.downloadFile((FlukeApplication) getApplication(), ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
        }
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.action_bar_title);
        // The title starts as "add component" and is switched to "edit component" further down in
        // edit mode.
        textView.setText(getString(R.string.add_component));

        mAddComponentLayout = (LinearLayout) findViewById(R.id.add_component_image);
        // The add-image layout, the remove button, the back button and the save text all route
        // their taps to onClick, which tells them apart by view id.
        mAddComponentLayout.setOnClickListener(this);

        ImageView remove_asset_image = (ImageView) findViewById(R.id.remove_asset_image);
        remove_asset_image.setOnClickListener(this);

        mAssetImageView = (ImageView) findViewById(R.id.asset_image_view);
        mCloseButtonFrame = (FrameLayout) findViewById(R.id.close_button_frame);

        // Menu
        ImageView menu_icon = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        menu_icon.setVisibility(View.GONE);

        mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
        mBackButton.setOnClickListener(this);

        TextView menu_text = (TextView) findViewById(R.id.action_bar_item_menu_text);
        // The save action is shown as upper-case text in the action bar's menu slot, in place of
        // the menu icon hidden above.
        menu_text.setText(getString(R.string.save).toUpperCase());
        menu_text.setOnClickListener(this);

        mEditComponentName = (EditText) findViewById(R.id.add_component_name);


        if (mIsEditComponent) {
            mEditComponentName.setText(mComponent.adminDesc);
            textView.setText(getString(R.string.edit_component));


            // Editing a component with no image leaves the add-image layout showing.
            if (mAssetImage == null)
                return;
            // A null actualImageLocation means there is no local copy yet. The download is started
            // and a wait dialog shown; either download broadcast dismisses the dialog.
            if (mAssetImage.actualImageLocation == null) {
                //If downloaded file does not exists start service to download from AWS
                mAssetImage.downloadFile(getFlukeApplication(), ACTION_ASSET_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
                startWaitDialog(R.string.loading);
            } else {
                //If downloaded asset image exists in memory, display it
                File imageFile = new File(mAssetImage.actualImageLocation);
                Bitmap bitmap;
                int height = (int) getResources().getDimension(R.dimen.asset_image_detail_height);
                //Parse the image and correctly display the image in UI
                try {
                    bitmap = BitmapUtils.rotateBitmapFromExifData(imageFile, BitmapUtils.getBitmapSizedHeight(imageFile, height));
                    // Display image
                    enableAssetImageView(true);
                    mAssetImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as the action-bar back button, so unsaved input
        // triggers the confirmation dialog there too.
        mBackButton.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_menu_text:
                // The name is required: an empty name shows a toast and neither saves nor closes
                // the screen.
                if (TextUtils.isEmpty(mEditComponentName.getText())) {
                    Toast.makeText(this,
                            getString(R.string.component_empty),
                            Toast.LENGTH_SHORT).show();

                    return;
                }
                if (mIsEditComponent) {
                    // In edit mode the image state is persisted first; the component itself is
                    // written again only when its name changed.
                    updateAssetImageToDB();

                    if (!mEditComponentName.getText().toString().equals(mComponent.adminDesc)) {
                        mComponent.adminDesc = mEditComponentName.getText().toString();
                        ManagedObjectAsyncTask task = new ManagedObjectAsyncTask(this,
                                null, mComponent, "dialog", R.string.please_wait, 1);
                        task.execute();
                    }
                } else {
                    // In add mode nothing is stored here; the component, with its name set, is
                    // only handed back in the result.
                    mComponent.adminDesc = mEditComponentName.getText().toString();
                }
                returnResult();
                break;
            case R.id.action_bar_item_left:
                // Leaving without asking happens only when no name has been typed and no image is
                // shown; otherwise a dialog asks first, and its confirm button finishes the
                // activity.
                if (TextUtils.isEmpty(mEditComponentName.getText()) && mAssetImageView.getVisibility() == View.GONE) {
                    super.onBackPressed();
                } else {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment(getString(R.string.asset_add_asset_close_dialog_exit),
                            getString(R.string.add_component_exit), getString(R.string.exit),
                            CustomDialogFragment.DialogType.INFO, closeAddAssetDialogListener, null);
                    customDialogFragment.show(getSupportFragmentManager(), "EXIT ADD ASSET DIALOG");
                }
                break;
            case R.id.add_component_image:
                addImagePopupMenu();
                break;

            case R.id.remove_asset_image:
                mRemoveImageDialog = new CustomDialogFragment(getString(R.string.delete_image),
                        getString(R.string.image_delete_confirm_msg), getString(R.string.delete),
                        CustomDialogFragment.DialogType.INFO, removeAssetImageListener, null);
                mRemoveImageDialog.show(getSupportFragmentManager(), "EXIT_REMOVE_IMAGE");
                break;

            default:
                break;
        }
    }


    /**
     * The caller gets the component and, unchanged, the parentAssetId extra it passed in, so it
     * can tell which parent the result belongs to.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_COMPONENT, mComponent);
        intent.putExtra("parentAssetId",
                getIntent().getStringExtra("parentAssetId"));
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Picks which image to persist. If the list was emptied by removal but an image is still held
     * (which happens in edit mode), that held image is passed to the task with a final argument of
     * 2. Otherwise the first composite view is passed with 0. With no image at all, nothing runs.
     */
    private void updateAssetImageToDB() {
        ManagedObjectAsyncTask task;
        if (mComponent.compositeViews.isEmpty()) {
            if (mAssetImage != null) {
                task =
                        new ManagedObjectAsyncTask(this, null,
                                mAssetImage, "dialog",
                                R.string.please_wait,
                                2);
                task.execute();
            }
        } else {
            task = new ManagedObjectAsyncTask(this, null,
                    mComponent.compositeViews.get(0),
                    "dialog",
                    R.string.please_wait,
                    0);
            task.execute();
        }
    }

    /**
     * The camera app is told to write the full image to a new file whose uri is kept in
     * mCameraFileUri; onActivityResult reads the photo from there under CAMERA_REQUEST.
     */
    private void startCameraPreview() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraFileUri = FileUtil.getFileUri(CameraSurfaceView.createCameraFilePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
        startActivityForResult(intent, Constants.RequestCodes.CAMERA_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 0 is handled, and it is the camera permission request; when the camera
        // is granted, the preview starts just as if it had been tapped.
        switch (requestCode) {
            case 0:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission granted
                    startCameraPreview();

                } else {
                    // Permission denied; point the user to the settings if the system no longer asks
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission), getString(R.string.accept_permission_from_settings, getString(R.string.camera)), "accept_permission_dialog", true);
                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * Receiver to receive the downloaded asset image intent.
     * It enables the mAssetImageView and sets the bitmap to be
     * displayed.
     */
    private class AssetImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            // The wait dialog is dismissed before parsing, so it closes even if the image fails to
            // load.
            dismissWaitDialog();
            // Only the file name from the "file" extra is kept, and it is looked up in the local
            // images folder; for example "a/b/img.jpg" becomes "img.jpg".
            File imageFile = FileUtil.getImageFile(FilenameUtils.getName(data.getStringExtra("file")));
            Bitmap bitmap;
            int height = (int) getResources().getDimension(R.dimen.asset_image_detail_height);
            //Parse the image and correctly display the image in UI
            try {
                bitmap = BitmapUtils.rotateBitmapFromExifData(imageFile, BitmapUtils.getBitmapSizedHeight(imageFile, height));
                // Display image
                enableAssetImageView(true);
                mAssetImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                Log.e(TAG, "Threw an exception while parsing the asset image ", e);
            }
        }
    }

}
