/*
 * Collects e-mail addresses into an invitee list and sends one invite request per address. The
 * list is shown as comma-separated, coloured names in a multi-autocomplete field. Entries come
 * from three paths: typing an address followed by a comma, picking a suggestion built from the
 * organization's user accounts, or picking a device contact. Each path goes through
 * addToInviteeList, which rejects e-mails that match case-insensitively. The field text and
 * mInviteeList are kept in step by position: each entry takes its name plus one separator, and the
 * span and removal code walk the list summing those lengths. Invite responses arrive through
 * receivers registered by action tag, and once successes plus errors reach the list size the
 * screen returns the successful invites and finishes.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.ContactSuggestionAdapter;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Invite;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

public class TeamInviteActivity extends BroadcastReceiverActivity {

    private final String TAG = TeamInviteActivity.class.getSimpleName();
    /**
     * Key of an optional launch extra whose value pre-fills the address field.
     */
    protected static final String INTENT_EXTRA_EMAIL_ID = "email";

    /**
     * Static, but replaced by a new list on every onCreate. Its order must match the order of
     * names in the field, because every offset calculation assumes the field starts with these
     * names joined by commas.
     */
    public static ArrayList<UserContact> mInviteeList;

    /**
     * These two tags are built from ContactListActivity's name rather than this class's. The same
     * strings go to the request in onCreate and to registerReceivers, so both must stay equal for
     * the response to reach ContactListReceiver.
     */
    protected static final String ACTION_CONTACT_LIST = ContactListActivity.class.getName() + ".ContactList";
    protected static final String ERROR_RECEIVER_TAG = ContactListActivity.class.getName() + ".ERROR";
    /**
     * Tags under which putInvite reports each invite's success or failure; InviteReceiver and
     * InviteErrorReceiver listen on them.
     */
    protected final String INVITE_USER_RECEIVER_TAG = TeamInviteActivity.class.getName() + ".INVITE_USER";
    protected final String INVITE_ERROR_RECEIVER_TAG = TeamInviteActivity.class.getName() + ".ERROR";

    /**
     * Records every invite response already counted, so a repeated response for the same Invite is
     * not counted twice. It relies on Invite's equals and hashCode, and being static it outlives a
     * single activity instance.
     */
    private static Hashtable<Invite, String> mInviteTable =
            new Hashtable<Invite, String>();
    private MultiAutoCompleteTextView mUserNamesTextView;

    private final String PEOPLE = "People";
    /**
     * Ends every entry in the field, and a trailing one is what makes the text watcher parse a
     * typed address.
     */
    private final String CONTACT_SEPERATOR = ",";
    protected static final String INVITE_LIST = "invite_list";

    private TextView mPeopleCount = null;
    private AnalyticsManager mAnalyticsManager;
    /**
     * Field length captured just before each edit; afterTextChanged compares it with the new
     * length to tell shrinking from growing.
     */
    private int mTextSize;
    private int mInviteeCount = 0;
    /**
     * Cursor offset saved on focus, on click and before each edit; it picks which entry to
     * highlight or remove.
     */
    int mCursorPosition;
    /**
     * True when the last edit removed more characters than it inserted.
     */
    boolean mIsDeletePressed;
    /**
     * Set when an entry is highlighted red or a duplicate was typed; while set, the next edit
     * removes the entry under the saved cursor.
     */
    boolean mIsSelectedToDelete;
    /**
     * Set just before the field is rebuilt from the list, so the watcher does not parse the
     * rebuilt trailing comma as a new typed address.
     */
    boolean mIsFromContacts;
    /**
     * Sent with analytics events; becomes true once the device contact picker is opened.
     */
    private boolean contactUsed = false;
    /**
     * Invites confirmed by the server, returned to the caller in finishWithInvites.
     */
    private ArrayList<Invite> mInvites = new ArrayList<Invite>();
    public String mEmailExtra = null;
    /**
     * Only looked up when the license layout is used; otherwise it stays null and no custom
     * message is sent.
     */
    private EditText mInviteMsg = null;

    /**
     * Builds the screen, starts loading suggestion accounts and wires listeners; the field and
     * list must exist before setListeners runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras!=null && extras.containsKey(INTENT_EXTRA_EMAIL_ID)){
            mEmailExtra = extras.getString(INTENT_EXTRA_EMAIL_ID);
        }

        // Has to be called before setContentView, or the window feature request is refused.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both layouts must contain the view ids looked up here and in setListeners, since the
        // code does not distinguish them beyond the message box.
        if(FeatureToggleManager.getInstance(this).isLicenseFeatureEnabled()) {
            setContentView(R.layout.license_activity_team_invite);
        } else {
            setContentView(R.layout.activity_team_invite);
        }

        // Receivers are set up before the organization user request below is issued.
        registerReceivers();

        FlukeApplication app = (FlukeApplication) getApplication();
        NetworkServiceHelper helper = new NetworkServiceHelper(app);
        String organizationId = app.getFirstOrganizationId();
        // Asynchronous; the account list comes back to ContactListReceiver, which installs the
        // suggestion adapter.
        helper.getOrganizationUserAccountListRemote(this, organizationId, ACTION_CONTACT_LIST, ERROR_RECEIVER_TAG);

        if(FeatureToggleManager.getInstance(this).isLicenseFeatureEnabled()) {
            // Takes the first user of the login response as the sender name inserted into the
            // invite message template.
            String sender = app.getLoginAPIResponse().user.get(0).fullName;
            mInviteMsg = (EditText)findViewById(R.id.lic_invite_msg);
            mInviteMsg.setText(String.format(getString(R.string.lic_invite_message), sender));
        }

        mPeopleCount = (TextView)findViewById(R.id.people);
        mInviteeList = new ArrayList<UserContact>();
        mUserNamesTextView = (MultiAutoCompleteTextView)findViewById(R.id.user_names);
        ((FlukeApplication) getApplication()).getAnalyticsManager().reportViewTeamInviteUI();
        // Must follow the lookup of mUserNamesTextView, because every listener attaches to that
        // view.
        setListeners();
        // Setting the text fires the watcher, but an address without a trailing comma is not added
        // until focus leaves the field or Invite is tapped, both of which append a comma.
        if (mEmailExtra != null) {
            mUserNamesTextView.setText(mEmailExtra);
        }
        // Assigned after setListeners; the listeners read it only when they fire, which happens
        // later.
        mAnalyticsManager = ((FlukeApplication)getApplication()).getAnalyticsManager();
    }

    /**
     * Analytics gathered so far are uploaded on every pause, not only when the screen closes.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, this.getLocalClassName() + " inPause, about to submit analytics data");
        mAnalyticsManager.stopCapturingAndUploadData();
    }

    private void setListeners() {

        LinearLayout backButton = (LinearLayout)findViewById(R.id.back_button);

        // Leaving by the back button sets no result, so the caller receives the default cancelled
        // result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalyticsManager.reportInvitationNotSentEvent(mInviteeList.size(), contactUsed);
                finish();
            }
        });

        ImageView add = (ImageView)findViewById(R.id.add_user);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Request code 1 is passed, but onActivityResult handles any code.
                contactUsed = true;
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent, 1);
            }
        });

        // A suggestion row supplies both name and e-mail from its own views. The whole field is
        // then rebuilt from the list, which drops the partial text typed before the pick.
        mUserNamesTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TextView emailText = (TextView) view.findViewById(R.id.email);
                TextView nameText = (TextView) view.findViewById(R.id.name_text);
                addToInviteeList(new UserContact(nameText.getText().toString(),emailText.getText().toString()));

                // Set before setText so the watcher skips parsing the rebuilt text.
                mIsFromContacts = true;
                mPeopleCount.setText(mInviteeList.size() + " " + PEOPLE);
                mUserNamesTextView.setText(getSpannedContacts());

            }
        });

        // Losing focus terminates the last typed address with a comma, which makes the watcher
        // parse it; gaining focus only saves the cursor.
        mUserNamesTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Text of one character or only spaces is left unterminated.
                    if (mUserNamesTextView.getText().toString().length() > 1
                            && mUserNamesTextView.getText().toString().trim().length() > 0) {
                        if (!mUserNamesTextView.getText().toString().trim().substring(mUserNamesTextView.getText().toString().trim().length() - 1).equals(CONTACT_SEPERATOR)) {
                            mUserNamesTextView
                                    .setText(mUserNamesTextView.getText().toString().trim()
                                            + CONTACT_SEPERATOR);
                        }
                    }
                    setSpanToContacts();
                } else {

                    mCursorPosition = mUserNamesTextView.getSelectionStart();
                }

            }

        });
        // A tap saves where the cursor landed, then highlights the entry under it as selected for
        // removal.
        mUserNamesTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCursorPosition = mUserNamesTextView.getSelectionStart();
                highlightContact();

            }
        });

        mUserNamesTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A backspace gives before 1 and count 0, so it counts as a deletion; typing one
                // letter gives before 0 and count 1.
                if (before > count) {
                    mIsDeletePressed = true;
                } else {
                    mIsDeletePressed = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Both values describe the text before the edit, which afterTextChanged and the
                // removal loop rely on.
                mTextSize = mUserNamesTextView.getText().length();
                mCursorPosition = mUserNamesTextView.getSelectionStart();
                // While an entry is selected, an edit whose inserted count exceeds its start
                // offset moves the cursor to the end of the field.
                if (mIsSelectedToDelete) {
                    if (after > start) {
                        mUserNamesTextView.setSelection(mUserNamesTextView.getText().toString().length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Parsing happens only when the text now ends with a comma and the edit was a
                // typed, non-deleting change with nothing selected and no rebuild in progress.
                if (s.toString().length() > 1) {
                    if(s.toString().substring(s.toString().length() - 1).equals(CONTACT_SEPERATOR)){
                        if(!mIsDeletePressed){
                            if(!mIsSelectedToDelete){
                                if(!mIsFromContacts){
                                    // A shorter text means the trailing comma was exposed by
                                    // removal, not typed, so nothing is parsed.
                                    if (s.toString().length() < mTextSize) {
                                        return;
                                    }
                                    int lastIndex = s.toString().lastIndexOf(CONTACT_SEPERATOR);
                                    if (lastIndex > 0) {
                                        String strUser = s.toString().substring(0, lastIndex);

                                        int secondLastIndex = s.toString().substring(0, lastIndex).lastIndexOf(CONTACT_SEPERATOR);
                                        if (secondLastIndex > 0) {
                                            strUser = s.toString().substring(secondLastIndex+1, lastIndex);
                                        }

                                        // A typed entry uses the address as both name and e-mail,
                                        // so the field shows the address itself.
                                        UserContact userContact = new UserContact(strUser, strUser);
                                        // Text that is not a valid address stays in the field but
                                        // is never added to the list.
                                        if(StringUtil.isEmailValid(strUser)) {
                                            boolean isAdded = addToInviteeList(userContact);
                                            if (!isAdded) {
                                                // Because the text just grew, marking the duplicate
                                                // as selected makes the removal block below run in
                                                // this same call. It removes the entry, if any,
                                                // whose range holds the cursor saved before the
                                                // edit, and then rebuilds the field from the list,
                                                // dropping the typed duplicate.
                                                mIsSelectedToDelete = true;
                                            }
                                        }
                                        setSpanToContacts();
                                        mUserNamesTextView.setSelection(mUserNamesTextView.getText().length());
                                        mPeopleCount.setText(mInviteeList.size() + " " + PEOPLE);
                                    }
                                }
                            }
                        }
                    }
                }

                // Consumes the flag set before a rebuild and moves the cursor to the end.
                if (mIsFromContacts) {
                    mIsFromContacts = false;
                    mUserNamesTextView.setSelection(mUserNamesTextView.getText().length());
                }

                // Runs when the field is shorter than the total length of the listed names,
                // meaning part of an entry was cut, or when an entry is selected. With "Ann,Bob,"
                // (total 8), a backspace at the end leaves 7 characters; the saved cursor 8 falls
                // in Bob's range 4 to 8, so the whole of Bob is removed.
                if (getContactsLength() > mUserNamesTextView.length() || mIsSelectedToDelete) {
                    if ((mTextSize > s.length()) || (mIsSelectedToDelete && mTextSize < s.length())) {
                        int endLen = 0;
                        int startLen = 0;
                        for (int i = 0; i < mInviteeList.size(); i++) {
                            endLen += mInviteeList.get(i).ContactName.length() + 1;
                            // The contact under the cursor is the first whose range satisfies
                            // startLen < cursor <= endLen. For "Ann,Bob," the first range ends
                            // at 4, so cursor positions 1 to 4 pick "Ann". Position 0 matches no
                            // contact.
                            if (mCursorPosition > startLen && mCursorPosition <= endLen) {
                                mInviteeList.remove(i);
                                break;
                            }
                            startLen = endLen;
                        }

                        // The field is rebuilt from a posted runnable 250 ms later, which keeps
                        // setText out of the watcher's own callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mUserNamesTextView.setText(getSpannedContacts());
                                mUserNamesTextView.setSelection(mUserNamesTextView.getText().length());
                            }
                        }, 250);

                        mPeopleCount.setText(mInviteeList.size() + " " + PEOPLE);
                        mIsSelectedToDelete = false;
                    }
                }
            }
        });

        // Appending a missing comma first makes the watcher parse a last typed address
        // synchronously, so it is counted in the size check below.
        TextView invite = (TextView)findViewById(R.id.invite);
        invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mUserNamesTextView.getText().toString().length() > 1
                        && mUserNamesTextView.getText().toString().trim().length() > 0) {
                    if (!mUserNamesTextView.getText().toString().trim().substring(
                            mUserNamesTextView.getText().toString().trim().length() - 1).equals(
                            CONTACT_SEPERATOR)) {
                        mUserNamesTextView.setText(mUserNamesTextView.getText().toString().trim()
                                + CONTACT_SEPERATOR);
                    }
                }
                // An empty list is reported before the network check.
                if (mInviteeList.size() == 0) {
                    showAlertMessage(getString(R.string.no_user_message));
                } else if(!FlukeApplication.isNetworkAvailable(TeamInviteActivity.this)) {
                    showAlertMessage(getString(R.string.no_network_message));
                } else {
                    // The progress dialog is tagged so that dismissDialog can find and close it
                    // later.
                    DialogFragment newFragment = new ProgressDialogFragment(TeamInviteActivity.this, R.string.invite_sending_message);
                    newFragment.show(getFragmentManager(), "login_dialog");
                    // One request is sent per invitee, and each answer, success or error, advances
                    // mInviteeCount. Only the id, e-mail and optional custom message carry values;
                    // the other fields are left null or zero.
                    for (UserContact user : mInviteeList) {
                        Invite invite = new Invite();
                        invite.inviteId = UUID.randomUUID().toString();
                        invite.organizationId = null;
                        invite.inviteeId = null;
                        invite.inviteeEmail = user.ContactEmail;
                        invite.requesterId = null;
                        invite.inviteStatusId = null;
                        invite.createDate = 0;
                        invite.invitationDate = 0;
                        invite.modifiedDate = 0;
                        // The custom message is sent only with the license layout, where
                        // mInviteMsg exists.
                        if (FeatureToggleManager.getInstance(TeamInviteActivity.this).isLicenseFeatureEnabled() && mInviteMsg != null) {
                            invite.inviteCustomMessage = mInviteMsg.getText().toString();
                        }
                        NetworkServiceHelper nsh = new NetworkServiceHelper(getApplication());
                        try {
                            // A rejected request is logged and the loop goes on with the next
                            // invitee.
                            nsh.putInvite(TeamInviteActivity.this, invite, INVITE_USER_RECEIVER_TAG, INVITE_ERROR_RECEIVER_TAG);
                        } catch (IllegalAccessException ex) {
                            Crashlytics.logException(ex);
                        }
                    }

                    // Hides the keyboard so the progress dialog is not covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mUserNamesTextView.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Equals the length of the text getSpannedContacts produces: for Ann and Bob it is 3 + 1 + 3 +
     * 1 = 8.
     */
    private int getContactsLength() {
        int len = 0;
        for (UserContact user : mInviteeList) {
            len += user.ContactName.length() + 1;
        }
        return len;
    }

    private boolean addToInviteeList(UserContact userContact) {
        int count = 0;
        boolean isNotDup = false;
        for (UserContact strDup : mInviteeList) {
            if (strDup.ContactEmail.equalsIgnoreCase(userContact.ContactEmail)) {
                count++;
                break;
            }
        }

        if (count == 0) {
            mInviteeList.add(userContact);
            isNotDup = true;
        } else {

            Toast toastMsg=Toast.makeText(TeamInviteActivity.this, getString(R.string.email_entered_msg), Toast.LENGTH_SHORT);
            toastMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            // getView can return null, so the toast background is tinted only when a view exists.
            if (toastMsg.getView() != null)
                toastMsg.getView().setBackgroundColor(getResources().getColor(R.color.yellow));
            toastMsg.show();
        }
        return isNotDup;
    }

    /**
     * Repaints every entry and clears any selection, then marks in red the entry whose range holds
     * the saved cursor. With "Ann,Bob," and cursor 5, Bob's range is 4 to 8 and the red span
     * covers 4 to 7, leaving the comma unmarked. A cursor at or past the end of the text selects
     * nothing.
     */
    private void highlightContact() {
        setSpanToContacts();
        mIsSelectedToDelete = false;
        int endLen = 0;
        int startLen = 0;
        if (mCursorPosition < mUserNamesTextView.getText().toString().length()) {

            for (int i = 0; i < mInviteeList.size(); i++) {
                endLen += mInviteeList.get(i).ContactName.length() + 1;
                if (mCursorPosition > startLen && mCursorPosition <= endLen) {
                    Spannable spanText = (Spannable) mUserNamesTextView.getText();
                    spanText.setSpan(new BackgroundColorSpan(Color.RED), startLen, endLen - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mIsSelectedToDelete = true;
                    break;
                }
                startLen = endLen;
            }
        }
    }

    /**
     * Paints each listed name white on black text, using offsets computed from the list rather
     * than from the field. It therefore assumes the field begins with those names in list order;
     * the separator after each name is left unpainted.
     */
    private void setSpanToContacts() {
        Spannable spanText = (Spannable) mUserNamesTextView.getText();
        int endLen = 0;
        int startLen = 0;
        for (int i = 0; i < mInviteeList.size(); i++) {
            endLen += mInviteeList.get(i).ContactName.length() + 1;
            spanText.setSpan(new BackgroundColorSpan(Color.WHITE), startLen, endLen - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(Color.BLACK), startLen, endLen - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startLen = endLen;
        }
    }

    /**
     * Builds the field's text from the list; Ann and Bob give "Ann,Bob,". TextUtils.concat returns
     * a SpannedString when any part carries spans, which is what lets the cast hold.
     */
    private SpannedString getSpannedContacts() {
        SpannedString spannedString = new SpannedString("");
        for (UserContact user : mInviteeList) {
            Spannable mSpannable = (Spannable) new SpannableString(user.ContactName);
            mSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mSpannable.length(), 0);
            mSpannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, mSpannable.length(), 0);
            spannedString = (SpannedString) TextUtils.concat(spannedString, mSpannable,
                    CONTACT_SEPERATOR);
        }
        return spannedString;
    }

    /**
     * Any progress dialog is closed first so the alert is not hidden behind it.
     */
    private void showAlertMessage(String message) {
        dismissDialog();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.message))
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Each receiver is bound to the tag its request reports under; the tags must match those
     * passed to the network helper.
     */
    private void registerReceivers() {
        this.addReceiverForRegistration(new ContactListReceiver(), ACTION_CONTACT_LIST);
        this.addReceiverForRegistration(new ErrorReceiver(), ERROR_RECEIVER_TAG);
        this.addReceiverForRegistration(new InviteReceiver(), INVITE_USER_RECEIVER_TAG);
        this.addReceiverForRegistration(new InviteErrorReceiver(), INVITE_ERROR_RECEIVER_TAG);
    }

    // Collects every device contact that has an e-mail address.
    private ArrayList<UserContact> getContacts() {
        // Each contact is queried for its e-mail rows, and each row with an address becomes its
        // own entry, so a contact with two addresses yields two entries.
        ArrayList<UserContact> contacts = new ArrayList<UserContact>();
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor emailCursor = cr.query(Email.CONTENT_URI, null,
                        Email.CONTACT_ID + " = ?", new String[] {
                                id
                        }, null);
                while (emailCursor.moveToNext()) {
                    String name = emailCursor.getString(emailCursor.getColumnIndex(Email.DISPLAY_NAME));
                    String email = emailCursor.getString(emailCursor.getColumnIndex(Email.DATA));
                    if (email != null) {
                        UserContact userContact = new UserContact(name, email);
                        contacts.add(userContact);
                    }
                }
                emailCursor.close();
            }
        }
        return contacts;
    }

    /**
     * Turns the organization's account list into the suggestion source for the field.
     */
    private class ContactListReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early when the base class check rejects the message.
            if (!super.onMessageReceived(context, intent)) {
                return;
            }

            try {
                Bundle bundle = intent.getBundleExtra("data_bundle");
                ArrayList<UserAccount> accountList = (ArrayList<UserAccount>) UserAccount.readListFromBundle(bundle);
                ContactSuggestionAdapter adapter = new ContactSuggestionAdapter(accountList, TeamInviteActivity.this);
                MultiAutoCompleteTextView textView = (MultiAutoCompleteTextView) TeamInviteActivity.this.findViewById(R.id.user_names);
                textView.setAdapter(adapter);
                // The comma tokenizer makes suggestions complete only the current comma-separated
                // token instead of the whole field.
                textView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer() {
                });
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
        }
    }

    /**
     * Receives errors for the organization user list request.
     */
    private class ErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!super.onMessageReceived(context, intent)) {
                return;
            }
            String error = intent.getStringExtra("error_message");
            int error_code = intent.getIntExtra("error_code", 0);

            if (error_code == 401) {
            }
        }
    }

    /** Closes the screen, returning the successful invites under INVITE_LIST. */
    private void finishWithInvites() {
        // The invites are nested as "list" inside a bundle stored under INVITE_LIST, so the caller
        // must unpack both levels.
        dismissDialog();
        Intent retIntent = new Intent();
        Bundle listInvite = new Bundle();
        listInvite.putParcelableArrayList("list", mInvites);
        retIntent.putExtra(INVITE_LIST, listInvite);
        setResult(RESULT_OK, retIntent);
        finish();
    }

    /**
     * Handles one successful invite response; the screen closes once all responses have been
     * counted.
     */
    private class InviteReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!super.onMessageReceived(context, intent)) {
                return;
            }
            // Each successful response turns on license management through LicenseUtil.
            LicenseUtil.getInstance().setManageLicense(true);
            try{
                Bundle bundle = intent.getBundleExtra("data_bundle");
                try{
                    Invite invite = Invite.staticReadFromBundle(bundle);
                    mAnalyticsManager.reportInvitationSentEvent(mInviteeList.size(), contactUsed, true);
                    // Example: with three invitees, two successes and one error bring
                    // mInviteeCount to 3 and the screen closes, returning two invites.
                    if (invite != null && !mInviteTable.containsKey(invite)) {
                        mInviteTable.put(invite, invite.inviteeEmail);
                        mInvites.add(invite);
                        mInviteeCount++;
                    }
                    if (mInviteeCount >= mInviteeList.size()) {
                        finishWithInvites();
                    }
                }catch (Exception ex){
                    Crashlytics.logException(ex);
                }
            }catch (Exception ex){
                Crashlytics.logException(ex);
            }
        }
    }

    /**
     * Handles a failed invite response; the failed invite is counted but not added to mInvites.
     */
    private class InviteErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!super.onMessageReceived(context, intent)) {
                return;
            }
            Bundle bundle = intent.getBundleExtra("data_bundle");
            try{
                // Analytics are reported on every error response, before the bundle is read.
                mAnalyticsManager.reportInvitationSentEvent(mInviteeList.size(), contactUsed, false);
                Invite invite = Invite.staticReadFromBundle(bundle);
                // Failures count toward the same total, so a mix of successes and errors still
                // completes. This path returns RESULT_OK with the successful invites under
                // INVITE_LIST.
                if (invite != null && !mInviteTable.containsKey(invite)) {
                    mInviteTable.put(invite, invite.inviteeEmail);
                    mInviteeCount++;
                }
                if (mInviteeCount >= mInviteeList.size()) {
                    finishWithInvites();
                }
            }catch (Exception ex){
                Crashlytics.logException(ex);
            }
            Log.e(TAG, "error in inviting");
        }
    }

    /**
     * Handles the device contact picker result regardless of request code; a cancelled pick does
     * nothing.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        String userName = "";
        String userEmail = "";
        if (resultCode == RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri result = data.getData();
                // The contact id is the last path segment of the returned URI, and only the first
                // e-mail row of that contact is used.
                String id = result.getLastPathSegment();
                cursor = getContentResolver().query(Email.CONTENT_URI, null,
                        Email.CONTACT_ID + "=?", new String[] {
                                id
                        }, null);
                int emailIdx = cursor.getColumnIndex(Email.DATA);
                int name = cursor.getColumnIndex(Email.DISPLAY_NAME);
                if (cursor.moveToFirst()) {
                    userEmail = cursor.getString(emailIdx);
                    userName = cursor.getString(name);
                    MultiAutoCompleteTextView mNameOrEmailText = (MultiAutoCompleteTextView)findViewById(R.id.user_names);
                    addToInviteeList(new UserContact(userName,userEmail));
                    // Set before setText so the rebuilt text is not parsed again as typed input.
                    mIsFromContacts = true;
                    mUserNamesTextView.setText(getSpannedContacts());
                    mNameOrEmailText.setSelection(mNameOrEmailText.getText().length());
                    mPeopleCount.setText(mInviteeList.size() + " " + PEOPLE);
                }
            }catch(Exception ex){
                Crashlytics.logException(ex);
            }finally {
                if (cursor != null)
                    cursor.close();
                // Runs even after an exception; when neither a name nor an e-mail was read, the
                // user is told the contact has no address.
                if (userEmail.length() == 0 && userName.length() == 0) {
                    Toast.makeText(TeamInviteActivity.this, getString(R.string.contact_no_email_msg), Toast.LENGTH_LONG)
                            .show();
                    return;
                }
            }
        }
    }

    /**
     * Name is what the field shows and what every offset calculation measures; e-mail is what
     * duplicates are checked on and where the invite is sent.
     */
    private class UserContact {
        public String ContactName;
        public String ContactEmail;

        public UserContact(String name, String email) {
            ContactName = name;
            ContactEmail = email;
        }
    }

    /**
     * Finds the progress dialog by the tag used in the Invite handler; it does nothing when no
     * dialog is showing.
     */
    private void dismissDialog(){
        ProgressDialogFragment loginDialog = (ProgressDialogFragment) getFragmentManager()
                .findFragmentByTag("login_dialog");
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }
}
