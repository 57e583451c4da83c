/*
 * Shows measurement history groups read from SQLite as a list with section headers, sorted and
 * filtered on demand. The constructors store a base SELECT and its parameters. refresh appends
 * filter conditions and a sort-specific GROUP BY/ORDER BY, runs the query, and passes the cursor
 * on. In list mode the cursor goes to a CollatedCursorAdapter on the ListView; in asset mode a
 * background task reads it into a CollatedAdapter. Header holders title each section by the
 * current sort mode, and the click listeners open group details or toggle selections. Selections
 * are kept in adapter state and in the id lists here. In list mode, call init with the ListView
 * before anything else triggers refresh, because setCursorAdapter attaches its adapter to that
 * view.
 */
package com.syrirel.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FilterQueryProvider;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrirel.adapters.CollatedAdapter;
import com.syrirel.adapters.CollatedCursorAdapter;
import com.syrirel.adapters.ManagedObjectHolder;
import com.syrirel.asset.ui.AssetCustomListAdapter;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.ui.MeasurementItemHolder;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.lang3.ArrayUtils;

public class MeasurementHistoryList
{
	protected static final String TAG = MeasurementHistoryList.class.getSimpleName();
	/**
	 * Sort modes: refresh picks the ORDER BY and comparator from them, header holders pick the
	 * section title, and setSortAndFilter picks the label.
	 */
	public static final int SORT_DATE = 0;
	public static final int SORT_EQUIPMENT = 1;
	public static final int SORT_WORK_ORDER = 2;
	/**
	 * Filter modes: refresh adds WHERE conditions for each one except FILTER_ALL, which adds none
	 * and is also the default, since the field starts at zero.
	 */
	public static final int FILTER_ALL = 0;
	public static final int FILTER_MEASUREMENTS = 1;
	public static final int FILTER_THERMAL_ONLY = 2;
	public static final int FILTER_3PHASE_ONLY = 3;
	public static final int FILTER_SCOPEMETER_ONLY = 4;

	private ListView mListView;
	/**
	 * Context required by this object.
	 */
	private Activity mActivity;
	/**
	 * Database required for this object.
	 */
	private SQLiteDatabase mDB;
	/**
	 * Cursor adapter used to display the measurement history groups in the list.
	 */
	private CollatedCursorAdapter<MeasurementHistoryGroup, MeasurementHeaderHolder, MeasurementItemHolder>
		mMeasurementAdapter;

	/**
	 * Adapter used to display the measurement history groups in the list
	 * when shown from an asset.
	 */
	private CollatedAdapter<MeasurementHistoryGroup, MeasurementHeaderHolder, MeasurementItemHolder>
			mCollatedAdapter;

	/**
	 * Position of the last clicked measurement group item.
	 */
	private int mSelectedItemPosition;
	/**
	 * Header holder for this object.
	 */
	private MeasurementHeaderHolder mHeaderFactory;
	/**
	 * Item holder for this object.
	 */
	private MeasurementItemHolder mItemFactory;
	/**
	 * The currently selected header IDs.
	 */
	private SortedStringList mSelectedHeaderIdList;


	/** The list of currently selected measurement group IDs.
	 */
	private List<String> mSelectedMeasGroupIdList;

	/** The header IDs belonging to the currently selected measurement groups.
	 */
	private List<String> mSelectedHeaderFromMeasGroupList;

	/**
	 * Base query. refresh appends " AND ..." conditions and then GROUP BY/ORDER BY to it, so it
	 * has to end at a point where an AND condition can follow.
	 */
	private String mHistorySQLSelect;
	private int mFilterMode;
	private int mSortMode;
	/**
	 * Parameters for the base query's placeholders. Every refresh copies them into a fresh list
	 * before adding filter values, so filter values never pile up across calls. The array must not
	 * be null, because refresh passes it to Arrays.asList.
	 */
	private String[] mInitialHistorySQLParams;
	/**
	 * Last parameter array built by refresh; setAdapter binds exactly this array to the query.
	 */
	private String[] mHistorySQLParams;
	private AssetCustomListAdapter mAssetCustomListAdapter;
	/**
	 * Search text set by setFilterText; null or empty adds no LIKE condition.
	 */
	private String mFilterEquipmentName;
	/**
	 * Only the Activity constructor sets this; when true, query results go to the list-based
	 * CollatedAdapter instead of the cursor adapter.
	 */
	private boolean mIsFromAsset;

	public interface ItemClickNotifier
	{
		public void itemClicked();
	}

