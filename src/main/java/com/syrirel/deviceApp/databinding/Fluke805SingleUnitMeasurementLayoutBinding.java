/*
 * Wraps one inflated measurement row in an object whose fields point straight at its child views,
 * so callers need no repeated ID lookups. Both inflate overloads build the tree from its layout
 * resource and pass the root to bind. bind finds each required child by ID and builds the nested
 * severity indicator through that class's own bind. It then stores everything in one immutable
 * instance. A missing child makes bind throw a NullPointerException naming the resource ID, so a
 * mismatch between layout and fields shows up when the binding is created.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

/**
 * Use the static factory methods to create instances of
 * Fluke805SingleUnitMeasurementLayoutBinding.
 */
public final class Fluke805SingleUnitMeasurementLayoutBinding implements
        ViewBinding {
    /**
     * Root of the inflated tree; bind casts the given view to LinearLayout, so the layout's top
     * element must be one or bind fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the binding built by the severity indicator's own bind from the child found under
     * R.id.bearing_measurement_severity, not the raw view.
     */
    @NonNull
    public final Fluke805SeverityIndicatorLayoutBinding
            bearingMeasurementSeverity;

    @NonNull
    public final SizingTextView deviceValue;

    /**
     * bind sets this to the root view itself rather than to a separate child, so it and getRoot()
     * return the same object.
     */
    @NonNull
    public final LinearLayout fluke805MeasurementDataContainer;

    @NonNull
    public final SizingTextView measuringDataType;

    @NonNull
    public final SizingTextView unit;

    /**
     * Private, so instances come only from bind, which calls it only after every view has been
     * found non-null.
     */
    private Fluke805SingleUnitMeasurementLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull
            Fluke805SeverityIndicatorLayoutBinding bearingMeasurementSeverity,
            @NonNull SizingTextView deviceValue,
            @NonNull LinearLayout fluke805MeasurementDataContainer,
            @NonNull SizingTextView measuringDataType,
            @NonNull SizingTextView unit) {
        this.rootView = rootView;
        this.bearingMeasurementSeverity = bearingMeasurementSeverity;
        this.deviceValue = deviceValue;
        this.fluke805MeasurementDataContainer = fluke805MeasurementDataContainer;
        this.measuringDataType = measuringDataType;
        this.unit = unit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Fluke805SingleUnitMeasurementLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Fluke805SingleUnitMeasurementLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, because inflating with true would return the parent
        // instead of the new root, and bind needs the root; the parent still supplies layout
        // parameters.
        View root = inflater.inflate(
                R.layout.fluke805_single_unit_measurement_layout, parent,
                false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Fluke805SingleUnitMeasurementLayoutBinding bind(
            @NonNull View rootView) {
        // A missing view leaves the block with its ID for the error message.
        int id;
        missingId:
        {
            // Unlike the later checks, a missing indicator skips the whole if block, which also
            // reaches the throw with this ID still set.
            id = R.id.bearing_measurement_severity;
            View bearingMeasurementSeverity = ViewBindings.findChildViewById(
                    rootView, id);
            if (bearingMeasurementSeverity != null) {
                Fluke805SeverityIndicatorLayoutBinding binding_bearingMeasurementSeverity
                        = Fluke805SeverityIndicatorLayoutBinding
                        .bind(bearingMeasurementSeverity);
                id = R.id.device_value;
                SizingTextView deviceValue =
                        ViewBindings.findChildViewById(rootView, id);
                if (deviceValue == null) {
                    break missingId;
                }

                // No lookup here: the container is the root cast to LinearLayout, so it can never
                // be the ID reported as missing.
                LinearLayout fluke805MeasurementDataContainer
                        = (LinearLayout) rootView;

                id = R.id.measuring_data_type;
                SizingTextView measuringDataType =
                        ViewBindings.findChildViewById(rootView, id);
                if (measuringDataType == null) {
                    break missingId;
                }

                id = R.id.unit;
                SizingTextView unit =
                        ViewBindings.findChildViewById(rootView, id);
                if (unit == null) {
                    break missingId;
                }

                return new Fluke805SingleUnitMeasurementLayoutBinding(
                        (LinearLayout) rootView,
                        binding_bearingMeasurementSeverity,
                        deviceValue, fluke805MeasurementDataContainer,
                        measuringDataType, unit);
            }
        }
        // id holds the lookup that failed, e.g. R.id.unit when only that child is absent, and
        // getResourceName turns it into the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
