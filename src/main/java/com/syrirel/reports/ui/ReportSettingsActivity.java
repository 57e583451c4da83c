/*
 * Hosts ReportSettingsFragment through the support fragment manager under a title bar with a back
 * button that finishes it.
 */
package com.syrirel.reports.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityReportSettingsBinding;

/**
 * Edits the report settings that every new report starts from, in ReportSettingsFragment.
 */
public class ReportSettingsActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before setContentView, as window features must be requested before content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityReportSettingsBinding binding = ActivityReportSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        binding.homeText.setText(R.string.report_settings);
        if (savedInstanceState == null) {
            // The support manager is used because this is a FragmentActivity and the fragment is
            // an androidx one; on recreation the restored fragment is kept instead.
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new ReportSettingsFragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
