/*
 * Binds a text_note_view_layout tree. bind resolves the play button and three TextViews by id
 * beneath a LinearLayout root, and the inflate overloads build the tree first and pass its root
 * in. The row field is not looked up at all but is the root view itself, so textNoteRow and
 * getRoot() return the same object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class TextNoteViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView textNoteAuthor;

  @NonNull
  public final TextView textNoteDate;

  @NonNull
  public final LinearLayout textNoteRow;

  @NonNull
  public final TextView textNoteText;

  private TextNoteViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView playButton,
      @NonNull TextView textNoteAuthor, @NonNull TextView textNoteDate,
      @NonNull LinearLayout textNoteRow, @NonNull TextView textNoteText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.textNoteAuthor = textNoteAuthor;
    this.textNoteDate = textNoteDate;
    this.textNoteRow = textNoteRow;
    this.textNoteText = textNoteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextNoteViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextNoteViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root for bind; attaching happens
    // afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_note_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextNoteViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.text_note_author;
      TextView textNoteAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textNoteAuthor == null) {
        break missingId;
      }

      id = R.id.text_note_date;
      TextView textNoteDate = ViewBindings.findChildViewById(rootView, id);
      if (textNoteDate == null) {
        break missingId;
      }

      // No lookup here: findChildViewById never matches rootView itself, so the row, which is the
      // root, is taken by casting. A root that is not a LinearLayout fails with ClassCastException
      // at this cast.
      LinearLayout textNoteRow = (LinearLayout) rootView;

      // id is still updated after the cast above, so a missing text_note_text is reported under
      // its own name.
      id = R.id.text_note_text;
      TextView textNoteText = ViewBindings.findChildViewById(rootView, id);
      if (textNoteText == null) {
        break missingId;
      }

      return new TextNoteViewLayoutBinding((LinearLayout) rootView, playButton, textNoteAuthor,
          textNoteDate, textNoteRow, textNoteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
