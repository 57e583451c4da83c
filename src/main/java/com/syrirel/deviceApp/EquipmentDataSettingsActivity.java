/*
 * Lets the user choose one sort mode and one filter mode with two radio groups and hands the
 * choice back to the caller. onCreate reads the current modes from the launching intent,
 * defaulting to 0, and setContentView then triggers onContentChanged, which runs initView to check
 * the matching buttons and wire the two buttons. Save maps the checked buttons back to integer
 * modes and returns them as RESULT_OK extras under the same keys it read them from. Back finishes
 * without setting a result, so the caller gets the default canceled result.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class EquipmentDataSettingsActivity extends Activity {

	/**
	 * Both keys carry the class name as a prefix and serve both ways: the caller puts the current
	 * modes in with them and reads the chosen modes back with them.
	 */
	public static final String EXTRA_SORT_MODE = EquipmentDataSettingsActivity.class.getName() + ".EXTRA_SORT_MODE";
	public static final String EXTRA_FILTER_MODE = EquipmentDataSettingsActivity.class.getName() + ".EXTRA_FILTER_MODE";
    private int mSortMode;
    private int mFilterMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields must be set before setContentView, because setContentView calls
        // onContentChanged, which uses them to preset the radio buttons.
        mSortMode = getIntent().getIntExtra(EXTRA_SORT_MODE, 0);
        mFilterMode = getIntent().getIntExtra(EXTRA_FILTER_MODE, 0);

        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.equipment_data_filter_sort);
    }

    public void onContentChanged() {
        initView();
    }

    private void initView() {
        TextView homeText = (TextView) findViewById(com.syrirel.deviceApp.R.id.home_text);
        homeText.setText(getString(R.string.saved_data));

        // Presetting happens before the save listener is attached. A mode with no matching branch
        // in setSettingValues leaves that group as the layout defines it.
        setSettingValues(mSortMode, mFilterMode);

        final RadioGroup sortGroup = (RadioGroup) findViewById(R.id.sort_layout);
        final RadioGroup filterGroup = (RadioGroup) findViewById(R.id.filter_layout);

        // sort modes: 0 = last updated, 2 = work order
        // filter modes: 0 = all, 1 = measurements, 2 = thermal images, 3 = three phase
        View doneBtn =findViewById(R.id.save_button);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton sortSelection = (RadioButton) findViewById(sortGroup.getCheckedRadioButtonId());
                RadioButton filterSelection = (RadioButton) findViewById(filterGroup.getCheckedRadioButtonId());

                // Maps the checked button back to its mode, e.g. sort_by_workorder gives 2. Any
                // other id falls back to 0, the same as sorting by date.
                switch (sortSelection.getId()) {
                    case R.id.sort_by_date:
                        mSortMode = 0;
                        break;
                    case R.id.sort_by_workorder:
                        mSortMode = 2;
                        break;
                    default:
                        mSortMode = 0;
                        break;
                }

                switch (filterSelection.getId()) {
                    case R.id.filter_by_all:
                        mFilterMode = 0;
                        break;
                    case R.id.filter_by_measurements_only:
                        mFilterMode = 1;
                        break;
                    case R.id.filter_by_thermal_images_only:
                        mFilterMode = 2;
                        break;
                    case R.id.filter_by_three_phase_only:
                        mFilterMode = 3;
                        break;
                    default:
                        mFilterMode = 0;
                        break;
                }

                // The result intent carries only the two mode extras and no action or data.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SORT_MODE, mSortMode);
                intent.putExtra(EXTRA_FILTER_MODE, mFilterMode);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        View backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Inverse of the mappings in the save handler: sort 0 or 2 and filter 0 to 3 each check one
     * button. Calling setChecked on a button inside a RadioGroup unchecks the others in that
     * group.
     */
    private void setSettingValues(int sort, int filter) {
        if (sort == 0) {
            ((RadioButton)findViewById(R.id.sort_by_date)).setChecked(true);
        } else if (sort == 2) {
            ((RadioButton)findViewById(R.id.sort_by_workorder)).setChecked(true);
        }

        if (filter == 0) {
            ((RadioButton)findViewById(R.id.filter_by_all)).setChecked(true);
        } else if (filter == 1) {
            ((RadioButton)findViewById(R.id.filter_by_measurements_only)).setChecked(true);
        } else if (filter == 2) {
            ((RadioButton)findViewById(R.id.filter_by_thermal_images_only)).setChecked(true);
        } else if (filter == 3) {
            ((RadioButton)findViewById(R.id.filter_by_three_phase_only)).setChecked(true);
        }
    }

}
