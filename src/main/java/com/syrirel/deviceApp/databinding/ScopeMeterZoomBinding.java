/*
 * Binds the scope meter zoom layout: a LinearLayout root whose eight required children include two
 * SizingTextViews and a BitmapSizingView from com.syrirel.views, alongside standard layouts and an
 * ImageView. inflate creates the tree from R.layout.scope_meter_zoom and defers to bind. bind
 * finds the children by id in order and throws a NullPointerException naming the first one absent.
 * Otherwise it builds the object through the private constructor, so every public field is
 * non-null.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.BitmapSizingView;
import com.syrirel.views.SizingTextView;

public final class ScopeMeterZoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  /**
   * Declared with the custom SizingTextView type. The assignment in bind casts the found view to
   * it, so a view with this id but another class fails there with ClassCastException.
   */
  @NonNull
  public final SizingTextView captureDateTime;

  @NonNull
  public final LinearLayout fakeActionbar;

  @NonNull
  public final ImageView flukeSmallLogo;

  /**
   * A BitmapSizingView, not a plain ImageView. Its own sizing behaviour comes from that class
   * rather than from this binding.
   */
  @NonNull
  public final BitmapSizingView imageData;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final SizingTextView scopeMeter;

  /**
   * A plain RelativeLayout looked up by id. Unlike the capture layout's titleLayout, it is not
   * wrapped in a nested binding.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Only bind calls this, after confirming each of the eight child views exists.
   */
  private ScopeMeterZoomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton,
      @NonNull SizingTextView captureDateTime, @NonNull LinearLayout fakeActionbar,
      @NonNull ImageView flukeSmallLogo, @NonNull BitmapSizingView imageData,
      @NonNull LinearLayout imageLayout, @NonNull SizingTextView scopeMeter,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.captureDateTime = captureDateTime;
    this.fakeActionbar = fakeActionbar;
    this.flukeSmallLogo = flukeSmallLogo;
    this.imageData = imageData;
    this.imageLayout = imageLayout;
    this.scopeMeter = scopeMeter;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScopeMeterZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScopeMeterZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the attachToParent flag is applied separately just below.
    View root = inflater.inflate(R.layout.scope_meter_zoom, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScopeMeterZoomBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    // Each step sets id before its lookup, so the block exits with the id of whichever view was
    // missing. For example, if image_data is absent, back_button through fluke_small_logo are
    // found and id holds R.id.image_data.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.capture_date_time;
      SizingTextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      id = R.id.fake_actionbar;
      LinearLayout fakeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionbar == null) {
        break missingId;
      }

      id = R.id.fluke_small_logo;
      ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
      if (flukeSmallLogo == null) {
        break missingId;
      }

      id = R.id.image_data;
      BitmapSizingView imageData = ViewBindings.findChildViewById(rootView, id);
      if (imageData == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.scope_meter;
      SizingTextView scopeMeter = ViewBindings.findChildViewById(rootView, id);
      if (scopeMeter == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups, so a ViewGroup root of the wrong class
      // still surfaces as ClassCastException here.
      return new ScopeMeterZoomBinding((LinearLayout) rootView, backButton, captureDateTime,
          fakeActionbar, flukeSmallLogo, imageData, imageLayout, scopeMeter, titleLayout);
    }
    // Reached only by a break; it converts the recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
