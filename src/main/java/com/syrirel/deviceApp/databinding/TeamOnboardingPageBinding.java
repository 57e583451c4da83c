/*
 * Holds typed references to the description text, heading text and image of a single onboarding
 * page layout, under a LinearLayout root. inflate builds the view and passes it to bind, which
 * finds the three children by id and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class TeamOnboardingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView imageView;

  private TeamOnboardingPageBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView heading, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.desc = desc;
    this.heading = heading;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to the parent only when asked, so the
    // returned binding always wraps the page root.
    View root = inflater.inflate(R.layout.team_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamOnboardingPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order desc, heading, imageView. Because id is set before each search, a
    // break leaves it pointing at the view that was not found.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new TeamOnboardingPageBinding((LinearLayout) rootView, desc, heading, imageView);
    }
    // Converts the numeric id to its resource name so that the thrown message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
