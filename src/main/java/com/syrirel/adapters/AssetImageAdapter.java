/*
 * Shows asset images as rows, fetching any file that is missing from the external files directory
 * through the application's S3 client. getView splits each image path into a remote prefix and a
 * bare file name. When the local file exists, it decodes a scaled bitmap, rotates it by EXIF data
 * and shows it; otherwise it shows a spinner and starts a download. The position set by
 * setSelectedPosition is drawn with a border and a check mark. The image list is held by
 * reference, so the caller's later changes appear the next time the list is redrawn.
 */
package com.syrirel.adapters;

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

import com.aws.cognito.AWSS3Client;
import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.AssetImage;
import com.syrirel.deviceApp.R;
import com.syrirel.util.BitmapUtils;

import java.io.File;
import java.util.List;

public class AssetImageAdapter extends BaseAdapter
{
    private static final String TAG = AssetImageAdapter.class.getSimpleName();

    private List<AssetImage> mAssetImageList;
    private Context mContext;
    /**
     * Holds only the holder of the row bound most recently; each row's own holder travels in its
     * view tag.
     */
    private ViewHolder mItemHolder = null;
    /**
     * -1 matches no position, so no row is selected until setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;

    private class ViewHolder
    {
        ImageView assetImage;
        FrameLayout imageSelectionCheck;
        ProgressBar downloadSpinner;
    }

    public AssetImageAdapter(List<AssetImage> imageList, Context context)
    {
        mAssetImageList = imageList;
        mContext = context;
    }


    @Override
    public int getCount()
    {
        return mAssetImageList.size();
    }

    @Override
    public AssetImage getItem(int position)
    {
        return mAssetImageList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.asset_image_item, parent, false);

            mItemHolder = new ViewHolder();
            mItemHolder.assetImage = (ImageView)convertView.findViewById(R.id.asset_image);
            mItemHolder.imageSelectionCheck = (FrameLayout)convertView.findViewById(R.id.image_selection_checkbox);
            mItemHolder.downloadSpinner = (ProgressBar)convertView.findViewById(R.id.download_spinner);
            convertView.setTag(mItemHolder);

        } else
        {
            mItemHolder = (ViewHolder)convertView.getTag();
        }

        AssetImage assetImage = mAssetImageList.get(position);

        // A null list entry skips all binding and returns the row as it was inflated or last
        // bound.
        if(assetImage != null)
        {
            try
            {
                // The application context must be a FlukeApplication. Otherwise the cast throws
                // and the catch below just logs it.
                FlukeApplication flukeApp = (FlukeApplication)mContext.getApplicationContext();
                AWSS3Client client = flukeApp.getS3Client();
                // Set prefix key to null
                String prefixKey = null;
                // Get index of last slash before file name
                int ichSlash = assetImage.imageFile.lastIndexOf(File.separatorChar);

                // For a path with no separator, the whole path is the file name and prefixKey
                // stays null. For a path such as photos/a.jpg, ichSlash is 6, so fileName becomes
                // a.jpg and prefixKey becomes photos.
                String fileName = assetImage.imageFile;

                // Get the filename and if there is a prefix assign it
                if (ichSlash != -1)
                {
                    // Get the filename from the full path
                    fileName = assetImage.imageFile.substring(ichSlash + 1);

                    // Use the remote directory as the prefix key
                    prefixKey = assetImage.imageFile.substring(0, ichSlash);
                }

                // The cached copy is stored flat under the external files directory by its bare
                // file name. imageFile keeps the full relative path and is the file read for EXIF
                // orientation.
                File localFile = new File(mContext.getExternalFilesDir(null), fileName);
                File imageFile = new File(mContext.getExternalFilesDir(null), assetImage.imageFile);

                if(localFile.exists())
                {
                    // The asset_image_height dimension is cut to whole pixels by the int cast. The
                    // bitmap is decoded to that height and then rotated according to its EXIF
                    // data.
                    int imageHeight = (int)mContext.getResources().getDimension(R.dimen.asset_image_height);
                    Bitmap bitmap = BitmapUtils.getBitmapSizedHeight(localFile, imageHeight);
                    bitmap = BitmapUtils.rotateBitmapFromExifData (imageFile, bitmap);
                    mItemHolder.assetImage.setImageBitmap(bitmap);
                    mItemHolder.downloadSpinner.setVisibility(View.GONE);
                }
                else
                {
                    // Nothing is set on the image view here. The picture appears only when getView
                    // runs again for this row after the download has written localFile.
                    mItemHolder.downloadSpinner.setVisibility(View.VISIBLE);
                    // Download the asset image to display it
                    client.downloadFile(flukeApp.getApplicationContext(), false, prefixKey, localFile, fileName, "ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR");
                }

                // Update the border for the item being selected
                if(mSelectedPosition == position)
                {
                    // Both branches set the background and the check visibility, so a recycled row
                    // drops a border it showed for another position.
                    convertView.setBackground(mContext.getResources().getDrawable(R.drawable.asset_image_selection_border));
                    mItemHolder.imageSelectionCheck.setVisibility(View.VISIBLE);
                }
                else
                {
                    convertView.setBackground(null);
                    mItemHolder.imageSelectionCheck.setVisibility(View.GONE);
                }
            }
            catch (Exception ex)
            {
                // Any failure while binding, including errors from decoding or starting the
                // download, is logged and sent to Crashlytics. The row is still returned, possibly
                // only partly updated.
                Log.d(TAG, "Exception happened when trying to load the image " + ex.getMessage());
                Crashlytics.logException(ex);
            }
        }

        return convertView;
    }

    /**
     * Sets the selected position, which is shown with a border the next time the views are drawn
     * @param selectedPosition position of the item that was selected
     */
    public void setSelectedPosition(int selectedPosition)
    {
        // Positions start at 0, so passing -1 clears the selection.
        mSelectedPosition = selectedPosition;

    }
}
