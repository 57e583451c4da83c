/*
 * Binds the credentials screen to its view model. An EditText shows the model's username, the
 * toolbar model is passed to the included toolbar binding, and a click on the TextView calls
 * launchPasswordScreen. The toolbar model, the username field and the view model are observed in
 * slots 0 to 2, and their changes set bits 0x1, 0x2 and 0x4. Bit 0x8 marks a full invalidation.
 * executeBindings takes a snapshot of the bits, clears them, and refreshes only the views whose
 * masks match.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class ActivityFc174xUserCredentialsBindingImpl extends ActivityFc174xUserCredentialsBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 5 matches the slot count passed to mapBindings. The root at index 0 includes the
        // toolbar layout in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // monitor_layout has an id but no expression, so it is stored in slot 4 and passed to the
        // base constructor.
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.monitor_layout, 4);
    }
    // views
    @NonNull
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView0;
    /**
     * The root LinearLayout in slot 0. It is distinct from mboundView0, which is the toolbar
     * binding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback89;

    public ActivityFc174xUserCredentialsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 5-slot array with the root, the EditText, the TextView, the
        // toolbar binding and monitorLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xUserCredentialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, matching registration ids 0 to 2.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3];
        // Registers the included toolbar binding so it is rebound along with this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so a full invalidation refreshes
                // everything and attaches the click listener.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted. Any other id returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel ViewModel) {
        // Observes the new model in slot 2 and drops the old one. A null model unregisters the
        // slot.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change sets its flag only when fieldId is 0, the all-properties id. Other ids are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMUsername((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMUsername(ObservableField<java.lang.String> ViewModelMUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel ViewModel, int fieldId) {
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
        // Reading and clearing under the lock lets changes made during the pass set bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String viewModelMUsernameGet = null;
        ObservableField<java.lang.String> viewModelMUsername = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel viewModel = mViewModel;

        // 0xf is the union of all four flags.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers changes to the toolbar model (0x1), a model swap (0x4) and full
            // invalidation (0x8). A username change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.updateActionBar()
                    if (viewModel != null) {
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }

                    // Observing the returned toolbar model means a later change to it sets 0x1 and
                    // pushes it to the toolbar again.
                    updateRegistration(0, viewModelUpdateActionBar);



            }
            // 0xe covers the username field, a model swap and full invalidation. For example,
            // mUsername.set() gives 0x2, and only the EditText text is refreshed.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.mUsername
                    if (viewModel != null) {
                        viewModelMUsername = viewModel.mUsername;
                    }

                    // Re-registering on every pass moves the observer if the model replaces its
                    // mUsername field.
                    updateRegistration(1, viewModelMUsername);


                if (viewModelMUsername != null) {
                    // read viewModel.mUsername.get()
                    viewModelMUsernameGet = viewModelMUsername.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // This binding is one way: only setText is called, and no listener writes typed text
            // back into mUsername.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelMUsernameGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation. The callback reads mViewModel when clicked, so a
            // swapped model needs no new listener.
            this.mboundView2.setOnClickListener(mCallback89);
        }
        // Runs the included toolbar's pending bindings after its model was set above.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel viewModel = mViewModel;



        // A click made while no view model is set does nothing. There is only one click source, so
        // sourceId is not checked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.launchPasswordScreen();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar()
        flag 1 (0x2L): viewModel.mUsername
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
