/*
 * Adapter for a list of user-account suggestions, narrowed by SuggestionFilter. Filtering runs
 * over mAllUsers and publishes a new list into mSuggestionList, which getCount, getItem and
 * getView read; filtering does not update the list given to ArrayAdapter's constructor. setData
 * replaces both lists at once. A filter result with no matches hides the parent layout passed in.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests accounts whose full name contains the typed text, ignoring case. mSuggestionList is
 * the displayed list and mAllUsers the filter source, so each pass filters the full list.
 */
public class UserSuggestionAdapter extends ArrayAdapter<UserAccount> implements Filterable
{

	private class SuggestionListHolder
	{
		public TextView name;
	}

	private Filter        mSuggestionFilter;
	private List<UserAccount> mEmptyList       = new ArrayList<UserAccount>();
	private List<UserAccount> mSuggestionList;
	private List<UserAccount> mAllUsers;
	private Context       mContext;
	private FrameLayout   mParentLayout;

	public UserSuggestionAdapter(List<UserAccount> suggestionList, Context ctx, FrameLayout parentLayout)
	{
	    super (ctx, R.layout.unit_spinner_item, suggestionList);
	    mSuggestionList = suggestionList;
	    // Both fields start as the same list object; filtering later replaces only
	    // mSuggestionList.
	    mAllUsers = suggestionList;
	    mContext = ctx;
		mParentLayout = parentLayout;
	}
	
	public List<UserAccount> getFilteredList() {
		return mSuggestionList;
	}

	@Override
	public int getCount()
	{
		return mSuggestionList == null ? 0 : mSuggestionList.size();
	}

	@Override
	public UserAccount getItem(int position)
	{
		return mSuggestionList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the account's hashCode, so accounts with equal hash codes share an id.
		return mSuggestionList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		SuggestionListHolder holder;
		// A row is inflated only when no recycled view is offered. The TextView is kept in the
		// view's tag, so a reused row skips findViewById.
		if (convertView == null)
		{
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.unit_spinner_item, null);

			holder = new SuggestionListHolder();
			holder.name = (TextView) v.findViewById(R.id.title_text);
			v.setTag(holder);

		}
		else
		{
			holder = (SuggestionListHolder) v.getTag();
		}

		UserAccount userAccount = mSuggestionList.get(position);
		holder.name.setText(userAccount.fullName);
		return v;
	}

	public void setData(List<UserAccount> userList)
	{
		mSuggestionList = userList;
		mAllUsers = userList;
	}

	@Override
	public Filter getFilter()
	{
		if (mSuggestionFilter == null)
		{
			mSuggestionFilter = new SuggestionFilter();
		}
		return mSuggestionFilter;
	}

	private class SuggestionFilter extends Filter
	{

		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults results = new FilterResults();
			if (constraint == null || constraint.length() == 0)
			{
				// A null or empty query gives no suggestions at all rather than the full list.
				results.values = mEmptyList;
				results.count = mEmptyList.size();
			} else
			{
				List<UserAccount> suggestionList = new ArrayList<UserAccount>();
				for (UserAccount userAccount : mAllUsers)
				{
					String userName = userAccount.fullName.toLowerCase();
					// Substring match that ignores case: typing "AR" matches a full name
					// containing "mark".
					if (userName.contains(constraint.toString().toLowerCase())) {
						suggestionList.add(userAccount);
					}
				}
				results.values = suggestionList;
				results.count = suggestionList.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			// Runs after performFiltering. The parent layout is hidden whenever nothing matches,
			// which includes every empty query.
			mSuggestionList = (List<UserAccount>) results.values;
			if (mSuggestionList.isEmpty()) {
				mParentLayout.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}

	}
}
