/*
 * Holds typed references to the record-audio dialog layout's root LinearLayout and its nine named
 * children: buttons, texts, the mic image and the visualizer. Callers either call inflate, which
 * builds the layout and hands the new root to bind, or call bind on a view tree that already
 * exists. bind looks each child up by id in a fixed order and throws if any is absent, so a
 * returned instance has every field set. All fields are final, and getRoot returns the view to
 * place on screen.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;
import com.syrirel.views.VoiceVisualizerView;

public final class RecordAudioDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final SizingTextView errorText;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final Button playbackBtn;

  @NonNull
  public final Button recordBtn;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final VoiceVisualizerView visualizerView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here.
   */
  private RecordAudioDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull Button deleteBtn, @NonNull SizingTextView errorText, @NonNull ImageView micImage,
      @NonNull Button playbackBtn, @NonNull Button recordBtn, @NonNull TextView recordingTime,
      @NonNull Button saveBtn, @NonNull VoiceVisualizerView visualizerView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.errorText = errorText;
    this.micImage = micImage;
    this.playbackBtn = playbackBtn;
    this.recordBtn = recordBtn;
    this.recordingTime = recordingTime;
    this.saveBtn = saveBtn;
    this.visualizerView = visualizerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's XML layout params, and attachToParent must
    // be false because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflating with true returns the parent
    // rather than the layout root, and bind needs the root. Attaching is done by hand below, and
    // passing parent still lets the root's layout params be built for it.
    View root = inflater.inflate(R.layout.record_audio_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordAudioDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in this order, so the first absent id is the one reported. For example, if
      // cancel_btn is found but delete_btn is not, id still holds R.id.delete_btn when the break
      // skips past the constructor call.
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.error_text;
      SizingTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mic_image;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.playback_btn;
      Button playbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (playbackBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      Button recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.recording_time;
      TextView recordingTime = ViewBindings.findChildViewById(rootView, id);
      if (recordingTime == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.visualizer_view;
      VoiceVisualizerView visualizerView = ViewBindings.findChildViewById(rootView, id);
      if (visualizerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new RecordAudioDialogBinding((LinearLayout) rootView, cancelBtn, deleteBtn, errorText,
          micImage, playbackBtn, recordBtn, recordingTime, saveBtn, visualizerView);
    }
    // Reached only through a break, so id names the missing view; getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
