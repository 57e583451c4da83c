/*
 * Gives typed, non-null references to the widgets of the discover_view layout, so callers need no
 * id lookups of their own. An instance comes either from inflate, which inflates the layout and
 * then hands its root to bind, or from calling bind on a root that is already inflated. bind looks
 * up every required child by id in a fixed order and builds the binding only if all of them are
 * found. The first id that is missing stops the process with a NullPointerException that names
 * that resource. The root itself must be a RelativeLayout, because bind casts it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ShimmerTextView;

/**
 * Implements ViewBinding, so getRoot gives back the layout's top-level view typed as
 * RelativeLayout rather than as a plain View.
 */
public final class DiscoverViewBinding implements ViewBinding {
  /**
   * Private so that the root can be reached only through getRoot. It is the same view that bind
   * received, not a copy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assetTitle;

  @NonNull
  public final ImageView backToWorkorder;

  @NonNull
  public final ImageView closeWorkorder;

  @NonNull
  public final ScrollView deviceContainerScroll;

  @NonNull
  public final LinearLayout deviceLayout;

  /**
   * The lookup for this field is an unchecked generic cast, so the view at device_scan must really
   * be a ShimmerTextView. Any other class fails with a ClassCastException when it is assigned in
   * bind.
   */
  @NonNull
  public final ShimmerTextView deviceScan;

  @NonNull
  public final LinearLayout deviceScanContainer;

  @NonNull
  public final TextView enableLocation;

  @NonNull
  public final FrameLayout fakeDownloadDialogContainer;

  @NonNull
  public final RelativeLayout locationBanner;

  @NonNull
  public final TextView moreLocation;

  @NonNull
  public final TextView noDevicesDiscovered;

  @NonNull
  public final Button rescanButton;

  @NonNull
  public final TextView testpointPath;

  @NonNull
  public final ImageView wifiInfoClose;

  @NonNull
  public final LinearLayout wifiInfoLayout;

  @NonNull
  public final TextView wifiLearnMore;

  @NonNull
  public final TextView wifiSettings;

  @NonNull
  public final LinearLayout workOrderLayout;

  @NonNull
  public final TextView workOrderTitle;

