/*
 * Suggests contacts by name for a Filterable view. The filter keeps the first full user list it
 * sees and returns the users whose lower-cased name starts with the lower-cased typed text. It
 * then swaps that result into the list the adapter displays and redraws. getView binds the name
 * and email of each match, while getItem returns only the name, styled as black text on white.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syrirel.team.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.ArrayList;

public class ContactSuggestionAdapter extends BaseAdapter implements Filterable {

	private UserFilter filter;
	private Context context;
	private ArrayList<UserAccount> list;
	/**
	 * Static, so it is shared by every instance of this adapter; constructing a new adapter
	 * replaces the list the others show.
	 */
	private static ArrayList<UserAccount> mUserAccountList;
	
	public ContactSuggestionAdapter(ArrayList<UserAccount> userList, Context context) {
		
		mUserAccountList = userList;
		this.context = context;
		filter = new UserFilter();
	}
	
	@Override
	public int getCount() 
	{
		return (mUserAccountList != null)?mUserAccountList.size():0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(convertView == null)
		{
			LayoutInflater inflator = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			convertView = inflator.inflate(R.layout.contact_suggestion_item, parent, false);
			// Forces each row to the parent's full width, whatever width the layout file sets.
			convertView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			
		}
		TextView userName = (TextView)convertView.findViewById(R.id.name_text);
		TextView email = (TextView)convertView.findViewById(R.id.email);
		UserAccount user = mUserAccountList.get(position);
		
		userName.setText(user.fullName);
		email.setText(user.emailAddr);
			
		return convertView;
	}
	
	@Override
	public Object getItem(int position) {
		
		// The item is the user's name as a styled Spannable, not the UserAccount itself, so any
		// text taken from the selection is that name.
		Spannable span = new SpannableString(mUserAccountList.get(position).fullName);
		 span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, span.length(), 0);
		 span.setSpan(new BackgroundColorSpan(Color.WHITE), 0, span.length(), 0);
	     return span;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	
	private class UserFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			
			FilterResults oReturn = new FilterResults();
		    ArrayList<UserAccount> results = new ArrayList<UserAccount>();
		    // Captures the full list on the first filtering so later searches always run over
		    // every user, not over an earlier narrowed result.
		    if(list == null)
		        list = mUserAccountList;
		    // A null constraint leaves values null; publishResults then sets the list to null and
		    // getCount returns 0. For "an", a user named "Anna Berg" matches but "Joanne" does
		    // not.
		    if(constraint != null)
		    {
		        if(list != null && list.size() > 0 ) {  
		            for (final UserAccount user : list) 
		            {
		            	String userName = user.fullName.toLowerCase();
		            	if(userName.startsWith(constraint.toString().toLowerCase()) ) 
		            	{
		            		results.add(user);
		            	}
		            }
		        }
		        oReturn.values = results;
		    }
		    return oReturn;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces the displayed list with the matches, which may be empty or null, before
			// redrawing.
			mUserAccountList = (ArrayList<UserAccount>)results.values;
			notifyDataSetChanged();
		}

	}
	
	
	
	
}
