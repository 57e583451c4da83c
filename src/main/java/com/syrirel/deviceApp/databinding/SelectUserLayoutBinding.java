/*
 * Binds the select_user_layout layout: a RelativeLayout root holding a text view and two linear
 * layouts. inflate builds the view tree and hands it to bind. bind resolves the three children by
 * id in a fixed order and either returns a binding holding all of them or throws.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SelectUserLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView saveB;

  @NonNull
  public final LinearLayout scrollLayout;

  @NonNull
  public final LinearLayout selectTeamHeader;

  private SelectUserLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView saveB,
      @NonNull LinearLayout scrollLayout, @NonNull LinearLayout selectTeamHeader) {
    this.rootView = rootView;
    this.saveB = saveB;
    this.scrollLayout = scrollLayout;
    this.selectTeamHeader = selectTeamHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters. The view is added to it
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUserLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order saveB, scroll_layout, select_team_header. The first null result
    // breaks out with id still holding its value, so getResourceName can name it in the exception.
    missingId: {
      id = R.id.saveB;
      TextView saveB = ViewBindings.findChildViewById(rootView, id);
      if (saveB == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.select_team_header;
      LinearLayout selectTeamHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectTeamHeader == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new SelectUserLayoutBinding((RelativeLayout) rootView, saveB, scrollLayout,
          selectTeamHeader);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
