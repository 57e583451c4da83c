/*
 * Shows a company name and address form under an activation title and reacts to the activation
 * response. Tapping activate only opens a wait dialog. The outcome arrives through updateUI, which
 * closes the dialog and, when an ActivateProductAPIResponse carries no activation error, may log
 * an analytics event and then finishes with RESULT_OK. Cancel and the action bar's left item
 * finish without calling setResult.
 */
package com.syrirel.fccm.ui.fc3560;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.team.util.LicenseUtil;

public class SelectOrgNameAndAddressActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private EditText mCompanyAddress;
    private EditText mCompanyName;
    private AnalyticsManager mAnalyticsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_org_name_and_address);

        initView();

        // Fetched after the views are set up; only updateUI uses it.
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
    }

    private void initView() {
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);


        TextView titleView = (TextView) findViewById(R.id.action_bar_title_center);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.activate);

        mCompanyAddress = (EditText) findViewById(R.id.company_address_enter);
        mCompanyName = (EditText) findViewById(R.id.company_name_enter);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.activateB).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }


    @Override
    public void updateUI(APIResponse resp) {
        // Closes the dialog for any response type, including ones this screen otherwise ignores.
        dismissWaitDialog();

        if (resp instanceof ActivateProductAPIResponse) {
            ActivateProductAPIResponse sensorActivateResp = (ActivateProductAPIResponse) resp;

            // Goes on only when showActivationError returns false for the device serials;
            // otherwise the screen stays open.
            if (!FC3560Util.showActivationError(sensorActivateResp.deviceSerials, this)) {


                // Checks the product ids of the application's first user. The activation event is
                // sent only when those ids give no vibration license.
                boolean isVibrationLicenseAvailable = LicenseUtil.isVibrationLicenseAvailable(getFlukeApplication().getUserProductIds(getFlukeApplication().getFirstUserId()));

                if (!isVibrationLicenseAvailable)
                    mAnalyticsManager.sendSensorActivationEvent("Activation", sensorActivateResp);
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases fall through to the same finish, so no result is set on this path.
            case R.id.action_bar_item_left:
            case R.id.cancel:
                finish();
                break;
            case R.id.activateB:
                // The dialog stays up until updateUI dismisses it.
                startWaitDialog(R.string.please_wait);
                break;
        }
    }
}