  private DiscoverViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView assetTitle,
      @NonNull ImageView backToWorkorder, @NonNull ImageView closeWorkorder,
      @NonNull ScrollView deviceContainerScroll, @NonNull LinearLayout deviceLayout,
      @NonNull ShimmerTextView deviceScan, @NonNull LinearLayout deviceScanContainer,
      @NonNull TextView enableLocation, @NonNull FrameLayout fakeDownloadDialogContainer,
      @NonNull RelativeLayout locationBanner, @NonNull TextView moreLocation,
      @NonNull TextView noDevicesDiscovered, @NonNull Button rescanButton,
      @NonNull TextView testpointPath, @NonNull ImageView wifiInfoClose,
      @NonNull LinearLayout wifiInfoLayout, @NonNull TextView wifiLearnMore,
      @NonNull TextView wifiSettings, @NonNull LinearLayout workOrderLayout,
      @NonNull TextView workOrderTitle) {
    this.rootView = rootView;
    this.assetTitle = assetTitle;
    this.backToWorkorder = backToWorkorder;
    this.closeWorkorder = closeWorkorder;
    this.deviceContainerScroll = deviceContainerScroll;
    this.deviceLayout = deviceLayout;
    this.deviceScan = deviceScan;
    this.deviceScanContainer = deviceScanContainer;
    this.enableLocation = enableLocation;
    this.fakeDownloadDialogContainer = fakeDownloadDialogContainer;
    this.locationBanner = locationBanner;
    this.moreLocation = moreLocation;
    this.noDevicesDiscovered = noDevicesDiscovered;
    this.rescanButton = rescanButton;
    this.testpointPath = testpointPath;
    this.wifiInfoClose = wifiInfoClose;
    this.wifiInfoLayout = wifiInfoLayout;
    this.wifiLearnMore = wifiLearnMore;
    this.wifiSettings = wifiSettings;
    this.workOrderLayout = workOrderLayout;
    this.workOrderTitle = workOrderTitle;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * layout-specific methods on it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and never attaches. Without a parent, the layout_ attributes on the XML root
   * have nothing to resolve against until the view is added somewhere.
   */
  @NonNull
  public static DiscoverViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the call to addView below would
   * then throw a NullPointerException.
   */
  @NonNull
  public static DiscoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when the caller wants attaching. That way
    // inflate returns the layout's own root rather than the parent, and bind searches the right
    // tree. The parent is still passed so that the root's layout parameters are built from it.
    View root = inflater.inflate(R.layout.discover_view, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, which gives the same end result as attaching
      // during inflate while keeping the returned view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a failed check the error path knows
    // which view was missing.
    int id;
    // Labeled block: any break skips the return statement and falls through to the exception
    // below. Only a run in which all twenty lookups succeed reaches the constructor.
    missingId: {
      id = R.id.asset_title;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // the layout has no such view. A null here ends binding at once.
      TextView assetTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetTitle == null) {
        break missingId;
      }

      id = R.id.back_to_workorder;
      ImageView backToWorkorder = ViewBindings.findChildViewById(rootView, id);
      if (backToWorkorder == null) {
        break missingId;
      }

      id = R.id.close_workorder;
      ImageView closeWorkorder = ViewBindings.findChildViewById(rootView, id);
      if (closeWorkorder == null) {
        break missingId;
      }

      id = R.id.device_container_scroll;
      ScrollView deviceContainerScroll = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainerScroll == null) {
        break missingId;
      }

      id = R.id.device_layout;
      LinearLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.device_scan;
      ShimmerTextView deviceScan = ViewBindings.findChildViewById(rootView, id);
      if (deviceScan == null) {
        break missingId;
      }

      id = R.id.device_scan_container;
      LinearLayout deviceScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanContainer == null) {
        break missingId;
      }

      id = R.id.enable_location;
      TextView enableLocation = ViewBindings.findChildViewById(rootView, id);
      if (enableLocation == null) {
        break missingId;
      }

      id = R.id.fake_download_dialog_container;
      FrameLayout fakeDownloadDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (fakeDownloadDialogContainer == null) {
        break missingId;
      }

      id = R.id.location_banner;
      RelativeLayout locationBanner = ViewBindings.findChildViewById(rootView, id);
      if (locationBanner == null) {
        break missingId;
      }

      id = R.id.more_location;
      TextView moreLocation = ViewBindings.findChildViewById(rootView, id);
      if (moreLocation == null) {
        break missingId;
      }

      id = R.id.no_devices_discovered;
      TextView noDevicesDiscovered = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesDiscovered == null) {
        break missingId;
      }

      id = R.id.rescan_button;
      Button rescanButton = ViewBindings.findChildViewById(rootView, id);
      if (rescanButton == null) {
        break missingId;
      }

      id = R.id.testpoint_path;
      TextView testpointPath = ViewBindings.findChildViewById(rootView, id);
      if (testpointPath == null) {
        break missingId;
      }

      id = R.id.wifi_info_close;
      ImageView wifiInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoClose == null) {
        break missingId;
      }

      id = R.id.wifi_info_layout;
      LinearLayout wifiInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoLayout == null) {
        break missingId;
      }

      id = R.id.wifi_learn_more;
      TextView wifiLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (wifiLearnMore == null) {
        break missingId;
      }

      id = R.id.wifi_settings;
      TextView wifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettings == null) {
        break missingId;
      }

      id = R.id.work_order_layout;
      LinearLayout workOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (workOrderLayout == null) {
        break missingId;
      }

      id = R.id.work_order_title;
      TextView workOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workOrderTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. A root of any other type throws a
      // ClassCastException even when every child was found.
      return new DiscoverViewBinding((RelativeLayout) rootView, assetTitle, backToWorkorder,
          closeWorkorder, deviceContainerScroll, deviceLayout, deviceScan, deviceScanContainer,
          enableLocation, fakeDownloadDialogContainer, locationBanner, moreLocation,
          noDevicesDiscovered, rescanButton, testpointPath, wifiInfoClose, wifiInfoLayout,
          wifiLearnMore, wifiSettings, workOrderLayout, workOrderTitle);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the message
    // points to a layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, so callers never receive a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
