/*
 * Backs an expandable list in which each group is a subscription shown as a radio button and each
 * child is a product license shown as a check box, along with the number of licenses still free.
 * Groups are the keys of the supplied map in its order, and child rows bind the map's
 * LicenseProductSelectionModel objects directly, so toggling a box changes the model's selected
 * flag in place. Radio changes go through groupCheckedChange, which keeps one group selected and
 * expands or collapses groups. Box changes go through childCheckedChange, which records product
 * ids and moves the radio selection to the product_fccm group. Both then rebind every view and, in
 * always-expand mode, resize the list with setListViewHeight. Callers read the outcome from
 * getModifiedProductIds and isLicenseErrorOccured, and setNumberOfUsers changes how many licenses
 * each selection uses.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.LicenseSummary;
import com.syrirel.team.ui.viewmodel.LicenseProductSelectionModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter to show license products in expandable list.
 */
public class AssignProductsAdapter extends BaseExpandableListAdapter {

  private Context mContext;
  /**
   * Maps each group name to its license models; the views show these same model objects and change
   * their selected flags.
   */
  private Map<String, List<LicenseProductSelectionModel>> mDataMap;
  /**
   * Group names in the map's key order; a group's index here is its position in the list.
   */
  private List<String> mGroup;
  /**
   * Products the user held when the screen opened; every free-license count is worked out against
   * this list.
   */
  private List<String> mInitialProductIds;
  /**
   * Starts as a copy of the initial ids and is changed by check box toggles; getModifiedProductIds
   * returns this same list object.
   */
  private List<String> mModifiedProductIds;
  /**
   * When true, the user count starts at 0, choosing a group clears the previous group's models
   * instead of collapsing it, and each change resizes the list.
   */
  private boolean mIsAlwaysExpand;
  @SuppressWarnings("WeakerAccess")
  private int mUserCount = 1;
  /**
   * Radio button of the selected group as last bound, used to read or uncheck the previous group
   * when another group is chosen.
   */
  private CompoundButton mPreviousGroup;
  /**
   * Name of the selected group; it starts as the first group that has a selected model, or null
   * when none has.
   */
  private String mSelectedUserSubscriptionGroup;
  /**
   * Set during binding when a selected license needs more licenses than are free for the user
   * count; cleared before each rebind.
   */
  private boolean mIsLicenseError;

  /**
   * Construct an adapter
   *
   * @param context context
   * @param assignedProducts list of productIds with which user is initially assigned with licenses.
   * @param dataMap map containing a list of licenses for products
   * @param isAlwaysExpand adapter holds always expand view if true else not.
   */
  public AssignProductsAdapter(Context context, List<String> assignedProducts,
      LinkedHashMap<String, List<LicenseProductSelectionModel>> dataMap, boolean isAlwaysExpand) {
    mDataMap = dataMap;
    mContext = context;
    mGroup = new ArrayList<>(dataMap.keySet());
    mInitialProductIds = assignedProducts;
    // A separate copy, so toggles never change the initial list that the license counts are
    // measured against.
    mModifiedProductIds = new ArrayList<>(assignedProducts);
    mSelectedUserSubscriptionGroup = getSelectedGroupName(dataMap);
    mIsAlwaysExpand = isAlwaysExpand;
    if (isAlwaysExpand) {
      // In always-expand mode no users are counted until setNumberOfUsers is called, so the counts
      // show the raw availability.
      mUserCount = 0;
    }
  }

