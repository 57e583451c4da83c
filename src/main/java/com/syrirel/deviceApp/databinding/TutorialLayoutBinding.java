/*
 * Holds typed references to the views of the tutorial_layout layout. Its root LinearLayout also
 * serves as the tutorialRow field. inflate builds the view tree, adds it to the parent only when
 * asked, and passes it to bind. bind looks up the two SizingTextView children by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class TutorialLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView tutorialInfo;

  @NonNull
  public final LinearLayout tutorialRow;

  @NonNull
  public final SizingTextView tutorialTitle;

  private TutorialLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView tutorialInfo, @NonNull LinearLayout tutorialRow,
      @NonNull SizingTextView tutorialTitle) {
    this.rootView = rootView;
    this.tutorialInfo = tutorialInfo;
    this.tutorialRow = tutorialRow;
    this.tutorialTitle = tutorialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent. The
    // parent is still passed so its layout parameters apply, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.tutorial_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.tutorial_info;
      SizingTextView tutorialInfo = ViewBindings.findChildViewById(rootView, id);
      if (tutorialInfo == null) {
        break missingId;
      }

      // The row is the root itself and needs no lookup, so rootView and tutorialRow refer to the
      // same object.
      LinearLayout tutorialRow = (LinearLayout) rootView;

      id = R.id.tutorial_title;
      SizingTextView tutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitle == null) {
        break missingId;
      }

      return new TutorialLayoutBinding((LinearLayout) rootView, tutorialInfo, tutorialRow,
          tutorialTitle);
    }
    // Converts the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
