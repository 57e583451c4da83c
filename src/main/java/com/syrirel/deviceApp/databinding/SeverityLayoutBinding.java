/*
 * Wraps the severity_layout view tree in an object whose final fields point at its named child
 * views, so callers reach them without repeated lookups. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or pass an already inflated root to bind
 * directly. bind resolves the child ids in a fixed order and throws as soon as one is absent, so
 * an instance only exists when every required child was found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class SeverityLayoutBinding implements ViewBinding {
  /**
   * Top view of the tree; getRoot returns it, and the public severityLayout field refers to this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView createdBy;

  @NonNull
  public final SizingTextView createdDate;

  @NonNull
  public final LinearLayout createdLayout;

  @NonNull
  public final SizingTextView more;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child with this name.
   */
  @NonNull
  public final LinearLayout severityLayout;

  @NonNull
  public final SizingTextView voicenoteDuration;

  @NonNull
  public final ImageView voicenoteIcon;

  @NonNull
  public final RelativeLayout voicenoteLayout;

  private SeverityLayoutBinding(@NonNull LinearLayout rootView, @NonNull SizingTextView createdBy,
      @NonNull SizingTextView createdDate, @NonNull LinearLayout createdLayout,
      @NonNull SizingTextView more, @NonNull LinearLayout severityLayout,
      @NonNull SizingTextView voicenoteDuration, @NonNull ImageView voicenoteIcon,
      @NonNull RelativeLayout voicenoteLayout) {
    this.rootView = rootView;
    this.createdBy = createdBy;
    this.createdDate = createdDate;
    this.createdLayout = createdLayout;
    this.more = more;
    this.severityLayout = severityLayout;
    this.voicenoteDuration = voicenoteDuration;
    this.voicenoteIcon = voicenoteIcon;
    this.voicenoteLayout = voicenoteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the new tree detached; the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static SeverityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeverityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own top view rather than parent,
    // which is what bind needs; parent still supplies layout parameters. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.severity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeverityLayoutBinding bind(@NonNull View rootView) {
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, and the code after the block turns that id into an exception.
    int id;
    missingId: {
      id = R.id.created_by;
      // findChildViewById searches below the root and returns null when no view there has the id.
      SizingTextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.created_date;
      SizingTextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.created_layout;
      LinearLayout createdLayout = ViewBindings.findChildViewById(rootView, id);
      if (createdLayout == null) {
        break missingId;
      }

      id = R.id.more;
      SizingTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-view error.
      LinearLayout severityLayout = (LinearLayout) rootView;

      id = R.id.voicenote_duration;
      SizingTextView voicenoteDuration = ViewBindings.findChildViewById(rootView, id);
      if (voicenoteDuration == null) {
        break missingId;
      }

      id = R.id.voicenote_icon;
      ImageView voicenoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (voicenoteIcon == null) {
        break missingId;
      }

      id = R.id.voicenote_layout;
      RelativeLayout voicenoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voicenoteLayout == null) {
        break missingId;
      }

      return new SeverityLayoutBinding((LinearLayout) rootView, createdBy, createdDate,
          createdLayout, more, severityLayout, voicenoteDuration, voicenoteIcon, voicenoteLayout);
    }
    // Example: if created_date is absent, id holds R.id.created_date and the message ends with its
    // resource name, of the form package:id/created_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
