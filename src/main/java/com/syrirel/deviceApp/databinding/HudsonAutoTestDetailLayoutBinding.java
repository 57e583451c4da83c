/*
 * Gives typed access to the views of the auto test detail layout: title and bottom bars, two error
 * rows with main and sub text, arrow and divider images, and three sections held as their own
 * binding objects. inflate creates the layout and passes its root to bind. bind resolves every
 * child by id in alphabetical order of id and wraps the three section views in their binding
 * classes. It returns an instance only when every lookup has succeeded; any absent id ends binding
 * with a NullPointerException naming that id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class HudsonAutoTestDetailLayoutBinding implements ViewBinding {
    /**
     * Top-level LinearLayout of the layout; callers reach it through getRoot, while the public
     * fields are views found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout autoTestDetailLayout;
    @NonNull
    public final TextView autoTestNumberText;
    @NonNull
    public final LinearLayout backButton;
    @NonNull
    public final LinearLayout bottomBar;
    /**
     * Holds a binding object rather than a view: bind passes the view with id bottom_section to
     * HudsonMainResultLayoutBinding.bind and stores the result here.
     */
    @NonNull
    public final HudsonMainResultLayoutBinding bottomSection;
    @NonNull
    public final TextView error1MainText;
    @NonNull
    public final LinearLayout error1Row;
    @NonNull
    public final TextView error1SubText;
    @NonNull
    public final TextView error2MainText;
    @NonNull
    public final LinearLayout error2Row;
    @NonNull
    public final TextView error2SubText;
    @NonNull
    public final ImageView flukeSmallLogo;
    @NonNull
    public final ImageView leftArrowView;
    @NonNull
    public final ImageView mainLayoutDivider;
    @NonNull
    public final LinearLayout rcdAutoTestLayout;
    @NonNull
    public final ImageView rightArrowView;
    @NonNull
    public final TextView testNameHeader;
    @NonNull
    public final LinearLayout titleBar;
    /**
     * Like bottomSection, a nested binding, built from the view with id top_left_section.
     */
    @NonNull
    public final HudsonMainConfigurationLayoutBinding topLeftSection;
    @NonNull
    public final ImageView topLineOneDivider;
    @NonNull
    public final ImageView topLineTwoDivider;
    /**
     * Nested binding built from the view with id top_right_section by
     * HudsonResultRightSectionBinding.bind.
     */
    @NonNull
    public final HudsonResultRightSectionBinding topRightSection;
    @NonNull
    public final LinearLayout topSection;
    @NonNull
    public final ImageView topSectionDivider;
    @NonNull
    public final ImageView viewMoreLayoutDivider;
    @NonNull
    public final TextView viewMoreTextLayout;
    @NonNull
    public final ImageView yellowLine;

    /**
     * Private so every instance passes through bind's checks. The call at the end of bind is
     * positional, so the parameter order here must match it exactly, including the three binding
     * arguments.
     */
    private HudsonAutoTestDetailLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout autoTestDetailLayout, @NonNull TextView autoTestNumberText,
            @NonNull LinearLayout backButton, @NonNull LinearLayout bottomBar,
            @NonNull HudsonMainResultLayoutBinding bottomSection, @NonNull TextView error1MainText,
            @NonNull LinearLayout error1Row, @NonNull TextView error1SubText, @NonNull TextView error2MainText,
            @NonNull LinearLayout error2Row, @NonNull TextView error2SubText, @NonNull ImageView flukeSmallLogo,
            @NonNull ImageView leftArrowView, @NonNull ImageView mainLayoutDivider,
            @NonNull LinearLayout rcdAutoTestLayout, @NonNull ImageView rightArrowView,
            @NonNull TextView testNameHeader, @NonNull LinearLayout titleBar,
            @NonNull HudsonMainConfigurationLayoutBinding topLeftSection, @NonNull ImageView topLineOneDivider,
            @NonNull ImageView topLineTwoDivider, @NonNull HudsonResultRightSectionBinding topRightSection,
            @NonNull LinearLayout topSection, @NonNull ImageView topSectionDivider,
            @NonNull ImageView viewMoreLayoutDivider, @NonNull TextView viewMoreTextLayout,
            @NonNull ImageView yellowLine) {
        this.rootView = rootView;
        this.autoTestDetailLayout = autoTestDetailLayout;
        this.autoTestNumberText = autoTestNumberText;
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.bottomSection = bottomSection;
        this.error1MainText = error1MainText;
        this.error1Row = error1Row;
        this.error1SubText = error1SubText;
        this.error2MainText = error2MainText;
        this.error2Row = error2Row;
        this.error2SubText = error2SubText;
        this.flukeSmallLogo = flukeSmallLogo;
        this.leftArrowView = leftArrowView;
        this.mainLayoutDivider = mainLayoutDivider;
        this.rcdAutoTestLayout = rcdAutoTestLayout;
        this.rightArrowView = rightArrowView;
        this.testNameHeader = testNameHeader;
        this.titleBar = titleBar;
        this.topLeftSection = topLeftSection;
        this.topLineOneDivider = topLineOneDivider;
        this.topLineTwoDivider = topLineTwoDivider;
        this.topRightSection = topRightSection;
        this.topSection = topSection;
        this.topSectionDivider = topSectionDivider;
        this.viewMoreLayoutDivider = viewMoreLayoutDivider;
        this.viewMoreTextLayout = viewMoreTextLayout;
        this.yellowLine = yellowLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HudsonAutoTestDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root is detached and takes its layout parameters from
        // no container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HudsonAutoTestDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root even when parent is
        // given; with true it would return parent, and bind would search the wrong tree. parent
        // still supplies layout parameters, and addView attaches only on request.
        View root = inflater.inflate(R.layout.hudson_auto_test_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HudsonAutoTestDetailLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // id is set before each lookup, so on any break it names the first absent view; lookups
        // after that one never run.
        missingId: {
            id = R.id.auto_test_detail_layout;
            // Lookups run in alphabetical order of id, which is also the order in which a missing
            // view would be reported.
            LinearLayout autoTestDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoTestDetailLayout == null) {
                break missingId;
            }

            id = R.id.auto_test_number_text;
            TextView autoTestNumberText = ViewBindings.findChildViewById(rootView, id);
            if (autoTestNumberText == null) {
                break missingId;
            }

            id = R.id.back_button;
            LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.bottom_section;
            // Found as a plain View because it is not stored directly; its more specific checks
            // happen in the binding class it is handed to. A null still breaks out with
            // bottom_section as the id.
            View bottomSection = ViewBindings.findChildViewById(rootView, id);
            if (bottomSection == null) {
                break missingId;
            }
            // This nested bind runs in the middle of the chain, before the remaining ids are
            // checked; any exception it raises is not caught here and leaves this bind as is.
            HudsonMainResultLayoutBinding binding_bottomSection = HudsonMainResultLayoutBinding.bind(bottomSection);

            id = R.id.error1_main_text;
            TextView error1MainText = ViewBindings.findChildViewById(rootView, id);
            if (error1MainText == null) {
                break missingId;
            }

            // Each error row and its main and sub text are looked up as separate ids from
            // rootView, not through the row view.
            id = R.id.error1_row;
            LinearLayout error1Row = ViewBindings.findChildViewById(rootView, id);
            if (error1Row == null) {
                break missingId;
            }

            id = R.id.error1_sub_text;
            TextView error1SubText = ViewBindings.findChildViewById(rootView, id);
            if (error1SubText == null) {
                break missingId;
            }

            id = R.id.error2_main_text;
            TextView error2MainText = ViewBindings.findChildViewById(rootView, id);
            if (error2MainText == null) {
                break missingId;
            }

            // The second error row repeats the first row's pattern with its own three ids.
            id = R.id.error2_row;
            LinearLayout error2Row = ViewBindings.findChildViewById(rootView, id);
            if (error2Row == null) {
                break missingId;
            }

            id = R.id.error2_sub_text;
            TextView error2SubText = ViewBindings.findChildViewById(rootView, id);
            if (error2SubText == null) {
                break missingId;
            }

            id = R.id.fluke_small_logo;
            ImageView flukeSmallLogo = ViewBindings.findChildViewById(rootView, id);
            if (flukeSmallLogo == null) {
                break missingId;
            }

            id = R.id.left_arrow_view;
            ImageView leftArrowView = ViewBindings.findChildViewById(rootView, id);
            if (leftArrowView == null) {
                break missingId;
            }

            id = R.id.main_layout_divider;
            ImageView mainLayoutDivider = ViewBindings.findChildViewById(rootView, id);
            if (mainLayoutDivider == null) {
                break missingId;
            }

            id = R.id.rcd_auto_test_layout;
            LinearLayout rcdAutoTestLayout = ViewBindings.findChildViewById(rootView, id);
            if (rcdAutoTestLayout == null) {
                break missingId;
            }

            id = R.id.right_arrow_view;
            ImageView rightArrowView = ViewBindings.findChildViewById(rootView, id);
            if (rightArrowView == null) {
                break missingId;
            }

            id = R.id.test_name_header;
            TextView testNameHeader = ViewBindings.findChildViewById(rootView, id);
            if (testNameHeader == null) {
                break missingId;
            }

            id = R.id.title_bar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.top_left_section;
            // Same pattern as bottom_section: a null breaks out naming top_left_section; otherwise
            // the view is wrapped on the next line.
            View topLeftSection = ViewBindings.findChildViewById(rootView, id);
            if (topLeftSection == null) {
                break missingId;
            }
            // The field keeps this binding object, not the raw view.
            HudsonMainConfigurationLayoutBinding binding_topLeftSection = HudsonMainConfigurationLayoutBinding.bind(topLeftSection);

            id = R.id.top_line_one_divider;
            ImageView topLineOneDivider = ViewBindings.findChildViewById(rootView, id);
            if (topLineOneDivider == null) {
                break missingId;
            }

            id = R.id.top_line_two_divider;
            ImageView topLineTwoDivider = ViewBindings.findChildViewById(rootView, id);
            if (topLineTwoDivider == null) {
                break missingId;
            }

            id = R.id.top_right_section;
            // Third and last nested section; if it is absent, the message names top_right_section
            // and the five later lookups are skipped.
            View topRightSection = ViewBindings.findChildViewById(rootView, id);
            if (topRightSection == null) {
                break missingId;
            }
            // HudsonResultRightSectionBinding.bind receives the found view, and its result goes to
            // the topRightSection field.
            HudsonResultRightSectionBinding binding_topRightSection = HudsonResultRightSectionBinding.bind(topRightSection);

            // top_section is a plain LinearLayout looked up by its own id, separate from the three
            // section bindings.
            id = R.id.top_section;
            LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
            if (topSection == null) {
                break missingId;
            }

            id = R.id.top_section_divider;
            ImageView topSectionDivider = ViewBindings.findChildViewById(rootView, id);
            if (topSectionDivider == null) {
                break missingId;
            }

            id = R.id.view_more_layout_divider;
            ImageView viewMoreLayoutDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewMoreLayoutDivider == null) {
                break missingId;
            }

            id = R.id.view_more_text_layout;
            TextView viewMoreTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewMoreTextLayout == null) {
                break missingId;
            }

            // Last lookup; getting past it means every child in the list was found.
            id = R.id.yellow_line;
            ImageView yellowLine = ViewBindings.findChildViewById(rootView, id);
            if (yellowLine == null) {
                break missingId;
            }

            // Passes the three binding_ objects, not the raw section views, in the constructor's
            // positional order. The root cast throws ClassCastException if the layout's top-level
            // element is not a LinearLayout.
            return new HudsonAutoTestDetailLayoutBinding((LinearLayout) rootView, autoTestDetailLayout,
                    autoTestNumberText, backButton, bottomBar, binding_bottomSection, error1MainText, error1Row,
                    error1SubText, error2MainText, error2Row, error2SubText, flukeSmallLogo, leftArrowView,
                    mainLayoutDivider, rcdAutoTestLayout, rightArrowView, testNameHeader, titleBar, binding_topLeftSection,
                    topLineOneDivider, topLineTwoDivider, binding_topRightSection, topSection, topSectionDivider,
                    viewMoreLayoutDivider, viewMoreTextLayout, yellowLine);
        }
        // getResourceName turns the failing numeric id into its package:type/entry name, so the
        // exception identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
