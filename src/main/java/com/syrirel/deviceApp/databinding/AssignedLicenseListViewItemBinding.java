/*
 * Holds the three text views of one assigned_license_list_view_item layout, each found once by id
 * and kept in a public final field. inflate creates the layout and passes it to bind. bind checks
 * each id in turn and throws a NullPointerException naming the first one it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class AssignedLicenseListViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SizingTextView email;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView operationType;

  private AssignedLicenseListViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull SizingTextView email, @NonNull TextView nameText, @NonNull TextView operationType) {
    this.rootView = rootView;
    this.email = email;
    this.nameText = nameText;
    this.operationType = operationType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignedLicenseListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignedLicenseListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view itself, so the parent only supplies layout
    // parameters. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.assigned_license_list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignedLicenseListViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this labeled block while id still holds its resource id.
    // Only when all three views are found does the block return.
    missingId: {
      id = R.id.email;
      SizingTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.operation_type;
      TextView operationType = ViewBindings.findChildViewById(rootView, id);
      if (operationType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AssignedLicenseListViewItemBinding((LinearLayout) rootView, email, nameText,
          operationType);
    }
    // Turns the id into its resource name for the message, so a missing name_text is reported by
    // that name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
