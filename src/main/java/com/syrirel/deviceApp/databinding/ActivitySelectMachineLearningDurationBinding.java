/*
 * Binds the machine-learning-duration layout: a LinearLayout root containing the single required
 * ListView list_machine_learning_duration. The inflate overloads inflate detached and delegate to
 * bind, so the missing-view check is the same whichever entry point is used.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectMachineLearningDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listMachineLearningDuration;

  private ActivitySelectMachineLearningDurationBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listMachineLearningDuration) {
    this.rootView = rootView;
    this.listMachineLearningDuration = listMachineLearningDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMachineLearningDurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMachineLearningDurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it; the addView below does the adding and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_select_machine_learning_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMachineLearningDurationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the failure path: a null lookup breaks out, leaving id set so the
    // message can name it.
    missingId: {
      id = R.id.list_machine_learning_duration;
      ListView listMachineLearningDuration = ViewBindings.findChildViewById(rootView, id);
      if (listMachineLearningDuration == null) {
        break missingId;
      }

      return new ActivitySelectMachineLearningDurationBinding((LinearLayout) rootView,
          listMachineLearningDuration);
    }
    // Converts the numeric ID into its full resource name, ending in
    // id/list_machine_learning_duration here, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
