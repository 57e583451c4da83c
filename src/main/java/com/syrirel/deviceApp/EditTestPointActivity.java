/*
 * Creates or edits a test point: its name and the view marker placed on one of several equipment
 * images shown in a swipeable pager. onCreate reads the images, the test point, a new-or-existing
 * flag and a test point count from the intent, and builds the pager adapter. onContentChanged then
 * binds the views and listeners. The edit toggle locks swiping while the user places the marker on
 * the current image. Save requires a marker, stamps it with that image's composite view id and
 * returns the test point. Delete returns it with a deleted flag, and cancel returns
 * RESULT_CANCELED. Nothing is written to storage here; the caller acts on the returned intent.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.TestPointPagerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.EquipmentImage;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.fluketools.database.ViewMarker;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.views.EquipmentImageView;
import com.syrirel.views.ViewPagerIndicator;

import java.util.List;

public class EditTestPointActivity extends BroadcastReceiverActivity
{
	private static final String TAG = EditTestPointActivity.class.getSimpleName();

	/**
	 * Extra keys for the incoming test point and image list. EXTRA_TEST_POINT is also used to
	 * return the test point in the result.
	 */
	public static final String EXTRA_TEST_POINT = EditTestPointActivity.class.getName() + ".EXTRA_TEST_POINT";
	public static final String EXTRA_EQUIPMENT_IMAGE = EditTestPointActivity.class.getName()
			+ ".EXTRA_EQUIPMENT_IMAGE";
	/**
	 * Absent EXTRA_NEW defaults to true, so the screen treats the point as new and hides the
	 * delete button.
	 */
	public static final String EXTRA_NEW = EditTestPointActivity.class.getName() + ".EXTRA_NEW";
	public static final String EXTRA_IS_TESTPOINT_DELETED = EditTestPointActivity.class.getName()
			+ ".EXTRA_IS_TESTPOINT_DELETED";
	/**
	 * Used only as the default name when the user leaves the name field empty.
	 */
	public static final String EXTRA_TESTPOINTS_COUNT = EditTestPointActivity.class.getName()
			+ ".EXTRA_TESTPOINTS_COUNT";

	private TestPoint mTestPoint;
	private List<EquipmentImage> mEquipImageList;

	private TestPointPagerAdapter mTestPointPagerAdapter;
	private boolean mfNew;
	private int testPointsCount;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mEquipImageList = EquipmentImage.getListExtra(getIntent(), EXTRA_EQUIPMENT_IMAGE);
		mTestPoint = TestPoint.getExtra(getIntent(), EXTRA_TEST_POINT);
		mfNew = getIntent().getBooleanExtra(EXTRA_NEW, true);
		testPointsCount = getIntent().getIntExtra(EXTRA_TESTPOINTS_COUNT, 0);

		// Must be created before setContentView, because setContentView calls onContentChanged,
		// and that method uses the adapter.
		mTestPointPagerAdapter = new TestPointPagerAdapter(this, mEquipImageList, mTestPoint, mfNew);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_point);

		// Log analytics
		FlukeApplication application = (FlukeApplication) getApplication();
		application.getAnalyticsManager().reportViewAddTestPointUI();

		registerReceivers();
	}

	@Override
	public void onContentChanged()
	{

		// A null name leaves the field at its layout default.
		if (mTestPoint.adminDesc != null)
		{
			EditText nameEdit = (EditText) findViewById(R.id.test_point_name);
			nameEdit.setText(mTestPoint.adminDesc);
		}

		ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
		ViewPagerIndicator pagerIndicator = (ViewPagerIndicator) findViewById(R.id.image_pager_indicator);
		// The adapter is given the pager before it is set as the pager's adapter, and the arrows
		// are wired after that.
		mTestPointPagerAdapter.setContainer(viewPager);
		viewPager.setAdapter(mTestPointPagerAdapter);
		mTestPointPagerAdapter.setLeftAndRightListeners(findViewById(R.id.left_arrow),
				findViewById(R.id.right_arrow));

		pagerIndicator.hookup(viewPager);

		TextView saveButton = (TextView) findViewById(R.id.done);
		saveButton.setOnClickListener(new SaveClickListener());

		View cancelButton = findViewById(R.id.back_button);
		cancelButton.setOnClickListener(new CancelClickListener());

		View editButton = findViewById(R.id.edit_photo_layout);
		editButton.setOnClickListener(new EditViewMarkerListener(true));

		TextView textDone = (TextView) findViewById(R.id.done_viewmarker);
		textDone.setOnClickListener(new EditViewMarkerListener(false));
		
		Button deleteButton = (Button) findViewById(R.id.delete_testpoint);
		final String deleteButtonText = String.format("%s %s", getString(R.string.delete), getString(R.string.test_point));
		deleteButton.setText(deleteButtonText);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				createAndShowDeleteDialog(deleteButtonText);
			}
		});

		// Deleting applies only to an existing test point; a new one can only be saved or
		// cancelled.
		if (mfNew)
		{
			deleteButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Removes the marker from every page currently held by the pager, so that only one image can
	 * show the marker afterwards. Every child must contain an EquipmentImageView with this id.
	 */
	private static void clearEquipmentImages(ViewPager viewPager)
	{
		for (int iChild = 0; iChild < viewPager.getChildCount(); iChild++)
		{
			EquipmentImageView equipmentImageView = (EquipmentImageView) viewPager.getChildAt(iChild)
					.findViewById(R.id.equipment_image_view);
			equipmentImageView.setViewMarker(null, false);
		}

	}
	
	private void createAndShowDeleteDialog(String deleteButtonText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(String.format(getString(R.string.delete_confirmation_msg),getString(R.string.test_point)))
		.setTitle(deleteButtonText);

		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
				try
				{
					// Deletion is only signalled back to the caller: the test point plus
					// EXTRA_IS_TESTPOINT_DELETED set to true, with RESULT_OK. A failure while
					// building the result is logged at debug level, and the screen stays open.
					Intent resultIntent = new Intent();
					mTestPoint.putExtra(resultIntent, EXTRA_TEST_POINT);
					resultIntent.putExtra(EXTRA_IS_TESTPOINT_DELETED, true);
					setResult(RESULT_OK, resultIntent);

					finish();
				}
				catch (Exception e)
				{
					Log.d(TAG, e.toString());
				}

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Index of the page currently shown. It is used to pick the image from mEquipImageList for a
	 * new marker, so pages and list entries share the same order.
	 */
	private int currentImageIndex()
	{
		ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
		return viewPager.getCurrentItem();
	}

	private class SaveClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			EditText nameEdit = (EditText) findViewById(R.id.test_point_name);
			String testPointName = nameEdit.getText().toString();

			// If there is not a test point name, add default name
			if (testPointName.isEmpty())
			{
				// The default name is the count passed in. For example, with
				// EXTRA_TESTPOINTS_COUNT set to 3, an empty field saves the name "3".
				testPointName = String.valueOf(testPointsCount);
			}

			mTestPoint.adminDesc = testPointName;

			// We take the view marker from current shown 
			ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
			// The marker is read from the page on screen at save time, not from mTestPoint, so the
			// marker on the visible image is what gets saved.
			RelativeLayout imageLayout = (RelativeLayout) TestPointPagerAdapter.getCurrentView(viewPager);
			EquipmentImageView imageView = (EquipmentImageView) imageLayout.findViewById(R.id.equipment_image_view); 
			
			// Verify if the viewMarker was created
			if (imageView.getViewMarker() == null)
			{
				String errorMessage = getResources().getString(R.string.create_view_marker);

				// Show error message
				DialogFragment newFragment = new AlertDialogFragment(R.string.test_point,
						errorMessage);
				newFragment.show(getFragmentManager(), "error_dialog");
				// Returns without finishing, so the user can place a marker and tap save again.
				return;
			}
			else
			{
				EquipmentImage equipmentImage = (EquipmentImage)imageLayout.getTag();
				mTestPoint.viewMarker = imageView.getViewMarker();
				// The page's tag holds its EquipmentImage, and the marker is tied to that image
				// through its composite view id.
				mTestPoint.viewMarker.compositeViewId = equipmentImage.compositeViewId;
				
				try
				{
					Intent resultIntent = new Intent();
					mTestPoint.putExtra(resultIntent, EXTRA_TEST_POINT);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
				catch (Exception e)
				{
					// If putting the test point into the intent throws, the exception is only
					// logged and the screen stays open.
					Crashlytics.logException(e);
				}
			}
		}
	}

	private class EditViewMarkerListener implements View.OnClickListener
	{
		/**
		 * true for the edit-photo button, which enters marker editing; false for the done button,
		 * which leaves it.
		 */
		private boolean mfEnable;

		public EditViewMarkerListener(boolean fEnable)
		{
			mfEnable = fEnable;
		}

		public void onClick(View view)
		{
			FlukeApplication application = (FlukeApplication) getApplication();
			application.getAnalyticsManager().reportViewTestPointAssignUI();

			final ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);

			// Set up a no op listener to disable scrolling so user can create viewMarker
			if (mfEnable)
			{
				// Consumes every touch on the pager so a drag places the marker instead of swiping
				// pages.
				viewPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent)
					{
						return true;
					}
				});
			}
			else
			{
				// Clearing the listener restores normal swiping.
				viewPager.setOnTouchListener(null);
			}
			clearEquipmentImages(viewPager);

			ImageView imageEdit = (ImageView) findViewById(R.id.edit_viewmarker);
			imageEdit.setVisibility(mfEnable ? View.INVISIBLE : View.VISIBLE);

			TextView textDone = (TextView) findViewById(R.id.done_viewmarker);
			textDone.setVisibility(mfEnable ? View.VISIBLE : View.INVISIBLE);

			int currentItem = currentImageIndex();

			// The marker is created lazily on the first edit tap, for the image shown at that
			// moment.
			if (mTestPoint.viewMarker == null)
			{
				mTestPoint.viewMarker = ViewMarker.newViewMarker(mTestPoint,
						mEquipImageList.get(currentItem));
			}

			EquipmentImageView equipmentImageView = (EquipmentImageView) TestPointPagerAdapter.getCurrentView(viewPager)
					.findViewById(R.id.equipment_image_view);

			// A reference comparison. It is true when this page holds no marker or a different
			// marker object, for example after clearEquipmentImages reset it to null.
			boolean fViewChanged = equipmentImageView.getViewMarker() != mTestPoint.viewMarker;
			// The current page gets the test point's marker, with the flag true when the point is
			// new or the marker was not already on this view. It is editable only in edit mode.
			equipmentImageView.setViewMarker(mTestPoint.viewMarker, mfNew || fViewChanged);
			equipmentImageView.setEditable(mfEnable);

		}
	}

	private class CancelClickListener implements View.OnClickListener
	{
		public void onClick(View view)
		{
			// Returns no data, so the caller gets neither a test point nor a deletion flag.
			setResult(RESULT_CANCELED);
			finish();
		}
	};

	private void registerReceivers()
	{
		// All receiver registration for this screen is delegated to the pager adapter.
		mTestPointPagerAdapter.registerReceivers();
	}

}
