/*
 * Lets the user pick team members from the accounts of the application's first organization, in
 * one of two modes chosen by the IS_SCHEDULE_FLOW extra. In requestor mode, tapping a row returns
 * that account's id and full name and closes the screen. In schedule mode, each row shows a
 * checkbox that adds or removes the account in two parallel lists of ids and names. A date picker
 * sets the scheduled date, and the save button returns both lists and the date. onCreate reads the
 * preset requestor, assignee ids and date from the intent before updateTeamMemberList builds the
 * adapter, because the ticks and names are derived from them.
 */
package com.syrirel.deviceApp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectContactActivity extends BroadcastReceiverActivity
{
    /**
     * Intent extra keys, shared by the caller that launches this screen and the caller that reads
     * its result.
     */
    public static final String    USER_ACCOUNT_ID   = "useraccountid";
    public static final String    USER_ACCOUNT_NAME = "useraccountname";
    public static final String    SCHEDULE_DATE     = "SCHEDULE_DATE";
    public static final String    ASSIGNEE_ID_LIST  = "ASSIGNEE_ID_LIST";
    public static final String    ASSIGNEE_NAME_LIST  = "ASSIGNEE_NAME_LIST";
    public static final String    SELECTED_REQUESTOR   = "SELECTED_REQUESTOR";
    public static final String    EXTRA_IS_SCHEDULE_FLOW   = "IS_SCHEDULE_FLOW";
    private ListView              mContactListView;
    private ArrayList<UserAccount> mUserAccountArrayList;
    private TextView mScheduledDateText;
    /**
     * Scheduled date in epoch milliseconds. Zero means no date is set, so the date text stays
     * empty and the picker opens on today.
     */
    private long mScheduledDate;
    private TextView mHomeText;
    private UserAccountAdapter      mAdapter;
    private boolean mIsScheduleFlow;
    /**
     * Account id whose radio button is drawn as selected in requestor mode. When no id is passed,
     * no row matches.
     */
    private String mCheckedRequestor;
    private LinearLayout mSaveButton;
    private LinearLayout mScheduleLayout;
    /**
     * mAssigneeIds and mAssigneeNames are parallel lists: the name at index i belongs to the id at
     * index i. Every add and remove below keeps the two lists the same length.
     */
    private ArrayList<String> mAssigneeIds=new ArrayList<>();
    private ArrayList<String> mAssigneeNames=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schedule_workorder_form);

        mContactListView = (ListView) findViewById(R.id.contactListView);
        mHomeText = (TextView) findViewById(R.id.home_text);

        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        mCheckedRequestor = getIntent().getStringExtra(SELECTED_REQUESTOR);
        mIsScheduleFlow = getIntent().getBooleanExtra(EXTRA_IS_SCHEDULE_FLOW,false);
        // Replaces the empty list created at the field, so ticks made here are added to the
        // caller's preset ids.
        mAssigneeIds = getIntent().getStringArrayListExtra(ASSIGNEE_ID_LIST);
        mScheduledDate = getIntent().getLongExtra(SCHEDULE_DATE,0);

        mSaveButton = (LinearLayout)findViewById(R.id.save_button);
        mScheduleLayout = (LinearLayout)findViewById(R.id.schedule_dates);

        if (mIsScheduleFlow)
        {
            mHomeText.setText(R.string.schedule_work_order);
            mScheduleLayout.setVisibility(View.VISIBLE);

            mScheduledDateText = (TextView) findViewById(R.id.scheduled_date);
            final ImageView dateIconView = (ImageView) findViewById(R.id.date_icon);

            final Calendar calendar = Calendar.getInstance();
            // The calendar starts at the current time and is moved to the preset date only when
            // one was passed.
            if (mScheduledDate!=0)
            {
                mScheduledDateText.setText(TimeUtil.getDateString(mScheduledDate,this));
                calendar.setTimeInMillis(mScheduledDate);
            }
            dateIconView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The calendar is reset from mScheduledDate each time the picker opens,
                    // because onDateSet updates only mScheduledDate. This way the picker reopens
                    // on the last chosen day. The minimum date is one second before now, which
                    // keeps today selectable, unless the preset date is already in the past; in
                    // that case the minimum is that past date.
                    if (mScheduledDate!=0)
                        calendar.setTimeInMillis(mScheduledDate);
                    DatePickerDialog pickerDialog = new DatePickerDialog(SelectContactActivity.this, R.style.work_order_date_picker_theme, datePickerListener,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    /*past dates can not be selected, except an already scheduled date in the past*/
                    if(mScheduledDate==0 || mScheduledDate>System.currentTimeMillis())
                        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
                    else
                        pickerDialog.getDatePicker().setMinDate(mScheduledDate);

                    pickerDialog.show();
                }
            });

            // Returns the names, ids and date as they stand. The date is zero if none was preset
            // or picked.
            mSaveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent contactIntent = new Intent();

                    contactIntent.putStringArrayListExtra(ASSIGNEE_NAME_LIST,mAssigneeNames);
                    contactIntent.putStringArrayListExtra(ASSIGNEE_ID_LIST,mAssigneeIds);
                    contactIntent.putExtra(SCHEDULE_DATE,mScheduledDate);

                    setResult(RESULT_OK,contactIntent);
                    finish();
                }
            });

        }
        else
        {
            // In requestor mode there is nothing to save, because a row tap returns the choice
            // right away.
            mHomeText.setText(R.string.select_requestor);
            mSaveButton.setVisibility(View.GONE);
        }
        updateTeamMemberList();
    }
    private void updateTeamMemberList()
    {
        // Loads the accounts of the first organization id. This list drives both the adapter and
        // the row-click lookup by position.
        mUserAccountArrayList = UserAccount.readUserAccountsByOrgId(FlukeDatabaseHelper.getInstance(this).openDatabase(),
                ((FlukeApplication) getApplicationContext()).getFirstOrganizationId());

        if (mIsScheduleFlow)
        {
            // Names follow the order of the ids passed in, so both lists stay aligned.
            for (String assigneeId : mAssigneeIds)
            {
                // One lookup per preset id, so that mAssigneeNames starts with the same length and
                // order as mAssigneeIds.
                mAssigneeNames.add(UserAccount.getUserName(FlukeDatabaseHelper.getInstance(this).openDatabase(), assigneeId));
            }
        }

        // The adapter holds this same list, so adapter positions index mUserAccountArrayList
        // directly.
        mAdapter = new UserAccountAdapter(this, mUserAccountArrayList);
        mContactListView.setAdapter(mAdapter);

        // This listener is attached in both modes. A tap returns the tapped account's id and full
        // name and finishes the activity.
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                                {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
                                                    {
                                                        // Marks the tapped row's radio as on just before the
                                                        // screen closes. This only changes the row's look.
                                                        RadioButton mTick = (RadioButton)v.findViewById(R.id.select_user);
                                                        mTick.setButtonDrawable(R.drawable.radio_on);

                                                        Intent contactIntent = new Intent();
                                                        contactIntent.putExtra(USER_ACCOUNT_ID,mUserAccountArrayList.get(position).userAccountId);
                                                        contactIntent.putExtra(USER_ACCOUNT_NAME,mUserAccountArrayList.get(position).fullName);
                                                        setResult(RESULT_OK,contactIntent);

                                                        finish();
                                                    }
                                                }
        );
    }


    /**
     * Binds one row per account. Each row shows a checkbox in schedule mode and a radio button
     * otherwise.
     */
    class UserAccountAdapter extends BaseAdapter
    {

        private final Context                  context;
        private final ArrayList<UserAccount> mValues;

        public UserAccountAdapter(Context context, ArrayList<UserAccount> values)
        {
            this.context = context;
            mValues = values;
        }

        @Override
        public int getCount()
        {
            return mValues.size();
        }

        @Override
        public Object getItem(int index)
        {
            return mValues.get(index);
        }

        @Override
        public long getItemId(int position)
        {
            // The item id is the row position, not an account id.
            return position;
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent)
        {
            ViewHolder viewHolder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Rows are recycled. A new row caches its three views in a ViewHolder tag, and a
            // reused row reads them back, so every bind below must reset all of its state.
            if (row == null) {
                row = inflater.inflate(R.layout.team_member_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.teamMemberName = (TextView) row.findViewById(R.id.user_name);
                viewHolder.selectMember = (RadioButton) row.findViewById(R.id.select_user);
                viewHolder.selectAssignee = (CheckBox) row.findViewById(R.id.check_assignee);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) row.getTag();
            }
            viewHolder.teamMemberName.setText(mValues.get(position).fullName);
            if (mIsScheduleFlow)
            {
                // Moves the name to the right of the checkbox. The rule is added to the shared
                // layout params on every bind.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewHolder.teamMemberName.getLayoutParams();
                params.addRule(RelativeLayout.RIGHT_OF, R.id.check_assignee);
                viewHolder.selectMember.setVisibility(View.GONE);

                viewHolder.selectAssignee.setVisibility(View.VISIBLE);
                // The account id is stored on the checkbox itself, because a recycled row's
                // position changes. The listener reads the id from the button when it fires.
                viewHolder.selectAssignee.setTag(mValues.get(position).getUserAccountId());
                // A fresh listener is set before setChecked below, so rebinding fires it. If the
                // id is in the list, setChecked(true) finds it already there and adds nothing. If
                // it is not, setChecked(false) finds nothing to remove. The contains checks keep
                // both lists free of duplicates during rebinds.
                viewHolder.selectAssignee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
                    {
                        // The name is read from the sibling TextView in the row's RelativeLayout.
                        // This relies on the checkbox's parent being that layout.
                        TextView userNameTextView = (TextView) ((RelativeLayout)compoundButton.getParent()).findViewById(R.id.user_name);
                        String userName = userNameTextView.getText().toString();
                        String assigneeId = (String) compoundButton.getTag();

                        if (checked)
                        {
                            if (!mAssigneeIds.contains(assigneeId))
                            {
                                mAssigneeIds.add(assigneeId);
                                mAssigneeNames.add(userName);

                                compoundButton.setButtonDrawable(R.drawable.checkbox_on);
                            }
                        }
                        else
                        {
                            if (mAssigneeIds.contains(assigneeId))
                            {
                                // Ids and names are kept in two separate lists, and both are
                                // removed at the same index.
                                int index = mAssigneeIds.indexOf(assigneeId);
                                mAssigneeIds.remove(index);
                                mAssigneeNames.remove(index);
                            }
                            // The off drawable is set even when the id was not in the list.
                            compoundButton.setButtonDrawable(R.drawable.checkbox_off);
                        }
                    }
                });
                // Ids passed in show as ticked. Their names are collected in updateTeamMemberList
                // because the caller does not pass them.
                if (mAssigneeIds.contains(mValues.get(position).getUserAccountId()))
                {
                    viewHolder.selectAssignee.setChecked(true);
                    viewHolder.selectAssignee.setButtonDrawable(R.drawable.checkbox_on);
                }
                else
                {
                    viewHolder.selectAssignee.setChecked(false);
                    viewHolder.selectAssignee.setButtonDrawable(R.drawable.checkbox_off);
                }
            }
            else
            {
                // A requestor row is selected by comparing its id to mCheckedRequestor. Every
                // other row is explicitly reset, because it may be a recycled row.
                if(mValues.get(position).getUserAccountId().equals(mCheckedRequestor)) {
                    viewHolder.selectMember.setChecked(true);
                    viewHolder.selectMember.setButtonDrawable(R.drawable.radio_on);
                }
                else {
                    viewHolder.selectMember.setChecked(false);
                    viewHolder.selectMember.setButtonDrawable(R.drawable.radio_off);
                }
            }
            return row;
        }
    }

    /**
     * Listener for when the date is selected
     */
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker arg0, int selectedYear, int selectedMonth, int selectedDay)
        {
            Calendar scheduleTime = Calendar.getInstance();
            // Only the year, month and day are set. The hour, minute and second stay at the
            // current clock time from getInstance.
            scheduleTime.set(selectedYear, selectedMonth, selectedDay);
            // Stored for the save button's result and for the next time the picker opens.
            mScheduledDate = scheduleTime.getTimeInMillis();

            mScheduledDateText.setText(TimeUtil.getDateString(mScheduledDate,SelectContactActivity.this));
        }
    };

    /**
     * Caches the name view, radio button and checkbox of one row layout.
     */
    static class ViewHolder
    {
        TextView  teamMemberName;
        RadioButton selectMember;
        CheckBox selectAssignee;
    }

}
