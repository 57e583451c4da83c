/*
 * Shows the images of one equipment record in a swipeable pager and lets the user add, delete or
 * mark a default image before returning the edited equipment. The equipment and the starting page
 * come from the launching intent. Its compositeView list is shared with the pager adapter, so each
 * edit changes that list and then notifies or re-sets the adapter. Adding goes through a popup
 * menu that starts either the camera (request 900, writing to a file whose Uri is kept across
 * recreation) or a content picker (request 901, copied into a new file). onActivityResult turns
 * either result into an EquipmentImage and starts its upload, and Done puts the equipment back
 * into a result intent.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.EqupmentImagePagerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentImage;
import com.syrirel.deviceApp.fragments.AddEquipmentInfoFragment;
import com.syrirel.views.CameraSurfaceView;
import com.syrirel.views.ViewPagerIndicator;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EquipmentImageActivity extends BroadcastReceiverActivity {

	protected final String TAG = EquipmentImageActivity.class.getSimpleName();

	/**
	 * The action name is built from AddEquipmentInfoFragment's class name and is passed to
	 * uploadFile as the upload error action.
	 */
	protected final static String ACTION_S3_UPLOAD_ERROR = AddEquipmentInfoFragment.class
			.getName() + ".ACTION_S3_UPLOAD_ERROR";
	public final static String EXTRA_EQUIPMENT = "extra_equipment";
	public static final String EXTRA_POSITION = "ImagePosition";
	/**
	 * Bundle key under which mCameraFileUri is saved in onSaveInstanceState and restored in
	 * onCreate, so a recreated activity still knows where the camera wrote.
	 */
	private static final String STATE_CAMERA_FILE_URI = "state_camera_file_uri";

	private int mImgPosition;

	protected Equipment mEquipment;
	protected EqupmentImagePagerAdapter mImageAdapter;
	protected Uri mCameraFileUri; // used for a camera call back in the activity
									// result callback

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The equipment extra is required: its compositeView is read directly when the adapter is
		// built below.
		mEquipment = Equipment.getExtra(getIntent(), EXTRA_EQUIPMENT);
		mImgPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
		if (savedInstanceState != null) {
			mCameraFileUri = savedInstanceState.getParcelable(STATE_CAMERA_FILE_URI);
		}
		// The adapter must exist before setContentView, because onContentChanged, called from
		// setContentView, attaches it to the pager.
		mImageAdapter = new EqupmentImagePagerAdapter(this,
				mEquipment.compositeView);

		registerReceivers();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_equipment_image);
		
		// global-analytics
		FlukeApplication app = (FlukeApplication) getApplication();
		app.getAnalyticsManager().reportViewEquipmentImageUI();

	}

	public void onContentChanged() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
		mImageAdapter.setContainer(viewPager);
		viewPager.setAdapter(mImageAdapter);

		ViewPagerIndicator pagerIndicator = (ViewPagerIndicator) findViewById(R.id.image_pager_indicator);
		pagerIndicator.hookup(viewPager);
		// The starting page is applied only after the adapter is set; ViewPager clamps a position
		// beyond the last page.
		viewPager.setCurrentItem(mImgPosition);

		View doneButton = findViewById(R.id.done);
		doneButton.setOnClickListener(new DoneClickListener());

		View setDefaultButton = findViewById(R.id.mark_default);
		setDefaultButton.setOnClickListener(new ChangeDefaultListener());

		View deleteButton = findViewById(R.id.delete_image);
		deleteButton.setOnClickListener(new DeleteImageListener());
		
		View addButton = findViewById(R.id.add_image);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(
						EquipmentImageActivity.this, v);
				popup.getMenuInflater().inflate(R.menu.equipment_photo,
						popup.getMenu());
				popup.setOnMenuItemClickListener(new EquipmentPhotoMenuListener());
				popup.show();
			}
		});
	}

	private void registerReceivers() {
		mImageAdapter.registerReceivers();
	}

	/**
	 * adds the given photo file to the equipment as a new image, refreshes the
	 * pager and starts uploading the image
	 */
	public void addEquipmentPhoto(File cameraFile) throws IOException {

		// The new image is appended to the end of the shared list, and the adapter is notified
		// before the upload starts. The indicator is laid out again so its page count matches.
		EquipmentImage equipmentImage = new EquipmentImage(mEquipment,
				cameraFile);
		mEquipment.compositeView.add(equipmentImage);
		mImageAdapter.notifyDataSetChanged();
		equipmentImage.uploadFile(
				(FlukeApplication) getApplication(), null, ACTION_S3_UPLOAD_ERROR);
		ViewPagerIndicator pagerIndicator = (ViewPagerIndicator) findViewById(R.id.image_pager_indicator);
		pagerIndicator.requestLayout();
	}

	/**
	 * downsamples a new photo of an asset and saves it to a thumbnail image
	 * file
	 */
	public File createThumbnail(File image) throws Exception {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		Bitmap bmp = BitmapFactory.decodeFile(image.getAbsolutePath(),
				bmOptions);

		// The thumbnail is always 128 pixels wide and keeps the aspect ratio, e.g. a 1024x768
		// photo gives scale 0.125 and a height of 96.
		float scale = 128.0f / bmp.getWidth();
		int thumbnailHeight = (int) (bmp.getHeight() * scale);

		Bitmap thumbBitmap = Bitmap.createScaledBitmap(bmp, 128,
				thumbnailHeight, false);

		FileOutputStream out = null;
		// The thumbnail is written next to the original, with ".thumb" appended to its full path.
		// PNG is lossless, so the quality value 90 has no effect.
		File thumbnailFile = new File(image + ".thumb");
		try {
			out = new FileOutputStream(thumbnailFile);
			thumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		} finally {
			// The finally block closes the stream even when compress throws, and the exception
			// still propagates to the caller.
			if (out != null)
				out.close();
		}
		return thumbnailFile;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_CAMERA_FILE_URI, mCameraFileUri);
	}

	public File getCameraFile() {
		// Valid only after the take-photo menu item, or a restored state, has set mCameraFileUri.
		return new File(mCameraFileUri.getPath());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match those started in EquipmentPhotoMenuListener. Any result other than
		// RESULT_OK is ignored.
		if (requestCode == 900 && resultCode == RESULT_OK) {
			// We just got back from a photo capture.
			try {
				// The camera wrote the photo to the file given through EXTRA_OUTPUT, so the
				// returned intent is not read.
				addEquipmentPhoto(getCameraFile());
			} catch (IOException ioex) {
				Log.e(TAG,
						"threw an exception adding an equipment photo from the camera",
						ioex);
				Crashlytics.logException(ioex);
			}
		} else if (requestCode == 901 && resultCode == RESULT_OK) {
			// The picked content Uri is copied into a new local file, so gallery images end up as
			// files just like camera photos. Failures here are only logged, while the camera
			// branch also reports them to Crashlytics.
			Uri uri = data.getData();
			File uniqueImageFile = CameraSurfaceView.createCameraFilePath();
			try {
				InputStream input = getContentResolver().openInputStream(uri);
				FileUtils.copy(input, uniqueImageFile);
				addEquipmentPhoto(uniqueImageFile);
			} catch (IOException ioex) {
				Log.e(TAG,
						"threw an exception adding an equipment photo from the gallery",
						ioex);
			}
		}
	}

	private class DeleteImageListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Removes the page being shown and keeps the same index, or steps back one when the
			// last page was removed. For example, with 3 images, deleting index 2 leaves a count
			// of 2 and shows index 1.
			int selectedIndex = currentImageIndex();
			if ((selectedIndex != -1)
					&& (mEquipment.compositeView.isEmpty() == false)) {
				mEquipment.compositeView.remove(selectedIndex);
				ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
				// Setting the adapter again makes the pager rebuild its pages from the shortened
				// list, which also resets it to page 0, hence the setCurrentItem calls.
				viewPager.setAdapter(mImageAdapter);
				if (selectedIndex < mImageAdapter.getCount()) {
					viewPager.setCurrentItem(selectedIndex);
				} else if (mImageAdapter.getCount() > 0) {
					viewPager.setCurrentItem(selectedIndex - 1);
				}
				
				ViewPagerIndicator pagerIndicator = (ViewPagerIndicator) findViewById(R.id.image_pager_indicator);
				pagerIndicator.requestLayout();
			}
		}
	}

	protected class ChangeDefaultListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// mark all of the images as not defaults
			for (EquipmentImage image : mEquipment.compositeView) {
				image.defaultFlag = false;
			}

			int selectedIndex = currentImageIndex();
			if ((selectedIndex != -1)
					&& (mEquipment.compositeView.isEmpty() == false)) {
				mEquipment.compositeView.get(selectedIndex).defaultFlag = true;
				ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
				// Re-setting the adapter redraws the pages with the new default but returns the
				// pager to page 0, so the selected index is restored afterwards.
				viewPager.setAdapter(mImageAdapter);
				viewPager.setCurrentItem(selectedIndex);
			}
		}
	}

	protected class DoneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// A validation failure is only logged; the equipment is still returned.
				if (mEquipment.validate() == false) {
					Log.e(TAG, "equipment failed to validate");
				}

				Intent resultIntent = new Intent();
				// The equipment, with its edited image list, goes back under the same key it
				// arrived with. If this throws, the activity stays open with no result set.
				mEquipment.putExtra(resultIntent, EXTRA_EQUIPMENT);
				setResult(RESULT_OK, resultIntent);
				finish();
			} catch (Exception ex) {
				Log.e(TAG,
						"threw an exception saving the equipment on activity exit",
						ex);
			}
		}
	}

	public class EquipmentPhotoMenuListener implements
			PopupMenu.OnMenuItemClickListener {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			Intent i;
			switch (item.getItemId()) {
			case R.id.action_take_photo:
				i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// create a camera file to store the photo
				File cameraFile = CameraSurfaceView
						.createCameraFilePath();
				// The Uri is stored before the camera starts so onActivityResult, or a recreated
				// activity, can find the file.
				mCameraFileUri = Uri.fromFile(cameraFile);
				i.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
				startActivityForResult(i, 900);
				return true;
			case R.id.action_choose_photo:
				// Lets the user pick any image type through a chooser; the result arrives as a
				// content Uri in the returned intent's data.
				i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(
						Intent.createChooser(i, "Select Picture"), 901);
				return true;
			default:
				return false;
			}
		}
	}

	/**
	 * Delete and set-default use this page index to index compositeView directly, which relies on
	 * the pages following the list order.
	 */
	protected int currentImageIndex() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
		return viewPager.getCurrentItem();
	}
}
