/*
 * Shows an indeterminate ProgressDialog whose message comes from a string resource id kept in the
 * fragment arguments. Keeping it there lets the fragment manager re-create the fragment and still
 * show the message. Callers build it with a message id and an optional cancelable flag, may
 * register an EventListener, and then show it. onCreateDialog reads the id back and wires the Back
 * key to the listener.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Wait dialog: a spinning progress dialog showing one message. Back, when a listener is
 * registered, is reported to it.
 */
public class ProgressDialogFragment extends DialogFragment {
    /**
     * Arguments key for the message's string resource id.
     */
    private static final String MESSAGE_ID = "message_id";

    /**
     * Not kept in the arguments, so a fragment re-created by the framework has no listener until
     * registerCallBack is called again.
     */
    private EventListener mListener;

    public interface EventListener {
        void onDialogBackPressed();
    }

    /**
     * Used by the fragment manager when it re-creates the fragment, which then gets its saved
     * arguments back; built directly, it has none and shows no message.
     */
    public ProgressDialogFragment() {
    }

    public ProgressDialogFragment(Context context, int messageId) {
        this(context, messageId, true);
    }

    public ProgressDialogFragment(Context context, int messageId, boolean cancelable) {
        Bundle args = new Bundle();
        args.putInt(MESSAGE_ID, messageId);
        setArguments(args);
        setCancelable(cancelable);
    }

    public void registerCallBack(EventListener listener) {
        mListener = listener;
    }

    /**
     * Null before onCreateDialog has run; the cast holds because onCreateDialog only ever builds a
     * ProgressDialog.
     */
    public ProgressDialog getProgressDialog() {
        return (ProgressDialog) getDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // 0 means no message: a missing arguments bundle and a missing key (Bundle.getInt's
        // default) both give 0, and 0 is not a resource id.
        int messageId = getArguments() != null ? getArguments().getInt(MESSAGE_ID) : 0;
        if (messageId != 0) {
            dialog.setMessage(getString(messageId));
        }
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            // Only the key release is taken, so one press is reported once. Returning true keeps
            // the dialog's own Back handling from cancelling it. With no listener it returns
            // false, and Back behaves as set by setCancelable.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mListener != null) {
                mListener.onDialogBackPressed();
                return true;
            }
            return false;
        });
        return dialog;
    }
}
