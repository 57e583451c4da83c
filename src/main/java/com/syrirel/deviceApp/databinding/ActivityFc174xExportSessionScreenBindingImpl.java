/*
 * Keeps the export-session screen in sync with its view model. Five observable strings and a
 * toolbar model flow into the views, and text typed into the email field flows back into the
 * model. Clicks on four icons and a button become view-model calls. Observers record changes as
 * bits in mDirtyFlags; the base class later calls executeBindings, which takes and clears the bits
 * and refreshes only the views whose bits are set. Every click listener funnels into
 * _internalCallbackOnClick with its own source id. The included toolbar binding is invalidated,
 * rebound and given the lifecycle owner together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFc174xExportSessionScreenBindingImpl extends ActivityFc174xExportSessionScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 binding slots in all; slot 11 is the included toolbar layout placed inside the root
        // view at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {11},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views in slots 12 to 22 are located by resource id and only kept as references; none of
        // them receives bound data in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.select_date_range, 12);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.start_date_layout, 13);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.start_date_title, 14);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.start_time_layout, 15);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.start_time_title, 16);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider1, 17);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.end_date_layout, 18);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.end_date_title, 19);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.end_time_layout, 20);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.end_time_title, 21);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.enter_email_text, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The button that triggers the export; it receives the listener with source id 5.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback166;
    /**
     * Each listener carries a fixed source id (166 uses 4, 164 uses 2, 167 uses 5, 165 uses 3, 163
     * uses 1) and reports clicks back to this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback164;
    @Nullable
    private final android.view.View.OnClickListener mCallback167;
    @Nullable
    private final android.view.View.OnClickListener mCallback165;
    @Nullable
    private final android.view.View.OnClickListener mCallback163;
    /**
     * Inverse half of the two-way email binding: whenever the field's text changes, it copies the
     * text into viewModel.mEmailId, and does nothing if the view model or that field is null. The
     * model change then sets bit 0x4, and the rebind writes the same text back, which
     * TextViewBindingAdapter.setText skips when the text already matches, so the round trip ends
     * there.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener emailTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mEmailId.get()
            //         is viewModel.mEmailId.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel viewModel = mViewModel;
            // viewModel.mEmailId
            androidx.databinding.ObservableField<java.lang.String> viewModelMEmailId = null;
            // viewModel.mEmailId != null
            boolean viewModelMEmailIdJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMEmailId = viewModel.mEmailId;

                viewModelMEmailIdJavaLangObjectNull = (viewModelMEmailId) != (null);
                if (viewModelMEmailIdJavaLangObjectNull) {

                    viewModelMEmailId.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags, all set until the first bind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree once and fills an array of 23 views and bindings,
     * indexed as sIncludes and sViewsWithIds describe; the private constructor then picks them out
     * by index.
     */
    public ActivityFc174xExportSessionScreenBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to the base class is the number of observer slots, 0 to 7, that onFieldChange
     * handles; every slot index used with updateRegistration must stay below it.
     */
    private ActivityFc174xExportSessionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[11]
            , (android.view.View) bindings[17]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.customActionbar);
        // Clears the tags the layout put on the bound views; they were only needed to find those
        // views while mapping.
        this.emailText.setTag(null);
        this.endDate.setTag(null);
        this.endDateIcon.setTag(null);
        this.endTime.setTag(null);
        this.endTimeIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.startDate.setTag(null);
        this.startDateIcon.setTag(null);
        this.startTime.setTag(null);
        this.startTimeIcon.setTag(null);
        // Stores this binding on the root view, which is how bind() and DataBindingUtil.getBinding
        // find it again.
        setRootTag(root);
        // listeners
        mCallback166 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback164 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback167 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback165 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback163 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Runs last, after the listeners exist, because the first executeBindings attaches them
        // under bit 0x100.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x100 alone. Each refresh mask in executeBindings contains
     * 0x100, so the next pass re-reads all values and re-attaches the listeners and text watcher.
     * The toolbar binding is invalidated too, and requestRebind schedules the pass instead of
     * running it now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        customActionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(6, …) moves observer slot 6 from the previous view model to this one. Bit
     * 0x40 appears in every refresh mask except the listener block, so each field is re-read from
     * the new model and re-registered. A null model leaves all five texts and the toolbar model
     * null.
     */
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel ViewModel) {
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * The toolbar binding gets the same owner, so anything lifecycle-aware inside it follows this
     * screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMEmailId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMEndDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel) object, fieldId);
            case 7 :
                return onChangeCustomActionbar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableField.set sends; notifications
        // for any other property id return false and mark nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMStartDate(androidx.databinding.ObservableField<java.lang.String> ViewModelMStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEmailId(androidx.databinding.ObservableField<java.lang.String> ViewModelMEmailId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEndDate(androidx.databinding.ObservableField<java.lang.String> ViewModelMEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEndTime(androidx.databinding.ObservableField<java.lang.String> ViewModelMEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMStartTime(androidx.databinding.ObservableField<java.lang.String> ViewModelMStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel ViewModel, int fieldId) {
        // A notifyPropertyChanged on the view model with a nonzero id is ignored here; the fields
        // it exposes are observed in their own slots.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionbar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionbar, int fieldId) {
        // Bit 0x80 is in none of the masks in executeBindings, so it only makes the binding
        // pending; the toolbar's values are refreshed by executeBindingsOn at the end of the pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMStartDateGet = null;
        java.lang.String viewModelMEmailIdGet = null;
        java.lang.String viewModelMEndDateGet = null;
        java.lang.String viewModelMEndTimeGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMStartDate = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel viewModel = mViewModel;
        java.lang.String viewModelMStartTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMEmailId = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMEndTime = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMEndDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMStartTime = null;

        // 0x17f covers every model bit plus 0x100 and leaves out only 0x80, so a toolbar-only
        // change skips all reads.
        if ((dirtyFlags & 0x17fL) != 0) {

            if ((dirtyFlags & 0x141L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Registration runs even when the value is null, so the slot stops watching a
                    // toolbar model that is no longer returned; updateActionBar() is called again
                    // each time this group is dirty.
                    updateRegistration(0, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mStartDate
                        viewModelMStartDate = viewModel.mStartDate;
                    }
                    // Re-registering on each pass follows a replaced ObservableField object, not
                    // only value changes on the old one.
                    updateRegistration(1, viewModelMStartDate);

                    if (viewModelMStartDate != null) {
                        // read viewModel.mStartDate.get()
                        viewModelMStartDateGet = viewModelMStartDate.get();
                    }
            }
            if ((dirtyFlags & 0x144L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEmailId
                        viewModelMEmailId = viewModel.mEmailId;
                    }
                    updateRegistration(2, viewModelMEmailId);

                    if (viewModelMEmailId != null) {
                        // read viewModel.mEmailId.get()
                        viewModelMEmailIdGet = viewModelMEmailId.get();
                    }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEndDate
                        viewModelMEndDate = viewModel.mEndDate;
                    }
                    updateRegistration(3, viewModelMEndDate);

                    if (viewModelMEndDate != null) {
                        // read viewModel.mEndDate.get()
                        viewModelMEndDateGet = viewModelMEndDate.get();
                    }
            }
            if ((dirtyFlags & 0x150L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEndTime
                        viewModelMEndTime = viewModel.mEndTime;
                    }
                    updateRegistration(4, viewModelMEndTime);

                    if (viewModelMEndTime != null) {
                        // read viewModel.mEndTime.get()
                        viewModelMEndTimeGet = viewModelMEndTime.get();
                    }
            }
            if ((dirtyFlags & 0x160L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mStartTime
                        viewModelMStartTime = viewModel.mStartTime;
                    }
                    updateRegistration(5, viewModelMStartTime);

                    if (viewModelMStartTime != null) {
                        // read viewModel.mStartTime.get()
                        viewModelMStartTimeGet = viewModelMStartTime.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x141L) != 0) {

            this.customActionbar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelMEmailIdGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Runs only under bit 0x100, that is on the first pass and after invalidateAll, so the
            // text watcher and the five click listeners are attached once rather than on every
            // data change. The three null callbacks leave only the inverse listener to react to
            // edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailTextandroidTextAttrChanged);
            this.endDateIcon.setOnClickListener(mCallback165);
            this.endTimeIcon.setOnClickListener(mCallback166);
            this.mboundView10.setOnClickListener(mCallback167);
            this.startDateIcon.setOnClickListener(mCallback163);
            this.startTimeIcon.setOnClickListener(mCallback164);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDate, viewModelMEndDateGet);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, viewModelMEndTimeGet);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDate, viewModelMStartDateGet);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, viewModelMStartTimeGet);
        }
        // Runs the toolbar's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(customActionbar);
    }
    /**
     * Routes each click by its source id. 1 is the start-date icon to openStartDatePicker, 2 the
     * start-time icon to openStartTimePicker, 3 the end-date icon to openEndDatePicker, 4 the
     * end-time icon to openEndTimePicker, and 5 the button to postExportSessionData. mViewModel is
     * read at click time, so a click before a view model is set, or an unknown id, does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openStartDatePicker();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openStartTimePicker();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openEndDatePicker();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openEndTimePicker();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.postExportSessionData();
                }
                break;
            }
        }
    }
}
