/*
 * Shows a saved logger configuration read-only: its description, its wiring diagram, its
 * harmonics-grouping label and icon, and the aux probes reported by the device. The toolbar's
 * second action opens a menu that edits the configuration on the device, saves a renamed copy to
 * the local database, or deletes it from the database. Database writes run on the RxJava io
 * scheduler and finish the screen on the main thread. success() handles two result kinds: aux
 * probe lists are written into the view configuration and republished to the binding, and a
 * returned device configuration opens the create-configuration screen and closes this one.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.databinding.ObservableField;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xCreateConfigActivity;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * View model for interactions with the Configuration Settings screen.
 */
public class FC174xViewConfigModel extends FC174xEventTriggersModel implements PopupMenu.OnMenuItemClickListener {
    /**
     * Kept so saveConfigurationCopy() can read the entered name from the same dialog that the
     * Save-as menu item opened.
     */
    private CustomDialogFragment mSaveAsDialog;

    //data binding properties
    public ObservableField<String> mConfigDesc = new ObservableField<>();
    public ObservableField<String> mPhaseColor = new ObservableField<>();

    /**
     * ViewModel Constructor
     */
    public FC174xViewConfigModel(BindingActivity activity) {
        super(activity);
        // Set before the other constructor steps so they run with the view-screen flag already on.
        mIsViewScreen = true;
        getConfigDesc();
        updateImage();
        // Passes this model as the callback; the probe list returns through success() under the
        // aux_probes key.
        getConnectedAuxProbes();
    }

    private void getConnectedAuxProbes() {
        FC174xClientManager.getInstance().getAuxProbes(this);
    }

    @Override
    public ToolBarModel updateActionBar() {
        // The second listener opens the popup menu, which showPopupMenu() builds.
        return new ToolBarModel(getString(R.string.view_config_logger), mIsSavedScreen,
                view -> finish(), view -> showPopupMenu(view));
    }

    /**
     * @ingroup 174xFunc
     * Called to get study type and topology image.
     */
    private void updateImage() {

        List<Fc174xImageConfigurationDiagram.StudyTypes> studyTypes =
                Arrays.asList(Fc174xImageConfigurationDiagram.StudyTypes.values());
        List<Fc174xImageConfigurationDiagram.Topology> topologies =
                Arrays.asList(Fc174xImageConfigurationDiagram.Topology.values());

        List<Fc174xImageConfigurationDiagram.PhaseColorCodes> phaseColors =
                Arrays.asList(Fc174xImageConfigurationDiagram.PhaseColorCodes.values());

        final Fc174xImageConfigurationDiagram.Topology topology =
                topologies.get(FC174xViewUtils.getSelectedTopology(Fc174xImageConfigurationDiagram.Topology.values(),
                        getConfigurationByType().getMeasurement().getTopology().getValue()));

        final Fc174xImageConfigurationDiagram.StudyTypes studyType =
                studyTypes.get(FC174xViewUtils.getSelectedStudyType(Fc174xImageConfigurationDiagram.StudyTypes.values(),
                        getConfigurationByType()));

        // With no stored template the helper gets null instead of a phase colour, so this screen
        // can still draw a diagram.
        final Fc174xImageConfigurationDiagram.PhaseColorCodes phaseColor =
                phaseColors.get(FC174xViewUtils.getSelectedPhaseColor(Fc174xImageConfigurationDiagram.PhaseColorCodes.values(),
                        FC174xClientManager.getInstance().getDbTemplate() != null ?
                                FC174xClientManager.getInstance().getDbTemplate().phaseColor : null));
        mPhaseColor.set(getString(phaseColor.getValue()));

        Fc174xImageConfigurationDiagram diag
                = new Fc174xImageConfigurationDiagram(studyType, topology, phaseColor);

        ImageView device, volts, curr, currN;
        device = activity.findViewById(R.id.device);
        volts = activity.findViewById(R.id.volts);
        curr = activity.findViewById(R.id.current);
        currN = activity.findViewById(R.id.current_nuetral);

        device.setImageResource(diag.mPropertyImageDevice);
        volts.setImageResource(diag.mPropertyImageVolt);
        curr.setImageResource(diag.mPropertyImageCurr);
        currN.setImageResource(diag.mPropertyImageCurrN);
    }

    private void getConfigDesc() {
        FC174xDeviceConfigTemplate fc174xDeviceConfigTemplate = FC174xClientManager.getInstance().
                getDbTemplate();

        // With no stored template the description stays unset.
        if (fc174xDeviceConfigTemplate != null) {
            mConfigDesc.set(fc174xDeviceConfigTemplate.configDesc);
        }
    }

