/*
 * Binds the toggle_graph_buttons bar: a LinearLayout root with a graph ImageView, a numeric
 * SizingTextView and three plain separator views. inflate hands the fresh root to bind, which
 * requires all five children by id and throws a NullPointerException naming the first missing one.
 * The root itself is stored twice, as rootView and as topNumericGraphBar.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ToggleGraphButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView graphButton;

  @NonNull
  public final SizingTextView numericButton;

  /**
   * Typed only as View, so any view class in the layout satisfies the lookup; the three separators
   * differ only by id.
   */
  @NonNull
  public final View seperatorView;

  @NonNull
  public final View seperatorView2;

  @NonNull
  public final View seperatorView3;

  @NonNull
  public final LinearLayout topNumericGraphBar;

  private ToggleGraphButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView graphButton, @NonNull SizingTextView numericButton,
      @NonNull View seperatorView, @NonNull View seperatorView2, @NonNull View seperatorView3,
      @NonNull LinearLayout topNumericGraphBar) {
    this.rootView = rootView;
    this.graphButton = graphButton;
    this.numericButton = numericButton;
    this.seperatorView = seperatorView;
    this.seperatorView2 = seperatorView2;
    this.seperatorView3 = seperatorView3;
    this.topNumericGraphBar = topNumericGraphBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleGraphButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggleGraphButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time and done by hand afterwards, so bind receives the
    // layout root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.toggle_graph_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleGraphButtonsBinding bind(@NonNull View rootView) {
    // Records the id being sought so the exception after a break can name it.
    int id;
    missingId: {
      id = R.id.graph_button;
      ImageView graphButton = ViewBindings.findChildViewById(rootView, id);
      if (graphButton == null) {
        break missingId;
      }

      id = R.id.numeric_button;
      SizingTextView numericButton = ViewBindings.findChildViewById(rootView, id);
      if (numericButton == null) {
        break missingId;
      }

      id = R.id.seperator_view;
      View seperatorView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView == null) {
        break missingId;
      }

      id = R.id.seperator_view2;
      View seperatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView2 == null) {
        break missingId;
      }

      id = R.id.seperator_view3;
      View seperatorView3 = ViewBindings.findChildViewById(rootView, id);
      if (seperatorView3 == null) {
        break missingId;
      }

      // The cast comes after the five lookups, so a root that is not a LinearLayout surfaces here
      // as ClassCastException rather than as a missing id.
      LinearLayout topNumericGraphBar = (LinearLayout) rootView;

      return new ToggleGraphButtonsBinding((LinearLayout) rootView, graphButton, numericButton,
          seperatorView, seperatorView2, seperatorView3, topNumericGraphBar);
    }
    // For a missing seperator_view2, for example, the message ends with
    // com.syrirel.deviceApp:id/seperator_view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
