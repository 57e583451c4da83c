/*
 * Maps the firmware_update_notification_layout resource onto typed fields. inflate builds the view
 * tree and hands its root to bind. bind finds the label and the update button by ID and stores
 * them with the root in one immutable holder. Callers may also call bind directly on a tree they
 * inflated elsewhere. Binding succeeds only if the root is a RelativeLayout and both IDs are
 * found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FirmwareUpdateNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView eeveeIr3000FwUpdateNotificationLabel;

  @NonNull
  public final Button updateNow;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private FirmwareUpdateNotificationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView eeveeIr3000FwUpdateNotificationLabel, @NonNull Button updateNow) {
    this.rootView = rootView;
    this.eeveeIr3000FwUpdateNotificationLabel = eeveeIr3000FwUpdateNotificationLabel;
    this.updateNow = updateNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes get no LayoutParams from a parent, so
    // a caller adding the root later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than the
    // parent. Attaching is done by hand below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.firmware_update_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateNotificationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that was not
      // found.
      id = R.id.eevee_ir3000_fw_update_notification_label;
      TextView eeveeIr3000FwUpdateNotificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (eeveeIr3000FwUpdateNotificationLabel == null) {
        break missingId;
      }

      id = R.id.update_now;
      Button updateNow = ViewBindings.findChildViewById(rootView, id);
      if (updateNow == null) {
        break missingId;
      }

      return new FirmwareUpdateNotificationLayoutBinding((RelativeLayout) rootView,
          eeveeIr3000FwUpdateNotificationLabel, updateNow);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
