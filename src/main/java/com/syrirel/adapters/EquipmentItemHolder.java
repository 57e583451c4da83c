/*
 * Binds one EquipmentDisplay row: name, severity colour bar, type icon or equipment thumbnail, an
 * add-data button and a selection overlay. The holder made by the constructor is a template;
 * newInstance copies its fragment and add-data flag into a fresh holder bound to a row's views,
 * and assign fills them. The thumbnail comes from the equipment's composite-view images read from
 * the database: a cached ".thumb" file under DCIM is decoded when present, and otherwise the S3
 * client is asked to download it, with assign only starting that download. The add-data button
 * opens ChooseTestPointActivity through the fragment.
 */
package com.syrirel.adapters;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentDisplay;
import com.syrirel.database.EquipmentImage;
import com.syrirel.database.EquipmentType;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.database.Severity;
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.util.BitmapUtils;
import com.dorvalia.util.FileUtils;

import java.io.File;

public class EquipmentItemHolder extends ManagedObjectHolder<EquipmentDisplay> {
    private static final String TAG = EquipmentItemHolder.class.getSimpleName();
    /**
     * The fragment supplies the Context for database and application lookups, the resources for
     * thumbnail sizing, and startActivityForResult for the add-data button.
     */
    public BroadcastReceiverFragment mFragment;
    public View statusColorView;
    public ImageView typeImageView;
    public TextView nameTextView;
    public Button addDataButton;
    public View selectLayout;
    /**
     * When false, assign hides the add-data button; newInstance copies the flag, so every row made
     * from one template shares it.
     */
    public boolean mfAllowAddData;

    public EquipmentItemHolder(BroadcastReceiverFragment fragment, boolean fAllowAddData) {
        mFragment = fragment;
        mfAllowAddData = fAllowAddData;
    }

