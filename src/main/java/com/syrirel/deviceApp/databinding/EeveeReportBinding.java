/*
 * Binds the eevee_report layout to typed fields: a RelativeLayout root holding three text views
 * and a measurementHeader layout. inflate creates the tree, and bind looks up the four ids in
 * order. bind returns an instance only when all four are found, and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class EeveeReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView eeveeTestType;

  @NonNull
  public final TextView measurementDate;

  @NonNull
  public final TextView measurementDevice;

  @NonNull
  public final RelativeLayout measurementHeader;

  private EeveeReportBinding(@NonNull RelativeLayout rootView, @NonNull TextView eeveeTestType,
      @NonNull TextView measurementDate, @NonNull TextView measurementDevice,
      @NonNull RelativeLayout measurementHeader) {
    this.rootView = rootView;
    this.eeveeTestType = eeveeTestType;
    this.measurementDate = measurementDate;
    this.measurementDevice = measurementDevice;
    this.measurementHeader = measurementHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false, so the returned view is this layout's root even when a parent is
    // given. The parent still supplies layout params, and a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.eevee_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeReportBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id in id.
    int id;
    missingId: {
      id = R.id.eevee_test_type;
      // The generic lookup casts to TextView on assignment, so an eevee_test_type view of another
      // class throws ClassCastException rather than being reported as missing.
      TextView eeveeTestType = ViewBindings.findChildViewById(rootView, id);
      if (eeveeTestType == null) {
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

      id = R.id.measurement_header;
      RelativeLayout measurementHeader = ViewBindings.findChildViewById(rootView, id);
      if (measurementHeader == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the root is cast to RelativeLayout here, last.
      return new EeveeReportBinding((RelativeLayout) rootView, eeveeTestType, measurementDate,
          measurementDevice, measurementHeader);
    }
    // id still holds the failed lookup, for example R.id.measurement_date when only that view is
    // absent, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
