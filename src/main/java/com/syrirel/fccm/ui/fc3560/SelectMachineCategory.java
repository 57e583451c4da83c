/*
 * Lets the user pick a machine subcategory from an expandable list grouped by category, then
 * routes the choice according to the launching intent's extras. onCreate sets up the action bar
 * and child-click handling, then starts FetchMachineCategory. That task fills the activity's
 * category list in the background, either from the vibration category enum when "is805" is set or
 * from the database behind an Unassigned entry. onPostExecute then attaches
 * ExpandableMachineCategoryAdapter, which reads that same list through a weak reference. A pick
 * either returns the subcategory as the result, opens the alarm config screen, or opens the user
 * selection screen, whose result is passed straight back to the caller.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectUserActivity;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.MachineCategory;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.google.common.collect.LinkedListMultimap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectMachineCategory extends Activity implements
		View.OnClickListener {

	private ExpandableListView mMachineCategoryListView;
	/**
	 * Filled by FetchMachineCategory off the main thread and read by the adapter; it is null until
	 * that task has run.
	 */
	private List<MachineCategory> mMachineCategoryList;

	public static final String MACHINE_CATEGORY = "machine_category";
	/**
	 * Id given to the synthetic Unassigned subcategory, and also the selected id used when the
	 * caller passes none.
	 */
	public static final int UNASSIGNED=100;
	@Override
	protected void onCreate(Bundle outState) {
		super.onCreate(outState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_machine_category);
		initView();
		mMachineCategoryListView = (ExpandableListView) findViewById(R.id.machine_category_list);
		mMachineCategoryListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View view, int groupPosition, int childPosition,
							long id) {
						// Group and child positions index the same list the adapter draws from, so
						// the clicked child maps directly to its subcategory.
						MachineSubCategory machineSubCategory = mMachineCategoryList
								.get(groupPosition)
								.machineSubCategoryList.get(childPosition);
						// With the "fc3560_sensor_config_item" extra, a non-default choice goes on
						// to the alarm config screen; a default selection only shows a prompt and
						// keeps this screen open.
						if (getIntent().hasExtra("fc3560_sensor_config_item")) {
							if (machineSubCategory.isDefaultSelection(SelectMachineCategory.this)) {
								Toast.makeText(SelectMachineCategory.this, getString(R.string.select_machine_category_msg),
										Toast.LENGTH_SHORT).show();
							} else {
								launchFC3560AlarmConfigActivity(machineSubCategory);
							}
						} else if (getIntent().hasExtra("edit_alarm")) {
							launchSelectUserActivity(machineSubCategory);
						} else {
							// Otherwise the subcategory is returned to the caller as a parcelable
							// extra under MACHINE_CATEGORY.
							Intent intent = new Intent();
							intent.putExtra(MACHINE_CATEGORY,
									machineSubCategory);
							SelectMachineCategory.this.setResult(RESULT_OK,
									intent);
							SelectMachineCategory.this.finish();
						}
						// Returning false reports the click as not consumed by this listener.
						return false;
					}
				});
		// Started after the list view field is set, because onPostExecute attaches the adapter to
		// it.
		new FetchMachineCategory(this).execute();
	}

	private void initView() {

		// Hides the right-side menu text and icon; only the left button, which finishes the
		// screen, and the centered title remain.
		View mSaveButton = findViewById(R.id.action_bar_item_menu_text);
		mSaveButton.setVisibility(View.GONE);
		View mSettingIcon = findViewById(R.id.action_bar_item_menu_icon);
		mSettingIcon.setVisibility(View.GONE);

		View mMenuBtn = findViewById(R.id.action_bar_item_left);
		mMenuBtn.setOnClickListener(this);

		TextView mActionBarTitle = (TextView) findViewById(R.id.action_bar_title_center);
		mActionBarTitle.setVisibility(View.VISIBLE);
		mActionBarTitle.setText(R.string.machine_category);
	}

	private static class FetchMachineCategory extends
			AsyncTask<Void, Void, MachineCategory> {
		/**
		 * A weak reference keeps a pending task from holding a destroyed activity; every step
		 * checks it for null before use.
		 */
		private WeakReference<SelectMachineCategory> mWeakReference;

		FetchMachineCategory(SelectMachineCategory selectMachineCategory) {
			this.mWeakReference = new WeakReference<SelectMachineCategory>(
					selectMachineCategory);
		}

		@Override
		protected MachineCategory doInBackground(Void... params) {
			SelectMachineCategory selectMachineCategory = mWeakReference.get();
			if (selectMachineCategory != null) {
				if (selectMachineCategory.getIntent().getBooleanExtra(
						"is805", false)) {
					// The 805 path groups the enum's categories by their category string and turns
					// each group into a MachineCategory.
					LinkedListMultimap<String, MachineSubCategory> machineSubCategoryMap = createCategoryMap(selectMachineCategory);
					selectMachineCategory.mMachineCategoryList = getMachineCategoryList(
							machineSubCategoryMap, selectMachineCategory);
				} else {
					SQLiteDatabase database = FlukeDatabaseHelper.getInstance(
							selectMachineCategory).openDatabase();
					try {
						// Builds a first group with an empty name, which the adapter draws as a
						// blank placeholder, holding only Unassigned with id "100"; database
						// categories follow it.
						selectMachineCategory.mMachineCategoryList = new ArrayList<MachineCategory>();
						MachineCategory  category = new MachineCategory();
						category.name="";
						category.categoryId="";
						MachineSubCategory subCategory = new MachineSubCategory();
						subCategory.categoryId=String.valueOf(UNASSIGNED);
						subCategory.name=selectMachineCategory.getString(R.string.unassigned);
						category.machineSubCategoryList.add(subCategory);
						selectMachineCategory.mMachineCategoryList.add(category);
						selectMachineCategory.mMachineCategoryList.addAll(MachineCategory
								.readListFromDatabase(database, "", false));
					} catch (Exception e) {
						// If reading the database fails, the stack trace is printed and the list
						// keeps what was added before, such as just the Unassigned group.
						e.printStackTrace();
					}
				}
			}
			// The result travels through the activity's field, so null is returned and
			// onPostExecute ignores its argument.
			return null;
		}

		@Override
		protected void onPostExecute(MachineCategory machineCategory) {
			SelectMachineCategory selectMachineCategory = mWeakReference.get();
			if (selectMachineCategory != null) {
				// The MACHINE_CATEGORY int extra is matched against subcategory ids to place the
				// check mark. When it is absent, UNASSIGNED is used, which checks Unassigned.
				ExpandableMachineCategoryAdapter mExpandableMachineCategoryAdapter = new ExpandableMachineCategoryAdapter(
						selectMachineCategory, selectMachineCategory
								.getIntent().getIntExtra(
										MACHINE_CATEGORY, UNASSIGNED));
				selectMachineCategory.mMachineCategoryListView
						.setAdapter(mExpandableMachineCategoryAdapter);
			}

		}

		/**
		 * Each enum value becomes a subcategory whose id is its index and whose name is its
		 * description string, keyed by its category string; LinkedListMultimap keeps insertion
		 * order, so groups and children follow enum order.
		 */
		private LinkedListMultimap<String, MachineSubCategory> createCategoryMap(
				Context context) {
			CompactMeasurementDetail805FC.FLKVibrationMachineCategory[] machineCategoryArray = CompactMeasurementDetail805FC.FLKVibrationMachineCategory
					.values();
			LinkedListMultimap<String, MachineSubCategory> multimap = LinkedListMultimap
					.create();
			for (CompactMeasurementDetail805FC.FLKVibrationMachineCategory category : machineCategoryArray) {
				MachineSubCategory machineSubCategory = new MachineSubCategory();
				machineSubCategory.categoryId = String
						.valueOf(category.getIndex());
				machineSubCategory.name = context.getString(category
						.getDescription());
				multimap.put(
						context.getString(category.getCategory()),
						machineSubCategory);
			}
			return multimap;
		}

		private List<MachineCategory> getMachineCategoryList(
				LinkedListMultimap<String, MachineSubCategory> machineSubCategoryMap,
				Context context) {
			List<MachineCategory> mMachineCategoryList = new ArrayList<MachineCategory>();
			// keySet yields distinct category names in first-seen order; e.g. three values in
			// categories A, B, A give group A with two children, then B with one.
			for (String categoryName : machineSubCategoryMap.keySet()) {
				MachineCategory category = new MachineCategory();
				// The unknown category's group gets an empty name, so it draws as a blank
				// placeholder with its children still listed under it.
				if (context
						.getString(CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown
								.getCategory()).equalsIgnoreCase(categoryName)) {
					category.name = "";
				} else {
					category.name = categoryName;
				}
				category.machineSubCategoryList = machineSubCategoryMap
						.get(categoryName);
				mMachineCategoryList.add(category);
			}
			return mMachineCategoryList;
		}
	}

	private static class ExpandableMachineCategoryAdapter extends
			BaseExpandableListAdapter {

		private WeakReference<SelectMachineCategory> mWeakReference;
		/**
		 * Rebuilt on every getChildView call and never stored in the row tag, so each bind looks
		 * its views up again.
		 */
		private ChildItemHolder mChildItemHolder;
		/**
		 * Holds a subcategory id rather than a list position; it is compared with each child's
		 * categoryId.
		 */
		private int mSelectedPosition;

		ExpandableMachineCategoryAdapter(SelectMachineCategory context,
				int selectedPosition) {
			this.mWeakReference = new WeakReference<SelectMachineCategory>(
					context);
			mSelectedPosition = selectedPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return this.mWeakReference.get().mMachineCategoryList
					.get(groupPosition).machineSubCategoryList
					.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			MachineSubCategory category = (MachineSubCategory) this.getChild(
					groupPosition, childPosition);
			// A row is inflated only while the activity is still reachable through the weak
			// reference.
			if (convertView == null) {
				SelectMachineCategory context = this.mWeakReference.get();
				if (context != null) {
					LayoutInflater infalInflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = infalInflater.inflate(
							R.layout.container_list_item, parent, false);
				}
			}
			mChildItemHolder = new ChildItemHolder();
			mChildItemHolder.subCategoryName = (TextView) convertView
					.findViewById(R.id.container_name);
			mChildItemHolder.selectImage = (ImageView) convertView
					.findViewById(R.id.arrow);
			mChildItemHolder.selectImage
					.setImageResource(R.drawable.check_icon_temp);
			mChildItemHolder.subCategoryName.setText(category.name);
			// categoryId must parse as an integer; a non-numeric id throws NumberFormatException
			// here.
			if (mSelectedPosition == Integer.valueOf(category.categoryId)) {
				mChildItemHolder.selectImage.setVisibility(View.VISIBLE);
			} else {
				mChildItemHolder.selectImage.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return this.mWeakReference.get().mMachineCategoryList
					.get(groupPosition).machineSubCategoryList.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return this.mWeakReference.get().mMachineCategoryList
					.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return this.mWeakReference.get().mMachineCategoryList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			MachineCategory group = (MachineCategory) this
					.getGroup(groupPosition);
			String categoryName = group.name;
			SelectMachineCategory context = this.mWeakReference.get();
			// A recycled FrameLayout is a blank placeholder with no header view, so it is replaced
			// by a fresh inflate before use.
			if (convertView == null
					|| convertView instanceof FrameLayout) {
				if (context != null) {
					LayoutInflater infalInflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = infalInflater.inflate(
							R.layout.machine_category_group_item, null);
				}
			}
			TextView header = (TextView) convertView
					.findViewById(R.id.machine_category_header);
			// Groups without a name are rendered as an empty placeholder
			if (categoryName.equals("")) {
				// A new FrameLayout is returned in place of the inflated header; when it is reused
				// later, the instanceof check above catches it.
				convertView = new FrameLayout(context);
			} else {
				header.setText(categoryName);
			}
			ExpandableListView mAdapterView = (ExpandableListView) parent;
			// Expanding on every group bind keeps all groups open, so children show without
			// tapping headers; parent must be an ExpandableListView for this cast.
			mAdapterView.expandGroup(groupPosition);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	private static class ChildItemHolder {
		TextView subCategoryName;
		ImageView selectImage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_item_left:
			// Closing without setResult leaves the caller with RESULT_CANCELED.
			SelectMachineCategory.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the launched screen's result code and data back to this screen's caller, then
		// closes; only launchSelectUserActivity starts an activity for result here.
		setResult(resultCode, data);
		finish();
	}

	private void launchSelectUserActivity(MachineSubCategory machineSubCategory) {
		// The alarm must be in the launching intent, because its fields are read below without a
		// null check.
		Alarm alarm = getIntent().getParcelableExtra(
				"extra_alarm");
		Asset asset = getIntent().getParcelableExtra(
				"current_asset");
		Intent intent = new Intent(this, SelectUserActivity.class);
		intent.putExtra("current_asset", asset);
		intent.putExtra("type_key", alarm.alarmAssetTypeId);
		intent.putExtra("extra_alarm", alarm);
		intent.putExtra("edit_alarm", true);
		// The asset ids are copied into an ArrayList, the type that putStringArrayListExtra
		// requires.
		intent.putStringArrayListExtra("extra_alarm_list",
				new ArrayList<String>(alarm.assetIds));
		intent.putExtra("extra_machine_category",
				machineSubCategory);
		// The same request code, 0 when absent, is both forwarded as an extra and used to start
		// the activity, so onActivityResult receives it back.
		int requestCode = getIntent().getIntExtra(
				"request_code_key", 0);
		intent.putExtra("request_code_key", requestCode);
		startActivityForResult(intent, requestCode);
	}

	private void launchFC3560AlarmConfigActivity(MachineSubCategory machineSubCategory) {
		// Reuses the incoming intent, so all its extras, including "fc3560_sensor_config_item",
		// reach the config screen; it starts without a result, and this screen stays in the back
		// stack.
		Intent fc3560AlarmIntent = getIntent();
		fc3560AlarmIntent.setClass(this, FC3560AlarmConfigActivity.class);
		fc3560AlarmIntent.putExtra("extra_machine_category", machineSubCategory);
		startActivity(fc3560AlarmIntent);
	}
}
