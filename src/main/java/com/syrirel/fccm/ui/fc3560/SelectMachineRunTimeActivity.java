/*
 * Lets the user pick one machine run-time range from a list and hands the chosen list position
 * back to the launching screen. loadUI fills the list with the nested enum's labels, preselects
 * the position passed in under INTENT_SELECTED_MACHINE_RUN_TIME, and moves the highlight on each
 * tap. Both the action bar's left item and the back key go through onNextBtnClick, which returns
 * the position under that same key with RESULT_OK and finishes. The enum pairs each label with a
 * starting duration in seconds, and getPosition maps such a duration back to a list position.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectMachineRunTimeActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    private ListView mMachineRunTimeList = null;
    private MachineLearningDurationListAdapter mMachineRunTimeListAdapter = null;
    /**
     * Starts at 0, so if there is no incoming extra and no tap, the first range is returned.
     */
    private int mSelectedPosition = 0;

    /**
     * One key serves both directions: it carries the caller's preselected position in and the
     * chosen position out.
     */
    public static String INTENT_SELECTED_MACHINE_RUN_TIME = "INTENT_SELECTED_MACHINE_RUN_TIME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_machine_learning_duration);
        loadUI();
    }

    private void loadUI() {
        mMachineRunTimeList = (ListView) findViewById(R.id.list_machine_learning_duration);
        List<String> machineLearningDuration = MachineRunTime.getLabelList();
        mMachineRunTimeListAdapter = new MachineLearningDurationListAdapter(this, machineLearningDuration);

        if (getIntent().hasExtra(INTENT_SELECTED_MACHINE_RUN_TIME)) {
            mSelectedPosition = getIntent().getIntExtra(INTENT_SELECTED_MACHINE_RUN_TIME, 0);
            mMachineRunTimeListAdapter.setSelectedPosition(mSelectedPosition);
        }

        mMachineRunTimeList.setAdapter(mMachineRunTimeListAdapter);
        mMachineRunTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPosition = position;
                mMachineRunTimeListAdapter.setSelectedPosition(mSelectedPosition);
                // Redraws the visible rows so the highlight moves from the old row to the tapped
                // one.
                mMachineRunTimeListAdapter.notifyDataSetChanged();
            }
        });


        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.machine_runtime);
        // The left action bar item acts as the confirm control, since the menu icon and text are
        // hidden just above.
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.action_bar_item_left:
                onNextBtnClick();
                break;
        }
    }

    private void onNextBtnClick() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_SELECTED_MACHINE_RUN_TIME, mSelectedPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stores the result and finishes before the default back handling runs, so leaving with
        // back also reports the current position as RESULT_OK.
        onNextBtnClick();
        super.onBackPressed();
    }

    public enum MachineRunTime {

        /**
         * Each value is the lower bound of its range in seconds: 30 * 60 = 1800, then 3600, 10800
         * and 21600.
         */
        HALF_TO_ONE_HOUR("\u00BD to 1 hour", 30 * 60),
        ONE_TO_THREE_HOUR("1 to 3 hours", 1 * 60 * 60),
        THREE_TO_SIX_HOUR("3 to 6 hours", 3 * 60 * 60),
        SIX_TO_TWELVE_HOUR(">6 hours", 6 * 60 * 60);

        String label;
        public int value;

        MachineRunTime(String label, int value) {
            this.label = label;
            this.value = value;
        }

        public static List<String> getLabelList() {
            List<String> machineLearningDurationLabel = new ArrayList<>();
            for (MachineRunTime machineRunTime : MachineRunTime.values()) {
                // Labels follow declaration order, so a list position equals the enum's ordinal
                // and indexes values() directly.
                machineLearningDurationLabel.add(machineRunTime.label);
            }
            return machineLearningDurationLabel;
        }

        /**
         * Finds the constant whose seconds value matches exactly. For example, 10800 gives
         * THREE_TO_SIX_HOUR, ordinal 2. Any other value, such as 5000, falls back to 0, the same
         * position as the first range.
         */
        public static int getPosition(int machineLearningDuration) {
            for (MachineRunTime machineRunTime : MachineRunTime.values()) {
                if (machineRunTime.value == machineLearningDuration)
                    return machineRunTime.ordinal();
            }
            return 0;
        }
    }
}
