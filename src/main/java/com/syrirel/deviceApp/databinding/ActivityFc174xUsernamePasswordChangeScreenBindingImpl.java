/*
 * Binds a username and password change screen to its view model. Four EditTexts show, and write
 * back into, the view model's username, old, new and confirm password ObservableFields, and an
 * included toolbar binding receives the view model's toolbar model. One long, mDirtyFlags, records
 * what changed: 0x1 confirm, 0x2 username, 0x4 toolbar model, 0x8 new password, 0x10 old password,
 * 0x20 view model and 0x40 full invalidation. Setters and observer callbacks OR bits in and
 * request a rebind. executeBindings takes and clears the flags, re-reads and re-registers only the
 * affected fields, then pushes them to the views, installing the text watchers on a full
 * invalidation.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.viewmodel.FC174xPasswordChangeVModel;

public class ActivityFc174xUsernamePasswordChangeScreenBindingImpl extends ActivityFc174xUsernamePasswordChangeScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The seven slots match the seven entries mapBindings fills; the root (index 0) includes
        // toolbar_binding_layout, whose binding is stored in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        // monitor_layout has an id but no expressions; it lands in slot 6 and is handed to the
        // superclass as a plain view.
        sViewsWithIds.put(R.id.monitor_layout, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView01;
    /**
     * Binding of the included toolbar; invalidation, pending state, lifecycle owner and execution
     * are all forwarded to it from this binding.
     */
    @NonNull
    private final ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final EditText mboundView4;
    // listeners
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change in the username EditText and copies the text into
        // viewModel.mUserName; if the view model or the field is null the edit is dropped and only
        // stays in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.mUserName.get()
            //         is viewModel.mUserName.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModelMUserName
            ObservableField<String> viewModelMUserName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModelMUserName != null
            boolean viewModelMUserNameJavaLangObjectNull = false;
            // viewModel
            FC174xPasswordChangeVModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMUserName = viewModel.mUserName;

                viewModelMUserNameJavaLangObjectNull = (viewModelMUserName) != (null);
                if (viewModelMUserNameJavaLangObjectNull) {




                    // set() notifies the field's observers, raising dirty bit 0x2; the rebind
                    // writes the same text back, which TextViewBindingAdapter.setText skips when
                    // unchanged, so this does not loop.
                    viewModelMUserName.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the username listener, but copies the old password EditText into
     * viewModel.mOldPassword, raising bit 0x10 through its observer.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mOldPassword.get()
            //         is viewModel.mOldPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModelMOldPassword != null
            boolean viewModelMOldPasswordJavaLangObjectNull = false;
            // viewModelMOldPassword
            ObservableField<String> viewModelMOldPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FC174xPasswordChangeVModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMOldPassword = viewModel.mOldPassword;

                viewModelMOldPasswordJavaLangObjectNull = (viewModelMOldPassword) != (null);
                if (viewModelMOldPasswordJavaLangObjectNull) {




                    viewModelMOldPassword.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the new password EditText into viewModel.mNewPassword; the resulting notification
     * raises bit 0x8.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mNewPassword.get()
            //         is viewModel.mNewPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModelMNewPassword
            ObservableField<String> viewModelMNewPassword = null;
            // viewModelMNewPassword != null
            boolean viewModelMNewPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FC174xPasswordChangeVModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMNewPassword = viewModel.mNewPassword;

                viewModelMNewPasswordJavaLangObjectNull = (viewModelMNewPassword) != (null);
                if (viewModelMNewPasswordJavaLangObjectNull) {




                    viewModelMNewPassword.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the confirm password EditText into viewModel.mConfirmPassword; the resulting
     * notification raises bit 0x1.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mConfirmPassword.get()
            //         is viewModel.mConfirmPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModelMConfirmPassword != null
            boolean viewModelMConfirmPasswordJavaLangObjectNull = false;
            // viewModelMConfirmPassword
            ObservableField<String> viewModelMConfirmPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FC174xPasswordChangeVModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMConfirmPassword = viewModel.mConfirmPassword;

                viewModelMConfirmPasswordJavaLangObjectNull = (viewModelMConfirmPassword) != (null);
                if (viewModelMConfirmPasswordJavaLangObjectNull) {




                    viewModelMConfirmPassword.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // bit flag data fields for binder dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public ActivityFc174xUsernamePasswordChangeScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-element array using sIncludes and sViewsWithIds;
        // the private constructor then takes the views out of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xUsernamePasswordChangeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, ids 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[6]
            );
        this.mboundView0 = (ToolbarBindingLayoutBinding) bindings[5];
        // Registers the toolbar binding as a child so the base class ties it to this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mboundView01.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Starts with bit 0x40 so the first executeBindings reads every field and installs the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x40 is part of every mask in executeBindings, so
                // this bit alone forces a full re-read.
                mDirtyFlags = 0x40L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local dirty bit is set or the included toolbar has pending work of
            // its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the binding id of the viewModel variable
        if (147 == variableId) {
            setViewModel((FC174xPasswordChangeVModel) variable);
        }
        else {
            // Ids other than 147 are reported as not set, so callers can tell this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FC174xPasswordChangeVModel ViewModel) {
        // Observes the view model itself in slot 5, so its change notifications reach
        // onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every read mask, so a new view model re-reads and re-registers all
            // five fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; slot n maps to dirty bit 1 << n,
        // for example slot 3 (new password) to 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMConfirmPassword((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelMUserName((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelMNewPassword((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelMOldPassword((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModel((FC174xPasswordChangeVModel) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeViewModelMConfirmPassword(ObservableField<String> ViewModelMConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMUserName(ObservableField<String> ViewModelMUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMNewPassword(ObservableField<String> ViewModelMNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMOldPassword(ObservableField<String> ViewModelMOldPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification marks the view model dirty; notifications for its
     * individual properties return false and cause no rebind.
     */
    private boolean onChangeViewModel(FC174xPasswordChangeVModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so changes that arrive while this pass
        // runs set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModelMConfirmPassword
        ObservableField<String> viewModelMConfirmPassword = null;
        // viewModel
        FC174xPasswordChangeVModel viewModel = mViewModel;
        // viewModelMUserName
        ObservableField<String> viewModelMUserName = null;
        // viewModelMConfirmPasswordGet
        String viewModelMConfirmPasswordGet = null;
        // viewModelMUserNameGet
        String viewModelMUserNameGet = null;
        // viewModelMNewPassword
        ObservableField<String> viewModelMNewPassword = null;
        // viewModelUpdateActionBar
        ToolBarModel viewModelUpdateActionBar = null;
        // viewModelMNewPasswordGet
        String viewModelMNewPasswordGet = null;
        // viewModelMOldPassword
        ObservableField<String> viewModelMOldPassword = null;
        // viewModelMOldPasswordGet
        String viewModelMOldPasswordGet = null;

        // 0x7f is the union of all seven bits; when none is set no field is read and the setters
        // below see only nulls they will not use.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is confirm (0x1), view model (0x20) and invalidate (0x40); a change to only the
            // new password (0x8) skips this block.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mConfirmPassword
                        viewModelMConfirmPassword = viewModel.mConfirmPassword;
                    }
                    // Re-registers slot 0 on the field currently in the view model, or clears it
                    // when there is none, so later set() calls on that instance raise bit 0x1.
                    updateRegistration(0, viewModelMConfirmPassword);


                    if (viewModelMConfirmPassword != null) {
                        // read viewModel.mConfirmPassword.get()
                        viewModelMConfirmPasswordGet = viewModelMConfirmPassword.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mUserName
                        viewModelMUserName = viewModel.mUserName;
                    }
                    // Same pattern for the username field in slot 1, bit 0x2.
                    updateRegistration(1, viewModelMUserName);


                    if (viewModelMUserName != null) {
                        // read viewModel.mUserName.get()
                        viewModelMUserNameGet = viewModelMUserName.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mNewPassword
                        viewModelMNewPassword = viewModel.mNewPassword;
                    }
                    // Slot 3 tracks the new password field, bit 0x8.
                    updateRegistration(3, viewModelMNewPassword);


                    if (viewModelMNewPassword != null) {
                        // read viewModel.mNewPassword.get()
                        viewModelMNewPasswordGet = viewModelMNewPassword.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mOldPassword
                        viewModelMOldPassword = viewModel.mOldPassword;
                    }
                    // Slot 4 tracks the old password field, bit 0x10.
                    updateRegistration(4, viewModelMOldPassword);


                    if (viewModelMOldPassword != null) {
                        // read viewModel.mOldPassword.get()
                        viewModelMOldPasswordGet = viewModelMOldPassword.get();
                    }
            }
        }
        // The toolbar model is pushed only when its bit, the view model or a full invalidation
        // changed; otherwise the toolbar keeps its previous model.
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // With a null view model or field the text is null, which clears the EditText.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelMUserNameGet);
        }
        // Watchers are added only on a full invalidation; setViewModel sets 0x20 but not 0x40, so
        // a new view model reuses the listeners, which read mViewModel at each change.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelMOldPasswordGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelMNewPasswordGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelMConfirmPasswordGet);
        }
        // Runs the toolbar binding after its model was set above, so it shows the new model in the
        // same pass.
        executeBindingsOn(mboundView0);
    }
}
