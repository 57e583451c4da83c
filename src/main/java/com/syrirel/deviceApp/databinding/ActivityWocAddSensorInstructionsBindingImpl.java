/*
 * Binds the WOC add-sensor instructions screen to a WOCAddSensorInstructionsViewModel. The
 * constructor maps six view slots, passing the toolbar include and three images to the base class
 * while keeping the root and a text view for itself. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then reads and clears the bits, hands the view
 * model's toolbar model to the header include, and wires the text view's click to
 * launchAddSensors.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.woc.viewmodel.WOCAddSensorInstructionsViewModel;

public class ActivityWocAddSensorInstructionsBindingImpl extends ActivityWocAddSensorInstructionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the toolbar include, 2 to 4 the images, and 5 a text view
        // that has no entry in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_binding_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        // img1, img2 and img3 go to slots 2, 3 and 4, the same order in which the private
        // constructor passes them to the base class.
        sViewsWithIds.put(R.id.img1, 2);
        sViewsWithIds.put(R.id.img2, 3);
        sViewsWithIds.put(R.id.img3, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActivityWocAddSensorInstructionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWocAddSensorInstructionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed fields: 0 is the header, 1 the ToolBarModel from updateActionBar, 2 the view
        // model.
        super(bindingComponent, root, 3
            , (ToolbarBindingLayoutBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Registers the header include so its bindings run within this binding's passes. header is
        // assigned by super, so this call has to follow it.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        // mboundView5 is the view that receives the click listener set in executeBindings.
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Starts from the full-refresh bit, so the first pass sets both the toolbar model and the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 header, 0x2 action bar model, 0x4 view model, 0x8 full refresh.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the header as well, so its toolbar is redrawn on a full refresh.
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
        // Work still pending in the header also counts as pending here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 147 is accepted. Any other id returns false and changes nothing.
        if (147 == variableId) {
            setViewModel((WOCAddSensorInstructionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WOCAddSensorInstructionsViewModel ViewModel) {
        // Re-points observation slot 2 before storing the model, so the old model's notifications
        // stop marking this binding dirty.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the header include observes with the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 match the registrations made on the header, the toolbar model and the view
        // model. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((WOCAddSensorInstructionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only field id 0 marks a change. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WOCAddSensorInstructionsViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            // Takes and clears the flags under the lock, so bits set during the pass lead to a new
            // pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WOCAddSensorInstructionsViewModel viewModel = mViewModel;
        ToolBarModel viewModelUpdateActionBar = null;

        // 0xe covers bits 0x2, 0x4 and 0x8. With only 0x1 set, just executeBindingsOn(header)
        // runs.
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
                // read viewModel.updateActionBar()
                viewModelUpdateActionBar = viewModel.updateActionBar();
            }
                // Watches the toolbar model just read in slot 1, so its field-0 changes set 0x2.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        // Uses the same mask, so whenever the toolbar model is read again the click listener is
        // rebuilt too. For example, flags 0x2 give 0x2 & 0xe = 0x2, so both are set again.
        if ((dirtyFlags & 0xeL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
            // The continue button opens the add-sensors screen.
            this.mboundView5.setOnClickListener(viewModel == null ? null : v -> viewModel.launchAddSensors());
        }
        // Runs the header's pending bindings after its model has been set.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
