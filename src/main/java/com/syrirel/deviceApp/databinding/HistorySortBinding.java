/*
 * Binds the history sort layout: a LinearLayout root holding a done button, a SizingTextView, a
 * RadioGroup and three RadioButtons. Callers obtain it through inflate, which creates the view and
 * passes its root to bind, or by calling bind on an existing root. bind resolves each child in
 * alphabetical order of id. It returns an instance only when all six are found; otherwise it
 * throws, naming the first absent id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class HistorySortBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final SizingTextView sortBy;
    @NonNull
    public final RadioButton sortByDate;
    @NonNull
    public final RadioButton sortByEquipment;
    @NonNull
    public final RadioButton sortByWo;
    /**
     * The RadioButton fields are found from rootView by their own ids, not through this group, so
     * each must carry an id in the layout.
     */
    @NonNull
    public final RadioGroup sortLayout;

    /**
     * Private so each instance comes from bind, after its null checks.
     */
    private HistorySortBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
            @NonNull SizingTextView sortBy, @NonNull RadioButton sortByDate, @NonNull RadioButton sortByEquipment,
            @NonNull RadioButton sortByWo, @NonNull RadioGroup sortLayout) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.sortBy = sortBy;
        this.sortByDate = sortByDate;
        this.sortByEquipment = sortByEquipment;
        this.sortByWo = sortByWo;
        this.sortLayout = sortLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistorySortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistorySortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than parent, which
        // is what bind expects. parent is used only for layout parameters and, on request, an
        // explicit addView.
        View root = inflater.inflate(R.layout.history_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistorySortBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // id is set before each lookup so a break leaves it naming the missing view. If
        // done_button, sort_by and sort_by_date are present but sort_by_equipment is not, id holds
        // R.id.sort_by_equipment, and the lookups for sort_by_wo and sort_layout are skipped.
        missingId: {
            id = R.id.done_button;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.sort_by;
            // The expected type comes only from the assignment, so a view with this id that is not
            // a SizingTextView fails with ClassCastException.
            SizingTextView sortBy = ViewBindings.findChildViewById(rootView, id);
            if (sortBy == null) {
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

            id = R.id.sort_layout;
            RadioGroup sortLayout = ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's top-level element is a LinearLayout; arguments follow
            // the constructor's positional order.
            return new HistorySortBinding((LinearLayout) rootView, doneButton, sortBy, sortByDate, sortByEquipment,
                    sortByWo, sortLayout);
        }
        // The numeric id becomes its package:type/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
