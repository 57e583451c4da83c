package com.syrirel.SmartView;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen: init(layout) sets the content view, then runs initFields, initViews and
 * initListeners in that order, as BaseFragment does for fragments.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Window features must be requested before this call, since it sets the content.
     */
    protected void init(int layoutResId) {
        setContentView(layoutResId);
        initFields();
        initViews();
        initListeners();
    }

    protected void initFields() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    /**
     * Moves the focus to the end of the field's text and shows the soft keyboard for it.
     */
    protected void focusEditTextWithSoftInput(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
