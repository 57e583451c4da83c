/*
 * Holds typed references to the views of the downloadable-images screen: a grid of images,
 * empty-list text, a progress bar with its container, and instruction text. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child by id in a fixed
 * order and builds the holder only when all five are found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances exist only through inflate or bind, so every field holds a view that was found in the
 * layout.
 */
public final class ActivityChooseDownloadableImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListView;

  @NonNull
  public final GridView gridDwImages;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final TextView txtDownloadInstructions;

  private ActivityChooseDownloadableImagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyListView, @NonNull GridView gridDwImages,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressBarLayout,
      @NonNull TextView txtDownloadInstructions) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.gridDwImages = gridDwImages;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.txtDownloadInstructions = txtDownloadInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseDownloadableImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a container are applied and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseDownloadableImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so the root passed to bind is the
    // layout's own root rather than the parent; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_choose_downloadable_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseDownloadableImagesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id; the success path returns from inside the block.
    missingId: {
      id = R.id.empty_list_view;
      TextView emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }

      id = R.id.grid_dw_images;
      GridView gridDwImages = ViewBindings.findChildViewById(rootView, id);
      if (gridDwImages == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.txt_download_instructions;
      TextView txtDownloadInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadInstructions == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityChooseDownloadableImagesBinding((LinearLayout) rootView, emptyListView,
          gridDwImages, progressBar, progressBarLayout, txtDownloadInstructions);
    }
    // The numeric id is turned into its full resource name so that the exception says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
