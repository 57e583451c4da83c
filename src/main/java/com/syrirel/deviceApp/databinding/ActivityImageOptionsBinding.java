/*
 * Wraps the activity_image_options layout in six typed child references whose ids and types match
 * those of ActivityImageInfoBinding and ActivityHeaderBinding; only the inflated layout resource
 * differs. Either inflate overload inflates the layout and hands the root to bind. bind looks up
 * every child by id in a fixed order and calls the private constructor only when none is missing.
 * A missing child stops bind with a NullPointerException whose message carries that child's
 * resource name.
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

public final class ActivityImageOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind requires the root view to be of that type.
   */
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

  @NonNull
  public final SizingTextView dirtyText;

  @NonNull
  public final RelativeLayout fakeActionBar;

  /**
   * the logo
   */
  @NonNull
  public final ImageView flukeSmallLogo;

  /**
   * Typed as SizingTextView. The generic result of findChildViewById is cast on assignment, so a
   * differently typed view with this id throws ClassCastException.
   */
  @NonNull
  public final SizingTextView homeText;

  private ActivityImageOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backButton, @NonNull FrameLayout content,
      @NonNull SizingTextView dirtyText, @NonNull RelativeLayout fakeActionBar,
      @NonNull ImageView flukeSmallLogo, @NonNull SizingTextView homeText) {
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
  public static ActivityImageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned View is always the layout
    // root. Attaching it, when asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a child is missing the code after the block reports
    // that id. For example, if fake_action_bar is missing after three successful lookups, its id
    // is reported.
    missingId: {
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

      return new ActivityImageOptionsBinding((RelativeLayout) rootView, backButton, content,
          dirtyText, fakeActionBar, flukeSmallLogo, homeText);
    }
    // Only reached through a break; the message is built from the resource name, not the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
