/*
 * Lets the signed-in user edit their first name, last name and phone number, and hands the edits
 * back to the calling activity as a result. onCreate fills the three fields from the first user in
 * the application's stored login response. It then wires a back control that cancels, and a done
 * control that validates the input and returns the changes under the three public extra keys. The
 * caller gets RESULT_OK with extras only when at least one trimmed value differs from what was
 * loaded; otherwise it gets RESULT_CANCELED.
 */
package com.syrirel.team.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

/**
 * Activity for editing the user profile.
 */
public class UserProfileEditActivity extends BroadcastReceiverActivity {

  /**
   * Extra keys under which the done handler puts the edited values in the result intent; callers
   * read the values back with these names.
   */
  public static final String KEY_USER_FIRST_NAME = "first_name";
  public static final String KEY_USER_LAST_NAME = "last_name";
  public static final String KEY_USER_PHONE_NUMBER = "phone";
  private EditText mUserFirstNameEditText;
  private EditText mUserLastNameEditText;
  private EditText mUserPhoneNumberEditText;
  /**
   * Kept as a field, unlike the names, so the done handler can compare the edited phone number
   * with the loaded one.
   */
  private String mUserPhoneNumber;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // hide the title bar
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    String mUserFirstName =
        ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).firstName;
    String mUserLastName =
          ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).lastName;
    mUserPhoneNumber =
        ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).phoneNum;
    // The layout is set only after requestWindowFeature above, because window features must be
    // requested before any content is added.
    setContentView(R.layout.activity_user_profile_edit);
    mUserFirstNameEditText = findViewById(R.id.first_name_edit_text);
    mUserLastNameEditText = findViewById(R.id.last_name_edit_text);
    mUserPhoneNumberEditText = findViewById(R.id.phone_number_edit_text);
    mUserFirstNameEditText.setText(mUserFirstName);
    mUserLastNameEditText.setText(mUserLastName);
    // A missing number, or one stored as the text "null" in any letter case, leaves the field
    // empty.
    if (mUserPhoneNumber != null && !mUserPhoneNumber.equalsIgnoreCase("null")) {
      mUserPhoneNumberEditText.setText(mUserPhoneNumber);
    }
    // Puts the cursor after the existing text, so typing adds to the end of the name.
    mUserFirstNameEditText.setSelection(mUserFirstName.length());
    mUserLastNameEditText.setSelection(mUserLastName.length());
    showSoftKeyboard();
    LinearLayout mBackButton = findViewById(R.id.back_button);
    mBackButton.setOnClickListener(view -> {
      setResult(RESULT_CANCELED);
      finish();
    });
    TextView mEditDone = findViewById(R.id.edit_done);
    mEditDone.setOnClickListener(view -> {
      String changedFirstName =
          mUserFirstNameEditText.getText().toString().trim();
      String changedLastName = mUserLastNameEditText.getText().toString()
          .trim();
      String changedPhoneNu =
          mUserPhoneNumberEditText.getText().toString().trim();
      // An empty first name after trimming shows a message and returns without finishing, so the
      // screen stays open; an empty last name or phone number is accepted.
      if (changedFirstName.isEmpty()) {
        Toast.makeText(getContext(),
            getString(R.string.enter_valid_name_text), Toast.LENGTH_SHORT)
            .show();
        return;
      } else if (changedFirstName.equals(mUserFirstName)
          && changedLastName.equals(mUserLastName)
          && changedPhoneNu.equals(mUserPhoneNumber)) {
        // All three trimmed values equal what was loaded, so nothing is sent back. A name loaded
        // as " Bob " comes back as "Bob" and counts as a change, and when the loaded phone is null
        // the trimmed field text never equals it, so this branch is not taken.
        setResult(RESULT_CANCELED);
      } else {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(KEY_USER_FIRST_NAME, changedFirstName);
        resultIntent.putExtra(KEY_USER_LAST_NAME, changedLastName);
        resultIntent.putExtra(KEY_USER_PHONE_NUMBER, changedPhoneNu);
        setResult(RESULT_OK, resultIntent);
      }
      finish();
    });
  }

  /**
   * To display on screen keyboard
   */
  private void showSoftKeyboard() {
    final InputMethodManager imm = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      mUserFirstNameEditText.requestFocus();
      // Showing the keyboard is posted to the field's message queue, so it runs after the focus
      // request has been handled; SHOW_IMPLICIT asks for the keyboard without forcing it.
      mUserFirstNameEditText.post(() ->
          imm.showSoftInput(mUserFirstNameEditText, InputMethodManager.SHOW_IMPLICIT));
    }
  }

}
