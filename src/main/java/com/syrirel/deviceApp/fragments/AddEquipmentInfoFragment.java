/*
 * Edits one piece of equipment inside AddEquipmentActivity: its name, type, photos and test
 * points. The Equipment arrives in the fragment arguments in onCreate and is held in mEquipment.
 * Each child screen (type list, test point editor, camera, gallery, image viewer) is started with
 * startActivityForResult, and onActivityResult dispatches on the request code to update both
 * mEquipment and the views. Photos become tagged rows in image_container, each with a download
 * started, and two broadcast receivers matched by file path later fill in the bitmap or an error.
 * The typed name is copied back into mEquipment in onPause and getEquipment, and onPause also
 * hands the object to the host activity.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.adapters.TestPointHolder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentImage;
import com.syrirel.database.EquipmentType;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.AddEquipmentActivity;
import com.syrirel.deviceApp.EditTestPointActivity;
import com.syrirel.deviceApp.EquipmentImageActivity;
import com.syrirel.deviceApp.EquipmentTypeListActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.BitmapUtils;
import com.syrirel.views.CameraSurfaceView;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddEquipmentInfoFragment extends BroadcastReceiverFragment {

    private static final String TAG = AddEquipmentInfoFragment.class.getSimpleName();

    /**
     * Passed as the completion action to EquipmentImage.downloadFile and matched by
     * EquipmentImageReceiver, which then draws the bitmap into the row whose image path equals the
     * broadcast's "file" extra.
     */
    private static final String ACTION_EQUIPMENT_IMAGE = AddEquipmentInfoFragment.class
            .getName() + ".ACTION_EQUIPMENT_IMAGE_ERROR";

    /**
     * Passed as the error action to downloadFile and matched by ErrorImageS3Receiver, which swaps
     * that row's spinner for its error text.
     */
    private static final String ACTION_S3_DOWNLOAD_ERROR = AddEquipmentInfoFragment.class
            .getName() + ".ACTION_S3_DOWNLOAD_ERROR";

    /**
     * Argument key for the boolean that marks unsaved equipment; it controls whether a starter
     * test point is added and whether the delete button is shown.
     */
    public static final String NEW_EQUIPMENT = "new_equipment";
    /**
     * Set just before the camera is launched and read back when request 900 returns, because the
     * camera writes into this file rather than returning the image in the result intent.
     */
    private Uri mCameraFileUri;
    private Equipment mEquipment;
    private boolean mfNewEquipment;
    /**
     * Bound to the list excludeDefaultTestPoint returns, not to mEquipment.testPoint itself, so
     * every change to the test points must be followed by setData with a fresh filtered list.
     */
    private ManagedObjectAdapter<TestPoint, TestPointHolder> mTestPointAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // Both reads share one try block, so an exception here is only logged and mEquipment
            // may still be null when onCreateView dereferences it.
            mEquipment = Equipment.staticReadFromBundle(getArguments());
            mfNewEquipment = getArguments().getBoolean(NEW_EQUIPMENT);

            if (mfNewEquipment)
            {
                // New equipment starts with TestPoint.createDefault for its own id; this entry is
                // filtered out of the visible list but still counts in testPoint.size().
                TestPoint defaultTestPoint = TestPoint.createDefault(mEquipment.equipmentId);
                mEquipment.testPoint.add(defaultTestPoint);
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "threw an exception trying to read the equipment from the intent", ex);
        }

        // Receivers are queued here, once per fragment instance, through the base class's
        // addReceiverForRegistration rather than being registered directly.
        registerReceivers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Capture Analytics
        FlukeApplication app = (FlukeApplication)getActivity().getApplication();
        app.getAnalyticsManager().reportViewEditEquipmentUI();

        LinearLayout infoLayout = (LinearLayout) inflater.inflate(R.layout.add_equipment_info_layout, container, false);

        // Keeps the keyboard from popping up over the name field when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // setup the click listeners
        setEventListeners(infoLayout);

        // setup the equipment images
        populateEquipmentImages(inflater, infoLayout);

        ImageView deleteEquipment = (ImageView) infoLayout.findViewById(R.id.delete_equipment);
        // Existing equipment can be deleted, while new equipment keeps the button hidden as the
        // layout defines it.
        if (!mfNewEquipment)
        {
            deleteEquipment.setVisibility(View.VISIBLE);
        }

        // if a name has been selected then we set it
        EditText equipNameText = (EditText) infoLayout.findViewById(R.id.equipment_name);
        if (mEquipment.adminDesc != null)
        {
            equipNameText.setText(mEquipment.adminDesc);
        }

        // setup the test point list view
        Collections.sort(mEquipment.testPoint, new TestPointNameComparator());
        mTestPointAdapter = new ManagedObjectAdapter<TestPoint, TestPointHolder>(
                getActivity(), TestPoint.excludeDefaultTestPoint(mEquipment.testPoint), new TestPointHolder(),
                R.layout.test_point_item);

        ListView testPointListView = (ListView) infoLayout.findViewById(R.id.test_points_listview);
        testPointListView.setAdapter(mTestPointAdapter);

        // The empty-state view stays as the layout sets it unless at least one visible test point
        // remains after filtering.
        if (!TestPoint.excludeDefaultTestPoint(mEquipment.testPoint).isEmpty())
        {
            View noTestPointsView = infoLayout.findViewById(R.id.no_test_points_layout);
            noTestPointsView.setVisibility(View.GONE);
        }

        // Without a type id the type label is left as the layout sets it.
        if (mEquipment.equipmentTypeId != null)
        {
            assignEquipmentType(infoLayout);
        }


        return infoLayout;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The typed name lives only in the EditText until it is copied here; the host activity
        // receives the updated object every time the fragment pauses.
        EditText equipNameText = (EditText) getView().findViewById(R.id.equipment_name);
        mEquipment.adminDesc = equipNameText.getText().toString();

        ((AddEquipmentActivity)getActivity()).setEditedEquipment(mEquipment);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);

        if (resultCode == Activity.RESULT_OK)
        {
            // Request codes are paired with the launches in this class: 500 type list, 600 edit
            // test point, 601 new test point, 800 image viewer, 900 camera, 901 gallery. A result
            // other than RESULT_OK is ignored for all of them.
            if (requestCode == 500)
            {
                EquipmentType equipmentType = EquipmentType.getExtra(data, "equipmentType");
                setEquipmentType(equipmentType);
            }
            else if (requestCode == 601)
            {
                newTestPoint(data);
            }
            else if (requestCode == 600)
            {
                editTestPoint(data);
            }
            else if (requestCode == 900)
            {
                try
                {
                    // The camera result carries no image; the photo is read from the file whose
                    // URI was handed to the camera as EXTRA_OUTPUT.
                    File thumbnailFile = getCameraFile();
                    addEquipmentPhoto(thumbnailFile);
                }
                catch (IOException ioex)
                {
                    Log.e(TAG, "an exception was thrown trying to add an equipment image", ioex);
                }
            }
            else if (requestCode == 901)
            {
                // A gallery URI may point into another app's content, so its bytes are copied into
                // a new local camera file path before being attached as a photo.
                Uri uri = data.getData();
                File uniqueImageFile = CameraSurfaceView.createCameraFilePath();
                try
                {
                    InputStream input = getActivity().getContentResolver().openInputStream(uri);
                    FileUtils.copy(input, uniqueImageFile);
                    addEquipmentPhoto(uniqueImageFile);
                }
                catch (IOException ioex)
                {
                    Log.e(TAG, "exception thrown while trying to add an equipment photo ", ioex);
                }
            }
            else if (requestCode == 800)
            {
                updateEquipmentImage(data);
            }
        }
    }

    /**
     * Used by callers that need the equipment without waiting for onPause; it syncs the typed name
     * first, so it needs the view to exist.
     */
    public Equipment getEquipment()
    {
        EditText equipNameText = (EditText) getView().findViewById(R.id.equipment_name);
        mEquipment.adminDesc = equipNameText.getText().toString();

        return mEquipment;
    }

    private void updateEquipmentImage(Intent data)
    {
        // The image viewer returns a whole Equipment that replaces mEquipment, so any image edits
        // it made win over the fragment's copy.
        mEquipment = Equipment.getExtra(data, "extra_equipment");
        if (!mEquipment.validate())
            Log.e(TAG, "equipment validation failed");

        LinearLayout imageContainer = (LinearLayout) getView().findViewById(R.id.image_container);
        // All rows are rebuilt from the returned list instead of patched, which restarts a
        // download for each image; with no images left, only the no_image view is shown.
        imageContainer.removeAllViews();
        if (!mEquipment.compositeView.isEmpty())
            populateEquipmentImages(getActivity().getLayoutInflater(), getView());
        else
            getView().findViewById(R.id.no_image).setVisibility(View.VISIBLE);
    }

    private void newTestPoint(Intent data)
    {
        try
        {
            // The editor returns the test point as a bundle extra; a failure here skips the add
            // but still refreshes the list below.
            TestPoint newTestPoint = TestPoint.staticReadFromBundle(data.getBundleExtra(EditTestPointActivity.EXTRA_TEST_POINT));
            mEquipment.testPoint.add(newTestPoint);

            if (!mEquipment.validate())
                Log.e(TAG, "equipment validation failed");
        }
        catch (Exception ex)
        {
            Log.e(TAG, "failed to add the test point to the equipment", ex);
        }

        // Re-sort and re-filter so the new point lands in name order in the adapter.
        Collections.sort(mEquipment.testPoint, new TestPointNameComparator());
        mTestPointAdapter.setData(TestPoint.excludeDefaultTestPoint(mEquipment.testPoint));
        mTestPointAdapter.notifyDataSetChanged();

        // the list may have been hidden after the last test point was deleted
        getView().findViewById(R.id.test_points_listview).setVisibility(View.VISIBLE);

        View noTestPointsView = getView().findViewById(R.id.no_test_points_layout);
        noTestPointsView.setVisibility(View.GONE);
    }

    private void editTestPoint(Intent data)
    {
        try
        {
            TestPoint editedTestPoint = TestPoint.staticReadFromBundle(data.getBundleExtra(EditTestPointActivity.EXTRA_TEST_POINT));
            TestPoint originalTestPoint = null;
            int index = 0;

            // Finds the edited point by testPointId and records both the object and its position,
            // so a delete can remove by object and a replace can keep the same slot.
            for (TestPoint testPoint : mEquipment.testPoint)
            {
                if (testPoint.testPointId.equals(editedTestPoint.testPointId))
                {
                    originalTestPoint = testPoint;
                    break;
                }
                index++;
            }

            // A deletion is reported by a boolean extra on the same request code 600 rather than
            // by a separate request.
            if (data.getBooleanExtra(EditTestPointActivity.EXTRA_IS_TESTPOINT_DELETED, false))
                mEquipment.testPoint.remove(originalTestPoint);
            else
            {
                // Replacing at the same index keeps the list order until the sort below runs.
                mEquipment.testPoint.remove(index);
                mEquipment.testPoint.add(index, editedTestPoint);
            }

            View noTestPointsView = getView().findViewById(R.id.no_test_points_layout);
            // When test points remain, the adapter gets a re-sorted filtered list. When none
            // remain, the list is hidden and the empty view shown, and newTestPoint later makes
            // the list visible again.
            if (!TestPoint.excludeDefaultTestPoint(mEquipment.testPoint).isEmpty())
            {
                Collections.sort(mEquipment.testPoint, new TestPointNameComparator());
                mTestPointAdapter.setData(TestPoint.excludeDefaultTestPoint(mEquipment.testPoint));
                mTestPointAdapter.notifyDataSetChanged();

                noTestPointsView.setVisibility(View.GONE);
            }
            else
            {
                mTestPointAdapter.notifyDataSetChanged();
                ListView listView = (ListView) getView().findViewById(R.id.test_points_listview);
                listView.setVisibility(View.GONE);

                noTestPointsView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex)
        {
            Log.d(TAG, "threw an exception trying to update the test point ", ex);
        }
    }

    private void addEquipmentPhoto(File cameraFile) throws IOException
    {
        // The new image is added to the model first and then to the screen, so compositeView and
        // the row order in image_container grow together.
        EquipmentImage equipmentImage = new EquipmentImage(mEquipment, cameraFile);
        mEquipment.compositeView.add(equipmentImage);

        if (!mEquipment.validate())
            Log.e(TAG, "equipment validation failed");

        // add the new image
        LinearLayout imageContainer = (LinearLayout) getView().findViewById(R.id.image_container);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Going through addEquipmentImage shows the spinner and calls downloadFile for this local
        // file too, so the bitmap is drawn only when EquipmentImageReceiver gets the broadcast for
        // it.
        addEquipmentImage(inflater, imageContainer, equipmentImage);

        // Upload is started with no success action, only UploadFiles.ACTION_UPLOAD_ERROR, and this
        // fragment registers no receiver for that action.
        equipmentImage.uploadFile((FlukeApplication) getActivity().getApplication(), null, UploadFiles.ACTION_UPLOAD_ERROR);

        // hide the no image text if visible
        LinearLayout noImage = (LinearLayout) getView().findViewById(R.id.no_image);
        noImage.setVisibility(View.GONE);
    }

    public File createThumbnail(File image) throws Exception
    {
        // decode the full image
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        Bitmap bmp = BitmapFactory.decodeFile(image.getAbsolutePath(), bmOptions);

        // The thumbnail is fixed at 128 pixels wide and keeps the aspect ratio; for example a
        // 1024x768 image gives scale 0.125 and a height of 96.
        float scale = 128.0f / bmp.getWidth();

        int thumbnailHeight = (int) ((float) bmp.getHeight() * scale);

        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bmp, 128, thumbnailHeight, false);

        FileOutputStream out = null;
        // The thumbnail sits next to the source with ".thumb" appended to the full path, so an
        // existing thumbnail for the same image is overwritten.
        File thumbnailFile = new File(image + ".thumb");

        try
        {
            out = new FileOutputStream(thumbnailFile);
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        finally
        {
            if (out != null)
                out.close();
        }

        return thumbnailFile;
    }

    /**
     * Relies on mCameraFileUri having been set by the take-photo menu action before request 900
     * returns.
     */
    private File getCameraFile()
    {
        return new File(mCameraFileUri.getPath());
    }

    private void setEquipmentType(EquipmentType equipmentType)
    {
        TextView tv = (TextView) getView().findViewById(R.id.equipment_type);
        tv.setText(equipmentType.adminDesc);
        // Only the id is stored on the equipment; the description is used solely for the label.
        mEquipment.equipmentTypeId = equipmentType.equipmentTypeId;
        if (!mEquipment.validate())
            Log.e(TAG, "equipment validation failed");
    }

    private class SelectEquipmentTypeListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), EquipmentTypeListActivity.class);
            try
            {
                // we need the prompt selected to be the current equipment selected, or set to no current selection
                EquipmentType currentType = new EquipmentType();
                currentType.equipmentTypeId = mEquipment.equipmentTypeId;
                currentType.putExtra(intent, "equipmentType");
                startActivityForResult(intent, 500);
            }
            catch (IllegalAccessException iaex)
            {
                Log.e(TAG, "failed to set the equpment type ", iaex);
            }
        }
    }

    /**
     * Shared by "add" (request 601) and "edit" (request 600); test points can be placed only on an
     * image, so with no images an error dialog is shown and nothing is launched.
     */
    private void editTestPoint(TestPoint testPoint, boolean fNew, int requestCode)
    {
        if (mEquipment.compositeView.isEmpty())
        {
            DialogFragment newFragment = new AlertDialogFragment(R.string.testpoint_error,
                    getActivity().getResources().getString(R.string.no_equipment_image));
            newFragment.show(getFragmentManager(), "error_dialog");
        }
        else
        {
            try
            {
                Intent intent = new Intent(getActivity(), EditTestPointActivity.class);

                // number a new test point after the existing ones
                if (fNew && !mEquipment.testPoint.isEmpty())
                    testPoint.testPointNum = mEquipment.testPoint.size();

                // The editor receives the image list, the test point, the new/edit flag and the
                // current count; its result comes back through onActivityResult under the same
                // requestCode.
                Equipment.putExtra(intent, EditTestPointActivity.EXTRA_EQUIPMENT_IMAGE, (ArrayList) mEquipment.compositeView);
                testPoint.putExtra(intent, EditTestPointActivity.EXTRA_TEST_POINT);

                intent.putExtra(EditTestPointActivity.EXTRA_NEW, fNew);                                 // we need to indicate whether its a new test point or not
                intent.putExtra(EditTestPointActivity.EXTRA_TESTPOINTS_COUNT, mEquipment.testPoint.size());
                startActivityForResult(intent, requestCode);
            }
            catch (IllegalAccessException iaex)
            {
                Log.e(TAG, "Threw an exception while trying read the equipment from a parcel", iaex);
            }
        }
    }

    private void setEventListeners(LinearLayout infoLayout)
    {
        View equipmentType = infoLayout.findViewById(R.id.equipment_type_layout);
        // Each clickable section starts one flow: type picking, photo menu, adding a test point,
        // editing a listed one, and deleting the equipment.
        equipmentType.setOnClickListener(new SelectEquipmentTypeListener());

        View equipmentPhotoLayout = infoLayout.findViewById(R.id.equipment_photo_layout);
        equipmentPhotoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // show the take/choose photo menu
                PopupMenu popup = new PopupMenu(getActivity(), v);
                popup.getMenuInflater().inflate(R.menu.equipment_photo, popup.getMenu());

                popup.setOnMenuItemClickListener(new EquipmentPhotoMenuListener());
                popup.show();
            }
        });

        View testPointLayout = infoLayout.findViewById(R.id.test_point_layout);
        testPointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A blank new test point is created for this equipment and sent to the editor; it
                // joins mEquipment only if the editor returns RESULT_OK.
                editTestPoint(TestPoint.newTestPoint(mEquipment, ""), true, 601);
            }
        });

        ListView testPointListView = (ListView) infoLayout.findViewById(R.id.test_points_listview);
        testPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The click position refers to the filtered, sorted list given to the adapter, so
                // the same filter is applied here to map it back to a TestPoint.
                TestPoint editTestPoint = TestPoint.excludeDefaultTestPoint(mEquipment.testPoint).get(position);
                editTestPoint(editTestPoint, false, 600);
            }
        });

        ImageView deleteEquipment = (ImageView) infoLayout.findViewById(R.id.delete_equipment);
        deleteEquipment.setOnClickListener(new DeleteEquipmentListener());
    }

    private class DeleteEquipmentListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {

            // Deletion needs confirmation; cancel just dismisses the dialog, and OK hands the
            // removal to the host activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Add the buttons
            builder.setMessage(String.format(getString(
                    R.string.delete_confirmation_msg), getString(R.string.equipment)))
                    .setTitle(String.format("%s %s",
                            getString(R.string.delete), getString(R.string.equipment)))
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The cast assumes this fragment is hosted by
                                    // AddEquipmentActivity, as onPause also does.
                                    AddEquipmentActivity hostActivity = (AddEquipmentActivity) getActivity();
                                    hostActivity.deleteEquipment();
                                }
                            });

            // Create the AlertDialog
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private class EquipmentPhotoMenuListener implements PopupMenu.OnMenuItemClickListener
    {

        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            switch(item.getItemId()) {
                case R.id.action_take_photo:
                    // The camera app writes the full image to the file given as EXTRA_OUTPUT; its
                    // URI is kept in mCameraFileUri for the result handler.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File cameraFile = CameraSurfaceView.createCameraFilePath();
                    mCameraFileUri = Uri.fromFile(cameraFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
                    startActivityForResult(cameraIntent, 900);
                    break;

                case R.id.action_choose_photo:
                    Intent galleryIntent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 901);
                    break;

                default:
                    return  false;
            }
            return true;
        }
    }

    private void assignEquipmentType(View v)
    {
        // Resolves the stored type id to its description by a linear search over all types; if no
        // type matches, the label keeps its previous text.
        List<EquipmentType> equipTypeList = EquipmentType.getEquipmentTypes(getActivity());
        TextView equipTypeText = (TextView) v.findViewById(R.id.equipment_type);

        if (mEquipment.equipmentTypeId != null)
        {
            for (EquipmentType equipType : equipTypeList)
            {
                if (mEquipment.equipmentTypeId.equals(equipType.equipmentTypeId))
                {
                    equipTypeText.setText(equipType.adminDesc);
                    break;
                }
            }
        }
        else
            equipTypeText.setText(R.string.unassigned);
    }

    private void addEquipmentImage(LayoutInflater inflater, LinearLayout imageContainer, EquipmentImage equipmentImage)
    {
        // Each row is tagged with its EquipmentImage so the receivers can find it later by image
        // path.
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.equipment_image, imageContainer, false);
        imageContainer.addView(imageLayout);
        imageLayout.setTag(equipmentImage);

        // show the download spinner
        ProgressBar downloadProgress = (ProgressBar) imageLayout.findViewById(R.id.download_spinner);
        // The spinner stays visible until one of the two receivers gets a broadcast for this row's
        // file.
        downloadProgress.setVisibility(View.VISIBLE);

        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        equipmentImage.downloadFile(flukeApp, ACTION_EQUIPMENT_IMAGE, ACTION_S3_DOWNLOAD_ERROR);
    }

    public class CreatedDateComparator implements Comparator<EquipmentImage>
    {
        @Override
        public int compare(EquipmentImage o1, EquipmentImage o2) {
            // Orders images by createdDate ascending, oldest first.
            return Long.compare(o1.createdDate, o2.createdDate);
        }
    }

    public class TestPointNameComparator implements Comparator<TestPoint>
    {
        @Override
        public int compare(TestPoint t1, TestPoint t2) {
            // Uses String.compareTo, so ordering is case-sensitive: "Zone" sorts before "anode".
            return (t1.adminDesc.compareTo(t2.adminDesc));
        }
    }

    private void populateEquipmentImages(LayoutInflater inflater, View fragmentView)
    {
        LinearLayout imageContainer = (LinearLayout) fragmentView.findViewById(R.id.image_container);
        // A null or empty image list leaves the no_image view as the layout sets it.
        if (mEquipment.compositeView != null)
        {
            if (!mEquipment.compositeView.isEmpty())
            {
                // The sort reorders mEquipment.compositeView itself, so row positions in
                // image_container match list indices, which the image viewer depends on through
                // "ImagePosition".
                Collections.sort(mEquipment.compositeView, new CreatedDateComparator());
                for (EquipmentImage equipmentImage : mEquipment.compositeView)
                {
                    addEquipmentImage(inflater, imageContainer, equipmentImage);
                }

                View noImageView = fragmentView.findViewById(R.id.no_image);
                noImageView.setVisibility(View.GONE);
            }
        }
    }

    private class EquipmentImageReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Rows are matched by comparing the broadcast's "file" path with each tag's
            // actualImageLocation; every row with an equal path is updated.
            LinearLayout imageContainer = (LinearLayout) getView().findViewById(R.id.image_container);

            File imageFile = new File(intent.getStringExtra("file"));

            for (int i = 0; i < imageContainer.getChildCount(); i++)
            {
                RelativeLayout imageLayout = (RelativeLayout) imageContainer.getChildAt(i);
                EquipmentImage equipmentImage = (EquipmentImage) imageLayout.getTag();

                if (imageFile.getAbsolutePath().equals(equipmentImage.actualImageLocation))
                {
                    // hide the download spinner
                    ProgressBar downloadProgress = (ProgressBar) imageLayout.findViewById(R.id.download_spinner);
                    // INVISIBLE rather than GONE keeps the spinner's space in the row layout.
                    downloadProgress.setVisibility(View.INVISIBLE);

                    int imageHeight = (int) getActivity().getResources().getDimension(R.dimen.equipment_image_height);

                    try
                    {
                        // The bitmap is decoded at the equipment_image_height dimension and then
                        // rotated according to its EXIF data, so photos show upright at the row
                        // height.
                        Bitmap bm = BitmapUtils.getBitmapSizedHeight(imageFile, imageHeight);
                        bm = BitmapUtils.rotateBitmapFromExifData(imageFile, bm);

                        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.equipment_image);
                        imageView.setImageBitmap(bm);

                        // The row's index in image_container is captured for the click handler and
                        // sent to the viewer as the image position in compositeView.
                        final int imgPos = i;

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    Intent equipImageIntent = new Intent(getActivity(), EquipmentImageActivity.class);
                                    mEquipment.putExtra(equipImageIntent, "extra_equipment");
                                    equipImageIntent.putExtra("ImagePosition", imgPos);
                                    // The viewer gets the current equipment and returns the edited
                                    // copy under request 800, which updateEquipmentImage uses to
                                    // rebuild the rows.
                                    startActivityForResult(equipImageIntent, 800);
                                }
                                catch (IllegalAccessException iaex)
                                {
                                    Log.e(TAG, "Threw an exception while trying to set arguments for the Equipment ImageActivity", iaex);
                                }
                            }
                        });
                    }
                    catch (Exception ex)
                    {
                        // A decode or rotate failure replaces the image with the parse-error text,
                        // and the exception is reported to Crashlytics and logged.
                        TextView tvError = (TextView)imageLayout.findViewById(R.id.error_text);
                        tvError.setText(R.string.error_parsing_image);
                        tvError.setVisibility(View.VISIBLE);

                        Crashlytics.logException(ex);

                        Log.e(TAG, "Threw an exception while parsing the equipment image " + imageFile.getAbsolutePath(), ex);
                    }
                }
            }
        }
    }

    private class ErrorImageS3Receiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            LinearLayout imageContainer = (LinearLayout) getView().findViewById(R.id.image_container);

            File imageFile = new File(intent.getStringExtra("file"));
            // The error message is only logged; the row shows whatever text its error_text view
            // already holds.
            String errorMessage = intent.getStringExtra("error_message");
            Log.d(TAG, "errorMessage = " + errorMessage);

            for (int i = 0; i < imageContainer.getChildCount(); i++)
            {
                RelativeLayout imageLayout = (RelativeLayout) imageContainer.getChildAt(i);
                EquipmentImage equipmentImage = (EquipmentImage) imageLayout.getTag();

                if (imageFile.getAbsolutePath().equals(equipmentImage.actualImageLocation))
                {
                    // hide the download spinner
                    ProgressBar downloadProgress = (ProgressBar) imageLayout.findViewById(R.id.download_spinner);
                    // GONE removes the spinner's space here, unlike the success path.
                    downloadProgress.setVisibility(View.GONE);

                    TextView textView = (TextView)imageLayout.findViewById(R.id.error_text);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void registerReceivers()
    {
        // Each receiver is paired with its action string; the same strings are passed to
        // downloadFile in addEquipmentImage.
        addReceiverForRegistration(new EquipmentImageReceiver(), ACTION_EQUIPMENT_IMAGE);
        addReceiverForRegistration(new ErrorImageS3Receiver(), ACTION_S3_DOWNLOAD_ERROR);
    }

}