	/**
	 * Sorted set of selected header ids, which rejects duplicates so a header id can be toggled in
	 * and out. TreeSet's no-argument constructor orders by natural String order, and the
	 * overridden comparator() only reports StringComparator, which gives the same ascending order.
	 */
	private class SortedStringList extends TreeSet<String>
	{

		private StringComparator mComparator;

		SortedStringList()
		{
			super();

			mComparator = new StringComparator();
		}

		/*
		* (non-Javadoc)
		* 
		* @see java.util.TreeSet#comparator()
		*/
		@Override
		public Comparator<String> comparator()
		{

			return mComparator;
		}

	}

	/**
	 * Lexicographic, case-sensitive comparison through String.compareTo; a null string throws
	 * NullPointerException.
	 */
	private class StringComparator implements Comparator<String>
	{

		/**
		 * Sort Strings in ascending order.
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(String leftString, String rightString)
		{
			return (leftString.compareTo(rightString));
		}
	}

	/**
	 * Reads groups from a cursor off the UI thread and hands the finished list to mCollatedAdapter
	 * on the UI thread.
	 */
	private class FetchMOListTask extends AsyncTask<Void, Void, List<MeasurementHistoryGroup>>
	{
		
		private Cursor mCursor;
		private Comparator mComparator;
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask orders these two steps,
		 * so the array is complete when read.
		 */
		private int[] mGroupIdArray;

		public FetchMOListTask(Cursor cursor, Comparator comparator)
		{
			mCursor = cursor;
			mComparator = comparator;
		}
		
		/**
		 * readListFromCursor returns the groups and also fills groupIdIntegerList, which is
		 * converted to an int array for the adapter. Any exception is recorded and leaves the
		 * result null.
		 */
		@Override
		protected List<MeasurementHistoryGroup> doInBackground(Void... params)
		{
			List<MeasurementHistoryGroup> measurementHistoryGroupList = null;
			try
			{
				ArrayList<Integer> groupIdIntegerList = new ArrayList<Integer>();
				measurementHistoryGroupList = MeasurementHistoryGroup.readListFromCursor(mCursor, groupIdIntegerList, mComparator);
				mGroupIdArray = ArrayUtils.toPrimitive(groupIdIntegerList.toArray(new Integer[0]));
			}
			catch (final Exception cause)
			{
				FirebaseCrashlyticsUtil.recordException(cause);
			}
			finally
			{
				// The cursor is closed on success and on failure, so the collated adapter only
				// ever holds plain lists, never an open cursor.
				mCursor.close();
			}
			return measurementHistoryGroupList;
		}