    /**
     * @ingroup 174xFunc
     * Called to get selected harmonic grouping label.
     */
    public String getHarmonicsLabel() {
        Fluke174xDeviceConfiguration configuration = getConfigurationByType();
        Fluke174xStringOptionsValue harmonicsGrouping = configuration.getMeasurement().getHarmonicsGrouping();
        if (harmonicsGrouping == null) {
            return getString(R.string.not_applicable);
        }

        // Uses substring tests in this order, so harmonic_subgroups_interharmonic_subgroups
        // contains harmonic_subgroups and shows the sub-grouped label. Any value matching neither
        // substring, such as harmonic_groups, shows the grouped label.
        return harmonicsGrouping.getValue().contains("harmonic_components") ? getString(R.string.components) :
                harmonicsGrouping.getValue().contains("harmonic_subgroups")? getString(R.string.sub_grouped) :
                        getString(R.string.grouped);
    }

    /**
     * @ingroup 174xFunc
     * Called to get drawable icon as per harmonic grouping selection.
     */
    public int getDrawableIcon() {
        Fluke174xDeviceConfiguration configuration = getConfigurationByType();
        Fluke174xStringOptionsValue harmonicsGrouping = configuration.getMeasurement().getHarmonicsGrouping();
        if (harmonicsGrouping == null) {
            return android.R.color.transparent;
        }

        // Unlike getHarmonicsLabel(), these are whole-value, case-insensitive matches. For
        // example, harmonic_subgroups_interharmonic_subgroups gets its own icon here, and any
        // value not listed gets the int_harm icon.
        if (harmonicsGrouping.getValue().equalsIgnoreCase("harmonic_components")) {
            return R.drawable.comp_non_int;
        } else if (harmonicsGrouping.getValue().equalsIgnoreCase("harmonic_subgroups")) {
            return R.drawable.subgroup_non_int;
        } else if (harmonicsGrouping.getValue().equalsIgnoreCase("harmonic_groups")) {
            return R.drawable.harm_grouped;
        } else if(harmonicsGrouping.getValue().equalsIgnoreCase("harmonic_subgroups_interharmonic_subgroups")){
            return R.drawable.int_harm_subgroup;
        }else{
            return R.drawable.int_harm;
        }
    }

    /**
     * @ingroup 174xFunc
     * Called to perform action for selected PopUp Menu item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each branch only opens a dialog; the actual work runs from the dialog's confirm
        // callback. The method returns false whichever item was chosen.
        int itemId = item.getItemId();
        if (itemId == R.id.edit) {
            showInfoUndoneDialog(getString(R.string.continue_text), getString(R.string.edit),
                    getString(R.string.edit_confirmation),
                    view -> {
                        try {
                            updateConfig();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, false);
        } else if (itemId == R.id.save_as) {
            // The name field starts with the current configuration name, and confirming runs
            // saveConfigurationCopy().
            mSaveAsDialog = showRenameDialog(getString(R.string.save_as),
                    FC174xClientManager.getInstance().getDbTemplate().configName,
                    view -> saveConfigurationCopy());
        } else if (itemId == R.id.delete) {
            showInfoUndoneDialog(getString(R.string.delete),
                    getString(R.string.deleting_configuration),
                    String.format(getString(R.string.delete_confirmation_msg),
                            getString(R.string.configuration)),
                    view -> {
                        try {
                            deleteConfiguration();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, false);
        }
        return false;
    }

    /**
     * Called to save configuration Copy in dataBase.
     */
    private void saveConfigurationCopy() {
        // A blank name keeps the dialog open with an error; any other name starts the wait dialog
        // and hands off to processSaveAs().
        String configName = mSaveAsDialog.getNameText();
        if (!configName.isEmpty()) {
            startWaitDialog(R.string.loading, false);
            processSaveAs(configName);
        } else {
            mSaveAsDialog.setErrorMessage(getString(R.string.error_field_blank));
        }
    }

