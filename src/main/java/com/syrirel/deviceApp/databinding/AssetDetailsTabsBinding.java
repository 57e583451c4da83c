/*
 * Gives typed access to the asset_details_tabs layout, a LinearLayout root holding three tabs for
 * analysis, info and status. Each tab has a container, a label and a bottom bar. Both inflate
 * overloads build the tree and call bind. bind looks up all nine children and throws a
 * NullPointerException naming the first one it cannot find. As a result, a returned binding holds
 * every view and none of its fields can be null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetDetailsTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View analysisTabBottomBar;

  @NonNull
  public final RelativeLayout analysisTabLayout;

  @NonNull
  public final TextView analysisTabText;

  @NonNull
  public final View infoTabBottomBar;

  @NonNull
  public final RelativeLayout infoTabLayout;

  @NonNull
  public final TextView infoTabText;

  @NonNull
  public final View statusTabBottomBar;

  @NonNull
  public final RelativeLayout statusTabLayout;

  @NonNull
  public final TextView statusTabText;

  private AssetDetailsTabsBinding(@NonNull LinearLayout rootView,
      @NonNull View analysisTabBottomBar, @NonNull RelativeLayout analysisTabLayout,
      @NonNull TextView analysisTabText, @NonNull View infoTabBottomBar,
      @NonNull RelativeLayout infoTabLayout, @NonNull TextView infoTabText,
      @NonNull View statusTabBottomBar, @NonNull RelativeLayout statusTabLayout,
      @NonNull TextView statusTabText) {
    this.rootView = rootView;
    this.analysisTabBottomBar = analysisTabBottomBar;
    this.analysisTabLayout = analysisTabLayout;
    this.analysisTabText = analysisTabText;
    this.infoTabBottomBar = infoTabBottomBar;
    this.infoTabLayout = infoTabLayout;
    this.infoTabText = infoTabText;
    this.statusTabBottomBar = statusTabBottomBar;
    this.statusTabLayout = statusTabLayout;
    this.statusTabText = statusTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetDetailsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root get no parent to turn them into layout
    // params, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetDetailsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is added explicitly below when
    // attachToParent is set, and doing so with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.asset_details_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetDetailsTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // The nine lookups run in the order written: analysis, then info, then status, each as bar,
    // container and label. The first null jumps past the return. For example, if info_tab_text and
    // status_tab_text are both absent, id is left at R.id.info_tab_text and the status lookups
    // never run.
    missingId: {
      id = R.id.analysis_tab_bottom_bar;
      // The bottom bars are typed as plain View, so the layout may use any view class for them.
      // The containers and labels must match RelativeLayout and TextView.
      View analysisTabBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (analysisTabBottomBar == null) {
        break missingId;
      }

      id = R.id.analysis_tab_layout;
      RelativeLayout analysisTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (analysisTabLayout == null) {
        break missingId;
      }

      id = R.id.analysis_tab_text;
      TextView analysisTabText = ViewBindings.findChildViewById(rootView, id);
      if (analysisTabText == null) {
        break missingId;
      }

      id = R.id.info_tab_bottom_bar;
      View infoTabBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (infoTabBottomBar == null) {
        break missingId;
      }

      id = R.id.info_tab_layout;
      RelativeLayout infoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoTabLayout == null) {
        break missingId;
      }

      id = R.id.info_tab_text;
      TextView infoTabText = ViewBindings.findChildViewById(rootView, id);
      if (infoTabText == null) {
        break missingId;
      }

      id = R.id.status_tab_bottom_bar;
      View statusTabBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (statusTabBottomBar == null) {
        break missingId;
      }

      id = R.id.status_tab_layout;
      RelativeLayout statusTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusTabLayout == null) {
        break missingId;
      }

      id = R.id.status_tab_text;
      TextView statusTabText = ViewBindings.findChildViewById(rootView, id);
      if (statusTabText == null) {
        break missingId;
      }

      // Reached only when all nine views exist. The root must be a LinearLayout for the cast to
      // succeed, otherwise ClassCastException is thrown.
      return new AssetDetailsTabsBinding((LinearLayout) rootView, analysisTabBottomBar,
          analysisTabLayout, analysisTabText, infoTabBottomBar, infoTabLayout, infoTabText,
          statusTabBottomBar, statusTabLayout, statusTabText);
    }
    // The code after the block runs only after a break, so id holds the id of the view that was
    // not found. getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
