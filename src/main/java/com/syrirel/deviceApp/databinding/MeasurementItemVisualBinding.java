/*
 * Binds the measurement_item_visual layout, whose RelativeLayout root doubles as the
 * measurementFrameVisual field. Inflation goes through bind, which resolves each required child by
 * id in a fixed order, builds a nested AssetHistorySelectLayoutBinding for the select_layout
 * subtree, and only then constructs the instance. A child that is not found ends bind with an
 * exception naming its id, so every field of a returned instance refers to a real view. Callers
 * get at the image, icon and text views through these fields.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class MeasurementItemVisualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is assigned to SizingTextView, so a view of another class under the device
   * id fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final SizingTextView device;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout iconLayout;

  /**
   * Same object as rootView; bind sets it from the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout measurementFrameVisual;

  @NonNull
  public final ImageView playbackIcon;

  /**
   * A nested binding for the included select_layout subtree, not a view.
   */
  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  @NonNull
  public final TextView testPoint;

  @NonNull
  public final RelativeLayout wholeLayout;

  @NonNull
  public final TextView woName;

  private MeasurementItemVisualBinding(@NonNull RelativeLayout rootView,
      @NonNull SizingTextView device, @NonNull View divider2, @NonNull ImageView iconImage,
      @NonNull RelativeLayout iconLayout, @NonNull RelativeLayout measurementFrameVisual,
      @NonNull ImageView playbackIcon, @NonNull AssetHistorySelectLayoutBinding selectLayout,
      @NonNull TextView testPoint, @NonNull RelativeLayout wholeLayout, @NonNull TextView woName) {
    this.rootView = rootView;
    this.device = device;
    this.divider2 = divider2;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.measurementFrameVisual = measurementFrameVisual;
    this.playbackIcon = playbackIcon;
    this.selectLayout = selectLayout;
    this.testPoint = testPoint;
    this.wholeLayout = wholeLayout;
    this.woName = woName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementItemVisualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementItemVisualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.measurement_item_visual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementItemVisualBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Order is device, divider2, icon_image, icon_layout, playback_icon, select_layout,
    // test_point, whole_layout, wo_name; if icon_image and wo_name are both absent, icon_image is
    // the one reported.
    missingId: {
      id = R.id.device;
      SizingTextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      // The root itself fills this field, so there is no null check, and id is not updated for it.
      RelativeLayout measurementFrameVisual = (RelativeLayout) rootView;

      id = R.id.playback_icon;
      ImageView playbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (playbackIcon == null) {
        break missingId;
      }

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // Built once select_layout is found and before the later lookups; it is discarded if one of
      // those fails.
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.test_point;
      TextView testPoint = ViewBindings.findChildViewById(rootView, id);
      if (testPoint == null) {
        break missingId;
      }

      id = R.id.whole_layout;
      RelativeLayout wholeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wholeLayout == null) {
        break missingId;
      }

      id = R.id.wo_name;
      TextView woName = ViewBindings.findChildViewById(rootView, id);
      if (woName == null) {
        break missingId;
      }

      // The root appears twice, as rootView and measurementFrameVisual.
      return new MeasurementItemVisualBinding((RelativeLayout) rootView, device, divider2, iconImage,
          iconLayout, measurementFrameVisual, playbackIcon, binding_selectLayout, testPoint,
          wholeLayout, woName);
    }
    // Only reached through a break, with id holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
