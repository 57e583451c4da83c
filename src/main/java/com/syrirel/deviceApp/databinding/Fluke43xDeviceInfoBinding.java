/*
 * Wraps one inflated device information layout and exposes its root and fourteen child views as
 * typed fields. The two inflate overloads create the tree and delegate to bind; bind can also wrap
 * a tree built elsewhere. bind checks each id in a fixed order and throws on the first one it
 * cannot find, so a returned binding always has every field set. The fields point into the wrapped
 * tree, so changes made through them show in that tree.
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

public final class Fluke43xDeviceInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout, so if the layout gives back_button another view class, bind fails with
   * ClassCastException instead of returning.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView deviceDescrLbl;

  @NonNull
  public final TextView deviceInfo;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceNameLbl;

  @NonNull
  public final TextView deviceSerial;

  @NonNull
  public final TextView deviceSerialValue;

  @NonNull
  public final TextView deviceSoftwareVersion;

  @NonNull
  public final TextView deviceSoftwareVersionValue;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final LinearLayout invitelistFakeActionbar;

  /**
   * Two RelativeLayout containers; each lookup casts to RelativeLayout, so a different container
   * class under these ids is rejected the same way.
   */
  @NonNull
  public final RelativeLayout parentDeviceSerial;

  @NonNull
  public final RelativeLayout parentDeviceSoftwareVersion;

  /**
   * Private: instances come only from bind, which has already rejected null for every argument.
   */
  private Fluke43xDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextView deviceDescrLbl,
      @NonNull TextView deviceInfo, @NonNull TextView deviceModel, @NonNull TextView deviceName,
      @NonNull TextView deviceNameLbl, @NonNull TextView deviceSerial,
      @NonNull TextView deviceSerialValue, @NonNull TextView deviceSoftwareVersion,
      @NonNull TextView deviceSoftwareVersionValue, @NonNull ImageView flukeSmallLogo,
      @NonNull LinearLayout invitelistFakeActionbar, @NonNull RelativeLayout parentDeviceSerial,
      @NonNull RelativeLayout parentDeviceSoftwareVersion) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceDescrLbl = deviceDescrLbl;
    this.deviceInfo = deviceInfo;
    this.deviceModel = deviceModel;
    this.deviceName = deviceName;
    this.deviceNameLbl = deviceNameLbl;
    this.deviceSerial = deviceSerial;
    this.deviceSerialValue = deviceSerialValue;
    this.deviceSoftwareVersion = deviceSoftwareVersion;
    this.deviceSoftwareVersionValue = deviceSoftwareVersionValue;
    this.flukeSmallLogo = flukeSmallLogo;
    this.invitelistFakeActionbar = invitelistFakeActionbar;
    this.parentDeviceSerial = parentDeviceSerial;
    this.parentDeviceSoftwareVersion = parentDeviceSoftwareVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object bind was given, not a copy of the tree.
    return rootView;
  }

  @NonNull
  public static Fluke43xDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke43xDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new root instead of the parent; a non-null parent is
    // used only to build layout params.
    View root = inflater.inflate(R.layout.fluke43x_device_info, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke43xDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns every missing view into a single exit; since id is set before each
    // lookup, the value left after a break names the first absent view in this order.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.device_descr_lbl;
      TextView deviceDescrLbl = ViewBindings.findChildViewById(rootView, id);
      if (deviceDescrLbl == null) {
        break missingId;
      }

      id = R.id.device_info;
      TextView deviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfo == null) {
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

      id = R.id.device_name_lbl;
      TextView deviceNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLbl == null) {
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

      id = R.id.device_software_version;
      TextView deviceSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.device_software_version_value;
      TextView deviceSoftwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceSoftwareVersionValue == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      // The generic lookup result is cast to ImageView at this assignment, so a non-image view
      // with this id throws ClassCastException.
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.invitelist_fake_actionbar;
      LinearLayout invitelistFakeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (invitelistFakeActionbar == null) {
        break missingId;
      }

      id = R.id.parent_device_serial;
      RelativeLayout parentDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (parentDeviceSerial == null) {
        break missingId;
      }

      id = R.id.parent_device_software_version;
      RelativeLayout parentDeviceSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (parentDeviceSoftwareVersion == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new Fluke43xDeviceInfoBinding((LinearLayout) rootView, backButton, deviceDescrLbl,
          deviceInfo, deviceModel, deviceName, deviceNameLbl, deviceSerial, deviceSerialValue,
          deviceSoftwareVersion, deviceSoftwareVersionValue, flukeSmallLogo, invitelistFakeActionbar,
          parentDeviceSerial, parentDeviceSoftwareVersion);
    }
    // Turns the numeric id left by the break into its resource name so the exception message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
