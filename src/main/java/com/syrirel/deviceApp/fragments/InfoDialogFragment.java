/*
 * Shows a dialog whose title comes from a string resource id and whose message comes from a
 * string, both carried in the fragment's arguments.
 */
package com.syrirel.deviceApp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.syrirel.deviceApp.R;

/**
 * Shows a title and a message with an OK button that closes it.
 */
public class InfoDialogFragment extends DialogFragment {
    private static final String TITLE_ID = "title_id";
    private static final String MESSAGE = "message";

    /**
     * Kept so the framework can recreate the fragment, which then reads its title and message from
     * the restored arguments.
     */
    public InfoDialogFragment() {
    }

    /**
     * The values go into the arguments Bundle rather than into fields so that they survive
     * recreation.
     */
    public InfoDialogFragment(int titleId, String message) {
        Bundle args = new Bundle();
        args.putInt(TITLE_ID, titleId);
        args.putString(MESSAGE, message);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, so the no-argument constructor only
        // works when arguments are restored or set later.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(TITLE_ID))
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
