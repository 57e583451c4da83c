/*
 * Implements the manage_license_item binding by tracking which inputs changed in a bit mask and,
 * on each rebind, writing only the views those inputs affect. Each of the three setters stores its
 * value, sets one dirty bit under the object's lock, announces the property change and requests a
 * rebind. executeBindings takes and clears the mask together, derives the expiry text, the sensor
 * text and a summary line that shows used or available counts depending on isExpired, and then
 * applies them. invalidateAll sets a separate bit that every view-update test includes, so it
 * forces a full refresh.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.ManageLicenseDisplayModel;

public class ManageLicenseItemBindingImpl extends ManageLicenseItemBinding {

    /**
     * Both stay null because this layout has no included layouts and no views mapped by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This is the summary text view, and executeBindings writes either the used text or the
     * available text into it.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    public ManageLicenseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's six bound views into a six-slot array, which the
        // private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ManageLicenseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Resets each mapped view's tag to null. executeBindings later stores the model as the tag
        // on manageItem and sensorcount.
        this.arrow.setTag(null);
        this.expiryDate.setTag(null);
        this.manageItem.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.sensorcount.setTag(null);
        setRootTag(root);
        // Starts with only the invalidate bit set, so the first executeBindings refreshes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already enables each block in
                // executeBindings, so earlier bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so this binding's own mask is the whole answer, and
            // any nonzero bit means a rebind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variable ids: 69 = listener, 59 = isExpired, 73 = manageLicense
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (69 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (59 == variableId) {
            setIsExpired((java.lang.Boolean) variable);
        }
        else if (73 == variableId) {
            setManageLicense((com.syrirel.team.ui.viewmodel.ManageLicenseDisplayModel) variable);
        }
        else {
            // Returns false for ids this layout does not declare, so the caller knows the variable
            // was ignored. A value of the wrong type for a known id fails at the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 gates only the click-listener block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setIsExpired(@Nullable java.lang.Boolean IsExpired) {
        this.mIsExpired = IsExpired;
        synchronized(this) {
            // Bit 0x2 drives the arrow and the summary text, since both depend on isExpired.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setManageLicense(@Nullable com.syrirel.team.ui.viewmodel.ManageLicenseDisplayModel ManageLicense) {
        this.mManageLicense = ManageLicense;
        synchronized(this) {
            // Bit 0x4 drives the expiry text, the sensor text, the view tags and the summary, all
            // of which come from the model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask under the lock, so a setter that runs during the rest of this
        // method sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = mListener;
        Boolean isExpired = mIsExpired;
        ManageLicenseDisplayModel manageLicense = mManageLicense;
        boolean isExpiredUnboxed = false;
        int arrowVisibility = View.VISIBLE;
        String manageLicenseSensorsString = null;
        String expiryDateText = null;
        String availableText = null;
        String usedText = null;
        String licenseSummaryText = null;

        if ((dirtyFlags & 0xeL) != 0) {
            // safeUnbox maps a null isExpired to false, so an unset flag shows the available count
            // and leaves the arrow visible.
            isExpiredUnboxed = ViewDataBinding.safeUnbox(isExpired);
            // 0x20: summary shows used licenses, 0x10: summary shows available licenses
            if (isExpiredUnboxed) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= isExpiredUnboxed ? 0x80L : 0x40L;
            }
            // Example: setIsExpired(TRUE) alone leaves the mask at 0x2. That passes the 0xe and
            // 0xa tests, adds 0x20 and hides the arrow, while the 0xc block is skipped because the
            // model did not change.
            if ((dirtyFlags & 0xaL) != 0 && isExpiredUnboxed) {
                arrowVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            String manageLicenseExpiryDate = null;
            if (manageLicense != null) {
                manageLicenseSensorsString = manageLicense.getSensorsString();
                manageLicenseExpiryDate = manageLicense.getExpiryDate();
            }
            // Formats the expires_on_label resource with the model's expiry date, which stays null
            // when there is no model.
            expiryDateText = String.format(this.expiryDate.getResources().getString(R.string.expires_on_label), manageLicenseExpiryDate);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Only one of 0x10 and 0x20 is set per pass, so only the count the summary will show
            // is read from the model. The total is read in both cases and is passed as the first
            // format argument.
            int manageLicenseAvailable = ((dirtyFlags & 0x10L) != 0 && manageLicense != null) ? manageLicense.getAvailable() : 0;
            int manageLicenseTotal = 0;
            if (manageLicense != null) {
                manageLicenseTotal = manageLicense.getTotal();
            }
            if ((dirtyFlags & 0x10L) != 0) {
                availableText = String.format(this.mboundView3.getResources().getString(R.string.licenses_available_total), manageLicenseTotal, manageLicenseAvailable);
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // A null model gives zero counts, so the summary still renders, just with zeros.
                int manageLicenseUsed = manageLicense != null ? manageLicense.getUsed() : 0;
                usedText = String.format(this.mboundView3.getResources().getString(R.string.licenses_used_total), manageLicenseTotal, manageLicenseUsed);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: with total 10, used 3 and available 7, isExpired true formats
            // licenses_used_total with 10 and 3. With false or null, it formats
            // licenses_available_total with 10 and 7.
            licenseSummaryText = isExpiredUnboxed ? usedText : availableText;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.arrow.setVisibility(arrowVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.expiryDate, expiryDateText);
            // The model becomes the tag of manageItem and sensorcount, which share one click
            // listener, so a listener can recover the item from the tag of the clicked view.
            this.manageItem.setTag(manageLicense);
            TextViewBindingAdapter.setText(this.sensorcount, manageLicenseSensorsString);
            this.sensorcount.setTag(manageLicense);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Both views get the same listener, and a null listener removes any earlier handler.
            this.manageItem.setOnClickListener(listener);
            this.sensorcount.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, licenseSummaryText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
