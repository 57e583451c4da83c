/*
 * Holds typed references to the views of the activity_select_org_name_and_address layout, whose
 * root is a RelativeLayout. Both inflate methods produce the root view and pass it to bind, and a
 * caller can also pass an already inflated root to bind directly. bind looks up every required
 * child by id in a fixed order and wraps the included action bar in its own binding. It then
 * either returns a fully populated instance or throws, so a returned binding never holds a null
 * view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectOrgNameAndAddressBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. bind casts it to RelativeLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activateB;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final EditText companyAddressEnter;

  @NonNull
  public final LinearLayout companyAddressLayout;

  @NonNull
  public final LinearLayout companyDetailsLayout;

  @NonNull
  public final TextView companyDetailsText;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final EditText companyNameEnter;

  /**
   * Nested binding for the included action bar layout. It is built by
   * CustomActionBarLightLayoutBinding.bind from the included view, so callers reach the action
   * bar's children through it rather than through a raw view.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final LinearLayout remoteMonitoringBtnLayout;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySelectOrgNameAndAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activateB, @NonNull TextView cancel, @NonNull TextView companyAddress,
      @NonNull EditText companyAddressEnter, @NonNull LinearLayout companyAddressLayout,
      @NonNull LinearLayout companyDetailsLayout, @NonNull TextView companyDetailsText,
      @NonNull TextView companyName, @NonNull EditText companyNameEnter,
      @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull LinearLayout remoteMonitoringBtnLayout, @NonNull View view) {
    this.rootView = rootView;
    this.activateB = activateB;
    this.cancel = cancel;
    this.companyAddress = companyAddress;
    this.companyAddressEnter = companyAddressEnter;
    this.companyAddressLayout = companyAddressLayout;
    this.companyDetailsLayout = companyDetailsLayout;
    this.companyDetailsText = companyDetailsText;
    this.companyName = companyName;
    this.companyNameEnter = companyNameEnter;
    this.customActionBar = customActionBar;
    this.remoteMonitoringBtnLayout = remoteMonitoringBtnLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectOrgNameAndAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectOrgNameAndAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With true, the inflater would return the
    // parent instead of the new root, and bind would then search the wrong view tree. Passing
    // parent still lets the root's layout params be generated from it.
    View root = inflater.inflate(R.layout.activity_select_org_name_and_address, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectOrgNameAndAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each lookup stores its id in id first, and the first null breaks out with
    // that id still set, which skips the constructor call.
    missingId: {
      id = R.id.activateB;
      TextView activateB = ViewBindings.findChildViewById(rootView, id);
      if (activateB == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.company_address;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = R.id.company_address_enter;
      EditText companyAddressEnter = ViewBindings.findChildViewById(rootView, id);
      if (companyAddressEnter == null) {
        break missingId;
      }

      id = R.id.company_address_layout;
      LinearLayout companyAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyAddressLayout == null) {
        break missingId;
      }

      id = R.id.company_details_layout;
      LinearLayout companyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyDetailsLayout == null) {
        break missingId;
      }

      id = R.id.company_details_text;
      TextView companyDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (companyDetailsText == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_name_enter;
      EditText companyNameEnter = ViewBindings.findChildViewById(rootView, id);
      if (companyNameEnter == null) {
        break missingId;
      }

      // The include's root is found by the include id and then bound as its own binding. That
      // nested bind can throw for views missing inside the include.
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.remote_monitoring_btn_layout;
      LinearLayout remoteMonitoringBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteMonitoringBtnLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivitySelectOrgNameAndAddressBinding((RelativeLayout) rootView, activateB,
          cancel, companyAddress, companyAddressEnter, companyAddressLayout, companyDetailsLayout,
          companyDetailsText, companyName, companyNameEnter, binding_customActionBar,
          remoteMonitoringBtnLayout, view);
    }
    // Reached only through a break. The message carries the full resource name, in
    // package:type/entry form, of the first missing id in lookup order. For example, if activateB
    // and cancel were found but company_address was not, the message names company_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
