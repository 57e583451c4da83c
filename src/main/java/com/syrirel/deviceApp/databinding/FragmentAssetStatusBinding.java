/*
 * Binds the asset status layout. inflate produces the view tree, and bind then resolves 16
 * children of its LinearLayout root. One of those children is an included sort box, which is
 * wrapped in its own SortBoxLayoutBinding. Lookups run in a fixed order and stop at the first
 * missing view, which is reported by resource name in a NullPointerException. Otherwise the
 * private constructor stores every reference in final fields, which getRoot and callers read.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FragmentAssetStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmUnreadCount;

  @NonNull
  public final RelativeLayout alarmsLayout;

  @NonNull
  public final ListView assetStatusList;

  @NonNull
  public final LinearLayout assetStatusListLayout;

  @NonNull
  public final ScrollView assetStatusScroll;

  /**
   * Typed as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View colorBar;

  @NonNull
  public final LinearLayout currentStatusLayout;

  @NonNull
  public final TextView currentStatusText;

  @NonNull
  public final ImageView editStatusArrow;

  @NonNull
  public final TextView recentAlarms;

  @NonNull
  public final LinearLayout recentAlarmsLayout;

  @NonNull
  public final RelativeLayout setStatusLayout;

  /**
   * Holds the nested binding for the included sort box, not the raw view. Its children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final SortBoxLayoutBinding sortFiletrLayout;

  @NonNull
  public final TextView statusChangeTimestamp;

  @NonNull
  public final LinearLayout statusHistoryLayout;

  @NonNull
  public final TextView statusNote;

  /**
   * Private, so bind alone creates instances. The parameters follow the field order, and several
   * neighbours share a type, such as the LinearLayouts and TextViews, so swapping two of them
   * would compile but attach the wrong views.
   */
  private FragmentAssetStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmUnreadCount, @NonNull RelativeLayout alarmsLayout,
      @NonNull ListView assetStatusList, @NonNull LinearLayout assetStatusListLayout,
      @NonNull ScrollView assetStatusScroll, @NonNull View colorBar,
      @NonNull LinearLayout currentStatusLayout, @NonNull TextView currentStatusText,
      @NonNull ImageView editStatusArrow, @NonNull TextView recentAlarms,
      @NonNull LinearLayout recentAlarmsLayout, @NonNull RelativeLayout setStatusLayout,
      @NonNull SortBoxLayoutBinding sortFiletrLayout, @NonNull TextView statusChangeTimestamp,
      @NonNull LinearLayout statusHistoryLayout, @NonNull TextView statusNote) {
    this.rootView = rootView;
    this.alarmUnreadCount = alarmUnreadCount;
    this.alarmsLayout = alarmsLayout;
    this.assetStatusList = assetStatusList;
    this.assetStatusListLayout = assetStatusListLayout;
    this.assetStatusScroll = assetStatusScroll;
    this.colorBar = colorBar;
    this.currentStatusLayout = currentStatusLayout;
    this.currentStatusText = currentStatusText;
    this.editStatusArrow = editStatusArrow;
    this.recentAlarms = recentAlarms;
    this.recentAlarmsLayout = recentAlarmsLayout;
    this.setStatusLayout = setStatusLayout;
    this.sortFiletrLayout = sortFiletrLayout;
    this.statusChangeTimestamp = statusChangeTimestamp;
    this.statusHistoryLayout = statusHistoryLayout;
    this.statusNote = statusNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind gets the inflated root rather than the parent. The
    // parent only supplies LayoutParams until addView attaches the root below.
    View root = inflater.inflate(R.layout.fragment_asset_status, parent, false);
    // If attachToParent is true with a null parent, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every step sets id before its lookup, so after a break id names the view that was not found,
    // and the message after this block uses it.
    missingId: {
      id = R.id.alarm_unread_count;
      TextView alarmUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (alarmUnreadCount == null) {
        break missingId;
      }

      id = R.id.alarms_layout;
      RelativeLayout alarmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmsLayout == null) {
        break missingId;
      }

      id = R.id.asset_status_list;
      ListView assetStatusList = ViewBindings.findChildViewById(rootView, id);
      if (assetStatusList == null) {
        break missingId;
      }

      id = R.id.asset_status_list_layout;
      LinearLayout assetStatusListLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetStatusListLayout == null) {
        break missingId;
      }

      id = R.id.asset_status_scroll;
      ScrollView assetStatusScroll = ViewBindings.findChildViewById(rootView, id);
      if (assetStatusScroll == null) {
        break missingId;
      }

      id = R.id.color_bar;
      // Assigned to a plain View, so no narrower type is required: any view carrying color_bar is
      // accepted.
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.current_status_layout;
      LinearLayout currentStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusLayout == null) {
        break missingId;
      }

      id = R.id.current_status_text;
      TextView currentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusText == null) {
        break missingId;
      }

      id = R.id.edit_status_arrow;
      ImageView editStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (editStatusArrow == null) {
        break missingId;
      }

      id = R.id.recent_alarms;
      TextView recentAlarms = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarms == null) {
        break missingId;
      }

      id = R.id.recent_alarms_layout;
      LinearLayout recentAlarmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentAlarmsLayout == null) {
        break missingId;
      }

      id = R.id.set_status_layout;
      RelativeLayout setStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (setStatusLayout == null) {
        break missingId;
      }

      id = R.id.sort_filetr_layout;
      // The included layout is first fetched as a plain View, so its absence is reported through
      // the same missing-id path as the other views.
      View sortFiletrLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortFiletrLayout == null) {
        break missingId;
      }
      // Only then is it handed to SortBoxLayoutBinding.bind. This method catches nothing from that
      // call, so any exception it throws propagates as it is, and the lookups after it are not
      // reached.
      SortBoxLayoutBinding binding_sortFiletrLayout = SortBoxLayoutBinding.bind(sortFiletrLayout);

      id = R.id.status_change_timestamp;
      TextView statusChangeTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (statusChangeTimestamp == null) {
        break missingId;
      }

      id = R.id.status_history_layout;
      LinearLayout statusHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusHistoryLayout == null) {
        break missingId;
      }

      id = R.id.status_note;
      TextView statusNote = ViewBindings.findChildViewById(rootView, id);
      if (statusNote == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeed. The cast throws a ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentAssetStatusBinding((LinearLayout) rootView, alarmUnreadCount, alarmsLayout,
          assetStatusList, assetStatusListLayout, assetStatusScroll, colorBar, currentStatusLayout,
          currentStatusText, editStatusArrow, recentAlarms, recentAlarmsLayout, setStatusLayout,
          binding_sortFiletrLayout, statusChangeTimestamp, statusHistoryLayout, statusNote);
    }
    // Runs only after a break. getResourceName gives the full package:id/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
