/*
 * Holds typed references to the alarm_event_tile layout: a ConstraintLayout root with three
 * TextViews, an ImageView and a CheckBox. inflate creates the tree and passes the root to bind,
 * which looks up each child by ID and also stores the root a second time as relativeLayout. The
 * binding is built only if every lookup succeeds; otherwise a NullPointerException names the first
 * ID not found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AlarmEventTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventLimit;

  @NonNull
  public final TextView eventTriggerAt;

  @NonNull
  public final ImageView eventsImg;

  @NonNull
  public final TextView nominalValue;

  /**
   * The same object as the root, assigned in bind by a cast and not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * A CheckBox, so its checked state can be read and set directly through this reference.
   */
  @NonNull
  public final CheckBox slidingRef;

  private AlarmEventTileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eventLimit,
      @NonNull TextView eventTriggerAt, @NonNull ImageView eventsImg,
      @NonNull TextView nominalValue, @NonNull ConstraintLayout relativeLayout,
      @NonNull CheckBox slidingRef) {
    this.rootView = rootView;
    this.eventLimit = eventLimit;
    this.eventTriggerAt = eventTriggerAt;
    this.eventsImg = eventsImg;
    this.nominalValue = nominalValue;
    this.relativeLayout = relativeLayout;
    this.slidingRef = slidingRef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmEventTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmEventTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then calls addView only when attachToParent is true; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.alarm_event_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmEventTileBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path below; reaching the return means every view was
    // found.
    missingId: {
      id = R.id.event_limit;
      TextView eventLimit = ViewBindings.findChildViewById(rootView, id);
      if (eventLimit == null) {
        break missingId;
      }

      id = R.id.event_trigger_at;
      TextView eventTriggerAt = ViewBindings.findChildViewById(rootView, id);
      if (eventTriggerAt == null) {
        break missingId;
      }

      id = R.id.events_img;
      ImageView eventsImg = ViewBindings.findChildViewById(rootView, id);
      if (eventsImg == null) {
        break missingId;
      }

      id = R.id.nominal_value;
      TextView nominalValue = ViewBindings.findChildViewById(rootView, id);
      if (nominalValue == null) {
        break missingId;
      }

      // Taken from the root by a cast, so no ID is checked and this step cannot break out; it
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.sliding_ref;
      CheckBox slidingRef = ViewBindings.findChildViewById(rootView, id);
      if (slidingRef == null) {
        break missingId;
      }

      // rootView and relativeLayout receive the same object, so the binding holds two references
      // to one view.
      return new AlarmEventTileBinding((ConstraintLayout) rootView, eventLimit, eventTriggerAt,
          eventsImg, nominalValue, relativeLayout, slidingRef);
    }
    // id still holds the last ID tried; the relativeLayout step does not change it, so the message
    // names the view actually missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
