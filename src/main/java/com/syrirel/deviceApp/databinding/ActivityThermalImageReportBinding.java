/*
 * Binds the activity_thermal_image_report layout: inflate builds the view tree and bind resolves
 * seven typed references from it, the root plus six children found by id, before the private
 * constructor stores them in final fields. Because bind checks each child for null before
 * construction, every public field is non-null on any instance. The save control is held as a
 * TextView, so a view of that class or any subclass of it satisfies the lookup.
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

public final class ActivityThermalImageReportBinding implements ViewBinding {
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

  private ActivityThermalImageReportBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityThermalImageReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the returned root is not yet part of
    // any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThermalImageReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root, not parent; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_thermal_image_report, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but must be non-null whenever attachToParent is true, or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThermalImageReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id that is not a TextView causes a ClassCastException rather than a missing-id error.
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

      // Runs only when every lookup above found its view.
      return new ActivityThermalImageReportBinding((RelativeLayout) rootView, backButton, btnSave,
          content, fakeActionBar, flukeSmallLogo, homeText);
    }
    // Example: if btn_save is absent while back_button exists, the first lookup passes, the second
    // breaks with id equal to R.id.btn_save, and the message ends with that id's full resource
    // name, of the form package:id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
