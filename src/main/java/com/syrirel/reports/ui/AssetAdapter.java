/*
 * A RecyclerView adapter that shows assets as report rows, each with a name, a type label and
 * icon, a severity colour bar, a last-status date and a thumbnail. onCreateViewHolder inflates a
 * row, and the holder looks up its child views once. onBindViewHolder fills those views from the
 * asset at that position, stores the asset as the row's tag and then calls setAssetImage.
 * setAssetImage shows a cached thumbnail file if there is one; otherwise it requests a download
 * once a network check reports a connection. A long press shows the row's selection background and
 * passes the tagged asset to the listener.
 */
package com.syrirel.reports.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetImage;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.AssetViewHolder> {
    private Context mContext;
    private List<Asset> mAssetList;
    private UpdateActionBarListener mUpdateActionBarListener;
    /**
     * Lookup tables: the severity list maps a severity id to a bar colour, and the asset type list
     * maps a type id to its description.
     */
    private List<Severity> mSeverityList;
    private List<AssetType> mAssetTypeList;

    /**
     * The given lists are kept as they are, not copied, so the adapter always reads the caller's
     * current contents.
     */
    public AssetAdapter(Context context, List<Asset> assetList, List<Severity> severityList, List<AssetType> assetTypeList, UpdateActionBarListener updateActionBarListener) {
        mContext = context;
        mAssetList = assetList;
        mSeverityList = severityList;
        mAssetTypeList = assetTypeList;
        mUpdateActionBarListener = updateActionBarListener;
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.report_asset_list_item, parent, false);
        AssetViewHolder pvh = new AssetViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        Asset asset = mAssetList.get(position);

        holder.assetName.setText(asset.adminDesc);
        holder.assetName.setContentDescription(asset.assetId);
        // Rows are recycled, so each branch must set a value; without the else branch, an asset
        // with no severity would keep the previous asset's colour.
        if (asset.assetSeverity != null) {
            holder.colorBar.setBackgroundColor(AssetHierarchyUtil.getSeverityColor(asset.assetSeverity.severityId, mSeverityList));
        } else {
            holder.colorBar.setBackgroundResource(0);
        }

        // The status text is cleared for the same recycling reason.
        if (asset.assetSeverity != null) {
            holder.assetLastStatus.setText(String.format(mContext.getString(R.string.last_status_change), TimeUtil.getDateString(asset.assetSeverity.entryDate, mContext)));
        } else {
            holder.assetLastStatus.setText("");
        }

        String assetType = AssetHierarchyUtil.getAssetTypeAdminDesc(asset.assetTypeId, mAssetTypeList);
        if (!assetType.isEmpty()) {
            holder.assetType.setText(assetType);
        }
        else {
            holder.assetType.setText("");
        }

        // set type and icon
        if (asset.assetTypeId != null) {
            // The icon is chosen by the type description found above, not by the id.
            holder.assetImage.setImageDrawable(AssetType.getIcon(mContext, assetType));
        } else {
            holder.assetImage.setImageDrawable(null);
        }


        // The long-press listener in the holder reads the asset back from this tag.
        holder.getMainView().setTag(asset);
        // A recycled row may still show the selection background from an earlier long press, so it
        // is hidden on every bind.
        holder.itemSelectedBg.setVisibility(View.GONE);

        // This runs last, so a cached thumbnail replaces the type icon set above; when there is no
        // thumbnail the icon stays.
        setAssetImage(asset, holder.assetImage);
    }

    @Override
    public int getItemCount() {
        return mAssetList.size();
    }

    private void setAssetImage(Asset asset, ImageView assetImage) {
        AssetImage imageFromAssetId = Asset.getCompositeViewFromAssetId(asset);
        if (imageFromAssetId != null) {
            try {
                final FlukeApplication flukeApp = ((FlukeApplication) mContext.getApplicationContext());
                final AWSS3Client s3Client = flukeApp.getS3Client();

                // parse file name and remote path
                String imageFileName = null;
                String remotePath = null;
                // The stored path is split at its last separator: "site/pump/img.jpg" gives the
                // file name "img.jpg" and the remote path "site/pump". With no separator, the
                // whole string is the name and remotePath stays null.
                int index = imageFromAssetId.imageFile.lastIndexOf(File.separatorChar);
                if (index != -1) {
                    imageFileName = imageFromAssetId.imageFile.substring(index+1);
                    remotePath = imageFromAssetId.imageFile.substring(0, index);
                } else {
                    imageFileName = imageFromAssetId.imageFile;
                }

                // get file to store thumb download
                final File fileToUpdate = new File(FileUtil.getImagePath(imageFileName + ".thumb"));
                // The local thumbnail path is recorded on the image object whether or not the file
                // exists yet.
                imageFromAssetId.actualImageLocation = fileToUpdate.getAbsolutePath();
                if (fileToUpdate.exists()) {
                    // The cached file is scaled to the equipment image height and rotated
                    // according to its EXIF data.
                    assetImage.setImageBitmap(BitmapUtils.rotateBitmapFromExifData(fileToUpdate, BitmapUtils.getBitmapSizedHeight(fileToUpdate, R.dimen.equipment_image_height)));
                } else {
                    // initiate download for thumb file if file does not exist
                    final String remotePathValue = remotePath;
                    final String imageFileNameValue = imageFileName;
                    // The download is requested only when the check emits true, and errors from
                    // the check are recorded. This bind does not wait for the download, so the row
                    // keeps its icon for now.
                    FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean connected) {
                                    if (connected) {                                // Network available
                                        s3Client.downloadFile(flukeApp.getApplicationContext(), false, remotePathValue, fileToUpdate, imageFileNameValue + ".thumb", "ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR");
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    FirebaseCrashlyticsUtil.recordException(e);
                                }
                            });
                }
            } catch (Exception e) {
                // Any failure while loading is logged and recorded instead of thrown, so a bad
                // image path cannot break binding; the row keeps whatever image it already had.
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Child views are looked up once per holder and reused across binds.
     */
    class AssetViewHolder extends RecyclerView.ViewHolder {
        private TextView assetName;
        private TextView assetType;
        private View colorBar;
        private TextView assetLastStatus;
        private ImageView assetImage;
        private View mView;
        private View itemSelectedBg;

        private AssetViewHolder(View itemView) {
            super(itemView);

            mView = itemView;
            assetName = (TextView)itemView.findViewById(R.id.asset_name);
            assetType = (TextView)itemView.findViewById(R.id.asset_type);
            assetLastStatus = (TextView)itemView.findViewById(R.id.asset_last_status_change);
            assetImage = (ImageView)itemView.findViewById(R.id.asset_type_image);
            colorBar = (View)itemView.findViewById(R.id.color_bar);
            itemSelectedBg = (View)itemView.findViewById(R.id.select_layout);

            // The listener is attached once per holder, so it takes the asset from the view's tag,
            // which the latest bind set. Returning true consumes the long press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemSelectedBg.setVisibility(View.VISIBLE);

                    // notify activity
                    mUpdateActionBarListener.updateActionBarOnLongPress((Asset) view.getTag());
                    return true;
                }
            });
        }

        public View getMainView() {
            return mView;
        }
    }

    public interface UpdateActionBarListener {
        void updateActionBarOnLongPress(Asset errorAsset);
    }
}
