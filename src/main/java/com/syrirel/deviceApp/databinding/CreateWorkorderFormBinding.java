/*
 * Holds typed references to the views of the create_workorder_form layout so callers can reach
 * them without their own id lookups. An instance comes either from inflate, which inflates the
 * layout and hands its root to bind, or from bind called directly on an already inflated view.
 * bind resolves every listed id beneath the root in a fixed order and builds the object only when
 * all of them are found, so each public field is set once and is never null afterwards. The first
 * id that cannot be found aborts binding with a NullPointerException that names that id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; because the
 * constructor is private, instances can only be obtained through bind or the inflate methods that
 * call it.
 */
public final class CreateWorkorderFormBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout, so a root of any other type fails with a ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.activty_stream in bind; the field name and the id are linked only by that
   * lookup, so renaming one does not change the other.
   */
  @NonNull
  public final RelativeLayout activtyStream;

  @NonNull
  public final LinearLayout actualWorkLayout;

  @NonNull
  public final TextView actualhours;

  @NonNull
  public final Button addWorkOrder;

  @NonNull
  public final TextView assignee;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backLeft;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView endDateIcon;

  @NonNull
  public final TextView endDateTitle;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView endTimeIcon;

  @NonNull
  public final TextView endTimeTitle;

  @NonNull
  public final TextView estimateCompletionDate;

  @NonNull
  public final RelativeLayout estimateCompletionDateLayout;

  @NonNull
  public final TextView estimatedCompleted;

  @NonNull
  public final ImageView estimatedDateIcon;

  /**
   * One of three EditText fields, with longDescription and title; the other text-bearing fields
   * are typed as TextView or Button.
   */
  @NonNull
  public final EditText estimatedhours;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final EditText longDescription;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView priorityIcon;

  /**
   * Bound to the id priority_layout and typed LinearLayout; this is a different view from
   * priorityLayout1.
   */
  @NonNull
  public final LinearLayout priorityLayout;

  /**
   * Bound to the separate id priorityLayout and typed RelativeLayout; the suffix keeps its field
   * name from clashing with priorityLayout.
   */
  @NonNull
  public final RelativeLayout priorityLayout1;

  @NonNull
  public final TextView priorityTitle;

  @NonNull
  public final TextView prioritytext;

  @NonNull
  public final TextView requestorText;

  /**
   * Typed as TextView rather than Button, so callers see only TextView methods without a cast;
   * click listeners still attach to it as to any View.
   */
  @NonNull
  public final TextView saveButton;

  @NonNull
  public final RelativeLayout scheduleDateLayout;

  @NonNull
  public final ImageView scheduleOptions;

  @NonNull
  public final TextView scheduleRange;

  @NonNull
  public final TextView scheduleRangeTitle;

  @NonNull
  public final LinearLayout showSchedule;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final ImageView startDateIcon;

  @NonNull
  public final TextView startDateTitle;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView startTimeIcon;

  @NonNull
  public final TextView startTimeTitle;

  @NonNull
  public final Button startWorkOrder;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final LinearLayout statusStreamLayout;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView workTypeText;

  @NonNull
  public final TextView workTypeTitle;

  @NonNull
  public final RelativeLayout worktypelayout;

  /**
   * Called only from bind after every lookup has succeeded; it stores the references in parameter
   * order, which must match the argument order in bind exactly, because many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private CreateWorkorderFormBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activtyStream, @NonNull LinearLayout actualWorkLayout,
      @NonNull TextView actualhours, @NonNull Button addWorkOrder, @NonNull TextView assignee,
      @NonNull ImageView backButton, @NonNull ImageView backLeft, @NonNull TextView currentStatus,
      @NonNull TextView endDate, @NonNull ImageView endDateIcon, @NonNull TextView endDateTitle,
      @NonNull TextView endTime, @NonNull ImageView endTimeIcon, @NonNull TextView endTimeTitle,
      @NonNull TextView estimateCompletionDate,
      @NonNull RelativeLayout estimateCompletionDateLayout, @NonNull TextView estimatedCompleted,
      @NonNull ImageView estimatedDateIcon, @NonNull EditText estimatedhours,
      @NonNull TextView homeText, @NonNull EditText longDescription, @NonNull ImageView menuIcon,
      @NonNull ImageView priorityIcon, @NonNull LinearLayout priorityLayout,
      @NonNull RelativeLayout priorityLayout1, @NonNull TextView priorityTitle,
      @NonNull TextView prioritytext, @NonNull TextView requestorText, @NonNull TextView saveButton,
      @NonNull RelativeLayout scheduleDateLayout, @NonNull ImageView scheduleOptions,
      @NonNull TextView scheduleRange, @NonNull TextView scheduleRangeTitle,
      @NonNull LinearLayout showSchedule, @NonNull TextView startDate,
      @NonNull ImageView startDateIcon, @NonNull TextView startDateTitle,
      @NonNull TextView startTime, @NonNull ImageView startTimeIcon,
      @NonNull TextView startTimeTitle, @NonNull Button startWorkOrder,
      @NonNull ImageView statusIcon, @NonNull RelativeLayout statusLayout,
      @NonNull LinearLayout statusStreamLayout, @NonNull TextView statusTitle,
      @NonNull EditText title, @NonNull TextView workTypeText, @NonNull TextView workTypeTitle,
      @NonNull RelativeLayout worktypelayout) {
    this.rootView = rootView;
    this.activtyStream = activtyStream;
    this.actualWorkLayout = actualWorkLayout;
    this.actualhours = actualhours;
    this.addWorkOrder = addWorkOrder;
    this.assignee = assignee;
    this.backButton = backButton;
    this.backLeft = backLeft;
    this.currentStatus = currentStatus;
    this.endDate = endDate;
    this.endDateIcon = endDateIcon;
    this.endDateTitle = endDateTitle;
    this.endTime = endTime;
    this.endTimeIcon = endTimeIcon;
    this.endTimeTitle = endTimeTitle;
    this.estimateCompletionDate = estimateCompletionDate;
    this.estimateCompletionDateLayout = estimateCompletionDateLayout;
    this.estimatedCompleted = estimatedCompleted;
    this.estimatedDateIcon = estimatedDateIcon;
    this.estimatedhours = estimatedhours;
    this.homeText = homeText;
    this.longDescription = longDescription;
    this.menuIcon = menuIcon;
    this.priorityIcon = priorityIcon;
    this.priorityLayout = priorityLayout;
    this.priorityLayout1 = priorityLayout1;
    this.priorityTitle = priorityTitle;
    this.prioritytext = prioritytext;
    this.requestorText = requestorText;
    this.saveButton = saveButton;
    this.scheduleDateLayout = scheduleDateLayout;
    this.scheduleOptions = scheduleOptions;
    this.scheduleRange = scheduleRange;
    this.scheduleRangeTitle = scheduleRangeTitle;
    this.showSchedule = showSchedule;
    this.startDate = startDate;
    this.startDateIcon = startDateIcon;
    this.startDateTitle = startDateTitle;
    this.startTime = startTime;
    this.startTimeIcon = startTimeIcon;
    this.startTimeTitle = startTimeTitle;
    this.startWorkOrder = startWorkOrder;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.statusStreamLayout = statusStreamLayout;
    this.statusTitle = statusTitle;
    this.title = title;
    this.workTypeText = workTypeText;
    this.workTypeTitle = workTypeTitle;
    this.worktypelayout = worktypelayout;
  }

  /**
   * Returns the LinearLayout that bind received, which for the inflate methods is the freshly
   * inflated root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no LayoutParams from a container; use the
   * three-argument form when a parent's LayoutParams are needed.
   */
  @NonNull
  public static CreateWorkorderFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateWorkorderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet it still gets the parent so it can build
    // matching LayoutParams for the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.create_workorder_form, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and it looks only beneath root, so the outcome is the same
    // whether or not root was added to parent.
    return bind(root);
  }

  /**
   * Does no inflation of its own and accepts any view whose tree contains all the required ids.
   */
  @NonNull
  public static CreateWorkorderFormBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // id is reassigned before every lookup so that, after a break, it still holds the id that
    // failed; the code after the block turns it into a readable name.
    missingId: {
      id = R.id.activty_stream;
      // findChildViewById searches beneath rootView; the result is cast to the declared type on
      // assignment, so a view with this id but a different class throws ClassCastException rather
      // than breaking out.
      RelativeLayout activtyStream = ViewBindings.findChildViewById(rootView, id);
      if (activtyStream == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields, so when several views are missing only the
      // first in this sequence is reported; for example, if both actual_work_layout and assignee
      // are absent, the message names actual_work_layout.
      id = R.id.actual_work_layout;
      LinearLayout actualWorkLayout = ViewBindings.findChildViewById(rootView, id);
      if (actualWorkLayout == null) {
        break missingId;
      }

      id = R.id.actualhours;
      TextView actualhours = ViewBindings.findChildViewById(rootView, id);
      if (actualhours == null) {
        break missingId;
      }

      id = R.id.add_work_order;
      Button addWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (addWorkOrder == null) {
        break missingId;
      }

      id = R.id.assignee;
      TextView assignee = ViewBindings.findChildViewById(rootView, id);
      if (assignee == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_left;
      ImageView backLeft = ViewBindings.findChildViewById(rootView, id);
      if (backLeft == null) {
        break missingId;
      }

      id = R.id.current_status;
      TextView currentStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_icon;
      ImageView endDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (endDateIcon == null) {
        break missingId;
      }

      id = R.id.end_date_title;
      TextView endDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (endDateTitle == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_icon;
      ImageView endTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (endTimeIcon == null) {
        break missingId;
      }

      id = R.id.end_time_title;
      TextView endTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitle == null) {
        break missingId;
      }

      id = R.id.estimate_completion_date;
      TextView estimateCompletionDate = ViewBindings.findChildViewById(rootView, id);
      if (estimateCompletionDate == null) {
        break missingId;
      }

      // This id is camelCase, unlike most ids here; every id must be spelled exactly as in the
      // layout for the lookup to find it.
      id = R.id.estimateCompletionDateLayout;
      RelativeLayout estimateCompletionDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (estimateCompletionDateLayout == null) {
        break missingId;
      }

      id = R.id.estimated_completed;
      TextView estimatedCompleted = ViewBindings.findChildViewById(rootView, id);
      if (estimatedCompleted == null) {
        break missingId;
      }

      id = R.id.estimated_date_icon;
      ImageView estimatedDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDateIcon == null) {
        break missingId;
      }

      id = R.id.estimatedhours;
      EditText estimatedhours = ViewBindings.findChildViewById(rootView, id);
      if (estimatedhours == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.longDescription;
      EditText longDescription = ViewBindings.findChildViewById(rootView, id);
      if (longDescription == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.priority_icon;
      ImageView priorityIcon = ViewBindings.findChildViewById(rootView, id);
      if (priorityIcon == null) {
        break missingId;
      }

      id = R.id.priority_layout;
      LinearLayout priorityLayout = ViewBindings.findChildViewById(rootView, id);
      if (priorityLayout == null) {
        break missingId;
      }

      // Distinct from priority_layout above even though the two ids differ only in style; the view
      // found here must be a RelativeLayout, not the LinearLayout bound just before.
      id = R.id.priorityLayout;
      RelativeLayout priorityLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (priorityLayout1 == null) {
        break missingId;
      }

      id = R.id.priority_title;
      TextView priorityTitle = ViewBindings.findChildViewById(rootView, id);
      if (priorityTitle == null) {
        break missingId;
      }

      id = R.id.prioritytext;
      TextView prioritytext = ViewBindings.findChildViewById(rootView, id);
      if (prioritytext == null) {
        break missingId;
      }

      id = R.id.requestor_text;
      TextView requestorText = ViewBindings.findChildViewById(rootView, id);
      if (requestorText == null) {
        break missingId;
      }

      // The save_button view is taken as a TextView, so any TextView subclass, Button included,
      // satisfies this lookup.
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scheduleDateLayout;
      RelativeLayout scheduleDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDateLayout == null) {
        break missingId;
      }

      id = R.id.schedule_options;
      ImageView scheduleOptions = ViewBindings.findChildViewById(rootView, id);
      if (scheduleOptions == null) {
        break missingId;
      }

      id = R.id.schedule_range;
      TextView scheduleRange = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRange == null) {
        break missingId;
      }

      id = R.id.schedule_range_title;
      TextView scheduleRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRangeTitle == null) {
        break missingId;
      }

      id = R.id.show_schedule;
      LinearLayout showSchedule = ViewBindings.findChildViewById(rootView, id);
      if (showSchedule == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_icon;
      ImageView startDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (startDateIcon == null) {
        break missingId;
      }

      id = R.id.start_date_title;
      TextView startDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (startDateTitle == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_icon;
      ImageView startTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (startTimeIcon == null) {
        break missingId;
      }

      id = R.id.start_time_title;
      TextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.start_work_order;
      Button startWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (startWorkOrder == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_layout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_stream_layout;
      LinearLayout statusStreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusStreamLayout == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      // title must be an EditText; a plain TextView with this id would fail the cast on
      // assignment.
      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.workTypeText;
      TextView workTypeText = ViewBindings.findChildViewById(rootView, id);
      if (workTypeText == null) {
        break missingId;
      }

      id = R.id.work_type_title;
      TextView workTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (workTypeTitle == null) {
        break missingId;
      }

      // Last required view; reaching the return below means all 49 lookups succeeded.
      id = R.id.worktypelayout;
      RelativeLayout worktypelayout = ViewBindings.findChildViewById(rootView, id);
      if (worktypelayout == null) {
        break missingId;
      }

      // rootView is cast only here, after every child was found, so a wrongly typed root surfaces
      // as ClassCastException, never as a missing-id error.
      return new CreateWorkorderFormBinding((LinearLayout) rootView, activtyStream,
          actualWorkLayout, actualhours, addWorkOrder, assignee, backButton, backLeft, currentStatus,
          endDate, endDateIcon, endDateTitle, endTime, endTimeIcon, endTimeTitle,
          estimateCompletionDate, estimateCompletionDateLayout, estimatedCompleted,
          estimatedDateIcon, estimatedhours, homeText, longDescription, menuIcon, priorityIcon,
          priorityLayout, priorityLayout1, priorityTitle, prioritytext, requestorText, saveButton,
          scheduleDateLayout, scheduleOptions, scheduleRange, scheduleRangeTitle, showSchedule,
          startDate, startDateIcon, startDateTitle, startTime, startTimeIcon, startTimeTitle,
          startWorkOrder, statusIcon, statusLayout, statusStreamLayout, statusTitle, title,
          workTypeText, workTypeTitle, worktypelayout);
    }
    // Reached only through a break; getResourceName turns the int id into the package:type/entry
    // form, so a missing assignee view yields a message ending in id/assignee.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, and no binding
    // object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
