/*
 * Form for joining a network by hand: the user types a network name, picks a security type in
 * SelectNetworkSecurityActivity and, when needed, a password. The text watchers and the security
 * result all call showOrHideJoinView, which enables the Join item only when the entered values are
 * enough for the chosen type. Join returns the trimmed name, the password as typed and the
 * security type name to the caller with RESULT_OK, and the back item returns RESULT_CANCELED.
 * Subclasses can override the protected hooks, such as initUI, setListeners and
 * setContinueButtonVisibility.
 */
package com.syrirel.fccm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavio.sdk.cloud.Template;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.deviceApp.SelectNetworkSecurityActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.ViewUtils;

public class AddOtherNetworkActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    protected static final String TAG = AddOtherNetworkActivity.class.getSimpleName();

    /**
     * Request code matched in onActivityResult to accept the security type picked in
     * SelectNetworkSecurityActivity.
     */
    protected static final int    SELECT_SECURITY_REQUEST_CODE = 100;
    protected static final String OPEN_SECURITY_TYPE           = "[ESS]";

    protected LinearLayout mPasswordLayoutView;
    protected TextView     mSSIDNameText;
    protected EditText     mNetworkNameView;
    protected EditText     mPasswordView;
    protected TextView     mSecurityView;
    /**
     * Holds a NetworkSecurityType constant name; comparisons elsewhere ignore case, and it starts
     * as NONE, which needs no password.
     */
    protected String       mSecurityType = SelectNetworkSecurityActivity.NetworkSecurityType.NONE.name();
    /**
     * When non-null, the network name is read from mSSIDNameText instead of the editable name
     * field, and a security name containing WPA can show the continue view.
     */
    public    String       mSSIDName;

    protected ProgressDialog mProgressDialogWithImage;
    protected Template       mCreatedTemplate;

    private TextView         mMenuJoin;
    private CustomDialogFragment mDeleteWifiDialog;

    public static Intent makeIntent(Context context) {
        return new Intent(context, AddOtherNetworkActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initUI();
    }

    /**
     * Binds the action bar so its text item acts as Join, hides the menu icon and shows the
     * default security type before the listeners are attached.
     */
    protected void initUI() {
        setContentView(R.layout.activity_add_other_network);

        mMenuJoin = findViewById(R.id.action_bar_item_menu_text);
        mMenuJoin.setText(R.string.menu_text_join);
        TextView title = findViewById(R.id.action_bar_title);
        title.setText(R.string.other_network);

        findViewById(R.id.action_bar_item_menu_text).setOnClickListener(this);

        mPasswordView = findViewById(R.id.wifi_password_view);
        mSecurityView = findViewById(R.id.security_view);
        mNetworkNameView = findViewById(R.id.wifi_name_view);
        mPasswordLayoutView = findViewById(R.id.wifi_password_layout);

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        mSecurityView.setText(mSecurityType);

        setListeners();
    }

    protected void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.security_layout).setOnClickListener(this);

        // Reveals the password row once a name is typed under any security type other than NONE;
        // this watcher never hides the row again.
        mNetworkNameView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Need a password
                    if (!mSecurityType.equalsIgnoreCase(SelectNetworkSecurityActivity.NetworkSecurityType.NONE.name())) {
                        mPasswordLayoutView.setVisibility(View.VISIBLE);
                    }
                }
                showOrHideJoinView();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mPasswordView.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                showOrHideJoinView();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        ViewUtils.addPasswordViewToggle(mPasswordView);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_template:
                saveTemplate();
                break;

            case R.id.delete_template:
                deleteTemplate();
                break;


            case R.id.action_bar_item_left:
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.action_bar_item_menu_text:
                // Join to wifi
                Intent returnIntent = new Intent();
                returnIntent.putExtra(SelectNetworkActivity.EXTRA_SSID, getNetworkName());
                // The length checks use the trimmed password, but this extra carries the text
                // exactly as typed, including spaces.
                returnIntent.putExtra(SelectNetworkActivity.EXTRA_PASSWORD, mPasswordView.getText().toString());
                returnIntent.putExtra(SelectNetworkActivity.EXTRA_SECURITY_TYPE, mSecurityType);
                setResult(RESULT_OK, returnIntent);
                finish();
                break;

            case R.id.security_layout:
                launchSelectNetworkSecurityActivity();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the result intent to carry the security type name; a cancelled pick leaves the
        // current type unchanged.
        if (requestCode == SELECT_SECURITY_REQUEST_CODE && resultCode == RESULT_OK) {
            mSecurityType = data.getStringExtra(SelectNetworkSecurityActivity.EXTRA_SECURITY_TYPE_NAME);
            mSecurityView.setText(mSecurityType);
            showOrHideJoinView();
        }
    }
    
    private void errorHandling(com.bratavio.sdk.cloud.Error error) {
        if (error != null) {
            Log.v(TAG, error.getMessage());
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * An empty name disables Join; NONE or WEP enables it without a password; WPA or WPA2 needs a
     * non-blank password. Any other type, such as one whose name contains WPA but matches neither
     * exact name, only shows the continue view when mSSIDName is set and a password is present,
     * leaving Join's enabled state unchanged; otherwise Join is disabled. Example: type wpa2, name
     * Lab, password of three spaces gives a trimmed length of 0, so Join is disabled.
     */
    protected void showOrHideJoinView() {

        int length = getNetworkName().length();

        if (length > 0) {
            if (mSecurityType.equalsIgnoreCase(SelectNetworkSecurityActivity.NetworkSecurityType.NONE.name()) || mSecurityType.equalsIgnoreCase(SelectNetworkSecurityActivity.NetworkSecurityType.WEP.name())) {
                updateJoinButton();
            } else {
                if ((mSecurityType.equalsIgnoreCase(SelectNetworkSecurityActivity.NetworkSecurityType.WPA.name()) || mSecurityType.equalsIgnoreCase(SelectNetworkSecurityActivity.NetworkSecurityType.WPA2.name()))) {

                    if (getPassword().length() > 0) {
                        updateJoinButton();
                    } else {
                        enableJoinButton(false);
                        setContinueButtonVisibility(View.GONE);
                    }

                } else if (mSSIDName != null && mSecurityType.contains("WPA") && getPassword().length() > 0){
                    setContinueButtonVisibility(View.VISIBLE);

                } else {
                    enableJoinButton(false);
                    setContinueButtonVisibility(View.GONE);
                }
            }
        } else {
            enableJoinButton(false);
            setContinueButtonVisibility(View.GONE);
        }
    }

    private void updateJoinButton() {
        enableJoinButton(true);
        setContinueButtonVisibility(View.VISIBLE);
    }

    /**
     * A no-op in this class, so the calls from showOrHideJoinView have no visible effect unless a
     * subclass overrides it.
     */
    protected void setContinueButtonVisibility(int visibility) {
        // can be used in the child class
    }

    /**
     * The null check covers calls made before initUI has bound the Join text.
     */
    private void enableJoinButton(Boolean enable) {
        if (mMenuJoin != null) {
            mMenuJoin.setEnabled(enable);
        }
    }

    /**
     * Trimmed, so a password of only spaces counts as empty when deciding on Join.
     */
    private String getPassword() {
        return mPasswordView.getText().toString().trim();
    }

    /**
     * Precondition: mSSIDNameText must be bound whenever mSSIDName is set. Either source is
     * trimmed, so a name of only spaces counts as empty.
     */
    private String getNetworkName() {
        String networkName;
        if (mSSIDName != null) {
            networkName = mSSIDNameText.getText().toString().trim();
        } else {
            networkName = mNetworkNameView.getText().toString().trim();
        }
        return networkName;
    }

    /**
     * The result arrives in onActivityResult under SELECT_SECURITY_REQUEST_CODE.
     */
    protected void launchSelectNetworkSecurityActivity() {
        startActivityForResult(SelectNetworkSecurityActivity.makeIntent(this), SELECT_SECURITY_REQUEST_CODE);
    }

    private void saveTemplate() {
    }

    private void deleteTemplate() {
    }
}
