/*
 * Supplies data binding with an instance of CustomViewDataBinding, whose non-static adapters need
 * an object to run on; each call creates a new instance.
 */
package com.syrirel.deviceApp.support.mvvm.utils;

import androidx.databinding.DataBindingComponent;

public class AppDataBindingComponent implements DataBindingComponent {

    @Override
    public CustomViewDataBinding getCustomViewDataBinding() {
        return new CustomViewDataBinding();
    }
}
