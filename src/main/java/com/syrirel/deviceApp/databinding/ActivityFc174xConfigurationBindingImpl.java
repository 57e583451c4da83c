/*
 * Fills the FC174x configuration screen from FC174xNewConfigurationModel and routes user actions
 * back to that model. The model's observable fields are registered under local slots 0 to 5. When
 * one of them reports a change, onFieldChange sets the matching bit in mDirtyFlags.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. Bit 0x40, set by invalidateAll, makes every block run, including the one-time wiring of
 * listeners and of the topology entries. Spinner selections and the generate button reach the
 * model through callback objects that call back here with a source id.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.BR;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;
import com.syrirel.deviceApp.generated.callback.OnItemSelected;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.fc174x.viewmodel.FC174xNewConfigurationModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

import java.util.List;

/**
 * Data binding implementation for the FC174x configuration layout. The view model holds the
 * interaction logic; this class only forwards view events and pushes model values into the views.
 */
public class ActivityFc174xConfigurationBindingImpl extends ActivityFc174xConfigurationBinding implements com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included toolbar layout: it sits inside the view at slot 0, and its binding is
     * stored at slot 6 of the 19-entry bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that carry no binding expressions to slots 7 to 18, so
     * mapBindings can find those views by id.
     */
    private static final SparseIntArray sViewsWithIds;

    // writes the edited configuration name back into the view model
    private InverseBindingListener enterConfigNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the name field's text changes. Setting mConfigName triggers a rebind that
        // writes the same text back into the field, and TextViewBindingAdapter.setText leaves the
        // field alone when the text is equal, so the loop ends.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(enterConfigName);
            FC174xNewConfigurationModel viewModel = mViewModel;
            // With no model, or with a null mConfigName, the typed text is dropped.
            if (viewModel != null) {
                ObservableField<String> mConfigName = viewModel.mConfigName;
                if (mConfigName != null) { mConfigName.set(text); }
            }
        }
    };

    /**
     * Bit meanings: 1 study list, 2 toolbar model, 4 config name, 8 toolbar binding, 16 generate
     * title, 32 view model, 64 full refresh. The field is read and written only under
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Root view from slot 0; it is kept only so its tag can be cleared.
     */
    private final RelativeLayout rootLayout;
    /**
     * The field names do not match the spinners the listeners end up on, so trace them by source
     * id. This one has id 2, is attached to studyTypeDropDown and ends in onSelectStudyType.
     */
    private final AdapterViewBindingAdapter.OnItemSelected standardItemSelectedListener;
    /**
     * Source id 3; attached to topologyDropDown and ends in onSelectTopology.
     */
    private final AdapterViewBindingAdapter.OnItemSelected studyTypeItemSelectedListener;
    /**
     * Source id 4; _internalCallbackOnClick ignores the id because this is the only click source.
     */
    private final OnClickListener generateConfigClickListener;
    /**
     * Source id 1; attached to standardDropDown and ends in onSelectStandard.
     */
    private final AdapterViewBindingAdapter.OnItemSelected topologyItemSelectedListener;

    static {
        // 19 is the total slot count: 0 is the root, 1 to 5 are views with bindings, 6 is the
        // toolbar include, and 7 to 18 are the views found by id.
        sIncludes = new IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"toolbar_binding_layout"}, new int[]{6}, new int[]{R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.default_config_text, 7);
        sViewsWithIds.put(R.id.configuration_layout, 8);
        sViewsWithIds.put(R.id.config_name, 9);
        sViewsWithIds.put(R.id.power_divider, 10);
        sViewsWithIds.put(R.id.standard_layout, 11);
        sViewsWithIds.put(R.id.standard_type, 12);
        sViewsWithIds.put(R.id.power_divider1, 13);
        sViewsWithIds.put(R.id.study_layout, 14);
        sViewsWithIds.put(R.id.study_type, 15);
        sViewsWithIds.put(R.id.power_divider2, 16);
        sViewsWithIds.put(R.id.topology_layout, 17);
        sViewsWithIds.put(R.id.topology, 18);
    }

    public ActivityFc174xConfigurationBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views in slot order for the
        // private constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityFc174xConfigurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots (0 to 5) used by updateRegistration and
        // onFieldChange. Each cast must match the slot that sIncludes, sViewsWithIds and the
        // layout assign to that view.
        super(bindingComponent, root, 6, ((TextView) bindings[9]), ((LinearLayout) bindings[8]), ((ToolbarBindingLayoutBinding) bindings[6]), ((TextView) bindings[7]), ((EditText) bindings[1]), ((TextView) bindings[5]), ((View) bindings[10]), ((View) bindings[13]), ((View) bindings[16]), ((Spinner) bindings[2]), ((LinearLayout) bindings[11]), ((TextView) bindings[12]), ((LinearLayout) bindings[14]), ((TextView) bindings[15]), ((Spinner) bindings[3]), ((TextView) bindings[18]), ((Spinner) bindings[4]), ((LinearLayout) bindings[17]));
        // Marks everything dirty until the fields below exist; invalidateAll at the end replaces
        // this with the single full-refresh bit.
        this.mDirtyFlags = -1L;
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(this.customActionBar);
        // Clears the view tags that mapBindings read to locate these views.
        this.enterConfigName.setTag(null);
        this.generateConfig.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.standardDropDown.setTag(null);
        this.studyTypeDropDown.setTag(null);
        this.topologyDropDown.setTag(null);
        // Stores this binding on the root view, so later lookups by view return it.
        setRootTag(root);
        this.standardItemSelectedListener = new OnItemSelected(this, 2);
        this.studyTypeItemSelectedListener = new OnItemSelected(this, 3);
        this.generateConfigClickListener = new OnClickListener(this, 4);
        this.topologyItemSelectedListener = new OnItemSelected(this, 1);
        // Schedules the first full pass, which is also the pass that installs the listeners in the
        // 0x40 block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 64 on its own is enough, because every mask tested in
            // executeBindings includes 0x40.
            this.mDirtyFlags = 64L;
        }
        // The toolbar binding keeps its own dirty state, so it has to be invalidated separately.
        this.customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if either this binding or the toolbar binding has dirty bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 147 is accepted; it is routed to setViewModel. Any other id returns false,
        // telling the caller the variable is not part of this layout.
        if (147 == variableId) {
            setViewModel((FC174xNewConfigurationModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FC174xNewConfigurationModel ViewModel) {
        // Slot 5 observes the model as a whole, and re-registering the slot moves the observation
        // from any previous model to this one.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 32 is in every mask except the 0x40-only one. A new model therefore refreshes
            // every view but does not rewire the listeners.
            this.mDirtyFlags |= 32L;

        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar binding uses the same lifecycle owner.
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 study list, 1 toolbar model, 2
        // config name, 3 toolbar binding, 4 generate title, 5 the model. Unknown slots report no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMStudyList((ObservableField<List<String>>) object, fieldId);
            case 1:
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 2:
                return onChangeViewModelMConfigName((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeCustomActionBar((ToolbarBindingLayoutBinding) object, fieldId);
            case 4:
                return onChangeViewModelMGenerateConfigTitleName((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModel((FC174xNewConfigurationModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMStudyList(ObservableField<List<String>> localFieldObject, int fieldId) {
        // As in each handler below, only a whole-object notification (BR._all) sets the bit, and
        // ObservableField sends that on set. Other field ids return false.
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelUpdateActionBar(ToolBarModel localFieldObject, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelMConfigName(ObservableField<String> localFieldObject, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCustomActionBar(ToolbarBindingLayoutBinding localFieldObject, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelMGenerateConfigTitleName(ObservableField<String> localFieldObject, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModel(FC174xNewConfigurationModel localFieldObject, int fieldId) {
        // Because only BR._all counts, notifying a single property of the model does not refresh
        // anything here; only a whole-object notification does.
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;

                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step. A change that arrives while views are
            // updating sets new bits and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ToolBarModel viewModelUpdateActionBar = null;
        FC174xNewConfigurationModel viewModel = this.mViewModel;
        String configName = null;
        String generateConfigTitleName = null;
        Fluke174xDeviceConfiguration configuration = null;
        Fluke174xDeviceMeasurement measurement = null;
        List<String> allowableStandardList = null;
        int configurationStandard = 0;
        String topology = null;
        int configurationTopology = 0;
        List<String> studyFields = null;
        boolean buttonEnabled = false;
        Fluke174xStringOptionsValue standard = null;
        float alpha = 0;
        boolean generateHasGenerateTitleName = false;
        boolean generateTitleMissing = false;
        String generateTitle = null;

        // 0x77 is the union of the masks tested inside. When none of those bits is set, every
        // local keeps its null, zero or false default.
        if ((dirtyFlags & 0x77) != 0) {
            if ((dirtyFlags & 0x61) != 0) {
                // Registering on each pass keeps slot 0 following the current model's list; with
                // no model, null is registered and the slot observes nothing.
                ObservableField<List<String>> mStudyList = null; if (viewModel != null) {mStudyList = viewModel.mStudyList;}
                this.updateRegistration(0, mStudyList);
                if (mStudyList != null) {studyFields = mStudyList.get(); }
            }
            // updateActionBar() is called again on each toolbar-model or model change. Its result
            // is both shown and observed through slot 1.
            if ((dirtyFlags & 0x62) != 0) {if (viewModel != null) { viewModelUpdateActionBar = viewModel.updateActionBar(); }
                this.updateRegistration(1, viewModelUpdateActionBar);
            }
            // The configuration itself is not observed. Spinner lists and selections refresh only
            // on a model change or a full refresh (mask 0x60).
            if ((dirtyFlags & 0x60) != 0) {if (viewModel != null) {configuration = viewModel.getCurrentConfiguration();
                }
                if (configuration != null) {measurement = configuration.getMeasurement();
                }
                // Both helpers receive the configuration even when it is null.
                configurationStandard = FC174xViewUtils.getSelectedStandard(getRoot().getContext(), configuration);
                allowableStandardList = FC174xViewUtils.getAllowableStandards(getRoot().getContext(), configuration); if (measurement != null) {standard = measurement.getTopology(); }
                if (standard != null) {topology = standard.getValue();
                }
                // The topology position is found by matching the measurement's topology string
                // against all Topology values. A missing measurement or topology passes null.
                configurationTopology = FC174xViewUtils.getSelectedTopology(Fc174xImageConfigurationDiagram.Topology.values(), topology);
            }
            if ((dirtyFlags & 0x64) != 0) {
                ObservableField<String> mConfigName = null; if (viewModel != null) { mConfigName = viewModel.mConfigName; }
                this.updateRegistration(2, mConfigName);
                if (mConfigName != null) {configName = mConfigName.get();
                }
            }
            // A null title sets generateTitleMissing. A non-null title adds bit 0x200, which is
            // the bit the comparison below tests.
            if ((dirtyFlags & 0x70) != 0) {
                ObservableField<String> mGenerateConfigTitleName = null; if (viewModel != null) {
                    mGenerateConfigTitleName = viewModel.mGenerateConfigTitleName; }
                this.updateRegistration(4, mGenerateConfigTitleName);

                if (mGenerateConfigTitleName != null) { generateConfigTitleName = mGenerateConfigTitleName.get(); }
                if (generateConfigTitleName != null) { generateHasGenerateTitleName = true; }
                if (generateConfigTitleName == null) { generateTitleMissing = true; }

                if ((dirtyFlags & 0x70) != 0) {
                    dirtyFlags |= generateHasGenerateTitleName ? 0x1000 : 0x800; }
                if ((dirtyFlags & 0x70) != 0) {
                    dirtyFlags = generateTitleMissing ? dirtyFlags | 0x400 : dirtyFlags | 0x200;
                }
            }
        }

        // Example: a title "X" that differs, ignoring case, from the generate_new_configuration
        // string leaves buttonEnabled false, giving alpha 0.5 with the button showing "X". A title
        // equal to that string enables the button at full alpha.
        if (((dirtyFlags & 0x200) != 0) && (generateConfigTitleName != null)) {
            boolean stringsEqual = generateConfigTitleName.equalsIgnoreCase(generateConfig.getResources().getString(R.string.generate_new_configuration));
            buttonEnabled = stringsEqual;
        }

        if ((dirtyFlags & 0x70) != 0) {
            String stringValue1 = generateConfig.getResources().getString(R.string.generate_new_configuration);
            // A null title falls back to the generate_new_configuration string, so the button
            // shows that text rather than nothing.
            if (generateHasGenerateTitleName) {generateTitle = generateConfigTitleName;
            } else { generateTitle = stringValue1; }

            // the generate button is enabled while no title is set or the title is the default one
            if (generateTitleMissing) { buttonEnabled = true; }

            if ((dirtyFlags & 0x70) != 0) {
                dirtyFlags = buttonEnabled ? dirtyFlags | 0x100 : dirtyFlags | 0x80; }

            // The disabled state is shown as half transparency.
            alpha = buttonEnabled ? 1.0f : 0.5f;
        }

        if ((dirtyFlags & 0x62) != 0) {this.customActionBar.setToolBarModel(viewModelUpdateActionBar); }
        if ((dirtyFlags & 0x64) != 0) {TextViewBindingAdapter.setText(this.enterConfigName, configName); }
        if ((dirtyFlags & 0x40) != 0) {
            // Runs only on a full refresh, because the listeners and topology entries depend on no
            // model value and need installing once.
            TextViewBindingAdapter.setTextWatcher(this.enterConfigName, null, null, null, enterConfigNameandroidTextAttrChanged);
            this.generateConfig.setOnClickListener(this.generateConfigClickListener);
            // Routing by source id: standardDropDown uses id 1 (onSelectStandard),
            // studyTypeDropDown uses id 2 (onSelectStudyType), and topologyDropDown uses id 3
            // (onSelectTopology).
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.standardDropDown, (AdapterViewBindingAdapter.OnItemSelected) this.topologyItemSelectedListener, (AdapterViewBindingAdapter.OnNothingSelected) null, (InverseBindingListener) null);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.studyTypeDropDown, (AdapterViewBindingAdapter.OnItemSelected) this.standardItemSelectedListener, (AdapterViewBindingAdapter.OnNothingSelected) null, (InverseBindingListener) null);
            // The topology entries come from the enum alone and are set before the 0x60 block
            // below selects a position in them.
            AbsSpinnerBindingAdapter.setEntries(this.topologyDropDown, FC174xViewUtils.getTopologyValues(getRoot().getContext(), Fc174xImageConfigurationDiagram.Topology.values()));
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.topologyDropDown, (AdapterViewBindingAdapter.OnItemSelected) this.studyTypeItemSelectedListener, (AdapterViewBindingAdapter.OnNothingSelected) null, (InverseBindingListener) null);
        }

        if ((dirtyFlags & 0x70) != 0) {
            // View.setAlpha exists only from API 11, hence the check.
            if (getBuildSdkInt() >= 11) { this.generateConfig.setAlpha(alpha); }
            this.generateConfig.setEnabled(buttonEnabled);
            TextViewBindingAdapter.setText(this.generateConfig, generateTitle);
        }

        if ((dirtyFlags & 0x60) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.standardDropDown, allowableStandardList);
            // Entries are set before the selection, so the position refers to the new list.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.standardDropDown, configurationStandard);
            AdapterViewBindingAdapter.setSelectedItemPosition(this.topologyDropDown, configurationTopology);
        }

        if ((dirtyFlags & 0x61) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.studyTypeDropDown, studyFields);
        }
        // Runs the toolbar binding's pending updates in the same pass, after its model was set
        // above.
        executeBindingsOn(this.customActionBar);
    }

    /**
     * Forwards spinner selections to the view model.
     */
    public final void _internalCallbackOnItemSelected1(int sourceId, AdapterView callbackArg_0, View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Only the AdapterView is passed on; position and id are dropped, so the model reads the
        // selection from the view. Nothing happens while no model is set.
        boolean processed = false;
        switch (sourceId) {
            case 1:
                processed = mViewModel != null; if (processed) {mViewModel.onSelectStandard(callbackArg_0); }
                break;
            case 2:
                processed = mViewModel != null; if (processed) {mViewModel.onSelectStudyType(callbackArg_0); }
                break;
            case 3:
                processed = mViewModel != null;
                if (processed) {mViewModel.onSelectTopology(callbackArg_0); }
                break;
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked. With no model, the click is ignored.
        boolean processed = mViewModel != null;
        if (processed) { mViewModel.updateConfig(); }
    }
}
