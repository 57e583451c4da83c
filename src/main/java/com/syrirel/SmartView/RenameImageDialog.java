/*
 * Builds a rename dialog for the image held by the shared IRImageHolder and reports the chosen
 * file name through an OnDismissListener. getDialog must be called first and must return a dialog,
 * because show() does nothing until one has been built.
 */
package com.syrirel.SmartView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.ui.R;

public class RenameImageDialog {

    private CustomDialogBuilder mDialog;

    /**
     * Returns null when there is no shared holder or it holds no image; otherwise it builds the
     * dialog, keeps it for show(), and returns it.
     */
    CustomDialogBuilder getDialog(final Activity activity, final String originalFileName) {
        final IRImageHolder handler = IRImageHolder.sharedIRImageHolder();
        if (handler == null || !handler.hasImage()) {
            return null;
        }
        else {
            mDialog = new CustomDialogBuilder(activity);
                    mDialog.setTitle(activity.getString(R.string.rename_image));
                    // Only a trailing ".IS2" extension is removed, e.g. "photo.IS2" becomes
                    // "photo". The match is case-sensitive.
                    mDialog.setEditText(originalFileName.replaceAll("\\.IS2$", ""));
                    mDialog.setPrimaryInputType(EditorInfo.TYPE_CLASS_TEXT);
                    // Only ASCII letters, digits, underscore and hyphen are accepted, and the
                    // trailing * also lets an empty entry match.
                    mDialog.setPatternForEditText("[A-Z0-9a-z_-]*", activity.getString(R.string.rename_char_error));
                    mDialog.setEditTextSize(30);
                    mDialog.setCancelableByTouchOutside(false);
                    mDialog.setNegativeButton(android.R.string.cancel, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface iface, int arg1) {
                            iface.dismiss();
                        }
                    });
                    mDialog.setPositiveButton(android.R.string.ok,
                            new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface iface, int which) {
                                    if (dismissListener != null) {
                                        String filename = mDialog.getPrimaryEditTextValue();
                                        // A non-empty entry gets ".IS2" appended, so "scan1"
                                        // becomes "scan1.IS2"; an empty entry is passed on
                                        // unchanged.
                                        if (!TextUtils.isEmpty(filename))
                                            filename += ".IS2";
                                        dismissListener.onDismissed(filename);
                                    }
                                    iface.dismiss();
                                }
                            });
            return mDialog;
        }
    }

    /**
     * This field is read only when OK is pressed, so a listener set after getDialog still receives
     * the name.
     */
    private OnDismissListener dismissListener;

    public void setOnDismissListener(OnDismissListener dismissListener2) {
        this.dismissListener = dismissListener2;
    }

    public interface OnDismissListener {
        public void onDismissed(String filename);
    }

    public void show() {
        if (mDialog != null)
            mDialog.show();
    }
}
