/*
 * Fills a notes item's text from a text note when one is set, and otherwise from a photo note's
 * name. A click on the whole item is forwarded with whichever note is shown. Setters record the
 * value, set a dirty bit and request a rebind. executeBindings takes and clears the bits, then
 * adds two local bits that choose which source field to read. It then sets the text and, on a full
 * invalidation, attaches the click listener. The click callback repeats the text-note-first rule,
 * reading the fields when the click happens.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class LayoutInspectionTextNotesItemBindingImpl extends LayoutInspectionTextNotesItemBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views are located by id, in slots 2 to 6. The root and the note text take slots 0
        // and 1. These numbers must match the casts in the private constructor.
        sViewsWithIds.put(R.id.photo_progress_layout, 2);
        sViewsWithIds.put(R.id.photo_note_image, 3);
        sViewsWithIds.put(R.id.photo_note_image_progreesbar_layout, 4);
        sViewsWithIds.put(R.id.notes_tag, 5);
        sViewsWithIds.put(R.id.notes_time, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback298;

    public LayoutInspectionTextNotesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 slots: 0 is the root, 1 the note text, and 2 to 6 come
        // from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutInspectionTextNotesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notesText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback298 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8 so that the first executeBindings attaches the click callback and computes
        // the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xb mask, so a full invalidation alone also recomputes the
                // note text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 131: textNotesDTO, 95: photoNotesDTO, 65: itemClickListener
        if (131 == variableId) {
            setTextNotesDTO((com.syrirel.inspection.database.TextNotes) variable);
        }
        else if (95 == variableId) {
            setPhotoNotesDTO((com.syrirel.inspection.database.PhotoNotes) variable);
        }
        else if (65 == variableId) {
            setItemClickListener((com.syrirel.inspection.adapter.InspectionNotesAdapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTextNotesDTO(@Nullable com.syrirel.inspection.database.TextNotes TextNotesDTO) {
        // A non-null text note overrides any photo note, because both the text and the click paths
        // test textNotesDTO first.
        this.mTextNotesDTO = TextNotesDTO;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }
    @Override
    public void setPhotoNotesDTO(@Nullable com.syrirel.inspection.database.PhotoNotes PhotoNotesDTO) {
        this.mPhotoNotesDTO = PhotoNotesDTO;
        synchronized(this) {
            // The photo bit 0x2 is inside the 0xb mask. Changing the photo note therefore
            // recomputes the text even while a text note is set, and the shown text then stays the
            // same.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable com.syrirel.inspection.adapter.InspectionNotesAdapter.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // Bit 0x4 is outside 0xb and no branch tests it. Clicks pick up the new listener
            // because the callback reads the field directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one lock, so setter calls made during the bind queue
        // a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.database.TextNotes textNotesDTO = mTextNotesDTO;
        com.syrirel.inspection.database.PhotoNotes photoNotesDTO = mPhotoNotesDTO;
        java.lang.String textNotesDTOJavaLangObjectNullPhotoNotesDTONoteText = null;
        boolean textNotesDTOJavaLangObjectNull = false;
        com.syrirel.inspection.adapter.InspectionNotesAdapter.OnItemClickListener itemClickListener = mItemClickListener;
        java.lang.String photoNotesDTOName = null;

        // 0xb is 0x1 | 0x2 | 0x8, meaning the text note, the photo note, or a full invalidation.
        // Any of these recomputes the shown text.
        if ((dirtyFlags & 0xbL) != 0) {



                textNotesDTOJavaLangObjectNull = (textNotesDTO) != (null);
            if (((dirtyFlags & 0xbL) != 0)) {
                // The bits 0x20 and 0x10 exist only in this local copy and pick the source. For
                // example, flags 0x2 with a non-null text note become 0x22, so noteText is read
                // and the photo name is skipped.
                if (textNotesDTOJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
                // read textNotesDTO.noteText
                textNotesDTOJavaLangObjectNullPhotoNotesDTONoteText = ((textNotesDTO != null) ? (textNotesDTO.noteText) : (null));
        }
        // If the photo note is also null, the name stays null, so an item with neither note shows
        // null text.
        if ((dirtyFlags & 0x10L) != 0) {
                // read photoNotesDTO.name
                photoNotesDTOName = ((photoNotesDTO != null) ? (photoNotesDTO.name) : (null));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The text is the text note's noteText when a text note is set, and the photo note's
            // name otherwise.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesText, ((textNotesDTOJavaLangObjectNull) ? (textNotesDTOJavaLangObjectNullPhotoNotesDTONoteText) : (photoNotesDTOName)));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full invalidation. The callback object is the same for the
            // binding's life.
            this.mboundView0.setOnClickListener(mCallback298);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // textNotesDTO
        com.syrirel.inspection.database.TextNotes textNotesDTO = mTextNotesDTO;
        // photoNotesDTO
        com.syrirel.inspection.database.PhotoNotes photoNotesDTO = mPhotoNotesDTO;
        // textNotesDTO != null
        boolean textNotesDTOJavaLangObjectNull = false;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;
        // itemClickListener
        com.syrirel.inspection.adapter.InspectionNotesAdapter.OnItemClickListener itemClickListener = mItemClickListener;



        // The text note wins here as it does for the text. With both notes set, the listener
        // receives the text note.
        textNotesDTOJavaLangObjectNull = (textNotesDTO) != (null);
        if (textNotesDTOJavaLangObjectNull) {
            itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
            if (itemClickListenerJavaLangObjectNull) {


                itemClickListener.onInspectionNotesClick(callbackArg_0, textNotesDTO);
            }
        }
        else {
            // With no listener, a click does nothing on either branch.
            itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
            if (itemClickListenerJavaLangObjectNull) {


                // photoNotesDTO is passed even when it is null.
                itemClickListener.onInspectionNotesClick(callbackArg_0, photoNotesDTO);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textNotesDTO
        flag 1 (0x2L): photoNotesDTO
        flag 2 (0x4L): itemClickListener
        flag 3 (0x8L): null
        flag 4 (0x10L): photoNotesDTO.name
        flag 5 (0x20L): textNotesDTO.noteText
    flag mapping end*/
}
