/*
 * Wraps a layout whose only required view is its DrawerLayout root, so bind just checks the root
 * and casts it. inflate creates the root and passes it to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class FragmentSwitcherLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private FragmentSwitcherLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitcherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitcherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the layout root as the return value;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_switcher_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitcherLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a holder wrapping null would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // drawerLayout is the root itself, so it and getRoot return the same object; a root of any
    // other type throws ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    return new FragmentSwitcherLayoutBinding((DrawerLayout) rootView, drawerLayout);
  }
}
