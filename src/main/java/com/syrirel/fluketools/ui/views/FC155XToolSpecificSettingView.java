/*
 * Fills the tool-specific settings panel for this tool type. It shows the acceptable
 * insulation-resistance value followed by its unit label, then builds the test-point list. The
 * config and container view come from the base class.
 */
package com.syrirel.fluketools.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;

/**
 * The View to hold Tool specific setting view
 */
public class FC155XToolSpecificSettingView extends FCToolSpecificSettingView {

    public FC155XToolSpecificSettingView(Context context, LinearLayout fcToolSpecificSettingView) {
        super(context, fcToolSpecificSettingView);
    }

    @Override
    public void loadView() {
        // Without a tool config, the panel is left untouched.
        if (mToolConfig != null) {

            final TextView acceptableValueTextView = (TextView) mFCToolSpecificSettingView.findViewById(R.id.acceptable_insulation_resistance_value);
            // Shows the base value, a space, and the label of the unit looked up from the config's
            // unit id.
            acceptableValueTextView.setText(String.format("%s %s",
                    mToolConfig.baseValue,
                    FlukeDevice.INSULATION_MEASUREMENT_UNIT.getEnum(mToolConfig.unitId).getLabel()));

            setTestPointsList();
        }
    }
}
