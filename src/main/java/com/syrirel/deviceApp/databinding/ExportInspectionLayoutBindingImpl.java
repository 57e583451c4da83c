/*
 * Concrete binding for the export screen that keeps the view model's adapter, toolbar model and
 * list-visibility flag pushed into the views. Setters and change callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. Bit 0x1 marks the included toolbar
 * binding, 0x2 the view model's toolbar model, 0x4 the view model, 0x8 its show-list
 * ObservableBoolean and 0x10 a full refresh; local field ids 0 to 3 map to the first four bits.
 * The included toolbar binding is invalidated, given the lifecycle owner and executed alongside
 * this one.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.inspection.adapter.RecentExportsAdapter;
import com.syrirel.inspection.viewmodel.ExportInspectionViewModel;

public class ExportInspectionLayoutBindingImpl extends ExportInspectionLayoutBinding  {

    /**
     * Tells mapBindings that the root (index 0) includes toolbar_binding_layout, whose binding
     * goes to slot 7 of the 8-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No views are mapped by plain id here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Text view shown and hidden together with the export list.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private OnCheckedChangeListenerImpl mViewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-refresh
     * bit 0x10.
     */
    private long mDirtyFlags = -1L;

    public ExportInspectionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: 0 is the root, 1 to 6 are the tagged views and 7 is
        // the included toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ExportInspectionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable fields, matching local ids 0 to 3 in onFieldChange. Slot mapping: 1 csv, 2
        // xls, 3 notesPhotosPdf, 4 notesPhotosDocx, 5 the text view, 6 the export list.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            );
        // Throws if no binding component was given, because executeBindings calls
        // getCustomViewDataBinding on it for the export list.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Clears the tags mapBindings used to find each view, now that fields hold the references.
        this.csv.setTag(null);
        // Registers the toolbar binding as a child of this one.
        setContainedBinding(this.customActionBar);
        this.exportList.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.notesPhotosDocx.setTag(null);
        this.notesPhotosPdf.setTag(null);
        this.xls.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x10 alone means everything, and each section in
                // executeBindings tests a mask that includes 0x10.
                mDirtyFlags = 16L;
        }
        // The toolbar binding keeps its own flags, so it is invalidated separately.
        customActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Also reports pending work when only the included toolbar binding has some.
     */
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the variable id routed to setViewModel; any other id returns false to say the
        // variable was not set.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.ExportInspectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.ExportInspectionViewModel ViewModel) {
        // Slot 2: moves the change observer from the old view model to the new one, so its
        // notifications reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 dirties every section whose inputs come from the view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        // Schedules executeBindings instead of running it now.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar binding the same owner.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 toolbar binding, 1 toolbar
        // model, 2 view model, 3 show-list flag. Returning true means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.ExportInspectionViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelIsShowExportReportList((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Only fieldId 0, a change to the whole object, sets a bit; other property ids return
        // false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Same rule, setting 0x2 for the toolbar model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.ExportInspectionViewModel ViewModel, int fieldId) {
        // Same rule, setting 0x4 for the view model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowExportReportList(androidx.databinding.ObservableBoolean ViewModelIsShowExportReportList, int fieldId) {
        // Same rule, setting 0x8 for the show-list flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change during this pass sets fresh bits
        // and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentExportsAdapter viewModelGetAdapter = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        int viewModelIsShowExportReportListViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelIsShowExportReportList = null;
        com.syrirel.inspection.viewmodel.ExportInspectionViewModel viewModel = mViewModel;
        OnCheckedChangeListenerImpl viewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

        // 0x1e covers 0x2 to 0x10; a change to the toolbar binding alone (0x1) needs no view-model
        // reads.
        if ((dirtyFlags & 0x1eL) != 0) {



                // Adapter and listener depend only on the view model (0x4) or a full refresh
                // (0x10). With a null view model both stay null, which clears the listeners and
                // the list adapter below.
                if ((dirtyFlags & 0x14L) != 0 && viewModel != null) {
                        // read viewModel::getAdapter
                        viewModelGetAdapter = viewModel.getAdapter();


                        if (mViewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) {
                            mViewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl();
                        }
                        // The same listener object is reused and now forwards to the current view
                        // model.
                        viewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = mViewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener.setValue(viewModel);
                }
                if ((dirtyFlags & 0x16L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.updateActionBar()
                            viewModelUpdateActionBar = viewModel.updateActionBar();
                        }
                        // Re-registers slot 1 each time, so a new toolbar model is observed and a
                        // null one drops the old observer.
                        updateRegistration(1, viewModelUpdateActionBar);
                }
                if ((dirtyFlags & 0x1cL) != 0) {



                        if (viewModel != null) {
                            // read viewModel.isShowExportReportList()
                            viewModelIsShowExportReportList = viewModel.isShowExportReportList();
                        }
                        // Re-registers slot 3 so later flips of the flag arrive as 0x8.
                        updateRegistration(3, viewModelIsShowExportReportList);


                        // Bits 0x40 and 0x20 record which branch of the visibility choice was
                        // taken; they exist only in this local copy, not in mDirtyFlags.
                        if ((dirtyFlags & 0x1cL) != 0) {
                            // read viewModel.isShowExportReportList().get()
                            if(viewModelIsShowExportReportList != null) {
                                dirtyFlags |= viewModelIsShowExportReportList.get() ? 0x40L : 0x20L;
                            } else {
                                dirtyFlags |= 0x20L;
                            }
                        }
                        // read viewModel.isShowExportReportList().get() ? View.VISIBLE : View.GONE
                        viewModelIsShowExportReportListViewVISIBLEViewGONE = ((viewModelIsShowExportReportList != null) ? viewModelIsShowExportReportList.get() : false) ? View.VISIBLE : View.GONE;
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null InverseBindingListener leaves only the check-change listener. All four check
            // boxes share one listener, which forwards the button it was fired on.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.csv, viewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            // The adapter goes through the component's CustomViewDataBinding; the constructor's
            // check ensures a component exists.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.exportList, viewModelGetAdapter);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notesPhotosDocx, viewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notesPhotosPdf, viewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.xls, viewModelOnReportTypeChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Runs when 0x2, 0x4 or 0x10 is set; a null model is passed through as well.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The list and the text view take one computed visibility, so they show and hide
            // together.
            this.exportList.setVisibility(viewModelIsShowExportReportListViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(viewModelIsShowExportReportListViewVISIBLEViewGONE);
        }
        // Runs the toolbar binding's pending updates after this binding's own.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * The view model that receives check changes from all four check boxes.
         */
        private ExportInspectionViewModel value;
        public OnCheckedChangeListenerImpl setValue(ExportInspectionViewModel value) {
            this.value = value;
            // Returns null for a null view model, so no listener is attached without a target.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
            // value is set through setValue before the listener is attached, so it is non-null
            // here.
            this.value.onReportTypeChanged(button, isChecked); 
        }
    }
}
