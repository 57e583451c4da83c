/*
 * Connects the gateway-setup instructions layout to a WOCAddGatewayInstructionsViewModel. The view
 * model supplies a toolbar model, which is pushed into the included header binding, and a click
 * handler, which is attached to the LinearLayout in slot 1. Setting the view model, or a change
 * notification from an observed object, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only the parts
 * whose bits are set. The header is a child binding, and its invalidation, pending state,
 * lifecycle owner and execution follow this binding's.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityWocAddGatewayInstructionsBindingImpl extends ActivityWocAddGatewayInstructionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots cover the root, the LinearLayout, the included toolbar and four image views;
        // the include under root slot 0 places the toolbar binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_binding_layout});
        // The four image ids map to slots 3 to 6, which the private constructor casts into the
        // ImageView arguments of the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_1, 3);
        sViewsWithIds.put(R.id.img_2, 4);
        sViewsWithIds.put(R.id.img_3, 5);
        sViewsWithIds.put(R.id.img_4, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // variables
    @Nullable
    private OnClickListenerImpl mOnStartSetupBtnClickListener;

    public ActivityWocAddGatewayInstructionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a seven-element array indexed by the slot
        // numbers declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWocAddGatewayInstructionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of observed local fields: slot 0 is the toolbar model, slot 1 is the
        // header and slot 2 is the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // Registers the included header as a contained binding of this one.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass applies every binding rather than none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag mapped to null, and both masks in executeBindings include it, so
                // a full pass runs both branches. Assigning, rather than OR-ing, replaces any bits
                // already pending.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the header as well keeps the child's first bind in step with this one's.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, so a caller waiting for bindings to settle sees
        // the header too.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts; any other id returns false and changes
        // nothing.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel ViewModel) {
        // Re-points the slot-2 observation at the new view model, so its change notifications come
        // back through onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both the 0xd mask and the 0xc mask, so a new view model refreshes
            // both the toolbar and the click handler.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header receives the same lifecycle owner so that its own observers follow this
        // screen.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the binding dirty. A notification
        // for any single property returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        android.view.View.OnClickListener viewModelOnStartSetupBtnClickAndroidViewViewOnClickListener = null;
        com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel viewModel = mViewModel;

        // 0xd covers the toolbar model (0x1), the view model (0x4) and a full invalidate (0x8).
        // For example, dirty flags of 0x2, a header change alone, fail both masks, so only
        // executeBindingsOn(header) runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Moves the slot-0 observation to whatever toolbar model the view model now
                // returns; when there is no view model, that model is null.
                updateRegistration(0, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {





                if (viewModel != null) {
                    // read (viewModel)::onStartSetupBtnClick
                    viewModelOnStartSetupBtnClickAndroidViewViewOnClickListener = (((mOnStartSetupBtnClickListener == null) ? (mOnStartSetupBtnClickListener = new OnClickListenerImpl()) : mOnStartSetupBtnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When the view model is null the listener variable is still null here, so any earlier
            // click handler is removed.
            this.mboundView1.setOnClickListener(viewModelOnStartSetupBtnClickAndroidViewViewOnClickListener);
        }
        // The header runs its own bindings after its toolbar model has been set above.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; setValue replaces it on each rebind.
         */
        private com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller detach the click handler
            // instead of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStartSetupBtnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar()
        flag 1 (0x2L): header
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
