/*
 * Shows the overall-vibration result of a vibration measurement: a list of conversion rows from
 * the intent and, when the result is usable, one highlighted segment on a four-level severity bar.
 * onCreate reads the category, low-RPM flag, vibration unit, severity and a combined machine and
 * test point name, fills the list through the shared adapter, and asks for a colour from the
 * severity value. setVibrationSeverityLevel maps that colour to a bar segment.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.ui.adapter.BearingAndVibrationConversionListAdapter;
import com.syrirel.views.SizingTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Fluke805VibrationMeasurementDetailActivity extends Activity {

    /**
     * Intent keys for this screen; CONVERSION_LIST must be supplied, since onCreate iterates that
     * list without a null check.
     */
    public static String CATEGORY = "category";
    public static String CONVERSION_LIST = "conversion_list";
    public static String LOW_RPM = "low_rpm";
    public static String OVER_ALL_VIBRATION_UNIT = "over_all_vibration_unit";
    public static String VIBRATION_SEVERITY = "vibration_severity";
    public static String MACHINE_NAME_AND_TEST_POINT_NAME = "machine_name_and_test_point_name";
    private ListView vibrationsListView = null;
    private CompactMeasurementDetail805FC.FLKVibrationMachineCategory mMachineCategory;
    private CompactMeasurementDetail805FC.FLKVibrationUnit mVibrationUnit;
    /**
     * Severity as sent by the caller; unlike the bearing screen, the colour comes straight from
     * this enum value with no rounding step.
     */
    private CompactMeasurementDetail805FC.FLKVibrationSeverity mVibrationSeverity;
    private CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity mMaterialEmissivity;
    private boolean mLowRPM;
    private String mMachineNameAndTestPointName;
    private ArrayList<String> vibrationsList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fluke805_vibration_measurement_detail);

        mMachineCategory = (CompactMeasurementDetail805FC.FLKVibrationMachineCategory) getIntent().getSerializableExtra(CATEGORY);
        mLowRPM = getIntent().getBooleanExtra(LOW_RPM, false);
        // Serializable extras are cast straight to their enum types, so each key must carry the
        // matching type or the cast throws; an absent key yields null.
        mVibrationUnit = (CompactMeasurementDetail805FC.FLKVibrationUnit) getIntent().getSerializableExtra(OVER_ALL_VIBRATION_UNIT);
        mVibrationSeverity= (CompactMeasurementDetail805FC.FLKVibrationSeverity) getIntent().getSerializableExtra(VIBRATION_SEVERITY);
        mMachineNameAndTestPointName = getIntent().getStringExtra(MACHINE_NAME_AND_TEST_POINT_NAME);

        ArrayList<HashMap<String, String>> conversionList = (ArrayList<HashMap<String, String>> ) getIntent().getSerializableExtra(CONVERSION_LIST);
        vibrationsListView = (ListView) findViewById(R.id.vibration_measurement_list);

        // Builds one "text detailText" string per row, so "A" and "B" become "A B"; a row missing
        // a key contributes the word null.
        for( int i=0; i<conversionList.size(); i++){
            HashMap<String, String> map = conversionList.get(i);
            vibrationsList.add(map.get("text") + " " +map.get("detailText"));
        }

        BearingAndVibrationConversionListAdapter adapter = new BearingAndVibrationConversionListAdapter(conversionList, getLayoutInflater());
        vibrationsListView.setAdapter(adapter);
        ((SizingTextView) findViewById(R.id.equipment_text)).setText(getResources().getString(R.string.overall_vibration));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fluke805VibrationMeasurementDetailActivity.this.finish();
            }
        });

        // No segment is coloured for low-RPM readings or an unknown category. A null category is
        // not Unknown, so it still passes, and the severity, null or not, goes to the colour
        // lookup.
        if(!mLowRPM && mMachineCategory !=
                CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown){
            String color =
                    CompactMeasurementDetail805FC.getVibrationSeverityLevelColor(this, mVibrationSeverity);
            setVibrationSeverityLevel(color, this.findViewById(R.id.vibration_measurement_severity));
        }

    }

    /**
     * Maps "red", "orange", "yellow" and "green" to the extreme, serious, moderate and slight
     * segments under rootView and paints only that one. Other strings change nothing, and a null
     * colour throws.
     */
    public void setVibrationSeverityLevel(String color, View rootView){
        switch (color){
            case "red":{
                rootView.findViewById(R.id.severity_extreme).setBackgroundColor( Severity.getSeverityColor(color));
                break;
            }
            case "orange":{
                rootView.findViewById(R.id.severity_serious).setBackgroundColor( Severity.getSeverityColor(color));
                break;
            }
            case "yellow":{
                rootView.findViewById(R.id.severity_moderate).setBackgroundColor( Severity.getSeverityColor(color));
                break;
            }
            case "green":{
                rootView.findViewById(R.id.severity_slight).setBackgroundColor( Severity.getSeverityColor(color));
                break;
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }
}
