/*
 * Binds a license-management screen to its view model. It caches the layout's views and watches
 * seven observable sources. It pushes tab colors, count labels, an empty-state panel, a list
 * adapter and four click handlers onto those views. Each watched source owns one bit in
 * mDirtyFlags: a change callback sets its bit under the object's lock, requestRebind schedules a
 * pass, and executeBindings takes and clears the bits and refreshes only the views whose mask
 * matches. The included toolbar binding is invalidated, rebound and given the lifecycle owner
 * together with this binding, and clicks return through _internalCallbackOnClick to whatever view
 * model is current.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

/**
 * Implements the callback listener interface so that the four click listeners built in the
 * constructor can report back here, where _internalCallbackOnClick chooses an action by source id.
 */
public class ManageLicensesScreenBindingImpl extends ManageLicensesScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout maps 15 views in total, indices 0 to 14, so the table size must cover the
        // highest index used below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // View index 1 contains the included toolbar layout, whose binding lands at index 13 and
        // reaches the superclass as customActionBar.
        sIncludes.setIncludes(1,
            new String[] {"toolbar_binding_layout"},
            new int[] {13},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 14 is the only view found by plain id rather than by binding tag; it is handed to
        // the superclass and nothing in this class updates it.
        sViewsWithIds.put(R.id.subscription_layout, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Cached views at binding indices 0 to 12; mboundView6 and mboundView9 are plain Views that
     * only ever receive a background color tied to the expired-selected flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.ListView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.view.View mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    /**
     * Click listeners for source ids 1 to 4, built once in the constructor and attached to their
     * views only during a full-refresh pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;

    /**
     * Maps the inflated root into a 15-slot array using the include and id tables above, then
     * hands that array to the private constructor.
     */
    public ManageLicensesScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ManageLicensesScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, 0 to 6, that updateRegistration and onFieldChange
        // use; element 13 is the toolbar binding and element 14 the subscription layout.
        super(bindingComponent, root, 7
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            );
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that was used to locate each view, now that the reference is
        // cached in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ListView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback100 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Source ids must match the cases in _internalCallbackOnClick: 1 launches team assignment,
        // 2 shows active licenses, 3 shows expired licenses, 4 opens the renew pop-up.
        mCallback101 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback102 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback103 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        // Schedules the first full pass; without it nothing would be bound until some variable or
        // observable changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit: every mask tested in executeBindings includes it,
                // and it is the only bit that attaches the click listeners.
                mDirtyFlags = 0x80L;
        }
        // The toolbar binding is invalidated too, so a full refresh also covers the included
        // layout.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any bit is set here or if the included toolbar still has work; the flags
            // are read under the same lock that the change handlers use when writing them.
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
        // Only variable id 147 is accepted; any other id returns false to tell the caller this
        // layout has no such variable.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel ViewModel) {
        // Slot 6 watches the view model object itself; re-registering swaps the listener from any
        // previous view model to the new one, or removes it when null is passed.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask except the listener-only 0x80 check, so a new view model
            // recomputes all text, colors, visibility, the adapter and the toolbar model, while
            // the click listeners stay as they were.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included toolbar observes the same lifecycle as this binding.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 toolbar model, 1
        // expired-selected flag, 2 expired count, 3 active count, 4 available count, 5 toolbar
        // binding, 6 view model; each handler maps its slot to one dirty bit, from 0x1 for slot 0
        // up to 0x40 for slot 6.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMIsExpiredLicensesSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMExpiredLicenseCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMActiveLicenseCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelAvailableCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel) object, fieldId);
        }
        // Slots outside 0 to 6 report that nothing changed.
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 sets the bit; any other property id returns false and leaves the flags as
        // they were, and every handler below follows the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsExpiredLicensesSelected(androidx.databinding.ObservableBoolean ViewModelMIsExpiredLicensesSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMExpiredLicenseCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMExpiredLicenseCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMActiveLicenseCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMActiveLicenseCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvailableCount(androidx.databinding.ObservableField<java.lang.String> ViewModelAvailableCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a change that arrives during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel viewModel = mViewModel;
        java.lang.String availableText = null;
        java.lang.String activeLicensesText = null;
        java.lang.String expiredLicensesText = null;
        com.syrirel.team.ui.adapter.ManageLicensesAdapter viewModelGetAdapter = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean viewModelMIsExpiredLicensesSelected = null;
        boolean viewModelMIsExpiredLicensesSelectedGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMExpiredLicenseCount = null;
        java.lang.Integer viewModelMExpiredLicenseCountGet = null;
        boolean viewModelMExpiredLicenseCountGetNotNull = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMActiveLicenseCount = null;
        java.lang.Integer viewModelMActiveLicenseCountGet = null;
        boolean viewModelMActiveLicenseCountGetNotNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelAvailableCount = null;
        java.lang.String viewModelAvailableCountGet = null;
        boolean showNoExpiredLicenses = false;
        int mboundView10Visibility = 0;
        int mboundView5TextColor = 0;
        int mboundView6BackgroundColor = 0;
        int mboundView8TextColor = 0;
        int mboundView9BackgroundColor = 0;

        // 0xdf is every low bit except 0x20, so a change reported only by the toolbar binding
        // skips all the view-model reads below.
        if ((dirtyFlags & 0xdfL) != 0) {

            // Example: after setViewModel the flags hold 0x40, and 0x40 & 0xc1 is nonzero, so the
            // toolbar model is read again and re-registered in slot 0.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                // With no view model the value stays null, and registering null drops the listener
                // on the old toolbar model.
                updateRegistration(0, viewModelUpdateActionBar);
            }

            // 0xc6 joins the selected flag (0x2) and the expired count (0x4), because both feed
            // the empty-state visibility.
            if ((dirtyFlags & 0xc6L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mIsExpiredLicensesSelected
                        viewModelMIsExpiredLicensesSelected = viewModel.mIsExpiredLicensesSelected;
                        // read ViewModel.mExpiredLicenseCount
                        viewModelMExpiredLicenseCount = viewModel.mExpiredLicenseCount;
                    }
                // Both observables are re-registered on each matching pass, so later changes in
                // them set bits 0x2 and 0x4.
                updateRegistration(1, viewModelMIsExpiredLicensesSelected);
                updateRegistration(2, viewModelMExpiredLicenseCount);

                if (viewModelMIsExpiredLicensesSelected != null) {
                    // read ViewModel.mIsExpiredLicensesSelected.get()
                    viewModelMIsExpiredLicensesSelectedGet = viewModelMIsExpiredLicensesSelected.get();
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelMIsExpiredLicensesSelectedGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if (viewModelMExpiredLicenseCount != null) {
                    // read ViewModel.mExpiredLicenseCount.get()
                    viewModelMExpiredLicenseCountGet = viewModelMExpiredLicenseCount.get();
                }
                // The colors depend only on the selected flag: when it is true, mboundView5 gets
                // small_label_text_color, mboundView9 the button background color, mboundView8
                // gray_dim and mboundView6 pure_white; when it is false each pair swaps, so the
                // two sides always show opposite styles.
                if ((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelMIsExpiredLicensesSelectedGet) {
                        mboundView5TextColor = getColorFromResource(mboundView5, R.color.small_label_text_color);
                    }
                    else {
                        mboundView5TextColor = getColorFromResource(mboundView5, R.color.gray_dim);
                    }
                    if(viewModelMIsExpiredLicensesSelectedGet) {
                        mboundView9BackgroundColor = getColorFromResource(mboundView9, R.color.fluke_button_background);
                    }
                    else {
                        mboundView9BackgroundColor = getColorFromResource(mboundView9, R.color.pure_white);
                    }
                    if(viewModelMIsExpiredLicensesSelectedGet) {
                        mboundView8TextColor = getColorFromResource(mboundView8, R.color.gray_dim);
                    }
                    else {
                        mboundView8TextColor = getColorFromResource(mboundView8, R.color.small_label_text_color);
                    }
                    if(viewModelMIsExpiredLicensesSelectedGet) {
                        mboundView6BackgroundColor = getColorFromResource(mboundView6, R.color.pure_white);
                    }
                    else {
                        mboundView6BackgroundColor = getColorFromResource(mboundView6, R.color.fluke_button_background);
                    }
                }
                // expired licenses selected and none of them present
                showNoExpiredLicenses = viewModelMIsExpiredLicensesSelectedGet & androidx.databinding.ViewDataBinding.safeUnbox(viewModelMExpiredLicenseCountGet) == 0;
                if ((dirtyFlags & 0xc6L) != 0) {
                    if (showNoExpiredLicenses) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // The condition uses the non-short-circuit & and safeUnbox, which turns a null
                // count into 0: with the flag true and a null count the panel is VISIBLE, while
                // the flag true with a count of 3, or the flag false, gives GONE.
                if (showNoExpiredLicenses) {
                    mboundView10Visibility = View.VISIBLE;
                }
                else {
                    mboundView10Visibility = View.GONE;
                }
                // Records whether the expired count is null; the label built below falls back to 0
                // in that case.
                if ((dirtyFlags & 0xc4L) != 0) {

                    viewModelMExpiredLicenseCountGetNotNull = viewModelMExpiredLicenseCountGet != null;
                    if ((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelMExpiredLicenseCountGetNotNull) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }
            }
            // The adapter is read only for a new view model or a full refresh (0xc0); it has no
            // registration slot, so nothing here rebinds it when it changes on its own.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.adapter
                        viewModelGetAdapter = viewModel.getAdapter();
                    }
            }

            // 0xc8 adds the active count (0x8, slot 3) to the view-model and full-refresh bits.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mActiveLicenseCount
                        viewModelMActiveLicenseCount = viewModel.mActiveLicenseCount;
                    }
                updateRegistration(3, viewModelMActiveLicenseCount);

                if (viewModelMActiveLicenseCount != null) {
                    // read ViewModel.mActiveLicenseCount.get()
                    viewModelMActiveLicenseCountGet = viewModelMActiveLicenseCount.get();
                }
                // Records whether the active count is null, for the same 0 fallback used by the
                // expired label.
                viewModelMActiveLicenseCountGetNotNull = viewModelMActiveLicenseCountGet != null;
                if ((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelMActiveLicenseCountGetNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // 0xd0 adds the available count (0x10, slot 4) to the view-model and full-refresh
            // bits.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.availableCount
                        viewModelAvailableCount = viewModel.getAvailableCount();
                    }
                updateRegistration(4, viewModelAvailableCount);

                if (viewModelAvailableCount != null) {
                    // read ViewModel.availableCount.get()
                    viewModelAvailableCountGet = viewModelAvailableCount.get();
                }
                // The R.string.avaialable resource is the format pattern and the observed string
                // its single argument; when the view model or the field is missing, null is passed
                // as that argument.
                availableText = java.lang.String.format(mboundView3.getResources().getString(R.string.avaialable), viewModelAvailableCountGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {
            // Example: an active count of 5 produces the active_licenses string followed by "
            // (5)", and a null count produces " (0)".
            java.lang.Integer activeCount = viewModelMActiveLicenseCountGetNotNull ? viewModelMActiveLicenseCountGet.intValue() : 0;
            // read mboundView5.getResources().getString(R.string.active_licenses) + " (" + count + ")"
            activeLicensesText = ((mboundView5.getResources().getString(R.string.active_licenses) + " (") + activeCount) + ")";
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // The same pattern applies to expired licenses, with 0 shown when the expired count is
            // null.
            java.lang.Integer expiredCount = viewModelMExpiredLicenseCountGetNotNull ? viewModelMExpiredLicenseCountGet.intValue() : 0;
            // read mboundView8.getResources().getString(R.string.expired_licenses) + " (" + count + ")"
            expiredLicensesText = ((mboundView8.getResources().getString(R.string.expired_licenses) + " (") + expiredCount) + ")";
        }
        // Views are written only from here on, after all values are computed, and each write is
        // guarded by the same mask used to compute its value.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            this.mboundView10.setVisibility(mboundView10Visibility);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView11.setAdapter(viewModelGetAdapter);
        }
        // The listeners are fixed objects, so they are attached only on a full refresh:
        // mboundView2 gets id 1, mboundView4 id 2, mboundView7 id 3 and mboundView12 id 4.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView12.setOnClickListener(mCallback103);
            this.mboundView2.setOnClickListener(mCallback100);
            this.mboundView4.setOnClickListener(mCallback101);
            this.mboundView7.setOnClickListener(mCallback102);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, availableText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, activeLicensesText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.mboundView5.setTextColor(mboundView5TextColor);
            // Colors are wrapped as drawables because the background setter takes a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView6BackgroundColor));
            this.mboundView8.setTextColor(mboundView8TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView9, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView9BackgroundColor));
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, expiredLicensesText);
        }
        // Runs the included toolbar's own pending bindings after this layout's views are updated.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is copied to a local first, and each case does nothing when it is null,
        // so clicks before setViewModel are ignored; an unknown sourceId matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.launchAssignTeam();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.displayActiveLicenses();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.displayExpiredLicenses();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.launchRenewPopUp();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
