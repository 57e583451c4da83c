/*
 * Picks a Blufi beacon as an additional gateway and hands it on to network selection, reusing the
 * launching intent so its extras pass along. Found beacons are shown only while the activity is
 * alive and only if they are Blufi. A network-selection result carrying a gateway is returned to
 * this screen's caller.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bratavio.sdk.beacons.Beacon;
import com.bratavio.sdk.beacons.Blufi;

import java.util.ArrayList;
import com.syrirel.util.Constants;

public class FC3560AddAnotherGatewayActivity extends FC3560SelectGatewayActivity {

    private ArrayList<String> mGatewayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGatewayList = getIntent().getStringArrayListExtra("extra_gateway_list");
    }

    @Override
    public void onFound(final Beacon beacon) {
        if (!isDestroyed() && beacon instanceof Blufi) {
            // The beacon is dropped if the inherited list is absent, but the list is still
            // refreshed.
            if (mBlufiList != null) {
                mBlufiList.add((Blufi)beacon);
            }
            refreshBlufiList();
        }
    }

    @Override
    void launchSelectNetworkActivity() {
        // Reuses the incoming intent so its extras carry over.
        Intent intent = getIntent();
        // setClass retargets the caller's own intent, so its original extras travel with the ones
        // added below.
        intent.setClass(this, FC3560SelectNetworkActivity.class);
        intent.putExtra("extra_blufi", mChosenBlufi);
        intent.putExtra("blufi_active_ssid", mActiveBlufiSsid);
        intent.putExtra("extra_model", "FLUKE 3560");
        intent.putExtra("gateway_active", mIsGatewayActive);
        startActivityForResult(intent, Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to this request that carries a gateway closes the screen; any other
        // result leaves it open.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY && data.hasExtra("EXTRA_FC3560_GATEWAY")) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
