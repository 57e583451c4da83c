/*
 * Edits the signed-in user's name and phone number, starting from the first user in the stored
 * login response. Done trims both fields and checks them. An empty name shows a toast and keeps
 * the screen open, unchanged values finish with RESULT_CANCELED, and anything else returns both
 * values under KEY_USER_NAME and KEY_USER_PHONE_NUMBER with RESULT_OK.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;

public class UserProfileEditActivity extends BroadcastReceiverActivity {

	public static final String KEY_USER_NAME = "name";
	public static final String KEY_USER_PHONE_NUMBER = "phone";

	private EditText mUserNameEditText;
	private EditText mUserPhoneNumberEditText;
	private String mUserName;
	private String mUserPhoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The loaded values are kept so Done can tell whether anything changed.
		mUserName = ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).fullName;
		mUserPhoneNumber = ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).phoneNum;

		setContentView(R.layout.activity_user_profile_edit);
		mUserNameEditText = (EditText) findViewById(R.id.name_edit_text);
		mUserPhoneNumberEditText = (EditText) findViewById(R.id.phone_number_edit_text);
		mUserNameEditText.setText(mUserName);
		mUserPhoneNumberEditText.setText(mUserPhoneNumber);

		// Places the cursor after the existing name so typing continues at its end.
		mUserNameEditText.setSelection(mUserName.length());
		showSoftKeyboard();

		LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.back_button);
		cancelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		TextView editDone = (TextView) findViewById(R.id.edit_done);
		editDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String editedName = mUserNameEditText.getText().toString().trim();
				String editedPhoneNumber = mUserPhoneNumberEditText.getText().toString().trim();

				// A name of only spaces, such as "   ", trims to empty and is rejected. An empty
				// phone number is accepted.
				if (editedName.isEmpty()) {
					Toast.makeText(getContext(), getString(R.string.enter_valid_name_text), Toast.LENGTH_SHORT).show();
				}
				else if (editedName.equals(mUserName) && editedPhoneNumber.equals(mUserPhoneNumber)) {
					setResult(RESULT_CANCELED);
					finish();
				}
				else {
					Intent intent = new Intent();
					intent.putExtra(KEY_USER_NAME, editedName);
					intent.putExtra(KEY_USER_PHONE_NUMBER, editedPhoneNumber);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	private void showSoftKeyboard() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mUserNameEditText.requestFocus();
		// Focus is requested first so the keyboard targets the name field. showSoftInput is posted
		// so it runs after the view is attached and laid out.
		mUserNameEditText.post(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(mUserNameEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

}
