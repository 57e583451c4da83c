/*
 * Binds the eevee_temp_comp_humidity_fields_layout layout, rooted in a LinearLayout, to typed
 * fields for its humidity and temperature compensation rows. Each row has both an EditText and a
 * TextView value field, and both are required, so bind fails unless the layout contains all nine
 * ids. inflate produces the tree, and bind walks the ids in field order. It either throws a
 * NullPointerException with the first missing resource name or builds the instance once every
 * lookup succeeds.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the
 * tree it was built from; inflating again gives a new instance.
 */
public final class EeveeTempCompHumidityFieldsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout humidityLayout;

  @NonNull
  public final TextView humidityUnit;

  @NonNull
  public final EditText humidityValueEditText;

  @NonNull
  public final TextView humidityValueTextView;

  @NonNull
  public final View tempCompDivider;

  @NonNull
  public final LinearLayout tempCompLayout;

  @NonNull
  public final TextView tempCompensationUnit;

  @NonNull
  public final EditText tempCompensationValueEditText;

  @NonNull
  public final TextView tempCompensationValueTextView;

  private EeveeTempCompHumidityFieldsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout humidityLayout, @NonNull TextView humidityUnit,
      @NonNull EditText humidityValueEditText, @NonNull TextView humidityValueTextView,
      @NonNull View tempCompDivider, @NonNull LinearLayout tempCompLayout,
      @NonNull TextView tempCompensationUnit, @NonNull EditText tempCompensationValueEditText,
      @NonNull TextView tempCompensationValueTextView) {
    this.rootView = rootView;
    this.humidityLayout = humidityLayout;
    this.humidityUnit = humidityUnit;
    this.humidityValueEditText = humidityValueEditText;
    this.humidityValueTextView = humidityValueTextView;
    this.tempCompDivider = tempCompDivider;
    this.tempCompLayout = tempCompLayout;
    this.tempCompensationUnit = tempCompensationUnit;
    this.tempCompensationValueEditText = tempCompensationValueEditText;
    this.tempCompensationValueTextView = tempCompensationValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EeveeTempCompHumidityFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EeveeTempCompHumidityFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only shapes the layout params here. When attachToParent is true the parent must
    // be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.eevee_temp_comp_humidity_fields_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EeveeTempCompHumidityFieldsLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id in id.
    int id;
    // Order matters only for the error: with humidity_unit and temp_comp_divider both absent, the
    // block is left at humidity_unit and that name is reported.
    missingId: {
      id = R.id.humidity_layout;
      LinearLayout humidityLayout = ViewBindings.findChildViewById(rootView, id);
      if (humidityLayout == null) {
        break missingId;
      }

      id = R.id.humidity_unit;
      TextView humidityUnit = ViewBindings.findChildViewById(rootView, id);
      if (humidityUnit == null) {
        break missingId;
      }

      id = R.id.humidity_value_editText;
      // The generic result of the lookup is cast to EditText on assignment, so a view of another
      // class carrying this id throws ClassCastException instead of taking the null path.
      EditText humidityValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (humidityValueEditText == null) {
        break missingId;
      }

      id = R.id.humidity_value_textView;
      TextView humidityValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (humidityValueTextView == null) {
        break missingId;
      }

      id = R.id.temp_comp_divider;
      View tempCompDivider = ViewBindings.findChildViewById(rootView, id);
      if (tempCompDivider == null) {
        break missingId;
      }

      id = R.id.temp_comp_layout;
      // Like humidityLayout, this lookup is cast to LinearLayout, so a different container class
      // at this id fails at the assignment.
      LinearLayout tempCompLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempCompLayout == null) {
        break missingId;
      }

      id = R.id.temp_compensation_unit;
      TextView tempCompensationUnit = ViewBindings.findChildViewById(rootView, id);
      if (tempCompensationUnit == null) {
        break missingId;
      }

      id = R.id.temp_compensation_value_editText;
      EditText tempCompensationValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (tempCompensationValueEditText == null) {
        break missingId;
      }

      id = R.id.temp_compensation_value_textView;
      TextView tempCompensationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (tempCompensationValueTextView == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root's LinearLayout cast is
      // checked here, after the child lookups.
      return new EeveeTempCompHumidityFieldsLayoutBinding((LinearLayout) rootView, humidityLayout,
          humidityUnit, humidityValueEditText, humidityValueTextView, tempCompDivider,
          tempCompLayout, tempCompensationUnit, tempCompensationValueEditText,
          tempCompensationValueTextView);
    }
    // Produces a message such as "Missing required view with ID: " followed by a package:id/entry
    // name, for example one ending in id/temp_compensation_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
