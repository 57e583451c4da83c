/*
 * Shows a tool-category picker and routes each tap to the matching setup or download screen.
 * onCreate reads whether the caller asked for download mode, adjusts which rows show, and wires
 * the rows to onClick. onClick checks the signed-in user's products and feature toggles for each
 * row, then starts the next screen, shows a lock dialog or, for the gateway row, runs an
 * asynchronous connection check. That check's callback passes through processGatewayResponse to
 * processConnect. The download-mode flag, set once in onCreate, decides between download and setup
 * targets throughout.
 */
package com.syrirel.fccm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.activities.SelectPowerQualityTool;
import com.syrirel.fccm.ui.fc3501.GWSetupStepOneActivity;
import com.syrirel.fccm.ui.fc3501.GatewaySessionsActivity;
import com.syrirel.fccm.ui.fc3540.FC3540OverViewActivity;
import com.syrirel.fccm.util.GatewayConnectionUtil;
import com.syrirel.fccm.util.GatewayUtil;
import com.syrirel.fluketools.ui.activity.PowerMonitorDownloadInstructions;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectToolActivity extends BroadcastReceiverActivity implements View.OnClickListener {

  private static final String TAG = SelectToolActivity.class.getSimpleName();

  private FeatureToggleManager mToggleManager;
  /**
   * Set once in onCreate and read by onClick and processConnect; true means the screen leads to
   * downloading existing sessions rather than setting up new ones.
   */
  private boolean mIsFromDownloadSession = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "Created");
    // Android requires window features to be requested before setContentView, so this call must
    // stay above it or it throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Only the presence of the key matters, not its value: an intent carrying the extra as false
    // still turns download mode on.
    if (getIntent().getExtras() != null &&
        getIntent().getExtras().containsKey("extra_is_download_session")) {
      mIsFromDownloadSession = true;
    }
    setContentView(R.layout.activity_select_tool);
    mToggleManager = FeatureToggleManager.getInstance(this);
    // In setup mode the sensor and gateway rows are made visible; in download mode they keep
    // whatever visibility the layout declares.
    if (!mIsFromDownloadSession) {
      findViewById(R.id.fc_tools_layout).setVisibility(View.VISIBLE);
      findViewById(R.id.gateway_sensors_layout).setVisibility(View.VISIBLE);
      if (mToggleManager.isBlondelEnabled()) {
        TextView powerEnergy = findViewById(R.id.power_logger);
        powerEnergy.setText(getString(R.string.power_engergy_monitors));
      }
    } else {
      if (mToggleManager.isBlondelEnabled()) {
        TextView powerEnergy = findViewById(R.id.power_logger);
        powerEnergy.setText(getString(R.string.power_engergy_monitors));
      }
      // In download mode the power monitor row gets weight 0 with wrap-content height, so it takes
      // only its content's height instead of sharing leftover space.
      View powerEnergyLayout = findViewById(R.id.three_phase_power_monitor_layout);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT, 0);
      powerEnergyLayout.setLayoutParams(params);
    }

    ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.select_tool_title);
    findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
    findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
    // Listeners are attached to every row, including ones left as the layout declares them in
    // download mode.
    setListeners();
  }

  private void setListeners() {
    findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    findViewById(R.id.gateway_sensors_layout).setOnClickListener(this);
    findViewById(R.id.three_phase_power_monitor_layout).setOnClickListener(this);
    findViewById(R.id.fc_tools_layout).setOnClickListener(this);
    findViewById(R.id.fc3560_select_layout).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Without a login response and user, the click is ignored entirely, the back arrow included.
    if (getFlukeApplication().getLoginAPIResponse() != null &&
        getFlukeApplication().getLoginAPIResponse().getUser() != null) {
      // Product ids come from the first user entry and are recomputed on every click, so a licence
      // change shows up on the next tap.
      String accountId = getFlukeApplication().getLoginAPIResponse().user.get(0).getUserAccountId();
      List<String> userProductIds = getFlukeApplication().getUserProductIds(accountId);
      boolean isFCCMSubscriptionActiveCurrentUser = LicenseUtil.isFCCMFeatureEnabled(getFlukeApplication(),
          userProductIds);
      switch (view.getId()) {
        case R.id.action_bar_item_left:
          onBackPressed();
          break;
        case R.id.fc_tools_layout:
          // A row unlocks if the global subscription toggle is on, the user has the subscription
          // checked above, or owns a thermal product; otherwise the lock dialog names this row.
          if (FeatureToggleManager.getInstance(SelectToolActivity.this).isSubscriptionFeatureEnabled() ||
              isFCCMSubscriptionActiveCurrentUser || LicenseUtil.isThermalProductAvailable(userProductIds)) {
            // Even when licensed, the row only works with the Nightcrawler toggle on; otherwise a
            // short "coming soon" toast appears.
            if (FeatureToggleManager.getInstance(SelectToolActivity.this).isNightcrawlerEnabled()) {
              if (mIsFromDownloadSession) {
                Intent intent = new Intent(SelectToolActivity.this, HistorySessionsListActivity.class);
                intent.putExtra("extra_is_active_session_list", true);
                intent.putExtra("extra_is_ble_tool", true);
                startActivity(intent);
              } else {
                Intent intent = new Intent(SelectToolActivity.this, SessionSetupOverviewActivity.class);
                intent.putExtra("extra_model", "FC3550");
                startActivity(intent);
              }
            } else {
              Toast.makeText(this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
            }
          } else {
            LicenseUtil.showLockDialog(SelectToolActivity.this, R.id.fc_tools_layout, false);
          }
          break;
        case R.id.gateway_sensors_layout:
          if (FeatureToggleManager.getInstance(SelectToolActivity.this).isSubscriptionFeatureEnabled() ||
              isFCCMSubscriptionActiveCurrentUser ||
              LicenseUtil.isElectricalProductAvailable(userProductIds)) {
            // The wait dialog is made non-cancelable so the user cannot act again before the
            // callback arrives; processGatewayResponse dismisses it.
            startWaitDialog(R.string.verifying_gateway_connection);
            mProgressDialog.setCancelable(false);
            GatewayConnectionUtil.checkConnectionAndUpgradeStatus(SelectToolActivity.this,
                new GatewayConnectionUtil.ConnectionAndUpgradeObserver() {
                  @Override
                  public void onProcessGatewayResponse(boolean isConnected, boolean isUpgradeAvailable) {
                    processGatewayResponse(isConnected, isUpgradeAvailable);
                  }
                });
          } else {
            LicenseUtil.showLockDialog(SelectToolActivity.this, R.id.gateway_sensors_layout, false);
          }
          break;
        case R.id.fc3560_select_layout:
          // The vibration sensors' set-up, behind the vibration licence like its siblings.
          if (FeatureToggleManager.getInstance(SelectToolActivity.this).isSubscriptionFeatureEnabled() ||
              isFCCMSubscriptionActiveCurrentUser || LicenseUtil.isVibrationLicenseAvailable(userProductIds)) {
            startActivity(new Intent(SelectToolActivity.this, SessionSetupOverviewActivity.class)
                .putExtra("extra_model", Constants.FlukeSensorModelNumber.MODEL_3560FC));
          } else {
            LicenseUtil.showLockDialog(SelectToolActivity.this, R.id.fc3560_select_layout, false);
          }
          break;
        case R.id.three_phase_power_monitor_layout:
          // With the Blondel toggle on, licensing is left to the next screen, which gets the
          // download flag and the caller's flutter_ui extra, defaulting to false.
          if (mToggleManager.isBlondelEnabled()) {
            Intent powerQualityIntent = new Intent(SelectToolActivity.this, SelectPowerQualityTool.class);
            powerQualityIntent.putExtra("extra_is_download_session", mIsFromDownloadSession);
            powerQualityIntent.putExtra("flutter_ui",
                getIntent().getBooleanExtra("flutter_ui", false));
            startActivity(powerQualityIntent);
          } else if (FeatureToggleManager.getInstance(SelectToolActivity.this).isSubscriptionFeatureEnabled()) {
            if (mIsFromDownloadSession) {
              startActivity(new Intent(SelectToolActivity.this, PowerMonitorDownloadInstructions.class));
            } else {
              startActivity(new Intent(SelectToolActivity.this, FC3540OverViewActivity.class));
            }
          } else {
            // Otherwise the subscription is looked up for a fixed product id from the first user's
            // subscription ids.
            String userId = getFlukeApplication().getFirstUserId();
            List<String> userSubscriptionIds = getFlukeApplication().getUserSubscriptionIds(userId);
            // The lookup runs on the io scheduler and its result is handled on the main thread, so
            // starting activities and showing dialogs happens on the UI thread.
            Observable.fromCallable(() -> LicenseUtil.getUserSubscriptionsByProductId(getContext(),
                userSubscriptionIds, "9a0a6b89-8fb1-4351-b633-c4f703fc2e56"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe((Subscription subscription) -> {
              // A non-null subscription opens the download instructions or the overview, depending
              // on the download flag; null shows the lock dialog for this row.
              if (subscription != null) {
                if (mIsFromDownloadSession) {
                  startActivity(new Intent(SelectToolActivity.this, PowerMonitorDownloadInstructions.class));
                } else {
                  startActivity(new Intent(SelectToolActivity.this, FC3540OverViewActivity.class));
                }
              } else {
                LicenseUtil.showLockDialog(SelectToolActivity.this, R.id.three_phase_power_monitor_layout, false);
              }
            });
          }
          break;
      }
    }
  }

  /**
   * Called from the connection check's callback. It dismisses the wait dialog first so it never
   * stays on screen, even when no screen follows.
   */
  private void processGatewayResponse(boolean isConnected, boolean isUpgradeAvailable) {
    dismissWaitDialog();
    // If the user has left this screen, nothing is started after the check.
    if (FlukeApplication.isActivityVisible(SelectToolActivity.this)) {
      if (isUpgradeAvailable) {
        // When an upgrade is available, navigation waits until the user presses OK on the message,
        // then goes on with the same connection result.
        GatewayUtil.displayUpgradeAvailableMessage(
            SelectToolActivity.this,
            new GatewayUtil.OkObserver() {
              @Override
              public void onOkPressed() {
                processConnect(isConnected);
              }
            }
        );
      } else {
        processConnect(isConnected);
      }
    }
  }

  private void processConnect(boolean isConnected) {
    // A connected gateway in download mode shows its sessions; otherwise open the setup flow
    Intent intent = new Intent();
    // Example: connected and in download mode opens the gateway sessions; not connected in
    // download mode opens setup step one with the download extra; outside download mode the
    // session setup overview opens whatever the connection result.
    if (isConnected && mIsFromDownloadSession) {
      intent.setClass(SelectToolActivity.this, GatewaySessionsActivity.class);
    } else {
      if (mIsFromDownloadSession) {
        intent.setClass(SelectToolActivity.this, GWSetupStepOneActivity.class);
        intent.putExtra("extra_is_download_session", true);
      } else {
        intent.setClass(SelectToolActivity.this, SessionSetupOverviewActivity.class);
      }
    }
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to this screen, so analytics properties from an earlier flow are
    // cleared before a new choice is made.
    FlukeApplication.getAnalyticsManager().clearFCCMProps();
  }
}
