/*
 * Shows every machine RPM entry in a list and returns the chosen one to the caller as a result.
 * The caller may pass an entry index under INTENT_805_SELECTED_MACHINE_RPM to preselect a row.
 * loadUI builds the list and records the current list position, and onNextBtnClick turns that
 * position back into an entry index. Tapping a row returns with the finish flag set to true, while
 * the action-bar left item and the back key return the current choice with it set to false.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationRPM;
import com.syrirel.fluketools.ui.adapter.FC805MachineRPMListAdapter;

public class SelectMachineRPMActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Used as the key both for the incoming preselected entry index and for the index sent back in
     * the result.
     */
    public static String INTENT_805_SELECTED_MACHINE_RPM = "INTENT_805_SELECTED_MACHINE_RPM";
    public static int DEFAULT_RPM_POSITION = 0;

    private FC805MachineRPMListAdapter mMachineInfoListAdapter = null;

    /**
     * Filled from values(), so list positions match entry ordinals and can index straight into
     * this array.
     */
    private FLKVibrationRPM[] mRpmList;
    /**
     * List position of the current choice; it is turned back into an entry index only when the
     * result is built.
     */
    private int mSelectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_machine_info);
        loadUI();
    }

    private void loadUI() {
        final ListView listView = findViewById(R.id.list_machine_rpm);

        mRpmList = FLKVibrationRPM.values();

        mMachineInfoListAdapter = new FC805MachineRPMListAdapter(this, mRpmList);

        // This highlights the preselected row and keeps it as the result until a row is tapped.
        // The extra is an entry index, so the row is found by getEnum. Without a preselection the
        // result is built from position 0.
        if (getIntent().hasExtra(INTENT_805_SELECTED_MACHINE_RPM)) {
            int selectedIndex = getIntent().getIntExtra(INTENT_805_SELECTED_MACHINE_RPM, DEFAULT_RPM_POSITION);
            mSelectedPosition = FLKVibrationRPM.getEnum(selectedIndex).ordinal();
            mMachineInfoListAdapter.setSelectedPosition(selectedIndex);
        }

        listView.setAdapter(mMachineInfoListAdapter);

        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            mSelectedPosition = position;
            mMachineInfoListAdapter.setSelectedPosition(position);
            // Redraws the highlight for the new row before the result is set and the screen
            // closes.
            mMachineInfoListAdapter.notifyDataSetChanged();
            onNextBtnClick(true);
        });

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.fc805_rpm_label);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                onNextBtnClick(false);
                break;
        }
    }

    private void onNextBtnClick(boolean isFinishActivity) {
        Intent resultIntent = new Intent();
        // The result carries the entry's own index rather than its list position, the same form as
        // the incoming extra; for example, position 2 yields mRpmList[2].getIndex().
        resultIntent.putExtra(INTENT_805_SELECTED_MACHINE_RPM, mRpmList[mSelectedPosition].getIndex());
        // True only when a row is tapped; both back paths send false.
        resultIntent.putExtra("INTENT_FINISH_ACTIVITY", isFinishActivity);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling, so backing out still reports the
        // current choice.
        onNextBtnClick(false);
        super.onBackPressed();
    }
}
