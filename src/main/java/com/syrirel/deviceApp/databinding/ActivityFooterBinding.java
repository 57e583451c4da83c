/*
 * Gives typed access to six views of the activity_footer layout under its RelativeLayout root: a
 * back_button LinearLayout, a content FrameLayout, two SizingTextView labels, the fake_action_bar
 * RelativeLayout and an ImageView. inflate turns the layout into views and passes the root to
 * bind. bind looks each id up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first absent id. All fields are final, so a binding keeps
 * pointing at the views it was built from.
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

public final class ActivityFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout's root element to be a RelativeLayout.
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

  private ActivityFooterBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root still receives layout params from parent; addView
    // then attaches it, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The id comes from this app's R class, not android.R.id.content, so it refers to the
      // layout's own FrameLayout.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dirty_text;
      // findChildViewById is generic, so the cast to SizingTextView happens at this assignment; a
      // view of another class under dirty_text throws ClassCastException rather than reaching the
      // break.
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

      return new ActivityFooterBinding((RelativeLayout) rootView, backButton, content, dirtyText,
          fakeActionBar, flukeSmallLogo, homeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
