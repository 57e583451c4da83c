/*
 * Lets the user pick a sort mode and a filter mode from two radio groups and returns both to the
 * caller. The starting modes come from intent extras, defaulting to 0, and are kept in fields that
 * each radio listener overwrites with a numeric code. Tapping Done returns both codes with
 * RESULT_OK, while the back icon closes without a result. The equipment and work order sort
 * options are hidden when the memory management toggle is on or when the caller's extras disable
 * them.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.util.FeatureToggleManager;

public class MeasurementSortFilterActivity extends Activity {

    public static final String EXTRA_SORT_MODE = MeasurementSortFilterActivity.class.getName()
            + ".EXTRA_SORT_MODE";
    public static final String EXTRA_FILTER_MODE = MeasurementSortFilterActivity.class.getName()
            + ".EXTRA_FILTER_MODE";
    public static final String EXTRA_IS_ASSET_SORT_DISABLED = MeasurementSortFilterActivity.class
            .getName() + ".EXTRA_IS_ASSET_SORT_DISABLED";
    public static final String EXTRA_IS_WORKORDER_SORT_DISABLED = MeasurementSortFilterActivity.class
            .getName() + ".EXTRA_IS_WORKORDER_SORT_DISABLED";

    /**
     * Sort codes are 0 for date, 1 for equipment and 2 for work order, and the caller receives the
     * same codes back.
     */
    private int mSortMode; // default is sort by date
    /**
     * Filter codes are 0 for all, 1 for measurements only, 2 for thermal images only, 3 for
     * three-phase only and 4 for scopemeter only.
     */
    private int mFilterMode; // default is show all device types.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both modes must be read before setContentView, because setContentView triggers
        // onContentChanged, which runs initView and checks the buttons from these fields.
        mSortMode = getIntent().getIntExtra(EXTRA_SORT_MODE, 0);
        mFilterMode = getIntent().getIntExtra(EXTRA_FILTER_MODE, 0);

        // requestWindowFeature has to come before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.asset_sort_filter);
        // These texts are set after initView has already run inside setContentView; initView only
        // attaches listeners and does not depend on them.
        TextView title = ((TextView) findViewById(R.id.action_bar_item_menu_text));
        title.setText(R.string.done);

        TextView actionBarTitle = ((TextView) findViewById(R.id.action_bar_title));
        actionBarTitle.setText(R.string.sort_filter);

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
    }

    @Override
    public void onContentChanged() {
        initView();
    }

    private void initView() {
        RadioGroup group = (RadioGroup) findViewById(R.id.sort_layout);
        // With the toggle on, both sort options are hidden whatever the caller's extras say.
        if (FeatureToggleManager.getInstance(this).isMemoryManagementEnabled()) {
            findViewById(R.id.sort_by_equipment).setVisibility(View.GONE);
            findViewById(R.id.sort_by_wo).setVisibility(View.GONE);
        }
        RadioGroup filtergroup = (RadioGroup) findViewById(R.id.filter_all_layout);
        boolean isAssetSortDisabled = getIntent().getBooleanExtra(
                EXTRA_IS_ASSET_SORT_DISABLED, false);
        boolean isWorkOrderSortDisabled = getIntent().getBooleanExtra(
                EXTRA_IS_WORKORDER_SORT_DISABLED, false);
        if (isAssetSortDisabled) {
            findViewById(R.id.sort_by_equipment).setVisibility(View.GONE);

        }
        if (isWorkOrderSortDisabled) {
            findViewById(R.id.sort_by_wo).setVisibility(View.GONE);
        }
        // The buttons are checked before the listeners are attached, so this initial selection
        // does not pass through them; an unknown code leaves its group with nothing checked.
        setSettingValues(mSortMode);
        setFilterValues(mFilterMode);

        findViewById(R.id.action_bar_item_menu_text).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_SORT_MODE, mSortMode);
                        intent.putExtra(EXTRA_FILTER_MODE, mFilterMode);
                        // Both modes are returned even if the user changed nothing, in which case
                        // the caller gets back the values it sent in.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        findViewById(R.id.action_bar_item_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
                // An id that matches no case leaves the sort mode unchanged.
                switch (selectedId) {
                    case R.id.sort_by_date:
                        mSortMode = 0;
                        break;
                    case R.id.sort_by_equipment:
                        mSortMode = 1;
                        break;
                    case R.id.sort_by_wo:
                        mSortMode = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        filtergroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                switch (selectedId) {
                    case R.id.filter_by_all:
                        mFilterMode = 0;
                        break;
                    case R.id.filter_by_measurements_only:
                        mFilterMode = 1;
                        break;
                    case R.id.filter_by_scopemeter_only:
                        mFilterMode = 4;
                        break;
                    case R.id.filter_by_thermal_images_only:
                        mFilterMode = 2;
                        break;
                    case R.id.filter_by_three_phase_only:
                        mFilterMode = 3;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Maps a sort code back to its radio button, the inverse of the group listener; a code outside
     * 0 to 2 checks nothing.
     */
    private void setSettingValues(int mode) {
        switch (mode) {
            case 0:
                ((RadioButton) findViewById(R.id.sort_by_date)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.sort_by_equipment)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.sort_by_wo)).setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * This is the inverse of the filter listener; a code outside 0 to 4 checks nothing.
     */
    private void setFilterValues(int mode) {
        switch (mode) {
            case 0:
                ((RadioButton) findViewById(R.id.filter_by_all)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.filter_by_measurements_only)).setChecked(true);
                break;
            case 4:
                ((RadioButton) findViewById(R.id.filter_by_scopemeter_only)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.filter_by_thermal_images_only)).setChecked(true);
                break;
            case 3:
                ((RadioButton) findViewById(R.id.filter_by_three_phase_only)).setChecked(true);
                break;
            default:
                break;
        }
    }
}
