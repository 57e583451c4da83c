/*
 * Gives typed access to the views of the dialog_select_user_type layout: two RadioButtons, a
 * RadioGroup and a TextView under a LinearLayout root. Both inflate overloads load that layout and
 * hand the result to bind, which requires all four ids before it builds the object. The object
 * holds only these final references and getRoot returns the root passed to bind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DialogSelectUserTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioBtnFlukeConnect;

  @NonNull
  public final RadioButton radioBtnWoc;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textProceed;

  /**
   * Only reachable from bind, so all four views are already known to exist when they are stored
   * here.
   */
  private DialogSelectUserTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioBtnFlukeConnect, @NonNull RadioButton radioBtnWoc,
      @NonNull RadioGroup radioGroup, @NonNull TextView textProceed) {
    this.rootView = rootView;
    this.radioBtnFlukeConnect = radioBtnFlukeConnect;
    this.radioBtnWoc = radioBtnWoc;
    this.radioGroup = radioGroup;
    this.textProceed = textProceed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectUserTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call returns it; if attachToParent is true, parent
    // must not be null, because it is added to the parent directly.
    View root = inflater.inflate(R.layout.dialog_select_user_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectUserTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each radio button is found by searching the whole tree under the root, not through
      // radioGroup, so bind checks only that each exists somewhere in the layout, not that it sits
      // inside the group.
      id = R.id.radio_btn_fluke_connect;
      RadioButton radioBtnFlukeConnect = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnFlukeConnect == null) {
        break missingId;
      }

      id = R.id.radio_btn_woc;
      RadioButton radioBtnWoc = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnWoc == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text_proceed;
      TextView textProceed = ViewBindings.findChildViewById(rootView, id);
      if (textProceed == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; otherwise this cast throws.
      return new DialogSelectUserTypeBinding((LinearLayout) rootView, radioBtnFlukeConnect,
          radioBtnWoc, radioGroup, textProceed);
    }
    // Reports the first id that failed, such as id/radio_group when both buttons were found but
    // the group was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