		/**
		 * A null list means the read failed; the adapter then keeps whatever data it had. The
		 * asset list adapter is notified as well, but only if one was set with
		 * setAssetCustomListAdapter.
		 */
		@Override
		protected void onPostExecute(List<MeasurementHistoryGroup> measurementHistoryGroupList)
		{
			if (null != measurementHistoryGroupList)
			{
				mCollatedAdapter.setData(measurementHistoryGroupList, mGroupIdArray);
				mCollatedAdapter.notifyDataSetChanged();
				if (mAssetCustomListAdapter != null)
					mAssetCustomListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Serves as both factory and per-view holder. The instance kept in mHeaderFactory is a
	 * template, and newInstance copies its database and detail query into a new holder bound to
	 * one header view.
	 */
	private class MeasurementHeaderHolder extends ManagedObjectHolder<MeasurementHistoryGroup>
	{
		/**
		 * The text view showing the title of this header.
		 */
		TextView mHeaderText;
		/**
		 * Database used by this object.
		 */
		SQLiteDatabase mDB;

		/**
		 * Details SQL Select string
		 */
		String mDetailSQLSelect;

		/**
		 * SQL Select Params
		 */
		String[] mDetailSQLParams;


		MeasurementHeaderHolder()
		{
		}

		/**
		 * Must run before the first newInstance call, since newInstance copies these three fields
		 * into each holder.
		 */
		public void initialize(SQLiteDatabase db, String detailSQLSelect, String[] params)
		{
			this.mDB = db;
			this.mDetailSQLSelect = detailSQLSelect;
			this.mDetailSQLParams = params;
		}

		@Override
		public MeasurementHeaderHolder newInstance(View view)
		{

			MeasurementHeaderHolder holder = new MeasurementHeaderHolder();
			holder.mHeaderText = (TextView) view.findViewById(R.id.measurement_header);
			holder.mDB = this.mDB;
			holder.mDetailSQLSelect = this.mDetailSQLSelect;
			holder.mDetailSQLParams = this.mDetailSQLParams;
			return holder;
		}

		/**
		 * Loads the group's history rows with the detail query each time a header is bound, then
		 * titles it from the first row. The outer mSortMode is read at bind time, so titles follow
		 * the latest sort. If the group has no rows, the text is left as it was.
		 */
		@Override
		public void assign(MeasurementHistoryGroup measurementHistoryGroup)
		{
			measurementHistoryGroup.readHistoryList(mDB, mDetailSQLSelect, mDetailSQLParams);
			if(!measurementHistoryGroup.measurementHistoryList.isEmpty())
			{
				MeasurementHistory measHistory = measurementHistoryGroup.measurementHistoryList.get(0);

				if (mSortMode == SORT_DATE)
				{
					String date = TimeUtil.getDateString(measHistory.captureDate, mHeaderText.getContext());
					mHeaderText.setText(date);
				}
				else if (mSortMode == SORT_EQUIPMENT)
				{
					// A null or empty hierarchy description falls back to the unassigned string.
					if (!TextUtils.isEmpty(measHistory.assetHierarchyDesc))
					{
						mHeaderText.setText(measHistory.assetHierarchyDesc);
					}
					else
					{
						Resources resources = mHeaderText.getContext().getResources();
						mHeaderText.setText(resources.getString(R.string.unassigned));
					}
				}
				else if (mSortMode == SORT_WORK_ORDER)
				{
					// Unlike the equipment case, only null falls back to the unassigned string; an
					// empty work order number is shown as it is.
					if (measHistory.woNum != null)
					{
						mHeaderText.setText(measHistory.woNum);
					}
					else
					{
						Resources resources = mHeaderText.getContext().getResources();
						mHeaderText.setText(resources.getString(R.string.unassigned));
					}
				}

			}
		}
	}

	/**
	 * Takes its context from the fragment's activity. It starts in date sort with filter mode
	 * FILTER_ALL, and leaves mIsFromAsset false, so results always go to the cursor adapter.
	 */
	public MeasurementHistoryList(Fragment fragment, boolean mode, String selectSQL,
								  String[] params, String detailSQLSelect, String[] detailSQLParams)
	{
		this.mActivity = fragment.getActivity();
		this.mSortMode = SORT_DATE;
		this.mDB = FlukeDatabaseHelper.getInstance(this.mActivity).openDatabase();

		// Header and item holders get the same detail query and parameters, so both read a group's
		// rows the same way.
		mItemFactory = new MeasurementItemHolder(this.mActivity, this, mode, mDB, detailSQLSelect, detailSQLParams);
		// Setup the header holder for the measurement groups.
		mHeaderFactory = new MeasurementHeaderHolder();
		mHeaderFactory.initialize(mDB, detailSQLSelect, detailSQLParams);

		mSelectedHeaderIdList = new SortedStringList();
		mSelectedMeasGroupIdList = new ArrayList<String>();
		mSelectedHeaderFromMeasGroupList = new ArrayList<String>();

		mHistorySQLSelect = selectSQL;
		mInitialHistorySQLParams = params;
		mHistorySQLParams = params;
		mFilterEquipmentName = null;
	}

	/**
	 * Same setup as the Fragment constructor, plus isFromAsset, which routes query results to the
	 * list-based adapter.
	 */
	public MeasurementHistoryList(Activity activity, boolean mode, String selectSQL,
								  String[] params, String detailSQLSelect,
								  String[] detailSQLParams, boolean isFromAsset) {

		this.mActivity = activity;
		this.mSortMode = SORT_DATE;
		this.mDB = FlukeDatabaseHelper.getInstance(this.mActivity).openDatabase();

		mItemFactory = new MeasurementItemHolder(this.mActivity, this, mode, mDB, detailSQLSelect, detailSQLParams);
		// Setup the header holder for the measurement groups.
		mHeaderFactory = new MeasurementHeaderHolder();
		mHeaderFactory.initialize(mDB, detailSQLSelect, detailSQLParams);

		mSelectedHeaderIdList = new SortedStringList();
		mSelectedMeasGroupIdList = new ArrayList<String>();
		mSelectedHeaderFromMeasGroupList = new ArrayList<String>();

		mHistorySQLSelect = selectSQL;
		mInitialHistorySQLParams = params;
		mHistorySQLParams = params;
		mFilterEquipmentName = null;
		mIsFromAsset = isFromAsset;
	}

	/**
	 * Stores the view and runs the first query at once; in list mode that query creates the cursor
	 * adapter and attaches it to this view.
	 */
	public void init(ListView listView)
	{
		mListView = listView;

		refresh();
	}

	public void setAssetCustomListAdapter(AssetCustomListAdapter adapter)
	{
		mAssetCustomListAdapter = adapter;
	}

	public ListView getListView()
	{
		return mListView;
	}

	/**
	 * The view's own adapter is notified when it is a BaseAdapter. Otherwise, for example when a
	 * wrapping adapter is installed, the notification goes straight to mMeasurementAdapter.
	 */
	public void notifyDataSetChanged()
	{
		ListAdapter adapter = mListView.getAdapter();
		if(adapter instanceof BaseAdapter)
		{
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
		else
		{
			if(getAdapter() != null)
				getAdapter().notifyDataSetChanged();
		}
	}

	public void setHeaderClickListener(View.OnClickListener listener)
	{
		mItemFactory.setOnHeaderClickListener(listener);
	}

	public int getSelectedItemPosition()
	{
		return mSelectedItemPosition;
	}

	public CollatedCursorAdapter<MeasurementHistoryGroup, MeasurementHeaderHolder, MeasurementItemHolder> getAdapter()
	{
		return mMeasurementAdapter;
	}

	public CollatedAdapter<MeasurementHistoryGroup, MeasurementHeaderHolder, MeasurementItemHolder> getCollatedAdapter()
	{
		return mCollatedAdapter;
	}

	/**
	 * Opens details only for item rows; header rows at the adjusted position are ignored.
	 */
	public class MeasurementItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// List positions are offset by one from the adapter positions.
			if (!mMeasurementAdapter.isHeaderIndex(position - 1))
			{
				final MeasurementHistoryGroup measurementHistoryGroup =
						(MeasurementHistoryGroup) mMeasurementAdapter.getItem(position - 1);
				measurementGroupDetails(measurementHistoryGroup);
				// Stores the raw list position, which is one more than the adapter index used
				// above.
				mSelectedItemPosition = position;
			}
		}
	}

	/**
	 * Toggles selection of a whole group. It reads the group's compact headers from the database
	 * and adds or removes their ids in mSelectedHeaderFromMeasGroupList. If the read fails, the
	 * list stays empty, so the group's selection still toggles but no header ids change.
	 */
	public class SelectMeasurementItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			MeasurementHistoryGroup measurementHistoryGroup =
					(MeasurementHistoryGroup) mMeasurementAdapter.getItem(position - 1);
			List<CompactMeasurementHeader> headerList = new ArrayList<CompactMeasurementHeader>();
			try
			{
				headerList =  CompactMeasurementHeader.readListFromDatabase(FlukeDatabaseHelper
						.getInstance(mActivity).openDatabase(), "measGroupId = '" + measurementHistoryGroup.measGroupId + "'", false);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			// Example: selecting a group with headers h1 and h2 adds both ids; clicking it again
			// removes one occurrence of each, since List.remove(Object) removes only the first
			// match.
			if (mMeasurementAdapter.isSelectedMeasurementGroup(measurementHistoryGroup))
			{
				mMeasurementAdapter.removeMeasurementGroupSelection(measurementHistoryGroup);
				for(CompactMeasurementHeader compactMeasurementHeader : headerList)
				{
					mSelectedHeaderFromMeasGroupList.remove(compactMeasurementHeader.measHeaderId);
				}
			}
			else
			{
				mMeasurementAdapter.addMeasurementGroupSelection(measurementHistoryGroup);
				for(CompactMeasurementHeader headerId : headerList)
				{
					mSelectedHeaderFromMeasGroupList.add(headerId.measHeaderId);
				}
			}

			mMeasurementAdapter.notifyDataSetChanged();
			enableDoneButton();
		}
	}

