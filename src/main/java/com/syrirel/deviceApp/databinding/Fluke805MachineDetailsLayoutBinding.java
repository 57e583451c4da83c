/*
 * Wraps one inflated machine details layout, exposing its root and four text views as typed
 * fields. Both inflate overloads build the tree and call bind, which resolves the four ids in a
 * fixed order and throws on the first one it cannot find, so a returned instance has every field
 * set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class Fluke805MachineDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each lookup casts to SizingTextView, so a view of another class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final SizingTextView categoryText;

  @NonNull
  public final SizingTextView descriptionText;

  @NonNull
  public final SizingTextView emissivityText;

  @NonNull
  public final SizingTextView rpmText;

  private Fluke805MachineDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView categoryText, @NonNull SizingTextView descriptionText,
      @NonNull SizingTextView emissivityText, @NonNull SizingTextView rpmText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.descriptionText = descriptionText;
    this.emissivityText = emissivityText;
    this.rpmText = rpmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke805MachineDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke805MachineDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; with attachToParent true the root is added to parent afterwards,
    // which therefore must not be null.
    View root = inflater.inflate(R.layout.fluke_805_machine_details_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke805MachineDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view; for
    // example, a missing emissivity_text stops the lookups before rpm_text.
    missingId: {
      id = R.id.category_text;
      SizingTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.description_text;
      SizingTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.emissivity_text;
      SizingTextView emissivityText = ViewBindings.findChildViewById(rootView, id);
      if (emissivityText == null) {
        break missingId;
      }

      id = R.id.rpm_text;
      SizingTextView rpmText = ViewBindings.findChildViewById(rootView, id);
      if (rpmText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new Fluke805MachineDetailsLayoutBinding((LinearLayout) rootView, categoryText,
          descriptionText, emissivityText, rpmText);
    }
    // The id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
