/*
 * Gives typed access to the two text views of a session_notes_list_item row under a LinearLayout
 * root. bind finds both before constructing the object; if either is absent, it throws
 * NullPointerException carrying that view's resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SessionNotesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSessionNotes;

  @NonNull
  public final TextView tvTimeStamp;

  private SessionNotesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSessionNotes, @NonNull TextView tvTimeStamp) {
    this.rootView = rootView;
    this.tvSessionNotes = tvSessionNotes;
    this.tvTimeStamp = tvTimeStamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionNotesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionNotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards if requested, so the
    // returned view is always this layout's root. parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.session_notes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionNotesListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // tv_session_notes is checked before tv_time_stamp, so when both are absent only
      // tv_session_notes is reported.
      id = R.id.tv_session_notes;
      TextView tvSessionNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionNotes == null) {
        break missingId;
      }

      id = R.id.tv_time_stamp;
      TextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStamp == null) {
        break missingId;
      }

      // Throws ClassCastException here if the inflated root is not a LinearLayout.
      return new SessionNotesListItemBinding((LinearLayout) rootView, tvSessionNotes, tvTimeStamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
