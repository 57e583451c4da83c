/*
 * Shows the epoxy instructions screen. The constructor loads a WebView with the path held in a
 * string resource, and the toolbar's back action finishes the activity.
 */
package com.syrirel.fccm.fc3560.viewmodels;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc3560.activities.FC3560EpoxyInstructionsActivity;

public class FC3560EpoxyInstructionsViewModel extends ActivityViewModel<BindingActivity> {


    /**
     * Loads the page during construction, so the layout containing webView_epoxy_instructions must
     * already be inflated. Otherwise findViewById returns null.
     */
    public FC3560EpoxyInstructionsViewModel(BindingActivity activity) {
        super(activity);
        loadEpoxyInstructionsPage();
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getActivity().getString(R.string.epoxy_instruction), false, view -> finish(), null);
    }

    private void loadEpoxyInstructionsPage() {
        WebView webView = getActivity().findViewById(R.id.webView_epoxy_instructions);
        webView.loadUrl(getString(R.string.fc3560_epoxy_instruction_path));
    }

    /**
     * Starts the screen without expecting a result.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, FC3560EpoxyInstructionsActivity.class);
        activity.startActivity(intent);
    }
}
