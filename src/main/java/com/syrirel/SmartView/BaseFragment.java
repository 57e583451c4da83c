/*
 * Abstract fragment base that inflates the layout id a subclass supplies. Once the fragment both
 * has a view and is attached, it runs the subclass's initFields, initViews and initListeners in
 * that order. Two flags track those states, and whichever of onAttach or onViewCreated comes
 * second triggers the setup. onDetach and onDestroyView clear their flag, so a later re-attach or
 * a new view runs the setup again.
 */
package com.syrirel.SmartView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isAttached;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreated = true;
        tryViewCreatedAndAttached();
        super.onViewCreated(view, savedInstanceState);
    }

    private void tryViewCreatedAndAttached() {
        if (isViewCreated && isAttached) {
            onViewCreatedAndAttached(getView(), getActivity());
        }
    }

    /**
     * Subclasses that override this must call super, or init and the three abstract setup steps
     * never run.
     */
    protected void onViewCreatedAndAttached(View view, Activity activity) {
        init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
        tryViewCreatedAndAttached();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void init() {
        initFields();
        initViews();
        initListeners();
    }

    public abstract int getLayoutResId();

    protected abstract void initFields();

    protected abstract void initViews();

    protected abstract void initListeners();
}
