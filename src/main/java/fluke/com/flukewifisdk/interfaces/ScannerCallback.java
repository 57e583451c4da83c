package fluke.com.flukewifisdk.interfaces;

/**
 * CallBack - Flow is ..
 * 1) Service discovery
 * 2) Service resolving
 * 3) DNS record fetch
 * 4) Ping
 * 5) .config file download
 * If for some reason a failure happens to any of the above stages , CallBack failure is updated with the
 * corresponding message.
 * If a device is lost , deviceDisconnected callback is given with the lost FlukeWiFiDevice
 */
public interface ScannerCallback<T> {
  /**
   * Callback -> Used to update the calling activity with missing device.. Mainly used to update UI.
   * @param flukeWiFiDevice - FlukeWiFiDevice Device lost
   */
  public void deviceDisconnected(T flukeWiFiDevice);

  /**
   * Callback -> Used to update the calling activity with success response from device and notify about it.
   * Success response could happen if :
   * Network Service Discovery Pass
   * Resolve Pass
   * DNS record fetch success along with display name / unique identifier / device protocol details
   * Ping success
   * @param flukeWiFiDevice - FlukeWiFiDevice successfully fetched from scan list.
   */
  public void success(T flukeWiFiDevice);
  /**
   * Callback -> Used to update the calling activity on failure while performing any of the steps in Scan.
   * Failure could happen if :
   * Network Service Discovery Fails
   * Resolve Fails
   * DNS record fetch fails along with display name / unique identifier / device protocol details
   * Ping Fails
   * @param callbackError - error describing the failure.
   */
  public void failure(CallbackError callbackError);

}
