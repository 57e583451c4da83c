/*
 * Shows the logger's WiFi and Ethernet connection state and opens network selection. Each onResume
 * shows a loading dialog and requests the network configuration. In success, the WiFi reply is
 * stored and triggers the Ethernet request, and the Ethernet reply is stored and closes the
 * dialog. The WiFi licence check reads the configuration the client manager already holds.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xSelectInternetLoggerActivity;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;

import java.util.Arrays;
import java.util.HashMap;

public class FC174xInternetDetailsViewModel extends FC174xParentViewModel {

    private FC174xClientManager mFc174xClientManager;
    /**
     * Passed to startActivityForResult. onActivityResult only forwards to super, and returning
     * from the selection screen runs onResume again, which reloads both interfaces.
     */
    private static int REQUEST_CODE_SELECT_NETWORK = 1000;
    public ObservableField<Fluke174xWifiStationClient> mFluke174xWifiClient = new ObservableField<>();
    public ObservableField<Fluke174xWifiStationClient> mFluke174xEthernet = new ObservableField<>();


    public FC174xInternetDetailsViewModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.internet_conn_label), false, view -> finish(), null);
    }

    private void getEthernet() {
        mFc174xClientManager.getEthernetDetails(this);
    }

    private void getNetworkConfig() {
        mFc174xClientManager.getNetworkConfig(this);
    }

    @Override
    public void success(HashMap<Object, Object> hashMap) {
        // WiFi comes first and then asks for Ethernet. A reply under any other key is ignored and
        // leaves the dialog open.
        if (hashMap != null && hashMap.containsKey("wifiStationClient")) {
            Fluke174xWifiStationClient wifiStationClient = (Fluke174xWifiStationClient) hashMap.get("wifiStationClient");
            mFluke174xWifiClient.set(wifiStationClient);
            mFluke174xWifiClient.notifyChange();
            getEthernet();
        } else if (hashMap != null && hashMap.containsKey("EthernetDetails")) {
            Fluke174xWifiStationClient ethernetClient = (Fluke174xWifiStationClient) hashMap.get("EthernetDetails");
            mFluke174xEthernet.set(ethernetClient);
            mFluke174xEthernet.notifyChange();
            dismissWaitDialog();
        }
    }


    public void launchInternetConfigure() {
        Intent intent = new Intent();
        intent.setClass(getContext(), FC174xSelectInternetLoggerActivity.class);
        // Tells the selection activity to open in configure mode.
        intent.putExtra("extra_configure_internet", true);
        getActivity().startActivityForResult(intent, REQUEST_CODE_SELECT_NETWORK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent before the dialog starts, and the dialog is dismissed only when the
        // Ethernet reply arrives.
        getNetworkConfig();
        startWaitDialog(R.string.loading, true);
    }

    public boolean isWiFiLicensePresent() {
        // The match against the licence list is exact and case-sensitive, and it needs a
        // configuration with metadata already stored in the manager.
        return Arrays.asList(FC174xClientManager.getInstance().
                getDeviceConfig().getMetaData().getLicenseList()).contains("WiFi-Infrastructure");
    }
}
