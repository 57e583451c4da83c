/*
 * Binds the device_capture_hermes layout, whose root must be an FCHermesView; the root is stored
 * both as the private rootView and as the public hermesView. Besides plain views it holds
 * ConstraintLayout helpers (two Group objects and a Barrier), which are found by id like any
 * child. It also holds two nested bindings that ToolTitleLayoutBinding.bind and
 * AssetHistorySelectLayoutBinding.bind build on included subtrees. bind checks the children in a
 * fixed order, builds each nested binding as soon as its root is found, and throws a
 * NullPointerException naming the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.FCHermesView;

public final class DeviceCaptureHermesBinding implements ViewBinding {
  @NonNull
  private final FCHermesView rootView;

  /**
   * Nested binding over the capture_title_header subtree, produced by ToolTitleLayoutBinding.bind.
   */
  @NonNull
  public final ToolTitleLayoutBinding captureTitleHeader;

  @NonNull
  public final LinearLayout deviceScalarLayout;

  /**
   * Same object as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final FCHermesView hermesView;

  @NonNull
  public final TextView measDisplayDeviceName;

  @NonNull
  public final TextView measDisplayDeviceTime;

  @NonNull
  public final View measDisplayTitleHeaderBackground;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references, which
   * the layout lists, not this class.
   */
  @NonNull
  public final Group measDisplayTitleHeaderGroup;

  @NonNull
  public final TextView measSummaryAsset;

  @NonNull
  public final Group measSummaryAssetWorkOrderGroup;

  @NonNull
  public final View measSummaryDivider1;

  @NonNull
  public final View measSummaryDivider2;

  @NonNull
  public final TextView measSummaryWorkOrder;

  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  /**
   * A Barrier whose position follows the edges of the views it references in the layout.
   */
  @NonNull
  public final Barrier titleHeaderBarrier;

  /**
   * Private; only bind creates instances, after every lookup and both nested binds have succeeded.
   */
  private DeviceCaptureHermesBinding(@NonNull FCHermesView rootView,
      @NonNull ToolTitleLayoutBinding captureTitleHeader,
      @NonNull LinearLayout deviceScalarLayout, @NonNull FCHermesView hermesView,
      @NonNull TextView measDisplayDeviceName, @NonNull TextView measDisplayDeviceTime,
      @NonNull View measDisplayTitleHeaderBackground, @NonNull Group measDisplayTitleHeaderGroup,
      @NonNull TextView measSummaryAsset, @NonNull Group measSummaryAssetWorkOrderGroup,
      @NonNull View measSummaryDivider1, @NonNull View measSummaryDivider2,
      @NonNull TextView measSummaryWorkOrder, @NonNull AssetHistorySelectLayoutBinding selectLayout,
      @NonNull Barrier titleHeaderBarrier) {
    this.rootView = rootView;
    this.captureTitleHeader = captureTitleHeader;
    this.deviceScalarLayout = deviceScalarLayout;
    this.hermesView = hermesView;
    this.measDisplayDeviceName = measDisplayDeviceName;
    this.measDisplayDeviceTime = measDisplayDeviceTime;
    this.measDisplayTitleHeaderBackground = measDisplayTitleHeaderBackground;
    this.measDisplayTitleHeaderGroup = measDisplayTitleHeaderGroup;
    this.measSummaryAsset = measSummaryAsset;
    this.measSummaryAssetWorkOrderGroup = measSummaryAssetWorkOrderGroup;
    this.measSummaryDivider1 = measSummaryDivider1;
    this.measSummaryDivider2 = measSummaryDivider2;
    this.measSummaryWorkOrder = measSummaryWorkOrder;
    this.selectLayout = selectLayout;
    this.titleHeaderBarrier = titleHeaderBarrier;
  }

  @Override
  @NonNull
  public FCHermesView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCaptureHermesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCaptureHermesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Passing parent with attach set to false still gives the root parent-appropriate
    // LayoutParams.
    View root = inflater.inflate(R.layout.device_capture_hermes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an FCHermesView, or the hermesView cast throws ClassCastException.
   */
  @NonNull
  public static DeviceCaptureHermesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      id = R.id.capture_title_header;
      View captureTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (captureTitleHeader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces first,
      // even if later ids are also missing. Nothing here catches it.
      ToolTitleLayoutBinding binding_captureTitleHeader = ToolTitleLayoutBinding.bind(captureTitleHeader);

      id = R.id.device_scalar_layout;
      LinearLayout deviceScalarLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceScalarLayout == null) {
        break missingId;
      }

      // The root is reused as hermesView. A root of another type fails here with
      // ClassCastException, but only after capture_title_header and device_scalar_layout were
      // found.
      FCHermesView hermesView = (FCHermesView) rootView;

      id = R.id.meas_display_device_name;
      TextView measDisplayDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (measDisplayDeviceName == null) {
        break missingId;
      }

      id = R.id.meas_display_device_time;
      TextView measDisplayDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (measDisplayDeviceTime == null) {
        break missingId;
      }

      id = R.id.meas_display_title_header_background;
      View measDisplayTitleHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (measDisplayTitleHeaderBackground == null) {
        break missingId;
      }

      id = R.id.meas_display_title_header_group;
      Group measDisplayTitleHeaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (measDisplayTitleHeaderGroup == null) {
        break missingId;
      }

      id = R.id.meas_summary_asset;
      TextView measSummaryAsset = ViewBindings.findChildViewById(rootView, id);
      if (measSummaryAsset == null) {
        break missingId;
      }

      id = R.id.meas_summary_asset_workOrder_group;
      Group measSummaryAssetWorkOrderGroup = ViewBindings.findChildViewById(rootView, id);
      if (measSummaryAssetWorkOrderGroup == null) {
        break missingId;
      }

      id = R.id.meas_summary_divider1;
      View measSummaryDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (measSummaryDivider1 == null) {
        break missingId;
      }

      id = R.id.meas_summary_divider2;
      View measSummaryDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (measSummaryDivider2 == null) {
        break missingId;
      }

      id = R.id.meas_summary_workOrder;
      TextView measSummaryWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (measSummaryWorkOrder == null) {
        break missingId;
      }

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // Built before title_header_barrier is checked. If the barrier is missing, this nested
      // binding is dropped along with everything else when the exception is thrown.
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.title_header_barrier;
      Barrier titleHeaderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleHeaderBarrier == null) {
        break missingId;
      }

      // The cast repeats the one made for hermesView, so the first and fourth constructor
      // arguments are the same object.
      return new DeviceCaptureHermesBinding((FCHermesView) rootView, binding_captureTitleHeader,
          deviceScalarLayout, hermesView, measDisplayDeviceName, measDisplayDeviceTime,
          measDisplayTitleHeaderBackground, measDisplayTitleHeaderGroup, measSummaryAsset,
          measSummaryAssetWorkOrderGroup, measSummaryDivider1, measSummaryDivider2,
          measSummaryWorkOrder, binding_selectLayout, titleHeaderBarrier);
    }
    // Example: with every view present except meas_summary_divider2, the checks stop there, id
    // equals R.id.meas_summary_divider2, and the message ends in id/meas_summary_divider2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
