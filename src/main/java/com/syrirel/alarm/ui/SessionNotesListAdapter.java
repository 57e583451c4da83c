/*
 * Adapts a list of Notification session notes for a list view, showing each note's trimmed text
 * under a stamp line made of the user name and the formatted triggered date. Rows are inflated
 * once and recycled through a ViewHolder stored in the view's tag, so lookups happen only when a
 * new row is created.
 */
package com.syrirel.alarm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Notification;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class SessionNotesListAdapter extends BaseAdapter {

	private List<Notification> mSessionNotesList;
	private Context mContext;

	// View lookup cache
	public static class ViewHolder {
		public TextView tvSessionNotes;
		public TextView tvTimeStamp;
	}

	public SessionNotesListAdapter(Context context, List<Notification> sessionNotesList) {
		mContext = context;
		mSessionNotesList = sessionNotesList;
	}

	public int getCount() {
		// The constructor stores the caller's list without copying it, so changes the caller makes
		// to that list change what the adapter reports.
		return mSessionNotesList.size();
	}

	public Object getItem(int position) {
		return mSessionNotesList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.session_notes_list_item, parent, false);
			// Lookup view for data population
			holder = new ViewHolder();
			holder.tvSessionNotes = (TextView) convertView.findViewById(R.id.tv_session_notes);
			holder.tvTimeStamp = (TextView) convertView.findViewById(R.id.tv_time_stamp);
			// Cache the viewHolder object inside the fresh view
			convertView.setTag(holder);
		} else {
			// View is being recycled, retrieve the viewHolder object from tag
			holder = (ViewHolder) convertView.getTag();
		}

		Notification note = mSessionNotesList.get(position);
		// The stamp line reads as "name | date", built from mUserName and triggeredDate formatted
		// by TimeUtil with the adapter's context.
		holder.tvTimeStamp.setText(note.mUserName + " | "
				+ TimeUtil.getDateStringWithTime(Long.valueOf(note.triggeredDate), mContext));

		// Leading and trailing whitespace is removed from the note text before display.
		holder.tvSessionNotes.setText(note.mSessionTextNote.textNote.trim());
		return convertView;
	}
}
