/*
 * Binds a ToolBarModel to a toolbar layout by pushing the model's title, back icon, back listener,
 * menu icon, menu text and visibility flags onto the views. A model set through setToolBarModel or
 * setVariable is registered for change callbacks. Each reported property change ORs one bit into
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views whose masks they touch. Bit 0x1 (the model itself) and bit
 * 0x200 (full invalidation) are in every mask, so either one rewrites every view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

/**
 * Text and image updates go through the binding component's CustomViewDataBinding, so this class
 * needs a component that supplies one.
 */
public class ToolbarBindingLayoutBindingImpl extends ToolbarBindingLayoutBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bindings get fixed slots 8 and 9 in the array that
        // mapBindings fills. Slots 0 to 7 hold the bound views, which the constructor reads by
        // index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.asset_severity_indicator, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Takes its gravity from titleCentered in executeBindings.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    /**
     * Shows the menu icon and carries the menu click listener and the menuVisible visibility.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView5;
    /**
     * Shows the menu text and carries the menu-text click listener and the menuTextVisible
     * visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    public ToolbarBindingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, matching slot indices 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single slot 0 used by
        // updateRegistration in setToolBarModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (com.syrirel.asset.ui.CircularView) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // executeBindings calls mBindingComponent.getCustomViewDataBinding(), so a missing
        // component is caught here rather than on the first bind.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Clears the marker tags that mapBindings used to find the bound views, leaving each
        // view's tag free.
        this.actionBarTitle.setTag(null);
        this.backButton.setTag(null);
        this.backButtonLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.menuTextLayout.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first bind, which writes every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x200 is part of every mask in
                // executeBindings, so this one bit refreshes all views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded but not yet applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the only variable id handled. Any other id returns false, so the caller knows the
        // value was not taken.
        if (133 == variableId) {
            setToolBarModel((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolBarModel(@Nullable com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ToolBarModel) {
        // Moves the observed slot 0 to the new model, so later property changes on it reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ToolBarModel);
        this.mToolBarModel = ToolBarModel;
        synchronized(this) {
            // Bit 0x1 marks the whole model as changed, and every mask in executeBindings includes
            // it.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the model variable itself changed.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBarModel((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBarModel(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ToolBarModel, int fieldId) {
        // Field id 0 means the whole object changed and maps to 0x1. Each other id maps to one
        // property bit in the flag mapping. For example, 132 gives 0x4 (title), which only the
        // 0x205 mask picks up, so only the title view is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // An unrecognized field id sets no bit and returns false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while views
        // are being written sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String toolBarModelTitle = null;
        android.graphics.drawable.Drawable backButtonDrawable = null;
        int toolBarModelMenuVisibleVISIBLEViewGONE = 0;
        android.view.View.OnClickListener toolBarModelMenuTextClickListener = null;
        android.view.View.OnClickListener toolBarModelMenuClickListener = null;
        boolean toolBarModelMenuVisible = false;
        android.view.View.OnClickListener toolBarModelBackClickListener = null;
        // The model is read once into a local, so a setToolBarModel call during this pass cannot
        // mix two models.
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel toolBarModel = mToolBarModel;
        int toolBarModelMenuTextVisibleVISIBLEViewGONE = 0;
        int toolBarModelMenuIcon = 0;
        android.graphics.drawable.Drawable toolBarModelBackIcon = null;
        java.lang.String toolBarModelMenuText = null;
        int toolBarModelTitleCenteredGravityCENTER = 0;
        boolean toolBarModelTitleCentered = false;
        boolean toolBarModelMenuTextVisible = false;
        boolean toolBarModelBackIconNotNull = false;

        // 0x3ff covers bits 0 to 9, every bit the change callbacks and invalidateAll can set.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x201L) != 0) {

                // With a null model the defaults stay in place: no back icon, and the title is not
                // centered.
                if (toolBarModel != null) {
                    toolBarModelBackIcon = toolBarModel.getBackIcon();
                    toolBarModelTitleCentered = toolBarModel.isTitleCentered();
                }
                if(toolBarModelTitleCentered) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                toolBarModelBackIconNotNull = toolBarModelBackIcon != null;
                // A centered title gives Gravity.CENTER on mboundView3; otherwise it gives
                // Gravity.START, which is also the result for a null model.
                toolBarModelTitleCenteredGravityCENTER = ((toolBarModelTitleCentered) ? (android.view.Gravity.CENTER) : (android.view.Gravity.START));
                if(toolBarModelBackIconNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelMenuTextClickListener = toolBarModel.getMenuTextClickListener();
                }
            }

            if ((dirtyFlags & 0x221L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelMenuIcon = toolBarModel.getMenuIcon();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelMenuTextVisible = toolBarModel.isMenuTextVisible();
                }
                if(toolBarModelMenuTextVisible) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }

                // A null model leaves toolBarModelMenuTextVisible false, so the menu text is GONE.
                if(toolBarModelMenuTextVisible) {
                    toolBarModelMenuTextVisibleVISIBLEViewGONE = android.view.View.VISIBLE;
                }
                else {
                    toolBarModelMenuTextVisibleVISIBLEViewGONE = android.view.View.GONE;
                }
            }

            if ((dirtyFlags & 0x209L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelMenuClickListener = toolBarModel.getMenuClickListener();
                }
            }

            if ((dirtyFlags & 0x203L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelBackClickListener = toolBarModel.getBackClickListener();
                }
            }

            // Example: a title change sets 0x4, and 0x4 & 0x205 is non-zero, so the title is read.
            // The back icon mask 0x201 gives zero, so the icon is neither read nor reset.
            if ((dirtyFlags & 0x205L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelTitle = toolBarModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelMenuVisible = toolBarModel.isMenuVisible();
                }
                if(toolBarModelMenuVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }

                // read toolBarModel.menuVisible ? android.view.View.VISIBLE : android.view.View.GONE
                toolBarModelMenuVisibleVISIBLEViewGONE = ((toolBarModelMenuVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x281L) != 0) {

                if (toolBarModel != null) {
                    toolBarModelMenuText = toolBarModel.getMenuText();
                }
            }
        }
        // This uses the same 0x201 mask as the back icon read above, so
        // toolBarModelBackIconNotNull is always fresh whenever it is used here.
        if ((dirtyFlags & 0x201L) != 0) {
            // falls back to the default arrow when the model has no back icon
            backButtonDrawable = ((toolBarModelBackIconNotNull) ? (toolBarModelBackIcon) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.backButton.getContext(), R.drawable.ic_arrow_back_white)));
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // With a null model the title passed is null.
            mBindingComponent.getCustomViewDataBinding().setText(this.actionBarTitle, toolBarModelTitle);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            mBindingComponent.getCustomViewDataBinding().setImageViewDrawable(this.backButton, backButtonDrawable);
            // Gravity is set on the container of the title row, not on the title TextView.
            this.mboundView3.setGravity(toolBarModelTitleCenteredGravityCENTER);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // The button and its surrounding layout get the same listener, so a tap on either one
            // acts the same. A null listener removes the previous one.
            this.backButton.setOnClickListener(toolBarModelBackClickListener);
            this.backButtonLayout.setOnClickListener(toolBarModelBackClickListener);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.mboundView5.setOnClickListener(toolBarModelMenuClickListener);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // The menu icon is GONE when the model is null or menuVisible is false.
            this.mboundView5.setVisibility(toolBarModelMenuVisibleVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            mBindingComponent.getCustomViewDataBinding().setImageViewResource(this.mboundView5, toolBarModelMenuIcon);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.mboundView7.setOnClickListener(toolBarModelMenuTextClickListener);
            // As with the back button, the text and its layout share one listener.
            this.menuTextLayout.setOnClickListener(toolBarModelMenuTextClickListener);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, toolBarModelMenuText);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView7.setVisibility(toolBarModelMenuTextVisibleVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBarModel
        flag 1 (0x2L): toolBarModel.backClickListener
        flag 2 (0x4L): toolBarModel.title
        flag 3 (0x8L): toolBarModel.menuClickListener
        flag 4 (0x10L): toolBarModel.menuVisible
        flag 5 (0x20L): toolBarModel.menuIcon
        flag 6 (0x40L): toolBarModel.menuTextClickListener
        flag 7 (0x80L): toolBarModel.menuText
        flag 8 (0x100L): toolBarModel.menuTextVisible
        flag 9 (0x200L): null
        flag 10 (0x400L): toolBarModel.titleCentered ? Gravity.CENTER : Gravity.START
        flag 11 (0x800L): toolBarModel.titleCentered ? Gravity.CENTER : Gravity.START
        flag 12 (0x1000L): toolBarModel.menuVisible ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): toolBarModel.menuVisible ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): toolBarModel.menuTextVisible ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): toolBarModel.menuTextVisible ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): toolBarModel.backIcon != null ? toolBarModel.backIcon : ic_arrow_back_white
        flag 17 (0x20000L): toolBarModel.backIcon != null ? toolBarModel.backIcon : ic_arrow_back_white
    flag mapping end*/
}
