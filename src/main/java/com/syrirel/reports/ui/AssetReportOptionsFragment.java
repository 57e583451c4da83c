/*
 * A fragment that edits layout options on the Report held by the host ReportPageSettingsActivity:
 * the measurement date range, the header and two footer texts, and seven include-flags. onCreate
 * fetches the report from the activity, so the fragment can only be hosted there. onCreateView
 * fills the views from the report and attaches the listeners. Tapping an option row flips both its
 * checkbox and the matching report flag. Picking a date writes milliseconds into the report.
 * Tapping the header or a footer asks the activity to switch to the page-setting fragment with a
 * label. Every change is made directly on the shared Report object; nothing is saved in this
 * class.
 */
package com.syrirel.reports.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.dorvalia.util.TimeUtil;

import java.util.Calendar;

public class AssetReportOptionsFragment extends Fragment implements View.OnClickListener{
    /**
     * These tell showDatePicker which bound of the range it is setting.
     */
    private static final int FROM_DATE = 0;
    private static final int TO_DATE = 1;

    private Report mReport;
    private CheckBox mStatusCheckbox;
    private CheckBox mWoCheckbox;
    private CheckBox mGraphCheckbox;
    private CheckBox mMeasTableCheckbox;
    private CheckBox mAlarmInfoCheckbox;
    private CheckBox mThermalImageCheckbox;
    private CheckBox mThumbnailCheckbox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws if the host is any other activity. Everything below reads and writes
        // this one shared Report instance.
        mReport = ((ReportPageSettingsActivity)getActivity()).getReport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater i = getActivity().getLayoutInflater();
        // The layout is inflated with no parent, and the container argument is not used.
        View v = i.inflate(R.layout.fragment_asset_report_options, null);

        final TextView fromDate = (TextView)v.findViewById(R.id.from_date);
        final TextView toDate = (TextView)v.findViewById(R.id.to_date);

        // setup header
        View headerLayout = v.findViewById(R.id.layout_header);
        View footLeftLayout = v.findViewById(R.id.layout_footer_left);
        View footRightLayout = v.findViewById(R.id.layout_footer_right);

        headerLayout.setOnClickListener(this);
        footLeftLayout.setOnClickListener(this);
        footRightLayout.setOnClickListener(this);

