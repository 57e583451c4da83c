/*
 * Holds the views of the progress_dialog_with_image layout: a RelativeLayout root, a TextView used
 * as buttonOk, an ImageView, a progress TextView and three LinearLayouts. Both inflate methods end
 * in bind, which requires all six children and throws on the first one that is missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ProgressDialogWithImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buttonOk is typed and looked up as a TextView, not a Button, so only TextView members are
   * available on it.
   */
  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final LinearLayout progressImage;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout progressWithText;

  @NonNull
  public final LinearLayout textWithOkButton;

  private ProgressDialogWithImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonOk, @NonNull ImageView dialogImage,
      @NonNull LinearLayout progressImage, @NonNull TextView progressText,
      @NonNull LinearLayout progressWithText, @NonNull LinearLayout textWithOkButton) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogImage = dialogImage;
    this.progressImage = progressImage;
    this.progressText = progressText;
    this.progressWithText = progressWithText;
    this.textWithOkButton = textWithOkButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the dialog root is returned; it is added to
    // parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.progress_dialog_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogWithImageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from button_ok to text_with_ok_button. Because id is set before each search,
    // the exception names the first missing view even when several are absent.
    missingId: {
      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.progress_image;
      LinearLayout progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_with_text;
      LinearLayout progressWithText = ViewBindings.findChildViewById(rootView, id);
      if (progressWithText == null) {
        break missingId;
      }

      id = R.id.text_with_ok_button;
      LinearLayout textWithOkButton = ViewBindings.findChildViewById(rootView, id);
      if (textWithOkButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with any other root type fails here with a
      // ClassCastException, not with the missing-view error.
      return new ProgressDialogWithImageBinding((RelativeLayout) rootView, buttonOk, dialogImage,
          progressImage, progressText, progressWithText, textWithOkButton);
    }
    // The failing id is turned into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
