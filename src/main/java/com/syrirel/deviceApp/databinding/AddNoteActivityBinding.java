/*
 * Wraps the note activity layout: a note edit field, back and save buttons, layouts and value
 * labels for start and end date and time, and a status row. inflate builds the views, and bind
 * looks up all eighteen required children by id in a fixed order. If one is missing, bind throws a
 * NullPointerException with the resource name of the first one it cannot find. The LinearLayout
 * root is the view handed to bind and is kept as rootView.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syrirel.views.SizingTextView;

/**
 * Inflates, binds and provides access to the add_note_activity.xml layout file.
 */
public final class AddNoteActivityBinding implements ViewBinding {
  /**
   * Not looked up: this is the view passed to bind, cast to LinearLayout when the binding is
   * built.
   */
  private final LinearLayout rootView;

  public final EditText addNoteEd;

  public final LinearLayout backButton;

  public final RelativeLayout endDateLayout;

  public final TextView endDateValue;

  public final RelativeLayout endTimeLayout;

  public final TextView endTimeValue;

  public final ImageView flukeSmallLogo;

  public final TextView homeText;

  public final ImageView rightChevron;

  public final LinearLayout saveButton;

  /**
   * The lookup result is cast on assignment, so a view with save_text that is not a SizingTextView
   * throws ClassCastException in bind.
   */
  public final SizingTextView saveText;

  public final RelativeLayout startDateLayout;

  public final TextView startDateValue;

  public final RelativeLayout startTimeLayout;

  public final TextView startTimeValue;

  public final RelativeLayout statusLayout;

  public final SizingTextView workOrderCurrentStatus;

  public final LinearLayout workOrderStatusLine;

  private AddNoteActivityBinding(LinearLayout rootView, EditText addNoteEd,
      LinearLayout backButton, RelativeLayout endDateLayout, TextView endDateValue,
      RelativeLayout endTimeLayout, TextView endTimeValue, ImageView flukeSmallLogo,
      TextView homeText, ImageView rightChevron, LinearLayout saveButton, SizingTextView saveText,
      RelativeLayout startDateLayout, TextView startDateValue, RelativeLayout startTimeLayout,
      TextView startTimeValue, RelativeLayout statusLayout,
      SizingTextView workOrderCurrentStatus, LinearLayout workOrderStatusLine) {
    this.rootView = rootView;
    this.addNoteEd = addNoteEd;
    this.backButton = backButton;
    this.endDateLayout = endDateLayout;
    this.endDateValue = endDateValue;
    this.endTimeLayout = endTimeLayout;
    this.endTimeValue = endTimeValue;
    this.flukeSmallLogo = flukeSmallLogo;
    this.homeText = homeText;
    this.rightChevron = rightChevron;
    this.saveButton = saveButton;
    this.saveText = saveText;
    this.startDateLayout = startDateLayout;
    this.startDateValue = startDateValue;
    this.startTimeLayout = startTimeLayout;
    this.startTimeValue = startTimeValue;
    this.statusLayout = statusLayout;
    this.workOrderCurrentStatus = workOrderCurrentStatus;
    this.workOrderStatusLine = workOrderStatusLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root's XML layout params have no parent to resolve
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_note_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNoteActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves id naming the view that failed, and
      // the views after it are not searched.
      id = R.id.add_note_ed;
      EditText addNoteEd = ViewBindings.findChildViewById(rootView, id);
      if (addNoteEd == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.end_date_layout;
      RelativeLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.end_date_value;
      TextView endDateValue = ViewBindings.findChildViewById(rootView, id);
      if (endDateValue == null) {
        break missingId;
      }

      id = R.id.end_time_layout;
      RelativeLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = R.id.end_time_value;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.home_text;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = R.id.save_button;
      LinearLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_text;
      // SizingTextView lookups, here and for workOrderCurrentStatus, rely on the same assignment
      // cast as the plain widgets.
      SizingTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.start_date_layout;
      RelativeLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.start_date_value;
      TextView startDateValue = ViewBindings.findChildViewById(rootView, id);
      if (startDateValue == null) {
        break missingId;
      }

      id = R.id.start_time_layout;
      RelativeLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.status_layout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.workOrderCurrentStatus;
      // The view with this id must also be a SizingTextView, or the assignment throws.
      SizingTextView workOrderCurrentStatus = ViewBindings.findChildViewById(rootView, id);
      if (workOrderCurrentStatus == null) {
        break missingId;
      }

      id = R.id.work_order_status_line;
      LinearLayout workOrderStatusLine = ViewBindings.findChildViewById(rootView, id);
      if (workOrderStatusLine == null) {
        break missingId;
      }

      // This line is reached only when all eighteen views were found, so every public field is
      // non-null. The root is cast here and fails with ClassCastException if it is not a
      // LinearLayout.
      return new AddNoteActivityBinding((LinearLayout) rootView, addNoteEd, backButton,
          endDateLayout, endDateValue, endTimeLayout, endTimeValue, flukeSmallLogo, homeText,
          rightChevron, saveButton, saveText, startDateLayout, startDateValue, startTimeLayout,
          startTimeValue, statusLayout, workOrderCurrentStatus, workOrderStatusLine);
    }
    // For example, if the layout lacks only save_text, the first ten lookups succeed, id holds
    // R.id.save_text, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
