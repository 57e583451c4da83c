/*
 * Gives typed, non-null references to the views of the activity_filter_work_order layout, so
 * callers need no id lookups of their own. Both inflate overloads turn the layout resource into a
 * view tree and pass its root to bind. bind looks up eleven child views by id in a fixed order and
 * builds the instance through the private constructor. If any lookup comes back empty, bind throws
 * a NullPointerException naming the first missing id, so a returned binding always has every field
 * set, and those fields stay fixed for its whole life.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances come only from bind, since the constructor is private; implementing ViewBinding lets
 * shared code reach the root through getRoot.
 */
public final class ActivityFilterWorkOrderBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to LinearLayout, so a root of any other
   * type ends in ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prioritySelectedText;

  @NonNull
  public final TextView priorityTitle;

  @NonNull
  public final RelativeLayout priorotylayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ListView sortListView;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView statusSelectedText;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView worktypeSelectedText;

  @NonNull
  public final TextView worktypeTitle;

  @NonNull
  public final RelativeLayout worktypelayout;

  /**
   * Only bind calls this, after every lookup succeeded, so each argument is non-null; the views
   * are stored by reference.
   */
  private ActivityFilterWorkOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView prioritySelectedText, @NonNull TextView priorityTitle,
      @NonNull RelativeLayout priorotylayout, @NonNull ScrollView scrollView,
      @NonNull ListView sortListView, @NonNull RelativeLayout statusLayout,
      @NonNull TextView statusSelectedText, @NonNull TextView statusTitle,
      @NonNull TextView worktypeSelectedText, @NonNull TextView worktypeTitle,
      @NonNull RelativeLayout worktypelayout) {
    this.rootView = rootView;
    this.prioritySelectedText = prioritySelectedText;
    this.priorityTitle = priorityTitle;
    this.priorotylayout = priorotylayout;
    this.scrollView = scrollView;
    this.sortListView = sortListView;
    this.statusLayout = statusLayout;
    this.statusSelectedText = statusSelectedText;
    this.statusTitle = statusTitle;
    this.worktypeSelectedText = worktypeSelectedText;
    this.worktypeTitle = worktypeTitle;
    this.worktypelayout = worktypelayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterWorkOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so the root's layout params suit that parent; attachToRoot
    // stays false and attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_filter_work_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterWorkOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this block by break skips the return, so the throw below runs only when some lookup
    // returned null and id names that view.
    missingId: {
      id = R.id.priority_selected_text;
      TextView prioritySelectedText = ViewBindings.findChildViewById(rootView, id);
      if (prioritySelectedText == null) {
        break missingId;
      }

      id = R.id.priority_title;
      TextView priorityTitle = ViewBindings.findChildViewById(rootView, id);
      if (priorityTitle == null) {
        break missingId;
      }

      id = R.id.priorotylayout;
      RelativeLayout priorotylayout = ViewBindings.findChildViewById(rootView, id);
      if (priorotylayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sortListView;
      ListView sortListView = ViewBindings.findChildViewById(rootView, id);
      if (sortListView == null) {
        break missingId;
      }

      id = R.id.status_layout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_selected_text;
      TextView statusSelectedText = ViewBindings.findChildViewById(rootView, id);
      if (statusSelectedText == null) {
        break missingId;
      }

      // Order decides what is reported: if status_title and worktype_title are both absent, the
      // block exits here with id set to R.id.status_title.
      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.worktype_selected_text;
      TextView worktypeSelectedText = ViewBindings.findChildViewById(rootView, id);
      if (worktypeSelectedText == null) {
        break missingId;
      }

      id = R.id.worktype_title;
      TextView worktypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (worktypeTitle == null) {
        break missingId;
      }

      id = R.id.worktypelayout;
      RelativeLayout worktypelayout = ViewBindings.findChildViewById(rootView, id);
      if (worktypelayout == null) {
        break missingId;
      }

      return new ActivityFilterWorkOrderBinding((LinearLayout) rootView, prioritySelectedText,
          priorityTitle, priorotylayout, scrollView, sortListView, statusLayout,
          statusSelectedText, statusTitle, worktypeSelectedText, worktypeTitle, worktypelayout);
    }
    // getResourceName maps the numeric id to its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
