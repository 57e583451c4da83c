/*
 * Lets the user choose a sort order for either the team member list or the removed members list,
 * chosen by the IS_SORT_REMOVED_MEMBERS_LIST extra. The flag selects both the options array and
 * the preference key, "teamMemberSort" or "removedListSort", that holds the checked position. Each
 * tap saves the position under that key at once and redraws the checkmark. The back button returns
 * the position in SORT_OPTIONS with RESULT_OK.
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

public class SortTeamListActivity extends BroadcastReceiverActivity {

    private static final String TAG = SortTeamListActivity.class.getSimpleName();

    private SharedPreferences mSettings;

    public static final String SORT_OPTIONS = "sort_options";
    /**
     * Intent extra key; when it is absent the flag is false and the team member list is sorted.
     */
    public static final String IS_SORT_REMOVED_MEMBERS_LIST = "isSortRemovedList";

    /**
     * Read by TeamSortAdapter to decide which row shows the checkmark.
     */
    public int mCheckedPosition = 0;

    private boolean mIsSortRemovedList = false;

    public SortTeamListActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.team_list_sort);

        // Read before the options and key are chosen, since both depend on it.
        mIsSortRemovedList = getIntent().getBooleanExtra(IS_SORT_REMOVED_MEMBERS_LIST, false);
        ListView sortList = (ListView) findViewById(R.id.sort_options_list);
        final String[] sortOptions;

        mSettings = getSharedPreferences("FlukePrefs", 0);

        if (!mIsSortRemovedList) {
            // Each list keeps its own stored position, defaulting to 0 when none exists.
            mCheckedPosition = mSettings.getInt("teamMemberSort", 0);
            sortOptions = getResources().getStringArray(R.array.team_sort_options);
        } else {
            mCheckedPosition = mSettings.getInt("removedListSort", 0);
            sortOptions = getResources().getStringArray(R.array.removed_list_sort_options);
        }

        final TeamSortAdapter teamSortAdapter = new TeamSortAdapter(this, sortOptions);
        sortList.setAdapter(teamSortAdapter);

        sortList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Unlike the license sort screen, the choice is saved on every tap, so leaving
                // without the back button still keeps it even though no result is returned then.
                mCheckedPosition = position;
                teamSortAdapter.notifyDataSetChanged();

                if (!mIsSortRemovedList) {
                    mSettings.edit().putInt("teamMemberSort", mCheckedPosition)
                            .commit();
                } else {
                    // The key must match the one read in onCreate for the same flag, or the
                    // checkmark would not survive reopening the screen.
                    mSettings.edit().putInt("removedListSort", mCheckedPosition)
                            .commit();
                }

            }

        });

        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // No preference write is needed here because each tap has already stored the
                // position.
                intent.putExtra(SORT_OPTIONS, mCheckedPosition);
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
            if (mCheckedPosition == position) {
                holder.selectionCheck.setVisibility(View.VISIBLE);
            } else {
                holder.selectionCheck.setVisibility(View.GONE);
            }

            // One row per entry of values, which is whichever options array onCreate chose.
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
