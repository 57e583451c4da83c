/*
 * Binds the gateway internet check screen to a WOCCheckGwInternetConnectionViewModel. The
 * constructor maps three slots: the root, a button and the toolbar include. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits, gives the header the view model's toolbar model, and routes the button's
 * clicks to onCheckBtnClick through one reused listener object. Every flag access is under the
 * object's lock.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.woc.viewmodel.WOCCheckGwInternetConnectionViewModel;

public class ActivityWocCheckGwInternetConnectionBindingImpl extends ActivityWocCheckGwInternetConnectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 the button, and 2 the toolbar include. Here the include
        // comes after the button rather than in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_binding_layout});
        // No view is mapped by id, so only the root, the button and the include are filled.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnCheckBtnClickAndroidViewViewOnClickListener;

    public ActivityWocCheckGwInternetConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWocCheckGwInternetConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed fields: 0 is the header, 1 the ToolBarModel from updateActionBar, 2 the view
        // model.
        super(bindingComponent, root, 3
            , (ToolbarBindingLayoutBinding) bindings[2]
            );
        // Registers the header include so its bindings run within this binding's passes. This has
        // to follow super, which assigns header.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        // mboundView1 is the button that receives the click listener in executeBindings.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass sets both the click listener and the
        // toolbar model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 header, 0x2 action bar model, 0x4 view model, 0x8 full refresh.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the header too, so a full refresh rewrites its views.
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
        // Work still pending in the header also counts as pending here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 147 is accepted; any other id returns false and changes nothing.
        if (147 == variableId) {
            setViewModel((WOCCheckGwInternetConnectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WOCCheckGwInternetConnectionViewModel ViewModel) {
        // Re-points observation slot 2 before storing the model, so the old model stops marking
        // this binding dirty.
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
        // Gives the header the same lifecycle owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observation slot 0, 1 or 2. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((WOCCheckGwInternetConnectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only field id 0 marks a change; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WOCCheckGwInternetConnectionViewModel ViewModel, int fieldId) {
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
            // Takes and clears the flags under the lock, so a change arriving mid-pass sets new
            // bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WOCCheckGwInternetConnectionViewModel viewModel = mViewModel;
        ToolBarModel viewModelUpdateActionBar = null;
        OnClickListenerImpl viewModelOnCheckBtnClickAndroidViewViewOnClickListener = null;

        // 0xe covers bits 0x2, 0x4 and 0x8. A header-only 0x1 skips to executeBindingsOn(header).
        if ((dirtyFlags & 0xeL) != 0) {

            // 0xc covers only the view model and full-refresh bits. For example, flags 0x2 give
            // 0x2 & 0xc = 0, so the click listener is not touched while the toolbar model is read
            // again.
            if ((dirtyFlags & 0xcL) != 0) {

                // The listener object is created once and then reused; setValue points it at the
                // current model.
                if (viewModel != null) {
                    // read viewModel::onCheckBtnClick
                    viewModelOnCheckBtnClickAndroidViewViewOnClickListener = (((mViewModelOnCheckBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCheckBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCheckBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            if (viewModel != null) {
                // read viewModel.updateActionBar()
                viewModelUpdateActionBar = viewModel.updateActionBar();
            }
                // Watches the toolbar model just read in slot 1, so its field-0 changes set 0x2.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null view model the local listener stays null, so the button is left without
            // a click listener.
            this.mboundView1.setOnClickListener(viewModelOnCheckBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null view model hands a null toolbar model to the header.
            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the header's pending bindings after its model has been set.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. setValue reassigns it on each pass that has a
         * 0xc bit and a non-null view model.
         */
        private WOCCheckGwInternetConnectionViewModel value;
        /**
         * Returns itself only for a non-null model, so executeBindings can pass the result
         * straight to setOnClickListener and clear the listener when the model is null.
         */
        public OnClickListenerImpl setValue(WOCCheckGwInternetConnectionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged.
            value.onCheckBtnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
