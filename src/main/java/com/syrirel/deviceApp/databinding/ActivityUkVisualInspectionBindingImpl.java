/*
 * Connects the visual inspection layout to VisualInspectionUKViewModel. A bitmask of dirty flags
 * records what changed, and executeBindings reads the bits and pushes the view model's adapter and
 * toolbar model into the views. Setting the view model, or a change notice from one of three
 * observed objects, sets bits and requests a rebind. The first pass after construction also
 * attaches five click listeners, whose source ids route through _internalCallbackOnClick to
 * view-model methods. Flag reads and writes happen inside synchronized(this).
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class ActivityUkVisualInspectionBindingImpl extends ActivityUkVisualInspectionBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 12 here must equal the array size passed to mapBindings; slot 0 (the root) contains
        // the toolbar include, which is placed at slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions get fixed slots 8 to 11, and the constructor
        // reads the same indexes.
        sViewsWithIds.put(R.id.select_visual_inspection, 8);
        sViewsWithIds.put(R.id.left_arrow_icon, 9);
        sViewsWithIds.put(R.id.left_divider, 10);
        sViewsWithIds.put(R.id.right_divider, 11);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Each listener wraps a numeric source id from 1 to 5 that is handed back to
     * _internalCallbackOnClick, so the ids assigned in the constructor decide which view-model
     * method a click calls.
     */
    private final android.view.View.OnClickListener mCallback278;
    private final android.view.View.OnClickListener mCallback279;
    private final android.view.View.OnClickListener mCallback276;
    private final android.view.View.OnClickListener mCallback277;
    private final android.view.View.OnClickListener mCallback280;

    public ActivityUkVisualInspectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array from view tags, the include table and sViewsWithIds
        // before the private constructor casts its entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityUkVisualInspectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields are 0 for the toolbar binding, 1 for the toolbar model and 2 for the
        // view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // executeBindings calls mBindingComponent.getCustomViewDataBinding(), so a binding
        // component that provides CustomViewDataBinding is checked for here rather than failing
        // later mid-bind.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        setContainedBinding(this.customActionBar);
        // Clears the tags that were used during mapping so they don't linger on the views.
        this.leftArrow.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.rightArrow.setTag(null);
        this.rightArrowIcon.setTag(null);
        this.visualInspectionGroupName.setTag(null);
        this.visualInspectionRecyclerView.setTag(null);
        this.visualInspectionSelectName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback278 = new OnClickListener(this, 3);
        mCallback279 = new OnClickListener(this, 4);
        mCallback276 = new OnClickListener(this, 1);
        mCallback277 = new OnClickListener(this, 2);
        mCallback280 = new OnClickListener(this, 5);
        // Marks everything pending so that the first executeBindings attaches the listeners and
        // the decoration.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value becomes just flag 3.
                // Traced: 0x8 & 0xe and 0x8 & 0xc are both non-zero, so the first pass also reads
                // the adapter and the toolbar model.
                mDirtyFlags = 8L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this object has unapplied flags or the included toolbar
            // binding still has its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false and is ignored.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel ViewModel) {
        // Registering at slot 2 drops any watch on the previous model and routes later change
        // notices to onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both the 0xe and 0xc masks, so a new model re-reads both its adapter
            // and its toolbar model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner to observe lifecycle-aware data.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Only field id 0 (a whole-object change) sets a bit; other field ids return false and
        // trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is in 0xe but not in 0xc. A toolbar-model change re-reads
                    // updateActionBar and resets the toolbar, but it leaves the RecyclerView
                    // adapter untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel ViewModel, int fieldId) {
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
            // Flags are copied and cleared under the lock, so changes that arrive while binding
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.adapter.CheckListAdapter Adapter = null;
        com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        Adapter = viewModel.getAdapter();
                    }
            }

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
            // Watches the newly read toolbar model at slot 1, so its changes set bit 0x2. A null
            // model clears that watch.
            updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.leftArrow.setOnClickListener(mCallback276);
            this.rightArrow.setOnClickListener(mCallback278);
            this.rightArrowIcon.setOnClickListener(mCallback279);
            this.visualInspectionGroupName.setOnClickListener(mCallback280);
            // Runs only on the one-time 0x8 pass, so the decoration is not added again on later
            // rebinds.
            mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(this.visualInspectionRecyclerView, 1);
            this.visualInspectionSelectName.setOnClickListener(mCallback277);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When the view model is null, Adapter stays null and is passed on as is.
            mBindingComponent.getCustomViewDataBinding().bind(this.visualInspectionRecyclerView, Adapter);
        }
        // The included toolbar applies its own pending bindings after its model was set above.
        executeBindingsOn(customActionBar);
    }
    /**
     * mViewModel is read once into a local, and a null model turns every click into a no-op. Ids 1
     * and 3 to 4 come from the left arrow and the right arrow and icon (previous and next). Ids 2
     * and 5 come from the two name labels, which both open the selections dialog.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;



        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showPreviousVisualInspection();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel.showSelectionsDialog();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {




                    viewModel.showNextVisualInspection();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {




                    viewModel.showNextVisualInspection();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {




                    viewModel.showSelectionsDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customActionBar
        flag 1 (0x2L): viewModel.updateActionBar()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
