/*
 * Binds a two-tab header to an AssetContainerViewModel. Two TextViews swap a yellow and a grey
 * underline background according to the model's mIsAllTabSelected flag, and clicks on them call
 * back into the model. Setting the model, or a change in the observed flag, sets bits in
 * mDirtyFlags and requests a rebind; executeBindings later takes and clears those bits and applies
 * backgrounds and listeners. Bit 0x1 marks the flag field changed, 0x2 the model changed and 0x4 a
 * full invalidation, the only case that attaches click listeners. Clicks arrive through
 * _internalCallbackOnClick with the source id given to each OnClickListener.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;

public class FragmentAssetsDashboardBindingImpl extends FragmentAssetsDashboardBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only fragment_container gets a slot, index 3, so the super constructor can take it from
        // bindings[3]; indexes 0 to 2 hold the root and the two TextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback300;
    @Nullable
    private final android.view.View.OnClickListener mCallback299;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4, so the
     * first pass sets the backgrounds and attaches the listeners.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAssetsDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root, the two TextViews and the fragment
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAssetsDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed slots, matching registration id 0 (mIsAllTabSelected) and id
        // 1 (the model) used with updateRegistration.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback300 = new OnClickListener(this, 2);
        mCallback299 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1 or 0x2 bits are replaced by 0x4; this
                // loses nothing because executeBindings recomputes everything for any bit in 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until executeBindings has taken and cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of assetDashboardModel
        if (2 == variableId) {
            setAssetDashboardModel((com.syrirel.asset.viewmodels.AssetContainerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssetDashboardModel(@Nullable com.syrirel.asset.viewmodels.AssetContainerViewModel AssetDashboardModel) {
        // Registers the new model in slot 1 before storing it, so its change notifications reach
        // onFieldChange with localFieldId 1; passing null drops observation of the previous model.
        updateRegistration(1, AssetDashboardModel);
        this.mAssetDashboardModel = AssetDashboardModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 2 is the same binding id as in setVariable, so observers of this binding learn that the
        // model property changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable by the slot it was registered in; an
        // unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAssetDashboardModelMIsAllTabSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAssetDashboardModel((com.syrirel.asset.viewmodels.AssetContainerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAssetDashboardModelMIsAllTabSelected(androidx.databinding.ObservableField<java.lang.Boolean> AssetDashboardModelMIsAllTabSelected, int fieldId) {
        // Only fieldId 0 marks the flag dirty; any other property id is ignored and returns false,
        // so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAssetDashboardModel(com.syrirel.asset.viewmodels.AssetContainerViewModel AssetDashboardModel, int fieldId) {
        // The same rule holds for the model: only fieldId 0 sets 0x2, so property-specific
        // notifications from the model do not cause a rebind here.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change arriving while views are
            // updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.asset.viewmodels.AssetContainerViewModel assetDashboardModel = mAssetDashboardModel;
        androidx.databinding.ObservableField<java.lang.Boolean> assetDashboardModelMIsAllTabSelected = null;
        java.lang.Boolean assetDashboardModelMIsAllTabSelectedGet = null;
        boolean assetDashboardModelMIsAllTabSelectedGetBooleanDataBinderSafeUnboxAssetDashboardModelMIsAllTabSelectedGetJavaLangBooleanFalse = false;
        android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawableMboundView1ContextR_drawable_bottom_yellow_line_tab_bg = null;
        android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawableMboundView2ContextR_drawable_bottom_grey_line_tab_bg = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // With a null model the field stays null, and registering null in slot 0 stops
                // observing any earlier field.
                if (assetDashboardModel != null) {
                    // read assetDashboardModel.mIsAllTabSelected
                    assetDashboardModelMIsAllTabSelected = assetDashboardModel.getMIsAllTabSelected();
                }
                // Registering again on each pass follows the model's current field, so replacing
                // the ObservableField on the model is picked up.
                updateRegistration(0, assetDashboardModelMIsAllTabSelected);

                if (assetDashboardModelMIsAllTabSelected != null) {
                    // read assetDashboardModel.mIsAllTabSelected.get()
                    assetDashboardModelMIsAllTabSelectedGet = assetDashboardModelMIsAllTabSelected.get();
                }

                // read ViewDataBinding.safeUnbox(assetDashboardModel.mIsAllTabSelected.get())
                assetDashboardModelMIsAllTabSelectedGetBooleanDataBinderSafeUnboxAssetDashboardModelMIsAllTabSelectedGetJavaLangBooleanFalse = ViewDataBinding.safeUnbox(assetDashboardModelMIsAllTabSelectedGet);
            // Records the chosen branch only in the local copy; bits 0x8 to 0x40 are not written
            // back to mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(assetDashboardModelMIsAllTabSelectedGetBooleanDataBinderSafeUnboxAssetDashboardModelMIsAllTabSelectedGetJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // The two TextViews always get opposite drawables: true gives view 1 yellow and
                // view 2 grey, and false gives the reverse.
                if(assetDashboardModelMIsAllTabSelectedGetBooleanDataBinderSafeUnboxAssetDashboardModelMIsAllTabSelectedGetJavaLangBooleanFalse) {
                    androidxAppcompatContentResResourcesGetDrawableMboundView1ContextR_drawable_bottom_yellow_line_tab_bg = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bottom_yellow_line_tab_bg);
                }
                else {
                    androidxAppcompatContentResResourcesGetDrawableMboundView1ContextR_drawable_bottom_yellow_line_tab_bg = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bottom_grey_line_tab_bg);
                }
                if(assetDashboardModelMIsAllTabSelectedGetBooleanDataBinderSafeUnboxAssetDashboardModelMIsAllTabSelectedGetJavaLangBooleanFalse) {
                    androidxAppcompatContentResResourcesGetDrawableMboundView2ContextR_drawable_bottom_grey_line_tab_bg = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.bottom_grey_line_tab_bg);
                }
                else {
                    androidxAppcompatContentResResourcesGetDrawableMboundView2ContextR_drawable_bottom_grey_line_tab_bg = AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.bottom_yellow_line_tab_bg);
                }
        }

        // Backgrounds are reapplied on any of the three bits, so a full invalidation refreshes
        // them too.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidxAppcompatContentResResourcesGetDrawableMboundView1ContextR_drawable_bottom_yellow_line_tab_bg);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidxAppcompatContentResResourcesGetDrawableMboundView2ContextR_drawable_bottom_grey_line_tab_bg);
        }
        // Listeners are set only on 0x4. The callbacks are fixed objects that read the current
        // model when clicked, so a new model needs no reattaching.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback299);
            this.mboundView2.setOnClickListener(mCallback300);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.syrirel.asset.viewmodels.AssetContainerViewModel assetDashboardModel = mAssetDashboardModel;
                // assetDashboardModel != null
                boolean assetDashboardModelJavaLangObjectNull = false;

                assetDashboardModelJavaLangObjectNull = (assetDashboardModel) != (null);
                if (assetDashboardModelJavaLangObjectNull) {
                    assetDashboardModel.onAllTabClick();
                }
                break;
            }
            // Source id 2 belongs to mCallback300, attached to the second TextView.
            case 2: {
                // localize variables for thread safety
                com.syrirel.asset.viewmodels.AssetContainerViewModel assetDashboardModel = mAssetDashboardModel;
                // assetDashboardModel != null
                boolean assetDashboardModelJavaLangObjectNull = false;

                assetDashboardModelJavaLangObjectNull = (assetDashboardModel) != (null);
                if (assetDashboardModelJavaLangObjectNull) {
                    assetDashboardModel.onConditionMonitoredTabClick();
                }
                break;
            }
        }
    }
}
