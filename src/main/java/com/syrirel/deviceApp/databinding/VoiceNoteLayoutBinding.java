/*
 * Holds typed references to the views of voice_note_layout so callers avoid repeated id lookups.
 * inflate builds the view tree and passes it to bind, which finds each required child by id and
 * either builds the binding or throws with the name of the first missing id. The root
 * RelativeLayout also fills voiceNoteLayout, so those two fields refer to the same view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class VoiceNoteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText voiceNoteEdit;

  @NonNull
  public final ImageView voiceNoteIcon;

  /**
   * Points to the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout voiceNoteLayout;

  @NonNull
  public final SizingTextView voiceNoteText;

  private VoiceNoteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText voiceNoteEdit, @NonNull ImageView voiceNoteIcon,
      @NonNull RelativeLayout voiceNoteLayout, @NonNull SizingTextView voiceNoteText) {
    this.rootView = rootView;
    this.voiceNoteEdit = voiceNoteEdit;
    this.voiceNoteIcon = voiceNoteIcon;
    this.voiceNoteLayout = voiceNoteLayout;
    this.voiceNoteText = voiceNoteText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceNoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceNoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the inflated root, not the parent, is returned. The
    // parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.voice_note_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceNoteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id still holding the missing view's
    // id, which is reported after the block. The order of the checks decides which id is reported
    // when several are absent.
    missingId: {
      id = R.id.voice_note_edit;
      EditText voiceNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteEdit == null) {
        break missingId;
      }

      id = R.id.voice_note_icon;
      ImageView voiceNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException.
      RelativeLayout voiceNoteLayout = (RelativeLayout) rootView;

      id = R.id.voice_note_text;
      SizingTextView voiceNoteText = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteText == null) {
        break missingId;
      }

      return new VoiceNoteLayoutBinding((RelativeLayout) rootView, voiceNoteEdit, voiceNoteIcon,
          voiceNoteLayout, voiceNoteText);
    }
    // getResourceName gives the id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
