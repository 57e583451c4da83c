/*
 * Collects one manual measurement as a value plus a unit and returns it to the hosting activity.
 * The value is built by tapping a keypad-style grid, the unit is chosen from a second grid, and
 * the two panels take turns being visible. handleActionButton recomputes the action button after
 * every change. Its label also serves as the mode: when it reads done, a click returns an intent
 * with the value, unit and display text and finishes the activity; otherwise the click flips to
 * the other panel.
 */
package com.syrirel.fluketools.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.ManualMeasurementActivity;
import com.syrirel.fluketools.ui.adapter.ManualMeasurementUnitAdapter;
import com.syrirel.fluketools.ui.adapter.ManualMeasurementValueAdapter;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.StringUtil;

import java.util.Arrays;

public class ManualMeasurementFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener
{
    private View mUnitsInputLayout;

    private EditText mValueInput;
    private GridView mValuesGridView;

    private TextView mUnitsTextView;
    private GridView mUnitsGridView;

    private TextView mActionButton;

    private ManualMeasurementValueAdapter mValueAdapter;
    private ManualMeasurementUnitAdapter mUnitAdapter;

    private View mValuesInputLayout;

    /**
     * Unit picked from the units grid; null until the first unit click, and read when saving.
     */
    private ManualMeasurementUnitAdapter.UnitIDsLabelsTuple mUnit;

    private View mValueLabelLayout;
    private View mUnitsLabelLayout;

