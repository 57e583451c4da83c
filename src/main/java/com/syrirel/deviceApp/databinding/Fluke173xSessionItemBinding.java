/*
 * Gives typed access to one session list item. Its RelativeLayout root holds text fields for name,
 * description, size, start time and end time, plus a data layout, a ListViewSelection frame and a
 * nested selection layout. inflate builds the tree and hands it to bind, which finds each child by
 * ID. bind either returns a binding with all fields set or throws naming the first missing ID. The
 * nested layout is exposed as its own HistorySelectLayoutBinding, created while this binding is
 * built, rather than as a plain view.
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
import com.syrirel.views.ListViewSelection;

public final class Fluke173xSessionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout measurementItem;

  @NonNull
  public final HistorySelectLayoutBinding selectLayout;

  @NonNull
  public final LinearLayout sessionDataLayout;

  @NonNull
  public final TextView sessionDesc;

  @NonNull
  public final TextView sessionEndTime;

  @NonNull
  public final ListViewSelection sessionFrame;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionSize;

  @NonNull
  public final TextView sessionStartTime;

  private Fluke173xSessionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout measurementItem, @NonNull HistorySelectLayoutBinding selectLayout,
      @NonNull LinearLayout sessionDataLayout, @NonNull TextView sessionDesc,
      @NonNull TextView sessionEndTime, @NonNull ListViewSelection sessionFrame,
      @NonNull TextView sessionName, @NonNull TextView sessionSize,
      @NonNull TextView sessionStartTime) {
    this.rootView = rootView;
    this.measurementItem = measurementItem;
    this.selectLayout = selectLayout;
    this.sessionDataLayout = sessionDataLayout;
    this.sessionDesc = sessionDesc;
    this.sessionEndTime = sessionEndTime;
    this.sessionFrame = sessionFrame;
    this.sessionName = sessionName;
    this.sessionSize = sessionSize;
    this.sessionStartTime = sessionStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Adding happens in the next
    // step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fluke173x_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xSessionItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // measurementItem is the root under a second name. This cast runs first, so a root of
      // another type throws ClassCastException before any ID is checked.
      RelativeLayout measurementItem = (RelativeLayout) rootView;

      id = R.id.select_layout;
      // This is typed as a plain View because it is only handed to the nested binding below and is
      // not stored directly.
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws leaves this
      // method before session_data_layout and the later IDs are checked.
      HistorySelectLayoutBinding binding_selectLayout = HistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.session_data_layout;
      LinearLayout sessionDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionDataLayout == null) {
        break missingId;
      }

      id = R.id.session_desc;
      TextView sessionDesc = ViewBindings.findChildViewById(rootView, id);
      if (sessionDesc == null) {
        break missingId;
      }

      id = R.id.session_end_time;
      TextView sessionEndTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndTime == null) {
        break missingId;
      }

      id = R.id.session_frame;
      ListViewSelection sessionFrame = ViewBindings.findChildViewById(rootView, id);
      if (sessionFrame == null) {
        break missingId;
      }

      id = R.id.session_name;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.session_size;
      TextView sessionSize = ViewBindings.findChildViewById(rootView, id);
      if (sessionSize == null) {
        break missingId;
      }

      id = R.id.session_start_time;
      TextView sessionStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionStartTime == null) {
        break missingId;
      }

      // Several parameters share the TextView type. Swapping two of them here would still compile
      // but would attach each field to the wrong view, so the order must follow the constructor's
      // parameter list.
      return new Fluke173xSessionItemBinding((RelativeLayout) rootView, measurementItem,
          binding_selectLayout, sessionDataLayout, sessionDesc, sessionEndTime, sessionFrame,
          sessionName, sessionSize, sessionStartTime);
    }
    // If session_frame and session_size were both absent, the lookups stop at session_frame, and
    // this line builds its package:id/session_frame name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
