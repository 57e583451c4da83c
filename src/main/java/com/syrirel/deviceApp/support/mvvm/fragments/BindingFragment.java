package com.syrirel.deviceApp.support.mvvm.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;

/**
 * Base for fragments bound to a view model: inflates getLayoutId() through data binding, builds
 * the model with onCreateViewModel() once the view is created and sets it on the layout variable getVariable(). Lifecycle
 * calls are handed on to the model.
 */
public abstract class BindingFragment<VM extends FragmentViewModel, B extends ViewDataBinding> extends BroadcastReceiverFragment {

    private B binding;
    private VM viewModel;
    private CustomDialogFragment mCustomDialog;

    protected abstract VM onCreateViewModel(B viewBinding);

    public abstract int getLayoutId();

    public abstract int getVariable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * Sets whether the wait dialog on screen can be cancelled.
     */
    public void setCancelable(boolean cancelable) {
        // startWaitDialog commits without waiting, so the dialog is looked up once that ran: the commit runs first on
        // the main looper (a model made while the fragment's view is created is called within the manager's transaction).
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            Fragment dialog = getFragmentManager() == null ? null : getFragmentManager().findFragmentByTag(WAIT_DIALOG);
            if (dialog instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) dialog).setCancelable(cancelable);
            }
        });
    }

    public CustomDialogFragment showInfoUndoneDialog(String okText, String title, String message,
                                                     View.OnClickListener okListener, boolean cancelable) {
        dismissCustomDialog();
        mCustomDialog = new CustomDialogFragment(title, message, okText,
                CustomDialogFragment.DialogType.INFO_UNDONE, okListener, null, cancelable);
        mCustomDialog.show(getParentFragmentManager(), "info_undone_dialog");
        return mCustomDialog;
    }

    public void dismissCustomDialog() {
        if (mCustomDialog != null && mCustomDialog.isAdded()) {
            mCustomDialog.dismissAllowingStateLoss();
        }
        mCustomDialog = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is made once the view stands in the activity's hierarchy, where models look up their views.
        viewModel = onCreateViewModel(binding);
        binding.setVariable(getVariable(), viewModel);
        binding.executePendingBindings();
        viewModel.onViewCreated();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (viewModel != null) {
            viewModel.onViewStateRestored(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModel.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            viewModel.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
