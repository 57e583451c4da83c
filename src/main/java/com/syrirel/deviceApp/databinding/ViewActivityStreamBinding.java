/*
 * Gives typed access to the views of the activity stream screen under a LinearLayout root: a list,
 * a title text, a search field and four ImageViews. inflate creates the view_activity_stream
 * layout, optionally adds it to the parent, and calls bind, which resolves seven child ids in
 * declaration order. Construction succeeds only when every child is found. The first missing id is
 * turned into its resource name and thrown in a NullPointerException, and a root that is not a
 * LinearLayout fails the cast in the return.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ViewActivityStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView activityStreamList;

  @NonNull
  public final ImageView backLeft;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView search;

  @NonNull
  public final EditText searchText;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private ViewActivityStreamBinding(@NonNull LinearLayout rootView,
      @NonNull ListView activityStreamList, @NonNull ImageView backLeft, @NonNull ImageView clear,
      @NonNull TextView homeText, @NonNull ImageView menuIcon, @NonNull ImageView search,
      @NonNull EditText searchText) {
    this.rootView = rootView;
    this.activityStreamList = activityStreamList;
    this.backLeft = backLeft;
    this.clear = clear;
    this.homeText = homeText;
    this.menuIcon = menuIcon;
    this.search = search;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActivityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and is not attached; the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; when attachToParent is true the view is added
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_activity_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActivityStreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out skips the return. The order of lookups decides which id is reported when
    // several are missing: if both clear and search_text are absent, clear is named.
    missingId: {
      id = R.id.activity_stream_list;
      ListView activityStreamList = ViewBindings.findChildViewById(rootView, id);
      if (activityStreamList == null) {
        break missingId;
      }

      id = R.id.back_left;
      ImageView backLeft = ViewBindings.findChildViewById(rootView, id);
      if (backLeft == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new ViewActivityStreamBinding((LinearLayout) rootView, activityStreamList, backLeft,
          clear, homeText, menuIcon, search, searchText);
    }
    // id still holds the lookup that failed, because every break happens right after its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
