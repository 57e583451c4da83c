/*
 * Binds Report rows into a list layout, reusing recycled rows through a ViewHolder kept as each
 * row's tag. Bold and regular fonts are loaded from assets once per adapter and applied when a row
 * is first inflated. Each bind shows the cover title or a default string, the creator's full name
 * looked up in the database, the subtitle, the company name, and a date.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class ReportsListAdapter extends ArrayAdapter<Report>
{

    private final Activity context;
    private final List<Report> mReports;

    private Typeface mFontBold;
    private Typeface mFontRegular;

    public ReportsListAdapter(Activity context,
                              List<Report> reports, int currentPosition)
    {
        super(context, R.layout.row_report_list, reports);

        this.context = context;

        mReports = reports;

        // Loaded once in the constructor rather than per row, since each createFromAsset call
        // reads the font file.
        mFontBold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        mFontRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    static class ViewHolder
    {
        public TextView txtTitle;
        public TextView txtUser;
        public TextView txtSubtitle;
        public TextView txtCompanyName;
        public TextView txtCreatedOn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle. The row is inflated, its views are
        // found once, fonts are set and the holder is cached in the tag. A recycled row reuses its
        // holder, and only the text is rebound below.
        if (convertView == null)
        {

            LayoutInflater inflater = context.getLayoutInflater();

            // Inflated with a null parent, so the root layout params from the row XML are not
            // applied.
            convertView = inflater.inflate(R.layout.row_report_list, null);

            holder = new ViewHolder();

            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txt_report_title);
            holder.txtSubtitle = (TextView) convertView
                    .findViewById(R.id.txt_report_subtitle);
            holder.txtCompanyName = (TextView) convertView
                    .findViewById(R.id.txt_report_company_name);
            holder.txtUser = (TextView) convertView.findViewById(R.id.txt_created_by);
            holder.txtCreatedOn = (TextView) convertView
                    .findViewById(R.id.txt_created_on);

            holder.txtUser.setTypeface(mFontRegular);
            holder.txtCreatedOn.setTypeface(mFontRegular);

            holder.txtTitle.setTypeface(mFontBold);
            holder.txtSubtitle.setTypeface(mFontRegular);
            holder.txtCompanyName.setTypeface(mFontRegular);

            convertView.setTag(holder);
        }

        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        Report report = mReports.get(position);

        // A null or empty cover title falls back to the generic report string.
        String title = report.coverTitle != null && !report.coverTitle.equals("") ? report.coverTitle : context.getString(R.string.report);
        holder.txtTitle.setText(title);

        SmartViewDatabaseHelper database = SmartViewDatabaseHelper.getInstance(getContext());

        // Each bind queries the database for the creator by report.createdBy.
        UserAccount user = database.getUser(report.createdBy);

        holder.txtUser.setText(user.fullName);

        holder.txtSubtitle.setText(report.coverSubtitle);
        holder.txtCompanyName.setText(report.companyName);

        /**
         * If the modifiedDate was not set previously we use the
         * createdDate.
         */
        if (report.modifiedDate != 0)
        {

            // Example: modifiedDate 0 shows createdDate; any nonzero value shows
            // getModifiedDate().
            holder.txtCreatedOn.setText(TimeUtil.getDateStringWithTime(report
                    .getModifiedDate(), context));

        } else
        {

            holder.txtCreatedOn.setText(TimeUtil.getDateStringWithTime(
                    report.createdDate, context));

        }

        return convertView;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
    }

}
