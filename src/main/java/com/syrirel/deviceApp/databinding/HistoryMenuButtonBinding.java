/*
 * Wraps the history menu button layout, whose top-level view is the single bound view, an
 * ImageView. inflate builds the layout and calls bind, which performs no child lookups and only
 * checks and casts the root.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrirel.deviceApp.R;

public final class HistoryMenuButtonBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;
    @NonNull
    public final ImageView historyMenuButton;

    private HistoryMenuButtonBinding(@NonNull ImageView rootView, @NonNull ImageView historyMenuButton) {
        this.rootView = rootView;
        this.historyMenuButton = historyMenuButton;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the ImageView itself, which bind needs,
        // rather than parent.
        View root = inflater.inflate(R.layout.history_menu_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryMenuButtonBinding bind(@NonNull View rootView) {
        // An explicit check despite the annotation, so a null root fails here with the parameter's
        // name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The button is the root itself, so both fields refer to the same object; a root that is
        // not an ImageView makes this cast throw ClassCastException.
        ImageView historyMenuButton = (ImageView) rootView;

        return new HistoryMenuButtonBinding((ImageView) rootView, historyMenuButton);
    }
}
