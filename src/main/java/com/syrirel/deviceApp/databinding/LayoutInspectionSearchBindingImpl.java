/*
 * Binds the search bar. It writes the search string into the edit text, formats the result count
 * and shows or hides it, attaches the SearchHandler's text watcher, and sends cancel taps to
 * SearchHandler.onClose. Each setter stores its value, sets one bit in mDirtyFlags and schedules a
 * rebind. executeBindings takes those bits and updates only the views they cover. User edits flow
 * back through an inverse listener into setSearchString, so mSearchString follows the edit text.
 * No fields are observed, so changes reach the views only through the setters.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class LayoutInspectionSearchBindingImpl extends LayoutInspectionSearchBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 hold views that have only an id. Slots 0 to 3 hold the bound views.
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.search_icon, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback236;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inspectionSearchViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of searchString
            //         is setSearchString((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inspectionSearchView);
            // localize variables for thread safety
            // searchString
            java.lang.String searchString = mSearchString;

            // The setter sets flag 0x4, so the next pass writes the same text back.
            // TextViewBindingAdapter.setText skips unchanged text, which keeps this from looping.
            setSearchString(((java.lang.String) (callbackArg_0)));
        }
    };

    public LayoutInspectionSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutInspectionSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no fields are observed, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.inspectionSearchView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchCancel.setTag(null);
        this.searchResultsCount.setTag(null);
        setRootTag(root);
        // listeners
        mCallback236 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x10 lies inside every mask tested in executeBindings (0x11, 0x12, 0x14, 0x18, 0x10), so a
     * full invalidate refreshes every view and attaches both listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Accepted ids are 108 for the search handler, 109 for the result count, 112 for the search
     * string and 123 for the show flag. Any other id returns false without changing state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (108 == variableId) {
            setSearchHandler((com.syrirel.inspection.handlers.SearchHandler) variable);
        }
        else if (109 == variableId) {
            setSearchResultCount((java.lang.String) variable);
        }
        else if (112 == variableId) {
            setSearchString((java.lang.String) variable);
        }
        else if (123 == variableId) {
            setShowSearchResultCount((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each of the four setters follows this pattern, each with its own bit: handler 0x1, count
     * 0x2, string 0x4, show flag 0x8.
     */
    @Override
    public void setSearchHandler(@Nullable com.syrirel.inspection.handlers.SearchHandler SearchHandler) {
        this.mSearchHandler = SearchHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setSearchResultCount(@Nullable java.lang.String SearchResultCount) {
        this.mSearchResultCount = SearchResultCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setSearchString(@Nullable java.lang.String SearchString) {
        this.mSearchString = SearchString;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }
    @Override
    public void setShowSearchResultCount(@Nullable java.lang.Boolean ShowSearchResultCount) {
        this.mShowSearchResultCount = ShowSearchResultCount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    /**
     * There are no observed fields, so every callback returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * The flags are snapshotted and cleared under the lock, so changes made during the pass
     * schedule another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.handlers.SearchHandler searchHandler = mSearchHandler;
        java.lang.String searchResultCountViewGetResourcesGetStringSearchResultFoundSearchResultCount = null;
        java.lang.String searchResultCount = mSearchResultCount;
        java.lang.String searchString = mSearchString;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSearchResultCount = false;
        android.text.TextWatcher searchHandlerSearchTextChangeListener = null;
        int showSearchResultCountViewVISIBLEViewGONE = 0;
        java.lang.Boolean showSearchResultCount = mShowSearchResultCount;

        // With a null handler the watcher stays null, and that null is passed to bindTextWatcher.
        if ((dirtyFlags & 0x11L) != 0) {



                if (searchHandler != null) {
                    // read searchHandler.searchTextChangeListener()
                    searchHandlerSearchTextChangeListener = searchHandler.searchTextChangeListener();
                }
        }
        // The count string becomes the argument of the search_result_found format. The text is
        // rebuilt when flag 0x2 or 0x10 is set.
        if ((dirtyFlags & 0x12L) != 0) {

                // read @string/search_result_found with searchResultCount
                searchResultCountViewGetResourcesGetStringSearchResultFoundSearchResultCount = searchResultsCount.getResources().getString(R.string.search_result_found, searchResultCount);
        }
        // safeUnbox turns a null Boolean into false, so an unset flag makes the count GONE.
        if ((dirtyFlags & 0x18L) != 0) {



                // read ViewDataBinding.safeUnbox(showSearchResultCount)
                androidxDatabindingViewDataBindingSafeUnboxShowSearchResultCount = androidx.databinding.ViewDataBinding.safeUnbox(showSearchResultCount);
            if((dirtyFlags & 0x18L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowSearchResultCount) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read ViewDataBinding.safeUnbox(showSearchResultCount) ? View.VISIBLE : View.GONE
                showSearchResultCountViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowSearchResultCount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.bindTextWatcher(this.inspectionSearchView, searchHandlerSearchTextChangeListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inspectionSearchView, searchString);
        }
        // Runs on a full invalidate only. It attaches the inverse listener that feeds edits back
        // to setSearchString, and the cancel click listener; both are built once.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inspectionSearchView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inspectionSearchViewandroidTextAttrChanged);
            this.searchCancel.setOnClickListener(mCallback236);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchResultsCount, searchResultCountViewGetResourcesGetStringSearchResultFoundSearchResultCount);
        }
        // VISIBLE when the unboxed flag is true, otherwise GONE.
        if ((dirtyFlags & 0x18L) != 0) {

            this.searchResultsCount.setVisibility(showSearchResultCountViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // searchHandler != null
        boolean searchHandlerJavaLangObjectNull = false;
        // searchHandler
        com.syrirel.inspection.handlers.SearchHandler searchHandler = mSearchHandler;



        // Only one listener exists, with source id 1, so sourceId is not checked. A null handler
        // turns the tap into a no-op.
        searchHandlerJavaLangObjectNull = (searchHandler) != (null);
        if (searchHandlerJavaLangObjectNull) {




            searchHandler.onClose();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchHandler
        flag 1 (0x2L): searchResultCount
        flag 2 (0x4L): searchString
        flag 3 (0x8L): showSearchResultCount
        flag 4 (0x10L): null
        flag 5 (0x20L): showSearchResultCount ? View.VISIBLE : View.GONE
        flag 6 (0x40L): showSearchResultCount ? View.VISIBLE : View.GONE
    flag mapping end*/
}
