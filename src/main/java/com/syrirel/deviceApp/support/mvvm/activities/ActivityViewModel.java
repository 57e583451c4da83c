/*
 * Gives view models a base that routes UI work through the BindingActivity they were built with:
 * string and drawable lookups, finishing, the wait dialog, toasts, the soft keyboard and
 * CustomDialogFragment dialogs. Confirmation, info and rename dialogs pass through
 * showCustomDialog, which dismisses the dialog tracked in mCustomDialog before showing and
 * tracking the new one. The lifecycle and result hooks are empty, so subclasses override only what
 * they need. BindingActivity calls these hooks from its own callbacks and asks onBackKeyPress
 * whether Back should close the screen.
 */
package com.syrirel.deviceApp.support.mvvm.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.PermissionUtils;

/**
 * Base for view models bound to a BindingActivity. Dialog, toast and string calls are routed
 * through the activity it was built with.
 */
public abstract class ActivityViewModel<A extends BindingActivity> extends BaseObservable {
    /**
     * Set once by the constructor through an unchecked cast, so a wrong activity type only fails
     * where code uses it as the specific A.
     */
    protected A activity;
    /**
     * Dialog shown last through showCustomDialog, null once dismissed; error and permission
     * dialogs are not tracked here.
     */
    private CustomDialogFragment mCustomDialog;

    /**
     * Takes any BindingActivity, as the subclasses pass theirs; it must be an A.
     */
    @SuppressWarnings("unchecked")
    public ActivityViewModel(BindingActivity activity) {
        this.activity = (A) activity;
    }

    public A getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Null when the intent that started the activity carried no extras.
     */
    public Bundle getExtras() {
        return activity.getIntent().getExtras();
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(activity, resId);
    }

    public void finish() {
        activity.finish();
    }

    /**
     * The message is a string resource id. Cancelability is applied through the activity after the
     * dialog has been started.
     */
    public void startWaitDialog(int waitDialogMessage, boolean cancelable) {
        activity.startWaitDialog(waitDialogMessage);
        activity.setCancelable(cancelable);
    }

    public void dismissWaitDialog() {
        activity.dismissWaitDialog();
    }

    /**
     * Uses the given context, not the stored activity.
     */
    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when the view or the input method service is missing; the view supplies the
     * window token the keyboard is hidden from.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showErrorDialog(String title, String message) {
        CustomDialogFragment.showErrorDialog(activity, title, message, "error_dialog");
    }

    public void showErrorDialogCancel(String title, String message) {
        showErrorDialog(title, message);
    }

    public void finishAffinity() {
        activity.finishAffinity();
    }

    public android.text.SpannableStringBuilder getPartlyBoldString(String text, String boldPart) {
        return com.syrirel.util.ViewUtils.getPartlyBoldString(text, boldPart);
    }

    public void showErrorDialogListener(String title, String message, View.OnClickListener listener) {
        CustomDialogFragment.showErrorDialog(activity, title, message, "error_dialog", listener);
    }

    /**
     * Two buttons: okText on the positive one; a null cancel listener just dismisses.
     */
    public CustomDialogFragment showConfirmationDialog(String okText, String title, String message,
                                                       View.OnClickListener okListener,
                                                       View.OnClickListener cancelListener) {
        // Both confirmation variants share the tag "confirmation_dialog"; the dialog is returned
        // so callers can keep or dismiss it.
        return showCustomDialog(new CustomDialogFragment(title, message, okText,
                CustomDialogFragment.DialogType.TWO_BUTTONS, okListener, cancelListener), "confirmation_dialog");
    }

    /**
     * Same as showConfirmationDialog, with cancelText as the negative button's label.
     */
    public CustomDialogFragment showConfirmationDialogWithLabel(String okText, String title, String message,
                                                                View.OnClickListener okListener,
                                                                View.OnClickListener cancelListener,
                                                                String cancelText) {
        return showCustomDialog(new CustomDialogFragment(title, message, okText, cancelText,
                CustomDialogFragment.DialogType.TWO_BUTTONS, okListener, cancelListener, true), "confirmation_dialog");
    }

    public CustomDialogFragment showInfoUndoneDialog(String okText, String title, String message,
                                                     View.OnClickListener okListener, boolean cancelable) {
        return showCustomDialog(new CustomDialogFragment(title, message, okText,
                CustomDialogFragment.DialogType.INFO_UNDONE, okListener, null, cancelable), "info_undone_dialog");
    }

    /**
     * The name is pre-filled in the dialog's edit field; read it back with getNameText().
     */
    public CustomDialogFragment showRenameDialog(String title, String name, View.OnClickListener okListener) {
        // Also tracked in mCustomDialog, so the caller can read the edited name before the next
        // dialog replaces it.
        return showCustomDialog(new CustomDialogFragment(title, name,
                CustomDialogFragment.DialogType.RENAME, okListener), "rename_dialog");
    }

    /**
     * Dismissing the tracked dialog first means showing two in a row never leaves the first on
     * screen. The new dialog is then tracked and shown under the tag.
     */
    private CustomDialogFragment showCustomDialog(CustomDialogFragment dialog, String tag) {
        dismissCustomDialog();
        mCustomDialog = dialog;
        dialog.show(activity.getSupportFragmentManager(), tag);
        return dialog;
    }

    public void dismissCustomDialog() {
        // isAdded skips a dialog that has already gone. dismissAllowingStateLoss lets this run
        // after the activity has saved its state without throwing.
        if (mCustomDialog != null && mCustomDialog.isAdded()) {
            mCustomDialog.dismissAllowingStateLoss();
        }
        // Cleared in every case, so a later call finds nothing to dismiss.
        mCustomDialog = null;
    }

    public void showLocationPermissions() {
        // The permission dialog appears only while fine location is not granted; it is handed
        // permissionUtils and the single permission to ask for.
        PermissionUtils permissionUtils = new PermissionUtils(activity);
        if (!permissionUtils.isAppHasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CustomDialogFragment.showPermissionDialog(activity, getString(R.string.location_permission_dialog_title),
                    getString(R.string.location_permission_msg),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "permission_dialog", permissionUtils);
        }
    }

    /**
     * Asks to switch location services on; OK opens their settings.
     */
    public void showLocationDialog(String message) {
        // OK dismisses the tracked dialog before opening the system location settings. The null
        // cancel listener leaves Cancel to the dialog's default dismissal.
        showConfirmationDialogWithLabel(getString(R.string.ok), getString(R.string.enable_location_title), message, v -> {
            dismissCustomDialog();
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }, null, getString(R.string.cancel));
    }

    /**
     * @return true when the model handled the back key, so the activity stays.
     */
    public boolean onBackKeyPress() {
        // The default false lets BindingActivity close the screen on Back.
        return false;
    }

    /**
     * Empty lifecycle hooks, called by BindingActivity after the matching activity callback.
     */
    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
