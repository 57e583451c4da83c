/*
 * Binds the mark-read/delete bar: a RelativeLayout root with a select-all checkbox and its label,
 * plus delete and mark-read icons. inflate always routes through bind, which looks up the four
 * views in a fixed order and stops at the first one that is missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Only lookup results are held; no listeners or state are attached to these views here.
 */
public final class NotificationMarkReadDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The checkbox and the select_all text are separate views, so a caller handling one does not
   * change the other.
   */
  @NonNull
  public final CheckBox checkBoxSelectAll;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView markReadIcon;

  @NonNull
  public final TextView selectAll;

  private NotificationMarkReadDeleteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxSelectAll, @NonNull ImageView deleteIcon,
      @NonNull ImageView markReadIcon, @NonNull TextView selectAll) {
    this.rootView = rootView;
    this.checkBoxSelectAll = checkBoxSelectAll;
    this.deleteIcon = deleteIcon;
    this.markReadIcon = markReadIcon;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMarkReadDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMarkReadDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the branch below.
    View root = inflater.inflate(R.layout.notification_mark_read_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMarkReadDeleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so if two ids are missing, the check_box_select_all one is
    // reported before delete_icon.
    missingId: {
      id = R.id.check_box_select_all;
      CheckBox checkBoxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectAll == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.mark_read_icon;
      ImageView markReadIcon = ViewBindings.findChildViewById(rootView, id);
      if (markReadIcon == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new NotificationMarkReadDeleteLayoutBinding((RelativeLayout) rootView,
          checkBoxSelectAll, deleteIcon, markReadIcon, selectAll);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
