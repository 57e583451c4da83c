package com.syrirel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.adapters.SeverityHolder;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentSeverity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.database.Severity;
import com.syrirel.team.database.UserAccount;
import com.syrirel.deviceApp.AddEquipmentActivity;
import com.syrirel.deviceApp.EquipmentSeverityActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AddEquipmentAnalysisFragment;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Provides the UI for setting the Severity of an individual
 * piece of equipment.
 */
public class SetEquipmentSeverity {
    private static final String TAG = AddEquipmentAnalysisFragment.class.getSimpleName();

    private List<Severity> mSeverityList; // The list of severities to pick from
    private ArrayList<EquipmentSeverity> mEquipmentSeverityList; // small list of EquipmentSeverity notices
    private Equipment mEquipment; // the equipment in question
    private Severity mOriginalSeverity = null; // the Severity object for this piece of equipment
    private int mLastSelectedIndex = -1; // used to help know when to do something
    private EquipmentSeverity mNewEquipmentSeverity; // The new EquipmentSeverity, saves state
    private BroadcastReceiverFragment mFragment;
    private ArrayList<UserAccount> mUserAccountList;

    public SetEquipmentSeverity(BroadcastReceiverFragment fragment, Equipment equipment, EquipmentSeverity equipmentSeverity) {
        mFragment = fragment;
        mEquipment = equipment;
        mNewEquipmentSeverity = equipmentSeverity;
    }

    /**
     * Always call this first!
     */
    public void create() {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFragment.getContext()).getReadableDatabase();

