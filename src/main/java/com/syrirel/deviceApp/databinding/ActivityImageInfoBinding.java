/*
 * Wraps the activity_image_info layout in the same six typed child references as
 * ActivityHeaderBinding, with the same ids and types; only the inflated layout resource differs.
 * Either inflate overload inflates activity_image_info and hands the root to bind, which looks up
 * the six children in a fixed order. The private constructor runs only when all six are found.
 * Otherwise bind throws a NullPointerException naming the first missing id.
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

public final class ActivityImageInfoBinding implements ViewBinding {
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

  @NonNull
  public final SizingTextView homeText;

  /**
   * Private, so instances come only from bind and every field is non-null by construction.
   */
  private ActivityImageInfoBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityImageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately through addView, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_image_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageInfoBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, the break skips all remaining lookups and the constructor. For example, a layout
    // lacking home_text passes five lookups and then reports R.id.home_text.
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

      // Binding a view whose root is not a RelativeLayout fails with ClassCastException here,
      // after every lookup has succeeded.
      return new ActivityImageInfoBinding((RelativeLayout) rootView, backButton, content, dirtyText,
          fakeActionBar, flukeSmallLogo, homeText);
    }
    // getResourceName maps the numeric id to its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
