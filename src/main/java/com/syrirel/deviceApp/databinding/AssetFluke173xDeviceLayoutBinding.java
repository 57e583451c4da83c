/*
 * Binds the device-screen layout resource to typed fields, so callers reach each view without
 * repeated lookups. Both inflate methods build the view tree and hand its root to bind. bind
 * resolves every required child in a fixed order and builds nested bindings for the five included
 * sub-layouts through their own bind methods. It then passes all results to the private
 * constructor. A missing child stops binding with a NullPointerException naming the first absent
 * ID, so an instance exists only with every field set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.TouchInterceptViewGroup;

/**
 * Holds one reference per required view; every field is final and public, so the binding is fixed
 * once bind returns and callers read views directly.
 */
public final class AssetFluke173xDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final TouchInterceptViewGroup rootView;

  @NonNull
  public final ImageView batteryLevel;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView logging;

  @NonNull
  public final RelativeLayout measurementFrame;

  @NonNull
  public final ImageView pageIndicator1;

  @NonNull
  public final ImageView pageIndicator2;

  @NonNull
  public final ImageView pageIndicator3;

  @NonNull
  public final ImageView pageIndicator4;

  @NonNull
  public final ImageView pageIndicator5;

  @NonNull
  public final ImageView pageIndicator6;

  /**
   * Same object as rootView, not a child: bind casts the root itself instead of looking up an ID.
   */
  @NonNull
  public final TouchInterceptViewGroup parentView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding over the select_layout child rather than the view itself; its own fields
   * reach that sub-layout's views, and its getRoot returns the raw child.
   */
  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  @NonNull
  public final TextView studyName;

  @NonNull
  public final RelativeLayout tileHeader;

  /**
   * The four tile header fields are nested bindings, each built by its class's bind from the
   * matching tile_header_* child once that child is found.
   */
  @NonNull
  public final Fluke173xEnergyHeaderBinding tileHeaderEnergy;

  @NonNull
  public final Fluke173xHarmonicHeaderBinding tileHeaderHarmonic;

  @NonNull
  public final Fluke173xLoggingHeaderBinding tileHeaderLogging;

  @NonNull
  public final Fluke173xPowerHeaderBinding tileHeaderPower;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private AssetFluke173xDeviceLayoutBinding(@NonNull TouchInterceptViewGroup rootView,
      @NonNull ImageView batteryLevel, @NonNull View divider, @NonNull View divider1,
      @NonNull RelativeLayout header, @NonNull ListView listView, @NonNull ImageView logging,
      @NonNull RelativeLayout measurementFrame, @NonNull ImageView pageIndicator1,
      @NonNull ImageView pageIndicator2, @NonNull ImageView pageIndicator3,
      @NonNull ImageView pageIndicator4, @NonNull ImageView pageIndicator5,
      @NonNull ImageView pageIndicator6, @NonNull TouchInterceptViewGroup parentView,
      @NonNull ProgressBar progressBar, @NonNull AssetHistorySelectLayoutBinding selectLayout,
      @NonNull TextView studyName, @NonNull RelativeLayout tileHeader,
      @NonNull Fluke173xEnergyHeaderBinding tileHeaderEnergy,
      @NonNull Fluke173xHarmonicHeaderBinding tileHeaderHarmonic,
      @NonNull Fluke173xLoggingHeaderBinding tileHeaderLogging,
      @NonNull Fluke173xPowerHeaderBinding tileHeaderPower) {
    this.rootView = rootView;
    this.batteryLevel = batteryLevel;
    this.divider = divider;
    this.divider1 = divider1;
    this.header = header;
    this.listView = listView;
    this.logging = logging;
    this.measurementFrame = measurementFrame;
    this.pageIndicator1 = pageIndicator1;
    this.pageIndicator2 = pageIndicator2;
    this.pageIndicator3 = pageIndicator3;
    this.pageIndicator4 = pageIndicator4;
    this.pageIndicator5 = pageIndicator5;
    this.pageIndicator6 = pageIndicator6;
    this.parentView = parentView;
    this.progressBar = progressBar;
    this.selectLayout = selectLayout;
    this.studyName = studyName;
    this.tileHeader = tileHeader;
    this.tileHeaderEnergy = tileHeaderEnergy;
    this.tileHeaderHarmonic = tileHeaderHarmonic;
    this.tileHeaderLogging = tileHeaderLogging;
    this.tileHeaderPower = tileHeaderPower;
  }

  @Override
  @NonNull
  public TouchInterceptViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetFluke173xDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetFluke173xDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to it, while false keeps it
    // from attaching, so root is always the layout's own root and never the parent that inflate
    // would return when attaching.
    View root = inflater.inflate(R.layout.asset_fluke173x_device_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetFluke173xDeviceLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Every lookup either succeeds or breaks out of this labeled block; the success path returns
    // from inside, so falling out of the block always means a required view is missing.
    missingId: {
      id = R.id.battery_level;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // fails with ClassCastException here instead of yielding null.
      ImageView batteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        // Lookups stop at the first gap: if both divider and header were absent, id would still be
        // R.id.divider at this break, so only divider is reported.
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.logging;
      ImageView logging = ViewBindings.findChildViewById(rootView, id);
      if (logging == null) {
        break missingId;
      }

      id = R.id.measurement_frame;
      RelativeLayout measurementFrame = ViewBindings.findChildViewById(rootView, id);
      if (measurementFrame == null) {
        break missingId;
      }

      id = R.id.page_indicator1;
      ImageView pageIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator1 == null) {
        break missingId;
      }

      id = R.id.page_indicator2;
      ImageView pageIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator2 == null) {
        break missingId;
      }

      id = R.id.page_indicator3;
      ImageView pageIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator3 == null) {
        break missingId;
      }

      id = R.id.page_indicator4;
      ImageView pageIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator4 == null) {
        break missingId;
      }

      id = R.id.page_indicator5;
      ImageView pageIndicator5 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator5 == null) {
        break missingId;
      }

      id = R.id.page_indicator6;
      ImageView pageIndicator6 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator6 == null) {
        break missingId;
      }

      // The root doubles as parentView, so this cast sits mid-sequence; a root of the wrong class
      // throws ClassCastException only after all six page indicators are found.
      TouchInterceptViewGroup parentView = (TouchInterceptViewGroup) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.select_layout;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // Binding the sub-layout can throw its own NullPointerException naming select_image if that
      // inner view is missing, before any later outer ID is checked.
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.study_name;
      TextView studyName = ViewBindings.findChildViewById(rootView, id);
      if (studyName == null) {
        break missingId;
      }

      id = R.id.tile_header;
      RelativeLayout tileHeader = ViewBindings.findChildViewById(rootView, id);
      if (tileHeader == null) {
        break missingId;
      }

      id = R.id.tile_header_energy;
      // Each tile header follows the same pattern: find the included root as a View, then build
      // its nested binding from it before moving to the next ID.
      View tileHeaderEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderEnergy == null) {
        break missingId;
      }
      Fluke173xEnergyHeaderBinding binding_tileHeaderEnergy = Fluke173xEnergyHeaderBinding.bind(tileHeaderEnergy);

      id = R.id.tile_header_harmonic;
      View tileHeaderHarmonic = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderHarmonic == null) {
        break missingId;
      }
      Fluke173xHarmonicHeaderBinding binding_tileHeaderHarmonic = Fluke173xHarmonicHeaderBinding.bind(tileHeaderHarmonic);

      id = R.id.tile_header_logging;
      View tileHeaderLogging = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderLogging == null) {
        break missingId;
      }
      Fluke173xLoggingHeaderBinding binding_tileHeaderLogging = Fluke173xLoggingHeaderBinding.bind(tileHeaderLogging);

      id = R.id.tile_header_power;
      View tileHeaderPower = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderPower == null) {
        break missingId;
      }
      Fluke173xPowerHeaderBinding binding_tileHeaderPower = Fluke173xPowerHeaderBinding.bind(tileHeaderPower);

      // Reached only when every lookup succeeded; the root is cast again here for the rootView
      // field.
      return new AssetFluke173xDeviceLayoutBinding((TouchInterceptViewGroup) rootView, batteryLevel,
          divider, divider1, header, listView, logging, measurementFrame, pageIndicator1,
          pageIndicator2, pageIndicator3, pageIndicator4, pageIndicator5, pageIndicator6, parentView,
          progressBar, binding_selectLayout, studyName, tileHeader, binding_tileHeaderEnergy,
          binding_tileHeaderHarmonic, binding_tileHeaderLogging, binding_tileHeaderPower);
    }
    // Runs only on the failure path, turning the numeric id into its resource name for the
    // message; this String and the block label share a name legally because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals a layout lacking a view this binding requires, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
