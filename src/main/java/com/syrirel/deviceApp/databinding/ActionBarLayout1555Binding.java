/*
 * Wraps the action_bar_layout_1555 layout in an object that holds typed references to its root and
 * four of its child views, so callers don't need repeated findViewById calls. Both inflate
 * overloads lead into bind. bind finds each child by id in a fixed order and fails fast, naming
 * the resource of the first view that is missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActionBarLayout1555Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * This refers to the same LinearLayout as rootView, because bind uses the root itself for this
   * view instead of looking up a child.
   */
  @NonNull
  public final LinearLayout fakeActionBarLight;

  @NonNull
  public final Button graph;

  @NonNull
  public final RelativeLayout graphLayout;

  @NonNull
  public final Button numeric;

  private ActionBarLayout1555Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout fakeActionBarLight,
      @NonNull Button graph, @NonNull RelativeLayout graphLayout, @NonNull Button numeric) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fakeActionBarLight = fakeActionBarLight;
    this.graph = graph;
    this.graphLayout = graphLayout;
    this.numeric = numeric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLayout1555Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLayout1555Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while the
    // parent can still supply layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.action_bar_layout_1555, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLayout1555Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so after a break the code below the block
    // knows which view was absent. Lookups run in order and stop at the first missing one.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before the
      // remaining lookups run.
      LinearLayout fakeActionBarLight = (LinearLayout) rootView;

      id = R.id.graph;
      Button graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.graph_layout;
      RelativeLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.numeric;
      Button numeric = ViewBindings.findChildViewById(rootView, id);
      if (numeric == null) {
        break missingId;
      }

      return new ActionBarLayout1555Binding((LinearLayout) rootView, backButton,
          fakeActionBarLight, graph, graphLayout, numeric);
    }
    // getResourceName turns the failed numeric id into its resource name, so the exception message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
