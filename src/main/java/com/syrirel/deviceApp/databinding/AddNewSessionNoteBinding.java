/*
 * Wraps the session note layout: a LinearLayout root holding a note edit field and a voice note
 * image. inflate builds the views, and bind finds both children by id. If either is missing, bind
 * throws a NullPointerException naming the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Inflates, binds and provides access to the add_new_session_note.xml layout file.
 */
public final class AddNewSessionNoteBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText newSessionNote;

  public final ImageView voiceNote;

  private AddNewSessionNoteBinding(LinearLayout rootView, EditText newSessionNote,
      ImageView voiceNote) {
    this.rootView = rootView;
    this.newSessionNote = newSessionNote;
    this.voiceNote = voiceNote;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewSessionNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewSessionNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so its layout params come from the parent, and it is added
    // to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.add_new_session_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewSessionNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit field is checked before the image, so if both are missing the message names
      // new_session_note.
      id = R.id.new_session_note;
      EditText newSessionNote = ViewBindings.findChildViewById(rootView, id);
      if (newSessionNote == null) {
        break missingId;
      }

      id = R.id.voice_note;
      ImageView voiceNote = ViewBindings.findChildViewById(rootView, id);
      if (voiceNote == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type fails with
      // ClassCastException.
      return new AddNewSessionNoteBinding((LinearLayout) rootView, newSessionNote, voiceNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