  @Override
  public int getGroupCount() {
    return mGroup.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return mDataMap.get(mGroup.get(groupPosition)).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mGroup.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return mDataMap.get(mGroup.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
      final ViewGroup parent) {
    GroupViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) mContext
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.admin_group_product_item, null);
      holder = new GroupViewHolder();
      holder.groupSelection = convertView.findViewById(R.id.radio_btn);
      holder.availableLicense = convertView.findViewById(R.id.license);
      holder.errorAvailableLicense = convertView.findViewById(R.id.error_license_info);
      // Set padding for dynamic elements
      convertView.setPadding((int) mContext.getResources().getDimension(R.dimen.dimen_5dp),
          (int) mContext.getResources().getDimension(R.dimen.dimen_10dp),
          0, 0);
      convertView.setClickable(false);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }
    final String groupText = mGroup.get(groupPosition);
    // The group name is stored on the radio button so groupCheckedChange can tell which group was
    // chosen.
    holder.groupSelection.setTag(groupText);
    holder.groupSelection.setText(groupText);
    // The listener is removed before the checked state is set, so binding a reused button never
    // runs groupCheckedChange; it is attached again at the end.
    holder.groupSelection.setOnCheckedChangeListener(null);
    if (groupText.equalsIgnoreCase(mSelectedUserSubscriptionGroup)) {
      holder.groupSelection.setChecked(true);
      // Binding the selected group records its button as the previous selection for the next radio
      // change.
      mPreviousGroup = holder.groupSelection;
    } else {
      holder.groupSelection.setChecked(false);
    }
    // The product_fca_90_days_free_trail, product_fcm and product_fccm groups show no count and
    // are always clickable; every other group takes its count from its first model.
    if (!groupText.equalsIgnoreCase(mContext.getString(R.string.product_fca_90_days_free_trail))
        && !groupText.equalsIgnoreCase(mContext.getString(R.string.product_fcm))
        && !groupText.equalsIgnoreCase(mContext.getString(R.string.product_fccm))) {
      holder.availableLicense.setVisibility(View.VISIBLE);
      LicenseProductSelectionModel model = mDataMap.get(groupText)
          .get(0);
      // The free count is adjusted for the pending change. A product newly selected and not held
      // before takes mUserCount licenses when that many are free, and a held product that is now
      // unselected gives them back. With 5 available and 2 users, a new selection shows 3 and an
      // unselected held product shows 7; with 1 available and 2 users, a new selection still shows
      // 1.
      int maxLicenses = model.getActualAvailable();
      if (model.isSelected() && !mInitialProductIds.contains(model.getProductId())) {
        maxLicenses = maxLicenses >= mUserCount ? maxLicenses - mUserCount : maxLicenses;
      }
      if (!model.isSelected() && mInitialProductIds.contains(model.getProductId())) {
        maxLicenses += mUserCount;
      }
      String license = maxLicenses + String.format(
          mContext.getString(R.string.licenses_available_team),
          model.getLicenseSummary().totalUsages).replaceAll("\\s+", " ");
      holder.availableLicense.setText(license);
      // Disable RadioButtons if the subscription has no free licenses.
      // Radio button is clickable if radio button is already selected with zero licenses.
      holder.groupSelection
          .setClickable(maxLicenses != 0 || holder.groupSelection.isChecked());
      // Exhausted means no license is free and the option is not selected; a selected option stays
      // usable at zero so that it can be cleared.
      boolean isLicenseOver = (maxLicenses != 0 || model.isSelected()) ? false : true;
      if (isLicenseOver) {
        holder.groupSelection.setAlpha(0.5f);
        holder.errorAvailableLicense.setVisibility(View.VISIBLE);
        holder.errorAvailableLicense
            .setText(mContext.getString(R.string.assign_license_failed));
      } else if (mIsAlwaysExpand && mUserCount > model.getActualAvailable()
          && model.isSelected()) {
        // In always-expand mode, a selected group whose availability is below the user count shows
        // how many licenses are free and raises the error flag. For example, 1 available for 3
        // users uses the single-license wording, while 2 available uses the plural wording.
        holder.errorAvailableLicense.setVisibility(View.VISIBLE);
        mIsLicenseError = true;
        if (model.getActualAvailable() == 1) {
          holder.errorAvailableLicense
              .setText(String.format(
                  mContext.getString(R.string.only_single_licenses_available),
                  model.getActualAvailable()));
        } else {
          holder.errorAvailableLicense
              .setText(String.format(
                  mContext.getString(R.string.only_few_licenses_available),
                  model.getActualAvailable()));
        }
      } else {
        holder.errorAvailableLicense.setVisibility(View.GONE);
      }
    } else {
      holder.availableLicense.setVisibility(View.INVISIBLE);
      holder.groupSelection.setClickable(true);
      holder.errorAvailableLicense.setVisibility(View.GONE);
      holder.groupSelection.setAlpha(1f);
    }
    // Attached last, so only user changes reach groupCheckedChange and the state set above does
    // not.
    holder.groupSelection
        .setOnCheckedChangeListener(
            (compoundButton, isChecked) -> groupCheckedChange(compoundButton, isChecked, parent));

    return convertView;
  }


  @Override
  public View getChildView(final int groupPosition, final int childPosition,
      final boolean isLastChild, View convertView, final ViewGroup parent) {
    final LicenseProductSelectionModel model = mDataMap.get(mGroup.get(groupPosition))
        .get(childPosition);
    ViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) mContext
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.admin_product_list_item, null);
      holder = new ViewHolder();
      holder.licenseName = convertView.findViewById(R.id.license_name);
      holder.licenseInfo = convertView.findViewById(R.id.license_info);
      holder.errorInfo = convertView.findViewById(R.id.error_license_info);
      holder.selectionCheckBox = convertView.findViewById(R.id.subscription_Select_box);
      holder.selectionCheckBox.setVisibility(View.VISIBLE);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.licenseName.setText(model.getLicenseSummary().adminDesc);
    LicenseSummary summary = model.getLicenseSummary();
    // Applies the same pending-change adjustment as the group row, so a child shows the same count
    // its group would.
    int maxLicenses = model.getActualAvailable();
    if (model.isSelected() && !mInitialProductIds.contains(model.getProductId())) {
      maxLicenses = maxLicenses >= mUserCount ? maxLicenses - mUserCount : maxLicenses;
    }
    if (!model.isSelected() && mInitialProductIds.contains(model.getProductId())) {
      maxLicenses += mUserCount;
    }
    String licenseInfo = maxLicenses + String
        .format(mContext.getString(R.string.licenses_available_team),
            summary.totalUsages).replaceAll("\\s+", " ");
    holder.licenseInfo.setText(licenseInfo);
    // To avoid recycling of check box state.
    holder.selectionCheckBox.setOnCheckedChangeListener(null);
    holder.selectionCheckBox.setChecked(model.isSelected());
    // Disable CheckBoxes if the subscription has no free licenses.
    // CheckBox is clickable if CheckBox is already selected with zero licenses.
    boolean isLicenseOver = (maxLicenses != 0 || model.isSelected()) ? false : true;
    holder.selectionCheckBox.setClickable(!isLicenseOver);
    if (isLicenseOver) {
      holder.selectionCheckBox.setAlpha(0.5f);
      holder.errorInfo.setVisibility(View.VISIBLE);
      holder.errorInfo.setText(mContext.getString(R.string.assign_license_failed));
    } else if (mIsAlwaysExpand && mUserCount > model.getActualAvailable() && model.isSelected()) {
      holder.selectionCheckBox.setAlpha(1f);
      holder.errorInfo.setVisibility(View.VISIBLE);
      mIsLicenseError = true;
      int availableLicenses =
          model.getActualAvailable();
      String differenceText = availableLicenses == 1
          ? mContext.getString(R.string.only_single_licenses_available)
          : mContext.getString(R.string.only_few_licenses_available);
      holder.errorInfo.setText(
          String.format(differenceText, model.getActualAvailable()));
    } else {
      holder.selectionCheckBox.setAlpha(1f);
      holder.errorInfo.setVisibility(View.GONE);
    }
    // The model is stored on the box so that childCheckedChange updates this exact model.
    holder.selectionCheckBox.setTag(model);
    holder.selectionCheckBox
        .setOnCheckedChangeListener(
            (compoundButton, isChecked) -> childCheckedChange(compoundButton, isChecked, parent));
    return convertView;
  }

  private void groupCheckedChange(CompoundButton compoundButton, boolean isChecked,
      ViewGroup parent) {
    String selectedText = (String) compoundButton.getTag();
    String previousText =
        mPreviousGroup != null ? (String) mPreviousGroup.getTag() : null;
    // Unchecking is ignored, so a group loses its selection only when another group is checked;
    // this includes the programmatic uncheck below.
    if (isChecked) {
      // In normal mode the previous group is collapsed and its button unchecked. In always-expand
      // mode, or when there is no previous group, every model of the previous group is cleared
      // instead, which does nothing when there is no previous group.
      if (mPreviousGroup != null && !mIsAlwaysExpand) {
        final int groupPosition = mGroup.indexOf(previousText);
        ((ExpandableListView) parent).collapseGroup(groupPosition);
        mPreviousGroup.setChecked(false);
      } else {
        clearPreviousSelection(previousText);
      }
      mPreviousGroup = compoundButton;
      mSelectedUserSubscriptionGroup = selectedText;
      // The product_fcm and product_fca_1_year groups are collapsed, and the group itself is
      // marked selected through its first model; any other group is expanded to show its check
      // boxes.
      if (selectedText.equalsIgnoreCase(mContext.getString(R.string.product_fcm))
          || mSelectedUserSubscriptionGroup
          .equalsIgnoreCase(mContext.getString(R.string.product_fca_1_year))) {
        ((ExpandableListView) parent)
            .collapseGroup(mGroup.indexOf(selectedText));
        mDataMap.get(mSelectedUserSubscriptionGroup).get(0).setSelected(true);
      } else {
        ((ExpandableListView) parent)
            .expandGroup(mGroup.indexOf(selectedText));
      }
      // Leaving product_fca_1_year clears its first model, because that group was marked selected
      // at the group level.
      if (previousText != null && previousText
          .equalsIgnoreCase(mContext.getString(R.string.product_fca_1_year))) {
        mDataMap.get(previousText).get(0).setSelected(false);
      }
      // Rebinding recomputes the counts and the error flag for the new selection.
      notifyDataChange();
      if (mIsAlwaysExpand) {
        setListViewHeight((ExpandableListView) parent);
      }
    }
  }

  private void childCheckedChange(CompoundButton compoundButton, boolean isChecked,
      ViewGroup parent) {
    LicenseProductSelectionModel model = (LicenseProductSelectionModel) compoundButton
        .getTag();
    // A box checked on a model that is not yet selected adds its product id; any other change
    // removes one occurrence of that id.
    if (!model.isSelected() && isChecked) {
      mModifiedProductIds.add(model.getProductId());
    } else {
      mModifiedProductIds.remove(model.getProductId());
    }
    // A box change while product_fccm is not the selected group moves the radio choice there. A
    // fresh group view is built for that position, which attaches the listener, so checking its
    // radio runs groupCheckedChange and makes product_fccm the selected group.
    if (mSelectedUserSubscriptionGroup == null || !mSelectedUserSubscriptionGroup
        .equalsIgnoreCase(mContext.getString(R.string.product_fccm))) {
      View view = getGroupView(mGroup.indexOf(mContext.getString(R.string.product_fccm)),
          false, null, parent);
      RadioButton groupCheckBox = view.findViewById(R.id.radio_btn);
      groupCheckBox.setChecked(true);
    }
    // The flag is set after the group switch, so clearing the previous group's models cannot undo
    // it.
    model.setSelected(isChecked);
    notifyDataChange();
    if (mIsAlwaysExpand) {
      setListViewHeight((ExpandableListView) parent);
    }
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Rows are not selectable as list items; changes happen only through the check boxes and radio
    // buttons.
    return false;
  }

  private int initialPositionExpand() {
    // Gives -1 when no group is selected or the name is not in the list.
    return mGroup.indexOf(mSelectedUserSubscriptionGroup);
  }

  /**
   * To update the number of users on the assign product screen.
   *
   * @param count number of users.
   */
  public void setNumberOfUsers(int count, ExpandableListView expandableListView) {
    mUserCount = count;
    // Rebinding applies the new count to every free count and error message, and the list is then
    // resized in either mode.
    notifyDataChange();
    setListViewHeight(expandableListView);
  }

  private String getSelectedGroupName(
      LinkedHashMap<String, List<LicenseProductSelectionModel>> datamap) {
    // Returns the first group, in map order, that has any selected model, or null when none has.
    for (String key : datamap.keySet()) {
      List<LicenseProductSelectionModel> list = datamap.get(key);
      for (LicenseProductSelectionModel productSelectionModel : list) {
        if (productSelectionModel.isSelected()) {
          return key;
        }
      }
    }
    return null;
  }

  /**
   * To expand the selected group if it is the conditional monitoring group.
   *
   * @param expandableListView expandablelistview
   */
  public void expandAfterValidation(ExpandableListView expandableListView) {
    int position = initialPositionExpand();
    // Expands only when the selected group is FCCM (none selected and no FCCM group: nothing to expand).
    if (position != -1 && initialPositionExpand() == mGroup
        .indexOf(mContext.getString(R.string.product_fccm))
        && expandableListView != null) {
      expandableListView.expandGroup(position);
    }
  }

  /**
   * To expand the conditional monitoring group.
   *
   * @param expandableListView expandablelistview
   */
  public void expandAllGroups(ExpandableListView expandableListView) {
    for (String group : mGroup) {
      // Only groups whose name matches product_fccm, ignoring case, are expanded.
      if (group.equalsIgnoreCase(mContext.getString(R.string.product_fccm))) {
        expandableListView.expandGroup(mGroup.indexOf(group));
      }
    }
  }

  /**
   * To get the new product list, after selection
   *
   * @return updated productId list as string
   */
  public List<String> getModifiedProductIds() {
    // When product_fca_1_year or product_fcm is chosen, the result is only that group's first
    // product id, and any checked boxes are dropped.
    if (mSelectedUserSubscriptionGroup != null && (mSelectedUserSubscriptionGroup
        .equalsIgnoreCase(mContext.getString(R.string.product_fca_1_year)) || mSelectedUserSubscriptionGroup
        .equalsIgnoreCase(mContext.getString(R.string.product_fcm)))) {
      mModifiedProductIds.clear();
      mModifiedProductIds.add(mDataMap.get(mSelectedUserSubscriptionGroup).get(0)
          .getProductId());
    } else {
      // Otherwise, for each of the product_fca_1_year, product_fcm and
      // product_fca_90_days_free_trail groups that exists, one occurrence of its first product id
      // is removed, so the ids chosen by check box remain.
      List<LicenseProductSelectionModel> list = mDataMap
          .get(mContext.getString(R.string.product_fca_1_year));
      if (list != null && !list.isEmpty()) {
        mModifiedProductIds.remove(list.get(0).getProductId());
      }
      List<LicenseProductSelectionModel> list90days = mDataMap
          .get(mContext.getString(R.string.product_fcm));
      if (list90days != null && !list90days.isEmpty()) {
        mModifiedProductIds.remove(list90days.get(0).getProductId());
      }
      List<LicenseProductSelectionModel> listFreeDays = mDataMap
          .get(mContext.getString(R.string.product_fca_90_days_free_trail));
      if (listFreeDays != null && !listFreeDays.isEmpty()) {
        mModifiedProductIds.remove(listFreeDays.get(0).getProductId());
      }
    }
    // The internal list itself is returned, so later toggles and calls change the list the caller
    // holds.
    return mModifiedProductIds;
  }

  private void clearPreviousSelection(String previousText) {
    List<LicenseProductSelectionModel> list = mDataMap.get(previousText);
    // A null name, or a name that is not in the map, leaves every model unchanged.
    if (list == null) {
      return;
    }
    for (LicenseProductSelectionModel productSelectionModel : mDataMap.get(previousText)) {
      productSelectionModel.setSelected(false);
    }
  }

  /**
   * for proper resizing of all view in list.
   *
   * @param fullListView list view whose height is adjusted
   */
  public void setListViewHeight(ExpandableListView fullListView) {
    // Sets the list's height to the summed measured height of its rows, so every row fits without
    // the list scrolling.
    int totalHeight = 0;
    final int listviewWidth = fullListView.getWidth();
    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listviewWidth, View.MeasureSpec.EXACTLY);
    for (int group = 0; group < getGroupCount(); group++) {
      // Views are built fresh with no recycled view. This runs the full binding, so it also
      // updates mPreviousGroup and can set the license error flag.
      View groupView = getGroupView(group, false, null, fullListView);
      groupView.setLayoutParams(new ViewGroup.LayoutParams(widthMeasureSpec, 0));
      groupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      totalHeight += groupView.getMeasuredHeight();
      // Child rows are measured only for the last group and only when a product_fccm group exists,
      // together with the dividers between those children.
      if (mDataMap.size() > 0 && isConditionalMonitoringExists()) {
        if (group == getGroupCount() - 1) {
          for (int i = 0; i < getChildrenCount(group); i++) {
            View listItem = getChildView(group, i, false, null, fullListView);
            listItem.setLayoutParams(new ViewGroup.LayoutParams(widthMeasureSpec, 0));
            listItem.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
          }
          int height = (getChildrenCount(group) - 1) * fullListView.getDividerHeight();
          totalHeight += height;
        }
      }
    }
    // Dividers between groups are added here and again below. Three 100-pixel groups with 2-pixel
    // dividers and no product_fccm group give 300 + 4 + 4 = 308.
    int dividerHeight = fullListView.getDividerHeight() * (getGroupCount() - 1);
    totalHeight += dividerHeight;
    ViewGroup.LayoutParams params = fullListView.getLayoutParams();
    totalHeight += (fullListView.getDividerHeight() * (getGroupCount() - 1));
    // Any result under 10 becomes 200; with no groups, the divider terms go negative, so this
    // applies.
    if (totalHeight < 10) {
      totalHeight = 200;
    }
    params.height = totalHeight;
    fullListView.setLayoutParams(params);
    fullListView.requestLayout();
  }

  private boolean isConditionalMonitoringExists() {
    return mGroup.contains(mContext.getString(R.string.product_fccm));
  }

  private void notifyDataChange() {
    // The error flag is cleared before rebinding, so only views bound afterwards can set it again.
    mIsLicenseError = false;
    notifyDataSetChanged();
  }

  /**
   * To differentiate UI, when the license is exhausted.
   *
   * @return True- For license error event
   */
  public boolean isLicenseErrorOccured() {
    return mIsLicenseError;
  }

  /**
   * Typedef to hold a child view items.
   */
  static class ViewHolder {

    /**
     * View references for a child row, kept on the row's tag so a reused row skips the lookups.
     */
    TextView licenseName;
    TextView licenseInfo;
    CheckBox selectionCheckBox;
    TextView errorInfo;
  }

  /**
   * Typedef to hold a group view items.
   */
  static class GroupViewHolder {

    /**
     * View references for a group row, kept on the row's tag so a reused row skips the lookups.
     */
    TextView availableLicense;
    RadioButton groupSelection;
    TextView errorAvailableLicense;
  }
}
