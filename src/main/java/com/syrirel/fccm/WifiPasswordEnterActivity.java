/*
 * Password entry screen for one chosen Wi-Fi network, which reports back through setResult. A
 * password saved earlier for the same SSID is decrypted from preferences and prefilled. On join or
 * connect, a new non-empty password is encrypted and stored under the SSID, and then the password,
 * the SSID and the list position are returned with RESULT_OK. The mIs3550 flag, set only by the
 * three-argument makeIntent, changes the title and labels and picks the confirm control.
 */
package com.syrirel.fccm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSID;
import com.dorvalia.util.EncryptionUtil;

public class WifiPasswordEnterActivity extends BroadcastReceiverActivity implements View.OnClickListener {

	private FlukeGWSSID mSSID;

	/**
	 * Decrypted password found at startup, or null; savePassword compares against it so that an
	 * unchanged value is not rewritten.
	 */
	private String mSavedPassword;

	private TextView mConnectFlukeCloud;
	private TextView mMenuJoin;
	private EditText mPasswordView;
	private boolean mIs3550;
	private PrefsManager mPrefsManager;

	public static Intent makeIntent(Context context, FlukeGWSSID fgwssid, int selPosition) {
		Intent intent = new Intent(context, WifiPasswordEnterActivity.class);
		intent.putExtra("extra_ssid", fgwssid);
		intent.putExtra("extra_is_ble_tool", true);
		// Stored one-based, so index 2 travels as 3; the other builder omits it, and then
		// getPosition returns 0.
		intent.putExtra("extra_select_wifi_position", selPosition + 1);
		return intent;
	}

	public static Intent makeIntent(Context context, FlukeGWSSID fgwssid) {
		Intent intent = new Intent(context, WifiPasswordEnterActivity.class);
		intent.putExtra("extra_ssid", fgwssid);
        return intent;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wifi_password_enter_layout);
		mSSID = getIntent().getParcelableExtra("extra_ssid");
		mIs3550 = getIntent().getBooleanExtra("extra_is_ble_tool", false);
		mPrefsManager = PrefsManager.getInstance(this);
		TextView actionBarTitle = findViewById(R.id.action_bar_title);
		actionBarTitle.setText(R.string.session_setup_title);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		mMenuJoin = findViewById(R.id.action_bar_item_menu_text);
		mMenuJoin.setText(R.string.menu_text_join);
		mMenuJoin.setVisibility(View.GONE);
		mConnectFlukeCloud = findViewById(R.id.connect_fluke_cloud);
		mConnectFlukeCloud.setOnClickListener(this);
		mPasswordView = this.findViewById(R.id.wifi_password_view);
		TextView networkNameTextView = findViewById(R.id.network_name_text);
		networkNameTextView.setText(getString(R.string.wifi_network_name, mSSID.getSSID()));
		// Restoring runs before setListeners attaches the text watcher, so restorePassword sets
		// the confirm control's visibility itself.
		restorePassword();
		configureIf3550();
		setListeners();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_item_left:
			// Back returns RESULT_CANCELED with no data.
			setResult(RESULT_CANCELED);
            finish();
			break;
		case R.id.action_bar_item_menu_text:
		case R.id.connect_fluke_cloud:
            // Both confirm controls share this path, and the password is saved before the result
            // is built.
            savePassword();
            Intent intent = new Intent();
            intent.putExtra(SelectNetworkActivity.EXTRA_PASSWORD, getPassword());
			intent.putExtra(SelectNetworkActivity.EXTRA_SSID, mSSID);
			intent.putExtra(SelectNetworkActivity.EXTRA_POSITION, getPosition());
            setResult(RESULT_OK, intent);
            finish();
			break;
		}
	}

	private void configureIf3550() {
		if (mIs3550) {
			TextView actionBarTitle = findViewById(R.id.action_bar_title);
			actionBarTitle.setText(R.string.sensor_setup);
			findViewById(R.id.enter_password_title).setVisibility(View.GONE);
			findViewById(R.id.enter_password_info).setVisibility(View.VISIBLE);
			TextView passwordTitleTextView = findViewById(R.id.password_title);
			passwordTitleTextView.setText(R.string.nw_password);
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
	}

	private void restorePassword() {
		// The preference key is the SSID name itself, so networks with the same name share one
		// stored password.
		if (mPrefsManager.contains(mSSID.getSSID())) {
			mSavedPassword = EncryptionUtil.decrypt(this, mPrefsManager.getString(mSSID.getSSID(), ""));
			mPasswordView.setText(mSavedPassword);
			// Places the cursor at the end of the restored text.
			mPasswordView.setSelection(mSavedPassword.length());
			setVisibilityToJoinOrConnect(View.VISIBLE);
		}
	}

	private void savePassword() {
		// Empty input never overwrites a stored password, and an unchanged one is not rewritten:
		// with "abc" saved, confirming "abc" writes nothing, while "abcd" is encrypted and stored.
		if (!TextUtils.isEmpty(getPassword()) && !getPassword().equals(mSavedPassword)) {
			String encryptedPassword = EncryptionUtil.encrypt(this, getPassword());
			mPrefsManager.put(mSSID.getSSID(), encryptedPassword);
		}
	}

	private void setListeners() {
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
		findViewById(R.id.action_bar_item_menu_text).setOnClickListener(this);
		mPasswordView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				//do nothing
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//do nothing
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The confirm control is shown only while the field holds at least one character.
				if (s.length() > 0) {
					setVisibilityToJoinOrConnect(View.VISIBLE);
				} else {
					setVisibilityToJoinOrConnect(View.GONE);
				}
			}
		});
	}

	private void setVisibilityToJoinOrConnect(int visibility) {
		// mIs3550 screens confirm with the in-page connect button; all others use the action bar
		// join text.
		if (mIs3550) {
			mConnectFlukeCloud.setVisibility(visibility);
		} else {
			mMenuJoin.setVisibility(visibility);
		}
	}

	private String getPassword() {
		// Not trimmed: a passphrase may begin or end with a space.
		return mPasswordView.getText().toString();
	}

	private int getPosition() {
		// Zero when no position was passed; otherwise one more than the selected index.
		return getIntent().getIntExtra("extra_select_wifi_position", 0);
	}
}
