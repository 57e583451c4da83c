/*
 * Holds typed references to the action row, close icon, dot row, next and previous labels and the
 * ViewPager of the team onboarding layout, under a LinearLayout root. inflate inflates that layout
 * and hands the root to bind, and bind can also be called on a view that is already inflated. bind
 * resolves the six children by id in a fixed order and throws on the first one it cannot find, so
 * a returned binding always has all six views.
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
import androidx.viewpager.widget.ViewPager;

import com.syrirel.deviceApp.R;

public final class TeamOnboardingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dot;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView previous;

  @NonNull
  public final ViewPager viewpager;

  private TeamOnboardingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actions, @NonNull ImageView close, @NonNull LinearLayout dot,
      @NonNull TextView next, @NonNull TextView previous, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.actions = actions;
    this.close = close;
    this.dot = dot;
    this.next = next;
    this.previous = previous;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamOnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither attached nor given layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamOnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching the view, so the root is always the
    // layout's own LinearLayout. When attachToParent is true, addView attaches it instead.
    View root = inflater.inflate(R.layout.team_onboarding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamOnboardingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is updated before each search. A break therefore carries the id of the first
    // view not found, in the order actions, close, dot, next, previous, viewpager.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dot;
      LinearLayout dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      TextView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a LinearLayout for the cast
      // to succeed.
      return new TeamOnboardingLayoutBinding((LinearLayout) rootView, actions, close, dot, next,
          previous, viewpager);
    }
    // The resource name, not the raw number, goes into the exception message, so the failing view
    // can be identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
