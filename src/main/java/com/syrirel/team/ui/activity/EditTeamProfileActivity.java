/*
 * Lets the user edit a team's name and description and send the change to the server. The fields
 * start from the launching intent's extras. Tapping done runs UpdateOrganizationTask, which loads
 * the stored Organization off the UI thread; updateOrganizationInfo then copies the field text
 * into it and posts it through NetworkServiceHelper. The reply arrives as a broadcast on one of
 * two actions registered in onCreate: success returns the edited values as an OK result and closes
 * the screen, while failure shows a no-network alert. A wait dialog covers the whole round trip.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Organization;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("unused")
public class EditTeamProfileActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Threshold for the name field's warning toast. For example, a 100-character name triggers it
     * and a 99-character one does not.
     */
    protected static final int TEAM_NAME_MAX_LENGTH = 100;

    /**
     * Result extra keys written by updateOrganisation. They differ from the org_name and org_desc
     * keys read in onCreate, so a caller sends under one pair and reads back under the other.
     */
    public static final String TEAM_NAME = "team_name";
    public static final String TEAM_DESC = "team_desc";
    /**
     * These action names are passed to postOrganization and also registered in registerReceivers.
     * Both uses must stay identical, or the reply broadcasts reach no receiver.
     */
    protected static final String ACTION_UPDATE_ORGANIAZATION = "com.syrirel.team.ui.activity.EditTeamProfileActivity.updateOrg";
    protected static final String ERROR_RECEIVER_TAG = "com.syrirel.team.ui.activity.EditTeamProfileActivity.ERROR";
    private EditText mTeamNameEd;
    private EditText mTeamDescriptionEd;
    /**
     * Holds this activity; updateOrganisation sets the result through it.
     */
    private Activity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_team_profile);

        mTeamNameEd = findViewById(R.id.edit_team_name);
        mTeamDescriptionEd = findViewById(R.id.team_info_text);

        // A missing extra gives null, which setText shows as an empty field.
        String teamName = getIntent().getStringExtra("org_name");
        String teamDesc = getIntent().getStringExtra("org_desc");
        mTeamNameEd.setText(teamName);
        mTeamDescriptionEd.setText(teamDesc);

        TextView menuDone = findViewById(R.id.menu_done);
        menuDone.setOnClickListener(this);

        LinearLayout mBackButton = findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);

        // Receivers are set up here in onCreate, before the done button can start a request.
        registerReceivers();
        mContext = this;
        mTeamNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only warns and does not cut or block input. The toast repeats on every change
                // while the length stays at 100 or more.
                if (s.length() >= TEAM_NAME_MAX_LENGTH) {
                    Toast.makeText(EditTeamProfileActivity.this,
                            R.string.team_name_length_toast, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTeamDescriptionEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same warning pattern as the name field, with 45 characters as the threshold.
                if (s.length() >= 45) {
                    Toast.makeText(EditTeamProfileActivity.this,
                            R.string.team_name_length_toast, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tap on done starts a new UpdateOrganizationTask. Back finishes without calling
        // setResult, so the caller gets the default cancelled result.
        switch (v.getId()) {
            case R.id.menu_done:
                new UpdateOrganizationTask(this).execute();
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    /**
     * Static class holding a weak reference, so a running task does not keep a destroyed activity
     * in memory. Every callback rechecks the reference and skips its work when the activity is
     * gone.
     */
    private static class UpdateOrganizationTask extends AsyncTask<Void, Void, Organization> {
        private WeakReference<EditTeamProfileActivity> mEditTeamProfileActivityWeakReference;

        UpdateOrganizationTask(EditTeamProfileActivity editTeamProfileActivity) {
            mEditTeamProfileActivityWeakReference = new WeakReference<>(editTeamProfileActivity);
        }

        @Override
        protected void onPreExecute() {
            EditTeamProfileActivity editTeamProfileActivity = mEditTeamProfileActivityWeakReference.get();
            if (editTeamProfileActivity != null) {
                // The dialog stays up until onPostExecute or one of the receivers dismisses it.
                editTeamProfileActivity.startWaitDialog(R.string.updating_team_info);
            }
        }

        @Override
        protected Organization doInBackground(Void... voids) {
            EditTeamProfileActivity editTeamProfileActivity = mEditTeamProfileActivityWeakReference.get();
            if (editTeamProfileActivity != null) {
                try {
                    // Selects the organization whose id equals the application's first
                    // organization id, with the id placed inside single quotes in the where
                    // clause.
                    String whereClause = "organizationId = '"
                            + editTeamProfileActivity.getFlukeApplication().getFirstOrganizationId() + "'";
                    List<Organization> orgList = Organization.readListFromDatabase(FlukeDatabaseHelper
                                    .getInstance(editTeamProfileActivity).openDatabase(),
                            whereClause, false);
                    // Only the first match is used. An empty result, a thrown exception or a
                    // collected activity all lead to null.
                    if (!orgList.isEmpty()) {
                        return orgList.get(0);
                    }
                } catch (Exception ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Organization organization) {
            EditTeamProfileActivity editTeamProfileActivity = mEditTeamProfileActivityWeakReference.get();
            // With an organization the dialog stays up for the network reply. With null it is
            // dismissed and the screen stays open with no message.
            if (editTeamProfileActivity != null && organization != null) {
                editTeamProfileActivity.updateOrganizationInfo(organization);
            } else if (editTeamProfileActivity != null) {
                editTeamProfileActivity.dismissWaitDialog();
            }
        }

    }

    /**
     * Overwrites the loaded record's name and description with the current field text, then posts
     * it. The reply comes back as a broadcast on one of the two action names.
     */
    private void updateOrganizationInfo(Organization organization) {
        NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(getFlukeApplication());
        organization.name = mTeamNameEd.getText().toString();
        organization.orgDesc = mTeamDescriptionEd.getText().toString();
        try {
            networkServiceHelper.postOrganization(this, organization, ACTION_UPDATE_ORGANIAZATION,
                    ERROR_RECEIVER_TAG);
        } catch (IllegalAccessException e) {
            // A failed post is only recorded to Crashlytics.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void registerReceivers() {
        addReceiverForRegistration(new UpdateOrganizationReceiver(), ACTION_UPDATE_ORGANIAZATION);
        addReceiverForRegistration(new ErrorReceiver(), ERROR_RECEIVER_TAG);
    }

    /**
     * Runs on a successful reply: it closes the dialog, returns the edited values under TEAM_NAME
     * and TEAM_DESC with RESULT_OK, and finishes.
     */
    private void updateOrganisation() {
        dismissWaitDialog();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(TEAM_NAME, mTeamNameEd.getText().toString());
        returnIntent.putExtra(TEAM_DESC, mTeamDescriptionEd.getText().toString());
        mContext.setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private class UpdateOrganizationReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Proceeds only when the base class's onMessageReceived returns true. Otherwise
            // nothing here dismisses the dialog or closes the screen.
            if (super.onMessageReceived(context, intent)) {
                EditTeamProfileActivity.this.updateOrganisation();
            }
        }
    }

    private class ErrorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on the error action is shown as a no-network alert, whatever it
            // contains. The screen stays open, so done can be tapped again.
            dismissWaitDialog();
            new AlertDialog.Builder(EditTeamProfileActivity.this)
                    .setTitle(getString(R.string.message))
                    .setMessage(getString(R.string.no_network_message))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }
}
