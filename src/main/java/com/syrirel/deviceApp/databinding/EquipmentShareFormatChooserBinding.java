/*
 * Caches the views of the equipment_share_format_chooser screen behind final fields: a back
 * button, two format spinners with their containers, a header bar, a logo image and two
 * SizingTextViews. inflate creates the tree from the layout and always passes it through bind.
 * bind resolves ten children by id in a fixed order and throws NullPointerException naming the
 * first one that is absent. formatContainer needs no lookup because it is the root view itself, so
 * the layout root must be a LinearLayout.
 */
package com.syrirel.deviceApp.databinding;

import com.syrirel.deviceApp.R;

/**
 * Only bind can build an instance, since the constructor is private.
 */
public final class EquipmentShareFormatChooserBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Same object as formatContainer; kept private and returned by getRoot.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    @androidx.annotation.NonNull
    public final android.widget.Spinner equipmentGraphFormatSpinner;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout equipmentGrpahContainer;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout equipmentThermalImagesFormatContainer;

    @androidx.annotation.NonNull
    public final android.widget.Spinner equipmentThermalImagesFormatSpinner;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout fakeActionBar;

    @androidx.annotation.NonNull
    public final android.widget.ImageView flukeSmallLogo;

    /**
     * Assigned the root view in bind rather than found by id.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout formatContainer;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout measurementFormatContainer;

    /**
     * bind needs the view with this id to be a SizingTextView; any other type fails when the
     * lookup result is assigned.
     */
    @androidx.annotation.NonNull
    public final com.syrirel.views.SizingTextView next;

    @androidx.annotation.NonNull
    public final com.syrirel.views.SizingTextView selectFormatText;

    /**
     * Stores the views resolved by bind without further checks.
     */
    private EquipmentShareFormatChooserBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
        @androidx.annotation.NonNull android.widget.ImageView backButton,
        @androidx.annotation.NonNull android.widget.Spinner equipmentGraphFormatSpinner,
        @androidx.annotation.NonNull android.widget.LinearLayout equipmentGrpahContainer,
        @androidx.annotation.NonNull android.widget.LinearLayout equipmentThermalImagesFormatContainer,
        @androidx.annotation.NonNull android.widget.Spinner equipmentThermalImagesFormatSpinner,
        @androidx.annotation.NonNull android.widget.RelativeLayout fakeActionBar,
        @androidx.annotation.NonNull android.widget.ImageView flukeSmallLogo,
        @androidx.annotation.NonNull android.widget.LinearLayout formatContainer,
        @androidx.annotation.NonNull android.widget.LinearLayout measurementFormatContainer,
        @androidx.annotation.NonNull com.syrirel.views.SizingTextView next,
        @androidx.annotation.NonNull com.syrirel.views.SizingTextView selectFormatText) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.equipmentGraphFormatSpinner = equipmentGraphFormatSpinner;
      this.equipmentGrpahContainer = equipmentGrpahContainer;
      this.equipmentThermalImagesFormatContainer = equipmentThermalImagesFormatContainer;
      this.equipmentThermalImagesFormatSpinner = equipmentThermalImagesFormatSpinner;
      this.fakeActionBar = fakeActionBar;
      this.flukeSmallLogo = flukeSmallLogo;
      this.formatContainer = formatContainer;
      this.measurementFormatContainer = measurementFormatContainer;
      this.next = next;
      this.selectFormatText = selectFormatText;
    }

    /**
     * Returns the root LinearLayout to be placed in a window or parent.
     */
    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
      return rootView;
    }

    @androidx.annotation.NonNull
    public static EquipmentShareFormatChooserBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
      // With no parent, the root gets no layout params from a container.
      return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static EquipmentShareFormatChooserBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // Inflates detached and adds the view afterwards, so bind always gets the inflated root;
      // attachToParent true needs a non-null parent or addView throws.
      android.view.View root = inflater.inflate(R.layout.equipment_share_format_chooser, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws NullPointerException for the first missing view, or ClassCastException if a found
     * view or the root has the wrong type.
     */
    @androidx.annotation.NonNull
    public static EquipmentShareFormatChooserBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      // Breaks out with the id of the first required view that is missing.
      int id;
      missingId: {
        // Lookups run in the order below; the first null result leaves the block, and its id is
        // the one reported.
        id = R.id.back_button;
        android.widget.ImageView backButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
          break missingId;
        }

        id = R.id.equipment_graph_format_spinner;
        android.widget.Spinner equipmentGraphFormatSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (equipmentGraphFormatSpinner == null) {
          break missingId;
        }

        id = R.id.equipment_grpah_container;
        android.widget.LinearLayout equipmentGrpahContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (equipmentGrpahContainer == null) {
          break missingId;
        }

        id = R.id.equipment_thermal_images_format_container;
        android.widget.LinearLayout equipmentThermalImagesFormatContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (equipmentThermalImagesFormatContainer == null) {
          break missingId;
        }

        id = R.id.equipment_thermal_images_format_spinner;
        android.widget.Spinner equipmentThermalImagesFormatSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (equipmentThermalImagesFormatSpinner == null) {
          break missingId;
        }

        id = R.id.fake_action_bar;
        android.widget.RelativeLayout fakeActionBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (fakeActionBar == null) {
          break missingId;
        }

        id = R.id.fluke_small_logo;
        android.widget.ImageView flukeSmallLogo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (flukeSmallLogo == null) {
          break missingId;
        }

        // This cast sits between lookups. A root of the wrong type fails here only after the first
        // seven views were found; if any of those is missing, the missing-view error is thrown
        // instead.
        android.widget.LinearLayout formatContainer = (android.widget.LinearLayout) rootView;

        id = R.id.measurement_format_container;
        android.widget.LinearLayout measurementFormatContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (measurementFormatContainer == null) {
          break missingId;
        }

        id = R.id.next;
        com.syrirel.views.SizingTextView next = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (next == null) {
          break missingId;
        }

        id = R.id.select_format_text;
        com.syrirel.views.SizingTextView selectFormatText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (selectFormatText == null) {
          break missingId;
        }

        // Reached only when all ten lookups returned views.
        return new EquipmentShareFormatChooserBinding((android.widget.LinearLayout) rootView, backButton,
            equipmentGraphFormatSpinner, equipmentGrpahContainer, equipmentThermalImagesFormatContainer,
            equipmentThermalImagesFormatSpinner, fakeActionBar, flukeSmallLogo, formatContainer,
            measurementFormatContainer, next, selectFormatText);
      }
      // Turns the id into its resource name so the exception says which view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
