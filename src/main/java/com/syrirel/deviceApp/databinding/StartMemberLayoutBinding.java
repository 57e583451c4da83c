/*
 * Wraps a start_member_layout whose FrameLayout root holds a ListView, exposing the list and the
 * root through typed fields. inflate loads the layout and passes the root to bind. bind finds the
 * list by id and reuses the root as selectMemberLayout. If the list is absent, it throws with the
 * list's resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class StartMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView dropDownList;

  /**
   * Refers to the same FrameLayout object as rootView, because bind fills both from the one root
   * view.
   */
  @NonNull
  public final FrameLayout selectMemberLayout;

  private StartMemberLayoutBinding(@NonNull FrameLayout rootView, @NonNull ListView dropDownList,
      @NonNull FrameLayout selectMemberLayout) {
    this.rootView = rootView;
    this.dropDownList = dropDownList;
    this.selectMemberLayout = selectMemberLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout parameters
    // from the parent; adding happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.start_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartMemberLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only the list is looked up; if it is missing, id still holds R.id.drop_down_list when the
    // break reaches the throw, so that is the name reported.
    missingId: {
      id = R.id.drop_down_list;
      ListView dropDownList = ViewBindings.findChildViewById(rootView, id);
      if (dropDownList == null) {
        break missingId;
      }

      FrameLayout selectMemberLayout = (FrameLayout) rootView;

      return new StartMemberLayoutBinding((FrameLayout) rootView, dropDownList, selectMemberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
