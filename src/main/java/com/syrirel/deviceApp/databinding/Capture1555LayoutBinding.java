/*
 * Wraps the capture_1555 layout: a RelativeLayout root with a chart, two unit labels, container
 * layouts and two included layouts. Each included layout is first found as a plain View and then
 * wrapped by its own binding class, so this object holds nested bindings for them. bind checks the
 * children in declaration order and throws on the first missing id. A successful call therefore
 * also means both nested bind calls returned normally.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.github.mikephil.charting.charts.LineChart;

public final class Capture1555LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final LinearLayout deviceScalarLayout;

  /**
   * Nested binding for an included layout; its child views are reached through this object rather
   * than through a View field.
   */
  @NonNull
  public final FirmwareUpdateNotificationLayoutBinding eeveeIr3000FwUpdateNotificationLayout;

  /**
   * The chart from the charting library is found by id like any other child view.
   */
  @NonNull
  public final LineChart graph;

  @NonNull
  public final TextView primaryAxisUnit;

  @NonNull
  public final TextView secondaryAxisUnit;

  @NonNull
  public final ToolTitleLayoutBinding titleLayout;

  @NonNull
  public final RelativeLayout unitsLabelLayout;

  private Capture1555LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull LinearLayout deviceScalarLayout,
      @NonNull FirmwareUpdateNotificationLayoutBinding eeveeIr3000FwUpdateNotificationLayout,
      @NonNull LineChart graph, @NonNull TextView primaryAxisUnit,
      @NonNull TextView secondaryAxisUnit, @NonNull ToolTitleLayoutBinding titleLayout,
      @NonNull RelativeLayout unitsLabelLayout) {
    this.rootView = rootView;
    this.content = content;
    this.deviceScalarLayout = deviceScalarLayout;
    this.eeveeIr3000FwUpdateNotificationLayout = eeveeIr3000FwUpdateNotificationLayout;
    this.graph = graph;
    this.primaryAxisUnit = primaryAxisUnit;
    this.secondaryAxisUnit = secondaryAxisUnit;
    this.titleLayout = titleLayout;
    this.unitsLabelLayout = unitsLabelLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Capture1555LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Capture1555LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.capture_1555_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Capture1555LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the first missing id to the error
    // path after the block.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_scalar_layout;
      LinearLayout deviceScalarLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceScalarLayout == null) {
        break missingId;
      }

      id = R.id.eevee_ir3000_fw_update_notification_layout;
      // Looked up as a plain View because only its presence is checked here; it is handed to its
      // own binding next.
      View eeveeIr3000FwUpdateNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (eeveeIr3000FwUpdateNotificationLayout == null) {
        break missingId;
      }
      // An exception thrown by the nested bind escapes from here, before the remaining ids of this
      // layout are checked.
      FirmwareUpdateNotificationLayoutBinding binding_eeveeIr3000FwUpdateNotificationLayout = FirmwareUpdateNotificationLayoutBinding.bind(eeveeIr3000FwUpdateNotificationLayout);

      id = R.id.graph;
      LineChart graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.primary_axis_unit;
      TextView primaryAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryAxisUnit == null) {
        break missingId;
      }

      id = R.id.secondary_axis_unit;
      TextView secondaryAxisUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAxisUnit == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Same two-step pattern as the notification include: a plain view lookup, then wrapping by
      // ToolTitleLayoutBinding.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ToolTitleLayoutBinding binding_titleLayout = ToolTitleLayoutBinding.bind(titleLayout);

      id = R.id.units_label_layout;
      RelativeLayout unitsLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitsLabelLayout == null) {
        break missingId;
      }

      // The nested bindings, not the raw included views, go into the fields with those names.
      return new Capture1555LayoutBinding((RelativeLayout) rootView, content, deviceScalarLayout,
          binding_eeveeIr3000FwUpdateNotificationLayout, graph, primaryAxisUnit, secondaryAxisUnit,
          binding_titleLayout, unitsLabelLayout);
    }
    // id holds the last id tried, so the message names the first missing view in lookup order;
    // e.g. if content and device_scalar_layout are present but graph is missing, R.id.graph is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
