/*
 * Holds typed references to the twelve child views of the history list header layout, plus its
 * root, so callers avoid repeated id lookups. A caller gets an instance in one of two ways:
 * inflate builds the layout and hands its root to bind, or bind is called directly on a view that
 * is already inflated. bind resolves every child by id in alphabetical order of id and throws as
 * soon as one is absent. A returned instance therefore has every field set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class HistoryListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView activeSessionsButton;
    @NonNull
    public final ImageView clear;
    @NonNull
    public final TextView completedSessionsButton;
    @NonNull
    public final TextView filterMode;
    @NonNull
    public final LinearLayout headerView;
    @NonNull
    public final TextView loggingMonitoringText;
    @NonNull
    public final TextView savedMeasurementsText;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final AutoCompleteTextView searchText;
    @NonNull
    public final LinearLayout sessionsButtonLayout;
    @NonNull
    public final ImageView settings;
    @NonNull
    public final TextView sortMode;

    /**
     * Private so that instances come only from bind, which has already checked that no argument is
     * null.
     */
    private HistoryListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView activeSessionsButton,
            @NonNull ImageView clear, @NonNull TextView completedSessionsButton, @NonNull TextView filterMode,
            @NonNull LinearLayout headerView, @NonNull TextView loggingMonitoringText,
            @NonNull TextView savedMeasurementsText, @NonNull LinearLayout searchLayout,
            @NonNull AutoCompleteTextView searchText, @NonNull LinearLayout sessionsButtonLayout,
            @NonNull ImageView settings, @NonNull TextView sortMode) {
        this.rootView = rootView;
        this.activeSessionsButton = activeSessionsButton;
        this.clear = clear;
        this.completedSessionsButton = completedSessionsButton;
        this.filterMode = filterMode;
        this.headerView = headerView;
        this.loggingMonitoringText = loggingMonitoringText;
        this.savedMeasurementsText = savedMeasurementsText;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
        this.sessionsButtonLayout = sessionsButtonLayout;
        this.settings = settings;
        this.sortMode = sortMode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root takes no layout parameters from a container and
        // is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is forced to false so inflate returns the layout's own root even when
        // parent is given; with true it would return parent, and bind would search the wrong tree.
        // parent still supplies matching layout parameters, and the view is added only when
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.history_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryListHeaderBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Each step stores its id in id before searching, so after a break id names the first
        // absent child. For example, if active_sessions_button and clear are found but
        // completed_sessions_button is not, the message names completed_sessions_button and the
        // nine later lookups never run.
        missingId: {
            id = R.id.active_sessions_button;
            // findChildViewById searches the views under rootView and yields null when none has
            // this id; that null is the only thing that breaks out of the block.
            TextView activeSessionsButton = ViewBindings.findChildViewById(rootView, id);
            if (activeSessionsButton == null) {
                break missingId;
            }

            id = R.id.clear;
            ImageView clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.completed_sessions_button;
            TextView completedSessionsButton = ViewBindings.findChildViewById(rootView, id);
            if (completedSessionsButton == null) {
                break missingId;
            }

            id = R.id.filter_mode;
            TextView filterMode = ViewBindings.findChildViewById(rootView, id);
            if (filterMode == null) {
                break missingId;
            }

            id = R.id.header_view;
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.logging_monitoring_text;
            TextView loggingMonitoringText = ViewBindings.findChildViewById(rootView, id);
            if (loggingMonitoringText == null) {
                break missingId;
            }

            id = R.id.saved_measurements_text;
            TextView savedMeasurementsText = ViewBindings.findChildViewById(rootView, id);
            if (savedMeasurementsText == null) {
                break missingId;
            }

            id = R.id.search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.search_text;
            // The lookup's type comes from the assignment alone, so a view with this id of another
            // class fails here with ClassCastException rather than a missing-view error.
            AutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.sessions_button_layout;
            LinearLayout sessionsButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (sessionsButtonLayout == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.sort_mode;
            TextView sortMode = ViewBindings.findChildViewById(rootView, id);
            if (sortMode == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root cast throws
            // ClassCastException if the layout's top-level element is not a LinearLayout.
            return new HistoryListHeaderBinding((LinearLayout) rootView, activeSessionsButton, clear,
                    completedSessionsButton, filterMode, headerView, loggingMonitoringText, savedMeasurementsText,
                    searchLayout, searchText, sessionsButtonLayout, settings, sortMode);
        }
        // getResourceName turns the numeric id into its readable package:type/entry name, so the
        // exception text shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
