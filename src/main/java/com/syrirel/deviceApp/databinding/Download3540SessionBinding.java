/*
 * Holds typed references to the views of the download_3540_session layout. The static factories
 * inflate that layout or wrap an existing view tree, and the toolbar include is exposed as its own
 * CustomActionBarLightLayoutBinding. bind looks up every required child id in order and fails on
 * the first one it cannot find. A binding object therefore always holds non-null views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.todddavies.components.progressbar.ProgressWheel;

public final class Download3540SessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomActionBarLightLayoutBinding actionBar;

  @NonNull
  public final CheckBox deleteMemorySelection;

  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final LinearLayout downloadInstruction;

  @NonNull
  public final TextView estimatedMemory;

  @NonNull
  public final TextView estimatedTime;

  @NonNull
  public final TextView estimatedTimeRemaining;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView sessionDownloadCount;

  /**
   * Private, so instances come only from bind or inflate, after every view has been found.
   */
  private Download3540SessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding actionBar, @NonNull CheckBox deleteMemorySelection,
      @NonNull View divider1, @NonNull LinearLayout download,
      @NonNull LinearLayout downloadInstruction, @NonNull TextView estimatedMemory,
      @NonNull TextView estimatedTime, @NonNull TextView estimatedTimeRemaining,
      @NonNull ProgressWheel progressWheel, @NonNull TextView sessionDownloadCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.deleteMemorySelection = deleteMemorySelection;
    this.divider1 = divider1;
    this.download = download;
    this.downloadInstruction = downloadInstruction;
    this.estimatedMemory = estimatedMemory;
    this.estimatedTime = estimatedTime;
    this.estimatedTimeRemaining = estimatedTimeRemaining;
    this.progressWheel = progressWheel;
    this.sessionDownloadCount = sessionDownloadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the result is detached, and the caller must add its root to a view
   * hierarchy.
   */
  @NonNull
  public static Download3540SessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Download3540SessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null, or the addView call fails.
    View root = inflater.inflate(R.layout.download_3540_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries each id in turn; id always holds the most recent id tried. The first null result jumps
   * out of the labelled block with that id still set, so the error names the view that is missing.
   */
  @NonNull
  public static Download3540SessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The include is bound through its own binding class, which checks its own children in turn.
      CustomActionBarLightLayoutBinding binding_actionBar = CustomActionBarLightLayoutBinding.bind(actionBar);

      id = R.id.delete_memory_selection;
      CheckBox deleteMemorySelection = ViewBindings.findChildViewById(rootView, id);
      if (deleteMemorySelection == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.download;
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_instruction;
      LinearLayout downloadInstruction = ViewBindings.findChildViewById(rootView, id);
      if (downloadInstruction == null) {
        break missingId;
      }

      id = R.id.estimated_memory;
      TextView estimatedMemory = ViewBindings.findChildViewById(rootView, id);
      if (estimatedMemory == null) {
        break missingId;
      }

      id = R.id.estimated_time;
      TextView estimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTime == null) {
        break missingId;
      }

      id = R.id.estimated_time_remaining;
      TextView estimatedTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeRemaining == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.session_download_count;
      TextView sessionDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (sessionDownloadCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with a different root type fails here with
      // a ClassCastException.
      return new Download3540SessionBinding((ConstraintLayout) rootView, binding_actionBar,
          deleteMemorySelection, divider1, download, downloadInstruction, estimatedMemory,
          estimatedTime, estimatedTimeRemaining, progressWheel, sessionDownloadCount);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
