/*
 * Binds one channel tile: a coloured channel label and up to three reading columns (voltage,
 * current, power) taken from an FC174xChannelValues model, plus a left icon on the current column
 * chosen from the load-flow and load-study flags. Setters and model property callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later copies and clears those bits,
 * recomputes just the values whose masks intersect them, and writes those values into the views.
 * Bit 0x800 is in every mask, so invalidateAll forces a full pass.
 */
package com.syrirel.deviceApp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.FC174xChannelValues;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;

public class ActivityFc174xTileViewReadingsBindingImpl extends ActivityFc174xTileViewReadingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions take slots 5 to 9 of the bindings array;
        // slots 0 to 4 hold the root and the four bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parentLayout, 5);
        sViewsWithIds.put(R.id.column1_layout, 6);
        sViewsWithIds.put(R.id.column2_layout, 7);
        sViewsWithIds.put(R.id.column3_layout, 8);
        sViewsWithIds.put(R.id.divider, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFc174xTileViewReadingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 10-slot array, one slot per view index used
        // by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xTileViewReadingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the channel model that
        // setChannelModel registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the layout tags that mapBindings used to find each bound view.
        this.channel.setTag(null);
        this.column1.setTag(null);
        this.column2.setTag(null);
        this.column3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the views reflect the initial state before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the flags; 0x800 alone is enough because every mask in
        // executeBindings contains it.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit remains; executeBindings resets the field to zero, so
        // this stays false until the next setter or model change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter: 62 to setIsLoadStudy, 71 to setLoadFlow and 13
        // to setChannelModel. Any other id leaves the state untouched and returns false, and a
        // value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (62 == variableId) {
            setIsLoadStudy((java.lang.Boolean) variable);
        }
        else if (71 == variableId) {
            setLoadFlow((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setChannelModel((com.syrirel.fccm.fc174x.models.FC174xChannelValues) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoadStudy(@Nullable java.lang.Boolean IsLoadStudy) {
        this.mIsLoadStudy = IsLoadStudy;
        synchronized(this) {
            // Bit 0x2 only appears in the 0xa07 mask, so a new load-study flag recomputes just the
            // current column's left icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setLoadFlow(@Nullable java.lang.Boolean LoadFlow) {
        this.mLoadFlow = LoadFlow;
        synchronized(this) {
            // Bit 0x4 likewise only reaches the 0xa07 icon work.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setChannelModel(@Nullable com.syrirel.fccm.fc174x.models.FC174xChannelValues ChannelModel) {
        // Moves the property-change listener to the new model, so its later notifications arrive
        // in onFieldChange as local field 0.
        updateRegistration(0, ChannelModel);
        this.mChannelModel = ChannelModel;
        synchronized(this) {
            // Bit 0x1 is in every channel mask, so replacing the model rebinds the whole tile.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the channel model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChannelModel((com.syrirel.fccm.fc174x.models.FC174xChannelValues) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property id to one dirty bit so only the affected views rebind: 12 to 0x8
     * (colour), 14 to 0x10 (name), 152 to 0x20 (voltage hide), 151 to 0x40 (voltage), 26 to 0x80
     * (current enable), 28 to 0x100 (current), 98 to 0x200 (power) and 97 to 0x400 (power enable).
     * Id 0 means the whole object changed and reuses 0x1; unknown ids return false and trigger
     * nothing.
     */
    private boolean onChangeChannelModel(com.syrirel.fccm.fc174x.models.FC174xChannelValues ChannelModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 152) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 151) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock, so changes made during this pass set
        // fresh bits for another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on local copies of the variables so the whole pass sees one consistent set even if
        // a setter runs meanwhile.
        java.lang.Boolean isLoadStudy = mIsLoadStudy;
        java.lang.Boolean loadFlow = mLoadFlow;
        FC174xChannelValues channelModel = mChannelModel;
        boolean loadFlowIsNull = false;
        int channelColor = 0;
        java.lang.String channelName = null;
        int rootVisibility = 0;
        int powerVisibility = 0;
        int voltVisibility = 0;
        java.lang.String voltValue = null;
        java.lang.String currentValue = null;
        int currentVisibility = 0;
        java.lang.String powerValue = null;
        boolean showRemoveIcon = false;
        Drawable flowDirectionDrawable = null;
        Drawable column2DrawableLeft = null;

        // 0xa07 covers the model, both flags, powerValue (0x200) and a full pass, which is
        // everything the current column's icon depends on. Example: setLoadFlow alone leaves 0x4,
        // which hits 0xa07 but not 0x809, so the icon is rebuilt and the channel colour is not.
        if ((dirtyFlags & 0xa07L) != 0) {
            loadFlowIsNull = loadFlow == null;
            if (loadFlowIsNull) {
                    // Bit 0x20000 marks the null branch, so the load-study test below runs only
                    // when there is no load flow.
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        // 0xff9 is every model-related bit plus 0x800, so a pass caused only by the two flags
        // skips all model reads.
        if ((dirtyFlags & 0xff9L) != 0) {

            if ((dirtyFlags & 0x881L) != 0) {
                boolean currentReadingEnable = false;
                if (channelModel != null) {
                    currentReadingEnable = channelModel.isCurrentReadingEnable();
                }
                if (currentReadingEnable) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                // The whole tile follows the current-reading switch: when it is off, the root
                // LinearLayout is GONE, not just the current column.
                rootVisibility = (currentReadingEnable) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                boolean powerReadingEnable = false;
                if (channelModel != null) {
                    powerReadingEnable = channelModel.isPowerReadingEnable();
                }
                if (powerReadingEnable) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
                powerVisibility = (powerReadingEnable) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0x809L) != 0) {
                int channelColorRes = 0;
                if (channelModel != null) {
                    channelColorRes = channelModel.getChannelColor();
                }
                // getChannelColor supplies a colour resource id, which is resolved here against
                // the root view's context into a colour value.
                channelColor = ContextCompat.getColor(getRoot().getContext(), channelColorRes);
            }
            if ((dirtyFlags & 0x811L) != 0) {
                // With a null model the name stays null, and that null is still written to the
                // label.
                if (channelModel != null) {
                    channelName = channelModel.getChannelName();
                }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                if (channelModel != null) {
                    voltValue = channelModel.getVoltValue();
                }
            }
            if ((dirtyFlags & 0x901L) != 0) {
                if (channelModel != null) {
                    currentValue = channelModel.getCurrentValue();
                }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (channelModel != null) {
                    powerValue = channelModel.getPowerValue();
                }
            }
            if ((dirtyFlags & 0x881L) != 0) {
                boolean currentReadingEnable = false;
                if (channelModel != null) {
                    currentReadingEnable = channelModel.isCurrentReadingEnable();
                }
                if (currentReadingEnable) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                currentVisibility = (currentReadingEnable) ? (View.VISIBLE) : (View.GONE);
            }
            if ((dirtyFlags & 0x821L) != 0) {
                boolean voltageHide = false;
                if (channelModel != null) {
                    voltageHide = channelModel.isVoltageHide();
                }
                if (voltageHide) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                voltVisibility = (voltageHide) ? (View.VISIBLE) : (View.GONE);
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // safeUnbox turns a null flag into false, so an unset load-study flag counts as no
            // study and shows the icon.
            showRemoveIcon = !ViewDataBinding.safeUnbox(isLoadStudy);
        }
        if ((dirtyFlags & 0xa07L) != 0) {
            // Without a load flow value the remove icon is shown, unless a load study is running
            showRemoveIcon = (loadFlowIsNull) ? (showRemoveIcon) : (false);
            // Example: loadFlow null and isLoadStudy TRUE give false here, so 0x40000 is set and
            // the flow drawable is built with a null load flow. Any non-null loadFlow always gives
            // false.
            if (showRemoveIcon) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }
        // Bit 0x40000 is the branch without the remove icon; only then is the flow-direction
        // drawable built.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (channelModel != null) {
                // powerValue is read again because the earlier read runs only for 0xa01 bits,
                // while this branch can also run for a change to a flag alone.
                powerValue = channelModel.getPowerValue();
            }
            flowDirectionDrawable = FC174xViewUtils.getFlowDirectionDrawable(getRoot().getContext(), loadFlow, powerValue);
        }
        if ((dirtyFlags & 0xa07L) != 0) {
            // The remove drawable is loaded through AppCompatResources so that vector drawables
            // resolve on older platforms.
            column2DrawableLeft = (showRemoveIcon) ? (AppCompatResources.getDrawable(this.column2.getContext(), R.drawable.ic_remove_white_36dp)) : (flowDirectionDrawable);
        }
        // From here each mask gates a single view write, matching the mask used to compute that
        // value above.
        if ((dirtyFlags & 0x809L) != 0) {

            ViewBindingAdapter.setBackground(this.channel, Converters.convertColorToDrawable(channelColor));
        }
        if ((dirtyFlags & 0x811L) != 0) {

            TextViewBindingAdapter.setText(this.channel, channelName);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            this.column1.setVisibility(voltVisibility);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            TextViewBindingAdapter.setText(this.column1, voltValue);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            this.column2.setVisibility(currentVisibility);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            TextViewBindingAdapter.setText(this.column2, currentValue);
        }
        if ((dirtyFlags & 0xa07L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.column2, column2DrawableLeft);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.column3.setVisibility(powerVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            TextViewBindingAdapter.setText(this.column3, powerValue);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            // Root visibility is written under the same 0x881 mask as the current column's
            // visibility.
            this.mboundView0.setVisibility(rootVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
