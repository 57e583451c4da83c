/*
 * Shows a small dialog where the user picks a report filter mode or a report sort mode, chosen by
 * the type stored in the fragment arguments. onCreateDialog loads both saved modes from the
 * "reportPrefs" shared preferences and inflates the matching layout. setButtons checks the radio
 * button for the saved mode and attaches the done listener. On done, the listener reads the
 * checked button, writes both modes back, notifies the target fragment and dismisses the dialog.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import com.syrirel.deviceApp.R;

public class ReportsSortFilterDialogFragment extends DialogFragment {

    public static enum DialogType { FILTER, SORT }
    /**
     * The key is prefixed with the class name so it does not clash with other argument keys.
     */
    public static final String EXTRA_DIALOG_TYPE = ReportsSortFilterDialogFragment.class.getName() + ".EXTRA_DIALOG_TYPE";

    /**
     * Set by newInstance, or by onCreateDialog when still unset, and read by onCreateDialog and
     * the done listener.
     */
    private static SharedPreferences preferences;

    /**
     * Both modes are loaded every time, but only the one for the current dialog type can change;
     * the other is written back as it was.
     */
    private int filterMode;
    private int sortMode;

    public static ReportsSortFilterDialogFragment newInstance(Fragment fragment, DialogType type) {
        ReportsSortFilterDialogFragment sortDialog = new ReportsSortFilterDialogFragment();
        // This request code is handed back through getTargetRequestCode when the user taps done.
        sortDialog.setTargetFragment(fragment, 1040);
        preferences = fragment.getActivity().getSharedPreferences("reportPrefs", 0);

        Bundle args = new Bundle();
        // The type is stored as its ordinal and decoded with values()[...], so reordering the enum
        // changes what saved arguments mean.
        args.putInt(EXTRA_DIALOG_TYPE, type.ordinal());

        sortDialog.setArguments(args);
        return sortDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (preferences == null) {
            preferences = getActivity().getSharedPreferences("reportPrefs", 0);
        }
        filterMode = preferences.getInt("reportFilterBy", -1);
        sortMode = preferences.getInt("reportSortBy", -1);
        // Requires the arguments set by newInstance.
        DialogType type = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];

        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (type == DialogType.FILTER) {
            dialog.setContentView(R.layout.dialog_reports_list_filter);
        }
        else {
            dialog.setContentView(R.layout.dialog_reports_list_sort);
        }

        setButtons(dialog, filterMode, sortMode, type);

        dialog.show();
        return dialog;
    }

    // Filter modes: 2 = all reports, 3 = my reports only; sort modes: 0 = by date, 1 = by creator; -1 = unset
    protected void setButtons(Dialog dialog, int filter, int sort, DialogType type) {

        if (type == DialogType.FILTER ) {
            // An unset mode (-1) falls back to the first option; any value other than those listed
            // leaves no button checked.
            if (filter == 2 || filter == -1 ) {
                RadioButton filterAll = (RadioButton) dialog.findViewById(R.id.filter_by_all);
                filterAll.setChecked(true);
            }
            else if (filter == 3) {
                RadioButton filterByMeasurements = (RadioButton) dialog.findViewById(R.id.filter_by_my_reports_only);
                filterByMeasurements.setChecked(true);
            }
        }
        else {
            if (sort == 0 || sort == -1 ) {
                RadioButton sortDate = (RadioButton) dialog.findViewById(R.id.sort_by_date);
                sortDate.setChecked(true);
            }
            else if (sort == 1) {
                RadioButton sortEquipment = (RadioButton) dialog.findViewById(R.id.sort_by_created_by);
                sortEquipment.setChecked(true);
            }
        }
        Button doneButton = (Button) dialog.findViewById(R.id.done_button);
        // The listener keeps the dialog so it can look up the radio buttons at click time.
        doneButton.setOnClickListener(new DoneClickListener(dialog));
    }

    protected class DoneClickListener implements View.OnClickListener {
        protected Dialog mDialog;

        protected DoneClickListener(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            DialogType type = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];
            if (type == DialogType.FILTER) {
                RadioButton filterAll = (RadioButton) mDialog.findViewById(R.id.filter_by_all);
                if (filterAll.isChecked()) {
                    filterMode = 2;
                }

                // Each button is checked separately; if neither is checked, filterMode keeps its
                // loaded value, so a stored -1 stays -1.
                RadioButton filterByMeasurements = (RadioButton) mDialog.findViewById(R.id.filter_by_my_reports_only);
                if (filterByMeasurements.isChecked()) {
                    filterMode = 3;
                }
            }
            else {
                RadioButton sortDate = (RadioButton) mDialog.findViewById(R.id.sort_by_date);
                if (sortDate.isChecked()) {
                    sortMode = 0;
                }

                RadioButton sortCreatedBy = (RadioButton) mDialog.findViewById(R.id.sort_by_created_by);
                if (sortCreatedBy.isChecked()) {
                    sortMode = 1;
                }
            }
            // Both keys are written on every done. For example, in a sort dialog with a saved
            // filter of 3, filter 3 is written back unchanged.
            preferences.edit().putInt("reportFilterBy", filterMode).commit();
            preferences.edit().putInt("reportSortBy", sortMode).commit();
            // No result data is passed, so the new modes are only available to the target through
            // the preferences.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 0, null);
            mDialog.dismiss();
        }
    }
}
