/*
 * Inflates the alarm-type selection layout and binds its list, empty-list text, header and two
 * step texts to typed fields. Both inflate overloads load the layout unattached and hand the root
 * to bind. bind looks each child up by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The private root and the public parentLayout end up as the
 * same LinearLayout object.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectAlarmTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView alarmTypeList;

  @NonNull
  public final TextView emptyAlarmTypeListText;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout selectAlarmHeader;

  @NonNull
  public final TextView stepInfo;

  @NonNull
  public final TextView stepText;

  private ActivitySelectAlarmTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ListView alarmTypeList, @NonNull TextView emptyAlarmTypeListText,
      @NonNull LinearLayout parentLayout, @NonNull LinearLayout selectAlarmHeader,
      @NonNull TextView stepInfo, @NonNull TextView stepText) {
    this.rootView = rootView;
    this.alarmTypeList = alarmTypeList;
    this.emptyAlarmTypeListText = emptyAlarmTypeListText;
    this.parentLayout = parentLayout;
    this.selectAlarmHeader = selectAlarmHeader;
    this.stepInfo = stepInfo;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attaching is done by hand below.
    // With attachToParent true the parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_select_alarm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAlarmTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the failing id behind.
    // For example, if step_info is missing, the list, empty text and header were found and the
    // message names step_info.
    missingId: {
      id = R.id.alarm_type_list;
      ListView alarmTypeList = ViewBindings.findChildViewById(rootView, id);
      if (alarmTypeList == null) {
        break missingId;
      }

      id = R.id.empty_alarm_type_list_text;
      TextView emptyAlarmTypeListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyAlarmTypeListText == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as parentLayout, so a root that is not a
      // LinearLayout fails with ClassCastException after the first two children were found.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.select_alarm_header;
      LinearLayout selectAlarmHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectAlarmHeader == null) {
        break missingId;
      }

      id = R.id.step_info;
      TextView stepInfo = ViewBindings.findChildViewById(rootView, id);
      if (stepInfo == null) {
        break missingId;
      }

      id = R.id.step_text;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      return new ActivitySelectAlarmTypeBinding((LinearLayout) rootView, alarmTypeList,
          emptyAlarmTypeListText, parentLayout, selectAlarmHeader, stepInfo, stepText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
