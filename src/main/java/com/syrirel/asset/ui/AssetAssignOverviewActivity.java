/*
 * Shows one of two explanation screens, chosen in onCreate from the epoxy_instruction extra. The
 * flag is kept in mIsEpoxyInstruction so onClick knows whether Continue opens AssetListActivity or
 * just closes. onActivityResult passes a successful list result on to whoever started this screen.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityAssetAssignOverviewBinding;

/**
 * Overview shown before a 3560 sensor is assigned to an asset. Continue opens the asset list with
 * the extras this screen was started with and hands its result back to the caller. Started with
 * "epoxy_instruction", it shows the sensor mounting instructions and Continue just closes it.
 */
public class AssetAssignOverviewActivity extends Activity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the asset list's result.
     */
    private static final int REQUEST_ASSET_LIST = 1082;

    private ActivityAssetAssignOverviewBinding mBinding;
    private boolean mIsEpoxyInstruction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = ActivityAssetAssignOverviewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mIsEpoxyInstruction = getIntent().getBooleanExtra("epoxy_instruction", false);

        mBinding.customActionBar.actionBarTitle.setText(mIsEpoxyInstruction
                ? R.string.asset_assign_epoxy_title : R.string.asset_assign_overview_title);
        mBinding.step1Description.setText(mIsEpoxyInstruction
                ? R.string.asset_assign_epoxy_description : R.string.asset_assign_overview_description);
        // Both screens hide the don't-show-again option and the right-hand action bar menu.
        mBinding.dontShowLayout.setVisibility(View.GONE);
        mBinding.customActionBar.actionBarRightMenuLayout.setVisibility(View.GONE);
        mBinding.customActionBar.actionBarItemLeft.setOnClickListener(this);
        mBinding.continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mBinding.continueButton && !mIsEpoxyInstruction) {
            // Copying the starting intent carries all its extras, action and flags to the asset
            // list; only the target class changes.
            Intent intent = new Intent(getIntent());
            intent.setClass(this, AssetListActivity.class);
            startActivityForResult(intent, REQUEST_ASSET_LIST);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled list leaves this screen open. An OK result passes its data back unchanged
        // and closes this screen too.
        if (requestCode == REQUEST_ASSET_LIST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
