/*
 * Binds the assign_license_screen views to an FCTeamAssignLicenseVModel. Observable fields of the
 * model set bits in mDirtyFlags and requestRebind schedules a pass. executeBindings then takes and
 * clears those bits, recomputes only the values whose masks match, and writes them to the views.
 * Search text drives the clear icon and the search box, the selected-users map and available count
 * drive the summary text, multi-selection drives the assign button and the list padding, and
 * updateActionBar feeds the included toolbar. Clicks on clear and assign reach the model through
 * _internalCallbackOnClick, and bit 0x40 forces a full pass that also attaches those listeners.
 */
package com.syrirel.deviceApp.databinding;

import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel;

import java.util.Map;

public class AssignLicenseScreenBindingImpl extends AssignLicenseScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * There are nine binding slots. Slot 1 hosts the included toolbar layout, whose binding lands
     * in slot 7.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views found by id rather than by binding tag go here, so search_layout takes slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.search_layout, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The summary text sits in slot 4. It is bound here but has no public field.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private OnClickListener mCallback157;
    /**
     * mCallback156 carries source id 1 and is set on clear, while mCallback157 carries source id 2
     * and is set on assign. _internalCallbackOnClick switches on these ids.
     */
    private OnClickListener mCallback156;

    public AssignLicenseScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the nine slots with the views it finds by
        // tag, by include or by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AssignLicenseScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are tracked, matching the ids 0 to 5 handled in onFieldChange. The slot
        // indexes must match the layout: for example, slot 6 is the assign TextView and slot 2 is
        // the search EditText.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (android.widget.ListView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the lookup tags mapBindings used to find the bound views. searchLayout was found
        // by id and is left as it is.
        this.assign.setTag(null);
        this.clear.setTag(null);
        // Registers the toolbar binding as a child of this one.
        setContainedBinding(this.customActionBar);
        this.listTeam.setTag(null);
        this.listviewContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.searchText.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback156 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Both wrappers call back into this object with their source id. They are created once and
        // reused on every full pass.
        mCallback157 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Runs last, so every field above is set before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is part of every mask in executeBindings, so this
                // one bit recomputes every value, and it is the only bit that re-attaches the
                // click listeners.
                mDirtyFlags = 0x40L;
        }
        // The included toolbar is invalidated separately because this object's flags do not cover
        // its views.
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
        // Pending work in the included toolbar also counts, so the answer covers both bindings.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: generated id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel) variable);
        }
        else {
            // Any id other than the viewModel's is rejected, which tells the caller this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel ViewModel) {
        // Moves change tracking for local field 5 to the new model before the model is stored.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask, so a new model recomputes every value. Only the click
            // listeners are skipped, since they need 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        // This only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar gets the same owner, so its bindings follow this screen's
        // lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field id given to updateRegistration onto the dirty bit for that source.
        // A true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMSelectedUsersMap((androidx.databinding.ObservableField<java.util.Map<java.lang.String, com.syrirel.team.database.UserAccount>>) object, fieldId);
            case 3 :
                return onChangeViewModelGetIsMultiSelection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSearchText(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchText, int fieldId) {
        // Only fieldId 0, the whole-object notification, sets the bit. A change to one named
        // property returns false and causes no rebind, and the five handlers below follow the same
        // rule.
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSelectedUsersMap(androidx.databinding.ObservableField<java.util.Map<java.lang.String, com.syrirel.team.database.UserAccount>> ViewModelMSelectedUsersMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIsMultiSelection(androidx.databinding.ObservableBoolean ViewModelGetIsMultiSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Because only fieldId 0 is handled, a model notifying one of its own properties triggers
     * nothing. Only a whole-object change sets 0x20.
     */
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel ViewModel, int fieldId) {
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
            // Takes the pending bits and clears them under the lock. A change that arrives while
            // the views are being written then sets fresh bits for a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so a whole pass works on one model even if setViewModel runs in the meantime.
        FCTeamAssignLicenseVModel viewModel = mViewModel;
        java.lang.String availableLicensesText = null;
        int selectedUsersCount = 0;
        boolean hasSelectedUsers = false;
        java.lang.String viewModelMSearchTextGet = null;
        ToolBarModel viewModelUpdateActionBar = null;
        TextWatcher viewModelWatcher = null;
        int clearVisibility = 0;
        int assignVisibility = 0;
        float listTeamPaddingBottom = 0f;

        // 0x6f covers every source bit except 0x10 (the toolbar), so a change to the toolbar alone
        // skips all model reads.
        if ((dirtyFlags & 0x6fL) != 0) {

            // Runs on a full pass, a new model, or a map change, since 0x64 = 0x40 | 0x20 | 0x4.
            if ((dirtyFlags & 0x64L) != 0) {
                java.lang.String viewModelAvailableCount = null;
                ObservableField<Map<String, UserAccount>> viewModelMSelectedUsersMap = null;
                if (viewModel != null) {
                    viewModelAvailableCount = viewModel.mAvailableCount;
                    viewModelMSelectedUsersMap = viewModel.mSelectedUsersMap;
                }
                // Re-points local field 2 at the current model's map, so replacing the model also
                // moves observation to the new map.
                updateRegistration(2, viewModelMSelectedUsersMap);
                availableLicensesText = java.lang.String.format(mboundView4.getResources().getString(R.string.available_licenses_desc), viewModelAvailableCount);

                Map<String, UserAccount> viewModelMSelectedUsersMapGet = null;
                // A null field and a null map both count as zero selected users.
                if (viewModelMSelectedUsersMap != null) {
                    viewModelMSelectedUsersMapGet = viewModelMSelectedUsersMap.get();
                }
                if (viewModelMSelectedUsersMapGet != null) {
                    selectedUsersCount = viewModelMSelectedUsersMapGet.size();
                }
                // For example, a map of three users gives a count of 3, sets hasSelectedUsers and
                // sets 0x400, so the members line is built below. An empty map sets 0x200 instead.
                hasSelectedUsers = selectedUsersCount > 0;
                if (hasSelectedUsers) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Search block: 0x61 = 0x40 | 0x20 | 0x1.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelMSearchText = null;
                if (viewModel != null) {
                    viewModelMSearchText = viewModel.mSearchText;
                }
                updateRegistration(0, viewModelMSearchText);
                if (viewModelMSearchText != null) {
                    viewModelMSearchTextGet = viewModelMSearchText.get();
                }
                // A null or empty string gives length 0, which makes the clear icon GONE. Any
                // character makes it VISIBLE.
                boolean hasSearchText = (viewModelMSearchTextGet != null ? viewModelMSearchTextGet.length() : 0) > 0;
                if (hasSearchText) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                clearVisibility = hasSearchText ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // updateActionBar() is called again on every matching pass. Its result is both
                    // observed and handed to the toolbar below.
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(1, viewModelUpdateActionBar);
            }
            // With multi-selection on, the assign button shows and the list gets dimen_50dp of
            // bottom padding. With it off, the button is GONE and the padding comes from
            // dimen_0dp. A null model or a null flag counts as off.
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean viewModelGetIsMultiSelection = null;
                if (viewModel != null) {
                    viewModelGetIsMultiSelection = viewModel.getIsMultiSelection();
                }
                updateRegistration(3, viewModelGetIsMultiSelection);
                boolean viewModelIsMultiSelection = false;
                if (viewModelGetIsMultiSelection != null) {
                    viewModelIsMultiSelection = viewModelGetIsMultiSelection.get();
                }
                if (viewModelIsMultiSelection) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                assignVisibility = viewModelIsMultiSelection ? View.VISIBLE : View.GONE;
                // getDimension returns pixels as a float, and setPaddingBottom applies that value
                // to listTeam.
                listTeamPaddingBottom = listTeam.getResources().getDimension(viewModelIsMultiSelection ? R.dimen.dimen_50dp : R.dimen.dimen_0dp);
            }
            // The watcher is fetched only on a full pass or a new model, and it is not observed
            // for changes.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelWatcher = viewModel.getWatcher();
            }
        }
        java.lang.String membersSelectedText = null;
        // Built only when the map is non-empty; otherwise membersSelectedText stays null and goes
        // unused.
        if ((dirtyFlags & 0x400L) != 0) {
            membersSelectedText = java.lang.String.format(mboundView4.getResources().getString(R.string.members_selected), Integer.valueOf(selectedUsersCount));
        }
        java.lang.String mboundView4Text = null;
        if ((dirtyFlags & 0x64L) != 0) {
            // With no users selected, the text is just the available-licenses line. With some
            // selected, the members line comes first, ending in its own line break.
            mboundView4Text = (hasSelectedUsers ? membersSelectedText : "") + availableLicensesText;
        }

        // Listeners are attached only on a full pass. A new model keeps the existing ones, since
        // they read mViewModel at click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.assign.setOnClickListener(mCallback157);
            this.clear.setOnClickListener(mCallback156);
        }
        // The writes below use the same masks as the computations above, so only views whose
        // inputs changed are touched.
        if ((dirtyFlags & 0x68L) != 0) {
            this.assign.setVisibility(assignVisibility);
            CustomViewDataBinding.setPaddingBottom(this.listTeam, listTeamPaddingBottom);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.clear.setVisibility(clearVisibility);
            TextViewBindingAdapter.setText(this.searchText, viewModelMSearchTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, mboundView4Text);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Replaces the watcher on the search box whenever the model changes. A null model
            // passes a null watcher.
            CustomViewDataBinding.bindTextWatcher(this.searchText, viewModelWatcher);
        }
        // Runs the included toolbar's pending work after setToolBarModel above, so the toolbar
        // shows the new model in this same pass.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids are set in the constructor: 1 is the clear icon and 2 is the assign button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel was copied to a local first, so the check and the call see the same
                // object. With no model the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSearch();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showConfirmationDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mSearchText
        flag 1 (0x2L): viewModel.updateActionBar()
        flag 2 (0x4L): viewModel.mSelectedUsersMap
        flag 3 (0x8L): viewModel.getIsMultiSelection()
        flag 4 (0x10L): customActionBar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.mSearchText.get().length() > 0 is false
        flag 8 (0x100L): viewModel.mSearchText.get().length() > 0 is true
        flag 9 (0x200L): viewModel.mSelectedUsersMap.get().size() > 0 is false
        flag 10 (0x400L): viewModel.mSelectedUsersMap.get().size() > 0 is true
        flag 11 (0x800L): viewModel.getIsMultiSelection().get() is false (visibility)
        flag 12 (0x1000L): viewModel.getIsMultiSelection().get() is true (visibility)
        flag 13 (0x2000L): viewModel.getIsMultiSelection().get() is false (padding)
        flag 14 (0x4000L): viewModel.getIsMultiSelection().get() is true (padding)
    flag mapping end*/
}
