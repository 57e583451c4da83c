/*
 * Shows bearing condition details for one vibration measurement: machine settings from intent
 * extras at the top, a list of conversion rows, and a four-step severity bar. onCreate reads the
 * extras and lets populateMachineDetails hide the parts whose setting is unknown or none. It then
 * hands the conversion maps to a list adapter and colors one severity segment, but only when the
 * machine category is known and low RPM is off.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.syrirel.adapters.BearingAndVibrationConversionListAdapter;
import com.syrirel.database.CompactMeasurementDetail805FC;
import com.syrirel.database.Severity;
import com.syrirel.views.SizingTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Fluke805BearingMeasurementDetailActivity extends Activity {
    /**
     * Intent extra keys that callers must use when starting this screen.
     */
    public static String CONVERSION_LIST = "conversion_list";
    public static String EMISSIVITY = "emissivity";
    public static String CATEGORY = "category";
    public static String LOW_RPM = "low_rpm";
    public static String BEARING_CONDITION = "bearing_condition";
    public static String MACHINE_NAME_AND_TEST_POINT_NAME = "machine_name_and_test_point_name";

    private ListView bearingsListView = null;
    private ArrayList<String> bearingsList = new ArrayList<>();

    private CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity mMaterialEmissivity;
    private CompactMeasurementDetail805FC.FLKVibrationMachineCategory mMachineCategory;
    /**
     * Low RPM flag; when true, the severity bar is left uncolored.
     */
    private boolean mLowRPM;
    /**
     * Bearing condition score, rounded to the nearest integer before being mapped to a color; it
     * defaults to 0.
     */
    private float mBearingCondition;
    private String mMachineNameAndTestPointName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fluke805_bearing_measurement_detail);

        // Emissivity and category arrive as serializable enum extras and are cast back to their
        // enum types.
        mMaterialEmissivity = (CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity)getIntent().getSerializableExtra(EMISSIVITY);
        mMachineCategory = (CompactMeasurementDetail805FC.FLKVibrationMachineCategory)getIntent().getSerializableExtra(CATEGORY);
        mLowRPM = getIntent().getBooleanExtra(LOW_RPM, false);
        mBearingCondition = getIntent().getFloatExtra(BEARING_CONDITION, 0);
        mMachineNameAndTestPointName = getIntent().getStringExtra(MACHINE_NAME_AND_TEST_POINT_NAME);

        // The conversion list must be supplied, since its size is read below; each map is expected
        // to carry "text" and "detailText" entries.
        ArrayList<HashMap<String,String>> bearingConditions = (ArrayList<HashMap<String,String>>)getIntent().getSerializableExtra(CONVERSION_LIST);

        View machineDetailslayout = findViewById(R.id.machine_details_layout);
        populateMachineDetails(machineDetailslayout);

        bearingsListView = (ListView)findViewById(R.id.bearing_measurement_list);
        for(int i = 0; i < bearingConditions.size();i++){
            HashMap<String,String> data = bearingConditions.get(i);
            bearingsList.add(data.get("text") + " " + data.get("detailText"));
        }

        // The adapter receives the same map list, so the rows shown come straight from the maps.
        BearingAndVibrationConversionListAdapter listAdapter = new BearingAndVibrationConversionListAdapter(bearingConditions,getLayoutInflater());
        bearingsListView.setAdapter(listAdapter);

        SizingTextView title = (SizingTextView)findViewById(R.id.equipment_text);
        title.setText(getResources().getString(R.string.bearing));

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The severity bar is colored only for a known category without low RPM; for example, a
        // condition of 2.6 rounds to 3 before the color lookup.
        if(!mLowRPM && mMachineCategory != CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown){
            setBearingSeverityLevel(CompactMeasurementDetail805FC.getBearingSeverityLevelColor(this,Math.round(mBearingCondition)),findViewById(R.id.bearing_measurement_severity));
        }
    }

    private void populateMachineDetails(View detailsLayout){
        SizingTextView emissivityTextView = (SizingTextView)detailsLayout.findViewById(R.id.emissivity_text);
        SizingTextView categoryTextView = (SizingTextView)detailsLayout.findViewById(R.id.category_text);
        SizingTextView descriptionTextView = (SizingTextView)detailsLayout.findViewById(R.id.description_text);
        SizingTextView rpmTextView = (SizingTextView)detailsLayout.findViewById(R.id.rpm_text);
        // An emissivity of None hides its field instead of showing text.
        if(mMaterialEmissivity != CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity.FLKVibrationMaterialEmissivityNone){
            emissivityTextView.setText(CompactMeasurementDetail805FC.formattedMaterialEmissivity(this,mMaterialEmissivity));
        }
        else{
            emissivityTextView.setVisibility(View.GONE);
        }
        if(mMachineCategory != CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown){
            // The category field shows the machine and test point name, while the description
            // field shows the category's own description; an Unknown category hides both.
            categoryTextView.setText(mMachineNameAndTestPointName);
            descriptionTextView.setText(mMachineCategory.getDescription());
        }
        else{
            categoryTextView.setVisibility(View.GONE);
            descriptionTextView.setVisibility(View.GONE);
        }
        // The RPM text is always set, whatever the other settings are.
        rpmTextView.setText(CompactMeasurementDetail805FC.formattedRPM(this,mLowRPM));
    }

    /**
     * Colors at most one of four segments by matching the color name against localized string
     * resources: green to slight, yellow to moderate, orange to serious, red to extreme; a name
     * that matches none of them leaves every segment unchanged.
     */
    public void setBearingSeverityLevel(String bearingConditionColor, View severityViewContainer){
        if(bearingConditionColor.equals(getResources().getString(R.string.green))){
            severityViewContainer.findViewById(R.id.severity_slight).setBackgroundColor(Severity.getSeverityColor(bearingConditionColor));
        }
        else if(bearingConditionColor.equals(getResources().getString(R.string.yellow))){
            severityViewContainer.findViewById(R.id.severity_moderate).setBackgroundColor(Severity.getSeverityColor(bearingConditionColor));
        }
        else if(bearingConditionColor.equals(getResources().getString(R.string.orange))){
            severityViewContainer.findViewById(R.id.severity_serious).setBackgroundColor(Severity.getSeverityColor(bearingConditionColor));
        }
        else if(bearingConditionColor.equals(getResources().getString(R.string.red))){
            severityViewContainer.findViewById(R.id.severity_extreme).setBackgroundColor(Severity.getSeverityColor(bearingConditionColor));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
