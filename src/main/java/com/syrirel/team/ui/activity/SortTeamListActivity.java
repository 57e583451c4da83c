/*
 * Lets the user choose how either the team member list or the removed members list is sorted, and
 * returns the chosen index to the caller. The IS_SORT_REMOVED_MEMBERS_LIST boolean extra picks the
 * mode once in onCreate. That mode decides which string array is shown and which PrefsManager key
 * ("teamMemberSort" or "removedListSort") the index is loaded from and saved to. Each tap goes
 * through sortListItem, which saves at once. The back button and the system back key both end in
 * sendResults, which returns the index as SORT_OPTIONS with RESULT_OK.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

public class SortTeamListActivity extends BroadcastReceiverActivity {

    public static final String SORT_OPTIONS = "sort_options";
    /**
     * Boolean extra naming the mode; when it is absent the screen sorts the team member list.
     */
    public static final String IS_SORT_REMOVED_MEMBERS_LIST = "isSortRemovedList";
    private PrefsManager mPrefsManager;
    private int mCheckedPosition = 0;
    /**
     * Fixed in onCreate; sortListItem reads it again to pick the same preference key that was used
     * for loading.
     */
    private boolean mIsSortRemovedList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.team_list_sort);
        mIsSortRemovedList = getIntent().getBooleanExtra(IS_SORT_REMOVED_MEMBERS_LIST, false);
        ListView sortOptionsListView = (ListView) findViewById(R.id.sort_options_list);
        mPrefsManager = PrefsManager.getInstance(this);
        String[] sortOptions;
        // Mode and key must stay paired: the index loaded here is an index into the array chosen
        // in the same branch.
        if (!mIsSortRemovedList) {
            mCheckedPosition = mPrefsManager.getInt("teamMemberSort", 0);
            sortOptions = getResources().getStringArray(R.array.team_sort_options);
        } else {
            mCheckedPosition = mPrefsManager.getInt("removedListSort", 0);
            sortOptions = getResources().getStringArray(R.array.removed_list_sort_options);
        }

        final TeamSortAdapter adapter = new TeamSortAdapter(this, sortOptions);
        sortOptionsListView.setAdapter(adapter);

        // Every tap selects, redraws and saves through sortListItem.
        sortOptionsListView.setOnItemClickListener((adapterView, view, position, id) -> sortListItem(position, adapter));
        LinearLayout backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener((View v) -> sendResults());
    }

    /**
     * The choice is stored right away under the key for the current mode, so it is kept even if
     * the screen closes without returning a result.
     */
    private void sortListItem(int position, TeamSortAdapter adapter) {
        mCheckedPosition = position;
        adapter.notifyDataSetChanged();
        if (!mIsSortRemovedList) {
            mPrefsManager.put("teamMemberSort", mCheckedPosition);
        } else {
            mPrefsManager.put("removedListSort", mCheckedPosition);
        }
    }

    /**
     * Replaces the default back handling so that a result is always set; finish is called inside
     * sendResults, not through super.
     */
    @Override
    public void onBackPressed() {
        sendResults();
    }

    /**
     * Always returns RESULT_OK with the current index. Example: with nothing saved and no tap, the
     * caller gets 0.
     */
    private void sendResults() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(SORT_OPTIONS, mCheckedPosition);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Same row logic as the license sort screen, reading this activity's mCheckedPosition to place
     * the check.
     */
    public class TeamSortAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;

        TeamSortAdapter(Context context, String[] values) {
            super(context, -1, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so the child views are looked up
            // only on first inflation.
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
            // Both branches set visibility so that a reused row drops a check it showed for
            // another position.
            if ( mCheckedPosition == position) {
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
