/*
 * Wraps the sort-and-filter screen's view tree in one object whose final fields give typed access
 * to an embedded action bar binding, two radio groups, eight radio buttons and a header text.
 * Either inflate overload builds the tree from R.layout.asset_sort_filter and passes it to bind.
 * bind looks up each ID in a fixed order and constructs the instance only when every lookup
 * succeeds. The first ID that cannot be found ends binding with a NullPointerException naming that
 * resource, so callers never receive a partly filled binding.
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

public final class AssetSortFilterBinding implements ViewBinding {
  /**
   * The same object getRoot returns; it is private, so callers reach the whole tree only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included action bar rather than the raw view, so callers
   * reach its children through that binding's own fields.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  /**
   * One of the two RadioGroup fields, with sortLayout as the other; bind looks this one up second,
   * right after the action bar.
   */
  @NonNull
  public final RadioGroup filterAllLayout;

  @NonNull
  public final RadioButton filterByAll;

  @NonNull
  public final RadioButton filterByMeasurementsOnly;

  @NonNull
  public final RadioButton filterByScopemeterOnly;

  @NonNull
  public final RadioButton filterByThermalImagesOnly;

  @NonNull
  public final RadioButton filterByThreePhaseOnly;

  @NonNull
  public final RadioButton sortByDate;

  @NonNull
  public final RadioButton sortByEquipment;

  @NonNull
  public final RadioButton sortByWo;

  @NonNull
  public final TextView sortHeaderText;

  @NonNull
  public final RadioGroup sortLayout;

  /**
   * Private, so every instance comes from bind, which has already found each argument before
   * calling it.
   */
  private AssetSortFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull RadioGroup filterAllLayout, @NonNull RadioButton filterByAll,
      @NonNull RadioButton filterByMeasurementsOnly,
      @NonNull RadioButton filterByScopemeterOnly,
      @NonNull RadioButton filterByThermalImagesOnly,
      @NonNull RadioButton filterByThreePhaseOnly, @NonNull RadioButton sortByDate,
      @NonNull RadioButton sortByEquipment, @NonNull RadioButton sortByWo,
      @NonNull TextView sortHeaderText, @NonNull RadioGroup sortLayout) {
    this.rootView = rootView;
    this.customActionbar = customActionbar;
    this.filterAllLayout = filterAllLayout;
    this.filterByAll = filterByAll;
    this.filterByMeasurementsOnly = filterByMeasurementsOnly;
    this.filterByScopemeterOnly = filterByScopemeterOnly;
    this.filterByThermalImagesOnly = filterByThermalImagesOnly;
    this.filterByThreePhaseOnly = filterByThreePhaseOnly;
    this.sortByDate = sortByDate;
    this.sortByEquipment = sortByEquipment;
    this.sortByWo = sortByWo;
    this.sortHeaderText = sortHeaderText;
    this.sortLayout = sortLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container from which to build the root's
   * layout parameters; use the three-argument form when the target container is known.
   */
  @NonNull
  public static AssetSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static AssetSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the returned view equal to this
    // layout's own root, while parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.asset_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout; a root of another class fails
   * the final cast with ClassCastException.
   */
  @NonNull
  public static AssetSortFilterBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block leaves the last assigned ID in id, which is then turned into the
    // exception message below. A new lookup must assign id before it can break, or id would not be
    // definitely assigned and the method would not compile.
    missingId: {
      id = R.id.custom_actionbar;
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind here, before the remaining lookups
      // run.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.filter_all_layout;
      RadioGroup filterAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterAllLayout == null) {
        break missingId;
      }

      // Each lookup's result is typed by the variable it is assigned to, so a view of another
      // class under this ID fails with ClassCastException rather than taking the null break.
      id = R.id.filter_by_all;
      RadioButton filterByAll = ViewBindings.findChildViewById(rootView, id);
      if (filterByAll == null) {
        break missingId;
      }

      id = R.id.filter_by_measurements_only;
      RadioButton filterByMeasurementsOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByMeasurementsOnly == null) {
        break missingId;
      }

      id = R.id.filter_by_scopemeter_only;
      RadioButton filterByScopemeterOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByScopemeterOnly == null) {
        break missingId;
      }

      id = R.id.filter_by_thermal_images_only;
      RadioButton filterByThermalImagesOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByThermalImagesOnly == null) {
        break missingId;
      }

      id = R.id.filter_by_three_phase_only;
      RadioButton filterByThreePhaseOnly = ViewBindings.findChildViewById(rootView, id);
      if (filterByThreePhaseOnly == null) {
        break missingId;
      }

      id = R.id.sort_by_date;
      RadioButton sortByDate = ViewBindings.findChildViewById(rootView, id);
      if (sortByDate == null) {
        break missingId;
      }

      id = R.id.sort_by_equipment;
      RadioButton sortByEquipment = ViewBindings.findChildViewById(rootView, id);
      if (sortByEquipment == null) {
        break missingId;
      }

      id = R.id.sort_by_wo;
      RadioButton sortByWo = ViewBindings.findChildViewById(rootView, id);
      if (sortByWo == null) {
        break missingId;
      }

      id = R.id.sort_header_text;
      TextView sortHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (sortHeaderText == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      RadioGroup sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root is cast here, after the
      // lookups.
      return new AssetSortFilterBinding((LinearLayout) rootView, binding_customActionbar,
          filterAllLayout, filterByAll, filterByMeasurementsOnly, filterByScopemeterOnly,
          filterByThermalImagesOnly, filterByThreePhaseOnly, sortByDate, sortByEquipment, sortByWo,
          sortHeaderText, sortLayout);
    }
    // getResourceName gives the qualified package:type/entry name. For example, a tree lacking
    // sort_header_text passes the first ten lookups, breaks at that one, and the message ends with
    // the full name of R.id.sort_header_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
