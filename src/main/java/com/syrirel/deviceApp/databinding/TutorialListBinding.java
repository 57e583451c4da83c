/*
 * Holds typed references to the views of the tutorial_list layout, a ScrollView containing an
 * ImageView and two LinearLayouts. inflate creates the tree, attaches it to the parent only when
 * asked, and passes it to bind. bind finds the three children by id in a fixed order and fails
 * with a NullPointerException that names the first one missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class TutorialListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final LinearLayout tutorialBack;

  @NonNull
  public final LinearLayout tutorialLayout;

  private TutorialListBinding(@NonNull ScrollView rootView, @NonNull ImageView flukeSmallLogo,
      @NonNull LinearLayout tutorialBack, @NonNull LinearLayout tutorialLayout) {
    this.rootView = rootView;
    this.flukeSmallLogo = flukeSmallLogo;
    this.tutorialBack = tutorialBack;
    this.tutorialLayout = tutorialLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes inflate return the layout root, which bind needs. Attaching is
    // handled explicitly below.
    View root = inflater.inflate(R.layout.tutorial_list, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // Leaving this labeled block early skips the constructor and falls through to the error, with
    // id still holding the view that was not found.
    missingId: {
      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.tutorial_back;
      LinearLayout tutorialBack = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBack == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. A different root type fails with
      // ClassCastException.
      return new TutorialListBinding((ScrollView) rootView, flukeSmallLogo, tutorialBack,
          tutorialLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
