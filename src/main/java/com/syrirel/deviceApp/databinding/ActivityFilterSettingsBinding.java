/*
 * Wraps the filter-settings layout as a plain view binding with no data variables. bind looks up
 * the nested action bar and the options list under a given root and throws if either is missing.
 * inflate creates the layout and then delegates to bind, so both paths run the same checks.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFilterSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included action-bar layout, built from the child view found by id.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final ListView filterOptionsListview;

  private ActivityFilterSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull ListView filterOptionsListview) {
    this.rootView = rootView;
    this.customActionbar = customActionbar;
    this.filterOptionsListview = filterOptionsListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the returned root is detached and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the parent only supplies layout params; attaching happens explicitly
    // below, and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_filter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The nested bind checks its own children, and a failure there propagates out of this
      // method.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.filter_options_listview;
      ListView filterOptionsListview = ViewBindings.findChildViewById(rootView, id);
      if (filterOptionsListview == null) {
        break missingId;
      }

      return new ActivityFilterSettingsBinding((LinearLayout) rootView, binding_customActionbar,
          filterOptionsListview);
    }
    // After a break, id still holds the id of the lookup that failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
