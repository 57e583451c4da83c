/*
 * Implements the serial-number binding: a LinearLayout root and one TextView, whose text is the
 * serial_Number string resource formatted with the current serial number. Changes are tracked in
 * mDirtyFlags. Bit 0x1 means the serial number changed and bit 0x2 means the whole binding is
 * invalidated. setSerialNumber and invalidateAll set a bit and ask for a rebind. executeBindings
 * later takes and clears the flags under a lock and sets the text when either bit was set. The
 * constructor calls invalidateAll, so the first binding pass always writes the text even if no
 * serial number was ever set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class DisplayToolSerialItemBindingImpl extends DisplayToolSerialItemBinding {

    /**
     * Both tables are null: the layout has no included layouts and no id-only views that
     * mapBindings would need to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public DisplayToolSerialItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of slots in the bindings array: index 0 for the root LinearLayout
        // and index 1 for the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DisplayToolSerialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, once the view has been taken
        // from the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so that a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in. Any pending 0x1 is overwritten, but that
                // loses nothing, because executeBindings handles both bits the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidation until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 120, the same id that setSerialNumber reports to notifyPropertyChanged.
        // Any other id returns false, which tells the caller this variable is not part of the
        // layout. A non-String value fails the cast.
        if (120 == variableId) {
            setSerialNumber((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the field before marking bit 0x1, so the rebind that follows reads the new value.
     */
    public void setSerialNumber(@Nullable String SerialNumber) {
        this.mSerialNumber = SerialNumber;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(120);
        // Only schedules a rebind; the TextView changes later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and resetting them inside the lock means a setter that runs while this
        // method is working marks a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String serialNumber = mSerialNumber;
        java.lang.String javaLangStringSerialNumberTextViewResourcesGetStringRStringSerialNumber = null;

        // Mask 0x3 tests both bits. For example, after setSerialNumber("A1") the flags are 0x1,
        // 0x1 & 0x3 is non-zero, and the text is rebuilt. Right after construction the flags are
        // 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
                    javaLangStringSerialNumberTextViewResourcesGetStringRStringSerialNumber = mboundView1.getResources().getString(R.string.serial_Number);

                    // The serial number is the only format argument, so the string resource
                    // decides where it appears in the text.
                    javaLangStringSerialNumberTextViewResourcesGetStringRStringSerialNumber = java.lang.String.format(javaLangStringSerialNumberTextViewResourcesGetStringRStringSerialNumber, serialNumber);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringSerialNumberTextViewResourcesGetStringRStringSerialNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): serialNumber
        flag 1 (0x2L): null
    flag mapping end*/
}
