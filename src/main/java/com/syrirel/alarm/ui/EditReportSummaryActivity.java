/*
 * Hosts EditReportSummaryFragment under a report summary title bar. As the fragment's listener it
 * opens CreateReportSummaryActivity, either with no note or with the id of the note to edit under
 * "currentNoteId". It is a plain Activity, so the fragment goes through the platform
 * getFragmentManager, not the support library.
 */
package com.syrirel.alarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.deviceApp.CreateReportSummaryActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityEditReportSummaryBinding;
import com.syrirel.reports.ui.EditReportSummaryFragment;

/**
 * Lists the report's summary notes in EditReportSummaryFragment, and opens a note to create or edit.
 */
public class EditReportSummaryActivity extends Activity implements View.OnClickListener,
        EditReportSummaryFragment.EditReportSummaryFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityEditReportSummaryBinding binding = ActivityEditReportSummaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this);
        binding.homeText.setText(R.string.report_summary);
        if (savedInstanceState == null) {
            // Skipped on recreation, when the fragment manager restores the fragment.
            getFragmentManager().beginTransaction().replace(R.id.content, new EditReportSummaryFragment()).commit();
        }
    }

    @Override
    public void startCreateReportSummaryActivity() {
        // Create and edit start the same activity; the only difference is whether the
        // currentNoteId extra is present.
        startActivity(new Intent(this, CreateReportSummaryActivity.class));
    }

    @Override
    public void startEditReportSummaryActivity(String textNoteId) {
        Intent intent = new Intent(this, CreateReportSummaryActivity.class);
        intent.putExtra("currentNoteId", textNoteId);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }
}
