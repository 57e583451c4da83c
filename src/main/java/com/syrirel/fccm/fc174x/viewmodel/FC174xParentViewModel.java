/*
 * Base for the logger screens, sharing disconnect handling, device error reporting and a few
 * formatting helpers. A local disconnect receiver is registered in onResume and removed in
 * onPause, so it listens only while the screen is in front. onResume also sends the disconnect
 * broadcast itself when no device info is cached. Subclasses inherit failure, which turns a device
 * error body into a readable message.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.callbacks.IFc174xConnectionHandler;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.recievers.FC174xDisconnectReciever;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xErrorCodes;

import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.text.DecimalFormatSymbols;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public abstract class FC174xParentViewModel extends ActivityViewModel<BindingActivity>
    implements IFc174xDataHandler, IFc174xConnectionHandler {
  /**
   * Action of the local broadcast the disconnect receiver is registered for; onResume sends it
   * when device info is missing.
   */
  public static String ACTION_174X_TOOL_DISCONNECTED = "com.syrirel.fccm.fc174x.discoonect";
  private FC174xDisconnectReciever mDisconnectReciever;

  public FC174xParentViewModel(BindingActivity activity) {
    super(activity);
    // One receiver per view model, so the same instance is registered in onResume and unregistered
    // in onPause.
    mDisconnectReciever = new FC174xDisconnectReciever(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering first lets the broadcast sent just below reach this screen's own receiver.
    registerDisconnectReceiver();
    //on resume if device info is not available then it means the device is disconnected
    if (FC174xClientManager.getInstance().getDeviceInfo() == null) {
      LocalBroadcastManager.getInstance(FlukeApplication.getAppContext()).
              sendBroadcast(new Intent(ACTION_174X_TOOL_DISCONNECTED));
    }
  }

  @Override
  public void failure(CallbackError err) {
    dismissWaitDialog();
    // With no error object, only the wait dialog is closed.
    if (err == null) return;
    RetrofitError error = err.getError();
    // Only a response with a body is reported; an error without one closes the dialog and shows
    // nothing.
    if (error != null && error.getResponse() != null && error.getResponse().getBody() != null) {
      String errorMsg;
      // The body is cast to TypedByteArray and read as a string in the default charset. It is
      // expected to be JSON holding an error_code, which FC174xErrorCodes maps to a string
      // resource.
      String bytes = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
      try {
        JSONObject object = new JSONObject(bytes);
        String errorCode = object.get("error_code").toString();
        FC174xErrorCodes errorCodesEnum = FC174xErrorCodes.getEnum(errorCode);
        errorMsg = getString(errorCodesEnum.mValue);
        showErrorDialog(getString(R.string.error_title), errorMsg);
      } catch (JSONException ex) {
        // A body that is not JSON is logged and the tool error message is shown.
        ex.printStackTrace();
        showErrorDialog(getString(R.string.error_title), error.getMessage());
      }
    }
  }

  /**
   * register broad cast on disconnect
   */
  @Override
  public void registerDisconnectReceiver() {
    // The same application context check guards both register and unregister, keeping the two
    // calls symmetric.
    if (FlukeApplication.getAppContext().getApplicationContext() != null) {
      LocalBroadcastManager.getInstance(FlukeApplication.getAppContext()).
                registerReceiver(mDisconnectReciever,
                        new IntentFilter(ACTION_174X_TOOL_DISCONNECTED));
    }
  }

  @Override
  public void unRegisterDisconnectReceiver() {
    if (FlukeApplication.getAppContext().getApplicationContext() != null) {
      LocalBroadcastManager.getInstance(FlukeApplication.getAppContext()).
                                            unregisterReceiver(mDisconnectReciever);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    unRegisterDisconnectReceiver();
  }

  /**
   * get duration in days, hours and minutes
   */

  public String getDuration(long timeInMill) {
    long time = timeInMill;
    // Milliseconds per day, 86,400,000; each %= below leaves the remainder in time for the next
    // unit.
    long oneDay = 24 * 60 * 60 * 1000;
    long days = time / (oneDay);
    long hrs = (time %= (oneDay)) / (60 * 60 * 1000);
    long min = (time %= (60 * 60 * 1000)) / (60 * 1000);
    long sec = (time % (60 * 1000)) / 1000;
    // For 93,784,000 ms this gives 1 day; the remainder 7,384,000 gives 2 hours, and 184,000 gives
    // 3 minutes. Only days, hours and minutes are written, each followed by its localized unit
    // word.
    return String.valueOf(days)
        + " "
        + getString(R.string.time_day)
        + " "
        + String.valueOf(hrs)
        + " "
        + getString(R.string.time_hr)
        + " "
        + String.valueOf(min)
        + " "
        + getString(R.string.time_min);
  }

  /**
   * Gives You Digits for number comply with current locale
   */
  public String getDigitsForText() {
    // Characters allowed in numeric input fields; in a locale that uses a comma the result is
    // "0123456789,".
    char separat = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    String digits = "0123456789" + separat;
    return digits;
  }
  /**Gives You Signed Digits for number comply with current locale
   */
  public String getSignedDigitsForText() {
    char separat = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    // Same set plus a minus sign, for fields that accept negative numbers.
    String digits = "0123456789-" + separat;
    return digits;
  }
}
