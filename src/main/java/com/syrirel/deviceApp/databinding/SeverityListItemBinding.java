/*
 * Binds the severity_list_item layout, a LinearLayout root holding a color bar view, a TextView
 * and a RadioButton, to typed fields. inflate builds the tree and passes it to bind, which looks
 * up the three children in order and throws naming the first id it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SeverityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View colorBar;

  @NonNull
  public final TextView severityName;

  @NonNull
  public final RadioButton severityRadioButton;

  private SeverityListItemBinding(@NonNull LinearLayout rootView, @NonNull View colorBar,
      @NonNull TextView severityName, @NonNull RadioButton severityRadioButton) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.severityName = severityName;
    this.severityRadioButton = severityRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeverityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeverityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item's own root; attaching
    // afterwards, when asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.severity_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeverityListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_bar;
      // colorBar is typed as plain View, so a view of any class with this id is accepted.
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.severity_name;
      TextView severityName = ViewBindings.findChildViewById(rootView, id);
      if (severityName == null) {
        break missingId;
      }

      id = R.id.severity_radio_button;
      RadioButton severityRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (severityRadioButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast assumes the item's top view is a
      // LinearLayout.
      return new SeverityListItemBinding((LinearLayout) rootView, colorBar, severityName,
          severityRadioButton);
    }
    // id still holds whichever lookup failed, for example R.id.severity_name when the name view is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
