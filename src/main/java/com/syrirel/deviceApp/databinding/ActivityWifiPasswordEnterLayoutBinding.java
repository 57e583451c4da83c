/*
 * Finds and holds the seven views of a shorter Wi-Fi password entry layout under a LinearLayout
 * root. Among them are the title and info text, the network name and password labels, a divider
 * and the password EditText. bind requires every one to exist and throws, naming the first id it
 * could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityWifiPasswordEnterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectFlukeCloud;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView enterPasswordInfo;

  @NonNull
  public final TextView enterPasswordTitle;

  @NonNull
  public final TextView networkNameText;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final EditText wifiPasswordView;

  private ActivityWifiPasswordEnterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectFlukeCloud, @NonNull View divider,
      @NonNull TextView enterPasswordInfo, @NonNull TextView enterPasswordTitle,
      @NonNull TextView networkNameText, @NonNull TextView passwordTitle,
      @NonNull EditText wifiPasswordView) {
    this.rootView = rootView;
    this.connectFlukeCloud = connectFlukeCloud;
    this.divider = divider;
    this.enterPasswordInfo = enterPasswordInfo;
    this.enterPasswordTitle = enterPasswordTitle;
    this.networkNameText = networkNameText;
    this.passwordTitle = passwordTitle;
    this.wifiPasswordView = wifiPasswordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiPasswordEnterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiPasswordEnterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view to parent only on request; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_wifi_password_enter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiPasswordEnterLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view. If both the divider
    // and the password field are absent, the divider is checked first and is the one reported.
    int id;
    missingId: {
      id = R.id.connect_fluke_cloud;
      TextView connectFlukeCloud = ViewBindings.findChildViewById(rootView, id);
      if (connectFlukeCloud == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.wifi_password_view;
      // A view under this id that is not an EditText throws ClassCastException at this assignment
      // instead of breaking out.
      EditText wifiPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordView == null) {
        break missingId;
      }

      // Reached only when all seven views were found. A root that is not a LinearLayout fails at
      // this cast.
      return new ActivityWifiPasswordEnterLayoutBinding((LinearLayout) rootView, connectFlukeCloud,
          divider, enterPasswordInfo, enterPasswordTitle, networkNameText, passwordTitle,
          wifiPasswordView);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
