/*
 * Holds typed references to the views of the manual device capture layout, for callers that fill
 * in or read a device value and its units. Callers get an instance from inflate or bind. bind
 * looks up each required child by id and throws, naming the first id it cannot find, so a built
 * instance holds all twelve view fields non-null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ManualDeviceCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final SizingTextView deviceName;

  @NonNull
  public final RelativeLayout inputLayout;

  /**
   * Refers to the same LinearLayout as the root: bind casts the root itself instead of searching
   * the tree for it.
   */
  @NonNull
  public final LinearLayout manualDeviceCapture;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout unitsLabelLayout;

  @NonNull
  public final SizingTextView unitsLbl;

  @NonNull
  public final EditText value;

  @NonNull
  public final RelativeLayout valueLabelLayout;

  @NonNull
  public final SizingTextView valueLbl;

  @NonNull
  public final SizingTextView valueUnit;

  private ManualDeviceCaptureBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView deviceImage, @NonNull SizingTextView deviceName,
      @NonNull RelativeLayout inputLayout, @NonNull LinearLayout manualDeviceCapture,
      @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout unitsLabelLayout,
      @NonNull SizingTextView unitsLbl, @NonNull EditText value,
      @NonNull RelativeLayout valueLabelLayout, @NonNull SizingTextView valueLbl,
      @NonNull SizingTextView valueUnit) {
    this.rootView = rootView;
    this.close = close;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.inputLayout = inputLayout;
    this.manualDeviceCapture = manualDeviceCapture;
    this.titleLayout = titleLayout;
    this.unitsLabelLayout = unitsLabelLayout;
    this.unitsLbl = unitsLbl;
    this.value = value;
    this.valueLabelLayout = valueLabelLayout;
    this.valueLbl = valueLbl;
    this.valueUnit = valueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the view anywhere.
   */
  @NonNull
  public static ManualDeviceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualDeviceCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards; parent must be non-null
    // when attachToParent is true, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.manual_device_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualDeviceCaptureBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still holding the id that failed;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_name;
      SizingTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.input_layout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      LinearLayout manualDeviceCapture = (LinearLayout) rootView;

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.units_label_layout;
      RelativeLayout unitsLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitsLabelLayout == null) {
        break missingId;
      }

      id = R.id.units_lbl;
      SizingTextView unitsLbl = ViewBindings.findChildViewById(rootView, id);
      if (unitsLbl == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_label_layout;
      RelativeLayout valueLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLabelLayout == null) {
        break missingId;
      }

      id = R.id.value_lbl;
      SizingTextView valueLbl = ViewBindings.findChildViewById(rootView, id);
      if (valueLbl == null) {
        break missingId;
      }

      id = R.id.value_unit;
      SizingTextView valueUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit == null) {
        break missingId;
      }

      return new ManualDeviceCaptureBinding((LinearLayout) rootView, close, deviceImage, deviceName,
          inputLayout, manualDeviceCapture, titleLayout, unitsLabelLayout, unitsLbl, value,
          valueLabelLayout, valueLbl, valueUnit);
    }
    // Turns the failing numeric id into its resource name so that the error message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
