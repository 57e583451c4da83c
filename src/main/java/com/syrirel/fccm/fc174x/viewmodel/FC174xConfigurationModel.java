/*
 * Drives the configuration hub screen. It shows the current device configuration and opens the
 * new, saved and view configuration screens; new configurations are refused while a logging
 * session is running. On each resume it re-reads the configuration from the shared client manager.
 * It then loads the matching stored template from the database on an io thread and hands it to the
 * manager on the main thread.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xNewConfigurationTempActivity;
import com.syrirel.fccm.fc174x.activities.FC174xSavedConfigurationsActivity;
import com.syrirel.fccm.fc174x.activities.FC174xViewConfigActivity;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FC174xConfigurationModel extends FC174xParentViewModel
{
    public ObservableField<Fluke174xDeviceConfiguration> mFluke174xDeviceConfiguration;

    public FC174xConfigurationModel(final BindingActivity activity) {
        super(activity);
        mFluke174xDeviceConfiguration = new ObservableField<>();
        // Holds the configuration as it stood at construction; `onResume` replaces it.
        mFluke174xDeviceConfiguration.set(getCurrentConfiguration());
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.configuration),
                false,
                v -> finish(),
                null);
    }

    public void launchNewConfigScreen()
    {
        if(!isSessionRunning()) {
            // The wait dialog stays up until `onStop` dismisses it as the new screen covers this
            // one.
            startWaitDialog(R.string.loading, false);
            final Intent intent = new Intent();
            intent.setClass(getContext(), FC174xNewConfigurationTempActivity.class);
            getContext().startActivity(intent);
        }else {
            showErrorDialog(getString(R.string.error_title), getString(R.string.action_not_allowed_during_active_session));
        }
    }

    public void doneConfig()
    {
        Intent data = new Intent();
        // Reports RESULT_OK with an empty intent to whichever screen started this one.
        getActivity().setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void launchSavedConfigScreen()
    {
        startWaitDialog(R.string.loading, false);
        final Intent intent = new Intent();
        intent.setClass(getContext(), FC174xSavedConfigurationsActivity.class);
        // The result comes back through `onActivityResult`, which checks only the result code, not
        // request code 1.
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //a saved config was sent to the logger
        if(resultCode == Activity.RESULT_OK)
        {
            showToast(getContext(), R.string.config_sent_to_logger);
        }
    }

    public void launchViewConfig()
    {
        // The view screen reads the configuration from the manager rather than from the intent.
        FC174xClientManager.getInstance().setConfigForView(mFluke174xDeviceConfiguration.get());
        Intent intent = new Intent();
        intent.setClass(getContext(), FC174xViewConfigActivity.class);
        getContext().startActivity(intent);
    }

    public Fluke174xDeviceConfiguration getCurrentConfiguration()
    {
        return FC174xClientManager.getInstance().getDeviceConfig();
    }

    /**
     * When returning from a new config, the shown configuration is refreshed
     */
    @Override
    public void onResume() {
        super.onResume();
        mFluke174xDeviceConfiguration.set(getCurrentConfiguration());
        // `ObservableField.set` stays silent when the same object is set again, so `notifyChange`
        // forces the binding to refresh.
        mFluke174xDeviceConfiguration.notifyChange();
        // Any exception here, such as null metadata, is printed and the template is not loaded.
        try {
            fetchConfiguration(FC174xClientManager.getInstance().getDeviceConfig().getMetaData().getTemplateId());
        }catch (Exception e)
        {
           e.printStackTrace();
        }
    }

    private void fetchConfiguration(String templateId) throws Exception
    {
        // A null or empty template id skips the database lookup.
        if(!TextUtils.isEmpty(templateId)) {
            // Observable.fromCallable defers getConfigFromDb until subscription, so it runs on the
            // io thread.
            Observable<FC174xDeviceConfigTemplate> observable = Observable.fromCallable(() -> getConfigFromDb(templateId));
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fc174xDeviceConfigTemplate -> {
                // Stored on the main thread; database errors reach the error consumer and are only
                // printed.
                FC174xClientManager.getInstance().setDbTemplate(fc174xDeviceConfigTemplate);
            }, Throwable::printStackTrace);
        }
    }

    private FC174xDeviceConfigTemplate getConfigFromDb(String templateId) throws Exception
    {
        return FC174xDeviceConfigTemplate.getFromDatabase(FlukeDatabaseHelper.getInstance(activity).openDatabase(), templateId);
    }

    @Override
    public void onStop() {
        // Closes any wait dialog opened by the launch methods before the screen stops.
        dismissWaitDialog();
        super.onStop();
    }

    public boolean isSessionRunning()
    {
        Fluke174xDeviceIndicators indicator = FC174xClientManager.getInstance().getDeviceIndicator();
        // A session counts as running only when indicators exist and their session state is
        // non-null.
        return indicator != null && !(indicator.getSessionState() == null);
    }

    @Override
    public void success(HashMap<Object, Object> data) {

    }
}
