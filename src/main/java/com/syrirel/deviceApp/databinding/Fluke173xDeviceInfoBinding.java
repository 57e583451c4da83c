/*
 * Maps the fluke173x_device_info resource onto seventeen typed views: a LinearLayout root plus
 * sixteen children found by ID. inflate turns the layout into a tree and passes its root to bind.
 * bind checks each child in a fixed order and builds the immutable holder only when all sixteen
 * are present. The first absent ID ends binding with a NullPointerException naming it. Callers
 * holding a tree from another source can call bind directly, under the same requirements.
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

public final class Fluke173xDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, not Button, so any click handling a caller adds is set on this layout
   * itself.
   */
  @NonNull
  public final LinearLayout backButton;

  /**
   * Three name groups recur: a TextView, a matching ...Value TextView and a parent...
   * RelativeLayout. Each is looked up independently by ID, so the holder records no parent-child
   * link between them.
   */
  @NonNull
  public final TextView deviceAverageInterval;

  @NonNull
  public final TextView deviceAverageIntervalValue;

  @NonNull
  public final TextView deviceLoggingInfo;

  @NonNull
  public final TextView deviceTimeZone;

  @NonNull
  public final TextView deviceTimeZoneValue;

  @NonNull
  public final TextView deviceUuid;

  @NonNull
  public final TextView deviceUuidValue;

  @NonNull
  public final ImageView flukeSmallLogo;

  /**
   * Used as it stands: a required LinearLayout child, checked like every other one.
   */
  @NonNull
  public final LinearLayout invitelistFakeActionbar;

  @NonNull
  public final TextView loggingDeviceDescrLbl;

  @NonNull
  public final TextView loggingDeviceName;

  @NonNull
  public final TextView loggingDeviceNameLbl;

  /**
   * Typed as RelativeLayout, so the layout must declare these IDs on RelativeLayout views (or
   * subclasses). Otherwise the assignment from findChildViewById fails with a ClassCastException
   * rather than the missing-ID exception.
   */
  @NonNull
  public final RelativeLayout parentDeviceAverageInterval;

  @NonNull
  public final RelativeLayout parentDeviceTimeZone;

  @NonNull
  public final RelativeLayout parentDeviceUuid;

  /**
   * Private; bind is the only path that creates instances, and it passes each argument only after
   * its null check.
   */
  private Fluke173xDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextView deviceAverageInterval,
      @NonNull TextView deviceAverageIntervalValue, @NonNull TextView deviceLoggingInfo,
      @NonNull TextView deviceTimeZone, @NonNull TextView deviceTimeZoneValue,
      @NonNull TextView deviceUuid, @NonNull TextView deviceUuidValue,
      @NonNull ImageView flukeSmallLogo, @NonNull LinearLayout invitelistFakeActionbar,
      @NonNull TextView loggingDeviceDescrLbl, @NonNull TextView loggingDeviceName,
      @NonNull TextView loggingDeviceNameLbl,
      @NonNull RelativeLayout parentDeviceAverageInterval,
      @NonNull RelativeLayout parentDeviceTimeZone, @NonNull RelativeLayout parentDeviceUuid) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceAverageInterval = deviceAverageInterval;
    this.deviceAverageIntervalValue = deviceAverageIntervalValue;
    this.deviceLoggingInfo = deviceLoggingInfo;
    this.deviceTimeZone = deviceTimeZone;
    this.deviceTimeZoneValue = deviceTimeZoneValue;
    this.deviceUuid = deviceUuid;
    this.deviceUuidValue = deviceUuidValue;
    this.flukeSmallLogo = flukeSmallLogo;
    this.invitelistFakeActionbar = invitelistFakeActionbar;
    this.loggingDeviceDescrLbl = loggingDeviceDescrLbl;
    this.loggingDeviceName = loggingDeviceName;
    this.loggingDeviceNameLbl = loggingDeviceNameLbl;
    this.parentDeviceAverageInterval = parentDeviceAverageInterval;
    this.parentDeviceTimeZone = parentDeviceTimeZone;
    this.parentDeviceUuid = parentDeviceUuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The returned root therefore has no LayoutParams
    // derived from a parent, and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root rather than the parent. The manual
    // addView below then attaches it, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fluke173x_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup. After a break it holds the ID that failed, which the
      // code after the block reports. Order matters: with back_button and device_uuid both
      // missing, only back_button is named.
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.device_average_interval;
      TextView deviceAverageInterval = ViewBindings.findChildViewById(rootView, id);
      if (deviceAverageInterval == null) {
        break missingId;
      }

      id = R.id.device_average_interval_value;
      TextView deviceAverageIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceAverageIntervalValue == null) {
        break missingId;
      }

      id = R.id.device_logging_info;
      TextView deviceLoggingInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceLoggingInfo == null) {
        break missingId;
      }

      id = R.id.device_time_zone;
      TextView deviceTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (deviceTimeZone == null) {
        break missingId;
      }

      id = R.id.device_time_zone_value;
      TextView deviceTimeZoneValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceTimeZoneValue == null) {
        break missingId;
      }

      id = R.id.device_uuid;
      TextView deviceUuid = ViewBindings.findChildViewById(rootView, id);
      if (deviceUuid == null) {
        break missingId;
      }

      id = R.id.device_uuid_value;
      TextView deviceUuidValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceUuidValue == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.invitelist_fake_actionbar;
      LinearLayout invitelistFakeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (invitelistFakeActionbar == null) {
        break missingId;
      }

      id = R.id.logging_device_descr_lbl;
      TextView loggingDeviceDescrLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceDescrLbl == null) {
        break missingId;
      }

      id = R.id.logging_device_name;
      TextView loggingDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceName == null) {
        break missingId;
      }

      id = R.id.logging_device_name_lbl;
      TextView loggingDeviceNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceNameLbl == null) {
        break missingId;
      }

      id = R.id.parent_device_average_interval;
      RelativeLayout parentDeviceAverageInterval = ViewBindings.findChildViewById(rootView, id);
      if (parentDeviceAverageInterval == null) {
        break missingId;
      }

      id = R.id.parent_device_time_zone;
      RelativeLayout parentDeviceTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (parentDeviceTimeZone == null) {
        break missingId;
      }

      id = R.id.parent_device_uuid;
      RelativeLayout parentDeviceUuid = ViewBindings.findChildViewById(rootView, id);
      if (parentDeviceUuid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all sixteen lookups. A root of another
      // type with a missing child therefore reports the missing ID first.
      return new Fluke173xDeviceInfoBinding((LinearLayout) rootView, backButton,
          deviceAverageInterval, deviceAverageIntervalValue, deviceLoggingInfo, deviceTimeZone,
          deviceTimeZoneValue, deviceUuid, deviceUuidValue, flukeSmallLogo,
          invitelistFakeActionbar, loggingDeviceDescrLbl, loggingDeviceName, loggingDeviceNameLbl,
          parentDeviceAverageInterval, parentDeviceTimeZone, parentDeviceUuid);
    }
    // getResourceName maps the numeric ID to its package:type/name string for the message. Since
    // id came from this layout's R.id fields, it resolves against the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
