/*
 * Binds the home screen: the root DrawerLayout contains two included layouts, a home page view and
 * a main menu view, and both receive the same WOCHomeScreenViewModel. Setting the view model or a
 * field-0 change on it marks bit 0x1, and invalidateAll marks 0x2. executeBindings passes the view
 * model to both included bindings when either bit is set, then runs their own bindings. The
 * lifecycle owner and invalidation are forwarded to both included bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityWocHomeScreenBindingImpl extends ActivityWocHomeScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0 includes woc_home_page_view at slot 1 and woc_main_menu_view
        // at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"woc_home_page_view", "woc_main_menu_view"},
            new int[] {1, 2},
            new int[] {R.layout.woc_home_page_view,
                R.layout.woc_main_menu_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.syrirel.deviceApp.databinding.WocHomePageViewBinding mboundView0;
    @NonNull
    private final com.syrirel.deviceApp.databinding.WocMainMenuViewBinding mboundView01;

    public ActivityWocHomeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWocHomeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the view model at id 0.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            );
        this.drawerLayout.setTag(null);
        this.mboundView0 = (com.syrirel.deviceApp.databinding.WocHomePageViewBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.WocMainMenuViewBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with 0x1 it forms the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding keeps this binding pending.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 156 is the id of the view model variable; other ids leave it unset and return false.
        if (156 == variableId) {
            setWocHomeScreen((com.syrirel.woc.viewmodel.WOCHomeScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWocHomeScreen(@Nullable com.syrirel.woc.viewmodel.WOCHomeScreenViewModel WocHomeScreen) {
        // Moves the change listener to the new view model as local field 0, so its field-0 changes
        // arrive in onChangeWocHomeScreen.
        updateRegistration(0, WocHomeScreen);
        this.mWocHomeScreen = WocHomeScreen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWocHomeScreen((com.syrirel.woc.viewmodel.WOCHomeScreenViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWocHomeScreen(com.syrirel.woc.viewmodel.WOCHomeScreenViewModel WocHomeScreen, int fieldId) {
        // Only a field-0 change marks the binding dirty; other field ids return false because
        // nothing here reads single properties.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCHomeScreenViewModel wocHomeScreen = mWocHomeScreen;
        if ((dirtyFlags & 0x3L) != 0) {

            // Both included layouts get the same view model instance, null included.
            this.mboundView0.setHomeScreenViewModel(wocHomeScreen);
            this.mboundView01.setHomeScreenViewModel(wocHomeScreen);
        }
        // Included bindings run on every pass, even when this binding had no dirty bits, so their
        // own pending changes are applied.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
