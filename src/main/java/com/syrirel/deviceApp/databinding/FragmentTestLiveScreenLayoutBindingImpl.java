/*
 * Implements the live test screen binding: it finds the layout's views and two included layouts,
 * watches observable values of FragmentTestModeLiveViewModel, and copies them into texts,
 * visibilities and a drawable. Each observed object is registered under a local field id 0–8. A
 * reported change sets one bit of mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits, re-reads only the groups whose masks match and writes the affected views.
 * Clicks on seven views return through _internalCallbackOnClick with source ids 1–7 and call view
 * model actions. The two included bindings are invalidated, given the lifecycle owner and flushed
 * together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class FragmentTestLiveScreenLayoutBindingImpl extends FragmentTestLiveScreenLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 18 slots. The root (slot 0) includes the action bar layout, whose
        // binding goes to slot 12, and the CoordinatorLayout in slot 11 includes the bottom sheet
        // options layout, whose binding goes to slot 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_inspections_test_mode"},
            new int[] {12},
            new int[] {R.layout.actionbar_inspections_test_mode});
        sIncludes.setIncludes(11, 
            new String[] {"inspection_visual_bottom_sheet_options"},
            new int[] {13},
            new int[] {R.layout.inspection_visual_bottom_sheet_options});
        // Views located by resource id fill slots 14–17, which become connectToolLayout,
        // selectCircuitDivider, deviceCaptureScrollContainer and deviceCaptureLayout in the base
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.connect_tool_layout, 14);
        sViewsWithIds.put(R.id.select_circuit_divider, 15);
        sViewsWithIds.put(R.id.device_capture_scroll_container, 16);
        sViewsWithIds.put(R.id.device_capture_layout, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.ProgressBar mboundView10;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView11;
    /**
     * Not a view: the binding of the layout included inside mboundView11, taken from slot 13. The
     * digit suffixes of the other mboundView fields are their slot numbers.
     */
    @NonNull
    private final com.syrirel.deviceApp.databinding.InspectionVisualBottomSheetOptionsBinding mboundView111;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback106;
    @Nullable
    private final android.view.View.OnClickListener mCallback112;
    @Nullable
    private final android.view.View.OnClickListener mCallback110;
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    @Nullable
    private final android.view.View.OnClickListener mCallback107;
    @Nullable
    private final android.view.View.OnClickListener mCallback111;
    @Nullable
    private final android.view.View.OnClickListener mCallback109;

    public FragmentTestLiveScreenLayoutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 18 slots from the root, using the include table and the id table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentTestLiveScreenLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local field ids (0–8) that onFieldChange dispatches on. Slots 2 and 6
        // become selectCircuit and selectTestpoint.
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[14]
            , (com.syrirel.deviceApp.databinding.ActionbarInspectionsTestModeBinding) bindings[12]
            , (com.syrirel.views.ScrollDownOnAddView) bindings[17]
            , (com.syrirel.fluketools.ui.views.CustomCaptureScrollView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Links the included action bar binding to this one as its parent; mboundView111 gets the
        // same treatment below.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that was used to find this view while the slots were mapped, so that tag
        // is no longer set on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView111 = (com.syrirel.deviceApp.databinding.InspectionVisualBottomSheetOptionsBinding) bindings[13];
        setContainedBinding(this.mboundView111);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.selectCircuit.setTag(null);
        this.selectTestpoint.setTag(null);
        // Stores this binding on the root view, so that a later bind(view) on the same root can
        // find it.
        setRootTag(root);
        // listeners
        mCallback106 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Listener names map to source ids as 106→1, 107→2, 108→3, 109→4, 110→5, 111→6 and 112→7.
        // Each id matches one case of _internalCallbackOnClick, and executeBindings attaches the
        // listeners to views 1, 3, 4, 5, 7, 8 and 9 in that order.
        mCallback112 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 7);
        mCallback110 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback108 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback107 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback111 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 6);
        mCallback109 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        // Schedules the first full bind. Until it runs, no view shows view model data and no click
        // listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them: 0x200 alone lies inside every
                // mask tested in executeBindings, so it already covers any partial bits.
                mDirtyFlags = 0x200L;
        }
        // Both included bindings are invalidated too, because their own flags are separate from
        // mDirtyFlags.
        customActionBar.invalidateAll();
        mboundView111.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts if it is in this binding or in either included binding, matching
        // what executeBindings flushes.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView111.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel) variable);
        }
        else {
            // Any other variable id is reported as not handled, and mViewModel is left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel ViewModel) {
        // Local field 7 watches the view model object itself, replacing any earlier registration
        // for that id. Passing null stops the watching.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every mask from 0x280 upward, so the next pass re-reads and
            // re-registers every observable of the new view model.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that the viewModel property changed, before the views
        // are refreshed.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        mboundView111.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration: 7 is the view model, 5
        // the action bar binding and the rest are fields read from the view model. Unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMTestPointName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMIsDisplayTestPoints((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowConnectToolProgressDialog((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMIsCircuitsAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ActionbarInspectionsTestModeBinding) object, fieldId);
            case 6 :
                return onChangeViewModelMCircuitName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel) object, fieldId);
            case 8 :
                return onChangeViewModelMIsTestPointSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observed object changed
    private boolean onChangeViewModelMTestPointName(androidx.databinding.ObservableField<java.lang.String> ViewModelMTestPointName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes reported for any other property id are ignored. Returning false asks the base
        // class for no rebind, while true makes it schedule one.
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsDisplayTestPoints(androidx.databinding.ObservableBoolean ViewModelMIsDisplayTestPoints, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowConnectToolProgressDialog(androidx.databinding.ObservableBoolean ViewModelShowConnectToolProgressDialog, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsCircuitsAvailable(androidx.databinding.ObservableBoolean ViewModelMIsCircuitsAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 lies outside every mask tested in executeBindings, so a change of the action bar
     * binding only marks pending work. That binding's own views are refreshed by executeBindingsOn
     * at the end.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ActionbarInspectionsTestModeBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCircuitName(androidx.databinding.ObservableField<java.lang.String> ViewModelMCircuitName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsTestPointSelected(androidx.databinding.ObservableBoolean ViewModelMIsTestPointSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A change that arrives while views are
            // being written sets new bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMTestPointNameGet = null;
        // Read once, so every group in this pass uses the same view model even if setViewModel
        // runs meanwhile.
        com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        android.graphics.drawable.Drawable viewModelMIsTestPointSelectedDrawable = null;
        int viewModelShowConnectToolProgressDialogViewGONEViewVISIBLE = 0;
        int viewModelMIsDisplayTestPointsViewGONEViewVISIBLE = 0;
        int viewModelMIsCircuitsAvailableViewGONEViewVISIBLE = 0;
        java.lang.String viewModelMCircuitNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTestPointName = null;
        androidx.databinding.ObservableBoolean viewModelMIsDisplayTestPoints = null;
        androidx.databinding.ObservableBoolean viewModelShowConnectToolProgressDialog = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCircuitName = null;
        androidx.databinding.ObservableBoolean viewModelMIsCircuitsAvailable = null;
        androidx.databinding.ObservableBoolean viewModelMIsTestPointSelected = null;
        boolean viewModelMIsDisplayTestPointsGet = false;
        boolean viewModelShowConnectToolProgressDialogGet = false;
        boolean viewModelMIsCircuitsAvailableGet = false;
        boolean viewModelMIsTestPointSelectedGet = false;

        // 0x3df covers flags 0–4 and 6–9, so any change except the action bar's leads into the
        // reading groups below.
        if ((dirtyFlags & 0x3dfL) != 0) {


            // 0x281 is full rebind, new view model or test point name. For example, a test point
            // name change sets only 0x1, so only this group and the mboundView8 text write run.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mTestPointName
                        viewModelMTestPointName = viewModel.getMTestPointName();
                    }
                    // Registering again, even with null, moves the watch to the current
                    // observable. With no view model this ends watching and leaves the text null.
                    updateRegistration(0, viewModelMTestPointName);


                    if (viewModelMTestPointName != null) {
                        // read viewModel.mTestPointName.get()
                        viewModelMTestPointNameGet = viewModelMTestPointName.get();
                    }
            }
            // updateActionBar() is called again on each matching pass. Its result is watched as
            // local field 1 and handed to the action bar binding.
            if ((dirtyFlags & 0x282L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            // Visibility rule shared by the three boolean groups: true gives VISIBLE; false, a
            // missing observable or no view model gives GONE, because the local starts false.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsDisplayTestPoints
                        viewModelMIsDisplayTestPoints = viewModel.getMIsDisplayTestPoints();
                    }
                    updateRegistration(2, viewModelMIsDisplayTestPoints);


                    if (viewModelMIsDisplayTestPoints != null) {
                        // read viewModel.mIsDisplayTestPoints.get()
                        viewModelMIsDisplayTestPointsGet = viewModelMIsDisplayTestPoints.get();
                    }
                    if((dirtyFlags & 0x284L) != 0) {
                        if(viewModelMIsDisplayTestPointsGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read viewModel.mIsDisplayTestPoints.get() ? View.VISIBLE : View.GONE
                    viewModelMIsDisplayTestPointsViewGONEViewVISIBLE = ((viewModelMIsDisplayTestPointsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x288 is full rebind, new view model or the connect-tool progress flag; the result
            // drives the ProgressBar in slot 10.
            if ((dirtyFlags & 0x288L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showConnectToolProgressDialog
                        viewModelShowConnectToolProgressDialog = viewModel.getShowConnectToolProgressDialog();
                    }
                    updateRegistration(3, viewModelShowConnectToolProgressDialog);


                    if (viewModelShowConnectToolProgressDialog != null) {
                        // read viewModel.showConnectToolProgressDialog.get()
                        viewModelShowConnectToolProgressDialogGet = viewModelShowConnectToolProgressDialog.get();
                    }
                    if((dirtyFlags & 0x288L) != 0) {
                        if(viewModelShowConnectToolProgressDialogGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read viewModel.showConnectToolProgressDialog.get() ? View.VISIBLE : View.GONE
                    viewModelShowConnectToolProgressDialogViewGONEViewVISIBLE = ((viewModelShowConnectToolProgressDialogGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x290 adds the circuits-available flag, which decides whether selectCircuit is
            // shown.
            if ((dirtyFlags & 0x290L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsCircuitsAvailable
                        viewModelMIsCircuitsAvailable = viewModel.getMIsCircuitsAvailable();
                    }
                    updateRegistration(4, viewModelMIsCircuitsAvailable);


                    if (viewModelMIsCircuitsAvailable != null) {
                        // read viewModel.mIsCircuitsAvailable.get()
                        viewModelMIsCircuitsAvailableGet = viewModelMIsCircuitsAvailable.get();
                    }
                    if((dirtyFlags & 0x290L) != 0) {
                        if(viewModelMIsCircuitsAvailableGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                    // read viewModel.mIsCircuitsAvailable.get() ? View.VISIBLE : View.GONE
                    viewModelMIsCircuitsAvailableViewGONEViewVISIBLE = ((viewModelMIsCircuitsAvailableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x2c0 adds the circuit name; its value becomes the text of mboundView4.
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mCircuitName
                        viewModelMCircuitName = viewModel.getMCircuitName();
                    }
                    updateRegistration(6, viewModelMCircuitName);


                    if (viewModelMCircuitName != null) {
                        // read viewModel.mCircuitName.get()
                        viewModelMCircuitNameGet = viewModelMCircuitName.get();
                    }
            }
            // 0x380 adds the test-point-selected flag. When it is true, ic_inspection_test_point
            // is loaded with mboundView8's context; otherwise the drawable stays null, so the
            // start drawable is cleared.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsTestPointSelected
                        viewModelMIsTestPointSelected = viewModel.getMIsTestPointSelected();
                    }
                    updateRegistration(8, viewModelMIsTestPointSelected);


                    if (viewModelMIsTestPointSelected != null) {
                        // read viewModel.mIsTestPointSelected.get()
                        viewModelMIsTestPointSelectedGet = viewModelMIsTestPointSelected.get();
                    }
                    if((dirtyFlags & 0x380L) != 0) {
                        if(viewModelMIsTestPointSelectedGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read viewModel.mIsTestPointSelected.get() ? @drawable/ic_inspection_test_point : null
                    viewModelMIsTestPointSelectedDrawable = viewModelMIsTestPointSelectedGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.ic_inspection_test_point) : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x282L) != 0) {

            // Runs on the same mask as the reading group, so the action bar gets a null model when
            // there is no view model.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Listeners are attached only on a full rebind. They need no refresh when the view model
        // changes, because the click handler reads mViewModel at click time.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView1.setOnClickListener(mCallback106);
            this.mboundView3.setOnClickListener(mCallback107);
            this.mboundView4.setOnClickListener(mCallback108);
            this.mboundView5.setOnClickListener(mCallback109);
            this.mboundView7.setOnClickListener(mCallback110);
            this.mboundView8.setOnClickListener(mCallback111);
            this.mboundView9.setOnClickListener(mCallback112);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            this.mboundView10.setVisibility(viewModelShowConnectToolProgressDialogViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // The bottom sheet binding receives the same view model object whenever it is replaced
            // or on a full rebind.
            this.mboundView111.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            // Null text from a missing view model or field is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMCircuitNameGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelMTestPointNameGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Set on a separate mask from the text, so a name change alone leaves the drawable
            // untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView8, viewModelMIsTestPointSelectedDrawable);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            this.selectCircuit.setVisibility(viewModelMIsCircuitsAvailableViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            this.selectTestpoint.setVisibility(viewModelMIsDisplayTestPointsViewGONEViewVISIBLE);
        }

        // Flushes the included bindings last, within this pass, so their pending changes appear
        // together with this binding's.
        executeBindingsOn(customActionBar);
        executeBindingsOn(mboundView111);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNotNull = false;
        // Uses the view model current at click time. With none set, every click does nothing.
        com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel viewModel = mViewModel;
        switch(sourceId) {
            case 1: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    // Source id 1 comes from the Button in slot 1; ids 2–7 come from views 3, 4,
                    // 5, 7, 8 and 9 in the same order as the listener setup.
                    viewModel.modeToSelectToolView();
                }
                break;
            }
            case 2: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.showPreviousCircuit();
                }
                break;
            }
            case 3: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.showCircuits();
                }
                break;
            }
            case 4: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.showNextCircuit();
                }
                break;
            }
            case 5: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.showPreviousTestPoint();
                }
                break;
            }
            case 6: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.selectAddTestPoint();
                }
                break;
            }
            case 7: {
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {


                    viewModel.showNextTestPoint();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mTestPointName
        flag 1 (0x2L): viewModel.updateActionBar
        flag 2 (0x4L): viewModel.mIsDisplayTestPoints
        flag 3 (0x8L): viewModel.showConnectToolProgressDialog
        flag 4 (0x10L): viewModel.mIsCircuitsAvailable
        flag 5 (0x20L): customActionBar
        flag 6 (0x40L): viewModel.mCircuitName
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): viewModel.mIsTestPointSelected
        flag 9 (0x200L): rebind everything
        flag 10 (0x400L): viewModel.showConnectToolProgressDialog.get() is false
        flag 11 (0x800L): viewModel.showConnectToolProgressDialog.get() is true
        flag 12 (0x1000L): viewModel.mIsDisplayTestPoints.get() is false
        flag 13 (0x2000L): viewModel.mIsDisplayTestPoints.get() is true
        flag 14 (0x4000L): viewModel.mIsTestPointSelected.get() is false
        flag 15 (0x8000L): viewModel.mIsTestPointSelected.get() is true
        flag 16 (0x10000L): viewModel.mIsCircuitsAvailable.get() is false
        flag 17 (0x20000L): viewModel.mIsCircuitsAvailable.get() is true
    flag mapping end*/
}
