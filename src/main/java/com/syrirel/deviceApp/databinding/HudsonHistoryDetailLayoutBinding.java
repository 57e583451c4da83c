/*
 * Binds one screen layout to typed fields, five of which are sections bound by their own binding
 * classes rather than stored as plain views. inflate builds the tree and passes its root to bind.
 * bind checks each required id in a fixed order, and for each section it finds that section's root
 * view and binds it right away with the section's own bind. The first missing id stops the search
 * with a NullPointerException naming it. The result holds only final references into the one tree
 * under its RelativeLayout root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Five fields hold binding objects instead of views; the views inside those sections are reached
 * through these objects, each of which was built from a child of this same tree.
 */
public final class HudsonHistoryDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the view with id auto_test_result_layout; which views inside that section are
   * required is decided by that binding's own bind, not here.
   */
  @NonNull
  public final HudsonCaptureAutotestLayoutBinding autoTestResultLayout;

  @NonNull
  public final HudsonMainResultLayoutBinding bottomSection;

  @NonNull
  public final TextView captureDateTime;

  @NonNull
  public final TextView deviceName;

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
  public final LinearLayout liveUpdateLayout;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final HudsonCaptureRcdTimeAutotestLayoutBinding rcdTimeAutoTestResultLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final HudsonMainConfigurationLayoutBinding topLeftSection;

  @NonNull
  public final ImageView topLineOneDivider;

  @NonNull
  public final ImageView topLineTwoDivider;

  @NonNull
  public final HudsonResultRightSectionBinding topRightSection;

  @NonNull
  public final LinearLayout topSection;

  @NonNull
  public final ImageView topSectionDivider;

  @NonNull
  public final ImageView viewMoreLayoutDivider;

  @NonNull
  public final TextView viewMoreTextLayout;

  /**
   * Only bind calls this, after all 22 references have been found and every nested section binding
   * has been built.
   */
  private HudsonHistoryDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull HudsonCaptureAutotestLayoutBinding autoTestResultLayout,
      @NonNull HudsonMainResultLayoutBinding bottomSection, @NonNull TextView captureDateTime,
      @NonNull TextView deviceName, @NonNull TextView error1MainText,
      @NonNull LinearLayout error1Row, @NonNull TextView error1SubText,
      @NonNull TextView error2MainText, @NonNull LinearLayout error2Row,
      @NonNull TextView error2SubText, @NonNull LinearLayout liveUpdateLayout,
      @NonNull ImageView menu,
      @NonNull HudsonCaptureRcdTimeAutotestLayoutBinding rcdTimeAutoTestResultLayout,
      @NonNull LinearLayout titleLayout, @NonNull HudsonMainConfigurationLayoutBinding topLeftSection,
      @NonNull ImageView topLineOneDivider, @NonNull ImageView topLineTwoDivider,
      @NonNull HudsonResultRightSectionBinding topRightSection,
      @NonNull LinearLayout topSection, @NonNull ImageView topSectionDivider,
      @NonNull ImageView viewMoreLayoutDivider, @NonNull TextView viewMoreTextLayout) {
    this.rootView = rootView;
    this.autoTestResultLayout = autoTestResultLayout;
    this.bottomSection = bottomSection;
    this.captureDateTime = captureDateTime;
    this.deviceName = deviceName;
    this.error1MainText = error1MainText;
    this.error1Row = error1Row;
    this.error1SubText = error1SubText;
    this.error2MainText = error2MainText;
    this.error2Row = error2Row;
    this.error2SubText = error2SubText;
    this.liveUpdateLayout = liveUpdateLayout;
    this.menu = menu;
    this.rcdTimeAutoTestResultLayout = rcdTimeAutoTestResultLayout;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HudsonHistoryDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters from the layout's root element are not applied
    // during inflation.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. The
   * inflater itself never attaches, so the returned root is the layout's own RelativeLayout.
   */
  @NonNull
  public static HudsonHistoryDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build the root's layout parameters, and false keeps the return
    // value as the layout's root rather than parent.
    View root = inflater.inflate(R.layout.hudson_history_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nested sections are bound at the point where they are found, so their own lookups run in the
   * middle of this sequence. A problem inside bottom_section surfaces from that section's bind
   * before title_layout or any later id here is checked. Nothing here catches those calls, so
   * whatever they throw reaches the caller unchanged, and id plays no part in reporting it.
   */
  @NonNull
  public static HudsonHistoryDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto_test_result_layout;
      // Looked up as a plain View, because only the section's binding class needs the concrete
      // type. A null here means the section itself is absent, and it is reported with this id.
      View autoTestResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoTestResultLayout == null) {
        break missingId;
      }
      // Binding happens before the next lookup, so a failure inside this section stops bind before
      // bottom_section is searched.
      HudsonCaptureAutotestLayoutBinding binding_autoTestResultLayout = HudsonCaptureAutotestLayoutBinding.bind(autoTestResultLayout);

      id = R.id.bottom_section;
      View bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }
      HudsonMainResultLayoutBinding binding_bottomSection = HudsonMainResultLayoutBinding.bind(bottomSection);

      id = R.id.capture_date_time;
      TextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.live_update_layout;
      LinearLayout liveUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveUpdateLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.rcd_time_auto_test_result_layout;
      View rcdTimeAutoTestResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (rcdTimeAutoTestResultLayout == null) {
        break missingId;
      }
      // Bound the same way as the other sections, between the menu and title_layout lookups, so
      // its own checks run before title_layout is searched.
      HudsonCaptureRcdTimeAutotestLayoutBinding binding_rcdTimeAutoTestResultLayout = HudsonCaptureRcdTimeAutotestLayoutBinding.bind(rcdTimeAutoTestResultLayout);

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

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
      HudsonResultRightSectionBinding binding_topRightSection = HudsonResultRightSectionBinding.bind(topRightSection);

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

      // The root must be a RelativeLayout, or the cast throws ClassCastException after every child
      // and nested section has already been bound.
      return new HudsonHistoryDetailLayoutBinding((RelativeLayout) rootView,
          binding_autoTestResultLayout, binding_bottomSection, captureDateTime, deviceName,
          error1MainText, error1Row, error1SubText, error2MainText, error2Row, error2SubText,
          liveUpdateLayout, menu, binding_rcdTimeAutoTestResultLayout, titleLayout,
          binding_topLeftSection, topLineOneDivider, topLineTwoDivider, binding_topRightSection,
          topSection, topSectionDivider, viewMoreLayoutDivider, viewMoreTextLayout);
    }
    // id still holds the last id tried, which is the missing one. If error2_row is absent after
    // the error1 views were found, for example, the message carries error2_row's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
