/*
 * Gives typed access to the asset analysis screen's views: two buttons, a list and two containers
 * under a LinearLayout root. inflate builds the tree from R.layout.fragment_asset_analysis and
 * passes the root to bind. bind looks up each child by ID in a fixed order and constructs the
 * binding only when all five are found. The first missing view instead ends in a
 * NullPointerException that names its resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Use the static factory methods to create instances of
 * FragmentAssetAnalysisBinding.
 */
public final class FragmentAssetAnalysisBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts it to LinearLayout, so any other root class fails with
     * ClassCastException after all lookups pass.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button addData;

    @NonNull
    public final ListView assetAnalysisList;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final LinearLayout currentStatusLayout;

    @NonNull
    public final Button share;

    /**
     * Private; only bind calls it, after every argument has been checked against null.
     */
    private FragmentAssetAnalysisBinding(@NonNull LinearLayout rootView,
            @NonNull Button addData, @NonNull ListView assetAnalysisList,
            @NonNull LinearLayout bottomBar,
            @NonNull LinearLayout currentStatusLayout,
            @NonNull Button share) {
        this.rootView = rootView;
        this.addData = addData;
        this.assetAnalysisList = assetAnalysisList;
        this.bottomBar = bottomBar;
        this.currentStatusLayout = currentStatusLayout;
        this.share = share;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssetAnalysisBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssetAnalysisBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false so that inflate returns the new root, which bind needs, rather than
        // the parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_asset_analysis, parent,
                false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssetAnalysisBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID for the error message.
        int id;
        missingId:
        {
            // Lookups run in this order, so when several children are missing only the first,
            // starting with add_data, is reported.
            id = R.id.add_data;
            // The generic lookup casts on assignment, so a view of another class under this ID
            // raises ClassCastException instead of the missing-view error.
            Button addData = ViewBindings.findChildViewById(rootView, id);
            if (addData == null) {
                break missingId;
            }

            id = R.id.asset_analysis_list;
            ListView assetAnalysisList =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetAnalysisList == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            LinearLayout bottomBar =
                    ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.current_status_layout;
            LinearLayout currentStatusLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (currentStatusLayout == null) {
                break missingId;
            }

            id = R.id.share;
            Button share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view.
            return new FragmentAssetAnalysisBinding((LinearLayout) rootView,
                    addData, assetAnalysisList, bottomBar, currentStatusLayout,
                    share);
        }
        // Turns the failed ID into its full resource name, e.g. the one for R.id.share if only
        // that button is absent.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
