/*
 * Lets the user choose a sort order for the license list. The checked position starts from the
 * "assignLicenseSortOption" preference, and taps only move the checkmark in memory. The back
 * button writes the position back to that preference and also returns it in the SORT_OPTIONS extra
 * with RESULT_OK. Leaving the screen any other way keeps the stored choice unchanged.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class SortLicenseListActivity extends BroadcastReceiverActivity {

    private static final String TAG = SortLicenseListActivity.class.getSimpleName();

    private TextView mTitleText;

    private SharedPreferences mSettings;

    /**
     * Read by TeamSortAdapter, which shows the checkmark only on the row at this position.
     */
    public int checkedPosition = 0;

    public static final String SORT_OPTIONS = "sort_options";

    public SortLicenseListActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.team_list_sort);

        mTitleText = (TextView) findViewById(R.id.save_text);
        mTitleText.setText(R.string.sort_subscription);

        ListView sortList = (ListView) findViewById(R.id.sort_options_list);
        final String[] sortOptions = getResources().getStringArray(R.array.license_sort_options);

        mSettings = getSharedPreferences("FlukePrefs", 0);
        // Falls back to position 0 when no value has been stored yet.
        checkedPosition = mSettings.getInt("assignLicenseSortOption", 0);

        final TeamSortAdapter teamSortAdapter = new TeamSortAdapter(this, sortOptions);
        sortList.setAdapter(teamSortAdapter);

        sortList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Kept in memory only; nothing is stored until the back button is pressed.
                checkedPosition = position;
                teamSortAdapter.notifyDataSetChanged();

            }

        });

        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                mSettings = getSharedPreferences("FlukePrefs", 0);
                // commit writes the preference synchronously before the result is set and the
                // screen closes.
                mSettings.edit().putInt("assignLicenseSortOption", checkedPosition)
                        .commit();
                intent.putExtra(SORT_OPTIONS, checkedPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public class TeamSortAdapter extends ArrayAdapter<String> {

        private final Context context;
        private final String[] values;

        public TeamSortAdapter(Context context, String[] values) {
            // The -1 resource ID is never inflated because getView is overridden and inflates
            // team_sort_item itself.
            super(context, -1, values);
            this.context = context;
            this.values = values;
        }

        /*
         * This method is called for each list row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.team_sort_item, parent, false);
                holder = new ViewHolder();
                holder.sortOptionTextView = (TextView) convertView
                        .findViewById(R.id.sort_options_text);
                holder.selectionCheck = (ImageView) convertView.findViewById(R.id.selectionCheck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set both ways because recycled rows keep whatever the previous row
            // left.
            if (checkedPosition == position) {
                holder.selectionCheck.setVisibility(View.VISIBLE);
            } else {
                holder.selectionCheck.setVisibility(View.GONE);
            }

            // One row per entry of values, so the row count equals the length of the
            // license_sort_options array.
            holder.sortOptionTextView.setText(values[position]);

            return convertView;
        }
    }

    /*
     * Using the Holder design pattern to avoid lots of lookups using findViewById()
     */
    static class ViewHolder {
        TextView sortOptionTextView;
        ImageView selectionCheck;
    }
}
