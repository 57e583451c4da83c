package com.syrirel.adapters;

import android.view.View;

import com.dorvalia.managedobject.ManagedObject;

/**
 * Creates the Holder to support the adapter that then adds values to R/C view
 */

public abstract class ManagedObjectHolder<T extends ManagedObject> {
    /**
     * The flag is ignored; subclasses override the one-argument form.
     */
    public void assign(T mO,boolean flag) {
        assign(mO);
    }

    public void assign(T mO) {
    }

    /**
     * Builds a new holder bound to a freshly inflated row.
     */
    public abstract ManagedObjectHolder<T> newInstance(View v);

}
