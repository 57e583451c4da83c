/*
 * Lists the roles a member can take and posts the chosen role for that member. onCreate reads the
 * member from a bundle extra, starts a role lookup for two fixed role ids, and binds the list when
 * the lookup returns. Tapping a row sets the member's roleId, moves the check mark and posts the
 * account. The success receiver returns RESULT_OK with the new label and account; the error
 * receiver returns RESULT_CANCELED with the error message. The member is kept in a static field
 * that the static adapter reads to choose which row is checked.
 */
package com.syrirel.team.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.SmartView.utils.Callback;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.GetUserRolesTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserRole;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.List;

public class LicenseUserTypeListActivity extends BroadcastReceiverActivity {

    private NetworkServiceHelper mNetworkHelper;
    protected static final String ACTION_UPDATE_USER = LicenseUserTypeListActivity.class.getName() + ".UserInfo";
    protected static final String ERROR_RECEIVER_TAG = LicenseUserTypeListActivity.class.getName() + ".ERROR";
    private ListView mUserTypeListView;
    private List<UserRole> mUserRoleList;
    private UserRolesAdapter mUserRolesAdapter;
    private String mUserType;
    /**
     * Static so the static nested adapter can read it; all instances share it, and each onCreate
     * replaces it.
     */
    private static UserAccount mUserAccount;
    /**
     * Same key the details screen uses; that screen reads the returned account as a parcelable
     * under it.
     */
    public static final String EXTRA_SELECTED_USER_ACCOUNT = "user_account";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // If reading fails, the exception is recorded and the static field keeps whatever value it
        // held before, possibly null.
        Bundle extras = intent.getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);
        try {
            mUserAccount = UserAccount.staticReadFromBundle(extras);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }


        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_type_list);
        FlukeApplication flukeApplication = getFlukeApplication();
        mNetworkHelper = new NetworkServiceHelper(flukeApplication);
        mUserTypeListView = findViewById(R.id.user_types_list);
        // Taps are ignored when no member was read; rows exist only after setAdapter, so
        // mUserRoleList is set by then.
        mUserTypeListView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (mUserAccount != null) {
                startWaitDialog(R.string.changing_user_type_message);
                // roleId is changed in place before the post, and the adapter reads it, so
                // notifyDataSetChanged moves the check mark at once.
                mUserAccount.roleId = mUserRoleList.get(position).roleId;
                mUserType = mUserRoleList.get(position).adminDesc;
                mUserRolesAdapter.notifyDataSetChanged();
                try {
                    mNetworkHelper.postUserAccount(this, mUserAccount, ACTION_UPDATE_USER, ERROR_RECEIVER_TAG);
                } catch (IllegalAccessException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        });
        // Dismissed by UserRoleListener on both success and error.
        startWaitDialog(R.string.loading);
        registerReceivers();
        GetUserRolesTask getUserRolesTask = new GetUserRolesTask(this, new UserRoleListener());
        // The two fixed role ids requested; the list shows whatever roles the lookup returns for
        // them.
        getUserRolesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{"66dd3a48-5185-11e3-9430-fbcf1b1a2e9a", "B5C42396-BC53-11E2-9678-15B654818C3B"});
        LinearLayout backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> {
            finish();
        });
    }

    private void registerReceivers() {
        addReceiverForRegistration(new UserUpdateReceiver(), ACTION_UPDATE_USER);
        addReceiverForRegistration(new ErrorReceiver(), ERROR_RECEIVER_TAG);
    }

    private void setAdapter(List<UserRole> responseObject) {
        mUserRoleList = responseObject;
        mUserRolesAdapter = new UserRolesAdapter(this, responseObject);
        mUserTypeListView.setAdapter(mUserRolesAdapter);
    }

    private class UserUpdateReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog();
                try {
                    // The broadcast's "data_bundle" is passed back as "response". "type" carries
                    // the raw adminDesc, which the details screen shows without localizing.
                    Bundle bundle = intent.getBundleExtra("data_bundle");
                    Intent i = new Intent();
                    i.putExtra("response", bundle);
                    i.putExtra("type", mUserType);
                    // Returned as a Parcelable, although the account arrived here inside a bundle.
                    i.putExtra(EXTRA_SELECTED_USER_ACCOUNT, mUserAccount);
                    LicenseUserTypeListActivity.this.setResult(RESULT_OK, i);
                    finish();
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    private class ErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog();
                Intent i = new Intent();
                // The error text is forwarded; the details screen shows it only when it is
                // non-empty.
                i.putExtra("error_message", intent.getStringExtra("error_message"));
                LicenseUserTypeListActivity.this.setResult(RESULT_CANCELED, i);
                finish();
            }
        }
    }

    /*
  Inner class
   */
    private static class UserRolesAdapter extends ArrayAdapter<UserRole> {

        UserRolesAdapter(Context context, List<UserRole> users) {
            super(context, 0, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            UserRole userRole = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            ViewHolder viewHolder; // view lookup cache stored in tag
            if (convertView == null) {
                // If there's no view to re-use, inflate a brand new view for row
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.license_user_type, parent, false);
                viewHolder.mUserRole = convertView.findViewById(R.id.user_type);
                viewHolder.mImageCheck = convertView.findViewById(R.id.imageView);
                convertView.setTag(viewHolder);
            } else {
                /* A recycled view already exists, pick up the tag containing the view lookup cache */
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (userRole != null) {

                // Same whitespace-stripped, lowercased resource lookup as the details screen,
                // falling back to the raw text on -1.
                String roleDescription = userRole.adminDesc;
                roleDescription = roleDescription.replaceAll("\\s+", "");
                roleDescription = roleDescription.toLowerCase();
                int stringId = AlertTextLocalizer.getResId(roleDescription, R.string.class);
                if (stringId != -1) {
                    viewHolder.mUserRole.setText(getContext().getString(stringId));
                } else {
                    viewHolder.mUserRole.setText(userRole.adminDesc);
                }

                // Reads the static member, so the row whose roleId matches the member's current
                // role shows the check and all others hide it.
                if (mUserAccount.roleId.equals(userRole.roleId)) {
                    viewHolder.mImageCheck.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mImageCheck.setVisibility(View.INVISIBLE);
                }
            }
            // Return the completed view to render on screen
            return convertView;
        }

        // View lookup cache
        private class ViewHolder {
            private TextView mUserRole;
            private ImageView mImageCheck;
        }

    }

    private class UserRoleListener implements Callback<List<UserRole>> {

        @Override
        public void onSuccess(List<UserRole> responseObject) {
            dismissWaitDialog();
            // An empty result sets no adapter, leaving the list blank and nothing to tap.
            if (!responseObject.isEmpty()) {
                setAdapter(responseObject);
            }
        }

        @Override
        public void onError(String message) {
            dismissWaitDialog();
        }
    }
}