    public ManualMeasurementFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Logs an analytics connect event each time the fragment is created.
        AnalyticsUtils.sendConnectEvent(getActivity(), "Manual Entry");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.manual_measurement_fragment, container, false);

        TextView name = (TextView) view.findViewById(R.id.device_name);
        View closeButton = view.findViewById(R.id.close);
        mValueInput = (EditText)view.findViewById(R.id.value);
        mValuesGridView = (GridView)view.findViewById(R.id.values_gridview);
        mUnitsTextView = (TextView)view.findViewById(R.id.value_unit);
        mUnitsGridView = (GridView)view.findViewById(R.id.units_gridview);
        mActionButton = (TextView)view.findViewById(R.id.action_textview);
        mValuesInputLayout = view.findViewById(R.id.values_input_layout);
        mUnitsInputLayout = view.findViewById(R.id.units_input_layout);

        mValueLabelLayout = view.findViewById(R.id.value_label_layout);
        mUnitsLabelLayout = view.findViewById(R.id.units_label_layout);

        closeButton.setOnClickListener(this);
        mValueInput.setOnTouchListener(this);
        mUnitsLabelLayout.setOnTouchListener(this);
        mActionButton.setOnClickListener(this);
        
        mValuesGridView.setOnItemClickListener(this);
        mUnitsGridView.setOnItemClickListener(this);


        // The value panel starts as the active one.
        mValueLabelLayout.setActivated(true);
        name.setText(((FlukeApplication)getActivity().getApplication()).getFirstUserFullName());
        mValueAdapter = new ManualMeasurementValueAdapter(getActivity());
        mValuesGridView.setAdapter(mValueAdapter);

        // The host must be ManualMeasurementActivity, since its temperature-compensation flag is
        // passed to the unit adapter through a cast.
        mUnitAdapter = new ManualMeasurementUnitAdapter(getActivity(),
            ((ManualMeasurementActivity)getActivity()).getIsForTempCompensationValue());
        mUnitsGridView.setAdapter(mUnitAdapter);

        // Sets the initial button state from whatever text the value and unit views hold, treated
        // as the value panel.
        handleActionButton(true, mValueInput.getText().toString(), mUnitsTextView.getText().toString());

        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.close:
                getActivity().finish();
                break;

            case R.id.action_textview:
            {
                // The label decides the action: done means save and return, next means switch
                // panels.
                if (isActionButtonSave())
                {
                    FeatureToggleManager.getInstance(getActivity()).enableTemperatureCompensate(true);

                    // The result carries the raw value, the unit from mUnit, and display text
                    // joined with a space; for example, value 12.5 with label mV gives "12.5 mV".
                    Intent intent = new Intent();
                    intent.putExtra("value", mValueInput.getText().toString());
                    intent.putExtra("unit", mUnit.getUnit());
                    intent.putExtra("text", mValueInput.getText().toString() + " " + mUnit.getLabel());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    // The result is also stored on the application, with 100, only when arguments
                    // exist and neither from_asset nor isWorkOrderFlow is true; with no arguments
                    // this step is skipped.
                    if(getArguments() != null &&
                            !getArguments().getBoolean("from_asset") &&
                            !getArguments().getBoolean("isWorkOrderFlow"))
                    {
                        ((FlukeApplication)getActivity().getApplication()).setActivityResult(intent, Activity.RESULT_OK, 100);
                    }
                    getActivity().finish();

                }
                else
                    switchInputViews();
            }
            break;
        }
    }

    private void showUnitsInputLayout()
    {
        mUnitsInputLayout.setVisibility(View.VISIBLE);
    }

    private void hideUnitsInputLayout()
    {
        mUnitsInputLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        boolean handled = false;

        // Releasing a touch on the value field shows the value panel and returns true, so the
        // field does not run its own handling of that event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            switch (view.getId())
            {
                case R.id.value:
                {
                    switchToValuesInput();
                    handled = true;
                }
                break;
            }
        }
        else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            switch (view.getId())
            {
                case R.id.units_label_layout:
                {
                    switchToUnitsInput();
                }
                break;
            }
        }

        return handled;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        if (adapterView == mValuesGridView)
        {
            // The adapter turns the current text plus the tapped key position into the new text.
            String value = mValueAdapter.handleItemClick(mValueInput.getText().toString(), position);
            mValueInput.setText(value);

            handleActionButton(true, mValueInput.getText().toString(), mUnitsTextView.getText().toString());
        }
        else if(adapterView == mUnitsGridView)
        {
            // Picking a unit stores it and recomputes the button with forValue false, as seen from
            // the unit panel.
            mUnit = mUnitAdapter.getItem(position);
            mUnitsTextView.setText(mUnit.getLabel());

            handleActionButton(false, mValueInput.getText().toString(), mUnitsTextView.getText().toString());
        }
    }

    /**
     * Chooses the label and enabled state from the active panel and from whether the value and
     * unit are empty. Example on the value panel: "-" with no unit matches the partial list and
     * stays disabled as next; "5" with no unit is enabled as next; "5" with a unit is enabled as
     * done. If no branch matches, the button keeps its earlier state.
     */
    private void handleActionButton(boolean forValue, String value, String unit)
    {
        // Partial inputs that do not form a number yet
        String[] srtArray = new String[]{".", "-", ".-", "-."};
        // binarySearch needs a sorted array; a result above -1 means the value equals one of the
        // partial inputs.
        Arrays.sort(srtArray);

        if (forValue)
        {
            if (value.isEmpty() && unit.isEmpty())
            {
                mActionButton.setEnabled(false);
                mActionButton.setText(getString(R.string.next));
            }
            else if (value.isEmpty() && !unit.isEmpty())
            {
                mActionButton.setEnabled(false);
                mActionButton.setText(getString(R.string.done));
            }
            else if (!value.isEmpty() && Arrays.binarySearch(srtArray, value) > -1 && unit.isEmpty())
            {
                mActionButton.setEnabled(false);
                mActionButton.setText(getString(R.string.next));
            }
            else if (!value.isEmpty() && unit.isEmpty())
            {
                mActionButton.setEnabled(true);
                mActionButton.setText(getString(R.string.next));
            }
            else if (!value.isEmpty() && !StringUtil.getDigits(value).isEmpty() && !unit.isEmpty())
            {
                mActionButton.setEnabled(true);
                mActionButton.setText(getString(R.string.done));
            }
            else if (!unit.isEmpty())
            {
                mActionButton.setEnabled(false);
                mActionButton.setText(getString(R.string.done));
            }
        }
        else
        {
            if (value.isEmpty() && unit.isEmpty())
            {
                mActionButton.setEnabled(false);
                mActionButton.setText(getString(R.string.next));
            }
            else if (value.isEmpty() && !unit.isEmpty())
            {
                mActionButton.setEnabled(true);
                mActionButton.setText(getString(R.string.next));
            }
            else if (!value.isEmpty() && unit.isEmpty())
            {
                mActionButton.setEnabled(false);
                mActionButton.setText(getString(R.string.done));
            }
            else if (!value.isEmpty() && !StringUtil.getDigits(value).isEmpty() && !unit.isEmpty())
            {
                mActionButton.setEnabled(true);
                mActionButton.setText(getString(R.string.done));
            }
        }
    }

    /**
     * The mode is read from the visible label, so R.string.done and R.string.next must be
     * different strings.
     */
    private boolean isActionButtonSave()
    {
        return mActionButton.getText().toString().equals(getString(R.string.done));
    }

    private void switchInputViews()
    {
        // Toggles based on whether the units panel is currently visible.
        if (mUnitsInputLayout.getVisibility() == View.VISIBLE)
            switchToValuesInput();
        else
            switchToUnitsInput();
    }

    private void switchToValuesInput()
    {
        mValuesInputLayout.setVisibility(View.VISIBLE);
        hideUnitsInputLayout();
        mValueLabelLayout.setActivated(true);
        mUnitsLabelLayout.setActivated(false);
        // The value field is disabled while the value grid is shown, and switchToUnitsInput
        // enables it again.
        mValueInput.setEnabled(false);

        handleActionButton(true, mValueInput.getText().toString(), mUnitsTextView.getText().toString());
    }

    private void switchToUnitsInput()
    {
        mValuesInputLayout.setVisibility(View.GONE);
        mValueLabelLayout.setActivated(false);
        mUnitsLabelLayout.setActivated(true);
        showUnitsInputLayout();
        mValueInput.setEnabled(true);

        handleActionButton(false, mValueInput.getText().toString(), mUnitsTextView.getText().toString());
    }
}
