/*
 * Backs the memory and duration screen of a logger session: it shows storage use, lets the user
 * pick start and end date and time, and picks a recording duration and a linear or circular memory
 * mode. The constructor fills the bound fields from the shared session configuration of the client
 * manager. It then clears that session's start and end times and resets its duration. After that,
 * the picker listeners and spinner handlers write the user's choices straight back into the same
 * session object. The storage percentage comes back through success, once the indicator request
 * started in the constructor returns.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.TimePicker;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;

import java.util.Calendar;
import java.util.HashMap;

public class FC174xMemoryViewModel extends FC174xParentViewModel {

  /**
   * Both flags start false. The first call to onSelectedDuration or onSelectMemoryVM only sets its
   * own flag, so the first selection event after binding leaves the session unchanged.
   */
  private boolean mDurationSpinner;
  private boolean mMemorySpinner;
  private FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();
  public ObservableField<String> mStartTime = new ObservableField<>();
  public ObservableField<String> mEndTime = new ObservableField<>();
  public ObservableField<String> mStartDate = new ObservableField<>();
  public ObservableField<String> mEndDate = new ObservableField<>();
  public final ObservableList<String> mDurations = new ObservableArrayList();

  public ObservableBoolean mSetStartDateTime = new ObservableBoolean();
  public ObservableBoolean mSetEndDateTime = new ObservableBoolean();
  public ObservableField<Integer> mProgress = new ObservableField<>();

  public ObservableBoolean mCircBuffMode = new ObservableBoolean();

  /**
   * These are the working calendars for the pickers. Date listeners set the year, month and day,
   * and time listeners set the hour and minute on the same object, so the millisecond value
   * written to the session joins the last date and time picked. Both start at the current moment.
   */
  private Calendar mCalendarStartDate;
  private Calendar mCalendarEndDate;

  public FC174xMemoryViewModel(BindingActivity activity) {
    super(activity);
    getDeviceIndicators();
    mStartTime.set(getString(R.string.empty_data_indicator));
    mEndTime.set(getString(R.string.empty_data_indicator));
    mCircBuffMode.set(mFc174xClientManager.getSessionConfig().getIsCircularBuffer().getValue());
    if (mFc174xClientManager.getSessionConfig().getStartTime() != null) {
      mSetStartDateTime.set(true);
      mStartDate.set(TimeUtil.getDateString(mFc174xClientManager.getSessionConfig().getStartTime(), getContext()));
      mStartTime.set(TimeUtil.getTimeString(mFc174xClientManager.getSessionConfig().getStartTime()));
    } else {
      mSetStartDateTime.set(false);
      mStartDate.set(getString(R.string.empty_data_indicator));
      mStartTime.set(getString(R.string.empty_data_indicator));
    }
    if (mFc174xClientManager.getSessionConfig().getEndTime() != null) {
      mSetEndDateTime.set(true);
      mEndDate.set(TimeUtil.getDateString(mFc174xClientManager.getSessionConfig().getEndTime(), getContext()));
      mEndTime.set(TimeUtil.getTimeString(mFc174xClientManager.getSessionConfig().getEndTime()));
    } else {
      mSetEndDateTime.set(false);
      mEndDate.set(getString(R.string.empty_data_indicator));
      mEndTime.set(getString(R.string.empty_data_indicator));
    }
    // The display fields above are read before the session's start and end are cleared here. They
    // keep showing the earlier values while the session holds none, until a time picker writes a
    // new one.
    Fluke174xSessionConfiguration session = mFc174xClientManager.getSessionConfig();
    if (!mFc174xClientManager.getDeviceConfig().getSession().getIsCloudActive().getValue()) {
      session.getIsCircularBuffer().setValue(false);
    }
    session.setStartTime(null);
    session.setEndTime(null);
    // The reset duration matches the first entry of the spinner list that is built below. For
    // standard templates that entry is the value at the third position of the full list.
    if (isStandardTemplate()) {
      session.setDuration(604800000L);//For EN 50160 and IEEE519 template default value should be Week 1 and min value is Week
    } else {
      session.setDuration(3600000L);
    }

    String[] contents = getActivity().getResources().getStringArray(R.array.duration_period);
    getDurationSpinnerContents(contents);
    // Removes the first two labels by value. Standard-template lists therefore start two places
    // later, and onSelectedDuration maps their positions with that shift.
    if (isStandardTemplate()) {
      mDurations.remove(contents[0]);
      mDurations.remove(contents[1]);
    }
    mCalendarStartDate = Calendar.getInstance();
    mCalendarEndDate = Calendar.getInstance();
  }

  private void getDurationSpinnerContents(String[] array) {

    //Populate durations in the spinner
    for (int i = 0; i < array.length; i++) {
      // The list is empty when this runs from the constructor, so adding at index i just appends
      // the labels in array order.
      mDurations.add(i, array[i]);
    }
  }

  public Fluke174xDeviceConfiguration getCurrentConfig() {
    return mFc174xClientManager.getDeviceConfig();
  }

  public void getDeviceIndicators() {
    mFc174xClientManager.getIndicators(this);
  }

  public void openStartDatePicker() {
    // The dialog opens on mCalendarStartDate's date, which is today on the first open or the date
    // picked last.
    DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.work_order_date_picker_theme, startDatePickerListener,
            mCalendarStartDate.get(Calendar.YEAR), mCalendarStartDate.get(Calendar.MONTH), mCalendarStartDate.get(Calendar.DAY_OF_MONTH));

    dialog.setTitle(R.string.start_date);
    dialog.show();
  }

  public void openEndDatePicker() {
    DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.work_order_date_picker_theme, endDatePickerListener,
            mCalendarEndDate.get(Calendar.YEAR), mCalendarEndDate.get(Calendar.MONTH), mCalendarEndDate.get(Calendar.DAY_OF_MONTH));

    dialog.setTitle(R.string.end_date);
    dialog.show();
  }

  /**
   * This changes only the calendar's date fields and the date text. The session start is written
   * only by mStartTimePickerListener, so a picked date reaches the session only once a time is
   * then picked.
   */
  DatePickerDialog.OnDateSetListener startDatePickerListener = (datePicker, year, monthOfYear, dayOfMonth) -> {
    mCalendarStartDate.set(year, monthOfYear, dayOfMonth);
    mStartDate.set(TimeUtil.getDateString(mCalendarStartDate.getTimeInMillis(), getContext()));
  };

  DatePickerDialog.OnDateSetListener endDatePickerListener = (datePicker, year, monthOfYear, dayOfMonth) -> {
    mCalendarEndDate.set(year, monthOfYear, dayOfMonth);
    mEndDate.set(TimeUtil.getDateString(mCalendarEndDate.getTimeInMillis(), getContext()));
  };

  public ToolBarModel updateActionBar() {
    return new ToolBarModel(getString(R.string.memory_duration),
            false, view -> onBackKeyPress(), null);
  }

  @Override
  public void success(HashMap<Object, Object> params) {
    if (params != null && params.containsKey("DeviceIndicators")) {
      Fluke174xDeviceIndicators deviceIndicators = (Fluke174xDeviceIndicators) params.get("DeviceIndicators");
      // The percentage is cut to an int by truncation, so 42.7 becomes 42.
      mProgress.set(Float.valueOf(deviceIndicators.getStorageUsedPercentage()).intValue());
    }
  }

  public void openStartTimePicker() {
    TimePickerDialog dialog = new TimePickerDialog(getContext(), R.style.work_order_time_picker_theme, mStartTimePickerListener,
            mCalendarStartDate.get(Calendar.HOUR_OF_DAY), mCalendarStartDate.get(Calendar.MINUTE), false);
    dialog.setTitle(R.string.start_time);
    dialog.show();
  }

  public void openEndTimePicker() {
    TimePickerDialog dialog = new TimePickerDialog(getContext(), R.style.work_order_time_picker_theme, mEndTimePickerListener,
            mCalendarEndDate.get(Calendar.HOUR_OF_DAY), mCalendarEndDate.get(Calendar.MINUTE), false);
    dialog.setTitle(R.string.end_time);
    dialog.show();
  }

  private TimePickerDialog.OnTimeSetListener mStartTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      mCalendarStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
      mCalendarStartDate.set(Calendar.MINUTE, minute);
      mStartTime.set(TimeUtil.getTimeString(mCalendarStartDate.getTimeInMillis()));
      // This sets the session start but leaves its duration alone, unlike the end-time listener.
      mFc174xClientManager.getSessionConfig().setStartTime(mCalendarStartDate.getTimeInMillis());
    }
  };

  private TimePickerDialog.OnTimeSetListener mEndTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      mCalendarEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
      mCalendarEndDate.set(Calendar.MINUTE, minute);
      mEndTime.set(TimeUtil.getTimeString(mCalendarEndDate.getTimeInMillis()));
      Fluke174xSessionConfiguration session = mFc174xClientManager.getSessionConfig();
      session.setEndTime(mCalendarEndDate.getTimeInMillis());
      // An explicit end time takes the place of the duration, so the session is bounded by the end
      // time instead.
      session.setDuration(null);
    }
  };

  public void onCheckedChanged(boolean isChecked) {
    mSetStartDateTime.set(isChecked);
  }

  public void onCheckedChangedEnd(boolean isChecked) {
    mSetEndDateTime.set(isChecked);
    // Turning the end switch on or off moves the start switch with it.
    mSetStartDateTime.set(isChecked);
  }

  @Override
  public boolean onBackKeyPress() {
    Intent intent = new Intent();
    // The result is RESULT_OK with an empty intent. The value returned is whatever the parent's
    // onBackKeyPress gives back.
    getActivity().setResult(Activity.RESULT_OK, intent);
    finish();
    return super.onBackKeyPress();
  }

  public String getMemoryAvailable() {
    return getDuration(mFc174xClientManager.getSessionConfig().getAvailableBufferSize());
  }

  /**
   * A standard template's list lacks the first two labels, so its positions map to the value two
   * places later. For example, standard position 1 gives 2592000000, the same as plain position 3,
   * and standard position 3 falls to the available buffer size, the same as the default case.
   */
  public void onSelectedDuration(int position) {

    Long duration;
    Fluke174xSessionConfiguration sessionConfig = mFc174xClientManager.getSessionConfig();
    if (mDurationSpinner) {
      switch (position) {
        case 0:
          duration = 3600000L;
          if (isStandardTemplate()) {
            duration = 604800000L;
          }
          break;
        case 1:
          duration = 86400000L;
          if (isStandardTemplate()) {
            duration = 2592000000L;
          }
          break;
        case 2:
          duration = 604800000L;
          if (isStandardTemplate()) {
            duration = 7257600000L;
          }
          break;
        case 3:
          duration = 2592000000L;
          if (isStandardTemplate()) {
            duration = sessionConfig.getAvailableBufferSize();
          }
          break;
        case 4:
          duration = 7257600000L;
          break;
        default:
          duration = sessionConfig.getAvailableBufferSize();
      }

      // The buffer limit applies only in linear mode. In circular mode any duration is stored. The
      // default case can never fail this check, because it uses the available size itself.
      if (!sessionConfig.getIsCircularBuffer().getValue() &&
              duration > sessionConfig.getAvailableBufferSize()) {
        showErrorDialog(getString(R.string.error_title), "Duration should not exceed available buffer size");
      } else {
        sessionConfig.setDuration(duration);
      }
    } else
      mDurationSpinner = true;
  }

  public void onSelectMemoryVM(int position) {
    if (mMemorySpinner) {
      // Position 1 means circular mode, and every other position means linear mode.
      boolean circBufMode = position == 1;
      mCircBuffMode.set(circBufMode);
      // set only notifies when the value changes. notifyChange makes bound views refresh even when
      // it does not.
      mCircBuffMode.notifyChange();
      Fluke174xSessionConfiguration sessionConfig = mFc174xClientManager.getSessionConfig();
      sessionConfig.getIsCircularBuffer().setValue(circBufMode);
      if (circBufMode) {
        // Circular mode drops the duration and the start and end times, so none of them stays in
        // the session.
        sessionConfig.setDuration(null);
        sessionConfig.setEndTime(null);
        sessionConfig.setStartTime(null);
      }
    } else
      mMemorySpinner = true;
  }

  private boolean isStandardTemplate() {
    // Putting the constant first in the comparison makes a null template standard count as not
    // standard instead of throwing.
    if ("EN50160".equals(mFc174xClientManager.getDeviceConfig().getMetaData().getTemplateStandard()) ||
            "IEEE519".equals(mFc174xClientManager.getDeviceConfig().getMetaData().getTemplateStandard())) {
      return true;
    }
    return false;
  }
}
