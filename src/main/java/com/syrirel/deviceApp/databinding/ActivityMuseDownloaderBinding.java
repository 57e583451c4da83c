/*
 * Holds typed references to the eight child views of the activity_muse_downloader layout, whose
 * root is a RelativeLayout: the cancel and done buttons, the progress wheel and the percentage and
 * status texts. inflate builds the view tree and hands it to bind, which looks up each view by id
 * and throws a NullPointerException naming the first id it cannot find.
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
import com.todddavies.components.progressbar.ProgressWheel;

public final class ActivityMuseDownloaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final TextView downloadInProgress;

  @NonNull
  public final LinearLayout measurementData;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView txtProgressPercentage;

  @NonNull
  public final TextView txtStatus;

  private ActivityMuseDownloaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDone, @NonNull RelativeLayout buttonsLayout,
      @NonNull TextView downloadInProgress, @NonNull LinearLayout measurementData,
      @NonNull ProgressWheel progressWheel, @NonNull TextView txtProgressPercentage,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.buttonsLayout = buttonsLayout;
    this.downloadInProgress = downloadInProgress;
    this.measurementData = measurementData;
    this.progressWheel = progressWheel;
    this.txtProgressPercentage = txtProgressPercentage;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMuseDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMuseDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is false and the view is added by hand below;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_muse_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMuseDownloaderBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    // The labelled block is left by break at the first missing view; the return is reached only
    // when all eight views were found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.download_in_progress;
      TextView downloadInProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadInProgress == null) {
        break missingId;
      }

      id = R.id.measurement_data;
      LinearLayout measurementData = ViewBindings.findChildViewById(rootView, id);
      if (measurementData == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.txt_progress_percentage;
      TextView txtProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressPercentage == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityMuseDownloaderBinding((RelativeLayout) rootView, btnCancel, btnDone,
          buttonsLayout, downloadInProgress, measurementData, progressWheel, txtProgressPercentage,
          txtStatus);
    }
    // Turns the numeric id into its resource name for the message; the btn_done id, for example,
    // gives a name ending in id/btn_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
