/*
 * Collects invitee email addresses in a comma-separated text field, either typed or chosen from
 * the contact picker, and sends one invite per address. mInviteeList and the field's text are kept
 * in step by walking the list in order, with each name taking its length plus one for its comma,
 * so a text offset maps to a list index. Tapping a name highlights it and arms deletion, and the
 * next edit removes it through handlingContacts. Each reply arrives as a broadcast and is counted,
 * and the screen closes with the successful invites once the count reaches the list size.
 */
package com.syrirel.team.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Invite;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.PermissionUtils;
import com.syrirel.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class TeamInviteActivity extends BroadcastReceiverActivity {

    /**
     * Key of the result extra; its value is a Bundle whose "list" entry holds the successful
     * invites.
     */
    protected static final String INVITE_LIST = "invite_list";

    /**
     * Broadcast tag for success replies to putInvite, registered with InviteReceiver.
     */
    protected static final String INVITE_USER_RECEIVER_TAG = TeamInviteActivity.class.getName()
            + ".INVITE_USER";

    /**
     * Broadcast tag for failure replies, registered with InviteErrorReceiver.
     */
    protected static final String INVITE_ERROR_RECEIVER_TAG = TeamInviteActivity.class.getName()
            + ".ERROR";

    /**
     * Serves both as the pending-request marker in mCurrentPermissionRequest and as the contact
     * picker's request code.
     */
    private static final int CONTACTS_PERMISSION_REQUEST = 1;

    /**
     * Invites already counted, keyed by the Invite itself, so a repeated reply adds nothing to
     * mInviteeCount; being static, it is shared by every instance.
     */
    private static Hashtable<Invite, String> mInviteTable = new Hashtable<>();

    private static final String PEOPLE = "People";

    /**
     * Contacts in text order; each occupies contactName plus one comma in the field, which every
     * offset walk depends on. onCreate replaces it with an empty list.
     */
    public static List<UserContact> mInviteeList;

    private AnalyticsManager mAnalyticsManager;

    /**
     * Cursor offset saved on focus, tap and before each edit; handlingContacts and
     * highlightContact use it to pick the contact under the cursor.
     */
    int mCursorPosition;

    /**
     * Text length just before the current edit; a shorter text afterwards counts as a deletion.
     */
    private int mTextSize;

    boolean mIsDeletePressed;

    /**
     * Set while a contact is highlighted or a duplicate was typed; the next edit then deletes by
     * cursor position instead of parsing a new address.
     */
    boolean mIsSelectedToDelete;

    /**
     * Set just before the field is rewritten from a picked contact, so afterTextChanged skips
     * parsing once and only moves the cursor to the end.
     */
    boolean mIsFromContacts;

    private static final String CONTACT_SEPERATOR = ",";

    private String mEmailExtra;

    protected static final String INTENT_EXTRA_EMAIL_ID = "email";

    /**
     * Which permission flow is pending; onRequestPermissionsResult compares it with
     * CONTACTS_PERMISSION_REQUEST and resets it to 0 on a grant.
     */
    private int mCurrentPermissionRequest;

    private TextView mPeopleCount = null;

    private EditText mInviteMsg;

    /**
     * Distinct replies received, success or failure, compared against mInviteeList.size().
     */
    private int mInviteeCount = 0;

    private MultiAutoCompleteTextView mUserNamesTextView;
    /**
     * Invites confirmed by success replies; this is what the caller gets back.
     */
    private ArrayList<Invite> mInvites = new ArrayList<Invite>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(INTENT_EXTRA_EMAIL_ID)) {
                mEmailExtra = extras.getString(INTENT_EXTRA_EMAIL_ID);
            }
        }
        // Set before setContentView, since window features must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.license_activity_team_invite);
        registerReceivers();
        final LoginAPIResponse loginAPIResponse = ((FlukeApplication) getApplication()).getLoginAPIResponse();

        String userName = "";
        // The inviter's name comes from the first user in the login response; without one, the
        // message is formatted with an empty name.
        if (loginAPIResponse != null && loginAPIResponse.user != null) {
            userName = loginAPIResponse.user.get(0).fullName;

        }
        mInviteMsg = (EditText) findViewById(R.id.lic_invite_msg);
        String message = String.format(getString(R.string.lic_invite_message), userName);
        mInviteMsg.setText(message);
        mPeopleCount = (TextView) findViewById(R.id.people);
        mInviteeList = new ArrayList<>();
        mUserNamesTextView = (MultiAutoCompleteTextView) findViewById(R.id.user_names);
        // The comma tokenizer splits suggestions on the same delimiter as CONTACT_SEPERATOR.
        mUserNamesTextView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer() {
        });
        setListeners();
        // Applied after setListeners, so the prefilled address goes through the same watcher and
        // focus handling as typed text.
        if (mEmailExtra != null) {
            mUserNamesTextView.setText(mEmailExtra);
        }

        mAnalyticsManager = FlukeApplication.getAnalyticsManager();

    }

    @Override
    public void onPause(){
        super.onPause();
        mAnalyticsManager.stopCapturingAndUploadData();
    }

    private void setListeners() {

        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.back_button);
        linearLayout.setOnClickListener(view -> finish());

        final ImageView imageView = (ImageView) findViewById(R.id.add_user);
        // On API 23 and later, a missing READ_CONTACTS permission shows the permission dialog and
        // records the pending request; otherwise the picker opens at once.
        imageView.setOnClickListener(view -> {
            PermissionUtils permissionUtils = new PermissionUtils(TeamInviteActivity.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!permissionUtils.isAppHasPermission(Manifest.permission.READ_CONTACTS)) {
                    mCurrentPermissionRequest = CONTACTS_PERMISSION_REQUEST;
                    CustomDialogFragment.showPermissionDialog(TeamInviteActivity.this, getString(R.string.contacts_permission_dialog_title), getString(R.string.contacts_permission_msg), new String[]{Manifest.permission.READ_CONTACTS}, "permission_dialog", permissionUtils);
                } else {
                    startContactPickerActivity();
                }
            } else {
                startContactPickerActivity();
            }
        });

        mUserNamesTextView.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if(mUserNamesTextView.getText().toString().length() > 1
                        && mUserNamesTextView.getText().toString().trim().length() > 0
                        && !mUserNamesTextView.getText().toString().trim().substring(
                                mUserNamesTextView.getText().toString().trim().length() - 1 ).equals(CONTACT_SEPERATOR)) {
                    mUserNamesTextView.setText(mUserNamesTextView.getText().toString().trim() + CONTACT_SEPERATOR);
                }
                setSpanToContacts();
            } else {
                mCursorPosition = mUserNamesTextView.getSelectionStart();
            }

        });

        // A tap records the cursor and highlights the contact under it, arming deletion for the
        // next edit.
        mUserNamesTextView.setOnClickListener(view -> {
            mCursorPosition = mUserNamesTextView.getSelectionStart();
            highlightContact();

        });

        mUserNamesTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: a backspace reports before 1 and count 0, so this is true.
                mIsDeletePressed = before > count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mTextSize = mUserNamesTextView.getText().length();
                mCursorPosition = mUserNamesTextView.getSelectionStart();
                // While a contact is highlighted, the cursor moves to the end of the text when
                // after exceeds start.
                if (mIsSelectedToDelete) {
                    if (after > start) {
                        int textLength = mUserNamesTextView.getText().toString().length();
                        mUserNamesTextView.setSelection(textLength);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                // Parses only when the text ends with a comma and no deletion, highlight or picker
                // rewrite is in progress.
                if (str.length() > 1
                        && s.toString().substring(s.toString().length() - 1)
                        .equals( CONTACT_SEPERATOR )
                        && !mIsDeletePressed && !mIsSelectedToDelete && !mIsFromContacts) {
                    String contact = "";
                    // A text shorter than it was before the edit is not treated as a new entry.
                    if( s.toString().length() < mTextSize) {
                        return;
                    }
                    int lastIndex = s.toString().lastIndexOf(CONTACT_SEPERATOR);

                    if( lastIndex > 0) {
                        contact = s.toString().substring(0, lastIndex);

                        int startIndex =  s.toString().substring(0, lastIndex).lastIndexOf(CONTACT_SEPERATOR);
                        if( startIndex > 0) {
                            contact = s.toString().substring(startIndex + 1, lastIndex);
                        }
                        // A typed entry uses the address as both name and email, so its span
                        // length equals the typed text.
                        UserContact user = new UserContact(contact, contact);
                        // An invalid address stays in the text but is not added to the list. A
                        // duplicate sets mIsSelectedToDelete, so handlingContacts runs below; with
                        // the cursor at the end, no range matches, and the delayed rewrite
                        // rebuilds the text from the list, which drops the typed duplicate.
                        if (StringUtil.isEmailValid(contact)) {
                            if (!addToInviteeList(user)) {
                                mIsSelectedToDelete = true;
                            }
                        }

                        setSpanToContacts();
                        mUserNamesTextView.setSelection(mUserNamesTextView.getText().length());
                        mPeopleCount.setText(mInviteeList.size() + " " + PEOPLE);

                    }
                }
                if (mIsFromContacts) {
                    mIsFromContacts = false;
                    mUserNamesTextView.setSelection(mUserNamesTextView.getText().length());
                }
                if (getContactsLength() > mUserNamesTextView.length() || mIsSelectedToDelete) {
                    handlingContacts(s.toString());
                }
            }
        });

        final TextView inviteTextView = (TextView) findViewById(R.id.invite);
        inviteTextView.setOnClickListener(view -> {
            // Terminates a trailing address as on focus loss; setText fires the watcher at once,
            // so the address joins the list before the empty check.
            if (mUserNamesTextView.getText().toString().length() > 1
                    && mUserNamesTextView.getText().toString().trim().length() > 0
                    && !mUserNamesTextView.getText().toString().trim().substring(
                            mUserNamesTextView.getText().toString().trim().length() - 1).equals(CONTACT_SEPERATOR)) {
                mUserNamesTextView.setText(mUserNamesTextView.getText().toString().trim() + CONTACT_SEPERATOR);
            }
            if (mInviteeList.isEmpty()) {
                showAlertMessage(getString(R.string.no_user_message));
            }  else {
                // Network availability is checked asynchronously on the standard schedulers; an
                // error is recorded and nothing is sent.
                FlukeApplication.isNetworkAvailable()
                        .compose(FlukeApplication.standardSchedulers())
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                inviteServiceCall();
                            } else {
                                showAlertMessage(getString(R.string.no_network_message));
                            }
                        }, FirebaseCrashlyticsUtil::recordException);

            }

        });

    }

    /**
     * Shows the progress dialog under the tag "login_dialog", which dismissDialog finds later,
     * then calls putInvite once per contact. Each invite has a fresh UUID and carries only the
     * email and the custom message. Results come back as broadcasts on the two receiver tags. An
     * IllegalAccessException for one invite is recorded, and the loop continues with the next
     * contact.
     */
    private void inviteServiceCall() {

        ProgressDialogFragment dialogFragment = new ProgressDialogFragment(
                this, R.string.invite_sending_message);
        dialogFragment.show(getSupportFragmentManager(), "login_dialog");

        for (final UserContact user : mInviteeList) {
            final Invite invite = new Invite();
            invite.inviteId = UUID.randomUUID().toString();
            invite.organizationId = null;
            invite.inviteeId = null;
            invite.inviteeEmail = user.contactEmail;
            invite.requesterId = null;
            invite.inviteStatusId = null;
            invite.createdDate = 0;
            invite.invitationDate = 0;
            invite.modifiedDate = 0;

            if (mInviteMsg != null) {
                invite.inviteCustomMessage = mInviteMsg.getText().toString();
            }
            final NetworkServiceHelper networkServiceHelper =
                    new NetworkServiceHelper(getApplication());
            try {
                networkServiceHelper.putInvite(this, invite, INVITE_USER_RECEIVER_TAG,
                        INVITE_ERROR_RECEIVER_TAG);

            } catch (IllegalAccessException exception) {

                FirebaseCrashlyticsUtil.recordException( exception);
            }

        }
        //hide keyboard if shown
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if( inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mUserNamesTextView.getWindowToken(), 0);
        }

    }

    /**
     * Runs when the text shrank, or when a highlight was pending and the text grew. It removes at
     * most one contact, the first whose range contains the cursor. It then posts a rewrite of the
     * text from the list, which runs outside the current watcher callback, and clears the
     * highlight flag.
     */
    private void handlingContacts(String s) {
        if (mTextSize > s.length() || (mIsSelectedToDelete && mTextSize < s.length())) {
            int textLength = 0;
            int spLength = 0;
            // Walks names by cumulative length, name plus comma; with "ab" and "cde", cursor 5
            // falls in 4..7 and removes "cde".
            for (int i = 0; i < mInviteeList.size(); i++) {
                spLength += mInviteeList.get(i).contactName.length() + 1;
                if (mCursorPosition > textLength
                        && mCursorPosition <= spLength) {
                    mInviteeList.remove(i);
                    break;
                }
                textLength = spLength;
            }
            final Handler handle = new Handler();
            handle.postDelayed(() -> {
                mUserNamesTextView.setText(getSpannedContacts());
                mUserNamesTextView.setSelection(mUserNamesTextView.getText().length());
            }, 250);

            // The count label reads the list at once, although the text is rewritten only after
            // the delay.
            mPeopleCount.setText(mInviteeList.size() + " " + PEOPLE);
            mIsSelectedToDelete = false;
        }
    }

    /**
     * Total text length the list expects: each name plus one comma. Example: "ab" and "cde" give 3
     * + 4 = 7; an empty list gives 0.
     */
    private int getContactsLength() {
        int length = 0;
        for (int i = 0; i < mInviteeList.size(); i++) {
            length += mInviteeList.get(i).contactName.length() + 1;
        }
        return length;
    }

    /**
     * Compares emails case-insensitively by linear scan. A new contact is appended and true is
     * returned; a duplicate shows a centred toast and returns false. Toast.getView can return
     * null, so the background is set only when a view exists.
     */
    private boolean addToInviteeList(UserContact user) {
        boolean isEmailExist = false;
        for (UserContact existUser : mInviteeList) {
            if (existUser.contactEmail.equalsIgnoreCase(user.contactEmail)) {
                isEmailExist = true;
                break;
            }
        }
        if (!isEmailExist) {
            mInviteeList.add(user);
            return true;
        } else {
            Toast toast = Toast
                    .makeText(this, getString(R.string.email_entered_msg),
                            Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            View view = toast.getView();
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
            }
            toast.show();
            return false;
        }

    }

    /**
     * Clears earlier highlights through setSpanToContacts, then marks the first contact whose
     * range (start, end] contains the cursor, covering the name but not its comma. Example: in
     * "ab,cde," cursor 2 marks 0..2 over "ab". Cursor 0, or a cursor at or past the end, marks
     * nothing and leaves deletion unarmed.
     */
    private void highlightContact() {
        int contactsLen = 0;
        int spanned = 0;
        setSpanToContacts();
        mIsSelectedToDelete = false;
        if (mCursorPosition >= mUserNamesTextView.getText().toString().length()) {
            return;
        }
        for (int i = 0; i < mInviteeList.size(); i++) {
            contactsLen = spanned;
            spanned += mInviteeList.get(i).contactName.length() + 1;

            if (mCursorPosition > contactsLen
                    && mCursorPosition <= spanned) {
                mUserNamesTextView.getText().setSpan(new BackgroundColorSpan(0xFFFF0000),
                        contactsLen, spanned - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mIsSelectedToDelete = true;
                break;
            }
        }

    }

    /**
     * Adds a background span and black text over each name, excluding its comma, using the same
     * cumulative offsets as highlightContact. Empty text returns early.
     */
    private void setSpanToContacts() {
        Spannable spannable = mUserNamesTextView.getText();
        if (spannable.length() == 0) {
            return;
        }
        int contactsLen = 0;
        int spanned = 0;

        for (int i = 0; i < mInviteeList.size(); i++) {
            contactsLen = spanned;
            spanned += mInviteeList.get(i).contactName.length() + 1;

            spannable.setSpan(new BackgroundColorSpan(0xFFFFFFFF),
                    contactsLen, spanned - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    contactsLen, spanned - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Builds "name,name," from the list, styling each name and appending its comma; an empty list
     * gives empty text. The cast holds because each concat includes a Spanned piece, which makes
     * TextUtils.concat return a SpannedString.
     */
    private SpannedString getSpannedContacts() {
        SpannedString spanned = new SpannedString("");
        for (UserContact user: mInviteeList ) {
            Spannable sp = new SpannableString(user.contactName);
            sp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, sp.length(), 0);
            sp.setSpan(new BackgroundColorSpan(0xFFFFFFFF), 0, sp.length(), 0);
            spanned = (SpannedString) TextUtils.concat(spanned, sp, CONTACT_SEPERATOR);
        }
        return spanned;
    }

    /**
     * Dismisses any progress dialog first, then shows an alert with a single OK button.
     */
    private void showAlertMessage(String msg) {
        dismissDialog();
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.message))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Called in onCreate, before any invite can be sent, so no reply broadcast arrives unheard.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new InviteReceiver(), INVITE_USER_RECEIVER_TAG);
        addReceiverForRegistration(new InviteErrorReceiver(), INVITE_ERROR_RECEIVER_TAG);
    }

    /**
     * contactName is what the field shows and contactEmail is what gets invited; typed entries
     * hold the address in both.
     */
    static class UserContact {

        String contactName;
        String contactEmail;

        UserContact(String name, String email) {

            contactName = name;
            contactEmail = email;

        }
    }

    /** Closes the screen, returning the successful invites under INVITE_LIST. */
    private void finishWithInvites() {
        // The list sits in a Bundle under "list", and that Bundle goes under INVITE_LIST.
        dismissDialog();
        final Intent intent = new Intent();
        final Bundle extras = new Bundle();
        extras.putParcelableArrayList("list", mInvites);
        intent.putExtra(INVITE_LIST, extras);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the Invite from the "data_bundle" extra. Only the first reply for an invite is stored
     * and counted, and success also adds it to mInvites. Example: three invitees with two
     * successes and one failure reach a count of 3 and return two invites. An exception is
     * recorded and the screen stays open.
     */
    private void processInviteSuccessResponse(@NonNull final Intent aIntent) {
        try {
            final Bundle inviteBundle = aIntent.getBundleExtra("data_bundle");
            Invite invite = Invite.staticReadFromBundle(inviteBundle);
            if (invite != null) {
                if (!mInviteTable.containsKey(invite)) {
                    mInviteTable.put(invite, invite.inviteeEmail);
                    mInvites.add(invite);
                    mInviteeCount += 1;
                }
            }
            if (mInviteeCount >= mInviteeList.size()) {
                finishWithInvites();
            }

        } catch (Exception exception) {

            FirebaseCrashlyticsUtil.recordException(exception);
        }
    }

    /**
     * Failures count toward the same total, so the screen closes once every invite has answered
     * either way. Closing from here returns RESULT_OK with the successful invites under
     * INVITE_LIST.
     */
    private void processInviteErrorResponse(@NonNull final Intent aIntent) {

        // Gather email intent data and dismiss dialog if possible

        final Bundle notifybundle = aIntent.getBundleExtra("data_bundle");
        // Unlike the success path, this path marks the invite as counted but leaves it out of
        // mInvites.
        try {
            Invite invite = Invite.staticReadFromBundle(notifybundle);
            if (invite != null) {
                if (!mInviteTable.containsKey(invite)) {
                    mInviteTable.put(invite, invite.inviteeEmail);
                    mInviteeCount += 1;
                }
            }
            if (mInviteeCount >= mInviteeList.size()) {
                finishWithInvites();
            }

        } catch (Exception exception) {
            FirebaseCrashlyticsUtil.recordException(exception);
        }
    }

    private class InviteReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context aContext, Intent aIntent) {
            // Each receiver acts only when the base class's onMessageReceived returns true.
            if (super.onMessageReceived(aContext, aIntent)) {
                processInviteSuccessResponse(aIntent);
            }
        }
    }

    private class InviteErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context aContext, Intent aIntent) {
            if (super.onMessageReceived(aContext, aIntent)) {
                processInviteErrorResponse(aIntent);
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Any RESULT_OK result is treated as a contact pick, since reqCode isn't checked. The
        // contact id is the last path segment of the returned URI, and Email rows for that contact
        // are queried; only the first row's email and display name are used.
        if (resultCode == Activity.RESULT_OK) {
            Cursor c = null;
            String email = "";
            String contactName = "";
            try {
                Uri contactData = data.getData();
                String id = contactData.getLastPathSegment();
                c = getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + "=?", new String[]{id}, null);
                int displayColumnIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY);
                int emailColumnIndex = c.getColumnIndex(Email.DATA);

                // An empty cursor means the contact has no email; both values stay empty, and the
                // finally block shows a toast. A pick that fails before reading a row also ends in
                // that toast.
                if (c.moveToFirst()) {
                    email = c.getString(emailColumnIndex);
                    contactName = c.getString(displayColumnIndex);
                    MultiAutoCompleteTextView multiAutoCompleteTextView = findViewById(R.id.user_names);
                    addToInviteeList(new UserContact(contactName, email));
                    // Set after the list update but before setText, so the watcher doesn't parse
                    // the rebuilt text as a typed address.
                    mIsFromContacts = true;
                    mUserNamesTextView.setText(getSpannedContacts());
                    multiAutoCompleteTextView.setSelection(multiAutoCompleteTextView.getText().length());
                    mPeopleCount.setText(mInviteeList.size() + " " + PEOPLE);
                }
            } catch (Exception e) {

                FirebaseCrashlyticsUtil.recordException(e);
            } finally {
                if (c != null) {
                    c.close();
                }

                if (email.length() == 0 && contactName.length() == 0) {
                    Toast.makeText(this, getString(R.string.contact_no_email_msg), Toast.LENGTH_LONG).show();
                }

            }
        }

    }

    /**
     * Finds the progress dialog by the tag given in inviteServiceCall; does nothing when none is
     * showing.
     */
    private void dismissDialog() {
        ProgressDialogFragment dialogFragment =
                (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("login_dialog");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. A grant with the contacts flow pending clears the marker
        // and opens the picker. A denial with another flow pending closes the whole task with
        // finishAffinity. If contacts is pending and no rationale may be shown, a dialog asks the
        // user to grant the permission in settings.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mCurrentPermissionRequest == CONTACTS_PERMISSION_REQUEST) {
                mCurrentPermissionRequest = 0;
                startContactPickerActivity();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                    && mCurrentPermissionRequest != CONTACTS_PERMISSION_REQUEST) {
                finishAffinity();
            } else if (mCurrentPermissionRequest == CONTACTS_PERMISSION_REQUEST && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission), getString(R.string.accept_permission_from_settings, getString(R.string.contact_list)), "accept_permission_dialog", true);
            }
        }
    }

    private void startContactPickerActivity() {
        // Opens the system contact picker; the chosen contact returns to onActivityResult.
        final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, CONTACTS_PERMISSION_REQUEST);
    }

}
