/*
 * Implements the toolbar binding by tracking changes in a bit mask and pushing only the affected
 * ToolBarModel values into the views. setToolBarModel, and model property changes delivered
 * through onFieldChange, set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears the mask under the object's lock, calls the model getters it needs, and updates
 * titles, visibilities, icons and click listeners. Bit 0x1 means the whole model changed, bits 0x2
 * to 0x80 each stand for one property, and bit 0x100 forces a full refresh, so every update mask
 * includes both 0x1 and 0x100.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;

public class ActionbarInspectionsTestModeBindingImpl extends ActionbarInspectionsTestModeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar is listed, so it lands in slot 6 of the bindings array; the other bound
        // views fill slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActionbarInspectionsTestModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the views into an array of seven slots, matching the highest index
        // used below, which is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActionbarInspectionsTestModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects: the ToolBarModel, registered at local field 0
        // in setToolBarModel.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // This fails at construction if the binding component is missing, because executeBindings
        // calls getCustomViewDataBinding on it to set text and image resources.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        this.actionBarTitle.setTag(null);
        this.actionBarTitleWithEndCompact.setTag(null);
        this.backButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // This stores the binding in the root's tag, so the library can return the same binding
        // for this view later.
        setRootTag(root);
        // This schedules a first full pass so every view reflects the model, even while the model
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x100 appears in every mask that
                // executeBindings tests, so every view is refreshed on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means executeBindings still has work to do. The lock matches the
            // one in executeBindings, which takes and clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // toolBarModel
        if (133 == variableId) {
            setToolBarModel((ToolBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolBarModel(@Nullable ToolBarModel ToolBarModel) {
        // This moves the change listener at local field 0 to the new model, so that model's later
        // property changes reach onFieldChange.
        updateRegistration(0, ToolBarModel);
        this.mToolBarModel = ToolBarModel;
        synchronized(this) {
            // Bit 0x1 marks the whole model as changed, and it matches every update mask in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // This tells listeners on this binding that its own toolBarModel property changed.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, so any other slot returns false and nothing is
        // marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBarModel((ToolBarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBarModel(ToolBarModel ToolBarModel, int fieldId) {
        // whole model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // backClickListener
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // title
        else if (fieldId == 132) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // menuClickListener
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // menuVisible
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // menuIcon
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // menuTextClickListener
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // menuTextVisible
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change that arrives during this
        // pass sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so every getter below sees the same model during
        // this pass.
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel toolBarModel = mToolBarModel;
        // These defaults stay in place when the model is null: false flags, a null title, null
        // listeners and icon, and menu icon 0. The false flags then make the menu views and the
        // end-compact title GONE and the plain title VISIBLE.
        boolean toolBarModelMenuTextVisible = false;
        android.graphics.drawable.Drawable toolBarModelBackIcon = null;
        boolean toolBarModelShowEndCompact = false;
        int toolBarModelMenuIcon = 0;
        android.view.View.OnClickListener toolBarModelMenuTextListener = null;
        boolean toolBarModelMenuVisible = false;
        android.view.View.OnClickListener toolBarModelBackClickListener = null;
        java.lang.String toolBarModelTitle = null;
        int endCompactTitleVisibility = 0;
        int menuTextVisibility = 0;
        android.view.View.OnClickListener toolBarModelMenuClickListener = null;
        int titleVisibility = 0;
        int menuVisibility = 0;

        // 0x1ff covers all nine bits that can be set outside this method, so when none of them is
        // set nothing is read or applied.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is the property's own bit plus 0x1 and 0x100. For example, 0x121 is 0x100,
            // 0x20 (menuIcon) and 0x1 combined.
            if (((dirtyFlags & 0x121L) != 0)) {
                    if (toolBarModel != null) {
                        // read toolBarModel.menuIcon
                        toolBarModelMenuIcon = toolBarModel.getMenuIcon();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {
                    if (toolBarModel != null) {
                        // read toolBarModel.menuTextVisible
                        toolBarModelMenuTextVisible = toolBarModel.isMenuTextVisible();
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(toolBarModelMenuTextVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // menuTextVisible ? View.VISIBLE : View.GONE
                    menuTextVisibility = ((toolBarModelMenuTextVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // backIcon and showEndCompact share the 0x101 mask and are read together. When
            // showEndCompact is true the end-compact title becomes VISIBLE and the plain title
            // GONE; when it is false or the model is null it is the reverse, so exactly one title
            // shows.
            if (((dirtyFlags & 0x101L) != 0)) {
                if (toolBarModel != null) {
                    // read toolBarModel.backIcon
                    toolBarModelBackIcon = toolBarModel.getBackIcon();
                    // read toolBarModel.showEndCompact
                    toolBarModelShowEndCompact = toolBarModel.isShowEndCompact();
                }
                if((dirtyFlags & 0x101L) != 0) {
                    if(toolBarModelShowEndCompact) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // showEndCompact ? View.VISIBLE : View.GONE
                    endCompactTitleVisibility = ((toolBarModelShowEndCompact) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // showEndCompact ? View.GONE : View.VISIBLE
                    titleVisibility = ((toolBarModelShowEndCompact) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if (((dirtyFlags & 0x109L) != 0)) {
                    if (toolBarModel != null) {
                        // read toolBarModel.menuClickListener
                        toolBarModelMenuClickListener = toolBarModel.getMenuClickListener();
                    }
            }

            if (((dirtyFlags & 0x103L) != 0)) {
                    if (toolBarModel != null) {
                        // read toolBarModel.backClickListener
                        toolBarModelBackClickListener = toolBarModel.getBackClickListener();
                    }
            }

            if (((dirtyFlags & 0x105L) != 0)) {
                    if (toolBarModel != null) {
                        // read toolBarModel.title
                        toolBarModelTitle = toolBarModel.getTitle();
                    }
            }
            if (((dirtyFlags & 0x111L) != 0)) {
                    if (toolBarModel != null) {
                        // read toolBarModel.menuVisible
                        toolBarModelMenuVisible = toolBarModel.isMenuVisible();
                    }
                if((dirtyFlags & 0x111L) != 0) {
                    if(toolBarModelMenuVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // menuVisible ? View.VISIBLE : View.GONE
                    menuVisibility = ((toolBarModelMenuVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if (((dirtyFlags & 0x141L) != 0)) {
                    if (toolBarModel != null) {
                        // read toolBarModel.menuTextClickListener
                        toolBarModelMenuTextListener = toolBarModel.getMenuTextClickListener();
                    }
            }
        }
        // Both title views receive the same text, and the 0x101 branch below decides which of them
        // is visible.
        if ((dirtyFlags & 0x105L) != 0) {
            mBindingComponent.getCustomViewDataBinding().setText(this.actionBarTitle, toolBarModelTitle);
            mBindingComponent.getCustomViewDataBinding().setText(this.actionBarTitleWithEndCompact, toolBarModelTitle);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.actionBarTitle.setVisibility(titleVisibility);
            this.actionBarTitleWithEndCompact.setVisibility(endCompactTitleVisibility);
            // A null backIcon, as with a null model, leaves the back button without an image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backButton, toolBarModelBackIcon);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            this.backButton.setOnClickListener(toolBarModelBackClickListener);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // mboundView4 is the menu image, and its listener, visibility and icon resource each
            // refresh under their own mask (0x109, 0x111 and 0x121).
            this.mboundView4.setOnClickListener(toolBarModelMenuClickListener);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.mboundView4.setVisibility(menuVisibility);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // The menu icon is an int resource id, set through the binding component's adapter
            // instead of directly on the view.
            mBindingComponent.getCustomViewDataBinding().setImageViewResource(this.mboundView4, toolBarModelMenuIcon);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // mboundView5 is the menu text, handled like the menu image but driven by bits 0x40
            // for the listener and 0x80 for visibility.
            this.mboundView5.setOnClickListener(toolBarModelMenuTextListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mboundView5.setVisibility(menuTextVisibility);
        }
    }
    /**
     * The all-ones start value is replaced in the constructor, because invalidateAll runs after
     * field initializers and sets the mask to 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
