/*
 * Shows the bearing result of a vibration measurement: a list of conversion rows from the intent
 * and, when the result is usable, one highlighted segment on a four-level severity bar. onCreate
 * reads the category, low-RPM flag, bearing condition and conversion list, hands the list to the
 * shared adapter, and then picks a colour from the rounded condition. setBearingSeverityLevel maps
 * that colour to one bar segment.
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

public class Fluke805BearingMeasurementDetailActivity extends Activity {

    private ListView bearingsListView = null;
    /**
     * Intent keys for this screen; the caller must supply CONVERSION_LIST, since onCreate iterates
     * it without a null check.
     */
    public static String CATEGORY = "category";
    public static String CONVERSION_LIST = "conversion_list";
    public static String LOW_RPM = "low_rpm";
    public static String BEARING_CONDITION = "bearing_condition";
    public static String MACHINE_NAME_AND_TEST_POINT_NAME = "machine_name_and_test_point_name";
    private boolean mLowRPM;
    /**
     * Numeric bearing condition from the intent, 0 when absent; only its rounded value reaches the
     * colour lookup.
     */
    private float mBearingCondition=0;
    private CompactMeasurementDetail805FC.FLKVibrationMachineCategory mMachineCategory;
    private ArrayList<String> bearingsList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fluke805_bearing_measurement_detail);

        mMachineCategory = (CompactMeasurementDetail805FC.FLKVibrationMachineCategory) getIntent().getSerializableExtra(CATEGORY);
        mLowRPM = getIntent().getBooleanExtra(LOW_RPM, false);
        mBearingCondition = getIntent().getFloatExtra(BEARING_CONDITION, 0);
        // Each row map is expected to hold "text" and "detailText" entries, and the adapter
        // receives this same list.
        ArrayList<HashMap<String, String>> conversionList = (ArrayList<HashMap<String, String>> ) getIntent().getSerializableExtra(CONVERSION_LIST);
        bearingsListView = (ListView) findViewById(R.id.bearing_measurement_list);
        // Joins each row's text and detail with a space, so "A" and "B" become "A B"; a row
        // missing either key contributes the word null.
        for( int i=0; i<conversionList.size(); i++){
            HashMap<String, String> map = conversionList.get(i);
            bearingsList.add(map.get("text") + " " +map.get("detailText"));
        }

        BearingAndVibrationConversionListAdapter adapter = new BearingAndVibrationConversionListAdapter(conversionList, getLayoutInflater());
        bearingsListView.setAdapter(adapter);
        ((SizingTextView) findViewById(R.id.equipment_text)).setText(getResources().getString(R.string.bearing));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Fluke805BearingMeasurementDetailActivity.this.finish();
           }
       });
        // The bar stays uncoloured for low-RPM readings or an unknown machine category. A missing
        // category extra is null, which is not Unknown, so it still reaches the colour lookup.
        // Math.round turns a condition of 2.5 into 3 and 2.4 into 2.
        if(!mLowRPM && mMachineCategory !=
                CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown){
            String color =
                    CompactMeasurementDetail805FC.getBearingSeverityLevelColor(this, Math.round(mBearingCondition));
            setBearingSeverityLevel(color, this.findViewById(R.id.bearing_measurement_severity));
        }
    }

    /**
     * Paints exactly one of the four segments under rootView with the severity colour of the same
     * name. Any other colour string leaves the bar as laid out, and a null colour throws in the
     * switch.
     */
    public void setBearingSeverityLevel(String color, View rootView){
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
