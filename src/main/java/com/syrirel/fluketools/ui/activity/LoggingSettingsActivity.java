/*
 * Lets the user edit a logging interval and an optional duration, and returns them to the caller
 * as an activity result. onCreate reads the current values and a hide-duration flag before setting
 * the layout; setContentView then triggers onContentChanged, which fills the fields and wires the
 * buttons. Done parses the fields, checks the duration against the interval, and either shows an
 * error dialog or returns RESULT_OK with both values and the toggle state. Cancel finishes without
 * setting a result.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.util.TimeConversion;
import com.syrirel.util.ViewUtils;

public class LoggingSettingsActivity extends Activity {

    /**
     * Interval and duration hold the values convertToSeconds returns; Done overwrites both even
     * when validation then fails.
     */
    private int mInterval;
    private boolean mIsDurationNotRequired;
    private ToggleButton mDurationToggle;
    private int mDuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields must be set before setContentView, because setContentView calls
        // onContentChanged and initView reads them straight away.
        mInterval = getIntent().getIntExtra(DeviceLoggingActivity.EXTRA_LOGGING_INTERVAL, 0);
        mDuration = getIntent().getIntExtra(DeviceLoggingActivity.EXTRA_LOGGING_DURATION, 0);
        mIsDurationNotRequired = getIntent().getBooleanExtra(DeviceLoggingActivity.EXTRA_NO_DURATION, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logging_settings);
    }

    @Override
    public void onContentChanged() {
        initView();
    }

    private void initView() {
        // Hiding the duration row leaves the toggle logic below unchanged; the toggle is still set
        // from mDuration.
        if (mIsDurationNotRequired) {
            findViewById(R.id.layout_duration).setVisibility(View.GONE);
        }

        TimeConversion intervalTime = new TimeConversion(mInterval);
        ((EditText) findViewById(R.id.logging_interval_minutes)).setText(String.valueOf(mInterval / 60));
        ((EditText) findViewById(R.id.logging_interval_seconds)).setText(String.valueOf(intervalTime.getSeconds()));
        TimeConversion durationTime = new TimeConversion(mDuration);
        ((EditText) findViewById(R.id.logging_duration_days)).setText(String.valueOf(durationTime.getDays()));
        ((EditText) findViewById(R.id.logging_duration_hours)).setText(String.valueOf(durationTime.getHours()));
        ((EditText) findViewById(R.id.logging_duration_minutes)).setText(String.valueOf(durationTime.getMinutes()));

        mDurationToggle = (ToggleButton) findViewById(R.id.duration_toggle);
        final LinearLayout durationLayout = (LinearLayout) findViewById(R.id.duration_values);

        // A zero duration checks the toggle and disables the duration fields, resetting them to 0,
        // so Done then reads a duration of 0.
        if (mDuration == 0) {
            mDurationToggle.setChecked(true);
            setDurationState(durationLayout, false);
        } else {
            mDurationToggle.setChecked(false);
            setDurationState(durationLayout, true);
        }

        // Re-syncs the fields after each tap; turning the toggle on writes 0 into the duration
        // fields, so any typed duration is lost.
        mDurationToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mDurationToggle.isChecked()) {
                    setDurationState(durationLayout, false);
                } else {
                    setDurationState(durationLayout, true);
                }
            }
        });

        findViewById(R.id.logging_setup_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.logging_setup_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty or non-numeric box makes parseInt throw; the exception is ignored and
                // that part stays 0. For example, "" for minutes and "30" for seconds build an
                // interval from 0 minutes and 30 seconds.
                int minutes = 0;
                try {
                    minutes = Integer.parseInt(((EditText) findViewById(R.id.logging_interval_minutes)).getText().toString());
                } catch (Exception e) {
                }
                int seconds = 0;
                try {
                    seconds = Integer.parseInt(((EditText) findViewById(R.id.logging_interval_seconds)).getText().toString());
                } catch (Exception e) {
                }

                TimeConversion tc = new TimeConversion(0, 0, 0, minutes, seconds);
                mInterval = (int) tc.convertToSeconds(tc);

                int days = 0;
                try {
                    days = Integer.parseInt(((EditText) findViewById(R.id.logging_duration_days)).getText().toString());
                } catch (Exception e) {

                }
                int hours = 0;
                try {
                    hours = Integer.parseInt(((EditText) findViewById(R.id.logging_duration_hours)).getText().toString());
                } catch (Exception e) {

                }
                int minutesD = 0;
                try {
                    minutesD = Integer.parseInt(((EditText) findViewById(R.id.logging_duration_minutes)).getText().toString());
                } catch (Exception e) {

                }
                // Built from days, hours and minutes only, with 0 in the leading slot and in the
                // slot that takes seconds for the interval.
                TimeConversion durationTc = new TimeConversion(0, days, hours, minutesD, 0);
                mDuration = (int) durationTc.convertToSeconds(durationTc);

                // The check applies only while the toggle is off. A duration below the interval is
                // rejected and the screen stays open. With the toggle on, the duration is 0 and is
                // returned unchanged, with EXTRA_MANUAL_ENABLE set to true.
                if (!mDurationToggle.isChecked() && mDuration < mInterval) {
                    // error case
                    displayInvalidLoggingDurationError();
                } else {
                    Intent i = new Intent();
                    i.putExtra(DeviceLoggingActivity.EXTRA_LOGGING_INTERVAL, mInterval);
                    i.putExtra(DeviceLoggingActivity.EXTRA_LOGGING_DURATION, mDuration);
                    i.putExtra(DeviceLoggingActivity.EXTRA_MANUAL_ENABLE, mDurationToggle.isChecked());
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        });
    }

    /**
     * Enables or disables every child of the duration row and sets text to black or grey; EditText
     * is a TextView, so it is recoloured too. Disabling also writes "0" into each EditText. The
     * stop label is recoloured inside the loop, so an empty row leaves its colour unchanged.
     */
    private void setDurationState(LinearLayout durationLayout, boolean enable) {
        for (int i = 0; i < durationLayout.getChildCount(); i++) {
            final View child = durationLayout.getChildAt(i);
            child.setEnabled(enable);
            if (enable) {
                ((TextView) findViewById(R.id.auto_logging_stop_lbl)).setTextColor(ContextCompat.getColor(LoggingSettingsActivity.this, android.R.color.black));
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(ContextCompat.getColor(LoggingSettingsActivity.this, android.R.color.black));
                }
            } else {
                if (child instanceof EditText) {
                    ((EditText) child).setText("0");
                }
                ((TextView) findViewById(R.id.auto_logging_stop_lbl)).setTextColor(ContextCompat.getColor(LoggingSettingsActivity.this, R.color.gray_medium));
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(ContextCompat.getColor(LoggingSettingsActivity.this, R.color.gray_medium));
                }
            }
        }
    }

    /**
     * Shows a one-button dialog with no title and no cancel button. OK only dismisses it, leaving
     * the entered values in place for correction. Padding is given in dp and converted to pixels.
     */
    private void displayInvalidLoggingDurationError() {
        final Dialog dialog = new Dialog(LoggingSettingsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(getString(R.string.err_invalid_logging_duration));
        dialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
        okButton.setTextColor(Color.BLACK);
        okButton.setText(getString(R.string.ok));
        okButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        okButton.setPadding(
                ViewUtils.convertToPx(LoggingSettingsActivity.this, 35),
                ViewUtils.convertToPx(LoggingSettingsActivity.this, 10),
                ViewUtils.convertToPx(LoggingSettingsActivity.this, 35),
                ViewUtils.convertToPx(LoggingSettingsActivity.this, 10));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