    /**
     * Creates a new holder bound to the views of convertView.
     */
    @Override
    public EquipmentItemHolder newInstance(View convertView) {
        // Copying the fragment and flag is what lets the row holder run assign; the template's own
        // view fields stay null.
        EquipmentItemHolder h = new EquipmentItemHolder(mFragment, mfAllowAddData);
        h.statusColorView = convertView.findViewById(R.id.color_bar);
        h.typeImageView = (ImageView)convertView.findViewById(R.id.equipment_type_image);
        h.nameTextView = (TextView)convertView.findViewById(R.id.equipment_name);
        h.addDataButton = (Button)convertView.findViewById(R.id.add_data_button);
        h.selectLayout = convertView.findViewById(R.id.select_layout);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(EquipmentDisplay equipmentDisplay, boolean isSelected) {

        //name
        if (equipmentDisplay.equipmentDesc != null) {
            nameTextView.setText(equipmentDisplay.equipmentDesc);
        } else {
            nameTextView.setText(R.string.no_name);
        }

        //status
        int severityColor = Severity.getSeverityColor(equipmentDisplay.equipmentSeverityColor);
        // Converts the display's stored severity colour value through Severity.getSeverityColor
        // before painting the bar.
        statusColorView.setBackgroundColor(severityColor);

        //type
        Drawable drawable = EquipmentType.getIcon(typeImageView.getContext(), equipmentDisplay.equipmentTypeDesc);
        // The icon is chosen by type description, but a null type id clears the image, so a row
        // with no type shows no icon.
        if (equipmentDisplay.equipmentTypeId != null) {
            typeImageView.setImageDrawable(drawable);
        } else {
            typeImageView.setImageDrawable(null);
        }

        //image
        EquipmentImage defaultImage = getCompositeViewFromEquipmentId(equipmentDisplay.equipmentId);
        // A found image replaces the type icon set above once its cached thumbnail is decoded;
        // with no image the type icon stays.
        if (defaultImage != null) {
            try {
                FlukeApplication app = (FlukeApplication) mFragment.getContext().getApplicationContext();
                AWSS3Client s3Client = app.getS3Client();

                String fileName = defaultImage.imageFile;
                String remotePath = null;

                //compute the local file and remote path
                int ichSlash = defaultImage.imageFile.lastIndexOf(File.separatorChar);
                // For example, imageFile "site/pump/img1.jpg" gives fileName "img1.jpg" and
                // remotePath "site/pump"; with no separator the whole value is the file name and
                // remotePath stays null.
                if (ichSlash != -1) {
                    fileName = defaultImage.imageFile.substring(ichSlash + 1);
                    remotePath = defaultImage.imageFile.substring(0, ichSlash);
                }
                // The local cache file is the file name plus ".thumb" in the DCIM directory, e.g.
                // "img1.jpg.thumb"; its absolute path is written back onto the image object.
                File imageFile = FileUtils.getFileFromDirectory(Environment.DIRECTORY_DCIM, fileName + ".thumb");
                defaultImage.actualImageLocation = imageFile.getAbsolutePath();

                //If the file already exists, we will load the file. Else...
                if (imageFile.exists()) {
                    // The equipment_image_height dimension is the target height passed to
                    // getBitmapSizedHeight, and the bitmap is then rotated from its EXIF data
                    // before display.
                    int imageWidth = (int) mFragment.getActivity().getResources().getDimension(R.dimen.equipment_image_height);
                    Bitmap bm1 = BitmapUtils.getBitmapSizedHeight(imageFile, imageWidth);
                    bm1 = BitmapUtils.rotateBitmapFromExifData(fileName, bm1, remotePath);
                    typeImageView.setImageBitmap(bm1);
                } else {  //We will download the thumbnail.
                    // With no cached copy a thumbnail download into imageFile is started with the
                    // two action names, and the row keeps its type icon meanwhile.
                    s3Client.downloadFile(app.getApplicationContext(), false, remotePath, imageFile, fileName + ".thumb",
                            "ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR");
                    android.util.Log.d(TAG, "Downloading thumbnail...");
                }
            } catch (Exception ex) {
                // Any failure while loading or starting the download is only logged, which leaves
                // the type icon in place.
                android.util.Log.d(TAG, "Exception happened when trying to load the image " + ex.getMessage());
            }
        }

        //addDataButton
        if (!mfAllowAddData) {
            // The button is only ever hidden here; assign never makes it visible again.
            addDataButton.setVisibility(View.GONE);
        }

        if (isSelected) {
            // expand select layout to match the height of its parent
            selectLayout.setMinimumHeight(((View)selectLayout.getParent()).getMeasuredHeight());
            // The minimum height above comes from the parent's last measure, so a row not yet
            // measured gets 0; both branches set visibility and enabled state because recycled
            // rows may carry the other state.
            selectLayout.setVisibility(View.VISIBLE);
            addDataButton.setEnabled(false);
        } else {
            selectLayout.setVisibility(View.GONE);
            addDataButton.setEnabled(true);
        }
        // A new listener on each bind captures this row's EquipmentDisplay, so a recycled view
        // never opens the previous item.
        addDataButton.setOnClickListener(new AddDataListener(equipmentDisplay));

        // Set content description.
        setContentDescription(equipmentDisplay.equipmentId);
    }

    /**
     * Read the composite view (image) of the concrete equipment by equipment Id.
     * Returns the default image, or the last image if none is marked default.
     * @param equipmentId
     * @return EquipmentImage object
     */
    public EquipmentImage getCompositeViewFromEquipmentId(String equipmentId) {
        // Reads the full Equipment record from the database on the calling thread each time a row
        // is bound.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFragment.getContext()).getReadableDatabase();
        EquipmentImage equipmentImage = null;

        try {
            Equipment equipment = Equipment.getFromDatabase(db, equipmentId);
            if(equipment.compositeView.size() > 0) {
                for (int j = 0; j < equipment.compositeView.size(); j++) {
                    equipmentImage = equipment.compositeView.get(j);
                    // Because the loop keeps the last image read, it returns the first image with
                    // defaultFlag set, or the last image when none has it; flags false, true,
                    // false give the second image.
                    if (equipmentImage.defaultFlag == true) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return equipmentImage;
    }

    /**
     * Each of the five bound views gets the raw equipment id as its content description.
     */
    private void setContentDescription(String equipmentId) {
        typeImageView.setContentDescription(equipmentId);
        nameTextView.setContentDescription(equipmentId);
        addDataButton.setContentDescription(equipmentId);
        statusColorView.setContentDescription(equipmentId);
        selectLayout.setContentDescription(equipmentId);
    }

    /**
     * Add Data listener shows the Choose Test Point activity
     */
    protected class AddDataListener implements View.OnClickListener {
        protected EquipmentDisplay mEquipmentDisplay;

        public AddDataListener(EquipmentDisplay equipmentDisplay) {
           mEquipmentDisplay = equipmentDisplay;
        }

        @Override
        public void onClick(View v) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFragment.getContext()).getReadableDatabase();
            try {
                // The record is reloaded at click time and put into the intent with putExtra; if
                // no record comes back, the click does nothing.
                Equipment equipment = Equipment.getFromDatabase(db, mEquipmentDisplay.equipmentId);
                if (equipment != null) {
                    Intent activityIntent = new Intent(mFragment.getContext(), ChooseTestPointActivity.class);
                    equipment.putExtra(activityIntent, ChooseTestPointActivity.EXTRA_EQUIPMENT);
                    // The result comes back to the fragment under request code 402.
                    mFragment.startActivityForResult(activityIntent, 402);
                }
            }
            catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    }
}
