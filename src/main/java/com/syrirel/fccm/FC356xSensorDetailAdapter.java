/*
 * Fills each row of a sensor list with one sensor item's signal strength, provisioning status,
 * installation indication, retry or contact-support button, remove button and a collapsible asset
 * and alarm section. getView inflates a row or reuses one through a holder kept under a keyed tag,
 * fills it from mSensorList, and then attaches click listeners that read their data back from view
 * tags. The retry and delete actions cast the context to BroadcastReceiverActivity, and retry also
 * casts it to BulkProvisioner.BulkCompletion, so the adapter must be built with such an activity.
 * Template and location ids should be set before a retry is tapped, because the provisioner is
 * built from them. A successful delete tells the listener, drops the row, and finishes the
 * activity with RESULT_OK once no sensor is left.
 */
package com.syrirel.fccm;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bratavio.sdk.cloud.BulkProvisioner;
import com.bratavio.sdk.cloud.User;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.ui.fc3560.FC3560Util;
import com.syrirel.util.FeatureToggleManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Adds provisioning, removal and expandable asset details to the rows of the base sensor detail
 * adapter.
 */
public class FC356xSensorDetailAdapter extends SensorDetailAdapter {
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it; it is replaced on every
     * tap of a remove button.
     */
    private CustomDialogFragment mRemoveSensorDialog;
    /**
     * Passed to BulkProvisioner on a retry; it stays 0 if setTemplateId was never called.
     */
    private int mTemplateId;
    /**
     * Passed to BulkProvisioner on a retry; it stays 0 if setLocationId was never called.
     */
    private int mLocationId;

    /**
     * IRemoveBeaconListener Interface defines a callback
     * to be invoked when a beacon has been removed
     */
    public interface IRemoveBeaconListener {
        /**
         * Receives the beacon's device id after the cloud delete succeeds, before the row is
         * removed from the list.
         */
        void onBeaconRemoved(String deviceIdentifier);
    }

    private IRemoveBeaconListener mRemoveBeaconListener;

    public FC356xSensorDetailAdapter(Context context, boolean showLUF) {
        super(context, showLUF);
    }

    @Override
    public void setModelNumber(String modelNumber) {
        // Only stores the value and does not redraw the list.
        mModelNumber = modelNumber;
    }

    @Override
    public void setData(List<FlukeSensorItem> sensorItems) {
        // The list is stored by reference, not copied, so a delete in setRemoveSensorAction also
        // removes the item from the caller's list.
        mSensorList = sensorItems;
        notifyDataSetChanged();
    }

    public void setTemplateId(int templateId) {
        mTemplateId = templateId;
    }

    public void setLocationId(int locationId) {
        mLocationId = locationId;
    }


