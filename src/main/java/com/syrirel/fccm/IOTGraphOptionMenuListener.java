/*
 * Shows a themed popup of actions for one monitoring session on a graph screen, makes visible only
 * the items that the current menu type allows, and sends each tap to a dialog or a new screen. The
 * constructor fixes the activity, session, asset id and sensor data, while the menu type can be
 * changed through setOptionMenu and is read again each time the popup is built. Ending a session
 * goes through a confirmation dialog held in a shared field, whose confirm listeners dismiss it,
 * call Session.endSession and finish the activity. Sessions not matched by the named gateway or
 * model checks first get an asynchronous gateway connection check, then open either the gateway
 * sessions screen or the gateway setup flow. Alarm editing loads the asset and its parent, waiting
 * for each load, before choosing an add-alarm screen by session type.
 */
package com.syrirel.fccm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asyncTasks.GraphDataAsyncTask;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.fc3501.GWAddAlarmActivity;
import com.syrirel.fccm.ui.fc3501.GWSetupStepOneActivity;
import com.syrirel.fccm.ui.fc3501.GatewaySessionsActivity;
import com.syrirel.fccm.ui.fc3540.FC3540AddAlarmActivity;
import com.syrirel.fccm.ui.fc3550.ConfigureSensorOperationModeActivity;
import com.syrirel.fccm.ui.fc3560.FC3560AddAlarmActivity;
import com.syrirel.fccm.ui.fc3560.FC3560GraphActivity;
import com.syrirel.fccm.ui.fc3560.FC3560ViewSessionSetupActivity;
import com.syrirel.fccm.util.GatewayConnectionUtil;
import com.syrirel.fccm.util.GatewayUtil;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

/**
 * Click listener for the graph screen's options button; each click builds a fresh popup, so menu
 * state is not kept between clicks.
 */
public class IOTGraphOptionMenuListener implements View.OnClickListener {
    private final Session mSession;
    private final BaseGraphActivity mActivity;

    /**
     * Holds the most recently created end, force-end or warning dialog, so the button listeners
     * below can dismiss it; it is assigned just before each show call.
     */
    private CustomDialogFragment mEndSessionDialog;


    /**
     * Read on every click, so a value set through setOptionMenu takes effect the next time the
     * popup opens.
     */
    private PopUpMenuTypes mPopUpMenu;
    /**
     * Id passed to GraphDataAsyncTask to load the asset shown on the add-alarm screen.
     */
    private final String mAssetId;
    /**
     * Its model decides the alarm type for 3550 sessions and for the generic gateway alarm screen,
     * so it must not be null on those paths.
     */
    private SensorData mSensorData;
    /**
     * Each constant names the set of popup items made visible; items a variant does not mention
     * keep the visibility given by the inflated menu resource.
     */
    public enum PopUpMenuTypes {
        OPTION_ADD_EDIT_ALARM,
        OPTION_SESSION_SETUP_ACTIVITY,
        OPTION_SESSION_SETUP_ACTIVITY_END,
        OPTION_SESSION_SETUP_ACTIVITY_ALARM,
        OPTION_SESSION_SETUP_ACTIVITY_END_FORCE_END,
        OPTION_SESSION_SETUP_ACTIVITY_END_FORCE_END_ALARM
    }




