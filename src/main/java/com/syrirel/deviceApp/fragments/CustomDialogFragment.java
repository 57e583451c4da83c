/*
 * Builds one reusable dialog from a single layout, showing a title, message, edit field and up to
 * three buttons according to a DialogType and the values given to a constructor. Constructors only
 * store fields; onCreateDialog reads them once to fill the views and attach listeners, so every
 * field must be set before the dialog is created. The static helpers create an instance in the
 * shared static slot only while that slot is empty, so while a helper dialog is open, later helper
 * calls do nothing until onDismiss or a failed show clears it. The overridden show adds the
 * fragment in a transaction that can still commit after the activity has saved its state.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.asset.ui.AddComponentActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.PermissionUtils;

import org.fest.util.Strings;

public class CustomDialogFragment extends DialogFragment {
    /**
     * Shown as plain text for most types, as HTML for DELETE and ERROR_HTML_INFO, and as the
     * editable starting text for RENAME.
     */
    private String mMessage;
    private String mTitle;
    private DialogType mType;
    private View.OnClickListener mOkBtnListener;
    private View.OnClickListener mCancelBtnListener;
    private View.OnClickListener mButton3Listener;
    private String mButton3Text;
    /**
     * These two views are assigned only in onCreateDialog, so setErrorMessage and getNameText may
     * be called only after the dialog has been created.
     */
    private EditText mEditText;
    private TextView mMsgTv;
    /**
     * This text is upper-cased for INFO, INFO_UNDONE, SINGLE_BUTTON, TWO_BUTTONS,
     * DIALOG_WITHOUT_TITLE, DISCONNECT_FROM_TOOL, ERROR_INFO and ERROR_HTML_INFO, so it must be
     * non-null for those types.
     */
    public String mOkBtnTxt;
    /**
     * Null or empty makes the cancel button show the localized cancel string; for ERROR_INFO and
     * ERROR_HTML_INFO it also hides the cancel button.
     */
    private String mCancelBtnTxt;
    /**
     * Applied through setCancelable at the end of onCreateDialog; constructors without an
     * isCancelable argument leave it true.
     */
    private boolean mCancelable = true;

    /**
     * Set by every show helper and cleared in onDismiss or when the dialog is not shown. This shared slot is what the
     * helpers' OK listeners dismiss.
     */
    public static CustomDialogFragment mCustomDialogFragment;
    /**
     * Read only in onCreateDialog, so setTextMessageCenterAligned has an effect only when called
     * before the dialog is created.
     */
    private boolean mIsTextMessageCenterAligned = false;

    /**
     * Selects the branch in onCreateDialog; a null type skips the switch, so only the listeners,
     * the cancel label and the cancelable flag are applied to the layout.
     */
    public enum DialogType {
        CREATE,
        RENAME,
        DELETE,
        INFO,
        INFO_UNDONE,
        DISCONNECT_FROM_TOOL,
        ERROR_INFO,
        ERROR_HTML_INFO,
        TWO_BUTTONS,
        SINGLE_BUTTON,
        THREE_BUTTON,
        DIALOG_WITHOUT_TITLE
    }

    /**
     * Leaves every field unset. DialogFragment calls this constructor when it recreates the
     * fragment, so values set by the other constructors are not carried over to the recreated
     * instance.
     */
    public CustomDialogFragment() {
    }

    public CustomDialogFragment(String message, DialogType dialogType, View.OnClickListener okListener) {
        this.mMessage = message;
        this.mType = dialogType;
        this.mOkBtnListener = okListener;
    }

    public CustomDialogFragment(String title, String message, DialogType dialogType, View.OnClickListener okListener) {
        this.mTitle = title;
        this.mMessage = message;
        this.mType = dialogType;
        this.mOkBtnListener = okListener;
    }

    public CustomDialogFragment(String title, String message, String okBtnText, DialogType dialogType, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        this.mTitle = title;
        this.mMessage = message;
        this.mType = dialogType;
        this.mOkBtnListener = okListener;
        this.mCancelBtnListener = cancelListener;
        this.mOkBtnTxt = okBtnText;
    }

    public CustomDialogFragment(String title, String message, String okBtnText, DialogType dialogType, View.OnClickListener okListener, View.OnClickListener cancelListener, boolean isCancelable) {
        this.mTitle = title;
        this.mMessage = message;
        this.mType = dialogType;
        this.mOkBtnListener = okListener;
        this.mCancelBtnListener = cancelListener;
        this.mOkBtnTxt = okBtnText;
        this.mCancelable = isCancelable;
    }

    public CustomDialogFragment(String title, String message, String okBtnText, String cancelBtnText, DialogType dialogType,
                                View.OnClickListener okListener, View.OnClickListener cancelListener, boolean isCancelable) {
        this.mTitle = title;
        this.mMessage = message;
        this.mType = dialogType;
        this.mOkBtnListener = okListener;
        this.mCancelBtnListener = cancelListener;
        this.mOkBtnTxt = okBtnText;
        this.mCancelBtnTxt = cancelBtnText;
        this.mCancelable = isCancelable;
    }

    /**
     * Unlike the constructor above, this one takes the cancel text before the OK text and the
     * cancel listener before the OK listener.
     */
    public CustomDialogFragment(String title, String message, String cancelBtnText, String okBtnText, String button3Text, DialogType dialogType,
                                View.OnClickListener cancelListener, View.OnClickListener okListener, View.OnClickListener button3Listener, boolean isCancelable) {
        this.mTitle = title;
        this.mMessage = message;
        this.mType = dialogType;
        this.mOkBtnListener = okListener;
        this.mCancelBtnListener = cancelListener;
        this.mButton3Listener = button3Listener;
        this.mOkBtnTxt = okBtnText;
        this.mCancelBtnTxt = cancelBtnText;
        this.mButton3Text = button3Text;
        this.mCancelable = isCancelable;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window title is turned off so that the layout's own dialog_title view serves as the
        // title; requestWindowFeature has to come before setContentView.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_asset_group);

        // set the custom dialog components
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        mMsgTv = (TextView) dialog.findViewById(R.id.dialog_message_main);
        TextView okBtn = (TextView) dialog.findViewById(R.id.dialog_ok);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView infoUndone = (TextView) dialog.findViewById(R.id.undonetext);
        mEditText = (EditText) dialog.findViewById(R.id.rename_group_ed);
        TextView button3 = (TextView) dialog.findViewById(R.id.button_3);

        if (mType != null) {
            switch (mType) {
                // Uses a fixed title resource and ignores both mTitle and mMessage; the caller
                // reads the entered name through getNameText.
                case CREATE:
                    dialogTitle.setText(R.string.add_asset_group_dialog_title);
                    mEditText.setVisibility(View.VISIBLE);
                    okBtn.setText(getString(R.string.save).toUpperCase());
                    break;
                case RENAME:
                    dialogTitle.setText(mTitle);
                    mEditText.setVisibility(View.VISIBLE);
                    mEditText.setText(mMessage);
                    // Puts the cursor after the prefilled text; for "Pump" the selection is set to
                    // 4.
                    mEditText.setSelection(mEditText.getText().length());

                    okBtn.setText(getString(R.string.save).toUpperCase());
                    break;
                case DELETE:
                    dialogTitle.setText(mTitle);
                    mMsgTv.setVisibility(View.VISIBLE);
                    //noinspection deprecation
                    mMsgTv.setText(Html.fromHtml(mMessage));
                    mMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
                    okBtn.setText(getString(R.string.delete).toUpperCase());
                    break;
                case INFO_UNDONE:
                    // Shows the extra undone notice and then falls through, so the INFO setup also
                    // applies.
                    infoUndone.setVisibility(View.VISIBLE);
                    // fall through
                case INFO:
                    dialogTitle.setText(mTitle);
                    okBtn.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                    okBtn.setText(mOkBtnTxt.toUpperCase());
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setText(mMessage);
                    break;
                case SINGLE_BUTTON:
                    // Hides the title view when mTitle is null or empty instead of showing a blank
                    // line.
                    setTitle(dialogTitle);
                    okBtn.setText(mOkBtnTxt.toUpperCase());
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setText(mMessage);
                    cancelBtn.setVisibility(View.GONE);
                    break;
                case TWO_BUTTONS:
                    setTitle(dialogTitle);
                    okBtn.setText(mOkBtnTxt.toUpperCase());
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setText(mMessage);
                    break;
                case THREE_BUTTON:
                    dialogTitle.setText(mTitle);
                    okBtn.setText(mOkBtnTxt);
                    // After the switch, this label is replaced by the upper-cased mCancelBtnTxt or
                    // the default cancel string, so it ends up in upper case even though the OK
                    // and third labels do not.
                    cancelBtn.setText(mCancelBtnTxt);
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setText(mMessage);
                    button3.setVisibility(View.VISIBLE);
                    button3.setText(mButton3Text);
                    break;
                case DIALOG_WITHOUT_TITLE:
                    dialogTitle.setVisibility(View.GONE);
                    okBtn.setText(mOkBtnTxt);
                    okBtn.setText(mOkBtnTxt.toUpperCase());
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setText(mMessage);
                    cancelBtn.setVisibility(View.GONE);
                    break;
                case DISCONNECT_FROM_TOOL:
                    dialogTitle.setText(mTitle);
                    okBtn.setText(mOkBtnTxt.toUpperCase());
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setText(mMessage);

                    break;
                case ERROR_INFO:
                    dialogTitle.setText(mTitle);
                    okBtn.setText(mOkBtnTxt.toUpperCase());
                    // With no cancel text only OK remains; showPermissionDialog passes "" and
                    // relies on this.
                    if(Strings.isNullOrEmpty(mCancelBtnTxt)){
                        cancelBtn.setVisibility(View.GONE);
                    }
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setText(mMessage);
                    break;
                case ERROR_HTML_INFO:
                    dialogTitle.setText(mTitle);
                    okBtn.setText(mOkBtnTxt.toUpperCase());
                    if(Strings.isNullOrEmpty(mCancelBtnTxt)){
                        cancelBtn.setVisibility(View.GONE);
                    }
                    mMsgTv.setVisibility(View.VISIBLE);
                    mMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
                    //noinspection deprecation
                    mMsgTv.setText(Html.fromHtml(mMessage));
                    break;
                default:
                    break;
            }
        }
        // Without a listener, cancel only dismisses the dialog.
        if (mCancelBtnListener == null) {
            cancelBtn.setOnClickListener(v -> dismiss());
        } else {
            cancelBtn.setOnClickListener(mCancelBtnListener);
        }
        // Runs for every type and overrides any cancel label set inside the switch.
        if(!TextUtils.isEmpty(mCancelBtnTxt)){
            cancelBtn.setText(mCancelBtnTxt.toUpperCase());
        } else {
            cancelBtn.setText(getString(R.string.cancel).toUpperCase());
        }

        Bundle extras = getArguments();
        if (extras != null) {
            // An optional parcelable passed in the fragment arguments is stored as the OK button's
            // tag, so a supplied OK listener can read it with v.getTag().
            Parcelable component = extras.getParcelable(AddComponentActivity.EXTRA_COMPONENT);
            if (component != null)
                okBtn.setTag(component);
        }
        if (mOkBtnListener != null) {
            okBtn.setOnClickListener(mOkBtnListener);
        } else {
            // Without a listener, OK only dismisses the dialog; a supplied listener has to dismiss
            // the dialog itself.
            okBtn.setOnClickListener(v -> dismiss());
        }
        // This runs when the dialog is built, so it overrides any setCancelable(false) that a
        // helper called before show. For example, showErrorDialogWith3Buttons with isCancelable
        // true ends up cancelable.
        setCancelable(mCancelable);

        // No default is set for the third button, so it has no click action unless a listener is
        // supplied.
        if (mButton3Listener != null) {
            button3.setOnClickListener(mButton3Listener);
        }

        if(mIsTextMessageCenterAligned){
            mMsgTv.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        return dialog;
    }

    /**
     * Clears the shared slot whenever any instance of this class is dismissed, which lets the next
     * helper call create a dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCustomDialogFragment != null)
            mCustomDialogFragment = null;
    }

    /**
     * Reuses the message view in red, for example to report invalid input without closing the
     * dialog.
     */
    public void setErrorMessage(String message) {
        mMsgTv.setVisibility(View.VISIBLE);
        mMsgTv.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
        mMsgTv.setText(message);
    }

    /**
     * Returns the current text of the edit field shown for CREATE and RENAME.
     */
    public String getNameText() {
        return mEditText.getText().toString();
    }
    public void setTextMessageCenterAligned(){
        mIsTextMessageCenterAligned = true;
    }

    /**
     * The context must be a FragmentActivity, because it is cast here. No cancel text is passed,
     * so ERROR_INFO hides the cancel button and only OK remains; OK dismisses whichever dialog the
     * slot holds.
     */
    public static void showErrorDialog(Context context, String title, String message, String tag) {
        FragmentActivity activity = (FragmentActivity) context;
        if (mCustomDialogFragment == null) {
            mCustomDialogFragment = new CustomDialogFragment(title, message, context.getString(R.string.ok), CustomDialogFragment.DialogType.ERROR_INFO, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CustomDialogFragment.mCustomDialogFragment != null) {
                        CustomDialogFragment.mCustomDialogFragment.dismiss();
                    }
                }
            }, null);
            // Shows the dialog unless the activity is both finishing and destroyed; otherwise the
            // slot is cleared so a later call can try again.
            if (!activity.isFinishing() || !activity.isDestroyed()) {
                mCustomDialogFragment.show(activity.getSupportFragmentManager(), tag);
            } else {
                mCustomDialogFragment = null;
            }
        }
    }

    /**
     * A null listener falls back to a plain dismiss in onCreateDialog.
     */
    public static void showErrorDialog(Context context, String title, String message, String tag, View.OnClickListener okBtnClickListener) {
        FragmentActivity activity = (FragmentActivity) context;
        if (mCustomDialogFragment == null) {
            mCustomDialogFragment = new CustomDialogFragment(title, message, context.getString(R.string.ok), DialogType.ERROR_INFO, okBtnClickListener, null, false);
            if (!activity.isFinishing() || !activity.isDestroyed()) {
                mCustomDialogFragment.setCancelable(false);
                mCustomDialogFragment.show(activity.getSupportFragmentManager(), tag);
            } else {
                mCustomDialogFragment = null;
            }
        }
    }

    public static void showErrorDialog(Context context, String title, String message, String tag, String okBtnText, View.OnClickListener cancelBtnListener, View.OnClickListener okBtnClickListener) {
        FragmentActivity activity = (FragmentActivity) context;
        if (mCustomDialogFragment == null) {
            // A null OK listener is replaced with one that dismisses the slot's dialog.
            View.OnClickListener listener = okBtnClickListener;
            if (okBtnClickListener == null) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomDialogFragment.dismiss();
                    }
                };
            }

            // Without a cancel listener, the OK label is the localized ok string, okBtnText is
            // ignored, and the cancel button is hidden. With a cancel listener, okBtnText and the
            // localized cancel label are used, and both buttons show.
            if (cancelBtnListener == null) {
                mCustomDialogFragment = new CustomDialogFragment(title, message, context.getString(R.string.ok), DialogType.ERROR_INFO, listener, null);
            } else {
                mCustomDialogFragment = new CustomDialogFragment(title, message, okBtnText, context.getString(R.string.cancel), DialogType.ERROR_INFO, listener, cancelBtnListener, true);
            }

            if (!activity.isFinishing() || !activity.isDestroyed()) {
                mCustomDialogFragment.show(activity.getSupportFragmentManager(), tag);
            } else {
                mCustomDialogFragment = null;
            }
        }
    }

    public static void showPermissionDialog(Context context, String title, String message, String[] permissions, String tag, PermissionUtils permissionUtils) {
        FragmentActivity activity = (FragmentActivity) context;
        if (mCustomDialogFragment == null) {
            // Because the cancel text is empty, only OK shows. The dialog is not cancelable, so OK
            // is the only way out; OK dismisses the dialog and then asks permissionUtils to
            // request the given permissions.
            mCustomDialogFragment = new CustomDialogFragment(title, message, context.getString(R.string.ok), "", CustomDialogFragment.DialogType.ERROR_INFO, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CustomDialogFragment.mCustomDialogFragment != null) {
                        CustomDialogFragment.mCustomDialogFragment.dismiss();
                        if (permissionUtils != null) {
                            permissionUtils.isRequestForNewPermission(permissions);
                        }
                    }
                }
            }, null, false);
            if (!activity.isFinishing() || !activity.isDestroyed()) {
                mCustomDialogFragment.show(activity.getSupportFragmentManager(), tag);
            } else {
                mCustomDialogFragment = null;
            }
        }
    }

    public static void showAcceptPermissionDialog(Context context, String title, String message, String tag, boolean isCancelable) {
        FragmentActivity activity = (FragmentActivity) context;
        if (mCustomDialogFragment == null) {

            // An empty cancel title hides the cancel button, so a dialog that cannot be cancelled
            // offers only the settings button.
            String cancelBtnTitle = isCancelable ? context.getString(R.string.cancel).toUpperCase() : "";
            mCustomDialogFragment = new CustomDialogFragment(title, message, context.getString(R.string.open_settings), cancelBtnTitle, CustomDialogFragment.DialogType.ERROR_INFO, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CustomDialogFragment.mCustomDialogFragment != null) {
                        CustomDialogFragment.mCustomDialogFragment.dismiss();
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package-scheme URI built from this app's package name makes the intent
                        // open this app's details page in the system settings.
                        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(i);
                    }
                }
            }, null, isCancelable);

            if (!activity.isFinishing() || !activity.isDestroyed()) {
                mCustomDialogFragment.show(activity.getSupportFragmentManager(), tag);
            } else {
                mCustomDialogFragment = null;
            }
        }
    }

    public static void dismissErrorDialog() {
        // Dismisses only a dialog that exists and is showing; the slot is then cleared through
        // onDismiss.
        if (mCustomDialogFragment != null && mCustomDialogFragment.getDialog() != null && mCustomDialogFragment.getDialog().isShowing()) {
            mCustomDialogFragment.dismiss();
        }
    }

    public static void showErrorDialogWith3Buttons(Context context, String title, String message, String tag, View.OnClickListener cancelBtnListener, View.OnClickListener okBtnClickListener, View.OnClickListener button3Listener, String cancelBtnTitle, String okBtnTitle, String button3Text, boolean isCancelable) {
        FragmentActivity activity = (FragmentActivity) context;
        if (mCustomDialogFragment == null) {
            // The arguments are passed in the cancel-first order that this constructor expects.
            mCustomDialogFragment = new CustomDialogFragment(title, message, cancelBtnTitle, okBtnTitle, button3Text, DialogType.THREE_BUTTON, cancelBtnListener, okBtnClickListener, button3Listener, isCancelable);
            if (!activity.isFinishing() || !activity.isDestroyed()) {
                mCustomDialogFragment.setCancelable(false);
                mCustomDialogFragment.show(activity.getSupportFragmentManager(), tag);
            } else {
                mCustomDialogFragment = null;
            }
        }
    }

    public static void showErrorDialog(Context context, String title, String message, String tag, View.OnClickListener okBtnClickListener, boolean isCancelable) {
        FragmentActivity activity = (FragmentActivity) context;
        if (mCustomDialogFragment == null) {
            mCustomDialogFragment = new CustomDialogFragment(title, message, context.getString(R.string.ok), DialogType.ERROR_INFO, okBtnClickListener, null, isCancelable);
            if (!activity.isFinishing() || !activity.isDestroyed()) {
                mCustomDialogFragment.setCancelable(false);
                mCustomDialogFragment.show(activity.getSupportFragmentManager(), tag);
            } else {
                mCustomDialogFragment = null;
            }
        }
    }

    private void setTitle(TextView dialogTitle) {
        if (!TextUtils.isEmpty(mTitle)) {
            dialogTitle.setText(mTitle);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            // Each show uses its own transaction, put on the back stack and committed with
            // commitAllowingStateLoss, so a show after the activity has saved its state does not
            // throw from the commit. Any exception is caught below.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag).addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            // A failure is logged and the static slot is freed so a later helper call can show.
            Log.e("CustomDialogFragment","Exception while showing dialog "+ex.getMessage());
            if (mCustomDialogFragment == this) {
                mCustomDialogFragment = null;
            }
        }

    }
}
