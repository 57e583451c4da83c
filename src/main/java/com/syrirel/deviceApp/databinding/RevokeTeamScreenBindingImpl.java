/*
 * Connects the revoke-team screen's views to an FCTeamRevokeViewModel and keeps them in step with
 * it. Setting the view model, or a change in one of the observables it exposes, sets a bit in
 * mDirtyFlags through onFieldChange and asks for a rebind. executeBindings then takes and clears
 * those bits under the lock, reads only the values whose bits are set, and pushes them into the
 * views and the included toolbar binding. Clicks on the clear button and on mboundView7 go through
 * _internalCallbackOnClick to the view model, and nothing happens while it is null.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the two click listeners created in the constructor can
 * call back here with their source id, 1 or 2.
 */
public class RevokeTeamScreenBindingImpl extends RevokeTeamScreenBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots are mapped from the layout; the toolbar_binding_layout include inside view 1
        // lands in slot 8, which the constructor casts to ToolbarBindingLayoutBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {8},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        // search_layout has an id but no binding expression, so it is found by id and stored in
        // slot 9.
        sViewsWithIds.put(R.id.search_layout, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * mboundView4 shows the revoke description built from the product name and the expiry date.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * mboundView5 is VISIBLE unless mIsTeamMemberExist holds true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * mboundView7 is VISIBLE only in multi-selection mode, and a click on it opens the
     * confirmation dialog.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback295;
    /**
     * mCallback295 (source id 1) and mCallback296 (source id 2) are attached to clear and
     * mboundView7 on a full rebind; the id picks the view-model call in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback296;

    public RevokeTeamScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and uses sIncludes and sViewsWithIds to fill a ten-slot
        // array of views and includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RevokeTeamScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local observable slots, 0 to 5, match the cases of onFieldChange; the array indexes
        // fix which slot holds clear, customActionBar, listTeam, search_layout and searchText.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[3]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[8]
            , (android.widget.ListView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[2]
            );
        // Each bound view's tag is cleared once the view has been located.
        this.clear.setTag(null);
        // Makes this binding the parent of the toolbar include, so the include is driven from
        // here.
        setContainedBinding(this.customActionBar);
        this.listTeam.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.searchText.setTag(null);
        // Tags root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback295 = new OnClickListener(this, 1);
        mCallback296 = new OnClickListener(this, 2);
        // Sets only the full-rebind bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: earlier bits can be dropped because 0x40 alone
                // passes every mask tested in executeBindings, so every view is refreshed anyway.
                mDirtyFlags = 0x40L;
        }
        // The toolbar include is invalidated too, so its own views are refreshed on the next pass.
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
        // Pending work in the toolbar include counts as pending here as well.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the id of the viewModel variable; any other id is not handled, and false tells
        // the caller so.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel ViewModel) {
        // Moves the observation in slot 5 to the new view model, so whole-object changes in it
        // arrive in onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 makes every view-model block in executeBindings read again, since each of their
            // masks includes it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar include uses the same lifecycle owner.
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 search text, 1 toolbar model, 2
        // multi-selection flag, 3 toolbar include, 4 team-member flag, 5 view model. A return of
        // true means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelGetIsMultiSelection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelMIsTeamMemberExist((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSearchText(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchText, int fieldId) {
        // Only fieldId 0, the whole-object change, sets the bit; a change reported with any other
        // property id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Same rule; bit 0x2 makes updateActionBar() be called again and its result passed to the
        // include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIsMultiSelection(androidx.databinding.ObservableBoolean ViewModelGetIsMultiSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 is outside the 0x77 mask, so a change in the include alone skips
                    // every view-model read; only executeBindingsOn at the end acts on it.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsTeamMemberExist(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMIsTeamMemberExist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null view model is allowed: every read below is guarded, so the views get the values
        // that follow from null, false and zero.
        com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel ViewModel = mViewModel;
        java.lang.String ViewModelMProductName = null;
        com.syrirel.team.ui.viewmodel.ManageLicenseDisplayModel ViewModelModel = null;
        java.lang.String ViewModelModelExpiryDate = null;
        java.lang.String mboundView4AndroidStringRevokeScreenDescViewModelMProductNameViewModelModelExpiryDate = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchText = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean ViewModelGetIsMultiSelection = null;
        boolean ViewModelGetIsMultiSelectionGet = false;
        android.text.TextWatcher ViewModelGetWatcher = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMIsTeamMemberExist = null;
        java.lang.String ViewModelMSearchTextGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTeamMemberExistGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTeamMemberExistGetViewGONEViewVISIBLE = 0;
        int ViewModelMSearchTextGetLength = 0;
        boolean ViewModelMSearchTextGetLengthInt0 = false;
        int ViewModelMSearchTextGetLengthViewVISIBLEViewGONE = 0;
        float stringListTeamAndroidDimenDimen0dpStringListTeamAndroidDimenDimen50dp = 0.0f;
        int ViewModelGetIsMultiSelectionViewVISIBLEViewGONE = 0;

        // 0x77 covers every bit except 0x8, the toolbar include's own bit.
        if ((dirtyFlags & 0x77L) != 0) {


                // Product name, model and watcher are plain reads that are not observed, so they
                // refresh only when the view model itself changes or on a full rebind.
                if ((dirtyFlags & 0x60L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.mProductName
                            ViewModelMProductName = ViewModel.mProductName;
                            // read ViewModel.model
                            ViewModelModel = ViewModel.model;
                            // read ViewModel.getWatcher()
                            ViewModelGetWatcher = ViewModel.getWatcher();
                        }


                        // If model is null, the expiry date passed to String.format stays null.
                        if (ViewModelModel != null) {
                            // read ViewModel.model.getExpiryDate()
                            ViewModelModelExpiryDate = ViewModelModel.getExpiryDate();
                        }

                        // read @string/revoke_screen_desc
                        mboundView4AndroidStringRevokeScreenDescViewModelMProductNameViewModelModelExpiryDate = java.lang.String.format(mboundView4.getResources().getString(R.string.revoke_screen_desc), ViewModelMProductName, ViewModelModelExpiryDate);
                }
                if ((dirtyFlags & 0x61L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.mSearchText
                            ViewModelMSearchText = ViewModel.mSearchText;
                        }
                        // Registered again on each pass so slot 0 follows whichever
                        // ObservableField the view model currently holds.
                        updateRegistration(0, ViewModelMSearchText);


                        if (ViewModelMSearchText != null) {
                            // read ViewModel.mSearchText.get()
                            ViewModelMSearchTextGet = ViewModelMSearchText.get();
                        }


                        // read ViewModel.mSearchText.get().length()
                        ViewModelMSearchTextGetLength = ((ViewModelMSearchTextGet != null) ? (ViewModelMSearchTextGet.length()) : (0));
                        // read ViewModel.mSearchText.get().length() > 0
                        ViewModelMSearchTextGetLengthInt0 = (ViewModelMSearchTextGetLength) > 0;
                    // Example: a search text of "abc" gives length 3, so clear becomes VISIBLE;
                    // null or "" gives 0 and GONE. Bits 0x100 and 0x80 mark the chosen branch in
                    // the local copy only.
                    if((dirtyFlags & 0x61L) != 0) {
                        if(ViewModelMSearchTextGetLengthInt0) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read ViewModel.mSearchText.get().length() > 0 ? View.VISIBLE : View.GONE
                        ViewModelMSearchTextGetLengthViewVISIBLEViewGONE = ((ViewModelMSearchTextGetLengthInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The ToolBarModel returned by updateActionBar() is observed in slot 1, so a
                // change in it sets 0x2.
                if ((dirtyFlags & 0x62L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.updateActionBar()
                            viewModelUpdateActionBar = ViewModel.updateActionBar();
                        }
                        updateRegistration(1, viewModelUpdateActionBar);
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.getIsMultiSelection()
                            ViewModelGetIsMultiSelection = ViewModel.getIsMultiSelection();
                        }
                        updateRegistration(2, ViewModelGetIsMultiSelection);


                        if (ViewModelGetIsMultiSelection != null) {
                            // read ViewModel.getIsMultiSelection().get()
                            ViewModelGetIsMultiSelectionGet = ViewModelGetIsMultiSelection.get();
                        }
                        // With the flag true, mboundView7 is VISIBLE and listTeam gets dimen_50dp
                        // of bottom padding; with it false or its field null, mboundView7 is GONE
                        // and the padding is dimen_0dp.
                        if((dirtyFlags & 0x64L) != 0) {
                                if(ViewModelGetIsMultiSelectionGet) {
                                        dirtyFlags |= 0x400L;
                                        dirtyFlags |= 0x4000L;
                                }
                                else {
                                        dirtyFlags |= 0x200L;
                                        dirtyFlags |= 0x2000L;
                                }
                        }


                        // read ViewModel.getIsMultiSelection().get() ? View.VISIBLE : View.GONE
                        ViewModelGetIsMultiSelectionViewVISIBLEViewGONE = ((ViewModelGetIsMultiSelectionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                        // read ViewModel.getIsMultiSelection().get() ? @dimen/dimen_50dp : @dimen/dimen_0dp
                        stringListTeamAndroidDimenDimen0dpStringListTeamAndroidDimenDimen50dp = ((ViewModelGetIsMultiSelectionGet) ? (listTeam.getResources().getDimension(R.dimen.dimen_50dp)) : (listTeam.getResources().getDimension(R.dimen.dimen_0dp)));
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.mIsTeamMemberExist
                            ViewModelMIsTeamMemberExist = ViewModel.mIsTeamMemberExist;
                        }
                        updateRegistration(4, ViewModelMIsTeamMemberExist);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.mIsTeamMemberExist.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTeamMemberExistGet = ViewDataBinding.safeUnbox(ViewModelMIsTeamMemberExist != null ? ViewModelMIsTeamMemberExist.get() : null);
                    // safeUnbox turns a null Boolean or a null field into false, so an unset value
                    // shows mboundView5 and only true hides it.
                    if((dirtyFlags & 0x70L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTeamMemberExistGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.mIsTeamMemberExist.get()) ? View.GONE : View.VISIBLE
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTeamMemberExistGetViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTeamMemberExistGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // The listeners do not depend on the view model, so they are attached only on a full
        // rebind, which the constructor's invalidateAll ensures for the first pass.
        if ((dirtyFlags & 0x40L) != 0) {

            this.clear.setOnClickListener(mCallback295);
            this.mboundView7.setOnClickListener(mCallback296);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The clear button's visibility and the search field's text both follow slot 0, so
            // they are updated together.
            this.clear.setVisibility(ViewModelMSearchTextGetLengthViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchText, ViewModelMSearchTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The padding value comes from getDimension, so it is already in pixels.
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.setPaddingBottom(this.listTeam, stringListTeamAndroidDimenDimen0dpStringListTeamAndroidDimenDimen50dp);
            this.mboundView7.setVisibility(ViewModelGetIsMultiSelectionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringRevokeScreenDescViewModelMProductNameViewModelModelExpiryDate);
            // The watcher is bound only under 0x60, so replacing the view model swaps it, while a
            // change in the search text alone leaves it in place.
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.bindTextWatcher(this.searchText, ViewModelGetWatcher);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsTeamMemberExistGetViewGONEViewVISIBLE);
        }
        // Runs the toolbar include's pending bindings on every pass, after setToolBarModel above
        // has handed it the current model.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // ViewModel
        com.syrirel.team.ui.viewmodel.FCTeamRevokeViewModel ViewModel = mViewModel;



        // When no view model is set, either click is ignored.
        switch(sourceId) {
            // Source id 2 comes from mboundView7.
            case 2: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.showConfirmationDialog();
                }
                break;
            }
            // Source id 1 comes from the clear button.
            case 1: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.clearSearch();
                }
                break;
            }
        }
    }
    // dirty flag: bits 0-5 track the observed fields, bit 6 forces a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
