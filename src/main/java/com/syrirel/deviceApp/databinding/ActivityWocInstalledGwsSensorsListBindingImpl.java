/*
 * Binds the installed-sensors list screen to a WOCInstalledDevicesListViewModel. It shows the
 * unpaired-sensor count as text, hides the card around that count unless it is above zero, sends
 * taps on the inner layout to the view model, and passes the view model's toolbar model to the
 * included header binding. Setters and change callbacks only set bits in mDirtyFlags under the
 * object's lock and then request a rebind. executeBindings later takes and clears those bits in
 * one step and refreshes only the views whose bits are set. The header binding receives the same
 * lifecycle owner and invalidation, and is rebound at the end of every pass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityWocInstalledGwsSensorsListBindingImpl extends ActivityWocInstalledGwsSensorsListBinding {

    /**
     * The root (slot 0) contains one included toolbar layout, and its binding lands in slot 4 of
     * the eight-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views found by id instead of by binding tag; each one maps to its slot, 5 to 7, in the
        // same array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_unpaired_sensors, 5);
        sViewsWithIds.put(R.id.img_arrow, 6);
        sViewsWithIds.put(R.id.recycler_view_devices, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // variables
    private OnClickListenerImpl mViewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener;

    /**
     * Maps the inflated tree into eight slots and hands them to the private constructor.
     */
    public ActivityWocInstalledGwsSensorsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWocInstalledGwsSensorsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the header binding, 1 is the view model's toolbar
        // model and 2 is the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags left on these views once they have been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvUnpairedSensorsCount.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x20, which every mask in executeBindings includes, so the
     * next pass recomputes all views; the header is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the header still has unbound
     * changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 146 goes to setView and 147 to setViewModel, while any other id
     * returns false because this layout does not take it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (146 == variableId) {
            setView((android.view.View) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view; it sets no dirty bit and requests no rebind, and executeBindings never
     * reads it.
     */
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    /**
     * Observes the new view model as local field 2 and marks 0x4, so the toolbar, the count and
     * the click listener are all recomputed; it then notifies property 147 and schedules a rebind.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel ViewModel) {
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
        header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from an observed object to its handler by local field id; a true result
     * means a bit was set and the binding needs rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change on the toolbar model marks 0x2, so the next pass calls updateActionBar again and
     * hands the result to the header.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 marks 0x4 and refreshes everything that reads the view model; field 140 marks 0x10,
     * which only the 0x34 and 0x36 masks include, so only the count text and the card visibility
     * are recomputed.
     */
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 140) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and clearing the bits under the lock means a change that arrives during the pass
     * schedules a new pass and is not lost; values are computed first and views are written
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelUnpairedSensorCount = null;
        boolean viewModelGoneDivViewIntZero = false;
        java.lang.String viewModelUnpairedSensorCountToString = null;
        OnClickListenerImpl viewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener = null;
        com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        int viewModelGoneDivViewIntZeroJavaLangObjectNullViewGONEViewVISIBLE = 0;

        // 0x36 is the union of the three groups below, so the view model is read only when at
        // least one group is dirty.
        if ((dirtyFlags & 0x36L) != 0) {


            // The toolbar group (0x26) runs on invalidation, on a new view model or on a toolbar
            // model change; re-registering field 1 moves the observer to the object
            // updateActionBar returns now.
            if ((dirtyFlags & 0x26L) != 0) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel != null ? viewModel.updateActionBar() : null;
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            // Example: a count of 3 gives the text "3" and visibility 0 (VISIBLE), and a count of
            // 0 gives "0" and 8 (GONE); a null count or a null view model gives null text, and
            // safeUnbox turns null into 0, so the card is GONE.
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.unpairedSensorCount
                    viewModelUnpairedSensorCount = viewModel != null ? viewModel.getUnpairedSensorCount() : null;


                    // read viewModel.unpairedSensorCount.toString()
                    viewModelUnpairedSensorCountToString = (viewModelUnpairedSensorCount) != null ? viewModelUnpairedSensorCount.toString() : null;
                    // read ViewModelUnpairedSensorCount > 0
                    viewModelGoneDivViewIntZero = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnpairedSensorCount) > 0);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelGoneDivViewIntZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewModelUnpairedSensorCount > 0 ? View.VISIBLE : View.GONE
                    viewModelGoneDivViewIntZeroJavaLangObjectNullViewGONEViewVISIBLE = ((viewModelGoneDivViewIntZero) ? (0) : (8));
            }
            // The click group (0x24) reuses one listener object and only points it at the current
            // view model; with a null view model the local stays null and the layout's click
            // handler is cleared.
            if ((dirtyFlags & 0x24L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onUnpairedSensorsClick
                        viewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener = mViewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener;

                        if (mViewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener == null) {
                            viewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            mViewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener = viewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener;
                        }
                        viewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener = viewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener.setValue(viewModel);
                    }
        }
        }
        // batch finished
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView2.setOnClickListener(viewModelOnUnpairedSensorsClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The visibility goes to the card, while the text goes to the count view inside it.
            this.mboundView1.setVisibility(viewModelGoneDivViewIntZeroJavaLangObjectNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnpairedSensorsCount, viewModelUnpairedSensorCountToString);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // The header renders this model during its own pass, run by executeBindingsOn below.
            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        // Lets the header apply its pending bindings at the end of each pass.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel value;
        /**
         * Stores the target and returns this listener, or returns null for a null target, so the
         * caller clears the click handler instead of installing one that would call through null.
         */
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the tapped view to the view model stored by the last setValue.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUnpairedSensorsClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
