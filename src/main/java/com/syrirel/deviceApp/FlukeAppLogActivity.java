/*
 * Ends a log capture session through a dialog launched while FlukeAppLogHelper is logging.
 * onCreate pauses the log and shows one of two dialogs depending on EXTRA_FILE_SIZE_EXCEEDS, with
 * this activity handling both buttons. OK stops the log and sends it by email. Cancel either
 * starts a new log (size limit hit) or resumes the paused one. Either way the activity finishes.
 */
package com.syrirel.deviceApp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.FlukeAppLogHelper;

public class FlukeAppLogActivity extends FragmentActivity implements View.OnClickListener {
    public static final String EXTRA_FILE_SIZE_EXCEEDS = "file_size_exceeds";
    private boolean mIsFileSizeExceeds;
    private FlukeAppLogHelper mFlukeAppLogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFlukeAppLogHelper = FlukeAppLogHelper.getInstance(this);
        // finish() only schedules closing. The pause and dialog code below still run in this call
        // even when no log was started.
        if (!mFlukeAppLogHelper.isLogStarted()) {
            mFlukeAppLogHelper.stopNotification(this);
            finish();
        }
        // Pausing before the dialog means nothing is captured while the user decides; each cancel
        // path then either restarts or resumes logging.
        mFlukeAppLogHelper.pauseLog();
        mIsFileSizeExceeds = getIntent().getBooleanExtra(EXTRA_FILE_SIZE_EXCEEDS, false);

        CustomDialogFragment customDialogFragment;

        if (mIsFileSizeExceeds) {

            // In the size-exceeded dialog, the OK slot is labelled "send log" and the cancel slot
            // "start log". Both buttons route to onClick.
            customDialogFragment = new CustomDialogFragment(getString(R.string.log_file_size_exceeds_title),
                    getString(R.string.log_file_size_exceeds_message),
                    getString(R.string.send_log),
                    getString(R.string.start_log),
                    CustomDialogFragment.DialogType.ERROR_INFO,
                    this,
                    this,
                    false);

        } else {

            customDialogFragment = new CustomDialogFragment(getString(R.string.stop_capturing_log),
                    getString(R.string.stop_log_message),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    CustomDialogFragment.DialogType.ERROR_INFO,
                    this,
                    this,
                    false);

        }
        customDialogFragment.show(getSupportFragmentManager(), "report_problem");
    }

    @Override
    public void onClick(View v) {

        // OK in either dialog stops capturing and sends the log by email, then closes this
        // activity.
        if (v.getId() == R.id.dialog_ok) {

            CustomDialogFragment.dismissErrorDialog();
            mFlukeAppLogHelper.stopLog();
            mFlukeAppLogHelper.sendLogViaEmail();
            finish();

        } else if (v.getId() == R.id.dialog_cancel) {

            // Cancel means different things per dialog: after the size limit it starts a fresh
            // log, otherwise it resumes the paused one.
            if (mIsFileSizeExceeds) {
                CustomDialogFragment.dismissErrorDialog();
                finish();
                mFlukeAppLogHelper.startLog();
            } else {
                CustomDialogFragment.dismissErrorDialog();
                finish();
                mFlukeAppLogHelper.resumeLog();
            }

        }
    }

}
