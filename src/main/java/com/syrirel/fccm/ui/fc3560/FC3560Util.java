/*
 * Static helpers for the sensor setup screens that turn raw values into display strings, icons,
 * colors and dialogs. The raw values are decimal identifiers, network capability strings, battery
 * readings, signed signal strengths and job status names. The class holds no state. Several
 * helpers chain through localized labels: getSensorStatus and getSensorSignalStrengthText return
 * strings from the Context's resources, and updateBackground, updateInstallationIndication and
 * getSensorSignalStrengthAlertInfoMessage compare their inputs against those same resources.
 * areAllSensorsReadyForInstallation then reads back the row texts that setInstallationIndication
 * wrote, so callers need to pass labels produced by these helpers rather than raw status names.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.util.ViewUtils;

import java.math.BigInteger;
import java.util.List;

/**
 * This is utility class that is used for general purpose actions.
 */

public class FC3560Util {
    /**
     * Radix used by getHexIdentifier to turn the decimal identifier into hexadecimal digits.
     */
    public static final int BASE_16 = 16;
    /**
     * Compared by exact, case-sensitive equality against DeviceSerial.state in
     * showActivationError.
     */
    public static final String DEVICE_LICENSE_INVALID_ERROR = "DEVICE_LICENSE_INVALID";
    public static final String DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT_ERROR = "DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT";
    /**
     * Compared ignoring case against jobType in getSensorStatus to pick the firmware-update
     * labels.
     */
    public static final String FW_UPDATE_CONFIG_TYPE = "FIRMWARE_UPDATE";
    /**
     * Codes returned by getSecurityType, with -1 meaning no known marker was found.
     */
    private static final int WEP_SECURITY_TYPE = 1;
    private static final int WPA2_SECURITY_TYPE = 2;
    private static final int OPEN_SECURITY_TYPE = 0;

    /**
     * Returns the last five hex digits of a decimal identifier, either bare or inserted into a
     * string resource with those digits tinted. A null ssid gives an empty span. A non-decimal
     * ssid makes BigInteger throw NumberFormatException, and fewer than five hex digits makes
     * substring throw.
     */
    public static SpannableString getHexIdentifier(String ssid, Activity context, int stringResource) {
        if (ssid == null) {
            return new SpannableString("");
        }
        String text;
        String hexIdentifier;
        // Example: ssid "1000000" becomes hex "F4240", which is already upper case.
        text = new BigInteger(ssid).toString(BASE_16).toUpperCase();
        // Keeps only the trailing five characters, so "1F4240" would also yield "F4240".
        hexIdentifier = text.substring(text.length() - 5);
        if (stringResource == 0) {
            return SpannableString.valueOf(hexIdentifier);
        } else {
            // The resource receives the five digits as its single format argument.
            text = context.getString(stringResource, hexIdentifier);
            SpannableString string = new SpannableString(text);
            // The span bounds assume the formatted text ends with the digits followed by exactly
            // one character. For "ID (F4240)" of length 10, start = 10 - 5 - 1 = 4 and end = 9,
            // covering indices 4 to 8, which is "F4240".
            int start = text.length() - hexIdentifier.length() - 1;
            int end = text.length() - 1;
            int color = ContextCompat.getColor(context, R.color.yellow_dark);
            string.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return string;
        }
    }

    /**
     * Only the exact lowercase "open" is renamed to "NONE"; any other value passes through
     * unchanged.
     */
    public static String getSecurityText(String security) {
        return security.equals("open") ? "NONE" : security;
    }

    /**
     * Maps a capability string to a security code by substring search.
     */
    public static int getSecurityType(String capabilities) {
        int security;
        // WPA is tested first, so a string containing both WPA and [ESS], such as
        // "[WPA2-PSK][ESS]", yields the WPA2 code rather than open.
        if (capabilities.contains("WPA")) {
            security = WPA2_SECURITY_TYPE;
        } else if (capabilities.contains("WEP")) {
            security = WEP_SECURITY_TYPE;
        } else if (capabilities.contains("[ESS]")
                || capabilities.contains("NONE")) {
            security = OPEN_SECURITY_TYPE;
        } else {
            // Reached when none of WPA, WEP, [ESS] or NONE appears, including for an empty string.
            security = -1;
        }
        return security;
    }

