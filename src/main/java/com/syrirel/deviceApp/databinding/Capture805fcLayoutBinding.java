/*
 * Holds typed references to the views of the capture_805fc layout, built either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * finds every child by id below the root and passes the three included sections to their own
 * binding classes. If a child cannot be found, bind throws a NullPointerException naming the first
 * missing id. The root must be a RelativeLayout. The fields are final, so views added or replaced
 * after bind ran are not picked up.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Capture805fcLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included machine-info section; its own children were resolved by its bind
   * before this object was built.
   */
  @NonNull
  public final Capture805fcMachineInfoBinding capture805fcMachineInfoView;

  @NonNull
  public final Capture805fcWorkorderInfoBinding capture805fcWorkorderInfoView;

  /**
   * Same object as the root view: bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout captureDeviceLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DeviceCaptureHeaderBinding titleLayout;

  @NonNull
  public final TextView tvCaptureMsg;

  private Capture805fcLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Capture805fcMachineInfoBinding capture805fcMachineInfoView,
      @NonNull Capture805fcWorkorderInfoBinding capture805fcWorkorderInfoView,
      @NonNull RelativeLayout captureDeviceLayout, @NonNull ProgressBar progressBar,
      @NonNull DeviceCaptureHeaderBinding titleLayout, @NonNull TextView tvCaptureMsg) {
    this.rootView = rootView;
    this.capture805fcMachineInfoView = capture805fcMachineInfoView;
    this.capture805fcWorkorderInfoView = capture805fcWorkorderInfoView;
    this.captureDeviceLayout = captureDeviceLayout;
    this.progressBar = progressBar;
    this.titleLayout = titleLayout;
    this.tvCaptureMsg = tvCaptureMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Capture805fcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not resolved against a container
    // and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Capture805fcLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view yet. Passing attachToParent as true needs a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.capture_805fc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Capture805fcLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.capture_805fc_machine_info_view;
      View capture805fcMachineInfoView = ViewBindings.findChildViewById(rootView, id);
      if (capture805fcMachineInfoView == null) {
        break missingId;
      }
      // A missing child inside the included section makes this nested bind throw with the inner
      // id, so the message names that id rather than capture_805fc_machine_info_view.
      Capture805fcMachineInfoBinding capture805fcMachineInfoBinding = Capture805fcMachineInfoBinding.bind(capture805fcMachineInfoView);

      id = R.id.capture_805fc_workorder_info_view;
      View capture805fcWorkorderInfoView = ViewBindings.findChildViewById(rootView, id);
      if (capture805fcWorkorderInfoView == null) {
        break missingId;
      }
      Capture805fcWorkorderInfoBinding capture805fcWorkorderInfoBinding = Capture805fcWorkorderInfoBinding.bind(capture805fcWorkorderInfoView);

      // A root that is not a RelativeLayout fails here with ClassCastException rather than the
      // missing-id error, but only after the first two lookups have passed.
      RelativeLayout captureDeviceLayout = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      DeviceCaptureHeaderBinding titleLayoutBinding = DeviceCaptureHeaderBinding.bind(titleLayout);

      id = R.id.tv_capture_msg;
      TextView tvCaptureMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureMsg == null) {
        break missingId;
      }

      return new Capture805fcLayoutBinding((RelativeLayout) rootView, capture805fcMachineInfoBinding,
          capture805fcWorkorderInfoBinding, captureDeviceLayout, progressBar, titleLayoutBinding,
          tvCaptureMsg);
    }
    // getResourceName gives the full name, of the form package:id/tv_capture_msg, so the message
    // identifies the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
