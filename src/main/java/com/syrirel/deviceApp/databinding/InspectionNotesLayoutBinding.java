/*
 * Declares the binding type for the notes layout: final references to its containers, note text
 * field, titles and icons, plus a bindable InspectionParentViewModel. The constructor only stores
 * these references. setViewModel is left to a subclass, which the data binding library returns
 * from the static inflate and bind methods. The other bindings here include this layout and pass
 * it their own view model types, so those types are accepted wherever an InspectionParentViewModel
 * is expected.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.InspectionParentViewModel;

public abstract class InspectionNotesLayoutBinding extends ViewDataBinding {
  public final LinearLayoutCompat inspectionNotesLayout;

  public final AppCompatImageView noteTagSelection;

  public final AppCompatEditText notes;

  public final AppCompatTextView notesTitle;

  public final AppCompatImageView photoNoteIcon;

  public final LinearLayoutCompat textNotesLayout;

  public final LinearLayoutCompat voiceAndTextHeader;

  public final AppCompatTextView voiceAndTextNotes;

  /**
   * Typed as the parent view model, so the edit-status and manual pass/fail view models can both
   * be assigned; it stays null until setViewModel is called.
   */
  @Bindable
  protected InspectionParentViewModel mViewModel;

  protected InspectionNotesLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat inspectionNotesLayout,
      AppCompatImageView noteTagSelection, AppCompatEditText notes,
      AppCompatTextView notesTitle, AppCompatImageView photoNoteIcon,
      LinearLayoutCompat textNotesLayout, LinearLayoutCompat voiceAndTextHeader,
      AppCompatTextView voiceAndTextNotes) {
    // _localFieldCount is the number of observed-object slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.inspectionNotesLayout = inspectionNotesLayout;
    this.noteTagSelection = noteTagSelection;
    this.notes = notes;
    this.notesTitle = notesTitle;
    this.photoNoteIcon = photoNoteIcon;
    this.textNotesLayout = textNotesLayout;
    this.voiceAndTextHeader = voiceAndTextHeader;
    this.voiceAndTextNotes = voiceAndTextNotes;
  }

  /**
   * Implemented by the subclass, which stores the value here and schedules a rebind.
   */
  public abstract void setViewModel(InspectionParentViewModel viewModel);

  public InspectionParentViewModel getViewModel() {
    return mViewModel;
  }

  public static InspectionNotesLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionNotesLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates inspection_notes_layout into root; attachToRoot behaves as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<InspectionNotesLayoutBinding>inflateInternal(inflater, R.layout.inspection_notes_layout, root, attachToRoot, component);
  }

  public static InspectionNotesLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionNotesLayoutBinding inflate(LayoutInflater inflater, Object component) {
    // No parent and no attaching, so the caller places the returned root view.
    return ViewDataBinding.<InspectionNotesLayoutBinding>inflateInternal(inflater, R.layout.inspection_notes_layout, null, false, component);
  }

  public static InspectionNotesLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InspectionNotesLayoutBinding bind(View view, Object component) {
    // The view is expected to be the root of an inspection_notes_layout layout; the result is cast
    // to this type.
    return (InspectionNotesLayoutBinding)bind(component, view, R.layout.inspection_notes_layout);
  }
}
