/*
 * Holds typed references to the views of the connect-tool fragment layout. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and fails with the name of the first id it cannot find. On success every field is non-null
 * and getRoot returns the ConstraintLayout root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FragmentInspectionConnectToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayoutCompat customActionBar;

  @NonNull
  public final TextView selectToolToConnect;

  @NonNull
  public final RecyclerView toolList;

  @NonNull
  public final Toolbar toolbar;

  private FragmentInspectionConnectToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBarTitle, @NonNull ImageButton backButton,
      @NonNull LinearLayoutCompat customActionBar, @NonNull TextView selectToolToConnect,
      @NonNull RecyclerView toolList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.backButton = backButton;
    this.customActionBar = customActionBar;
    this.selectToolToConnect = selectToolToConnect;
    this.toolList = toolList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspectionConnectToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspectionConnectToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_inspection_connect_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspectionConnectToolBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a view is missing the labeled break leaves id naming that
    // view, and no later lookups run.
    missingId: {
      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      LinearLayoutCompat customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }

      id = R.id.select_tool_to_connect;
      TextView selectToolToConnect = ViewBindings.findChildViewById(rootView, id);
      if (selectToolToConnect == null) {
        break missingId;
      }

      id = R.id.tool_list;
      RecyclerView toolList = ViewBindings.findChildViewById(rootView, id);
      if (toolList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose root is another type fails here with
      // a ClassCastException.
      return new FragmentInspectionConnectToolBinding((ConstraintLayout) rootView, actionBarTitle,
          backButton, customActionBar, selectToolToConnect, toolList, toolbar);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
