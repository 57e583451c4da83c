/*
 * Shows the detail screen for one overall vibration measurement, using only values passed in the
 * launching intent under the key constants below. onCreate reads those extras into fields first,
 * because populateMachineDetails and the severity step both read those fields. It then fills the
 * machine details panel and binds the list of conversion rows to an adapter. Last, it highlights
 * one severity cell only when the reading is not low RPM and the machine category is known.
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

public class Fluke805VibrationMeasurementDetailActivity extends Activity
{
    /**
     * Intent extra keys; the launching code must store each value under these exact strings for
     * onCreate to find it.
     */
    public static String CONVERSION_LIST = "conversion_list";
    public static String EMISSIVITY = "emissivity";
    public static String CATEGORY = "category";
    public static String LOW_RPM = "low_rpm";
    public static String OVER_ALL_VIBRATION_UNIT = "over_all_vibration_unit";
    public static String VIBRATION_SEVERITY = "vibration_severity";
    public static String MACHINE_NAME_AND_TEST_POINT_NAME = "machine_name_and_test_point_name";

    private ListView vibrationsListView = null;
    private ArrayList<String> vibrationsList = new ArrayList();
    private CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity mMaterialEmissivity;
    private CompactMeasurementDetail805FC.FLKVibrationMachineCategory mMachineCategory;
    private boolean mLowRPM;
    private CompactMeasurementDetail805FC.FLKVibrationUnit mVibrationUnit;
    private CompactMeasurementDetail805FC.FLKVibrationSeverity mVibrationSeverity;
    private String mMachineNameAndTestPointName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fluke805_vibration_measurement_detail);
        mMaterialEmissivity = (CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity) getIntent().getSerializableExtra(EMISSIVITY);
        mMachineCategory = (CompactMeasurementDetail805FC.FLKVibrationMachineCategory) getIntent().getSerializableExtra(CATEGORY);
        // A missing LOW_RPM extra counts as false, so the severity bar can still be painted.
        mLowRPM = getIntent().getBooleanExtra(LOW_RPM, false);
        mVibrationUnit = (CompactMeasurementDetail805FC.FLKVibrationUnit) getIntent().getSerializableExtra(OVER_ALL_VIBRATION_UNIT);
        mVibrationSeverity = (CompactMeasurementDetail805FC.FLKVibrationSeverity) getIntent().getSerializableExtra(VIBRATION_SEVERITY);
        mMachineNameAndTestPointName = getIntent().getStringExtra(MACHINE_NAME_AND_TEST_POINT_NAME);
        // Each map is one list row keyed by "text" and "detailText"; the extra must be present,
        // because the loop below dereferences it without a check.
        ArrayList<HashMap<String, String>> overallVibrations = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra(CONVERSION_LIST);
        View machineDetailslayout = (View) findViewById(R.id.machine_details_layout);
        // Runs after the extras are read, because it depends on the emissivity, category, name and
        // RPM fields.
        populateMachineDetails(machineDetailslayout);
        vibrationsListView = (ListView) findViewById(R.id.vibration_measurement_list);

        for (int i = 0; i < overallVibrations.size(); i++)
        {
            HashMap<String, String> data = overallVibrations.get(i);
            // Java string concatenation turns an absent key into the word "null", so a row missing
            // "detailText" yields "<text> null".
            vibrationsList.add(data.get("text") + " " + data.get("detailText"));
        }

        BearingAndVibrationConversionListAdapter listAdapter = new BearingAndVibrationConversionListAdapter(overallVibrations, getLayoutInflater());
        vibrationsListView.setAdapter(listAdapter);
        SizingTextView title = (SizingTextView)findViewById(R.id.equipment_text);
        title.setText(this.getResources().getString(R.string.overall_vibration));

        //Back button closes this screen
        View backButton = (View) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fluke805VibrationMeasurementDetailActivity.this.finish();
            }
        });

        // Severity is shown only for a known category at normal RPM; in every other case the
        // severity cells keep their layout colours.
        if(!mLowRPM && !(mMachineCategory == CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown))
        {
            // The helper gives back a colour name string, which setVibrationSeverityLevel matches
            // against the string resources.
            String combinedSeverity = CompactMeasurementDetail805FC.getVibrationSeverityLevelColor(this, mVibrationSeverity);
            setVibrationSeverityLevel(combinedSeverity, (View) findViewById(R.id.vibration_measurement_severity));
        }
    }

    /**
     * Fills the four text views in the given panel, hiding a view when its source value is the
     * None or Unknown marker instead of leaving it blank.
     */
    private void populateMachineDetails(View detailsLayout)
    {
        SizingTextView emissivityTextView = (SizingTextView)detailsLayout.findViewById(R.id.emissivity_text);
        SizingTextView categoryTextView = (SizingTextView)detailsLayout.findViewById(R.id.category_text);
        SizingTextView descriptionTextView = (SizingTextView) detailsLayout.findViewById(R.id.description_text);
        SizingTextView rpmTextView = (SizingTextView)detailsLayout.findViewById(R.id.rpm_text);
        //Populate the selected emissive value
        if(!(mMaterialEmissivity == CompactMeasurementDetail805FC.FLKVibrationMaterialEmissivity.FLKVibrationMaterialEmissivityNone))
        {
            emissivityTextView.setText(CompactMeasurementDetail805FC.formattedMaterialEmissivity(this, mMaterialEmissivity));
        }
        else
        {
            emissivityTextView.setVisibility(View.GONE);
        }

        // The category row displays the machine name and test point name, not the category itself,
        // while the description row shows the category's description.
        if(!(mMachineCategory == CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown))
        {
            categoryTextView.setText(mMachineNameAndTestPointName);
            descriptionTextView.setText(mMachineCategory.getDescription());

        }
        else
        {
            categoryTextView.setVisibility(View.GONE);
            descriptionTextView.setVisibility(View.GONE);
        }

        // The RPM text is set in every case, since the boolean always has a value.
        rpmTextView.setText(CompactMeasurementDetail805FC.formattedRPM(this, mLowRPM));

    }

    /**
     * Maps a colour name to one of four cells (green to slight, yellow to moderate, orange to
     * serious, red to extreme) and paints only that cell with the matching severity colour. Any
     * other string paints nothing, and a null colour throws on equals.
     */
    public void setVibrationSeverityLevel(String vibrationSeverityColor, View severityContainer)
    {

        if(vibrationSeverityColor.equals(this.getResources().getString(R.string.green)))
        {
            severityContainer.findViewById(R.id.severity_slight).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityColor));
        }
        else if(vibrationSeverityColor.equals(this.getResources().getString(R.string.yellow)))
        {
            severityContainer.findViewById(R.id.severity_moderate).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityColor));
        }
        else if(vibrationSeverityColor.equals(this.getResources().getString(R.string.orange)))
        {
            severityContainer.findViewById(R.id.severity_serious).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityColor));
        }
        else if(vibrationSeverityColor.equals(this.getResources().getString(R.string.red)))
        {
            severityContainer.findViewById(R.id.severity_extreme).setBackgroundColor(Severity.getSeverityColor(vibrationSeverityColor));
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
