/*
 * Gives typed access to a tab strip: a LinearLayout root with two RelativeLayout areas, two text
 * views and two plain bottom-bar views. The holder is built by bind, either straight after inflate
 * or from ContainerListLayoutBinding.bind, which uses it for its included container_list_tabs
 * view. bind resolves six children in a fixed order and throws if any is absent, so the fields are
 * never null once an instance exists.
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

public final class ContainerListTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View listTabBottomBar;

  @NonNull
  public final RelativeLayout listTabLayout;

  @NonNull
  public final TextView listTabText;

  @NonNull
  public final View overviewTabBottomBar;

  @NonNull
  public final RelativeLayout overviewTabLayout;

  @NonNull
  public final TextView overviewTabText;

  private ContainerListTabBinding(@NonNull LinearLayout rootView,
      @NonNull View listTabBottomBar, @NonNull RelativeLayout listTabLayout,
      @NonNull TextView listTabText, @NonNull View overviewTabBottomBar,
      @NonNull RelativeLayout overviewTabLayout, @NonNull TextView overviewTabText) {
    this.rootView = rootView;
    this.listTabBottomBar = listTabBottomBar;
    this.listTabLayout = listTabLayout;
    this.listTabText = listTabText;
    this.overviewTabBottomBar = overviewTabBottomBar;
    this.overviewTabLayout = overviewTabLayout;
    this.overviewTabText = overviewTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerListTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attach; the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching below keeps the inflated root as the
    // value passed to bind.
    View root = inflater.inflate(R.layout.container_list_tab, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerListTabBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the exception below.
    int id;
    missingId: {
      // The list-tab children are resolved before the overview-tab ones; after a break, id holds
      // the first absent child's id, which the message then names.
      id = R.id.list_tab_bottom_bar;
      View listTabBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (listTabBottomBar == null) {
        break missingId;
      }

      id = R.id.list_tab_layout;
      RelativeLayout listTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (listTabLayout == null) {
        break missingId;
      }

      id = R.id.list_tab_text;
      TextView listTabText = ViewBindings.findChildViewById(rootView, id);
      if (listTabText == null) {
        break missingId;
      }

      id = R.id.overview_tab_bottom_bar;
      View overviewTabBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (overviewTabBottomBar == null) {
        break missingId;
      }

      id = R.id.overview_tab_layout;
      RelativeLayout overviewTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (overviewTabLayout == null) {
        break missingId;
      }

      id = R.id.overview_tab_text;
      TextView overviewTabText = ViewBindings.findChildViewById(rootView, id);
      if (overviewTabText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ContainerListTabBinding((LinearLayout) rootView, listTabBottomBar, listTabLayout,
          listTabText, overviewTabBottomBar, overviewTabLayout, overviewTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
