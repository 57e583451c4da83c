/*
 * Binds a list of work orders to list rows. Each row shows the number, title, optional long
 * description, priority icon, status colour and estimated completion date. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.syrirel.workorder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;

public class WorkOrderAdapter extends BaseAdapter {
  private final Context context;
  private ArrayList<WorkOrder> mValues;
  
  /**
   * Kept as an instance field and overwritten on every getView call; it only holds the holder of
   * the row being bound.
   */
  ViewHolder holder = null;

  public WorkOrderAdapter(Context context, ArrayList<WorkOrder> values) {
    this.context = context;
    this.mValues = values;
  }
  
  /**
   * Replaces the backing list without calling notifyDataSetChanged.
   */
  public void setData(ArrayList<WorkOrder> workOrders) {
    mValues = workOrders;
  }

  @Override
  public int getCount() {
    return mValues.size();
  }

  @Override
  public Object getItem(int position) {
    return mValues.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the item id, so ids are not stable when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.work_order_item,
          parent, false);
      holder = new ViewHolder();
      holder.woNum = (TextView) convertView.findViewById(R.id.wo_num);
      holder.woTitle = (TextView) convertView.findViewById(R.id.work_order_title);
      holder.woDesc = (TextView) convertView.findViewById(R.id.wo_desc);
      holder.estimatedDate = (TextView) convertView
          .findViewById(R.id.wo_estimatated);
      holder.priority = (ImageView) convertView.findViewById(R.id.priority_icon);
      holder.status = (ImageView) convertView.findViewById(R.id.status_icon);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    WorkOrder item = mValues.get(position);
    holder.woTitle.setText(item.summaryDesc);
    // An empty or missing long description hides the view, so a recycled row does not show another
    // order's text.
    if (item.workOrderLongDesc != null && !item.workOrderLongDesc.isEmpty()) {
      holder.woDesc.setVisibility(View.VISIBLE);
      holder.woDesc.setText(item.workOrderLongDesc);
    } else {
      holder.woDesc.setVisibility(View.GONE);
    }
    holder.woNum.setText(item.woNum);
    WorkOrderUtil.getInstance().setWorkOrderPriorityIndicator(item.workOrderPriorityId,
        context, holder.priority);

    WorkOrderUtil.setWorkOrderStatusColor(item.woStatus2Id, context,
        holder.status);
    String estimatDate = "";
    // A targetEndDate of zero or less counts as no date. The row still shows the estimated-date
    // label, with an empty date filled into it.
    if (item.targetEndDate > 0) {
    	estimatDate = TimeUtil.getDateString(item.targetEndDate, context);
    }
    holder.estimatedDate.setText(String.format(context
        .getString(R.string.estimated_completion_date_wo_list), estimatDate));
    return convertView;
  }

  static class ViewHolder {
    TextView woNum;
    TextView woDesc;
    TextView woTitle;
    TextView estimatedDate;
    ImageView priority;
    ImageView status;
  }
}
