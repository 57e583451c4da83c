/*
 * Walks the user through joining the gateway's Wi-Fi from the phone's settings screen, then checks
 * the connection and moves on to the next setup or download screen. onCreate chooses the 3501 or
 * 3540 layout from the intent extras and wires the buttons, and onResume may ask for fine
 * location. When the settings screen returns, onActivityResult shows a wait dialog. For the 3540
 * it reads the current SSID directly. Otherwise it asks GatewayConnectionUtil, whose callback runs
 * processGatewayResponse and then processConnect. The two boolean mode flags, set once in
 * onCreate, steer every later branch.
 */
package com.syrirel.fccm.ui.fc3501;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.ui.fc3540.FC3540SelectAssetActivity;
import com.syrirel.fccm.ui.fc3540.Stored3540SessionsActivity;
import com.syrirel.fccm.util.GatewayConnectionUtil;
import com.syrirel.fccm.util.GatewayUtil;
import com.syrirel.util.PermissionUtils;

/**
 * Activity which will open phone's settings.
 */
public class GWSetupStepOneActivity extends BroadcastReceiverActivity implements View.OnClickListener
{

   /**
    * Request code passed to startActivityForResult so onActivityResult can recognise the return
    * from the Wi-Fi settings screen.
    */
   private static final int REQUEST_CODE_SETTINGS_WIFI    = 9000;
   public static final  String IS_3540                    = "is_FC3540";
   private static final String TAG                        = "GWSetupStepOneActivity";
   /**
    * Set from the presence of the extra key in onCreate; the extra's value is never read, so even
    * a false value counts.
    */
   private boolean             mIsFromDownloadSession     = false;
   /**
    * Once true, onResume stops calling checkLocationRequest, so returning from settings does not
    * prompt again after a denial.
    */
   private boolean             mIsLocationPermissionDenied;
   private boolean             mIsFC3540Setup;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      Log.d(TAG, "Created");
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("extra_is_download_session"))
      {
         mIsFromDownloadSession = true;
      }

      // Defaults to false when the caller omits the extra, which selects the 3501 flow.
      mIsFC3540Setup = getIntent().getBooleanExtra(IS_3540, false);
      if(mIsFC3540Setup)
      {
         setContentView(R.layout.fc3540_open_settings);
         ((TextView) findViewById(R.id.step_title)).setText(R.string.fc_3540_setup_step_two_title);
         ((TextView) findViewById(R.id.step_title_msg)).setText(R.string.fc3540_step_2_desc);
      }
      else
      {
         setContentView(R.layout.activity_session_setup_step1);
      }

      // Download and 3540 gives download_session, download without 3540 gives menu_end_session,
      // and no download extra gives session_setup_title whatever the gateway type.
      int actionBarTitleId = mIsFromDownloadSession ? (mIsFC3540Setup ? R.string.download_session : R.string.menu_end_session) : R.string.session_setup_title;
      TextView lTitle      = (TextView) findViewById(R.id.action_bar_title);
      lTitle.setText(actionBarTitleId);
      findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
      findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
      setListeners();
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      // The location check runs only from API 27 up to, but not including, API 31.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
      {
         if(!mIsLocationPermissionDenied)
         {
            checkLocationRequest();
         }
      }

   }

   private void setListeners()
   {
      findViewById(R.id.action_bar_item_left).setOnClickListener(this);
      if(mIsFC3540Setup)
      {
         findViewById(R.id.open_settings).setOnClickListener(this);
      }
      else
      {
         findViewById(R.id.open_phone_settings).setOnClickListener(this);
      }
   }

   @Override
   public void onClick(View v)
   {
      int id = v.getId();
      // Each layout names its settings button differently, so both ids lead to the same Wi-Fi
      // settings action.
      if(id == R.id.open_phone_settings || id == R.id.open_settings)
      {
         Intent inIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
         startActivityForResult(inIntent, REQUEST_CODE_SETTINGS_WIFI);
      }
      else if(id == R.id.action_bar_item_left)
      {
         finish();
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
      // The result code is ignored, because the settings screen does not report success; the
      // connection is checked afresh instead.
      if(requestCode == REQUEST_CODE_SETTINGS_WIFI)
      {
         //show progress bar message according to gateway type 3501 or 3540.
         startWaitDialog(mIsFC3540Setup ? R.string.verifying_power_monitor_gateway_connection : R.string.verifying_gateway_connection);
         mProgressDialog.setCancelable(false);
         // A 3540 on the wrong SSID falls through to the gateway connection check, which then
         // reports not connected through processConnect.
         if(mIsFC3540Setup && is3540WiFiConnected(this))
         {
            connectedTo3540Wifi();
         }
         else
         {
            // The observer is called back with both flags later, and processGatewayResponse
            // dismisses the wait dialog started above.
            GatewayConnectionUtil.checkConnectionAndUpgradeStatus(this, new GatewayConnectionUtil.ConnectionAndUpgradeObserver()
            {
               @Override
               public void onProcessGatewayResponse(boolean isConnected, boolean isUpgradeAvailable)
               {
                  processGatewayResponse(isConnected, isUpgradeAvailable);
               }
            });

         }
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
   {
      // Only the first grant result is examined, and only for request code 0.
      if(requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
      {
         mIsLocationPermissionDenied = true;
         // The settings dialog appears only when the system no longer allows a rationale for fine
         // location.
         if(!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION))
         {
            CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission),
                  getString(R.string.accept_permission_from_settings, getString(R.string.equipment_location)),
                  "accept_permission_dialog", true);
         }
      }
   }

   /**
    * Static so other screens can test the current Wi-Fi without this activity, by matching part of
    * the SSID reported by WifiManager.
    */
   public static boolean is3540WiFiConnected(Context context)
   {
      WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      String connectedSSID    = connectionInfo.getSSID();
      // A substring test, so the quotes that Android puts around the SSID do not affect the match.
      return connectedSSID.contains("FLUKE3540FC");
   }

   private void processGatewayResponse(final boolean _isConnected, final boolean _isUpgradeAvailable)
   {
      // The dialog is dismissed before the visibility check, so it never stays up after the user
      // has left this screen.
      dismissWaitDialog();
      // Skips dialogs and navigation while the activity is not visible.
      if(FlukeApplication.isActivityVisible(this))
      {
         // When an upgrade is offered, connection handling waits until the user presses OK in the
         // upgrade message.
         if(_isUpgradeAvailable)
         {
            GatewayUtil.displayUpgradeAvailableMessage(this, new GatewayUtil.OkObserver()
            {
               @Override
               public void onOkPressed()
               {
                  processConnect(_isConnected);
               }
            });
         }
         else
         {
            processConnect(_isConnected);
         }
      }
   }

   private void processConnect(boolean _isConnected)
   {
      if(_isConnected)
      {
         Intent inIntent = new Intent();
         // A connected 3540 takes no action here; its navigation happens only in
         // connectedTo3540Wifi.
         if(!mIsFC3540Setup)
         {
            if(mIsFromDownloadSession)
            {
               inIntent.setClass(this, GatewaySessionsActivity.class);
               // The gateway and session identifiers are passed on as received; missing extras
               // arrive as null.
               inIntent.putExtra("gateway_id", getIntent().getStringExtra("gateway_id"));
               inIntent.putExtra("gateway_name", getIntent().getStringExtra("gateway_name"));
               inIntent.putExtra("session_id", getIntent().getStringExtra("session_id"));
               startActivity(inIntent);
            }
            else
            {
               inIntent.setClass(this, GatewayDetailsActivity.class);
               startActivity(inIntent);
            }
            // Finishing removes this step from the back stack, so Back from the next screen skips
            // it.
            finish();
         }
      }
      else
      {
         displayWifiNotConnectedMessage(this);
      }
   }

   private void displayWifiNotConnectedMessage(Context mContext)
   {
      if(!mIsFC3540Setup)
      {
         Toast.makeText(mContext, R.string.gateway_wifi_not_connected, Toast.LENGTH_SHORT).show();
      }
      else
      {
         // 3540 connection failures are also counted in analytics before the toast is shown.
         FlukeApplication.getAnalyticsManager().incrementFCCMPropCount("Fluke3540FC", "Gateway Errors");
         Toast.makeText(mContext, R.string.fc3540_wifi_not_connected, Toast.LENGTH_SHORT).show();
      }
   }

   private void connectedTo3540Wifi()
   {
      Intent inIntent = new Intent();
      // This path gets no callback from the gateway check, so the wait dialog is closed here. The
      // activity is not finished, so Back returns to this step.
      if(mProgressDialog != null)
      {
         mProgressDialog.dismiss();
      }

      if(mIsFromDownloadSession)
      {
         inIntent.setClass(this, Stored3540SessionsActivity.class);
         startActivity(inIntent);
      }
      else
      {
         Toast.makeText(this, R.string.fc3540_wifi_connected, Toast.LENGTH_SHORT).show();
         inIntent.setClass(this, FC3540SelectAssetActivity.class);
         inIntent.putExtra("extra_3540_session_setup", true);
         // Passes the caller's flutter_ui flag through, defaulting to false.
         inIntent.putExtra("flutter_ui", getIntent().getBooleanExtra("flutter_ui", false));
         startActivity(inIntent);
      }
   }

   private void checkLocationRequest()
   {
      // PermissionUtils is built from the fragment currently in main_frame and handles the result
      // of the permission dialog.
      PermissionUtils permissionUtils = new PermissionUtils(getSupportFragmentManager().findFragmentById(R.id.main_frame), this);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
      {
         // The dialog appears only while fine location is not yet granted, so a granted permission
         // shows nothing on resume.
         if(!permissionUtils.isAppHasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION))
         {
            CustomDialogFragment.showPermissionDialog(this, getString(R.string.location_permission_dialog_title),
                  getString(R.string.location_permission_msg), new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
                  "permission_dialog", permissionUtils);
         }
      }
   }
}
