/*
 * Binds the select-history layout: bind looks up five named children under the root, and the root
 * itself serves as measurementDetailForm. Each inflate overload inflates the layout and hands its
 * root to bind, so the lookup and missing-view check are shared. The resulting object holds final
 * references only and does no further lookups.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivitySelectHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final SizingTextView header;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final RelativeLayout measurementDetailForm;

  private ActivitySelectHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addButton, @NonNull RelativeLayout bottomBar, @NonNull Button cancelButton,
      @NonNull SizingTextView header, @NonNull FrameLayout mainFrame,
      @NonNull RelativeLayout measurementDetailForm) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.bottomBar = bottomBar;
    this.cancelButton = cancelButton;
    this.header = header;
    this.mainFrame = mainFrame;
    this.measurementDetailForm = measurementDetailForm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added to parent afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectHistoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Breaking out of this block skips the constructor with id still holding the ID that was not
    // found; for example, if bottom_bar is absent, id is R.id.bottom_bar and the message names
    // that resource.
    missingId: {
      id = R.id.add_button;
      // The result is assigned to a typed local, so a view with this ID but of another class fails
      // with a ClassCastException rather than yielding null.
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header;
      SizingTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // No lookup here: the root view carries this role, so this is the same object as rootView
      // and getRoot().
      RelativeLayout measurementDetailForm = (RelativeLayout) rootView;

      return new ActivitySelectHistoryBinding((RelativeLayout) rootView, addButton, bottomBar,
          cancelButton, header, mainFrame, measurementDetailForm);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
