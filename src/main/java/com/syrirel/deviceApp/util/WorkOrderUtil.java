/*
 * Maps fixed work order ids for priority, work type and status to localized strings, status
 * numbers, colors and drawables. It also formats a timestamp as a clock time and keeps the work
 * order filter and sort choices in a shared instance. The string arrays it indexes must list their
 * entries in the same order as the ids compared here, with at least three entries for priority and
 * work type and five for status. Unknown ids fall back to a per-method default instead of
 * throwing, but some methods call equals on the id and so need it non-null.
 */
package com.syrirel.deviceApp.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syrirel.deviceApp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;

public class WorkOrderUtil {

    /**
     * Instance returned by getInstance, created when the class loads, so the filter and sort
     * choices below are shared by every caller.
     */
    private static WorkOrderUtil mWorkOrderUtil = new WorkOrderUtil();
    private List<Integer> mFilterList;
    /**
     * Sort option used until setSortOption is called.
     */
    private int mSortOption = 4;

    public static WorkOrderUtil getInstance() {
        return mWorkOrderUtil;
    }



    public String getPriorityText(String priorityId, Context mContext) {
        String priority[] = mContext.getResources().getStringArray(R.array.priorityItem);
        if (priorityId != null) {
            // The three priority ids map to array positions 0, 1 and 2; a null or unrecognized id
            // gives position 1, the same as the second id.
            if (priorityId.equals("1FD00747-7C55-401C-9BEA-38A7F79BDB61")) {
                return priority[0];
            } else if (priorityId.equals("22326295-26DF-4392-BA37-C59DAC9D696B")) {
                return priority[1];
            } else if (priorityId.equals("8D843D45-DB52-4670-84F2-8623A201B16E")) {
                return priority[2];
            } else {
                return priority[1];
            }
        } else {
            return priority[1];
        }
    }

    public String getWorkTypeText(String workType, Context mContext) {
        String finalWorkType;
        String workTypeStrings[] = mContext.getResources().getStringArray(R.array.worktype);
        // workType must be non-null because equals is called on it; an unrecognized id gives
        // position 2, the same text as the third id.
        if (workType.equals("6AD2B3F6-BC54-11E2-9678-15B654818C3B")) {
            finalWorkType = workTypeStrings[0];
        } else if (workType.equals("6AD2B432-BC54-11E2-9678-15B654818C3B")) {
            finalWorkType = workTypeStrings[1];
        } else if (workType.equals("B5607637-1B97-43FD-8F32-FFF57CC87BA9")) {
            finalWorkType = workTypeStrings[2];
        } else {
            finalWorkType = workTypeStrings[2];
        }

        return finalWorkType;
    }