	/**
	 * Finds every descendant of the clicked row tagged with a MeasurementHistory and toggles each
	 * header id in the sorted set.
	 */
	public class SelectHistoryMeasurementItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			List<View> taggedList = ViewUtils.findViewsByTagType(view, MeasurementHistory.class);
			List<String> toggledGroupIds = new ArrayList<String>();
			for (View child : taggedList)
			{
				MeasurementHistory measHistory = (MeasurementHistory)child.getTag();
				if (mSelectedHeaderIdList.contains(measHistory.measHeaderId))
				{
					mSelectedHeaderIdList.remove(measHistory.measHeaderId);
				}
				else
				{
					mSelectedHeaderIdList.add(measHistory.measHeaderId);
				}

				String idSelected = measHistory.measGroupId;
				// Each group id is toggled at most once per click, even when several tagged views
				// share a group. Example: two unselected headers of group G add both header ids
				// but add G only once. If one of them was already selected, it is removed, the
				// other is added, and G still flips once.
				if (!toggledGroupIds.contains(idSelected))
				{
					toggledGroupIds.add(idSelected);
					if (mSelectedMeasGroupIdList.contains(idSelected))
					{
						mSelectedMeasGroupIdList.remove(idSelected);
					}
					else
					{
						mSelectedMeasGroupIdList.add(idSelected);
					}
				}
				mMeasurementAdapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * Stores both modes, updates the two labels, then re-queries. An unknown filter value adds no
	 * condition in refresh, and an unknown sort value matches no branch there, so no new query
	 * runs.
	 */
	public void setSortAndFilter(int sortMode, int filterMode)
	{
		this.mSortMode = sortMode;
		this.mFilterMode = filterMode;

		// The view held in sortModeTextView is R.id.filter_mode and shows the filter label;
		// filterModeTextView is R.id.sort_mode and shows the sort label.
		TextView sortModeTextView = (TextView) mActivity.findViewById(R.id.filter_mode);
		TextView filterModeTextView= (TextView) mActivity.findViewById(R.id.sort_mode);

		switch (this.mFilterMode){
			case FILTER_ALL :
				sortModeTextView.setText(mActivity.getString(R.string.all));
				break;
			case FILTER_MEASUREMENTS :
				sortModeTextView.setText(mActivity.getString(R.string.measurements_only));
				break;
			case FILTER_THERMAL_ONLY :
				sortModeTextView.setText(mActivity.getString(R.string.thermal_images_only));
				break;
			case FILTER_3PHASE_ONLY:
				sortModeTextView.setText(mActivity.getString(R.string.three_phase));
				break;
			case FILTER_SCOPEMETER_ONLY:
				sortModeTextView.setText(mActivity.getString(R.string.scope_meter));
				break;
		}

		switch (this.mSortMode){
			case SORT_DATE :
				filterModeTextView.setText(mActivity.getString(R.string.date));
				break;
			case SORT_EQUIPMENT :
				filterModeTextView.setText(mActivity.getString(R.string.asset));
				break;
			case SORT_WORK_ORDER :
				filterModeTextView.setText(mActivity.getString(R.string.workorder));
				break;
		}

		refresh();
	}

	/**
	 * Rebuilds the extra WHERE text and the parameter list from scratch on each call. Parameters
	 * must follow placeholder order: base values, then filter values, then five LIKE patterns.
	 * Example: thermal filter plus text "pump" gives the base values, the type id, "3" and
	 * "%pump%" five times. In date sort the final SQL is the base, a space, the conditions, a
	 * space and "GROUP BY _id ORDER BY captureDate DESC".
	 */
	public void refresh() {
		String historySQLSelect = "";

		List<String> params = new ArrayList<String>();
		params.addAll(Arrays.asList(mInitialHistorySQLParams));

		switch (mFilterMode) {
			case FILTER_MEASUREMENTS:
				// Each ? here matches one params.add below, in the same order; changing the
				// condition text means changing the adds to match.
				historySQLSelect += " AND MeasurementHeader.measTypeId <> ? AND MeasurementHeader.measTypeId <> ? AND MeasurementHeader.measTypeId <> ? AND MeasurementGroup.dirtyFlag <> ?";
				params.add("C70027DE-BC55-11E2-9678-15B654818C3B");
				params.add("C70027E8-BC55-11E2-9678-15B654818C3B");
				params.add("C70027SM-BC55-11E2-9678-15B654818C3B");
				params.add("3");
				break;

			case FILTER_THERMAL_ONLY:
				historySQLSelect += " AND MeasurementHeader.measTypeId = ? AND MeasurementGroup.dirtyFlag <> ?"; // C70027DE-BC55-11E2-9678-15B654818C3B is thermal tech
				params.add("C70027DE-BC55-11E2-9678-15B654818C3B");
				params.add("3");
				break;

			case FILTER_3PHASE_ONLY:
				historySQLSelect += " AND MeasurementHeader.phaseNum <> ? AND UPPER(MeasurementHeader.captureModeId) = ? AND MeasurementGroup.dirtyFlag <> ?";
				params.add("0");
				// captureModeId is upper-cased before the comparison, so this matches only if
				// getUUID returns an upper-case value.
				params.add(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_3PHASE.getUUID());
				params.add("3");
				break;

			case FILTER_SCOPEMETER_ONLY:
				historySQLSelect += " AND MeasurementHeader.measTypeId = ? AND MeasurementGroup.dirtyFlag <> ?"; // C70027SM-BC55-11E2-9678-15B654818C3B is scopemeter tech
				params.add("C70027SM-BC55-11E2-9678-15B654818C3B");
				params.add("3");
				break;
		}

		// Five identical patterns, one for each LIKE placeholder in the condition added below.
		if(mFilterEquipmentName != null && !mFilterEquipmentName.isEmpty()) {
			params.add("%" + mFilterEquipmentName + "%");
			params.add("%" + mFilterEquipmentName + "%");
			params.add("%" + mFilterEquipmentName + "%");
			params.add("%" + mFilterEquipmentName + "%");
			params.add("%" + mFilterEquipmentName + "%");
			if(historySQLSelect.isEmpty()) {
				historySQLSelect += " AND (Asset.adminDesc LIKE ? OR MeasurementHeader.assetHierarchyDesc LIKE ? OR MeasurementHeader.modelName LIKE ? OR MeasurementHeader.deviceType LIKE ? OR MeasurementHeader.measFileName LIKE ?)";
			}
			else
				historySQLSelect += " AND (Asset.adminDesc LIKE ? OR MeasurementHeader.assetHierarchyDesc LIKE ? OR MeasurementHeader.modelName LIKE ? OR MeasurementHeader.deviceType LIKE ? OR MeasurementHeader.measFileName LIKE ?)";
		}

		// Kept in a field because setAdapter binds this array rather than a local one.
		mHistorySQLParams = params.toArray(new String[params.size()]);

		// Set the adapter.
		if (mSortMode == SORT_DATE)
		{
			// Each sort mode pairs an SQL ORDER BY with an in-memory comparator so that both order
			// the groups by the same key.
			setAdapter(mHistorySQLSelect + " " + historySQLSelect + " " + "GROUP BY _id ORDER BY captureDate DESC", new MeasurementHistoryGroup.HistoryDateComparator());
		}
		else if (mSortMode == SORT_EQUIPMENT)
		{
			setAdapter(mHistorySQLSelect + " " + historySQLSelect + " " + "GROUP BY _id ORDER BY assetHierarchyDesc ASC, captureDate DESC", new MeasurementHistoryGroup.AssetNameComparator());
		}
		else if (mSortMode == SORT_WORK_ORDER)
		{
			setAdapter(mHistorySQLSelect + " " + historySQLSelect + " " + "GROUP BY _id ORDER BY workOrderDesc ASC, captureDate DESC", new MeasurementHistoryGroup.WONameComparator());
		}
	}

	/**
	 * Does nothing when no database was opened. A query failure is logged with the full SQL and
	 * recorded, and the current adapter keeps its old data.
	 */
	private void setAdapter(String historySQLSelect, Comparator comparator) {
		// Set the adapter
		if (mDB != null)
		{
			try
			{
				// The cursor passes to the cursor adapter in list mode, or to FetchMOListTask in
				// asset mode, which closes it after reading.
				Cursor cursor = mDB.rawQuery(historySQLSelect, mHistorySQLParams);

				if (!mIsFromAsset)
					setCursorAdapter(cursor, comparator);
				else
					setCollatedAdapter(cursor, comparator);

			}catch(Exception ex)
			{
				FirebaseCrashlyticsUtil.logMessage(ex.getMessage() + " sql: " + historySQLSelect);
				FirebaseCrashlyticsUtil.recordException(ex);
			}
		}
	}

	/**
	 * The first call creates the adapter and attaches it to mListView. Later calls swap in the new
	 * cursor and comparator and reset header positions and the highest position, so sections are
	 * rebuilt from the new rows. Failures are logged and leave the previous adapter in place.
	 */
	private void setCursorAdapter(Cursor cursor, Comparator comparator) {
		CollatedCursorAdapter<MeasurementHistoryGroup, MeasurementHeaderHolder, MeasurementItemHolder> mCollatedMeasurementHistoryGroup = null;

		try {
			if (null == mMeasurementAdapter)
			{
				mCollatedMeasurementHistoryGroup = new CollatedCursorAdapter<MeasurementHistoryGroup, MeasurementHeaderHolder, MeasurementItemHolder>(this.mActivity,
						cursor,
						mHeaderFactory,
						R.layout.measurement_header,
						mItemFactory,
						R.layout.measurement_item,
						comparator,
						new MeasurementHistoryGroup());
				mMeasurementAdapter = mCollatedMeasurementHistoryGroup;
				mListView.setAdapter(mMeasurementAdapter);
			} else
			{
				// Scroll state is saved before the cursor changes and restored after the notify,
				// so the list stays near where the user was.
				Parcelable state = mListView.onSaveInstanceState();
				mMeasurementAdapter.changeCursor(cursor);
				mMeasurementAdapter.setItemComparator(comparator);
				mMeasurementAdapter.clearHeadersPositions();
				mMeasurementAdapter.setHighestPosition(0);
				mMeasurementAdapter.notifyDataSetChanged();
				if (null != state)
				{
					mListView.onRestoreInstanceState(state);
				}
			}

		} catch (IllegalAccessException | InstantiationException | IndexOutOfBoundsException cause)
		{
			FirebaseCrashlyticsUtil.recordException(cause);
			Log.e(TAG, "create measurement adapter failed ", cause);
		}
	}

	/**
	 * Creates the adapter empty on the first call only; it is not attached to mListView here. Each
	 * call starts a new task that fills it in onPostExecute.
	 */
	private void setCollatedAdapter(Cursor cursor, Comparator comparator) {
		if (null == mCollatedAdapter)
		{
			List<MeasurementHistoryGroup> list = new ArrayList<>();
			mCollatedAdapter =  new CollatedAdapter<>(this.mActivity,
					list,
					mHeaderFactory,
					R.layout.measurement_header,
					mItemFactory,
					R.layout.measurement_item,
					new int[0]);
		}
		new FetchMOListTask(cursor, comparator).execute();
	}

	public int getFilterMode()
	{
		return this.mFilterMode;
	}

	public int getSortMode()
	{
		return this.mSortMode;
	}

	/**
	 * Requires list mode, because mMeasurementAdapter is dereferenced without a null check.
	 * Checked selections are cursor positions, so the cursor is moved to each one and its _id
	 * column is read. With no checked rows, the adapter's separate group id list is returned
	 * instead.
	 */
	public List<String> getSelectedGroupIds()
	{
		// If group(s) were selected, return the associated measurement group IDs.
		// Check if currently selected by checker
		List<Integer> groupIdList = mMeasurementAdapter.getSelectionList();
		if (!groupIdList.isEmpty())
		{
			List<String> idList = new ArrayList<String>(groupIdList.size());
			Cursor cursor = mMeasurementAdapter.getCursor();
			for (int id : groupIdList)
			{
				cursor.moveToPosition(id);
				idList.add(cursor.getString(cursor.getColumnIndex("_id")));
			}
			return idList;
		}
		else
		{
			// Check if selected by action bar
			return mMeasurementAdapter.getSelectionGroupIdList();
		}
	}

	/**
	 * Maps group id to header count for whichever adapter exists. A duplicate id keeps only its
	 * last count.
	 */
	public HashMap<String, Integer> getSelectedGroups()
	{
		HashMap<String, Integer> groupIdList = new HashMap<>();
		if(mMeasurementAdapter != null) {
			List<Integer> selList = mMeasurementAdapter.getSelectionList();
			if (!selList.isEmpty()) {
				Cursor cursor = mMeasurementAdapter.getCursor();
				for (int selected : selList) {
					cursor.moveToPosition(selected);
					groupIdList.put(cursor.getString(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("measurementHeaderCount")));
				}
			} else {
				// Check if selected by action bar
				List<String> selectionGroupIdList = mMeasurementAdapter.getSelectionGroupIdList();
				for (String id : selectionGroupIdList) {
					MeasurementHistoryGroup measurementHistoryGroup = mMeasurementAdapter.getMeasurementHistoryGroup(id);
					if(measurementHistoryGroup != null)
						groupIdList.put(measurementHistoryGroup.measGroupId, measurementHistoryGroup.measurementHeaderCount);
				}
			}
		}
		else
		{
			if(mCollatedAdapter != null) {
				List<Integer> selectedGroups = mCollatedAdapter.getSelectionList();
				List<MeasurementHistoryGroup> list = mCollatedAdapter.getMOList();
				for(Integer i: selectedGroups)
				{
					// Selection indexes beyond the current list are skipped. Example: selections
					// [0, 3] on a two-item list yield only item 0.
					if(list.size() > i)
						groupIdList.put(list.get(i).measGroupId, list.get(i).measurementHeaderCount);
				}
			}
		}

		return groupIdList;
	}

	/**
	 * Returns a copy in ascending order, so callers cannot change the selection set.
	 */
	public List<String> getSelectedHeaderIds()
	{
		return new ArrayList<String>(mSelectedHeaderIdList);
	}

	/**
	 * Returns the internal list itself, not a copy, so a caller's changes alter the selection
	 * state.
	 */
	public List<String> getSelectedGroupsIds()
	{
		return mSelectedMeasGroupIdList;
	}

	public List<String> getSelectedHeaderIdsFromMeasGroupList()
	{
		return new ArrayList<String>(mSelectedHeaderFromMeasGroupList);
	}

	public boolean isHeaderSelected(String headerId)
	{
		return mSelectedHeaderIdList.contains(headerId);
	}

	/**
	 * In list mode, clears the adapter's item and group selections and the header ids gathered
	 * from groups. mSelectedHeaderIdList and mSelectedMeasGroupIdList are not touched in either
	 * mode.
	 */
	public void clearSelected()
	{
		if(mMeasurementAdapter != null) {
			mMeasurementAdapter.clearAllSelected();
			mMeasurementAdapter.clearAllMeasurementGroupSelected();
			mSelectedHeaderFromMeasGroupList.clear();
		}
		else
		{
			if(mCollatedAdapter != null) {
				mCollatedAdapter.clearAllSelected();
			}
		}
	}

	/**
	 * Passes a single-entry id-to-count map (HashMap is Serializable) plus the count and a false
	 * capture flag. The result comes back to the activity under the details request code.
	 */
	private void measurementGroupDetails(MeasurementHistoryGroup measurementHistoryGroup)
	{
		HashMap<String, Integer> groupIdList = new HashMap<>();
		groupIdList.put(measurementHistoryGroup.measGroupId, measurementHistoryGroup.measurementHeaderCount);
		Intent intent = new Intent(mActivity, MeasurementHistoryDetailActivity.class);
		intent.putExtra("groupIdList", groupIdList);
		intent.putExtra("HeaderCount", measurementHistoryGroup.measurementHeaderCount);
		intent.putExtra("Capture", false);
		mActivity.startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS);
	}

