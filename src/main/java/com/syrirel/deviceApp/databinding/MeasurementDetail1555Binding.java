/*
 * Gives typed, final references to the views of the measurement_detail_1555 layout, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree from that
 * layout and passes its root to bind, and bind can also be called on a tree that is already
 * inflated. bind finds each required child by id and only then builds the binding. The root is a
 * RelativeLayout that is also exposed as eeveeMainLayout. A tree lacking any of the header, text,
 * pager or indicator views ends in an exception rather than a partly filled binding.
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
import androidx.viewpager.widget.ViewPager;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ViewPagerIndicator;

public final class MeasurementDetail1555Binding implements ViewBinding {
  /**
   * Private and reached through getRoot; it holds the same object as eeveeMainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout eeveeMainLayout;

  @NonNull
  public final RelativeLayout eeveeTestPage;

  @NonNull
  public final TextView eeveeTestType;

  @NonNull
  public final TextView measurementDate;

  @NonNull
  public final TextView measurementDevice;

  @NonNull
  public final RelativeLayout measurementHeader;

  @NonNull
  public final ViewPagerIndicator pagerIndicator;

  @NonNull
  public final ViewPager viewpager;

  private MeasurementDetail1555Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout eeveeMainLayout, @NonNull RelativeLayout eeveeTestPage,
      @NonNull TextView eeveeTestType, @NonNull TextView measurementDate,
      @NonNull TextView measurementDevice, @NonNull RelativeLayout measurementHeader,
      @NonNull ViewPagerIndicator pagerIndicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.eeveeMainLayout = eeveeMainLayout;
    this.eeveeTestPage = eeveeTestPage;
    this.eeveeTestType = eeveeTestType;
    this.measurementDate = measurementDate;
    this.measurementDevice = measurementDevice;
    this.measurementHeader = measurementHeader;
    this.pagerIndicator = pagerIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementDetail1555Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementDetail1555Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false
    // leaves attaching to the step below; attachToParent true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.measurement_detail_1555, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementDetail1555Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout root itself serves as the main layout, so a root that is not a RelativeLayout
      // throws ClassCastException here, before any lookup.
      RelativeLayout eeveeMainLayout = (RelativeLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found.
      id = R.id.eevee_test_page;
      RelativeLayout eeveeTestPage = ViewBindings.findChildViewById(rootView, id);
      if (eeveeTestPage == null) {
        break missingId;
      }

      id = R.id.eevee_test_type;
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

      id = R.id.pager_indicator;
      ViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new MeasurementDetail1555Binding((RelativeLayout) rootView, eeveeMainLayout,
          eeveeTestPage, eeveeTestType, measurementDate, measurementDevice, measurementHeader,
          pagerIndicator, viewpager);
    }
    // Turns the numeric id into its resource name. For example, if viewpager is absent, the block
    // breaks with id equal to R.id.viewpager, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
