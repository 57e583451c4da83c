/*
 * An Android screen that edits a logging interval and an optional logging duration, both passed in
 * as seconds through intent extras and returned the same way. onCreate reads the two values before
 * setting the layout; setContentView then triggers onContentChanged, which fills the minute/second
 * and day/hour/minute fields from them and wires up the buttons. The toggle button switches the
 * duration fields between enabled and greyed out through setDurationState. Done parses each field,
 * treating unparsable text as zero, converts the values back to seconds and returns them with the
 * toggle state.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syrirel.util.TimeConversion;

public class LoggingSettingsActivity extends Activity {
    /**
     * Interval in seconds as received; Done overwrites it with the value parsed from the fields.
     */
    private int mInterval;
    /**
     * Duration in seconds; zero means no duration is set and the toggle starts checked.
     */
    private int mDuration;
    private ToggleButton mDurationToggle;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Get interval and duration values from bundle
        mInterval = getIntent().getIntExtra(DeviceLoggingActivity.EXTRA_LOGGING_INTERVAL, 0);
        // Missing extras default to 0, so a caller that passes no duration gets the duration
        // fields disabled.
        mDuration = getIntent().getIntExtra(DeviceLoggingActivity.EXTRA_LOGGING_DURATION, 0);
        
        // No Title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after the extras are read, because setContentView calls onContentChanged,
        // which reads mInterval and mDuration to fill the fields.
        setContentView(R.layout.logging_settings);
    }
    
    /**
     * The framework calls this once the content view is set, so findViewById can already find the
     * layout's views here.
     */
    public void onContentChanged() {           
        initView();
    }
    
    private void initView() {
        // Set up interval setting.
        TimeConversion timeConvertInterval = new TimeConversion(mInterval);  
        EditText intervalMinutes = (EditText) findViewById(R.id.logging_interval_minutes);
        // Whole minutes come from integer division, so 125 seconds shows 2 here, and the seconds
        // field takes its part from TimeConversion.
        intervalMinutes.setText(String.valueOf(mInterval / 60));
        EditText intervalSeconds = (EditText) findViewById(R.id.logging_interval_seconds);
        intervalSeconds.setText(String.valueOf(timeConvertInterval.getSeconds()));
        
        // Set up duration setting.    
        TimeConversion timeConvertDuration = new TimeConversion(mDuration);     
        EditText durationDays = (EditText) findViewById(R.id.logging_duration_days);
        durationDays.setText(String.valueOf(timeConvertDuration.getDays()));
        EditText durationHours = (EditText) findViewById(R.id.logging_duration_hours);
        durationHours.setText(String.valueOf(timeConvertDuration.getHours()));
        EditText durationMinutes = (EditText) findViewById(R.id.logging_duration_minutes);
        durationMinutes.setText(String.valueOf(timeConvertDuration.getMinutes()));    
        
        // Set up duration toggle button.
        mDurationToggle = (ToggleButton) findViewById(R.id.duration_toggle);  
        final LinearLayout durationLayout = (LinearLayout) findViewById(R.id.duration_values);
        // The toggle is checked when no duration is set, so the checked state is the opposite of
        // the fields' enabled state.
        if (mDuration == 0) {
            // Duration disabled (manual or continuous logging).  
            mDurationToggle.setChecked(true);       
            setDurationState(durationLayout, false);
        } else { 
            // Duration enabled.
            mDurationToggle.setChecked(false); 
            setDurationState(durationLayout, true); 
        }
        // Toggle button - update the duration state.
        mDurationToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // CompoundButton flips its checked state before calling this listener, so
                // isChecked already gives the new state.
                if(mDurationToggle.isChecked()) {
                    setDurationState(durationLayout, false); 
                } else {
                    setDurationState(durationLayout, true);    
                }
            }
        });
        
        // Cancel button
        TextView cancelBtn = (TextView) findViewById(R.id.logging_setup_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finish the activity
                finish();
            }
        });
        // 'Done' button
        TextView doneBtn = (TextView) findViewById(R.id.logging_setup_done);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 'Done' button - return the values for interval and duration.
                
                int intervalMin = 0;                
                try {
                    // Empty or non-numeric text throws NumberFormatException, which is caught
                    // below and leaves 0, so a blank field counts as zero.
                    intervalMin = Integer.parseInt((
                            (EditText) findViewById(R.id.logging_interval_minutes)
                            ).getText().toString());
                } catch (Exception e) {
                    // Set to zero by default
                }
                int intervalSeconds = 0;
                try {
                    intervalSeconds = Integer.parseInt((
                            (EditText) findViewById(R.id.logging_interval_seconds)
                            ).getText().toString());
                } catch (Exception e) {
                    // Set to zero by default
                }
                // Minutes and seconds go in the fourth and fifth constructor slots; the duration
                // below uses the second to fourth slots for days, hours and minutes.
                TimeConversion timeConvertInterval = new TimeConversion(0,0,0,intervalMin,intervalSeconds);
                mInterval = (int) timeConvertInterval.convertToSeconds(timeConvertInterval);
                
                //TODO: Verify interval is valid

                int durationDays = 0;
                try {
                    durationDays = Integer.parseInt((
                        (EditText) findViewById(R.id.logging_duration_days)
                        ).getText().toString());   
                } catch (Exception e) {
                    // Set to zero by default
                }
                int durationHours = 0;
                try {
                    durationHours = Integer.parseInt((
                        (EditText) findViewById(R.id.logging_duration_hours)
                        ).getText().toString());  
                } catch (Exception e) {
                    // Set to zero by default
                }
                int durationMin = 0;
                try {
                    durationMin = Integer.parseInt((
                        (EditText) findViewById(R.id.logging_duration_minutes)
                        ).getText().toString()); 
                } catch (Exception e) {
                    // Set to zero by default
                }
                // With the toggle checked, setDurationState has reset these fields to 0 and
                // disabled them, so the returned duration is 0.
                TimeConversion timeConvertDuration = new TimeConversion(0,durationDays,durationHours,durationMin,0);
                mDuration = (int) timeConvertDuration.convertToSeconds(timeConvertDuration);
           
                //TODO: Verify durations are valid
        
                // Return results via intent
                Intent intent = new Intent();
                intent.putExtra(DeviceLoggingActivity.EXTRA_LOGGING_INTERVAL, mInterval);
                intent.putExtra(DeviceLoggingActivity.EXTRA_LOGGING_DURATION, mDuration);
                // The manual flag is the toggle state, so it is true exactly when the duration
                // fields are disabled.
                intent.putExtra(DeviceLoggingActivity.EXTRA_MANUAL_ENABLE, mDurationToggle.isChecked());
                // Cancel finishes without calling setResult, so only Done gives the caller
                // RESULT_OK and these extras.
                setResult(Activity.RESULT_OK, intent);
                
                // Close the activity
                finish();
            }
        }); 
    }
    
    /**
     * Enables or disables each direct child of the layout and sets its color to black or medium
     * grey. The separate stop label outside the layout is recolored once for each child.
     */
    private void setDurationState(LinearLayout layout, boolean isEnabled) {
        // Initialize duration state: Display duration values ('enabled' or 'disabled')        
        for(int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);   
            view.setEnabled(isEnabled); 
            
            if (isEnabled) {
                // Set text color
                ((TextView) findViewById(R.id.auto_logging_stop_lbl)).setTextColor(getResources().getColor(R.color.black));
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.black));
                }
            } else { // not enabled
                // Disabling overwrites each EditText with "0", so turning the toggle on and off
                // again loses the entered duration.
                if (view instanceof EditText) {
                    ((EditText) view).setText("0"); // Reset values to zero
                }
                
                // Set text color
                ((TextView) findViewById(R.id.auto_logging_stop_lbl)).setTextColor(getResources().getColor(R.color.medium_grey));
                // EditText is a subclass of TextView, so this check greys out the input fields as
                // well as the labels.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.medium_grey));
                }
            }
        }
    }
}
