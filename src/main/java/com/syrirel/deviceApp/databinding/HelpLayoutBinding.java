/*
 * Holds direct references to the views of help_layout: the root LinearLayout, a build-version
 * TextView, three SizingTextView children and the tutorial_list container. inflate creates the
 * view tree and passes its root to bind. bind finds each required child by id, then either returns
 * a binding or throws when a child is absent. Callers reach the tree through getRoot() and the
 * children through the public fields, which are never null once a binding exists.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class HelpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buildVersionText;

  @NonNull
  public final SizingTextView helpEmailTxt;

  @NonNull
  public final SizingTextView helpPhone;

  @NonNull
  public final SizingTextView helpPhoneTxt;

  /**
   * Container view, typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout tutorialList;

  private HelpLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView buildVersionText,
      @NonNull SizingTextView helpEmailTxt, @NonNull SizingTextView helpPhone,
      @NonNull SizingTextView helpPhoneTxt, @NonNull LinearLayout tutorialList) {
    this.rootView = rootView;
    this.buildVersionText = buildVersionText;
    this.helpEmailTxt = helpEmailTxt;
    this.helpPhone = helpPhone;
    this.helpPhoneTxt = helpPhoneTxt;
    this.tutorialList = tutorialList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.help_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.build_version_text;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has that id.
      TextView buildVersionText = ViewBindings.findChildViewById(rootView, id);
      if (buildVersionText == null) {
        break missingId;
      }

      id = R.id.help_email_txt;
      SizingTextView helpEmailTxt = ViewBindings.findChildViewById(rootView, id);
      if (helpEmailTxt == null) {
        break missingId;
      }

      id = R.id.help_phone;
      SizingTextView helpPhone = ViewBindings.findChildViewById(rootView, id);
      if (helpPhone == null) {
        break missingId;
      }

      id = R.id.help_phone_txt;
      SizingTextView helpPhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (helpPhoneTxt == null) {
        break missingId;
      }

      id = R.id.tutorial_list;
      LinearLayout tutorialList = ViewBindings.findChildViewById(rootView, id);
      if (tutorialList == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HelpLayoutBinding((LinearLayout) rootView, buildVersionText, helpEmailTxt,
          helpPhone, helpPhoneTxt, tutorialList);
    }
    // id still holds the last id tried. So if build_version_text and help_email_txt are found but
    // help_phone is not, the message names help_phone's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
