/*
 * Shows a single-choice list of saturation modes that previews each tap live and keeps it only if
 * the user presses the positive button. Tapping a row stores it as currentMode, redraws the check
 * marks and tells the listener at once. Closing the dialog by any route runs the dismiss listener,
 * which re-sends initialMode when the choice was not confirmed and differs, and then calls
 * onSaturationFinal every time. The adapter reads currentMode from the enclosing dialog to decide
 * which row is checked.
 */
package com.syrirel.SmartView.ui.bottomcontrols;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.syrirel.SmartView.ui.CustomDialogBuilder;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.SaturationModeUtils;
import com.syrirel.openaccess.SaturationMode;

import org.apache.commons.lang3.ArrayUtils;

public class SaturationDialog {

    private Activity context;
    /**
     * Mode to restore when the dialog closes without confirmation; it is set once in the
     * constructor and never changed.
     */
    private SaturationMode initialMode;
    private SaturationMode currentMode;
    private SaturationListener listener;
    private SaturationAdapter adapter;
    private CustomDialogBuilder builder;

    /**
     * Set only by the positive button, before it dismisses, so the dismiss listener can tell a
     * confirmed close from any other close.
     */
    private boolean userDidConfirm;

    public SaturationDialog(Activity context, SaturationMode mode, SaturationListener listener){
        this.context = context;
        this.initialMode = mode;
        this.currentMode = mode;
        this.listener = listener;
        adapter = new SaturationAdapter();
    }

    public void show(){
        builder = new CustomDialogBuilder(context);
        builder.setTitle(R.string.saturation);

        builder.setDefaultNegativeButton();
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Revert the live preview if the user did not confirm the selection
                if(!userDidConfirm){
                    // Example: the dialog opens on A, the user taps B and then cancels, so the
                    // listener receives B, then A, then onSaturationFinal; if the user taps back
                    // to A before cancelling, no revert is sent.
                    if(currentMode != initialMode)
                        listener.onSaturationSelected(initialMode);
                }
                listener.onSaturationFinal();
            }
        });

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                currentMode = adapter.getItem(i);
                // Makes getView run again so the check mark moves to the new currentMode.
                adapter.notifyDataSetChanged();
                listener.onSaturationSelected(currentMode);
            }
        });

        builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                userDidConfirm = true;
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Only works after show(), because builder is created there and is null before it.
     */
    public void updateBlurryBackground(){
        builder.updateBlurryBackground();
    }

    public interface SaturationListener{
        public void onSaturationSelected(SaturationMode mode);
        public void onSaturationFinal();
    }

    /**
     * Lists every SaturationMode except Custom, in enum order; if the dialog opens on Custom, no
     * row starts checked.
     */
    private class SaturationAdapter extends ArrayAdapter<SaturationMode>{

        public SaturationAdapter(){
            super(context, R.layout.dialog_color_alarm_item,
                    ArrayUtils.removeElement(SaturationMode.values(), SaturationMode.Custom));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, and inflates a new row only
            // otherwise.
            if(convertView == null){
                LayoutInflater inflater = context.getLayoutInflater();
                convertView = inflater.inflate(R.layout.dialog_color_alarm_item, parent, false);
            }

            CheckedTextView chkAlarmName = (CheckedTextView) convertView.findViewById(R.id.chk_alarm_name);
            SaturationMode mode = getItem(position);
            chkAlarmName.setText(SaturationModeUtils.getName(context, mode));
            chkAlarmName.setChecked(currentMode == mode);

            return convertView;
        }
    }
}
