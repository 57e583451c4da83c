/*
 * Holds typed references to the selection check image and option text of a sort option item, under
 * a LinearLayout root. inflate inflates the item layout and passes it to bind, which looks up both
 * children by id and throws with the resource name of the first one it cannot find.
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

public final class TeamSortItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectionCheck;

  @NonNull
  public final TextView sortOptionsText;

  private TeamSortItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectionCheck,
      @NonNull TextView sortOptionsText) {
    this.rootView = rootView;
    this.selectionCheck = selectionCheck;
    this.sortOptionsText = sortOptionsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the item is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to the parent only when attachToParent is true, so bind always
    // receives the item root.
    View root = inflater.inflate(R.layout.team_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamSortItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // selectionCheck is searched first and then sort_options_text. The id left in place by a break
    // names the one that was not found.
    missingId: {
      id = R.id.selectionCheck;
      ImageView selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      id = R.id.sort_options_text;
      TextView sortOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionsText == null) {
        break missingId;
      }

      // Built only after both lookups succeed. The cast requires the item root to be a
      // LinearLayout.
      return new TeamSortItemBinding((LinearLayout) rootView, selectionCheck, sortOptionsText);
    }
    // The message names the absent view by resource name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
