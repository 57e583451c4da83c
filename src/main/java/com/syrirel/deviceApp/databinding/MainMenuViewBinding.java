/*
 * Wraps the main_menu_view layout in an object with a typed, non-null reference to each of its 38
 * required child views plus the root LinearLayout. Callers either inflate the layout through an
 * inflate overload or pass an existing root to bind, and both paths end in bind. bind resolves
 * every id in a fixed order and either builds the binding or throws, naming the first id it could
 * not find. Nothing is cached between calls, so each bind repeats all lookups and returns a new
 * instance over the same views.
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
import com.syrirel.views.SizingTextView;

public final class MainMenuViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout capture;

  /**
   * dashboard and dashboardLayout come from separate ids, dashboard and dashboard_layout, and each
   * is required on its own; the same pairing holds for equipment, feedback, inspection, reports,
   * settings and team.
   */
  @NonNull
  public final SizingTextView dashboard;

  @NonNull
  public final LinearLayout dashboardLayout;

  @NonNull
  public final SizingTextView equipment;

  /**
   * Declared as plain View, as are inspectionDivider and menuSeparator, so any view class may sit
   * at these ids; the other fields are typed, so bind throws ClassCastException if the view at
   * their id has a different class.
   */
  @NonNull
  public final View equipmentItemBorderDark;

  @NonNull
  public final LinearLayout equipmentLayout;

  @NonNull
  public final TextView fcAssetTrailBannerTitle;

  @NonNull
  public final SizingTextView feedback;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final SizingTextView help;

  @NonNull
  public final SizingTextView history;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final SizingTextView inspection;

  @NonNull
  public final View inspectionDivider;

  @NonNull
  public final LinearLayout inspectionLayout;

  @NonNull
  public final LinearLayout licenseSubscriptionBanner;

  /**
   * One of seven required lock_unlock ImageViews, from lock_unlock_dashboard to
   * lock_unlock_workOrder; removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final ImageView lockUnlockDashboard;

  @NonNull
  public final ImageView lockUnlockEquipment;

  @NonNull
  public final ImageView lockUnlockInspection;

  @NonNull
  public final ImageView lockUnlockReports;

  @NonNull
  public final ImageView lockUnlockSettings;

  @NonNull
  public final ImageView lockUnlockTeam;

  /**
   * Its id is spelled lock_unlock_workOrder, mixing cases, unlike the other six lock_unlock_ ids.
   */
  @NonNull
  public final ImageView lockUnlockWorkOrder;

  @NonNull
  public final View menuSeparator;

  @NonNull
  public final TextView purchase;

  @NonNull
  public final SizingTextView reports;

  @NonNull
  public final LinearLayout reportsLayout;

  @NonNull
  public final RelativeLayout rlChange;

  @NonNull
  public final SizingTextView settings;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final SizingTextView signout;

  @NonNull
  public final SizingTextView team;

  @NonNull
  public final LinearLayout teamLayout;

  @NonNull
  public final SizingTextView tvChange;

  @NonNull
  public final TextView tvWoc;

  @NonNull
  public final TextView username;

  /**
   * Looked up as R.id.workOrderParentView, an id written in camelCase like that of workOrderView.
   */
  @NonNull
  public final LinearLayout workOrderParentView;

  @NonNull
  public final SizingTextView workOrderView;

  private MainMenuViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout capture,
      @NonNull SizingTextView dashboard, @NonNull LinearLayout dashboardLayout,
      @NonNull SizingTextView equipment, @NonNull View equipmentItemBorderDark,
      @NonNull LinearLayout equipmentLayout, @NonNull TextView fcAssetTrailBannerTitle,
      @NonNull SizingTextView feedback, @NonNull LinearLayout feedbackLayout,
      @NonNull SizingTextView help, @NonNull SizingTextView history, @NonNull LinearLayout home,
      @NonNull SizingTextView inspection, @NonNull View inspectionDivider,
      @NonNull LinearLayout inspectionLayout, @NonNull LinearLayout licenseSubscriptionBanner,
      @NonNull ImageView lockUnlockDashboard, @NonNull ImageView lockUnlockEquipment,
      @NonNull ImageView lockUnlockInspection, @NonNull ImageView lockUnlockReports,
      @NonNull ImageView lockUnlockSettings, @NonNull ImageView lockUnlockTeam,
      @NonNull ImageView lockUnlockWorkOrder, @NonNull View menuSeparator,
      @NonNull TextView purchase, @NonNull SizingTextView reports,
      @NonNull LinearLayout reportsLayout, @NonNull RelativeLayout rlChange,
      @NonNull SizingTextView settings, @NonNull LinearLayout settingsLayout,
      @NonNull SizingTextView signout, @NonNull SizingTextView team,
      @NonNull LinearLayout teamLayout, @NonNull SizingTextView tvChange, @NonNull TextView tvWoc,
      @NonNull TextView username, @NonNull LinearLayout workOrderParentView,
      @NonNull SizingTextView workOrderView) {
    this.rootView = rootView;
    this.capture = capture;
    this.dashboard = dashboard;
    this.dashboardLayout = dashboardLayout;
    this.equipment = equipment;
    this.equipmentItemBorderDark = equipmentItemBorderDark;
    this.equipmentLayout = equipmentLayout;
    this.fcAssetTrailBannerTitle = fcAssetTrailBannerTitle;
    this.feedback = feedback;
    this.feedbackLayout = feedbackLayout;
    this.help = help;
    this.history = history;
    this.home = home;
    this.inspection = inspection;
    this.inspectionDivider = inspectionDivider;
    this.inspectionLayout = inspectionLayout;
    this.licenseSubscriptionBanner = licenseSubscriptionBanner;
    this.lockUnlockDashboard = lockUnlockDashboard;
    this.lockUnlockEquipment = lockUnlockEquipment;
    this.lockUnlockInspection = lockUnlockInspection;
    this.lockUnlockReports = lockUnlockReports;
    this.lockUnlockSettings = lockUnlockSettings;
    this.lockUnlockTeam = lockUnlockTeam;
    this.lockUnlockWorkOrder = lockUnlockWorkOrder;
    this.menuSeparator = menuSeparator;
    this.purchase = purchase;
    this.reports = reports;
    this.reportsLayout = reportsLayout;
    this.rlChange = rlChange;
    this.settings = settings;
    this.settingsLayout = settingsLayout;
    this.signout = signout;
    this.team = team;
    this.teamLayout = teamLayout;
    this.tvChange = tvChange;
    this.tvWoc = tvWoc;
    this.username = username;
    this.workOrderParentView = workOrderParentView;
    this.workOrderView = workOrderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view given to bind, so a binding made by inflate returns the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static MainMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied; a caller that
    // later adds getRoot() to a container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root that bind expects instead of parent; attaching, if
    // asked for, happens by hand below.
    View root = inflater.inflate(R.layout.main_menu_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so on break id names the failed lookup; lookups run
    // in alphabetical order of id name, from capture to workOrderView.
    missingId: {
      id = R.id.capture;
      // Returns null when rootView is not a ViewGroup, so such a root fails at the first id,
      // capture; the result is cast to the variable's class, so a view of another class at this id
      // throws ClassCastException instead of the missing-view error.
      LinearLayout capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.dashboard;
      SizingTextView dashboard = ViewBindings.findChildViewById(rootView, id);
      if (dashboard == null) {
        break missingId;
      }

      id = R.id.dashboard_layout;
      LinearLayout dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.equipment;
      SizingTextView equipment = ViewBindings.findChildViewById(rootView, id);
      if (equipment == null) {
        break missingId;
      }

      id = R.id.equipment_item_border_dark;
      View equipmentItemBorderDark = ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemBorderDark == null) {
        break missingId;
      }

      id = R.id.equipment_layout;
      LinearLayout equipmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLayout == null) {
        break missingId;
      }

      id = R.id.fc_asset_trail_banner_title;
      TextView fcAssetTrailBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fcAssetTrailBannerTitle == null) {
        break missingId;
      }

      id = R.id.feedback;
      SizingTextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.help;
      SizingTextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.history;
      SizingTextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.inspection;
      SizingTextView inspection = ViewBindings.findChildViewById(rootView, id);
      if (inspection == null) {
        break missingId;
      }

      id = R.id.inspection_divider;
      View inspectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (inspectionDivider == null) {
        break missingId;
      }

      id = R.id.inspection_layout;
      LinearLayout inspectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectionLayout == null) {
        break missingId;
      }

      id = R.id.license_subscription_banner;
      LinearLayout licenseSubscriptionBanner = ViewBindings.findChildViewById(rootView, id);
      if (licenseSubscriptionBanner == null) {
        break missingId;
      }

      id = R.id.lock_unlock_dashboard;
      ImageView lockUnlockDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockDashboard == null) {
        break missingId;
      }

      id = R.id.lock_unlock_equipment;
      ImageView lockUnlockEquipment = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockEquipment == null) {
        break missingId;
      }

      id = R.id.lock_unlock_inspection;
      ImageView lockUnlockInspection = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockInspection == null) {
        break missingId;
      }

      id = R.id.lock_unlock_reports;
      ImageView lockUnlockReports = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockReports == null) {
        break missingId;
      }

      id = R.id.lock_unlock_settings;
      ImageView lockUnlockSettings = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockSettings == null) {
        break missingId;
      }

      id = R.id.lock_unlock_team;
      ImageView lockUnlockTeam = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockTeam == null) {
        break missingId;
      }

      // The mixed-case id must be written exactly as lock_unlock_workOrder, or the lookup finds
      // nothing and bind reports it missing.
      id = R.id.lock_unlock_workOrder;
      ImageView lockUnlockWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (lockUnlockWorkOrder == null) {
        break missingId;
      }

      id = R.id.menu_separator;
      View menuSeparator = ViewBindings.findChildViewById(rootView, id);
      if (menuSeparator == null) {
        break missingId;
      }

      id = R.id.purchase;
      TextView purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.reports;
      SizingTextView reports = ViewBindings.findChildViewById(rootView, id);
      if (reports == null) {
        break missingId;
      }

      id = R.id.reports_layout;
      LinearLayout reportsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportsLayout == null) {
        break missingId;
      }

      id = R.id.rl_change;
      RelativeLayout rlChange = ViewBindings.findChildViewById(rootView, id);
      if (rlChange == null) {
        break missingId;
      }

      id = R.id.settings;
      SizingTextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.signout;
      SizingTextView signout = ViewBindings.findChildViewById(rootView, id);
      if (signout == null) {
        break missingId;
      }

      id = R.id.team;
      SizingTextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.team_layout;
      LinearLayout teamLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamLayout == null) {
        break missingId;
      }

      id = R.id.tv_change;
      SizingTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_woc;
      TextView tvWoc = ViewBindings.findChildViewById(rootView, id);
      if (tvWoc == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.workOrderParentView;
      LinearLayout workOrderParentView = ViewBindings.findChildViewById(rootView, id);
      if (workOrderParentView == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 38 ids resolved.
      id = R.id.workOrderView;
      SizingTextView workOrderView = ViewBindings.findChildViewById(rootView, id);
      if (workOrderView == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass, so a root that is not a LinearLayout but
      // holds every child throws ClassCastException here. Arguments are positional and many share
      // a type, such as SizingTextView, so two swapped arguments would still compile.
      return new MainMenuViewBinding((LinearLayout) rootView, capture, dashboard, dashboardLayout,
          equipment, equipmentItemBorderDark, equipmentLayout, fcAssetTrailBannerTitle, feedback,
          feedbackLayout, help, history, home, inspection, inspectionDivider, inspectionLayout,
          licenseSubscriptionBanner, lockUnlockDashboard, lockUnlockEquipment, lockUnlockInspection,
          lockUnlockReports, lockUnlockSettings, lockUnlockTeam, lockUnlockWorkOrder, menuSeparator,
          purchase, reports, reportsLayout, rlChange, settings, settingsLayout, signout, team,
          teamLayout, tvChange, tvWoc, username, workOrderParentView, workOrderView);
    }
    // Example: if the layout lacks both help and username, help fails first, id is R.id.help, and
    // the message is "Missing required view with ID: " followed by a name of the form
    // package:id/help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
