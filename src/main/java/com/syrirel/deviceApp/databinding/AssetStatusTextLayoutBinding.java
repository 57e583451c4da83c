/*
 * Binds the status panel rooted at a LinearLayout: a colour bar view, current-status,
 * change-timestamp and note texts, an edit arrow image, and a set-status RelativeLayout. Inflating
 * R.layout.asset_status_text_layout leads into bind, which searches the six IDs in a fixed order.
 * bind breaks out at the first absent ID and throws a NullPointerException naming it; otherwise it
 * builds the instance from all six views and the cast root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetStatusTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods, and a view of any class under
   * color_bar satisfies the lookup.
   */
  @NonNull
  public final View colorBar;

  @NonNull
  public final TextView currentStatusText;

  @NonNull
  public final ImageView editStatusArrow;

  /**
   * A container rather than a leaf widget, but it is found by ID like the others, not taken by
   * casting the root.
   */
  @NonNull
  public final RelativeLayout setStatusLayout;

  @NonNull
  public final TextView statusChangeTimestamp;

  @NonNull
  public final TextView statusNote;

  private AssetStatusTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull View colorBar,
      @NonNull TextView currentStatusText, @NonNull ImageView editStatusArrow,
      @NonNull RelativeLayout setStatusLayout, @NonNull TextView statusChangeTimestamp,
      @NonNull TextView statusNote) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.currentStatusText = currentStatusText;
    this.editStatusArrow = editStatusArrow;
    this.setStatusLayout = setStatusLayout;
    this.statusChangeTimestamp = statusChangeTimestamp;
    this.statusNote = statusNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view detached; the caller is responsible for adding getRoot to a container.
   */
  @NonNull
  public static AssetStatusTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetStatusTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.asset_status_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order color_bar, current_status_text, edit_status_arrow, set_status_layout,
   * status_change_timestamp, status_note decides which name is reported when several IDs are
   * absent. For example, with both the arrow and the note gone, the message names
   * edit_status_arrow.
   */
  @NonNull
  public static AssetStatusTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_bar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.current_status_text;
      TextView currentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusText == null) {
        break missingId;
      }

      id = R.id.edit_status_arrow;
      ImageView editStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (editStatusArrow == null) {
        break missingId;
      }

      id = R.id.set_status_layout;
      RelativeLayout setStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (setStatusLayout == null) {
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

      return new AssetStatusTextLayoutBinding((LinearLayout) rootView, colorBar, currentStatusText,
          editStatusArrow, setStatusLayout, statusChangeTimestamp, statusNote);
    }
    // Runs only after a break, when id holds the failing lookup's ID; getResourceName resolves it
    // against the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
