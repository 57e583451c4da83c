/*
 * Feeds a ListView from its own BlufiTemplate list instead of ArrayAdapter's internal storage:
 * getCount and getItem both read mBlufiTemplates, which setBlufiTemplates swaps out. getView
 * inflates a row once, caches its views in a TemplateItemHolder tag for reuse, and writes the
 * template name. While a feature toggle is on, each row shows an edit icon that forwards its click
 * to the list as an item click, and the right arrow is hidden.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavio.sdk.cloud.BlufiTemplate;
import com.bratavio.sdk.cloud.Template;
import com.syrirel.deviceApp.R;
import com.syrirel.util.FeatureToggleManager;

import java.util.ArrayList;

public class TemplateAdapter extends ArrayAdapter<Template> {
    private ArrayList<BlufiTemplate> mBlufiTemplates;
    private Context mContext;

    public void setBlufiTemplates(ArrayList<BlufiTemplate> blufiTemplates) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show through
        // getCount and getItem.
        mBlufiTemplates = blufiTemplates;
    }

    public TemplateAdapter(Context context) {
        // Passes resource id 0 because getView inflates its own row layout.
        super(context, 0);
        mBlufiTemplates = new ArrayList<BlufiTemplate>();
        mContext = context;
    }

    @Override
    public Template getItem(int position) {
        // Items added through ArrayAdapter's own add methods never appear, since this method and
        // getCount read only mBlufiTemplates.
        return (Template) mBlufiTemplates.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Template template = getItem(position);
        TemplateItemHolder templateHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wifi_list_item_layout, parent, false);
            templateHolder = new TemplateItemHolder();
            templateHolder.templateName = (TextView) convertView.findViewById(R.id.wifi_name);
            templateHolder.securityIcon = (ImageView) convertView.findViewById(R.id.security_icon);
            templateHolder.editTemplate = (ImageView) convertView.findViewById(R.id.template_edit);
            templateHolder.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(templateHolder);
        } else {
            templateHolder = (TemplateItemHolder) convertView.getTag();
        }

        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
            templateHolder.editTemplate.setVisibility(View.VISIBLE);
            templateHolder.editTemplate.setTag(template);
            // Passes the icon view itself, not the row, to performItemClick with id 0, so the
            // list's item listener can tell an edit tap from a row tap. This cast needs parent to
            // be a ListView.
            templateHolder.editTemplate.setOnClickListener((View cview) ->
                    ((ListView) parent).performItemClick(cview, position, 0)
            );
            templateHolder.rightArrow.setVisibility(View.GONE);
        }
        templateHolder.templateName.setText(template.getName());
        return convertView;
    }

    @Override
    public int getCount() {
        return mBlufiTemplates.size();
    }

    private class TemplateItemHolder {
        TextView templateName;
        ImageView securityIcon;
        ImageView editTemplate;
        ImageView rightArrow;
    }
}
