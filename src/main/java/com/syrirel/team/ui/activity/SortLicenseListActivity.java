/*
 * Shows a one-choice list of license sort options, puts a check image on the chosen row, and hands
 * the chosen index back to the caller. onCreate loads the last saved index from PrefsManager under
 * "assignLicenseSortOption" into checkedPosition. The row click listener changes only that field
 * and redraws the list, and the inner adapter reads the same field to decide which row shows the
 * check. The back button handler is where the index is both saved and returned as the SORT_OPTIONS
 * extra with RESULT_OK.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

public class SortLicenseListActivity extends BroadcastReceiverActivity {

    public static final String SORT_OPTIONS = "sort_options";
    /**
     * Index into the license_sort_options array; getView reads it for every row, so a change only
     * shows after notifyDataSetChanged.
     */
    private int checkedPosition = 0;
    private PrefsManager mPrefsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.team_list_sort);
        mPrefsManager = PrefsManager.getInstance(this);

        TextView textView = findViewById(R.id.save_text);
        textView.setText(R.string.sort_subscription);

        ListView sortOptionsListView = findViewById(R.id.sort_options_list);
        String[] sortOptions = getResources().getStringArray(R.array.license_sort_options);

        // Falls back to 0, the first option, when no index has been saved yet.
        checkedPosition = mPrefsManager.getInt("assignLicenseSortOption", 0);

        TeamSortAdapter adapter = new TeamSortAdapter(this, sortOptions);
        sortOptionsListView.setAdapter(adapter);

        // A tap only moves the check; nothing is saved or returned until the back button is
        // pressed.
        sortOptionsListView.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long id) -> {
            checkedPosition = position;
            adapter.notifyDataSetChanged();
        });

        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener((View v) -> {
            Intent resultIntent = new Intent();
            // Saving here makes the next opening start on the same row, and the caller receives
            // the same index in the result.
            mPrefsManager.put("assignLicenseSortOption", checkedPosition);
            resultIntent.putExtra(SORT_OPTIONS, checkedPosition);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        });
    }


    /**
     * A non-static inner class, so getView can read the enclosing activity's checkedPosition
     * directly.
     */
    public class TeamSortAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;

        TeamSortAdapter(Context context, String[] values) {
            // No layout resource is passed because getView inflates team_sort_item itself.
            super(context, -1, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(R.layout.team_sort_item, parent, false);

                holder = new ViewHolder();
                holder.sortOptionTextView = (TextView) rowView.findViewById(R.id.sort_options_text);
                holder.selectionCheck = (ImageView) rowView.findViewById(R.id.selectionCheck);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // Visibility is set in both branches because a recycled row may still show the check
            // from the position it held before.
            if (checkedPosition == position) {
                holder.selectionCheck.setVisibility(View.VISIBLE);
            } else {
                holder.selectionCheck.setVisibility(View.GONE);
            }
            holder.sortOptionTextView.setText(values[position]);

            return rowView;
        }
    }

    static class ViewHolder {
        TextView sortOptionTextView;
        ImageView selectionCheck;
    }
}
