/*
 * Holds typed references to the views of one session detail layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * Bind looks up each required child by id in a fixed order and calls the private constructor only
 * when every lookup succeeds. A failed lookup ends bind with a NullPointerException naming the
 * first id not found, so a returned binding has every field set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySessionDetailTiLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind passes the same root object here and to the public rootView field,
   * so the two always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView centerPointTemp;

  @NonNull
  public final LinearLayout centerPointTempLayout;

  @NonNull
  public final TextView downloadErrorText;

  @NonNull
  public final ProgressBar downloadSpinner;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to LinearLayout, so it is
   * the same object getRoot returns rather than a child.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView thermalImageView;

  @NonNull
  public final RelativeLayout tiAnalysisLayout;

  @NonNull
  public final RecyclerView tiThumbnailRecyclerView;

  /**
   * Private, so instances come only from bind, which has already checked every child argument
   * against null before calling here.
   */
  private ActivitySessionDetailTiLayoutBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView centerPointTemp, @NonNull LinearLayout centerPointTempLayout,
      @NonNull TextView downloadErrorText, @NonNull ProgressBar downloadSpinner,
      @NonNull LinearLayout rootView, @NonNull ImageView thermalImageView,
      @NonNull RelativeLayout tiAnalysisLayout, @NonNull RecyclerView tiThumbnailRecyclerView) {
    this.rootView_ = rootView_;
    this.centerPointTemp = centerPointTemp;
    this.centerPointTempLayout = centerPointTempLayout;
    this.downloadErrorText = downloadErrorText;
    this.downloadSpinner = downloadSpinner;
    this.rootView = rootView;
    this.thermalImageView = thermalImageView;
    this.tiAnalysisLayout = tiAnalysisLayout;
    this.tiThumbnailRecyclerView = tiThumbnailRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes a null parent and no attach, so the inflater has no container from which to build
   * layout params for the root; the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivitySessionDetailTiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching still lets a given parent supply the root's layout params; the
   * view is then added by hand. If attachToParent is true and parent is null, addView fails with a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySessionDetailTiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_session_detail_ti_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionDetailTiLayoutBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.centerPointTemp;
      TextView centerPointTemp = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTemp == null) {
        break missingId;
      }

      id = R.id.center_point_temp_layout;
      LinearLayout centerPointTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerPointTempLayout == null) {
        break missingId;
      }

      id = R.id.download_error_text;
      TextView downloadErrorText = ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorText == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      ProgressBar downloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpinner == null) {
        break missingId;
      }

      // The root is cast here, after the first four lookups. A missing child checked before this
      // point is reported first, and a root of another type fails with ClassCastException rather
      // than the missing-id message.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.thermal_image_view;
      ImageView thermalImageView = ViewBindings.findChildViewById(rootView, id);
      if (thermalImageView == null) {
        break missingId;
      }

      id = R.id.ti_analysis_layout;
      RelativeLayout tiAnalysisLayout = ViewBindings.findChildViewById(rootView, id);
      if (tiAnalysisLayout == null) {
        break missingId;
      }

      id = R.id.ti_thumbnail_recycler_view;
      RecyclerView tiThumbnailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tiThumbnailRecyclerView == null) {
        break missingId;
      }

      // Both root arguments are the same object: the first fills the private field behind getRoot,
      // the second fills the public rootView field.
      return new ActivitySessionDetailTiLayoutBinding((LinearLayout) rootView, centerPointTemp,
          centerPointTempLayout, downloadErrorText, downloadSpinner, rootView_, thermalImageView,
          tiAnalysisLayout, tiThumbnailRecyclerView);
    }
    // Only the id of the first lookup to fail reaches here; any later missing views go unchecked
    // and unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
