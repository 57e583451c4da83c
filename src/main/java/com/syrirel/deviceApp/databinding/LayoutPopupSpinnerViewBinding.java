/*
 * Holds a popup spinner's root, its list and two text views, resolved once by id. inflate inflates
 * without attaching, adds the root to the parent only on request, and then binds it. bind finds
 * the list, the header and the title in that order. A missing one stops the process with a
 * NullPointerException that carries its resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutPopupSpinnerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final AppCompatTextView showHeader;

  @NonNull
  public final AppCompatTextView title;

  private LayoutPopupSpinnerViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ListView listview, @NonNull AppCompatTextView showHeader,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.listview = listview;
    this.showHeader = showHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupSpinnerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it by
    // hand.
    View root = inflater.inflate(R.layout.layout_popup_spinner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupSpinnerViewBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress so the failure message can name it.
    int id;
    missingId: {
      // The lookup order is list, header, title, so the first missing view in that order is the
      // one reported.
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.showHeader;
      AppCompatTextView showHeader = ViewBindings.findChildViewById(rootView, id);
      if (showHeader == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat.
      return new LayoutPopupSpinnerViewBinding((LinearLayoutCompat) rootView, listview, showHeader,
          title);
    }
    // Reached only through a break. getResourceName turns the failed id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
