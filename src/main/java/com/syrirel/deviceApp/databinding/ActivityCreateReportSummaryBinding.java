/*
 * Holds typed references to the views of the activity_create_report_summary layout: a
 * LinearLayout, a FrameLayout, a RelativeLayout, an ImageView and two SizingTextViews. inflate
 * creates the layout and passes its root to bind. bind finds each required child by id in a fixed
 * order and throws a NullPointerException naming the first one that is absent. Only when all six
 * are found does it cast the root and call the private constructor.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public final class ActivityCreateReportSummaryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout backButton;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final RelativeLayout fakeActionBar;

    @NonNull
    public final ImageView flukeSmallLogo;

    @NonNull
    public final SizingTextView homeText;

    @NonNull
    public final SizingTextView saveText;

    /**
     * Private, so every field is non-null by the time an instance exists.
     */
    private ActivityCreateReportSummaryBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout backButton, @NonNull FrameLayout content,
            @NonNull RelativeLayout fakeActionBar, @NonNull ImageView flukeSmallLogo,
            @NonNull SizingTextView homeText, @NonNull SizingTextView saveText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.content = content;
        this.fakeActionBar = fakeActionBar;
        this.flukeSmallLogo = flukeSmallLogo;
        this.homeText = homeText;
        this.saveText = saveText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateReportSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateReportSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; a parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_create_report_summary, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateReportSummaryBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the throw after the block can report it.
        int id;
        missingId: {
            // Lookups run in field order; the first miss breaks out and the remaining lookups are
            // skipped.
            id = R.id.back_button;
            LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.fake_action_bar;
            RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeActionBar == null) {
                break missingId;
            }

            id = R.id.fluke_small_logo;
            ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
            if (flukeSmallLogo == null) {
                break missingId;
            }

            id = R.id.home_text;
            SizingTextView homeText = ViewBindings.findChildViewById(rootView, id);
            if (homeText == null) {
                break missingId;
            }

            id = R.id.save_text;
            SizingTextView saveText = ViewBindings.findChildViewById(rootView, id);
            if (saveText == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a missing child is reported before
            // a root of the wrong type would raise ClassCastException.
            return new ActivityCreateReportSummaryBinding((RelativeLayout) rootView, backButton,
                    content, fakeActionBar, flukeSmallLogo, homeText, saveText);
        }
        // Only reached via a break, with id still naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
