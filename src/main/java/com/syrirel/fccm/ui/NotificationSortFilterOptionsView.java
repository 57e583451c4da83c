/*
 * Compound view that lets the user pick a time-based sort from a spinner and opens a separate
 * screen to pick a filter. The spinner is filled from every NotificationSortOptions value and
 * starts on ALL, the last one, and each selection is forwarded to the registered listener. Tapping
 * the filter row starts NotificationFilterOptionsActivity for a result, passing the current filter
 * position and notification type. The owner later calls setSelectedFilterPosition to store the
 * pick and update the summary text. Until setActivityListener is called, filter taps do nothing.
 */
package com.syrirel.fccm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.util.Constants;

import java.util.Calendar;

public class NotificationSortFilterOptionsView extends LinearLayout {

    /**
     * Needed to start the filter screen for a result; the view's own context is used only to build
     * the intent.
     */
    private Activity mActivity;
    private NotificationSortOptionListener mNotificationSortOptionListener;
    private NotificationSortFilterHelper.NotificationType mNotificationType;
    private TextView mSelectedFilteredTextView;
    /**
     * Index into NotificationFilterOptions.values(); it defaults to 0, which is ALL.
     */
    private int mSelectedFilterPosition;

    public NotificationSortFilterOptionsView(Context context) {
        super(context);
        initView();
    }

    public NotificationSortFilterOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NotificationSortFilterOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setActivityListener(Activity activity, NotificationSortOptionListener notificationSortOptionListener) {
        this.mActivity = activity;
        this.mNotificationSortOptionListener = notificationSortOptionListener;
    }

    public void setActivityType(NotificationSortFilterHelper.NotificationType notificationType) {
        this.mNotificationType = notificationType;
    }

    public void setSelectedFilterPosition(int selectedFilterPosition) {
        mSelectedFilterPosition = selectedFilterPosition;
        // Throws ArrayIndexOutOfBoundsException for a position outside the enum's range.
        NotificationSortFilterOptionsView.NotificationFilterOptions mNotificationFilterOption = NotificationSortFilterOptionsView.NotificationFilterOptions.values()[selectedFilterPosition];
        // Fills the placeholder in the summary format string with the filter's display text.
        mSelectedFilteredTextView.setText(String.format(getContext().getString(R.string.notification_filter_selected_text), mNotificationFilterOption.getFilterText()));
    }

    public int getSelectedFilterPosition() {
        return mSelectedFilterPosition;
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.notification_sort_filter_options_layout, this);

            RelativeLayout filterLayout = findViewById(R.id.filter_layout);
            mSelectedFilteredTextView = findViewById(R.id.selected_filter_text);

            filterLayout.setOnClickListener(view -> {
                // Without an activity, a tap is ignored.
                if (mActivity != null) {
                    Intent notificationIntent = new Intent(getContext(), NotificationFilterOptionsActivity.class);
                    notificationIntent.putExtra("extra_notification_selected_filter_position", mSelectedFilterPosition);
                    // Enums are Serializable, so the type can travel as an intent extra.
                    notificationIntent.putExtra("extra_notification_type", mNotificationType);
                    // The result is delivered to the activity under this request code, not to this
                    // view.
                    mActivity.startActivityForResult(notificationIntent, Constants.RequestCodes.SELECT_NOTIFICATION_FILTER_OPTION);
                }
            });
            updateNotificationSortSpinner();
        }
    }

    private void updateNotificationSortSpinner() {
        Spinner sort = findViewById(R.id.notification_sort);
        NotificationSortOptions[] notificationSortOptions = NotificationSortOptions.values();
        // Spinner positions match indexes in this array, which the item listener relies on.
        NotificationSortOptionsAdapter adapter = new NotificationSortOptionsAdapter(getContext(), notificationSortOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sort.setAdapter(adapter);
        sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Selections made while no listener is registered are dropped.
                if (mNotificationSortOptionListener != null) {
                    mNotificationSortOptionListener.onNotificationSortOptionSelected(notificationSortOptions[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Selects ALL as the starting sort, since it is declared last.
        sort.setSelection(notificationSortOptions.length - 1);
    }

    /**
     * Each time window is a Calendar field plus a negative amount to add to the current time. The
     * zeros in ALL are never used, because getSortModifiedSince skips ALL.
     */
    public enum NotificationSortOptions {
        ONE_HOUR(R.string.sort_one_hour, Calendar.HOUR, -1),
        THREE_HOURS(R.string.sort_three_hours, Calendar.HOUR, -3),
        SIX_HOURS(R.string.sort_six_hours, Calendar.HOUR, -6),
        ONE_DAY(R.string.sort_one_day, Calendar.DATE, -1),
        THREE_DAYS(R.string.sort_three_days, Calendar.DATE, -3),
        ONE_WEEK(R.string.sort_one_week, Calendar.DATE, -7),
        TWO_WEEKS(R.string.sort_two_weeks, Calendar.DATE, -14),
        ONE_MONTH(R.string.sort_one_month, Calendar.MONTH, -1),
        ALL(R.string.all, 0, 0);

        private final String mSortText;
        private final int mCalendarKey;
        private final int mCalendarValue;

        NotificationSortOptions(int textId, int calendarKey, int calendarValue) {
            // The text is looked up once, when the enum class initialises, in the locale active at
            // that moment. It needs the application context to exist by then.
            mSortText = FlukeApplication.getAppContext().getString(textId);
            mCalendarKey = calendarKey;
            mCalendarValue = calendarValue;
        }

        public String getSortText() {
            return mSortText;
        }

        public int getCalendarKey() {
            return mCalendarKey;
        }

        public int getCalendarValue() {
            return mCalendarValue;
        }
    }

    /**
     * Declaration order is the position order used by setSelectedFilterPosition and
     * setNotificationFilterOption. NOTES_ONLY is last, so it is the entry dropped when
     * NotificationFilterOptionsAdapter is given values() with notes hidden.
     */
    public enum NotificationFilterOptions {
        /**
         * The helper sends an empty filter for ALL without reading this key.
         */
        ALL(R.string.all, ""),
        ALARMS_ONLY(R.string.alarms_only, "alarms"),
        ALERTS_ONLY(R.string.alerts_only, "alerts"),
        OTHERS_ONLY(R.string.other_notifications, "others"),
        NOTES_ONLY(R.string.notes_only, "notes");

        private final String mFilterText;
        private final String mFilterOption;

        NotificationFilterOptions(int textId, String filterOption) {
            mFilterText = FlukeApplication.getAppContext().getString(textId);
            mFilterOption = filterOption;
        }

        public String getFilterText() {
            return mFilterText;
        }

        public String getFilterOption() {
            return mFilterOption;
        }
    }

    /**
     * Receives each sort option that the spinner reports.
     */
    public interface NotificationSortOptionListener {
        void onNotificationSortOptionSelected(NotificationSortFilterOptionsView.NotificationSortOptions notificationSortOptions);
    }

}
