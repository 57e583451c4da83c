/*
 * Shows a detail screen of up to seven measured values for one multifunction-tester test, taking
 * its readings either from a parcelled results record or from a list of stored readings. onCreate
 * picks the source from the intent. initView then fills the first three value and unit rows from
 * it and dispatches on the test name to a helper that sets row icons and, in the PE loop case,
 * reveals and fills rows four to seven. Exactly one of mResultRecord and mReadings is set, and
 * every helper tests mResultRecord for null to decide which source to read. Stored readings go
 * through setViewsFromReading, which rebuilds a FlukeReading from their bytes before formatting.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.database.HudsonMeasurementDetail;
import com.syrirel.database.MeasurementMagnitude;
import com.syrirel.database.Readings;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;

public class Fluke166xViewMoreActivity extends Activity implements View.OnClickListener{

    private String mTestName;
    /**
     * Group1 setting for stored readings; it defaults to 0, which selects the LN layout for loop
     * tests.
     */
    private int mGroup1Value;
    /**
     * Stored readings, set only when the intent carries EXTRA_HUDSON_READINGS; otherwise null.
     */
    private ArrayList<Readings> mReadings;
    /**
     * Parcelled results record, set only when the intent lacks EXTRA_HUDSON_READINGS; otherwise
     * null.
     */
    private FlukeMFTResultsRecord mResultRecord;
    private ImageView mFirstItemIcon, mSecondItemIcon, mThirdItemIcon, mFourthItemIcon, mFifthItemIcon,
            mSixthItemIcon, mSeventhItemIcon;
    private TextView mFirstItemValue, mSecondItemValue, mThirdItemValue, mFourthItemValue, mFifthItemValue,
            mSixthItemValue, mSeventhItemValue;
    private TextView mFirstItemUnit, mSecondItemUnit, mThirdItemUnit, mFourthItemUnit, mFifthItemUnit,
            mSixthItemUnit, mSeventhItemUnit;
    /**
     * Containers for rows four to seven, revealed only by setLoopNoTripTestViewsForPE; rows one to
     * three have no container field here.
     */
    private LinearLayout mFourthItemLayout, mFifthItemLayout, mSixthItemLayout, mSeventhItemLayout;

    /**
     * Number of readings in whichever source is set, computed in initView and used to decide how
     * many extra rows to show.
     */
    private int mRecordsCount;

    public static final String EXTRA_RESULT_RECORD = "result_record";
    public static final String EXTRA_TEST_FUNCTION = "test_function";
    public static final String EXTRA_TEST_NAME = "test_name";
    public static final String EXTRA_HUDSON_READINGS = "hudson_readings";
    public static final String EXTRA_HUDSON_TEST_GROUP1 = "group1_value";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The readings extra takes priority: when it is present the result record extra is
        // ignored, so only one source is ever set.
        if(getIntent().hasExtra(EXTRA_HUDSON_READINGS)) {
            mReadings = getIntent().getParcelableArrayListExtra(EXTRA_HUDSON_READINGS);
            mGroup1Value = getIntent().getIntExtra(EXTRA_HUDSON_TEST_GROUP1, 0);
        } else {
            mResultRecord = getIntent().getParcelableExtra(EXTRA_RESULT_RECORD);
        }
        // The test name must be supplied, since initView calls equals on it to pick the layout.
        mTestName = getIntent().getStringExtra(EXTRA_TEST_NAME);
        // Android requires the title feature to be requested before setContentView, and views
        // exist only after the layout is set, so initView comes last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hudson_capture_view_more_layout);
        initView();
    }

    private void initView() {
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        TextView testNameView = (TextView) findViewById(R.id.test_name_header);
        testNameView.setText(mTestName);
        // View fields must be bound before any rows are filled below.
        initializeViews();

        if(mResultRecord != null){
            mRecordsCount = mResultRecord.getReadings().size();
        }
        else{
            mRecordsCount = mReadings.size();
        }

        // Rows one to three are filled unconditionally, so either source must hold at least three
        // readings.
        if(mResultRecord != null){
            mFirstItemValue.setText(mResultRecord.getReadings().get(0).valueToString());
            mFirstItemUnit.setText(mResultRecord.getReadings().get(0).unitToString());
            mSecondItemValue.setText(mResultRecord.getReadings().get(1).valueToString());
            mSecondItemUnit.setText(mResultRecord.getReadings().get(1).unitToString());
            mThirdItemValue.setText(mResultRecord.getReadings().get(2).valueToString());
            mThirdItemUnit.setText(mResultRecord.getReadings().get(2).unitToString());
        }
        else{
            setViewsFromReading(mReadings.get(0), mFirstItemValue, mFirstItemUnit);
            setViewsFromReading(mReadings.get(1), mSecondItemValue, mSecondItemUnit);
            setViewsFromReading(mReadings.get(2), mThirdItemValue, mThirdItemUnit);
        }

        // Test names are compared with localized string resources, so the name passed in must come
        // from the same resources; a name matching none of them keeps the layout's own icons.
        if(mTestName.equals(getString(R.string.continuity_test))){
            setContinuityTestViews();
        }
        else if(mTestName.equals(getString(R.string.no_trip_loop_test))){
            // A group1 value of 1 selects the PE layout, read either from the record's test mode
            // setup or from the group1 extra; any other value, including the extra's default 0,
            // selects LN.
            if((mResultRecord != null && mResultRecord.getTestConfiguration().getTestModeSetup().getGroup1() == 1) ||
                    (mReadings != null && mGroup1Value == 1)){
                setLoopNoTripTestViewsForPE();
            }
            else{
                setLoopNoTripTestViewsForLN();
            }
        }
        else if(mTestName.equals(getString(R.string.high_current_loop_test))){
            if((mResultRecord != null && mResultRecord.getTestConfiguration().getTestModeSetup().getGroup1() == 1) ||
                    (mReadings != null && mGroup1Value == 1)){
                setLoopTripTestViewsForPE();
            }
            else{
                setLoopNoTripTestViewsForLN();
            }
        }
        else if(mTestName.equals(getString(R.string.rcd_tripping_current_test))){
            setRCDCurrentTestViews();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()){
            case R.id.back_button:
                this.finish();
                break;
            default:
                break;
        }
    }


    private void initializeViews(){

        mFourthItemLayout = (LinearLayout) findViewById(R.id.fourth_item);
        mFifthItemLayout = (LinearLayout) findViewById(R.id.fifth_item);
        mSixthItemLayout = (LinearLayout) findViewById(R.id.sixth_item);
        mSeventhItemLayout = (LinearLayout) findViewById(R.id.seventh_item);

        mFirstItemIcon = (ImageView) findViewById(R.id.first_item_icon);
        mSecondItemIcon = (ImageView) findViewById(R.id.second_item_icon);
        mThirdItemIcon = (ImageView) findViewById(R.id.third_item_icon);
        mFourthItemIcon = (ImageView) findViewById(R.id.fourth_item_icon);
        mFifthItemIcon = (ImageView) findViewById(R.id.fifth_item_icon);
        mSixthItemIcon = (ImageView) findViewById(R.id.sixth_item_icon);
        mSeventhItemIcon = (ImageView) findViewById(R.id.seventh_item_icon);

        mFirstItemValue = (TextView) findViewById(R.id.first_item_value);
        mSecondItemValue = (TextView) findViewById(R.id.second_item_value);
        mThirdItemValue = (TextView) findViewById(R.id.third_item_value);
        mFourthItemValue = (TextView) findViewById(R.id.fourth_item_value);
        mFifthItemValue = (TextView) findViewById(R.id.fifth_item_value);
        mSixthItemValue = (TextView) findViewById(R.id.sixth_item_value);
        mSeventhItemValue = (TextView) findViewById(R.id.seventh_item_value);

        mFirstItemUnit = (TextView) findViewById(R.id.first_item_unit);
        mSecondItemUnit = (TextView) findViewById(R.id.second_item_unit);
        mThirdItemUnit = (TextView) findViewById(R.id.third_item_unit);
        mFourthItemUnit = (TextView) findViewById(R.id.fourth_item_unit);
        mFifthItemUnit = (TextView) findViewById(R.id.fifth_item_unit);
        mSixthItemUnit = (TextView) findViewById(R.id.sixth_item_unit);
        mSeventhItemUnit = (TextView) findViewById(R.id.seventh_item_unit);
    }

    /**
     * Continuity readings are shown without units: the unit fields are removed, a continuity
     * marker appears beside each of the first three values, and all three rows get the same icon.
     */
    private void setContinuityTestViews(){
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

    private void setLoopNoTripTestViewsForPE(){

        // Extra rows depend on the count: with 5 or 6 readings only rows four and five are shown,
        // with exactly 7 rows six and seven are shown as well, and with 4 or fewer nothing here
        // changes, not even the first three icons.
        if(mRecordsCount > 4){
            mFourthItemLayout.setVisibility(View.VISIBLE);
            mFifthItemLayout.setVisibility(View.VISIBLE);
            mFirstItemIcon.setImageResource(R.drawable.hudson_zl);
            mSecondItemIcon.setImageResource(R.drawable.hudson_pefc);
            mThirdItemIcon.setImageResource(R.drawable.hudson_zi);
            mFourthItemIcon.setImageResource(R.drawable.hudson_psc);
            mFifthItemIcon.setImageResource(R.drawable.hudson_re);

            // Indices 3 and 4 exist here because the count check above requires more than four
            // readings.
            if(mResultRecord != null){
                mFourthItemValue.setText(mResultRecord.getReadings().get(3).valueToString());
                mFourthItemUnit.setText(mResultRecord.getReadings().get(3).unitToString());
                mFifthItemValue.setText(mResultRecord.getReadings().get(4).valueToString());
                mFifthItemUnit.setText(mResultRecord.getReadings().get(4).unitToString());
            }
            else{
                setViewsFromReading(mReadings.get(3), mFourthItemValue, mFourthItemUnit);
                setViewsFromReading(mReadings.get(4), mFifthItemValue, mFifthItemUnit);
            }
            if(mRecordsCount == 7){
                mSixthItemLayout.setVisibility(View.VISIBLE);
                mSeventhItemLayout.setVisibility(View.VISIBLE);
                mSixthItemIcon.setImageResource(R.drawable.hudson_zlmax);
                mSeventhItemIcon.setImageResource(R.drawable.hudson_zimax);
                if(mResultRecord != null){
                    mSixthItemValue.setText(mResultRecord.getReadings().get(5).valueToString());
                    mSixthItemUnit.setText(mResultRecord.getReadings().get(5).unitToString());
                    mSeventhItemValue.setText(mResultRecord.getReadings().get(6).valueToString());
                    mSeventhItemUnit.setText(mResultRecord.getReadings().get(6).unitToString());
                }
                else{
                    setViewsFromReading(mReadings.get(5), mSixthItemValue, mSixthItemUnit);
                    setViewsFromReading(mReadings.get(6), mSeventhItemValue, mSeventhItemUnit);
                }
            }
        }
    }

    /**
     * Sets only the icons of the first three rows; their values were already filled by initView.
     */
    private void setLoopNoTripTestViewsForLN(){
        mFirstItemIcon.setImageResource(R.drawable.hudson_zi);
        mSecondItemIcon.setImageResource(R.drawable.hudson_psc);
        mThirdItemIcon.setImageResource(R.drawable.hudson_zimax);
    }

    private void setLoopTripTestViewsForPE(){
        mFirstItemIcon.setImageResource(R.drawable.hudson_zl);
        mSecondItemIcon.setImageResource(R.drawable.hudson_pefc);
        mThirdItemIcon.setImageResource(R.drawable.hudson_zlmax);
    }

    private void setRCDCurrentTestViews(){
        mFirstItemIcon.setImageResource(R.drawable.hudson_delta_i);
        mSecondItemIcon.setImageResource(R.drawable.hudson_uf);
        mThirdItemIcon.setImageResource(R.drawable.hudson_delta_t);
    }

    /**
     * Converts a stored reading back to device bytes using the known measurement magnitudes,
     * parses them as a FlukeReading stamped with the current GMT time, and writes its value and
     * unit text into the given views.
     */
    public static void setViewsFromReading(Readings readingReq, TextView valueView, TextView unitView){
        FlukeReading data = null;
        try {
            byte[] dataBytes = HudsonMeasurementDetail.captureDataFromMetaData(readingReq, MeasurementMagnitude.getMeasurementMagnitudes());
            data = new FlukeReading(dataBytes, TimeUtil.getGMTTimeInMillis());
        }
        catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        if(data != null){
            String dataValue = data.valueToString();
            if(dataValue != null){
                // A missing-phase value is shown as three dashes instead of the state label.
                if(dataValue.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE.getLabel()))
                    valueView.setText("---");
                else
                    valueView.setText(dataValue);
            }
            else{
                // A null value string shows the invalid-data message rather than an empty field.
                valueView.setText(R.string.invalid_data);
            }

            String dataUnit;
            dataUnit = data.unitToString();
            // A null unit or the literal "none" clears the unit text.
            if(dataUnit == null || dataUnit.equals("none")){
                unitView.setText("");
            }
            else{
                unitView.setText(dataUnit);
            }
        }
    }

}
