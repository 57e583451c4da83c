/*
 * Binds an EmptyDataListViewModel to a five-view empty-state layout: an image, a title, a
 * description and a button-like text view, all under a LinearLayoutCompat root. Setting the view
 * model or calling invalidateAll sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the object lock, reads every value from the model once
 * and pushes them to the views. No observable fields are tracked, so changes inside the model show
 * only after setViewModel or invalidateAll is called again.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class InspectionsEmptyListLayoutBindingImpl extends InspectionsEmptyListLayoutBinding {

    /**
     * Null because the layout includes no other layouts and has no views reached only through an
     * id; both are passed to mapBindings as they are.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    public InspectionsEmptyListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 5 views in layout order, which the
        // private constructor casts by index; a view of a different class at an index fails with
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InspectionsEmptyListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable fields are registered and onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each view's tag is cleared as it is stored, and setRootTag then ties this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views show the null-model defaults until a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale; assigning rather than OR-ing also drops the
                // all-ones start value, so only the two bits in mask 0x3 are ever checked.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings has not run since the last change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view model, telling the caller the variable does
        // not belong to this layout.
        boolean variableSet = true;
            // 147 is the id of the "viewModel" binding variable
            if (147 == variableId) {
                setViewModel((com.syrirel.inspection.viewmodel.EmptyDataListViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.EmptyDataListViewModel ViewModel) {
        // The field is written before the bit is set, so a bind that sees bit 0x1 reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setViewModel that lands during the
        // bind sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults used when the model is null: no icon, null texts, an enabled
        // button at full alpha and no click listener.
        android.graphics.drawable.Drawable viewModelIcon = null;
        int viewModelIconVisibility = 0;
        java.lang.String viewModelTitle = null;
        boolean viewModelInspectionCompleted = false;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelButtonTitle = null;
        com.syrirel.inspection.viewmodel.EmptyDataListViewModel viewModel = mViewModel;
        float viewModelInspectionCompletedViewAlpha1Float = 0;
        boolean viewModelInspectionCompletedButtonEnabled = false;
        android.view.View.OnClickListener viewModelButtonClickListener = null;

        // Either bit 0x1 (new model) or bit 0x2 (full refresh) triggers reading all values; there
        // is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.buttonTitle
                    viewModelButtonTitle = viewModel.getButtonTitle();
                    // read viewModel.inspectionCompleted
                    viewModelInspectionCompleted = viewModel.isInspectionCompleted();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.buttonClickListener
                    viewModelButtonClickListener = viewModel.getButtonClickListener();
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelInspectionCompleted) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.inspectionCompleted? 0.5f : 1.0f
                viewModelInspectionCompletedViewAlpha1Float = viewModelInspectionCompleted ? 0.5f : 1.0f;
                // read !viewModel.inspectionCompleted
                viewModelInspectionCompletedButtonEnabled = !viewModelInspectionCompleted;
                // read icon != null
                boolean icon400 = false;
                icon400 = viewModelIcon != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(icon400) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read icon != null? View.VISIBLE : View.GONE
                viewModelIconVisibility = ((icon400) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All the views are set together, since there is only one dirty group.
            this.mboundView1.setVisibility(viewModelIconVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDescription);
            this.mboundView4.setEnabled(viewModelInspectionCompletedButtonEnabled);
            this.mboundView4.setOnClickListener(viewModelButtonClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelButtonTitle);
            // setAlpha is applied only when the build reports SDK 11 or higher; below that the
            // button keeps its current alpha.
            if(getBuildSdkInt() >= 11) {
                this.mboundView4.setAlpha(viewModelInspectionCompletedViewAlpha1Float);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
