/*
 * Turns one stream item layout into typed references. inflate loads R.layout.activity_stream_item,
 * with an optional parent, and passes the root to bind. bind finds eight views under the
 * LinearLayout root: four text views, two image views and two RelativeLayout containers. It stores
 * them in public final fields set once by the private constructor. If any id is not found, bind
 * throws a NullPointerException carrying that id's resource name, so no partly filled binding is
 * ever returned.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityStreamItemBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView timeCreated;

  @NonNull
  public final ImageView voiceNoteIcon;

  @NonNull
  public final RelativeLayout voiceNoteLayout;

  /**
   * Only assigns fields. The non-null guarantee comes from the checks in bind, which is the only
   * caller.
   */
  private ActivityStreamItemBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull TextView status, @NonNull ImageView statusIcon,
      @NonNull RelativeLayout statusLayout, @NonNull TextView textNote,
      @NonNull TextView timeCreated, @NonNull ImageView voiceNoteIcon,
      @NonNull RelativeLayout voiceNoteLayout) {
    this.rootView = rootView;
    this.duration = duration;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.textNote = textNote;
    this.timeCreated = timeCreated;
    this.voiceNoteIcon = voiceNoteIcon;
    this.voiceNoteLayout = voiceNoteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the row is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToRoot stays false so the returned view is
    // the item's own root. Attaching happens through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id behind. For example,
    // if R.id.text_note is absent, four lookups pass, the fifth breaks, and text_note's name goes
    // into the exception.
    missingId: {
      id = R.id.duration;
      // The lookup searches the views below rootView. Its generic result is cast to the declared
      // type at assignment, so a view of another class throws ClassCastException here.
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike most in this layout. The constant must match the
      // layout's spelling exactly.
      id = R.id.statusLayout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.text_note;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.time_created;
      TextView timeCreated = ViewBindings.findChildViewById(rootView, id);
      if (timeCreated == null) {
        break missingId;
      }

      id = R.id.voice_note_icon;
      ImageView voiceNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteIcon == null) {
        break missingId;
      }

      id = R.id.voiceNoteLayout;
      RelativeLayout voiceNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteLayout == null) {
        break missingId;
      }

      // Reached only when all eight views were found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityStreamItemBinding((LinearLayout) rootView, duration, status, statusIcon,
          statusLayout, textNote, timeCreated, voiceNoteIcon, voiceNoteLayout);
    }
    // getResourceName gives the package:id/entry form of the number left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
