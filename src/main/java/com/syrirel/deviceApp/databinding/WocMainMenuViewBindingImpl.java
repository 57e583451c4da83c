/*
 * Wires the clicks of the main menu's home, change, contact-us and sign-out views to a
 * WOCHomeScreenViewModel. setHomeScreenViewModel registers the model as observed field 0, stores
 * it and sets bit 0x1; a change the model reports with field id 0 also sets 0x1 through
 * onFieldChange. executeBindings reuses one cached listener object per action, points each at the
 * current model and attaches it. When there is no model it attaches null to all four views. Each
 * listener forwards onClick, with the clicked view, to the matching view model method.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCHomeScreenViewModel;

public class WocMainMenuViewBindingImpl extends WocMainMenuViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 9 and slot 0 is the root LinearLayout, hence the 10 entries passed
        // to mapBindings.
        sViewsWithIds.put(R.id.username, 1);
        sViewsWithIds.put(R.id.rl_home, 2);
        sViewsWithIds.put(R.id.tv_home, 3);
        sViewsWithIds.put(R.id.rl_woc_change, 4);
        sViewsWithIds.put(R.id.tv_woc, 5);
        sViewsWithIds.put(R.id.tv_change, 6);
        sViewsWithIds.put(R.id.rl_contact_us, 7);
        sViewsWithIds.put(R.id.tv_contact_us, 8);
        sViewsWithIds.put(R.id.signout, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mHomeScreenViewModelOnHomeClickAndroidViewViewOnClickListener;
    /**
     * These cached listeners, one per click action, are created on the first pass that has a model
     * and reused after that; only their target model changes.
     */
    @Nullable
    private OnClickListenerImpl1 mHomeScreenViewModelOnChangeButtonClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mHomeScreenViewModelOnContactUsClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl3 mHomeScreenViewModelOnSignOutButtonClickAndroidViewViewOnClickListener;

    public WocMainMenuViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WocMainMenuViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the home screen view model.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.syrirel.views.SizingTextView) bindings[9]
            , (com.syrirel.views.SizingTextView) bindings[6]
            , (com.syrirel.views.SizingTextView) bindings[8]
            , (com.syrirel.views.SizingTextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-refresh bit and schedules the first
        // pass, which attaches no listeners until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 view model, 0x2 full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setHomeScreenViewModel((WOCHomeScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeScreenViewModel(@Nullable WOCHomeScreenViewModel HomeScreenViewModel) {
        // updateRegistration moves the observer from any previous model to this one under local
        // field 0 before the field is replaced, so onFieldChange only hears from the current
        // model.
        updateRegistration(0, HomeScreenViewModel);
        this.mHomeScreenViewModel = HomeScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear id 46, the same id setVariable routes to this setter.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registration made, and setHomeScreenViewModel makes
                // it.
                return onChangeHomeScreenViewModel((WOCHomeScreenViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeScreenViewModel(WOCHomeScreenViewModel HomeScreenViewModel, int fieldId) {
        // Only field id 0 sets the dirty bit and returns true, which lets the base class schedule
        // a rebind; any other property id returns false and leaves the listeners as they are.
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
            // The bits are copied and cleared under the lock, so a change arriving mid-pass sets a
            // fresh bit and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WOCHomeScreenViewModel homeScreenViewModel = mHomeScreenViewModel;
        OnClickListenerImpl homeScreenViewModelOnHomeClick = null;
        OnClickListenerImpl1 homeScreenViewModelOnChangeButtonClick = null;
        OnClickListenerImpl2 homeScreenViewModelOnContactUsClick = null;
        OnClickListenerImpl3 homeScreenViewModelOnSignOutButtonClick = null;

        // 0x3 covers the view model bit and the full-refresh bit, so both a new model and
        // invalidateAll rewire all four listeners.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no model all four locals stay null, so the block below detaches every click
                // handler rather than leaving handlers aimed at an older model.
                if (homeScreenViewModel != null) {
                    // read homeScreenViewModel::onHomeClick
                    homeScreenViewModelOnHomeClick = (((mHomeScreenViewModelOnHomeClickAndroidViewViewOnClickListener == null) ? (mHomeScreenViewModelOnHomeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHomeScreenViewModelOnHomeClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel));
                    // read homeScreenViewModel::onChangeButtonClick
                    homeScreenViewModelOnChangeButtonClick = (((mHomeScreenViewModelOnChangeButtonClickAndroidViewViewOnClickListener == null) ? (mHomeScreenViewModelOnChangeButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHomeScreenViewModelOnChangeButtonClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel));
                    // read homeScreenViewModel::onContactUsClick
                    homeScreenViewModelOnContactUsClick = (((mHomeScreenViewModelOnContactUsClickAndroidViewViewOnClickListener == null) ? (mHomeScreenViewModelOnContactUsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHomeScreenViewModelOnContactUsClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel));
                    // read homeScreenViewModel::onSignOutButtonClick
                    homeScreenViewModelOnSignOutButtonClick = (((mHomeScreenViewModelOnSignOutButtonClickAndroidViewViewOnClickListener == null) ? (mHomeScreenViewModelOnSignOutButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHomeScreenViewModelOnSignOutButtonClickAndroidViewViewOnClickListener).setValue(homeScreenViewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Each pass re-attaches the same cached instance, whose target model setValue has just
            // replaced.
            this.rlHome.setOnClickListener(homeScreenViewModelOnHomeClick);
            this.tvChange.setOnClickListener(homeScreenViewModelOnChangeButtonClick);
            this.rlContactUs.setOnClickListener(homeScreenViewModelOnContactUsClick);
            this.signout.setOnClickListener(homeScreenViewModelOnSignOutButtonClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WOCHomeScreenViewModel value;
        /**
         * setValue retargets the shared instance and returns it, or returns null for a null model
         * so setOnClickListener receives null; the instance keeps the last model it was given.
         */
        public OnClickListenerImpl setValue(WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue hands the
            // instance out only for a non-null model and executeBindings calls it only with one.
            value.onHomeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private WOCHomeScreenViewModel value;
        public OnClickListenerImpl1 setValue(WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to tvChange, the text view, not to the surrounding rlWocChange row.
            value.onChangeButtonClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private WOCHomeScreenViewModel value;
        public OnClickListenerImpl2 setValue(WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the rlContactUs row, so a tap anywhere in that row reaches
            // onContactUsClick.
            value.onContactUsClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private WOCHomeScreenViewModel value;
        public OnClickListenerImpl3 setValue(WOCHomeScreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the signout text view.
            value.onSignOutButtonClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
