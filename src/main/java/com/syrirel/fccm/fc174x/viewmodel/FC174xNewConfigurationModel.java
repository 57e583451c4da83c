/*
 * Drives the new-configuration screen. Spinner handlers for study type and topology send each
 * change to the device through the client manager, and the standard spinner narrows the study
 * list. updateConfig stamps the template metadata, clears the session timing and sends the whole
 * configuration. It also raises mToolConfigRequeted. When success later receives the device's
 * configuration with that flag set, the configuration is saved as a database template, the
 * create-config screen opens and this one finishes.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.AdapterView;

import androidx.databinding.ObservableField;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xCreateConfigActivity;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.interfaces.CallbackError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FC174xNewConfigurationModel extends FC174xParentViewModel {
  /**
   * This is raised by updateConfig and cleared once the template is saved. It tells apart the
   * configuration reply to a full update from replies to study type or topology changes.
   */
  private boolean mToolConfigRequeted;
  private boolean mStudyTypeSpinnerSelectionUpdated;
  private boolean mStudyTypeSpinnerInitialized;
  private boolean mTopologySpinnerInitialized;
  /**
   * This holds the standard chosen on the spinner and is written into the template metadata. It
   * stays null until onSelectStandard runs.
   */
  private String mStandard;
  private FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();

  public ObservableField<List<String>> mStudyList = new ObservableField<>();
  public ObservableField<String> mConfigName = new ObservableField<>();
  public ObservableField<String> mGenerateConfigTitleName = new ObservableField<>();

  public FC174xNewConfigurationModel(BindingActivity activity) {
    super(activity);
    mStudyList.set(FC174xViewUtils.getStudyTypeValues(activity, Fc174xImageConfigurationDiagram.StudyTypes.values()));
  }

  public ToolBarModel updateActionBar() {
    return new ToolBarModel(getString(R.string.new_config_logger), false, view -> finish(), null);
  }

  private void launchCreateConfig() {
    Intent lIntent = new Intent();
    lIntent.setClass(activity, FC174xCreateConfigActivity.class);
    activity.startActivity(lIntent);
  }

  public void updateConfig() {
    // An empty or null name shows a toast and sends nothing.
    if (TextUtils.isEmpty(mConfigName.get())) {
      showToast(activity, R.string.config_name_error);
    } else {
      startWaitDialog(R.string.loading, false);
      Fluke174xDeviceConfiguration config = mFc174xClientManager.getDeviceConfig();
      config.getMetaData().setTemplateName(mConfigName.get());
      // Each call makes a fresh random template id, so repeated saves create distinct templates.
      config.getMetaData().setTemplateId(UUID.randomUUID().toString());
      config.getMetaData().setTemplateStandard(mStandard);
      config.getSession().setStartTime(null);
      config.getSession().setEndTime(null);
      config.getSession().setDuration(null);

      // The comparison ignores case, so "load" and "Load" both clear the alignment setting to
      // null. Every other study type sets it to false.
      if (config.getMeasurement().getStudyType().getValue().equalsIgnoreCase("load")) {
        config.getSession().getPqInterval().setAlignToPqInterval(null);
      } else {
        config.getSession().getPqInterval().setAlignToPqInterval(false);
      }

      mFc174xClientManager.setDeviceConfig(this, config);
      mToolConfigRequeted = true;
    }
  }

  private void updateStudyType(String studyTypeEnumerator) {
    // The title shows the applying text until success or failure sets it back.
    mGenerateConfigTitleName.set(getString(R.string.applying));
    mFc174xClientManager.updateStudyType(this,
            Fc174xImageConfigurationDiagram.StudyTypes.getEnum(activity, studyTypeEnumerator).getLabel());
  }

  private void updateTopology(String topologyResource) {
    mGenerateConfigTitleName.set(getString(R.string.applying));
    mFc174xClientManager.updateTopology(this,
            Fc174xImageConfigurationDiagram.Topology.getEnum(activity, topologyResource).getLabel());
  }

  public void onSelectStudyType(AdapterView<?> parent) {
    String lStudyTypeEnumerator = parent.getSelectedItem().toString();
    if (!mStudyTypeSpinnerInitialized) {
      // On the first event the spinner is moved to the device's current study type.
      int value = selectedStudyType();
      // If the spinner is already there, setSelection brings no new event to consume, so the next
      // real choice must go through at once.
      if (parent.getSelectedItemPosition() == value) {
        mStudyTypeSpinnerSelectionUpdated = true;
      }
      mStudyTypeSpinnerInitialized = true; // before the selection, whose event may come at once
      parent.setSelection(value);
    } else if (!mStudyTypeSpinnerSelectionUpdated) {
      mStudyTypeSpinnerSelectionUpdated = true;
    } else {
      updateStudyType(lStudyTypeEnumerator);
    }
  }

  public void onSelectTopology(AdapterView<?> parent) {
    String lTopologyResources = parent.getSelectedItem().toString();
    if (!mTopologySpinnerInitialized) {
      // The first topology event is ignored, so binding alone never sends a topology change.
      mTopologySpinnerInitialized = true;
    } else {
      updateTopology(lTopologyResources);
    }
  }

  public void onSelectStandard(AdapterView<?> parent) {
    mStandard = parent.getSelectedItem().toString();
    List<String> studyList = FC174xViewUtils.getStudyTypeValues(activity, Fc174xImageConfigurationDiagram.StudyTypes.values());
    if ("EN50160".equals(mStandard)) {
      // For EN50160 the load study entry is removed. Every other standard gets the full list.
      studyList.remove(activity.getString(Fc174xImageConfigurationDiagram.StudyTypes.LOAD_STUDY.getValue()));
    }
    mStudyList.set(studyList);
    mStudyList.notifyChange();
  }

  /**
   * Finds the position of the device's current study type, so the study type page shows it.
   *
   * @return index of the current study type, or the number of study types if none matches
   */
  private int selectedStudyType() {
    Fc174xImageConfigurationDiagram.StudyTypes studyTypes[] = Fc174xImageConfigurationDiagram.StudyTypes.values();
    Fluke174xDeviceConfiguration config = mFc174xClientManager.getDeviceConfig();
    String currentStudyType = config.getMeasurement().getStudyType().getValue();

    // The loop counts enum values until the label matches. A match with the third value returns 2.
    int selection = 0;
    for (Fc174xImageConfigurationDiagram.StudyTypes i : studyTypes) {
      if (i.getLabel().equals(currentStudyType)) {
        break;
      }
      selection++;
    }
    return selection;

  }

  private void persistConfiguration(final FC174xDeviceConfigTemplate deviceTemplate) throws Exception {

    // Observable.just takes a value that is already computed, so the database insert runs here on
    // the calling thread. Any exception from it reaches the caller's catch before subscribe.
    Observable<Boolean> observable = Observable.just(updateInDb(deviceTemplate));

    observable.observeOn(AndroidSchedulers.mainThread());

    observable.subscribe(saved -> {

      if (mToolConfigRequeted) {
        // The flag is cleared before launching, so a later configuration reply does not save again
        // or open another screen.
        mToolConfigRequeted = false;
        mFc174xClientManager.setDbTemplate(deviceTemplate);
        launchCreateConfig();
        finish();
      }

    });

  }

  private boolean updateInDb(FC174xDeviceConfigTemplate deviceConfigTemplate) throws Exception {
    // This returns true whenever create completes. A failure shows up only as a thrown exception.
    deviceConfigTemplate.create(FlukeDatabaseHelper.getInstance(getContext()).openDatabase());
    return true;
  }

  public Fluke174xDeviceConfiguration getCurrentConfiguration() {
    return mFc174xClientManager.getDeviceConfig();
  }

  @Override
  public void onDestroy() {
    // This detaches this model from the client manager's callbacks when the screen is destroyed.
    mFc174xClientManager.removeHandler();
    super.onDestroy();
  }

  @Override
  public void onStop() {
    dismissWaitDialog();
    super.onStop();
  }

  @Override
  public void success(HashMap<Object, Object> params) {

    if ((params) != null) {

      // Only a reply holding a configuration is handled. It becomes the manager's current
      // configuration before anything is saved.
      if (params.containsKey("DeviceConfiguration")) {
        Fluke174xDeviceConfiguration config = (Fluke174xDeviceConfiguration) params.get("DeviceConfiguration");
        mFc174xClientManager.setDeviceConfig(config);

        try {
          if (mToolConfigRequeted) {
            // The template is built from the returned configuration under the application's first
            // organization id.
            persistConfiguration(
                    new FC174xDeviceConfigTemplate().convertFromToolObject(config, activity.getFlukeApplication().getFirstOrganizationId())
            );
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // The title is reset after every configuration reply, whether or not a template was saved.
        mGenerateConfigTitleName.set(getString(R.string.generate_new_configuration));
      }
    }
  }

  @Override
  public void failure(CallbackError error) {
    // The parent's failure handling runs first, then the title text is restored.
    super.failure(error);
    mGenerateConfigTitleName.set(getString(R.string.generate_new_configuration));
  }

}
