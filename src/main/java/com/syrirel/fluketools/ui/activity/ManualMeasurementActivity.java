/*
 * Shows a single ManualMeasurementFragment under a custom title bar and tells it which flow opened
 * the screen. onCreate sets one flag for each of three intent extra keys that is present, then
 * passes each set flag to the fragment as a true boolean argument under the same key. The back
 * icon closes the screen with RESULT_CANCELED and no data.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.fragment.ManualMeasurementFragment;

public class ManualMeasurementActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_IS_TEMP_COMPENSATE = "isForTemperatureCompensation";
    public static final String EXTRA_IS_WORK_ORDER_FLOW = "isWorkOrderFlow";
    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_UNIT = "unit";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_FROM_ASSET = "from_asset";

    private boolean mIsForTemperatureCompensation = false;
    private boolean mIsForAsset = false;
    private boolean mIsForWorkOrder = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because the window features are fixed once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_manual_measurement);
        initUI();
        // Only the presence of the key counts, so an extra sent as false still sets the flag to
        // true.
        if (getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey(EXTRA_IS_TEMP_COMPENSATE)) {
            mIsForTemperatureCompensation = true;
        }
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(EXTRA_FROM_ASSET)) {
            mIsForAsset = true;
        }
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(EXTRA_IS_WORK_ORDER_FLOW)) {
            mIsForWorkOrder = true;
        }

        ManualMeasurementFragment manualMeasurementFragment = new ManualMeasurementFragment();
        Bundle bundle = new Bundle();

        // Keys for flags that are not set are left out of the bundle, so the fragment finds them
        // absent rather than stored as false.
        if (mIsForAsset) {
            bundle.putBoolean(EXTRA_FROM_ASSET, true);
        }
        if (mIsForTemperatureCompensation) {
            bundle.putBoolean(EXTRA_IS_TEMP_COMPENSATE, true);
        }
        if (mIsForWorkOrder) {
            bundle.putBoolean(EXTRA_IS_WORK_ORDER_FLOW, true);
        }
        manualMeasurementFragment.setArguments(bundle);

        // On recreation the framework restores the fragment added earlier, and adding again would
        // stack a second copy; in that case the fragment built above is not used.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.content,
                    manualMeasurementFragment).commit();
        }
    }

    private void initUI() {
        TextView actionBarTitle = ((TextView) findViewById(R.id.action_bar_title));
        actionBarTitle.setText(R.string.manual_measurement);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        ImageView backIcon = (ImageView) findViewById(R.id.action_bar_item_left);
        backIcon.setOnClickListener(this);
    }

    /**
     * Returns the temperature compensation flag, which only reflects the intent once onCreate has
     * read it.
     */
    public boolean getIsForTempCompensationValue() {
        return mIsForTemperatureCompensation;
    }

    @Override
    public void onClick(View v) {
        // initUI wires only the left action bar icon to this listener, so that is the only id that
        // acts.
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }
}
