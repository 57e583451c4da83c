/*
 * Binds the capture_instrument_header layout, a LinearLayout root with five image views. bind
 * resolves the camera, clipboard, discover, equipment-link and workorder-link images by id in that
 * order. It also exposes the root a second time as captureInstrumentHeader. It throws
 * NullPointerException naming the first id that is not found. CaptureInstrumentBinding.bind calls
 * this bind on the view it finds under its own capture_instrument_header id, so an error raised
 * here surfaces from the outer bind with an inner id such as discover_image.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class CaptureInstrumentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  /**
   * Not a child lookup: bind fills this with the root itself, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout captureInstrumentHeader;

  @NonNull
  public final ImageView clipboardImage;

  @NonNull
  public final ImageView discoverImage;

  @NonNull
  public final ImageView equipmentLinkImage;

  @NonNull
  public final ImageView workorderLinkImage;

  private CaptureInstrumentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraImage, @NonNull LinearLayout captureInstrumentHeader,
      @NonNull ImageView clipboardImage, @NonNull ImageView discoverImage,
      @NonNull ImageView equipmentLinkImage, @NonNull ImageView workorderLinkImage) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.captureInstrumentHeader = captureInstrumentHeader;
    this.clipboardImage = clipboardImage;
    this.discoverImage = discoverImage;
    this.equipmentLinkImage = equipmentLinkImage;
    this.workorderLinkImage = workorderLinkImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureInstrumentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned tree is unattached. To place it inside another layout, call the three-argument
    // form or add getRoot() manually.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureInstrumentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.capture_instrument_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureInstrumentHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.camera_image;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      // The cast happens after camera_image is found. If that image is missing, the
      // NullPointerException comes first; otherwise a root that is not a LinearLayout fails here
      // with ClassCastException before the remaining lookups.
      LinearLayout captureInstrumentHeader = (LinearLayout) rootView;

      id = R.id.clipboard_image;
      ImageView clipboardImage = ViewBindings.findChildViewById(rootView, id);
      if (clipboardImage == null) {
        break missingId;
      }

      id = R.id.discover_image;
      ImageView discoverImage = ViewBindings.findChildViewById(rootView, id);
      if (discoverImage == null) {
        break missingId;
      }

      // Lookups stop at the first null. Example: with equipment_link_image and
      // workorder_link_image both absent, the message names only equipment_link_image.
      id = R.id.equipment_link_image;
      ImageView equipmentLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLinkImage == null) {
        break missingId;
      }

      id = R.id.workorder_link_image;
      ImageView workorderLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (workorderLinkImage == null) {
        break missingId;
      }

      return new CaptureInstrumentHeaderBinding((LinearLayout) rootView, cameraImage,
          captureInstrumentHeader, clipboardImage, discoverImage, equipmentLinkImage,
          workorderLinkImage);
    }
    // The id reaching here always comes from a break after a null lookup, never from the
    // nested-binding path, because this class binds no included layouts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
