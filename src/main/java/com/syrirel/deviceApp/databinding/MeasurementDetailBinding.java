/*
 * Wraps the measurement_detail layout, whose root is a LinearLayout, with one typed field per
 * required view: action bar and select bar layouts, buttons, icons, text labels, a scroll view and
 * a data area. inflate creates the tree and calls bind. bind looks up every child by id in a fixed
 * order, stops at the first one that is absent and throws an exception that names it. All fields
 * are final and set once in the private constructor, so a binding keeps referring to the views of
 * the single tree it was built from.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class MeasurementDetailBinding implements ViewBinding {
  /**
   * Private, so callers use getRoot; the same LinearLayout is also published as
   * measurementDetailContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's SizingTextView, so the view under action_info must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SizingTextView actionInfo;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final LinearLayout measurementData;

  @NonNull
  public final LinearLayout measurementDetailContainer;

  @NonNull
  public final ImageView menuDelete;

  @NonNull
  public final ImageView menuShare;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final RelativeLayout selectBar;

  private MeasurementDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView actionInfo, @NonNull ImageView backButton, @NonNull Button cancel,
      @NonNull Button done, @NonNull TextView doneText, @NonNull RelativeLayout fakeActionBar,
      @NonNull LinearLayout measurementData, @NonNull LinearLayout measurementDetailContainer,
      @NonNull ImageView menuDelete, @NonNull ImageView menuShare, @NonNull TextView saveText,
      @NonNull ScrollView scroll, @NonNull RelativeLayout selectBar) {
    this.rootView = rootView;
    this.actionInfo = actionInfo;
    this.backButton = backButton;
    this.cancel = cancel;
    this.done = done;
    this.doneText = doneText;
    this.fakeActionBar = fakeActionBar;
    this.measurementData = measurementData;
    this.measurementDetailContainer = measurementDetailContainer;
    this.menuDelete = menuDelete;
    this.menuShare = menuShare;
    this.saveText = saveText;
    this.scroll = scroll;
    this.selectBar = selectBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params, but the view is added only
    // below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.measurement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action_info;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; id
      // is stored first so the failure path can report it.
      SizingTextView actionInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionInfo == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done_text;
      TextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.fake_action_bar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.measurement_data;
      LinearLayout measurementData = ViewBindings.findChildViewById(rootView, id);
      if (measurementData == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself; this cast, unlike the
      // lookups, leaves id unchanged.
      LinearLayout measurementDetailContainer = (LinearLayout) rootView;

      id = R.id.menu_delete;
      ImageView menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menu_share;
      ImageView menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.select_bar;
      RelativeLayout selectBar = ViewBindings.findChildViewById(rootView, id);
      if (selectBar == null) {
        break missingId;
      }

      return new MeasurementDetailBinding((LinearLayout) rootView, actionInfo, backButton, cancel,
          done, doneText, fakeActionBar, measurementData, measurementDetailContainer, menuDelete,
          menuShare, saveText, scroll, selectBar);
    }
    // Reached only through a break, with id holding the last id tried. For example, a layout
    // without select_bar gets here after all eleven earlier lookups succeeded, and the message
    // names select_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
