/*
 * Binds a session name and description screen to an FC174xSessionNameDescViewModel, keeping a
 * toolbar, two EditTexts and their labels in step with the session configuration. Observable slots
 * 0 to 4 map to dirty bits 0x1 (mSessionConfig), 0x2 (toolbar model), 0x4 (mSessionDesc), 0x8
 * (included toolbar binding) and 0x10 (view model); 0x20 marks a full invalidation.
 * executeBindings takes and clears these bits, re-reads only the chains whose masks match, and
 * writes only the affected views. Text typed into the two fields flows back through
 * _internalCallbackOnTextChanged to updateName or updateDesc on the view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnTextChanged;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;

public class ActivityFc174xSessionNameDescBindingImpl extends ActivityFc174xSessionNameDescBinding implements com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, four bound views at 1 to 4, and the included toolbar at 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Every view is reached through a binding expression, so no id-only views need recording.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final TextViewBindingAdapter.OnTextChanged mCallback273;
    private final TextViewBindingAdapter.OnTextChanged mCallback274;

    public ActivityFc174xSessionNameDescBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xSessionNameDescBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local observable slots, 0 to 4, matching the onFieldChange cases.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        setContainedBinding(this.customActionBar);
        this.longDescription.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback273 = new OnTextChanged(this, 1);
        mCallback274 = new OnTextChanged(this, 2);
        // Forces a first pass that also attaches the text watchers and sets the fixed name label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone passes every mask (0x37, 0x31, 0x32, 0x34 and 0x20), so the next pass
                // rewrites all views.
                mDirtyFlags = 0x20L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child toolbar counts as pending here, even when this binding's own
        // bits are clear.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id accepted; any other id returns false and changes nothing.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel ViewModel) {
        // Slot 4 follows the view model object itself; the inner observable fields get their own
        // slots during executeBindings.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; slots 0 and 2 hold
        // ObservableFields taken from the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSessionConfig((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMSessionDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSessionConfig(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration> ViewModelMSessionConfig, int fieldId) {
        // Only field id 0 counts; it sets 0x1, which passes only masks 0x37 and 0x31, so only the
        // name and description visibility and title text are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSessionDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelMSessionDesc, int fieldId) {
        // A description change sets 0x4: mask 0x37 passes, 0x31 and 0x32 fail, and 0x34 passes, so
        // only longDescription's text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        // Bit 0x8 is in no mask used in executeBindings; the child is rebound by executeBindingsOn
        // at the end of each pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        Fluke174xSessionConfiguration.SessionNameDesc viewModelMSessionConfigGetDescription = null;
        Fluke174xSessionConfiguration.SessionNameDesc viewModelMSessionConfigGetSessionName = null;
        FC174xSessionNameDescViewModel viewModel = mViewModel;
        Boolean viewModelMSessionConfigGetDescriptionIsSupported = null;
        ObservableField<String> viewModelMSessionDesc = null;
        ObservableField<Fluke174xSessionConfiguration> viewModelMSessionConfig = null;
        String sessionNameValue = null;
        Boolean sessionNameIsSupported = null;
        boolean viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupported = false;
        int viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupportedViewVISIBLEViewGONE1 = 0;
        boolean sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupported = false;
        ToolBarModel viewModelUpdateActionBar = null;
        String viewModelMSessionDescGet = null;
        Fluke174xSessionConfiguration viewModelMSessionConfigGet = null;
        int sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupportedViewVISIBLEViewGONE = 0;

        // Snapshot and clear under the lock, so changes that arrive mid-pass mark bits for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field and method extraction
        if ((dirtyFlags & 0x37L) != 0) {

                // Runs for a config change (0x1), a new view model (0x10) or a full invalidation
                // (0x20).
                if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel != null ?  viewModel.mSessionConfig : null
                    viewModelMSessionConfig = ((viewModel) != (null)) ? viewModel.mSessionConfig : null;
                    // Repoints slot 0 at the current mSessionConfig field, so a view model that
                    // exposes a different field object is still observed.
                    updateRegistration(0, viewModelMSessionConfig);

                    // read viewModel.mSessionConfig.get()
                    viewModelMSessionConfigGet = (viewModelMSessionConfig != null) ? viewModelMSessionConfig.get() : null;

                    // read viewModel.mSessionConfig.get().description
                    viewModelMSessionConfigGetDescription = (viewModelMSessionConfigGet != null) ? viewModelMSessionConfigGet.getDescription() : null;
                    // read viewModel.mSessionConfig.get().sessionName
                    viewModelMSessionConfigGetSessionName = (viewModelMSessionConfigGet != null) ? viewModelMSessionConfigGet.getSessionName() : null;

                    // read viewModel.mSessionConfig.get().description.isSupported()
                    viewModelMSessionConfigGetDescriptionIsSupported = (viewModelMSessionConfigGetDescription != null) ? viewModelMSessionConfigGetDescription.isSupported() : null;
                    // read viewModel.mSessionConfig.get().sessionName.value and isSupported()
                    sessionNameValue = (viewModelMSessionConfigGetSessionName != null) ? viewModelMSessionConfigGetSessionName.getValue() : null;
                    // Each link is null-guarded, so a missing configuration or session-name entry
                    // leaves the value and support flag null.
                    sessionNameIsSupported = (viewModelMSessionConfigGetSessionName != null) ? viewModelMSessionConfigGetSessionName.isSupported() : null;


                    // read ViewDataBinding.safeUnbox(viewModel.mSessionConfig.get().description.isSupported())
                    viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupported = ViewDataBinding.safeUnbox(viewModelMSessionConfigGetDescriptionIsSupported);


                    // read ViewDataBinding.safeUnbox(viewModel.mSessionConfig.get().sessionName.isSupported())
                    sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupported = ViewDataBinding.safeUnbox(sessionNameIsSupported);
                // These extra bits go only into the local copy of the flags and record which
                // visibility branch was taken; mDirtyFlags is not touched.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupported) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                if((dirtyFlags & 0x31L) != 0) {
                    if(sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupported) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.mSessionConfig.get().description.isSupported()) ? View.VISIBLE : View.GONE
                    viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupportedViewVISIBLEViewGONE1 = ((viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read ViewDataBinding.safeUnbox(viewModel.mSessionConfig.get().sessionName.isSupported()) ? View.VISIBLE : View.GONE
                    sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupportedViewVISIBLEViewGONE = ((sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // The toolbar model is re-read and re-registered to slot 1 on a toolbar change, a
                // new view model or a full invalidation.
                if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel != null ?  viewModel.updateActionBar() : null
                    viewModelUpdateActionBar = ((viewModel) != (null)) ? viewModel.updateActionBar() : null;
                    updateRegistration(1, viewModelUpdateActionBar);
                }

                // Slot 2 follows the mSessionDesc field, so typing that updates it, or any other
                // change to it, refreshes the description text.
                if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel != null ?  viewModel.mSessionDesc : null
                    viewModelMSessionDesc = ((viewModel) != (null)) ? viewModel.mSessionDesc : null;
                    updateRegistration(2, viewModelMSessionDesc);

                    // read viewModel.mSessionDesc.get()
                    viewModelMSessionDescGet = (viewModelMSessionDesc != null) ? viewModelMSessionDesc.get() : null;
                }
        }
            if ((dirtyFlags & 0x32L) != 0) {
                this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                TextViewBindingAdapter.setText(this.longDescription, viewModelMSessionDescGet);
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // The description field and its label at mboundView3 share one visibility, as do
                // the title and its label at mboundView1; safeUnbox turns a null support flag into
                // false, so with no configuration all four are GONE.
                this.longDescription.setVisibility(viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupportedViewVISIBLEViewGONE1);
                this.mboundView1.setVisibility(sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupportedViewVISIBLEViewGONE);
                this.mboundView3.setVisibility(viewModelMSessionConfigDescriptionSupportedViewDataBindingSafeUnboxViewModelMSessionConfigGetDescriptionIsSupportedViewVISIBLEViewGONE1);
                TextViewBindingAdapter.setText(this.title, sessionNameValue);
                this.title.setVisibility(sessionNameIsSupportedViewDataBindingSafeUnboxSessionNameIsSupportedViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // Watchers and the fixed label text never change, so they are applied only on full
                // invalidation; only the on-text-changed slot is filled.
                TextViewBindingAdapter.setTextWatcher(this.longDescription, null, mCallback274, null, null);
                TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.session_fc174x_name));
                TextViewBindingAdapter.setTextWatcher(this.title, null, mCallback273, null, null);
            }
        // Runs the child toolbar's pending bindings on every pass, after its model has been set
        // above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The view model is copied into a local first; edits made while no view model is set are
        // dropped.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateName(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateDesc(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
