/*
 * Shows whether the logger has Wi-Fi and Ethernet internet links, then moves on to a remote
 * session, an upload or back to the caller, depending on the launch extras. onResume starts a wait
 * dialog and requests Wi-Fi details. The Wi-Fi reply in success fills mConnectedWifi and only then
 * requests Ethernet details, whose reply fills mConnectedEthernet and closes the dialog. Continue
 * either finishes when extra_configure_internet is present, uploads the session named by
 * extra_session_id, or opens the active-session screen.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xEthernetConfigActivity;
import com.syrirel.fccm.fc174x.activities.FC174xStartRemoteSessionActivity;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;

import java.util.HashMap;

public class FC174xSelectInternetLoggerVModel extends FC174xParentViewModel implements IFc174xDataHandler {

  /**
   * Request code that lets onActivityResult recognise the return from the network selection
   * screen.
   */
  private static int REQUEST_CODE_SELECT_NETWORK = 1000;


  protected FC174xClientManager mFc174xClientManager =
          FC174xClientManager.getInstance();
  public ObservableField<String> mConnectedWifi = new ObservableField<>();
  public ObservableField<String> mConnectedEthernet = new ObservableField<>();
  public FC174xSelectInternetLoggerVModel(BindingActivity activity) {
    super(activity);
  }

  @Override
  public void onResume() {
    super.onResume();
    startWaitDialog(R.string.fetching, true);
    getWifiClient();

  }

  public ToolBarModel updateActionBar() {
    return new ToolBarModel(getString(R.string.connect_to_internet_title),
            false, view -> {
      finish();
    }, null);
  }

  @Override
  public void success(HashMap<Object, Object> result) {
    // A null result closes the screen and returns the incoming extra_session_id with RESULT_OK.
    if (result == null) {
      dismissWaitDialog();
      Intent returnIntent = new Intent();
      returnIntent.putExtra("extra_session_id", (String) getExtras().get("extra_session_id"));
      getActivity().setResult(Activity.RESULT_OK, returnIntent);
      finish();
    } else if (result.containsKey("wifiStationClient")) {
      // The SSID is shown only when the station reports itself connected; otherwise the
      // not-connected text is shown.
      if (((Fluke174xWifiStationClient) result.get("wifiStationClient")).getIsConnected()) {
        mConnectedWifi.set(((Fluke174xWifiStationClient) result.get("wifiStationClient")).getWifiClient().getSSID());
      } else {
        mConnectedWifi.set(getString(R.string.not_connected));
      }
      getEthernetInfo();
    } else if (result.containsKey("EthernetDetails")) {
      // The Ethernet reply is read as the same client type, and an active interface shows as
      // connected.
      mConnectedEthernet.set(((Fluke174xWifiStationClient) result.get("EthernetDetails")).getIsInterfaceActive()
              ? getString(R.string.connected) : getString(R.string.not_connected));
      dismissWaitDialog();
    }
  }

  public void launchRemoteSession() {
    Intent selectNetworkIntent = new Intent();
    selectNetworkIntent.setClass(getActivity(), SelectNetworkActivity.class);
    selectNetworkIntent.putExtra("extra_174x_session_setup", true);
    // The current SSID text, or the not-connected text, is passed to the network screen, and its
    // result comes back through onActivityResult.
    selectNetworkIntent.putExtra("ssid_name", mConnectedWifi.get());
    getActivity().startActivityForResult(selectNetworkIntent, REQUEST_CODE_SELECT_NETWORK);
  }

  public void launchEthernetConfig() {
    // This compares against the displayed text. Before the Ethernet reply it is unset, and the
    // Ethernet screen loads the details itself.
    if (getString(R.string.not_connected).equals(mConnectedEthernet.get())) {
      showErrorDialog(getString(R.string.error_title), getString(R.string.ethernet_not_connected_to_logger));
    } else {
      Intent launchEthernetConfig = new Intent();
      launchEthernetConfig.setClass(getActivity(),FC174xEthernetConfigActivity.class);
      getActivity().startActivity(launchEthernetConfig);
    }
  }

  private void getWifiClient() {
    mFc174xClientManager.getWifiClientInfo(this);
  }

  private void getEthernetInfo() {
    mFc174xClientManager.getEthernetDetails(this);
  }

  private void launchActiveSession(){
    Intent viewSession = new Intent();
    viewSession.setClass(getActivity(), FC174xStartRemoteSessionActivity.class);
    viewSession.putExtra("isRemoteFlow",true);
    getActivity().startActivity(viewSession);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
      // After a network is chosen, the active session opens only in the plain flow, with neither
      // an upload session nor configure-internet mode.
      if(requestCode == REQUEST_CODE_SELECT_NETWORK
              && resultCode == Activity.RESULT_OK
              && !getExtras().containsKey("extra_session_id")
              && !getExtras().containsKey("extra_configure_internet")){
         launchActiveSession();
      }
  }

  public void continueClicked() {
    if (getExtras().containsKey("extra_configure_internet")){
      finish();
    } else if (getExtras().containsKey("extra_session_id")) {
      // The upload reply arrives in success.
      startWaitDialog(R.string.initiate_uploading, true);
      mFc174xClientManager.uploadSessionToCloud(
              (String) getExtras().get("extra_session_id"), this);
    } else {
      launchActiveSession();
    }
  }

  public String getContinueButtonTitle() {
    // The label follows the same extra that makes continueClicked simply finish.
    if (getExtras().containsKey("extra_configure_internet")) {
      return getString(R.string.done_caps);
    } else {
      return getString(R.string.continue_text);
    }
  }
}
