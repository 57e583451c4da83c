/*
 * Wraps the workorder note layout and requires eight children: a colour bar, a duration label, a
 * note edit field, two LinearLayouts and three images. inflate creates the view tree, and bind
 * looks up every child by id in a fixed order. If a child is missing, bind stops at the first one
 * and throws a NullPointerException with that id's resource name. The root is used directly as a
 * LinearLayout and is not looked up.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Inflates, binds and provides access to the add_new_workorder_text.xml layout file.
 */
public final class AddNewWorkorderTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any type with this id is accepted.
   */
  public final View colorBar;

  public final TextView duration;

  public final EditText newSessionNote;

  public final ImageView removeVoiceNote;

  public final LinearLayout textNoteLayout;

  public final ImageView voiceNote;

  public final ImageView voiceNoteImage;

  public final LinearLayout voiceNoteLayout;

  private AddNewWorkorderTextBinding(LinearLayout rootView, View colorBar, TextView duration,
      EditText newSessionNote, ImageView removeVoiceNote, LinearLayout textNoteLayout,
      ImageView voiceNote, ImageView voiceNoteImage, LinearLayout voiceNoteLayout) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.duration = duration;
    this.newSessionNote = newSessionNote;
    this.removeVoiceNote = removeVoiceNote;
    this.textNoteLayout = textNoteLayout;
    this.voiceNote = voiceNote;
    this.voiceNoteImage = voiceNoteImage;
    this.voiceNoteLayout = voiceNoteLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewWorkorderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewWorkorderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. It receives the view through addView
    // only when attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.add_new_workorder_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewWorkorderTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. The first missing view ends the block while id still holds its
      // id, and the remaining views are not searched.
      id = R.id.color_bar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.duration;
      // The assignment casts the result, so a view of another type with this id throws
      // ClassCastException rather than returning null.
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.new_session_note;
      EditText newSessionNote = ViewBindings.findChildViewById(rootView, id);
      if (newSessionNote == null) {
        break missingId;
      }

      id = R.id.remove_voice_note;
      ImageView removeVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (removeVoiceNote == null) {
        break missingId;
      }

      id = R.id.text_note_layout;
      LinearLayout textNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (textNoteLayout == null) {
        break missingId;
      }

      id = R.id.voice_note;
      ImageView voiceNote = ViewBindings.findChildViewById(rootView, id);
      if (voiceNote == null) {
        break missingId;
      }

      id = R.id.voice_note_image;
      ImageView voiceNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteImage == null) {
        break missingId;
      }

      id = R.id.voice_note_layout;
      LinearLayout voiceNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteLayout == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeed, so every public field of the
      // result is non-null.
      return new AddNewWorkorderTextBinding((LinearLayout) rootView, colorBar, duration,
          newSessionNote, removeVoiceNote, textNoteLayout, voiceNote, voiceNoteImage,
          voiceNoteLayout);
    }
    // Turns the integer id into its resource name for the message. For example, a layout with
    // every view except voice_note_image passes seven lookups and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
