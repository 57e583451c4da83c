/*
 * Shows a title-less dialog with the name of the person being contacted and a cancel button. The
 * name travels from the factory method to onCreateDialog through the fragment's arguments bundle.
 * Tapping cancel notifies a registered listener and then closes the dialog.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syrirel.deviceApp.R;

public class ContactingDialogFragment extends DialogFragment {
    private static final String CALLEE_NAME = "callee_name";

    private IShareLiveContactingDialogCancelClickListener mListener;

    /**
     * Putting the name in the arguments bundle, rather than a field, lets the framework restore it
     * when it recreates the fragment.
     */
    public static ContactingDialogFragment getContactingDialogFragmentForCaller(String calleeName) {
        ContactingDialogFragment fragment = new ContactingDialogFragment();
        Bundle args = new Bundle();
        args.putString(CALLEE_NAME, calleeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String calleeName = args.getString(CALLEE_NAME);
        Dialog dialog = new Dialog(getActivity());
        // The window feature must be requested before setContentView, or Android throws an
        // exception.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contacting_dialog_fragment);
        dialog.show();

        Button cancelButton = dialog.findViewById(R.id.contacting_cancel_button);
        TextView calleeTextView = dialog.findViewById(R.id.contacting_username_text);
        calleeTextView.setText(calleeName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before the user taps cancel, and the listener
                // is notified before the dialog closes.
                mListener.onContactingDialogCancelClicked();
                dismiss();
            }
        });
        return dialog;
    }

    public void setListener(IShareLiveContactingDialogCancelClickListener mListener) {
        this.mListener = mListener;
    }
    public interface IShareLiveContactingDialogCancelClickListener {
        void onContactingDialogCancelClicked();
    }
}
