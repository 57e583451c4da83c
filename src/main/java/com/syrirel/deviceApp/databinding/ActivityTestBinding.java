/*
 * Holds typed references to the root ConstraintLayout and the three children of the activity_test
 * layout: a frame, a list and a view pager. inflate creates the layout and hands it to bind. bind
 * looks up each child by id and throws as soon as one is absent, so a constructed instance always
 * holds all three views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syrirel.deviceApp.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ListView testLv;

  @NonNull
  public final ViewPager testVp;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragment,
      @NonNull ListView testLv, @NonNull ViewPager testVp) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.testLv = testLv;
    this.testVp = testVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so bind runs on the layout's own root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path while id still names the
    // view that was not found.
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.test_lv;
      ListView testLv = ViewBindings.findChildViewById(rootView, id);
      if (testLv == null) {
        break missingId;
      }

      id = R.id.test_vp;
      ViewPager testVp = ViewBindings.findChildViewById(rootView, id);
      if (testVp == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityTestBinding((ConstraintLayout) rootView, fragment, testLv, testVp);
    }
    // Example: if test_lv is absent, id holds R.id.test_lv, and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
