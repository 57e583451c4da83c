/*
 * Builds a small asset dialog from one layout and sets its title, message, rename field and button
 * labels according to its DialogType. The type, title, message and button texts are saved to the
 * instance state. After the framework recreates the dialog through the no-arg constructor, they
 * are restored there. The click listeners are not saved, so a recreated dialog has only the
 * listeners its constructor gave it. Callers read the typed name with getNameText and show errors
 * with setErrorMessage, and both work only after onCreateDialog has run.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.asset.ui.AddComponentActivity;
import com.syrirel.deviceApp.R;

/**
 * A single layout is reconfigured per DialogType. mListener always drives OK, and mCancelListener, when
 * given, drives cancel.
 */
public class AssetDialogFragment extends DialogFragment {

    private String mMessage;
    private DialogType mType;
    public String mTitle;
    /**
     * Set in onCreateDialog and later reused by setErrorMessage.
     */
    private TextView mMsgTv;
    private View.OnClickListener mListener;
    /**
     * Set in onCreateDialog; getNameText reads it.
     */
    private EditText mEditText;
    public enum DialogType {CREATE, RENAME, DELETE, INFO, INFO_UNDONE, DISCONNECT_FROM_TOOL, ERROR_INFO, SESSION_ERROR}
    private View.OnClickListener mCancelListener;
    private String mOkBtnTxt, mCancelBtnTxt;

    /**
     * Used when the framework recreates the fragment; all the fields then start null and are
     * filled from the saved bundle.
     */
    public AssetDialogFragment(){
    }

    public AssetDialogFragment(String msg, DialogType type, View.OnClickListener listener){
        super();
        mMessage = msg;
        mType = type;
        mListener = listener;
    }

    public AssetDialogFragment(String title, String msg, DialogType type, View.OnClickListener listener){
        super();
        mTitle = title;
        mMessage = msg;
        mType = type;
        mListener = listener;
    }

    /**
     * The dontSaveListener handles the cancel button.
     */
    public AssetDialogFragment(String title, String msg, String ok, DialogType type, View.OnClickListener listener, View.OnClickListener dontSaveListener){
        super();
        mTitle = title;
        mMessage = msg;
        mType = type;
        mListener = listener;
        mCancelListener = dontSaveListener;
        mOkBtnTxt = ok;
    }

    /**
     * Only this constructor sets mCancelBtnTxt, which the SESSION_ERROR type shows.
     */
    public AssetDialogFragment(String title, String msg, String ok,String cancel, DialogType type, View.OnClickListener listener, View.OnClickListener cancelListener){
        super();
        mTitle = title;
        mMessage = msg;
        mType = type;
        mListener = listener;
        mCancelListener = cancelListener;
        mOkBtnTxt = ok;
        mCancelBtnTxt = cancel;
    }

    private static final String STATE_TYPE = "asset_dialog_type";
    private static final String STATE_TITLE = "asset_dialog_title";
    private static final String STATE_MESSAGE = "asset_dialog_message";
    private static final String STATE_OK = "asset_dialog_ok";
    private static final String STATE_CANCEL = "asset_dialog_cancel";

