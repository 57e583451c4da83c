/*
 * Binds the component-list screen: a ListView of components and a LinearLayout shown for the empty
 * case, both under a LinearLayout root. inflate creates the layout, optionally attaches it to a
 * parent, and calls bind. bind requires both children and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class ActivityComponentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView componentListView;

  /**
   * A whole layout, not a single text view, so the empty state can hold several views.
   */
  @NonNull
  public final LinearLayout emptyComponentList;

  private ActivityComponentListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView componentListView, @NonNull LinearLayout emptyComponentList) {
    this.rootView = rootView;
    this.componentListView = componentListView;
    this.emptyComponentList = emptyComponentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComponentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComponentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root, not the parent, goes to bind; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_component_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComponentListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A null lookup breaks out early, and id still holds the missing view's id.
    missingId: {
      id = R.id.component_list_view;
      ListView componentListView = ViewBindings.findChildViewById(rootView, id);
      if (componentListView == null) {
        break missingId;
      }

      id = R.id.empty_component_list;
      LinearLayout emptyComponentList = ViewBindings.findChildViewById(rootView, id);
      if (emptyComponentList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws if the layout's top element is another type.
      return new ActivityComponentListBinding((LinearLayout) rootView, componentListView,
          emptyComponentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
