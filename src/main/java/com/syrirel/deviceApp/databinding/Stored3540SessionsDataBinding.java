/*
 * Binds the stored_3540_sessions_data layout, exposing twenty-one child views as typed public
 * fields alongside a LinearLayout root. These cover session start and end details, gateway name
 * and memory, an asset count, subheader date and username, a monitoring label, download and upload
 * controls, a connection-lost panel, a close icon, a session menu button and two dividers. inflate
 * loads the layout, optionally adds it to a parent, and hands the root to bind. bind resolves
 * every view by id in a fixed order and builds the instance only when all are found. Otherwise it
 * throws NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Stored3540SessionsDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetCount;

  @NonNull
  public final LinearLayout assetCountLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout completedSessionListSubheader;

  /**
   * The only RelativeLayout in this binding; if the layout declares a different container class
   * for this id, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout connectionLostLayout;

  @NonNull
  public final LinearLayout containerDetailsLayout;

  /**
   * Both dividers are typed only as View, so bind needs nothing more specific from the layout for
   * these ids.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider4;

  /**
   * Despite the name, this is typed as a LinearLayout, so Button methods are unavailable on it;
   * the binding's one Button is downloadText.
   */
  @NonNull
  public final LinearLayout downloadButton;

  /**
   * Typed as Button even though its name suggests text, so the layout must declare a Button or
   * subclass for download_text.
   */
  @NonNull
  public final Button downloadText;

  @NonNull
  public final TextView endedTimeAndName;

  @NonNull
  public final TextView gatewayMemory;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final LinearLayout layoutSessionDetailsEnd;

  @NonNull
  public final LinearLayout layoutSessionDetailsStart;

  @NonNull
  public final TextView monitoringLabel;

  @NonNull
  public final ImageView sessionMenuButton;

  @NonNull
  public final TextView startedTimeAndName;

  @NonNull
  public final TextView subHeaderDate;

  @NonNull
  public final TextView subHeaderUsername;

  /**
   * Like downloadButton, typed as a LinearLayout rather than a Button.
   */
  @NonNull
  public final LinearLayout uploadButton;

  /**
   * Takes the root plus all twenty-one child views in field order; being private, it is reached
   * only from bind once every view is non-null.
   */
  private Stored3540SessionsDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetCount, @NonNull LinearLayout assetCountLayout,
      @NonNull ImageView closeIcon, @NonNull LinearLayout completedSessionListSubheader,
      @NonNull RelativeLayout connectionLostLayout, @NonNull LinearLayout containerDetailsLayout,
      @NonNull View divider1, @NonNull View divider4, @NonNull LinearLayout downloadButton,
      @NonNull Button downloadText, @NonNull TextView endedTimeAndName,
      @NonNull TextView gatewayMemory, @NonNull TextView gatewayName,
      @NonNull LinearLayout layoutSessionDetailsEnd,
      @NonNull LinearLayout layoutSessionDetailsStart, @NonNull TextView monitoringLabel,
      @NonNull ImageView sessionMenuButton, @NonNull TextView startedTimeAndName,
      @NonNull TextView subHeaderDate, @NonNull TextView subHeaderUsername,
      @NonNull LinearLayout uploadButton) {
    this.rootView = rootView;
    this.assetCount = assetCount;
    this.assetCountLayout = assetCountLayout;
    this.closeIcon = closeIcon;
    this.completedSessionListSubheader = completedSessionListSubheader;
    this.connectionLostLayout = connectionLostLayout;
    this.containerDetailsLayout = containerDetailsLayout;
    this.divider1 = divider1;
    this.divider4 = divider4;
    this.downloadButton = downloadButton;
    this.downloadText = downloadText;
    this.endedTimeAndName = endedTimeAndName;
    this.gatewayMemory = gatewayMemory;
    this.gatewayName = gatewayName;
    this.layoutSessionDetailsEnd = layoutSessionDetailsEnd;
    this.layoutSessionDetailsStart = layoutSessionDetailsStart;
    this.monitoringLabel = monitoringLabel;
    this.sessionMenuButton = sessionMenuButton;
    this.startedTimeAndName = startedTimeAndName;
    this.subHeaderDate = subHeaderDate;
    this.subHeaderUsername = subHeaderUsername;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Stored3540SessionsDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout parameters, which the caller must add to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Stored3540SessionsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attachToRoot false so the root still receives
    // layout parameters from it; attaching happens through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stored_3540_sessions_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Stored3540SessionsDataBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id holding the id just searched for. For example, if asset_count
    // through divider_4 resolve but download_button does not, the message names download_button.
    // None of the later lookups run.
    missingId: {
      id = R.id.asset_count;
      TextView assetCount = ViewBindings.findChildViewById(rootView, id);
      if (assetCount == null) {
        break missingId;
      }

      id = R.id.asset_count_layout;
      LinearLayout assetCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetCountLayout == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.completed_session_list_subheader;
      LinearLayout completedSessionListSubheader = ViewBindings.findChildViewById(rootView, id);
      if (completedSessionListSubheader == null) {
        break missingId;
      }

      // The id name connection_lostLayout mixes underscore and camel case and must match the
      // layout's android:id exactly; renaming it in only one place makes this lookup return null
      // and bind throw.
      id = R.id.connection_lostLayout;
      RelativeLayout connectionLostLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostLayout == null) {
        break missingId;
      }

      id = R.id.container_details_layout;
      LinearLayout containerDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsLayout == null) {
        break missingId;
      }

      // Ids divider_1 and divider_4 map to the fields divider1 and divider4.
      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.download_button;
      LinearLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_text;
      Button downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.ended_time_and_name;
      TextView endedTimeAndName = ViewBindings.findChildViewById(rootView, id);
      if (endedTimeAndName == null) {
        break missingId;
      }

      id = R.id.gateway_memory;
      TextView gatewayMemory = ViewBindings.findChildViewById(rootView, id);
      if (gatewayMemory == null) {
        break missingId;
      }

      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.layout_session_details_end;
      LinearLayout layoutSessionDetailsEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionDetailsEnd == null) {
        break missingId;
      }

      id = R.id.layout_session_details_start;
      LinearLayout layoutSessionDetailsStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionDetailsStart == null) {
        break missingId;
      }

      id = R.id.monitoring_label;
      TextView monitoringLabel = ViewBindings.findChildViewById(rootView, id);
      if (monitoringLabel == null) {
        break missingId;
      }

      id = R.id.session_menu_button;
      ImageView sessionMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionMenuButton == null) {
        break missingId;
      }

      id = R.id.started_time_and_name;
      TextView startedTimeAndName = ViewBindings.findChildViewById(rootView, id);
      if (startedTimeAndName == null) {
        break missingId;
      }

      id = R.id.sub_header_date;
      TextView subHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderDate == null) {
        break missingId;
      }

      id = R.id.sub_header_username;
      TextView subHeaderUsername = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderUsername == null) {
        break missingId;
      }

      id = R.id.upload_button;
      LinearLayout uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException even
      // after all twenty-one lookups succeed.
      return new Stored3540SessionsDataBinding((LinearLayout) rootView, assetCount,
          assetCountLayout, closeIcon, completedSessionListSubheader, connectionLostLayout,
          containerDetailsLayout, divider1, divider4, downloadButton, downloadText,
          endedTimeAndName, gatewayMemory, gatewayName, layoutSessionDetailsEnd,
          layoutSessionDetailsStart, monitoringLabel, sessionMenuButton, startedTimeAndName,
          subHeaderDate, subHeaderUsername, uploadButton);
    }
    // getResourceName converts the numeric id into a readable package:id/entry name for the
    // message; an id with no matching resource would throw Resources.NotFoundException from this
    // call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
