/*
 * Scans over BLE while resumed, keeps each distinct Blufi beacon found in mBlufiList and shows
 * their names in a list view added in code. A tap records the gateway in mChosenBlufi and starts
 * its activation with the gateway's identifier. A successful result under request code 1106 starts
 * FC3560SelectNetworkActivity for that gateway, and that screen's successful result is handed back
 * to this screen's caller. mChosenBlufi survives recreation through the saved state, and the
 * active SSID and gateway-state extras pass through to the network screen unchanged.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratavio.sdk.beacons.Beacon;
import com.bratavio.sdk.beacons.BeaconManager;
import com.bratavio.sdk.beacons.Blufi;
import com.bratavio.sdk.constants.Distance;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel;
import com.syrirel.util.Constants;

import java.util.ArrayList;

/**
 * Lists the FC3560 gateways (Blufi) found nearby over BLE; picking one activates it, then opens
 * the Wi-Fi network setup for it.
 */
public class FC3560SelectGatewayActivity extends Activity implements BeaconManager.BeaconListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = FC3560SelectGatewayActivity.class.getSimpleName();

    protected ArrayList<Blufi> mBlufiList = new ArrayList<>();
    protected String mActiveBlufiSsid;
    protected boolean mIsGatewayActive;

    private BeaconManager mBeaconManager;
    private ArrayAdapter<String> mAdapter;
    protected Blufi mChosenBlufi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gateway);

        // Both extras are only forwarded to the network screen; the gateway state defaults to
        // false when the caller leaves it out.
        mActiveBlufiSsid = getIntent().getStringExtra("blufi_active_ssid");
        mIsGatewayActive = getIntent().getBooleanExtra("gateway_active", false);
        // Only the chosen gateway is restored; the scan list starts empty and fills again from
        // scanning.
        if (savedInstanceState != null) {
            mChosenBlufi = savedInstanceState.getParcelable("chosen_blufi");
        }

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // The list is added to the first child of the content view and fills it, so that child
        // must be a ViewGroup.
        ListView listView = new ListView(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        ((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).addView(listView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBeaconManager = new BeaconManager(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager calls this activity's listener methods, and scanning runs only between
        // onResume and onPause.
        mBeaconManager.startScanning();
    }

    @Override
    protected void onPause() {
        mBeaconManager.stopScanning();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("chosen_blufi", mChosenBlufi);
    }

    @Override
    public void onFound(Beacon beacon) {
        // isDestroyed drops callbacks that arrive after the activity ends. contains uses Blufi's
        // equals, so a gateway heard again is not listed twice, and beacons that are not Blufi are
        // ignored.
        if (!isDestroyed() && beacon instanceof Blufi && !mBlufiList.contains(beacon)) {
            mBlufiList.add((Blufi) beacon);
            refreshBlufiList();
        }
    }

    @Override
    public void onLost(Beacon beacon) {
        // remove returns false for a beacon that was never listed, so the list is redrawn only
        // when it changed.
        if (!isDestroyed() && mBlufiList.remove(beacon)) {
            refreshBlufiList();
        }
    }

    @Override
    public void onChange(Beacon beacon, Distance distance) {
    }

    @Override
    public void onScanningFail(int errorCode) {
        Log.e(TAG, "Gateway scan failed: " + errorCode);
    }

    /**
     * The chosen gateway is activated first (its serial, for the organisation's vibration licence); once it
     * is, its network set-up opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mBlufiList directly because refreshBlufiList adds the names in the same
        // order.
        mChosenBlufi = mBlufiList.get(position);
        ArrayList<String> serials = new ArrayList<>();
        serials.add(mBlufiList.get(position).getIdentifier().toString());
        FC3560ActivateSensorViewModel.launchActivity(this, serials);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1106 with RESULT_OK goes on to the network set-up for mChosenBlufi; any
        // other result leaves this screen as it is.
        if (requestCode == 1106 && resultCode == RESULT_OK) {
            launchSelectNetworkActivity();
        } else if (requestCode == Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY && resultCode == RESULT_OK) { // the gateway added: back to the plug-in screen
            setResult(RESULT_OK, data);
            finish();
        }
    }

    void refreshBlufiList() {
        // The adapter is rebuilt from mBlufiList on every change, so its rows always follow the
        // list's order.
        mAdapter.clear();
        for (Blufi blufi : mBlufiList) {
            mAdapter.add(blufi.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    void launchSelectNetworkActivity() {
        Intent intent = new Intent(this, FC3560SelectNetworkActivity.class);
        intent.putExtra("extra_blufi", mChosenBlufi);
        intent.putExtra("blufi_active_ssid", mActiveBlufiSsid);
        intent.putExtra("extra_model", "FLUKE 3560");
        intent.putExtra("gateway_active", mIsGatewayActive);
        // The network screen is started for a result under FC3560_ADD_ANOTHER_GATEWAY, so
        // onActivityResult can pass its data back and finish.
        startActivityForResult(intent, Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY);
    }
}
