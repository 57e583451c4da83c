/*
 * Binds the comments-and-text-notes screen, a RelativeLayout root holding a custom action bar with
 * a back button, logo, home text and dirty-state text, plus a FrameLayout for content. inflate
 * builds the layout unattached, adds it to the parent only on request, and passes the root to
 * bind. bind finds all six children by id in declaration order. If any one is missing, it reports
 * that one by resource name.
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

public final class ActivityCommentsAndTextNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The back control is a LinearLayout rather than a button, so click handling has to be attached
   * to it by the caller.
   */
  @NonNull
  public final LinearLayout backButton;

  /**
   * The container into which the screen's content is placed.
   */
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

  private ActivityCommentsAndTextNotesBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityCommentsAndTextNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsAndTextNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's root; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_comments_and_text_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsAndTextNotesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups stop at the first absent view, and id keeps that view's id for the exception.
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
      // The lookup is typed to the custom SizingTextView, so the view with this id must be that
      // class or the assignment fails at runtime.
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

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityCommentsAndTextNotesBinding((RelativeLayout) rootView, backButton,
          content, dirtyText, fakeActionBar, flukeSmallLogo, homeText);
    }
    // The numeric id is turned into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
