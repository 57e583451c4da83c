/*
 * Binds the measurements screen layout to typed view fields so callers need no repeated id
 * lookups. A caller gets an instance from one of the inflate overloads, or from bind on a view
 * that is already inflated. Both inflate paths end in bind. bind looks up every required view in a
 * fixed order and builds the instance only when all of them are present. Otherwise it throws,
 * naming the first id it could not find. The fields are final and stay fixed for the life of the
 * binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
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

public final class FragmentMeasurementsBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout and returned by getRoot. The same object is
   * also exposed as measurementDetailForm.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView actionInfo;

  /**
   * Holds the nested binding for the included bottom bar rather than a raw view. It is built by
   * HistoryBottomBarBinding.bind on the view found under R.id.bottom_bar.
   */
  @NonNull
  public final HistoryBottomBarBinding bottomBar;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView filterMode;

  /**
   * This field is not looked up by id. bind assigns the root view itself, so this field and
   * getRoot refer to the same object.
   */
  @NonNull
  public final LinearLayout measurementDetailForm;

  @NonNull
  public final ListView measurementList;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final RelativeLayout selectBar;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView sortMode;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView txtPleaseConnectFlukeTool;

  @NonNull
  public final LinearLayout waitBar;

  @NonNull
  public final ProgressBar waitProgress;

  @NonNull
  public final SizingTextView waitText;

  /**
   * Private so that instances come only from bind, which has already found every argument. The
   * constructor only stores the references.
   */
  private FragmentMeasurementsBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView actionInfo, @NonNull HistoryBottomBarBinding bottomBar,
      @NonNull Button cancel, @NonNull ImageView clear, @NonNull Button done,
      @NonNull TextView filterMode, @NonNull LinearLayout measurementDetailForm,
      @NonNull ListView measurementList, @NonNull LinearLayout searchLayout,
      @NonNull AutoCompleteTextView searchText, @NonNull RelativeLayout selectBar,
      @NonNull ImageView settings, @NonNull TextView sortMode, @NonNull RelativeLayout topBar,
      @NonNull TextView txtPleaseConnectFlukeTool, @NonNull LinearLayout waitBar,
      @NonNull ProgressBar waitProgress, @NonNull SizingTextView waitText) {
    this.rootView = rootView;
    this.actionInfo = actionInfo;
    this.bottomBar = bottomBar;
    this.cancel = cancel;
    this.clear = clear;
    this.done = done;
    this.filterMode = filterMode;
    this.measurementDetailForm = measurementDetailForm;
    this.measurementList = measurementList;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.selectBar = selectBar;
    this.settings = settings;
    this.sortMode = sortMode;
    this.topBar = topBar;
    this.txtPleaseConnectFlukeTool = txtPleaseConnectFlukeTool;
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
  public static FragmentMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent
    // instead of the new root, and bind needs the root. The parent is passed only so that the root
    // gets layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_measurements, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the throw that follows, and id still holds
    // the failing resource at that point. So only the first missing view is reported, and reaching
    // the return means every view was found.
    missingId: {
      id = R.id.action_info;
      SizingTextView actionInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionInfo == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Wraps the included bar at once so the field holds its binding. Whatever lookups
      // HistoryBottomBarBinding.bind makes run before the remaining ids here are checked.
      HistoryBottomBarBinding bindingBottomBar = HistoryBottomBarBinding.bind(bottomBar);

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.filter_mode;
      TextView filterMode = ViewBindings.findChildViewById(rootView, id);
      if (filterMode == null) {
        break missingId;
      }

      // The root serves as the detail form. This cast throws ClassCastException if bind receives a
      // root that is not a LinearLayout.
      LinearLayout measurementDetailForm = (LinearLayout) rootView;

      id = R.id.measurement_list;
      ListView measurementList = ViewBindings.findChildViewById(rootView, id);
      if (measurementList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.select_bar;
      RelativeLayout selectBar = ViewBindings.findChildViewById(rootView, id);
      if (selectBar == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.sort_mode;
      TextView sortMode = ViewBindings.findChildViewById(rootView, id);
      if (sortMode == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txt_please_connect_fluke_tool;
      TextView txtPleaseConnectFlukeTool = ViewBindings.findChildViewById(rootView, id);
      if (txtPleaseConnectFlukeTool == null) {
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

      // Argument order must follow the constructor's parameter list. Several neighbours share a
      // type (three TextViews, two Buttons, two ImageViews), so a swap would still compile.
      return new FragmentMeasurementsBinding((LinearLayout) rootView, actionInfo, bindingBottomBar,
          cancel, clear, done, filterMode, measurementDetailForm, measurementList, searchLayout,
          searchText, selectBar, settings, sortMode, topBar, txtPleaseConnectFlukeTool, waitBar,
          waitProgress, waitText);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing done button
    // is reported with the suffix id/done.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch between this class and R.layout.fragment_measurements surfaces as a
    // NullPointerException, so that is the type a caller would catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
