/*
 * Maps the asset information screen, rooted at a ScrollView, to one field per required child view.
 * Two of those fields are nested bindings for tool-specific settings sections. inflate builds the
 * tree from R.layout.fragment_asset_info and passes its root to bind. bind walks thirty-one IDs in
 * a fixed order and returns from its labelled block only after every lookup succeeds and both
 * nested bindings are built. The first absent view breaks out to a NullPointerException that names
 * its resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Use the static factory methods to create instances of
 * FragmentAssetInfoBinding.
 */
public final class FragmentAssetInfoBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts the passed view to ScrollView, so the layout's top element must
     * be a ScrollView or bind fails with ClassCastException once all lookups pass.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Found under R.id.add_alarm; the generic lookup casts on assignment, so a view of another
     * class under that ID raises ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ImageView addAlarm;

    /**
     * Like addAlarm, this must be an ImageView in the layout; it is found under
     * R.id.add_component.
     */
    @NonNull
    public final ImageView addComponent;

    @NonNull
    public final ImageView addToolSpecificSettingsBtn;

    /**
     * Found under R.id.alarm_close and checked fourth, after the three add buttons.
     */
    @NonNull
    public final ImageView alarmClose;

    /**
     * bind only checks that this text view exists and sets no text, so it shows whatever the
     * layout gives it until a caller updates it.
     */
    @NonNull
    public final TextView alarmCount;

    /**
     * The alarm section's two containers and its list are three separate lookups, so each needs
     * its own ID in the layout.
     */
    @NonNull
    public final LinearLayout alarmLayout;

    @NonNull
    public final LinearLayout alarmListLayout;

    /**
     * bind attaches no adapter, so this list stays empty until a caller sets one.
     */
    @NonNull
    public final ListView alarmListView;

    /**
     * Typed as RelativeLayout, so the element under R.id.asset_component_detail_layout must be
     * that class or a subclass.
     */
    @NonNull
    public final RelativeLayout assetComponentDetailLayout;

    /**
     * Text views such as this one are located only; their content is left to the code that uses
     * the binding.
     */
    @NonNull
    public final TextView assetGroupPath;

    @NonNull
    public final TextView assetImageCount;

    @NonNull
    public final LinearLayout assetImageDetailLayout;

    @NonNull
    public final TextView assetNameDetail;

    /**
     * The name, path, type and serial number rows are each required RelativeLayouts with their own
     * IDs.
     */
    @NonNull
    public final RelativeLayout assetNameLayout;

    @NonNull
    public final RelativeLayout assetPathLayout;

    @NonNull
    public final TextView assetTypeDetail;

    @NonNull
    public final RelativeLayout assetTypeLayout;

    @NonNull
    public final TextView componentCount;

    /**
     * Field name matches the ID R.id.componets_testpoints that it is read from.
     */
    @NonNull
    public final TextView componetsTestpoints;

    @NonNull
    public final ImageView expandCollapseArrow;

    /**
     * Created by Fc155xToolSpecificSettingBinding.bind on the view found under
     * R.id.fc155x_tool_settings, so callers reach that section's children through this object.
     */
    @NonNull
    public final Fc155xToolSpecificSettingBinding fc155xToolSettings;

    /**
     * Built the same way from the view under R.id.fc805_tool_settings; both sections are required,
     * so a layout holding only one of them fails bind.
     */
    @NonNull
    public final Fc805ToolSpecificSettingBinding fc805ToolSettings;

    @NonNull
    public final RelativeLayout layoutToolSpecificSettings;

    /**
     * Declared as plain View, so any view class under R.id.serial_no_header is accepted and only
     * its presence is checked.
     */
    @NonNull
    public final View serialNoHeader;

    @NonNull
    public final RelativeLayout serialNoLayout;

    @NonNull
    public final TextView serialNoText;

    /**
     * A second ListView, separate from alarmListView; like it, no adapter is set here.
     */
    @NonNull
    public final ListView subComponentList;

    /**
     * Field name matches the ID R.id.too_specific_settings_header_view that it is read from.
     */
    @NonNull
    public final LinearLayout tooSpecificSettingsHeaderView;

    @NonNull
    public final LinearLayout toolSettingsLinearLayout;

    @NonNull
    public final ImageView toolSpecificSettingsDropDownImg;

    @NonNull
    public final TextView toolSpecificText;

    /**
     * Private; only bind calls it, once all thirty-one arguments have been found non-null.
     */
    private FragmentAssetInfoBinding(@NonNull ScrollView rootView,
            @NonNull ImageView addAlarm, @NonNull ImageView addComponent,
            @NonNull ImageView addToolSpecificSettingsBtn,
            @NonNull ImageView alarmClose, @NonNull TextView alarmCount,
            @NonNull LinearLayout alarmLayout,
            @NonNull LinearLayout alarmListLayout,
            @NonNull ListView alarmListView,
            @NonNull RelativeLayout assetComponentDetailLayout,
            @NonNull TextView assetGroupPath, @NonNull TextView assetImageCount,
            @NonNull LinearLayout assetImageDetailLayout,
            @NonNull TextView assetNameDetail,
            @NonNull RelativeLayout assetNameLayout,
            @NonNull RelativeLayout assetPathLayout,
            @NonNull TextView assetTypeDetail,
            @NonNull RelativeLayout assetTypeLayout,
            @NonNull TextView componentCount,
            @NonNull TextView componetsTestpoints,
            @NonNull ImageView expandCollapseArrow,
            @NonNull Fc155xToolSpecificSettingBinding fc155xToolSettings,
            @NonNull Fc805ToolSpecificSettingBinding fc805ToolSettings,
            @NonNull RelativeLayout layoutToolSpecificSettings,
            @NonNull View serialNoHeader, @NonNull RelativeLayout serialNoLayout,
            @NonNull TextView serialNoText, @NonNull ListView subComponentList,
            @NonNull LinearLayout tooSpecificSettingsHeaderView,
            @NonNull LinearLayout toolSettingsLinearLayout,
            @NonNull ImageView toolSpecificSettingsDropDownImg,
            @NonNull TextView toolSpecificText) {
        this.rootView = rootView;
        this.addAlarm = addAlarm;
        this.addComponent = addComponent;
        this.addToolSpecificSettingsBtn = addToolSpecificSettingsBtn;
        this.alarmClose = alarmClose;
        this.alarmCount = alarmCount;
        this.alarmLayout = alarmLayout;
        this.alarmListLayout = alarmListLayout;
        this.alarmListView = alarmListView;
        this.assetComponentDetailLayout = assetComponentDetailLayout;
        this.assetGroupPath = assetGroupPath;
        this.assetImageCount = assetImageCount;
        this.assetImageDetailLayout = assetImageDetailLayout;
        this.assetNameDetail = assetNameDetail;
        this.assetNameLayout = assetNameLayout;
        this.assetPathLayout = assetPathLayout;
        this.assetTypeDetail = assetTypeDetail;
        this.assetTypeLayout = assetTypeLayout;
        this.componentCount = componentCount;
        this.componetsTestpoints = componetsTestpoints;
        this.expandCollapseArrow = expandCollapseArrow;
        this.fc155xToolSettings = fc155xToolSettings;
        this.fc805ToolSettings = fc805ToolSettings;
        this.layoutToolSpecificSettings = layoutToolSpecificSettings;
        this.serialNoHeader = serialNoHeader;
        this.serialNoLayout = serialNoLayout;
        this.serialNoText = serialNoText;
        this.subComponentList = subComponentList;
        this.tooSpecificSettingsHeaderView = tooSpecificSettingsHeaderView;
        this.toolSettingsLinearLayout = toolSettingsLinearLayout;
        this.toolSpecificSettingsDropDownImg = toolSpecificSettingsDropDownImg;
        this.toolSpecificText = toolSpecificText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssetInfoBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssetInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false so that inflate returns the new ScrollView root for bind rather than
        // the parent; attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_asset_info, parent,
                false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssetInfoBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its ID for the error message.
        int id;
        missingId:
        {
            // Checks run sorted by ID name, and the first missing one ends the block, so other
            // absent views are reported only after it is added.
            id = R.id.add_alarm;
            ImageView addAlarm = ViewBindings.findChildViewById(rootView, id);
            if (addAlarm == null) {
                break missingId;
            }

            id = R.id.add_component;
            ImageView addComponent =
                    ViewBindings.findChildViewById(rootView, id);
            if (addComponent == null) {
                break missingId;
            }

            id = R.id.add_tool_specific_settings_btn;
            ImageView addToolSpecificSettingsBtn =
                    ViewBindings.findChildViewById(rootView, id);
            if (addToolSpecificSettingsBtn == null) {
                break missingId;
            }

            id = R.id.alarm_close;
            ImageView alarmClose =
                    ViewBindings.findChildViewById(rootView, id);
            if (alarmClose == null) {
                break missingId;
            }

            id = R.id.alarm_count;
            TextView alarmCount = ViewBindings.findChildViewById(rootView, id);
            if (alarmCount == null) {
                break missingId;
            }

            id = R.id.alarm_layout;
            LinearLayout alarmLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (alarmLayout == null) {
                break missingId;
            }

            id = R.id.alarm_list_layout;
            LinearLayout alarmListLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (alarmListLayout == null) {
                break missingId;
            }

            id = R.id.alarm_list_view;
            ListView alarmListView =
                    ViewBindings.findChildViewById(rootView, id);
            if (alarmListView == null) {
                break missingId;
            }

            id = R.id.asset_component_detail_layout;
            RelativeLayout assetComponentDetailLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetComponentDetailLayout == null) {
                break missingId;
            }

            id = R.id.asset_group_path;
            TextView assetGroupPath =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetGroupPath == null) {
                break missingId;
            }

            id = R.id.asset_image_count;
            TextView assetImageCount =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetImageCount == null) {
                break missingId;
            }

            id = R.id.asset_image_detail_layout;
            LinearLayout assetImageDetailLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetImageDetailLayout == null) {
                break missingId;
            }

            id = R.id.asset_name_detail;
            TextView assetNameDetail =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetNameDetail == null) {
                break missingId;
            }

            id = R.id.asset_name_layout;
            RelativeLayout assetNameLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetNameLayout == null) {
                break missingId;
            }

            id = R.id.asset_path_layout;
            RelativeLayout assetPathLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetPathLayout == null) {
                break missingId;
            }

            id = R.id.asset_type_detail;
            TextView assetTypeDetail =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetTypeDetail == null) {
                break missingId;
            }

            id = R.id.asset_type_layout;
            RelativeLayout assetTypeLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (assetTypeLayout == null) {
                break missingId;
            }

            id = R.id.component_count;
            TextView componentCount =
                    ViewBindings.findChildViewById(rootView, id);
            if (componentCount == null) {
                break missingId;
            }

            id = R.id.componets_testpoints;
            TextView componetsTestpoints =
                    ViewBindings.findChildViewById(rootView, id);
            if (componetsTestpoints == null) {
                break missingId;
            }

            id = R.id.expand_collapse_arrow;
            ImageView expandCollapseArrow =
                    ViewBindings.findChildViewById(rootView, id);
            if (expandCollapseArrow == null) {
                break missingId;
            }

            // Included sections are fetched as plain View and checked for null before their
            // binding's bind runs, so a missing include reports this ID.
            id = R.id.fc155x_tool_settings;
            View fc155xToolSettings =
                    ViewBindings.findChildViewById(rootView, id);
            if (fc155xToolSettings == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so any exception from this nested bind propagates
            // out of this method before the return.
            Fc155xToolSpecificSettingBinding binding_fc155xToolSettings
                    = Fc155xToolSpecificSettingBinding.bind(
                            fc155xToolSettings);

            id = R.id.fc805_tool_settings;
            View fc805ToolSettings =
                    ViewBindings.findChildViewById(rootView, id);
            if (fc805ToolSettings == null) {
                break missingId;
            }
            // Same pattern as the section above: the null check comes first, then the nested bind.
            Fc805ToolSpecificSettingBinding binding_fc805ToolSettings
                    = Fc805ToolSpecificSettingBinding.bind(
                            fc805ToolSettings);

            id = R.id.layout_tool_specific_settings;
            RelativeLayout layoutToolSpecificSettings =
                    ViewBindings.findChildViewById(rootView, id);
            if (layoutToolSpecificSettings == null) {
                break missingId;
            }

            // Only a null check applies here, since the field type is View and no cast can fail.
            id = R.id.serial_no_header;
            View serialNoHeader =
                    ViewBindings.findChildViewById(rootView, id);
            if (serialNoHeader == null) {
                break missingId;
            }

            id = R.id.serial_no_layout;
            RelativeLayout serialNoLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (serialNoLayout == null) {
                break missingId;
            }

            id = R.id.serial_no_text;
            TextView serialNoText =
                    ViewBindings.findChildViewById(rootView, id);
            if (serialNoText == null) {
                break missingId;
            }

            id = R.id.sub_component_list;
            ListView subComponentList =
                    ViewBindings.findChildViewById(rootView, id);
            if (subComponentList == null) {
                break missingId;
            }

            // Lookup uses the ID exactly as the layout names it.
            id = R.id.too_specific_settings_header_view;
            LinearLayout tooSpecificSettingsHeaderView =
                    ViewBindings.findChildViewById(rootView, id);
            if (tooSpecificSettingsHeaderView == null) {
                break missingId;
            }

            id = R.id.tool_settings_linear_layout;
            LinearLayout toolSettingsLinearLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (toolSettingsLinearLayout == null) {
                break missingId;
            }

            id = R.id.tool_specific_settings_drop_down_img;
            ImageView toolSpecificSettingsDropDownImg =
                    ViewBindings.findChildViewById(rootView, id);
            if (toolSpecificSettingsDropDownImg == null) {
                break missingId;
            }

            id = R.id.tool_specific_text;
            TextView toolSpecificText =
                    ViewBindings.findChildViewById(rootView, id);
            if (toolSpecificText == null) {
                break missingId;
            }

            // Reached only when every lookup and both nested binds succeeded. The argument order
            // must match the constructor's parameter list, which Java checks only by type, so
            // swapping two same-typed arguments would still compile and fill the wrong fields.
            return new FragmentAssetInfoBinding((ScrollView) rootView,
                    addAlarm, addComponent, addToolSpecificSettingsBtn,
                    alarmClose, alarmCount, alarmLayout, alarmListLayout,
                    alarmListView, assetComponentDetailLayout, assetGroupPath,
                    assetImageCount, assetImageDetailLayout, assetNameDetail,
                    assetNameLayout, assetPathLayout, assetTypeDetail,
                    assetTypeLayout, componentCount, componetsTestpoints,
                    expandCollapseArrow, binding_fc155xToolSettings,
                    binding_fc805ToolSettings, layoutToolSpecificSettings,
                    serialNoHeader, serialNoLayout, serialNoText, subComponentList,
                    tooSpecificSettingsHeaderView, toolSettingsLinearLayout,
                    toolSpecificSettingsDropDownImg, toolSpecificText);
        }
        // getResourceName turns the failed ID into its full resource name, e.g. the one for
        // R.id.tool_specific_text when only that view is absent.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
