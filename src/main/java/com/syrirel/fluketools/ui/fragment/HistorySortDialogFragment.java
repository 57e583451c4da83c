/*
 * Shows a title-less dialog with either the filter or the sort radio group, selected by a
 * DialogType stored in the arguments, and checks the button for the current value. On Done, the
 * listener reads the checked button back and sends both values in an Intent straight to the target
 * fragment's onActivityResult, then dismisses the dialog. Both values start from the arguments, so
 * the one this dialog type does not show goes back unchanged.
 */
package com.syrirel.fluketools.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syrirel.deviceApp.R;

/**
 * A fragment that works as a filtering or sorting dialog,
 * we can filter by viewing files of type : Measurements, 3phase and thermal images, or All.
 */
public class HistorySortDialogFragment extends DialogFragment {
    public static final String EXTRA_HISTORY_LIST = HistorySortDialogFragment.class.getName() + ".EXTRA_HISTORY_LIST";
    /**
     * These keys are used both for the arguments and for the extras of the result Intent.
     */
    public static final String EXTRA_FILTER = HistorySortDialogFragment.class.getName() + ".EXTRA_FILTER";
    public static final String EXTRA_SORT = HistorySortDialogFragment.class.getName() + ".EXTRA_SORT";
    public static final String EXTRA_DIALOG_TYPE = HistorySortDialogFragment.class.getName() + ".EXTRA_DIALOG_TYPE";

    public static HistorySortDialogFragment newInstance(Fragment targetFragment, final int filter, final int sort, DialogType type) {
        HistorySortDialogFragment fragment = new HistorySortDialogFragment();
        // The target's onActivityResult gets 1022 back through getTargetRequestCode.
        fragment.setTargetFragment(targetFragment, 1022);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FILTER, filter);
        bundle.putInt(EXTRA_SORT, sort);
        // The type is stored as its ordinal and read back by index into values(), so reordering
        // the enum constants changes what stored values mean.
        bundle.putInt(EXTRA_DIALOG_TYPE, type.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int filter = getArguments().getInt(EXTRA_FILTER);
        int sort = getArguments().getInt(EXTRA_SORT);
        DialogType dialogType = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];

        Dialog dialog = new Dialog(getActivity());

        // Window.requestFeature must come before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (dialogType == DialogType.FILTER) {
            dialog.setContentView(R.layout.history_filter);
        } else {
            dialog.setContentView(R.layout.history_sort);
        }

        setButtons(dialog, filter, sort, dialogType);
        dialog.show();
        return dialog;
    }

    // Filter: 0 all, 1 measurements, 2 thermal images, 3 three phase. Sort: 0 date, 1 equipment, 2 work order.
    protected void setButtons(Dialog dialog, int filter, int sort, DialogType dialogType) {
        if (dialogType == DialogType.FILTER) {
            // A value outside 0 to 3 leaves every radio button unchecked.
            if (filter == 0) {
                ((RadioButton) dialog.findViewById(R.id.filter_by_all)).setChecked(true);
            } else if (filter == 1) {
                ((RadioButton) dialog.findViewById(R.id.filter_by_measurements_only)).setChecked(true);
            } else if (filter == 2) {
                ((RadioButton) dialog.findViewById(R.id.filter_by_thermal_images_only)).setChecked(true);
            } else if (filter == 3) {
                ((RadioButton) dialog.findViewById(R.id.filter_by_three_phase_only)).setChecked(true);
            }
        } else {
            RadioButton sortByEquipment = (RadioButton) dialog.findViewById(R.id.sort_by_equipment);
            RadioButton sortByWorkOrder = (RadioButton) dialog.findViewById(R.id.sort_by_wo);
            if (sort == 0) {
                ((RadioButton) dialog.findViewById(R.id.sort_by_date)).setChecked(true);
            } else if (sort == 1) {
                sortByEquipment.setChecked(true);
            } else if (sort == 2) {
                sortByWorkOrder.setChecked(true);
            }
            // The equipment option always shows the asset string, whatever text the layout gives
            // it.
            sortByEquipment.setText(getString(R.string.asset));
        }
        Button done = (Button) dialog.findViewById(R.id.done_button);
        done.setOnClickListener(new DoneClickListener(dialog));
    }

    public enum DialogType {
        FILTER,
        SORT;
    }

    protected class DoneClickListener implements View.OnClickListener {
        protected Dialog mDialog;

        protected DoneClickListener(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // Starting from the arguments means that a filter dialog returns the original sort, a
            // sort dialog returns the original filter, and an unchecked group keeps its value.
            int filter = getArguments().getInt(EXTRA_FILTER);
            int sort = getArguments().getInt(EXTRA_SORT);
            DialogType dialogType = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];

            if (dialogType == DialogType.FILTER) {
                // Each check is a separate if, so when several buttons were checked the last match
                // would win.
                if (((RadioButton) mDialog.findViewById(R.id.filter_by_all)).isChecked()) {
                    filter = 0;
                }
                if (((RadioButton) mDialog.findViewById(R.id.filter_by_measurements_only)).isChecked()) {
                    filter = 1;
                }
                if (((RadioButton) mDialog.findViewById(R.id.filter_by_thermal_images_only)).isChecked()) {
                    filter = 2;
                }
                if (((RadioButton) mDialog.findViewById(R.id.filter_by_three_phase_only)).isChecked()) {
                    filter = 3;
                }
            } else {
                if (((RadioButton) mDialog.findViewById(R.id.sort_by_date)).isChecked()) {
                    sort = 0;
                }
                RadioButton sortByEquipment = (RadioButton) mDialog.findViewById(R.id.sort_by_equipment);
                // Relabelled here too, with the same text that setButtons set.
                sortByEquipment.setText(getString(R.string.asset));
                if(sortByEquipment.isChecked()) {
                    sort = 1;
                }
                RadioButton sortByWorkOrder = (RadioButton) mDialog.findViewById(R.id.sort_by_wo);
                sortByWorkOrder.setText(getString(R.string.work_order));
                if(sortByWorkOrder.isChecked()) {
                    sort = 2;
            }

            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_FILTER, filter);
            intent.putExtra(EXTRA_SORT, sort);
            // The result goes straight to the target fragment with result code 0, not through the
            // activity, and the dialog is dismissed only afterwards.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 0, intent);

            mDialog.dismiss();
        }
    }
}
