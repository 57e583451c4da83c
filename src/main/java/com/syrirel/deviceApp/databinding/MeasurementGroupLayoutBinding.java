/*
 * Gives typed access to the views of measurement_group_layout: asset, container and work-order
 * labels and icons, an equipment link row, a divider, voice note areas and an editable text note.
 * inflate builds the tree and forwards its root to bind. bind resolves seventeen children by id in
 * a fixed sequence, then wraps the root, which is the LinearLayout also exposed as
 * measurementGroupLayout. Any missing id aborts the whole bind with an exception naming that id. A
 * caller therefore either gets every field filled or no binding at all.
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

public final class MeasurementGroupLayoutBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same object as measurementGroupLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Editable, unlike the TextView fields; the view under add_text_note must be an EditText or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final EditText addTextNote;

  @NonNull
  public final RelativeLayout addTextNoteLayout;

  @NonNull
  public final ImageView assetIcon;

  @NonNull
  public final TextView assetPath;

  @NonNull
  public final TextView assetTitle;

  @NonNull
  public final TextView containerPath;

  @NonNull
  public final RelativeLayout equipmentLink;

  /**
   * Typed as plain View, so any widget class carrying the line id satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout measurementGroupLayout;

  @NonNull
  public final LinearLayout textNotesContainer;

  @NonNull
  public final RelativeLayout voiceAndTextHeader;

  @NonNull
  public final TextView voiceAndTextNotes;

  @NonNull
  public final LinearLayout voiceNoteContainer;

  @NonNull
  public final ImageView voiceNoteIcon;

  /**
   * bind reads this view through R.id.workOderInfo, so the layout id must keep exactly that
   * spelling for the code to compile.
   */
  @NonNull
  public final TextView workOderInfo;

  @NonNull
  public final ImageView workOrderIcon;

  @NonNull
  public final TextView workOrderTitle;

  @NonNull
  public final RelativeLayout workOrdersRow;

  private MeasurementGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addTextNote, @NonNull RelativeLayout addTextNoteLayout,
      @NonNull ImageView assetIcon, @NonNull TextView assetPath, @NonNull TextView assetTitle,
      @NonNull TextView containerPath, @NonNull RelativeLayout equipmentLink, @NonNull View line,
      @NonNull LinearLayout measurementGroupLayout, @NonNull LinearLayout textNotesContainer,
      @NonNull RelativeLayout voiceAndTextHeader, @NonNull TextView voiceAndTextNotes,
      @NonNull LinearLayout voiceNoteContainer, @NonNull ImageView voiceNoteIcon,
      @NonNull TextView workOderInfo, @NonNull ImageView workOrderIcon,
      @NonNull TextView workOrderTitle, @NonNull RelativeLayout workOrdersRow) {
    this.rootView = rootView;
    this.addTextNote = addTextNote;
    this.addTextNoteLayout = addTextNoteLayout;
    this.assetIcon = assetIcon;
    this.assetPath = assetPath;
    this.assetTitle = assetTitle;
    this.containerPath = containerPath;
    this.equipmentLink = equipmentLink;
    this.line = line;
    this.measurementGroupLayout = measurementGroupLayout;
    this.textNotesContainer = textNotesContainer;
    this.voiceAndTextHeader = voiceAndTextHeader;
    this.voiceAndTextNotes = voiceAndTextNotes;
    this.voiceNoteContainer = voiceNoteContainer;
    this.voiceNoteIcon = voiceNoteIcon;
    this.workOderInfo = workOderInfo;
    this.workOrderIcon = workOrderIcon;
    this.workOrderTitle = workOrderTitle;
    this.workOrdersRow = workOrdersRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller decides where getRoot is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; it is attached below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.measurement_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementGroupLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, and the first absent view ends the block. For example, a layout
      // lacking both assetPath and line reports only assetPath, because the check for line is
      // never reached.
      id = R.id.add_text_note;
      EditText addTextNote = ViewBindings.findChildViewById(rootView, id);
      if (addTextNote == null) {
        break missingId;
      }

      id = R.id.add_text_note_layout;
      RelativeLayout addTextNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTextNoteLayout == null) {
        break missingId;
      }

      // Some ids here are camelCase and others use underscores; each R.id constant must match the
      // spelling of the layout's id exactly.
      id = R.id.assetIcon;
      ImageView assetIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetIcon == null) {
        break missingId;
      }

      id = R.id.assetPath;
      TextView assetPath = ViewBindings.findChildViewById(rootView, id);
      if (assetPath == null) {
        break missingId;
      }

      id = R.id.assetTitle;
      TextView assetTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetTitle == null) {
        break missingId;
      }

      id = R.id.containerPath;
      TextView containerPath = ViewBindings.findChildViewById(rootView, id);
      if (containerPath == null) {
        break missingId;
      }

      id = R.id.equipment_link;
      RelativeLayout equipmentLink = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLink == null) {
        break missingId;
      }

      id = R.id.line;
      // Accepted as any View, so this check fails only when no view carries the line id.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root needs no lookup; this cast leaves id unchanged and throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout measurementGroupLayout = (LinearLayout) rootView;

      id = R.id.text_notes_container;
      LinearLayout textNotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (textNotesContainer == null) {
        break missingId;
      }

      id = R.id.voice_and_text_header;
      RelativeLayout voiceAndTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (voiceAndTextHeader == null) {
        break missingId;
      }

      id = R.id.voice_and_text_notes;
      TextView voiceAndTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (voiceAndTextNotes == null) {
        break missingId;
      }

      id = R.id.voice_note_container;
      LinearLayout voiceNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteContainer == null) {
        break missingId;
      }

      id = R.id.voice_note_icon;
      ImageView voiceNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceNoteIcon == null) {
        break missingId;
      }

      id = R.id.workOderInfo;
      TextView workOderInfo = ViewBindings.findChildViewById(rootView, id);
      if (workOderInfo == null) {
        break missingId;
      }

      id = R.id.workOrderIcon;
      ImageView workOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (workOrderIcon == null) {
        break missingId;
      }

      id = R.id.workOrderTitle;
      TextView workOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workOrderTitle == null) {
        break missingId;
      }

      id = R.id.work_orders_row;
      RelativeLayout workOrdersRow = ViewBindings.findChildViewById(rootView, id);
      if (workOrdersRow == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as measurementGroupLayout.
      return new MeasurementGroupLayoutBinding((LinearLayout) rootView, addTextNote,
          addTextNoteLayout, assetIcon, assetPath, assetTitle, containerPath, equipmentLink, line,
          measurementGroupLayout, textNotesContainer, voiceAndTextHeader, voiceAndTextNotes,
          voiceNoteContainer, voiceNoteIcon, workOderInfo, workOrderIcon, workOrderTitle,
          workOrdersRow);
    }
    // Reached only by a break, with id still holding the failed lookup's value, which
    // getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
