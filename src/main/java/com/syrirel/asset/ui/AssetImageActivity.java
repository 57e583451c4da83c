/*
 * Shows one asset image full screen and hands the asset and image back to the caller in the result
 * intent. The image is decoded from the local file when it exists; otherwise a download starts and
 * AssetImageReceiver decodes the file named in the ACTION_ASSET_IMAGE broadcast. The popup menu
 * sets the image as the asset's default or deletes it; both are saved through
 * ManagedObjectAsyncTask only when opened from asset info, otherwise only the in-memory asset
 * returned to the caller changes. Tapping the image shows or hides the overlay action bar.
 */
package com.syrirel.asset.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class AssetImageActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    public static final String EXTRA_ASSET = "extra_asset";
    public static final String EXTRA_ASSET_IMAGE = "extra_asset_image";
    public static final String EXTRA_IS_DELETED = "extra_is_deleted";
    public static final String EXTRA_IS_FROM_COMPONENT = "extra_from_component";
    public static final String EXTRA_IS_FROM_INFO = "extra_from_info";
    protected final String TAG = AssetImageActivity.class.getSimpleName();
    /**
     * Passed to downloadFile and registered for AssetImageReceiver, so the download and the
     * receiver share this action string.
     */
    private static final String ACTION_ASSET_IMAGE = AddAssetActivity.class.getName() + ".ACTION_ASSET_IMAGE_ERROR";
    protected AssetImage mAssetImage;
    protected Asset mAsset;
    private ImageView mAssetImageView;
    private LinearLayout mActionBarLayout;
    private boolean mIsFromAssetInfo,mIsFromComponent;
    private ImageView mBackButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView, which uses mIsFromComponent and mAsset.
        mAsset = Asset.getExtra(getIntent(), EXTRA_ASSET);
        mAssetImage = AssetImage.getExtra(getIntent(), EXTRA_ASSET_IMAGE);
        mIsFromAssetInfo = getIntent().getBooleanExtra(EXTRA_IS_FROM_INFO, false);
        mIsFromComponent = getIntent().getBooleanExtra(EXTRA_IS_FROM_COMPONENT, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_image);
        initView();
        loadAssetImage();
        registerReceivers();
    }

    private void loadAssetImage() {
        // A missing local path and a missing file both start a download and show a wait dialog,
        // which AssetImageReceiver dismisses.
        if (mAssetImage.actualImageLocation == null) {
            mAssetImage.downloadFile(getFlukeApplication(), ACTION_ASSET_IMAGE, null);
            startWaitDialog(R.string.loading);
        } else {
            File file = FileUtil.getAssetShareFile(mAssetImage.actualImageLocation);
            if (!file.exists()) {
                mAssetImage.downloadFile(getFlukeApplication(), ACTION_ASSET_IMAGE, null);
                startWaitDialog(R.string.loading);
            } else {
                // The bitmap is decoded to the detail view's height and then rotated by its EXIF
                // data; if this throws, the view stays empty and the error goes to crash
                // reporting.
                int height = (int) getResources().getDimension(R.dimen.asset_image_detail_height);
                try {
                    Bitmap bmp = BitmapUtils.rotateBitmapFromExifData(file, BitmapUtils.getBitmapSizedHeight(file, height));
                    mAssetImageView.setImageBitmap(bmp);
                } catch (Exception e1) {

                    e1.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e1);
                }
            }
        }
    }

    private void initView() {
        ImageView rightView = findViewById(R.id.action_bar_item_menu_icon);
        mBackButton = findViewById(R.id.action_bar_item_left);
        mBackButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_white));
        // Opened from a component, the title shows the asset's description and the menu icon is
        // hidden.
        if(mIsFromComponent) {
            ((TextView) findViewById(R.id.action_bar_title)).setText(mAsset.adminDesc);
            rightView.setVisibility(View.GONE);
        }
        // For read-only accounts the menu icon is dimmed and gets no listener, so the popup menu
        // never opens.
        if (getFlukeApplication().isReadOnlyAccount()) {
            rightView.setAlpha(0.5f);
        }else {
            rightView.setOnClickListener(this);
        }
        mBackButton.setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mAssetImageView = findViewById(R.id.asset_image_detail_view);
        mAssetImageView.setOnClickListener(this);
        mActionBarLayout = findViewById(R.id.fake_action_bar_light);
        // The overlay action bar starts hidden; tapping the image toggles it.
        mActionBarLayout.setVisibility(View.GONE);
    }

    private void registerReceivers() {
        addReceiverForRegistration(new AssetImageReceiver(), ACTION_ASSET_IMAGE);
    }

    /**
     * The back key goes through the back arrow's click, so the result intent is set on both paths.
     */
    @Override
    public void onBackPressed() {
        mBackButton.performClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                // The result carries the asset, including any default image id changed from the
                // menu.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ASSET, mAsset);
                intent.putExtra(EXTRA_ASSET_IMAGE, mAssetImage);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.action_bar_item_menu_icon:
                showPopupMenu();
                break;
            case R.id.asset_image_detail_view:
                if (mActionBarLayout.getVisibility() == View.VISIBLE) {
                    mActionBarLayout.setVisibility(View.GONE);
                } else {
                    mActionBarLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void showPopupMenu() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(wrapper, findViewById(R.id.action_bar_item_menu_icon));
        popup.getMenuInflater().inflate(R.menu.menu_asset_image_detail, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.set_as_default) {
                    // The default is changed on the in-memory asset in both cases and saved at
                    // once only from asset info; the toast shows without waiting for the task.
                    mAsset.defaultCompositeViewId = mAssetImage.compositeViewId;
                    if(mIsFromAssetInfo) {
                        new ManagedObjectAsyncTask<>(AssetImageActivity.this, null, mAsset, "dialog",
                                R.string.please_wait, 1).execute();
                    }
                    Toast.makeText(AssetImageActivity.this, getString(R.string.toast_set_default_image), Toast.LENGTH_SHORT).show();
                    return true;
                } else if (item.getItemId() == R.id.delete_image) {
                    String dialogTitle = getString(R.string.delete_image);
                    String msg = getString(R.string.delete_image_confirm_msg);
                    CustomDialogFragment customDialog = new CustomDialogFragment(dialogTitle, msg,
                            getString(R.string.delete), CustomDialogFragment.DialogType.INFO,
                            deleteImageListener, null);
                    customDialog.show(getSupportFragmentManager(), "delete_image");
                }
                return false;
            }

        });
        popup.show();
    }

    /**
     * Runs on confirming the delete dialog. From asset info the image is deleted by the task;
     * otherwise it is removed from mAsset.compositeViews. The result is then set with
     * EXTRA_IS_DELETED and the screen closes without waiting for the task.
     */
    private View.OnClickListener deleteImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mIsFromAssetInfo) {
                new ManagedObjectAsyncTask<>(AssetImageActivity.this, null, mAssetImage, "dialog",
                        R.string.please_wait, 2).execute();
            }else{
                mAsset.compositeViews.remove(mAssetImage);
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_ASSET, mAsset);
            intent.putExtra(EXTRA_ASSET_IMAGE, mAssetImage);
            intent.putExtra(EXTRA_IS_DELETED, true);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Handles the ACTION_ASSET_IMAGE broadcast from the download started in loadAssetImage: it
     * closes the wait dialog and decodes the file named in the "file" extra, the same way
     * loadAssetImage decodes a local file.
     */
    private class AssetImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissWaitDialog();
            // Only the name part of the extra is kept, e.g. "/a/b/img.jpg" gives "img.jpg", and it
            // is looked up through getImageFile rather than the getAssetShareFile lookup used in
            // loadAssetImage.
            File file = FileUtil.getImageFile(FilenameUtils.getName(intent.getStringExtra("file")));
            int height = (int) getResources().getDimension(R.dimen.asset_image_detail_height);
            try {
                Bitmap bmp = BitmapUtils.rotateBitmapFromExifData(file, BitmapUtils.getBitmapSizedHeight(file, height));
                mAssetImageView.setImageBitmap(bmp);
            } catch (Exception e1) {

                e1.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e1);
            }

        }
    }
}
