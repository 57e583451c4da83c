/*
 * Supplies name suggestions for an autocomplete field by filtering a user list on a
 * case-insensitive substring match of fullName. getFilter hands out one lazily created
 * SuggestionFilter. Its results replace mSuggestionList, which getCount, getItem and getView read,
 * while mOriginalList stays the search source. An empty or null query yields no suggestions, and
 * an empty result hides the supplied parent layout.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Name suggestions for an autocomplete field. Filtering replaces mSuggestionList, but each
 * filter searches mOriginalList, the list given at construction or via setData.
 */
public class UserSuggestionAdapter extends ArrayAdapter<UserAccount> implements Filterable {

    private List<UserAccount> mSuggestionList;
    private List<UserAccount> mOriginalList;
    private Context mContext;
    private Filter mSuggestionFilter;
    /**
     * Shared empty result for blank queries, so clearing the field empties the dropdown instead of
     * listing everyone.
     */
    private List<UserAccount> mEmptyList = new ArrayList<>();
    private FrameLayout mParentLayout;

    public UserSuggestionAdapter(List<UserAccount> userAccountList, Context context, FrameLayout parentLayout) {
        // The list also goes to ArrayAdapter, but the overrides below read mSuggestionList, not
        // the superclass storage.
        super(context, R.layout.unit_spinner_item, userAccountList);
        this.mSuggestionList = userAccountList;
        this.mOriginalList = userAccountList;
        this.mContext = context;
        this.mParentLayout = parentLayout;
    }

    public List<UserAccount> getFilteredList() {
        return mSuggestionList;
    }

    @Override
    public int getCount() {
        if (mSuggestionList == null) {
            return 0;
        }
        return mSuggestionList.size();
    }

    @Override
    public UserAccount getItem(int position) {
        return mSuggestionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each id is the account's hashCode widened to long.
        return mSuggestionList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SuggestionListHolder holder;
        View rowView = convertView;
        // The holder keeps the TextView in the row's tag, so reused rows skip findViewById.
        if (rowView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.unit_spinner_item, parent, false);

            holder = new SuggestionListHolder();
            holder.name = rowView.findViewById(R.id.textView);
            rowView.setTag(holder);
        } else {
            holder = (SuggestionListHolder) rowView.getTag();
        }

        UserAccount userAccount = mSuggestionList.get(position);
        holder.name.setText(userAccount.fullName);
        return rowView;


    }

    /**
     * Points both lists at the same reference without calling notifyDataSetChanged, so the change
     * appears on the next redraw or filter run.
     */
    public void setData(List<UserAccount> userAccountList) {
        this.mSuggestionList = userAccountList;
        this.mOriginalList = userAccountList;

    }

    @Override
    public Filter getFilter() {
        if (mSuggestionFilter == null) {
            mSuggestionFilter = new SuggestionFilter();
        }
        return mSuggestionFilter;
    }


    private class SuggestionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // Example: the query "AN" becomes "an" and matches any fullName containing those
            // letters in any case.
            if (constraint != null && constraint.length() != 0) {
                final List<UserAccount> filterList = new ArrayList<>();
                // loop through existing users and add the ones whose name contains the constraint to the filtered list.
                for (UserAccount userAccount : mOriginalList) {
                    if (userAccount.fullName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(userAccount);
                    }
                }

                filterResults.values = filterList;
                filterResults.count = filterList.size();

            } else {
                filterResults.values = mEmptyList;
                filterResults.count = mEmptyList.size();
            }

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Filter delivers this on the UI thread after performFiltering ran on a worker thread.
            // An empty list hides mParentLayout, while a non-empty list leaves its visibility
            // unchanged.
            mSuggestionList = (List<UserAccount>) filterResults.values;
            if (mSuggestionList.isEmpty()) {
                mParentLayout.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }

    private class SuggestionListHolder {
        public TextView name;

    }
}
