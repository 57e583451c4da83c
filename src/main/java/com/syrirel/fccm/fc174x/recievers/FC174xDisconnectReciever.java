/*
 * Broadcast receiver tied to one activity that shows a single-button disconnect dialog on each
 * broadcast it receives. Tapping the button calls finishAffinity, which closes that activity and
 * the activities below it in its task.
 */
package com.syrirel.fccm.fc174x.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;

public class FC174xDisconnectReciever extends BroadcastReceiver {

    /**
     * Remembers the last dialog so that repeated broadcasts do not stack more dialogs.
     */
    private CustomDialogFragment mErrorDialog;
    private FragmentActivity mActivity;

    public FC174xDisconnectReciever(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Shows nothing once the activity is gone or finishing, since its fragment manager can no
        // longer show a dialog.
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing())
            showErrorDialogListener(mActivity, mActivity.getString(R.string.disconnect), mActivity.getString(R.string.power_logger_disconnected), view -> {
                mActivity.finishAffinity();
            });
    }

    public void showErrorDialogListener(FragmentActivity context, String title, String message, View.OnClickListener onClickListener) {
        // Show the error only if no dialog is currently shown
        if (mErrorDialog == null || !mErrorDialog.isAdded()) {
            mErrorDialog = new CustomDialogFragment(title, message,
                    context.getString(R.string.ok).toUpperCase(), context.getString(R.string.cancel).toUpperCase(),
                    CustomDialogFragment.DialogType.SINGLE_BUTTON, onClickListener, null, false);
            mErrorDialog.show(context.getSupportFragmentManager(), "error_dialog_listener");
        }
    }
}
