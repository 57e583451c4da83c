package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * A view binding for the history_select_layout layout.
 * */
public final class HistorySelectLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView selectImage;
    @NonNull
    public final RelativeLayout selectLayout;

    private HistorySelectLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView selectImage,
            @NonNull RelativeLayout selectLayout) {
        this.rootView = rootView;
        this.selectImage = selectImage;
        this.selectLayout = selectLayout;
    }

    /**
     * Gets the root view for the associated layout.
     *
     * @return The root view for the associated layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a HistorySelectLayoutBinding instance from the provided layout inflater.
     *
     * @param inflater Inflater to create a HistorySelectLayoutBinding with.
     * @return The generated {@link HistorySelectLayoutBinding} instance.
     */
    @NonNull
    public static HistorySelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a HistorySelectLayoutBinding instance from the provided layout inflater and parent view.
     *
     * @param inflater       Inflater to create a HistorySelectLayoutBinding with.
     * @param parent         View group the inflated view is added to if 'attachToParent' is true.
     * @param attachToParent Whether to add the inflated view to 'parent'.
     * @return The generated {@link HistorySelectLayoutBinding} instance.
     */
    @NonNull
    public static HistorySelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater uses the parent only to build layout params. Attachment happens through
        // addView below, so it never happens twice. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.history_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a HistorySelectLayoutBinding binding instance from the provided root view.
     *
     * @param rootView View provided to create the binding instance from.
     * @return The generated {@link HistorySelectLayoutBinding} instance.
     */
    @NonNull
    public static HistorySelectLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Only select_image is looked up, so that is the only id the error below can ever name.
        missingId: {
            id = R.id.select_image;
            ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
            if (selectImage == null) {
                break missingId;
            }

            // selectLayout is the root itself, not a child, so it needs no lookup and cannot be
            // missing. A root of another type throws ClassCastException here.
            RelativeLayout selectLayout = (RelativeLayout) rootView;

            return new HistorySelectLayoutBinding((RelativeLayout) rootView, selectImage, selectLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
