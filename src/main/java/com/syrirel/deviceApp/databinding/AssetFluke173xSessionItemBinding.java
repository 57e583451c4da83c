/*
 * Binds the session item layout to typed fields. inflate builds the layout, and bind checks each
 * required child in order before constructing the binding. The root is a RelativeLayout that also
 * serves as measurementItem. The select_layout child is wrapped in a HistorySelectLayoutBinding
 * instead of being kept as a raw view. A missing child ends binding with a NullPointerException
 * naming the first absent ID.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.ListViewSelection;

public final class AssetFluke173xSessionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind fills it with the root itself, so it is the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout measurementItem;

  /**
   * Nested binding built from the select_layout child; callers use its fields instead of the raw
   * view.
   */
  @NonNull
  public final HistorySelectLayoutBinding selectLayout;

  @NonNull
  public final LinearLayout sessionDataLayout;

  @NonNull
  public final TextView sessionDesc;

  @NonNull
  public final TextView sessionEndTime;

  /**
   * Typed as ListViewSelection, so the view under session_frame must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ListViewSelection sessionFrame;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionSize;

  @NonNull
  public final TextView sessionStartTime;

  @NonNull
  public final TextView topologyName;

  private AssetFluke173xSessionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout measurementItem, @NonNull HistorySelectLayoutBinding selectLayout,
      @NonNull LinearLayout sessionDataLayout, @NonNull TextView sessionDesc,
      @NonNull TextView sessionEndTime, @NonNull ListViewSelection sessionFrame,
      @NonNull TextView sessionName, @NonNull TextView sessionSize,
      @NonNull TextView sessionStartTime, @NonNull TextView topologyName) {
    this.rootView = rootView;
    this.measurementItem = measurementItem;
    this.selectLayout = selectLayout;
    this.sessionDataLayout = sessionDataLayout;
    this.sessionDesc = sessionDesc;
    this.sessionEndTime = sessionEndTime;
    this.sessionFrame = sessionFrame;
    this.sessionName = sessionName;
    this.sessionSize = sessionSize;
    this.sessionStartTime = sessionStartTime;
    this.topologyName = topologyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetFluke173xSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetFluke173xSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is always the item's root; parent only
    // supplies layout params, and addView does the attaching, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.asset_fluke173x_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetFluke173xSessionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a RelativeLayout fails with
      // ClassCastException before any ID is checked.
      RelativeLayout measurementItem = (RelativeLayout) rootView;

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // HistorySelectLayoutBinding.bind runs as soon as select_layout is found, so anything it
      // throws surfaces before the session text views are looked up.
      HistorySelectLayoutBinding binding_selectLayout = HistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.session_data_layout;
      // Each lookup writes id first; if session_desc and topology_name were both absent, the break
      // at session_desc leaves id there and only session_desc is named.
      LinearLayout sessionDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionDataLayout == null) {
        break missingId;
      }

      id = R.id.session_desc;
      TextView sessionDesc = ViewBindings.findChildViewById(rootView, id);
      if (sessionDesc == null) {
        break missingId;
      }

      id = R.id.session_end_time;
      TextView sessionEndTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndTime == null) {
        break missingId;
      }

      id = R.id.session_frame;
      ListViewSelection sessionFrame = ViewBindings.findChildViewById(rootView, id);
      if (sessionFrame == null) {
        break missingId;
      }

      id = R.id.session_name;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.session_size;
      TextView sessionSize = ViewBindings.findChildViewById(rootView, id);
      if (sessionSize == null) {
        break missingId;
      }

      id = R.id.session_start_time;
      TextView sessionStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionStartTime == null) {
        break missingId;
      }

      id = R.id.topology_name;
      TextView topologyName = ViewBindings.findChildViewById(rootView, id);
      if (topologyName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root fills both rootView and
      // measurementItem.
      return new AssetFluke173xSessionItemBinding((RelativeLayout) rootView, measurementItem,
          binding_selectLayout, sessionDataLayout, sessionDesc, sessionEndTime, sessionFrame,
          sessionName, sessionSize, sessionStartTime, topologyName);
    }
    // Runs only after a break; getResourceName maps id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
