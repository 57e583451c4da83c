/*
 * Holds typed references to the four ImageView children of the fragment_tutorials layout, whose
 * root is a RelativeLayout. inflate builds the tree and passes it to bind, which looks up
 * tutorial_img, tutorials_close, tutorials_left and tutorials_right in that order and throws on
 * the first one not found, so none of the fields is ever null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class FragmentTutorialsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tutorialImg;

  @NonNull
  public final ImageView tutorialsClose;

  @NonNull
  public final ImageView tutorialsLeft;

  @NonNull
  public final ImageView tutorialsRight;

  /**
   * Reachable only from bind, after all four lookups have returned non-null views.
   */
  private FragmentTutorialsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tutorialImg, @NonNull ImageView tutorialsClose,
      @NonNull ImageView tutorialsLeft, @NonNull ImageView tutorialsRight) {
    this.rootView = rootView;
    this.tutorialImg = tutorialImg;
    this.tutorialsClose = tutorialsClose;
    this.tutorialsLeft = tutorialsLeft;
    this.tutorialsRight = tutorialsRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the tree is attached afterwards, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the constructor and falls through to the error path with id still naming the
    // failed lookup; for example, a missing tutorials_left is reported even when tutorials_right
    // is also absent.
    missingId: {
      id = R.id.tutorial_img;
      ImageView tutorialImg = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImg == null) {
        break missingId;
      }

      id = R.id.tutorials_close;
      ImageView tutorialsClose = ViewBindings.findChildViewById(rootView, id);
      if (tutorialsClose == null) {
        break missingId;
      }

      id = R.id.tutorials_left;
      ImageView tutorialsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tutorialsLeft == null) {
        break missingId;
      }

      id = R.id.tutorials_right;
      ImageView tutorialsRight = ViewBindings.findChildViewById(rootView, id);
      if (tutorialsRight == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTutorialsBinding((RelativeLayout) rootView, tutorialImg, tutorialsClose,
          tutorialsLeft, tutorialsRight);
    }
    // getResourceName turns the failed numeric id back into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
