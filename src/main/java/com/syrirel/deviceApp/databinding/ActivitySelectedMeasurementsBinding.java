/*
 * Binds the selected-measurements screen: a RelativeLayout root with eight required children of
 * mixed types, including a FrameLayout container and a SizingTextView. Either inflate overload
 * builds the tree from R.layout.activity_selected_measurements and hands it to bind. bind resolves
 * the children in field order and only then calls the private constructor. A missing child stops
 * bind at that point with a NullPointerException naming its ID, so callers never see a partly
 * filled binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivitySelectedMeasurementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarSeperator;

  @NonNull
  public final TextView add;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  private ActivitySelectedMeasurementsBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarSeperator, @NonNull TextView add, @NonNull RelativeLayout addLayout,
      @NonNull LinearLayout backButton, @NonNull FrameLayout content,
      @NonNull RelativeLayout fakeActionBar, @NonNull ImageView flukeSmallLogo,
      @NonNull SizingTextView homeText) {
    this.rootView = rootView;
    this.actionBarSeperator = actionBarSeperator;
    this.add = add;
    this.addLayout = addLayout;
    this.backButton = backButton;
    this.content = content;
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
  public static ActivitySelectedMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params for the root. Attachment happens after
    // inflation so that bind receives the root.
    View root = inflater.inflate(R.layout.activity_selected_measurements, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedMeasurementsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks to the error path below, with id still set to the failing ID. For
    // example, a missing add_layout is reported, and back_button and the later IDs stay
    // unsearched.
    missingId: {
      id = R.id.action_bar_seperator;
      View actionBarSeperator = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSeperator == null) {
        break missingId;
      }

      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_layout;
      RelativeLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      // findChildViewById searches below the root, so this view may sit at any depth inside it,
      // not only as a direct child.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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
      // The result is typed as SizingTextView, so the view under home_text must be that class or a
      // subclass. Otherwise the assignment fails with ClassCastException.
      SizingTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast assumes the layout's root is
      // a RelativeLayout.
      return new ActivitySelectedMeasurementsBinding((RelativeLayout) rootView, actionBarSeperator,
          add, addLayout, backButton, content, fakeActionBar, flukeSmallLogo, homeText);
    }
    // Turns the numeric ID into its resource name, such as package:id/home_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
