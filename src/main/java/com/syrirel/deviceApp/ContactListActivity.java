/*
 * Shows the organisation's user accounts as a searchable, sorted list and returns the user's
 * choice to the activity that started it. onCreate registers two receivers, then asks
 * NetworkServiceHelper for the organisation's accounts, tagging the reply with ACTION_CONTACT_LIST
 * and failures with ERROR_RECEIVER_TAG. ContactListReceiver takes the returned bundle, drops the
 * logged-in user, sorts by full name, keeps a full copy and attaches the adapter. Search edits
 * rebuild the shown list in place from that copy. Picking a contact, or asking for team
 * management, sets RESULT_OK with a bundle extra and then finishes.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkErrorReceiver;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.adapter.ContactAdapter;
import com.syrirel.team.ui.itemholder.ContactItemHolder;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List all the contacts
 */

public class ContactListActivity extends BroadcastReceiverActivity {
    /**
     * Result extra key under which a tapped contact's UserAccount is written as a Bundle.
     */
    public static final String EXTRA_SELECTED_CONTACT_USER_ACCOUNT = "selectedContactUserAccount";
    /**
     * Result extra key whose presence asks the caller to open team management. The bundle stored
     * under it is always empty.
     */
    public static final String EXTRA_LOAD_TEAM_MANAGEMENT = "loadTeamManagement";
    /**
     * The class name prefix makes the success action unique to this screen, so the receiver does
     * not react to other screens' contact requests.
     */
    protected static final String ACTION_CONTACT_LIST = ContactListActivity.class.getName() + ".ContactList";
    protected static final String ERROR_RECEIVER_TAG = ContactListActivity.class.getName() + ".ERROR";
    /**
     * The list the adapter and ContactItemHolder are built on. Filtering clears and refills this
     * same instance, so row positions always match indexes here.
     */
    private List<UserAccount> mContactUserAccountsList;
    /**
     * Full, sorted contact set that each search pass filters from. It is never shown directly, so
     * clearing the search restores every contact.
     */
    private List<UserAccount> mContactUserAccountsListCopy;
    private ListView mContactListView;
    private ContactAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contact_list);
        registerReceivers();

        //start loading the userAccounts
        FlukeApplication app = (FlukeApplication) getApplication();
        NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(app);
        // The organisation id comes from the first entry in the login response's user list, so a
        // login response must already be stored in the application.
        networkServiceHelper.getOrganizationUserAccountListRemote(this,
                app.getLoginAPIResponse().user.get(0).organizationId, ACTION_CONTACT_LIST, ERROR_RECEIVER_TAG);

        // Keeps the soft keyboard hidden when the screen opens, even though a search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onContentChanged() {
        //init listview
        mContactListView = (ListView) findViewById(R.id.activity_contact_listview);
        mContactListView.setTextFilterEnabled(true);

        //set click listeners
        TextView cancel = (TextView) findViewById(R.id.contact_list_cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView mngTeams = (TextView) findViewById(R.id.team_management_link);
        mngTeams.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    //setup bundle
                    Bundle b = new Bundle();
                    Intent responseIntent = new Intent();
                    // Only the key carries meaning here. The Intent holds an empty Bundle under
                    // EXTRA_LOAD_TEAM_MANAGEMENT.
                    responseIntent.putExtra(EXTRA_LOAD_TEAM_MANAGEMENT, b);
                    setResult(RESULT_OK, responseIntent);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }

                //end activity
                finish();
            }
        });

        LinearLayout back = (LinearLayout) findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // position indexes the filtered list, not the full copy. Because the adapter shares
        // mContactUserAccountsList, the tapped row and the fetched account stay aligned after a
        // search.
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //get selected contact
                UserAccount selectedUserAccount = mContactUserAccountsList.get(position);

                try {
                    //setup response intent
                    Intent responseIntent = new Intent();
                    //add user account
                    Bundle b = new Bundle();
                    // Copies the account's fields into the bundle so they can travel back in the
                    // result Intent. If this throws, the failure is recorded and the activity
                    // still finishes without setting a result.
                    selectedUserAccount.writeToBundle(b);
                    responseIntent.putExtra(EXTRA_SELECTED_CONTACT_USER_ACCOUNT, b);
                    setResult(RESULT_OK, responseIntent);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }

                //end activity
                finish();
            }
        });
    }

    /**
     * Pairs each receiver with the action string that onCreate handed to the network request: the
     * contact list action goes to ContactListReceiver, and the error tag goes to a
     * NetworkErrorReceiver built with the contact_list string.
     */
    private void registerReceivers() {
        //receiver for getting Contact List
        addReceiverForRegistration(new ContactListReceiver(), ACTION_CONTACT_LIST);

        //receiver for error
        NetworkErrorReceiver netErrReceiver = new NetworkErrorReceiver(this, R.string.contact_list);
        addReceiverForRegistration(netErrReceiver, ERROR_RECEIVER_TAG);
    }

    /**
     * Called only from the receiver when at least one contact remains after the logged-in user is
     * removed, so both lists are filled before any listener here can fire.
     */
    private void setFilter() {
        //init search field and put filter on contact list
        final AutoCompleteTextView searchTextView = (AutoCompleteTextView) findViewById(R.id.user_name);

        final InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard again after the list loads, in case focus moved to the search field.
        mgr.hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);

        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key only keeps focus on the field; filtering already happens on every
                // edit. Returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTextView.requestFocus();
                }
                return true;
            }
        });

        searchTextView.addTextChangedListener(new TextWatcher() {

            ImageView clearText = (ImageView) findViewById(R.id.clear);

            public void afterTextChanged(Editable editable) {

                // The clear icon is hidden only when the field becomes empty. onTextChanged shows
                // it again on any edit.
                if (editable.length() == 0) {
                    clearText.setVisibility(View.GONE);
                }

                // Rebuilds the shown list from the copy with a case-insensitive substring match on
                // fullName. Example: searching "an" keeps "Anna" and "Dan" but drops "Bob". An
                // empty string matches everyone, because contains("") is true. The adapter is
                // notified inside the loop as entries are added.
                mContactUserAccountsList.clear();
                String strSearch = editable.toString();

                for (UserAccount userAccount : mContactUserAccountsListCopy) {
                    if (userAccount.fullName.toLowerCase().contains(strSearch.toLowerCase()))
                        mContactUserAccountsList.add(userAccount);
                    mAdapter.notifyDataSetChanged();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                clearText.setVisibility(View.VISIBLE);
                // Re-registers the clear listener on every edit. Clicking it sets empty text,
                // which runs afterTextChanged and restores the full list.
                clearText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        searchTextView.setText("");
                    }
                });
            }
        });
    }

    /**
     * Handles the reply to the contact list request. It does nothing unless the base receiver's
     * onMessageReceived check returns true.
     */
    private class ContactListReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                try {
                    //get the bundle
                    Bundle b = intent.getBundleExtra("data_bundle");

                    // get the list from bundle
                    mContactUserAccountsList = UserAccount.readListFromBundle(b);

                    // remove the current logged-in user from this list
                    String username = ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).userName;
                    // Finds the first account whose userName equals the logged-in name, ignoring
                    // case, and removes only that one. Example: logged in as "JDoe", an entry
                    // "jdoe" at index 3 is removed. If there is no match, position stays -1 and
                    // nothing is removed.
                    int position = -1;
                    for (int i = 0; i < mContactUserAccountsList.size(); i++) {
                        UserAccount userAcc = mContactUserAccountsList.get(i);
                        if (userAcc.userName.equalsIgnoreCase(username)) {
                            position = i;
                            break;
                        }
                    }
                    if (position > -1)
                        mContactUserAccountsList.remove(position);


                    //get a copy of the Contact List from service
                    mContactUserAccountsListCopy = new ArrayList<UserAccount>(mContactUserAccountsList);

                    //Check if org member exist otherwise show message
                    RelativeLayout layoutOrgMemberCheck = (RelativeLayout) findViewById(R.id.team_empty);
                    // An empty list, for example when the logged-in user is the organisation's
                    // only member, takes the else branch: the empty-team panel is shown and no
                    // adapter is set.
                    if (mContactUserAccountsList.size() > 0) {
                        //setup filter search
                        setFilter();

                        layoutOrgMemberCheck.setVisibility(View.GONE);
                        // sort the contactlist by contact name
                        Collections.sort(mContactUserAccountsList, new Comparator<UserAccount>() {

                            @Override
                            public int compare(UserAccount lhs, UserAccount rhs) {

                                // String.compareTo is case-sensitive, so upper-case names sort
                                // first. "Zoe" comes before "adam".
                                return lhs.fullName.compareTo(rhs.fullName);
                            }
                        });

                        // Re-copied after sorting so filtered results keep alphabetical order.
                        mContactUserAccountsListCopy = new ArrayList<UserAccount>(mContactUserAccountsList);

                        //create new adapter for main contact list
                        mAdapter = new ContactAdapter(ContactListActivity.this, mContactUserAccountsList,
                                new ContactItemHolder(mContactUserAccountsList));

                        //set listview with adapter
                        mContactListView.setAdapter(mAdapter);
                    } else {
                        // Shows the empty-team panel. Its invite button returns the same
                        // team-management result as the header link.
                        layoutOrgMemberCheck.setVisibility(View.VISIBLE);
                        //invite members button listener
                        Button btn = (Button) findViewById(R.id.invite_members_button);
                        // The button is wired only if the layout contains it.
                        if (btn != null) {
                            btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        //setup bundle
                                        Bundle b = new Bundle();
                                        Intent responseIntent = new Intent();
                                        responseIntent.putExtra(EXTRA_LOAD_TEAM_MANAGEMENT, b);
                                        ContactListActivity.this.setResult(RESULT_OK, responseIntent);
                                    } catch (Exception e) {
                                        FirebaseCrashlyticsUtil.recordException(e);
                                    }

                                    //end activity
                                    finish();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading, trimming or displaying the list is recorded and
                    // swallowed. The screen stays as it was, with no adapter set if the failure
                    // came before setAdapter.
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }
}
