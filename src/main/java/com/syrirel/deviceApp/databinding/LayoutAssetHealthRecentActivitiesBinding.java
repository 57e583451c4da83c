/*
 * Holds direct references to the views of the recent-activities panel, found by id under a
 * ConstraintLayout root. inflate builds the layout and then calls bind. bind looks up each
 * required child in turn and either returns a filled-in binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutAssetHealthRecentActivitiesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView recentActivitiesClose;

  @NonNull
  public final View recentActivitiesHeaderAction;

  @NonNull
  public final RecyclerView recentActivitiesList;

  @NonNull
  public final TextView recentActivitiesTitle;

  private LayoutAssetHealthRecentActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerBackground, @NonNull ImageView recentActivitiesClose,
      @NonNull View recentActivitiesHeaderAction, @NonNull RecyclerView recentActivitiesList,
      @NonNull TextView recentActivitiesTitle) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.recentActivitiesClose = recentActivitiesClose;
    this.recentActivitiesHeaderAction = recentActivitiesHeaderAction;
    this.recentActivitiesList = recentActivitiesList;
    this.recentActivitiesTitle = recentActivitiesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAssetHealthRecentActivitiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAssetHealthRecentActivitiesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent, and that root is what bind needs. The root is added by hand below, so parent must be
    // non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.layout_asset_health_recent_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAssetHealthRecentActivitiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the view that was
    // missing.
    missingId: {
      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.recent_activities_close;
      ImageView recentActivitiesClose = ViewBindings.findChildViewById(rootView, id);
      if (recentActivitiesClose == null) {
        break missingId;
      }

      id = R.id.recent_activities_header_action;
      View recentActivitiesHeaderAction = ViewBindings.findChildViewById(rootView, id);
      if (recentActivitiesHeaderAction == null) {
        break missingId;
      }

      id = R.id.recent_activities_list;
      RecyclerView recentActivitiesList = ViewBindings.findChildViewById(rootView, id);
      if (recentActivitiesList == null) {
        break missingId;
      }

      id = R.id.recent_activities_title;
      TextView recentActivitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentActivitiesTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LayoutAssetHealthRecentActivitiesBinding((ConstraintLayout) rootView,
          headerBackground, recentActivitiesClose, recentActivitiesHeaderAction,
          recentActivitiesList, recentActivitiesTitle);
    }
    // Turns the numeric id into its resource name, of the form package:id/name, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
