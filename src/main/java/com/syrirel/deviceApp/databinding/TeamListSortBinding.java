/*
 * Holds typed references to the four named children of the team_list_sort screen: a back button
 * layout, a logo image, a save text and the sort options list. It binds views directly by id
 * lookup, with no data variables or rebinding. inflate creates the layout and hands its root to
 * bind, which checks that every required child exists before building the object.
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

public final class TeamListSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ListView sortOptionsList;

  private TeamListSortBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton,
      @NonNull ImageView flukeSmallLogo, @NonNull TextView saveText,
      @NonNull ListView sortOptionsList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flukeSmallLogo = flukeSmallLogo;
    this.saveText = saveText;
    this.sortOptionsList = sortOptionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamListSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamListSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. The view is added by
    // hand below so that the inflated root, not parent, is returned. Passing attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.team_list_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamListSortBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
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

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.sort_options_list;
      ListView sortOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TeamListSortBinding((LinearLayout) rootView, backButton, flukeSmallLogo,
          saveText, sortOptionsList);
    }
    // id still holds the last id tried, so the message names the first missing child. For example,
    // it names the save text id if the back button and logo were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
