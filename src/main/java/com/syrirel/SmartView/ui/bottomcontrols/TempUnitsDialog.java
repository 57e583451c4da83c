/*
 * Shows a list of temperature units in which tapping a row reports that unit to the listener and
 * closes the dialog at once, with no separate confirm step. Cancel only dismisses. Every
 * dismissal, whether or not a unit was picked, ends in onTempUnitsFinal, so when a unit is chosen,
 * onTempUnitSelected arrives before it. The check mark always shows the unit passed in, not the
 * tapped one.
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
import com.syrirel.openaccess.TempUnit;

public class TempUnitsDialog {

    private Activity context;
    /**
     * Drives the check mark only; it is never updated, so a tap does not move the check before the
     * dialog closes.
     */
    private TempUnit initialUnits;
    private TempUnitsListener listener;

    private TempUnitAdapter adapter;

    public TempUnitsDialog(Activity context, TempUnit initialUnits, TempUnitsListener listener){
        this.context = context;
        this.initialUnits = initialUnits;
        this.listener = listener;

        adapter = new TempUnitAdapter();
    }

    public void show(){
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setTitle(R.string.units);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onTempUnitsFinal();
            }
        });

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onTempUnitSelected(adapter.getItem(i));
                // The selection is reported before dismissing, which keeps onTempUnitSelected
                // ahead of onTempUnitsFinal.
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    public interface TempUnitsListener{
        public void onTempUnitSelected(TempUnit selectedUnits);
        public void onTempUnitsFinal();
    }

    private class TempUnitAdapter extends ArrayAdapter<TempUnit>{
        /**
         * Taken from the activity once in the constructor and reused for every row inflation.
         */
        LayoutInflater inflater;

        public TempUnitAdapter(){
            // Fixed two-entry list with Fahrenheit at position 0 and Celsius at position 1.
            super(context, R.layout.dialog_color_alarm_item, new TempUnit[]{ TempUnit.Fahrenheit, TempUnit.Celsius });

            inflater = context.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = inflater.inflate(R.layout.dialog_color_alarm_item, parent, false);
            }
            CheckedTextView chkName = (CheckedTextView)convertView.findViewById(R.id.chk_alarm_name);
            TempUnit unit = getItem(position);
            // Any unit other than Celsius is labelled as Fahrenheit.
            if(unit == TempUnit.Celsius){
                chkName.setText(R.string.units_celsius);
            }
            else{
                chkName.setText(R.string.units_fahrenheit);
            }
            chkName.setChecked(unit == initialUnits);
            return convertView;
        }
    }
}
