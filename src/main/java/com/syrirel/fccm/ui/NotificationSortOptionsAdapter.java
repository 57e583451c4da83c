/*
 * Supplies the rows for the sort-option spinner: the closed spinner and its drop-down list each
 * use their own layout, and both share one helper that puts the option's sort text into the row's
 * item_title view.
 */
package com.syrirel.fccm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class NotificationSortOptionsAdapter extends ArrayAdapter<NotificationSortFilterOptionsView.NotificationSortOptions> {

  /**
   * The same array that is handed to the superclass; rows are read from it by position, so each
   * position the spinner asks for must fall within its length.
   */
  private NotificationSortFilterOptionsView.NotificationSortOptions[] mNotificationSortOptions;
  private LayoutInflater mInflater;

  public NotificationSortOptionsAdapter(Context context, NotificationSortFilterOptionsView.NotificationSortOptions[] objects) {
    super(context, R.layout.spinner_item, objects);
    mNotificationSortOptions = objects;
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
    return createItemView(R.layout.simple_spinner_dropdown_item, position, convertView, parent);
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    return createItemView(R.layout.spinner_item, position, convertView, parent);
  }

  /**
   * A recycled convertView is reused as it is, so resourceLayout only matters when a new row is
   * inflated; both layouts must therefore contain a TextView with id item_title.
   */
  private View createItemView(final int resourceLayout, final int position, final View convertView, final ViewGroup parent) {
    final View view;
    if(convertView == null) {
      // Passing parent with attachToRoot false lets the layout parameters from the XML apply while
      // leaving the spinner to add the row itself.
      view = mInflater.inflate(resourceLayout, parent, false);
    } else {
      view = convertView;
    }
    TextView itemTitle = (TextView) view.findViewById(R.id.item_title);
    itemTitle.setText(mNotificationSortOptions[position].getSortText());
    return view;
  }

}
