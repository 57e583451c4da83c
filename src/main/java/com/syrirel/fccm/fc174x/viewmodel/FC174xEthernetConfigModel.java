/*
 * Loads an Ethernet configuration through the shared client manager, exposes it as observable
 * fields for a binding layout, and sends the edited configuration back when the screen is left.
 * The constructor requests the details and shows a wait dialog. success then either fills the
 * fields from an "EthernetDetails" entry or closes the screen after a "wifiStationClient" entry
 * confirms an update. updateStaticIP, reached from the toolbar action or the back key, writes the
 * fields into the loaded config object and hands that object to the manager.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;

import java.util.HashMap;

public class FC174xEthernetConfigModel extends FC174xParentViewModel {

    protected FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();

    public ObservableField<Boolean> mEnableStaticIP = new ObservableField<>();
    public ObservableField<Fluke174xWifiStationClient> mFluke174xEthernet = new ObservableField<>();
    public ObservableField<String> mIpAddress = new ObservableField<>();
    public ObservableField<String> mSubnetmask = new ObservableField<>();
    public ObservableField<String> mGateway = new ObservableField<>();
    public ObservableField<String> mDns = new ObservableField<>();
    /**
     * Set true on the first save attempt; after that, a later "EthernetDetails" response also
     * calls finish.
     */
    private boolean mIsBackeyPressed;

    public FC174xEthernetConfigModel(BindingActivity activity) {
        super(activity);
        // Starts in DHCP mode so the toggle has a non-null value before any details arrive, which
        // keeps the unboxing in updateStaticIP from failing.
        mEnableStaticIP.set(false);
        mEnableStaticIP.notifyChange();
        getEthernet();
        startWaitDialog(R.string.loading,false);
    }

    public ToolBarModel updateActionBar() {
        // The toolbar callback ignores its strings argument and runs the same save path as the
        // back key.
        return new ToolBarModel(getString(R.string.ethernet_connection_title), false, strings -> updateStaticIP(), null);
    }

    @Override
    public void success(HashMap<Object, Object> successObj) {

        if (successObj != null && successObj.containsKey("EthernetDetails")) {
            if (mIsBackeyPressed) {
                finish();
            }
            Fluke174xWifiStationClient fluke174xEthernet = (Fluke174xWifiStationClient) successObj.get("EthernetDetails");
            // The switch shows static mode, so it is the inverse of DHCP: a DHCP value of true
            // turns the switch off.
            if (fluke174xEthernet.getNetworkConfig().getDHCP()) {
                mEnableStaticIP.set(Boolean.valueOf(false));
            } else {
                mEnableStaticIP.set(Boolean.valueOf(true));
            }
            mEnableStaticIP.notifyChange();
            mFluke174xEthernet.set(fluke174xEthernet);
            mFluke174xEthernet.notifyChange();
            Fluke174xWifiStationClient.IPConfig ipConfig = mFluke174xEthernet.get().getNetworkConfig().getIpConfig();
            mIpAddress.set(ipConfig.getIP());
            mSubnetmask.set(ipConfig.getSubnetMask());
            mGateway.set(ipConfig.getDefaultRoute());
            // Only the first DNS server is shown; with an empty array mDns keeps its earlier
            // value, which is null on first load.
            if (mFluke174xEthernet.get().getNetworkConfig().getDNS().length > 0) {
                mDns.set(mFluke174xEthernet.get().getNetworkConfig().getDNS()[0]);
            }
            dismissWaitDialog();
        } else if (successObj != null && successObj.containsKey("wifiStationClient")) {
            // The updated configuration was applied; close the screen.
            dismissWaitDialog();
            finish();
        }
    }

    private void getEthernet() {
        mFc174xClientManager.getEthernetDetails(this);
    }

    void updateStaticIP() {
        mIsBackeyPressed = true;
        if (mFluke174xEthernet.get() == null) {
            // Nothing was loaded, so there is nothing to send; just close the screen.
            finish();
            return;
        }
        if (mEnableStaticIP.get()) {
            // Edits go straight into the object held by mFluke174xEthernet, so it carries the new
            // values before the update is confirmed.
            Fluke174xWifiStationClient.NetworkConfig networkConfig = mFluke174xEthernet.get().getNetworkConfig();
            networkConfig.setDHCP(false);
            networkConfig.getIpConfig().setIP(mIpAddress.get());
            networkConfig.getIpConfig().setDefaultRoute(mGateway.get());
            networkConfig.getIpConfig().setSubnetMask(mSubnetmask.get());
            if (networkConfig.getDNS().length > 0) {
                // Assigns into index 0 of the array returned by getDNS; when that array is empty,
                // the edited DNS is not applied here.
                networkConfig.getDNS()[0] = mDns.get();
            }
        } else {
            // In DHCP mode only the flag changes, and the typed address fields are left as loaded.
            mFluke174xEthernet.get().getNetworkConfig().setDHCP(true);
        }
        startWaitDialog(R.string.applying, false);
        mFc174xClientManager.updateStaticIP(this, mFluke174xEthernet.get());
    }

    public void onCheckedChanged(boolean isChecked) {
        // Only records the choice; nothing is sent until updateStaticIP runs.
        mEnableStaticIP.set(isChecked);
    }

    @Override
    public boolean onBackKeyPress() {
        // Back sends the current settings once they have loaded, and returning true keeps the
        // default back handling from running.
        updateStaticIP();
        return true;
    }
}
