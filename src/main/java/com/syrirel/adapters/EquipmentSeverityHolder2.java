/*
 * Binds one EquipmentSeverity entry: the severity colour bar, the name of the account that last
 * modified it, its modification date and its note. The lookup lists sit in static fields, so the
 * constructor that takes resources and lists must run before any holder assigns; the no-argument
 * holders that newInstance makes read those shared lists. Building another configured holder
 * replaces the lists and the date format for every existing holder.
 */
package com.syrirel.adapters;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.syrirel.database.EquipmentSeverity;
import com.syrirel.fccm.database.Severity;
import com.syrirel.team.database.UserAccount;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class EquipmentSeverityHolder2 extends ManagedObjectHolder<EquipmentSeverity> {

    /**
     * Static and shared by all instances; getSeverity and getModifiedByName search them in order.
     */
    protected static List<Severity>         sSeverityList;
    protected static List<UserAccount>      sUserAccountList;

    // shared date format for all equipment severities
    protected static SimpleDateFormat       sDateFormat;

    public View statusColorView;
    public TextView nameView;
    public TextView dateView;
    public TextView voiceNoteDuration;
    public TextView textNoteView;

    public EquipmentSeverityHolder2(Resources res, List<Severity> severityList, List<UserAccount> userAccountList) {
        sSeverityList = severityList;
        sUserAccountList = userAccountList;
        String dateFormat = res.getString(R.string.date_year_month_day_hour_minute);
        // The pattern comes from a string resource, so the format follows the resources in use at
        // construction time.
        sDateFormat = new SimpleDateFormat(dateFormat);
    }

    public EquipmentSeverityHolder2() {}

    /**
     * Creates a new holder bound to the views of convertView.
     */
    public EquipmentSeverityHolder2 newInstance(View convertView) {
        EquipmentSeverityHolder2 h = new EquipmentSeverityHolder2();
        h.statusColorView = convertView.findViewById(R.id.color_bar);
        h.nameView = (TextView) convertView.findViewById(R.id.name);
        h.dateView = (TextView) convertView.findViewById(R.id.date);
        h.voiceNoteDuration = (TextView) convertView.findViewById(R.id.voicenote_duration);
        h.textNoteView = (TextView) convertView.findViewById(R.id.text_note);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(EquipmentSeverity equipmentSeverity) {
        //severity
        Severity severity = getSeverity(equipmentSeverity);
        // An unknown severity id clears the bar colour.
        if (severity != null) {
            int severityColor = severity.getSeverityColor();
            statusColorView.setBackgroundColor(severityColor);
        } else {
            statusColorView.setBackgroundColor(Color.TRANSPARENT);
        }

        //name
        String fullName = getModifiedByName(nameView.getResources(), equipmentSeverity);
        // An unknown modifiedBy id yields the no_name string rather than a blank name.
        nameView.setText(fullName);

        //date
        String date = TimeUtil.getDateStringWithTime(equipmentSeverity.modifiedDate, nameView.getContext());
        // The date text comes from TimeUtil with the view's context, not from sDateFormat.
        dateView.setText(date);

        //text
        textNoteView.setText(equipmentSeverity.note);
    }

    /**
     * Returns the first severity whose id equals the entry's severityId, or null when none
     * matches, which assign shows as a transparent bar.
     */
    protected static Severity getSeverity(EquipmentSeverity equipmentSeverity) {
        for (Severity severity : sSeverityList) {
            if (severity.severityId.equals(equipmentSeverity.severityId)) {
                return severity;
            }
        }
        return null;
    }

    /**
     * Returns the full name of the first account whose id equals modifiedBy, or the no_name
     * resource when none matches.
     */
    public static String getModifiedByName(Resources res, EquipmentSeverity equipmentSeverity) {
        for (UserAccount userAccount : sUserAccountList) {
            if (userAccount.userAccountId.equals(equipmentSeverity.modifiedBy)) {
                final String fname = userAccount.fullName;
                return fname;
            }
        }
        return res.getString(R.string.no_name);
    }
}
