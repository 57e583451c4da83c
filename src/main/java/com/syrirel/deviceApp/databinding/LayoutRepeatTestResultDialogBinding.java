/*
 * Holds typed references to the five text views of the repeat-test-result dialog layout, plus its
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind looks up each
 * child by id in a fixed order and builds the holder only when every view is found. The first
 * missing id ends the lookup and is reported by resource name in a NullPointerException, so
 * callers never get a holder with null fields.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutRepeatTestResultDialogBinding implements ViewBinding {

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView saveTestResultMsg;

  @NonNull
  public final TextView saveTestResultTitle;

  @NonNull
  public final TextView saveToNewTestPoint;

  private LayoutRepeatTestResultDialogBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView save, @NonNull TextView saveTestResultMsg,
      @NonNull TextView saveTestResultTitle, @NonNull TextView saveToNewTestPoint) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.save = save;
    this.saveTestResultMsg = saveTestResultMsg;
    this.saveTestResultTitle = saveTestResultTitle;
    this.saveToNewTestPoint = saveToNewTestPoint;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepeatTestResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRepeatTestResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so the parent's layout params still
    // apply. The parent must not be null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.layout_repeat_test_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRepeatTestResultDialogBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each break skips the return and leaves id holding the view that was
    // not found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_test_result_msg;
      TextView saveTestResultMsg = ViewBindings.findChildViewById(rootView, id);
      if (saveTestResultMsg == null) {
        break missingId;
      }

      id = R.id.save_test_result_title;
      TextView saveTestResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveTestResultTitle == null) {
        break missingId;
      }

      id = R.id.save_to_new_test_point;
      TextView saveToNewTestPoint = ViewBindings.findChildViewById(rootView, id);
      if (saveToNewTestPoint == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutRepeatTestResultDialogBinding((ConstraintLayout) rootView, cancel, save,
          saveTestResultMsg, saveTestResultTitle, saveToNewTestPoint);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