        try {
            // build a list of all the severities in the system
            mSeverityList = Severity.readListFromDatabase(db, "1", false);
            // put the list in the right order
            Collections.sort(mSeverityList, new Comparator<Severity>() {
                @Override
                public int compare(Severity lh, Severity rh) {
                    // Ascending sortOrder, so the lowest value is listed first.
                    return lh.sortOrder - rh.sortOrder;
                }
            });


            // find the associated severity
            String where = String.format("%s = '%s'", "equipmentId", mEquipment.equipmentId);
            mEquipmentSeverityList = (ArrayList<EquipmentSeverity>) EquipmentSeverity.readListFromDatabase(db, where, false);

            // A pending, unsaved record is placed in the history so the preview lists it. The sort
            // below then places it by createdDate.
            if ( ((AddEquipmentActivity)mFragment.getActivity()).getNewEquipmentSeverity() != null ) {
                mEquipmentSeverityList.add(0, mNewEquipmentSeverity );
            }
            // sort the severities by created date. This should
            // ensure the created data of severity is in date order
            Collections.sort(mEquipmentSeverityList, new Comparator<EquipmentSeverity>() {
                @Override
                public int compare(EquipmentSeverity lh, EquipmentSeverity rh) {
                    // make sure the most recently added severities are at the top of the list
                    return Long.compare(rh.createdDate, lh.createdDate);
                }
            });

            // save the severity of the equipment
            if (mEquipment.severityId != null) {
                // The id match ignores case. If no severity matches, mOriginalSeverity stays null.
                for (Severity severity : mSeverityList) {
                    if (!severity.severityId.equalsIgnoreCase(mEquipment.severityId)) {
                        continue;
                    }
                    mOriginalSeverity = severity;
                    break;
                }
            } else {
                // create a fake default record
                mOriginalSeverity = Severity.createUnassignedSeverity(mFragment.getContext());
                // It is put at index 0 so that selecting position 0 for the unassigned case picks
                // it. Its null severityId is what createView and the listener test for.
                mSeverityList.add(0, mOriginalSeverity);
            }

            // get a list of user accounts
            mUserAccountList = (ArrayList<UserAccount>) UserAccount.readListFromDatabase(db, "1", false);
        } catch (Exception ex) {
            Log.d(TAG, "Threw an exception reading the list of equipment severities", ex);
        }
    }

    public void createView(View view) {
        // This relies on create() having set mOriginalSeverity. A null severityId here means the
        // equipment had no severity.
        if (mOriginalSeverity != null && mOriginalSeverity.severityId == null && mNewEquipmentSeverity == null) {
            // find the default equipment severity for this equipment
            populateSeveritySpinner(view, true, null);
        } else if ( mNewEquipmentSeverity != null) {
            populateSeveritySpinner(view, false, mNewEquipmentSeverity.severityId);
        } else if (mOriginalSeverity != null) {
            populateSeveritySpinner(view, false, mOriginalSeverity.severityId);
        }

        populateEquipmentSeverityPreview(view);
    }

    public EquipmentSeverity getNewEquipmentSeverity() {
        return mNewEquipmentSeverity;
    }

    @SuppressLint("SimpleDateFormat")
    private void populateEquipmentSeverityPreview(View view) {

        View severityLayout = view.findViewById(R.id.severity_layout);

        if (!mEquipmentSeverityList.isEmpty() ) {
            severityLayout.setVisibility(View.VISIBLE);
            // show the most recent severity
            EquipmentSeverity lastEquipmentSeverity = mEquipmentSeverityList.get(0);

            TextView createdByText = (TextView) view.findViewById(R.id.created_by);
            String name = lastEquipmentSeverity.getModifiedByName(mFragment.getContext(), mUserAccountList);
            createdByText.setText(name);

            TextView createdDateText = (TextView) view.findViewById(R.id.created_date);
            mFragment.getActivity().getResources();
            String dateFormatStr = mFragment.getActivity().getResources().getString(R.string.date_year_month_day_hour_minute_seconds);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
            createdDateText.setText(TimeUtil.getDateStringWithTime(lastEquipmentSeverity.createdDate, createdDateText.getContext()));

            View moreButton = view.findViewById(R.id.more);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mFragment.getContext(), EquipmentSeverityActivity.class);
                    try {
                        // If any putExtra throws, the exception is only logged and the activity is
                        // not started.
                        EquipmentSeverity.putExtra(intent, EquipmentSeverityActivity.EXTRA_EQUIPMENT_SEVERITY_LIST, mEquipmentSeverityList);
                        mEquipment.putExtra(intent, EquipmentSeverityActivity.EXTRA_EQUIPMENT);
                        UserAccount.putExtra(intent, EquipmentSeverityActivity.EXTRA_USER_ACCOUNT_LIST, mUserAccountList);

                        // and launch the actvivity
                        mFragment.startActivity(intent);
                    } catch (IllegalAccessException iaex) {
                        Log.d(TAG, "Threw exception while tying to start the EquipmentSeverityActivity", iaex);
                    }
                }
            });
        } else {
            severityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set the severity for this equipment
      */
    private void populateSeveritySpinner(View view, boolean fShowUnassigned, String severityId) {
        // turn off the listener in the spinner
        Spinner severitySpinner = (Spinner) view.findViewById(R.id.severity_spinner);
        // The listener is detached while the adapter and the starting selection are set, so that
        // this setup is not handled as a user pick.
        severitySpinner.setOnItemSelectedListener(null);

        ManagedObjectAdapter severityAdapter =
                new ManagedObjectAdapter<Severity, SeverityHolder>(mFragment.getContext(), mSeverityList, new SeverityHolder(), R.layout.severity_spinner_item);
        severitySpinner.setAdapter(severityAdapter);

        if ( fShowUnassigned ) {
            // keep in sync with the list of severity originalSeverities
            severitySpinner.setSelection(0);
            mLastSelectedIndex = 0;
        } else if ( severityId != null ) {
            try {
                // The index counts through mSeverityList, the same list the adapter shows, so it
                // equals the spinner position. If no id matches, nothing is selected and
                // mLastSelectedIndex keeps its previous value.
                int index = 0;
                for (Severity severity : mSeverityList) {
                    if (severity.severityId != null && severity.severityId.equals(severityId)) {
                        // The baseline must match the selected position, or the spinner's first
                        // callback would look like a change and open the note dialog.
                        mLastSelectedIndex = index;
                        severitySpinner.setSelection(mLastSelectedIndex);
                        break;
                    }
                    index += 1;
                }
            } catch (Exception ex) {
                Log.d(TAG, "Threw an exception populating the severity spinner", ex);
            }
        }

        // turn the listener on again
        severitySpinner.setOnItemSelectedListener(new SeverityItemSelectedListener());
    }

    /**
     * This is called when the Severity Value selector is changed
     */
    private class SeverityItemSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * @param adapterView AdapterView
         * @param view View
         * @param position int The item selected by the caller
         * @param id long Not used
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions index mSeverityList directly, because the adapter is built on that list.
            final Severity newSeverity = (Severity) mSeverityList.get(position);

            // user picked a new equipmentSeverity
            if (position != mLastSelectedIndex) {
                // Drop the pending record from the history, so the preview again shows the newest
                // saved entry.
                if (mNewEquipmentSeverity != null ) {
                    // they changed there mind, a lot!
                    mEquipmentSeverityList.remove(mNewEquipmentSeverity);
                }
                // a new severity has been selected
                populateEquipmentSeverityPreview(mFragment.getView());

                final ViewGroup severityLayout = (ViewGroup) mFragment.getView().findViewById(R.id.severity_layout);
                final ViewGroup equipmentSeverityLayout = (ViewGroup) mFragment.getView().findViewById(R.id.equipment_severity_dialog);
                // Going back to the original severity hides the note dialog and discards any
                // pending record, so nothing new is kept.
                if (newSeverity.severityId.equals(mOriginalSeverity.severityId)) {
                    equipmentSeverityLayout.setVisibility(View.GONE);
                    severityLayout.setVisibility(View.VISIBLE);
                    mNewEquipmentSeverity = null;
                } else {
                    equipmentSeverityLayout.setVisibility(View.VISIBLE);
                    severityLayout.setVisibility(View.GONE);
                    Button doneButton = (Button) equipmentSeverityLayout.findViewById(R.id.done_button);
                    // The listener captures this pick's severity. Each later change sets a new
                    // listener on the same button.
                    doneButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            keep(newSeverity);
                            equipmentSeverityLayout.setVisibility(View.GONE);
                            severityLayout.setVisibility(View.VISIBLE);
                            populateEquipmentSeverityPreview(mFragment.getView());
                        }
                    });
                }
                mLastSelectedIndex = position;
            }

            // remove the Unassigned severity, if NOT the first thing selected
            if (mSeverityList.get(0).severityId == null && position > 0) {
                mSeverityList.remove(0);
                mLastSelectedIndex = position - 1;
                populateSeveritySpinner(mFragment.getView(), false, newSeverity.severityId);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Returns the Save button of the equipment severity dialog
     */
    public View getSaveButton() {
        // This is the same done button whose click listener onItemSelected replaces on each
        // change.
        ViewGroup equipmentSeverityLayout = (ViewGroup) mFragment.getView().findViewById(R.id.equipment_severity_dialog);

        Button doneButton = (Button) equipmentSeverityLayout.findViewById(R.id.done_button);
        return doneButton;
    }

    /**
     * Make the edits into a real EquipmentSeverity object
     */
    public void keep(Severity newSeverity) {

        ViewGroup equipmentSeverityLayout = (ViewGroup) mFragment.getView().findViewById(R.id.equipment_severity_dialog);
        TextView textNote = (TextView) equipmentSeverityLayout.findViewById(R.id.text_note);

        String userId = mFragment.getFlukeApplication().getFirstUserId();
        // The record is attributed to the application's first user id. The note is whatever text
        // the dialog holds at this moment, and may be empty.
        mNewEquipmentSeverity = new EquipmentSeverity(mEquipment.equipmentId, newSeverity.severityId, userId);
        mNewEquipmentSeverity.note = textNote.getText().toString();

        // Inserted at the head so the preview shows it as the most recent entry without sorting
        // again.
        mEquipmentSeverityList.add(0, mNewEquipmentSeverity);
    }
}
