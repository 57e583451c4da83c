/*
 * Binds one sensor detail item layout and exposes its children as typed, non-null fields. A
 * binding comes either from inflate, which inflates the layout and then calls bind, or from bind
 * on an existing hierarchy. bind looks up each required child in a fixed order, casts the root
 * LinearLayout into sensorId, and builds the instance only when every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first absent id. rootView and sensorId refer to the
 * same object.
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

public final class SensorDetailItem3550Binding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same LinearLayout that bind stores in sensorId.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alarmLabel;

    @NonNull
    public final LinearLayout alarmParentLayout;

    @NonNull
    public final RelativeLayout assetPathLayout;

    @NonNull
    public final TextView assetPathText;

    @NonNull
    public final TextView assignAsset;

    @NonNull
    public final TextView assignAssetLabel;

    @NonNull
    public final RelativeLayout assignAssetLayout;

    @NonNull
    public final ImageView rightArrow1;

    @NonNull
    public final ImageView rightArrow2;

    @NonNull
    public final ImageView sensorBattery;

    @NonNull
    public final RelativeLayout sensorBatteryLayout;

    @NonNull
    public final TextView sensorBatteryPercent;

    /**
     * Filled by casting the root view, not by a child lookup, so it is identical to getRoot().
     */
    @NonNull
    public final LinearLayout sensorId;

    @NonNull
    public final RelativeLayout sensorItemActionBar;

    @NonNull
    public final ImageView sensorLed;

    @NonNull
    public final TextView sensorName;

    @NonNull
    public final LinearLayout sensorReadingLayout;

    @NonNull
    public final TextView sensorReadingUnit;

    @NonNull
    public final TextView sensorReadingValue;

    @NonNull
    public final TextView tempCollectTime;

    /**
     * Reached only from bind once every view is non-null. Several adjacent parameters share a
     * type, for example the two right arrows and the reading unit and value, so the argument order
     * in bind must match this list.
     */
    private SensorDetailItem3550Binding(@NonNull LinearLayout rootView,
            @NonNull TextView alarmLabel, @NonNull LinearLayout alarmParentLayout,
            @NonNull RelativeLayout assetPathLayout, @NonNull TextView assetPathText,
            @NonNull TextView assignAsset, @NonNull TextView assignAssetLabel,
            @NonNull RelativeLayout assignAssetLayout, @NonNull ImageView rightArrow1,
            @NonNull ImageView rightArrow2, @NonNull ImageView sensorBattery,
            @NonNull RelativeLayout sensorBatteryLayout, @NonNull TextView sensorBatteryPercent,
            @NonNull LinearLayout sensorId, @NonNull RelativeLayout sensorItemActionBar,
            @NonNull ImageView sensorLed, @NonNull TextView sensorName,
            @NonNull LinearLayout sensorReadingLayout, @NonNull TextView sensorReadingUnit,
            @NonNull TextView sensorReadingValue, @NonNull TextView tempCollectTime) {
        this.rootView = rootView;
        this.alarmLabel = alarmLabel;
        this.alarmParentLayout = alarmParentLayout;
        this.assetPathLayout = assetPathLayout;
        this.assetPathText = assetPathText;
        this.assignAsset = assignAsset;
        this.assignAssetLabel = assignAssetLabel;
        this.assignAssetLayout = assignAssetLayout;
        this.rightArrow1 = rightArrow1;
        this.rightArrow2 = rightArrow2;
        this.sensorBattery = sensorBattery;
        this.sensorBatteryLayout = sensorBatteryLayout;
        this.sensorBatteryPercent = sensorBatteryPercent;
        this.sensorId = sensorId;
        this.sensorItemActionBar = sensorItemActionBar;
        this.sensorLed = sensorLed;
        this.sensorName = sensorName;
        this.sensorReadingLayout = sensorReadingLayout;
        this.sensorReadingUnit = sensorReadingUnit;
        this.sensorReadingValue = sensorReadingValue;
        this.tempCollectTime = tempCollectTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SensorDetailItem3550Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root receives no container layout params, and attaching never
        // happens.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SensorDetailItem3550Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that inflate returns the layout root, which bind needs,
        // instead of the parent. The parent, if present, is used only to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.sensor_detail_item_3550, parent, false);
        // A true attachToParent requires a non-null parent; with a null parent, addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects rootView to be a LinearLayout. After the twelve lookups before the cast pass, any
     * other type fails at the cast with ClassCastException rather than with the missing-view
     * message.
     */
    @NonNull
    public static SensorDetailItem3550Binding bind(@NonNull View rootView) {
        // Id of the last view looked up; reported if it is missing.
        int id;
        // The block exits either through the return or through a break. After a break, id still
        // holds the lookup that failed, and the code after the block reports it. id is assigned
        // before every break, so leaving it uninitialised compiles.
        missingId: {
            // Only the first missing view in this order is reported, even if more are absent.
            id = R.id.alarm_label;
            TextView alarmLabelView = ViewBindings.findChildViewById(rootView, id);
            if (alarmLabelView == null) {
                break missingId;
            }

            id = R.id.alarm_parent_layout;
            LinearLayout alarmParentLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (alarmParentLayoutView == null) {
                break missingId;
            }

            id = R.id.asset_path_layout;
            RelativeLayout assetPathLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (assetPathLayoutView == null) {
                break missingId;
            }

            id = R.id.asset_path_text;
            TextView assetPathTextView = ViewBindings.findChildViewById(rootView, id);
            if (assetPathTextView == null) {
                break missingId;
            }

            id = R.id.assign_asset;
            TextView assignAssetView = ViewBindings.findChildViewById(rootView, id);
            if (assignAssetView == null) {
                break missingId;
            }

            id = R.id.assign_asset_label;
            TextView assignAssetLabelView = ViewBindings.findChildViewById(rootView, id);
            if (assignAssetLabelView == null) {
                break missingId;
            }

            id = R.id.assign_asset_layout;
            RelativeLayout assignAssetLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (assignAssetLayoutView == null) {
                break missingId;
            }

            id = R.id.right_arrow_1;
            ImageView rightArrow1View = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow1View == null) {
                break missingId;
            }

            id = R.id.right_arrow_2;
            ImageView rightArrow2View = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow2View == null) {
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

            // The root's own view cannot be found with findChildViewById, which only searches
            // below the root, so it is cast directly. id is not changed because nothing here can
            // break.
            LinearLayout sensorId = (LinearLayout) rootView;

            id = R.id.sensor_item_action_bar;
            RelativeLayout sensorItemActionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (sensorItemActionBarLayout == null) {
                break missingId;
            }

            id = R.id.sensor_led;
            ImageView sensorLedView = ViewBindings.findChildViewById(rootView, id);
            if (sensorLedView == null) {
                break missingId;
            }

            id = R.id.sensor_name;
            TextView sensorNameView = ViewBindings.findChildViewById(rootView, id);
            if (sensorNameView == null) {
                break missingId;
            }

            id = R.id.sensor_reading_layout;
            LinearLayout sensorReadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (sensorReadingLayoutView == null) {
                break missingId;
            }

            id = R.id.sensor_reading_unit;
            TextView sensorReadingUnitView = ViewBindings.findChildViewById(rootView, id);
            if (sensorReadingUnitView == null) {
                break missingId;
            }

            id = R.id.sensor_reading_value;
            TextView sensorReadingValueView = ViewBindings.findChildViewById(rootView, id);
            if (sensorReadingValueView == null) {
                break missingId;
            }

            id = R.id.temp_collect_time;
            TextView tempCollectTimeView = ViewBindings.findChildViewById(rootView, id);
            if (tempCollectTimeView == null) {
                break missingId;
            }

            // Casting rootView again gives the same object already held in sensorId.
            return new SensorDetailItem3550Binding((LinearLayout) rootView, alarmLabelView,
                    alarmParentLayoutView, assetPathLayoutView, assetPathTextView, assignAssetView,
                    assignAssetLabelView, assignAssetLayoutView, rightArrow1View, rightArrow2View,
                    sensorBatteryView, sensorBatteryLayoutView, sensorBatteryPercentView, sensorId,
                    sensorItemActionBarLayout, sensorLedView, sensorNameView, sensorReadingLayoutView,
                    sensorReadingUnitView, sensorReadingValueView, tempCollectTimeView);
        }
        // Example: a layout lacking sensor_led passes the first thirteen lookups and the cast,
        // then breaks with id = R.id.sensor_led. getResourceName turns that id into a full name of
        // the form package:id/sensor_led for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a returned binding never carries a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
