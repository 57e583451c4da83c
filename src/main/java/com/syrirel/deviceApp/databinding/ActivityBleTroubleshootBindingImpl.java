/*
 * Binds the BLE troubleshooting screen's view model to its views: the view model's FAQ URL and
 * step-4 string go into two text views, and its toolbar model is passed to an included toolbar
 * binding. Changes are tracked as bits in mDirtyFlags, which setViewModel, invalidateAll and the
 * change callbacks in onFieldChange set. requestRebind then leads to executeBindings, which takes
 * and clears the bits under the lock. It reads the view model and writes only the views whose bits
 * are set. The included toolbar binding is invalidated, given the lifecycle owner and executed
 * together with this one, so both stay in step.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fluketools.ui.viewmodel.BLETroubleShootViewModel;

public class ActivityBleTroubleshootBindingImpl extends ActivityBleTroubleshootBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots, matching the count passed to mapBindings: the root LinearLayout at
        // 0, step4Text at 1, faqUrl at 2 and the included toolbar binding at 3; setIncludes(0,
        // ...) records that the include sits under slot 0 and fills slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    @NonNull
    private final ToolbarBindingLayoutBinding toolbarBinding;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView step4Text;

    public ActivityBleTroubleshootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBleTroubleshootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: field 0 is the view model's toolbar model and field 1 is
        // the view model itself, matching the indexes used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            );
        // Clearing the tags left on these views by the layout keeps them from being matched to
        // binding slots again.
        this.faqUrl.setTag(null);
        this.toolbarBinding = (ToolbarBindingLayoutBinding) bindings[3];
        setContainedBinding(this.toolbarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.step4Text = (TextView) bindings[1];
        this.step4Text.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x4 lies inside both the 0x7 and 0x6 masks in
                // executeBindings, so every view is rewritten anyway.
                mDirtyFlags = 0x4L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included toolbar binding also counts as pending for this screen.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the binding id of the viewModel variable
        if (147 == variableId) {
            setViewModel((BLETroubleShootViewModel) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BLETroubleShootViewModel ViewModel) {
        // Moves observation of field 1 to the new view model and drops the old one, so its later
        // changes arrive through onFieldChange case 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside both masks, so replacing the view model rereads the toolbar model
            // and both strings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((BLETroubleShootViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 (a change to the whole object) marks the toolbar as dirty; any other
        // property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 & 0x6 is 0, so a toolbar-model change only re-passes that model to the
                    // toolbar and leaves both text views alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(BLETroubleShootViewModel ViewModel, int fieldId) {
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
            // Taking a snapshot and clearing under the lock means bits set while this pass runs
            // are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BLETroubleShootViewModel viewModel = mViewModel;
        String viewModelFaqUrl = null;
        ToolBarModel viewModelUpdateActionBar = null;
        String step4StringGetValue = null;

        // Any of the three bits. For example, dirtyFlags 0x1 rereads updateActionBar() and pushes
        // it to the toolbar but skips the text reads.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registered on every pass because updateActionBar() may return a different
                // object; with a null view model, null is registered and observation stops.
                updateRegistration(0, viewModelUpdateActionBar);


                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.faqUrl
                            viewModelFaqUrl = viewModel.mFaqUrl;
                            // read viewModel.step4String
                            step4StringGetValue = viewModel.mStep4String;
                        }
                }
        }
        // With a null view model, both text views are set to null here.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.faqUrl, viewModelFaqUrl);
            TextViewBindingAdapter.setText(this.step4Text, step4StringGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.toolbarBinding.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the included toolbar's pending bindings now, in the same pass, instead of waiting
        // for its own scheduled rebind.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
