/*
 * Holds references to the checkbox and two text views of the activity_downloadable_files_item
 * layout, rooted at a RelativeLayout. inflate builds the view tree and hands it to bind. bind
 * looks each child up by id and returns a binding only if all three are present; otherwise it
 * throws, naming the first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * A view binding class for interacting with views in activity_downloadable_files_item.xml.
 */
public final class ActivityDownloadableFilesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkImageSelected;

  @NonNull
  public final TextView txtImageDate;

  @NonNull
  public final TextView txtImageTitle;

  /**
   * Private, so instances are built only by bind after every lookup has succeeded.
   */
  private ActivityDownloadableFilesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkImageSelected, @NonNull TextView txtImageDate,
      @NonNull TextView txtImageTitle) {
    this.rootView = rootView;
    this.chkImageSelected = chkImageSelected;
    this.txtImageDate = txtImageDate;
    this.txtImageTitle = txtImageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadableFilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadableFilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters but left detached unless attachToParent is
    // true; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_downloadable_files_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadableFilesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so after a break id holds the first view that was
    // not found, and later lookups do not run.
    missingId: {
      id = R.id.chk_image_selected;
      CheckBox chkImageSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkImageSelected == null) {
        break missingId;
      }

      id = R.id.txt_image_date;
      TextView txtImageDate = ViewBindings.findChildViewById(rootView, id);
      if (txtImageDate == null) {
        break missingId;
      }

      id = R.id.txt_image_title;
      TextView txtImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtImageTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityDownloadableFilesItemBinding((RelativeLayout) rootView, chkImageSelected,
          txtImageDate, txtImageTitle);
    }
    // Reached only through a break; the resource name for id gives the error message a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
