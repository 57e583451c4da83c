/*
 * Binds the commissioned-gateway list screen to a WOCCommissionedGatewayListViewModel. It shows
 * the gateway count, attaches the view model's list adapter to the RecyclerView and gives the
 * included toolbar binding its ToolBarModel. It also sends search text edits and clicks back to
 * the view model. Setters and change listeners only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits under the lock and refreshes only the views whose masks
 * match them. The included header binding is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

/**
 * Implements both callback listener interfaces so that the two fixed callback objects built in the
 * constructor route back to the _internalCallback methods below by source id.
 */
public class ActivityWocGwCommissionedListBindingImpl extends ActivityWocGwCommissionedListBinding implements com.syrirel.deviceApp.generated.callback.AfterTextChanged.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: the root at index 0 holds an included toolbar layout whose binding
        // is placed at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {6},
            new int[] {R.layout.toolbar_binding_layout});
        // Views located by id rather than by tag go to slots 7 and 8; they get no bindings of
        // their own and are only handed to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_gw_search, 7);
        sViewsWithIds.put(R.id.rl_gateway_search, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnSearchBtnClickAndroidViewViewOnClickListener;
    /**
     * Created once in the constructor with source id 1, and attached to the search EditText only
     * on a full invalidation (bit 0x10).
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback129;
    /**
     * Source id 2; set on the image view in slot 4, so its clicks reach the view model's
     * search-cancel handler.
     */
    private final android.view.View.OnClickListener mCallback130;

    public ActivityWocGwCommissionedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 9-element array using sIncludes and
        // sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWocGwCommissionedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable local fields: 0 is the header, 1 the toolbar model from
        // updateActionBar(), 2 the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // executeBindings calls mBindingComponent.getCustomViewDataBinding() to attach the
        // RecyclerView adapter, so the binding component is checked here before any binding runs.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Tags are cleared once mapBindings has used them to locate the views.
        this.assetSearchText.setTag(null);
        this.gatewayCount.setTag(null);
        this.gatewayListRecyclerView.setTag(null);
        // Registers the included toolbar binding as local field 0 so its changes reach
        // onChangeHeader.
        setContainedBinding(header);
        this.iconSearch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback129 = new com.syrirel.deviceApp.generated.callback.AfterTextChanged(this, 1);
        mCallback130 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh bit so the first executeBindings writes every view and listener;
        // this replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit that attaches the text watcher and cancel click listener,
                // and it also matches every other mask tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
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
        // Pending work in the header counts too, since executeBindings also runs the header's
        // bindings.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the id of the view model variable; any other id is left unset and reported by
        // returning false.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel ViewModel) {
        // Moves the change listener from any previous view model to this one under local field 2;
        // a null view model just drops the listener.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls in the count, adapter/search-listener and toolbar masks, so a new view
            // model refreshes all three.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when the change set a dirty bit, which tells the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A field-0 change in the header sets 0x1; no mask in executeBindings tests that bit, so the
     * header is simply rebound through executeBindingsOn.
     */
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
     * A field-0 change on the toolbar model sets 0x2, which only causes updateActionBar() to be
     * read again and handed to the header.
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
     * Field 0 marks the whole view model (0x4); field 45 marks only 0x8, which lies only in the
     * count mask 0x1c. Example: a change with id 45 sets 0x8, so executeBindings reformats the
     * count but leaves the adapter, search listener and toolbar untouched.
     */
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 45) {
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
        // Flags are copied and cleared under the lock, so changes arriving while views are updated
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGatewaysCount = 0;
        java.lang.String gatewayCountText = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel viewModel = mViewModel;
        com.syrirel.woc.adapter.WOCCommissionedGatewayListAdapter viewModelGetGatewayListAdapter = null;
        com.syrirel.deviceApp.databinding.ActivityWocGwCommissionedListBindingImpl.OnClickListenerImpl viewModelOnSearchBtnClickAndroidViewViewOnClickListener = null;

        // 0x1e joins the bits that need view model reads (0x2, 0x4, 0x8, 0x10); a header-only
        // change (0x1) skips all reads.
        if ((dirtyFlags & 0x1eL) != 0) {

            if ((dirtyFlags & 0x1cL) != 0) {

                // With a null view model the count stays 0, so the text still shows the formatted
                // string with 0 rather than being cleared.
                if (viewModel != null) {
                    // read viewModel.gatewaysCount
                    viewModelGatewaysCount = viewModel.getGatewaysCount();
                }
                // read String.format(@string/gws_commissioned, viewModel.gatewaysCount)
                gatewayCountText = java.lang.String.format(this.gatewayCount.getResources().getString(R.string.gws_commissioned), java.lang.Integer.valueOf(viewModelGatewaysCount));
            }
            if ((dirtyFlags & 0x14L) != 0) {

                // With a null view model the adapter and click listener stay null, which clears
                // them from the views below.
                if (viewModel != null) {
                    // read viewModel.gatewayListAdapter
                    viewModelGetGatewayListAdapter = viewModel.getGatewayListAdapter();
                    // read viewModel::onSearchBtnClick
                    viewModelOnSearchBtnClickAndroidViewViewOnClickListener = mViewModelOnSearchBtnClickAndroidViewViewOnClickListener;
                    // One OnClickListenerImpl is created lazily and reused across passes; only its
                    // target view model changes.
                    if (viewModelOnSearchBtnClickAndroidViewViewOnClickListener == null) {
                        viewModelOnSearchBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mViewModelOnSearchBtnClickAndroidViewViewOnClickListener = viewModelOnSearchBtnClickAndroidViewViewOnClickListener;
                    }
                    viewModelOnSearchBtnClickAndroidViewViewOnClickListener = viewModelOnSearchBtnClickAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registers local field 1 on whatever model updateActionBar() returned this
                // pass, so later changes on it set 0x2; null drops the listener.
                updateRegistration(1, viewModelUpdateActionBar);
            }
        }
        // These listeners look up mViewModel when an event fires, so they need attaching only
        // once, on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.assetSearchText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback129, (androidx.databinding.InverseBindingListener)null);
            this.mboundView4.setOnClickListener(mCallback130);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gatewayCount, gatewayCountText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The adapter is passed through the binding component's CustomViewDataBinding rather
            // than set directly on the RecyclerView.
            mBindingComponent.getCustomViewDataBinding().bind(this.gatewayListRecyclerView, viewModelGetGatewayListAdapter);
            this.iconSearch.setOnClickListener(viewModelOnSearchBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the header's pending bindings after its toolbar model has been set above.
        executeBindingsOn(header);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel viewModel = mViewModel;



        // The view model is read at click time, so clicks while it is null do nothing; sourceId is
        // not checked because only one click callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSearchCancelButtonClick();
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The Editable is passed straight through; with no view model set, edits are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.afterTextChanged(callbackArg_0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of onClick; replaced on every binding pass that reads a non-null view model.
         */
        private com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel value) {
            this.value = value;
            // Returning null for a null target lets the caller clear the click listener instead of
            // installing one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSearchBtnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
