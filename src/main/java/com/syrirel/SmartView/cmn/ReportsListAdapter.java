/*
 * Shows each Report from the given list as a row inflated from row_report_list, filling in cover
 * title, subtitle, company name, modifying user and modified date. getView reuses a recycled row
 * when the list view passes one in. Its text views are found only once per row and cached in a
 * ViewHolder stored as the row's tag. Rows index the same list that was handed to ArrayAdapter, so
 * positions match the adapter's count.
 */
package com.syrirel.SmartView.cmn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;
import com.dorvalia.util.TimeUtil;

import java.util.List;

/**
 * Adapter for the main reports list
 */
public class ReportsListAdapter  extends ArrayAdapter<Report> {

	/**
	 * Kept as an Activity rather than a plain Context because rows are inflated through its
	 * LayoutInflater.
	 */
	private final Activity context;
	/**
	 * Same list reference given to the superclass, so getView reads the items ArrayAdapter counts.
	 */
	private final List<Report> reports;
	private SharedPreferences preferences;

	/**
	 * Caches a row's text views so that refilling a recycled row needs no findViewById lookups.
	 */
	static class ViewHolder {
		public TextView txtTitle;
		public TextView txtSubtitle;
		public TextView txtUser;
		public TextView txtCompanyName;
		public TextView txtCreatedOn;
	}

	public ReportsListAdapter(Activity context, List<Report> list) {
		super(context, R.layout.row_report_list, list);
		this.context = context;
		this.reports = list;
		preferences = getPrefs(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View rowView = view;

		// A null view means nothing was recycled. Only then is a row inflated and its holder
		// built; a recycled row already carries its holder as its tag.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.row_report_list, null);

			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.txtTitle = (TextView) rowView.findViewById(R.id.txt_report_title);
			viewHolder.txtSubtitle = (TextView) rowView.findViewById(R.id.txt_report_subtitle);
			viewHolder.txtCompanyName = (TextView) rowView.findViewById(R.id.txt_report_company_name);
			viewHolder.txtUser = (TextView) rowView.findViewById(R.id.txt_created_by);
			viewHolder.txtCreatedOn = (TextView) rowView.findViewById(R.id.txt_created_on);
			
			// Later calls that receive this row as a recycled view read the holder back from this
			// tag.
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();

		Report report = reports.get(position);
		holder.txtTitle.setText(report.getCoverTitle());
		holder.txtUser.setText(report.modifiedBy);
		holder.txtSubtitle.setText(report.getCoverSubtitle());
		holder.txtCompanyName.setText(report.getCompanyName());
		
		// A modifiedDate of 0 is treated as having no date, and the else branch blanks the field
		// instead.
		if (report.modifiedDate != 0) {
			holder.txtCreatedOn.setText(TimeUtil.getDateStringWithTime(report.getModifiedDate(), getContext()));
		} else {
			// recycled rows must not keep the previous report's date
			holder.txtCreatedOn.setText("");
		}
		
		return rowView;
	}
	/**
	 * Convenience method to retrieve the application's shared preferences
	 * for configuring reports
	 * @param context Need to specify a context (can be app context)
	 */
	private static SharedPreferences getPrefs(Context context){
		return context.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
	}
}
