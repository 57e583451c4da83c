/*
 * Binds a two-tab team screen (team members and pending invites) to its view model and keeps the
 * views in step with the model's observable fields. Observable changes arrive in onFieldChange,
 * which sets one bit per source in mDirtyFlags and returns true so the binding base schedules a
 * rebind. executeBindings then takes a snapshot of those bits and clears them under the lock,
 * recomputes only the values whose masks overlap the snapshot, and writes them to the views.
 * Clicks and the search box's editor action come back through the two _internalCallback methods,
 * which forward to the view model when one is set.
 */
package com.syrirel.deviceApp.databinding;

import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.team.ui.adapter.PendingInvitesAdapter;
import com.syrirel.team.ui.adapter.TeammemberAdapter;
import com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel;

/**
 * Holds the views of the layout and one view model, and acts as the listener for every click
 * source and the one editor-action source. Each source is identified by the integer id it was
 * built with.
 */
public class ActivityTeamListBindingImpl extends ActivityTeamListBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener {

    /**
     * Describes the included toolbar layout, so the base class builds a child binding for it
     * instead of a plain view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array, so they
     * can still be reached as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 20 binding slots (indices 0 to 19); the included toolbar goes into
        // container slot 1 and its binding is stored at slot 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {17},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 18 and 19 are the last two of the 20; the super call below casts them to the
        // search layout and the filter text view.
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.search_layout, 18);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.filter_text, 19);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Plain View whose background colour swaps with the selected tab; mboundView7 takes the
     * opposite colour.
     */
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * The only editor-action listener, built with source id 3; all the other listeners are click
     * listeners.
     */
    private final android.widget.TextView.OnEditorActionListener mCallback6;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * Public entry point: mapBindings walks the root view and fills a 20-slot array using the
     * include and id tables above, then the private constructor casts each slot.
     */
    public ActivityTeamListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each array index used here must match the slot numbers assigned by mapBindings; a mismatch
     * would cause a ClassCastException at construction.
     */
    private ActivityTeamListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed to the base is the number of local observable slots, 0 to 8, handled in
        // onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[9]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ListView) bindings[12]
            , (android.widget.ListView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            );
        // Tags on bound views are cleared after mapping so they don't remain on the views once the
        // layout has been parsed.
        this.clear.setTag(null);
        // Registers the included toolbar binding as a child so it takes part in lifecycle and
        // pending-binding checks.
        setContainedBinding(this.customActionBar);
        this.listInvites.setTag(null);
        this.listTeam.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.removeOption.setTag(null);
        this.searchText.setTag(null);
        this.sortB.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 8);
        // Source ids: 1 and 6 show the team tab, 2 shows invites, 3 is the search editor action, 4
        // clears the search, 5 opens sort and filter, 7 shows the remove popup, 8 launches an
        // invite.
        mCallback6 = new com.syrirel.deviceApp.generated.callback.OnEditorActionListener(this, 3);
        mCallback9 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 7);
        mCallback7 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        // Marks everything dirty so the first executeBindings attaches the listeners and computes
        // all the view values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has any dirty bit, or when the included toolbar
        // binding has pending work of its own.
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
        // Only variable id 147, the view model, is accepted; any other id returns false and leaves
        // the binding unchanged.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel ViewModel) {
        // Listens to the view model itself as local slot 8, so whole-object changes on it reach
        // onChangeViewModel, then sets dirty bit 0x100.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that property 147 changed, before the rebind is
        // requested.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included toolbar needs the same lifecycle owner, so it receives the same value as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given in updateRegistration: 0 team search text, 1 toolbar
        // model, 2 pending count, 3 remove flag, 4 team count, 5 invite tab flag, 6 toolbar
        // binding, 7 invite search text, 8 view model. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSearchTeamText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMyPendingCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMIsRemoveSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMyTeamCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelMIsPendingInviteSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 7 :
                return onChangeViewModelMSearchInviteText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each slot handler reacts only to fieldId 0, the whole-object change, and sets the matching
     * bit (here 0x1). Other property ids return false, so no rebind is requested.
     */
    private boolean onChangeViewModelMSearchTeamText(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchTeamText, int fieldId) {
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
    private boolean onChangeViewModelMyPendingCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMyPendingCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsRemoveSelected(androidx.databinding.ObservableBoolean ViewModelMIsRemoveSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyTeamCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMyTeamCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsPendingInviteSelected(androidx.databinding.ObservableBoolean ViewModelMIsPendingInviteSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40. No mask in executeBindings includes 0x40, but the true result still leads to
     * a rebind pass, which ends by running the toolbar's own bindings.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSearchInviteText(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchInviteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Whole-object changes on the view model set 0x100, the same bit as setViewModel, so every
     * value read from the model is refreshed.
     */
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel ViewModel, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so that every expression in this pass uses the same
        // view model, even if it is replaced meanwhile.
        FCTeamListActivityViewModel viewModel = mViewModel;
        PendingInvitesAdapter viewModelInviteAdapter = null;
        TextWatcher viewModelWatcher = null;
        TeammemberAdapter viewModelTeamMembersAdapter = null;
        ObservableField<String> viewModelMSearchTeamText = null;
        String viewModelMSearchTeamTextGet = null;
        boolean searchTeamTextNotEmpty = false;
        ToolBarModel viewModelUpdateActionBar = null;
        Integer viewModelMyPendingCountGet = null;
        boolean myPendingCountNotNull = false;
        Integer viewModelMyTeamCountGet = null;
        boolean myTeamCountNotNull = false;
        boolean pendingInviteSelected = false;
        int listInvitesVisibility = 0;
        int listTeamVisibility = 0;
        int mboundView3TextColor = 0;
        int mboundView4BackgroundColor = 0;
        int mboundView6TextColor = 0;
        int mboundView7BackgroundColor = 0;

        // 0x3bf covers every source bit except the toolbar's 0x40; the sub-blocks below each test
        // their own narrower mask.
        if ((dirtyFlags & 0x3bfL) != 0) {

            // The adapters and the text watcher depend only on the view model reference, so they
            // are read only when the model or everything changed (0x300).
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                    // read viewModel.inviteAdapter
                    viewModelInviteAdapter = viewModel.getInviteAdapter();
                    // read viewModel.watcher
                    viewModelWatcher = viewModel.getWatcher();
                    // read viewModel.teamMembersAdapter
                    viewModelTeamMembersAdapter = viewModel.getTeamMembersAdapter();
            }

            // The team search text feeds both the clear button and the search box, so it is read
            // when either search text, the model, or everything is dirty.
            if ((dirtyFlags & 0x381L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.mSearchTeamText
                    viewModelMSearchTeamText = viewModel.mSearchTeamText;
                }
                updateRegistration(0, viewModelMSearchTeamText);
                if (viewModelMSearchTeamText != null) {
                    // read ViewModel.mSearchTeamText.get()
                    viewModelMSearchTeamTextGet = viewModelMSearchTeamText.get();
                }

                // read String.length() > 0
                searchTeamTextNotEmpty = (viewModelMSearchTeamTextGet != null ? viewModelMSearchTeamTextGet.length() : 0) > 0;
                // Records whether the team text is empty: bit 0x100000000 later tells the
                // invite-text block that it also has to be read to decide the clear button.
                if((dirtyFlags & 0x381L) != 0) {
                    if(searchTeamTextNotEmpty) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            }

            // Re-registers slot 1 on the toolbar model the view model returns now, so later
            // changes to that object mark bit 0x2.
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(1, viewModelUpdateActionBar);
            }

            // A null field or a null value leaves myPendingCountNotNull false, and the label then
            // shows a count of 0.
            if ((dirtyFlags & 0x304L) != 0) {

                ObservableField<Integer> viewModelMyPendingCount = null;
                if (viewModel != null) {
                    // read ViewModel.myPendingCount
                    viewModelMyPendingCount = viewModel.myPendingCount;
                }
                updateRegistration(2, viewModelMyPendingCount);
                if (viewModelMyPendingCount != null) {
                    // read ViewModel.myPendingCount.get()
                    viewModelMyPendingCountGet = viewModelMyPendingCount.get();
                }

                // read ViewModel.myPendingCount.get() != null
                myPendingCountNotNull = viewModelMyPendingCountGet != null;
                if((dirtyFlags & 0x304L) != 0) {
                    if(myPendingCountNotNull) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }

            // Same handling as the pending count, for the team count on slot 4; null again
            // displays as 0.
            if ((dirtyFlags & 0x310L) != 0) {

                ObservableField<Integer> viewModelMyTeamCount = null;
                if (viewModel != null) {
                    // read ViewModel.myTeamCount
                    viewModelMyTeamCount = viewModel.myTeamCount;
                }
                updateRegistration(4, viewModelMyTeamCount);
                if (viewModelMyTeamCount != null) {
                    // read ViewModel.myTeamCount.get()
                    viewModelMyTeamCountGet = viewModelMyTeamCount.get();
                }

                // read ViewModel.myTeamCount.get() != null
                myTeamCountNotNull = viewModelMyTeamCountGet != null;
                if((dirtyFlags & 0x310L) != 0) {
                    if(myTeamCountNotNull) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
            }

            // The invite-tab flag drives colours, list visibility, the search box text and the
            // remove controls, so 0x3a9 joins all the bits those depend on.
            if ((dirtyFlags & 0x3a9L) != 0) {

                ObservableBoolean viewModelMIsPendingInviteSelected = null;
                if (viewModel != null) {
                    // read ViewModel.mIsPendingInviteSelected
                    viewModelMIsPendingInviteSelected = viewModel.mIsPendingInviteSelected;
                }
                updateRegistration(5, viewModelMIsPendingInviteSelected);
                if (viewModelMIsPendingInviteSelected != null) {
                    // read ViewModel.mIsPendingInviteSelected.get()
                    pendingInviteSelected = viewModelMIsPendingInviteSelected.get();
                }

                // Bits set here and in the two blocks after it mark which tab is selected; later
                // blocks test them to read only the values the selected tab needs.
                if((dirtyFlags & 0x320L) != 0) {
                    if(pendingInviteSelected) {
                            dirtyFlags |= 0x2000L|0x8000L|0x20000L|0x2000000L|0x20000000L|0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L|0x4000L|0x10000L|0x1000000L|0x10000000L|0x4000000000L;
                    }
                }
                // 0x200000 (invite tab) makes the invite search text be read; 0x100000 (team tab)
                // makes the team search text be read.
                if((dirtyFlags & 0x3a1L) != 0) {
                    if(pendingInviteSelected) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // 0x400000 and 0x4000000 are set only when the team tab is selected, which is the
                // only case where the remove flag affects any view.
                if((dirtyFlags & 0x328L) != 0) {
                    if(pendingInviteSelected) {
                            dirtyFlags |= 0x800000L|0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L|0x4000000L;
                    }
                }

                // Example: with the invite tab selected, the invite list is VISIBLE, the team list
                // is GONE, and the two headers swap their text colours and background colours.
                if ((dirtyFlags & 0x320L) != 0) {
                    // tab highlighting and list visibility follow the selected tab
                    listInvitesVisibility = pendingInviteSelected ? View.VISIBLE : View.GONE;
                    mboundView4BackgroundColor = pendingInviteSelected ? getColorFromResource(this.mboundView4, R.color.pure_white) : getColorFromResource(this.mboundView4, R.color.fluke_button_background);
                    mboundView7BackgroundColor = pendingInviteSelected ? getColorFromResource(this.mboundView7, R.color.fluke_button_background) : getColorFromResource(this.mboundView7, R.color.pure_white);
                    mboundView6TextColor = pendingInviteSelected ? getColorFromResource(this.mboundView6, R.color.gray_dim) : getColorFromResource(this.mboundView6, R.color.small_label_text_color);
                    mboundView3TextColor = pendingInviteSelected ? getColorFromResource(this.mboundView3, R.color.small_label_text_color) : getColorFromResource(this.mboundView3, R.color.gray_dim);
                    listTeamVisibility = pendingInviteSelected ? View.GONE : View.VISIBLE;
                }
            }
        }
        // Needed when only the tab flag changed: 0x381 is then clear, so without this block the
        // team text would stay null and the search box would be emptied.
        if ((dirtyFlags & 0x100000L) != 0) {

            if (viewModel != null) {
                // read ViewModel.mSearchTeamText
                viewModelMSearchTeamText = viewModel.mSearchTeamText;
            }
            updateRegistration(0, viewModelMSearchTeamText);
            if (viewModelMSearchTeamText != null) {
                // read ViewModel.mSearchTeamText.get()
                viewModelMSearchTeamTextGet = viewModelMSearchTeamText.get();
            }
        }
        int mboundView16RemoveVisibility = 0;
        int removeOptionRemoveVisibility = 0;
        // Runs only for the team tab. A remove flag of true hides mboundView16 (GONE), and false
        // makes the remove option INVISIBLE; in each other case the value stays 0, which is
        // View.VISIBLE.
        if ((dirtyFlags & 0x4400000L) != 0) {

            ObservableBoolean viewModelMIsRemoveSelected = null;
            if (viewModel != null) {
                // read ViewModel.mIsRemoveSelected
                viewModelMIsRemoveSelected = viewModel.mIsRemoveSelected;
            }
            updateRegistration(3, viewModelMIsRemoveSelected);
            boolean removeSelected = false;
            if (viewModelMIsRemoveSelected != null) {
                // read ViewModel.mIsRemoveSelected.get()
                removeSelected = viewModelMIsRemoveSelected.get();
            }
            if((dirtyFlags & 0x4000000L) != 0) {
                if(removeSelected) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x400000L) != 0) {
                if(removeSelected) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

            // Example: if removeSelected is true, mboundView16 is GONE and the remove option
            // remains VISIBLE; if it is false, mboundView16 is VISIBLE and the remove option is
            // INVISIBLE.
            if ((dirtyFlags & 0x4000000L) != 0 && removeSelected) {
                mboundView16RemoveVisibility = View.GONE;
            }
            if ((dirtyFlags & 0x400000L) != 0 && !removeSelected) {
                removeOptionRemoveVisibility = View.INVISIBLE;
            }
        }
        String mboundView3Text = null;
        // Example: a team count of 3 gives the my_team string followed by "(3)"; a null count
        // gives "(0)".
        if ((dirtyFlags & 0x310L) != 0) {

                // read Resources.getString(R.string.my_team) + "(" + count + ")"
                int teamCount = myTeamCountNotNull ? viewModelMyTeamCountGet.intValue() : 0;
                mboundView3Text = this.mboundView3.getResources().getString(R.string.my_team) + "(" + teamCount + ")";
        }
        String viewModelMSearchInviteTextGet = null;
        boolean searchInviteTextNotEmpty = false;
        // The invite text is read when the team text is empty (to decide the clear button) or when
        // the invite tab is selected (for the search box).
        if ((dirtyFlags & 0x100200000L) != 0) {

            ObservableField<String> viewModelMSearchInviteText = null;
            if (viewModel != null) {
                // read ViewModel.mSearchInviteText
                viewModelMSearchInviteText = viewModel.mSearchInviteText;
            }
            updateRegistration(7, viewModelMSearchInviteText);
            if (viewModelMSearchInviteText != null) {
                // read ViewModel.mSearchInviteText.get()
                viewModelMSearchInviteTextGet = viewModelMSearchInviteText.get();
            }

            // Only tested when the team text is empty, because a non-empty team text already makes
            // the clear button visible.
            if ((dirtyFlags & 0x100000000L) != 0) {
                // read String.length() > 0
                searchInviteTextNotEmpty = (viewModelMSearchInviteTextGet != null ? viewModelMSearchInviteTextGet.length() : 0) > 0;
            }
        }
        String mboundView6Text = null;
        // Builds the pending tab label the same way as the team label, for example "(5)" after the
        // pending_invite string.
        if ((dirtyFlags & 0x304L) != 0) {

                // read Resources.getString(R.string.pending_invite) + "(" + count + ")"
                int pendingCount = myPendingCountNotNull ? viewModelMyPendingCountGet.intValue() : 0;
                mboundView6Text = this.mboundView6.getResources().getString(R.string.pending_invite) + "(" + pendingCount + ")";
        }
        // search box shows the text of the selected tab
        String searchTextValue = null;
        // Example: on the invite tab, with invite text "ab" and team text "x", the search box
        // shows "ab"; on the team tab it shows "x".
        if ((dirtyFlags & 0x3a1L) != 0) {
            searchTextValue = pendingInviteSelected ? viewModelMSearchInviteTextGet : viewModelMSearchTeamTextGet;
        }
        int mboundView16Visibility = 0;
        int removeOptionVisibility = 0;
        // On the invite tab both remove controls are GONE, whatever the remove flag; otherwise
        // they take the values worked out above.
        if ((dirtyFlags & 0x328L) != 0) {
            mboundView16Visibility = pendingInviteSelected ? View.GONE : mboundView16RemoveVisibility;
            removeOptionVisibility = pendingInviteSelected ? View.GONE : removeOptionRemoveVisibility;
        }
        int clearVisibility = 0;
        // Acts as a short-circuit OR. Example: team text "" and invite text "q" gives VISIBLE;
        // both empty gives GONE.
        if ((dirtyFlags & 0x381L) != 0) {

            // clear button shows while either search text is non-empty
            if (searchTeamTextNotEmpty) {
                searchInviteTextNotEmpty = true;
            }
            if((dirtyFlags & 0x381L) != 0) {
                if(searchInviteTextNotEmpty) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            clearVisibility = searchInviteTextNotEmpty ? View.VISIBLE : View.GONE;
        }

        // Bit 0x200 is set only by invalidateAll, so the listeners are attached during the first
        // full pass and again only after a later invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            this.clear.setOnClickListener(mCallback7);
            this.mboundView14.setOnClickListener(mCallback9);
            this.mboundView15.setOnClickListener(mCallback10);
            this.mboundView16.setOnClickListener(mCallback11);
            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.searchText.setOnEditorActionListener(mCallback6);
            this.sortB.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x381L) != 0) {

            this.clear.setVisibility(clearVisibility);
        }
        // The view model's toolbar model is handed to the included binding, which renders it when
        // executeBindingsOn runs at the end.
        if ((dirtyFlags & 0x302L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // The adapters and the text watcher change only with the view model reference; a null
        // model passes null adapters and a null watcher.
        if ((dirtyFlags & 0x300L) != 0) {

            this.listInvites.setAdapter(viewModelInviteAdapter);
            this.listTeam.setAdapter(viewModelTeamMembersAdapter);
            CustomViewDataBinding.bindTextWatcher(this.searchText, viewModelWatcher);
        }
        // Colours and list visibility depend only on the tab flag, so they are written together
        // under the same mask used to compute them.
        if ((dirtyFlags & 0x320L) != 0) {

            this.listInvites.setVisibility(listInvitesVisibility);
            this.listTeam.setVisibility(listTeamVisibility);
            this.mboundView3.setTextColor(mboundView3TextColor);
            ViewBindingAdapter.setBackground(this.mboundView4, Converters.convertColorToDrawable(mboundView4BackgroundColor));
            this.mboundView6.setTextColor(mboundView6TextColor);
            ViewBindingAdapter.setBackground(this.mboundView7, Converters.convertColorToDrawable(mboundView7BackgroundColor));
        }
        // Applies the remove-control visibility computed from the tab flag and the remove flag
        // together.
        if ((dirtyFlags & 0x328L) != 0) {

            this.mboundView16.setVisibility(mboundView16Visibility);
            this.removeOption.setVisibility(removeOptionVisibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, mboundView3Text);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text);
        }
        // Writes the search box text on each tab switch or change to either search text, so the
        // box always shows the text of the active tab.
        if ((dirtyFlags & 0x3a1L) != 0) {

            TextViewBindingAdapter.setText(this.searchText, searchTextValue);
        }
        // Runs the included toolbar's pending bindings after this binding's own updates, on every
        // pass.
        executeBindingsOn(customActionBar);
    }
    /**
     * sourceId is not checked because source 3 is the only editor-action source; the action goes
     * to viewModel.onEditorAction.
     */
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onEditorAction(callbackArg_0, callbackArg_1)
        boolean viewModelOnEditorActionCallbackArg_0CallbackArg_1 = false;



        // Without a view model the action is not forwarded and false is returned, so the event is
        // reported as not consumed.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnEditorActionCallbackArg_0CallbackArg_1 = viewModel.onEditorAction(callbackArg_0, callbackArg_1);
        }
        return viewModelOnEditorActionCallbackArg_0CallbackArg_1;
    }
    /**
     * Sends each click to a view model method chosen by the listener's source id; every case does
     * nothing when no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 3 is not handled here because it belongs to the editor-action listener; ids with no
        // case are ignored.
        switch(sourceId) {
            // Source 1 is the team tab container mboundView2.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.displayTeam();
                }
                break;
            }
            // Source 2 is the invite tab container mboundView5.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.displayInvites();
                }
                break;
            }
            // Source 4 is the clear button, which is visible only while some search text is
            // non-empty.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSearch();
                }
                break;
            }
            // Source 5 is the sortB image button.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.launchSortAndFilterScreen();
                }
                break;
            }
            // Source 6 is mboundView14; it calls the same method as source 1.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.displayTeam();
                }
                break;
            }
            // Source 7 is mboundView15, which opens the remove popup.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showRemovePopup();
                }
                break;
            }
            // Source 8 is mboundView16, which the binding hides on the invite tab and also on the
            // team tab while remove is selected.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.launchInvite();
                }
                break;
            }
        }
    }
}
