/*
 * Holds typed references to the thirteen child views of a status_change_layout: a status list and
 * its title, start date and time rows with icons and SizingTextView titles, a date title and date
 * layout, a note label with an editable note, and a colour bar. inflate loads the layout,
 * optionally adds it to a parent, and calls bind. bind looks each view up in a fixed order and
 * builds the binding only when every lookup succeeds. The root must be a LinearLayout for the
 * final cast.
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
import com.syrirel.views.SizingTextView;

public final class StatusChangeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific methods on it.
   */
  @NonNull
  public final View colorBar;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final ImageView startDateIcon;

  /**
   * Declared as the project's SizingTextView, so the layout must use that class for this id; a
   * plain TextView there would fail the type check when bind assigns the lookup result.
   */
  @NonNull
  public final SizingTextView startDateTitle;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView startTimeIcon;

  @NonNull
  public final SizingTextView startTimeTitle;

  @NonNull
  public final ListView statusList;

  @NonNull
  public final TextView statusTitle;

  /**
   * The only editable field in this binding; the other text-bearing views are TextView or
   * SizingTextView.
   */
  @NonNull
  public final EditText textNote;

  /**
   * Private, so instances come only from bind, which passes every view after checking it is
   * non-null.
   */
  private StatusChangeLayoutBinding(@NonNull LinearLayout rootView, @NonNull View colorBar,
      @NonNull LinearLayout dateLayout, @NonNull TextView dateTitle, @NonNull TextView note,
      @NonNull TextView startDate, @NonNull ImageView startDateIcon,
      @NonNull SizingTextView startDateTitle, @NonNull TextView startTime,
      @NonNull ImageView startTimeIcon, @NonNull SizingTextView startTimeTitle,
      @NonNull ListView statusList, @NonNull TextView statusTitle, @NonNull EditText textNote) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.dateLayout = dateLayout;
    this.dateTitle = dateTitle;
    this.note = note;
    this.startDate = startDate;
    this.startDateIcon = startDateIcon;
    this.startDateTitle = startDateTitle;
    this.startTime = startTime;
    this.startTimeIcon = startTimeIcon;
    this.startTimeTitle = startTimeTitle;
    this.statusList = statusList;
    this.statusTitle = statusTitle;
    this.textNote = textNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root without parent layout parameters; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout
    // parameters, while addView below does the attaching; attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.status_change_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusChangeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If color_bar and date_layout are
    // found but date_title is absent, id holds R.id.date_title when the break reaches the throw.
    // Only that name is reported, even if later views are also missing.
    missingId: {
      id = R.id.color_bar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_title;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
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
      SizingTextView startDateTitle = ViewBindings.findChildViewById(rootView, id);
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
      SizingTextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.status_list;
      ListView statusList = ViewBindings.findChildViewById(rootView, id);
      if (statusList == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.text_note;
      EditText textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException even
      // after all thirteen lookups succeed.
      return new StatusChangeLayoutBinding((LinearLayout) rootView, colorBar, dateLayout, dateTitle,
          note, startDate, startDateIcon, startDateTitle, startTime, startTimeIcon, startTimeTitle,
          statusList, statusTitle, textNote);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message; an id with no matching resource would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
