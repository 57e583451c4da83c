/*
 * Lets the user pick an export time range and email recipients for one recorded session, then
 * posts an export request for it. The constructor reads the session id, asset id and session start
 * time from the launching intent. The four picker listeners write into one shared ExportSessionDTO
 * and mirror the chosen value into bound display strings. Each date listener keeps the stored time
 * of day and each time listener keeps the stored date, so the order in which the pickers are used
 * does not matter. postExportSessionData checks that every bound field is set, fills in the rest
 * of the DTO and sends it on a background thread.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import androidx.databinding.ObservableField;

import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.database.ExportSessionDTO;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkUtil;
import com.dorvalia.util.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FC174xExportSessionVModel extends ActivityViewModel<BindingActivity> {

    public static final String SESSION_ID = "session_ID";
    public static final String ASSET_ID = "asset_ID";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";

    /**
     * Seeds the Calendar from the current fromDate so that only year, month and day are replaced;
     * a start time of 14:30 chosen earlier is still 14:30 on the newly picked date.
     */
    private DatePickerDialog.OnDateSetListener startDatePickerListener = (picker, year, monthOfYear, dayOfMonth) -> {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.mExportSessionDTO.fromDate);
        cal.set(year, monthOfYear, dayOfMonth);
        this.mExportSessionDTO.fromDate = cal.getTimeInMillis();
        this.mStartDate.set(TimeUtil.getDateString(cal.getTimeInMillis(), getContext()));
    };

    private DatePickerDialog.OnDateSetListener endDatePickerListener = (picker, year, monthOfYear, dayOfMonth) -> {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.mExportSessionDTO.toDate);
        cal.set(year, monthOfYear, dayOfMonth);
        this.mExportSessionDTO.toDate = cal.getTimeInMillis();
        this.mEndDate.set(TimeUtil.getDateString(cal.getTimeInMillis(), getContext()));
    };

    /**
     * Only hour and minute are replaced; the date part and any seconds or milliseconds already
     * held in fromDate carry over.
     */
    private TimePickerDialog.OnTimeSetListener mStartTimePickerListener = (view, hourOfDay, minute) -> {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.mExportSessionDTO.fromDate);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        this.mExportSessionDTO.fromDate = cal.getTimeInMillis();
        this.mStartTime.set(TimeUtil.getTimeString(cal.getTimeInMillis()));
    };

    private TimePickerDialog.OnTimeSetListener mEndTimePickerListener = (view, hourOfDay, minute) -> {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.mExportSessionDTO.toDate);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        this.mExportSessionDTO.toDate = cal.getTimeInMillis();
        this.mEndTime.set(TimeUtil.getTimeString(cal.getTimeInMillis()));
    };

    /**
     * Display strings bound to the layout; each stays null until its picker or the email field
     * sets it, and postExportSessionData treats null as missing input.
     */
    public ObservableField<String> mStartDate = new ObservableField<>();
    public ObservableField<String> mEndDate = new ObservableField<>();
    public ObservableField<String> mStartTime = new ObservableField<>();
    public ObservableField<String> mEndTime = new ObservableField<>();
    public ObservableField<String> mEmailId = new ObservableField<>();

    /**
     * Shared by all four listeners and by the post, so the range the user sees is exactly the
     * range sent.
     */
    private ExportSessionDTO mExportSessionDTO = new ExportSessionDTO();
    private String mSessionId;
    private String mAssetID;
    /**
     * Lower bound for both date pickers; it is 0 when the intent carries no START_TIME extra.
     */
    private long mSessionStartTime;

    public FC174xExportSessionVModel(BindingActivity activity) {
        super(activity);
        mSessionId = getActivity().getIntent().getStringExtra(SESSION_ID);
        mAssetID = getActivity().getIntent().getStringExtra(ASSET_ID);
        mSessionStartTime = getActivity().getIntent().getLongExtra(START_TIME, 0);
        long mSessionEndTime = getActivity().getIntent().getLongExtra(END_TIME, 0);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.export_session_data), false, v -> finish(), null);
    }

    /**
     * The dialog opens on today's date, and selectable days run from the session start up to one
     * second before now, so future dates cannot be picked.
     */
    public void openStartDatePicker() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), R.style.work_order_date_picker_theme,
                startDatePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(R.string.start_date);
        dateDialog.getDatePicker().setMinDate(mSessionStartTime);
        dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dateDialog.show();
    }

    public void openEndDatePicker() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), R.style.work_order_date_picker_theme,
                endDatePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(R.string.end_date);
        // The end date may not fall before one second after the session start.
        dateDialog.getDatePicker().setMinDate(mSessionStartTime + 1000);
        dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        dateDialog.show();
    }

    public void openStartTimePicker() {
        Calendar cal = Calendar.getInstance();
        // The final false opens the picker in 12-hour mode, preset to the current time; unlike the
        // date pickers, it has no range limits.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), R.style.work_order_time_picker_theme,
                mStartTimePickerListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle(R.string.start_time);
        timePickerDialog.show();
    }

    public void openEndTimePicker() {
        Calendar cal = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), R.style.work_order_time_picker_theme,
                mEndTimePickerListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle(R.string.end_time);
        timePickerDialog.show();
    }

    public void postExportSessionData() {
        // Only null is rejected; an empty string pushed by the bound email field passes this check
        // and is sent.
        if (mStartDate.get() == null || mEndDate.get() == null || mStartTime.get() == null
                || mEndTime.get() == null || mEmailId.get() == null) {
            showErrorDialog(getString(R.string.error_title), getString(R.string.mandatory_parameter_missing));
            return;
        }
        mExportSessionDTO.assetId = mAssetID;
        // SimpleDateFormat uses the default time zone unless told otherwise, so "z" yields the
        // device zone's short name; the GMT Calendar only supplies the instant.
        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        DateFormat dateFormat = new SimpleDateFormat("z", Locale.getDefault());
        String deviceType = "fluke1746";
        mExportSessionDTO.deviceType = deviceType;
        mExportSessionDTO.requesterTimeZone = dateFormat.format(date);
        mExportSessionDTO.emailIDs = Arrays.asList(mEmailId.get().split(","));
        String reportType = "fel";
        mExportSessionDTO.reportType = reportType;
        // The request runs on the io scheduler and the result is handled on the main thread; any
        // returned response closes the screen, and a thrown exception shows a toast instead.
        Single.fromCallable(() -> postExportDetails(mExportSessionDTO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> finish(),
                        t -> showToast(getContext(), R.string.invitation_error));
    }

    /**
     * Builds "history/reports/send/<sessionId>" against the service base URI, sends the login
     * token with an Accept-Language header, and returns the response object that was handed to
     * networkPost; exceptions reach the error branch of postExportSessionData.
     */
    private APIResponse postExportDetails(ExportSessionDTO exportSession) throws Exception {
        String url = String.format("history/reports/send/%s", mSessionId);
        String fullUrl = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), url);
        APIResponse apiResponse = new APIResponse();
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", getActivity().getFlukeApplication().getLanguageWithCountry());
        NetworkUtil.networkPost(exportSession, fullUrl, getActivity().getFlukeApplication()
                .getLoginAPIResponse().token, headers, apiResponse);
        return apiResponse;
    }
}
