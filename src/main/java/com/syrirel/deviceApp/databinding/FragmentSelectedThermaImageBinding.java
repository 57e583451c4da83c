/*
 * Holds typed references to the selected thermal image layout. Its views mirror the measurements
 * screen: history and top bar containers, a measurement list, sync progress views and a wait bar
 * with a progress bar and SizingTextView. inflate creates the root and passes it to bind. bind
 * fetches nine children by id and uses the root itself as measurementDetailForm. It either returns
 * the filled holder or throws, naming the first id it did not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class FragmentSelectedThermaImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout historyData;

  @NonNull
  public final LinearLayout measurementDetailForm;

  @NonNull
  public final ListView measurementList;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView syncProgressMsg;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final LinearLayout waitBar;

  @NonNull
  public final ProgressBar waitProgress;

  @NonNull
  public final SizingTextView waitText;

  /**
   * Only bind calls this, after confirming every view argument is present.
   */
  private FragmentSelectedThermaImageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout historyData, @NonNull LinearLayout measurementDetailForm,
      @NonNull ListView measurementList, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar syncProgressBar, @NonNull TextView syncProgressMsg,
      @NonNull RelativeLayout topBar, @NonNull LinearLayout waitBar,
      @NonNull ProgressBar waitProgress, @NonNull SizingTextView waitText) {
    this.rootView = rootView;
    this.historyData = historyData;
    this.measurementDetailForm = measurementDetailForm;
    this.measurementList = measurementList;
    this.progressLayout = progressLayout;
    this.syncProgressBar = syncProgressBar;
    this.syncProgressMsg = syncProgressMsg;
    this.topBar = topBar;
    this.waitBar = waitBar;
    this.waitProgress = waitProgress;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectedThermaImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and the
    // caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedThermaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build fitting layout params; attachment is done separately so
    // the returned view is the layout root, and it requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_selected_therma_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedThermaImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // id is updated before each search, so on a break it still holds the id that failed; e.g. if
    // every lookup up to sync_progress_msg succeeds and top_bar fails, top_bar is the id named in
    // the exception.
    missingId: {
      id = R.id.history_data;
      RelativeLayout historyData = ViewBindings.findChildViewById(rootView, id);
      if (historyData == null) {
        break missingId;
      }

      // The root itself fills this slot, since the root is the view with this id.
      LinearLayout measurementDetailForm = (LinearLayout) rootView;

      id = R.id.measurement_list;
      ListView measurementList = ViewBindings.findChildViewById(rootView, id);
      if (measurementList == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.sync_progress_bar;
      ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.sync_progress_msg;
      TextView syncProgressMsg = ViewBindings.findChildViewById(rootView, id);
      if (syncProgressMsg == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.wait_bar;
      LinearLayout waitBar = ViewBindings.findChildViewById(rootView, id);
      if (waitBar == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.wait_text;
      SizingTextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      // The same root object is passed for both rootView and measurementDetailForm; a bound view
      // that is not a LinearLayout throws ClassCastException here.
      return new FragmentSelectedThermaImageBinding((LinearLayout) rootView, historyData,
          measurementDetailForm, measurementList, progressLayout, syncProgressBar, syncProgressMsg,
          topBar, waitBar, waitProgress, waitText);
    }
    // The resource name of the failed id, not its number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
