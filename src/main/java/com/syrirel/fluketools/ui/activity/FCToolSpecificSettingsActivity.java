/*
 * Collects tool-specific alarm settings for one of two tool ids and returns them to the caller as
 * a ToolConfig. onCreate reads the asset, tool id, tool name and edit flag from the launching
 * intent. loadUI seeds the selections from an existing config when editing, then shows either the
 * machine category and RPM rows or the acceptable-resistance field with a unit spinner. The
 * category and RPM pickers are started for results, which arrive in onActivityResult. Next copies
 * the selections into mToolConfig and either finishes at once, or first runs test point selection
 * and relays its ToolConfig back under request code 1096.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetTestpointActivity;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.ui.fc3560.SelectMachineCategory;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationMachineCategory;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationRPM;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.ui.adapter.InsulationMeasurementUnitAdapter;
import com.syrirel.fluketools.ui.views.EeVeeTempCompHumidityView;
import com.syrirel.util.Constants;

import java.util.ArrayList;

public class FCToolSpecificSettingsActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Upper bounds checked by handleInputText: this one applies only when mUnitId equals the unit
     * id compared against there, and the next one applies to every other unit.
     */
    private static final double MAX_ACCEPTABLE_TERA_RESISTANCE_VALUE = 99.99;
    private static final double MAX_ACCEPTABLE_RESISTANCE_VALUE = 999.99;
    private Asset mAsset;
    private boolean mIsFromAsset;
    private boolean mEditToolConfig;
    private ToolConfig mToolConfig;
    /**
     * Defaults used for a new config; loadUI overwrites them from the edited config, and picker
     * results update them later.
     */
    private int mSelectedMachineCategoryPosition = FLKVibrationMachineCategory
            .FLKVibrationMachineCategoryUnknown.getIndex();
    private int mSelectedRPMIndex = FLKVibrationRPM.FLKVibrationRPMGREATER600.getIndex();
    private ArrayList<String> mSelectedAssetIdList;
    private String mToolId;
    private String mToolName;
    private TextView mItemMenuNextView;
    private EditText mAcceptableResistanceEditView;
    /**
     * The spinner's initial selection is looked up from this id; when editing the second tool id,
     * it is replaced by the config's unitId.
     */
    private String mUnitId = "C7001AF0-BC55-11E2-9678-15B654818C3B";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_805_tool_settings);
        mAsset = getIntent().getParcelableExtra("current_asset");
        // Defaults to true when the extra is absent, and is only forwarded to the test point
        // screen.
        mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", true);
        mEditToolConfig = getIntent().getBooleanExtra("edit_alarm", false);
        mToolId = getIntent().getStringExtra("extra_tool_id");
        mToolName = getIntent().getStringExtra("extra_tool_name");
        loadUI();
    }

    private void loadUI() {
        if (mEditToolConfig) {
            mToolConfig = getIntent().getParcelableExtra("extra_alarm");
            // Passed to the test point screen as the preselected list; the cast yields the same
            // list object as mToolConfig.assetIds, not a copy.
            mSelectedAssetIdList = (ArrayList<String>) mToolConfig.assetIds;
            if ("7efd979b-80b6-4934-89a0-2b146ef3778f".equals(mToolId)) {
                // The config stores RPM as a boolean: false maps back to the less-than-600 index,
                // and true keeps the greater-than-600 default.
                if (!mToolConfig.rpm) {
                    mSelectedRPMIndex = FLKVibrationRPM.FLKVibrationRPMLESS600.getIndex();
                }
                // The category is stored as the string form of its index and parsed back here; a
                // non-numeric string makes Integer.valueOf throw NumberFormatException.
                mSelectedMachineCategoryPosition = Integer.valueOf(mToolConfig.machineCategory);
            } else if ("7d958549-660f-4528-9888-36bca7aa9005".equals(mToolId)) {
                mUnitId = mToolConfig.unitId;
            }
        } else {
            mToolConfig = new ToolConfig();
        }
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        mItemMenuNextView = (TextView) findViewById(R.id.action_bar_item_menu_text);
        mItemMenuNextView.setVisibility(View.VISIBLE);
        mItemMenuNextView.setText(R.string.next);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.fc805_tool_specific_settings);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        mItemMenuNextView.setOnClickListener(this);
        findViewById(R.id.view_machine_category).setOnClickListener(this);
        findViewById(R.id.view_rpm).setOnClickListener(this);
        ((TextView) findViewById(R.id.view_rpm).findViewById(R.id.tv_label)).
                setText(getString(R.string.fc805_rpm_label));
        if (mToolName != null) {
            // Whitespace is stripped and the result lowercased to form a string resource name,
            // e.g. "Vibration Meter" becomes "vibrationmeter"; a lookup result of -1 falls back to
            // showing the raw name.
            String name = mToolName.replaceAll("\\s+", "");
            int resourceId = AlertTextLocalizer.getResId(name.toLowerCase(),
                    R.string.class);
            if (resourceId != -1) {
                ((TextView) findViewById(R.id.tool_setting_name)).setText(getString(resourceId));
            } else {
                ((TextView) findViewById(R.id.tool_setting_name)).setText(mToolName);
            }
        }
        // Only this tool id gets the resistance layout; every other id, including the first, gets
        // the machine category and RPM rows.
        if ("7d958549-660f-4528-9888-36bca7aa9005".equals(mToolId)) {
            findViewById(R.id.vibration_meter_layout).setVisibility(View.GONE);
            findViewById(R.id.acceptable_insulation_resistance_layout).setVisibility(View.VISIBLE);
            mAcceptableResistanceEditView = (EditText) findViewById(R.id.acceptable_insulation_value_editText);
            // The watcher is attached before setText so the initial value is validated at once and
            // Next is enabled or disabled to match.
            mAcceptableResistanceEditView.addTextChangedListener(new EditTextTextWatcher());
            mAcceptableResistanceEditView.setText(String.valueOf(mToolConfig.baseValue));
            // Setting the spinner selection leads to unitItemSelected, which installs the
            // unit-specific filter and validates the text again.
            updateInsulationUnitSpinner();
        } else {
            // Both calls only render labels for the current indices, which for a new config are
            // the field defaults.
            updateRPM(mSelectedRPMIndex);
            updateMachineCategory(mSelectedMachineCategoryPosition);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                onBackPressed();
                break;
            case R.id.action_bar_item_menu_text:
                if ("7efd979b-80b6-4934-89a0-2b146ef3778f".equals(mToolId)) {
                    // The category position is persisted as a string, and rpm becomes true only
                    // for the greater-than-600 index, mirroring how loadUI reads them back.
                    mToolConfig.machineCategory = String.valueOf(mSelectedMachineCategoryPosition);
                    mToolConfig.rpm = mSelectedRPMIndex == FLKVibrationRPM.FLKVibrationRPMGREATER600
                            .getIndex();
                } else if ("7d958549-660f-4528-9888-36bca7aa9005".equals(mToolId)) {
                    mToolConfig.unitId = mUnitId;
                    // handleInputText disables Next for empty text or a lone ".", so those values
                    // never reach this parse.
                    mToolConfig.baseValue = Double.parseDouble(mAcceptableResistanceEditView.getText().toString());
                }
                mToolConfig.toolId = mToolId;
                mToolConfig.rootAssetId = mAsset.assetId;
                // For an asset without sub-assets, the asset itself is added to assetIds unless it
                // is already present, so editing does not add a duplicate, and the result is
                // returned immediately.
                if (mAsset.subAssets.isEmpty()) {
                    if (!mToolConfig.assetIds.contains(mAsset.assetId)) {
                        mToolConfig.assetIds.add(mAsset.assetId);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("toolSettings", mToolConfig);
                    intent.putExtra("extra_tool_id", mToolId);
                    intent.putExtra("extra_tool_name", mToolName);
                    intent.putExtra("INTENT_FINISH_ACTIVITY", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // For an asset with sub-assets, the test point screen picks the targets; its
                    // result returns under request code 1096 and is relayed by onActivityResult.
                    Intent intent = new Intent(FCToolSpecificSettingsActivity.this,
                            AssetTestpointActivity.class);
                    intent.putExtra("asset", mAsset);
                    intent.putExtra(SelectMachineRPMActivity.INTENT_805_SELECTED_MACHINE_RPM,
                            mSelectedRPMIndex);
                    intent.putExtra("machine_category",
                            mSelectedMachineCategoryPosition);
                    intent.putExtra("is_from_asset", mIsFromAsset);
                    intent.putExtra("is_from_asset", mIsFromAsset);
                    // True only for the first tool id, unlike the category picker below, which
                    // always receives true.
                    intent.putExtra("is805", "7efd979b-80b6-4934-89a0-2b146ef3778f".equals(mToolId));
                    intent.putExtra("toolSettings", mToolConfig);
                    intent.putStringArrayListExtra("extra_selected_asset_path_list", mSelectedAssetIdList);
                    startActivityForResult(intent, 1096);
                }
                break;
            case R.id.view_machine_category:
                Intent intent = new Intent(FCToolSpecificSettingsActivity.this, SelectMachineCategory.class);
                intent.putExtra("is805", true);
                // The current position is passed so the picker can show the existing choice.
                intent.putExtra("machine_category", mSelectedMachineCategoryPosition);
                startActivityForResult(intent, Constants.RequestCodes.SELECT_MACHINE_CATEGORY);
                break;
            case R.id.view_rpm:
                Intent selectMachineRPMIntent = new Intent(getContext(), SelectMachineRPMActivity.class);
                selectMachineRPMIntent.putExtra(SelectMachineRPMActivity.INTENT_805_SELECTED_MACHINE_RPM,
                        mSelectedRPMIndex);
                startActivityForResult(selectMachineRPMIntent, Constants.RequestCodes.SELECT_805_MACHINE_RPM);
                break;
        }
    }

    /**
     * Stores the position and shows the enum's description, which is a string resource id;
     * onActivityResult instead shows the sub-category name directly.
     */
    private void updateMachineCategory(int selectedPosition) {
        mSelectedMachineCategoryPosition = selectedPosition;
        TextView categoryTextView = ((TextView) findViewById(R.id.view_machine_category)
                .findViewById(R.id.tv_value));
        categoryTextView
                .setText(getString(FLKVibrationMachineCategory
                        .getEnum(mSelectedMachineCategoryPosition)
                        .getDescription()));
    }

    private void updateRPM(int selectedIndex) {
        mSelectedRPMIndex = selectedIndex;
        TextView categoryTextView = ((TextView) findViewById(R.id.view_rpm)
                .findViewById(R.id.tv_value));
        // The RPM label is the enum's value text, not a string resource.
        categoryTextView
                .setText(FLKVibrationRPM.getEnum(mSelectedRPMIndex).getValue());
    }

    /**
     * The spinner lists every INSULATION_MEASUREMENT_UNIT value in enum order, and spinner
     * positions and the enum's getValue are used interchangeably: setSelection uses getValue,
     * while unitItemSelected uses getEnum(position).
     */
    private void updateInsulationUnitSpinner() {
        Spinner spinner = (Spinner) findViewById(R.id.insulation_resistance_unit);
        InsulationMeasurementUnitAdapter adapter = new InsulationMeasurementUnitAdapter(
                this,
                FlukeDevice.INSULATION_MEASUREMENT_UNIT.values());
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id) {
                unitItemSelected(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setSelection(FlukeDevice.INSULATION_MEASUREMENT_UNIT
                .getEnum(mUnitId).getValue());
    }

    private void unitItemSelected(int position) {
        // Swaps the input filter to match the limit used by handleInputText, then validates the
        // current text again. For example, switching to the 99.99 unit with "150" entered gives
        // 150 > 99.99, so a max-value error shows and Next is disabled.
        mUnitId = FlukeDevice.INSULATION_MEASUREMENT_UNIT.getEnum(position).getUnitId();
        if ("F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9".equals(mUnitId)) {
            mAcceptableResistanceEditView.setFilters(
                    new InputFilter[]{new EeVeeTempCompHumidityView.DecimalDigitsInputFilter(0, 99.99, 2)});
        } else {
            mAcceptableResistanceEditView.setFilters(
                    new InputFilter[]{new EeVeeTempCompHumidityView.DecimalDigitsInputFilter(0, 999.99, 2)});
        }
        handleInputText(mAcceptableResistanceEditView.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other non-OK results are ignored, leaving the selections unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCodes.SELECT_805_MACHINE_RPM) {
                // A missing extra falls back to the greater-than-600 index.
                updateRPM(data.getIntExtra(SelectMachineRPMActivity.INTENT_805_SELECTED_MACHINE_RPM,
                        FLKVibrationRPM.FLKVibrationRPMGREATER600.getIndex()));
            }
            if (requestCode == Constants.RequestCodes.SELECT_MACHINE_CATEGORY) {
                MachineSubCategory machineSubCategory = (MachineSubCategory) data
                        .getParcelableExtra("machine_category");
                TextView categoryTextView = ((TextView) findViewById(
                        R.id.view_machine_category).findViewById(R.id.tv_value));
                categoryTextView.setText(machineSubCategory.name);
                // categoryId is parsed to the int position that Next later stores in the config; a
                // non-numeric id would throw NumberFormatException.
                mSelectedMachineCategoryPosition = Integer
                        .valueOf(machineSubCategory.categoryId);
            }
            if (requestCode == 1096) {
                Intent intent = new Intent();
                // Relays the ToolConfig produced by the test point screen, not mToolConfig, and
                // finishes so the original caller receives it directly.
                intent.putExtra("toolSettings", (Parcelable) data.getParcelableExtra("toolSettings"));
                intent.putExtra("INTENT_FINISH_ACTIVITY", true);
                intent.putExtra("extra_tool_id", mToolId);
                intent.putExtra("extra_tool_name", mToolName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * text change listener for {@link EditText}
     */
    private class EditTextTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence aCharSequence, int aStart, int aCount, int aAfter) {

        }

        @Override
        public void onTextChanged(CharSequence aCharSequence, int aStart, int aBefore, int aCount) {

        }

        @Override
        public void afterTextChanged(Editable aEditable) {
            // Every edit is validated again, which keeps the enabled state of Next in step with
            // the text.
            handleInputText(aEditable);
        }
    }

    private void handleInputText(Editable editable) {

        // Empty text becomes null so that isValidInputText rejects it.
        String acceptableString = !TextUtils.isEmpty(editable) ? editable
                .toString() : null;

        if (isValidInputText(acceptableString)) {
            double inputValue = Double.parseDouble(acceptableString);
            // The limit depends on the unit: for any unit other than the compared id, "999.99"
            // passes but "1000" fails with a message built from 999.99 and the unit's label.
            if (("F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9"
                    .equals(mUnitId) && inputValue <= MAX_ACCEPTABLE_TERA_RESISTANCE_VALUE)
                    || (!"F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9".equals(
                    mUnitId) && inputValue <= MAX_ACCEPTABLE_RESISTANCE_VALUE)) {
                showAcceptableResistanceError(null /* errorMessage */, true /* isValid */);
            } else {
                double maxValue = !"F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9".equals(mUnitId)
                        ? MAX_ACCEPTABLE_RESISTANCE_VALUE : MAX_ACCEPTABLE_TERA_RESISTANCE_VALUE;
                String maxText = String.format(getString(R.string.max_value_acceptable_error_message),
                        maxValue, FlukeDevice.INSULATION_MEASUREMENT_UNIT.getEnum(mUnitId).getLabel());
                showAcceptableResistanceError(maxText, false /* isValid */);
            }
        } else {
            // Empty text or a lone "." disables Next without showing error text.
            showAcceptableResistanceError(null /* errorMessage */, false /* isValid */);
        }
    }

    /**
     * Rejects only null and exactly "."; any other string counts as valid and is parsed by the
     * caller.
     */
    private boolean isValidInputText(String aInputString) {

        if (aInputString != null) {
            if (!aInputString.equals(".")) {
                return true;
            }
        }
        return false;
    }


    private void showAcceptableResistanceError(String aErrorMessage, boolean aIsValid) {
        // A null message clears any error shown on the field.
        mAcceptableResistanceEditView.setError(aErrorMessage);
        // Besides being disabled, the Next text is dimmed to half alpha so the state is visible.
        mItemMenuNextView.setEnabled(aIsValid);

        //update the UI to represent whether the next button is enabled.
        if (aIsValid) {
            mItemMenuNextView.setAlpha(1.0F);
        } else {
            mItemMenuNextView.setAlpha(0.5F);
        }
    }
}
