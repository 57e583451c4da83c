/*
 * Holds typed references to the views of the schedule_workorder_form layout, whose root must be a
 * LinearLayout. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * each of the eleven child views by id in a fixed order and fails fast, naming the first one it
 * cannot find. Once built, the object only hands out those views and keeps no other state.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ScheduleWorkorderFormBinding implements ViewBinding {
  /**
   * The root is kept privately and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assigneeTitle;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ListView contactListView;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final LinearLayout saveButton;

  @NonNull
  public final SizingTextView saveText;

  @NonNull
  public final RelativeLayout scheculeLayout;

  @NonNull
  public final LinearLayout scheduleDates;

  @NonNull
  public final SizingTextView scheduleTitle;

  @NonNull
  public final TextView scheduledDate;

  private ScheduleWorkorderFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assigneeTitle, @NonNull LinearLayout backButton,
      @NonNull ListView contactListView, @NonNull ImageView dateIcon, @NonNull TextView homeText,
      @NonNull LinearLayout saveButton, @NonNull SizingTextView saveText,
      @NonNull RelativeLayout scheculeLayout, @NonNull LinearLayout scheduleDates,
      @NonNull SizingTextView scheduleTitle, @NonNull TextView scheduledDate) {
    this.rootView = rootView;
    this.assigneeTitle = assigneeTitle;
    this.backButton = backButton;
    this.contactListView = contactListView;
    this.dateIcon = dateIcon;
    this.homeText = homeText;
    this.saveButton = saveButton;
    this.saveText = saveText;
    this.scheculeLayout = scheculeLayout;
    this.scheduleDates = scheduleDates;
    this.scheduleTitle = scheduleTitle;
    this.scheduledDate = scheduledDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ScheduleWorkorderFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent inflates the layout on its own, without attaching it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWorkorderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the root itself. When attaching, inflate
    // would return the parent, so this ensures bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.schedule_workorder_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWorkorderFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Labelled block: any missing view breaks out to the error path below, and only a complete set
    // of views reaches the constructor.
    missingId: {
      id = R.id.assignee_title;
      // findChildViewById searches beneath rootView for the id and returns null if no view has it.
      // A view with the id but a different class fails the assignment with ClassCastException.
      TextView assigneeTitle = ViewBindings.findChildViewById(rootView, id);
      if (assigneeTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contactListView;
      ListView contactListView = ViewBindings.findChildViewById(rootView, id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.save_button;
      LinearLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_text;
      SizingTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.schecule_layout;
      RelativeLayout scheculeLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheculeLayout == null) {
        break missingId;
      }

      id = R.id.schedule_dates;
      LinearLayout scheduleDates = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDates == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      SizingTextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.scheduled_date;
      TextView scheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ScheduleWorkorderFormBinding((LinearLayout) rootView, assigneeTitle, backButton,
          contactListView, dateIcon, homeText, saveButton, saveText, scheculeLayout, scheduleDates,
          scheduleTitle, scheduledDate);
    }
    // Converts the id left by the failed lookup into its resource name, in the form
    // package:id/entry. For example, if the first view missing is assignee_title, that entry is
    // the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
