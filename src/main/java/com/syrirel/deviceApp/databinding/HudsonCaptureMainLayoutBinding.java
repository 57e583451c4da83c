/*
 * Binds the hudson_capture_main_layout resource, whose root is a LinearLayoutCompat, to 25 typed
 * fields: 19 plain views and 6 child bindings for included sub-layouts. inflate builds the tree
 * and hands it to bind. bind walks the ids in a fixed order, and for each sub-layout it finds the
 * container view and at once calls that sub-layout's own bind on it, so nested layouts are checked
 * in the same pass. The first missing id, at any depth, ends binding with a NullPointerException,
 * and the private constructor runs only after all lookups succeed. Callers reach inner views
 * through the nested fields, for example autoTestResultLayout.noTripLoopTestItem.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class HudsonCaptureMainLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot, typed as LinearLayoutCompat because bind casts to that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Filled from the view with id auto_test_result_layout. That view must itself be a LinearLayout
   * holding all ten autotest children, or bind fails inside the nested call.
   */
  @NonNull
  public final HudsonCaptureAutotestLayoutBinding autoTestResultLayout;

  /**
   * Like the other nested binding fields, this is filled by passing the container found under its
   * id to the nested class's bind. Whatever that bind checks is therefore also required for this
   * layout to bind.
   */
  @NonNull
  public final HudsonMainResultLayoutBinding bottomSection;

  @NonNull
  public final SizingTextView captureDateTime;

  @NonNull
  public final RelativeLayout captureDeviceLayout;

  @NonNull
  public final SizingTextView deviceName;

  @NonNull
  public final TextView error1MainText;

  @NonNull
  public final LinearLayout error1Row;

  @NonNull
  public final TextView error1SubText;

  @NonNull
  public final TextView error2MainText;

  @NonNull
  public final LinearLayout error2Row;

  @NonNull
  public final TextView error2SubText;

  @NonNull
  public final LinearLayout historyTitleLayout;

  @NonNull
  public final LinearLayout liveUpdateLayout;

  @NonNull
  public final ImageView mainLayoutDivider;

  /**
   * Filled from rcd_time_auto_test_result_layout, which needs a LinearLayout root and all six of
   * its TextView items.
   */
  @NonNull
  public final HudsonCaptureRcdTimeAutotestLayoutBinding rcdTimeAutoTestResultLayout;

  @NonNull
  public final Button saveTestResults;

  @NonNull
  public final DeviceCaptureHeaderBinding titleLayout;

  @NonNull
  public final HudsonMainConfigurationLayoutBinding topLeftSection;

  @NonNull
  public final ImageView topLineOneDivider;

  @NonNull
  public final ImageView topLineTwoDivider;

  @NonNull
  public final HudsonMainSocketSectionLayoutBinding topRightSection;

  @NonNull
  public final LinearLayout topSection;

  @NonNull
  public final ImageView topSectionDivider;

  @NonNull
  public final ImageView viewMoreLayoutDivider;

  @NonNull
  public final TextView viewMoreTextLayout;

  /**
   * Private, so only bind creates instances. The six sub-layouts arrive as finished bindings, not
   * as their container views.
   */
  private HudsonCaptureMainLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HudsonCaptureAutotestLayoutBinding autoTestResultLayout,
      @NonNull HudsonMainResultLayoutBinding bottomSection,
      @NonNull SizingTextView captureDateTime, @NonNull RelativeLayout captureDeviceLayout,
      @NonNull SizingTextView deviceName, @NonNull TextView error1MainText,
      @NonNull LinearLayout error1Row, @NonNull TextView error1SubText,
      @NonNull TextView error2MainText, @NonNull LinearLayout error2Row,
      @NonNull TextView error2SubText, @NonNull LinearLayout historyTitleLayout,
      @NonNull LinearLayout liveUpdateLayout, @NonNull ImageView mainLayoutDivider,
      @NonNull HudsonCaptureRcdTimeAutotestLayoutBinding rcdTimeAutoTestResultLayout,
      @NonNull Button saveTestResults, @NonNull DeviceCaptureHeaderBinding titleLayout,
      @NonNull HudsonMainConfigurationLayoutBinding topLeftSection,
      @NonNull ImageView topLineOneDivider, @NonNull ImageView topLineTwoDivider,
      @NonNull HudsonMainSocketSectionLayoutBinding topRightSection,
      @NonNull LinearLayout topSection, @NonNull ImageView topSectionDivider,
      @NonNull ImageView viewMoreLayoutDivider, @NonNull TextView viewMoreTextLayout) {
    this.rootView = rootView;
    this.autoTestResultLayout = autoTestResultLayout;
    this.bottomSection = bottomSection;
    this.captureDateTime = captureDateTime;
    this.captureDeviceLayout = captureDeviceLayout;
    this.deviceName = deviceName;
    this.error1MainText = error1MainText;
    this.error1Row = error1Row;
    this.error1SubText = error1SubText;
    this.error2MainText = error2MainText;
    this.error2Row = error2Row;
    this.error2SubText = error2SubText;
    this.historyTitleLayout = historyTitleLayout;
    this.liveUpdateLayout = liveUpdateLayout;
    this.mainLayoutDivider = mainLayoutDivider;
    this.rcdTimeAutoTestResultLayout = rcdTimeAutoTestResultLayout;
    this.saveTestResults = saveTestResults;
    this.titleLayout = titleLayout;
    this.topLeftSection = topLeftSection;
    this.topLineOneDivider = topLineOneDivider;
    this.topLineTwoDivider = topLineTwoDivider;
    this.topRightSection = topRightSection;
    this.topSection = topSection;
    this.topSectionDivider = topSectionDivider;
    this.viewMoreLayoutDivider = viewMoreLayoutDivider;
    this.viewMoreTextLayout = viewMoreTextLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HudsonCaptureMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HudsonCaptureMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind. When a
    // parent is given, it is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.hudson_capture_main_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HudsonCaptureMainLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.auto_test_result_layout;
      // An included container is fetched as a plain View, because its concrete type is checked
      // only by the cast inside the nested bind.
      View autoTestResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoTestResultLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next outer lookup. A child missing inside the autotest
      // sub-layout, such as rcd_time_test_divider, throws from here with that inner id, and the
      // outer break is never reached.
      HudsonCaptureAutotestLayoutBinding binding_autoTestResultLayout = HudsonCaptureAutotestLayoutBinding.bind(autoTestResultLayout);

      id = R.id.bottom_section;
      View bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }
      // A failure inside HudsonMainResultLayoutBinding.bind likewise propagates from this call
      // before capture_date_time is looked up.
      HudsonMainResultLayoutBinding binding_bottomSection = HudsonMainResultLayoutBinding.bind(bottomSection);

      id = R.id.capture_date_time;
      SizingTextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.capture_device_layout;
      RelativeLayout captureDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureDeviceLayout == null) {
        break missingId;
      }

      id = R.id.device_name;
      SizingTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.error1_main_text;
      TextView error1MainText = ViewBindings.findChildViewById(rootView, id);
      if (error1MainText == null) {
        break missingId;
      }

      id = R.id.error1_row;
      LinearLayout error1Row = ViewBindings.findChildViewById(rootView, id);
      if (error1Row == null) {
        break missingId;
      }

      id = R.id.error1_sub_text;
      TextView error1SubText = ViewBindings.findChildViewById(rootView, id);
      if (error1SubText == null) {
        break missingId;
      }

      id = R.id.error2_main_text;
      TextView error2MainText = ViewBindings.findChildViewById(rootView, id);
      if (error2MainText == null) {
        break missingId;
      }

      id = R.id.error2_row;
      LinearLayout error2Row = ViewBindings.findChildViewById(rootView, id);
      if (error2Row == null) {
        break missingId;
      }

      id = R.id.error2_sub_text;
      TextView error2SubText = ViewBindings.findChildViewById(rootView, id);
      if (error2SubText == null) {
        break missingId;
      }

      id = R.id.history_title_layout;
      LinearLayout historyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleLayout == null) {
        break missingId;
      }

      id = R.id.live_update_layout;
      LinearLayout liveUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveUpdateLayout == null) {
        break missingId;
      }

      id = R.id.main_layout_divider;
      ImageView mainLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutDivider == null) {
        break missingId;
      }

      id = R.id.rcd_time_auto_test_result_layout;
      View rcdTimeAutoTestResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeAutoTestResultLayout == null) {
        break missingId;
      }
      // Same pattern as the autotest sub-layout: if one_x_180_degree_item is absent inside it, the
      // exception names that id and is thrown from this nested call.
      HudsonCaptureRcdTimeAutotestLayoutBinding binding_rcdTimeAutoTestResultLayout = HudsonCaptureRcdTimeAutotestLayoutBinding.bind(rcdTimeAutoTestResultLayout);

      id = R.id.save_test_results;
      Button saveTestResults = ViewBindings.findChildViewById(rootView, id);
      if (saveTestResults == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The header, left and right sections bind the same way, so a failure in any of them stops
      // the walk at that point.
      DeviceCaptureHeaderBinding binding_titleLayout = DeviceCaptureHeaderBinding.bind(titleLayout);

      id = R.id.top_left_section;
      View topLeftSection = ViewBindings.findChildViewById(rootView, id);
      if (topLeftSection == null) {
        break missingId;
      }
      HudsonMainConfigurationLayoutBinding binding_topLeftSection = HudsonMainConfigurationLayoutBinding.bind(topLeftSection);

      id = R.id.top_line_one_divider;
      ImageView topLineOneDivider = ViewBindings.findChildViewById(rootView, id);
      if (topLineOneDivider == null) {
        break missingId;
      }

      id = R.id.top_line_two_divider;
      ImageView topLineTwoDivider = ViewBindings.findChildViewById(rootView, id);
      if (topLineTwoDivider == null) {
        break missingId;
      }

      id = R.id.top_right_section;
      View topRightSection = ViewBindings.findChildViewById(rootView, id);
      if (topRightSection == null) {
        break missingId;
      }
      HudsonMainSocketSectionLayoutBinding binding_topRightSection = HudsonMainSocketSectionLayoutBinding.bind(topRightSection);

      id = R.id.top_section;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.top_section_divider;
      ImageView topSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (topSectionDivider == null) {
        break missingId;
      }

      id = R.id.view_more_layout_divider;
      ImageView viewMoreLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreLayoutDivider == null) {
        break missingId;
      }

      id = R.id.view_more_text_layout;
      TextView viewMoreTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreTextLayout == null) {
        break missingId;
      }

      // Reached only after all 25 lookups and all 6 nested binds succeed. The cast then requires
      // the root itself to be a LinearLayoutCompat, or it throws a ClassCastException.
      return new HudsonCaptureMainLayoutBinding((LinearLayoutCompat) rootView,
          binding_autoTestResultLayout, binding_bottomSection, captureDateTime,
          captureDeviceLayout, deviceName, error1MainText, error1Row, error1SubText, error2MainText,
          error2Row, error2SubText, historyTitleLayout, liveUpdateLayout, mainLayoutDivider,
          binding_rcdTimeAutoTestResultLayout, saveTestResults, binding_titleLayout,
          binding_topLeftSection, topLineOneDivider, topLineTwoDivider, binding_topRightSection,
          topSection, topSectionDivider, viewMoreLayoutDivider, viewMoreTextLayout);
    }
    // id still holds the outer id that failed, for example view_more_text_layout. getResourceName
    // turns it into the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
