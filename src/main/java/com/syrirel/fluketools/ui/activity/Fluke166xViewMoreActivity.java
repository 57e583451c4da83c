/*
 * Shows the detail screen for a multifunction test result. It takes either a list of readings with
 * a group value or a single results record from the launching intent, and passes both (one of them
 * null) to the HudsonViewMoreView in the layout. The static helper turns one stored reading into
 * text for a value label and a unit label, and the back button closes the screen.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecord;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.Readings;
import com.syrirel.fluketools.ui.views.HudsonViewMoreView;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;

public class Fluke166xViewMoreActivity extends Activity implements View.OnClickListener {

    /**
     * Intent keys callers use to hand data to this screen; when EXTRA_HUDSON_READINGS is present,
     * the record key is never read.
     */
    public static final String EXTRA_RESULT_RECORD = "result_record";
    public static final String EXTRA_TEST_NAME = "test_name";
    public static final String EXTRA_HUDSON_READINGS = "hudson_readings";
    public static final String EXTRA_HUDSON_TEST_GROUP1 = "group1_value";
    public static final String EXTRA_TEST_FUNCTION = "test_function";

    private FlukeMFTResultsRecord mResultRecord;
    private ArrayList<Readings> mReadings;
    private int mGroup1Value;

    /**
     * Rebuilds the raw capture bytes from the reading's metadata and the known magnitudes, then
     * formats them. If that fails, the exception is reported and both labels keep their previous
     * text. A missing-phase state shows as "---", a null value as the invalid-data string, and a
     * null or "none" unit as an empty unit label.
     */
    public static void setViewsFromReading(Readings reading, TextView primaryTxt, TextView secondaryTxt) {
        FlukeReading fReading = null;
        try {
            byte[] data = HudsonMeasurementDetail.captureDataFromMetaData(reading, MeasurementMagnitude.getMeasurementMagnitudes());
            // The reading is stamped with the current time, not with a time taken from the stored
            // reading.
            fReading = new FlukeReading(data, TimeUtil.getGMTTimeInMillis());
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        if (fReading != null) {
            String value = fReading.valueToString();
            if (value != null) {
                if (value.equals(FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_MISSING_PHASE.getLabel())) {
                    primaryTxt.setText("---");
                } else {
                    primaryTxt.setText(value);
                }
            } else {
                primaryTxt.setText(R.string.invalid_data);
            }

            String unit =  fReading.unitToString();
            if (unit == null || unit.equals("none")) {
                secondaryTxt.setText("");
            } else {
                secondaryTxt.setText(unit);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two sources are exclusive: with readings present, mResultRecord stays null;
        // otherwise mReadings stays null and mGroup1Value stays 0. The group value also falls back
        // to 0 when its own extra is missing.
        if (getIntent().hasExtra(EXTRA_HUDSON_READINGS)) {
            mReadings = getIntent().getParcelableArrayListExtra(EXTRA_HUDSON_READINGS);
            mGroup1Value = getIntent().getIntExtra(EXTRA_HUDSON_TEST_GROUP1, 0);
        } else {
            mResultRecord = getIntent().getParcelableExtra(EXTRA_RESULT_RECORD);
        }
        String testFunctionName = getIntent().getStringExtra(EXTRA_TEST_NAME);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hudson_capture_view_more_layout);
        findViewById(R.id.back_button).setOnClickListener(this);
        ((HudsonViewMoreView) findViewById(R.id.hudson_view_more)).update(mResultRecord, testFunctionName,
                mReadings, mGroup1Value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
        }
    }
}
