/*
 * Binds the activity_marker_info layout, giving typed access to its RelativeLayout root and six
 * children. The children are a back button container, a content FrameLayout, two SizingTextView
 * labels, the fake action bar and a logo ImageView. inflate builds the tree detached, adds it to
 * the parent only on request, then hands it to bind. bind looks up the six children in a fixed
 * order, and the first absent one ends the search with a NullPointerException naming that id. Only
 * a complete set yields a binding, whose fields are all final.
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

public final class ActivityMarkerInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final SizingTextView dirtyText;

  /**
   * Unlike in the manual measurement layout, fake_action_bar is held here as a RelativeLayout
   * directly, not as a nested binding.
   */
  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final SizingTextView homeText;

  private ActivityMarkerInfoBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityMarkerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout parameters a parent would supply are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarkerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true needs it non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_marker_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarkerInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: back_button is
      // checked first and home_text last. Example: with dirty_text and home_text both absent, the
      // exception names dirty_text.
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

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityMarkerInfoBinding((RelativeLayout) rootView, backButton, content,
          dirtyText, fakeActionBar, flukeSmallLogo, homeText);
    }
    // getResourceName gives the full package:type/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
