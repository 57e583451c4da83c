/*
 * Configures a vibration alarm for one asset. The screen chooses who is notified, using the
 * checkboxes and user list inherited from SelectUserActivity, plus a machine learning duration and
 * a typical machine runtime. Both durations are picked in separate activities and kept as list
 * positions. Positions and checkboxes start from defaults. They are then overwritten by an alarm
 * being edited, by a saved FC3560SensorConfigItem, and by picker results, in that order. The
 * continue button builds an Alarm from the asset, positions and selected users. It passes that
 * alarm either to FC3560AddAlarmActivity or, by reusing the incoming intent, to
 * FC3560VibrationSensorListActivity.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectUserActivity;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;

import java.util.ArrayList;
import java.util.List;

public class FC3560AlarmConfigActivity extends SelectUserActivity {

    public static final String EXTRA_ALARM = "extra_alarm";
    /**
     * Written as alarmType on every alarm this screen builds.
     */
    public static final int VIBRATION_ALARM_TYPE = 5;
    public static final String EXTRA_ALARM_CONFIGURATION = "alarm_configuration";
    public static final String EXTRA_PARENT_ASSET_ID = "extra_parent_asset";
    public static final String EXTRA_ASSET_NAME = "extra_asset_name";
    public static final String EXTRA_ASSET_ID = "extra_asset_id";
    public static final String EXTRA_BEACON_METADATA = "beacon_meta_data";
    private Asset mAsset;
    private Alarm mAlarm;
    private BeaconMetaData mBeaconMetaData;
    private List<String> mUserIdList;
    /**
     * This index selects both a MachineLearningDuration constant and its label, so values() and
     * getLabelList() must list options in the same order. It starts at 1 until an edited alarm or
     * the picker changes it.
     */
    private int mSelectedMachineLearningDurationPosition = 1;
    /**
     * Index into MachineRunTime.values() and its label list, used the same way. It starts at 3.
     */
    private int mSelectedMachineRunTimePosition = 3;
    /**
     * Set by onActivityResult so that a later initView call does not reset the picker positions
     * back to the edited alarm's stored values.
     */
    private boolean mIsFromResult;
    private FC3560SensorConfigItem mFC3560SensorConfigItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc3560_alarm_config);
        mIsFromFC3560AssignAsset = true;
        // When no asset is passed, the asset name, asset id and parent asset id are read from
        // separate string extras instead.
        mAsset = getIntent().getParcelableExtra("current_asset");
        mBeaconMetaData = getIntent().getParcelableExtra(EXTRA_BEACON_METADATA);
        // A non-null alarm means an existing alarm is being edited, and initView pre-fills the
        // screen from it.
        mAlarm = getIntent().getParcelableExtra(EXTRA_ALARM);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.configure_vibration_alarms));
        actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ((CheckBox) findViewById(R.id.alarm_axes_x)).setClickable(false);
        SwitchCompat vibAlarmSwitch = findViewById(R.id.vibration_alarm_switch);
        vibAlarmSwitch.setText(String.format(getString(R.string.vibration_alarms), getAssetName()));
        if (mAlarm != null && !mIsFromResult) {
            setEditAlarmView();
        }
        findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The continue button does nothing unless the release-one toggle is on.
                if (FeatureToggleManager.getInstance(getContext()).isNocturneReleaseOneEnabled()) {
                    Alarm alarm = new Alarm();
                    alarm.adminDesc = "FOVS";
                    alarm.alarmType = VIBRATION_ALARM_TYPE;
                    alarm.measUnitId = getSelectedVibrationUnitId();
                    // Without an Asset object, the ids come from the extras. Otherwise the asset's
                    // root id becomes the parent and its own id the single alarm asset.
                    if (mAsset == null) {
                        alarm.parentAssetId = getIntent().getStringExtra(EXTRA_PARENT_ASSET_ID);
                        alarm.assetIds.add(getIntent().getStringExtra(EXTRA_ASSET_ID));
                    } else {
                        alarm.parentAssetId = mAsset.rootAssetId;
                        alarm.assetIds.add(mAsset.assetId);
                    }

                    // The stored position picks the enum constant, and its value is stored as a
                    // string. setEditAlarmView parses that string back with Integer.parseInt. For
                    // example, the default position 1 selects the second constant.
                    SelectMachineLearningDurationActivity.MachineLearningDuration duration = SelectMachineLearningDurationActivity.MachineLearningDuration.values()[mSelectedMachineLearningDurationPosition];
                    alarm.machineLearningDuration = String.valueOf(duration.value);

                    SelectMachineRunTimeActivity.MachineRunTime runTime = SelectMachineRunTimeActivity.MachineRunTime.values()[mSelectedMachineRunTimePosition];
                    // The runtime value is copied as is, and setEditAlarmView maps it back to a
                    // position with MachineRunTime.getPosition.
                    alarm.machineRunTime = runTime.value;
                    alarm.requestorId = getFlukeApplication().getFirstUserId();
                    alarm.isAdminNotified = mAdminCheckBox.isChecked();
                    alarm.isRequestorNotified = mCurrentUserCheckBox.isChecked();
                    alarm.isAlarmEnabled = true;
                    alarm.alarmAssetTypeId = "6734BB47-2408-4586-9DB0-068ABBD8FDB9";

                    // The list is rebuilt on every tap from the users selected now, and stays empty
                    // when none is.
                    mUserIdList = new ArrayList<>();
                    if (!mSelectedUsers.isEmpty()) {
                        for (UserAccount account : mSelectedUsers) {
                            mUserIdList.add(account.userAccountId);
                        }
                    }
                    alarm.teamMemberUserIds = mUserIdList;
                    // The custom-alarm route is taken only when the release-5 toggle is on and the
                    // intent flags a custom alarm. That route passes null as the first argument to
                    // FC3560AddAlarmActivity. Every other case goes to the sensor list.
                    if (FeatureToggleManager.getInstance(FC3560AlarmConfigActivity.this).isNocturneRelease5Enabled()) {
                        boolean isAddCustomSelected = getIntent().getBooleanExtra("EXTRA_IS_ADD_CUSTOM_ALARM_SELECTED", false);
                        if (isAddCustomSelected)
                            FC3560AddAlarmActivity.launchActivity(FC3560AlarmConfigActivity.this, null, alarm);
                        else {
                            launchSensorListActivity(alarm);
                        }
                    } else {
                        launchSensorListActivity(alarm);
                    }
                }
            }
        });
        // This runs after setEditAlarmView, so a configured sensor item overrides the checkbox
        // states taken from an edited alarm. A missing item is replaced by an empty one so the
        // checks below need no null test.
        mFC3560SensorConfigItem = getIntent().getParcelableExtra("fc3560_sensor_config_item");
        if (mFC3560SensorConfigItem == null) {
            mFC3560SensorConfigItem = new FC3560SensorConfigItem();
        }
        if (mFC3560SensorConfigItem.isSensorConfigured()) {
            mCurrentUserCheckBox.setChecked(mFC3560SensorConfigItem.isUserMeSelected());
            mAdminCheckBox.setChecked(mFC3560SensorConfigItem.isUserTeamMemberSelected());
            mSelectUserCheckBox.setChecked(mFC3560SensorConfigItem.isUserSelectTeamMemberSelected());
            List<UserAccount> mTempSelectedUsers = mFC3560SensorConfigItem.getSelectedUsers();
            // The selection is replaced only by a non-empty saved list, and the adapter is
            // refreshed only if it already exists.
            if (mTempSelectedUsers != null && !mTempSelectedUsers.isEmpty()) {
                mSelectedUsers = mTempSelectedUsers;
                if (mUserAdapter != null)
                    mUserAdapter.notifyDataSetChanged();
            }
        }

        // With release one on, the switch is hidden and a plain label shows the same asset text.
        if (FeatureToggleManager.getInstance(FC3560AlarmConfigActivity.this).isNocturneReleaseOneEnabled()) {
            findViewById(R.id.vibration_alarm_switch).setVisibility(View.GONE);
            TextView assetName = findViewById(R.id.assetName);
            assetName.setVisibility(View.VISIBLE);
            assetName.setText(String.format(getString(R.string.vibration_alarms), getAssetName()));
        }
        View selectMachineLearningDurationView = findViewById(R.id.select_machine_learning_duration_view);
        View selectMachineRunTimeView = findViewById(R.id.select_machine_runtime_view);
        selectMachineLearningDurationView.setOnClickListener(this);
        selectMachineRunTimeView.setOnClickListener(this);
        // Refreshes both labels from the current positions, whether they are defaults or values
        // set by setEditAlarmView.
        setSelectedMachineLearningDuration();
        setSelectedMachineRunTime();
    }

    /**
     * The current user is ticked when they are the notified requestor or appear among the alarm's
     * team member ids. Any team member ids tick the select-user box and show the specific team
     * member layout and name entry.
     */
    private void setEditAlarmView() {
        LinearLayout specificTeamMemberLayout = findViewById(R.id.specific_team_member);
        if (mAlarm.isAdminNotified)
            mAdminCheckBox.setChecked(true);
        if (mAlarm.isRequestorNotified && mCurrentUserId.equals(mAlarm.requestorId)) {
            mCurrentUserCheckBox.setChecked(true);
        } else if (mAlarm.teamMemberUserIds.contains(mCurrentUserId))
            mCurrentUserCheckBox.setChecked(true);

        if (mAlarm.teamMemberUserIds.size() > 0) {
            mSelectUserCheckBox.setChecked(true);
            specificTeamMemberLayout.setVisibility(View.VISIBLE);
            mEnterUserName.setVisibility(View.VISIBLE);
        } else {
            mSelectUserCheckBox.setChecked(false);
            mEnterUserName.setVisibility(View.GONE);
        }
        // The stored string must parse as an int, and getPosition must return an index within the
        // label list, or the label lookup fails.
        mSelectedMachineLearningDurationPosition = SelectMachineLearningDurationActivity.MachineLearningDuration.getPosition(Integer.parseInt(mAlarm.machineLearningDuration));
        setSelectedMachineLearningDuration();
        mSelectedMachineRunTimePosition = SelectMachineRunTimeActivity.MachineRunTime.getPosition(mAlarm.machineRunTime);
        setSelectedMachineRunTime();
    }


    /**
     * The asset's admin description is preferred. The name extra is used only when no Asset object
     * was passed.
     */
    private String getAssetName() {
        if (mAsset == null) {
            return getIntent().getStringExtra(EXTRA_ASSET_NAME);
        } else {
            return mAsset.adminDesc;
        }
    }

    @Override
    public void onClick(View view) {
        // The parent's click handling runs first, and this switch adds only the two picker rows.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.select_machine_learning_duration_view:
                Intent selectMachineLearningDurationIntent = new Intent(this, SelectMachineLearningDurationActivity.class);
                // The current position is sent so the picker can show it. The picker returns the
                // new position under the same key.
                selectMachineLearningDurationIntent.putExtra(SelectMachineLearningDurationActivity.INTENT_SELECTED_MACHINE_LEARNING_DURATION, mSelectedMachineLearningDurationPosition);
                startActivityForResult(selectMachineLearningDurationIntent, Constants.RequestCodes.SELECT_MACHINE_LEARNING_DURATION);
                break;
            case R.id.select_machine_runtime_view:
                Intent selectMachineRunTimeIntent = new Intent(this, SelectMachineRunTimeActivity.class);
                selectMachineRunTimeIntent.putExtra(SelectMachineRunTimeActivity.INTENT_SELECTED_MACHINE_RUN_TIME, mSelectedMachineRunTimePosition);
                startActivityForResult(selectMachineRunTimeIntent, Constants.RequestCodes.SELECT_MACHINE_RUN_TIME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set before the result code is checked, so even a cancelled picker blocks a
        // later reset from the edited alarm.
        mIsFromResult = true;
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case Constants.RequestCodes.SELECT_MACHINE_LEARNING_DURATION:
                // A missing extra yields position 0, the first option.
                mSelectedMachineLearningDurationPosition = data.getIntExtra(SelectMachineLearningDurationActivity.INTENT_SELECTED_MACHINE_LEARNING_DURATION, 0);
                setSelectedMachineLearningDuration();
                break;
            case Constants.RequestCodes.SELECT_MACHINE_RUN_TIME:
                mSelectedMachineRunTimePosition = data.getIntExtra(SelectMachineRunTimeActivity.INTENT_SELECTED_MACHINE_RUN_TIME, 0);
                setSelectedMachineRunTime();
                break;
        }
    }

    private void setSelectedMachineLearningDuration() {
        TextView selectMachineLearningHeadingTextView = findViewById(R.id.select_machine_learning_duration_view)
                .findViewById(R.id.tv_label);
        selectMachineLearningHeadingTextView.setText(getString(R.string.machine_learning_duration));

        List<String> mMachineLearningDurationLabelList = SelectMachineLearningDurationActivity.MachineLearningDuration.getLabelList();
        TextView selectMachineLearningTextView = findViewById(R.id.select_machine_learning_duration_view)
                .findViewById(R.id.tv_value);
        // The position indexes the label list directly. A position outside the list makes get
        // throw.
        selectMachineLearningTextView.setText(mMachineLearningDurationLabelList.get(mSelectedMachineLearningDurationPosition));
    }

    private void setSelectedMachineRunTime() {
        TextView selectMachineRuntimeHeadingTextView = findViewById(R.id.select_machine_runtime_view)
                .findViewById(R.id.tv_label);
        selectMachineRuntimeHeadingTextView.setText(getString(R.string.typical_machine_runtime));

        List<String> mSelectedMachineRunTimeList = SelectMachineRunTimeActivity.MachineRunTime.getLabelList();
        TextView selectMachineRuntimeTextView = findViewById(R.id.select_machine_runtime_view)
                .findViewById(R.id.tv_value);
        selectMachineRuntimeTextView.setText(mSelectedMachineRunTimeList.get(mSelectedMachineRunTimePosition));
    }

    private String getSelectedVibrationUnitId() {
        // With the release-3 toggle on, the unit id comes from the sensor config item's vibration
        // unit. Otherwise a fixed unit id is used.
        if (FeatureToggleManager.getInstance(this).isNocturneRelease3Enabled()) {
            FC3560SensorConfigItem item = getIntent().getParcelableExtra("fc3560_sensor_config_item");
            return item.getVibrationUnit().unitId;
        } else {
            return "4C2F2813-02E7-4A19-A483-0AD08C7D5B22";
        }
    }

    private void launchSensorListActivity(Alarm alarm) {
        List<Alarm> alarms = new ArrayList<>();
        alarms.add(alarm);
        Intent intent = getIntent();
        intent.setClass(this, FC3560VibrationSensorListActivity.class);
        // setFlags replaces whatever flags the incoming intent had. addFlags then adds CLEAR_TOP
        // on top of REORDER_TO_FRONT.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Reuses the incoming intent, so every extra it arrived with goes along. The alarm goes
        // out as a one-item list under alarm_list.
        intent.putParcelableArrayListExtra("alarm_list", new ArrayList<>(alarms));
        startActivity(intent);
    }
}
