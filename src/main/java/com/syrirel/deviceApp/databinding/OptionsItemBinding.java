/*
 * Inflates or binds the options_item layout and exposes four children of a LinearLayout root: the
 * option text, a priority icon, a selection check image and a plain View field woStatusLine. bind
 * resolves them in that order and returns a binding only when all four exist. The first missing id
 * stops the search and is reported in a NullPointerException. Both inflate forms end in bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * The Class  OptionsItemBinding.
 */
public final class OptionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionstext;

  @NonNull
  public final ImageView priorityIcon;

  @NonNull
  public final ImageView selectionCheck;

  @NonNull
  public final View woStatusLine;

  private OptionsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView optionstext,
      @NonNull ImageView priorityIcon, @NonNull ImageView selectionCheck,
      @NonNull View woStatusLine) {
    this.rootView = rootView;
    this.optionstext = optionstext;
    this.priorityIcon = priorityIcon;
    this.selectionCheck = selectionCheck;
    this.woStatusLine = woStatusLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root. With attachToParent true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the thrown message names it. For example, it names
    // selectionCheck if optionstext and priority_icon were found but selectionCheck was not.
    int id;
    missingId: {
      id = R.id.optionstext;
      TextView optionstext = ViewBindings.findChildViewById(rootView, id);
      if (optionstext == null) {
        break missingId;
      }

      id = R.id.priority_icon;
      ImageView priorityIcon = ViewBindings.findChildViewById(rootView, id);
      if (priorityIcon == null) {
        break missingId;
      }

      id = R.id.selectionCheck;
      ImageView selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      id = R.id.woStatusLine;
      // Typed as plain View, so any view class with this id is accepted.
      View woStatusLine = ViewBindings.findChildViewById(rootView, id);
      if (woStatusLine == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a LinearLayout.
      return new OptionsItemBinding((LinearLayout) rootView, optionstext, priorityIcon,
          selectionCheck, woStatusLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
