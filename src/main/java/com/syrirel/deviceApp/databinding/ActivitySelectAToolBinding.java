/*
 * Binds the select_a_tool layout, whose only required child is the tools ListView under a
 * LinearLayout root. inflate delegates to bind, which returns the holder or throws when the list
 * is absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectAToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView toolsList;

  private ActivitySelectAToolBinding(@NonNull LinearLayout rootView,
      @NonNull ListView toolsList) {
    this.rootView = rootView;
    this.toolsList = toolsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added with addView after
    // being inflated detached.
    View root = inflater.inflate(R.layout.activity_select_a_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, a break here can only mean tools_list is missing, which the
      // message below reports.
      id = R.id.tools_list;
      ListView toolsList = ViewBindings.findChildViewById(rootView, id);
      if (toolsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySelectAToolBinding((LinearLayout) rootView, toolsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
