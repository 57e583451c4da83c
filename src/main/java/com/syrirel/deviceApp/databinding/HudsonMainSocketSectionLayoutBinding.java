/*
 * Exposes the views of hudson_main_socket_section_layout as final typed fields with a LinearLayout
 * root. inflate builds the tree and passes it to bind. bind checks each required child id in turn
 * and constructs the binding only after every one is found. The first missing id is turned into
 * its resource name and thrown in a NullPointerException, so instances never hold nulls. getRoot
 * returns the root for the host to attach.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Instances are fixed once built; bind is the only caller of the private constructor and passes it
 * views it has already checked.
 */
public final class HudsonMainSocketSectionLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout after the child lookups succeed, so a layout with another
   * top-level class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView highVoltageImageView;

  @NonNull
  public final ImageView lCircleImageView;

  @NonNull
  public final TextView lCircleView;

  @NonNull
  public final TextView lNSwappedTextView;

  @NonNull
  public final ImageView nCircleImageView;

  @NonNull
  public final TextView nCircleTextView;

  @NonNull
  public final LinearLayout nPeLImageViewLayout;

  @NonNull
  public final LinearLayout nPeLTextViewLayout;

  @NonNull
  public final ImageView peCircleImageView;

  @NonNull
  public final TextView peCircleView;

  @NonNull
  public final LinearLayout socketStatusItemsLayout;

  @NonNull
  public final TextView socketStatusTextView;

  @NonNull
  public final ImageView swappedArrowLargeImageView;

  @NonNull
  public final ImageView swappedArrowSmallImageView;

  /**
   * Private so that no instance exists without bind's null checks; the arguments map to the fields
   * in declaration order.
   */
  private HudsonMainSocketSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView highVoltageImageView, @NonNull ImageView lCircleImageView,
      @NonNull TextView lCircleView, @NonNull TextView lNSwappedTextView,
      @NonNull ImageView nCircleImageView, @NonNull TextView nCircleTextView,
      @NonNull LinearLayout nPeLImageViewLayout, @NonNull LinearLayout nPeLTextViewLayout,
      @NonNull ImageView peCircleImageView, @NonNull TextView peCircleView,
      @NonNull LinearLayout socketStatusItemsLayout, @NonNull TextView socketStatusTextView,
      @NonNull ImageView swappedArrowLargeImageView,
      @NonNull ImageView swappedArrowSmallImageView) {
    this.rootView = rootView;
    this.highVoltageImageView = highVoltageImageView;
    this.lCircleImageView = lCircleImageView;
    this.lCircleView = lCircleView;
    this.lNSwappedTextView = lNSwappedTextView;
    this.nCircleImageView = nCircleImageView;
    this.nCircleTextView = nCircleTextView;
    this.nPeLImageViewLayout = nPeLImageViewLayout;
    this.nPeLTextViewLayout = nPeLTextViewLayout;
    this.peCircleImageView = peCircleImageView;
    this.peCircleView = peCircleView;
    this.socketStatusItemsLayout = socketStatusItemsLayout;
    this.socketStatusTextView = socketStatusTextView;
    this.swappedArrowLargeImageView = swappedArrowLargeImageView;
    this.swappedArrowSmallImageView = swappedArrowSmallImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind was given, which already has a parent when inflate ran with
    // attachToParent true.
    return rootView;
  }

  @NonNull
  public static HudsonMainSocketSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies LayoutParams from the root's layout_
    // attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static HudsonMainSocketSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the parent only supplies LayoutParams, and attachment
    // follows from the flag.
    View root = inflater.inflate(R.layout.hudson_main_socket_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child is detected only after the optional addView, so a failure leaves the root
    // attached.
    return bind(root);
  }

  /**
   * Inflates nothing; it accepts any root under which the fourteen ids below resolve to views of
   * the declared classes.
   */
  @NonNull
  public static HudsonMainSocketSectionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Setting id before each lookup lets a break carry the failing id out of the block; the first
    // absent id in this order is the one reported, e.g. high_voltage_image_view before any later
    // one.
    missingId: {
      id = R.id.high_voltage_image_view;
      // Searches the descendants of rootView; a missing id yields null, while a view of the wrong
      // class fails the cast on this assignment.
      ImageView highVoltageImageView = ViewBindings.findChildViewById(rootView, id);
      if (highVoltageImageView == null) {
        break missingId;
      }

      id = R.id.l_circle_image_view;
      ImageView lCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (lCircleImageView == null) {
        break missingId;
      }

      id = R.id.l_circle_view;
      TextView lCircleView = ViewBindings.findChildViewById(rootView, id);
      if (lCircleView == null) {
        break missingId;
      }

      id = R.id.l_n_swapped_text_view;
      TextView lNSwappedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lNSwappedTextView == null) {
        break missingId;
      }

      id = R.id.n_circle_image_view;
      ImageView nCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (nCircleImageView == null) {
        break missingId;
      }

      id = R.id.n_circle_text_view;
      TextView nCircleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nCircleTextView == null) {
        break missingId;
      }

      id = R.id.n_pe_l_image_view_layout;
      LinearLayout nPeLImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (nPeLImageViewLayout == null) {
        break missingId;
      }

      id = R.id.n_pe_l_text_view_layout;
      LinearLayout nPeLTextViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (nPeLTextViewLayout == null) {
        break missingId;
      }

      id = R.id.pe_circle_image_view;
      ImageView peCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (peCircleImageView == null) {
        break missingId;
      }

      id = R.id.pe_circle_view;
      TextView peCircleView = ViewBindings.findChildViewById(rootView, id);
      if (peCircleView == null) {
        break missingId;
      }

      id = R.id.socket_status_items_layout;
      LinearLayout socketStatusItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (socketStatusItemsLayout == null) {
        break missingId;
      }

      id = R.id.socket_status_text_view;
      TextView socketStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (socketStatusTextView == null) {
        break missingId;
      }

      id = R.id.swapped_arrow_large_image_view;
      ImageView swappedArrowLargeImageView = ViewBindings.findChildViewById(rootView, id);
      if (swappedArrowLargeImageView == null) {
        break missingId;
      }

      id = R.id.swapped_arrow_small_image_view;
      ImageView swappedArrowSmallImageView = ViewBindings.findChildViewById(rootView, id);
      if (swappedArrowSmallImageView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the LinearLayout cast is the final
      // check.
      return new HudsonMainSocketSectionLayoutBinding((LinearLayout) rootView, highVoltageImageView,
          lCircleImageView, lCircleView, lNSwappedTextView, nCircleImageView, nCircleTextView,
          nPeLImageViewLayout, nPeLTextViewLayout, peCircleImageView, peCircleView,
          socketStatusItemsLayout, socketStatusTextView, swappedArrowLargeImageView,
          swappedArrowSmallImageView);
    }
    // Only a break reaches this; the id becomes a package:id/entry name, for example ending in
    // id/swapped_arrow_small_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
