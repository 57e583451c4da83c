/*
 * Connects the notify-support screen to a WOCNotifySupportTeamViewModel in two ways: it feeds the
 * view model's toolbar model into the included action-bar binding, and it forwards taps on the
 * send text to the view model's onSendBtnClick. Setters and change callbacks set bits in
 * mDirtyFlags under a lock and request a rebind; executeBindings then uses those bits to decide
 * what to refresh. The click path does not depend on the dirty bits: one listener is attached on
 * the first full pass, and at tap time it reads whichever view model is current.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityWocNotifySupportScreenBindingImpl extends ActivityWocNotifySupportScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root, 1 is the send text, 2 is the included toolbar binding,
        // and 3 to 12 are the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.support_layout, 3);
        sViewsWithIds.put(R.id.supportAreaSpinner, 4);
        sViewsWithIds.put(R.id.divider1, 5);
        sViewsWithIds.put(R.id.subcategory, 6);
        sViewsWithIds.put(R.id.subcategorySpinner, 7);
        sViewsWithIds.put(R.id.divider2, 8);
        sViewsWithIds.put(R.id.addition_label, 9);
        sViewsWithIds.put(R.id.add_comments, 10);
        sViewsWithIds.put(R.id.ll_save_network, 11);
        sViewsWithIds.put(R.id.check_box_include_gw_logs, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * A single listener for the send text, built once in the constructor with source id 1, that
     * routes clicks back to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback266;

    public ActivityWocNotifySupportScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
            sIncludes, sViewsWithIds));
    }
    private ActivityWocNotifySupportScreenBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Three observed local fields: 0 is the toolbar model, 1 is the action-bar binding and 2
        // is the view model; the cases in onFieldChange follow this order.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.CheckBox) bindings[12]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback266 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass installs the click listener and the toolbar
        // model.
        invalidateAll();
    }

    /**
     * Sets only 0x8, which every branch in executeBindings tests, so the next pass redoes all of
     * them, including installing the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 148, the view model, is accepted; every other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (148 == variableId) {
            setViewmodel((com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observes the new view model as field 2 and marks 0x4 so the toolbar model is read again,
     * then notifies property 148 and schedules a rebind. The click listener needs no update
     * because it reads mViewmodel at tap time.
     */
    @Override
    public void setViewmodel(@Nullable com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel Viewmodel) {
        updateRegistration(2, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewmodel((com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change on the toolbar model marks 0x1, which is part of the 0xd mask, so the header
     * receives the model again.
     */
    private boolean onChangeViewmodelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewmodelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodel(com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Mask 0xd combines invalidation (0x8), a new view model (0x4) and a toolbar model change
     * (0x1). Any of them calls updateActionBar again and re-registers field 0 on the object it
     * returns, which drops the observer on the previous object.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel viewmodel = mViewmodel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewmodelUpdateActionBar = null;

        if ((dirtyFlags & 0xdL) != 0) {



                // read viewmodel.updateActionBar()
                viewmodelUpdateActionBar = viewmodel != null ? viewmodel.updateActionBar() : null;
                updateRegistration(0, viewmodelUpdateActionBar);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            this.customActionBar.setToolBarModel(viewmodelUpdateActionBar);
        }
        // Only a full invalidation installs the listener; it is the same object every time, so
        // other passes can leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.sendText.setOnClickListener(mCallback266);
        }
        // Lets the action-bar binding apply its pending changes at the end of this pass.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onSendBtnClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
