/*
 * Lets bindings obtain a CustomViewDataBinding instance through one required getter.
 */
package androidx.databinding;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public interface DataBindingComponent {
    CustomViewDataBinding getCustomViewDataBinding();
}
