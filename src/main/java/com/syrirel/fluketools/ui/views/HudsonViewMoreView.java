/*
 * A LinearLayout that shows up to seven icon, value and unit rows for one test result. update()
 * stores either a results record or a list of stored readings and binds the child views by id. It
 * then fills the first three rows from the record if there is one, otherwise from the list. Last,
 * it compares the test name with string resources to choose the icons and, for the PE no-trip loop
 * case, extra rows. The private helpers rely on the view fields and mRecordsCount, so they only
 * work after update() has called initializeViews().
 */
package com.syrirel.fluketools.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.Readings;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class HudsonViewMoreView
        extends LinearLayout {

    /**
     * Set in update() from the record's reading count if a record is present, otherwise from the
     * list size; setLoopNoTripTestViewsForPE uses it to decide how many extra rows to show.
     */
    private int mRecordsCount;
    /**
     * Used only when mResultRecord is null; update() checks the record first on every path.
     */
    private List<Readings> mReadings;
    /**
     * When non-null, this is the source of every displayed value, and the stored readings list is
     * ignored for values.
     */
    private FlukeMFTResultsRecord mResultRecord;

    // layouts
    private LinearLayout mFourthItemLayout;
    /**
     * This class only ever sets the fourth to seventh row layouts to VISIBLE; any hiding comes
     * from the inflated layout.
     */
    private LinearLayout mFifthItemLayout;
    private LinearLayout mSixthItemLayout;
    private LinearLayout mSeventhItemLayout;

    // icons
    private ImageView mFirstItemIcon;
    /**
     * Each test-type helper assigns these drawables; the continuity case puts the same image on
     * all three first rows.
     */
    private ImageView mSecondItemIcon;
    private ImageView mThirdItemIcon;
    private ImageView mFourthItemIcon;
    private ImageView mFifthItemIcon;
    private ImageView mSixthItemIcon;
    private ImageView mSeventhItemIcon;

    // values
    private TextView mFirstItemValue;
    private TextView mSecondItemValue;
    private TextView mThirdItemValue;
    private TextView mFourthItemValue;
    private TextView mFifthItemValue;
    private TextView mSixthItemValue;
    private TextView mSeventhItemValue;

    // units
    private TextView mFirstItemUnit;
    private TextView mSecondItemUnit;
    private TextView mThirdItemUnit;
    private TextView mFourthItemUnit;
    private TextView mFifthItemUnit;
    private TextView mSixthItemUnit;
    private TextView mSeventhItemUnit;

    /**
     * The constructors only pass their arguments to LinearLayout; child views are looked up later,
     * in update(), once the layout has been inflated.
     */
    public HudsonViewMoreView(Context context) {
        super(context);
    }

    public HudsonViewMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HudsonViewMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public HudsonViewMoreView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a FlukeReading from the measurement bytes in the reading's metadata, using the shared
     * magnitude table, and writes its value and unit text into the two views.
     */
    public static void setViewsFromReading(Readings reading,
            TextView valueView, TextView unitView) {
        FlukeReading flukeReading = null;
        try {
            byte[] meas =
                    HudsonMeasurementDetail.captureDataFromMetaData(reading,
                            MeasurementMagnitude.getMeasurementMagnitudes());
            // The reading is stamped with the current GMT time, but only its value and unit
            // strings are used here.
            flukeReading = new FlukeReading(meas, TimeUtil.getGMTTimeInMillis());
        } catch (Exception e) {
            // On any failure the exception is logged and flukeReading stays null, so neither view
            // is changed and both keep their earlier text.
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }

        if (flukeReading != null) {
            String formattedData = flukeReading.valueToString();
            if (formattedData != null) {
                // handle special case where data is missing phase
                if (formattedData.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE
                        .getLabel())) {
                    valueView.setText("---");
                } else {
                    valueView.setText(formattedData);
                }
            } else {
                // A null value string is shown as the invalid-data resource text.
                valueView.setText(R.string.invalid_data);
            }

            String unit = flukeReading.unitToString();

            // The unit string "none" is treated like null and shown as empty text.
            if (unit != null && !unit.equals("none")) {
                unitView.setText(unit);
            } else {
                unitView.setText("");
            }
        }
    }

    /**
     * peTest is checked only when readings is non-null, and it can pick the PE layout even when a
     * record is present whose group1 is not 1.
     */
    public void update(FlukeMFTResultsRecord resultRecord, String testName, List<Readings> readings,
            int peTest) {
        mResultRecord = resultRecord;
        mReadings = readings;
        TextView mTestNameHeader = findViewById(R.id.test_name_header);
        mTestNameHeader.setText(testName);

        // This must come before any use of the item fields, because they are bound here rather
        // than in a constructor.
        initializeViews();

        if (mResultRecord != null) {
            mRecordsCount = mResultRecord.getReadings().size();
        } else {
            mRecordsCount = mReadings.size();
        }

        if (mResultRecord != null) {
            int size = mResultRecord.getReadings().size();
            // The record path checks the size before each row; for example, two readings fill rows
            // one and two, and row three keeps its layout text.
            if (size > 0) {
                mFirstItemValue.setText(mResultRecord.getReadings().get(0).valueToString());
                mFirstItemUnit.setText(mResultRecord.getReadings().get(0).unitToString());
            }

            if (size > 1) {
                mSecondItemValue.setText(mResultRecord.getReadings().get(1).valueToString());
                mSecondItemUnit.setText(mResultRecord.getReadings().get(1).unitToString());
            }

            if (size > 2) {
                mThirdItemValue.setText(mResultRecord.getReadings().get(2).valueToString());
                mThirdItemUnit.setText(mResultRecord.getReadings().get(2).unitToString());
            }
        } else {
            // The list path has no size check, so it needs at least three readings; a shorter list
            // throws IndexOutOfBoundsException.
            setViewsFromReading(mReadings.get(0), mFirstItemValue, mFirstItemUnit);
            setViewsFromReading(mReadings.get(1), mSecondItemValue, mSecondItemUnit);
            setViewsFromReading(mReadings.get(2), mThirdItemValue, mThirdItemUnit);
        }

        // The test name is matched against localized string resources, so the caller must pass
        // that same resource text; a name that matches none of them leaves the default icons.
        if (testName.equals(getResources().getString(R.string.continuity_test))) {
            setContinuityTestViews();
        } else if (testName.equals(getResources().getString(R.string.no_trip_loop_test))) {
            // A record whose test mode group1 is 1, or a list with peTest 1, selects the PE
            // layout.
            if ((mResultRecord != null && mResultRecord.getTestConfiguration().getTestModeSetup()
                    .getGroup1() == 1)
                    || ((mReadings != null && peTest == 1))) {
                setLoopNoTripTestViewsForPE();
            } else {
                setLoopNoTripTestViewsForLN();
            }
        } else if (testName.equals(getResources().getString(R.string.high_current_loop_test))) {
            if ((mResultRecord != null && mResultRecord.getTestConfiguration().getTestModeSetup()
                    .getGroup1() == 1)
                    || ((mReadings != null && peTest == 1))) {
                setLoopTripTestViewsForPE();
            } else {
                // The high-current loop's non-PE case uses the same three icons as the no-trip LN
                // case.
                setLoopNoTripTestViewsForLN();
            }
        } else if (testName.equals(getResources().getString(R.string.rcd_tripping_current_test))) {
            setRCDCurrentTestViews();
        }
    }

    /**
     * Runs again on each update(); if the inflated layout lacks any of these ids, the field is
     * null and later calls on it throw.
     */
    private void initializeViews() {
        mFourthItemLayout = findViewById(R.id.fourth_item);
        mFifthItemLayout = findViewById(R.id.fifth_item);
        mSixthItemLayout = findViewById(R.id.sixth_item);
        mSeventhItemLayout = findViewById(R.id.seventh_item);

        mFirstItemIcon = findViewById(R.id.first_item_icon);
        mSecondItemIcon = findViewById(R.id.second_item_icon);
        mThirdItemIcon = findViewById(R.id.third_item_icon);
        mFourthItemIcon = findViewById(R.id.fourth_item_icon);
        mFifthItemIcon = findViewById(R.id.fifth_item_icon);
        mSixthItemIcon = findViewById(R.id.sixth_item_icon);
        mSeventhItemIcon = findViewById(R.id.seventh_item_icon);

        mFirstItemValue = findViewById(R.id.first_item_value);
        mSecondItemValue = findViewById(R.id.second_item_value);
        mThirdItemValue = findViewById(R.id.third_item_value);
        mFourthItemValue = findViewById(R.id.fourth_item_value);
        mFifthItemValue = findViewById(R.id.fifth_item_value);
        mSixthItemValue = findViewById(R.id.sixth_item_value);
        mSeventhItemValue = findViewById(R.id.seventh_item_value);

        mFirstItemUnit = findViewById(R.id.first_item_unit);
        mSecondItemUnit = findViewById(R.id.second_item_unit);
        mThirdItemUnit = findViewById(R.id.third_item_unit);
        mFourthItemUnit = findViewById(R.id.fourth_item_unit);
        mFifthItemUnit = findViewById(R.id.fifth_item_unit);
        mSixthItemUnit = findViewById(R.id.sixth_item_unit);
        mSeventhItemUnit = findViewById(R.id.seventh_item_unit);
    }

    private void setContinuityTestViews() {
        // Continuity results show the continuity icons and hide the unit text for the three rows.
        findViewById(R.id.first_item_continuity_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.second_item_continuity_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.third_item_continuity_icon).setVisibility(View.VISIBLE);
        mFirstItemUnit.setVisibility(View.GONE);
        mSecondItemUnit.setVisibility(View.GONE);
        mThirdItemUnit.setVisibility(View.GONE);

        mFirstItemIcon.setImageResource(R.drawable.hudson_rlo);
        mSecondItemIcon.setImageResource(R.drawable.hudson_rlo);
        mThirdItemIcon.setImageResource(R.drawable.hudson_rlo);
    }

    private void setLoopNoTripTestViewsForPE() {
        // More than four readings reveal rows four and five, filled from indices 3 and 4. With
        // four or fewer, this method changes nothing, not even the first three icons.
        if (mRecordsCount > 4) {
            mFourthItemLayout.setVisibility(View.VISIBLE);
            mFifthItemLayout.setVisibility(View.VISIBLE);
            mFirstItemIcon.setImageResource(R.drawable.hudson_zl);
            mSecondItemIcon.setImageResource(R.drawable.hudson_pefc);
            mThirdItemIcon.setImageResource(R.drawable.hudson_zi);
            mFourthItemIcon.setImageResource(R.drawable.hudson_psc);
            mFifthItemIcon.setImageResource(R.drawable.hudson_re);

            if (mResultRecord != null) {
                mFourthItemValue.setText(mResultRecord.getReadings().get(3).valueToString());
                mFourthItemUnit.setText(mResultRecord.getReadings().get(3).unitToString());

                mFifthItemValue.setText(mResultRecord.getReadings().get(4).valueToString());
                mFifthItemUnit.setText(mResultRecord.getReadings().get(4).unitToString());
            } else {
                setViewsFromReading(mReadings.get(3), mFourthItemValue, mFourthItemUnit);
                setViewsFromReading(mReadings.get(4), mFifthItemValue, mFifthItemUnit);
            }

            // Only exactly seven readings add rows six and seven; with six readings just five rows
            // are shown and index 5 is not displayed.
            if (mRecordsCount == 7) {
                mSixthItemLayout.setVisibility(View.VISIBLE);
                mSeventhItemLayout.setVisibility(View.VISIBLE);
                mSixthItemIcon.setImageResource(R.drawable.hudson_zlmax);
                mSeventhItemIcon.setImageResource(R.drawable.hudson_zimax);
                if (mResultRecord != null) {
                    mSixthItemValue.setText(mResultRecord.getReadings().get(5).valueToString());
                    mSixthItemUnit.setText(mResultRecord.getReadings().get(5).unitToString());

                    mSeventhItemValue.setText(mResultRecord.getReadings().get(6).valueToString());
                    mSeventhItemUnit.setText(mResultRecord.getReadings().get(6).unitToString());
                } else {
                    setViewsFromReading(mReadings.get(5), mSixthItemValue, mSixthItemUnit);
                    setViewsFromReading(mReadings.get(6), mSeventhItemValue, mSeventhItemUnit);
                }
            }
        }
    }

    private void setLoopNoTripTestViewsForLN() {
        // The LN layout sets only the first three icons and adds no extra rows, whatever
        // mRecordsCount is.
        mFirstItemIcon.setImageResource(R.drawable.hudson_zi);
        mSecondItemIcon.setImageResource(R.drawable.hudson_psc);
        mThirdItemIcon.setImageResource(R.drawable.hudson_zimax);
    }

    private void setLoopTripTestViewsForPE() {
        // The PE trip layout also shows only three rows, whatever mRecordsCount is.
        mFirstItemIcon.setImageResource(R.drawable.hudson_zl);
        mSecondItemIcon.setImageResource(R.drawable.hudson_pefc);
        mThirdItemIcon.setImageResource(R.drawable.hudson_zlmax);
    }

    private void setRCDCurrentTestViews() {
        // RCD tripping-current results use three icons and no extra rows.
        mFirstItemIcon.setImageResource(R.drawable.hudson_delta_i);
        mSecondItemIcon.setImageResource(R.drawable.hudson_uf);
        mThirdItemIcon.setImageResource(R.drawable.hudson_delta_t);
    }

}
