/*
 * Holds typed references to the views of the dialog_reports_list_sort layout, whose root is a
 * LinearLayout. A caller either inflates that layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which looks up five child views
 * by id and builds an instance only once every one of them is found. The instance keeps nothing
 * beyond those final references, so any field can be read as soon as bind returns.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class DialogReportsListSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final SizingTextView sortBy;

  @NonNull
  public final RadioButton sortByCreatedBy;

  @NonNull
  public final RadioButton sortByDate;

  @NonNull
  public final RadioGroup sortLayout;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null whenever a
   * caller sees one.
   */
  private DialogReportsListSortBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull SizingTextView sortBy, @NonNull RadioButton sortByCreatedBy,
      @NonNull RadioButton sortByDate, @NonNull RadioGroup sortLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.sortBy = sortBy;
    this.sortByCreatedBy = sortByCreatedBy;
    this.sortByDate = sortByDate;
    this.sortLayout = sortLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportsListSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportsListSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root itself rather than the
    // parent; the parent is still used to build the root's layout params. When attachToParent is
    // true the parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.dialog_reports_list_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportsListSortBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.sort_by;
      SizingTextView sortBy = ViewBindings.findChildViewById(rootView, id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.sort_by_created_by;
      RadioButton sortByCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (sortByCreatedBy == null) {
        break missingId;
      }

      id = R.id.sort_by_date;
      RadioButton sortByDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByDate == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      RadioGroup sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogReportsListSortBinding((LinearLayout) rootView, doneButton, sortBy,
          sortByCreatedBy, sortByDate, sortLayout);
    }
    // Turns the id into its full resource name, so a missing sort_by view gives a message ending
    // in id/sort_by. Lookups after the first failure are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