    public void setRemoveBeaconListener(IRemoveBeaconListener listener) {
        mRemoveBeaconListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final SensorDetailHolder holder;
        // A null convertView means a new row is needed; otherwise the holder saved on the recycled
        // view is reused.
        if (convertView == null) {
            holder = new SensorDetailHolder();
            // attachToRoot is false because the list view adds the returned row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sensor_detail_item_3560, parent, false);
            holder.tempCollectTime = convertView.findViewById(R.id.temp_collect_time);
            setBaseHolder(holder, convertView);
            holder.signalStrengthImage = convertView.findViewById(R.id.signal_strength);
            holder.sensorStatusLayout = convertView.findViewById(R.id.sensor_connection_status_child_layout);
            holder.sensorSignalStrengthLayout = convertView.findViewById(R.id.sensor_signal_strength_layout);
            holder.sensorStatusText = convertView.findViewById(R.id.sensor_status_value);
            holder.deviceJobProgressBar = convertView.findViewById(R.id.sensor_status_progress);
            holder.signalStrengthText = convertView.findViewById(R.id.connection_strength_value);
            holder.showAssetDetail = convertView.findViewById(R.id.show_asset_alarm);
            holder.retryProvisioning = convertView.findViewById(R.id.retry_button);
            // Saves the layout's original retry label under a keyed tag, because
            // setRetryRemoveLatyout may replace the text with contact support and a recycled row
            // has to get the label back.
            holder.retryProvisioning.setTag(R.id.retry_button, holder.retryProvisioning.getText());
            holder.retryRemoveLayout = convertView.findViewById(R.id.retry_remove_layout);
            holder.removeSensor = convertView.findViewById(R.id.remove_sensor_button);
            holder.installIndicationImage = convertView.findViewById(R.id.installation_indication_image);
            holder.installIndicationText = convertView.findViewById(R.id.installation_indication_text);
            holder.poorConnectionText = convertView.findViewById(R.id.poor_connection_warning);
            holder.showAssetDetailArrow = convertView.findViewById(R.id.show_asset_alarm_arrow);
            holder.showAssetDetailText = convertView.findViewById(R.id.show_asset_alarm_text);
            holder.initializingLoader = convertView.findViewById(R.id.initializing_loader);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.divider2 = convertView.findViewById(R.id.divider2);
            holder.divider3 = convertView.findViewById(R.id.divider3);
            // A keyed tag is used so that the view's default tag stays free.
            convertView.setTag(R.id.sensor_holder, holder);
        } else {
            holder = (SensorDetailHolder) convertView.getTag(R.id.sensor_holder);
        }
        // These values are reset on every bind, because a recycled row may still carry another
        // item's state.
        holder.assignAssetValue.setTextSize(14);
        holder.assignAssetLabel.setVisibility(View.VISIBLE);
        holder.assetPathLayout.setVisibility(View.VISIBLE);
        holder.sensorLed.setVisibility(View.VISIBLE);
        holder.sensorLed.setBackground(mContext.getDrawable(R.drawable.beacon_blink_animation));
        // Rows whose position is past the end of the list skip all item binding.
        if (position < mSensorList.size()) {
            holder.signalStrengthImage.setBackground(ContextCompat.getDrawable(mContext, FC3560Util.getSignalStrengthImage(mSensorList.get(position).getSignalStrength(), false)));
            // A null or empty job status leaves blank status text, and the progress bar is not
            // updated.
            if (!StringUtils.isEmpty(mSensorList.get(position).getDeviceJobStatus())) {
                holder.sensorStatusText.setText(FC3560Util.getSensorStatus(mSensorList.get(position).getDeviceJobStatus(), "", mContext));
                FC3560Util.setSensorStatusOnProgressBar(mSensorList.get(position).getDeviceJobStatus(), holder.deviceJobProgressBar);
            } else {
                holder.sensorStatusText.setText("");
            }
            holder.signalStrengthText.setText(FC3560Util.getSensorSignalStrengthText(mSensorList.get(position).getSignalStrength(), mContext));
            // Later steps compare the localized text shown in the view, not the raw job status.
            // For example, when getSensorStatus returns the initializing string, the loader is
            // shown and the retry button stays hidden.
            final String statusText = String.valueOf(holder.sensorStatusText.getText());
            FC3560Util.updateInstallationIndication(holder.installIndicationImage,
                    holder.installIndicationText,
                    holder.poorConnectionText,
                    String.valueOf(holder.signalStrengthText.getText()),
                    String.valueOf(holder.sensorStatusText.getText()));
            FC3560Util.updateBackground(statusText, holder.sensorStatusLayout);
            // The loader appears only for the initializing and configuring states.
            holder.initializingLoader.setVisibility(statusText.equals(mContext.getString(R.string.initializing)) || statusText.equals(mContext.getString(R.string.configuring)) ? View.VISIBLE : View.GONE);
            // The raw strength is stored on the layout so the click listener reads the value bound
            // to this row.
            holder.sensorSignalStrengthLayout.setTag(mSensorList.get(position).getSignalStrength());
            // Must run after the status text is set, because it checks that text against the
            // failed string.
            setRetryRemoveLatyout(holder, position);
            // setRemoveSensorAction reads this position tag to find which item the button deletes.
            holder.removeSensor.setTag(position);
            setRemoveSensorAction(holder.removeSensor);
            setSignalStrengthImageAction(holder.sensorSignalStrengthLayout);
            setSensorDataAndAssetPath(position, convertView, holder);
            setupAlarms(position, holder, parent);
        }
        // The asset toggle and status layout appear only when the feature toggle is on and the
        // item has an asset id. Otherwise divider1 is shown and the status layout filled above is
        // hidden.
        if (FeatureToggleManager.getInstance(mContext).isNocturneMerlinRelease8Enabled() && mSensorList.get(position).getAssetId() != null) {
            holder.sensorStatusLayout.setVisibility(View.VISIBLE);
            holder.showAssetDetail.setVisibility(View.VISIBLE);
            setShowAssetDetailAction(holder, position);
        } else {
            holder.divider1.setVisibility(View.VISIBLE);
            holder.sensorStatusLayout.setVisibility(View.GONE);
            holder.showAssetDetail.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void setSignalStrengthImageAction(LinearLayout signalStrengthLayout) {
        signalStrengthLayout.setOnClickListener(view -> {
            // The tag holds an Integer that unboxes to the strength saved in getView, so the
            // dialog reflects the row's latest bind.
            String signalStrengthText = FC3560Util.getSensorSignalStrengthText((int) view.getTag(), mContext);
            // The title is the strength text, a space, and the connection string.
            CustomDialogFragment.showErrorDialog(mContext, signalStrengthText + " " + mContext.getString(R.string.connection),
                    FC3560Util.getSensorSignalStrengthAlertInfoMessage(signalStrengthText, mContext),
                    "error_alert");
        });
    }

    private void setRetryRemoveLatyout(SensorDetailHolder holder, int position) {
        // The button is shown only while the status text equals the failed string.
        holder.retryProvisioning.setVisibility(String.valueOf(holder.sensorStatusText.getText()).equals(mContext.getString(R.string.failed_status)) ? View.VISIBLE : View.GONE);
        // If a retry was already tried on this item and it failed again, the button becomes
        // contact support. For example, the first failure shows the original label, the tap sets
        // the flag, and the next failed bind shows contact support.
        if (String.valueOf(holder.sensorStatusText.getText()).equals(mContext.getString(R.string.failed_status)) && mSensorList.get(position).isRetryProvisioningDone()) {
            holder.retryProvisioning.setText(R.string.contact_support);
        } else {
            // Restores the label saved at inflation, since this view may have shown contact
            // support for another item.
            holder.retryProvisioning.setText((CharSequence) holder.retryProvisioning.getTag(R.id.retry_button));
        }
        // The default tag now holds the item, separate from the keyed tag that holds the label.
        holder.retryProvisioning.setTag(mSensorList.get(position));
        holder.retryProvisioning.setOnClickListener(view -> {
            final FlukeSensorItem flukeSensorItem = (FlukeSensorItem) view.getTag();
            // The action depends on the label the button shows at the time of the tap.
            if (String.valueOf(((TextView) view).getText()).equals(mContext.getString(R.string.contact_support))) {
                FlukeApplication application = (FlukeApplication) mContext.getApplicationContext();
                FC3560Util.launchContactSupportEmailIntent(flukeSensorItem.getBeacon().getDeviceId(), mContext, application.getFirstUserFullName());
            } else {
                // Changes only the displayed text. The item's job status is untouched, so a later
                // bind recomputes the text from the item.
                holder.sensorStatusText.setText(R.string.initializing);
                ((BroadcastReceiverActivity)mContext).startWaitDialog(R.string.provisioning);
                Beacon beacon = flukeSensorItem.getBeacon();
                // Set before provisioning starts, so that a second failure turns the button into
                // contact support.
                flukeSensorItem.setRetryProvisioningDone(true);
                ArrayList<String> deviceIds = new ArrayList<>();
                deviceIds.add(String.valueOf(beacon.getDeviceId()));
                // Provisions a single device using the stored location and template ids, fixed
                // type and model strings, and the current user's project.
                BulkProvisioner provisioner = new BulkProvisioner(deviceIds,
                        mLocationId,
                        mTemplateId,
                        "CM_AV",
                        "FLUKE 3561",
                        User.getCurrentUser().getProjectId());
                // The provisioning result goes to the activity, which must implement
                // BulkCompletion.
                provisioner.provision(mContext, (BulkProvisioner.BulkCompletion) mContext);
            }
        });
    }

    private void setShowAssetDetailAction(SensorDetailHolder holder, int position) {
        // Starts from the state saved on the item, which is hidden by default, so a rebound row
        // keeps its expanded or collapsed state.
        final boolean isAssetDetailHidden = mSensorList.get(position).isAssetDetailHidden();
        hideAssetAndAlarmDetail(isAssetDetailHidden, holder);
        holder.showAssetDetail.setOnClickListener(view -> {
            // A visible asset path means the details are open, so the tap hides them, and the
            // reverse.
            final boolean detailsHidden = holder.assetPathLayout.getVisibility() == View.VISIBLE;
            hideAssetAndAlarmDetail(detailsHidden, holder);
            // Saving the new state on the item keeps it after the row is recycled; position is the
            // one captured at bind time.
            mSensorList.get(position).setAssetDetailHidden(detailsHidden);
        });
    }

    /**
     * A true hideFlag collapses the section. divider1 is hidden in both cases, and the arrow
     * points down while collapsed.
     */
    private void hideAssetAndAlarmDetail(boolean hideFlag, SensorDetailHolder holder) {
        holder.assetPathLayout.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
        holder.alarmParentLayout.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
        holder.alarmLabel.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
        holder.divider1.setVisibility(View.GONE);
        holder.divider2.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
        holder.divider3.setVisibility(hideFlag ? View.GONE : View.VISIBLE);

        holder.showAssetDetailArrow.setBackground(ContextCompat.getDrawable(mContext, hideFlag ? R.drawable.down_arrow_grey : R.drawable.up_arrow_grey));
        // INVISIBLE, rather than GONE, keeps the label's space in the layout while the section is
        // expanded.
        holder.showAssetDetailText.setVisibility(hideFlag ? View.VISIBLE : View.INVISIBLE);
    }

    private void setRemoveSensorAction(TextView removeSensor) {
        // The position and item are captured when the row is bound, not when the button is tapped.
        int position = (int) removeSensor.getTag();
        final FlukeSensorItem flukeSensorItem = mSensorList.get(position);
        removeSensor.setOnClickListener(view ->
        {
            // A new confirmation dialog is built on each tap, with the sensor's name in the
            // message.
            mRemoveSensorDialog = new CustomDialogFragment(
                    mContext.getString(R.string.delete_sensor),
                    mContext.getString(R.string.delete_sensor_confirmation, flukeSensorItem.getSensorData().getSensorName()),
                    mContext.getString(R.string.delete).toUpperCase(),
                    mContext.getString(R.string.cancel).toUpperCase(),
                    CustomDialogFragment.DialogType.INFO_UNDONE,
                    deleteButton ->
                    {
                        // The confirmation is dismissed before the wait dialog starts, so only one
                        // dialog shows at a time.
                        mRemoveSensorDialog.dismiss();
                        BroadcastReceiverActivity host = (BroadcastReceiverActivity) mContext;
                        host.startWaitDialog(R.string.deleting);
                        // Deletion runs in the cloud, and the list is changed only inside this
                        // callback.
                        flukeSensorItem.getBeacon().delete((beacon, cloudException) ->
                        {
                            // On failure only the wait dialog closes; the row stays and nothing
                            // else happens.
                            if (cloudException != null) {
                                host.dismissWaitDialog();
                                return;
                            }
                            // The listener is optional and gets the device id before the row is
                            // removed.
                            if (mRemoveBeaconListener != null) {
                                mRemoveBeaconListener.onBeaconRemoved(flukeSensorItem.getBeacon().getDeviceId());
                            }
                            // Removes by int index, using the position captured at bind time.
                            mSensorList.remove(position);
                            notifyDataSetChanged();
                            host.dismissWaitDialog();
                            // When the last sensor is removed, the activity returns RESULT_OK with
                            // its own intent and closes.
                            if (mSensorList.isEmpty()) {
                                host.setResult(Activity.RESULT_OK, host.getIntent());
                                host.finish();
                            }
                        });
                    },

                    cancelButton -> mRemoveSensorDialog.dismiss(),
                    true
            );
            // The fragment is shown under the tag delete_sensor.
            mRemoveSensorDialog.show(((BroadcastReceiverActivity) mContext).getSupportFragmentManager(), "delete_sensor");
        });
    }
}
