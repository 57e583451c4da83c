/*
 * Gives typed access to the downloadable-sessions screen: a list of sessions, a text shown when
 * the list is empty, a progress bar inside its own layout, and instruction text. inflate creates
 * the layout without attaching it and then adds it to the parent only if asked. bind resolves the
 * five children by id in a fixed order. The first child that cannot be found stops binding with a
 * NullPointerException that names its resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityChooseDownloadableSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final ListView sessionList;

  @NonNull
  public final TextView txtDownloadInstructions;

  private ActivityChooseDownloadableSessionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyListView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressBarLayout, @NonNull ListView sessionList,
      @NonNull TextView txtDownloadInstructions) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.sessionList = sessionList;
    this.txtDownloadInstructions = txtDownloadInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseDownloadableSessionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given here, so the inflated root keeps default layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseDownloadableSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the value handed to bind; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_choose_downloadable_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseDownloadableSessionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The block exits early at the first null lookup, leaving id set to the view that was not
    // found, for the error message below.
    missingId: {
      id = R.id.empty_list_view;
      TextView emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.session_list;
      ListView sessionList = ViewBindings.findChildViewById(rootView, id);
      if (sessionList == null) {
        break missingId;
      }

      id = R.id.txt_download_instructions;
      TextView txtDownloadInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadInstructions == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so this binding only fits a layout whose top element is of
      // that type.
      return new ActivityChooseDownloadableSessionsBinding((LinearLayout) rootView, emptyListView,
          progressBar, progressBarLayout, sessionList, txtDownloadInstructions);
    }
    // getResourceName turns the id into its package, type and name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
