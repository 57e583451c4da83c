/*
 * Binds the add-component layout, rooted in a RelativeLayout, to typed references for its seven
 * views: two image views, a name field, two LinearLayouts, a FrameLayout and a plain anchor view.
 * The no-parent inflate delegates to the three-argument one, which inflates the resource and
 * passes the root to bind. bind resolves every id before constructing the instance and throws on
 * the first one it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityAddAssetComponentBinding implements ViewBinding {
  /**
   * Root RelativeLayout, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addComponentImage;

  @NonNull
  public final EditText addComponentName;

  @NonNull
  public final LinearLayout addComponentView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView assetImageView;

  @NonNull
  public final FrameLayout closeButtonFrame;

  @NonNull
  public final ImageView removeAssetImage;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityAddAssetComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addComponentImage, @NonNull EditText addComponentName,
      @NonNull LinearLayout addComponentView, @NonNull View anchorView,
      @NonNull ImageView assetImageView, @NonNull FrameLayout closeButtonFrame,
      @NonNull ImageView removeAssetImage) {
    this.rootView = rootView;
    this.addComponentImage = addComponentImage;
    this.addComponentName = addComponentName;
    this.addComponentView = addComponentView;
    this.anchorView = anchorView;
    this.assetImageView = assetImageView;
    this.closeButtonFrame = closeButtonFrame;
    this.removeAssetImage = removeAssetImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAssetComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the root element are dropped until the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAssetComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params of the parent's
    // type while still returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_add_asset_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAssetComponentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // The order matters for the error: the first id in this sequence that is absent is the one
      // reported.
      id = R.id.add_component_image;
      LinearLayout addComponentImage = ViewBindings.findChildViewById(rootView, id);
      if (addComponentImage == null) {
        break missingId;
      }

      id = R.id.add_component_name;
      EditText addComponentName = ViewBindings.findChildViewById(rootView, id);
      if (addComponentName == null) {
        break missingId;
      }

      id = R.id.add_component_view;
      LinearLayout addComponentView = ViewBindings.findChildViewById(rootView, id);
      if (addComponentView == null) {
        break missingId;
      }

      id = R.id.anchor_view;
      // R.id.anchor_view is the same id the add-asset binding looks up; each binding searches only
      // beneath its own root, so the two do not clash.
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.asset_image_view;
      ImageView assetImageView = ViewBindings.findChildViewById(rootView, id);
      if (assetImageView == null) {
        break missingId;
      }

      id = R.id.close_button_frame;
      FrameLayout closeButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonFrame == null) {
        break missingId;
      }

      id = R.id.remove_asset_image;
      ImageView removeAssetImage = ViewBindings.findChildViewById(rootView, id);
      if (removeAssetImage == null) {
        break missingId;
      }

      // bind needs a RelativeLayout root, and any other root type throws ClassCastException on
      // this cast.
      return new ActivityAddAssetComponentBinding((RelativeLayout) rootView, addComponentImage,
          addComponentName, addComponentView, anchorView, assetImageView, closeButtonFrame,
          removeAssetImage);
    }
    // id still holds the lookup that failed; it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
