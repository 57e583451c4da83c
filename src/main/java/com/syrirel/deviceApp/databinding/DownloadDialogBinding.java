/*
 * Holds typed references to the views of the download_dialog layout, a linear layout with a title
 * and three text-view actions. The inflate overloads create the layout and hand it to bind, which
 * checks each required child id. The first one missing raises an error that names it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DownloadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDownloadAll;

  @NonNull
  public final TextView btnDownloadSome;

  @NonNull
  public final LinearLayout grpDownloadDialog;

  @NonNull
  public final TextView txtTitle;

  private DownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDownloadAll, @NonNull TextView btnDownloadSome,
      @NonNull LinearLayout grpDownloadDialog, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDownloadAll = btnDownloadAll;
    this.btnDownloadSome = btnDownloadSome;
    this.grpDownloadDialog = grpDownloadDialog;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because it is used directly for
    // addView.
    View root = inflater.inflate(R.layout.download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out of the labelled block with id set to the missing view's id,
   * which is then used for the error message.
   */
  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_download_all;
      TextView btnDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAll == null) {
        break missingId;
      }

      id = R.id.btn_download_some;
      TextView btnDownloadSome = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadSome == null) {
        break missingId;
      }

      // The group is the root itself, so it needs no lookup and cannot be missing; a root that is
      // not a LinearLayout fails the cast instead.
      LinearLayout grpDownloadDialog = (LinearLayout) rootView;

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DownloadDialogBinding((LinearLayout) rootView, btnCancel, btnDownloadAll,
          btnDownloadSome, grpDownloadDialog, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
