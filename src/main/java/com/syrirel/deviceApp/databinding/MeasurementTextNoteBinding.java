/*
 * Gives typed access to the views of the measurement_text_note layout: a RelativeLayout bar, a
 * LinearLayout backButton, three ImageViews, three SizingTextView labels and an EditText. Both
 * inflate overloads create the tree and then call bind. Bind finds each child by id in field order
 * and constructs the binding only when all nine are present. Otherwise it throws with the name of
 * the first missing id. The root must be a LinearLayout, because bind casts it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class MeasurementTextNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  /**
   * Looked up by id among the root's descendants; it is a separate view from the LinearLayout
   * root.
   */
  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final ImageView flukeSmallLogo;

  @NonNull
  public final ImageView menuDelete;

  @NonNull
  public final ImageView menuSave;

  /**
   * These three SizingTextView fields depend on the lookups returning that class; a different view
   * class under these ids fails at assignment with ClassCastException.
   */
  @NonNull
  public final SizingTextView notesText;

  @NonNull
  public final SizingTextView textNoteAuthor;

  @NonNull
  public final SizingTextView textNoteDate;

  /**
   * The only field typed as EditText, and so the one view here whose text the user can edit.
   */
  @NonNull
  public final EditText textNoteText;

  private MeasurementTextNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backButton, @NonNull RelativeLayout fakeActionBar,
      @NonNull ImageView flukeSmallLogo, @NonNull ImageView menuDelete,
      @NonNull ImageView menuSave, @NonNull SizingTextView notesText,
      @NonNull SizingTextView textNoteAuthor, @NonNull SizingTextView textNoteDate,
      @NonNull EditText textNoteText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fakeActionBar = fakeActionBar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.menuDelete = menuDelete;
    this.menuSave = menuSave;
    this.notesText = notesText;
    this.textNoteAuthor = textNoteAuthor;
    this.textNoteDate = textNoteDate;
    this.textNoteText = textNoteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementTextNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementTextNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attachToParent true needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.measurement_text_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementTextNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Nine lookups run in field order, from back_button to text_note_text, and the first null ends
    // the block, so only one missing id is reported per failure.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.menu_delete;
      ImageView menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menu_save;
      ImageView menuSave = ViewBindings.findChildViewById(rootView, id);
      if (menuSave == null) {
        break missingId;
      }

      id = R.id.notes_text;
      SizingTextView notesText = ViewBindings.findChildViewById(rootView, id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.text_note_author;
      SizingTextView textNoteAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textNoteAuthor == null) {
        break missingId;
      }

      id = R.id.text_note_date;
      SizingTextView textNoteDate = ViewBindings.findChildViewById(rootView, id);
      if (textNoteDate == null) {
        break missingId;
      }

      id = R.id.text_note_text;
      EditText textNoteText = ViewBindings.findChildViewById(rootView, id);
      if (textNoteText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every lookup has
      // already succeeded.
      return new MeasurementTextNoteBinding((LinearLayout) rootView, backButton, fakeActionBar,
          flukeSmallLogo, menuDelete, menuSave, notesText, textNoteAuthor, textNoteDate,
          textNoteText);
    }
    // id still holds the lookup that returned null, so its resource name identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
