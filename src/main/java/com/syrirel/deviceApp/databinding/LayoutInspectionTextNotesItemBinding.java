/*
 * Declares the views and the three bindable variables for a notes list item that shows either a
 * text note or a photo note. It also provides the static entry points that inflate or bind that
 * layout. The views are passed in by a subclass constructor and fixed from then on. The variables
 * sit in protected fields that only subclass setters write, and the getters here simply return
 * them. Every inflate and bind overload goes through the layout_inspection_text_notes_item
 * resource and casts the result to this type.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.adapter.InspectionNotesAdapter;
import com.syrirel.inspection.database.PhotoNotes;
import com.syrirel.inspection.database.TextNotes;

/**
 * Subclasses supply the three setters, which must store into the protected fields so that the
 * getters below see the values.
 */
public abstract class LayoutInspectionTextNotesItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView notesTag;

  @NonNull
  public final AppCompatTextView notesText;

  @NonNull
  public final AppCompatTextView notesTime;

  @NonNull
  public final ImageView photoNoteImage;

  @NonNull
  public final LinearLayoutCompat photoNoteImageProgreesbarLayout;

  @NonNull
  public final LinearLayoutCompat photoProgressLayout;

  /**
   * Written only by setTextNotesDTO. When non-null, the implementation shows and reports this note
   * in preference to the photo note.
   */
  @Bindable
  protected TextNotes mTextNotesDTO;

  /**
   * Used for the item's text and for clicks only while mTextNotesDTO is null.
   */
  @Bindable
  protected PhotoNotes mPhotoNotesDTO;

  @Bindable
  protected InspectionNotesAdapter.OnItemClickListener mItemClickListener;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observed fields. The view
   * arguments must already be resolved from the inflated root.
   */
  protected LayoutInspectionTextNotesItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView notesTag, AppCompatTextView notesText,
      AppCompatTextView notesTime, ImageView photoNoteImage,
      LinearLayoutCompat photoNoteImageProgreesbarLayout, LinearLayoutCompat photoProgressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notesTag = notesTag;
    this.notesText = notesText;
    this.notesTime = notesTime;
    this.photoNoteImage = photoNoteImage;
    this.photoNoteImageProgreesbarLayout = photoNoteImageProgreesbarLayout;
    this.photoProgressLayout = photoProgressLayout;
  }

  public abstract void setTextNotesDTO(@Nullable TextNotes textNotesDTO);

  @Nullable
  public TextNotes getTextNotesDTO() {
    return mTextNotesDTO;
  }

  public abstract void setPhotoNotesDTO(@Nullable PhotoNotes photoNotesDTO);

  @Nullable
  public PhotoNotes getPhotoNotesDTO() {
    return mPhotoNotesDTO;
  }

  public abstract void setItemClickListener(
      @Nullable InspectionNotesAdapter.OnItemClickListener itemClickListener);

  @Nullable
  public InspectionNotesAdapter.OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static LayoutInspectionTextNotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot true, the inflated item
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionTextNotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout with the given component and returns its binding, typed
    // as this class.
    return ViewDataBinding.<LayoutInspectionTextNotesItemBinding>inflateInternal(inflater, R.layout.layout_inspection_text_notes_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectionTextNotesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionTextNotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated standalone and is not attached anywhere.
    return ViewDataBinding.<LayoutInspectionTextNotesItemBinding>inflateInternal(inflater, R.layout.layout_inspection_text_notes_item, null, false, component);
  }

  public static LayoutInspectionTextNotesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInspectionTextNotesItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout. A view from another layout
    // yields a binding of another type.
    return (LayoutInspectionTextNotesItemBinding)bind(component, view, R.layout.layout_inspection_text_notes_item);
  }
}
