/*
 * Holds direct references to the history_layout views: bars, buttons, a swipe-refresh container, a
 * ListView, progress widgets and two included layouts wrapped in their own bindings. inflate
 * creates the tree and passes it to bind. bind finds each child in a fixed order and returns a
 * binding only when all are present, throwing with the first missing id otherwise. The included
 * bottom_bar and custom_actionbar views are handed to their own binding classes' bind methods, so
 * their inner children must also be present. measurementDetailForm is not a separate child but the
 * root view itself.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class HistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView actionInfo;

  /**
   * A binding for the included bottom bar rather than a plain view, so its five icons are
   * reachable through this field.
   */
  @NonNull
  public final HistoryBottomBarBinding bottomBar;

  @NonNull
  public final Button cancel;

  /**
   * A binding for the included action bar, built by that layout's own bind method.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final Button done;

  @NonNull
  public final RelativeLayout historyData;

  @NonNull
  public final SwipeRefreshLayout historySwipeRefresh;

  /**
   * Refers to the same LinearLayout as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout measurementDetailForm;

  @NonNull
  public final ListView measurementList;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final RelativeLayout selectBar;

  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView syncProgressMsg;

  @NonNull
  public final RelativeLayout topBar;

  private HistoryLayoutBinding(@NonNull LinearLayout rootView, @NonNull SizingTextView actionInfo,
      @NonNull HistoryBottomBarBinding bottomBar, @NonNull Button cancel,
      @NonNull CustomActionBarLightLayoutBinding customActionbar, @NonNull Button done,
      @NonNull RelativeLayout historyData, @NonNull SwipeRefreshLayout historySwipeRefresh,
      @NonNull LinearLayout measurementDetailForm, @NonNull ListView measurementList,
      @NonNull LinearLayout progressLayout, @NonNull RelativeLayout selectBar,
      @NonNull ProgressBar syncProgressBar, @NonNull TextView syncProgressMsg,
      @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.actionInfo = actionInfo;
    this.bottomBar = bottomBar;
    this.cancel = cancel;
    this.customActionbar = customActionbar;
    this.done = done;
    this.historyData = historyData;
    this.historySwipeRefresh = historySwipeRefresh;
    this.measurementDetailForm = measurementDetailForm;
    this.measurementList = measurementList;
    this.progressLayout = progressLayout;
    this.selectBar = selectBar;
    this.syncProgressBar = syncProgressBar;
    this.syncProgressMsg = syncProgressMsg;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets this layout's root; the parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.history_layout, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.action_info;
      SizingTextView actionInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionInfo == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      // Found as a plain View because its contents are checked by the included layout's own
      // binding.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // If a bottom-bar icon is missing, HistoryBottomBarBinding.bind throws its own exception
      // naming that icon, and this method does not reach its own error path.
      HistoryBottomBarBinding binding_bottomBar = HistoryBottomBarBinding.bind(bottomBar);

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The included view is passed as found; any checks on its contents happen inside
      // CustomActionBarLightLayoutBinding.bind.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.history_data;
      RelativeLayout historyData = ViewBindings.findChildViewById(rootView, id);
      if (historyData == null) {
        break missingId;
      }

      id = R.id.history_swipe_refresh;
      SwipeRefreshLayout historySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (historySwipeRefresh == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root cannot be found by
      // lookup; the root itself is cast and reused.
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

      id = R.id.select_bar;
      RelativeLayout selectBar = ViewBindings.findChildViewById(rootView, id);
      if (selectBar == null) {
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

      // The root must be a LinearLayout, both here and for measurementDetailForm above.
      return new HistoryLayoutBinding((LinearLayout) rootView, actionInfo, binding_bottomBar,
          cancel, binding_customActionbar, done, historyData, historySwipeRefresh,
          measurementDetailForm, measurementList, progressLayout, selectBar, syncProgressBar,
          syncProgressMsg, topBar);
    }
    // id holds the last id looked up in this method. For example, if sync_progress_msg is absent,
    // every earlier lookup passed and top_bar was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
