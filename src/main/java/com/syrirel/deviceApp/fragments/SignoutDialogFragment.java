/*
 * Shows a sign-out confirmation dialog whose title resource id and message come from the fragment
 * arguments. Pressing OK records sign-out analytics and then has the host activity unregister the
 * device and update its onboarding and new-features preferences. Cancel only closes the dialog.
 * The host must be a FragmentSwitcherActivity, because the OK handler casts to it.
 */
package com.syrirel.deviceApp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.FragmentSwitcherActivity;

public class SignoutDialogFragment extends DialogFragment {

    private static final String TITLE_ID = "title_id";
    private static final String MESSAGE_STRING = "message_string";

    /**
     * Used by the framework when the fragment is re-created; the arguments bundle is restored.
     */
    public SignoutDialogFragment() {
    }

    /**
     * Keeps both values in the arguments bundle so that onCreateDialog can still read them after
     * the framework rebuilds the fragment with the empty constructor.
     */
    public SignoutDialogFragment(int titleId, String message) {
        Bundle args = new Bundle();
        args.putInt(TITLE_ID, titleId);
        args.putString(MESSAGE_STRING, message);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title is an int string resource id, so it goes to setTitle(int), not to the String
        // overload.
        final int title = getArguments().getInt(TITLE_ID);
        final String message = getArguments().getString(MESSAGE_STRING);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Analytics order: time the "Sign Out" event, track the sign-out, then reset the
                // manager.
                FlukeApplication.getAnalyticsManager().timeEvent("Sign Out");
                FlukeApplication.getAnalyticsManager().trackSignOut();
                FlukeApplication.getAnalyticsManager().reset();

                ((FragmentSwitcherActivity)getActivity()).unRegisterMobileDevice(false, false);
                ((FragmentSwitcherActivity)getActivity()).updateOnboardingPreferences();
                ((FragmentSwitcherActivity)getActivity()).updateNewFeaturesPreferences();

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
