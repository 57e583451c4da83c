/*
 * Binds the team-member users list screen. It maps the inflated layout's views into binding slots,
 * embeds a toolbar binding and connects a view model. Changes reach the views through a bitmask of
 * dirty flags. Setters and observable callbacks raise these flags, and executeBindings consumes
 * them under the object's lock. The view model supplies the toolbar model that is pushed into the
 * included toolbar. Editor actions from the search field are forwarded to the view model's
 * onEditorAction.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTeamMemberUsersListBindingImpl extends ActivityTeamMemberUsersListBinding implements com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The seven entries are binding slots, the same count passed to mapBindings. Slot 1, the
        // LinearLayout, hosts the included toolbar layout, and its binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views located by resource id rather than by binding tag, each mapped to its slot: search
        // layout 4, clear image 5, team list 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.search_layout, 4);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.clear, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.list_team, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityTeamMemberUsersListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[7] indexed by slot, which the private constructor casts
        // into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTeamMemberUsersListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching cases 0 to 2 of onFieldChange. The
        // arguments follow the parent constructor's order, not slot order.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            , (android.widget.ListView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[2]
            );
        // Registering the toolbar binding as contained ties it to this binding's rebind
        // scheduling.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, which frees the tag for other
        // use. The same is done for the next two views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.searchText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback229 = new com.syrirel.deviceApp.generated.callback.OnEditorActionListener(this, 1);
        // The listener must already exist here, because the rebind this schedules attaches it to
        // searchText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. 0x8 is the full-refresh bit, and it alone satisfies
                // both masks in executeBindings (0xb and 0x8), so every binding reruns. The
                // included toolbar is invalidated as well.
                mDirtyFlags = 0x8L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while this binding has any dirty bit or the included toolbar has pending work of
        // its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is handled, as the view model. Any other id returns false, so the
        // caller knows it was not set here.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel ViewModel) {
        // Slot 1 observes the view model. A later whole-object change of it arrives in
        // onFieldChange case 1 and raises 0x2 again.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are notified first, and then executeBindings is scheduled.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the included toolbar observing under the same lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 toolbar model, 1 view model, 2
        // toolbar binding. Each handler reacts only to BR._all, meaning whole-object changes, and
        // returns false for single-property notifications.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel ViewModel, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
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
            // The flags are copied and reset inside the lock. A change raised while the binding
            // pass runs then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // 0xb combines 0x1 (toolbar model changed), 0x2 (view model changed) and 0x8 (full
        // refresh). Example: after setViewModel only 0x2 is set. 0x2 & 0xb is nonzero, so the
        // toolbar model is re-read, while 0x2 & 0x8 is zero, so the editor listener is not
        // reattached. A 0x4 toolbar-binding change alone passes neither mask.
        if ((dirtyFlags & 0xbL) != 0) {


            if (viewModel != null) {
                // read viewModel.updateActionBar()
                viewModelUpdateActionBar = viewModel.updateActionBar();
            }
            // With a null view model, the toolbar model stays null and slot 0 stops observing any
            // earlier model.
            updateRegistration(0, viewModelUpdateActionBar);
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.searchText.setOnEditorActionListener(mCallback229);
        }
        // Runs the included toolbar's own pending bindings on every pass, after its model has been
        // set above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    private final android.widget.TextView.OnEditorActionListener mCallback229;
    /**
     * Reads mViewModel once into a local, so the null check and the call see the same object;
     * sourceId is not consulted. Returns the view model's result. When no view model is set it
     * returns false, which leaves the editor action unhandled.
     */
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            return viewModel.onEditorAction(callbackArg_0, callbackArg_1);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
