/*
 * Asks the user to plug in an FC3560 gateway, then hands off to a gateway picker. The
 * extra_gateway_list extra decides the flow: with it, Continue forwards this screen's own intent
 * to the add-another-gateway screen and the step title is hidden; without it, Continue opens the
 * first-gateway picker. A picker result carrying EXTRA_FC3560_GATEWAY is passed back unchanged and
 * this screen closes.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.util.Constants;

import java.util.ArrayList;

/**
 * FC3560 gateway discovery Plug in activity.
 */

public class FC3560PlugGatewayActivity extends Activity {

    /**
     * Started without a gateway list (a new set-up), so Continue opens the gateway picker for the first gateway.
     */
    public static void launchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FC3560PlugGatewayActivity.class));
    }

    /**
     * A null list or session id is left out of the intent; without the list, the screen takes the
     * new set-up path even when started for a result.
     */
    public static void launchActivityForResult(Activity activity, ArrayList<String> sensorSerialNumberList, String sessionId) {
        Intent intent = new Intent(activity, FC3560PlugGatewayActivity.class);

        if (sensorSerialNumberList != null) {
            intent.putStringArrayListExtra("extra_gateway_list", sensorSerialNumberList);
        }

        if (sessionId != null) {
            intent.putExtra("extra_session_id", sessionId);
        }

        activity.startActivityForResult(intent, Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3560_plug_gateway);

        TextView continueButton = (TextView) findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the intent this screen was started with, extras included, on to the
                // gateway picker under request code 1117.
                if (getIntent().hasExtra("extra_gateway_list")) {
                    // The intent is reused rather than copied, so the gateway list and session id
                    // travel along unchanged.
                    Intent intent = getIntent();
                    intent.setClass(FC3560PlugGatewayActivity.this, FC3560AddAnotherGatewayActivity.class);
                    FC3560PlugGatewayActivity.this.startActivityForResult(intent, Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY);
                } else { // a new set-up (the overview): pick the first gateway
                    startActivityForResult(new Intent(FC3560PlugGatewayActivity.this, FC3560SelectGatewayActivity.class), Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY);
                }
            }
        });

        // The action-bar menu text and icon are hidden, leaving only the back arrow and the
        // centred title.
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        findViewById(R.id.action_bar_item_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title_center);
        actionBarTitle.setVisibility(View.VISIBLE);
        actionBarTitle.setText(R.string.connect_gateway);

        updateUIForAddAnotherGatewayFlow();
    }

    private void updateUIForAddAnotherGatewayFlow() {
        // Shown in the add-another flow only, where the step heading is hidden and the message
        // reads "connect gateway".
        if (getIntent().hasExtra("extra_gateway_list")) {
            findViewById(R.id.step_title).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.step_title_msg)).setText(getString(R.string.connect_gateway));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY) {
            // Other results, or an OK result without the gateway extra, leave this screen open so
            // the user can try again.
            if (data.hasExtra("EXTRA_FC3560_GATEWAY")) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}
