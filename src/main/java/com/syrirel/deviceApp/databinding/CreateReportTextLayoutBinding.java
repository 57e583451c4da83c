/*
 * Binds the report text layout, whose root is a single TextView that is also exposed as
 * createText. inflate builds the layout and hands it to bind, which checks the root for null and
 * casts it instead of looking up children by id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class CreateReportTextLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView createText;

  private CreateReportTextLayoutBinding(@NonNull TextView rootView, @NonNull TextView createText) {
    this.rootView = rootView;
    this.createText = createText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateReportTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateReportTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView only when asked, so passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.create_report_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateReportTextLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // createText is the root itself, so both fields name one view; a root of another type throws
    // ClassCastException.
    TextView createText = (TextView) rootView;

    return new CreateReportTextLayoutBinding((TextView) rootView, createText);
  }
}
