/*
 * Shows a small untitled dialog that edits one of two history settings: a filter mode (0 all, 1
 * measurements only, 2 thermal images only, 3 three-phase only) or a sort mode (0 date, 1
 * equipment). newInstance stores both current modes and the dialog type in the arguments.
 * setButtons checks the radio button matching the current mode and wires the Done button. On Done,
 * the listener reads the checked buttons back into the two modes. It hands them to the target
 * fragment's onActivityResult and closes the dialog.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import com.syrirel.deviceApp.R;
import com.syrirel.util.FeatureToggleManager;

public class HistorySortDialogFragment extends DialogFragment {
    public static final String EXTRA_HISTORY_LIST = HistorySortDialogFragment.class.getName() + ".EXTRA_HISTORY_LIST";
    public static final String EXTRA_FILTER = HistorySortDialogFragment.class.getName() + ".EXTRA_FILTER";
    public static final String EXTRA_SORT = HistorySortDialogFragment.class.getName() + ".EXTRA_SORT";
    public static final String EXTRA_DIALOG_TYPE = HistorySortDialogFragment.class.getName() + ".EXTRA_DIALOG_TYPE";

    /**
     * Stored in the arguments by ordinal, so reordering the constants changes how existing
     * arguments decode.
     */
    public enum DialogType {FILTER, SORT};

    /**
     * Both modes are always stored, even though the dialog edits only one; the other is passed
     * back unchanged on Done.
     */
    public static HistorySortDialogFragment newInstance(Fragment target, int filterMode, int sortMode, DialogType type) {
        HistorySortDialogFragment sortDialog = new HistorySortDialogFragment();
        // The target fragment receives this request code, 1022, in onActivityResult.
        sortDialog.setTargetFragment(target, 1022);
        Bundle args = new Bundle();
        args.putInt(EXTRA_FILTER, filterMode);
        args.putInt(EXTRA_SORT, sortMode);
        args.putInt(EXTRA_DIALOG_TYPE, type.ordinal());
        sortDialog.setArguments(args);
        return sortDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int filterMode = getArguments().getInt(EXTRA_FILTER);
        int sortMode = getArguments().getInt(EXTRA_SORT);
        // Decodes the ordinal written by newInstance; an index outside the enum would throw.
        DialogType type = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if(type == DialogType.FILTER) {
            dialog.setContentView(R.layout.history_filter);
        } else {
            dialog.setContentView(R.layout.history_sort);
        }

        setButtons(dialog, filterMode, sortMode, type);
        dialog.show();

        return dialog;
    }

    /**
     * Checks the radio button for the current mode. A filter outside 0 to 3, or a sort outside 0
     * to 1, leaves every button in its layout default.
     */
    protected void setButtons(Dialog dialog, int filter, int sort, DialogType type){
        if(type == DialogType.FILTER){

            if (filter == 0) {
                RadioButton filterAll = (RadioButton)dialog.findViewById(R.id.filter_by_all);
                filterAll.setChecked(true);
            } else if (filter == 1) {
                RadioButton filterByMeasurements = (RadioButton)dialog.findViewById(R.id.filter_by_measurements_only);
                filterByMeasurements.setChecked(true);
            }else if (filter == 2) {
                RadioButton filterByThermalOnly = (RadioButton)dialog.findViewById(R.id.filter_by_thermal_images_only);
                filterByThermalOnly.setChecked(true);
            }else if (filter == 3) {
                RadioButton filter3PhaseOnly = (RadioButton)dialog.findViewById(R.id.filter_by_three_phase_only);
                filter3PhaseOnly.setChecked(true);
            }

        } else {
            RadioButton sortEquipment = (RadioButton)dialog.findViewById(R.id.sort_by_equipment);

            if (sort == 0) {
                RadioButton sortDate = (RadioButton)dialog.findViewById(R.id.sort_by_date);
                sortDate.setChecked(true);
            } else if (sort == 1) {
                sortEquipment.setChecked(true);
            }

            // When the asset feature is on, the equipment sort option is labelled with the asset
            // string instead.
            if(FeatureToggleManager.getInstance(getActivity()).isAssetEnabled()){
                sortEquipment.setText(getString(R.string.asset));
            }
        }

        Button doneButton = (Button)dialog.findViewById(R.id.done_button);
        doneButton.setOnClickListener(new DoneClickListener(dialog));
    }

    /**
     * Holds the dialog so the click can look up its radio buttons and dismiss it afterwards.
     */
    protected class DoneClickListener implements View.OnClickListener {

        protected Dialog mDialog;

        protected DoneClickListener(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Starts from the modes passed in, so if no radio button is checked the original
            // values are returned.
            int filterMode = getArguments().getInt(EXTRA_FILTER);
            int sortMode = getArguments().getInt(EXTRA_SORT);
            DialogType type = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];

            // The buttons are tested in order and the last checked one wins; for example, if both
            // all and three-phase were checked, filterMode would end as 3.
            if(type == DialogType.FILTER) {
                RadioButton filterAll = (RadioButton)mDialog.findViewById(R.id.filter_by_all);
                if (filterAll.isChecked()) {
                    filterMode = 0;
                }

                RadioButton filterByMeasurements = (RadioButton)mDialog.findViewById(R.id.filter_by_measurements_only);
                if (filterByMeasurements.isChecked()) {
                    filterMode = 1;
                }

                RadioButton filterByThermalOnly = (RadioButton)mDialog.findViewById(R.id.filter_by_thermal_images_only);
                if (filterByThermalOnly.isChecked()) {
                    filterMode = 2;
                }

                RadioButton filter3PhaseOnly = (RadioButton)mDialog.findViewById(R.id.filter_by_three_phase_only);
                if (filter3PhaseOnly.isChecked()) {
                    filterMode = 3;
                }
            } else {
                RadioButton sortDate = (RadioButton)mDialog.findViewById(R.id.sort_by_date);
                if (sortDate.isChecked()) {
                    sortMode = 0;
                }

                RadioButton sortEquipment = (RadioButton)mDialog.findViewById(R.id.sort_by_equipment);
                if(FeatureToggleManager.getInstance(getActivity()).isAssetEnabled()){
                    sortEquipment.setText(getString(R.string.asset));
                }

                if (sortEquipment.isChecked()) {
                    sortMode = 1;
                }
            }

            // Both modes go back under the same keys used for the arguments, so the target reads
            // EXTRA_FILTER and EXTRA_SORT from the Intent.
            Intent data = new Intent();
            data.putExtra(EXTRA_FILTER, filterMode);
            data.putExtra(EXTRA_SORT, sortMode);
            // Calls the target directly with result code 0 rather than going through an activity,
            // so a target fragment must have been set by newInstance.
            getTargetFragment().onActivityResult(getTargetRequestCode(), 0, data);

            mDialog.dismiss();
        }
    }
}
