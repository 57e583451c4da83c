/*
 * Binds a selection dialog layout whose root is an AppCompat LinearLayoutCompat holding a title, a
 * cancel and a clear icon, a search field and a ListView. inflate creates the tree from
 * R.layout.select_inspection_test_type_layout and hands it to bind. bind checks six children by id
 * in a fixed order and constructs the object only when all six are present, so no public field is
 * ever null. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SelectInspectionTestTypeLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns the AppCompat class, and bind casts the root
   * to it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView clear;

  /**
   * A plain ListView; its rows come from whatever adapter is set on it.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final TextView title;

  private SelectInspectionTestTypeLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView cancel, @NonNull ImageView clear, @NonNull ListView list,
      @NonNull LinearLayout searchLayout, @NonNull AutoCompleteTextView searchText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
    this.list = list;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectInspectionTestTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectInspectionTestTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the caller's flag; the flag is honoured by the
    // addView below.
    View root = inflater.inflate(R.layout.select_inspection_test_type_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectInspectionTestTypeLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    // Order is cancel, clear, list, search_layout, search_text, title. For example, with both list
    // and title missing, the exception names list, because the block exits at the first failure.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six views are found, so a wrong root class is reported as
      // ClassCastException rather than as a missing id.
      return new SelectInspectionTestTypeLayoutBinding((LinearLayoutCompat) rootView, cancel, clear,
          list, searchLayout, searchText, title);
    }
    // getResourceName maps the recorded id to its package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
