/*
 * Holds typed references to the views of the device_scalar_with_secondary layout, so callers reach
 * its text views, image, graph and layouts without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind resolves each required child by id and
 * calls the private constructor only after all of them are found, so a returned binding never
 * holds a null field. The status area is held as a nested DeviceStatusLayoutBinding built from the
 * subtree under status_layout. A layout lacking any required id makes bind throw a
 * NullPointerException naming the first absent id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.graph.view.GraphView;

public final class DeviceScalarWithSecondaryBinding implements ViewBinding {
  /**
   * Same object as dataLayout, because bind casts the one inflated root to FrameLayout for both
   * fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView captureDateTime;

  @NonNull
  public final ImageView closeCompensate;

  @NonNull
  public final TextView darTest;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is identical to getRoot().
   */
  @NonNull
  public final FrameLayout dataLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout devicePrimaryValue;

  @NonNull
  public final LinearLayout deviceSecondaryValue;

  @NonNull
  public final GraphView graph;

  @NonNull
  public final LinearLayout lowPassFilterTextLayout;

  @NonNull
  public final TextView originalResultText;

  /**
   * Looked up by the id parent like the other children; it has nothing to do with the ViewGroup
   * argument of inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView piTest;

  @NonNull
  public final TextView primaryValue;

  @NonNull
  public final TextView primaryValueUnit;

  @NonNull
  public final TextView rangeValue;

  @NonNull
  public final TextView secondaryValue;

  @NonNull
  public final TextView secondaryValueUnit;

  /**
   * A nested binding rather than a view; its getRoot() is the view found under status_layout, and
   * its own fields come from that subtree only.
   */
  @NonNull
  public final DeviceStatusLayoutBinding statusLayout;

  @NonNull
  public final TextView temperatureCompensatedTextview;

  @NonNull
  public final LinearLayout temperatureCompensationLayout;

  @NonNull
  public final TextView temperatureCompensationTextview;

  @NonNull
  public final TextView testIndicator;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Private, so instances come only from bind, which has already null-checked every view; the
   * parameter order must match the call at the end of bind or views land in the wrong fields.
   */
  private DeviceScalarWithSecondaryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView captureDateTime, @NonNull ImageView closeCompensate,
      @NonNull TextView darTest, @NonNull FrameLayout dataLayout, @NonNull TextView deviceName,
      @NonNull LinearLayout devicePrimaryValue, @NonNull LinearLayout deviceSecondaryValue,
      @NonNull GraphView graph, @NonNull LinearLayout lowPassFilterTextLayout,
      @NonNull TextView originalResultText, @NonNull LinearLayout parent, @NonNull TextView piTest,
      @NonNull TextView primaryValue, @NonNull TextView primaryValueUnit,
      @NonNull TextView rangeValue, @NonNull TextView secondaryValue,
      @NonNull TextView secondaryValueUnit, @NonNull DeviceStatusLayoutBinding statusLayout,
      @NonNull TextView temperatureCompensatedTextview,
      @NonNull LinearLayout temperatureCompensationLayout,
      @NonNull TextView temperatureCompensationTextview, @NonNull TextView testIndicator,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.captureDateTime = captureDateTime;
    this.closeCompensate = closeCompensate;
    this.darTest = darTest;
    this.dataLayout = dataLayout;
    this.deviceName = deviceName;
    this.devicePrimaryValue = devicePrimaryValue;
    this.deviceSecondaryValue = deviceSecondaryValue;
    this.graph = graph;
    this.lowPassFilterTextLayout = lowPassFilterTextLayout;
    this.originalResultText = originalResultText;
    this.parent = parent;
    this.piTest = piTest;
    this.primaryValue = primaryValue;
    this.primaryValueUnit = primaryValueUnit;
    this.rangeValue = rangeValue;
    this.secondaryValue = secondaryValue;
    this.secondaryValueUnit = secondaryValueUnit;
    this.statusLayout = statusLayout;
    this.temperatureCompensatedTextview = temperatureCompensatedTextview;
    this.temperatureCompensationLayout = temperatureCompensationLayout;
    this.temperatureCompensationTextview = temperatureCompensationTextview;
    this.testIndicator = testIndicator;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScalarWithSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root gets no LayoutParams from a container and is not attached;
    // the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScalarWithSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which
    // bind needs; a non-null parent is still used to build LayoutParams for that root.
    View root = inflater.inflate(R.layout.device_scalar_with_secondary, parent, false);
    // Attachment is done by hand after inflating; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required children in a fixed order and stops at the first absent one; the result is
   * either a fully filled binding or an exception, never a partial binding.
   */
  @NonNull
  public static DeviceScalarWithSecondaryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.capture_date_time;
      TextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.close_compensate;
      ImageView closeCompensate = ViewBindings.findChildViewById(rootView, id);
      if (closeCompensate == null) {
        break missingId;
      }

      id = R.id.dar_test;
      TextView darTest = ViewBindings.findChildViewById(rootView, id);
      if (darTest == null) {
        break missingId;
      }

      // No lookup and no null check here; a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-view message.
      FrameLayout dataLayout = (FrameLayout) rootView;

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_primary_value;
      LinearLayout devicePrimaryValue = ViewBindings.findChildViewById(rootView, id);
      if (devicePrimaryValue == null) {
        break missingId;
      }

      id = R.id.device_secondary_value;
      LinearLayout deviceSecondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceSecondaryValue == null) {
        break missingId;
      }

      id = R.id.graph;
      GraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.low_pass_filter_text_layout;
      LinearLayout lowPassFilterTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowPassFilterTextLayout == null) {
        break missingId;
      }

      id = R.id.original_result_text;
      TextView originalResultText = ViewBindings.findChildViewById(rootView, id);
      if (originalResultText == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.pi_test;
      TextView piTest = ViewBindings.findChildViewById(rootView, id);
      if (piTest == null) {
        break missingId;
      }

      id = R.id.primary_value;
      TextView primaryValue = ViewBindings.findChildViewById(rootView, id);
      if (primaryValue == null) {
        break missingId;
      }

      id = R.id.primary_value_unit;
      TextView primaryValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryValueUnit == null) {
        break missingId;
      }

      id = R.id.range_value;
      TextView rangeValue = ViewBindings.findChildViewById(rootView, id);
      if (rangeValue == null) {
        break missingId;
      }

      id = R.id.secondary_value;
      TextView secondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      id = R.id.secondary_value_unit;
      TextView secondaryValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueUnit == null) {
        break missingId;
      }

      id = R.id.status_layout;
      // Kept as a plain View because it is passed on to the nested binding, which does its own
      // casting.
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // The nested bind checks this subtree in turn: a missing progress_data or status_text throws
      // naming that id, and this view must be a RelativeLayout.
      DeviceStatusLayoutBinding binding_statusLayout = DeviceStatusLayoutBinding.bind(statusLayout);

      id = R.id.temperature_compensated_textview;
      TextView temperatureCompensatedTextview = ViewBindings.findChildViewById(rootView, id);
      if (temperatureCompensatedTextview == null) {
        break missingId;
      }

      id = R.id.temperature_compensation_layout;
      LinearLayout temperatureCompensationLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureCompensationLayout == null) {
        break missingId;
      }

      id = R.id.temperature_compensation_textview;
      TextView temperatureCompensationTextview = ViewBindings.findChildViewById(rootView, id);
      if (temperatureCompensationTextview == null) {
        break missingId;
      }

      id = R.id.test_indicator;
      TextView testIndicator = ViewBindings.findChildViewById(rootView, id);
      if (testIndicator == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the private
      // field, so rootView and dataLayout hold one object.
      return new DeviceScalarWithSecondaryBinding((FrameLayout) rootView, captureDateTime,
          closeCompensate, darTest, dataLayout, deviceName, devicePrimaryValue,
          deviceSecondaryValue, graph, lowPassFilterTextLayout, originalResultText, parent, piTest,
          primaryValue, primaryValueUnit, rangeValue, secondaryValue, secondaryValueUnit,
          binding_statusLayout, temperatureCompensatedTextview, temperatureCompensationLayout,
          temperatureCompensationTextview, testIndicator, titleLayout);
    }
    // id holds the first failing id in check order: if both graph and title_layout are absent,
    // graph is reported because it is checked earlier. getResourceName gives the
    // package:type/entry form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore see a NullPointerException, not a null return, for a layout that lacks any
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