        // set from and to dates
        if (mReport.reportDetailOptions.measFromDate != 0) {
            fromDate.setText(TimeUtil.getDateString(mReport.reportDetailOptions.measFromDate, getActivity()));
        } else {
            fromDate.setText(TimeUtil.getDateString(TimeUtil.getGMTTimeInMillis(), getActivity()));
        }
        // Each date row opens a picker tied to its own text view and bound type.
        v.findViewById(R.id.from_date_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(getActivity(), fromDate, FROM_DATE);
            }
        });

        if (mReport.reportDetailOptions.measToDate != 0) {
            toDate.setText(TimeUtil.getDateString(mReport.reportDetailOptions.measToDate, getActivity()));
        } else {
            toDate.setText(TimeUtil.getDateString(TimeUtil.getGMTTimeInMillis(), getActivity()));
        }
        v.findViewById(R.id.to_date_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(getActivity(), toDate, TO_DATE);
            }
        });

        // header text
        TextView headerText = (TextView)v.findViewById(R.id.header_text);
        // Entries in this array are indexed by the position of the matching ReportFooterType
        // value, so the two must stay in the same order. The last entry stands for custom text.
        String options[] = getActivity().getResources().getStringArray(R.array.report_page_options);
        // An explicit header text takes priority. Otherwise the type id selects an option, and the
        // last option shows the custom string instead of its label. For example, with five
        // options, a type matching the fifth enum value gives index 4 and shows headerCustom.
        if (mReport.headerText != null) {
            headerText.setText(mReport.headerText);
        } else {
            // headerTypeId must be non-null here, because getOptionIndex calls equals on it.
            int headerFooterIndex = getOptionIndex(mReport.headerTypeId);
            if (headerFooterIndex == options.length - 1) {
                headerText.setText(mReport.headerCustom);
            } else {
                headerText.setText(options[headerFooterIndex]);
            }
        }

        // left foot
        TextView footLeftText = (TextView)v.findViewById(R.id.footer_left_text);
        // The left footer follows the same priority as the header: explicit text, then the custom
        // text for the last option, then the option label.
        if (mReport.footerLeftText != null) {
            footLeftText.setText(mReport.footerLeftText);
        } else {
            int headerFooterIndex = getOptionIndex(mReport.leftFootTypeId);
            if (headerFooterIndex == options.length - 1) {
                footLeftText.setText(mReport.leftFootCustom);
            } else {
                footLeftText.setText(options[headerFooterIndex]);
            }
        }

        // right foot
        TextView footRightText = (TextView)v.findViewById(R.id.footer_right_text);
        // The right footer uses the same three-step choice.
        if (mReport.footerRightText != null) {
            footRightText.setText(mReport.footerRightText);
        } else {
            int headerFooterIndex = getOptionIndex(mReport.rightFootTypeId);
            if (headerFooterIndex == options.length - 1) {
                footRightText.setText(mReport.rightFootCustom);
            } else {
                footRightText.setText(options[headerFooterIndex]);
            }
        }

        // options
        mThumbnailCheckbox = (CheckBox) v.findViewById(R.id.asset_thumbnail_checkbox);
        if (mReport.reportDetailOptions.thumbnail) {
            mThumbnailCheckbox.setChecked(true);
        }
        // Taps are handled on the surrounding row layout, and mOptionClickListener toggles the
        // box.
        v.findViewById(R.id.thumnail_option_layout).setOnClickListener(mOptionClickListener);
        mStatusCheckbox = (CheckBox) v.findViewById(R.id.asset_status_checkbox);
        if (mReport.reportDetailOptions.status) {
            mStatusCheckbox.setChecked(true);
        }
        v.findViewById(R.id.status_option_layout).setOnClickListener(mOptionClickListener);
        mWoCheckbox = (CheckBox) v.findViewById(R.id.asset_wo_checkbox);
        if (mReport.reportDetailOptions.workOrder) {
            mWoCheckbox.setChecked(true);
        }
        v.findViewById(R.id.wo_option_layout).setOnClickListener(mOptionClickListener);

        mGraphCheckbox = (CheckBox) v.findViewById(R.id.asset_graph_checkbox);
        if (mReport.reportDetailOptions.analysisGraph) {
            mGraphCheckbox.setChecked(true);
        }
        v.findViewById(R.id.graph_option_layout).setOnClickListener(mOptionClickListener);

        mMeasTableCheckbox = (CheckBox) v.findViewById(R.id.measurement_table_checkbox);
        if (mReport.reportDetailOptions.measTable) {
            mMeasTableCheckbox.setChecked(true);
        }
        v.findViewById(R.id.meas_table_option_layout).setOnClickListener(mOptionClickListener);

        mThermalImageCheckbox = (CheckBox) v.findViewById(R.id.thermal_image_checkbox);
        if (mReport.reportDetailOptions.thermalImage) {
            mThermalImageCheckbox.setChecked(true);
        }
        v.findViewById(R.id.thermal_image_option_layout).setOnClickListener(mOptionClickListener);

        mAlarmInfoCheckbox = (CheckBox) v.findViewById(R.id.alarm_info_checkbox);
        if (mReport.reportDetailOptions.alarmInfo) {
            mAlarmInfoCheckbox.setChecked(true);
        }
        v.findViewById(R.id.alarm_option_layout).setOnClickListener(mOptionClickListener);

        return v;
    }

    @Override
    public void onClick(View view) {
        // Only the three header and footer layouts register this listener, so one of the cases
        // always sets the label passed to the activity.
        String reportSelectionType = "";

        switch (view.getId()) {
            case R.id.layout_header:
                reportSelectionType = getString(R.string.header);
                break;
            case R.id.layout_footer_left:
                reportSelectionType = getString(R.string.footer_left);
                break;
            case R.id.layout_footer_right:
                reportSelectionType =getString(R.string.footer_right);
                break;
        }

        // switch to footers fragment for title selections
        ((ReportPageSettingsActivity)getActivity()).switchToPageSettingFragment(reportSelectionType);
    }

    /**
     * This field is initialised when the fragment is constructed, so it exists before onCreateView
     * registers it. Each case reads the box's current state, inverts it, and writes the same new
     * value into the matching report flag, which keeps box and flag in step.
     */
    private View.OnClickListener mOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.status_option_layout:
                    if (!mStatusCheckbox.isChecked()) {
                        mStatusCheckbox.setChecked(true);
                        mReport.reportDetailOptions.status = true;
                    } else {
                        mStatusCheckbox.setChecked(false);
                        mReport.reportDetailOptions.status = false;
                    }
                    break;

                case R.id.wo_option_layout:
                    if (!mWoCheckbox.isChecked()) {
                        mWoCheckbox.setChecked(true);
                        mReport.reportDetailOptions.workOrder = true;
                    } else {
                        mWoCheckbox.setChecked(false);
                        mReport.reportDetailOptions.workOrder = false;
                    }
                    break;

                case R.id.graph_option_layout:
                    if (!mGraphCheckbox.isChecked()) {
                        mGraphCheckbox.setChecked(true);
                        mReport.reportDetailOptions.analysisGraph = true;
                    } else {
                        mGraphCheckbox.setChecked(false);
                        mReport.reportDetailOptions.analysisGraph = false;
                    }
                    break;

                case R.id.meas_table_option_layout:
                    if (!mMeasTableCheckbox.isChecked()) {
                        mMeasTableCheckbox.setChecked(true);
                        mReport.reportDetailOptions.measTable = true;
                    } else {
                        mMeasTableCheckbox.setChecked(false);
                        mReport.reportDetailOptions.measTable = false;
                    }
                    break;

                case R.id.alarm_option_layout:
                    if (!mAlarmInfoCheckbox.isChecked()) {
                        mAlarmInfoCheckbox.setChecked(true);
                        mReport.reportDetailOptions.alarmInfo = true;
                    } else {
                        mAlarmInfoCheckbox.setChecked(false);
                        mReport.reportDetailOptions.alarmInfo = false;
                    }
                    break;

                case R.id.thermal_image_option_layout:
                    if (!mThermalImageCheckbox.isChecked()) {
                        mThermalImageCheckbox.setChecked(true);
                        mReport.reportDetailOptions.thermalImage = true;
                    } else {
                        mThermalImageCheckbox.setChecked(false);
                        mReport.reportDetailOptions.thermalImage = false;
                    }
                    break;

                case R.id.thumnail_option_layout:
                    if (!mThumbnailCheckbox.isChecked()) {
                        mThumbnailCheckbox.setChecked(true);
                        mReport.reportDetailOptions.thumbnail = true;
                    } else {
                        mThumbnailCheckbox.setChecked(false);
                        mReport.reportDetailOptions.thumbnail = false;
                    }
                    break;
            }
        }
    };

    private void showDatePicker(Context context, final TextView dateField, final int type) {
        // The current moment supplies both the picker's starting date and its upper limit.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                        Calendar calendar = Calendar.getInstance();
                        // A to date is set to the field maxima, 23:59:59 local time, and a from date
                        // to the field minima, 00:00:00.000. For example, picking 5 March as the to
                        // date stores 5 March 23:59:59. For a to date the millisecond field keeps
                        // the current time's value. The month from the picker is 0-based, as
                        // Calendar expects.
                        if (type == FROM_DATE) {
                            calendar.set(i, i2, i3, calendar.getMinimum(Calendar.HOUR_OF_DAY), calendar.getMinimum(Calendar.MINUTE), calendar.getMinimum(Calendar.SECOND));
                            calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
                        } else {
                            calendar.set(i, i2, i3, calendar.getMaximum(Calendar.HOUR_OF_DAY), calendar.getMaximum(Calendar.MINUTE), calendar.getMaximum(Calendar.SECOND));
                        }

                        // save date
                        if (type == FROM_DATE) {
                            // The value is stored as epoch milliseconds of the chosen local time,
                            // and the text view is then refreshed from the same value.
                            mReport.reportDetailOptions.measFromDate = calendar.getTimeInMillis();
                        } else {
                            mReport.reportDetailOptions.measToDate = calendar.getTimeInMillis();
                        }

                        // update date text view
                        dateField.setText(TimeUtil.getDateString(calendar.getTimeInMillis(), getActivity()));
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The limit is the current moment, so today can be picked but no later day.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Scans every ReportFooterType and returns the index of the last one whose value equals the
     * argument. When nothing matches it returns 0, so an unknown type shows the first option's
     * label.
     */
    private int getOptionIndex(String value) {
        int index = 0;
        for (int i = 0; i < Report.ReportFooterType.values().length; i++) {
            if (value.equals(Report.ReportFooterType.values()[i].getValue())) {
                index = i;
            }
        }

        return index;
    }
}
