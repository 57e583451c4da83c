/*
 * Binds one inspection list row: it fills the row's text views from an Inspection record and a
 * type string, and routes taps on the card body and three icons to an item-click listener. Each
 * setter stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the object lock and updates only the views whose inputs
 * changed. The four click listeners are created once and attached on the first full bind. When
 * tapped, they call _internalCallbackOnClick, which reads the current inspection and listener at
 * that moment, so later setter calls take effect without reattaching anything.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class LayoutInspectionListItemBindingImpl extends LayoutInspectionListItemBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the created-time icon gets an id entry here, at slot 10 of the mapped views array.
        // sIncludes stays null because no included layouts are mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.inspection_created_time_icon, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback159;
    private final android.view.View.OnClickListener mCallback162;
    private final android.view.View.OnClickListener mCallback160;
    private final android.view.View.OnClickListener mCallback161;

    public LayoutInspectionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 11 views into an array indexed 0 to 10, which the private
        // constructor then casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutInspectionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange never tracking an observable. Slot 10 is
        // the created-time icon registered in the static id map.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // With the views mapped, each bound view's tag is reset to null, and setRootTag then links
        // the root view to this binding.
        this.customerName.setTag(null);
        this.inspectionChangeStatusIcon.setTag(null);
        this.inspectionCreatedTimeUserName.setTag(null);
        this.inspectionMenuItem.setTag(null);
        this.inspectionStatusIcon.setTag(null);
        this.inspectionType.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.referenceId.setTag(null);
        this.siteAddress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback159 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback162 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback160 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback161 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        // Sets the full-rebind bit, so the first executeBindings pass fills every text and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because 0x8 alone is enough: both text
                // masks (0x9 and 0xa) and the listener mask include it.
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
        // Ids 48, 52 and 65 select the inspection, the type string and the click listener. Any
        // other id leaves the binding unchanged and returns false, so the caller knows this layout
        // has no such variable.
        boolean variableSet = true;
        if (48 == variableId) {
            setInspectionDTO((com.syrirel.inspection.database.Inspection) variable);
        }
        else if (52 == variableId) {
            setInspectionType((java.lang.String) variable);
        }
        else if (65 == variableId) {
            setItemClickListener((com.syrirel.inspection.adapter.InspectionsAdapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInspectionDTO(@Nullable com.syrirel.inspection.database.Inspection InspectionDTO) {
        // Bit 0x1 feeds the 0x9 mask in executeBindings, so only the four inspection-derived texts
        // are refreshed.
        this.mInspectionDTO = InspectionDTO;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setInspectionType(@Nullable java.lang.String InspectionType) {
        // Bit 0x2 matches only the 0xa mask. For example, flags 0x2 give 0x2 & 0x9 = 0 and 0x2 &
        // 0xa = 0x2, so just the type text is reset.
        this.mInspectionType = InspectionType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable com.syrirel.inspection.adapter.InspectionsAdapter.OnItemClickListener ItemClickListener) {
        // Bit 0x4 matches none of the masks in executeBindings, so no view is updated; the new
        // listener is picked up when the next click reads mItemClickListener.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.database.Inspection inspectionDTO = mInspectionDTO;
        java.lang.String inspectionType = mInspectionType;
        com.syrirel.inspection.adapter.InspectionsAdapter.OnItemClickListener itemClickListener = mItemClickListener;

        java.lang.String inspectionDTOCustomerName = null;
        java.lang.String inspectionCreatedTimeUserNameJavaLangStringInspectionDTOCaptureDateStringDateUtilsGetDateTimeStringMediumLongInspectionDTOCaptureDateJavaLangStringInspectionDTOUserEmailId = null;
        java.lang.String inspectionDTOReferenceNum = null;
        long inspectionDTOCaptureDate = 0;
        java.lang.String inspectionDTOUserEmailId = null;
        java.lang.String java_lang_StringInspectionDTOCaptureDateStringDateUtilsGetDateTimeStringMediumLongInspectionDTOCaptureDate = null;
        java.lang.String inspectionDTOLocation = null;

        // A null inspection leaves the strings null and captureDate at 0, so the texts are
        // cleared. TimeUtil is still called with 0, and its result is combined with a null email.
        if ((dirtyFlags & 0x9L) != 0) {

                if (inspectionDTO != null) {
                    // read inspectionDTO.customerName
                    inspectionDTOCustomerName = inspectionDTO.customerName;
                    // read inspectionDTO.userEmailId
                    inspectionDTOUserEmailId = inspectionDTO.userEmailId;
                    // read inspectionDTO.referenceNum
                    inspectionDTOReferenceNum = inspectionDTO.referenceNum;
                    // read inspectionDTO.location
                    inspectionDTOLocation = inspectionDTO.location;
                    // read inspectionDTO.captureDate
                    inspectionDTOCaptureDate = inspectionDTO.captureDate;
                }

                // read TimeUtil.getDateTimeStringMedium(inspectionDTO.captureDate)
                java_lang_StringInspectionDTOCaptureDateStringDateUtilsGetDateTimeStringMediumLongInspectionDTOCaptureDate = com.dorvalia.util.TimeUtil.getDateTimeStringMedium(inspectionDTOCaptureDate);
            // The formatted capture date and the user email are the two format arguments of the
            // inspection_created_date_email string, resolved through the text view's resources.
            inspectionCreatedTimeUserNameJavaLangStringInspectionDTOCaptureDateStringDateUtilsGetDateTimeStringMediumLongInspectionDTOCaptureDateJavaLangStringInspectionDTOUserEmailId = inspectionCreatedTimeUserName.getResources().getString(R.string.inspection_created_date_email, java_lang_StringInspectionDTOCaptureDateStringDateUtilsGetDateTimeStringMediumLongInspectionDTOCaptureDate, inspectionDTOUserEmailId);
        }
        // The listener objects never change, so they are attached only on a full rebind, which
        // after construction happens again only if invalidateAll is called.
        if ((dirtyFlags & 0x8L) != 0) {

            this.inspectionChangeStatusIcon.setOnClickListener(mCallback161);
            this.inspectionMenuItem.setOnClickListener(mCallback160);
            this.inspectionStatusIcon.setOnClickListener(mCallback162);
            this.mboundView1.setOnClickListener(mCallback159);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inspectionType, inspectionType);
        }
        // This uses the same 0x9 condition as the read block above, so these values are always
        // computed before they are set.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customerName, inspectionDTOCustomerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inspectionCreatedTimeUserName, inspectionCreatedTimeUserNameJavaLangStringInspectionDTOCaptureDateStringDateUtilsGetDateTimeStringMediumLongInspectionDTOCaptureDateJavaLangStringInspectionDTOUserEmailId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceId, inspectionDTOReferenceNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteAddress, inspectionDTOLocation);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // inspectionDTO
        com.syrirel.inspection.database.Inspection inspectionDTO = mInspectionDTO;
        // itemClickListener
        com.syrirel.inspection.adapter.InspectionsAdapter.OnItemClickListener itemClickListener = mItemClickListener;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;

        // All four sources make the same call, and the listener tells them apart by the view
        // passed in. With no listener set, the tap is ignored.
        switch(sourceId) {
            case 1: {
                itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
                if (itemClickListenerJavaLangObjectNull) {
                    itemClickListener.onInspectionClick(callbackArg_0, inspectionDTO);
                }
                break;
            }
            case 4: {
                itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
                if (itemClickListenerJavaLangObjectNull) {
                    itemClickListener.onInspectionClick(callbackArg_0, inspectionDTO);
                }
                break;
            }
            case 2: {
                itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
                if (itemClickListenerJavaLangObjectNull) {
                    itemClickListener.onInspectionClick(callbackArg_0, inspectionDTO);
                }
                break;
            }
            case 3: {
                itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
                if (itemClickListenerJavaLangObjectNull) {
                    itemClickListener.onInspectionClick(callbackArg_0, inspectionDTO);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
