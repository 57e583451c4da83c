/*
 * Holds references to fifteen views of the work-orders layout plus its LinearLayout root. inflate
 * creates the layout and passes it to bind. bind looks up each view by id in declaration order and
 * throws on the first one that is absent, so an instance exists only when all fifteen are present.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class WorkOrdersLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addWorkOrder;

  @NonNull
  public final LinearLayout addWorkOrderLayout;

  /**
   * Typed as plain View, so any widget with this id is accepted without a class check.
   */
  @NonNull
  public final View allRecentBottomBar;

  @NonNull
  public final TextView allWorkOrderT;

  @NonNull
  public final LinearLayout allWorkorderB;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final RelativeLayout historyData;

  @NonNull
  public final SwipeRefreshLayout historySwipeRefresh;

  /**
   * Like allRecentBottomBar, this is typed as plain View, so its lookup can fail only by absence.
   */
  @NonNull
  public final View myRecentBottomBar;

  @NonNull
  public final TextView myWorkOrderT;

  @NonNull
  public final LinearLayout myworkOrderB;

  @NonNull
  public final TextView noFilterItems;

  @NonNull
  public final TextView searchHeader;

  @NonNull
  public final TextView workOrder;

  @NonNull
  public final ListView workorderlist;

  /**
   * The parameter order matches both the field order and the lookup order in bind. Adjacent
   * parameters of the same type, such as several TextViews or LinearLayouts, could be swapped
   * without a compile error.
   */
  private WorkOrdersLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button addWorkOrder,
      @NonNull LinearLayout addWorkOrderLayout, @NonNull View allRecentBottomBar,
      @NonNull TextView allWorkOrderT, @NonNull LinearLayout allWorkorderB,
      @NonNull TextView filterText, @NonNull RelativeLayout historyData,
      @NonNull SwipeRefreshLayout historySwipeRefresh, @NonNull View myRecentBottomBar,
      @NonNull TextView myWorkOrderT, @NonNull LinearLayout myworkOrderB,
      @NonNull TextView noFilterItems, @NonNull TextView searchHeader, @NonNull TextView workOrder,
      @NonNull ListView workorderlist) {
    this.rootView = rootView;
    this.addWorkOrder = addWorkOrder;
    this.addWorkOrderLayout = addWorkOrderLayout;
    this.allRecentBottomBar = allRecentBottomBar;
    this.allWorkOrderT = allWorkOrderT;
    this.allWorkorderB = allWorkorderB;
    this.filterText = filterText;
    this.historyData = historyData;
    this.historySwipeRefresh = historySwipeRefresh;
    this.myRecentBottomBar = myRecentBottomBar;
    this.myWorkOrderT = myWorkOrderT;
    this.myworkOrderB = myworkOrderB;
    this.noFilterItems = noFilterItems;
    this.searchHeader = searchHeader;
    this.workOrder = workOrder;
    this.workorderlist = workorderlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkOrdersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkOrdersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind expects; the parent, if
    // given, still shapes its layout parameters.
    View root = inflater.inflate(R.layout.work_orders_layout, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkOrdersLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed. For
    // example, if add_work_order and add_work_order_layout are found but all_recent_bottom_bar is
    // not, id is R.id.all_recent_bottom_bar and the remaining twelve lookups are skipped.
    missingId: {
      id = R.id.add_work_order;
      Button addWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (addWorkOrder == null) {
        break missingId;
      }

      id = R.id.add_work_order_layout;
      LinearLayout addWorkOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (addWorkOrderLayout == null) {
        break missingId;
      }

      id = R.id.all_recent_bottom_bar;
      // The generic lookup infers View here, so no type mismatch can occur, only absence.
      View allRecentBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (allRecentBottomBar == null) {
        break missingId;
      }

      id = R.id.allWorkOrderT;
      TextView allWorkOrderT = ViewBindings.findChildViewById(rootView, id);
      if (allWorkOrderT == null) {
        break missingId;
      }

      id = R.id.allWorkorderB;
      LinearLayout allWorkorderB = ViewBindings.findChildViewById(rootView, id);
      if (allWorkorderB == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.history_data;
      RelativeLayout historyData = ViewBindings.findChildViewById(rootView, id);
      if (historyData == null) {
        break missingId;
      }

      id = R.id.history_swipe_refresh;
      // If a view with this id has another class, the inferred cast throws ClassCastException
      // instead of reaching the missing-id path.
      SwipeRefreshLayout historySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (historySwipeRefresh == null) {
        break missingId;
      }

      id = R.id.my_recent_bottom_bar;
      View myRecentBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (myRecentBottomBar == null) {
        break missingId;
      }

      id = R.id.myWorkOrderT;
      TextView myWorkOrderT = ViewBindings.findChildViewById(rootView, id);
      if (myWorkOrderT == null) {
        break missingId;
      }

      id = R.id.myworkOrderB;
      LinearLayout myworkOrderB = ViewBindings.findChildViewById(rootView, id);
      if (myworkOrderB == null) {
        break missingId;
      }

      id = R.id.no_filter_items;
      TextView noFilterItems = ViewBindings.findChildViewById(rootView, id);
      if (noFilterItems == null) {
        break missingId;
      }

      id = R.id.search_header;
      TextView searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.work_order;
      TextView workOrder = ViewBindings.findChildViewById(rootView, id);
      if (workOrder == null) {
        break missingId;
      }

      id = R.id.workorderlist;
      ListView workorderlist = ViewBindings.findChildViewById(rootView, id);
      if (workorderlist == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new WorkOrdersLayoutBinding((LinearLayout) rootView, addWorkOrder, addWorkOrderLayout,
          allRecentBottomBar, allWorkOrderT, allWorkorderB, filterText, historyData,
          historySwipeRefresh, myRecentBottomBar, myWorkOrderT, myworkOrderB, noFilterItems,
          searchHeader, workOrder, workorderlist);
    }
    // The resource name is resolved only on failure, when the layout lacks a view that bind
    // requires.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message is a fixed prefix with the missing id's
    // name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
