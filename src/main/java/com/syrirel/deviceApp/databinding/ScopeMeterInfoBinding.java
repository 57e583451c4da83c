/*
 * Binds the scope meter info layout: a LinearLayout root whose fourteen required children are nine
 * TextViews, two LinearLayouts, two RelativeLayouts and one ImageView. The inflate overloads
 * create the view tree from R.layout.scope_meter_info and pass it to bind. bind resolves all
 * fourteen children by id in a fixed order and constructs the object only when every lookup has
 * found a view. The public final fields then give direct typed access to those views, and getRoot
 * returns the outer LinearLayout to place on screen.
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

public final class ScopeMeterInfoBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. It is typed LinearLayout because bind casts
   * the inflated root to that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout container, not a Button widget, so only the View and LinearLayout API
   * is available on it.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView deviceFirmwareVersion;

  @NonNull
  public final TextView deviceLoggingInfo;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceSerial;

  @NonNull
  public final TextView deviceSerialValue;

  @NonNull
  public final LinearLayout fakeActionbar;

  @NonNull
  public final RelativeLayout firmwareVersionLayout;

  @NonNull
  public final TextView firmwareVersionValue;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView loggingDeviceDescrLbl;

  @NonNull
  public final TextView loggingDeviceNameLbl;

  @NonNull
  public final RelativeLayout parentDeviceSerial;

  /**
   * Private, so the only route to an instance is bind. That guarantees all fifteen arguments are
   * non-null views of the declared types.
   */
  private ScopeMeterInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton,
      @NonNull TextView deviceFirmwareVersion, @NonNull TextView deviceLoggingInfo,
      @NonNull TextView deviceModel, @NonNull TextView deviceName, @NonNull TextView deviceSerial,
      @NonNull TextView deviceSerialValue, @NonNull LinearLayout fakeActionbar,
      @NonNull RelativeLayout firmwareVersionLayout, @NonNull TextView firmwareVersionValue,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView loggingDeviceDescrLbl,
      @NonNull TextView loggingDeviceNameLbl, @NonNull RelativeLayout parentDeviceSerial) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceFirmwareVersion = deviceFirmwareVersion;
    this.deviceLoggingInfo = deviceLoggingInfo;
    this.deviceModel = deviceModel;
    this.deviceName = deviceName;
    this.deviceSerial = deviceSerial;
    this.deviceSerialValue = deviceSerialValue;
    this.fakeActionbar = fakeActionbar;
    this.firmwareVersionLayout = firmwareVersionLayout;
    this.firmwareVersionValue = firmwareVersionValue;
    this.flukeSmallLogo = flukeSmallLogo;
    this.loggingDeviceDescrLbl = loggingDeviceDescrLbl;
    this.loggingDeviceNameLbl = loggingDeviceNameLbl;
    this.parentDeviceSerial = parentDeviceSerial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are generated from a container and the root is
   * left unattached.
   */
  @NonNull
  public static ScopeMeterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScopeMeterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root
    // without adding the root to it yet.
    View root = inflater.inflate(R.layout.scope_meter_info, parent, false);
    // addView runs once, after inflation. When attachToParent is true, a null parent throws at
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScopeMeterInfoBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    // Lookups run in field order and stop at the first absent id. When several views are missing,
    // only the earliest in this sequence appears in the exception, for example back_button ahead
    // of device_firmware_version.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.device_firmware_version;
      TextView deviceFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.device_logging_info;
      TextView deviceLoggingInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceLoggingInfo == null) {
        break missingId;
      }

      id = R.id.device_model;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_serial;
      TextView deviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (deviceSerial == null) {
        break missingId;
      }

      id = R.id.device_serial_value;
      TextView deviceSerialValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceSerialValue == null) {
        break missingId;
      }

      id = R.id.fake_actionbar;
      LinearLayout fakeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionbar == null) {
        break missingId;
      }

      id = R.id.firmware_version_layout;
      RelativeLayout firmwareVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionLayout == null) {
        break missingId;
      }

      id = R.id.firmware_version_value;
      TextView firmwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionValue == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.logging_device_descr_lbl;
      TextView loggingDeviceDescrLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceDescrLbl == null) {
        break missingId;
      }

      id = R.id.logging_device_name_lbl;
      TextView loggingDeviceNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (loggingDeviceNameLbl == null) {
        break missingId;
      }

      id = R.id.parent_device_serial;
      RelativeLayout parentDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (parentDeviceSerial == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups. A root that is a ViewGroup but not
      // a LinearLayout passes every lookup and then throws ClassCastException.
      return new ScopeMeterInfoBinding((LinearLayout) rootView, backButton, deviceFirmwareVersion,
          deviceLoggingInfo, deviceModel, deviceName, deviceSerial, deviceSerialValue,
          fakeActionbar, firmwareVersionLayout, firmwareVersionValue, flukeSmallLogo,
          loggingDeviceDescrLbl, loggingDeviceNameLbl, parentDeviceSerial);
    }
    // getResourceName turns the numeric id back into its package:type/name string. For example, a
    // missing fake_actionbar yields a message ending in :id/fake_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