    /**
     * Because isBetween includes both ends and bands share their edges, each boundary value takes
     * the earlier band. For example, 6 gives the empty icon, 40 the quarter icon and 100 the full
     * icon.
     */
    public static int getBatteryLevelIcon(int level) {
        if (isBetween(level, 0, 6)) {
            return R.drawable.battery_nc_empty;
        } else if (isBetween(level, 6, 10)) {
            return R.drawable.batterylow_red;
        } else if (isBetween(level, 10, 15)) {
            return R.drawable.batterylow_red;
        } else if (isBetween(level, 15, 40)) {
            return R.drawable.battery1qtr_darkgray;
        } else if (isBetween(level, 40, 60)) {
            return R.drawable.batteryhalffull_darkgray;
        } else if (isBetween(level, 60, 80)) {
            return R.drawable.battery3qtr_darkgray;
        } else if (isBetween(level, 80, 100)) {
            return R.drawable.batteryfull_darkgray;
        } else {
            // Values outside 0 to 100 land here: levels above 100 show full and negative levels
            // show empty.
            return level > 100 ? R.drawable.batteryfull_darkgray : R.drawable.battery_nc_empty;
        }
    }

    /**
     * Scans the serials in order and shows one dialog for the first one whose state is a license
     * error, then stops. Returns true when a dialog was shown. An empty list, or states matching
     * neither constant, returns false without any UI.
     */
    public static boolean showActivationError(List<DeviceSerial> deviceSerials, final Activity activity) {
        boolean isActivationError = false;
        for (DeviceSerial deviceSerial : deviceSerials) {
            if (DEVICE_LICENSE_INVALID_ERROR.equals(deviceSerial.state)) {
                isActivationError = true;
                String error_title = activity.getString(R.string.activation_error_title);
                String error_message;
                error_message = activity.getString(R.string.activation_error_message_invalid_license);
                error_message += " <a href=\"http://www.devicemaker.example/quickstart\">" + activity.getString(R.string.license_artical) + "</a>";
                // Any activity that is not a BindingActivity is cast to BroadcastReceiverActivity,
                // so passing another type throws ClassCastException.
                if (activity instanceof BindingActivity) {
                    ((BindingActivity) activity).showErrorDialogWithLink(error_title, error_message);
                } else {
                    ((BroadcastReceiverActivity) activity).showNetworkErrorDialogWithLink(error_title, error_message);
                }
                // Stops after the first invalid-license serial, so later serials cannot stack
                // extra dialogs.
                break;
            } else if (DEVICE_LICENSE_ACTIVATED_ORG_DIFFERENT_ERROR.equals(deviceSerial.state)) {
                isActivationError = true;
                // Three buttons: call support, open an email chooser prefilled with the support
                // address and this error's text as subject, or dismiss. The handlers run only when
                // a button is pressed.
                CustomDialogFragment.showErrorDialogWith3Buttons(activity,
                        activity.getString(R.string.activation_error_title),
                        activity.getString(R.string.activation_error_sensor_already_active),
                        "error",
                        // Listener for accept button click
                        view -> ViewUtils.makePhoneCall(activity, activity.getString(R.string.fcsupport_phone)),
                        // Listener for second button click
                        view -> {
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.fc_help_email)});
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.activation_error_sensor_already_active));
                            // set the type to 'email'
                            emailIntent.setType("message/rfc822");
                            activity.startActivity(Intent.createChooser(
                                    emailIntent, activity.getString(R.string.email_client_chooser_msg)));
                        },
                        // Listener for dismiss button click
                        view -> CustomDialogFragment.dismissErrorDialog(),
                        activity.getString(R.string.str_call),
                        activity.getString(R.string.str_send_email),
                        activity.getString(R.string.cancel_caps),
                        false
                );
                break;
            }
        }
        return isActivationError;
    }

    /**
     * Opens an email chooser addressed to support. asset and errorList fill the body resource's
     * format arguments in that order.
     */
    public static void launchContactSupportEmailIntent(String errorList, Context context, String asset) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.fc_help_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.fc3560_sensor_status_fail_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.fc3560_sensor_status_fail_email_content, asset, errorList));
        // set the type to 'email'
        intent.setType("message/rfc822");
        context.startActivity(Intent.createChooser(
                intent, context.getString(R.string.email_client_chooser_msg)));
    }

    /**
     * Matches status against the same localized labels that getSensorStatus returns for active and
     * failed; any other label, including progress labels, gets the default row background.
     */
    public static void updateBackground(String status, RelativeLayout itemLayout) {
        Context context = itemLayout.getContext();
        if (status.equals(context.getString(R.string.bzc_state_active))) {
            itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.sensor_status_active_list_item_background));
        } else if (status.equals(context.getString(R.string.failed_status))) {
            itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.sensor_status_failed_list_item_background));
        } else {
            itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.workorder_list_item_background));
        }
    }

    /**
     * Returns true only when no row is marked not ready and no row shows the poor-connection
     * warning next to a ready label. An empty adapter returns true.
     */
    public static boolean areAllSensorsReadyForInstallation(BaseAdapter sensorsListAdapter, ListView listView) {
        View rowView;
        boolean isAllSensorsReadyToInstall = true;
        for (int i = 0; i < sensorsListAdapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter inflate and bind a fresh row for
            // every position, which is then inspected without being shown.
            rowView = sensorsListAdapter.getView(i, null, listView);
            TextView installationIndicationText = rowView.findViewById(R.id.installation_indication_text);
            TextView connectionStrengthInfoIcon = rowView.findViewById(R.id.poor_connection_warning);
            // These checks read back the text and warning visibility that
            // updateInstallationIndication set while the adapter bound the row.
            if (String.valueOf(installationIndicationText.getText()).equals(listView.getContext().getString(R.string.not_ready_for_installation))
                    ||
                    (connectionStrengthInfoIcon.getVisibility() == View.VISIBLE
                            && String.valueOf(installationIndicationText.getText()).equals(listView.getContext().getString(R.string.ready_for_installation)))) {
                isAllSensorsReadyToInstall = false;
                break;
            }
        }
        return isAllSensorsReadyToInstall;
    }

    /**
     * Sets the ready icon, label and poor-connection warning from a strength label and a status
     * label, both localized. The branch order matters. An unavailable connection during
     * initializing or configuring is tested before the plain initializing or configuring case, so
     * it shows "not ready" instead of hiding everything.
     */
    public static void updateInstallationIndication(ImageView installationIndicationIcon, TextView installationStatusText, TextView connectionStrengthInfoIcon, String connectionStrengthValueString, String status) {
        Context context = installationIndicationIcon.getContext();
        if ((connectionStrengthValueString.equals(context.getString(R.string.excellent)) || connectionStrengthValueString.equals(context.getString(R.string.good)))
                &&
                status.equals(context.getString(R.string.bzc_state_active))) {
            // Sensor is Active and its connection strength is either Excellent or Good
            setInstallationIndication(installationIndicationIcon, installationStatusText, true);
            connectionStrengthInfoIcon.setVisibility(View.GONE);
        } else if ((connectionStrengthValueString.equals(context.getString(R.string.unavailable))
                && (status.equals(context.getString(R.string.initializing))
                || status.equals(context.getString(R.string.failed))
                || status.equals(context.getString(R.string.configuring))))
        ) {
            // Connection is unavailable while the sensor is initializing, failed or configuring
            setInstallationIndication(installationIndicationIcon, installationStatusText, false);

            // Set the warning back to its default hidden state
            setInstallationIndication(installationIndicationIcon, installationStatusText, false);
            connectionStrengthInfoIcon.setVisibility(View.GONE);
        } else if (status.equals(context.getString(R.string.initializing)) || status.equals(context.getString(R.string.configuring))) {
            installationIndicationIcon.setVisibility(View.GONE);
            installationStatusText.setVisibility(View.GONE);
            connectionStrengthInfoIcon.setVisibility(View.GONE);
        } else if (connectionStrengthValueString.equals(context.getString(R.string.poor)) && status.equals(context.getString(R.string.bzc_state_active))) {
            setInstallationIndication(installationIndicationIcon, installationStatusText, true);
            connectionStrengthInfoIcon.setVisibility(View.VISIBLE);
        } else if ((connectionStrengthValueString.equals(context.getString(R.string.excellent)) || connectionStrengthValueString.equals(context.getString(R.string.good)))
                &&
                status.equals(context.getString(R.string.failed_status))) {
            setInstallationIndication(installationIndicationIcon, installationStatusText, false);
            connectionStrengthInfoIcon.setVisibility(View.GONE);
        } else {
            // Every remaining combination, for example active with unavailable strength or failed
            // with poor strength, shows "not ready" with the warning hidden.
            setInstallationIndication(installationIndicationIcon, installationStatusText, false);
            connectionStrengthInfoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Makes both views visible, then sets the matching label and icon, so it also reverses the
     * GONE state set by the initializing branch.
     */
    private static void setInstallationIndication(ImageView installationIndicationIcon, TextView installationStatusText, boolean isReadyForInstallation) {
        Context context = installationIndicationIcon.getContext();
        installationIndicationIcon.setVisibility(View.VISIBLE);
        installationStatusText.setVisibility(View.VISIBLE);
        installationStatusText.setText(context.getString(isReadyForInstallation ? R.string.ready_for_installation : R.string.not_ready_for_installation));
        installationIndicationIcon.setBackgroundResource(isReadyForInstallation ? R.drawable.ready_for_installation : R.drawable.not_ready_for_installation);
    }

    /**
     * Looks up an explanatory message for a strength label from getSensorSignalStrengthText. Any
     * label that matches none of the four falls back to the unavailable message.
     */
    public static String getSensorSignalStrengthAlertInfoMessage(String connectionStrengthValue, Context context) {
        if (connectionStrengthValue.equals(context.getString(R.string.excellent))) {
            return context.getString(R.string.excellent_info);
        } else if (connectionStrengthValue.equals(context.getString(R.string.good))) {
            return context.getString(R.string.excellent_info);
        } else if (connectionStrengthValue.equals(context.getString(R.string.poor))) {
            return context.getString(R.string.poor_info);
        } else if (connectionStrengthValue.equals(context.getString(R.string.unavailable))) {
            return context.getString(R.string.unavailable_info);
        }
        return context.getString(R.string.unavailable_info);
    }

    /**
     * Buckets a signed strength value into a localized label. The same bands are used by
     * getSignalStrengthImage, so the text and the icon agree.
     */
    public static String getSensorSignalStrengthText(int connectionStrengthValue, Context context) {
        String value;
        // Zero is treated as no reading and reported as unavailable, even though it is above -60.
        if (connectionStrengthValue == 0) {
            value = context.getString(R.string.unavailable);
        } else if (connectionStrengthValue <= -85) {
            value = context.getString(R.string.unavailable);
        } else if (connectionStrengthValue > -85 && connectionStrengthValue <= -75) {
            value = context.getString(R.string.poor);
        } else if (connectionStrengthValue > -75 && connectionStrengthValue <= -60) {
            value = context.getString(R.string.good);
        } else if (connectionStrengthValue > -60) {
            value = context.getString(R.string.excellent);
        } else {
            value = context.getString(R.string.unavailable);
        }
        return value;
    }

    /**
     * For firmware-update jobs, any status other than FAILED, CANCELLED, TIMEDOUT or COMPLETED shows a
     * progress label. FAILED, CANCELLED or TIMEDOUT shows update-failed. A completed update falls
     * through to the switch and reads as active. jobType is compared ignoring case, and a null
     * jobType never matches. sensorStatus must be non-null, because getEnum only catches
     * IllegalArgumentException.
     */
    public static String getSensorStatus(String sensorStatus, String jobType, Context context) {
        // For a firmware job, every non-terminal status, including FW_DOWNLOADING and names
        // outside the enum, gets a progress label.
        if (FW_UPDATE_CONFIG_TYPE.equalsIgnoreCase(jobType) && !DeviceJobStatus.FAILED.name().equals(sensorStatus) &&
                !DeviceJobStatus.CANCELLED.name().equals(sensorStatus) && !DeviceJobStatus.COMPLETED.name().equals(sensorStatus)
                && !DeviceJobStatus.TIMEDOUT.name().equals(sensorStatus)) {
            // The percentage comes from getProgressPercentage. For example, CONNECTING gives the
            // label filled with "45%".
            return context.getString(R.string.firmware_update_progress, getProgressPercentage(sensorStatus));
        } else if (FW_UPDATE_CONFIG_TYPE.equalsIgnoreCase(jobType) && (DeviceJobStatus.FAILED.name().equals(sensorStatus) ||
                DeviceJobStatus.CANCELLED.name().equals(sensorStatus) || DeviceJobStatus.TIMEDOUT.name().equals(sensorStatus))) {
            return context.getString(R.string.bzc_state_update_failed);
        }
        // Reached for non-firmware jobs and for a COMPLETED firmware job.
        DeviceJobStatus dStatus = DeviceJobStatus.getEnum(sensorStatus);
        switch (dStatus) {
            case PENDING:
            case SCHEDULED:
            case RETRYING:
                return context.getString(R.string.initializing);
            case CONNECTING:
            case CONNECTED:
                return context.getString(R.string.configuring);
            case COMPLETED:
                return context.getString(R.string.bzc_state_active);
            case TIMEDOUT:
            case FAILED:
            case CANCELLED:
                return context.getString(R.string.failed_status);
            // Covers FW_DOWNLOADING and UNKNOWN, so unrecognized names read as initializing.
            default:
                return context.getString(R.string.initializing);
        }
    }

    /**
     * Maps a status name to a fixed percentage string; these steps are the same numbers
     * setSensorStatusOnProgressBar uses for the bar.
     */
    private static String getProgressPercentage(String sensorStatus) {
        DeviceJobStatus dStatus = DeviceJobStatus.getEnum(sensorStatus);
        String percentage;
        switch (dStatus) {
            case PENDING:
                percentage = "0%";
                break;
            case SCHEDULED:
                percentage = "10%";
                break;
            case CONNECTING:
                percentage = "45%";
                break;
            case CONNECTED:
            // Downloading firmware shares the connected step, 65%.
            case FW_DOWNLOADING:
                percentage = "65%";
                break;
            case RETRYING:
                percentage = "0%";
                break;
            case COMPLETED:
                percentage = "100%";
                break;
            default:
                percentage = "0%";
        }
        return percentage;
    }

    /**
     * Sets the bar's position and tint from a raw status name; the comparison is case-sensitive.
     * Names not listed, such as FW_DOWNLOADING, leave the bar unchanged. A null name makes the
     * string switch throw NullPointerException.
     */
    public static void setSensorStatusOnProgressBar(String sensorStatus, ProgressBar progressBar) {
        switch (sensorStatus) {
            case "PENDING":
            case "RETRYING":
                progressBar.setProgress(0);
                progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), R.color.faq_text_color)));
                break;
            case "SCHEDULED":
                progressBar.setProgress(10);
                progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), R.color.faq_text_color)));
                break;
            case "CONNECTING":
                progressBar.setProgress(45);
                progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), R.color.faq_text_color)));
                break;
            case "CONNECTED":
                progressBar.setProgress(65);
                progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), R.color.faq_text_color)));
                break;
            case "COMPLETED":
                progressBar.setProgress(100);
                progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), R.color.color_FF7ACC5A)));
                break;
            // Failed endings also fill the bar to 100 but use a different tint from COMPLETED, so
            // the color rather than the length shows the outcome.
            case "CANCELLED":
            case "FAILED":
            case "TIMEDOUT":
                progressBar.setProgress(100);
                progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(progressBar.getContext(), R.color.color_FFE98491)));
                break;
        }
    }

    /**
     * Maps a voltage linearly onto 0 to 100, clamping at 2600 and 3600.
     */
    public static float getBatteryLevelBeacon(float batteryVoltage) {
        if (batteryVoltage >= 3600f) {
            return 100f;
        } else if (batteryVoltage <= 2600f) {
            return 0f;
        } else {
            // Example: 3100 gives 100 × (500 / 1000) = 50.
            return 100f * ((batteryVoltage - 2600f) / 1000f);
        }
    }

    /**
     * Gets the image representing the strength of the signal.
     *
     * @return Resource ID of the image
     */
    public static int getSignalStrengthImage(int signalStrengthValue, boolean large) {
        // Starts from the unavailable image so that any value outside the bands keeps it.
        int resourceID = large ?
                R.drawable.connection_strength_unavailable_large : R.drawable.connection_strength_unavailable;
        if (signalStrengthValue == 0) {
            resourceID = large ? R.drawable.connection_strength_unavailable_large :
                    R.drawable.connection_strength_unavailable;
        } else if (signalStrengthValue <= -85) {
            resourceID = large ? R.drawable.connection_strength_unavailable_large :
                    R.drawable.connection_strength_unavailable;
        } else if (signalStrengthValue > -85 && signalStrengthValue <= -75) {
            resourceID = large ? R.drawable.connection_strength_poor_large :
                    R.drawable.connection_strength_poor;
        } else if (signalStrengthValue > -75 && signalStrengthValue <= -60) {
            resourceID = large ? R.drawable.connection_strength_good_large :
                    R.drawable.connection_strength_good;
        } else if (signalStrengthValue > -60) {
            resourceID = large ? R.drawable.connection_strength_excellent_large :
                    R.drawable.connection_strength_excellent;
        }
        return resourceID;
    }

    /**
     * Checks if the given value is between lower and upper values, inclusive
     */
    private static boolean isBetween(int value, int lower, int upper) {
        return lower <= value && value <= upper;
    }

    public enum DeviceJobStatus {
        PENDING, SCHEDULED, RETRYING, CONNECTED, CONNECTING, COMPLETED,
        CANCELLED, FAILED, TIMEDOUT, FW_DOWNLOADING, UNKNOWN;

        /**
         * valueOf is case-sensitive, so "pending" or an empty string becomes UNKNOWN.
         */
        public static DeviceJobStatus getEnum(String str) {
            try {
                return valueOf(str);
            } catch (IllegalArgumentException e) {
                return UNKNOWN;
            }
        }
    }
}
