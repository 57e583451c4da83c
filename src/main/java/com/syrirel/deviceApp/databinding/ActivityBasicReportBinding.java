/*
 * Gives typed access to the six child views of the activity_basic_report layout, including a save
 * text view, under a RelativeLayout root. The inflate overloads build the tree and hand its root
 * to bind. bind resolves each view by ID in order and throws at the first ID with no matching
 * view. Only a full set reaches the constructor, so every field is non-null and final afterwards.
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

public final class ActivityBasicReportBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so this root type must match the layout's
   * top view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  /**
   * Private, so the only way to get an instance is bind, after all six views are found.
   */
  private ActivityBasicReportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextView btnSave, @NonNull FrameLayout content,
      @NonNull RelativeLayout fakeActionBar, @NonNull ImageView flukeSmallLogo,
      @NonNull SizingTextView homeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnSave = btnSave;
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
  public static ActivityBasicReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing. The caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so root is the layout's own top view, which is what bind
    // expects. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_basic_report, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicReportBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error names the missing view.
    int id;
    // Each missing view breaks straight to the throw after this block. The return inside is
    // reached only when all six were found.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      // Typed as TextView. A view with this ID of an unrelated type fails with ClassCastException
      // at the assignment.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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
      SizingTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, matching the rootView field.
      return new ActivityBasicReportBinding((RelativeLayout) rootView, backButton, btnSave, content,
          fakeActionBar, flukeSmallLogo, homeText);
    }
    // Gives the full resource name. A missing save view, for example, gives a message ending in
    // id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
