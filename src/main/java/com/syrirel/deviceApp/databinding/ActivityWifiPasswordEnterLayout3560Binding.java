/*
 * Looks up the nineteen views of a Wi-Fi password entry layout under a LinearLayout root and keeps
 * them in final public fields. Callers then reach the network name and password fields, the save
 * checkbox, and the template and security controls without searching again. Both inflate methods
 * end in bind, which requires every view to be present. If any is missing, bind throws before a
 * binding object is built.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityWifiPasswordEnterLayout3560Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectFlukeCloud;

  @NonNull
  public final TextView deleteTemplate;

  /**
   * Typed as plain View, so a view of any kind under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout editSaveTemplate;

  @NonNull
  public final TextView enterPasswordInfo;

  @NonNull
  public final TextView enterPasswordTitle;

  @NonNull
  public final LinearLayout enterSsidLayout;

  @NonNull
  public final TextView networkNameText;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final TextView saveTemplate;

  /**
   * Typed CheckBox, so the view under this id must be a CheckBox or a subclass, or bind fails at
   * the implicit cast.
   */
  @NonNull
  public final CheckBox saveWifiCheck;

  @NonNull
  public final LinearLayout saveWifiLayout;

  @NonNull
  public final TextView saveWifiText;

  @NonNull
  public final RelativeLayout securityLayout;

  @NonNull
  public final TextView securityView;

  @NonNull
  public final TextView ssidTitle;

  @NonNull
  public final EditText wifiNameView;

  @NonNull
  public final LinearLayout wifiPasswordLayout;

  @NonNull
  public final EditText wifiPasswordView;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityWifiPasswordEnterLayout3560Binding(@NonNull LinearLayout rootView,
      @NonNull TextView connectFlukeCloud, @NonNull TextView deleteTemplate, @NonNull View divider,
      @NonNull LinearLayout editSaveTemplate, @NonNull TextView enterPasswordInfo,
      @NonNull TextView enterPasswordTitle, @NonNull LinearLayout enterSsidLayout,
      @NonNull TextView networkNameText, @NonNull TextView passwordTitle,
      @NonNull TextView saveTemplate, @NonNull CheckBox saveWifiCheck,
      @NonNull LinearLayout saveWifiLayout, @NonNull TextView saveWifiText,
      @NonNull RelativeLayout securityLayout, @NonNull TextView securityView,
      @NonNull TextView ssidTitle, @NonNull EditText wifiNameView,
      @NonNull LinearLayout wifiPasswordLayout, @NonNull EditText wifiPasswordView) {
    this.rootView = rootView;
    this.connectFlukeCloud = connectFlukeCloud;
    this.deleteTemplate = deleteTemplate;
    this.divider = divider;
    this.editSaveTemplate = editSaveTemplate;
    this.enterPasswordInfo = enterPasswordInfo;
    this.enterPasswordTitle = enterPasswordTitle;
    this.enterSsidLayout = enterSsidLayout;
    this.networkNameText = networkNameText;
    this.passwordTitle = passwordTitle;
    this.saveTemplate = saveTemplate;
    this.saveWifiCheck = saveWifiCheck;
    this.saveWifiLayout = saveWifiLayout;
    this.saveWifiText = saveWifiText;
    this.securityLayout = securityLayout;
    this.securityView = securityView;
    this.ssidTitle = ssidTitle;
    this.wifiNameView = wifiNameView;
    this.wifiPasswordLayout = wifiPasswordLayout;
    this.wifiPasswordView = wifiPasswordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiPasswordEnterLayout3560Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiPasswordEnterLayout3560Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand. Passing true for attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_wifi_password_enter_layout_3560, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiPasswordEnterLayout3560Binding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup fails and the block is left, id names
    // the first missing view. Example: if the delete-template view is absent, the first lookup
    // succeeds, id becomes R.id.delete_template, the second lookup returns null, and the exception
    // names that resource.
    int id;
    missingId: {
      id = R.id.connect_fluke_cloud;
      // Each generic lookup result is cast to the declared type on assignment. A view of another
      // kind under this id therefore throws ClassCastException instead of breaking out.
      TextView connectFlukeCloud = ViewBindings.findChildViewById(rootView, id);
      if (connectFlukeCloud == null) {
        break missingId;
      }

      id = R.id.delete_template;
      TextView deleteTemplate = ViewBindings.findChildViewById(rootView, id);
      if (deleteTemplate == null) {
        break missingId;
      }

      id = R.id.divider;
      // The order of these checks decides which id is reported when several are missing: the
      // earliest in this sequence wins.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_save_template;
      LinearLayout editSaveTemplate = ViewBindings.findChildViewById(rootView, id);
      if (editSaveTemplate == null) {
        break missingId;
      }

      id = R.id.enter_password_info;
      TextView enterPasswordInfo = ViewBindings.findChildViewById(rootView, id);
      if (enterPasswordInfo == null) {
        break missingId;
      }

      id = R.id.enter_password_title;
      TextView enterPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterPasswordTitle == null) {
        break missingId;
      }

      id = R.id.enter_ssid_layout;
      LinearLayout enterSsidLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterSsidLayout == null) {
        break missingId;
      }

      id = R.id.network_name_text;
      TextView networkNameText = ViewBindings.findChildViewById(rootView, id);
      if (networkNameText == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.save_template;
      TextView saveTemplate = ViewBindings.findChildViewById(rootView, id);
      if (saveTemplate == null) {
        break missingId;
      }

      id = R.id.save_wifi_check;
      CheckBox saveWifiCheck = ViewBindings.findChildViewById(rootView, id);
      if (saveWifiCheck == null) {
        break missingId;
      }

      id = R.id.save_wifi_layout;
      LinearLayout saveWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveWifiLayout == null) {
        break missingId;
      }

      id = R.id.save_wifi_text;
      TextView saveWifiText = ViewBindings.findChildViewById(rootView, id);
      if (saveWifiText == null) {
        break missingId;
      }

      id = R.id.security_layout;
      RelativeLayout securityLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityLayout == null) {
        break missingId;
      }

      id = R.id.security_view;
      TextView securityView = ViewBindings.findChildViewById(rootView, id);
      if (securityView == null) {
        break missingId;
      }

      id = R.id.ssid_title;
      TextView ssidTitle = ViewBindings.findChildViewById(rootView, id);
      if (ssidTitle == null) {
        break missingId;
      }

      id = R.id.wifi_name_view;
      EditText wifiNameView = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameView == null) {
        break missingId;
      }

      id = R.id.wifi_password_layout;
      LinearLayout wifiPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordLayout == null) {
        break missingId;
      }

      id = R.id.wifi_password_view;
      EditText wifiPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root itself must be a LinearLayout,
      // or this cast throws.
      return new ActivityWifiPasswordEnterLayout3560Binding((LinearLayout) rootView,
          connectFlukeCloud, deleteTemplate, divider, editSaveTemplate, enterPasswordInfo,
          enterPasswordTitle, enterSsidLayout, networkNameText, passwordTitle, saveTemplate,
          saveWifiCheck, saveWifiLayout, saveWifiText, securityLayout, securityView, ssidTitle,
          wifiNameView, wifiPasswordLayout, wifiPasswordView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
