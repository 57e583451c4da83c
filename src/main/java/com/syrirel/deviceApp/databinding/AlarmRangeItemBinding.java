/*
 * Holds typed references to the title, description and right-arrow views of the alarm_range_item
 * layout, whose root is a LinearLayout. The inflate overloads create the tree and pass it to bind,
 * which looks up all three ids and throws a NullPointerException naming the first one absent; bind
 * can also wrap a tree inflated elsewhere.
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

public final class AlarmRangeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmRangeDescription;

  @NonNull
  public final TextView alarmRangeTitle;

  @NonNull
  public final ImageView rightArrow;

  private AlarmRangeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmRangeDescription, @NonNull TextView alarmRangeTitle,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.alarmRangeDescription = alarmRangeDescription;
    this.alarmRangeTitle = alarmRangeTitle;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmRangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmRangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attach stays false; attaching is done
    // by addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_range_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmRangeItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups go description, title, arrow; if both description and title are missing, only the
    // description's id appears in the message.
    missingId: {
      id = R.id.alarm_range_description;
      TextView alarmRangeDescription = ViewBindings.findChildViewById(rootView, id);
      if (alarmRangeDescription == null) {
        break missingId;
      }

      id = R.id.alarm_range_title;
      TextView alarmRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmRangeTitle == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root passed in is another view
      // type.
      return new AlarmRangeItemBinding((LinearLayout) rootView, alarmRangeDescription,
          alarmRangeTitle, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
