/*
 * Shows one marker's region statistics and lets the user edit its visibility, emissivity,
 * background temperature and name, writing each edit straight into the marker object as it is
 * made. The marker and display unit come from static fields that setTargetMarker fills before
 * launch and onDestroy clears. Statistics are read once in initFields, and if that fails initViews
 * leaves the screen empty. A confirmed delete returns RESULT_DELETED, a missing or invalid marker
 * returns RESULT_CANCELED, and finish() returns RESULT_OK while a marker is still set.
 */
package com.syrirel.SmartView.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.SmartView.BaseActivity;
import com.syrirel.SmartView.R;
import com.syrirel.SmartView.ui.bottomcontrols.EmissivityDialog;
import com.syrirel.SmartView.utils.MarkerUtils;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.info.Ebt;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.RegionStatistics;

import java.util.Locale;

public class MarkerDetailsActivity extends BaseActivity implements EmissivityDialog.EmissivityListener {

    private static final String TAG = "MarkerDetailsActivity";

    /**
     * Result code sent back when the user confirms deletion; this activity itself never removes
     * the marker, it only reports the choice.
     */
    public static final int RESULT_DELETED = 20;

    private View grpShowMarker;
    private View grpEmissivity;
    private View grpBackgroundTemp;
    private View grpMarkerName;

    private View btnDeleteMarker;
    private View btnDone;

    private TextView txtMarkerName;

    private Switch switchShowMarker;

    private TextView txtTempMin;
    private TextView txtTempMax;
    private TextView txtTempAverage;
    private TextView txtTempStdDeviation;

    private TextView txtEmissivity;

    private EditText editBackgroundTemp;
    private EditText editMarkerName;

    private RegionStatistics stats;

    /**
     * Shared static state read by every view and listener; edits change the very object passed to
     * setTargetMarker, so the caller sees them without any extra copy step.
     */
    private static Marker targetMarker;
    private static TempUnit displayUnits;

