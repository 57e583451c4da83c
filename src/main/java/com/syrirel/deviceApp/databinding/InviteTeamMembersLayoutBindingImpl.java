/*
 * Connects an invite-team-members screen to an FCTeamInviteViewModel and an embedded toolbar
 * binding. Each observable field the view model exposes is registered under a local field id, and
 * a change to it sets one bit in mDirtyFlags. Bit 0x80 means the view model was replaced and bit
 * 0x100 means a full rebind. executeBindings takes those bits, reads only the view model values
 * they cover, and pushes the results into the views. Three checked-state listeners write the
 * checkbox and radio choices back into the view model. A click on the send view calls sendInvites.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.BR;
import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel;

/**
 * Implements the click listener callback interface so that one shared OnClickListener instance can
 * forward clicks back into _internalCallbackOnClick.
 */
public class InviteTeamMembersLayoutBindingImpl extends InviteTeamMembersLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes where the toolbar layout is included in the root view so that mapBindings can
     * create its child binding in slot 11.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that are found by id rather than by binding tag:
     * content 12, chipGroup2 13, radio_group 14, grouplicenseList 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Root position 0 includes one layout, and its binding is stored at index 11 of the
        // 16-slot bindings array passed to the constructor.
        sIncludes.setIncludes(0, new String[]{"toolbar_binding_layout"}, new int[]{11}, new int[]{R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(R.id.chipGroup2, 13);
        sViewsWithIds.put(R.id.radio_group, 14);
        sViewsWithIds.put(R.id.grouplicenseList, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A label whose text is set once, on a full rebind, to the registration_email string followed
     * by an asterisk.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * A warning line with a red-tinted alert icon, shown only while the view model's invalid email
     * count is above zero.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * A warning line with an orange-tinted alert icon, shown only while the existing team member
     * count is above zero.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * A checkbox kept two-way in step with mIsIncludeLicenses, and hidden entirely unless
     * isLicensesAvailable returned true at the last view model rebind.
     */
    @NonNull
    private final android.widget.CheckBox mboundView5;
    /**
     * A container that is visible only while mIsIncludeLicenses is true. Checking the box above
     * therefore reveals it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when the checkbox's checked state changes. It copies the new state into
        // mIsIncludeLicenses, doing nothing when there is no view model or no such observable.
        @Override
        public void onChange() {
            // Inverse of viewModel.mIsIncludeLicenses
            boolean isIncludeLicensesJavaLangBooleanMboundView5AndroidCheckedAttrGet = mboundView5.isChecked();
            // viewModel
            FCTeamInviteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mIsIncludeLicenses
            androidx.databinding.ObservableBoolean viewModelIsIncludeLicenses = null;

            // Reads mViewModel once into a local, so a concurrent setViewModel cannot swap it
            // between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsIncludeLicenses = viewModel.getMIsIncludeLicenses();
                if (viewModelIsIncludeLicenses != null) {
                    viewModelIsIncludeLicenses.set(isIncludeLicensesJavaLangBooleanMboundView5AndroidCheckedAttrGet);
                }
            }
        }
    };
    /**
     * Two-way listener for the readOnlyOn button, which stores its checked state directly in
     * mIsReadOnly.
     */
    private androidx.databinding.InverseBindingListener readOnlyOnandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mIsReadOnly
            boolean isReadOnlyJavaLangBooleanReadOnlyOnAndroidCheckedAttrGet = readOnlyOn.isChecked();
            // viewModel
            FCTeamInviteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mIsReadOnly
            androidx.databinding.ObservableBoolean viewModelIsReadOnly = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsReadOnly = viewModel.getMIsReadOnly();
                if (viewModelIsReadOnly != null) {
                    viewModelIsReadOnly.set(isReadOnlyJavaLangBooleanReadOnlyOnAndroidCheckedAttrGet);
                }
            }
        }
    };
    /**
     * Two-way listener for the readonlyOff button. Both radio buttons share the single mIsReadOnly
     * flag, so this one writes the opposite of its checked state.
     */
    private androidx.databinding.InverseBindingListener readonlyOffandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of !viewModel.mIsReadOnly
            boolean isReadOnlyJavaLangBooleanReadonlyOffAndroidCheckedAttrGet = readonlyOff.isChecked();
            // viewModel
            FCTeamInviteViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mIsReadOnly
            androidx.databinding.ObservableBoolean viewModelIsReadOnly = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsReadOnly = viewModel.getMIsReadOnly();
                if (viewModelIsReadOnly != null) {
                    // Stores the negation, so checking readonlyOff (checked = true) sets
                    // mIsReadOnly to false, matching the !mIsReadOnly used when binding this
                    // button.
                    viewModelIsReadOnly.set(!isReadOnlyJavaLangBooleanReadonlyOffAndroidCheckedAttrGet);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;
    // Listeners
    private final android.view.View.OnClickListener mCallback220;

    /**
     * Public entry point. It locates the 16 views of the inflated layout and passes the resulting
     * array on to the private constructor.
     */
    public InviteTeamMembersLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private InviteTeamMembersLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 8 observed local fields, ids 0 to 7, matching the cases handled in
        // onFieldChange and the dirty bits 0x1 to 0x80.
        super(bindingComponent, root, 8
                , (com.google.android.material.chip.ChipGroup) bindings[13]
                , (android.widget.ScrollView) bindings[12]
                , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[11]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ExpandableListView) bindings[15]
                , (android.widget.EditText) bindings[9]
                , (android.widget.RadioGroup) bindings[14]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.TextView) bindings[10]
                );
        // Registers the toolbar as a child binding so it participates in this binding's lifecycle
        // and rebinding.
        setContainedBinding(this.customActionBar);
        // Clears the tags that mapBindings used to find each bound view, leaving the tags free for
        // other uses.
        this.etValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.meassage.setTag(null);
        this.readOnlyOn.setTag(null);
        this.readonlyOff.setTag(null);
        this.send.setTag(null);
        setRootTag(root);
        // listeners
        mCallback220 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, so every view is filled once after construction even if
        // no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x100 is enough for a full rebind, because every mask tested in
                // executeBindings includes that bit. For example, 0x181 & 0x100 is not zero.
                mDirtyFlags = 0x100L;
        }
        // Cascades the full invalidation to the included toolbar so it also rebinds completely.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any dirty bit is set here or if the toolbar child still has
            // bindings to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is recognised. Any other id leaves the binding unchanged and
        // reports false so the caller knows the variable was not accepted.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel ViewModel) {
        // Replaces the observation on slot 7 with the new view model. A notifyChange on the view
        // model then reaches onChangeViewModel, and null simply stops observing.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of every mask in executeBindings, so a new view model re-reads all
            // of its values on the next pass.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that property 147 changed, then schedules the rebind.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on so the toolbar child binding follows the same lifecycle as
        // this one.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notification from a registered observable to the handler for its local
        // field id. An unknown id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMExistingTeamMemberCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMInvalidEmailCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelMIsReadOnly((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMChipCount((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelMIsIncludeLicenses((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 7 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMExistingTeamMemberCount(androidx.databinding.ObservableInt ViewModelMExistingTeamMemberCount, int fieldId) {
        // Only a whole-object change (BR._all) marks the count dirty. Any other field id is
        // ignored and reports false. The handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMInvalidEmailCount(androidx.databinding.ObservableInt ViewModelMInvalidEmailCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsReadOnly(androidx.databinding.ObservableBoolean ViewModelMIsReadOnly, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMChipCount(androidx.databinding.ObservableInt ViewModelMChipCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsIncludeLicenses(androidx.databinding.ObservableBoolean ViewModelMIsIncludeLicenses, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel.mChipCount
        androidx.databinding.ObservableInt viewModelMChipCount = null;
        // field viewModel.mExistingTeamMemberCount
        androidx.databinding.ObservableInt viewModelExistingTeamMemberCount = null;
        // field viewModel.mInvalidEmailCount
        androidx.databinding.ObservableInt viewModelMInvalidEmailCount = null;
        // field viewModel.mIsIncludeLicenses
        androidx.databinding.ObservableBoolean viewModelIsIncludeLicenses = null;
        // field viewModel.mIsReadOnly
        androidx.databinding.ObservableBoolean viewModelMIsReadOnly = null;
        // field viewModel.defaultInviteMessage
        java.lang.String viewModelDefaultInviteMessage = null;
        // field viewModel.isLicensesAvailable()
        boolean viewModelIsLicensesAvailable = false;
        // field viewModel
        com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel viewModel = mViewModel;
        // field viewModel.updateActionBar()
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsIncludeLicenses = false;
        boolean viewModelMIsReadOnlyJavaLangBooleanGet = false;
        boolean viewModelMIsReadOnlyJavaLangBooleanNot = false;
        int existingTeamMemberCountVisibility = 0;
        int invalidEmailCountVisibility = 0;
        int includeLicensesVisibility = 0;
        java.lang.String etValueHint = null;

        // 0x1bf covers bits 0x1 to 0x20 plus 0x80 and 0x100. Any of these means at least one view
        // model value has to be read. A change of only the toolbar bit 0x40 skips all of these
        // reads.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // Runs when the existing member count changed (0x1), the view model changed (0x80) or
            // a full rebind is due (0x100).
            if ((dirtyFlags & 0x181L) != 0) {

                    // read viewModel.mExistingTeamMemberCount
                    if (viewModel != null) {
                            viewModelExistingTeamMemberCount = viewModel.getMExistingTeamMemberCount();
                    }
                    // Re-registers slot 0 on the observable just read, so that a view model swap
                    // also moves the observation to the new ObservableInt, and a null one clears
                    // it.
                    updateRegistration(0, viewModelExistingTeamMemberCount);

                    // A missing view model or observable counts as 0, which hides the related
                    // warning.
                    int existingTeamMemberCount = viewModelExistingTeamMemberCount != null ? viewModelExistingTeamMemberCount.get() : 0;
                    boolean existingTeamMemberCountGreaterThanZero = (existingTeamMemberCount) > (0);
                if((dirtyFlags & 0x181L) != 0) {
                    if(existingTeamMemberCountGreaterThanZero) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Example: a count of 2 gives VISIBLE, while 0 or any negative value gives GONE,
                // so the warning takes no layout space.
                existingTeamMemberCountVisibility = ((existingTeamMemberCountGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    // read viewModel.mInvalidEmailCount
                    if (viewModel != null) {
                            viewModelMInvalidEmailCount = viewModel.getMInvalidEmailCount();
                    }
                    updateRegistration(1, viewModelMInvalidEmailCount);

                    int invalidEmailCount = viewModelMInvalidEmailCount != null ? viewModelMInvalidEmailCount.get() : 0;
                    boolean invalidEmailCountGreaterThanZero = (invalidEmailCount) > (0);
                if((dirtyFlags & 0x182L) != 0) {
                    if(invalidEmailCountGreaterThanZero) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                invalidEmailCountVisibility = ((invalidEmailCountGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.updateActionBar()
                            viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // The toolbar model is observed too, so a change reported by it (bit 0x4)
                    // pushes the model back into the toolbar binding.
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            // The licence availability and default invite message are plain getters with no
            // observable, so they are re-read only when the view model is replaced or a full
            // rebind happens.
            if ((dirtyFlags & 0x180L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.isLicensesAvailable()
                        viewModelIsLicensesAvailable = viewModel.isLicensesAvailable();
                        // read viewModel.defaultInviteMessage
                        viewModelDefaultInviteMessage = viewModel.getDefaultInviteMessage();
                    }
                if((dirtyFlags & 0x180L) != 0) {
                    if(viewModelIsLicensesAvailable) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.mIsReadOnly
                            viewModelMIsReadOnly = viewModel.getMIsReadOnly();
                    }
                    // Both radio buttons come from this one observable, so a single change to bit
                    // 0x8 updates both of them together.
                    updateRegistration(3, viewModelMIsReadOnly);

                    if (viewModelMIsReadOnly != null) {
                            // read viewModel.mIsReadOnly.get()
                            viewModelMIsReadOnlyJavaLangBooleanGet = viewModelMIsReadOnly.get();
                    }
                    // read !(viewModel.mIsReadOnly.get())
                    viewModelMIsReadOnlyJavaLangBooleanNot = !(viewModelMIsReadOnlyJavaLangBooleanGet);
            }
            // With no view model the chip count is taken as 0, which makes the email field show
            // its hint.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.mChipCount
                            viewModelMChipCount = viewModel.getMChipCount();
                    }
                    updateRegistration(4, viewModelMChipCount);

                    int chipCount = viewModelMChipCount != null ? viewModelMChipCount.get() : 0;
                    boolean chipCountGreaterThanZero = (chipCount) > (0);
                if((dirtyFlags & 0x190L) != 0) {
                    if(chipCountGreaterThanZero) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // the hint is only shown while no address chip has been entered
                etValueHint = chipCountGreaterThanZero ? "" : this.etValue.getResources().getString(R.string.enter_email_ids);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                            // read viewModel.mIsIncludeLicenses
                            viewModelIsIncludeLicenses = viewModel.getMIsIncludeLicenses();
                    }
                    updateRegistration(5, viewModelIsIncludeLicenses);

                    // Without an observable the value defaults to false, which leaves the checkbox
                    // unchecked and the licence container hidden.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsIncludeLicenses = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsIncludeLicenses != null ? viewModelIsIncludeLicenses.get() : false);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsIncludeLicenses) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                includeLicensesVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsIncludeLicenses) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {

            // A null model is passed through as-is when there is no view model. The toolbar
            // binding's own pass, run at the end of this method, applies it.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.etValue.setHint(etValueHint);
        }
        // These settings do not depend on the view model, so they run only on a full rebind
        // (0x100) and not when the view model is swapped.
        if ((dirtyFlags & 0x100L) != 0) {

            // Builds the label text from a string resource with an asterisk appended.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.registration_email) + "*");
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.setDrawableStartTint(this.mboundView3, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView3.getContext(), R.drawable.alert_white), getColorFromResource(this.mboundView3, R.color.red));
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.setDrawableStartTint(this.mboundView4, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView4.getContext(), R.drawable.alert_white), getColorFromResource(this.mboundView4, R.color.color_FFF58923));
            // Attaches no plain checked-change listener, only the inverse listener, so user
            // toggles flow back into the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.readOnlyOn, (android.widget.CompoundButton.OnCheckedChangeListener)null, readOnlyOnandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.readonlyOff, (android.widget.CompoundButton.OnCheckedChangeListener)null, readonlyOffandroidCheckedAttrChanged);
            this.send.setOnClickListener(mCallback220);
        }
        // Each view is updated only when its own bit, the view model bit or the full rebind bit is
        // set.
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView3.setVisibility(invalidEmailCountVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.mboundView4.setVisibility(existingTeamMemberCountVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Setting the checked state can fire the inverse listener, which writes the same value
            // back. ObservableBoolean.set notifies only when the value differs, so this does not
            // loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxViewModelIsIncludeLicenses);
            this.mboundView6.setVisibility(includeLicensesVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Hides the licence checkbox unless licences are available, and fills the message
            // field with the view model's default text, or null when there is no view model.
            this.mboundView5.setVisibility(viewModelIsLicensesAvailable ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meassage, viewModelDefaultInviteMessage);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.readOnlyOn, viewModelMIsReadOnlyJavaLangBooleanGet);
            // The two buttons always receive opposite states. For example, mIsReadOnly true checks
            // readOnlyOn and unchecks readonlyOff.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.readonlyOff, viewModelMIsReadOnlyJavaLangBooleanNot);
        }
        // Runs the toolbar binding's pending work last, after this pass has given it its model.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Reads mViewModel once. A click made while no view model is set does nothing. With only
        // one click callback, sourceId is not checked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.sendInvites();
        }
    }
}
