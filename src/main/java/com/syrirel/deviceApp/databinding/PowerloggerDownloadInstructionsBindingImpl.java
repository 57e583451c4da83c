/*
 * Connects a download-instructions screen to an FC174xDownloadInstructionsViewModel: a root
 * ConstraintLayout, two LinearLayouts, a Button and an included toolbar binding receive state from
 * the view model. Setters and change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes those bits under the lock and updates only the views whose inputs
 * are marked. The view model's mIsOpenSesttings boolean picks which LinearLayout is visible and
 * the button label, and updateActionBar() supplies the toolbar's model. A button click calls
 * goToSessionSetUp on whatever view model is set at that moment.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.BR;
import com.syrirel.deviceApp.R;

/**
 * Implementing OnClickListener.Listener lets the callback object built in the constructor send
 * clicks back to _internalCallbackOnClick.
 */
public class PowerloggerDownloadInstructionsBindingImpl extends PowerloggerDownloadInstructionsBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has five slots, indices 0 to 4: the root at index 0 includes
        // toolbar_binding_layout, and that binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] { R.layout.toolbar_binding_layout});
        // No view is looked up by id alone; every bound view is reached through its slot in the
        // mapped array.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * This is a click wrapper with source id 1. It is created once in the constructor, and
     * executeBindings attaches it only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback235;

    public PowerloggerDownloadInstructionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 5-entry array: entries 0 to 3 are this layout's
        // own views and entry 4 is the included toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PowerloggerDownloadInstructionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 matches the observable slots 0 to 3 that onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            );
        // Registers the toolbar binding as a child of this binding, so invalidateAll,
        // hasPendingBindings and executeBindings below can drive it.
        setContainedBinding(this.actionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be recovered from that view later.
        setRootTag(root);
        // listeners
        mCallback235 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Starts with the full-rebind bit set, so the first executeBindings runs every branch and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. Flag 4 (0x10) alone is enough because
                // every mask tested in executeBindings (0x1a, 0x1c, 0x10) contains it.
                mDirtyFlags = 0x10L;
        }
        // The toolbar is invalidated too, so its own bindings are redone in the same pass.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any local bit is set or if the toolbar binding still has work to
        // do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted, the same id announced by notifyPropertyChanged in
        // setViewModel. Any other id returns false and changes nothing, and a value of the wrong
        // type fails at the cast.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel ViewModel) {
        // Registration slot 3 makes change notifications from the new view model reach
        // onChangeViewModel through onFieldChange.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 (0x8) is in both 0x1a and 0x1c, so a new view model makes executeBindings
            // re-read both the boolean and the toolbar model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar binding gets the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 toolbar, 1 the mIsOpenSesttings boolean, 2 the
        // updateActionBar() result, 3 the view model. The result is true only when a dirty bit was
        // set, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMIsOpenSesttings((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding ActionBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar dirty; a change to a single
        // property id is ignored here.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * This follows the same BR._all rule, and so do the two handlers below; each sets the flag bit
     * of its own slot.
     */
    private boolean onChangeViewModelMIsOpenSesttings(androidx.databinding.ObservableBoolean ViewModelMIsOpenSesttings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelVisibleLayout = 0;
        int viewModelVisibleProgressBar = 0;
        java.lang.String viewModelButtonText = null;
        // mViewModel is read once, so the whole pass uses one reference even if setViewModel runs
        // meanwhile.
        com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean viewModelMIsOpenSesttings = null;
        boolean viewModelMIsOpenSesttingsGet = false;

        synchronized(this) {
            // The bits are swapped out under the lock; any change that arrives during the pass
            // sets fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1e combines flags 1, 2, 3 and 4. When only the toolbar bit 0x1 is set, the view model
        // is not read at all.
        if ((dirtyFlags & 0x1eL) != 0) {


            // 0x1a is 0x10, 0x08 and 0x02 combined: a full rebind, a new view model, or a change
            // of the boolean.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsOpenSesttings
                        viewModelMIsOpenSesttings = viewModel.mIsOpenSesttings;
                    }
                // Slot 1 is re-registered on each such pass, so the listener follows a replaced
                // boolean or view model; it is registered with null when there is none.
                updateRegistration(1, viewModelMIsOpenSesttings);

                    // With no view model or no boolean the value stays false, giving a visible
                    // mboundView1, a hidden mboundView2 and the continue_text label.
                    if (viewModelMIsOpenSesttings != null) {
                        // read viewModel.mIsOpenSesttings.get()
                        viewModelMIsOpenSesttingsGet = viewModelMIsOpenSesttings.get();
                    }

                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelMIsOpenSesttingsGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // read viewModel.mIsOpenSesttings.get() ? View.GONE : View.VISIBLE
                viewModelVisibleLayout = viewModelMIsOpenSesttingsGet ? View.GONE : View.VISIBLE;
                // read viewModel.mIsOpenSesttings.get() ? View.VISIBLE : View.GONE
                viewModelVisibleProgressBar = viewModelMIsOpenSesttingsGet ? View.VISIBLE : View.GONE;
                // read viewModel.mIsOpenSesttings.get() ? @string/open_settings : @string/continue_text
                viewModelButtonText = viewModelMIsOpenSesttingsGet ? mboundView3.getResources().getString(R.string.open_settings) : mboundView3.getResources().getString(R.string.continue_text);
            }
            // 0x1c is 0x10, 0x08 and 0x04 combined. updateActionBar() is called again each time,
            // and its result is registered in slot 2 so later changes set flag 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                updateRegistration(2, viewModelUpdateActionBar);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The toolbar receives null when no view model is set.
            this.actionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // Example: with mIsOpenSesttings true, mboundView1 becomes GONE, mboundView2 becomes
        // VISIBLE and the button shows open_settings.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelVisibleLayout);
            this.mboundView2.setVisibility(viewModelVisibleProgressBar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelButtonText);
        }
        // The callback object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback235);
        }
        // Runs the toolbar's pending bindings after its model has been handed over above.
        executeBindingsOn(actionBar);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.goToSessionSetUp();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): viewModel.mIsOpenSesttings
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): full rebind
    flag mapping end*/
}
