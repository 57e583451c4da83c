package com.syrirel.deviceApp.support.mvvm.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.BroadcastReceiverActivity;

/**
 * Base for screens bound to a view model: inflates getLayoutId() through data binding, builds the
 * model with initModel() and sets it on the layout variable getVariable(). Lifecycle calls are
 * handed on to the model.
 */
public abstract class BindingActivity<B extends ViewDataBinding, V extends ActivityViewModel> extends BroadcastReceiverActivity {

    private B binding;
    private V viewModel;

    public abstract V initModel();

    public abstract int getLayoutId();

    public abstract int getVariable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // The model is built after the layout is set, so its constructor can look up views.
        viewModel = initModel();
        binding.setVariable(getVariable(), viewModel);
        binding.executePendingBindings();
    }

    public B getBinding() {
        return binding;
    }

    public V getViewModel() {
        return viewModel;
    }

    /**
     * An error dialog whose message may hold links.
     */
    public void showErrorDialogWithLink(String title, String message) {
        showNetworkErrorDialogWithLink(title, message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewModel.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The model may take the key itself (returning true); otherwise the screen closes.
        if (!viewModel.onBackKeyPress()) {
            super.onBackPressed();
        }
    }
}
