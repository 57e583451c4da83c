package com.syrirel.SmartView.utils;

import android.app.ActionBar;
import android.app.FragmentTransaction;

/**
 * A tab listener that does nothing, for tabs whose real listener is set later.
 */
public class DummyTabListener implements ActionBar.TabListener {

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
