/*
 * Holds typed references to the views of the tutorials layout: a RelativeLayout root holding a
 * page indicator container, a ViewPager and a ViewPagerIndicator. inflate creates the tree without
 * attaching it, adds it to the parent only on request, and passes it to bind. bind resolves the
 * three children by id in a fixed order and stops at the first one missing, throwing a
 * NullPointerException with that view's resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ViewPagerIndicator;

public final class TutorialsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pageIndicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ViewPagerIndicator tutorialPagerIndicator;

  private TutorialsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pageIndicator, @NonNull ViewPager pager,
      @NonNull ViewPagerIndicator tutorialPagerIndicator) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.tutorialPagerIndicator = tutorialPagerIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root, not the parent, which keeps bind
    // working on the right view.
    View root = inflater.inflate(R.layout.tutorials, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // The id variable always holds the lookup under way, so a break leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.page_indicator;
      RelativeLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tutorial_pager_indicator;
      ViewPagerIndicator tutorialPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerIndicator == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A layout with another root type fails here with
      // ClassCastException.
      return new TutorialsBinding((RelativeLayout) rootView, pageIndicator, pager,
          tutorialPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
