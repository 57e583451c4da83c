/*
 * Shows an alert dialog with a warning icon, a title from a string resource id, a message and an
 * OK button. The constructor stores both values as fragment arguments, onCreateDialog reads them
 * back, and show adds the fragment without requiring saved state to be intact.
 */
package com.syrirel.deviceApp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AlertDialogFragment extends DialogFragment {

    private static final String TITLE_ID = "title_id";
    private static final String MESSAGE_STRING = "message_string";
    private static final String TAG = AlertDialogFragment.class.getSimpleName();

    /**
     * Fragments are recreated through this no-argument constructor, and the arguments bundle
     * survives that.
     */
    public AlertDialogFragment(){

    }

    public AlertDialogFragment(int errorTitle, String errorMessage){
        Bundle args = new Bundle();
        args.putInt(TITLE_ID, errorTitle);
        args.putString(MESSAGE_STRING, errorMessage);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int errorTitle = getArguments().getInt(TITLE_ID);
        String errorMessage = getArguments().getString(MESSAGE_STRING);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // errorTitle is passed as a string resource id, so it must name an existing resource.
        builder.setTitle(errorTitle);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Show the fragment in a transaction
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Unlike commit, this does not throw after the activity saved its state, though the
            // dialog may be lost on restore.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e){
            // An IllegalStateException is only logged, and the dialog is not shown.
            Log.d(TAG, "Exception while showing Alert Dialog" + e.getLocalizedMessage());
        }
    }

}
