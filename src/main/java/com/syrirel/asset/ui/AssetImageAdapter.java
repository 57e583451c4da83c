/*
 * Feeds a list of asset images into a list view, one recycled row per image. getView inflates a
 * row or reuses one. It then shows the image file from the local image directory if that file
 * exists, scaled to the asset image height and rotated by its EXIF data. Otherwise it blanks the
 * image, shows a spinner and asks the S3 client to download the file. The row at the position
 * given to setSelectedPosition gets a border and a check mark, and every other row loses them. Any
 * exception while binding a row is logged and recorded to Crashlytics, and the row is returned as
 * it stands.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.deviceApp.R;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.util.List;

public class AssetImageAdapter extends BaseAdapter {

    private static final String TAG = AssetImageAdapter.class.getSimpleName();
    private List<AssetImage> mAssetImageList;
    private Context mContext;
    /**
     * Holder of the row most recently bound; it is reassigned on every getView call, so it only
     * refers to the current row during that call.
     */
    private ViewHolder mItemHolder = null;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;
    /**
     * Caches the three child views of a row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView assetImage;
        FrameLayout imageSelectionCheck;
        ProgressBar downloadSpinner;
    }
    public AssetImageAdapter(List<AssetImage> assetImages, Context context) {
        this.mAssetImageList = assetImages;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mAssetImageList.size();
    }

    @Override
    public AssetImage getItem(int position) {
        return mAssetImageList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View returnView;

        // A null convertView means no recycled row is available; the new row stores its holder as
        // its tag so the else branch can read it back on reuse.
        if (convertView == null) {
            LayoutInflater inflater  = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            returnView = inflater.inflate(R.layout.asset_image_item, parent, false);
            mItemHolder = new ViewHolder();
            mItemHolder.assetImage = returnView.findViewById(R.id.asset_image);
            mItemHolder.imageSelectionCheck = returnView.findViewById(R.id.image_selection_checkbox);
            mItemHolder.downloadSpinner = returnView.findViewById(R.id.download_spinner);
            returnView.setTag(mItemHolder);
        } else {
            returnView = convertView;
            mItemHolder = (ViewHolder)returnView.getTag();

        }
        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        AssetImage assetImage = mAssetImageList.get(position);

        if (assetImage != null) {

            try {
                FlukeApplication flukeApp = (FlukeApplication) mContext.getApplicationContext();
                AWSS3Client awss3Client = flukeApp.getS3Client();
                String imageName = assetImage.imageFile;
                String dirName = null;
                // Splits the stored path at the last separator: for "a/b/c.jpg", imageName becomes
                // "c.jpg" and dirName becomes "a/b"; with no separator the whole value is the name
                // and dirName stays null.
                int sep = assetImage.imageFile.lastIndexOf(File.separatorChar);
                if (sep != -1) {
                    imageName = assetImage.imageFile.substring(sep + 1);
                    dirName = assetImage.imageFile.substring(0, sep);
                }
                File thumbNailsDir = new File(FileUtil.getImagePath(""));
                // imageFile looks for the bare name directly in the image directory, while
                // actualImageFile keeps the stored sub-path under it; only imageFile is checked
                // for existence.
                File imageFile = new File(thumbNailsDir, imageName);
                File actualImageFile = new File(thumbNailsDir, assetImage.imageFile);

                if (imageFile.exists()) {
                    // Decodes the file at a size matched to the asset_image_height dimension, then
                    // rotates it by its EXIF orientation.
                    Bitmap fullScaleImage = BitmapUtils.rotateBitmapFromExifData(imageFile,
                            BitmapUtils.getBitmapSizedHeight(imageFile, (int) mContext.getResources().getDimension(R.dimen.asset_image_height)));
                    mItemHolder.assetImage.setImageBitmap(fullScaleImage);
                    mItemHolder.downloadSpinner.setVisibility(View.GONE);
                } else {
                    // Clears the old picture of a recycled row so it does not show another asset's
                    // image while the spinner runs.
                    mItemHolder.assetImage.setImageDrawable(null);
                    mItemHolder.downloadSpinner.setVisibility(View.VISIBLE);
                    // Both downloads fetch the same object name from dirName, one to each local
                    // path, and report through the two action strings; the row shows the image
                    // only when getView runs again and finds imageFile.
                    awss3Client.downloadFile(flukeApp.getApplicationContext(), false, dirName, imageFile,imageName,
                            "ACTION_DOWNLOAD_THUMBNAIL",
                            "ACTION_DOWNLOAD_THUMBNAIL_ERROR");
                    awss3Client.downloadFile(flukeApp.getApplicationContext(), false, dirName,actualImageFile, imageName,
                            "ACTION_DOWNLOAD_THUMBNAIL",
                            "ACTION_DOWNLOAD_THUMBNAIL_ERROR");
                }

                // Only the selected row sets the border background; the other rows clear it and
                // hide the check mark.
                if (mSelectedPosition == position) {
                    returnView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.asset_image_selection_border));
                    mItemHolder.imageSelectionCheck.setVisibility(View.VISIBLE);
                } else {
                    returnView.setBackground(null);
                    mItemHolder.imageSelectionCheck.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Catching every exception here, including a failed cast of the application
                // context, lets one bad row fail without stopping the others from being drawn.
                Log.d(TAG, "Exception happened when trying to load the image " + e.getMessage());
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        return returnView;
    }

    /**
     * Only stores the index and triggers no redraw, so callers need notifyDataSetChanged for the
     * highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }
}
