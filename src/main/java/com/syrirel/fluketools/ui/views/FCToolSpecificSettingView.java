/*
 * Base for tool settings panels that draw into a LinearLayout the caller supplies. setData stores
 * the ToolConfig and saved tool name, updates the tool title and the menu tag, then calls the
 * subclass's loadView. loadView and setTestPointsList read mToolConfig, so they depend on setData
 * having run first.
 */
package com.syrirel.fluketools.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.util.ViewUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base class for the Tool specific settings
 */
public abstract class FCToolSpecificSettingView {

    protected Context mContext;
    ToolConfig mToolConfig;
    private String mToolName;
    LinearLayout mFCToolSpecificSettingView;

    FCToolSpecificSettingView(Context context, LinearLayout fcToolSpecificSettingView) {
        mContext = context;
        mFCToolSpecificSettingView = fcToolSpecificSettingView;
    }

    public void setClickListener(View.OnClickListener listener) {
        mFCToolSpecificSettingView.findViewById(R.id.tool_settings_menu).setOnClickListener(listener);
    }

    /**
     * mToolConfig is assigned before loadView runs, because subclasses read it there.
     */
    public void setData(ToolConfig toolConfig, String savedToolName) {
        mToolConfig = toolConfig;
        mToolName = savedToolName;
        updateToolName();
        loadView();
    }

    public abstract void loadView();

    private void updateToolName() {
        if (mToolName != null) {
            // Builds a resource key by removing all whitespace and lowercasing in the root locale,
            // so "Tool 805 FC" becomes "tool805fc". AlertTextLocalizer.getResId then looks that
            // key up in R.string.
            int id = AlertTextLocalizer.getResId(mToolName.replaceAll("\\s+", "").toLowerCase(Locale.ROOT), R.string.class);
            TextView toolTextView = mFCToolSpecificSettingView.findViewById(R.id.fc_tool_text);
            toolTextView.setText(mContext.getString(id));
        }
        // The tag is set even when no name is given, so the clicked menu view that the listener
        // receives always carries the current config.
        mFCToolSpecificSettingView.findViewById(R.id.tool_settings_menu).setTag(mToolConfig);
    }

    /**
     * Needs a non-null mToolConfig. Its mAssetPathList is put in natural String order, and each
     * entry is drawn with fc805_test_points_list_item.
     */
    void setTestPointsList() {
        LinearLayout listLayout = mFCToolSpecificSettingView.findViewById(R.id.list_test_points);
        // Sorts the config's own list in place. For an empty list, the placeholder is shown from
        // a separate list, so mAssetPathList stays empty after this call.
        Collections.sort(mToolConfig.mAssetPathList);
        List<String> assetList = mToolConfig.mAssetPathList;
        if (assetList.isEmpty()) {
            assetList = Collections.singletonList(mContext.getString(R.string.unassigned));
        }
        ViewUtils.setEntries(listLayout, assetList.toArray(new String[0]), R.layout.fc805_test_points_list_item);
    }
}
