/*
 * Binds one event-trigger row to an FC174xEventTriggersModel view model and an FC174xLayoutLabels
 * label model, and sends the row's checkbox and editor-action events back to the view model.
 * Setters and observable-change callbacks each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, and recomputes and writes only
 * the views whose mask overlaps them. Bit 0x800 stands for a full rebind, set by invalidateAll,
 * and only that pass attaches the listeners and the limit label. The device configuration field is
 * registered again on every pass, so the observed field follows whichever view model is current.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;
import com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xRangeValueModel;

import java.text.NumberFormat;

/**
 * Implements both callback listener interfaces so the two listener objects built in the
 * constructor can forward events to the _internalCallback methods. Those methods read the current
 * view model and label model at event time.
 */
public class ActivityFc174xEventTriggerBindingImpl extends ActivityFc174xEventTriggerBinding implements com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener, com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit map: 0x1 is the configuration field, 0x2 the view model, 0x4 the label model, 0x8 to
     * 0x400 single label properties and 0x800 everything. The initial all-ones value is replaced
     * by 0x800 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final TextView.OnEditorActionListener mCallback302;
    /**
     * Source id 1 goes on checkBox2 and source id 2, in mCallback302, on valueEditText. Both are
     * attached only during a full rebind, because these fields are final and never change.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback301;

    public ActivityFc174xEventTriggerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates the row's ten views in the inflated tree and hands them, by index, to the
        // private constructor. sIncludes and sViewsWithIds are both null, so no included layouts
        // or id-only views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xEventTriggerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields and matches ids 0 to 2 in onFieldChange.
        // The cast order fixes which bindings index becomes which view field.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[6]
            );
        // Clears each view's layout tag once mapBindings has used it to locate the view.
        this.checkBox2.setTag(null);
        this.imageView3.setTag(null);
        this.relativeLayout.setTag(null);
        this.textView19.setTag(null);
        this.textView20.setTag(null);
        this.textView21.setTag(null);
        this.textView22.setTag(null);
        this.textView221.setTag(null);
        this.textView23.setTag(null);
        this.valueEditText.setTag(null);
        // Ties this binding to the root view so a later lookup of the binding from that view finds
        // this instance.
        setRootTag(root);
        // listeners
        mCallback302 = new com.syrirel.deviceApp.generated.callback.OnEditorActionListener(this, 2);
        // The integer is the source id passed back to the _internalCallback methods. Each method
        // serves a single listener, so neither method reads it.
        mCallback301 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 1);
        // Schedules the first bind with everything dirty, which also attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x800 alone is enough because every
                // mask that guards a view write in executeBindings contains it.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 147 and 66, the same ids the two setters pass to
        // notifyPropertyChanged.
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel) variable);
        }
        else if (66 == variableId) {
            setLabelModel((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel ViewModel) {
        // Moves the change listener for local field 1 onto the new view model, or drops it for
        // null, so that object's changes arrive in onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 drives the digits filter, checkbox enablement and textView22 visibility.
            // Through masks 0x807 and 0xa07 it also drives the value field state and the nominal
            // voltage text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }
    public void setLabelModel(@Nullable com.syrirel.fccm.fc174x.models.FC174xLayoutLabels LabelModel) {
        // Works like setViewModel but for local field 2. Bit 0x4 is in every label-dependent mask,
        // so a new label model refreshes every view that reads it.
        updateRegistration(2, LabelModel);
        this.mLabelModel = LabelModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the view model's
        // configuration field, 1 the view model and 2 the label model. A true result tells the
        // caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFluke174xDeviceConfiguration((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel) object, fieldId);
            case 2 :
                return onChangeLabelModel((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFluke174xDeviceConfiguration(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> ViewModelFluke174xDeviceConfiguration, int fieldId) {
        // Only fieldId 0 is acted on. It sets 0x1, which feeds the nominal voltage text and the
        // value field's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel ViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) is tracked on the view model. Changes to its
        // single properties return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // fieldId values are the BR ids of the label model's bindable properties
    private boolean onChangeLabelModel(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels LabelModel, int fieldId) {
        // Id 0 means all properties changed, so it sets the same bit as replacing the label model.
        // Each other id sets a bit of its own.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 149) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is scheduled for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. Changes that arrive during this pass then
        // set fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables to locals so every view in this pass uses the same pair, even if a
        // setter runs meanwhile.
        FC174xEventTriggersModel viewModel = mViewModel;
        FC174xLayoutLabels labelModel = mLabelModel;
        boolean viewModelIsViewScreen = false;
        boolean checkBox2Enabled = false;
        String viewModelGetDigitsForText = null;
        Fluke174xDeviceConfiguration viewModelFluke174xDeviceConfigurationGet = null;
        float nominalVoltageValueSafeUnbox = 0;
        String nominalVoltageText = null;

        // 0xa07 joins every input of the view-model block: full rebind, view model, label model,
        // configuration field and trigger value. The trigger value bit is included because the
        // Unom text needs the nominal voltage recomputed alongside it.
        if ((dirtyFlags & 0xa07L) != 0) {
            if ((dirtyFlags & 0x807L) != 0) {
                // With a null view model, viewModelIsViewScreen stays false and the row is treated
                // as editable.
                if (viewModel != null) {
                    // read viewModel.mIsViewScreen
                    viewModelIsViewScreen = viewModel.mIsViewScreen;
                }
                // The 0x8000 and 0x4000 bits exist only in this local copy. 0x4000, meaning not
                // the view screen, later decides whether isDSIDisable is asked at all.
                if (viewModelIsViewScreen) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                if ((dirtyFlags & 0x802L) != 0) {
                    checkBox2Enabled = !viewModelIsViewScreen;
                }
            }
            // This string is later applied with setDigits, which limits the characters
            // valueEditText accepts.
            if ((dirtyFlags & 0x802L) != 0 && viewModel != null) {
                // read viewModel.getDigitsForText
                viewModelGetDigitsForText = viewModel.getDigitsForText();
            }

            ObservableField<Fluke174xDeviceConfiguration> viewModelFluke174xDeviceConfiguration = null;
            if (viewModel != null) {
                // read viewModel.fluke174xDeviceConfiguration
                viewModelFluke174xDeviceConfiguration = viewModel.fluke174xDeviceConfiguration;
            }
            // Registers local field 0 on every pass. After a view model change, the old
            // configuration field stops causing rebinds and the new one starts; null clears the
            // registration.
            updateRegistration(0, viewModelFluke174xDeviceConfiguration);
            if (viewModelFluke174xDeviceConfiguration != null) {
                // read viewModel.fluke174xDeviceConfiguration.get()
                viewModelFluke174xDeviceConfigurationGet = viewModelFluke174xDeviceConfiguration.get();
            }
            // Each step from configuration to measurement to nominal voltage tolerates null and
            // ends in a null value.
            Fluke174xDeviceMeasurement measurement = null;
            if (viewModelFluke174xDeviceConfigurationGet != null) {
                measurement = viewModelFluke174xDeviceConfigurationGet.getMeasurement();
            }
            Fluke174xRangeValueModel nominalVoltage = null;
            if (measurement != null) {
                nominalVoltage = measurement.getNominalVoltage();
            }
            // safeUnbox turns a missing value into 0, so with no configuration the nominal voltage
            // shows as 0. A value of 230.0 is formatted by the default-locale NumberFormat as
            // "230".
            nominalVoltageValueSafeUnbox = ViewDataBinding.safeUnbox(nominalVoltage != null ? nominalVoltage.getValue() : null);
            nominalVoltageText = NumberFormat.getInstance().format(nominalVoltageValueSafeUnbox);
        }

        boolean labelModelDisable = false;
        int labelModelImage = 0;
        String labelModelPercentageText = null;
        String labelModelTypeEvent = null;
        int textView22Visibility = 0;
        String labelModelTitle = null;
        String unitText = null;
        int checkBox2Visibility = 0;
        String unomEventText = null;
        String triggerValueNominalText = null;
        int textView23Visibility = 0;
        String labelModelDesc = null;

        // 0xfff holds every input bit plus the full rebind, so any pending change enters this
        // block. Each inner mask names the bits that one view value depends on.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0x884L) != 0 && labelModel != null) {
                labelModelDisable = labelModel.isDisable();
            }
            if ((dirtyFlags & 0x824L) != 0 && labelModel != null) {
                labelModelImage = labelModel.getImage();
            }
            if ((dirtyFlags & 0x904L) != 0) {
                // A null label model or null percentage becomes 0 and displays as "0".
                float labelModelPercentageSafeUnbox = ViewDataBinding.safeUnbox(labelModel != null ? labelModel.getPercentage() : null);
                labelModelPercentageText = NumberFormat.getInstance().format(labelModelPercentageSafeUnbox);
            }
            if ((dirtyFlags & 0x844L) != 0 && labelModel != null) {
                labelModelTypeEvent = labelModel.getTypeEvent();
            }
            if ((dirtyFlags & 0x806L) != 0) {
                boolean viewModelGetVisible = false;
                if (viewModel != null) {
                    // labelModel is passed as it stands, possibly null.
                    viewModelGetVisible = viewModel.getVisible(labelModel);
                }
                if (viewModelGetVisible) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
                // When getVisible is false, textView22 is removed from the layout (GONE), not just
                // hidden.
                textView22Visibility = viewModelGetVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x80cL) != 0) {
                if (labelModel != null) {
                    labelModelTitle = labelModel.getTitle();
                }
                boolean titleIsInterruption = false;
                boolean titleIsInrushCurrent = false;
                if (labelModelTitle != null) {
                    // Titles are compared case-insensitively with localized string resources, so
                    // they match only text in the current locale. A null title matches neither.
                    titleIsInterruption = labelModelTitle.equalsIgnoreCase(checkBox2.getResources().getString(R.string.interruption));
                    titleIsInrushCurrent = labelModelTitle.equalsIgnoreCase(textView221.getResources().getString(R.string.inrush_current));
                }
                if (!titleIsInterruption) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                if ((dirtyFlags & 0x80cL) != 0) {
                    if (!titleIsInrushCurrent) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // An interruption title hides the checkbox. An inrush current title makes "A" the
                // unit; any other title gets the percent_unom string.
                checkBox2Visibility = titleIsInterruption ? View.GONE : View.VISIBLE;
                unitText = titleIsInrushCurrent ? "A" : textView221.getResources().getString(R.string.percent_unom);
            }
            if ((dirtyFlags & 0xa07L) != 0) {
                float labelModelTriggerValueSafeUnbox = ViewDataBinding.safeUnbox(labelModel != null ? labelModel.getTriggerValue() : null);
                // The deviation is nominal voltage minus trigger value. With 230 and 10 it reads
                // "220"; with no configuration and a trigger of 10 it reads "-10".
                String deviationText = NumberFormat.getInstance().format(nominalVoltageValueSafeUnbox - labelModelTriggerValueSafeUnbox);
                // The unom_event format receives the nominal text first and the deviation second.
                unomEventText = String.format(textView23.getResources().getString(R.string.unom_event), nominalVoltageText, deviationText);
                // The nominal trigger text needs only label inputs, so its mask leaves out the
                // view-model bits 0x1 and 0x2.
                if ((dirtyFlags & 0xa04L) != 0) {
                    String labelModelTriggerValueText = NumberFormat.getInstance().format(labelModelTriggerValueSafeUnbox);
                    triggerValueNominalText = String.format(textView22.getResources().getString(R.string.events_trigger_value_nominal), labelModelTriggerValueText);
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                boolean labelModelVisible = false;
                if (labelModel != null) {
                    labelModelVisible = labelModel.isVisible();
                }
                if (labelModelVisible) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
                // textView23 follows the label model's own visibility flag, whereas textView22
                // asks the view model.
                textView23Visibility = labelModelVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x814L) != 0 && labelModel != null) {
                labelModelDesc = labelModel.getDesc();
            }
        }

        boolean viewModelIsDSIDisable = false;
        // Asked only off the view screen, since the view screen disables the field regardless. The
        // configuration passed is the one read in the 0xa07 block, which always runs when 0x4000
        // is set.
        if ((dirtyFlags & 0x4000L) != 0 && viewModel != null) {
            // read viewModel.isDSIDisable(viewModel.fluke174xDeviceConfiguration.get(), labelModel)
            viewModelIsDSIDisable = viewModel.isDSIDisable(viewModelFluke174xDeviceConfigurationGet, labelModel);
        }
        boolean valueEditTextEnabled = false;
        float valueEditTextAlpha = 0;
        if ((dirtyFlags & 0x807L) != 0) {
            // the view screen always shows the value as disabled
            boolean valueEditTextDisabled = viewModelIsViewScreen ? true : viewModelIsDSIDisable;
            if (valueEditTextDisabled) {
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x100000L;
            }
            valueEditTextEnabled = !valueEditTextDisabled;
            // A disabled field is also drawn at half opacity.
            valueEditTextAlpha = valueEditTextDisabled ? 0.5F : 1.0F;
        }
        // batch finished
        if ((dirtyFlags & 0x80cL) != 0) {
            // Checkbox visibility, title text and unit text share mask 0x80c because all three
            // come from the title.
            this.checkBox2.setVisibility(checkBox2Visibility);
            TextViewBindingAdapter.setText(this.textView19, labelModelTitle);
            TextViewBindingAdapter.setText(this.textView221, unitText);
        }
        if ((dirtyFlags & 0x844L) != 0) {
            // The checkbox's label text is the label model's event type.
            TextViewBindingAdapter.setText(this.checkBox2, labelModelTypeEvent);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            this.checkBox2.setEnabled(checkBox2Enabled);
            TextViewBindingAdapter.setDigits(this.valueEditText, viewModelGetDigitsForText);
        }
        if ((dirtyFlags & 0x884L) != 0) {
            // On the first pass this runs before the listener is attached in the 0x800 block, so
            // the initial checked state does not reach onCheckedChanged. Later changes to the
            // disable flag do reach it.
            CompoundButtonBindingAdapter.setChecked(this.checkBox2, labelModelDisable);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // The listeners and the limit label (the limit string plus a colon) depend on no
            // variable, so they are set only on a full rebind. The null means no inverse-binding
            // listener is chained.
            CompoundButtonBindingAdapter.setListeners(this.checkBox2, mCallback301, null);
            TextViewBindingAdapter.setText(this.textView21, textView21.getResources().getString(R.string.limit) + ":");
            this.valueEditText.setOnEditorActionListener(mCallback302);
        }
        if ((dirtyFlags & 0x824L) != 0) {
            // With a null label model the resource id passed is 0.
            this.imageView3.setImageResource(labelModelImage);
        }
        if ((dirtyFlags & 0x814L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, labelModelDesc);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            TextViewBindingAdapter.setText(this.textView22, triggerValueNominalText);
        }
        if ((dirtyFlags & 0x806L) != 0) {
            this.textView22.setVisibility(textView22Visibility);
        }
        if ((dirtyFlags & 0xa07L) != 0) {
            TextViewBindingAdapter.setText(this.textView23, unomEventText);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.textView23.setVisibility(textView23Visibility);
        }
        if ((dirtyFlags & 0x904L) != 0) {
            // valueEditText shows the label model's percentage, not its trigger value.
            TextViewBindingAdapter.setText(this.valueEditText, labelModelPercentageText);
        }
        if ((dirtyFlags & 0x807L) != 0) {
            this.valueEditText.setEnabled(valueEditTextEnabled);
            // setAlpha exists only from API level 11, so older builds change the enabled state
            // without dimming.
            if (getBuildSdkInt() >= 11) {
                this.valueEditText.setAlpha(valueEditTextAlpha);
            }
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel viewModel = mViewModel;
        // labelModel
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels labelModel = mLabelModel;
        // Stays false when no view model is set, so the editor action is not consumed and default
        // handling runs. sourceId is ignored because this is the only editor-action listener.
        boolean viewModelOnEditorAction = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Only the view and the action id are forwarded, together with the current label
            // model; the KeyEvent is not passed on.
            viewModelOnEditorAction = viewModel.onEditorAction(callbackArg_0, callbackArg_1, labelModel);
        }
        return viewModelOnEditorAction;
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // labelModel
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels labelModel = mLabelModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Forwards the new checked state and the current label model. Without a view model,
            // the toggle changes only the checkbox itself.
            viewModel.onCheckedChanged(callbackArg_1, labelModel);
        }
    }
}
