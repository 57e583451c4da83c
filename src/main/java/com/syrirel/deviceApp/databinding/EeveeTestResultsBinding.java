/*
 * Holds direct references to the views of the eevee_test_results layout, so callers do not repeat
 * id lookups. Both inflate overloads build the view tree and pass the root to bind. bind finds
 * each required child by id and throws as soon as one is missing. The private constructor only
 * stores what bind found. No lookup fills dataLayout: bind assigns the root view itself to it, so
 * the layout root must be a LinearLayout.
 */
package com.syrirel.deviceApp.databinding;

import com.syrirel.deviceApp.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is final
 * and non-null once built.
 */
public final class EeveeTestResultsBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Kept private and exposed through getRoot; it is the same object as dataLayout.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Not found by id: bind assigns the root view here.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout dataLayout;

    @androidx.annotation.NonNull
    public final android.view.View divider;

    @androidx.annotation.NonNull
    public final android.view.View extraSpace;

    @androidx.annotation.NonNull
    public final android.widget.TextView primaryValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView primaryValueUnit;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondaryValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondaryValueUnit;

    @androidx.annotation.NonNull
    public final android.widget.TextView tertiaryValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView tertiaryValueUnit;

    @androidx.annotation.NonNull
    public final android.widget.TextView test;

    @androidx.annotation.NonNull
    public final android.widget.TextView testDuration;

    @androidx.annotation.NonNull
    public final android.widget.TextView testDurationTitle;

    /**
     * Stores the views bind already resolved and checks nothing itself.
     */
    private EeveeTestResultsBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
        @androidx.annotation.NonNull android.widget.LinearLayout dataLayout,
        @androidx.annotation.NonNull android.view.View divider,
        @androidx.annotation.NonNull android.view.View extraSpace,
        @androidx.annotation.NonNull android.widget.TextView primaryValue,
        @androidx.annotation.NonNull android.widget.TextView primaryValueUnit,
        @androidx.annotation.NonNull android.widget.TextView secondaryValue,
        @androidx.annotation.NonNull android.widget.TextView secondaryValueUnit,
        @androidx.annotation.NonNull android.widget.TextView tertiaryValue,
        @androidx.annotation.NonNull android.widget.TextView tertiaryValueUnit,
        @androidx.annotation.NonNull android.widget.TextView test,
        @androidx.annotation.NonNull android.widget.TextView testDuration,
        @androidx.annotation.NonNull android.widget.TextView testDurationTitle) {
      this.rootView = rootView;
      this.dataLayout = dataLayout;
      this.divider = divider;
      this.extraSpace = extraSpace;
      this.primaryValue = primaryValue;
      this.primaryValueUnit = primaryValueUnit;
      this.secondaryValue = secondaryValue;
      this.secondaryValueUnit = secondaryValueUnit;
      this.tertiaryValue = tertiaryValue;
      this.tertiaryValueUnit = tertiaryValueUnit;
      this.test = test;
      this.testDuration = testDuration;
      this.testDurationTitle = testDurationTitle;
    }

    /**
     * Returns the top-level LinearLayout that callers place in a window or parent.
     */
    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
      return rootView;
    }

    @androidx.annotation.NonNull
    public static EeveeTestResultsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
      // Inflates without a parent, so the root gets no layout params from a container.
      return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static EeveeTestResultsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // Always inflates with attach false and adds the view by hand, so bind receives the inflated
      // root and not the parent; parent still supplies layout params. With attachToParent true,
      // parent must be non-null or addView throws.
      android.view.View root = inflater.inflate(R.layout.eevee_test_results, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws NullPointerException naming the missing view's resource; a root that is not a
     * LinearLayout fails first with ClassCastException.
     */
    @androidx.annotation.NonNull
    public static EeveeTestResultsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      // Breaks out with the id of the first required view that is missing.
      int id;
      missingId: {
        // This cast runs before any lookup, so a root of the wrong type fails before any id is
        // checked.
        android.widget.LinearLayout dataLayout = (android.widget.LinearLayout) rootView;

        // Each step sets id before looking up, so the message after the block names the exact view
        // not found. Lookups run in a fixed order: if both divider and extra_space are missing,
        // only divider is reported.
        id = R.id.divider;
        android.view.View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.extra_space;
        android.view.View extraSpace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (extraSpace == null) {
          break missingId;
        }

        id = R.id.primaryValue;
        android.widget.TextView primaryValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (primaryValue == null) {
          break missingId;
        }

        id = R.id.primaryValueUnit;
        android.widget.TextView primaryValueUnit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (primaryValueUnit == null) {
          break missingId;
        }

        id = R.id.secondaryValue;
        android.widget.TextView secondaryValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (secondaryValue == null) {
          break missingId;
        }

        id = R.id.secondaryValueUnit;
        android.widget.TextView secondaryValueUnit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (secondaryValueUnit == null) {
          break missingId;
        }

        id = R.id.tertiaryValue;
        android.widget.TextView tertiaryValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tertiaryValue == null) {
          break missingId;
        }

        id = R.id.tertiaryValueUnit;
        android.widget.TextView tertiaryValueUnit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tertiaryValueUnit == null) {
          break missingId;
        }

        id = R.id.test;
        android.widget.TextView test = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (test == null) {
          break missingId;
        }

        id = R.id.test_duration;
        android.widget.TextView testDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (testDuration == null) {
          break missingId;
        }

        id = R.id.test_duration_title;
        android.widget.TextView testDurationTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (testDurationTitle == null) {
          break missingId;
        }

        // Reached only when all eleven lookups returned a view.
        return new EeveeTestResultsBinding((android.widget.LinearLayout) rootView, dataLayout, divider,
            extraSpace, primaryValue, primaryValueUnit, secondaryValue, secondaryValueUnit,
            tertiaryValue, tertiaryValueUnit, test, testDuration, testDurationTitle);
      }
      // getResourceName turns the numeric id into its package:type/entry name for the error
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