    /*
* Dialog listener for confirming end session
*/
    private final View.OnClickListener endSessionConfirm = new View.OnClickListener() {
        // Runs on the confirm button of the end-session dialog used for 3550 and 3560 sessions.
        @Override
        public void onClick(View view) {
            mEndSessionDialog.dismiss();

            // The class name passed to endSession is "Vibration" only when modelName equals it
            // exactly, case included; for example modelName "vibration" sends no analytics event
            // and passes "ThermalImage".
            String clazzname = "Vibration";
            if (mSession.modelName.equals(clazzname)) {
                FlukeApplication.getAnalyticsManager().sendEndSessionEvent("End Vibration Session", mSession);
            } else {
                clazzname = "ThermalImage";
            }
            // Uses the current time as the end time; the force-end listener calls a different
            // overload and passes true instead of false.
            Session.endSession(String.valueOf(mSession.sessionId), mActivity.getFlukeApplication(),
                    System.currentTimeMillis(), clazzname, false);

            Toast.makeText(mActivity, R.string.session_ended_toast_msg, Toast.LENGTH_SHORT).show();
            // for a battery-operated Fluke 3550 sensor, open the operation mode setup
            if (FeatureToggleManager.getInstance(mActivity).isNCMR2ReleaseEnabled()
                    && mSession.gatewayDesc.equalsIgnoreCase("Fluke 3550 FC")
                    && mSession.operationMode.equalsIgnoreCase("battery")) {
                // Opens the operation mode setup for the same sensor, passing its gateway id,
                // unit, sampling rate and admin name, so the user can reconfigure it after its
                // session ends.
                Intent intent = new Intent(mActivity, ConfigureSensorOperationModeActivity.class);
                intent.putExtra("extra_setup_config", true);
                intent.putExtra("extra_mqtt_uuid", mSession.gatewayId);
                // Like the outer check, this test accepts any casing of "battery" when setting
                // the energy-saving flag.
                if (mSession.operationMode.equalsIgnoreCase("battery")) {
                    intent.putExtra("extra_save_energy_mode", true);
                } else {
                    intent.putExtra("extra_save_energy_mode", false);
                }
                intent.putExtra("extra_3550_unit", mSession.measurementUnit);
                intent.putExtra("extra_sample_rate", mSession.samplingRate);
                intent.putExtra("extra_sensor_name", mSession.adminDesc);
                mActivity.startActivity(intent);
            }
            // Runs whether or not the setup screen was started, so the graph screen always closes
            // once the session is ended.
            mActivity.finish();
        }
    };

    /**
     * Confirm action of the force-end dialog; unlike endSessionConfirm it sends no analytics event
     * and never opens the operation mode setup.
     */
    private final View.OnClickListener forceEndSessionConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mEndSessionDialog.dismiss();

            Session.endSession(String.valueOf(mSession.sessionId), mActivity.getFlukeApplication(),
                    System.currentTimeMillis(), true);

            Toast.makeText(mActivity, R.string.session_ended_toast_msg, Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    };


    /*
   * Listener for end session if it is 3540FC
   */
    private View.OnClickListener end3540SessionListener = view -> {
        // OK button of the 3540FC and PQLogger warning dialogs, which only closes the dialog and
        // ends nothing.
        if (mEndSessionDialog != null)
            mEndSessionDialog.dismiss();
    };


    /**
     * The popup type may be changed later, but the activity, session and asset id are fixed for
     * this listener's lifetime.
     */
    public IOTGraphOptionMenuListener(BaseGraphActivity activity, Session session, String assetLocationId, PopUpMenuTypes popUpType, SensorData sensorData) {
        mActivity = activity;
        mSession = session;
        mAssetId = assetLocationId;
        mPopUpMenu = popUpType;
        mSensorData = sensorData;
    }


    /**
     * Lets the graph screen change which items appear, for example once alarms or force-end
     * eligibility are known, without creating a new listener.
     */
    public void setOptionMenu(PopUpMenuTypes type) {
        mPopUpMenu = type;
    }

