/*
 * Shows sort and filter choices for the measurement list, preset from the mode integers in the
 * launching intent, and returns the chosen modes as the activity result. Setting the layout
 * triggers onContentChanged. That wires the three filter checkboxes, marks the current choices and
 * sets up the done and back buttons. onClick keeps the view-all box consistent with the two
 * specific boxes, and done maps the boxes to a filter mode and always reports sort mode 0.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Provide an interface for sorting and filtering measurement items.
 * 
 */
public class MeasurementSortFilterActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_SORT_MODE = MeasurementSortFilterActivity.class.getName().concat(".EXTRA_SORT_MODE");
    public static final String EXTRA_FILTER_MODE = MeasurementSortFilterActivity.class.getName().concat(".EXTRA_FILTER_MODE");
    
    private int mSortMode;
    private int mFilterMode;
    
    private CheckBox mViewAllCheckBox;
    private CheckBox mMeasurementCheckBox;
    private CheckBox mThermalImagesCheckBox;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The modes must be read before setContentView, because setting the layout calls
        // onContentChanged and initView, which preset the controls from them; missing extras
        // default to 0.
        mSortMode = getIntent().getIntExtra(EXTRA_SORT_MODE, 0);
        mFilterMode = getIntent().getIntExtra(EXTRA_FILTER_MODE, 0);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.asset_sort_filter);
        
        // Set the Measurement history specific title
        ((TextView) findViewById(R.id.action_bar_item_menu_text)).setText(R.string.done);
        
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        title.setText(R.string.wo_sort_filter);
        
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
    }
    
    /**
     * Change CheckBox state
     */
    private void changeCheckBoxState(boolean state) {
        // Sets both specific boxes to the given state; the view-all box is left as the caller set
        // it.
        mMeasurementCheckBox.setChecked(state);
        mThermalImagesCheckBox.setChecked(state);
    }
    
    /**
     * The select all checkbox should only be selected if all other checkboxes are selected.
     * 
     * @return Returns the state of the select all checkbox.
     */
    private boolean updateViewAllCheckBoxState() {
        // Changes nothing itself: it returns true only when both specific boxes are checked, and
        // callers apply that value to the view-all box.
        boolean checked = false;
        
        checked = mMeasurementCheckBox.isChecked() && 
                mThermalImagesCheckBox.isChecked();
        
        return checked;
    }

    @Override
    public void onContentChanged() {
        initView();
    }

    /**
     * Init view
     * Users select sort option here
     */
    private void initView() {
        mViewAllCheckBox = (CheckBox) findViewById(R.id.filter_by_all);
        mMeasurementCheckBox = (CheckBox) findViewById(R.id.filter_by_measurements_only);
        mThermalImagesCheckBox = (CheckBox) findViewById(R.id.filter_by_thermal_images_only);

        mViewAllCheckBox.setOnClickListener(this);
        mMeasurementCheckBox.setOnClickListener(this);
        mThermalImagesCheckBox.setOnClickListener(this);
        
        // Only the sort mode is used to pick a radio button here; the checkboxes are preset by the
        // switch below.
        setSettingValues(mSortMode, mFilterMode);
        
        findViewById(R.id.action_bar_item_menu_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Sorting is always by date
            	mSortMode = 0;
            	
                // Filter modes: 0 = all, 1 = measurements only, 2 = thermal images only
                if(mViewAllCheckBox.isChecked()) {
                    // The first checked box in the order all, measurements, thermal images wins;
                    // for example, with only thermal images checked the mode becomes 2. If no box
                    // is checked, mFilterMode keeps the value it came with.
                    mFilterMode = 0;
                } else if(mMeasurementCheckBox.isChecked()) {
                    mFilterMode = 1;
                } else if(mThermalImagesCheckBox.isChecked()) {
                    mFilterMode = 2;
                }

                Intent intent = new Intent();
                intent.putExtra(EXTRA_SORT_MODE, mSortMode);
                intent.putExtra(EXTRA_FILTER_MODE, mFilterMode);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        
        // Mode 0 checks all three boxes, and 1 or 2 checks only its own box; any other value
        // leaves every box as the layout defines it.
        switch(mFilterMode) {
        case 0:
            mViewAllCheckBox.setChecked(true);
            mMeasurementCheckBox.setChecked(true);
            mThermalImagesCheckBox.setChecked(true);
            break;
        case 1:
            mMeasurementCheckBox.setChecked(true);
            break;
        case 2:
            mThermalImagesCheckBox.setChecked(true);
            break;
        }
        
        View backBtn = findViewById(R.id.action_bar_item_left);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no modes.
                finish();
            }
        });
    }
    
    /**
     * Show current selected setting values
     * (sort mode 0 = by date, 2 = by work order)
     */
    private void setSettingValues(int sortMode, int filterMode) {
        
    	// Only 0 and 2 select a radio button; other values leave the sort group as the layout
    	// defines it.
    	if(sortMode == 0) {
    		((RadioButton)findViewById(R.id.sort_by_date)).setChecked(true);
    	}else if(sortMode == 2) {
    		((RadioButton)findViewById(R.id.sort_by_workorder)).setChecked(true);
    	}
    }
    
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.filter_by_all:{
            // The view-all box copies its new checked state to both specific boxes.
            changeCheckBoxState(((CheckBox)view).isChecked());
            break;
         }
         case R.id.filter_by_measurements_only:
            // Each specific box recomputes view-all, so unchecking one clears it and checking the
            // last unchecked one sets it.
            mViewAllCheckBox.setChecked(updateViewAllCheckBoxState());
            break;
         case R.id.filter_by_thermal_images_only:
            mViewAllCheckBox.setChecked(updateViewAllCheckBoxState());
            break;
        }
    }
}
