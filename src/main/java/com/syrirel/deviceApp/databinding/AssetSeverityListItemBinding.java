/*
 * Binds an asset severity history row under a LinearLayout root: a colorBar view plus two text
 * views for the status change time and its note. Inflating leads into bind, which finds the three
 * children in that order and builds the object only when all exist. The first missing view ends
 * the search and is named in a NullPointerException.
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

public final class AssetSeverityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view with this id satisfies the lookup regardless of its widget
   * class.
   */
  @NonNull
  public final View colorBar;

  @NonNull
  public final TextView statusChangeTimestamp;

  @NonNull
  public final TextView statusNote;

  private AssetSeverityListItemBinding(@NonNull LinearLayout rootView, @NonNull View colorBar,
      @NonNull TextView statusChangeTimestamp, @NonNull TextView statusNote) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.statusChangeTimestamp = statusChangeTimestamp;
    this.statusNote = statusNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetSeverityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetSeverityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.asset_severity_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only status_note missing, the first two lookups succeed and the exception names
   * status_note.
   */
  @NonNull
  public static AssetSeverityListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.color_bar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.status_change_timestamp;
      TextView statusChangeTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (statusChangeTimestamp == null) {
        break missingId;
      }

      id = R.id.status_note;
      TextView statusNote = ViewBindings.findChildViewById(rootView, id);
      if (statusNote == null) {
        break missingId;
      }

      // The root cast is not guarded, so a root of another type throws ClassCastException here.
      return new AssetSeverityListItemBinding((LinearLayout) rootView, colorBar,
          statusChangeTimestamp, statusNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
