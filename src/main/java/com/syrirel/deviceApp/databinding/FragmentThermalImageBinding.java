/*
 * Binds the children of the fragment_thermal_image layout to typed final fields, so callers reach
 * each child without doing their own lookups. Callers get an instance only through inflate, which
 * builds the view tree and hands it to bind, or through bind on a tree that is already inflated.
 * bind resolves every child id in a fixed order and stops at the first absent one, throwing with
 * that id's resource name, so a returned binding never holds a null view. The root must be a
 * LinearLayout, and it is also exposed as measurementDetailForm.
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

public final class FragmentThermalImageBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and it is the same object as
   * measurementDetailForm.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView actionInfo;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView filterMode;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so this field and getRoot()
   * refer to one LinearLayout.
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
  public final LinearLayout selectImagesToAdd;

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
   * Private, so instances are built only by bind after every view has been found; it stores the
   * arguments as given, with no further checks.
   */
  private FragmentThermalImageBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView actionInfo, @NonNull Button cancel, @NonNull ImageView clear,
      @NonNull Button done, @NonNull TextView filterMode,
      @NonNull LinearLayout measurementDetailForm, @NonNull ListView measurementList,
      @NonNull LinearLayout searchLayout, @NonNull AutoCompleteTextView searchText,
      @NonNull RelativeLayout selectBar, @NonNull LinearLayout selectImagesToAdd,
      @NonNull ImageView settings, @NonNull TextView sortMode, @NonNull RelativeLayout topBar,
      @NonNull TextView txtPleaseConnectFlukeTool, @NonNull LinearLayout waitBar,
      @NonNull ProgressBar waitProgress, @NonNull SizingTextView waitText) {
    this.rootView = rootView;
    this.actionInfo = actionInfo;
    this.cancel = cancel;
    this.clear = clear;
    this.done = done;
    this.filterMode = filterMode;
    this.measurementDetailForm = measurementDetailForm;
    this.measurementList = measurementList;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.selectBar = selectBar;
    this.selectImagesToAdd = selectImagesToAdd;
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
  public static FragmentThermalImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThermalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it while the tree stays detached; attaching, if requested, is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_thermal_image, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThermalImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break leaves this labeled block with id holding the lookup that failed and skips the
    // constructor call; the code after the block runs only on that failure path. Lookups run in
    // the order written, so if both action_info and cancel are missing, action_info is the one
    // reported.
    missingId: {
      id = R.id.action_info;
      SizingTextView actionInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionInfo == null) {
        break missingId;
      }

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

      // No lookup happens here and id is left unchanged; the cast throws ClassCastException if the
      // root is not a LinearLayout.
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

      id = R.id.select_images_to_add;
      LinearLayout selectImagesToAdd = ViewBindings.findChildViewById(rootView, id);
      if (selectImagesToAdd == null) {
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

      // Reached only when every lookup succeeded; the root cast repeats the one above.
      return new FragmentThermalImageBinding((LinearLayout) rootView, actionInfo, cancel, clear,
          done, filterMode, measurementDetailForm, measurementList, searchLayout, searchText,
          selectBar, selectImagesToAdd, settings, sortMode, topBar, txtPleaseConnectFlukeTool,
          waitBar, waitProgress, waitText);
    }
    // getResourceName yields the full form, e.g. "com.syrirel.deviceApp:id/cancel", so the message
    // names the absent layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, not by returning null, so callers of bind and inflate
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
