/*
 * Typed holder for one test-point row: a LinearLayoutCompat root wrapping a ConstraintLayout item
 * with an icon, a menu icon and a reference text. bind checks the four views in a fixed order. It
 * either returns a holder whose fields are all non-null or throws a NullPointerException naming
 * the first absent id, so no partly filled binding escapes.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutTestPointItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * This is a descendant found under the root, not the root itself; getRoot returns the outer
   * LinearLayoutCompat.
   */
  @NonNull
  public final ConstraintLayout testPointItem;

  @NonNull
  public final AppCompatImageView testPointMenu;

  @NonNull
  public final AppCompatTextView testPointReference;

  private LayoutTestPointItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout testPointItem,
      @NonNull AppCompatImageView testPointMenu,
      @NonNull AppCompatTextView testPointReference) {
    this.rootView = rootView;
    this.icon = icon;
    this.testPointItem = testPointItem;
    this.testPointMenu = testPointMenu;
    this.testPointReference = testPointReference;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTestPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTestPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params still apply, then added by hand if asked.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_test_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTestPointItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.test_point_item;
      ConstraintLayout testPointItem = ViewBindings.findChildViewById(rootView, id);
      if (testPointItem == null) {
        break missingId;
      }

      id = R.id.test_point_menu;
      AppCompatImageView testPointMenu = ViewBindings.findChildViewById(rootView, id);
      if (testPointMenu == null) {
        break missingId;
      }

      id = R.id.test_point_reference;
      AppCompatTextView testPointReference = ViewBindings.findChildViewById(rootView, id);
      if (testPointReference == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayoutCompat.
      return new LayoutTestPointItemBinding((LinearLayoutCompat) rootView, icon, testPointItem,
          testPointMenu, testPointReference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