	/**
	 * Suggests equipment names from the database as the user types. Each text change also stores
	 * the text and re-queries, so the history list filters on every keystroke, not only when a
	 * suggestion is chosen.
	 */
	public void populateAutoComplete(final AutoCompleteTextView searchView)
	{
		SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(mActivity, android.R.layout.simple_dropdown_item_1line, null,
				new String[] {"adminDesc"},
				new int[] { android.R.id.text1 }, 0);
		mAdapter.setFilterQueryProvider(new AutoCompleteFilterQueryProvider());

		mAdapter.setCursorToStringConverter(new AutoCompleteFilterConverter());
		searchView.setAdapter(mAdapter);
		searchView.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setFilterText(searchView);
				refresh();
			}
		});
	}

	/**
	 * equipmentId is aliased to _id because CursorAdapter needs an _id column. Concatenation turns
	 * a null constraint into the text "null" inside the pattern.
	 */
	private class AutoCompleteFilterQueryProvider implements FilterQueryProvider
	{
		@Override
		public Cursor runQuery(CharSequence constraint) {
			String likeArg = "%" + constraint + "%";
			return mDB.rawQuery("SELECT DISTINCT adminDesc, equipmentId as _id FROM Equipment where adminDesc like ?", new String[] { likeArg });
		}
	}

	/**
	 * The adminDesc returned here is what the text view shows once a suggestion is chosen, which
	 * fires the text watcher again.
	 */
	private class AutoCompleteFilterConverter implements SimpleCursorAdapter.CursorToStringConverter
	{
		@Override
		public CharSequence convertToString(Cursor c) {
			// Get the label for this row out of the "adminDesc" column
			final int columnIndex = c.getColumnIndex("adminDesc");
			return c.getString(columnIndex);
		}
	}

	/**
	 * Stores the current text; it is applied by the next refresh.
	 */
	public void setFilterText(TextView textView){
		mFilterEquipmentName = textView.getText().toString();
	}

	/**
	 * Enables Done when any row or any group id is selected, and shows it at half opacity when
	 * disabled. This requires the activity layout to contain select_bar with a done button.
	 */
	private void enableDoneButton()
	{
		Button done = (Button) mActivity.findViewById(R.id.select_bar).findViewById(R.id.done);
		done.setEnabled(mMeasurementAdapter.getSelectedItemCount() > 0 || !mMeasurementAdapter.getSelectionGroupIdList().isEmpty());
		if (done.isEnabled())
		{
			done.setAlpha(1);
		}
		else
		{
			done.setAlpha(0.5f);
		}

	}
}
