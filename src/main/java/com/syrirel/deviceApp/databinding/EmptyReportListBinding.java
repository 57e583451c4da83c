/*
 * Wraps the empty_report_list layout. inflate builds the view tree and passes it to bind. bind
 * finds the create-report button and the no-reports text by id and returns them in a new binding,
 * or throws naming the first id it could not find.
 */
package com.syrirel.deviceApp.databinding;

import com.syrirel.deviceApp.R;

public final class EmptyReportListBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Button createReportButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView noReportsTxt;

    /**
     * Private, so bind is the only way to build one; it stores the two views and the root.
     */
    private EmptyReportListBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
        @androidx.annotation.NonNull android.widget.Button createReportButton,
        @androidx.annotation.NonNull android.widget.TextView noReportsTxt) {
      this.rootView = rootView;
      this.createReportButton = createReportButton;
      this.noReportsTxt = noReportsTxt;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
      return rootView;
    }

    @androidx.annotation.NonNull
    public static EmptyReportListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static EmptyReportListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching, then adding by hand, keeps bind's argument the inflated root
      // rather than the parent; a null parent with attachToParent true throws from addView.
      android.view.View root = inflater.inflate(R.layout.empty_report_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @androidx.annotation.NonNull
    public static EmptyReportListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      // Breaks out with the id of the first required view that is missing.
      int id;
      missingId: {
        // The button is checked before the text, so when both are missing the message names
        // create_report_button.
        id = R.id.create_report_button;
        android.widget.Button createReportButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (createReportButton == null) {
          break missingId;
        }

        id = R.id.no_reports_txt;
        android.widget.TextView noReportsTxt = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (noReportsTxt == null) {
          break missingId;
        }

        // The root is cast only here, after both lookups. A root that is not a LinearLayout but
        // still holds both views fails with ClassCastException, not the missing-view error.
        return new EmptyReportListBinding((android.widget.LinearLayout) rootView, createReportButton,
            noReportsTxt);
      }
      // Converts the failing id to its resource name so the exception shows which view the layout
      // lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
