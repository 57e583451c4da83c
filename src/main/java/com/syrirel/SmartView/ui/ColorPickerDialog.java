/*
 * Shows a colour choice dialog made of a hue wheel linked to saturation and value bars. The
 * constructor builds the whole dialog at once, and show() only displays it. OK passes the picker's
 * colour to the ColorListener and dismisses the dialog. Cancel and backing out both reach
 * onCancel, which calls onDialogDismissed.
 */
package com.syrirel.SmartView.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class ColorPickerDialog implements android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnCancelListener {

    private ColorListener listener;
    private int oldColor;
    private int titleResId;
    private ColorPicker picker;
    private SaturationBar saturationBar;
    private ValueBar valueBar;
    private Activity context;
    private TextView txtTitle;
    private CustomDialogBuilder builder;
    private View view;

    public ColorPickerDialog(Activity context, int oldColor, int titleResId, ColorListener listener) {
        this.context = context;
        this.oldColor = oldColor;
        this.titleResId = titleResId;
        this.listener = listener;
        createDialog();
    }

    private void createDialog() {

        view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker_holo, null);

        picker = (ColorPicker) view.findViewById(R.id.colorpicker_hue);
        saturationBar = (SaturationBar) view.findViewById(R.id.colorpicker_saturation);
        valueBar = (ValueBar) view.findViewById(R.id.colorpicker_value);

        txtTitle = (TextView) view.findViewById(R.id.title);

        // Linking the bars makes the picker's colour reflect both the saturation and the value
        // settings.
        picker.addValueBar(valueBar);
        picker.addSaturationBar(saturationBar);

        // If oldColor is black, the wheel starts at green, with black on the old half of the
        // centre and green on the new half. For any other colour both halves start equal.
        int newColor = (oldColor == Color.BLACK ? Color.GREEN : oldColor);
        picker.setColor(newColor);

        picker.setOldCenterColor(oldColor);
        picker.setNewCenterColor(newColor);

        // titleResId is a string resource id, and setText resolves it.
        txtTitle.setText(titleResId);

        builder = new CustomDialogBuilder(context);
        builder.setPositiveButton(R.string.ok, this);
        builder.setNegativeButton(R.string.cancel, this);
        builder.setView(view);
        builder.setOnCancelListener(this);
    }

    public void show() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            // dismiss does not fire the OnCancelListener, so after OK only onColorChosen is
            // called.
            case DialogInterface.BUTTON_POSITIVE: {
                listener.onColorChosen(picker.getColor());
                dialog.dismiss();
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                // cancel fires the OnCancelListener registered in createDialog, which leads to
                // onDialogDismissed.
                dialog.cancel();
                break;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for the Cancel button and for any other cancellation of the dialog.
        listener.onDialogDismissed();
    }

    public interface ColorListener {
        public void onColorChosen(int color);
        public void onDialogDismissed();
    }
}
