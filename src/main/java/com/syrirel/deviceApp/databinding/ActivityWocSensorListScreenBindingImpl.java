/*
 * Connects the sensor-list screen layout to a WOCSensorListViewModel. The constructor pulls the
 * views and the included toolbar binding out of the inflated layout. setViewModel and the
 * observable fields' change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later reads those bits, re-reads just the affected view-model values and pushes
 * them into the count text, its visibility, the filter icon, the RecyclerView adapter and the
 * toolbar model. A click on the qrcode image goes through mCallback290 to
 * _internalCallbackOnClick, which opens the filter screen when a view model is set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.woc.adapter.WOCSensorListCommissionAdapter;

/**
 * Implementing OnClickListener.Listener lets one listener object carry a numeric id and hand each
 * click back to _internalCallbackOnClick.
 */
public class ActivityWocSensorListScreenBindingImpl extends ActivityWocSensorListScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single include in the root layout (slot 0): toolbar_binding_layout, whose
     * binding is stored at slot 4; the size 8 matches the slot count given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views found by resource id rather than by binding tag, placed in slots 5, 6 and 7 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.headerView, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider, 6);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.searchView, 7);
    }
    /**
     * Bit meanings: 0x1 sensor count, 0x2 count visibility, 0x4 toolbar model, 0x8 toolbar
     * binding, 0x10 filter flag, 0x20 view model, 0x40 full rebind. It starts as all ones and the
     * constructor's invalidateAll narrows it to 0x40; every read and write happens under
     * synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    // listeners
    private final View.OnClickListener mCallback290;

    /**
     * mapBindings walks the inflated tree and fills an 8-slot array: tagged views at 0 to 3, the
     * toolbar include at 4, id-mapped views at 5 to 7.
     */
    public ActivityWocSensorListScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWocSensorListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of local observable registrations, matching ids 0 to 5 handled in
        // onFieldChange; the casts must follow the slot layout built by mapBindings.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[7]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            );
        // Fails at construction if the binding component cannot supply CustomViewDataBinding,
        // which executeBindings needs to attach the list adapter.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Clearing the binding tags leaves the views' tag property free for other use once mapping
        // is done.
        this.listSensors.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.qrcode.setTag(null);
        // Registers the included toolbar binding as a child of this binding so it rebinds and
        // follows the lifecycle owner along with it.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        // listeners
        mCallback290 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings runs every branch, including the one
        // that attaches the click listener.
        invalidateAll();
    }

    /**
     * Setting only 0x40 is enough, because every mask tested in executeBindings includes 0x40; the
     * toolbar is invalidated separately since it keeps its own flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if any local bit is set or if the included toolbar still has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 147 is accepted; any other id returns false so the caller knows nothing was
     * set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSensorListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model under local id 5 so its notifications reach onFieldChange case 5,
     * then sets bit 0x20, which every value branch in executeBindings tests.
     */
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSensorListViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the toolbar binding too, so both observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id given to updateRegistration: 0 count, 1 count visibility, 2 toolbar
     * model, 3 toolbar binding, 4 filter flag, 5 view model; unknown ids cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSensorCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMSensorCountVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeToolBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelMFilterApplied((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSensorListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler like this one reacts only to fieldId 0 by setting its own dirty bit and
     * returning true; any other fieldId returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewModelMSensorCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMSensorCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSensorCountVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMSensorCountVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding ToolBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMFilterApplied(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMFilterApplied, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSensorListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelMSensorCountVisibilityValueBoolean = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMSensorCountVal = false;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableImageview = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMSensorCount = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        WOCSensorListCommissionAdapter viewModelAdapter = null;
        com.syrirel.woc.viewmodel.WOCSensorListViewModel viewModel = mViewModel;
        java.lang.Integer viewModelMSensorCountGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMSensorCountVisibility = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMFilterApplied = null;
        java.lang.Boolean viewModelMFilterAppliedGetVi = null;
        boolean notViewModelMFilterApplied = false;
        java.lang.String javaLangStringFormatListSensorResourceGetStringAvailableSensorList = null;

        // 0x77 covers every bit except 0x8; a toolbar-binding change alone reads nothing here and
        // is handled by executeBindingsOn at the end.
        if ((dirtyFlags & 0x77L) != 0) {


            // 0x61 means count changed, view model replaced or full rebind, e.g. flags 0x1 enter
            // this branch but skip the visibility and filter branches.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSensorCount
                        viewModelMSensorCount = viewModel.getMSensorCount();
                    }
                    // Re-registering each pass makes the listener follow whichever ObservableField
                    // the current view model returns, or none when it is null.
                    updateRegistration(0, viewModelMSensorCount);


                    // With no view model or no field, the count stays null and String.format
                    // receives null as its argument.
                    if (viewModelMSensorCount != null) {
                        // read viewModel.mSensorCount.get()
                        viewModelMSensorCountGet = viewModelMSensorCount.get();
                    }


                    // read String.format(@string/available_sensor_list, viewModel.mSensorCount.get())
                    javaLangStringFormatListSensorResourceGetStringAvailableSensorList = java.lang.String.format(mboundView1.getResources().getString(R.string.available_sensor_list), viewModelMSensorCountGet);
            }
            // Runs on a visibility change, a new view model or a full rebind; safeUnbox turns a
            // null Boolean into false, so the count text is then hidden.
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mSensorCountVisibility
                        viewModelMSensorCountVisibility = viewModel.getMSensorCountVisibility();
                    }
                    updateRegistration(1, viewModelMSensorCountVisibility);


                    if (viewModelMSensorCountVisibility != null) {
                        // read viewModel.mSensorCountVisibility.get()
                        viewModelMSensorCountVisibilityValueBoolean = viewModelMSensorCountVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mSensorCountVisibility.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMSensorCountVal = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMSensorCountVisibilityValueBoolean);
                if((dirtyFlags & 0x62L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelMSensorCountVal) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // The toolbar model is itself observed at local id 2, so its own changes set 0x4 and
            // re-push it into the toolbar.
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            // The adapter is not observed, so it is only re-read when the view model is replaced
            // or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
            // A null filter field unboxes to false, which makes notViewModelMFilterApplied true
            // and selects inspection_sort_filter_icon.
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mFilterApplied
                        viewModelMFilterApplied = viewModel.getMFilterApplied();
                    }
                    updateRegistration(4, viewModelMFilterApplied);


                    if (viewModelMFilterApplied != null) {
                        // read viewModel.mFilterApplied.get()
                        viewModelMFilterAppliedGetVi = viewModelMFilterApplied.get();
                    }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mFilterApplied.get())
                    notViewModelMFilterApplied = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelMFilterAppliedGetVi);
                if((dirtyFlags & 0x70L) != 0) {
                    if(notViewModelMFilterApplied) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // Filter not applied shows inspection_sort_filter_icon; filter applied shows
                    // filter_applied.
                    if(notViewModelMFilterApplied) {
                        // read @drawable/inspection_sort_filter_icon
                        androidxAppcompatContentResAppCompatResourcesGetDrawableImageview = androidx.appcompat.content.res.AppCompatResources.getDrawable(qrcode.getContext(), R.drawable.inspection_sort_filter_icon);
                    }
                    else {
                        // read @drawable/filter_applied
                        androidxAppcompatContentResAppCompatResourcesGetDrawableImageview = androidx.appcompat.content.res.AppCompatResources.getDrawable(qrcode.getContext(), R.drawable.filter_applied);
                    }
            }
        }
        // The list adapter is attached through the component's CustomViewDataBinding, which is why
        // the constructor demands that component.
        if ((dirtyFlags & 0x60L) != 0) {

            mBindingComponent.getCustomViewDataBinding().bind(this.listSensors, viewModelAdapter);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringFormatListSensorResourceGetStringAvailableSensorList);
        }
        // VISIBLE when the unboxed flag is true, GONE otherwise, so the hidden text takes no
        // space.
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMSensorCountVal ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // The callback object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            this.qrcode.setOnClickListener(mCallback290);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.qrcode, androidxAppcompatContentResAppCompatResourcesGetDrawableImageview);
        }
        // Passes null when there is no view model, clearing the toolbar's model.
        if ((dirtyFlags & 0x64L) != 0) {

            this.toolBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the toolbar's own pending bindings after this binding has pushed the latest toolbar
        // model into it.
        executeBindingsOn(toolBar);
    }
    /**
     * sourceId is ignored because only one callback exists; the click is dropped when no view
     * model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.woc.viewmodel.WOCSensorListViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.launchFilterScreen();
        }
    }

}
