/*
 * Wraps the recent-alarms panel layout in a typed holder of its ten required child views plus the
 * ConstraintLayout root. Both inflate overloads inflate that layout and end in bind, which looks
 * up every child id in a fixed order and builds the holder only when all ten are found. If any
 * lookup fails, bind throws instead of returning a partly filled object, so every public field can
 * be used without null checks. The holder keeps no other state and makes no view changes of its
 * own.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances are immutable after construction, and the only way to get one is through bind or the
 * inflate methods that call it.
 */
public final class LayoutAssetHealthRecentAlarmsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so callers see it as the ViewBinding root, typed as
   * ConstraintLayout by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmIconImage;

  @NonNull
  public final RecyclerView alarmsSortMenuList;

  @NonNull
  public final ImageView alarmsSortMenuOption;

  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView recentAlarmsClose;

  @NonNull
  public final TextView recentAlarmsCount;

  @NonNull
  public final View recentAlarmsHeaderAction;

  @NonNull
  public final RecyclerView recentAlarmsList;

  @NonNull
  public final TextView recentAlarmsTitle;

  /**
   * Private so that a holder can exist only after bind has checked all ten views for null.
   */
  private LayoutAssetHealthRecentAlarmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmIconImage, @NonNull RecyclerView alarmsSortMenuList,
      @NonNull ImageView alarmsSortMenuOption, @NonNull ProgressBar downloadSpinner,
      @NonNull View headerBackground, @NonNull ImageView recentAlarmsClose,
      @NonNull TextView recentAlarmsCount, @NonNull View recentAlarmsHeaderAction,
      @NonNull RecyclerView recentAlarmsList, @NonNull TextView recentAlarmsTitle) {
    this.rootView = rootView;
    this.alarmIconImage = alarmIconImage;
    this.alarmsSortMenuList = alarmsSortMenuList;
    this.alarmsSortMenuOption = alarmsSortMenuOption;
    this.downloadSpinner = downloadSpinner;
    this.headerBackground = headerBackground;
    this.recentAlarmsClose = recentAlarmsClose;
    this.recentAlarmsCount = recentAlarmsCount;
    this.recentAlarmsHeaderAction = recentAlarmsHeaderAction;
    this.recentAlarmsList = recentAlarmsList;
    this.recentAlarmsTitle = recentAlarmsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: a null parent means no layout params from a parent are applied to the root.
   */
  @NonNull
  public static LayoutAssetHealthRecentAlarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAssetHealthRecentAlarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, while
    // still letting the parent supply layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_asset_health_recent_alarms, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAssetHealthRecentAlarmsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, so control falls
    // through to the exception with id still holding the id that was just looked up.
    missingId: {
      // Lookups run in field order and stop at the first miss; for example, if alarm_icon_image is
      // found but alarms_sort_menu_list is not, the error names alarms_sort_menu_list and the
      // later ids are never checked.
      id = R.id.alarm_icon_image;
      ImageView alarmIconImage = ViewBindings.findChildViewById(rootView, id);
      if (alarmIconImage == null) {
        break missingId;
      }

      id = R.id.alarms_sort_menu_list;
      RecyclerView alarmsSortMenuList = ViewBindings.findChildViewById(rootView, id);
      if (alarmsSortMenuList == null) {
        break missingId;
      }

      id = R.id.alarms_sort_menu_option;
      ImageView alarmsSortMenuOption = ViewBindings.findChildViewById(rootView, id);
      if (alarmsSortMenuOption == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.recent_alarms_close;
      ImageView recentAlarmsClose = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarmsClose == null) {
        break missingId;
      }

      id = R.id.recent_alarms_count;
      TextView recentAlarmsCount = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarmsCount == null) {
        break missingId;
      }

      id = R.id.recent_alarms_header_action;
      View recentAlarmsHeaderAction = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarmsHeaderAction == null) {
        break missingId;
      }

      id = R.id.recent_alarms_list;
      RecyclerView recentAlarmsList = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarmsList == null) {
        break missingId;
      }

      id = R.id.recent_alarms_title;
      TextView recentAlarmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarmsTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new LayoutAssetHealthRecentAlarmsBinding((ConstraintLayout) rootView, alarmIconImage,
          alarmsSortMenuList, alarmsSortMenuOption, downloadSpinner, headerBackground,
          recentAlarmsClose, recentAlarmsCount, recentAlarmsHeaderAction, recentAlarmsList,
          recentAlarmsTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
