/*
 * Holds direct references to the views of the two-tab layout. inflate always inflates without
 * attaching and adds the root to parent itself only when asked. It then hands the root to bind,
 * which looks up six required children by id and builds the holder only if all of them are found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * This class provides access to view fields by means of view binding declared in the layout xml.
 * This eliminates the need for findViewById calls.
 */
public final class LayoutTwoTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutTab1;

  @NonNull
  public final RelativeLayout layoutTab2;

  @NonNull
  public final View tab1BottomBar;

  @NonNull
  public final TextView tab1Text;

  @NonNull
  public final View tab2BottomBar;

  @NonNull
  public final TextView tab2Text;

  private LayoutTwoTabsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout layoutTab1,
      @NonNull RelativeLayout layoutTab2, @NonNull View tab1BottomBar,
      @NonNull TextView tab1Text, @NonNull View tab2BottomBar, @NonNull TextView tab2Text) {
    this.rootView = rootView;
    this.layoutTab1 = layoutTab1;
    this.layoutTab2 = layoutTab2;
    this.tab1BottomBar = tab1BottomBar;
    this.tab1Text = tab1Text;
    this.tab2BottomBar = tab2BottomBar;
    this.tab2Text = tab2Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTwoTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTwoTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root rather than
    // parent, so bind gets the right view. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_two_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTwoTabsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block on the
    // first null leaves the failing id for the error message. The lookups stop at the first
    // missing view.
    missingId: {
      id = R.id.layout_tab1;
      RelativeLayout layoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }

      id = R.id.layout_tab2;
      RelativeLayout layoutTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab2 == null) {
        break missingId;
      }

      id = R.id.tab1_bottom_bar;
      View tab1BottomBar = ViewBindings.findChildViewById(rootView, id);
      if (tab1BottomBar == null) {
        break missingId;
      }

      id = R.id.tab1_text;
      TextView tab1Text = ViewBindings.findChildViewById(rootView, id);
      if (tab1Text == null) {
        break missingId;
      }

      id = R.id.tab2_bottom_bar;
      View tab2BottomBar = ViewBindings.findChildViewById(rootView, id);
      if (tab2BottomBar == null) {
        break missingId;
      }

      id = R.id.tab2_text;
      TextView tab2Text = ViewBindings.findChildViewById(rootView, id);
      if (tab2Text == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here.
      return new LayoutTwoTabsBinding((LinearLayout) rootView, layoutTab1, layoutTab2,
          tab1BottomBar, tab1Text, tab2BottomBar, tab2Text);
    }
    // getResourceName turns the numeric id into its resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
