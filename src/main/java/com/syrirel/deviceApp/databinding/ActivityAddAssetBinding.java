/*
 * Wraps the add-asset screen's inflated layout, a LinearLayout root, and holds direct references
 * to its seventeen child views: buttons, list views, text and edit fields, and the image scroller
 * with its container, so callers skip repeated id lookups. Both inflate overloads end in the
 * three-argument one, which inflates the layout resource and then hands the root to bind. bind
 * resolves each id in a fixed order and either builds the instance or throws, naming the first id
 * it could not find. The fields are final, so an instance keeps the same views for its whole life.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityAddAssetBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; it stays private, so only getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addAlarms;

  @NonNull
  public final Button addComponent;

  @NonNull
  public final TextView alarmHeader;

  @NonNull
  public final ListView alarmListView;

  /**
   * Typed only as a plain View, so callers get no widget-specific methods through it;
   * assetSerialHeader is typed the same way.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final Button assetAddImages;

  @NonNull
  public final TextView assetGroupText;

  @NonNull
  public final LinearLayout assetImageContainer;

  @NonNull
  public final HorizontalScrollView assetImageScroller;

  @NonNull
  public final EditText assetNameText;

  @NonNull
  public final TextView assetNameTitle;

  @NonNull
  public final View assetSerialHeader;

  @NonNull
  public final TextView assetTypeText;

  @NonNull
  public final TextView assetTypeTitle;

  @NonNull
  public final ListView componentListView;

  @NonNull
  public final LinearLayout serialNoLayout;

  @NonNull
  public final EditText serialNoText;

  /**
   * The constructor is private, so instances come only from bind, which checks that every argument
   * is non-null before calling it.
   */
  private ActivityAddAssetBinding(@NonNull LinearLayout rootView, @NonNull Button addAlarms,
      @NonNull Button addComponent, @NonNull TextView alarmHeader,
      @NonNull ListView alarmListView, @NonNull View anchorView, @NonNull Button assetAddImages,
      @NonNull TextView assetGroupText, @NonNull LinearLayout assetImageContainer,
      @NonNull HorizontalScrollView assetImageScroller, @NonNull EditText assetNameText,
      @NonNull TextView assetNameTitle, @NonNull View assetSerialHeader,
      @NonNull TextView assetTypeText, @NonNull TextView assetTypeTitle,
      @NonNull ListView componentListView, @NonNull LinearLayout serialNoLayout,
      @NonNull EditText serialNoText) {
    this.rootView = rootView;
    this.addAlarms = addAlarms;
    this.addComponent = addComponent;
    this.alarmHeader = alarmHeader;
    this.alarmListView = alarmListView;
    this.anchorView = anchorView;
    this.assetAddImages = assetAddImages;
    this.assetGroupText = assetGroupText;
    this.assetImageContainer = assetImageContainer;
    this.assetImageScroller = assetImageScroller;
    this.assetNameText = assetNameText;
    this.assetNameTitle = assetNameTitle;
    this.assetSerialHeader = assetSerialHeader;
    this.assetTypeText = assetTypeText;
    this.assetTypeTitle = assetTypeTitle;
    this.componentListView = componentListView;
    this.serialNoLayout = serialNoLayout;
    this.serialNoText = serialNoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root element are not
    // applied, and the caller must add getRoot() to a window or group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, while parent still lets it build layout params of the parent's type.
    View root = inflater.inflate(R.layout.activity_add_asset, parent, false);
    if (attachToParent) {
      // Adding the view after inflating keeps root as the object passed to bind even when
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAssetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest one in the sequence; if both add_alarms and serial_no_text are missing, the
      // message names add_alarms.
      id = R.id.add_alarms;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // rather than throwing when the id is absent, which each null check relies on.
      Button addAlarms = ViewBindings.findChildViewById(rootView, id);
      if (addAlarms == null) {
        break missingId;
      }

      id = R.id.add_component;
      Button addComponent = ViewBindings.findChildViewById(rootView, id);
      if (addComponent == null) {
        break missingId;
      }

      id = R.id.alarm_header;
      TextView alarmHeader = ViewBindings.findChildViewById(rootView, id);
      if (alarmHeader == null) {
        break missingId;
      }

      id = R.id.alarm_list_view;
      ListView alarmListView = ViewBindings.findChildViewById(rootView, id);
      if (alarmListView == null) {
        break missingId;
      }

      id = R.id.anchor_view;
      // Looked up as a plain View, so a view of any widget type under this id passes the check.
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.asset_add_images;
      Button assetAddImages = ViewBindings.findChildViewById(rootView, id);
      if (assetAddImages == null) {
        break missingId;
      }

      id = R.id.asset_group_text;
      TextView assetGroupText = ViewBindings.findChildViewById(rootView, id);
      if (assetGroupText == null) {
        break missingId;
      }

      id = R.id.asset_image_container;
      LinearLayout assetImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (assetImageContainer == null) {
        break missingId;
      }

      id = R.id.asset_image_scroller;
      HorizontalScrollView assetImageScroller = ViewBindings.findChildViewById(rootView, id);
      if (assetImageScroller == null) {
        break missingId;
      }

      id = R.id.asset_name_text;
      EditText assetNameText = ViewBindings.findChildViewById(rootView, id);
      if (assetNameText == null) {
        break missingId;
      }

      id = R.id.asset_name_title;
      TextView assetNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetNameTitle == null) {
        break missingId;
      }

      id = R.id.asset_serial_header;
      View assetSerialHeader = ViewBindings.findChildViewById(rootView, id);
      if (assetSerialHeader == null) {
        break missingId;
      }

      id = R.id.asset_type_text;
      TextView assetTypeText = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeText == null) {
        break missingId;
      }

      id = R.id.asset_type_title;
      TextView assetTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeTitle == null) {
        break missingId;
      }

      id = R.id.component_list_view;
      ListView componentListView = ViewBindings.findChildViewById(rootView, id);
      if (componentListView == null) {
        break missingId;
      }

      id = R.id.serial_no_layout;
      LinearLayout serialNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialNoLayout == null) {
        break missingId;
      }

      id = R.id.serial_no_text;
      EditText serialNoText = ViewBindings.findChildViewById(rootView, id);
      if (serialNoText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; passing a root of another type to bind
      // fails here with ClassCastException, after all the ids have been found.
      return new ActivityAddAssetBinding((LinearLayout) rootView, addAlarms, addComponent,
          alarmHeader, alarmListView, anchorView, assetAddImages, assetGroupText,
          assetImageContainer, assetImageScroller, assetNameText, assetNameTitle, assetSerialHeader,
          assetTypeText, assetTypeTitle, componentListView, serialNoLayout, serialNoText);
    }
    // Reached only through a break, so id still holds the lookup that failed, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so code that wants to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
