/*
 * Wraps an inflated header layout whose root is itself a LinearLayout, exposing that root and two
 * required text views as final fields. Both inflate overloads end in bind, which looks up the
 * children and fails fast if one is absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ConfigureAlarmHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout configureAlarmHeader;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ConfigureAlarmHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout configureAlarmHeader, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.configureAlarmHeader = configureAlarmHeader;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureAlarmHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params; attaching is
    // done by hand below, so bind always receives this layout's own root and not the parent.
    View root = inflater.inflate(R.layout.configure_alarm_header, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureAlarmHeaderBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    LinearLayout configureAlarmHeader = (LinearLayout) rootView;

    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the id of the first missing
      // child.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ConfigureAlarmHeaderBinding((LinearLayout) rootView, configureAlarmHeader,
          description, title);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
