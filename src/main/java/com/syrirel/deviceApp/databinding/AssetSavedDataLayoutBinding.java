/*
 * Binds the saved data screen for an asset and collects twenty-four public references. Most are
 * plain views, and three are nested bindings for the action bar, search filter and sort box
 * sections. bind walks the IDs in a fixed order and stops with a NullPointerException that names
 * the first ID not found. Nested sections are located as plain views and then handed to their own
 * binding's bind, which checks their contents at that point in the sequence. Both inflate methods
 * route through bind, so an inflated screen and one bound from an existing view go through the
 * same checks.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class AssetSavedDataLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field below holds the same object, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button addData;

  @NonNull
  public final TextView assetPath;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView captureMeasurements;

  @NonNull
  public final ImageView close;

  /**
   * A nested binding rather than a view, built by its own bind from the view with ID
   * custom_actionbar.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final Button detach;

  @NonNull
  public final RelativeLayout equipmentMeasurementsEmpty;

  @NonNull
  public final TextView filterMode;

  @NonNull
  public final ListView measurementList;

  @NonNull
  public final ImageView measurementsManual;

  @NonNull
  public final SizingTextView noDataText;

  @NonNull
  public final LinearLayout noMeasurements;

  @NonNull
  public final ImageView notesText;

  @NonNull
  public final LinearLayout optionsBottomBar;

  /**
   * Despite the name, this is not a separate child: bind fills it with the root itself, so it and
   * getRoot refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout savedDataContent;

  @NonNull
  public final SearchFilterLayoutBinding searchFilterLayout;

  @NonNull
  public final Button share;

  @NonNull
  public final LinearLayout sortFilter;

  @NonNull
  public final SortBoxLayoutBinding sortFilterLayout;

  @NonNull
  public final TextView sortMode;

  @NonNull
  public final RelativeLayout viewType;

  private AssetSavedDataLayoutBinding(@NonNull RelativeLayout root, @NonNull Button addData,
      @NonNull TextView assetPath, @NonNull LinearLayout bottomBar,
      @NonNull TextView captureMeasurements, @NonNull ImageView close,
      @NonNull CustomActionBarLightLayoutBinding customActionbar, @NonNull TextView dateRange,
      @NonNull Button detach, @NonNull RelativeLayout equipmentMeasurementsEmpty,
      @NonNull TextView filterMode, @NonNull ListView measurementList,
      @NonNull ImageView measurementsManual, @NonNull SizingTextView noDataText,
      @NonNull LinearLayout noMeasurements, @NonNull ImageView notesText,
      @NonNull LinearLayout optionsBottomBar, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout savedDataContent, @NonNull SearchFilterLayoutBinding searchFilterLayout,
      @NonNull Button share, @NonNull LinearLayout sortFilter,
      @NonNull SortBoxLayoutBinding sortFilterLayout, @NonNull TextView sortMode,
      @NonNull RelativeLayout viewType) {
    this.root = root;
    this.addData = addData;
    this.assetPath = assetPath;
    this.bottomBar = bottomBar;
    this.captureMeasurements = captureMeasurements;
    this.close = close;
    this.customActionbar = customActionbar;
    this.dateRange = dateRange;
    this.detach = detach;
    this.equipmentMeasurementsEmpty = equipmentMeasurementsEmpty;
    this.filterMode = filterMode;
    this.measurementList = measurementList;
    this.measurementsManual = measurementsManual;
    this.noDataText = noDataText;
    this.noMeasurements = noMeasurements;
    this.notesText = notesText;
    this.optionsBottomBar = optionsBottomBar;
    this.rootView = rootView;
    this.savedDataContent = savedDataContent;
    this.searchFilterLayout = searchFilterLayout;
    this.share = share;
    this.sortFilter = sortFilter;
    this.sortFilterLayout = sortFilterLayout;
    this.sortMode = sortMode;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AssetSavedDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetSavedDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; adding to parent is done here on request,
    // and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.asset_saved_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetSavedDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, including the nested sections, so after a break it names
    // the first missing view in this order; e.g. a layout lacking only share reports R.id.share,
    // after all earlier lookups and the two preceding nested binds have succeeded.
    missingId: {
      id = R.id.add_data;
      Button addData = ViewBindings.findChildViewById(rootView, id);
      if (addData == null) {
        break missingId;
      }

      id = R.id.asset_path;
      TextView assetPath = ViewBindings.findChildViewById(rootView, id);
      if (assetPath == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.capture_measurements;
      TextView captureMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (captureMeasurements == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      // The included section is fetched as a plain View and only its presence is checked here; its
      // typed contents come from the nested bind below.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // Runs the nested binding's checks at once, so any failure inside it propagates from there
      // before date_range or any later ID is looked up, and id plays no part in that error.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.date_range;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.detach;
      Button detach = ViewBindings.findChildViewById(rootView, id);
      if (detach == null) {
        break missingId;
      }

      id = R.id.equipment_measurements_empty;
      RelativeLayout equipmentMeasurementsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (equipmentMeasurementsEmpty == null) {
        break missingId;
      }

      id = R.id.filter_mode;
      TextView filterMode = ViewBindings.findChildViewById(rootView, id);
      if (filterMode == null) {
        break missingId;
      }

      id = R.id.measurement_list;
      ListView measurementList = ViewBindings.findChildViewById(rootView, id);
      if (measurementList == null) {
        break missingId;
      }

      id = R.id.measurements_manual;
      ImageView measurementsManual = ViewBindings.findChildViewById(rootView, id);
      if (measurementsManual == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      // The layout must declare this view as com.syrirel.views.SizingTextView or a subclass, or this
      // assignment throws ClassCastException.
      SizingTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.no_measurements;
      LinearLayout noMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (noMeasurements == null) {
        break missingId;
      }

      id = R.id.notes_text;
      ImageView notesText = ViewBindings.findChildViewById(rootView, id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.options_bottom_bar;
      LinearLayout optionsBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (optionsBottomBar == null) {
        break missingId;
      }

      // The root is cast here, partway through the sequence, so a root that is not a
      // RelativeLayout throws ClassCastException before saved_data_content and later views are
      // checked; the root is not found by ID and cannot trigger the missing-view path.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.saved_data_content;
      LinearLayout savedDataContent = ViewBindings.findChildViewById(rootView, id);
      if (savedDataContent == null) {
        break missingId;
      }

      id = R.id.search_filter_layout;
      View searchFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterLayout == null) {
        break missingId;
      }
      // Same pattern as the action bar: presence is checked first, then the section's own bind
      // validates its contents before share and later IDs are looked up.
      SearchFilterLayoutBinding binding_searchFilterLayout = SearchFilterLayoutBinding.bind(searchFilterLayout);

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sort_filter;
      LinearLayout sortFilter = ViewBindings.findChildViewById(rootView, id);
      if (sortFilter == null) {
        break missingId;
      }

      id = R.id.sort_filter_layout;
      View sortFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterLayout == null) {
        break missingId;
      }
      // Last of the three nested sections to be bound; only sort_mode and view_type are checked
      // after it.
      SortBoxLayoutBinding binding_sortFilterLayout = SortBoxLayoutBinding.bind(sortFilterLayout);

      id = R.id.sort_mode;
      TextView sortMode = ViewBindings.findChildViewById(rootView, id);
      if (sortMode == null) {
        break missingId;
      }

      id = R.id.view_type;
      RelativeLayout viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The root reaches the constructor twice, as the first cast and again as rootView1, which is
      // why root and rootView hold the same view.
      return new AssetSavedDataLayoutBinding((RelativeLayout) rootView, addData, assetPath,
          bottomBar, captureMeasurements, close, binding_customActionbar, dateRange, detach,
          equipmentMeasurementsEmpty, filterMode, measurementList, measurementsManual, noDataText,
          noMeasurements, notesText, optionsBottomBar, rootView1, savedDataContent,
          binding_searchFilterLayout, share, sortFilter, binding_sortFilterLayout, sortMode,
          viewType);
    }
    // Only views missing by ID reach this point; failures inside nested bind calls and failed
    // casts leave bind through their own exceptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
