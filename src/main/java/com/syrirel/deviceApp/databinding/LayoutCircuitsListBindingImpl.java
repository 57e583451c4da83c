/*
 * Keeps six views of the circuits list screen, plus the toolbar and empty-list bindings, in step
 * with a CircuitsListViewModel, and sends two clicks back to it. setViewModel and the observer
 * callbacks only set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits, re-reads only the view-model values whose
 * bits are set, moves its observers onto whatever observables it just read, and writes the results
 * to the views and the nested bindings. Invalidation, pending checks, lifecycle owner and binding
 * execution are each passed on to both nested bindings so they update together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class LayoutCircuitsListBindingImpl extends LayoutCircuitsListBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The nine slots match the count given to mapBindings. The toolbar layout is included
        // under slot 0, the root, and its binding is stored in slot 7. The empty-list layout is
        // included under slot 3, the ConstraintLayout, and its binding is stored in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(3, 
            new String[] {"inspections_empty_list_layout"},
            new int[] {8},
            new int[] {com.syrirel.deviceApp.R.layout.inspections_empty_list_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback124;
    /**
     * Both listeners hold this object and a source id, and clicks come back through
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback125;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutCircuitsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a nine-slot array with the views and nested
        // bindings that the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCircuitsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the registration ids 0 to 5 that onFieldChange switches on. Slot
        // 4 is the list, and slots 7 and 8 are the nested bindings.
        super(bindingComponent, root, 6
            , (com.syrirel.inspection.views.DragNDropExpandableListView) bindings[4]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) bindings[8]
            );
        // Tags used to locate views while mapping are cleared so they don't stay on the views.
        this.circuitsList.setTag(null);
        // Registering the nested bindings as contained lets them be driven by this binding rather
        // than rebinding on their own.
        setContainedBinding(this.customActionBar);
        setContainedBinding(this.inspectionsEmptyListLayout);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageButton) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback124 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // The ids 1 and 2 are the sourceId values that _internalCallbackOnClick switches on: 1
        // expands or collapses the list and 2 opens the add-circuits screen.
        mCallback125 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Runs last so the first binding pass sees every field, including the listeners created
        // just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 is mIsEmptyScreen, 0x2 the toolbar model, 0x4 the toolbar
                // binding, 0x8 isCircuitListExpanded, 0x10 the empty-list binding, 0x20 the view
                // model, and 0x40 a full rebind. This assignment replaces the all-ones starting
                // value with only the full-rebind bit.
                mDirtyFlags = 0x40L;
        }
        // The nested bindings are invalidated too, so a full rebind refreshes them even if the
        // values pushed into them are unchanged.
        customActionBar.invalidateAll();
        inspectionsEmptyListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the nested-binding bits 0x4 and 0x10.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (inspectionsEmptyListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, telling the caller this binding did not take
        // the value.
        boolean variableSet = true;
        // 147 is the binding id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.CircuitsListViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.CircuitsListViewModel ViewModel) {
        // Registers this binding as observer of the new view model under local field 5. A later
        // call with another object, or with null, moves or drops that registration.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x20 makes every mask tested in executeBindings match, so all derived values
            // are recomputed from the new view model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        // Only schedules the rebind; views change when executeBindings runs, not inside this call.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested bindings get the same owner so any lifecycle-aware observers they hold follow
        // the same lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
        inspectionsEmptyListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the registration id back to the dirty bit for that source. An unknown id returns
        // false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsEmptyScreen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelIsCircuitListExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeInspectionsEmptyListLayout((com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.CircuitsListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMIsEmptyScreen(androidx.databinding.ObservableBoolean ViewModelMIsEmptyScreen, int fieldId) {
        // Only a whole-object notification (the _all id) marks the bit. Notifications for any
        // other field id return false and are ignored.
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCircuitListExpanded(androidx.databinding.ObservableBoolean ViewModelIsCircuitListExpanded, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionsEmptyListLayout(com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding InspectionsEmptyListLayout, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.CircuitsListViewModel ViewModel, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives while the
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model is null: list shown, empty
        // layout hidden, no adapter, button enabled at alpha 1.0, and the closed accordion icon.
        boolean viewModelMIsEmptyScreenGet = false;
        androidx.databinding.ObservableBoolean viewModelIsCircuitListExpanded = null;
        int viewModelMIsEmptyScreenViewVISIBLEViewGONE = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        int viewModelMIsEmptyScreenViewGONEViewVISIBLE = 0;
        boolean appCompatButtonViewModelIsInspectionCompleted = false;
        androidx.databinding.ObservableBoolean viewModelMIsEmptyScreen = null;
        Drawable mboundView1AndroidDrawableEndViewModelIsCircuitListExpandedBooleanTrueMboundView1AndroidContextGetDrawableR2DrawableAccordionOpenGrayMboundView1AndroidContextGetDrawableR2DrawableAccordionClosedGray = null;
        float appCompatButtonViewModelIsInspectionCompletedFloat05f1f = 0f;
        boolean viewModelIsCircuitListExpandedGet = false;
        com.syrirel.inspection.viewmodel.EmptyDataListViewModel viewModelEmptyCircuitsBoard = null;
        boolean appCompatButtonViewModelIsInspectionCompleted1 = false;
        com.syrirel.inspection.adapter.CircuitsAdapter viewModelAdapter = null;
        com.syrirel.inspection.viewmodel.CircuitsListViewModel viewModel = mViewModel;

        // 0x6b is the union of the masks 0x61, 0x62, 0x60 and 0x68 below, so nothing is read when
        // only a nested-binding bit (0x4 or 0x10) is set.
        if ((dirtyFlags & 0x6bL) != 0) {


            // 0x61 is the full-rebind bit, the view-model bit or the mIsEmptyScreen bit; any one
            // of them re-reads the empty-screen flag.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsEmptyScreen
                        viewModelMIsEmptyScreen = viewModel.getMIsEmptyScreen();
                    }
                    // Called even when the observable is null, which moves field 0's observer to
                    // the current observable or drops the old one.
                    updateRegistration(0, viewModelMIsEmptyScreen);


                    if (viewModelMIsEmptyScreen != null) {
                        // read viewModel.mIsEmptyScreen.get()
                        viewModelMIsEmptyScreenGet = viewModelMIsEmptyScreen.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelMIsEmptyScreenGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read viewModel.mIsEmptyScreen.get() ? View.VISIBLE : View.GONE
                    viewModelMIsEmptyScreenViewVISIBLEViewGONE = ((viewModelMIsEmptyScreenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.mIsEmptyScreen.get() ? View.GONE : View.VISIBLE
                    viewModelMIsEmptyScreenViewGONEViewVISIBLE = ((viewModelMIsEmptyScreenGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The toolbar model is observed under field 1, so a whole-object change on it sets 0x2
            // and re-pushes it into the toolbar binding.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            // The adapter, the empty board and the completion flag are read through plain calls,
            // not observables. They refresh only when the view model bit or the full-rebind bit is
            // set.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getAdapter()
                        viewModelAdapter = viewModel.getAdapter();
                        // read viewModel.emptyCircuitsBoard()
                        viewModelEmptyCircuitsBoard = viewModel.emptyCircuitsBoard();
                        // read viewModel.isInspectionCompleted()
                        appCompatButtonViewModelIsInspectionCompleted = viewModel.isInspectionCompleted();
                    }


                    // Example: if isInspectionCompleted returns true, the button is disabled and
                    // drawn at alpha 0.5; if it returns false, the button is enabled at 1.0.
                    if((dirtyFlags & 0x60L) != 0) {
                        if(appCompatButtonViewModelIsInspectionCompleted) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read !viewModel.isInspectionCompleted()
                    appCompatButtonViewModelIsInspectionCompleted1 = !appCompatButtonViewModelIsInspectionCompleted;
                    // read viewModel.isInspectionCompleted() ? 0.5f : 1.0f
                    appCompatButtonViewModelIsInspectionCompletedFloat05f1f = ((appCompatButtonViewModelIsInspectionCompleted) ? (0.5f) : (1.0f));
            }
            // The expanded flag is observed under field 3, so toggling it changes only the
            // accordion icon on mboundView1.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCircuitListExpanded()
                        viewModelIsCircuitListExpanded = viewModel.isCircuitListExpanded();
                    }
                    updateRegistration(3, viewModelIsCircuitListExpanded);


                    if (viewModelIsCircuitListExpanded != null) {
                        // read viewModel.isCircuitListExpanded().get()
                        viewModelIsCircuitListExpandedGet = viewModelIsCircuitListExpanded.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelIsCircuitListExpandedGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read viewModel.isCircuitListExpanded().get() ? @drawable/accordion_open_gray : @drawable/accordion_closed_gray
                    mboundView1AndroidDrawableEndViewModelIsCircuitListExpandedBooleanTrueMboundView1AndroidContextGetDrawableR2DrawableAccordionOpenGrayMboundView1AndroidContextGetDrawableR2DrawableAccordionClosedGray = ((viewModelIsCircuitListExpandedGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.accordion_open_gray)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.accordion_closed_gray)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {

            // The adapter is replaced on each view-model change. A null view model sets a null
            // adapter on the list.
            this.circuitsList.setAdapter(viewModelAdapter);
            this.inspectionsEmptyListLayout.setViewModel(viewModelEmptyCircuitsBoard);
            this.mboundView6.setEnabled(appCompatButtonViewModelIsInspectionCompleted1);
            // setAlpha on a View needs API 11, so older builds get only the enabled state.
            if(getBuildSdkInt() >= 11) {
                this.mboundView6.setAlpha(appCompatButtonViewModelIsInspectionCompletedFloat05f1f);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Example: when mIsEmptyScreen is true, the list, mboundView2, mboundView5 and the
            // button are GONE and the empty-list root is VISIBLE; when it is false, the reverse
            // holds.
            this.circuitsList.setVisibility(viewModelMIsEmptyScreenViewGONEViewVISIBLE);
            this.inspectionsEmptyListLayout.getRoot().setVisibility(viewModelMIsEmptyScreenViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelMIsEmptyScreenViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(viewModelMIsEmptyScreenViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(viewModelMIsEmptyScreenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Passing the model into the nested binding only marks it dirty there; its views
            // change when executeBindingsOn runs at the end of this method.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Sets the icon at the end of the text: accordion_open_gray when the list is expanded,
            // accordion_closed_gray otherwise.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView1, mboundView1AndroidDrawableEndViewModelIsCircuitListExpandedBooleanTrueMboundView1AndroidContextGetDrawableR2DrawableAccordionOpenGrayMboundView1AndroidContextGetDrawableR2DrawableAccordionClosedGray);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listeners never change, so they are attached only on a full rebind (0x40) and
            // not on every view-model change.
            this.mboundView1.setOnClickListener(mCallback124);
            this.mboundView6.setOnClickListener(mCallback125);
        }
        // The nested bindings run after this binding has pushed its values into them, so they bind
        // the current toolbar model and empty-list view model in the same pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(inspectionsEmptyListLayout);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.inspection.viewmodel.CircuitsListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel was read once into a local, so the null check and the call use the same
        // reference even if setViewModel runs in between. A click with no view model does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.expandOrCollapseListView();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.launchAddCircuitsActivity();
                }
                break;
            }
        }
    }

}
