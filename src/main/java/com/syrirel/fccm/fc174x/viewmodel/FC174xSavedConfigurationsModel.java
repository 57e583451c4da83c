/*
 * Lists the saved configuration templates stored in the local database that fit the connected
 * device's model and licences, and either previews one or sends it to the device. onResume and a
 * search action both run templatesObservable, which builds a SQL string through getQueryString and
 * getQueryParams on an IO thread. The resulting rows are handed to the adapter on the main thread.
 * The adapter reports choices through selectedItem: a preview converts and opens the template at
 * once, while a plain selection is kept in mSelectedConfig for sendConfigToTool. When the device
 * returns its configuration, success stores it with the client manager and closes the screen.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xViewConfigActivity;
import com.syrirel.fccm.fc174x.adapters.SavedConfigurationAdapter;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FC174xSavedConfigurationsModel extends FC174xParentViewModel
        implements SavedConfigurationAdapter.DataTransferListener {

  /**
   * Model numbers are placed into the query both as an exact type, e.g. 'Fluke1748', and as a
   * pattern, e.g. '%1748%'.
   */
  private static final String FC1748 = "1748";
  private static final String FC1746 = "1746";
  private static final String FC1742 = "1742";

  /**
   * True while a template is held for sendConfigToTool; a preview clears it.
   */
  public ObservableBoolean mConfigSelected = new ObservableBoolean();
  public ObservableField<String> mSearchString = new ObservableField<>();

  private FC174xDeviceConfigTemplate mSelectedConfig;

  private SavedConfigurationAdapter mAdapter;
  /**
   * The list given to the adapter at construction and cleared on search. Loaded results go to the
   * adapter directly and are not copied here, so getData returns this list.
   */
  private List<FC174xDeviceConfigTemplate> mData = new ArrayList<>();

  /**
   * Sets up the adapter with the (empty) data list
   *
   * @param activity BindingActivity
   */
  public FC174xSavedConfigurationsModel(BindingActivity activity) {
    super(activity);
    mAdapter = new SavedConfigurationAdapter();
    mAdapter.updateData(mData);
    mAdapter.setDataSelectionListener(this);

  }

  /**
   * Updating Action bar title and menus
   *
   * @return ToolBarModel
   */
  public ToolBarModel updateActionBar() {
    return new ToolBarModel(getString(R.string.saved_config_logger),
            false, view -> {
      finish();
    }, null);
  }

  /**
   * starts wait dialog and loads the templates
   */
  @Override
  public void onResume() {
    super.onResume();
    // The wait dialog is cancellable, and templatesObservable dismisses it when rows arrive.
    startWaitDialog(R.string.loading, true);
    templatesObservable();
  }

  /**
   *
   * @return list of FC174x Device config template
   */
  @Bindable
  public List<FC174xDeviceConfigTemplate> getData() {
    return mData;
  }

  /**
   *
   * @return the SavedConfigurationAdapter
   */
  @Bindable
  public SavedConfigurationAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Executes thread to get all templates
   */
  private void templatesObservable() {
    // The query runs on an IO thread and the result is delivered on the main thread, where the
    // adapter is updated. The search text is read when the callable runs. getAllTemplates catches
    // its own exceptions and returns null, and that null is passed on to the adapter.
    Observable.fromCallable(() ->
            getAllTemplates(mSearchString.get())).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(fc174xDeviceConfigTemplates -> {
              dismissWaitDialog();
              mAdapter.updateData(fc174xDeviceConfigTemplates);
            });
  }

  /**
   * Fetches templates from records
   * @param searchString String
   * @return list of FC174xDeviceConfigTemplate
   */
  private List<FC174xDeviceConfigTemplate> getAllTemplates(String searchString) {
    try {
      // Templates are limited to the application's first organization.
      String organizationId = activity.getFlukeApplication().getFirstOrganizationId();
      FlukeDatabaseHelper mFlukeDatabase = FlukeDatabaseHelper.getInstance(activity);
      List<FC174xDeviceConfigTemplate> TemplatesList = FC174xDeviceConfigTemplate.selectListFromDatabase(
              mFlukeDatabase.openDatabase(), getQueryString(searchString, organizationId), new String[]{}, false);
      return TemplatesList;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Update query string  according to searchString
   * @param searchString String
   * @param organizationId String
   * @return String
   */
  private String getQueryString(String searchString, String organizationId) {
    StringBuilder builder = new StringBuilder();
    // Empty or null search text uses only the model and organization query. Otherwise the
    // formatted search clause is appended after it, with the text wrapped as '%text%'.
    if (TextUtils.isEmpty(searchString)) {
      builder.append(getQueryParams(FC174xDeviceConfigTemplate.SAVED_CONFIG_ALL_QUERY,
              organizationId));
    } else {
      // quotes are doubled so the search text stays inside the SQL literal
      String searchQuery = String.format(FC174xDeviceConfigTemplate.
              SAVED_CONFIG_SEARCH_QUERY, "'" + "%" + searchString.replace("'", "''") + "%" + "'");
      builder.append(getQueryParams(FC174xDeviceConfigTemplate.SAVED_CONFIG_ALL_QUERY,
              organizationId) + searchQuery);
    }
    // Standard filters depend on model and licence. Without the IEEE 519 licence on any model
    // other than the base 1742, templates naming IEEE are excluded. The base 1742 without the
    // licence also excludes EN50160, and with the licence it excludes only EN50160. Any other
    // model with the licence gets no standard filter, and each filtering branch first appends the
    // null-standard clause.
    if (!isIEEESupported() && !is1742()) {
      builder.append(FC174xDeviceConfigTemplate.INCLUDE_NULL_STANDARD);
      builder.append(String.format(FC174xDeviceConfigTemplate.EXCLUDE_IEEE_FILTER,
              "'" + "%" + FC174xDeviceConfigTemplate.IEEE + "%" + "'"));
    } else if (is1742() && !isIEEESupported()) {
      builder.append(FC174xDeviceConfigTemplate.INCLUDE_NULL_STANDARD);
      builder.append(String.format(FC174xDeviceConfigTemplate.EXCLUDE_ALL_STANDARD_FILTER,
              "'" + "%" + FC174xDeviceConfigTemplate.IEEE + "%" +
                      "'", "'" + "%" + FC174xDeviceConfigTemplate.EN50160 + "'"));
    } else if (is1742() && isIEEESupported()) {
      builder.append(FC174xDeviceConfigTemplate.INCLUDE_NULL_STANDARD);
      // The IEEE filter template is reused here with the EN50160 pattern, so only that standard is
      // excluded.
      builder.append(String.format(FC174xDeviceConfigTemplate.EXCLUDE_IEEE_FILTER,
              "'" + "%" + FC174xDeviceConfigTemplate.EN50160 + "'"));
    }
    return builder.toString();
  }

  /**
   * Gets query parameters for Query string
   * @param query String
   * @param organizationId String
   * @return String
   */
  private String getQueryParams(String query, String organizationId) {

    // The three checks are independent, so a later match overwrites an earlier one, and with no
    // match the result is null. Each format fills in the exact type, the model pattern and the
    // quoted organization id, e.g. 'Fluke1746', '%1746%', 'org'.
    String getTemplate = null;
    if (is1748()) {
      getTemplate = String.format(query, "'" + "Fluke" + FC1748 + "'",
              "'" + "%" + FC1748 + "%" + "'", "'" + organizationId + "'");
    }
    if (is1746()) {
      getTemplate = String.format(query, "'" + "Fluke" + FC1746 + "'",
              "'" + "%" + FC1746 + "%" + "'",
              "'" + organizationId + "'");
    }
    if (is1742()) {
      getTemplate = String.format(query, "'" + "Fluke" + FC1742 + "'",
              "'" + "%" + FC1742 + "%" + "'",
              "'" + organizationId + "'");
    }
    return getTemplate;
  }

  /**
   * Get Model type is 1748
   * @return Boolean
   */
  private boolean is1748() {
    Fluke174xDeviceConfiguration.MetaData meta = getCurrentConfiguration().getMetaData();
    // True for the 1748 type or for either upgrade licence that reaches 1748.
    return "Fluke1748".equalsIgnoreCase(meta.getType())
            || (meta.getLicenseList() != null &&
            Arrays.asList(meta.getLicenseList()).contains("1742-1748 Upgrade")
            || Arrays.asList(meta.getLicenseList()).contains("1746-1748 Upgrade"));
  }

  /**
   * Get Model type is 1746
   * @return Boolean
   */
  private boolean is1746() {
    Fluke174xDeviceConfiguration.MetaData meta = getCurrentConfiguration().getMetaData();
    // A 1746 counts unless it is upgraded to 1748, and a 1742 counts when it carries the 1742-1746
    // upgrade.
    return ("Fluke1746".equalsIgnoreCase(meta.getType()) &&
            !Arrays.asList(meta.getLicenseList()).contains("1746-1748 Upgrade")) ||
            ("Fluke1742".equalsIgnoreCase(meta.getType()) &&
                    Arrays.asList(meta.getLicenseList()).contains("1742-1746 Upgrade"));
  }

  /**
   * Get Model type is 1742
   * @return Boolean
   */
  private boolean is1742() {
    Fluke174xDeviceConfiguration.MetaData meta = getCurrentConfiguration().getMetaData();
    // Matches only a 1742 that carries neither upgrade licence.
    return "Fluke1742".equalsIgnoreCase(meta.getType()) &&
            !Arrays.asList(meta.getLicenseList()).contains("1742-1748 Upgrade") && !Arrays.asList(meta.getLicenseList()).contains("1742-1746 Upgrade");
  }

  /**
   *Gets whether IEEE(519) support is available
   * @return Boolean
   */
  private boolean isIEEESupported() {
    Fluke174xDeviceConfiguration.MetaData meta = getCurrentConfiguration().getMetaData();
    // List.contains compares with equals, so the licence name must be exactly "IEEE 519", case
    // included.
    List<String> licensesList = Arrays.asList(meta.getLicenseList());
    return licensesList.contains("IEEE 519");
  }

  public Fluke174xDeviceConfiguration getCurrentConfiguration() {
    return FC174xClientManager.getInstance().getDeviceConfig();
  }

  /**
   * Calls search templates method based on the input actionId
   * @param view View
   * @param actionId int
   * @return Boolean
   */
  public boolean onEditorAction(View view, int actionId) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      // The list is cleared and pushed to the adapter first so old rows vanish while the new query
      // runs. No wait dialog is shown for a search.
      mData.clear();
      mAdapter.updateData(mData);
      templatesObservable();
      hideSoftKeyboard(view);
    }
    return false;
  }

  /**
   * Sets selected saved configuration
   * @param templateConfig FC174xDeviceConfigTemplate
   * @param isPreview Boolean
   */
  @Override
  public void selectedItem(FC174xDeviceConfigTemplate templateConfig, boolean isPreview) {
    // A preview converts the template against the current configuration, stores the template in
    // the client manager, opens the view screen and then drops the selection. Otherwise the
    // template is kept and mConfigSelected turns true.
    mSelectedConfig = templateConfig;
    if (isPreview) {
      Fluke174xDeviceConfiguration config;
      config = mSelectedConfig.convertToToolObject(getCurrentConfiguration());
      FC174xClientManager.getInstance().setDbTemplate(mSelectedConfig);
      launchViewConfig(config);
      mSelectedConfig = null;
      mConfigSelected.set(false);
    } else {
      mConfigSelected.set(true);
    }
  }

  /**
   * Navigates to FC174x view configuration screen
   * @param config Fluke174xDeviceConfiguration
   */
  private void launchViewConfig(Fluke174xDeviceConfiguration config) {
    // The converted configuration travels through the client manager rather than the intent; the
    // extra marks the view screen as opened from saved configurations.
    FC174xClientManager.getInstance().setConfigForView(config);
    Intent viewConfig = new Intent();
    viewConfig.setClass(activity, FC174xViewConfigActivity.class);
    viewConfig.putExtra("Is saved screen", true);
    activity.startActivity(viewConfig);
  }

  /**
   * Sends selected configuration to tool
   */
  public void sendConfigToTool() {
    Fluke174xDeviceConfiguration config;
    // Needs a prior non-preview selection, since mSelectedConfig is null otherwise.
    config = mSelectedConfig.convertToToolObject(getCurrentConfiguration());
    FC174xClientManager.getInstance().setDeviceConfig(this, config);
  }

  @Override
  public void success(HashMap<Object, Object> result) {
    // Only a reply carrying DeviceConfiguration updates the manager and closes the screen; other
    // replies are ignored.
    if (result.containsKey("DeviceConfiguration")) {
      Fluke174xDeviceConfiguration flukeconfig = (Fluke174xDeviceConfiguration) result.get("DeviceConfiguration");
      FC174xClientManager.getInstance().setDeviceConfig(flukeconfig);
      finish();
    }
  }
}
