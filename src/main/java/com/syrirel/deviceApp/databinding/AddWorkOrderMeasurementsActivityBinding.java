/*
 * Holds typed references to the views of the add_work_order_measurements_activity layout, whose
 * root is a LinearLayout. inflate builds the view tree and passes its root to bind. bind looks up
 * each required child by ID, in the same order as the constructor parameters, and wraps the
 * search_filter_layout child in its own SearchFilterLayoutBinding. An instance is built only when
 * every lookup succeeds; otherwise the first missing view ends the lookups with a
 * NullPointerException that names its ID. All fields are final and are set once, in the private
 * constructor.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class AddWorkOrderMeasurementsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView assetlist;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backLeft;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final SizingTextView saveButton;

  /**
   * A nested binding rather than a View, so the included layout's own views are reached through
   * this object.
   */
  @NonNull
  public final SearchFilterLayoutBinding searchFilterLayout;

  @NonNull
  public final TextView titleMsg;

  @NonNull
  public final LinearLayout woSearchLayout;

  private AddWorkOrderMeasurementsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView assetlist, @NonNull ImageView backButton,
      @NonNull ImageView backLeft, @NonNull TextView homeText, @NonNull ImageView menuIcon,
      @NonNull SizingTextView saveButton, @NonNull SearchFilterLayoutBinding searchFilterLayout,
      @NonNull TextView titleMsg, @NonNull LinearLayout woSearchLayout) {
    this.rootView = rootView;
    this.assetlist = assetlist;
    this.backButton = backButton;
    this.backLeft = backLeft;
    this.homeText = homeText;
    this.menuIcon = menuIcon;
    this.saveButton = saveButton;
    this.searchFilterLayout = searchFilterLayout;
    this.titleMsg = titleMsg;
    this.woSearchLayout = woSearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddWorkOrderMeasurementsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so its layout_
    // attributes have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddWorkOrderMeasurementsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the root is added with addView only on request, while a
    // non-null parent still supplies the root's layout params; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_work_order_measurements_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddWorkOrderMeasurementsActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // The labelled block lets any failed lookup jump to the error path with one break; reaching
    // the return inside means all nine lookups succeeded.
    missingId: {
      id = R.id.assetlist;
      ExpandableListView assetlist = ViewBindings.findChildViewById(rootView, id);
      if (assetlist == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_left;
      ImageView backLeft = ViewBindings.findChildViewById(rootView, id);
      if (backLeft == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.save_button;
      SizingTextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search_filter_layout;
      // Fetched as a plain View because its content is bound separately by
      // SearchFilterLayoutBinding.bind on the next step.
      View searchFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterLayout == null) {
        break missingId;
      }
      SearchFilterLayoutBinding binding_searchFilterLayout = SearchFilterLayoutBinding.bind(searchFilterLayout);

      id = R.id.title_msg;
      TextView titleMsg = ViewBindings.findChildViewById(rootView, id);
      if (titleMsg == null) {
        break missingId;
      }

      id = R.id.wo_search_layout;
      LinearLayout woSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (woSearchLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new AddWorkOrderMeasurementsActivityBinding((LinearLayout) rootView, assetlist,
          backButton, backLeft, homeText, menuIcon, saveButton, binding_searchFilterLayout,
          titleMsg, woSearchLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
