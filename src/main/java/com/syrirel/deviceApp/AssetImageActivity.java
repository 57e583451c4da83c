/*
 * Shows one asset image full screen, reusing a local copy when one exists and otherwise asking for
 * a download and waiting for its broadcast. The asset, the image and two flags from the launching
 * intent drive the whole screen: they set up the views, select the image source and decide whether
 * menu actions go through a ManagedObjectAsyncTask or only change the in-memory asset. A popup
 * menu can make the image the asset's default or delete it. Every exit path returns RESULT_OK with
 * the asset and image attached, and deletion also sets EXTRA_IS_DELETED.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetImage;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.util.BitmapUtils;

import java.io.File;

public class AssetImageActivity extends BroadcastReceiverActivity implements View.OnClickListener
{
    protected final String TAG = AssetImageActivity.class.getSimpleName();
    public static final String EXTRA_ASSET = "extra_asset";
    public static final String EXTRA_ASSET_IMAGE = "extra_asset_image";
    public static final String EXTRA_IS_FROM_INFO = "extra_from_info";
    public static final String EXTRA_IS_FROM_COMPONENT = "extra_from_component";
    public static final String EXTRA_IS_DELETED = "extra_is_deleted";

    /**
     * Action string that AssetImageReceiver listens for and that is handed to downloadFile, which
     * ties a finished download back to this screen.
     */
    private static final String ACTION_ASSET_IMAGE = AddAssetActivity.class.getName() + ".ACTION_ASSET_IMAGE_ERROR";
    protected Asset mAsset;
    protected AssetImage mAssetImage;
    private boolean mIsFromAssetInfo;
    private boolean mIsFromComponent;

    private LinearLayout mActionBarLayout;

    private ImageView mAssetImageView;
    private ImageView mBackButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before initView and loadAssetImage because both depend on mAsset,
        // mAssetImage and mIsFromComponent.
        mAsset = Asset.getExtra(getIntent(), EXTRA_ASSET);
        mAssetImage = AssetImage.getExtra(getIntent(), EXTRA_ASSET_IMAGE);
        mIsFromAssetInfo = getIntent().getBooleanExtra(EXTRA_IS_FROM_INFO, false);
        mIsFromComponent = getIntent().getBooleanExtra(EXTRA_IS_FROM_COMPONENT, false);

        // Android requires requestWindowFeature to run before setContentView, so these two calls
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_image);

        initView();
        loadAssetImage();

        registerReceivers();
    }

    /**
     * There are two outcomes: a download followed by a wait dialog, whose bitmap arrives later in
     * AssetImageReceiver, or an immediate decode of the local copy.
     */
    private void loadAssetImage() {
        // ACTUAL_IMAGE_LOCATION is blank
        if (mAssetImage.actualImageLocation == null) // download now
        {
            mAssetImage.downloadFile(getFlukeApplication(), ACTION_ASSET_IMAGE, null);
            startWaitDialog(R.string.loading);
        }
        else // ACTUAL_IMAGE_LOCATION is not blank
        {
            // The stored location is a path relative to the app's external files directory.
            File imageFile = new File(getExternalFilesDir(null), mAssetImage.actualImageLocation);

            // If the local file doesn't exist, download it
            if (imageFile.exists() == false) {
                mAssetImage.downloadFile(getFlukeApplication(), ACTION_ASSET_IMAGE, null);
                startWaitDialog(R.string.loading);
            }
            // otherwise load it
            else {
                // The image is decoded at the detail height and then rotated from its EXIF data,
                // the same steps AssetImageReceiver uses. If either step throws, the error is
                // logged and the view stays empty.
                int targetHeight = (int) getResources().getDimension(R.dimen.asset_image_detail_height);
                try {
                    Bitmap bm = BitmapUtils.getBitmapSizedHeight(imageFile, targetHeight);
                    bm = BitmapUtils.rotateBitmapFromExifData(imageFile, bm);
                    mAssetImageView.setImageBitmap(bm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        }
    }

    private void initView() {
        // The same toolbar icon opens the popup menu in onClick, so hiding it here removes both
        // menu actions on the component path.
        ImageView toolsButton = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
        mBackButton.setImageDrawable(getResources().getDrawable(R.drawable.back_white));

        // Component Overview
        if (mIsFromComponent) {
            TextView title = (TextView) findViewById(R.id.action_bar_title);
            title.setText(mAsset.adminDesc);

            toolsButton.setVisibility(View.GONE);
        }


        // Listeners are set even when the tools icon is hidden, but a GONE view receives no
        // clicks.
        toolsButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        mAssetImageView = (ImageView) findViewById(R.id.asset_image_detail_view);
        mAssetImageView.setOnClickListener(this);

        // The light action bar starts hidden, and tapping the image toggles it in onClick.
        mActionBarLayout = (LinearLayout) findViewById(R.id.fake_action_bar_light);
        mActionBarLayout.setVisibility(View.GONE);
    }

    private void registerReceivers()
    {
       addReceiverForRegistration(new AssetImageReceiver(), ACTION_ASSET_IMAGE);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the back button so it returns the same result, including any
        // default-image change made from the menu.
        mBackButton.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.asset_image_detail_view:
                if (mActionBarLayout.getVisibility() == View.VISIBLE){
                    mActionBarLayout.setVisibility(View.GONE);
                }
                else{
                    mActionBarLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.action_bar_item_menu_icon:
                showPopupMenu();
                break;

            // The result carries mAsset, so a defaultCompositeViewId set from the menu reaches the
            // caller even when no task was started.
            case R.id.action_bar_item_left:
                Intent intent = new Intent();
                intent.putExtra(AssetImageActivity.EXTRA_ASSET, mAsset);
                intent.putExtra(AssetImageActivity.EXTRA_ASSET_IMAGE, mAssetImage);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void showPopupMenu() {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(themeWrapper, findViewById(R.id.action_bar_item_menu_icon));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_asset_image_detail, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu listener returns true only for set_as_default. A delete request returns
                // false and continues through the confirmation dialog.
                boolean toStartWaitDialog = false;
                if (item.getItemId() == R.id.set_as_default){
                    // The image becomes the default by copying its compositeViewId onto the asset.
                    // The toast appears on both branches, but the task only runs when the screen
                    // was opened from asset info.
                    mAsset.defaultCompositeViewId = mAssetImage.compositeViewId;
                    if (mIsFromAssetInfo) {
                        new ManagedObjectAsyncTask<Asset>(
                                AssetImageActivity.this,
                                null,
                                mAsset,
                                "dialog",
                                R.string.please_wait,
                                1
                        ).execute();
                    }
                    toStartWaitDialog = true;

                    Toast.makeText(
                            AssetImageActivity.this,
                            getString(R.string.toast_set_default_image),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                else if (item.getItemId() == R.id.delete_image){
                    String title = getString(R.string.delete_image);
                    String msg = getString(R.string.delete_image_confirm_msg);
                    AssetDialogFragment deleteImgDialog = new AssetDialogFragment(
                            title,
                            msg,
                            getString(R.string.delete),
                            AssetDialogFragment.DialogType.INFO,
                            deleteImageListener,
                            null
                    );
                    deleteImgDialog.show(getFragmentManager(), "delete_image");
                }
                return toStartWaitDialog;
            }
        });
        popup.show();
    }

    /**
     * Runs when the confirmation dialog's delete button is pressed.
     */
    private View.OnClickListener deleteImageListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // From asset info, the image goes to a ManagedObjectAsyncTask. Otherwise it is only
            // removed from the asset's in-memory compositeViews list, and the caller sees that
            // through the returned asset.
            if (mIsFromAssetInfo) {
                new ManagedObjectAsyncTask<AssetImage>(
                        AssetImageActivity.this,
                        null,
                        mAssetImage,
                        "dialog",
                        R.string.please_wait,
                        2
                ).execute();
            } else {
                mAsset.compositeViews.remove(mAssetImage);
            }
            // The screen finishes right after execute() without waiting for the task to complete.
            onAssetImageDeleted();
        }
    };

    private void onAssetImageDeleted() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ASSET, mAsset);
        intent.putExtra(EXTRA_ASSET_IMAGE, mAssetImage);
        intent.putExtra(EXTRA_IS_DELETED, true);
        setResult(RESULT_OK, intent);
        AssetImageActivity.this.finish();
    }

    /**
     * Completes the download path in loadAssetImage: it closes the wait dialog opened there, then
     * decodes the file path sent in the "file" extra.
     */
    private class AssetImageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            dismissWaitDialog();
            File file = new File(intent.getStringExtra("file"));
            int targetHeight = (int) getResources().getDimension(R.dimen.asset_image_detail_height);

            try {
                Bitmap bm = BitmapUtils.getBitmapSizedHeight(file, targetHeight);
                bm = BitmapUtils.rotateBitmapFromExifData(file, bm);
                mAssetImageView.setImageBitmap(bm);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }
}