    public int getWorkOrderStatus(String workOrderStatus) {
        int finalWorkOrderStatus = 0;
        if (workOrderStatus != null) {
            // Two ids share status 0 and two share status 3, so five numbers cover seven ids; a
            // null or unrecognized id also gives 0.
            if (workOrderStatus.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23") || workOrderStatus.equals("A400610A-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = 0;
            } else if (workOrderStatus.equals("A4006178-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = 1;
            } else if (workOrderStatus.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = 2;
            } else if (workOrderStatus.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1") || workOrderStatus.equals("A40062FE-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = 3;
            } else if (workOrderStatus.equals("A4006312-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = 4;
            }
        }
        return finalWorkOrderStatus;
    }

    public String getWorkOrderStatus(String workOrderStatus, Context mContext) {
        String finalWorkOrderStatus;
        // Uses the same id-to-position table as the int overload to index the workOrderStatus
        // array, which needs at least five entries; null or unknown ids give position 0.
        String workOrderSTatusStrings[] = mContext.getResources().getStringArray(R.array.workOrderStatus);
        if (workOrderStatus != null) {
            if (workOrderStatus.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23") || workOrderStatus.equals("A400610A-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = workOrderSTatusStrings[0];
            } else if (workOrderStatus.equals("A4006178-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = workOrderSTatusStrings[1];
            } else if (workOrderStatus.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = workOrderSTatusStrings[2];
            } else if (workOrderStatus.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1") || workOrderStatus.equals("A40062FE-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = workOrderSTatusStrings[3];
            } else if (workOrderStatus.equals("A4006312-BC54-11E2-9678-15B654818C3B")) {
                finalWorkOrderStatus = workOrderSTatusStrings[4];
            } else {
                finalWorkOrderStatus = workOrderSTatusStrings[0];
            }
        } else {
            finalWorkOrderStatus = workOrderSTatusStrings[0];
        }
        return finalWorkOrderStatus;
    }

    public void setWorkOrderStatusColor(String workOrderStatus, Context mContext, View workOrderStatusLine) {

        // The id must be non-null. The id that maps to status 4, and any unknown id, set no color,
        // so the view keeps whatever background it already had.
        if (workOrderStatus.equals("A400610A-BC54-11E2-9678-15B654818C3B") || workOrderStatus.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23")) {
            workOrderStatusLine.setBackgroundColor(mContext.getResources().getColor(R.color.workorder_open));
        } else if (workOrderStatus.equals("A4006178-BC54-11E2-9678-15B654818C3B")) {
            workOrderStatusLine.setBackgroundColor(mContext.getResources().getColor(R.color.workorder_inProgress));
        } else if (workOrderStatus.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
            workOrderStatusLine.setBackgroundColor(mContext.getResources().getColor(R.color.workorder_completed));
        } else if (workOrderStatus.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1") || workOrderStatus.equals("A40062FE-BC54-11E2-9678-15B654818C3B")) {
            workOrderStatusLine.setBackgroundColor(mContext.getResources().getColor(R.color.workorder_closed));
        }
    }


    public void setWorkOrderPriorityImage(String woId, Context mContext, ImageView priorityImage) {
        if (woId != null) {
            // Uses the same three priority ids as getPriorityText, in order red, green, yellow;
            // null and other ids leave the image's background untouched.
            if (woId.equals("1FD00747-7C55-401C-9BEA-38A7F79BDB61")) {
                priorityImage.setBackground(mContext.getResources().getDrawable(R.drawable.status_red));
            } else if (woId.equals("22326295-26DF-4392-BA37-C59DAC9D696B")) {
                priorityImage.setBackground(mContext.getResources().getDrawable(R.drawable.status_green));
            } else if (woId.equals("8D843D45-DB52-4670-84F2-8623A201B16E")) {
                priorityImage.setBackground(mContext.getResources().getDrawable(R.drawable.status_yellow));
            }
        }
    }

    public String getTimeString(long lastSynTimeLong, Context context) {
        Date mAddJobDate;
        mAddJobDate = new Date(lastSynTimeLong);
        // Gives 12-hour time with an AM/PM marker, e.g. a timestamp at 13:05 in the device's time
        // zone becomes "01:05 PM" under an English locale.
        String DATE_FORMAT = "hh:mm a";
        DateFormat mDateTimeFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

        String dateTimeAdded = mDateTimeFormatter.format(mAddJobDate);
        return dateTimeAdded;
    }

    public void setFilterList(List<Integer> filters) {
        // Storing null makes the next getFilterList call rebuild the default selection.
        mFilterList = filters;
    }

    public List<Integer> getFilterList() {
        if (mFilterList == null) {
            // The default selects 0 to 3. ArrayUtils.toObject boxes the ints, and copying them
            // into a LinkedList makes the list resizable, unlike the fixed-size view from
            // Arrays.asList. The stored list itself is returned, so a caller's edits change the
            // filter.
            mFilterList = new LinkedList<Integer>(Arrays.asList(ArrayUtils.toObject(new int[]{0, 1, 2, 3})));
        }
        return mFilterList;
    }


    public void setSortOption(int option) {
        mSortOption = option;
    }

    public int getSortOption() {
        return mSortOption;
    }

}
