/*
 * Holds direct references to the eleven named child views of the firmware update scheduling popup
 * layout, plus its LinearLayout root. Callers get an instance from inflate, which inflates the
 * layout and hands the new view to bind, or they call bind on a view already inflated from that
 * layout. bind looks up every child by id and builds the instance only when all lookups succeed,
 * so a finished instance never holds a null view. getRoot returns the root view for the caller to
 * place on screen.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc3560UpdateFirmwareSchedulePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView startDateIcon;

  @NonNull
  public final RelativeLayout startDateLayout;

  @NonNull
  public final TextView startDateTitle;

  @NonNull
  public final RelativeLayout startTimeLayout;

  @NonNull
  public final TextView startTimeValue;

  @NonNull
  public final LinearLayout triggerUpdateButtons;

  @NonNull
  public final TextView updateFirmware;

  @NonNull
  public final RadioButton updateLater;

  @NonNull
  public final RadioButton updateNow;

  @NonNull
  public final RadioGroup updateNowOrLater;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private Fc3560UpdateFirmwareSchedulePopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull ImageView startDateIcon,
      @NonNull RelativeLayout startDateLayout, @NonNull TextView startDateTitle,
      @NonNull RelativeLayout startTimeLayout, @NonNull TextView startTimeValue,
      @NonNull LinearLayout triggerUpdateButtons, @NonNull TextView updateFirmware,
      @NonNull RadioButton updateLater, @NonNull RadioButton updateNow,
      @NonNull RadioGroup updateNowOrLater) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.startDateIcon = startDateIcon;
    this.startDateLayout = startDateLayout;
    this.startDateTitle = startDateTitle;
    this.startTimeLayout = startTimeLayout;
    this.startTimeValue = startTimeValue;
    this.triggerUpdateButtons = triggerUpdateButtons;
    this.updateFirmware = updateFirmware;
    this.updateLater = updateLater;
    this.updateNow = updateNow;
    this.updateNowOrLater = updateNowOrLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3560UpdateFirmwareSchedulePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no layout parameters from a parent are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3560UpdateFirmwareSchedulePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fc3560_update_firmware_schedule_popup, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3560UpdateFirmwareSchedulePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets the first missing view jump straight to the error code after it and
    // skip all later lookups; reaching the return means all eleven were found.
    missingId: {
      id = R.id.cancel;
      // The search covers the children of rootView only, so each id must appear inside this
      // layout.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.start_date_icon;
      ImageView startDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (startDateIcon == null) {
        break missingId;
      }

      id = R.id.start_date_layout;
      RelativeLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.start_date_title;
      TextView startDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (startDateTitle == null) {
        break missingId;
      }

      id = R.id.start_time_layout;
      RelativeLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.trigger_update_buttons;
      LinearLayout triggerUpdateButtons = ViewBindings.findChildViewById(rootView, id);
      if (triggerUpdateButtons == null) {
        break missingId;
      }

      id = R.id.update_firmware;
      TextView updateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (updateFirmware == null) {
        break missingId;
      }

      id = R.id.update_later;
      RadioButton updateLater = ViewBindings.findChildViewById(rootView, id);
      if (updateLater == null) {
        break missingId;
      }

      id = R.id.update_now;
      RadioButton updateNow = ViewBindings.findChildViewById(rootView, id);
      if (updateNow == null) {
        break missingId;
      }

      id = R.id.update_now_or_later;
      RadioGroup updateNowOrLater = ViewBindings.findChildViewById(rootView, id);
      if (updateNowOrLater == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new Fc3560UpdateFirmwareSchedulePopupBinding((LinearLayout) rootView, cancel,
          startDateIcon, startDateLayout, startDateTitle, startTimeLayout, startTimeValue,
          triggerUpdateButtons, updateFirmware, updateLater, updateNow, updateNowOrLater);
    }
    // Turns the id of the first view not found into its full resource name, so a missing cancel
    // view is reported by the name of R.id.cancel rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
