/*
 * Holds typed references to the views of the measurement_item layout, so callers reach them
 * without repeating lookups. Both inflate overloads build the view tree and pass it to bind, which
 * finds each required child; the constructor only stores what bind found. A missing child stops
 * construction with an exception that names its id, so a layout edit that removes or renames one
 * of these ids fails when the item is first bound, not later when the field is used.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ListViewSelection;

public final class MeasurementItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout measurementDataLayout;

  @NonNull
  public final TextView measurementDate;

  @NonNull
  public final TextView measurementDevice;

  @NonNull
  public final ListViewSelection measurementFrame;

  @NonNull
  public final LinearLayout measurementHeader;

  /**
   * A RelativeLayout found by id among the root's descendants, distinct from the LinearLayout
   * root.
   */
  @NonNull
  public final RelativeLayout measurementItem;

  private MeasurementItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout measurementDataLayout, @NonNull TextView measurementDate,
      @NonNull TextView measurementDevice, @NonNull ListViewSelection measurementFrame,
      @NonNull LinearLayout measurementHeader, @NonNull RelativeLayout measurementItem) {
    this.rootView = rootView;
    this.measurementDataLayout = measurementDataLayout;
    this.measurementDate = measurementDate;
    this.measurementDevice = measurementDevice;
    this.measurementFrame = measurementFrame;
    this.measurementHeader = measurementHeader;
    this.measurementItem = measurementItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params for root from
    // parent, while attaching is done by hand below; attachToParent true therefore needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.measurement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null, so if measurement_date and
    // measurement_header are both absent, only measurement_date is named in the message.
    missingId: {
      id = R.id.measurement_data_layout;
      LinearLayout measurementDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (measurementDataLayout == null) {
        break missingId;
      }

      id = R.id.measurement_date;
      TextView measurementDate = ViewBindings.findChildViewById(rootView, id);
      if (measurementDate == null) {
        break missingId;
      }

      id = R.id.measurement_device;
      TextView measurementDevice = ViewBindings.findChildViewById(rootView, id);
      if (measurementDevice == null) {
        break missingId;
      }

      id = R.id.measurement_frame;
      ListViewSelection measurementFrame = ViewBindings.findChildViewById(rootView, id);
      if (measurementFrame == null) {
        break missingId;
      }

      id = R.id.measurement_header;
      LinearLayout measurementHeader = ViewBindings.findChildViewById(rootView, id);
      if (measurementHeader == null) {
        break missingId;
      }

      id = R.id.measurement_item;
      RelativeLayout measurementItem = ViewBindings.findChildViewById(rootView, id);
      if (measurementItem == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view exception.
      return new MeasurementItemBinding((LinearLayout) rootView, measurementDataLayout,
          measurementDate, measurementDevice, measurementFrame, measurementHeader, measurementItem);
    }
    // Reached only through a break, when id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
