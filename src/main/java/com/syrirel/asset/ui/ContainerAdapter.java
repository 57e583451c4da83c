/*
 * Lists containers by name. In the asset-report flow each row also gets a checkbox that edits the
 * report's containerData directly, so the caller's Report object sees each change. A container
 * counts as selected when containerData holds an entry for it with no excluded assets. Checking a
 * box adds such an entry or clears the exclusions of an existing one, and unchecking removes every
 * entry for that container. Item count, lookup and position all come from mContainers rather than
 * ArrayAdapter's storage.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.asset.database.Container;
import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContainerAdapter extends ArrayAdapter<Container> {
    private Context mContext;
    private ContainerItemHolder mItemHolder;
    private List<Container> mContainers;
    /**
     * When false the checkbox is never touched, so rows keep the layout's default checkbox state.
     */
    private boolean mIsAssetReportFlow;
    /**
     * Shared with the caller and mutated in place by the checkbox handlers.
     */
    private Report mReport;

    public ContainerAdapter(Context context, int cell_layout_asset, List<Container> containers, Report report, boolean isRunAssetReport) {
        super(context, cell_layout_asset);

        mContext = context;
        mContainers = containers;
        mIsAssetReportFlow = isRunAssetReport;
        mReport = report;
    }

    public void setData(List<Container> containers) {
        mContainers = containers;
        // Unlike the other list adapters here, replacing the data also redraws the list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        if (convertView == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.container_list_item, parent, false);
            mItemHolder = new ContainerItemHolder();
            TextView containerName = (TextView) v.findViewById(R.id.container_name);
            ImageView arrowIcon = (ImageView) v.findViewById(R.id.arrow);
            CheckBox selCheckBox = (CheckBox) v.findViewById(R.id.select_asset_group_check_box);
            mItemHolder.containerName = containerName;
            mItemHolder.arrowIcon = arrowIcon;
            mItemHolder.selCheckBox = selCheckBox;
            v.setTag(mItemHolder);
        } else {
            mItemHolder = (ContainerItemHolder) convertView.getTag();
            v = convertView;
        }

        Container container = mContainers.get(position);
        String containerName;
        // The stored name "Ungrouped Assets" is shown through a localized string; every other name
        // is shown as stored.
        if ("Ungrouped Assets".equals(container.adminDesc)) {
            containerName = mContext.getString(R.string.ungrouped_assets);
        } else {
            containerName = container.adminDesc;
        }
        mItemHolder.containerName.setText(containerName);

        if (mIsAssetReportFlow) {
            mItemHolder.selCheckBox.setVisibility(View.VISIBLE);
            // Cleared first because rows are recycled. It is then ticked only for an entry with no
            // exclusions, so a container with some assets excluded shows as unchecked.
            mItemHolder.selCheckBox.setChecked(false);

            if (mReport.containerData != null) {
                for (ReportContainer container1 : mReport.containerData) {
                    if (container1.containerId.equals(mContainers.get(position).containerId) && container1.excludeAssetIds.isEmpty()) {
                        mItemHolder.selCheckBox.setChecked(true);
                    }
                }
            } else {
                // Creates an empty list so the click handler below can always iterate and append.
                mReport.containerData = new ArrayList<>();
            }

            // A new listener replaces the old one on each bind, so a recycled row acts on the
            // container at its current position.
            mItemHolder.selCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkbox = (CheckBox) view;
                    if (checkbox.isChecked()) {
                        boolean isAdded = false;
                        for (ReportContainer container : mReport.containerData) {
                            if (container.containerId.equals(mContainers.get(position).containerId)) {
                                isAdded = true;
                                // An existing entry becomes a whole-container selection.
                                container.excludeAssetIds = new ArrayList<>();
                            }
                        }

                        // Without an existing entry, a new one is added that records the report
                        // and container ids with an empty exclusion list, meaning the whole
                        // container is selected.
                        if (!isAdded) {
                            ReportContainer reportContainer = new ReportContainer();
                            reportContainer.reportContainerId = mReport.reportId + mContainers.get(position).containerId;
                            reportContainer.reportId = mReport.reportId;
                            reportContainer.containerId = mContainers.get(position).containerId;
                            reportContainer.excludeAssetIds = new ArrayList<>();
                            mReport.containerData.add(reportContainer);
                        }
                    } else {
                        // Removal goes through the iterator so entries can be dropped while
                        // looping without a concurrent modification error, and every matching
                        // entry is removed, not just the first.
                        Iterator<ReportContainer> iterator = mReport.containerData.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().containerId.equals(mContainers.get(position).containerId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            });
        }
        return v;
    }

    @Override
    public int getCount() {
        // The superclass was given no items, so the count comes from mContainers alone.
        return mContainers.size();
    }

    @Override
    public Container getItem(int position) {
        return mContainers.get(position);
    }

    @Override
    public int getPosition(Container item) {
        // Matches by equals and returns -1 when the container is not in the list.
        return mContainers.indexOf(item);
    }

    private class ContainerItemHolder {
        TextView containerName;
        ImageView arrowIcon;
        CheckBox selCheckBox;
    }
}
