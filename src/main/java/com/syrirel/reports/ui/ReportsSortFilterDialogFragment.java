/*
 * Shows either a filter choice or a sort choice as radio buttons, selected by the DialogType
 * ordinal stored in the arguments. The saved integer modes are read from "reportPrefs" when the
 * dialog is built and pre-check the matching button, with -1 treated as the default. On Done, the
 * checked button becomes the new mode and both modes are saved. If the target is a
 * ReportsListFragment, the where and order-by strings are rebuilt and saved here and the list is
 * refreshed. Otherwise the target's onActivityResult does that work. newInstance sets the
 * arguments and the target with request code 1040.
 */
package com.syrirel.reports.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;

public class ReportsSortFilterDialogFragment extends DialogFragment
{
    /**
     * Prefixed with the class name so the argument key is unique.
     */
    public static final String EXTRA_DIALOG_TYPE = ReportsSortFilterDialogFragment.class.getName() + ".EXTRA_DIALOG_TYPE";

    public enum DialogType
    {
        FILTER, SORT;
    }


    // Filter: 2 = all, 3 = my reports only. Sort: 0 = date, 1 = created by.
    private int filterMode;
    private int sortMode;
    /**
     * Static, so it is shared across instances. newInstance sets it, and onCreateDialog fills it
     * if it is still null.
     */
    private static SharedPreferences preferences;


    public static ReportsSortFilterDialogFragment newInstance(Fragment target, DialogType type)
    {
        ReportsSortFilterDialogFragment fragment = new ReportsSortFilterDialogFragment();
        // 1040 equals ReportsFragment.REQUEST_CODE_DELETE, so a ReportsFragment target takes its
        // rebuild branch.
        fragment.setTargetFragment(target, 1040);
        preferences = target.getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
        Bundle args = new Bundle();
        // Stored as an ordinal, so reordering the DialogType constants changes how stored
        // arguments decode.
        args.putInt(EXTRA_DIALOG_TYPE, type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        if (preferences == null) {
            preferences = getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
        }
        // -1 when nothing is saved. setButtons then checks "all" and "date".
        filterMode = preferences.getInt("reportFilterBy",-1);
        sortMode = preferences.getInt("reportSortBy",-1);
        DialogType type = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];

        Dialog dialog = new Dialog(getActivity());
        // Must be requested before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (type == DialogType.FILTER)
        {
            dialog.setContentView(R.layout.dialog_reports_list_filter);
        }
        else
        {
            dialog.setContentView(R.layout.dialog_reports_list_sort);
        }

        setButtons(dialog, filterMode, sortMode, type);

        dialog.show();

        return dialog;
    }

    protected void setButtons(Dialog dialog, int filterMode, int sortMode, DialogType type)
    {
        if (type == DialogType.FILTER)
        {
            // Values other than -1, 2 and 3 leave every filter button unchecked. The same holds
            // for the sort values below.
            if (filterMode == -1 || filterMode == 2)
            {
                ((RadioButton) dialog.findViewById(R.id.filter_by_all)).setChecked(true);
            }
            else if (filterMode == 3)
            {
                ((RadioButton) dialog.findViewById(R.id.filter_by_my_reports_only)).setChecked(true);
            }
        }
        else
        {
            if (sortMode == -1 || sortMode == 0)
            {
                ((RadioButton) dialog.findViewById(R.id.sort_by_date)).setChecked(true);
            }
            else if (sortMode == 1)
            {
                ((RadioButton) dialog.findViewById(R.id.sort_by_created_by)).setChecked(true);
            }
        }

        Button doneButton = (Button) dialog.findViewById(R.id.done_button);
        doneButton.setOnClickListener(new DoneClickListener(dialog));
    }


    /**
     * Non-static, so it can read the fragment's arguments and update its filterMode and sortMode.
     */
    protected class DoneClickListener implements View.OnClickListener
    {
        protected Dialog mDialog;

        protected DoneClickListener(Dialog dialog)
        {
            mDialog = dialog;

        }

        @Override
        public void onClick(View view)
        {
            DialogType type = DialogType.values()[getArguments().getInt(EXTRA_DIALOG_TYPE)];

            // Only the mode for the shown type changes. The other keeps the value read in
            // onCreateDialog, and so does this one if no button is checked.
            if (type == DialogType.FILTER)
            {
                if (((RadioButton) mDialog.findViewById(R.id.filter_by_all)).isChecked())
                {
                    filterMode = 2;
                }
                if (((RadioButton) mDialog.findViewById(R.id.filter_by_my_reports_only)).isChecked())
                {
                    filterMode = 3;
                }
            }
            else
            {
                if (((RadioButton) mDialog.findViewById(R.id.sort_by_date)).isChecked())
                {
                    sortMode = 0;
                }
                if (((RadioButton) mDialog.findViewById(R.id.sort_by_created_by)).isChecked())
                {
                    sortMode = 1;
                }
            }

            // apply updates the in-memory preferences at once, so the reads below already see
            // these values.
            preferences.edit().putInt("reportFilterBy", filterMode).apply();
            preferences.edit().putInt("reportSortBy", sortMode).apply();


            if(getTargetFragment() instanceof ReportsListFragment) {
                ReportsListFragment fragment = (ReportsListFragment) getTargetFragment();


                int order = preferences.getInt("reportSortBy",
                        -1);
                int filter = preferences.getInt("reportFilterBy",
                        -1);

                FlukeApplication application = (FlukeApplication) getActivity().getApplicationContext();
                UserAccount currentUser = application.getLoginAPIResponse().user.get(0);

                String where = null;
                String sortBy = null;

                // Example: filter 3 and order 1 give where Report.createdBy = '<userAccountId>'
                // and ordering by creator name. Any other pair gives a null where and newest
                // modified first.
                if(filter == 3){
                    where = "Report.createdBy = '" + currentUser.userAccountId + "'";
                }
                if(order == 1){
                    sortBy = "UserAccount.fullName COLLATE NOCASE ASC";
                } else {
                    sortBy = "Report.modifiedDate DESC";
                }
                preferences.edit().putString("reportsWhere", where).apply();
                preferences.edit().putString("reportsOrderBy",sortBy).apply();

            fragment.refresh();
            } else {
                // Passes resultCode 0 and null data. ReportsFragment checks only the request code.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 0, null);
            }
            mDialog.dismiss();
        }

    }
}
