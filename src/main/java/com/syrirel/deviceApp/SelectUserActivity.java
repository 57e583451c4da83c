/*
 * An Android screen that chooses who an alarm notifies: the current user, administrators, and
 * specific team members picked from a type-ahead suggestion list. onCreate reads the alarm, asset,
 * alarm type and mode flags from the launching Intent. Each onResume starts FetchUserAccountTask,
 * which loads the organization's user accounts off the main thread and then calls initView to bind
 * every view and listener. The chosen members live in mSelectedUsers, which is shared by the
 * suggestion click handler, the UserAdapter rows and the save handler. Saving writes the checkbox
 * states and the selected user ids into the alarm and returns it with RESULT_OK.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.adapter.UserSuggestionAdapter;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectUserActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Intent extra keys. The same strings are used to read the input and to write the result, so
     * callers must use these exact keys.
     */
    private static final String MACHINE_CATEGORY = "machine_category";
    private static final String EXTRA_MACHINE_CATEGORY = "extra_machine_category";
    private static final String CURRENT_ASSET = "current_asset";
    private static final String IS_FROM_ASSET_INFO = "is_from_asset";
    private static final String EXTRA_ALARM = "extra_alarm";
    private static final String EDIT_ALARM = "edit_alarm";
    private static final String TYPE_KEY = "type_key";
    /**
     * When true and the screen is not opened from asset info, initView leaves the title, headers
     * and save text as the layout defines them.
     */
    public boolean mIsFromFC3560AssignAsset;

    /**
     * Row limit for the selected-members list height: above this count, setListViewSize caps the
     * height at four rows so the list scrolls instead of growing.
     */
    private static final int MAX_LIST_COUNT = 4;

    protected CheckBox mCurrentUserCheckBox;
    protected CheckBox mAdminCheckBox;
    protected CheckBox mSelectUserCheckBox;
    protected EditText mEnterUserName;
    private FrameLayout mSelectMemberLayout;
    /**
     * Compared against the alarm's requestorId and team member ids in initView and onClick.
     */
    protected String mCurrentUserId;
    private Asset mAsset;
    private String mAlarmType;
    private Alarm mAlarm;

    /**
     * Every user account of the first organization. It is refilled in place on each load because
     * the suggestion adapter is handed this same list object.
     */
    private List<UserAccount> mUserList;
    private boolean mIsFromAssetInfo;
    private boolean mIsEditAlarm;
    /**
     * Ensures the alarm's existing team is added to mSelectedUsers only once, even though the
     * loading task runs again on every resume.
     */
    private boolean mTeamPreselected;

    private ListView mTeamDropDownList;

    /**
     * Members picked on this screen. It is created in the constructor so it survives the repeated
     * initView calls.
     */
    protected List<UserAccount> mSelectedUsers;
    protected UserAdapter mUserAdapter;

    private ListView mSelectedUserList;

    public SelectUserActivity() {
        mUserList = new ArrayList<>();
        mSelectedUsers = new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar for this activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_user_layout);

        // Edit mode and saving read fields of mAlarm, so callers set EXTRA_ALARM for those flows.
        // setHeaderLayout switches on mAlarmType, so the session-setup flow also needs TYPE_KEY.
        mAlarmType = getIntent().getStringExtra(TYPE_KEY);
        mIsFromAssetInfo = getIntent().getBooleanExtra(IS_FROM_ASSET_INFO, false);
        mIsEditAlarm = getIntent().getBooleanExtra(EDIT_ALARM, false);
        mAlarm = getIntent().getParcelableExtra(EXTRA_ALARM);
        mAsset = getIntent().getParcelableExtra(CURRENT_ASSET);

        mCurrentUserId = getFlukeApplication().getFirstUserId();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so initView also runs again each time, creating new adapters and
        // rebinding listeners over the same views.
        new FetchUserAccountTask().execute();
    }

    /**
     * Reads user accounts from the local database in the background, then rebuilds the screen on
     * the main thread.
     */
    private class FetchUserAccountTask extends AsyncTask<Void, Void, Void> {
        private List<UserAccount> mLoadedUsers;
        @Override
        protected void onPreExecute() {
            // The wait dialog stays up until onPostExecute dismisses it.
            startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread. It reads accounts filtered by the application's first
            // organization id.
            SQLiteDatabase sqLiteDatabase = FlukeDatabaseHelper.getInstance(SelectUserActivity
                    .this).openDatabase();
            String firstOrganizationId = ((FlukeApplication) getApplicationContext())
                    .getFirstOrganizationId();
            mLoadedUsers = UserAccount.readFCCM_FCAUserAccountsByOrgId
                    (sqLiteDatabase, firstOrganizationId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skips all view work when the activity is already finishing.
            if (!SelectUserActivity.this.isFinishing()) {
                dismissWaitDialog();
                mUserList.clear();
                mUserList.addAll(mLoadedUsers);

                // On the first load only, users already on the alarm's team are preselected so
                // they appear in the selected list.
                if (!mTeamPreselected) {
                    mTeamPreselected = true;
                    for (UserAccount user : mLoadedUsers) {
                        // For example, if the alarm's team ids are {a, b} and the loaded users are
                        // a, b and c, then a and b start out selected.
                        if (mAlarm != null && mAlarm.teamMemberUserIds.contains(user.userAccountId)) {
                            mSelectedUsers.add(user);
                        }
                    }
                }
                // initView replaces mUserAdapter, so this refresh and the sizing below act on the
                // newly created adapter.
                initView();
                mUserAdapter.notifyDataSetChanged();
                // The selected list and name field are revealed only when there is at least one
                // member.
                if (!mSelectedUsers.isEmpty()) {
                    mSelectedUserList.setVisibility(View.VISIBLE);
                    setListViewSize(mSelectedUserList);
                    mEnterUserName.setVisibility(View.VISIBLE);
                    ((BaseAdapter) mSelectedUserList.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Binds the action bar, sets the mode-specific title and headers, wires the member search, and
     * in edit mode restores the alarm's checkbox states. It must run after mUserList is loaded.
     */
    public void initView() {
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        TextView saveButton = (TextView) findViewById(R.id.action_bar_item_menu_text);
        // The alarm id is exposed as the save button's content description.
        if(mAlarm != null) {
            saveButton.setContentDescription(mAlarm.alarmId);
        }
        saveButton.setOnClickListener(this);
        saveButton.setVisibility(View.VISIBLE);

        mCurrentUserCheckBox = (CheckBox) findViewById(R.id.current_user_check);

        // There are three header modes: add or edit from asset info, session setup, and the
        // mIsFromFC3560AssignAsset case, which changes nothing here.
        if (mIsFromAssetInfo) {
            if (mIsEditAlarm) {
                title.setText(R.string.edit_alarm);
            } else {
                title.setText(R.string.add_alarm);
            }
            findViewById(R.id.select_team_header).setVisibility(View.VISIBLE);
            findViewById(R.id.configure_alarm_header).setVisibility(View.GONE);
            findViewById(R.id.saveB).setVisibility(View.GONE);
            saveButton.setText(getString(R.string.save).toUpperCase());
        } else {
            if (!mIsFromFC3560AssignAsset) {
                title.setText(R.string.session_setup_title);
                findViewById(R.id.select_team_header).setVisibility(View.GONE);
                findViewById(R.id.configure_alarm_header).setVisibility(View.VISIBLE);
                findViewById(R.id.saveB).setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                saveButton.setText(R.string.save_caps);
                setHeaderLayout();
            }
        }

        LinearLayout currentUserLayout = (LinearLayout) findViewById(R.id.current_user);
        currentUserLayout.setOnClickListener(this);

        mTeamDropDownList = (ListView) findViewById(R.id.drop_down_list);
        mSelectedUserList = (ListView) findViewById(R.id.selected_user_list_view);
        mSelectMemberLayout = (FrameLayout) findViewById(R.id.select_member_layout);
        // The suggestion adapter reads mUserList and is given mSelectMemberLayout, the dropdown
        // container this screen shows and hides.
        final UserSuggestionAdapter userSuggestionAdapter = new UserSuggestionAdapter(
                mUserList, this, mSelectMemberLayout);
        mTeamDropDownList.setAdapter(userSuggestionAdapter);

        mUserAdapter = new UserAdapter();
        mSelectedUserList.setAdapter(mUserAdapter);

        mEnterUserName = (EditText) findViewById(R.id.user_name_text);
        mEnterUserName.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full user list is reset before each filter, so every keystroke filters all
                // users rather than the previous results.
                userSuggestionAdapter.setData(mUserList);
                userSuggestionAdapter.getFilter().filter(s.toString());
                userSuggestionAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The dropdown is visible only while the search field holds text.
                if (mEnterUserName.getText().toString().isEmpty()) {
                    mSelectMemberLayout.setVisibility(View.GONE);
                } else {
                    mSelectMemberLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mTeamDropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectMemberLayout.setVisibility(View.GONE);
                // The position indexes the filtered list, which is what the dropdown is showing,
                // not mUserList.
                UserAccount user = userSuggestionAdapter.getFilteredList().get(position);
                // List.contains uses UserAccount.equals, so picking the same user twice adds
                // nothing.
                if (!mSelectedUsers.contains(user)) {
                    mSelectedUsers.add(user);
                    mUserAdapter.notifyDataSetChanged();
                    setListViewSize(mSelectedUserList);
                }
                ViewUtils.hideKeyboard(SelectUserActivity.this);
            }
        });

        LinearLayout selectUserLayout = (LinearLayout) findViewById(R.id.specific_team_member);
        selectUserLayout.setOnClickListener(this);
        mSelectUserCheckBox = (CheckBox) findViewById(R.id.select_user_check_box);
        // The checkbox only reflects state. Taps on the surrounding row toggle it through onClick.
        mSelectUserCheckBox.setClickable(false);
        mAdminCheckBox = (CheckBox) findViewById(R.id.admin_check_box);


        // Edit mode restores the alarm's saved choices onto the checkboxes.
        if (mIsEditAlarm) {
            if (mAlarm.isAdminNotified) {
                mAdminCheckBox.setChecked(true);
            }

            // Because && binds tighter than ||, the box is checked when the current user is the
            // notified requestor, or when the current user is any team member.
            if (mAlarm.isRequestorNotified && mCurrentUserId.equals(mAlarm.requestorId) ||
                    mAlarm.teamMemberUserIds.contains(mCurrentUserId)) {
                mCurrentUserCheckBox.setChecked(true);
            }

            // Any existing team member turns on specific-member mode and shows the search field.
            if (mAlarm.teamMemberUserIds.size() > 0) {
                mSelectUserCheckBox.setChecked(true);
                selectUserLayout.setVisibility(View.VISIBLE);
                mEnterUserName.setVisibility(View.VISIBLE);
            } else {
                mSelectUserCheckBox.setChecked(false);
                mEnterUserName.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Gives the ListView an explicit height from its measured rows. Example: 3 rows of 48 px with
     * 2 px dividers gives 144 + 2*2 = 148 px. With 6 rows the height is 4 * 48 = 192 px and the
     * rest scroll.
     */
    private void setListViewSize(ListView mSelectedUserList) {
        ListAdapter listAdapter = mSelectedUserList.getAdapter();
        if (listAdapter == null) {
            return;
        }
        if (listAdapter.getCount() > MAX_LIST_COUNT) {
            View listItem = listAdapter.getView(0, null,
                    mSelectedUserList);
            // measure(0, 0) passes UNSPECIFIED size specs, so each row reports its natural height.
            listItem.measure(0, 0);
            ViewGroup.LayoutParams layoutParams = mSelectedUserList.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = MAX_LIST_COUNT * listItem.getMeasuredHeight();
            mSelectedUserList.setLayoutParams(layoutParams);
        } else {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, mSelectedUserList);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = mSelectedUserList.getLayoutParams();
            layoutParams.height = totalHeight
                    + (mSelectedUserList.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            mSelectedUserList.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the title text by alarm type, inserting the asset's adminDesc. An unmatched type leaves
     * the title unchanged.
     */
    private void setHeaderLayout() {
        ((TextView) findViewById(R.id.description)).setText(R.string.identify_notify);
        switch (mAlarmType) {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.voltage_header_alarm, mAsset.adminDesc));
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.current_header_alarm, mAsset.adminDesc));
                break;
            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.frequency_header_alarm, mAsset.adminDesc));
                break;
            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.active_power_header_alarm, mAsset.adminDesc));
                break;
            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.thd_v_header_alarm, mAsset.adminDesc));
                break;
            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.thd_a_header_alarm, mAsset.adminDesc));
                break;

            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.temperature_header_alarm, mAsset.adminDesc));
                break;
            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.power_factor_header_alarm, mAsset.adminDesc));
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open suggestion dropdown, and only closes the screen when none is
        // open.
        if (mSelectMemberLayout.getVisibility() == View.VISIBLE) {
            mSelectMemberLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_menu_text:
            case R.id.saveB:
                // mAlarm is reloaded from the launching Intent before the screen's choices are
                // applied to it.
                mAlarm = getIntent().getParcelableExtra(EXTRA_ALARM);
                Alarm singeAlarm = mAlarm;
                // When editing, the requestor flag changes only if the current user is the
                // requestor. A new alarm always takes the checkbox value.
                if (mIsEditAlarm) {
                    if (singeAlarm.requestorId.equals(getFlukeApplication().getFirstUserId())) {
                        /* set the is_requestor_notified field of Alarm */
                        singeAlarm.isRequestorNotified = mCurrentUserCheckBox.isChecked();
                    }
                } else {
                    singeAlarm.isRequestorNotified = mCurrentUserCheckBox.isChecked();
                }
                singeAlarm.isAdminNotified = mAdminCheckBox.isChecked();

                // The team list is replaced with exactly the selected users, so removals on this
                // screen are saved.
                mAlarm.teamMemberUserIds.clear();
                for (UserAccount user : mSelectedUsers) {
                    mAlarm.teamMemberUserIds.add(user.userAccountId);
                }

                // The machine category is passed back to the caller unchanged.
                MachineSubCategory machineSubCategory = getIntent().getParcelableExtra(EXTRA_MACHINE_CATEGORY);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ALARM, mAlarm);
                intent.putExtra(MACHINE_CATEGORY, machineSubCategory);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.action_bar_item_left:
                onBackPressed();
                break;
            case R.id.specific_team_member:

                // Unchecking discards every selected member and hides the list. Checking it again
                // starts from an empty selection.
                if (mSelectUserCheckBox.isChecked()) {
                    mSelectUserCheckBox.setChecked(false);
                    ViewUtils.hideKeyboard(this);
                    mEnterUserName.setVisibility(View.GONE);
                    mSelectedUsers.clear();
                    ((BaseAdapter) mSelectedUserList.getAdapter()).notifyDataSetChanged();
                    mSelectedUserList.setVisibility(View.GONE);
                } else {
                    mSelectUserCheckBox.setChecked(true);
                    mSelectedUserList.setVisibility(View.VISIBLE);
                    setListViewSize(mSelectedUserList);
                    mEnterUserName.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows mSelectedUsers as rows, each with a remove icon that deletes that user from the
     * selection.
     */
    public class UserAdapter extends BaseAdapter {

        private UserHolder holder = null;

        protected UserAdapter() {
        }

        @Override
        public int getCount() {
            return mSelectedUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mSelectedUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            //create the holders only if the row is null
            if (view == null) {
                view = inflater.inflate(R.layout.container_list_item, parent, false);
                holder = new UserHolder();
                holder.userNameText = (TextView) view.findViewById(R.id.container_name);
                holder.removeButton = (ImageView) view.findViewById(R.id.arrow);
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.removeButton.setImageResource(R.drawable.remove_lightgray);
                view.setTag(holder);
            } else {
                holder = (UserHolder) view.getTag();
            }
            // The row's user is stored on the icon, so removal targets that object rather than a
            // position that may have shifted since binding.
            holder.removeButton.setTag(getItem(position));
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        UserAccount user = (UserAccount) view.getTag();
                        mSelectedUsers.remove(user);
                        notifyDataSetChanged();
                        setListViewSize(mSelectedUserList);
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(ex);
                    }
                }
            });

            // The name is read from mSelectedUsers at this position, which must match getCount at
            // bind time.
            holder.userNameText.setText(mSelectedUsers.get(position).fullName);
            return view;
        }

        private class UserHolder {
            ImageView removeButton;
            TextView userNameText;
        }

    }
}
