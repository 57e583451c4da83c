/*
 * Binds a team-list view model to the views of the team list fragment layout. It observes seven
 * values, which are six observable fields of the view model plus the view model itself, and turns
 * their state into list adapters, tab colors, counts in labels, the search box text and view
 * visibilities. Each observed change sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and recomputes only the outputs
 * whose masks they hit. Clicks and editor actions reach the view model through numbered callback
 * objects that call back into this class, and nothing happens when no view model is set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.BR;
import com.syrirel.deviceApp.R;

/**
 * Implements both callback listener interfaces so the callback objects built in the constructor
 * can call back into this binding with their source id, which selects the view model action.
 */
public class FragmentTeamListBindingImpl extends FragmentTeamListBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for the views that mapBindings finds by id
     * rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 16 becomes the base class's search layout field and slot 17 its filter text field,
        // following the argument order of the super call.
        sViewsWithIds.put(R.id.search_layout, 16);
        sViewsWithIds.put(R.id.filter_text, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each mboundViewN field holds the view read from bindings[N] that has no public field in the
     * base class; the N in the name is that slot.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;

    // OnClickListener Callbacks
    private final android.view.View.OnClickListener mCallback4;
    /**
     * The number in each callback name is the source id passed to its constructor, and it must
     * match a case in _internalCallbackOnClick or, for 3, the editor action handler.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.widget.TextView.OnEditorActionListener mCallback3;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Bits 0x1 to 0x40 mark which observed value changed and 0x80 means rebind everything. The
     * initial -1 is replaced by 0x80 when the constructor calls invalidateAll. Every access holds
     * the lock on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view tree and fills an 18-slot array, indices 0 to 17. It uses
     * sViewsWithIds for slots 16 and 17.
     */
    public FragmentTeamListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to super is the number of observable slots, matching local field ids 0 to 6
     * used by updateRegistration and onFieldChange. The views passed after it are taken from slots
     * 8, 17, 11, 10, 12, 16, 7 and 9 in that order.
     */
    private FragmentTeamListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ListView) bindings[11]
            , (android.widget.ListView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            );
        // Clearing each view's tag after the bindings array is built leaves the tag free for other
        // use by the app.
        this.clear.setTag(null);
        this.listInvites.setTag(null);
        this.listTeam.setTag(null);
        // Every cast must match the view type at that slot in the layout, or a ClassCastException
        // is thrown here.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.removeOption.setTag(null);
        this.searchText.setTag(null);
        this.sortB.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from the root.
        setRootTag(root);
        // listeners
        mCallback4 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        // Each callback keeps a reference to this binding and a fixed source id. They are created
        // once and attached only on full rebinds, so these ids are what route every click.
        mCallback6 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.syrirel.deviceApp.generated.callback.OnEditorActionListener(this, 3);
        mCallback7 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 8);
        mCallback1 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        // Schedules a first pass with bit 0x80. That pass attaches listeners and computes every
        // value, since 0x80 is part of every mask in executeBindings.
        invalidateAll();
    }

    /**
     * Marks the whole layout dirty and asks for a rebind rather than binding at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 128, which is 0x80, replaces any pending bits instead of adding to
                // them. This is enough because 0x80 on its own passes every mask in
                // executeBindings.
                mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Any set bit, the initial -1 included, means a pass is still needed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 147, the same id that setViewModel notifies. Any other id leaves
     * state unchanged and returns false so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel ViewModel) {
        // Observes the view model itself in slot 6 and replaces any earlier registration in that
        // slot. A null view model ends observation there.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 belongs to every mask that reads from the view model, so every output that
            // depends on it is recomputed on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        // Requests a pass but does not bind at once, so several setter calls in a row share one
        // executeBindings.
        super.requestRebind();
    }

    /**
     * Routes a change from a registered observable to the handler for its slot. The cast in each
     * case relies on updateRegistration having put that type in that slot.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 team search text, 1 pending count, 2 remove selected, 3 team count, 4
        // pending invite selected, 5 invite search text and 6 the view model. An unknown slot
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSearchTeamText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMyPendingCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMIsRemoveSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMyTeamCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelMIsPendingInviteSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMSearchInviteText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler here follows the same pattern: its slot number n sets bit 1 shifted left by n,
     * from 0x1 for slot 0 to 0x40 for slot 6.
     */
    private boolean onChangeViewModelMSearchTeamText(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchTeamText, int fieldId) {
        // Only a whole-object change reported as BR._all is acted on. Notifications for any other
        // field id return false and leave the bits unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyPendingCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMyPendingCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsRemoveSelected(androidx.databinding.ObservableBoolean ViewModelMIsRemoveSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyTeamCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMyTeamCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsPendingInviteSelected(androidx.databinding.ObservableBoolean ViewModelMIsPendingInviteSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSearchInviteText(androidx.databinding.ObservableField<java.lang.String> ViewModelMSearchInviteText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes the outputs in two stages. Values are first read and derived into locals, and
     * then only the views whose masks match the dirty bits are written. Bits above 0xff exist only
     * in the local copy and record which branch of a condition was taken, so later blocks read
     * only the inputs that branch needs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock. A change that arrives during this
            // pass then sets a fresh bit and starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel viewModel = mViewModel;
        com.syrirel.team.ui.adapter.PendingInvitesAdapter viewModelInviteAdapter = null;
        android.text.TextWatcher viewModelWatcher = null;
        com.syrirel.team.ui.adapter.TeammemberAdapter viewModelTeamMembersAdapter = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMSearchTeamText = null;
        java.lang.String viewModelMSearchTeamTextJavaLangString = null;
        boolean viewModelMSearchTeamTextNotEmpty = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMyPendingCount = null;
        java.lang.Integer viewModelMyPendingCountJavaLangInteger = null;
        boolean viewModelMyPendingCountNotNull = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMyTeamCount = null;
        java.lang.Integer viewModelMyTeamCountJavaLangInteger = null;
        boolean viewModelMyTeamCountNotNull = false;
        androidx.databinding.ObservableBoolean viewModelMIsPendingInviteSelected2 = null;
        boolean viewModelMIsPendingInviteSelected = false;
        int viewModelMIsPendingInviteSelectedViewVISIBLEViewGONE = 0;
        int viewModelMIsPendingInviteSelectedViewGONEViewVISIBLE = 0;
        int viewModelMIsPendingInviteSelectedPureWhiteFlukeButtonBackground = 0;
        int viewModelMIsPendingInviteSelectedFlukeButtonBackgroundPureWhite = 0;
        int viewModelMIsPendingInviteSelectedSmallLabelTextColorGrayDim = 0;
        int viewModelMIsPendingInviteSelectedGrayDimSmallLabelTextColor = 0;
        androidx.databinding.ObservableBoolean viewModelMIsRemoveSelected2 = null;
        boolean viewModelMIsRemoveSelected = false;
        int viewModelMIsRemoveSelectedViewGONEViewVISIBLE = 0;
        int viewModelMIsRemoveSelectedViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewModelMyTeamCountText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMSearchInviteText = null;
        java.lang.String viewModelMSearchInviteTextJavaLangString = null;
        boolean searchNotEmpty = false;
        java.lang.String viewModelMyPendingCountText = null;
        java.lang.String searchTextValue = null;
        int mboundView15Visibility = 0;
        int removeOptionVisibility = 0;
        int clearVisibility = 0;

        // True when any observed bit or the full-rebind bit is set.
        if ((dirtyFlags & 0xffL) != 0) {

            // Mask 0xc0 is view-model-changed or full rebind. With a null view model the adapters
            // and the watcher stay null and are later written as null.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                // read viewModel.inviteAdapter
                viewModelInviteAdapter = viewModel.getInviteAdapter();
                // read viewModel.watcher
                viewModelWatcher = viewModel.getWatcher();
                // read viewModel.teamMembersAdapter
                viewModelTeamMembersAdapter = viewModel.getTeamMembersAdapter();
            }
            // Mask 0xe1 includes the invite text bit 0x20 because the clear button's visibility
            // can depend on invite text when the team text is empty.
            if ((dirtyFlags & 0xe1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSearchTeamText
                    viewModelMSearchTeamText = viewModel.getMSearchTeamText();
                }
                // Re-registering on every pass moves the listener when the view model hands out a
                // different field object. Passing null drops observation of slot 0.
                updateRegistration(0, viewModelMSearchTeamText);

                if (viewModelMSearchTeamText != null) {
                    // read viewModel.mSearchTeamText.get()
                    viewModelMSearchTeamTextJavaLangString = viewModelMSearchTeamText.get();
                }

                // read viewModel.mSearchTeamText.get().length() > 0
                viewModelMSearchTeamTextNotEmpty = (viewModelMSearchTeamTextJavaLangString != null ? viewModelMSearchTeamTextJavaLangString.length() : 0) > 0;

                // Bit 0x80000000 records non-empty team text and 0x40000000 records empty or null
                // team text. The latter later lets the block at 475 read the invite text for the
                // clear button.
                if((dirtyFlags & 0xe1L) != 0) {
                    if(viewModelMSearchTeamTextNotEmpty) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
            }
            // A null view model or a null field gives a null count, which is shown as 0 further
            // down.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.myPendingCount
                    viewModelMyPendingCount = viewModel.getMyPendingCount();
                }
                updateRegistration(1, viewModelMyPendingCount);

                if (viewModelMyPendingCount != null) {
                    // read viewModel.myPendingCount.get()
                    viewModelMyPendingCountJavaLangInteger = viewModelMyPendingCount.get();
                }

                // read viewModel.myPendingCount.get() != null
                viewModelMyPendingCountNotNull = viewModelMyPendingCountJavaLangInteger != null;
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelMyPendingCountNotNull) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            }
            // Same pattern as the pending count, for slot 3 and bit 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.myTeamCount
                    viewModelMyTeamCount = viewModel.getMyTeamCount();
                }
                updateRegistration(3, viewModelMyTeamCount);

                if (viewModelMyTeamCount != null) {
                    // read viewModel.myTeamCount.get()
                    viewModelMyTeamCountJavaLangInteger = viewModelMyTeamCount.get();
                }

                // read viewModel.myTeamCount.get() != null
                viewModelMyTeamCountNotNull = viewModelMyTeamCountJavaLangInteger != null;
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelMyTeamCountNotNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }
            // Mask 0xf5 is the union of every later mask that depends on which tab is selected.
            // When the view model or its field is null the selection reads as false, which is the
            // team tab.
            if ((dirtyFlags & 0xf5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mIsPendingInviteSelected
                    viewModelMIsPendingInviteSelected2 = viewModel.getMIsPendingInviteSelected();
                }
                updateRegistration(4, viewModelMIsPendingInviteSelected2);

                if(viewModelMIsPendingInviteSelected2 != null) {
                    // read viewModel.mIsPendingInviteSelected.get()
                    viewModelMIsPendingInviteSelected = viewModelMIsPendingInviteSelected2.get();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelMIsPendingInviteSelected) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                // Bit 0x80000 marks the invite tab, which needs the invite text for the search box
                // at 475. Bit 0x40000 marks the team tab, which needs the team text at 424.
                if((dirtyFlags & 0xf1L) != 0) {
                    if(viewModelMIsPendingInviteSelected) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // The remove state is needed only on the team tab, so only the not-selected branch
                // sets 0x100000 and 0x1000000 to enable the read at 437. On the invite tab both
                // remove views are GONE whatever it holds.
                if((dirtyFlags & 0xd4L) != 0) {
                    if(viewModelMIsPendingInviteSelected) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // The two tabs swap colors. For example, with the invite tab selected, listInvites
                // is VISIBLE and listTeam GONE, mboundView3 gets pure_white and mboundView6 gets
                // fluke_button_background, and the label colors on mboundView2 and mboundView5
                // swap the same way.
                if((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.mIsPendingInviteSelected.get() ? View.VISIBLE : View.GONE
                    viewModelMIsPendingInviteSelectedViewVISIBLEViewGONE = ((viewModelMIsPendingInviteSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.mIsPendingInviteSelected.get() ? @color/pure_white : @color/fluke_button_background
                    viewModelMIsPendingInviteSelectedPureWhiteFlukeButtonBackground = ((viewModelMIsPendingInviteSelected) ? (getColorFromResource(this.mboundView3, R.color.pure_white)) : (getColorFromResource(this.mboundView3, R.color.fluke_button_background)));
                    // read viewModel.mIsPendingInviteSelected.get() ? @color/fluke_button_background : @color/pure_white
                    viewModelMIsPendingInviteSelectedFlukeButtonBackgroundPureWhite = ((viewModelMIsPendingInviteSelected) ? (getColorFromResource(this.mboundView6, R.color.fluke_button_background)) : (getColorFromResource(this.mboundView6, R.color.pure_white)));
                    // read viewModel.mIsPendingInviteSelected.get() ? @color/small_label_text_color : @color/gray_dim
                    viewModelMIsPendingInviteSelectedSmallLabelTextColorGrayDim = ((viewModelMIsPendingInviteSelected) ? (getColorFromResource(this.mboundView2, R.color.small_label_text_color)) : (getColorFromResource(this.mboundView2, R.color.gray_dim)));
                    // read viewModel.mIsPendingInviteSelected.get() ? @color/gray_dim : @color/small_label_text_color
                    viewModelMIsPendingInviteSelectedGrayDimSmallLabelTextColor = ((viewModelMIsPendingInviteSelected) ? (getColorFromResource(this.mboundView5, R.color.gray_dim)) : (getColorFromResource(this.mboundView5, R.color.small_label_text_color)));
                    // read viewModel.mIsPendingInviteSelected.get() ? View.GONE : View.VISIBLE
                    viewModelMIsPendingInviteSelectedViewGONEViewVISIBLE = ((viewModelMIsPendingInviteSelected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
        }
        // Covers a change of tab alone, which sets 0x10. That is outside mask 0xe1, so the team
        // text would not have been read yet for the search box.
        if ((dirtyFlags & 0x40000L) != 0) {

            if (viewModel != null) {
                // read viewModel.mSearchTeamText
                viewModelMSearchTeamText = viewModel.getMSearchTeamText();
            }
            updateRegistration(0, viewModelMSearchTeamText);

            if (viewModelMSearchTeamText != null) {
                // read viewModel.mSearchTeamText.get()
                viewModelMSearchTeamTextJavaLangString = viewModelMSearchTeamText.get();
            }
        }
        // Reached only on the team tab, through bits set at 398. Otherwise the remove field stays
        // unread and unregistered on this pass.
        if ((dirtyFlags & 0x1100000L) != 0) {

            if (viewModel != null) {
                // read viewModel.mIsRemoveSelected
                viewModelMIsRemoveSelected2 = viewModel.getMIsRemoveSelected();
            }
            updateRegistration(2, viewModelMIsRemoveSelected2);

            if (viewModelMIsRemoveSelected2 != null) {
                // read viewModel.mIsRemoveSelected.get()
                viewModelMIsRemoveSelected = viewModelMIsRemoveSelected2.get();
            }
            if((dirtyFlags & 0x1000000L) != 0) {
                if(viewModelMIsRemoveSelected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Each visibility below falls back to VISIBLE when its enabling bit is missing. Traced
            // on the team tab: remove false gives mboundView15 VISIBLE and removeOption INVISIBLE,
            // while remove true gives mboundView15 GONE and removeOption VISIBLE.
            if((dirtyFlags & 0x100000L) != 0) {
                if(viewModelMIsRemoveSelected) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // read viewModel.mIsRemoveSelected.get() ? View.GONE : View.VISIBLE
            viewModelMIsRemoveSelectedViewGONEViewVISIBLE = (((dirtyFlags & 0x1000000L) != 0 && viewModelMIsRemoveSelected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.mIsRemoveSelected.get() ? View.VISIBLE : View.INVISIBLE
            viewModelMIsRemoveSelectedViewVISIBLEViewINVISIBLE = (((dirtyFlags & 0x100000L) != 0 && !viewModelMIsRemoveSelected) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // The label is the my_team string followed by the count in brackets. A count of 5 appends
        // "(5)", and a null count or a missing view model appends "(0)".
        if ((dirtyFlags & 0xc8L) != 0) {
            // read @string/my_team + "(" + (viewModel.myTeamCount.get() != null ? viewModel.myTeamCount.get() : 0) + ")"
            int viewModelMyTeamCountValue = viewModelMyTeamCountNotNull ? viewModelMyTeamCountJavaLangInteger.intValue() : 0;
            viewModelMyTeamCountText = this.mboundView2.getResources().getString(R.string.my_team) + "(" + viewModelMyTeamCountValue + ")";
        }
        // Runs when the invite tab is selected, through 0x80000, or when the team text is empty,
        // through 0x40000000. In the second case the invite text only decides the clear button.
        if ((dirtyFlags & 0x40080000L) != 0) {

            if (viewModel != null) {
                // read viewModel.mSearchInviteText
                viewModelMSearchInviteText = viewModel.getMSearchInviteText();
            }
            // Registers slot 5 only when the invite text was read on this pass.
            updateRegistration(5, viewModelMSearchInviteText);

            if (viewModelMSearchInviteText != null) {
                // read viewModel.mSearchInviteText.get()
                viewModelMSearchInviteTextJavaLangString = viewModelMSearchInviteText.get();
            }

            // read viewModel.mSearchInviteText.get().length() > 0
            searchNotEmpty = (dirtyFlags & 0x40000000L) != 0 && (viewModelMSearchInviteTextJavaLangString != null ? viewModelMSearchInviteTextJavaLangString.length() : 0) > 0;
        }
        // Same formatting as the team label, using the pending_invite string on mboundView5.
        if ((dirtyFlags & 0xc2L) != 0) {
            // read @string/pending_invite + "(" + (viewModel.myPendingCount.get() != null ? viewModel.myPendingCount.get() : 0) + ")"
            int viewModelMyPendingCountValue = viewModelMyPendingCountNotNull ? viewModelMyPendingCountJavaLangInteger.intValue() : 0;
            viewModelMyPendingCountText = this.mboundView5.getResources().getString(R.string.pending_invite) + "(" + viewModelMyPendingCountValue + ")";
        }
        // The search box shows the text of the selected tab: invite text on the invite tab and
        // team text otherwise. Either may be null.
        if ((dirtyFlags & 0xf1L) != 0) {
            // read viewModel.mIsPendingInviteSelected.get() ? viewModel.mSearchInviteText.get() : viewModel.mSearchTeamText.get()
            searchTextValue = (viewModelMIsPendingInviteSelected) ? (viewModelMSearchInviteTextJavaLangString) : (viewModelMSearchTeamTextJavaLangString);
        }
        // Both remove views are GONE on the invite tab. On the team tab they take the values
        // traced at 457.
        if ((dirtyFlags & 0xd4L) != 0) {
            // read viewModel.mIsPendingInviteSelected.get() ? View.GONE : (remove-dependent visibility)
            mboundView15Visibility = (viewModelMIsPendingInviteSelected) ? (android.view.View.GONE) : (viewModelMIsRemoveSelectedViewGONEViewVISIBLE);
            removeOptionVisibility = (viewModelMIsPendingInviteSelected) ? (android.view.View.GONE) : (viewModelMIsRemoveSelectedViewVISIBLEViewINVISIBLE);
        }
        // The clear button is VISIBLE when the team text is non-empty, or when the team text is
        // empty and the invite text is non-empty. For example, team "" with invite "ab" gives
        // VISIBLE, and both empty gives GONE.
        if ((dirtyFlags & 0xe1L) != 0) {
            // the clear button is shown while there is search text
            if (viewModelMSearchTeamTextNotEmpty) {
                searchNotEmpty = true;
            }
            if ((dirtyFlags & 0xe1L) != 0) {
                if (searchNotEmpty) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            clearVisibility = (searchNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Listeners are attached only on full-rebind passes. The callback objects never
            // change, so later passes have no need to attach them again.
            this.clear.setOnClickListener(mCallback4);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView13.setOnClickListener(mCallback6);
            this.mboundView14.setOnClickListener(mCallback7);
            this.mboundView15.setOnClickListener(mCallback8);
            this.mboundView4.setOnClickListener(mCallback2);
            this.searchText.setOnEditorActionListener(mCallback3);
            this.sortB.setOnClickListener(mCallback5);
        }
        // Written whenever the team text, the invite text or the view model changed, or on a full
        // rebind.
        if ((dirtyFlags & 0xe1L) != 0) {

            this.clear.setVisibility(clearVisibility);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // A null view model clears both adapters on this branch.
            this.listInvites.setAdapter(viewModelInviteAdapter);
            this.listTeam.setAdapter(viewModelTeamMembersAdapter);
            // Hands the view model's watcher, or null when there is no view model, to the app's
            // own binding helper for searchText.
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.bindTextWatcher(this.searchText, viewModelWatcher);
        }
        // Written only when the tab selection, the view model or everything changed. Colors were
        // resolved at 408 against the views they are applied to.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.listInvites.setVisibility(viewModelMIsPendingInviteSelectedViewVISIBLEViewGONE);
            this.listTeam.setVisibility(viewModelMIsPendingInviteSelectedViewGONEViewVISIBLE);
            this.mboundView2.setTextColor(viewModelMIsPendingInviteSelectedSmallLabelTextColorGrayDim);
            // convertColorToDrawable wraps the color int in a ColorDrawable so it can be set as
            // the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelMIsPendingInviteSelectedPureWhiteFlukeButtonBackground));
            this.mboundView5.setTextColor(viewModelMIsPendingInviteSelectedGrayDimSmallLabelTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelMIsPendingInviteSelectedFlukeButtonBackgroundPureWhite));
        }
        // Uses the values from 500, which rest on the remove state read at 437 when on the team
        // tab.
        if ((dirtyFlags & 0xd4L) != 0) {

            this.mboundView15.setVisibility(mboundView15Visibility);
            this.removeOption.setVisibility(removeOptionVisibility);
        }
        // Writes the team count label computed at 470.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMyTeamCountText);
        }
        // Writes the pending count label computed at 491.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMyPendingCountText);
        }
        // Writes the selected tab's search text into the EditText, so switching tabs swaps the
        // text shown.
        if ((dirtyFlags & 0xf1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchText, searchTextValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel viewModel = mViewModel;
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
        // viewModel != null
        boolean viewModelJavaLangObjectNull5 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull6 = false;



        // mViewModel is read once into a local, so each case null-checks and calls the same
        // object. Any click is ignored when no view model is set. Ids 1 and 6 both lead to
        // displayTeam.
        switch(sourceId) {
            // Source id 4 is the clear button.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull6 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull6) {




                    viewModel.clearSearch();
                }
                break;
            }
            // Source id 6 is mboundView13.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull5) {




                    viewModel.displayTeam();
                }
                break;
            }
            // Source id 2 is mboundView4, which switches to the invites view.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {




                    viewModel.displayInvites();
                }
                break;
            }
            // Source id 7 is mboundView14.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {




                    viewModel.showRemovePopup();
                }
                break;
            }
            // Source id 8 is mboundView15, whose visibility follows the team tab and remove state
            // rules.
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModel.launchInvite();
                }
                break;
            }
            // Source id 1 is mboundView1.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.displayTeam();
                }
                break;
            }
            // Source id 5 is the sort button sortB.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {




                    viewModel.launchSortAndFilterScreen();
                }
                break;
            }
        }
    }
    /**
     * Source id 3 is searchText's editor action. It passes the view and action id, but not the key
     * event, to the view model and returns its result. It returns false when no view model is set,
     * which tells the TextView the action was not handled.
     */
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCTeamListFragmantViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel.onEditorAction(callbackArg_0, callbackArg_1)
        return viewModelJavaLangObjectNull ? viewModel.onEditorAction(callbackArg_0, callbackArg_1) : false;
    }
}
