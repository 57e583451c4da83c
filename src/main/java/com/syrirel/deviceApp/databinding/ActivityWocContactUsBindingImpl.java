/*
 * Connects a contact-us view model to a LinearLayout holding two text views and an included
 * toolbar, using a bit mask of dirty flags to decide what must be rebound. Setters and change
 * callbacks only set bits and request a rebind; executeBindings later takes and clears the mask
 * under the object lock, re-reads the view model's action bar model and click handlers as the bits
 * require, and pushes them to the views. Bits 0x1, 0x2 and 0x4 match observed local fields 0 (tool
 * bar model), 1 (header) and 2 (view model), while 0x8 marks a full invalidation.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityWocContactUsBindingImpl extends ActivityWocContactUsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the four mapped views; the toolbar layout included inside view 0 lands in slot
        // 3 of the bindings array, which the constructor casts to the header binding.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private ActivityWocContactUsBindingImpl.OnClickListenerImpl mViewModelOnPhoneClickAndroidViewViewOnClickListener;
    private ActivityWocContactUsBindingImpl.OnClickListenerImpl1 mViewModelOnEmailClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public ActivityWocContactUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a four-entry array: 0 is the root LinearLayout, 1
        // and 2 are the text views, 3 is the included toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWocContactUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are reserved, one for each observable that the onFieldChange switch
        // handles.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            );
        // Registers the header as a child binding of this one, so it is tracked alongside this
        // binding's own views.
        this.setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used while mapping, so the view no longer carries binding metadata.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first executeBindings binds every view and the
        // header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 alone already passes both the 0xd and 0xc
                // masks in executeBindings.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included toolbar can have work pending even when this binding's own mask is zero.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the viewModel variable id
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCContactUsViewModel) variable);
        }
        else {
            // Any other id leaves the binding untouched and is reported back as false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCContactUsViewModel ViewModel) {
        // Moves observation on local field 2 from any previous view model to this one, so its
        // notifications reach onFieldChange; a null argument only drops the old observer.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar binding observes with the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCContactUsViewModel) object, fieldId);
        }
        // Ids outside 0 to 2 cause no rebind.
        return false;
    }
    // field id 0 means any property changed
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // A change to one named property (non-zero fieldId) is ignored, so only whole-object
        // notifications mark the tool bar model dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCContactUsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving mid-binding sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCContactUsViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarToolBarModel = null;
        android.view.View.OnClickListener viewModelOnPhoneClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnEmailClickAndroidViewViewOnClickListener = null;

        // 0xd is 0x1, 0x4 and 0x8 together: a tool bar model change sets 0x1, 0x1 & 0xd is 1, so
        // the action bar model is re-read while the 0xc listener block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBarToolBarModel = viewModel.updateActionBar();
                }
                // Switches observation on local field 0 to the newly read tool bar model; with a
                // null view model the model stays null and observation is dropped.
                updateRegistration(0, viewModelUpdateActionBarToolBarModel);
        }
        // 0xc is 0x4 and 0x8, so listeners are rebuilt only when the view model is replaced or
        // notifies, or when everything is invalidated.
        if ((dirtyFlags & 0xcL) != 0) {



                // Listener objects are created once and reused across passes; setValue points each
                // at the current view model.
                if (viewModel != null) {
                    // read viewModel::onPhoneClick
                    viewModelOnPhoneClickAndroidViewViewOnClickListener = (((mViewModelOnPhoneClickAndroidViewViewOnClickListener == null) ? (mViewModelOnPhoneClickAndroidViewViewOnClickListener = new ActivityWocContactUsBindingImpl.OnClickListenerImpl()) : mViewModelOnPhoneClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onEmailClick
                    viewModelOnEmailClickAndroidViewViewOnClickListener = (((mViewModelOnEmailClickAndroidViewViewOnClickListener == null) ? (mViewModelOnEmailClickAndroidViewViewOnClickListener = new ActivityWocContactUsBindingImpl.OnClickListenerImpl1()) : mViewModelOnEmailClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The header receives the model here, and executeBindingsOn below applies it to the
            // toolbar views.
            this.header.setToolBarModel(viewModelUpdateActionBarToolBarModel);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null view model both listeners are null, so any earlier click handlers are
            // removed from the text views.
            this.mboundView1.setOnClickListener(viewModelOnPhoneClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnEmailClickAndroidViewViewOnClickListener);
        }
        // Runs the header's pending bindings in this same pass, after its tool bar model has been
        // set.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Rewritten on every listener rebuild, so clicks always go to the view model set most
         * recently.
         */
        private com.syrirel.woc.viewmodel.WOCContactUsViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCContactUsViewModel value) {
            this.value = value;
            // Returning null for a null view model makes executeBindings install no listener, so
            // this instance is only handed to a view while value is non-null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPhoneClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCContactUsViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCContactUsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as OnClickListenerImpl, but forwards the clicked view to onEmailClick.
            this.value.onEmailClick(arg0); 
        }
    }
}
