/*
 * Wraps the inflated activity_user_type_list layout in an object that holds typed references to
 * its root LinearLayout and four child views. Both inflate overloads inflate the layout and then
 * hand its root to bind, and bind can also be called on a view inflated elsewhere. bind looks up
 * each child by its R.id in field order and builds the object only when all four are found.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityUserTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final ListView userTypesList;

  /**
   * Private, so instances only come from bind, which reaches this call only after every lookup
   * returned non-null.
   */
  private ActivityUserTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull ImageView flukeSmallLogo,
      @NonNull TextView homeText, @NonNull ListView userTypesList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.userTypesList = userTypesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created unattached and without layout
    // parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than the
    // parent, which bind needs; the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_user_type_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTypeListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.user_types_list;
      ListView userTypesList = ViewBindings.findChildViewById(rootView, id);
      if (userTypesList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // makes bind throw a ClassCastException instead.
      return new ActivityUserTypeListBinding((LinearLayout) rootView, backButton, flukeSmallLogo,
          homeText, userTypesList);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads
    // as a layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
