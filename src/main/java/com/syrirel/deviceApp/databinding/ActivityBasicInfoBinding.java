/*
 * Gives typed access to the six child views of the activity_basic_info layout, whose top view is a
 * RelativeLayout. The inflate overloads create the tree and pass its root to bind. bind finds each
 * view by ID in a fixed order and throws at the first ID that has no view. Only a fully resolved
 * set produces a binding, whose fields are final. getRoot returns the top RelativeLayout.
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

public final class ActivityBasicInfoBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so a layout with another root type fails
   * there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final SizingTextView dirtyText;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  /**
   * Private, so instances come only from bind after every lookup has returned a view.
   */
  private ActivityBasicInfoBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so root is the layout's own top view. Attaching, when
    // asked for, happens explicitly below.
    View root = inflater.inflate(R.layout.activity_basic_info, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicInfoBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the error after the block names the view that was missing.
    int id;
    // Any failed lookup breaks to the throw below. Only six successful lookups reach the return.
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
      // SizingTextView comes from the app's own views package. A view with this ID but another
      // type fails the assignment with ClassCastException.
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

      // rootView must be a RelativeLayout, matching the rootView field.
      return new ActivityBasicInfoBinding((RelativeLayout) rootView, backButton, content,
          dirtyText, fakeActionBar, flukeSmallLogo, homeText);
    }
    // Gives the full resource name. A missing content view, for example, gives a message ending in
    // id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
