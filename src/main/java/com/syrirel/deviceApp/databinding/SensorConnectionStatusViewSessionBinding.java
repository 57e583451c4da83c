/*
 * Wraps one inflated sensor connection status layout and exposes its child views as typed,
 * non-null fields. Callers either use one of the two inflate methods, both of which end in bind,
 * or call bind directly on a hierarchy they already hold. bind looks up every required child by id
 * in a fixed order and passes them all to the private constructor, so an instance exists only when
 * each view was found. The first missing view stops the lookups with a NullPointerException that
 * names its resource id. The root RelativeLayout is held twice, as rootView and as
 * sensorConnectionStatus.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SensorConnectionStatusViewSessionBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy and the value getRoot returns; bind passes this same object
     * into sensorConnectionStatus as well.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView connectionStrength;

    @NonNull
    public final TextView connectionStrengthValue;

    @NonNull
    public final TextView contactSupport;

    @NonNull
    public final RelativeLayout deviceJobStatusLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView retryFirmware;

    @NonNull
    public final RelativeLayout retryFirmwareUpdate;

    @NonNull
    public final ImageView sensorBattery;

    @NonNull
    public final RelativeLayout sensorBatteryLayout;

    @NonNull
    public final TextView sensorBatteryPercent;

    /**
     * Not found by an id lookup: bind casts the root view itself into this field, so it is the
     * same object getRoot returns.
     */
    @NonNull
    public final RelativeLayout sensorConnectionStatus;

    @NonNull
    public final LinearLayout sensorFirmwareLayout;

    @NonNull
    public final TextView sensorFirmwareTitle;

    @NonNull
    public final TextView sensorFirmwareValue;

    @NonNull
    public final LinearLayout sensorLayout;

    @NonNull
    public final RelativeLayout sensorSignalStrengthLayout;

    @NonNull
    public final TextView sensorStatusTitle;

    @NonNull
    public final TextView sensorStatusValue;

    @NonNull
    public final TextView separator;

    @NonNull
    public final ImageView signalStrength;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no argument is null here.
     * Many neighbouring parameters share a type, so a swapped argument in bind would still
     * compile; the order must match the single call site exactly.
     */
    private SensorConnectionStatusViewSessionBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView connectionStrength, @NonNull TextView connectionStrengthValue,
            @NonNull TextView contactSupport, @NonNull RelativeLayout deviceJobStatusLayout,
            @NonNull View divider, @NonNull View divider2, @NonNull View divider3,
            @NonNull TextView retryFirmware, @NonNull RelativeLayout retryFirmwareUpdate,
            @NonNull ImageView sensorBattery, @NonNull RelativeLayout sensorBatteryLayout,
            @NonNull TextView sensorBatteryPercent, @NonNull RelativeLayout sensorConnectionStatus,
            @NonNull LinearLayout sensorFirmwareLayout, @NonNull TextView sensorFirmwareTitle,
            @NonNull TextView sensorFirmwareValue, @NonNull LinearLayout sensorLayout,
            @NonNull RelativeLayout sensorSignalStrengthLayout, @NonNull TextView sensorStatusTitle,
            @NonNull TextView sensorStatusValue, @NonNull TextView separator,
            @NonNull ImageView signalStrength) {
        this.rootView = rootView;
        this.connectionStrength = connectionStrength;
        this.connectionStrengthValue = connectionStrengthValue;
        this.contactSupport = contactSupport;
        this.deviceJobStatusLayout = deviceJobStatusLayout;
        this.divider = divider;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.retryFirmware = retryFirmware;
        this.retryFirmwareUpdate = retryFirmwareUpdate;
        this.sensorBattery = sensorBattery;
        this.sensorBatteryLayout = sensorBatteryLayout;
        this.sensorBatteryPercent = sensorBatteryPercent;
        this.sensorConnectionStatus = sensorConnectionStatus;
        this.sensorFirmwareLayout = sensorFirmwareLayout;
        this.sensorFirmwareTitle = sensorFirmwareTitle;
        this.sensorFirmwareValue = sensorFirmwareValue;
        this.sensorLayout = sensorLayout;
        this.sensorSignalStrengthLayout = sensorSignalStrengthLayout;
        this.sensorStatusTitle = sensorStatusTitle;
        this.sensorStatusValue = sensorStatusValue;
        this.separator = separator;
        this.signalStrength = signalStrength;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and attachToParent false, so the root gets no
     * layout params from a container and the null-parent case below cannot arise.
     */
    @NonNull
    public static SensorConnectionStatusViewSessionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SensorConnectionStatusViewSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attaching, so the parent only supplies layout
        // params for the root. With true, inflate would return the parent rather than the layout's
        // own root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.sensor_connection_status_view_session, parent, false);
        // When attachToParent is true the parent must be non-null, or addView is called on null
        // and throws; with false a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout's own root in both branches, so the same lookups run whether or
        // not the view was attached.
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout. If it is not, and the twelve lookups before the cast all
     * pass, the cast throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static SensorConnectionStatusViewSessionBinding bind(@NonNull View rootView) {
        // Id of the last view looked up; reported if it is missing.
        int id;
        // Each successful path leaves this block through the return. A break lands after the block
        // with id holding the view that was not found. Every break follows an assignment to id,
        // which is why id needs no initial value.
        missingId: {
            // Lookups stop at the first miss, so only one missing id is reported even when several
            // views are absent.
            id = R.id.connection_strength;
            TextView connectionStrengthView = ViewBindings.findChildViewById(rootView, id);
            if (connectionStrengthView == null) {
                break missingId;
            }

            id = R.id.connection_strength_value;
            TextView connectionStrengthValueView = ViewBindings.findChildViewById(rootView, id);
            if (connectionStrengthValueView == null) {
                break missingId;
            }

            id = R.id.contact_support;
            TextView contactSupportView = ViewBindings.findChildViewById(rootView, id);
            if (contactSupportView == null) {
                break missingId;
            }

            id = R.id.device_job_status_layout;
            RelativeLayout deviceJobStatusLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (deviceJobStatusLayoutView == null) {
                break missingId;
            }

            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2View = ViewBindings.findChildViewById(rootView, id);
            if (divider2View == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3View = ViewBindings.findChildViewById(rootView, id);
            if (divider3View == null) {
                break missingId;
            }

            id = R.id.retry_firmware;
            TextView retryFirmwareView = ViewBindings.findChildViewById(rootView, id);
            if (retryFirmwareView == null) {
                break missingId;
            }

            id = R.id.retry_firmware_update;
            RelativeLayout retryFirmwareUpdateLayout = ViewBindings.findChildViewById(rootView, id);
            if (retryFirmwareUpdateLayout == null) {
                break missingId;
            }

            id = R.id.sensor_battery;
            ImageView sensorBatteryView = ViewBindings.findChildViewById(rootView, id);
            if (sensorBatteryView == null) {
                break missingId;
            }

            id = R.id.sensor_battery_layout;
            RelativeLayout sensorBatteryLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (sensorBatteryLayoutView == null) {
                break missingId;
            }

            id = R.id.sensor_battery_percent;
            TextView sensorBatteryPercentView = ViewBindings.findChildViewById(rootView, id);
            if (sensorBatteryPercentView == null) {
                break missingId;
            }

            // The root is taken by cast rather than by lookup, because findChildViewById searches
            // only the root's descendants and would not match the root's own id. id is left
            // unchanged because this step cannot break out.
            RelativeLayout sensorConnectionStatus = (RelativeLayout) rootView;

            id = R.id.sensor_firmware_layout;
            LinearLayout sensorFirmwareLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (sensorFirmwareLayoutView == null) {
                break missingId;
            }

            id = R.id.sensor_firmware_title;
            TextView sensorFirmwareTitleView = ViewBindings.findChildViewById(rootView, id);
            if (sensorFirmwareTitleView == null) {
                break missingId;
            }

            id = R.id.sensor_firmware_value;
            TextView sensorFirmwareValueView = ViewBindings.findChildViewById(rootView, id);
            if (sensorFirmwareValueView == null) {
                break missingId;
            }

            id = R.id.sensor_layout;
            LinearLayout sensorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (sensorLayoutView == null) {
                break missingId;
            }

            id = R.id.sensor_signal_strength_layout;
            RelativeLayout sensorSignalStrengthLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (sensorSignalStrengthLayoutView == null) {
                break missingId;
            }

            id = R.id.sensor_status_title;
            TextView sensorStatusTitleView = ViewBindings.findChildViewById(rootView, id);
            if (sensorStatusTitleView == null) {
                break missingId;
            }

            id = R.id.sensor_status_value;
            TextView sensorStatusValueView = ViewBindings.findChildViewById(rootView, id);
            if (sensorStatusValueView == null) {
                break missingId;
            }

            id = R.id.separator;
            TextView separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.signal_strength;
            ImageView signalStrengthView = ViewBindings.findChildViewById(rootView, id);
            if (signalStrengthView == null) {
                break missingId;
            }

            // The cast is repeated here for the rootView field; it yields the same object already
            // held in sensorConnectionStatus.
            return new SensorConnectionStatusViewSessionBinding((RelativeLayout) rootView,
                    connectionStrengthView, connectionStrengthValueView, contactSupportView,
                    deviceJobStatusLayoutView, dividerView, divider2View, divider3View,
                    retryFirmwareView, retryFirmwareUpdateLayout, sensorBatteryView,
                    sensorBatteryLayoutView, sensorBatteryPercentView, sensorConnectionStatus,
                    sensorFirmwareLayoutView, sensorFirmwareTitleView, sensorFirmwareValueView,
                    sensorLayoutView, sensorSignalStrengthLayoutView, sensorStatusTitleView,
                    sensorStatusValueView, separatorView, signalStrengthView);
        }
        // Converts the numeric id into its full resource name. Example: a layout without divider2
        // passes the first five lookups, then breaks with id = R.id.divider2, and the message ends
        // with a name of the form package:id/divider2.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported here instead of leaving a field null, so code using a
        // returned binding can rely on every public field being set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
