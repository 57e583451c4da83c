/*
 * Lets the user pick a periodic check-in sampling rate on a seek bar, with an optional save-energy
 * mode, and returns the rate to the caller. The seek bar listener snaps progress to steps of 10 on
 * a 0–50 scale, or to 0 or 50 when save-energy is on. It then recomputes mSamplingRate through
 * FC3550Util.setSamplingRate with the toggle state. Turning the toggle swaps the visible rate
 * layouts and resets progress to the default for that mode. Save returns mSamplingRate under
 * EXTRA_CHECK_IN_INTERVAL with RESULT_OK; the back item finishes without setting a result.
 */
package com.syrirel.fccm.ui.fc3550;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

public class ConfigureFC3550PeriodicModeActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private static final int SAVE_ENERGY_SAMPLING_PROGRESS_STEP_SIZE = 50;
    private static final int SAMPLING_PROGRESS_STEP_SIZE = 10;
    /**
     * Together with the step size this gives a seek bar maximum of 10 × 5 = 50.
     */
    private static final int SAMPLING_PROGRESS_STEPS = 5;
    /**
     * Starting progress when save-energy is switched on; it equals the maximum.
     */
    private static final int DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS = 50;
    private SwitchCompat mSaveEnergyToggle;
    /**
     * Starting progress in normal mode and at launch.
     */
    private static final int DEFAULT_SAMPLING_RATE_PROGRESS = 10;
    /**
     * Last computed rate; it is what the save button returns.
     */
    private long mSamplingRate ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_configure_fc3550_periodic_mode);
        initView();
    }


    private void initView() {
        TextView title = findViewById(R.id.action_bar_title);
        title.setText(R.string.configure_periodic_checkin_mode);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.save_continue_btn).setOnClickListener(this);

        SeekBar seekBar = findViewById(R.id.sampling_rate_seekbar);
        seekBar.incrementProgressBy(SAMPLING_PROGRESS_STEP_SIZE);
        seekBar.setMax(SAMPLING_PROGRESS_STEP_SIZE * SAMPLING_PROGRESS_STEPS);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int progressPoint;
                // Set progress to nearest 10% (default) or to 0 or 50 if max is 50:
                if (mSaveEnergyToggle != null && mSaveEnergyToggle.isChecked()) {
                    // Save-energy keeps only two positions, split at half the maximum (25): e.g.
                    // 30 snaps to 50 and 25 snaps to 0.
                    progressPoint = progress > (SAMPLING_PROGRESS_STEP_SIZE * SAMPLING_PROGRESS_STEPS) / 2 ? SAVE_ENERGY_SAMPLING_PROGRESS_STEP_SIZE : 0;
                } else {
                    // Progress is divided as a float before Math.round, so it snaps to the nearest
                    // step. For example, 37 gives 40.
                    progressPoint = Math.round(progress / (float) SAMPLING_PROGRESS_STEP_SIZE) * SAMPLING_PROGRESS_STEP_SIZE;
                }
                // A snapped value maps to itself, so the callback that setProgress triggers
                // settles without further changes.
                seekBar.setProgress(progressPoint);
                mSamplingRate = FC3550Util.setSamplingRate(progressPoint, mSaveEnergyToggle.isChecked());
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // not used
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // not used
            }
        });

        mSaveEnergyToggle = findViewById(R.id.save_energy_toggle);
        mSaveEnergyToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                findViewById(R.id.sampling_rate_value_layout).setVisibility(View.GONE);
                findViewById(R.id.save_energy_sampling_layout).setVisibility(View.VISIBLE);
                // The key increment is matched to the mode, so keyboard steps land on allowed
                // positions.
                seekBar.setKeyProgressIncrement(SAVE_ENERGY_SAMPLING_PROGRESS_STEP_SIZE);
                seekBar.setProgress(DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS);
                mSamplingRate = FC3550Util.setSamplingRate(DEFAULT_ENERGY_SAMPLING_RATE_PROGRESS, mSaveEnergyToggle.isChecked());
            } else {
                findViewById(R.id.sampling_rate_value_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.save_energy_sampling_layout).setVisibility(View.GONE);
                seekBar.setKeyProgressIncrement(SAMPLING_PROGRESS_STEP_SIZE);
                seekBar.setProgress(DEFAULT_SAMPLING_RATE_PROGRESS);
                mSamplingRate = FC3550Util.setSamplingRate(DEFAULT_SAMPLING_RATE_PROGRESS, mSaveEnergyToggle.isChecked());
            }

        });
        // The initial progress is set after mSaveEnergyToggle is assigned, because the listener
        // and the next call both read the toggle.
        seekBar.setProgress(DEFAULT_SAMPLING_RATE_PROGRESS);
        mSamplingRate = FC3550Util.setSamplingRate(DEFAULT_SAMPLING_RATE_PROGRESS, mSaveEnergyToggle.isChecked());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
            case R.id.save_continue_btn:
                Intent i = new Intent();
                // The rate is sent back under the key that ConfigureSensorOperationModeActivity
                // reads in onActivityResult.
                i.putExtra(ConfigureSensorOperationModeActivity.EXTRA_CHECK_IN_INTERVAL, mSamplingRate);
                setResult(Activity.RESULT_OK, i);
                finish();
                break;
        }
    }


}
