/*
 * Binds one saved-configuration row. The template's name goes into the label, the label and the
 * radio button are both tagged with the template, and the radio button is checked only when the
 * selected id equals the template's configId, ignoring case. Setters store a value, set a dirty
 * bit and schedule a rebind. executeBindings takes and clears those bits under the lock, then
 * refreshes only the outputs the bits affect.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;

public class ActivityFc174xSavedConfigItemBindingImpl extends ActivityFc174xSavedConfigItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the divider is found by id, in slot 3. The root, radio button and label fill slots
        // 0, 1 and 2.
        sViewsWithIds.put(R.id.divider, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFc174xSavedConfigItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 matches indices 0 to 3 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xSavedConfigItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            );
        this.configName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. Both masks tested in executeBindings (0x7 and
                // 0x6) contain it, so the first pass sets the text, the tags and the checked
                // state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 119 and 24 are the ones the two setters report through notifyPropertyChanged. Any
        // other id changes nothing and returns false.
        if (119 == variableId) {
            setSelectedConfigurationId((String) variable);
        }
        else if (24 == variableId) {
            setConfiguration((FC174xDeviceConfigTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedConfigurationId(@Nullable String SelectedConfigurationId) {
        // The value is stored before bit 0x1 is set, so the next binding pass reads it.
        this.mSelectedConfigurationId = SelectedConfigurationId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    @Override
    public void setConfiguration(@Nullable FC174xDeviceConfigTemplate Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String selectedConfigurationId = mSelectedConfigurationId;
        com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate configuration = mConfiguration;
        // Stays false when selectedConfigurationId is null, which later forces radioBtnChecked to
        // false.
        boolean configurationConfigIdSelectedConfigurationIdNull = false;
        java.lang.String configurationConfigName = null;
        boolean fC174xDeviceConfigTemplateConfigIdSelectedConfigurationId = false;
        java.lang.String configurationConfigId = null;
        boolean radioBtnChecked = false;

        // 0x7 covers either variable or invalidate-all, because a change to either variable can
        // change the checked state.
        if ((dirtyFlags & 0x7L) != 0) {
            if (selectedConfigurationId != null) {
                // read selectedConfigurationId != null
                configurationConfigIdSelectedConfigurationIdNull = (selectedConfigurationId) != (null);
            }
            if((dirtyFlags & 0x7L) != 0) {
                // Setting 0x10 opens the comparison block below within this same pass, and it is
                // set only when a selected id exists.
                if(configurationConfigIdSelectedConfigurationIdNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // 0x6 covers configuration or invalidate-all, so a change to the selected id alone leaves
        // the label text and the tags untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null configuration the name stays null, so the label receives null text.
                if (configuration != null) {
                    // read configuration.configName
                    configurationConfigName = configuration.configName;
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (configuration != null) {
                    // read configuration.configId
                    configurationConfigId = configuration.configId;
                }

                // For example, a selected id of "cfg-a" against a configId of "CFG-A" gives true.
                // A null configuration leaves configurationConfigId null, and
                // equalsIgnoreCase(null) returns false, so the button ends up unchecked.
                if (selectedConfigurationId != null) {
                    // read selectedConfigurationId.equalsIgnoreCase(configuration.configId)
                    fC174xDeviceConfigTemplateConfigIdSelectedConfigurationId = (selectedConfigurationId).equalsIgnoreCase(configurationConfigId);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Checked only when a selected id exists and the comparison above matched; false in
            // every other case.
            radioBtnChecked = configurationConfigIdSelectedConfigurationIdNull ? fC174xDeviceConfigTemplateConfigIdSelectedConfigurationId : false;
            if((dirtyFlags & 0x7L) != 0) {
                if(radioBtnChecked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.configName, configurationConfigName);
            // Tagging both views with the template lets code that holds either view read the row's
            // template back with getTag().
            this.configName.setTag(configuration);
            this.radioBtn.setTag(configuration);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any change, because the checked state depends on both variables.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioBtn, radioBtnChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedConfigurationId
        flag 1 (0x2L): configuration
        flag 2 (0x4L): null
    flag mapping end*/
}
