/*
 * Binds the search filter bar: a LinearLayout root containing a search field, a clear icon and a
 * sort button. inflate builds the tree from R.layout.search_filter_layout and passes it to bind.
 * bind resolves four children by id in order, then reuses the root itself as woSearchLayout, so
 * that field and getRoot return the same object. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SearchFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * An AutoCompleteTextView, so a dropdown of suggestions can be attached to it through an
   * adapter.
   */
  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final ImageButton sortB;

  /**
   * The same object as rootView; bind does not look it up by id.
   */
  @NonNull
  public final LinearLayout woSearchLayout;

  private SearchFilterLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView clear,
      @NonNull LinearLayout searchLayout, @NonNull AutoCompleteTextView searchText,
      @NonNull ImageButton sortB, @NonNull LinearLayout woSearchLayout) {
    this.rootView = rootView;
    this.clear = clear;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.sortB = sortB;
    this.woSearchLayout = woSearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.search_filter_layout, parent, false);
    // addView is the only place the root joins the parent; with attachToParent true, a null parent
    // throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.sortB;
      ImageButton sortB = ViewBindings.findChildViewById(rootView, id);
      if (sortB == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so it cannot find the root's own id. The
      // root is cast directly instead, which throws ClassCastException if it is not a
      // LinearLayout.
      LinearLayout woSearchLayout = (LinearLayout) rootView;

      return new SearchFilterLayoutBinding((LinearLayout) rootView, clear, searchLayout, searchText,
          sortB, woSearchLayout);
    }
    // For example, if sortB is the first id not found, the message ends with its resource name,
    // package:id/sortB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
