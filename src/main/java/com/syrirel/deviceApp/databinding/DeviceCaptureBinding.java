/*
 * Wraps an inflated device_capture layout, keeping typed references to its RelativeLayout root and
 * to ten required descendants, one of which is itself wrapped in a DeviceCaptureHeaderBinding.
 * Both inflate overloads inflate the layout and pass the root to bind. bind resolves every field
 * once and throws a NullPointerException naming the first id it cannot find. After construction
 * every field is final. Callers use getRoot as the content view and read the public fields instead
 * of repeating findViewById lookups.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.graph.view.GraphView;

public final class DeviceCaptureBinding implements ViewBinding {
  /**
   * Holds the same object as captureDeviceLayout, because bind casts the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bulkimagedownload;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout captureDeviceLayout;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final RelativeLayout checkMarkContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout deviceScalarLayout;

  @NonNull
  public final LinearLayout downloadBtnLayout;

  @NonNull
  public final LinearLayout downloadProgressLayout;

  @NonNull
  public final GraphView graph;

  @NonNull
  public final LinearLayout museToolDownloadButton;

  /**
   * Nested binding for the view with id title_layout; DeviceCaptureHeaderBinding.bind resolves
   * that subtree's own children.
   */
  @NonNull
  public final DeviceCaptureHeaderBinding titleLayout;

  /**
   * Private, so the only instances are the ones bind builds after every view has been found
   * non-null.
   */
  private DeviceCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bulkimagedownload, @NonNull RelativeLayout captureDeviceLayout,
      @NonNull ImageView checkMark, @NonNull RelativeLayout checkMarkContainer,
      @NonNull LinearLayout content, @NonNull LinearLayout deviceScalarLayout,
      @NonNull LinearLayout downloadBtnLayout, @NonNull LinearLayout downloadProgressLayout,
      @NonNull GraphView graph, @NonNull LinearLayout museToolDownloadButton,
      @NonNull DeviceCaptureHeaderBinding titleLayout) {
    this.rootView = rootView;
    this.bulkimagedownload = bulkimagedownload;
    this.captureDeviceLayout = captureDeviceLayout;
    this.checkMark = checkMark;
    this.checkMarkContainer = checkMarkContainer;
    this.content = content;
    this.deviceScalarLayout = deviceScalarLayout;
    this.downloadBtnLayout = downloadBtnLayout;
    this.downloadProgressLayout = downloadProgressLayout;
    this.graph = graph;
    this.museToolDownloadButton = museToolDownloadButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to produce LayoutParams from,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent build LayoutParams for the root while
    // this method decides on attachment. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.device_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from device_capture. rootView must be a RelativeLayout, or a cast
   * below throws ClassCastException.
   */
  @NonNull
  public static DeviceCaptureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      id = R.id.bulkimagedownload;
      LinearLayout bulkimagedownload = ViewBindings.findChildViewById(rootView, id);
      if (bulkimagedownload == null) {
        break missingId;
      }

      // The root doubles as captureDeviceLayout. This cast runs after the first lookup, so a root
      // of another type that also lacks bulkimagedownload yields the NullPointerException rather
      // than a ClassCastException.
      RelativeLayout captureDeviceLayout = (RelativeLayout) rootView;

      // Example: if check_mark is absent, id still holds R.id.check_mark when the break happens,
      // so the message ends in id/check_mark.
      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.check_mark_container;
      RelativeLayout checkMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkContainer == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_scalar_layout;
      LinearLayout deviceScalarLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceScalarLayout == null) {
        break missingId;
      }

      id = R.id.downloadBtnLayout;
      LinearLayout downloadBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnLayout == null) {
        break missingId;
      }

      id = R.id.download_progress_layout;
      LinearLayout downloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.graph;
      GraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.muse_tool_download_button;
      LinearLayout museToolDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (museToolDownloadButton == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The header's children are checked only after all outer views are found. A missing header
      // child throws from the nested bind, and since nothing here catches it, the exception leaves
      // this method carrying the header's id.
      DeviceCaptureHeaderBinding binding_titleLayout = DeviceCaptureHeaderBinding.bind(titleLayout);

      return new DeviceCaptureBinding((RelativeLayout) rootView, bulkimagedownload,
          captureDeviceLayout, checkMark, checkMarkContainer, content, deviceScalarLayout,
          downloadBtnLayout, downloadProgressLayout, graph, museToolDownloadButton,
          binding_titleLayout);
    }
    // Reached only by a break, so id is the first lookup that came back null. getResourceName
    // renders it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
