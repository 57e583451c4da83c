/*
 * Maps the fluke173x_device_layout resource onto typed fields. Some fields are plain views. Others
 * are holders from the binding classes of five included layouts, each produced by that class's own
 * bind on the included view. inflate creates the tree and hands its root to bind. bind walks the
 * required IDs in a fixed order and stops at the first one missing. parentView and the root are
 * the same object, cast to TouchInterceptViewGroup. Construction happens only once every lookup
 * and nested bind has succeeded.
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

public final class Fluke173xDeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final TouchInterceptViewGroup rootView;

  @NonNull
  public final ImageView batteryLevel;

  /**
   * Typed as plain View, so any view class carrying these IDs is accepted without a cast failure.
   */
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

  /**
   * All six indicators are required. A layout declaring fewer than six page_indicator IDs fails
   * bind at the first absent one.
   */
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
   * Holds the same instance as rootView and getRoot, taken by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final TouchInterceptViewGroup parentView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This and the four tileHeader... fields below are holders, not views. Their own getRoot returns
   * the included view found under the matching ID here.
   */
  @NonNull
  public final HistorySelectLayoutBinding selectLayout;

  @NonNull
  public final TextView studyName;

  @NonNull
  public final RelativeLayout tileHeader;

  /**
   * Fluke173xEnergyHeaderBinding.bind requires the included view to be a LinearLayout holding
   * header_active_energy and header_elapsed_time.
   */
  @NonNull
  public final Fluke173xEnergyHeaderBinding tileHeaderEnergy;

  @NonNull
  public final Fluke173xHarmonicHeaderBinding tileHeaderHarmonic;

  @NonNull
  public final Fluke173xLoggingHeaderBinding tileHeaderLogging;

  @NonNull
  public final Fluke173xPowerHeaderBinding tileHeaderPower;

  private Fluke173xDeviceLayoutBinding(@NonNull TouchInterceptViewGroup rootView,
      @NonNull ImageView batteryLevel, @NonNull View divider, @NonNull View divider1,
      @NonNull RelativeLayout header, @NonNull ListView listView, @NonNull ImageView logging,
      @NonNull RelativeLayout measurementFrame, @NonNull ImageView pageIndicator1,
      @NonNull ImageView pageIndicator2, @NonNull ImageView pageIndicator3,
      @NonNull ImageView pageIndicator4, @NonNull ImageView pageIndicator5,
      @NonNull ImageView pageIndicator6, @NonNull TouchInterceptViewGroup parentView,
      @NonNull ProgressBar progressBar, @NonNull HistorySelectLayoutBinding selectLayout,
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
  public static Fluke173xDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams from that parent.
    // Attaching is left to the manual addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fluke173x_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xDeviceLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the ID that was absent.
      // Lookups run in constructor-parameter order, so the first missing one in that order is
      // reported.
      id = R.id.battery_level;
      ImageView batteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // No lookup and no break here, only a cast. A root that is not a TouchInterceptViewGroup
      // throws ClassCastException at this point. Later IDs such as progress_bar are then never
      // checked.
      TouchInterceptViewGroup parentView = (TouchInterceptViewGroup) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.select_layout;
      // The included root is found as a plain View and passed to the nested binding class. That
      // class's lookups search only inside this view.
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      HistorySelectLayoutBinding binding_selectLayout = HistorySelectLayoutBinding.bind(selectLayout);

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
      View tileHeaderEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tileHeaderEnergy == null) {
        break missingId;
      }
      // A failure inside the nested bind is thrown from there and skips the break. For example, if
      // the included view lacks header_elapsed_time, the message from Fluke173xEnergyHeaderBinding
      // names header_elapsed_time, not tile_header_energy.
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

      // The root is cast again for the rootView parameter. It is the same object already held as
      // parentView, so that cast cannot fail once the earlier one passed.
      return new Fluke173xDeviceLayoutBinding((TouchInterceptViewGroup) rootView, batteryLevel,
          divider, divider1, header, listView, logging, measurementFrame, pageIndicator1,
          pageIndicator2, pageIndicator3, pageIndicator4, pageIndicator5, pageIndicator6,
          parentView, progressBar, binding_selectLayout, studyName, tileHeader,
          binding_tileHeaderEnergy, binding_tileHeaderHarmonic, binding_tileHeaderLogging,
          binding_tileHeaderPower);
    }
    // getResourceName converts the failing numeric ID to its package:type/name form, giving the
    // message a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