    @SuppressLint("CheckResult")
    private void processSaveAs(String configName) {
        // TextUtils.isEmpty also catches a null name here.
        if (!TextUtils.isEmpty(configName)) {
            try {
                // The stored template is cloned and configIdsForClonedObject() is applied to the
                // clone, and only then are its name and organisation set, so the stored template
                // itself is not renamed. Any exception closes the dialog and is logged, and
                // nothing is persisted.
                FC174xDeviceConfigTemplate fc174xDeviceConfigTemplate = (FC174xDeviceConfigTemplate)
                        FC174xClientManager.getInstance().getDbTemplate().clone();
                fc174xDeviceConfigTemplate.configIdsForClonedObject();
                fc174xDeviceConfigTemplate.configName = configName;
                fc174xDeviceConfigTemplate.orgId = getActivity().getFlukeApplication().getFirstOrganizationId();
                persistConfiguration(fc174xDeviceConfigTemplate);
            } catch (Exception e) {
                dismissCustomDialog();
                e.printStackTrace();
            }
        } else {
            dismissCustomDialog();
            showToast(getContext(), R.string.enter_valid_name_text);
        }
    }

    private void showPopupMenu(View view) {
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle3);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_174x_saved_config, popupMenu.getMenu());
        // Templates with a null or empty organisation id hide Edit and Delete, leaving Save as.
        String orgId = FC174xClientManager.getInstance().getDbTemplate().orgId;
        if (TextUtils.isEmpty(orgId)) {
            popupMenu.getMenu().findItem(R.id.edit).setVisible(false);
            popupMenu.getMenu().findItem(R.id.delete).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    /**
     * Called to delete selected configuration from dataBase.
     */
    @SuppressLint("CheckResult")
    private void deleteConfiguration() throws Exception {
        // deleteInDb() runs on the io scheduler and finish() on the main thread. A delete failure
        // is logged, and finish() is not reached.
        FC174xDeviceConfigTemplate template = FC174xClientManager.getInstance().getDbTemplate();
        // The template is read on the calling thread, so the io task deletes whichever template
        // was current when Delete was confirmed.
        Observable<Boolean> observable = Observable.fromCallable(() -> deleteInDb(template));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> finish(), Throwable::printStackTrace);
    }

    /**
     * Returns true because Observable.fromCallable needs a non-null value to emit.
     */
    private boolean deleteInDb(FC174xDeviceConfigTemplate fc174xDeviceConfigTemplate) throws Exception {
        fc174xDeviceConfigTemplate.delete(FlukeDatabaseHelper.getInstance(activity).openDatabase());
        return true;
    }

    /**
     * Called to persist updated configuration in dataBase.
     */
    @SuppressLint("CheckResult")
    private void persistConfiguration(FC174xDeviceConfigTemplate fc174xDeviceConfigTemplate) throws Exception{
        // Same pattern as deleteConfiguration(). create() runs on the io scheduler, and a failure
        // skips finish(), closes the wait dialog and is logged.
        Observable<Boolean> observable = Observable.fromCallable(() -> updateInDb(fc174xDeviceConfigTemplate));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> finish(), throwable -> {
                    dismissCustomDialog();
                    throwable.printStackTrace();
                });
    }

    /**
     * Calls create() on the cloned template, so Save as inserts a new record rather than changing
     * the original.
     */
    private boolean updateInDb(FC174xDeviceConfigTemplate fc174xDeviceConfigTemplate) throws Exception{
        fc174xDeviceConfigTemplate.create(FlukeDatabaseHelper.getInstance(activity).openDatabase());
        return true;
    }

    /**
     * Called to update configuration by User.
     */
    private void updateConfig() {
        // Closes the confirmation dialog first, then shows a wait dialog while the view
        // configuration is sent to the device with this model as callback.
        dismissCustomDialog();
        startWaitDialog(R.string.loading, false);
        FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
        fc174xClientManager.setDeviceConfig(this, fc174xClientManager.getConfigForView());
    }

    /**
     * @ingroup 174xFunc
     * Called when a requested command completed successfully.
     * @param statuses  result values of the command, by key
     */
    @Override
    public void success(HashMap<Object, Object> statuses) {
        // The parent's handling runs first for every result, before the keys below are checked.
        super.success(statuses);
        // The probes are written into the manager's view configuration, and that same object is
        // set again with notifyChange() so bound views redraw even if it is the instance already
        // held.
        if (statuses != null && statuses.containsKey("aux_probes")) {
            Fluke174xDeviceInputs.AuxProbes[] probes = (Fluke174xDeviceInputs.AuxProbes[]) statuses.get("aux_probes");
            FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
            fc174xClientManager.getConfigForView().getInputs().setAuxProbes(probes);
            fluke174xDeviceConfiguration.set(fc174xClientManager.getConfigForView());
            fluke174xDeviceConfiguration.notifyChange();
        } else if (statuses != null && statuses.containsKey("DeviceConfiguration")) {
            Intent intent = new Intent();
            intent.setClass(activity, FC174xCreateConfigActivity.class);
            activity.startActivity(intent);
            finish();
        }
    }
}
