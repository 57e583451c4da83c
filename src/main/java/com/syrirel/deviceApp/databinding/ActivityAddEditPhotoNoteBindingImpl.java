/*
 * Binds an add/edit photo note screen to an AddEditPhotoNoteViewModel. The constructor pulls
 * twelve views out of the root, builds seven listener objects and calls invalidateAll. Setting or
 * changing the view model sets dirty bits, and executeBindings later reads the model to switch
 * between add-flow and edit-flow views, fill the note text and show the bitmap. Clicks and text
 * edits come back through the two _internalCallback methods, which look up the current view model
 * when the event fires and call it only when it is non-null. mDirtyFlags is shared state guarded
 * by synchronized(this).
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAddEditPhotoNoteBindingImpl extends ActivityAddEditPhotoNoteBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener {

    /**
     * Both tables stay null, so mapBindings is given no included layouts and no extra views to
     * find by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    @NonNull
    private final android.widget.Button saveButton;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText noteEditText;
    @NonNull
    private final android.widget.TextView titleTextView;
    @NonNull
    private final android.widget.ImageView closeImageView;
    @NonNull
    private final android.widget.ImageView backImageView;
    @NonNull
    private final android.widget.ImageView deleteImageView;
    @NonNull
    private final android.widget.ImageView photoImageView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout photoContainer;
    @NonNull
    private final android.widget.ImageButton addNoteButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and returns an array of 12 views indexed by binding position, and the
     * private constructor then casts each slot to its view type.
     */
    public ActivityAddEditPhotoNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAddEditPhotoNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for the view model. Slots 1 and 4
        // are the two ConstraintLayouts handed to the base class constructor.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Throws unless a binding component was supplied, because executeBindings calls
        // mBindingComponent.getCustomViewDataBinding() to put the bitmap on photoImageView.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to locate this view, which
        // leaves the tag free for other uses.
        this.linearLayout.setTag(null);
        this.saveButton = (android.widget.Button) bindings[10];
        this.saveButton.setTag(null);
        this.noteEditText = (androidx.appcompat.widget.AppCompatEditText) bindings[11];
        this.noteEditText.setTag(null);
        this.titleTextView = (android.widget.TextView) bindings[2];
        this.titleTextView.setTag(null);
        this.closeImageView = (android.widget.ImageView) bindings[3];
        this.closeImageView.setTag(null);
        this.backImageView = (android.widget.ImageView) bindings[5];
        this.backImageView.setTag(null);
        this.deleteImageView = (android.widget.ImageView) bindings[6];
        this.deleteImageView.setTag(null);
        this.photoImageView = (android.widget.ImageView) bindings[7];
        this.photoImageView.setTag(null);
        this.photoContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.photoContainer.setTag(null);
        this.addNoteButton = (android.widget.ImageButton) bindings[9];
        this.addNoteButton.setTag(null);
        this.retakeTopHeader.setTag(null);
        this.viewTopHeader.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 6);
        mCallback6 = new com.syrirel.deviceApp.generated.callback.OnTextChanged(this, 7);
        mCallback3 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback0 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Marks a full rebind, so the first executeBindings attaches listeners and reads the view
        // model, which may still be null at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed, because 0x2 alone already forces both listener
        // attachment and the model-driven views, which executeBindings tests with the mask 0x3.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit means executeBindings still has work to do, since it clears the flags
        // when it runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel) variable);
        }
        else {
            // Unknown ids leave the binding untouched and report false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel ViewModel) {
        // Registers the new model as observed local field 0, replacing any earlier registration,
        // so its change notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks only the model-driven views dirty. Listeners are not re-attached
            // because they read mViewModel when an event fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel ViewModel, int fieldId) {
        // Only field id 0, the data-binding id for all properties, causes a rebind. A notification
        // for any specific property returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while views are being updated therefore sets fresh bits for the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhotoNoteName = null;
        com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel viewModel = mViewModel;
        int viewModelIsAddFlowViewAddFlowViewGone = 0;
        int viewModelIsAddFlowViewEditVISIBLEViewEditGONE = 0;
        android.graphics.Bitmap viewModelBitmap = null;
        com.syrirel.inspection.database.PhotoNotes viewModelPhotoNote = null;
        int viewModelPhotoNoteNameEditTextLength = 0;
        boolean viewModelIsAddFlow = false;

        // Bit 0x1 or 0x2 means the model-driven views must be refreshed. With a null view model
        // the defaults stand: addFlow is false and the name and bitmap are null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.photoNote
                viewModelPhotoNote = viewModel.getPhotoNote();
                // read viewModel.addFlow
                viewModelIsAddFlow = viewModel.isAddFlow();
                // read viewModel.bitmap
                viewModelBitmap = viewModel.getBitmap();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsAddFlow) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            if (viewModelPhotoNote != null) {
                // read viewModel.photoNote.name
                viewModelPhotoNoteName = viewModelPhotoNote.name;
            }
            // Add flow shows the photo container and the retake header and hides the note field
            // and the view header, and edit flow does the reverse. For example, isAddFlow() true
            // gives photoContainer VISIBLE and noteEditText GONE.
            viewModelIsAddFlowViewAddFlowViewGone = ((viewModelIsAddFlow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelIsAddFlowViewEditVISIBLEViewEditGONE = ((viewModelIsAddFlow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

            // Sets the cursor position for the note field. A name of "Crack" gives 5, which places
            // the cursor at the end of the text, and a null name gives 0.
            viewModelPhotoNoteNameEditTextLength = ((viewModelPhotoNoteName) != null ? (viewModelPhotoNoteName).length() : 0);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached only on a full rebind (0x2), so setViewModel never
            // re-attaches them. Each listener's id selects its action in the callbacks: title 1 is
            // retake, close 2, back 3, delete 4, add note 5, save 6 and text 7.
            this.saveButton.setOnClickListener(mCallback5);
            // Only the on-text-changed hook is set, and the before, after and inverse-binding
            // hooks are null. Edits therefore reach the model only through
            // _internalCallbackOnTextChanged, not through two-way binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.noteEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, mCallback6, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, (androidx.databinding.InverseBindingListener) null);
            this.titleTextView.setOnClickListener(mCallback0);
            this.closeImageView.setOnClickListener(mCallback2);
            this.backImageView.setOnClickListener(mCallback1);
            this.deleteImageView.setOnClickListener(mCallback3);
            this.addNoteButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.noteEditText.setVisibility(viewModelIsAddFlowViewEditVISIBLEViewEditGONE);
            // The text is set before the selection so that the cursor index is applied to the new
            // text, whose length it was computed from.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteEditText, viewModelPhotoNoteName);
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.setSelection(this.noteEditText, viewModelPhotoNoteNameEditTextLength);
            mBindingComponent.getCustomViewDataBinding()
                .setImageViewDrawable(this.photoImageView, viewModelBitmap);
            this.photoContainer.setVisibility(viewModelIsAddFlowViewAddFlowViewGone);
            this.retakeTopHeader.setVisibility(viewModelIsAddFlowViewAddFlowViewGone);
            this.viewTopHeader.setVisibility(viewModelIsAddFlowViewEditVISIBLEViewEditGONE);
        }
    }
    /**
     * mViewModel is read when the click happens, so clicks go to the model from the latest
     * setViewModel. With no view model, a click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.savePhotoNote();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.deletePhotoNote();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.addNotes();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.closeActivity();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBackKeyPress();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.retakePhoto();
                }
                break;
            }
        }
    }
    /**
     * Forwards only the new text and drops start, before and count. sourceId is not checked
     * because only one text listener (id 7) is built.
     */
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // viewModel
        com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onTextNoteChanged(callbackArg_0);
        }
    }
}
