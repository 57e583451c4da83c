/*
 * Holds the views of a top bar layout whose root is a RelativeLayout: a back button container, a
 * sizing text view, a small image, and the root itself again as its own field. inflate creates the
 * layout and delegates to bind, which looks up each required child by id and throws if one is
 * missing, so the constructor only ever receives non-null views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class FakeActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final SizingTextView equipmentText;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  private FakeActionBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backButton,
      @NonNull SizingTextView equipmentText, @NonNull RelativeLayout fakeActionBar,
      @NonNull ImageView flukeSmallLogo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.equipmentText = equipmentText;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout parameters, while attach stays false so the inflated
    // view, not the parent, is the one returned and bound. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fake_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeActionBarBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.equipment_text;
      // The generic lookup is cast on assignment, so a view with this id that is not a
      // SizingTextView throws ClassCastException rather than breaking out.
      SizingTextView equipmentText = ViewBindings.findChildViewById(rootView, id);
      if (equipmentText == null) {
        break missingId;
      }

      // This field is the root itself, so there is no lookup or null check and id keeps its last
      // value. fakeActionBar and getRoot() return the same object, and a root that is not a
      // RelativeLayout fails on this cast.
      RelativeLayout fakeActionBar = (RelativeLayout) rootView;

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      return new FakeActionBarBinding((RelativeLayout) rootView, backButton, equipmentText,
          fakeActionBar, flukeSmallLogo);
    }
    // id still holds whichever lookup failed, because the root cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
