/*
 * Binds one commissioning step row to an FC174xLayoutLabels model: its click listener, title,
 * description, image and a trailing arrow. setLabelModel and the model's property notifications
 * each set a bit in mDirtyFlags and request a rebind; executeBindings takes and clears those bits
 * under the lock and updates only the views whose property changed. The image is set through the
 * custom binding component, so that component must be present when the binding is built.
 */
package com.syrirel.deviceApp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;

/**
 * Bits: 0x1 whole label model, 0x2 listener, 0x4 title, 0x8 drawable, 0x10 disable, 0x20 desc,
 * 0x40 full invalidation.
 */
public class ActivityFc174xCommissioningScreenBindingImpl extends ActivityFc174xCommissioningScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views; all four bound views are found through their binding
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView step1Text;
    @NonNull
    private final ImageView step1Image;
    @NonNull
    private final TextView step1Desc;

    public ActivityFc174xCommissioningScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xCommissioningScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, for the label model.
        super(bindingComponent, root, 1);
        // Fails construction early when the component lacks the adapter used for step1Image.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.step1Text = (TextView) bindings[1];
        this.step1Text.setTag(null);
        this.step1Image = (ImageView) bindings[2];
        this.step1Image.setTag(null);
        this.step1Desc = (TextView) bindings[3];
        this.step1Desc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so it alone refreshes all
                // five view properties.
                mDirtyFlags = 0x40l;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 66 is handled; any other id returns false.
        boolean variableSet = true;
        // 66: labelModel
        if (66 == variableId) {
            setLabelModel((FC174xLayoutLabels) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelModel(@Nullable FC174xLayoutLabels LabelModel) {
        // Observing the model in slot 0 routes its property notifications to onFieldChange;
        // passing null stops observation.
        updateRegistration(0, LabelModel);
        this.mLabelModel = LabelModel;
        synchronized(this) {
            // Bit 0x1 is in every per-property mask, so a new model re-reads all properties.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabelModel((FC174xLayoutLabels) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLabelModel(FC174xLayoutLabels LabelModel, int fieldId) {
        // Maps each property id to one bit, and ids not listed return false and trigger no rebind;
        // for example a title notification (132) sets 0x4, so only the title branch with mask 0x45
        // runs and only step1Text is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        // listener
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        // title
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        // drawable
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        // disable
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        // desc
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears under the lock so changes arriving mid-pass are kept for the next pass.
            mDirtyFlags = 0;
        }
        String labelModelDesc = null;
        FC174xLayoutLabels labelModel = mLabelModel;
        Drawable labelModelDisableDrawable = null;
        String labelModelTitle = null;
        View.OnClickListener labelModelListener = null;
        Drawable labelModelDrawable = null;
        boolean labelModelDisable = false;

        if ((dirtyFlags & 0x7fl) != 0) {


            // A null model leaves every read value null or false, which clears the listener,
            // texts, image and end drawable.
            if ((dirtyFlags & 0x49l) != 0) {

                    // read labelModel.getDrawable()
                    if (labelModel != null) {

                    labelModelDrawable = labelModel.getDrawable();
                }
            }
            if ((dirtyFlags & 0x43l) != 0) {

                    // read labelModel.getListener()
                    if (labelModel != null) {

                    labelModelListener = labelModel.getListener();
                }
            }
            if ((dirtyFlags & 0x51l) != 0) {

                    // read labelModel.isDisable()
                    if (labelModel != null) {

                    labelModelDisable = labelModel.isDisable();
                }
                if((dirtyFlags & 0x51l) != 0) {
                    if(labelModelDisable) {
                            dirtyFlags |= 0x100l;
                    }
                    else {
                            dirtyFlags |= 0x80l;
                    }
                }
                // The arrow is shown only when isDisable() is true; otherwise the null drawable
                // removes it.
                if (labelModelDisable) {

                    labelModelDisableDrawable = AppCompatResources.getDrawable(step1Desc.getContext(), R.drawable.right_arrow_blue);
                }
            }
            if ((dirtyFlags & 0x61l) != 0) {

                    // read labelModel.getDesc()
                    if (labelModel != null) {

                    labelModelDesc = labelModel.getDesc();
                }
            }
            if ((dirtyFlags & 0x45l) != 0) {

                    // read labelModel.getTitle()
                    if (labelModel != null) {

                    labelModelTitle = labelModel.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x43l) != 0) {

                // A null listener, as from a null model, removes click handling from the whole
                // row.
                this.rootLayout.setOnClickListener(labelModelListener);
        }
        if ((dirtyFlags & 0x51l) != 0) {

                TextViewBindingAdapter.setDrawableEnd(this.step1Desc, labelModelDisableDrawable);
        }
        if ((dirtyFlags & 0x61l) != 0) {

                TextViewBindingAdapter.setText(this.step1Desc, labelModelDesc);
        }
        if ((dirtyFlags & 0x45l) != 0) {

                TextViewBindingAdapter.setText(this.step1Text, labelModelTitle);
        }
        if ((dirtyFlags & 0x49l) != 0) {

                // The drawable goes through the custom binding component rather than a standard
                // adapter.
                this.mBindingComponent.getCustomViewDataBinding().setImageViewDrawable(this.step1Image, labelModelDrawable);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffl;
}
