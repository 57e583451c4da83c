/*
 * Shows the measurement history of one asset and its direct sub-assets, and lets the user attach
 * more measurements or share them. onCreate starts ReadHeadersAsyncTask, which loads the headers
 * into mMeasurementHeaderList in the background. Its onPostExecute then either shows the
 * empty-data layout or builds the graphs through createDataLayouts and wires the share button.
 * Picking history through SelectHistoryActivity runs MeasurementHeaderUploadTask, which moves the
 * chosen headers onto this asset and then starts a fresh ReadHeadersAsyncTask. The share click
 * writes the current header list to a file before it opens the share format chooser.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.FragmentAsyncTask;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Severity;
import com.syrirel.deviceApp.AssetSavedDataActivity;
import com.syrirel.deviceApp.AssetShareFormatChooserActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectHistoryActivity;
import com.syrirel.deviceApp.util.AssetHierarchyUtil;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.util.DBUtils;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AssetAnalysisFragment extends BroadcastReceiverFragment
{
	private static final String TAG = AssetAnalysisFragment.class.getSimpleName();

	/**
	 * Request code for the saved-data screen; onActivityResult does not act on it and only handles
	 * the add-data request.
	 */
	private static final int REQUEST_CODE_VIEW_SAVED_DATA = 100;

	private Asset mAsset;
	/**
	 * Starts as an empty list, so the share lookup still has a list to search if the database read
	 * in onCreateView fails.
	 */
	private List<Severity> mSeverities = new ArrayList<>();

	public static final String ASSET_SHARE_DATA_FILE = "MeasurementHeaders";

	/**
	 * The %s takes the parenthesised list built by DBUtils.createInExpr, and String.format splices
	 * the ids straight into the SQL text.
	 */
	public static final String FMT_MEASUREMENT_HEADER_QUERY =
		"SELECT * FROM MeasurementHeader WHERE MeasurementHeader.measHeaderId IN %s";

	/**
	 * Assigned on ReadHeadersAsyncTask's background thread and read in its onPostExecute and in
	 * the share click; once data is shown it holds the filtered list.
	 */
	private List<CompactMeasurementHeader> mMeasurementHeaderList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Requires an "asset" parcelable in the arguments; its id, sub-assets and severity are all
		// used later.
		mAsset = getArguments().getParcelable("asset");

		ReadHeadersAsyncTask asyncTask = new ReadHeadersAsyncTask(this);

		// Parent id first, then one id per direct sub-asset; an asset with two sub-assets gives
		// [parent, sub1, sub2]. Deeper levels are not walked.
		String[] assetIds = new String[mAsset.subAssets.size() + 1];
		assetIds[0] = mAsset.assetId;
		for (int i = 0; i < mAsset.subAssets.size(); i++)
			assetIds[i + 1] = mAsset.subAssets.get(i).assetId;

		asyncTask.execute(assetIds);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_asset_analysis, container, false);
		// Hide the action bar menu text and show the menu icon
		View actionBar = getActivity().findViewById(R.id.custom_actionbar);
		actionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
		ImageView menuButton = (ImageView) getActivity().findViewById(R.id.action_bar_item_menu_icon);
		menuButton.setVisibility(View.VISIBLE);

		// Opens the saved-data screen for this asset.
		View viewSavedData = v.findViewById(R.id.view_saved_data_layout);
		viewSavedData.setOnClickListener(new ViewSavedData());

		//The Severity list is read here for use with the sharing process.

		try
		{
			// A failure is only printed, and mSeverities keeps its earlier value, which is an
			// empty list on first creation.
			mSeverities = Severity.readListFromDatabase(FlukeDatabaseHelper
					.getInstance(getContext()).getReadableDatabase(),
					"1", false);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Hands each header to the first measurement display, in list order, that matches it. Matched
	 * headers are removed from the working copy, so later displays see only the leftovers. The
	 * share button is shown only if some display produced a view.
	 */
	private void createDataLayouts(
		ViewGroup graphContainer, List<CompactMeasurementHeader> measurementHeaderList)
	{
		// Old graphs and the receiver list are cleared before any display registers receivers on
		// this pass, so repeated reloads start from an empty container.
		graphContainer.removeAllViews();
		resetReceiverList();
		applyReceiverList();
		List<MeasurementDisplay> measurementDisplayList =
			MeasurementDisplay.createMeasurementDisplayListAnalysis(getActivity());

		// Works on a copy so that the removals below leave the caller's list,
		// mMeasurementHeaderList, intact.
		List<CompactMeasurementHeader> headerListCopy = new ArrayList<>(measurementHeaderList);

		boolean enableShare = false;

		// List of measurement displays
		for (MeasurementDisplay measurementDisplay : measurementDisplayList)
		{
			//Create a list that matches the headers that the measurement displays support
			List<CompactMeasurementHeader> matchHeaders =
				measurementDisplay.getHeaderMatches(headerListCopy);

			// Remove them from here and ignore it so that the later measurement displays,
			// who match on less, do not get it
			if (!matchHeaders.isEmpty())
			{
				// A null view means this display shows nothing, but its matches are still consumed
				// below.
				View displayView = measurementDisplay.getAnalysisViewHeaderList(matchHeaders);
				if (displayView != null)
				{
					enableShare = true;
					measurementDisplay.registerAnalysisReceivers(this);
					graphContainer.addView(displayView);
					// Populated only after the view is attached to the container.
					measurementDisplay.populateAnalysisViewHeaderList(displayView, matchHeaders);
				}
				// Remove whether it is visible or not
				headerListCopy.removeAll(matchHeaders);
			}
		}

		View bottomButtons = getView().findViewById(R.id.bottom_bar);
		if (enableShare)
		{
			bottomButtons.findViewById(R.id.share).setVisibility(View.VISIBLE);
		}
		else
		{
			bottomButtons.findViewById(R.id.share).setVisibility(View.GONE);
		}

		Button addDataBtn = (Button) bottomButtons.findViewById(R.id.add_data);
		// Add data is wired here as well as in the no-data branch, so the button works on both
		// paths.
		addDataBtn.setOnClickListener(new AddDataListener());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 902 is the request code used by AddDataListener. Every other code,
		// REQUEST_CODE_VIEW_SAVED_DATA included, is ignored.
		if (requestCode == 902
			&& resultCode == Activity.RESULT_OK)
		{

			String[] measHeaderIds = data.getStringArrayExtra(
				SelectHistoryActivity.EXTRA_HEADER_IDS);

			MeasurementHeaderUploadTask mhut = new MeasurementHeaderUploadTask(mAsset.assetId);
			// Wrapped in a String[][] so that the varargs execute passes the whole id array as one
			// parameter.
			mhut.execute(new String[][]{measHeaderIds});
		}
	}

	private class AddDataListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			Intent selectHistoryIntent = new Intent(
				getActivity(), SelectHistoryActivity.class
			);
			startActivityForResult(selectHistoryIntent,
				902);
		}
	}

	/**
	 * Reassigns the selected measurement headers to one asset in the database, then reloads the
	 * fragment's data on success.
	 */
	private class MeasurementHeaderUploadTask extends FragmentDBAsyncTask<String[]>
	{
		private String mAssetId;

		public MeasurementHeaderUploadTask(String assetId)
		{
			super(AssetAnalysisFragment.this, "uploadMeasurementsWaitDialog",
				R.string.loading_measurement_history);
			mAssetId = assetId;
		}

		@Override
		public void doInBackground(SQLiteDatabase db, String[] measureHeaderIds)
			throws Exception
		{
			// The selected ids are turned into an IN list for FMT_MEASUREMENT_HEADER_QUERY.
			String inExpr = DBUtils.createInExpr(measureHeaderIds);
			String query = String.format(FMT_MEASUREMENT_HEADER_QUERY, inExpr);
			Cursor cursor = db.rawQuery(query, null);
			try
			{
				if (cursor.moveToFirst())
				{
					do
					{
						CompactMeasurementHeader mh = new CompactMeasurementHeader();
						mh.readFromCursor(cursor, db);
						// Each matching row is read, given this asset's id and written back, which
						// moves the header onto the asset.
						mh.assetId = mAssetId;
						mh.update(db);
					} while (cursor.moveToNext());
				}
			}
			finally
			{
				// The cursor is closed even if reading or updating a row throws.
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		@Override
		public void onPostExecute(boolean attached, Boolean result)
		{
			// A false result shows an error dialog and skips the reload, so the screen keeps its
			// earlier data.
			if (!result)
			{
				String message = getResources().getString(R.string.measurement_asset_update_failed);
				DialogFragment newFragment =
					new AlertDialogFragment(R.string.measurement_data_error, message);
				newFragment.show(getActivity().getFragmentManager(), "error_dialog");
			}
			else
			{
				// The reload passes the parent asset id and the sub-asset ids, the same as the
				// load in onCreate.
				ReadHeadersAsyncTask asyncTask = new ReadHeadersAsyncTask(AssetAnalysisFragment.this);
				String[] assetIds = new String[mAsset.subAssets.size() + 1];
				// mAssetId is the value that onActivityResult took from mAsset.assetId.
				assetIds[0] = mAssetId;
				for (int i = 0; i < mAsset.subAssets.size(); i++)
					assetIds[i + 1] = mAsset.subAssets.get(i).assetId;
				asyncTask.execute(assetIds);
			}
		}
	}

	/**
	 * Loads every measurement header whose assetId is in the given list and then picks which
	 * layout to show.
	 */
	private class ReadHeadersAsyncTask extends FragmentAsyncTask<String, Void, Boolean>
	{
		public ReadHeadersAsyncTask(BroadcastReceiverFragment fragment)
		{
			super(fragment);
		}

		@Override
		protected void onPreExecute()
		{
			// The wait dialog is opened here and closed in onPostExecute, but only when the
			// fragment is still valid.
			startWaitDialog(R.string.loading_measurement_history);
		}

		@Override
		protected Boolean doInBackground(String... assetIds)
		{
			try
			{
				// Runs on the background thread, and the result goes to the shared field rather
				// than to the return value.
				SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();

				String sql = String.format(
					"select * from MeasurementHeader where MeasurementHeader.assetId in %s",
					DBUtils.createInExpr(assetIds));

				mMeasurementHeaderList =
					CompactMeasurementHeader.readTestPointMeasurements(db, sql);
				return true;
			}
			catch (Exception ex)
			{
				// Only the first id, the parent asset, is named in the log.
				Log.e(TAG, "threw an exception trying read measurement headers for test point id "
					+ assetIds[0], ex);
				return false;
			}
		}

		@Override
		public void onPostExecute(boolean fragmentValid, Boolean result)
		{
			// When the fragment is no longer valid, nothing is done, and that includes leaving the
			// wait dialog alone.
			if (!fragmentValid)
				return;

			dismissWaitDialog();

			if (result)
			{
				// Get layouts

				RelativeLayout noDataLayout = (RelativeLayout)
					getView().findViewById(R.id.measurement_empty);

				View shareAddView = getView().findViewById(R.id.bottom_bar);
				ViewGroup graphLayout = (ViewGroup)
					getView().findViewById(R.id.graph_container);
				graphLayout.removeAllViews();

				// Handle scenarios
				int size = mMeasurementHeaderList.size();

				// Collects the distinct measurement type ids so they can be compared with the
				// header count.
				Set<String> measurementTypeSet = new HashSet<>();

				for (CompactMeasurementHeader header : mMeasurementHeaderList)
				{
					measurementTypeSet.add(header.measTypeId);
				}

				// Graphs are shown only when there is more than one header and at least two of
				// them share a type. Types A, A, B give size 3 and 2 types, so the graphs are
				// shown. Types A, B give 2 and 2, and one header gives size 1, so both show the
				// no-data layout.
				if (size > 1
					&& measurementTypeSet.size() < size)
				{
					noDataLayout.setVisibility(View.INVISIBLE);

					// The field is replaced by the filtered list, so the graphs and the later
					// share both use the filtered headers.
					mMeasurementHeaderList = CompactMeasurementHeader.filterOutEmptyDetails(
						mMeasurementHeaderList
					);
					createDataLayouts(graphLayout, mMeasurementHeaderList);

					Button shareBtn = (Button)
						shareAddView.findViewById(R.id.share);
					shareBtn.setEnabled(true);
					// The handler reads mMeasurementHeaderList and mSeverities when it is clicked,
					// not when it is created, so a later reload changes what gets shared.
					shareBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							//Look up the asset's severity for the share screen
							Severity severity = AssetHierarchyUtil.getSeverityBySeverityId(
								mAsset.assetSeverity.severityId , mSeverities);

							//Write measurement headers to file
							try
							{
								// A failed write is logged, and the share activity is not
								// started.
								File headersFile =
									FileUtils.getFileFromExternalStorage(ASSET_SHARE_DATA_FILE);
								((FlukeApplication) getActivity().getApplication()).
									writeManagedObjectListToLockedFile(
										headersFile, mMeasurementHeaderList
									);
							}
							catch(Exception ex)
							{
								Log.e(TAG, "failed to write sharing data to file", ex);
								return;
							}

							Intent intent = new Intent(
								getActivity(), AssetShareFormatChooserActivity.class
							);
							intent.putExtra(
								AssetShareFormatChooserActivity.EXTRA_CURRENT_ASSET, mAsset
							);

							// Passes the admin description of the severity found by id in
							// mSeverities.
							intent.putExtra(
								AssetShareFormatChooserActivity.EXTRA_ASSET_SEVERITY
								, severity.adminDesc);

							startActivity(intent);
						}
					});
				}
				else
				{
					// The no-data layout is shown, and only the add-data button is wired.
					noDataLayout.setVisibility(View.VISIBLE);
					Button addDataBtn = (Button)
						shareAddView.findViewById(R.id.add_data);
					addDataBtn.setOnClickListener(new AddDataListener());
				}

				measurementTypeSet.clear();
			}
			else
			{
				// The failure dialog replaces the graphs, which are left as they were.
				String message = getContext().getResources().getString(R.string.load_measurement_asset_failed);
				DialogFragment newFragment =
					new AlertDialogFragment(R.string.measurement_data_error, message);
				newFragment.show(getActivity().getFragmentManager(), "error_dialog");
			}
		}
	}

	private class ViewSavedData implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			Intent intent = new Intent(getActivity(), AssetSavedDataActivity.class);
			intent.putExtra("asset", mAsset);
			// The result comes back to onActivityResult, which ignores this code.
			startActivityForResult(intent, REQUEST_CODE_VIEW_SAVED_DATA);
		}
	}
}
