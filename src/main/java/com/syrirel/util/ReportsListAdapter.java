/*
 * Binds a list of Report records to recycled list rows, filling in the title, subtitle, company,
 * creator name and modified date. Each row caches its text views in a ViewHolder stored as the
 * view tag, so findViewById and typeface setup run only when a row is first inflated.
 */
package com.syrirel.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReportsListAdapter extends ArrayAdapter<Report> {
    private final Activity context;
    private final List<Report> mReports;
    private SharedPreferences mPreferences;
    private Typeface mFontBold, mFontRegular;

    public ReportsListAdapter(Activity context, List<Report> reports) {
        super(context, R.layout.row_report_list, reports);
        this.context = context;
        this.mReports = reports;

        mPreferences = getPrefs(context);

        // The typefaces are loaded from assets once per adapter and shared by every row.
        mFontBold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        mFontRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Only a freshly inflated row gets a holder; a recycled convertView already carries its
        // holder in the tag read below.
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.row_report_list, null);

            // Configure view holder
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.txtTitle = (TextView) rowView.findViewById(R.id.txt_report_title);
            viewHolder.txtSubtitle = (TextView) rowView.findViewById(R.id.txt_report_subtitle);
            viewHolder.txtCompanyName = (TextView) rowView.findViewById(R.id.txt_report_company_name);
            viewHolder.txtUser = (TextView) rowView.findViewById(R.id.txt_created_by);
            viewHolder.txtCreatedOn = (TextView) rowView.findViewById(R.id.txt_created_on);

            viewHolder.txtUser.setTypeface(mFontRegular);
            viewHolder.txtCreatedOn.setTypeface(mFontRegular);

            viewHolder.txtTitle.setTypeface(mFontBold);
            viewHolder.txtSubtitle.setTypeface(mFontRegular);
            viewHolder.txtCompanyName.setTypeface(mFontRegular);

            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();

        Report report = mReports.get(position);
        // Falls back to the report string resource when the cover title is null or empty.
        holder.txtTitle.setText(report.coverTitle != null && !report.coverTitle.equals("") ? report.coverTitle : context.getString(R.string.report));
        // The creator is looked up through the database helper on every bind, so each row shown
        // costs one getUser call.
        holder.txtUser.setText(SmartViewDatabaseHelper.getInstance(getContext()).getUser(report.createdBy).fullName);
        holder.txtSubtitle.setText(report.coverSubtitle);
        holder.txtCompanyName.setText(report.companyName);
        // A modifiedDate of 0 is treated as no date; the text is cleared explicitly because a
        // recycled row would otherwise keep the previous report's date.
        if(report.modifiedDate != 0) {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
            holder.txtCreatedOn.setText(TimeUtil.getDateStringWithTime(report.getModifiedDate(), context));
        } else {
            holder.txtCreatedOn.setText("");
        }
        return rowView;
    }

    /**
     * Holds one row's text views so that rebinding skips the view lookups.
     */
    static class ViewHolder {
        public TextView txtTitle;
        public TextView txtSubtitle;
        public TextView txtCompanyName;
        public TextView txtUser;
        public TextView txtCreatedOn;
    }

    /**
     * Reads the private "reportPrefs" store through the application context.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "reportPrefs", Context.MODE_PRIVATE);
    }


} // end of class
