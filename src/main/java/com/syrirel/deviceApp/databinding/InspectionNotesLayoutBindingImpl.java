/*
 * Binds the inspection notes layout to an InspectionParentViewModel. The view model's observable
 * fields set the visibility of the notes panel, progress bar, notes list and note action icons,
 * along with the note tag icon, the input type and the text of the notes field. Clicks on three
 * icons and edits to the notes field go back to view model methods. Each observable is registered
 * under a local field id from 0 to 7 and the view model under 8; a change sets bit 1 << id in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose masks match, with bit 9 forcing a full pass that also attaches the
 * listeners.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

/**
 * Implements both callback listener interfaces so the four callback objects built in the
 * constructor can forward clicks and text changes, each tagged with its source id, to
 * _internalCallbackOnClick and _internalCallbackOnTextChanged.
 */
public class InspectionNotesLayoutBindingImpl extends InspectionNotesLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts views that have an id but no binding expression into slots 9 to 12 of the bindings
        // array, after the tagged views in slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voice_and_text_header, 9);
        sViewsWithIds.put(R.id.voice_and_text_notes, 10);
        sViewsWithIds.put(R.id.text_notes_layout, 11);
        sViewsWithIds.put(R.id.notes_title, 12);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Receives mCallback240 (source id 2), so a click calls onNoteCancelClicked; it is shown or
     * hidden together with mboundView4 by mIsShowTextNoteButtons.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Receives mCallback241 (source id 3), so a click calls onNoteSaveClicked; it has the same
     * visibility as mboundView3.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Visible only while mIsShowProgress is true, driven by dirty bit 0x4.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView7;
    /**
     * Gets an item decoration on a full rebind, the view model's notes adapter whenever bit 8 or 9
     * is set, and its visibility from mIsShowNotesList.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView8;

    /**
     * Collects 13 views from the inflated tree into the array that the private constructor
     * unpacks: tagged views by their tag index, and views with only an id at the indexes given in
     * sViewsWithIds.
     */
    public InspectionNotesLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private InspectionNotesLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, ids 0 to 8, used by updateRegistration
        // and onFieldChange; the remaining arguments are the views the base class exposes, each
        // cast from its slot.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // executeBindings calls getCustomViewDataBinding on mBindingComponent, so a component that
        // provides it must be present.
        this.ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Clears the binding tags on the tagged views now that they have been found.
        this.inspectionNotesLayout.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.noteTagSelection.setTag(null);
        this.notes.setTag(null);
        this.photoNoteIcon.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback239 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // The source ids given to these callbacks are the cases the two _internalCallback methods
        // handle: 1 calls onNoteDeleteClicked, 2 onNoteCancelClicked, 3 onNoteSaveClicked and 4
        // onTextNoteChanged.
        mCallback241 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback242 = new com.syrirel.deviceApp.generated.callback.OnTextChanged(this, 4);
        mCallback240 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Leaves only the full-rebind bit set, replacing the all-ones starting value of
        // mDirtyFlags; the first executeBindings then reads every value and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, because bit 9 alone already matches every mask
                // tested in executeBindings.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still shows a value that has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the view model variable, id 147, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false to report that the variable was not
        // handled.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.InspectionParentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.InspectionParentViewModel ViewModel) {
        // Observes the new view model under local field id 8, so its notifications reach
        // onChangeViewModel through onFieldChange.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is part of every mask in executeBindings, so all observables are fetched again
            // from the new instance and registered again.
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that its viewModel property changed.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the id the object was registered under in updateRegistration; each handler
        // sets bit 1 << id, so for example id 6 (notesInputType) sets 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNoteTextFiled((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNoteTagIcon((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelMIsShowProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMIsShowNotesList((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMIsShowTextNoteButtons((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelMIsShowTextNoteDeleteButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelNotesInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelMIsNotesVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.InspectionParentViewModel) object, fieldId);
        }
        // An unknown id reports no change.
        return false;
    }
    private boolean onChangeViewModelNoteTextFiled(androidx.databinding.ObservableField<java.lang.String> ViewModelNoteTextFiled, int fieldId) {
        // This handler and the seven below react only to BR._all, the notice that the whole
        // observable changed; any other fieldId returns false and marks nothing dirty.
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoteTagIcon(androidx.databinding.ObservableInt ViewModelNoteTagIcon, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsShowProgress(androidx.databinding.ObservableBoolean ViewModelMIsShowProgress, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsShowNotesList(androidx.databinding.ObservableBoolean ViewModelMIsShowNotesList, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsShowTextNoteButtons(androidx.databinding.ObservableBoolean ViewModelMIsShowTextNoteButtons, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsShowTextNoteDeleteButton(androidx.databinding.ObservableBoolean ViewModelMIsShowTextNoteDeleteButton, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotesInputType(androidx.databinding.ObservableInt ViewModelNotesInputType, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsNotesVisible(androidx.databinding.ObservableBoolean ViewModelMIsNotesVisible, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.InspectionParentViewModel ViewModel, int fieldId) {
        // A whole-object notification from the view model sets bit 8, which re-reads every value
        // taken from it, including the two that have no observable of their own.
        if (fieldId == com.syrirel.deviceApp.BR._all) {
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
        // Takes the pending bits and clears them under the lock, so a change that arrives while
        // views are being updated marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below are what get bound when the view model or an observable is null: null
        // text with length 0, tag icon 0, input type 0, GONE for every visibility.
        java.lang.String viewModelNoteTextFiledGet = null;
        int viewModelNoteTextFiledGetLength = 0;
        int viewModelNoteTagIconGet = 0;
        int viewModelMIsShowTextNoteDeleteButtonViewVISIBLEViewGONE = 0;
        int viewModelMIsShowProgressViewVISIBLEViewGONE = 0;
        com.syrirel.inspection.adapter.InspectionNotesAdapter viewModelMInspectionNotesAdapter = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNoteTextFiled = null;
        int viewModelMIsShowNotesListViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelNoteTagIcon = null;
        androidx.databinding.ObservableBoolean viewModelMIsShowProgress = null;
        boolean viewModelInspectionCompleted = false;
        androidx.databinding.ObservableBoolean viewModelMIsShowNotesList = null;
        androidx.databinding.ObservableBoolean viewModelMIsShowTextNoteButtons = null;
        int viewModelMIsShowTextNoteButtonsViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelNotesInputType = null;
        int viewModelNotesInputTypeGet = 0;
        androidx.databinding.ObservableBoolean viewModelMIsShowTextNoteDeleteButton = null;
        boolean viewModelMIsShowTextNoteDeleteButtonGet = false;
        int viewModelMIsNotesVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelMIsNotesVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelMIsNotesVisible = null;
        boolean viewModelMIsShowTextNoteButtonsGet = false;
        // Read once into a local, and every step of this pass uses that copy.
        com.syrirel.inspection.viewmodel.InspectionParentViewModel viewModel = mViewModel;
        boolean viewModelMIsShowProgressGet = false;
        boolean viewModelMIsShowNotesListGet = false;

        // The mask 0x3ff covers bits 0 to 9: any observable, the view model or a full rebind.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x301 is bit 0 (noteTextFiled), bit 8 (view model) and bit 9 (full rebind); every
            // section below tests its own observable's bit together with 0x300 in the same way.
            if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noteTextFiled
                    viewModelNoteTextFiled = viewModel.getNoteTextFiled();
                }
                // Registers again on each read, so the observable now held by the view model is
                // the one watched; null is registered when there is no view model.
                updateRegistration(0, viewModelNoteTextFiled);


                if (viewModelNoteTextFiled != null) {
                    // read viewModel.noteTextFiled.get()
                    viewModelNoteTextFiledGet = viewModelNoteTextFiled.get();
                }
                // Null text leaves the length at 0, so the selection is later set to 0.
                if (viewModelNoteTextFiledGet != null) {
                    // read viewModel.noteTextFiled.get().length()
                    viewModelNoteTextFiledGetLength = viewModelNoteTextFiledGet.length();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noteTagIcon
                    viewModelNoteTagIcon = viewModel.getNoteTagIcon();
                }
            updateRegistration(1, viewModelNoteTagIcon);


                // The icon resource id stays 0 when the view model or observable is null, and that
                // 0 is still passed to setImageViewResource.
                if (viewModelNoteTagIcon != null) {
                    // read viewModel.noteTagIcon.get()
                    viewModelNoteTagIconGet = viewModelNoteTagIcon.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsShowProgress
                        viewModelMIsShowProgress = viewModel.getMIsShowProgress();
                    }
                updateRegistration(2, viewModelMIsShowProgress);


                if (viewModelMIsShowProgress != null) {
                    // read viewModel.mIsShowProgress.get()
                    viewModelMIsShowProgressGet = viewModelMIsShowProgress.get();
                }
                if((dirtyFlags & 0x304L) != 0) {
                    if(viewModelMIsShowProgressGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.mIsShowProgress.get() ? View.VISIBLE : View.GONE
                    viewModelMIsShowProgressViewVISIBLEViewGONE = ((viewModelMIsShowProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsShowNotesList
                        viewModelMIsShowNotesList = viewModel.getMIsShowNotesList();
                    }
                updateRegistration(3, viewModelMIsShowNotesList);


                if (viewModelMIsShowNotesList != null) {
                    // read viewModel.mIsShowNotesList.get()
                    viewModelMIsShowNotesListGet = viewModelMIsShowNotesList.get();
                }
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelMIsShowNotesListGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.mIsShowNotesList.get() ? View.VISIBLE : View.GONE
                    viewModelMIsShowNotesListViewVISIBLEViewGONE = ((viewModelMIsShowNotesListGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // These two values have no observable of their own, so they are read again only when
            // bit 8 or 9 is set: a new view model, a whole-object notification from it, or a full
            // rebind.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInspectionCompleted()
                        viewModelInspectionCompleted = viewModel.isInspectionCompleted();
                        // read viewModel.mInspectionNotesAdapter
                        viewModelMInspectionNotesAdapter = viewModel.getMInspectionNotesAdapter();
                    }


                    // read !viewModel.isInspectionCompleted()
                    viewModelInspectionCompleted = !viewModelInspectionCompleted;
            }
            // 0x330 is bits 4 and 5 plus bits 8 and 9; the buttons flag is needed even when only
            // the delete flag changed, because the delete button's visibility combines both.
            if ((dirtyFlags & 0x330L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsShowTextNoteButtons
                        viewModelMIsShowTextNoteButtons = viewModel.getMIsShowTextNoteButtons();
                    }
                updateRegistration(4, viewModelMIsShowTextNoteButtons);


                if (viewModelMIsShowTextNoteButtons != null) {
                    // read viewModel.mIsShowTextNoteButtons.get()
                    viewModelMIsShowTextNoteButtonsGet = viewModelMIsShowTextNoteButtons.get();
                }
                // Bit 0x8000 is set only when the buttons flag is true, and that bit is what lets
                // mIsShowTextNoteDeleteButton be read below.
                if((dirtyFlags & 0x330L) != 0) {
                    if(viewModelMIsShowTextNoteButtonsGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelMIsShowTextNoteButtonsGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.mIsShowTextNoteButtons.get() ? View.VISIBLE : View.GONE
                    viewModelMIsShowTextNoteButtonsViewVISIBLEViewGONE = ((viewModelMIsShowTextNoteButtonsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notesInputType
                        viewModelNotesInputType = viewModel.getNotesInputType();
                    }
                updateRegistration(6, viewModelNotesInputType);


                if (viewModelNotesInputType != null) {
                    // read viewModel.notesInputType.get()
                    viewModelNotesInputTypeGet = viewModelNotesInputType.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsNotesVisible
                        viewModelMIsNotesVisible = viewModel.getMIsNotesVisible();
                    }
                updateRegistration(7, viewModelMIsNotesVisible);


                if (viewModelMIsNotesVisible != null) {
                    // read viewModel.mIsNotesVisible.get()
                    viewModelMIsNotesVisibleGet = viewModelMIsNotesVisible.get();
                }
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelMIsNotesVisibleGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.mIsNotesVisible.get() ? View.VISIBLE : View.GONE
                    viewModelMIsNotesVisibleViewVISIBLEViewGONE = ((viewModelMIsNotesVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Example: bit 4 is set and the buttons flag is now true, so 0x8000 is set and the delete
        // flag is read and registered as field 5; if the flag is false, the delete flag is not
        // read in this pass and stays false.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mIsShowTextNoteDeleteButton
                    viewModelMIsShowTextNoteDeleteButton = viewModel.getMIsShowTextNoteDeleteButton();
                }
            updateRegistration(5, viewModelMIsShowTextNoteDeleteButton);


            if (viewModelMIsShowTextNoteDeleteButton != null) {
                // read viewModel.mIsShowTextNoteDeleteButton.get()
                viewModelMIsShowTextNoteDeleteButtonGet = viewModelMIsShowTextNoteDeleteButton.get();
            }
        }
        // Runs whenever 0x330 matches, even when the delete flag was not read above; in that case
        // the combined value is false and mboundView2 is set to GONE.
        if ((dirtyFlags & 0x330L) != 0) {

                // read viewModel.mIsShowTextNoteButtons.get() ? viewModel.mIsShowTextNoteDeleteButton.get() : false
                viewModelMIsShowTextNoteDeleteButtonGet = ((viewModelMIsShowTextNoteButtonsGet) ? (viewModelMIsShowTextNoteDeleteButtonGet) : (false));
            if((dirtyFlags & 0x330L) != 0) {
                if(viewModelMIsShowTextNoteDeleteButtonGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // delete button is visible only while the text note buttons are shown
                viewModelMIsShowTextNoteDeleteButtonViewVISIBLEViewGONE = ((viewModelMIsShowTextNoteDeleteButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Shows or hides the whole notes layout according to mIsNotesVisible.
        if ((dirtyFlags & 0x380L) != 0) {

            this.inspectionNotesLayout.setVisibility(viewModelMIsNotesVisibleViewVISIBLEViewGONE);
        }
        // The listeners, item decoration and text watcher depend on no value, so they are attached
        // only when bit 9 is set.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView2.setOnClickListener(mCallback239);
            this.mboundView3.setOnClickListener(mCallback240);
            this.mboundView4.setOnClickListener(mCallback241);
            this.mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(this.mboundView8, 1);
            // Only the on-text-changed hook is set and the before, after and inverse hooks are
            // null, so edits reach the view model only through onTextNoteChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notes, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback242, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // mboundView2 carries the delete click callback, and its visibility is the combined
        // buttons-and-delete flag.
        if ((dirtyFlags & 0x330L) != 0) {

            this.mboundView2.setVisibility(viewModelMIsShowTextNoteDeleteButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.mboundView3.setVisibility(viewModelMIsShowTextNoteButtonsViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelMIsShowTextNoteButtonsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.mboundView7.setVisibility(viewModelMIsShowProgressViewVISIBLEViewGONE);
        }
        // The adapter is null when there is no view model, and it is passed as-is to the
        // component's bind method for the RecyclerView.
        if ((dirtyFlags & 0x300L) != 0) {

            this.mBindingComponent.getCustomViewDataBinding().bind(this.mboundView8, viewModelMInspectionNotesAdapter);
            this.noteTagSelection.setClickable(viewModelInspectionCompleted);
            this.photoNoteIcon.setClickable(viewModelInspectionCompleted);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.mboundView8.setVisibility(viewModelMIsShowNotesListViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.mBindingComponent.getCustomViewDataBinding().setImageViewResource(this.noteTagSelection, viewModelNoteTagIconGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The input type is applied only when getBuildSdkInt returns at least 3.
            if (getBuildSdkInt() >= 3) {
                this.notes.setInputType(viewModelNotesInputTypeGet);
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notes, viewModelNoteTextFiledGet);
            // Passes the text length as the selection, so 12 characters of text give a selection
            // of 12 and null text gives 0.
            CustomViewDataBinding.setSelection(this.notes, viewModelNoteTextFiledGetLength);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the view model at click time; if none is bound, the click is ignored.
        com.syrirel.inspection.viewmodel.InspectionParentViewModel viewModel = mViewModel;
        // The cases match the source ids given to the callbacks in the constructor; any other id
        // does nothing.
        switch (sourceId) {
            case 1:
                if (viewModel != null) {
                    viewModel.onNoteDeleteClicked();
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.onNoteCancelClicked();
                }
                break;
            case 3:
                if (viewModel != null) {
                    viewModel.onNoteSaveClicked();
                }
                break;
        }
    }

    @Override
    public final void _internalCallbackOnTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // sourceId is not checked because mCallback242 is the only text callback; the three int
        // arguments are dropped and only the current text is passed on.
        com.syrirel.inspection.viewmodel.InspectionParentViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onTextNoteChanged(callbackArg_0);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback239;
    /**
     * All four callbacks are created once in the constructor and attached to their views on the
     * full rebind in executeBindings.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback242;
    private final android.view.View.OnClickListener mCallback241;
    private final android.view.View.OnClickListener mCallback240;
    // dirty flag: bits 0-7 are the view model's observables, bit 8 the view model, bit 9 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
