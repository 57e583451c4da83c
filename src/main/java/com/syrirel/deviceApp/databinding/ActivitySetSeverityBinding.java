/*
 * Binds the views of the severity-setting layout: a color bar, an included light action bar
 * wrapped in its own binding, a container for the severity list, and a note field. bind checks the
 * four children in order, stops at the first missing id and throws with its resource name. If all
 * four are present, it returns an object holding them under a LinearLayout root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySetSeverityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View colorBar;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final LinearLayout severityListLayout;

  @NonNull
  public final EditText textNote;

  private ActivitySetSeverityBinding(@NonNull LinearLayout rootView, @NonNull View colorBar,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull LinearLayout severityListLayout, @NonNull EditText textNote) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.customActionbar = customActionbar;
    this.severityListLayout = severityListLayout;
    this.textNote = textNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetSeverityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetSeverityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; parent, which must be non-null when
    // attachToParent is true, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_set_severity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetSeverityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.color_bar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      // Found as a plain View and passed to CustomActionBarLightLayoutBinding.bind, so its inner
      // views are resolved there and not in this method.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.severity_list_layout;
      LinearLayout severityListLayout = ViewBindings.findChildViewById(rootView, id);
      if (severityListLayout == null) {
        break missingId;
      }

      id = R.id.text_note;
      EditText textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySetSeverityBinding((LinearLayout) rootView, colorBar, binding_customActionbar,
          severityListLayout, textNote);
    }
    // Reached only through a break, with id still set to the lookup that returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
