/*
 * Connects a layout holding an included toolbar and one edit field to a view model: the model's
 * toolbar state is pushed into the included toolbar binding, and each edit of the field is
 * forwarded to the model. Setters and observed changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits and updates only the views whose
 * bits were set. The text watcher is attached on a pass where bit 0x8 is set, and it reaches
 * _internalCallbackOnTextChanged through callback.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddEditVisualInspectionBindingImpl extends AddEditVisualInspectionBinding implements com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are three binding slots: 0 is the root layout, 1 is the edit field and 2 is the
        // included toolbar, which setIncludes places in slot 2 under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created once with source id 1 and this object as listener, so one watcher instance is reused
     * on every pass that attaches it.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged callback;

    public AddEditVisualInspectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AddEditVisualInspectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            );
        // Registers the included toolbar binding so that its changes reach onFieldChange as local
        // field 2.
        setContainedBinding(this.customActionBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already used these tags to find the views, so they are cleared here.
        this.rootLayout.setTag(null);
        this.visualInspection.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.syrirel.deviceApp.generated.callback.OnTextChanged(this, 1);
        // Schedules the first pass, which attaches the text watcher and reads the toolbar model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing them, leaving only bit 3
                // set. The 0xb mask in executeBindings covers bit 3, so a full pass both re-reads
                // the toolbar model and re-attaches the watcher.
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
        // Pending work in the included toolbar also counts, since its bindings run inside this
        // binding's pass.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts. Any other id leaves the binding
        // unchanged and returns false, so the caller can tell that the value was not applied.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.AddVisualInspectionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.AddVisualInspectionModel ViewModel) {
        // Observes the new model as local field 1, so its change notifications arrive at
        // onFieldChange case 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0xb mask, so the next pass re-reads updateActionBar from
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar gets the same owner, so its observations follow the same lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots: 0 is the toolbar model, 1 is the
        // view model and 2 is the included binding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.AddVisualInspectionModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only field id 0 marks the binding dirty. Any other property id returns false and causes
        // no rebind, and the two handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.AddVisualInspectionModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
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
        // Reading and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
            com.syrirel.inspection.viewmodel.AddVisualInspectionModel viewModel = mViewModel;

        // Mask 0xb covers bits 0, 1 and 3. For example, after setViewModel the dirty value 0x2
        // gives 0x2 & 0xb = 0x2, so the model is re-read. A change only in the toolbar gives 0x4 &
        // 0xb = 0, so only executeBindingsOn runs.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Moves the slot 0 observation to the current toolbar model, which is null when
                // there is no view model.
                updateRegistration(0, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null model is passed on as well when the view model is absent.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the on-text-changed hook is supplied; the before and after hooks and the
            // inverse listener are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.visualInspection, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, callback, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // The included toolbar's own pending bindings run last, after it has received the new
        // model.
        executeBindingsOn(customActionBar);
    }
    /**
     * Reads mViewModel once into a local so that a concurrent setViewModel cannot make it null
     * between the check and the call. Only the changed text is forwarded; sourceId and the three
     * int arguments are ignored.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        com.syrirel.inspection.viewmodel.AddVisualInspectionModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onTextNoteChanged(callbackArg_0);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x8 before
     * any pass runs.
     */
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): customActionBar
        flag 3 (0x8L): null
    flag mapping end*/
}