    /**
     * Saves only the text fields and the type. Listeners and the rename field's current text are
     * not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_TYPE, mType);
        outState.putString(STATE_TITLE, mTitle);
        outState.putString(STATE_MESSAGE, mMessage);
        outState.putString(STATE_OK, mOkBtnTxt);
        outState.putString(STATE_CANCEL, mCancelBtnTxt);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores only when mType is null, which is the no-arg, recreated case; a dialog built by
        // a constructor keeps its fields.
        if (mType == null && savedInstanceState != null) {
            mType = (DialogType) savedInstanceState.getSerializable(STATE_TYPE);
            mTitle = savedInstanceState.getString(STATE_TITLE);
            mMessage = savedInstanceState.getString(STATE_MESSAGE);
            mOkBtnTxt = savedInstanceState.getString(STATE_OK);
            mCancelBtnTxt = savedInstanceState.getString(STATE_CANCEL);
        }
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_asset_group);
        TextView titleTv = (TextView)dialog.findViewById(R.id.dialog_title);
         mMsgTv = (TextView)dialog.findViewById(R.id.dialog_message_main);
        TextView okBtn = (TextView)dialog.findViewById(R.id.dialog_ok);
        TextView cancelBtn = (TextView)dialog.findViewById(R.id.dialog_cancel);
        TextView unDoneText = (TextView)dialog.findViewById(R.id.undonetext);
        mEditText = (EditText)dialog.findViewById(R.id.rename_group_ed);
        // mType must be set here, because a switch on a null enum throws NullPointerException.
        switch (mType){
            // CREATE uses a fixed title resource and ignores mTitle.
            case CREATE:
                titleTv.setText(R.string.add_asset_group_dialog_title);
                mEditText.setVisibility(View.VISIBLE);
                okBtn.setText(getString(R.string.save).toUpperCase());
                break;
            // The current name comes in as mMessage and is placed in the edit field with the
            // cursor at its end.
            case RENAME:
                titleTv.setText(mTitle);
                mEditText.setVisibility(View.VISIBLE);
                mEditText.setText(mMessage);
                mEditText.setSelection(mEditText.getText().length());
                okBtn.setText(getString(R.string.save).toUpperCase());
                break;
            case DELETE:
                titleTv.setText(mTitle);
                mMsgTv.setVisibility(View.VISIBLE);
                mMsgTv.setText(mMessage);
                okBtn.setText(getString(R.string.delete).toUpperCase());
                break;
            // Falls through into INFO after it shows the extra text.
            case INFO_UNDONE:
                unDoneText.setVisibility(View.VISIBLE);
            // This type and the three below call toUpperCase on mOkBtnTxt, so they need a
            // constructor that takes the OK text.
            case INFO:
                titleTv.setText(mTitle);
                okBtn.setTextColor(getResources().getColor(R.color.red));
                okBtn.setText(mOkBtnTxt.toUpperCase());
                mMsgTv.setVisibility(View.VISIBLE);
                mMsgTv.setText(mMessage);
                break;
            case DISCONNECT_FROM_TOOL:
                titleTv.setText(mTitle);
                okBtn.setText(mOkBtnTxt.toUpperCase());
                mMsgTv.setVisibility(View.VISIBLE);
                mMsgTv.setText(mMessage);
                break;
            case ERROR_INFO:
                titleTv.setText(mTitle);
                okBtn.setText(mOkBtnTxt.toUpperCase());
                cancelBtn.setVisibility(View.GONE);
                mMsgTv.setVisibility(View.VISIBLE);
                mMsgTv.setText(mMessage);
                break;
            case SESSION_ERROR:
                titleTv.setText(mTitle);
                okBtn.setText(mOkBtnTxt.toUpperCase());
                mMsgTv.setVisibility(View.VISIBLE);
                mMsgTv.setText(mMessage);
                // The dialog cannot be dismissed by back or an outside touch, only by its buttons.
                setCancelable(false);
                break;
        }
        // Without a cancel listener, cancel just dismisses the dialog.
        if(mCancelListener == null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        else
            cancelBtn.setOnClickListener(mCancelListener);

        // Only SESSION_ERROR uses the custom cancel text, and it is null unless the seven-argument
        // constructor set it.
        if(mType == DialogType.SESSION_ERROR)
            cancelBtn.setText(mCancelBtnTxt);
        else
            cancelBtn.setText(getString(R.string.cancel).toUpperCase());

        // A component passed in the arguments is stored as the OK button's tag, so mListener can
        // read it from the clicked view.
        if(getArguments()!= null) {
            Parcelable obj = getArguments().getParcelable(AddComponentActivity.EXTRA_COMPONENT);
            if(obj != null)
                okBtn.setTag(obj);
        }
        okBtn.setOnClickListener(mListener);

        return dialog;
    }

    /**
     * Uses mMsgTv from onCreateDialog, so it must be called after the dialog has been created.
     */
    public void setErrorMessage(String errorMessage){
        mMsgTv.setVisibility(View.VISIBLE);
        mMsgTv.setTextColor(getResources().getColor(R.color.red));
        mMsgTv.setText(errorMessage);
    }

    /**
     * Returns the rename field's text, which is meant for the CREATE and RENAME types where that
     * field is shown.
     */
    public String getNameText(){
        return mEditText.getText().toString();
    }
}