    @Override
    public void onClick(View v) {

        // The theme wrapper gives the popup the asset popup style instead of the activity's own
        // theme.
        ContextThemeWrapper ctw = new ContextThemeWrapper(mActivity, R.style.AssetPopupMenuStyle3);
        // Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(ctw, v);
        // Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_active_monitoring_actions, popup.getMenu());

        // Switching on an enum field throws NullPointerException if mPopUpMenu is null, so a type
        // must be set before the first click.
        switch (mPopUpMenu) {
            case OPTION_ADD_EDIT_ALARM:
                popup.getMenu().findItem(R.id.menu_item_add_edit_alarms).setVisible(true);
                break;
            case OPTION_SESSION_SETUP_ACTIVITY:
                popup.getMenu().findItem(R.id.menu_item_view_session_setup).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_view_session_activity).setVisible(true);
                // For 3560 sessions with the release 3 toggle on, the setup item is retitled to
                // allow editing as well as viewing.
                if (HIGUtil.isFC3560Session(mSession) && FeatureToggleManager.getInstance(mActivity).isNocturneRelease3Enabled())
                    popup.getMenu().findItem(R.id.menu_item_view_session_setup).setTitle(mActivity.getString(R.string.view_edit_session_setup));

                break;
            case OPTION_SESSION_SETUP_ACTIVITY_ALARM:
                popup.getMenu().findItem(R.id.menu_item_view_session_setup).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_view_session_activity).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_add_edit_alarms).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_end_session).setVisible(true);
                break;
            case OPTION_SESSION_SETUP_ACTIVITY_END:
                popup.getMenu().findItem(R.id.menu_item_view_session_setup).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_view_session_activity).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_end_session).setVisible(true);
                if (HIGUtil.isFC3560Session(mSession) && FeatureToggleManager.getInstance(mActivity).isNocturneRelease3Enabled())
                    popup.getMenu().findItem(R.id.menu_item_view_session_setup).setTitle(mActivity.getString(R.string.view_edit_session_setup));

                break;
            case OPTION_SESSION_SETUP_ACTIVITY_END_FORCE_END:
                popup.getMenu().findItem(R.id.menu_item_view_session_setup).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_view_session_activity).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_end_session).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_force_end_session).setVisible(true);
                break;
            // Only this variant decides force-end per session: the item is shown when
            // isForceEndEligible is true and hidden explicitly otherwise.
            case OPTION_SESSION_SETUP_ACTIVITY_END_FORCE_END_ALARM:
                popup.getMenu().findItem(R.id.menu_item_view_session_setup).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_view_session_activity).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_end_session).setVisible(true);
                popup.getMenu().findItem(R.id.menu_item_add_edit_alarms).setVisible(true);
                if (mSession.isForceEndEligible) {
                    popup.getMenu().findItem(R.id.menu_item_force_end_session).setVisible(true);
                } else {
                    popup.getMenu().findItem(R.id.menu_item_force_end_session).setVisible(false);
                }
                break;
        }
        // Registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // Returns true for every item, including unknown ids, so each tap counts as handled.
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_force_end_session: {
                        // display confirmation dialog
                        String msg = mSession.gatewayDesc.equalsIgnoreCase("FLUKE3540FC") ? mActivity.getString(R.string.force_end_session_msg_3540fc) : mActivity.getString(R.string.force_end_session_msg);
                        mEndSessionDialog =
                                new CustomDialogFragment(mActivity.getString(R.string.menu_force_end_session), msg,
                                        mActivity.getString(R.string.force_end), CustomDialogFragment.DialogType.INFO,
                                        forceEndSessionConfirm, null);
                        mEndSessionDialog.show(mActivity.getSupportFragmentManager(), "end_session_dialog");
                        break;
                    }
                    case R.id.menu_item_add_edit_alarms: {
                        Intent intent = null;
                        Asset asset = null;
                        Asset parentAsset = null;
                        try {
                            // Each execute(...).get() waits for its task to finish before getAsset
                            // is read; the second lookup uses the first asset's parentAssetId.
                            GraphDataAsyncTask graphAssetAsyncTask = new GraphDataAsyncTask(mActivity, mAssetId);
                            graphAssetAsyncTask.execute(BaseGraphActivity.AsyncDBAction.GET_ASSET_OBJECT).get();
                            asset = graphAssetAsyncTask.getAsset();
                            graphAssetAsyncTask = new GraphDataAsyncTask(mActivity, asset.parentAssetId);
                            graphAssetAsyncTask.execute(BaseGraphActivity.AsyncDBAction.GET_ASSET_OBJECT).get();
                            parentAsset = graphAssetAsyncTask.getAsset();

                        } catch (Exception e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }


                        if (asset != null) {
                            intent = new Intent();
                            //create intent according to the session type
                            if (HIGUtil.isFC3550Session(mSession)) {
                                intent.setClass(mActivity, GWAddAlarmActivity.class);
                                intent.putExtra("extra_is_ble_tool", true);
                                intent.putExtra("type_key", HIGUtil.getAlarmType(mSensorData.model));
                            } else if (CommonUtils.is3540Session(mSession) || FC174xViewUtils.is174xSession(mSession)) {
                                intent.setClass(mActivity, FC3540AddAlarmActivity.class);
                            } else {
                                if (HIGUtil.isFC3560Session(mSession)) {
                                    intent.setClass(mActivity, FC3560AddAlarmActivity.class);
                                } else {
                                    intent.setClass(mActivity, GWAddAlarmActivity.class);
                                    intent.putExtra("type_key", HIGUtil.getAlarmType(mSensorData.model));
                                }


                            }
                            //pass current asset to add alarm UI
                            intent.putExtra("current_asset", asset);

                            // The parent asset is passed even when it is null.
                            intent.putExtra("extra_parent_asset", parentAsset);
                            intent.putExtra("from_active_monitoring", true);
                            mActivity.startActivity(intent);
                        }
                        break;
                    }
                    case R.id.menu_item_view_session_activity:
                        // Opens the session activity list and records the matching analytics
                        // property on the activity.
                        ViewSessionsListActivity.launchActivity(mActivity, mSession);
                        mActivity.setFCCMMixPanelProp("Viewed Alarms for an Asset", true);
                        break;


                    case R.id.menu_item_view_session_setup: {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        try {
                            // writeToBundle can throw IllegalAccessException; it is caught below
                            // and then no screen opens.
                            mSession.writeToBundle(bundle);
                            intent.setClass(mActivity, ViewSessionSetupActivity.class);
                            intent.putExtra("session", bundle);
                            if (HIGUtil.isFC3560Session(mSession)) {
                                // The cast requires the hosting activity to be an
                                // FC3560GraphActivity whenever the session is a 3560 session, so
                                // that the selected vibration and temperature units can be passed
                                // on.
                                intent.putExtra("selected_vibration_unit", ((FC3560GraphActivity) mActivity).getSelectedUnit());
                                intent.putExtra("selected_temperature_unit", ((FC3560GraphActivity) mActivity).getSelectedTempUnit());
                                intent.setClass(mActivity, FC3560ViewSessionSetupActivity.class);
                                // Only the 3560 screen is started for a result, under the
                                // VIEW_SESSION_SETUP request code, so the graph can react to edits
                                // made there.
                                mActivity.startActivityForResult(intent, Constants.RequestCodes.VIEW_SESSION_SETUP);
                            } else
                                mActivity.startActivity(intent);
                        } catch (IllegalAccessException e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }

                        break;
                    }

                    case R.id.menu_item_end_session:

                        // The branches are tested in order: 3540FC and PQLogger sessions only get
                        // a warning and cannot be ended here, 3550 and 3560 sessions get a
                        // confirmation dialog, and all other sessions go through the gateway
                        // check.
                        if (mSession.gatewayDesc.equalsIgnoreCase("FLUKE3540FC")) {
                            // for 3540FC session, can not end it, display warning dialog.
                            mEndSessionDialog = new CustomDialogFragment(mActivity.getString(R.string.menu_end_session), mActivity.getString(R.string.end_Session_3540), mActivity.getString(R.string.ok),
                                    CustomDialogFragment.DialogType.ERROR_INFO, end3540SessionListener, null);
                            mEndSessionDialog.show(mActivity.getSupportFragmentManager(), "end_session_dialog");

                        } else if (mSession.gatewayDesc.equalsIgnoreCase("Fluke 3550 FC")) {
                            // for 3550 session, customized message
                            String message = String.format("%s%s%s", mActivity.getString(R.string.end_session_dialog_msg), "\n\n", mActivity.getString(R.string.end_session_dialog_msg_ti_suffix));
                            mEndSessionDialog = new CustomDialogFragment(mActivity.getString(R.string.menu_end_session), message, mActivity.getString(R.string.menu_end_session),
                                    CustomDialogFragment.DialogType.INFO, endSessionConfirm, null);
                            mEndSessionDialog.show(mActivity.getSupportFragmentManager(), "end_session_dialog");

                        } else if (HIGUtil.isFC3560Session(mSession)) {
                            String message = mActivity.getString(R.string.end_session_dialog_msg);
                            mEndSessionDialog = new CustomDialogFragment(mActivity.getString(R.string.menu_end_session), message, mActivity.getString(R.string.menu_end_session),
                                    CustomDialogFragment.DialogType.INFO, endSessionConfirm, null);
                            mEndSessionDialog.show(mActivity.getSupportFragmentManager(), "end_session_dialog");
                        } else if ("PQLogger".equalsIgnoreCase(mSession.modelName)) {
                            mEndSessionDialog = new CustomDialogFragment(mActivity.getString(R.string.menu_end_session), mActivity.getString(R.string.end_Session_174x), mActivity.getString(R.string.ok),
                                    CustomDialogFragment.DialogType.ERROR_INFO, end3540SessionListener, null);
                            mEndSessionDialog.show(mActivity.getSupportFragmentManager(), "end_session_dialog");
                        } else {
                            //check connection before end session
                            mActivity.startWaitDialog(R.string.verifying_gateway_connection);
                            GatewayConnectionUtil.checkConnectionAndUpgradeStatus(mActivity, new GatewayConnectionUtil.ConnectionAndUpgradeObserver() {
                                @Override
                                public void onProcessGatewayResponse(boolean connected, boolean upgradeAvailable) {
                                    processGatewayResponse(connected, upgradeAvailable);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }

        });
        // Showing the popup menu
        popup.show();
    }


    /**
     * Dismisses the wait dialog first, then acts only if the activity is still visible, so a late
     * callback after the user has left the screen starts nothing.
     */
    private void processGatewayResponse(final boolean connected, boolean upgradeAvailable) {
        mActivity.dismissWaitDialog();
        if (FlukeApplication.isActivityVisible(mActivity)) {
            if (upgradeAvailable) {
                // When an upgrade is available, navigation waits until the user presses OK on the
                // upgrade message.
                GatewayUtil.displayUpgradeAvailableMessage(mActivity, new GatewayUtil.OkObserver() {
                    @Override
                    public void onOkPressed() {
                        processConnect(mActivity, connected);
                    }
                });
            } else {
                processConnect(mActivity, connected);
            }
        }
    }

    /**
     * Opens the gateway sessions screen if connected, otherwise the gateway setup screen.
     *
     * @param activity  activity
     * @param connected true if connected else false
     */
    private void processConnect(Activity activity, boolean connected) {
        // Every target screen gets the gateway id, gateway name and session id; only the setup
        // flow also receives the download-session flag, set when the gateway is not connected.
        Intent intent = new Intent();
        intent.putExtra("gateway_id", mSession.gatewayId);
        intent.putExtra("gateway_name", mSession.gatewayDesc);
        intent.putExtra("session_id", mSession.sessionId);
        if (connected) {
            intent.setClass(activity, GatewaySessionsActivity.class);
        } else {
            intent.setClass(activity, GWSetupStepOneActivity.class);
            intent.putExtra("extra_is_download_session", true);
        }
        activity.startActivity(intent);
    }


}
