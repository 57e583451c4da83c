/*
 * Lists the tutorials for the app's language after asking the S3 client to fetch tutorial
 * metadata. onCreate registers one receiver per outcome, shows a progress dialog and starts the
 * fetch with this class's action strings. Both the success and the error receiver rebuild the list
 * from whatever Tutorial.getTutorials returns and then close the dialog. Tapping a row starts
 * TutorialsActivity for a result, passing the chosen Tutorial and starting progress values. The
 * public key constants are shared with TutorialsActivity, which reads the tutorial under one of
 * them and writes its result under the others.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Tutorial;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;

public class TutorialsListActivity extends Activity {

    /**
     * Keys shared with TutorialsActivity, used both for the launch intent and for the result it
     * returns.
     */
    public static final String TUTORIAL_COMPLETED = "tutorialCompleted";
    public static final String TUTORIAL_DISMISS_ALL = "tutorialDismissAll";
    public static final String TUTORIAL_PAGE_COUNT = "tutorialPageCount";
    public static final String TUTORIAL_NAME_EXTRA = "tutorial_name";
    public static final String TUTORIAL_EXTRA = "tutorial";

    /**
     * Named from this class, so these actions stay separate from TutorialsActivity's download
     * broadcasts.
     */
    private static final String DOWNLOAD_SUCCESS_RECEIVER =
        TutorialsListActivity.class.getName() + ".DOWNLOAD_SUCCESS";

    private static final String DOWNLOAD_ERROR_RECEIVER =
        TutorialsListActivity.class.getName() + ".DOWNLOAD_ERROR";

    private TutorialDownloadSuccess mTutorialDownloadSuccess;
    private TutorialDownloadError mTutorialDownloadError;
    private ProgressDialog mLoadingProgress;
    private LinearLayout mTutorialList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tutorial_list);

        mTutorialList = (LinearLayout) findViewById(R.id.tutorial_layout);

        // Receivers are registered before downloadMetadata is called, so either outcome's
        // broadcast finds a listener.
        registerReceivers();

        mLoadingProgress = new ProgressDialog(this);
        mLoadingProgress.setMessage(
            getString(R.string.loading_tutorials_list)
        );

        mLoadingProgress.show();

        FlukeApplication application = (FlukeApplication) getApplication();
        AWSS3Client client = application.getS3Client();

        client.downloadMetadata(
            this,
            application.getLanguageWithCountry(),
            DOWNLOAD_SUCCESS_RECEIVER,
            DOWNLOAD_ERROR_RECEIVER
        );

        LinearLayout mBackButton = (LinearLayout) findViewById(R.id.tutorial_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right
                );
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(mTutorialDownloadSuccess);
            unregisterReceiver(mTutorialDownloadError);
        } catch (IllegalArgumentException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Clears the container first, so a repeated broadcast does not add every row twice; a null
     * list leaves the container empty.
     */
    private void populateTutorials(LinearLayout button) {
        button.removeAllViewsInLayout();
        FlukeApplication application = (FlukeApplication) getApplication();

        ArrayList<Tutorial> tutorials = Tutorial.getTutorials(
            this, application.getLanguageWithCountry()
        );

        if (tutorials != null) {
            for (final Tutorial tutorial : tutorials) {
                LayoutInflater inflater = getLayoutInflater();
                // Inflated without a parent, so the row's layout parameters are set explicitly
                // below before it is added.
                View v = inflater.inflate(R.layout.tutorial_layout, null);

                LinearLayout tutorialBtn = (LinearLayout) v
                    .findViewById(R.id.tutorial_row);

                TextView tutorialTitle = (TextView) v
                    .findViewById(R.id.tutorial_title);

                TextView tutorialInfo = (TextView) v
                    .findViewById(R.id.tutorial_info);

                tutorialTitle.setText(tutorial.getTitle());
                tutorialInfo.setText(tutorial.getInfo());

                tutorialBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent tutorial_intent = new Intent(
                            TutorialsListActivity.this, TutorialsActivity.class
                        );

                        tutorial_intent.putExtra(TUTORIAL_EXTRA, tutorial);
                        // Starting progress values; TutorialsActivity resets its own static
                        // progress in onCreate whatever these say.
                        tutorial_intent.putExtra(TUTORIAL_COMPLETED, false);
                        tutorial_intent.putExtra(TUTORIAL_DISMISS_ALL, false);
                        tutorial_intent.putExtra(TUTORIAL_PAGE_COUNT, 0);

                        Bundle bundle = ActivityOptions.makeCustomAnimation(
                            getApplicationContext(), R.anim.left_in, R.anim.right_out
                        ).toBundle();

                        startActivityForResult(
                            tutorial_intent,
                            1030,
                            bundle
                        );
                    }
                });

                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // setMargins takes pixels, so each row gets 30 pixels on every side regardless of
                // screen density.
                btnParams.setMargins(30, 30, 30, 30);
                tutorialBtn.setLayoutParams(btnParams);
                button.addView(tutorialBtn);
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void registerReceivers() {
        mTutorialDownloadSuccess = new TutorialDownloadSuccess();
        mTutorialDownloadError = new TutorialDownloadError();

        // From Android 13 the overload that takes an export flag is used, since apps targeting
        // newer levels must state one for receivers registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                mTutorialDownloadSuccess,
                new IntentFilter(DOWNLOAD_SUCCESS_RECEIVER),
                Context.RECEIVER_EXPORTED
            );

            registerReceiver(
                mTutorialDownloadError,
                new IntentFilter(DOWNLOAD_ERROR_RECEIVER),
                Context.RECEIVER_EXPORTED
            );
        } else {
            registerReceiver(
                mTutorialDownloadSuccess, new IntentFilter(DOWNLOAD_SUCCESS_RECEIVER)
            );

            registerReceiver(
                mTutorialDownloadError, new IntentFilter(DOWNLOAD_ERROR_RECEIVER)
            );
        }
    }

    private class TutorialDownloadSuccess extends BroadcastReceiver {

        /**
         * Success and error do the same work, so the list is shown from the locally available data
         * even when the metadata fetch fails.
         */
        @Override public void onReceive(Context context, Intent intent) {
            populateTutorials(mTutorialList);
            mLoadingProgress.dismiss();
        }
    }

    private class TutorialDownloadError extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            populateTutorials(mTutorialList);
            mLoadingProgress.dismiss();
        }
    }
}