    /**
     * Must be called before each launch, otherwise onCreate finishes at once with RESULT_CANCELED.
     */
    public static void setTargetMarker(Marker marker, TempUnit displayUnits) {
        targetMarker = marker;
        MarkerDetailsActivity.displayUnits = displayUnits;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here makes a later launch without setTargetMarker get rejected instead of
        // reusing a stale marker.
        targetMarker = null;
        displayUnits = null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Abort if activity was started without a targetMarker
        if (targetMarker == null) {
            Log.e(TAG, "Marker not found - aborting.");
            // super.onCreate still runs before finishing, because the platform requires every
            // onCreate to call it.
            super.onCreate(savedInstanceState);
            finishWithResult(RESULT_CANCELED);
            return;
        }

        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeSmartView_FlukeConnect);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActionBar().setCustomView(R.layout.activity_marker_details_done_button);
        init(R.layout.activity_marker_details);
    }


    @Override
    protected void initFields() {
        super.initFields();

        txtMarkerName = (TextView) findViewById(R.id.txt_marker_name);
        txtTempMin = (TextView) findViewById(R.id.txt_temp_min);
        txtTempMax = (TextView) findViewById(R.id.txt_temp_max);
        txtTempAverage = (TextView) findViewById(R.id.txt_temp_average);
        txtTempStdDeviation = (TextView) findViewById(R.id.txt_temp_standard_deviation);

        switchShowMarker = (Switch) findViewById(R.id.switch_show_marker);

        editBackgroundTemp = (EditText) findViewById(R.id.edit_background_temp);
        editMarkerName = (EditText) findViewById(R.id.edit_marker_name);

        grpShowMarker = findViewById(R.id.grp_show_marker);
        grpEmissivity = findViewById(R.id.grp_emissivity);
        grpBackgroundTemp = findViewById(R.id.grp_background_temp);
        grpMarkerName = findViewById(R.id.grp_marker_name);

        btnDeleteMarker = findViewById(R.id.btn_delete_marker);

        txtEmissivity = (TextView) findViewById(R.id.txt_emissivity);

        btnDone = getActionBar().getCustomView().findViewById(R.id.btn_done);
        try {
        // Here an out-of-range index while computing the region's statistics marks the marker as
        // invalid; stats then stays null, which initViews checks.
        stats = targetMarker.getStatistics();
        }catch(ArrayIndexOutOfBoundsException aioobe) {
            // Statistics can't be computed for this marker's region, so close the screen
            Toast.makeText(this, getString(R.string.invalid_marker), Toast.LENGTH_SHORT).show();
            Log.e(TAG,"Invalid marker!", aioobe);
            finishWithResult(RESULT_CANCELED);
        }



    }

    @Override
    protected void initViews() {
        super.initViews();

        // Statistics failed in initFields and the screen is already finishing.
        if (stats == null) {
            return;
        }

        refreshVisibilityName();

        txtTempMin.setText(temperature(stats.getMinTemp()));
        txtTempMax.setText(temperature(stats.getMaxTemp()));
        txtTempAverage.setText(temperature(stats.getAverageTemp()));

        // A spread takes no offset, so it goes through the difference conversion: on the
        // Fahrenheit scale a 1.0 °C spread is 1.8 °F, while a 1.0 °C reading is 33.8 °F.
        txtTempStdDeviation.setText(temperatureDifference(stats.getStandardDeviation()));

        switchShowMarker.setChecked(targetMarker.getVisible());

        refreshEmissivity();
        refreshBackgroundTemp();

        editMarkerName.setText(MarkerUtils.getName(this, targetMarker));

        setTitle(getString(R.string.marker_details));
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayShowCustomEnabled(true);

        // Standard markers keep their built-in name and cannot be deleted, so the name field is
        // locked and the delete button removed.
        if (targetMarker.isStandard()) {
            editMarkerName.setEnabled(false);
            btnDeleteMarker.setVisibility(View.GONE);
        }
    }

    private void refreshVisibilityName() {
        // The label depends on both visibility and name, so it is refreshed after either one
        // changes.
        txtMarkerName.setText(MarkerUtils.getVisibilityName(this, targetMarker));
    }

    private void refreshBackgroundTemp() {
        // Formatted with a fixed locale so Float.valueOf can parse it back
        editBackgroundTemp.setText(String.format(Locale.US, "%.1f", displayUnits.tempValueFromCelsius(targetMarker.getEbt().backgroundTemp)));
    }

    private void refreshEmissivity() {
        Ebt ebt = targetMarker.getEbt();
        // Shown unformatted, so for example 0.95f displays as "0.95".
        txtEmissivity.setText(String.valueOf(ebt.emissivity));
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        switchShowMarker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (targetMarker != null) {
                    targetMarker.setVisible(isChecked);
                    refreshVisibilityName();
                }
            }
        });

        grpEmissivity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The activity is both the context and the listener, so the value picked in the
                // dialog comes back through onEmissivitySet.
                new EmissivityDialog(MarkerDetailsActivity.this, targetMarker.getEbt().emissivity, MarkerDetailsActivity.this).show();
            }
        });

        grpBackgroundTemp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                focusEditTextWithSoftInput(editBackgroundTemp);
            }
        });

        editBackgroundTemp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Parses on every keystroke; partial text such as "" or "-" throws, and the
                    // field is then rewritten from the stored value, for example snapping back to
                    // "25.0".
                    float backgroundTemp = Float.valueOf(s.toString());
                    Ebt ebt = targetMarker.getEbt();
                    // The entered number is in display units, but the marker stores Celsius.
                    ebt.backgroundTemp = displayUnits.tempValueToCelsius(backgroundTemp);
                    // The modified Ebt is passed back through setEbt, so the change applies
                    // whether or not getEbt hands out a copy.
                    targetMarker.setEbt(ebt);
                } catch (NumberFormatException nfe) {
                    refreshBackgroundTemp();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing
            }
        });

        grpMarkerName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                focusEditTextWithSoftInput(editMarkerName);
            }
        });

        editMarkerName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke renames the marker, an empty string included; onBackPressed puts
                // a default name back if the result is blank.
                targetMarker.setName(s.toString());
                refreshVisibilityName();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing
            }
        });

        btnDeleteMarker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                deleteMarkerDialog();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void deleteMarkerDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);

        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The dialog is dismissed before finishing so it is not left attached to a closing
                // activity.
                finishWithResult(RESULT_DELETED);
            }
        });

        builder.setDefaultNegativeButton();

        builder.setMessage(R.string.delete_marker_confirmation);
        builder.show();
    }

    @Deprecated
    @Override
    public void finish() {
        if (targetMarker != null) {
            finishWithResult(RESULT_OK);
        } else {
            finishWithResult(RESULT_CANCELED);
        }
    }

    /**
     * Calls super.finish directly; calling finish() would re-enter the override above and loop.
     */
    public void finishWithResult(int result) {
        setResult(result);
        super.finish();
    }

    private String temperature(float value) {
        // Uses the default locale, so the decimal separator may be a comma; that is fine for
        // display-only text, for example 21.34 shows as "21.3°".
        return String.format("%.1f°", displayUnits.tempValueFromCelsius(value));
    }

    private String temperatureDifference(float difference) {
        return String.format("%.1f°", displayUnits.tempDifferenceFromCelsius(difference));
    }

    /**
     * Called back by EmissivityDialog with the chosen value, which is stored in the marker and
     * then shown.
     */
    public void onEmissivitySet(float emissivity) {
        Ebt ebt = targetMarker.getEbt();
        ebt.emissivity = emissivity;
        targetMarker.setEbt(ebt);
        refreshEmissivity();
    }

    @Override
    public void onBackPressed() {
        // A blank or whitespace-only name such as "  " is replaced with a default before the
        // screen closes.
        if (MarkerUtils.getName(this, targetMarker).trim().length() == 0) {
            MarkerUtils.setDefaultName(this, targetMarker);
        }
        super.onBackPressed();
    }

    @Override
    public void onEmissivityFinal() {
        // Nothing
    }
}
