/*
 * Base class for a data-binding view model tied to one BindingFragment. It keeps the fragment and
 * forwards wait-dialog calls and string lookups to it. It also offers empty lifecycle and result
 * hooks for subclasses to override. As a BaseObservable, a subclass can tell bound layouts that a
 * property changed.
 */
package com.syrirel.deviceApp.support.mvvm.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.Fragment;

public abstract class FragmentViewModel<F extends BindingFragment> extends BaseObservable {
    private Activity activity;
    protected F fragment;

    public FragmentViewModel(F fragment) {
        this.fragment = fragment;
        // Captured once here. Fragment.getActivity() returns null while the fragment is not
        // attached, and getActivity() below keeps returning this captured value rather than the
        // fragment's current one.
        activity = fragment.getActivity();
    }

    public F getFragment() {
        return fragment;
    }

    public Fragment getParentFragment() {
        return fragment.getParentFragment();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Shows the dialog first and only then applies the cancelable flag, so the flag acts on the
     * dialog just started.
     */
    public void startWaitDialog(int waitDialogMessage, boolean cancelable) {
        fragment.startWaitDialog(waitDialogMessage);
        setCancelable(cancelable);
    }

    public void setCancelable(boolean cancelable) {
        fragment.setCancelable(cancelable);
    }

    public void dismissWaitDialog() {
        fragment.dismissWaitDialog();
    }

    public String getString(int resId) {
        return getFragment().getString(resId);
    }

    /**
     * Empty defaults named after the fragment lifecycle callbacks; a subclass overrides only the
     * ones it needs.
     */
    public void onViewCreated() {

    }

    public void onDestroyView() {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onSaveInstanceState(Bundle bundle) {

    }

    public void onViewStateRestored(Bundle bundle) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {

    }
}
