/*
 * Shows a picker of measurement units as an expandable list of groups and sub-units, and returns
 * the tapped sub-unit to the caller. onCreate reads the requested unit type and the currently
 * selected sub-unit from the launching intent, then starts FetchVibrationUnit. That task fills
 * mVibrationUnitList on a background thread and, when it finishes, attaches an
 * ExpandableAssetListAdapter that reads the same list through a weak reference. Temperature
 * requests get one group of two sub-units built in code, while any other type reads the velocity
 * and acceleration groups from the database. A child tap puts the sub-unit under VIBRATION_UNIT in
 * a RESULT_OK intent and finishes the activity.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.ui.fc3560.VibrationSubUnit;
import com.syrirel.fccm.ui.fc3560.VibrationUnit;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectVibrationUnitActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key whose string value selects the mode; only an exact match with
     * TEMPERATURE_UNIT picks temperature, and any other value picks vibration.
     */
    public static final String EXTRA_UNIT_TYPE = "unit_type";
    /**
     * Also used as the result extra key that carries the chosen VibrationSubUnit back to the
     * caller.
     */
    public static final String VIBRATION_UNIT = "vibration_unit";
    public static final String TEMPERATURE_UNIT = "temperature_unit";

    /**
     * Unit ids matched by the database selection that populateVibrationUnit builds in vibration
     * mode.
     */
    public static final String VELOCITY_UNIT_ID = "79974570-6109-4d3c-8adc-527b1bfb62c2";
    public static final String ACCELERATION_UNIT_ID = "11dd783b-45e3-47f8-a6af-fad596d7039a";
    private static final String G_UNIT_ID = "4c2f2813-02e7-4a19-a483-0ad08c7d5b22";

    /**
     * Filled by populateVibrationUnit and read by both the adapter and the child-click listener by
     * group and child position, so the list's order defines what each position means.
     */
    private List<VibrationUnit> mVibrationUnitList;
    private ExpandableListView mUnitListView;
    /**
     * The sub-unit shown with a checkmark; each child is compared to it by unitId, ignoring case.
     */
    private VibrationSubUnit mSelectedUnit;
    private String mUnitType;

    public SelectVibrationUnitActivity() {
        mVibrationUnitList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_machine_category);
        // Must run before initView and before the fetch task, because both the title and the list
        // contents depend on mUnitType.
        setUnitType();
        // Optional; when it is absent, no child row shows a checkmark.
        mSelectedUnit = getIntent().getParcelableExtra("selected_unit");
        initView();
        // onPostExecute reuses this list view when it sets the adapter, so it must be looked up
        // before the fetch starts.
        mUnitListView = findViewById(R.id.machine_category_list);
        mUnitListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The positions index straight into mVibrationUnitList, the same list the adapter
                // draws, so group 0 child 1 returns the second sub-unit of the first group.
                VibrationSubUnit selectedUnit = mVibrationUnitList.get(groupPosition).vibrationSubUnitList.get(childPosition);
                Intent intent = new Intent();
                mSelectedUnit = selectedUnit;
                intent.putExtra(VIBRATION_UNIT, selectedUnit);
                setResult(RESULT_OK, intent);
                finish();
                // Returning false reports the click as not fully handled; the activity is already
                // finishing at this point.
                return false;
            }
        });
        // Started last so that the list view and the click listener exist before any results
        // arrive.
        new FetchVibrationUnit(this).execute();
    }

    private void setUnitType() {
        // Any value other than TEMPERATURE_UNIT, including VIBRATION_UNIT itself, falls into
        // vibration mode.
        if (getIntent().getStringExtra(EXTRA_UNIT_TYPE).equals(TEMPERATURE_UNIT)) {
            mUnitType = TEMPERATURE_UNIT;
        } else {
            mUnitType = VIBRATION_UNIT;
        }

    }

    private void initView() {
        // Hides the right-side menu text and icon; only the left item responds, and it closes the
        // screen without setting a result.
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.action_bar_title_center);
        textView.setVisibility(View.VISIBLE);
        if (TEMPERATURE_UNIT.equals(mUnitType)) {
            textView.setText(R.string.temperature_unit);
        } else {
            textView.setText(R.string.vibration_unit_title);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.action_bar_item_left) {
            finish();
        }
    }

    /**
     * Loads the unit list off the main thread and attaches the adapter on the main thread
     * afterwards; the weak reference lets the activity be collected if it is destroyed while the
     * task runs, and in that case both steps do nothing.
     */
    private static class FetchVibrationUnit extends AsyncTask<Void, Void, Void> {

        private WeakReference<SelectVibrationUnitActivity> mWeakReference;

        FetchVibrationUnit(SelectVibrationUnitActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            SelectVibrationUnitActivity activity = mWeakReference.get();
            if (activity != null) {
                try {
                    activity.populateVibrationUnit();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            SelectVibrationUnitActivity activity = mWeakReference.get();
            if (activity != null) {
                ExpandableAssetListAdapter adapter = new ExpandableAssetListAdapter(activity);
                activity.mUnitListView.setAdapter(adapter);
            }
        }
    }

    /**
     * Serves groups and children straight from the activity's mVibrationUnitList and keeps no
     * copy, so counts and items follow that list.
     */
    private static class ExpandableAssetListAdapter extends BaseExpandableListAdapter {

        private WeakReference<SelectVibrationUnitActivity> mWeakReference;
        private GroupItemHolder mGroupItemHolder;
        private ChildItemHolder mChildItemHolder;

        ExpandableAssetListAdapter(SelectVibrationUnitActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mWeakReference.get().mVibrationUnitList.get(groupPosition).vibrationSubUnitList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds returns false, so ids are not meant to
            // identify items across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            VibrationSubUnit vibrationSubUnit = (VibrationSubUnit) getChild(groupPosition, childPosition);
            SelectVibrationUnitActivity activity = mWeakReference.get();
            // Holder pattern: a new row is inflated and its views are cached in its tag, and a
            // recycled row reuses the cached holder instead of calling findViewById again.
            if (convertView == null) {
                if (activity != null) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.container_list_item, parent, false);
                    mChildItemHolder = new ChildItemHolder();
                    mChildItemHolder.unitName = convertView.findViewById(R.id.container_name);
                    mChildItemHolder.selectImage = convertView.findViewById(R.id.arrow);
                    convertView.setTag(mChildItemHolder);
                }
            } else {
                mChildItemHolder = (ChildItemHolder) convertView.getTag();
            }
            mChildItemHolder.unitName.setText(vibrationSubUnit.name);
            // The checkmark drawable is set on every row and only its visibility varies, so a
            // recycled row never keeps a stale mark.
            mChildItemHolder.selectImage.setImageResource(R.drawable.checkmark_medium_yellow);
            // The comparison ignores case, so "abc" matches "ABC"; with no preselected unit, every
            // mark is hidden.
            if (activity.mSelectedUnit != null && vibrationSubUnit.unitId.equalsIgnoreCase(activity.mSelectedUnit.unitId)) {
                mChildItemHolder.selectImage.setVisibility(View.VISIBLE);
            } else {
                mChildItemHolder.selectImage.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mWeakReference.get().mVibrationUnitList.get(groupPosition).vibrationSubUnitList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mWeakReference.get().mVibrationUnitList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return mWeakReference.get().mVibrationUnitList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (((VibrationUnit) getGroup(groupPosition)).name);
            SelectVibrationUnitActivity activity = mWeakReference.get();
            if (convertView == null) {
                if (activity != null) {
                    final LayoutInflater inflater = (LayoutInflater) activity.
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, so layout params declared on the root of the
                    // group layout are not applied.
                    convertView = inflater.inflate(R.layout.machine_category_group_item, null);
                    mGroupItemHolder = new GroupItemHolder();
                    mGroupItemHolder.headerName = convertView.findViewById(R.id.machine_category_header);
                    convertView.setTag(mGroupItemHolder);
                }
            } else {
                mGroupItemHolder = (GroupItemHolder) convertView.getTag();
            }
            mGroupItemHolder.headerName.setText(headerTitle);
            ((ExpandableListView) parent).expandGroup(groupPosition);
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

    /**
     * Called on the background thread from FetchVibrationUnit.doInBackground.
     */
    private void populateVibrationUnit() throws Exception {
        if (TEMPERATURE_UNIT.equals(mUnitType)) {
            // Temperature mode builds a single group in memory, with two sub-units created by
            // createTemperatureSubUnit from fixed ids; nothing is read from the database.
            VibrationUnit temperatureUnit = new VibrationUnit();
            temperatureUnit.unitId = "C7001AAA-BC55-11E2-9678-15B654818C3B";
            temperatureUnit.vibrationSubUnitList = new ArrayList<>();
            temperatureUnit.name = getString(R.string.temperature_unit);
            List<VibrationSubUnit> temperatureUnitList = new ArrayList<>();
            temperatureUnitList.add(VibrationSubUnit.createTemperatureSubUnit(this, "C7001ABE-BC55-11E2-9678-15B654818C3B"));
            temperatureUnitList.add(VibrationSubUnit.createTemperatureSubUnit(this, "C7001AE6-BC55-11E2-9678-15B654818C3B"));
            temperatureUnit.vibrationSubUnitList = temperatureUnitList;
            mVibrationUnitList.add(temperatureUnit);
        } else {
            // Selects rows whose unitId equals either the velocity id or the acceleration id; both
            // ids are constants in this class.
            String selection = "unitId" + " = '"
                    + VELOCITY_UNIT_ID + "' OR " + "unitId" + "= '" + ACCELERATION_UNIT_ID + "'";
            // Replaces the list object rather than adding to it; the adapter is created only after
            // this returns, so it reads the database result.
            mVibrationUnitList = VibrationUnit.readListFromDatabase(FlukeDatabaseHelper.getInstance(this).openDatabase(),
                    selection, false);
            // Drops the second sub-unit of the first group read, which requires the query to
            // return at least one group that has at least two sub-units.
            mVibrationUnitList.get(0).vibrationSubUnitList.remove(1);
        }
    }

    /**
     * Cached child-row views, stored in each row's tag.
     */
    private static class ChildItemHolder {
        TextView unitName;
        ImageView selectImage;
    }

    private static class GroupItemHolder {
        TextView headerName;
    }
}
