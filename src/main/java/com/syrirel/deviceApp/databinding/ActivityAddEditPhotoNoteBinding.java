/*
 * Defines the abstract binding for the activity_add_edit_photo_note layout, holding its two header
 * ConstraintLayouts and a bindable AddEditPhotoNoteViewModel. The static inflate and bind entry
 * points fill in the default binding component when none is given. They then delegate to
 * ViewDataBinding, whose subclass for this layout supplies setViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.AddEditPhotoNoteViewModel;

public abstract class ActivityAddEditPhotoNoteBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout retakeTopHeader;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewTopHeader;

    /**
     * Set by the subclass's setViewModel and returned by getViewModel; it is null until a view
     * model is set.
     */
    @Bindable
    protected AddEditPhotoNoteViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The two headers
     * arrive already found in the inflated layout.
     */
    protected ActivityAddEditPhotoNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout retakeTopHeader
        , androidx.constraintlayout.widget.ConstraintLayout viewTopHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retakeTopHeader = retakeTopHeader;
        this.viewTopHeader = viewTopHeader;
    }

    public abstract void setViewModel(@Nullable AddEditPhotoNoteViewModel viewModel);

    @Nullable
    public AddEditPhotoNoteViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityAddEditPhotoNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Versions without a component use DataBindingUtil.getDefaultComponent() and otherwise
        // behave the same as the component versions.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAddEditPhotoNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAddEditPhotoNoteBinding>inflateInternal(inflater, R.layout.activity_add_edit_photo_note, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAddEditPhotoNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAddEditPhotoNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<ActivityAddEditPhotoNoteBinding>inflateInternal(inflater, R.layout.activity_add_edit_photo_note, null, false, component);
    }

    public static ActivityAddEditPhotoNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddEditPhotoNoteBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view and casts the result to this layout's binding type.
        return (ActivityAddEditPhotoNoteBinding)bind(component, view, R.layout.activity_add_edit_photo_note);
    }
}
