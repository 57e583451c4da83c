/*
 * Holds typed references to a download screen: status, count and title TextViews, a ProgressBar
 * spinner, a ProgressWheel, two layout groups, a settings TextView and a nested binding for an
 * included action bar. inflate passes the inflated root to bind, which looks up eleven children by
 * id in a fixed order; the first one missing stops the lookup and raises an exception naming it.
 * Only a complete set reaches the private constructor, so once a binding exists every public field
 * is non-null and refers to a view under getRoot().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.todddavies.components.progressbar.ProgressWheel;

public final class ActivityDownloaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assetTagStatus;

  @NonNull
  public final ProgressBar assetTaggingSpinner;

  @NonNull
  public final LinearLayout connectToCloudLayout;

  @NonNull
  public final TextView downloadCountProgress;

  @NonNull
  public final RelativeLayout downloadLayout;

  @NonNull
  public final TextView downloadTimeStatus;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final TextView measurementDownloaded;

  @NonNull
  public final TextView openSettings;

  /**
   * ProgressWheel comes from an outside library rather than android.widget; it is found the same
   * way because findChildViewById returns whatever view type the receiving variable declares.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  /**
   * titleBar is a binding for an included layout rather than a View, so the action bar's children
   * are reached through titleBar's own fields and its root through titleBar.getRoot().
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding titleBar;

  private ActivityDownloaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assetTagStatus, @NonNull ProgressBar assetTaggingSpinner,
      @NonNull LinearLayout connectToCloudLayout, @NonNull TextView downloadCountProgress,
      @NonNull RelativeLayout downloadLayout, @NonNull TextView downloadTimeStatus,
      @NonNull TextView downloadTitle, @NonNull TextView measurementDownloaded,
      @NonNull TextView openSettings, @NonNull ProgressWheel progressWheel,
      @NonNull CustomActionBarLightLayoutBinding titleBar) {
    this.rootView = rootView;
    this.assetTagStatus = assetTagStatus;
    this.assetTaggingSpinner = assetTaggingSpinner;
    this.connectToCloudLayout = connectToCloudLayout;
    this.downloadCountProgress = downloadCountProgress;
    this.downloadLayout = downloadLayout;
    this.downloadTimeStatus = downloadTimeStatus;
    this.downloadTitle = downloadTitle;
    this.measurementDownloaded = measurementDownloaded;
    this.openSettings = openSettings;
    this.progressWheel = progressWheel;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the screen's own root, which bind
    // requires; parent is still passed so the root receives matching layout params. When
    // attachToParent is true the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Every null lookup breaks out of this labeled block to the throw below, skipping the return;
    // id always holds the id of the last lookup tried, which is the missing one.
    missingId: {
      id = R.id.asset_tag_status;
      TextView assetTagStatus = ViewBindings.findChildViewById(rootView, id);
      if (assetTagStatus == null) {
        break missingId;
      }

      id = R.id.asset_tagging_spinner;
      ProgressBar assetTaggingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (assetTaggingSpinner == null) {
        break missingId;
      }

      id = R.id.connect_to_cloud_layout;
      LinearLayout connectToCloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectToCloudLayout == null) {
        break missingId;
      }

      id = R.id.download_count_progress;
      TextView downloadCountProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadCountProgress == null) {
        break missingId;
      }

      id = R.id.download_layout;
      RelativeLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_time_status;
      TextView downloadTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadTimeStatus == null) {
        break missingId;
      }

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.measurement_downloaded;
      TextView measurementDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (measurementDownloaded == null) {
        break missingId;
      }

      id = R.id.open_settings;
      TextView openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The include's root is found as a plain View and only then wrapped; because title_bar is
      // the last lookup, the nested bind runs only after all ten other children have been found.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_titleBar = CustomActionBarLightLayoutBinding.bind(titleBar);

      // The cast requires the layout's root element to be a RelativeLayout; a different root type
      // fails here with a ClassCastException.
      return new ActivityDownloaderBinding((RelativeLayout) rootView, assetTagStatus,
          assetTaggingSpinner, connectToCloudLayout, downloadCountProgress, downloadLayout,
          downloadTimeStatus, downloadTitle, measurementDownloaded, openSettings, progressWheel,
          binding_titleBar);
    }
    // getResourceName returns a name of the form package:id/entry, so the message shows which id
    // was missing rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
