/*
 * Wraps the activity_header layout, whose root is a RelativeLayout, in typed references to six
 * children: a LinearLayout, a FrameLayout, two SizingTextViews, a RelativeLayout and an ImageView.
 * Either inflate overload inflates the layout and passes its root to bind. bind checks each child
 * by id in turn and builds the instance through the private constructor only when all six exist.
 * The first absent child produces a NullPointerException carrying its resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * the back button
   */
  @NonNull
  public final LinearLayout backButton;

  /**
   * the container for the activity content
   */
  @NonNull
  public final FrameLayout content;

  /**
   * Typed as SizingTextView, so a view with this id but of any other class makes bind fail with
   * ClassCastException at the assignment, not with the missing-id exception.
   */
  @NonNull
  public final SizingTextView dirtyText;

  @NonNull
  public final RelativeLayout fakeActionBar;

  /**
   * the logo
   */
  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  private ActivityHeaderBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backButton,
      @NonNull FrameLayout content, @NonNull SizingTextView dirtyText,
      @NonNull RelativeLayout fakeActionBar, @NonNull ImageView flukeSmallLogo,
      @NonNull SizingTextView homeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.content = content;
    this.dirtyText = dirtyText;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned View is the layout root even when a
    // parent is given; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.activity_header, parent, false);
    // Requires a non-null parent; passing true with null throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup so the code after the labelled block can name whichever child
      // was missing. For example, it holds R.id.dirty_text when back_button and content were found
      // but dirty_text was not.
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dirty_text;
      SizingTextView dirtyText = ViewBindings.findChildViewById(rootView, id);
      if (dirtyText == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      SizingTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      return new ActivityHeaderBinding((RelativeLayout) rootView, backButton, content, dirtyText,
          fakeActionBar, flukeSmallLogo, homeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
