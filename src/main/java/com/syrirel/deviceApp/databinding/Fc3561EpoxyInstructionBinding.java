/*
 * Binds a layout whose RelativeLayout root contains one included action bar and exposes that bar
 * as its own nested binding object rather than as a plain view. inflate builds the tree, and bind
 * finds the bar by id and then hands the bar's inner lookups to
 * CustomActionBarLightLayoutBinding.bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc3561EpoxyInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  private Fc3561EpoxyInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionBar) {
    this.rootView = rootView;
    this.customActionBar = customActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3561EpoxyInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3561EpoxyInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached, so the parent only supplies layout params; the
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fc3561_epoxy_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3561EpoxyInstructionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This layout requires only one view, so this is the only id the exception can ever name.
      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The found view goes to the nested binding, which does its own lookups inside that subtree;
      // the field stores the returned binding, not the raw view.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      // The root cast comes last, so a root that is not a RelativeLayout throws a
      // ClassCastException only after the bar has been found and bound.
      return new Fc3561EpoxyInstructionBinding((RelativeLayout) rootView, binding_customActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
