/*
 * Holds typed references to the views of the fc3550_detail_activity layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, which checks the nested action bar and three
 * child ids before calling the private constructor. The root is passed to the constructor twice,
 * so the private rootView_ behind getRoot and the public rootView field refer to the same object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.CustomCaptureScrollView;
import com.syrirel.views.ScrollDownOnAddView;

public final class Fc3550DetailActivityBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field, although
   * both hold one view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final ScrollDownOnAddView graphDisplayLayout;

  @NonNull
  public final ScrollView parentScrollLayout;

  /**
   * Public handle on the root itself; bind never looks this view up by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomCaptureScrollView scrollContainer;

  private Fc3550DetailActivityBinding(@NonNull LinearLayout rootView_,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull ScrollDownOnAddView graphDisplayLayout, @NonNull ScrollView parentScrollLayout,
      @NonNull LinearLayout rootView, @NonNull CustomCaptureScrollView scrollContainer) {
    this.rootView_ = rootView_;
    this.customActionbar = customActionbar;
    this.graphDisplayLayout = graphDisplayLayout;
    this.parentScrollLayout = parentScrollLayout;
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static Fc3550DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3550DetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout root; when asked, addView attaches it
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fc3550_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3550DetailActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // Built right after the lookup, so a failure in the nested binding comes before
      // graph_display_layout is checked.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.graph_display_layout;
      ScrollDownOnAddView graphDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphDisplayLayout == null) {
        break missingId;
      }

      id = R.id.parent_scroll_layout;
      ScrollView parentScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollLayout == null) {
        break missingId;
      }

      // The root is cast instead of being searched for, because findChildViewById only looks below
      // it; a root that is not a LinearLayout throws ClassCastException here, before
      // scroll_container is checked.
      LinearLayout rootViewLayout = (LinearLayout) rootView;

      id = R.id.scroll_container;
      CustomCaptureScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // rootViewLayout fills both the root slot and the public rootView field.
      return new Fc3550DetailActivityBinding(rootViewLayout, binding_customActionbar,
          graphDisplayLayout, parentScrollLayout, rootViewLayout, scrollContainer);
    }
    // If only scroll_container is absent, the cast above has already succeeded, and the message
    // names scroll_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
