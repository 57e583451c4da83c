/*
 * Inflates or binds the option_custom_title layout under a LinearLayout root. It exposes a status
 * text, a SizingTextView title, and a priority icon inside a priority layout. Every inflate call
 * funnels into bind, which checks four ids in a set order and returns the binding only when each
 * is present. The first absent id ends the search and is turned into a NullPointerException
 * message through the view's resources.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The Class  OptionCustomTitleBinding.
 */
public final class OptionCustomTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final SizingTextView optionTitle;

  @NonNull
  public final ImageView priorityIcon;

  @NonNull
  public final RelativeLayout priorityLayout;

  private OptionCustomTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentStatus, @NonNull SizingTextView optionTitle,
      @NonNull ImageView priorityIcon, @NonNull RelativeLayout priorityLayout) {
    this.rootView = rootView;
    this.currentStatus = currentStatus;
    this.optionTitle = optionTitle;
    this.priorityIcon = priorityIcon;
    this.priorityLayout = priorityLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root. Attaching afterward
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.option_custom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionCustomTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_status;
      TextView currentStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.option_title;
      // The found view must be a SizingTextView. The lookup result is cast to the declared local
      // type, so a different view class with this id fails here with ClassCastException.
      SizingTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.priority_icon;
      ImageView priorityIcon = ViewBindings.findChildViewById(rootView, id);
      if (priorityIcon == null) {
        break missingId;
      }

      // The search order decides which id is reported: if both priority_icon and priorityLayout
      // are missing, the message names priority_icon.
      id = R.id.priorityLayout;
      RelativeLayout priorityLayout = ViewBindings.findChildViewById(rootView, id);
      if (priorityLayout == null) {
        break missingId;
      }

      return new OptionCustomTitleBinding((LinearLayout) rootView, currentStatus, optionTitle,
          priorityIcon, priorityLayout);
    }
    // Reached only by break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
