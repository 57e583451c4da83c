/*
 * Abstract binding for a session name and description screen, holding an included toolbar binding
 * and two EditText fields for the title and long description. Every inflate and bind factory
 * resolves to R.layout.activity_fc174x_session_name_desc; the overloads without a component pass
 * DataBindingUtil's default component. A subclass must supply setViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionNameDescViewModel;

public abstract class ActivityFc174xSessionNameDescBinding extends ViewDataBinding {

   /**
    * Set by the subclass in setViewModel and returned as-is by getViewModel, which may be null.
    */
   @Bindable
   protected FC174xSessionNameDescViewModel mViewModel;

   @NonNull
   public final ToolbarBindingLayoutBinding customActionBar;

   @NonNull
   public final EditText longDescription;

   @NonNull
   public final EditText title;

   /**
    * _localFieldCount is the number of observable slots the subclass registers through
    * updateRegistration.
    */
   protected ActivityFc174xSessionNameDescBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBindingLayoutBinding customActionBar, EditText longDescription, EditText title) {
      super(_bindingComponent, _root, _localFieldCount);
      this.customActionBar = customActionBar;
      this.longDescription = longDescription;
      this.title = title;
   }

   public abstract void setViewModel(@Nullable FC174xSessionNameDescViewModel viewModel);

   @Nullable
   public FC174xSessionNameDescViewModel getViewModel() {
      return mViewModel;
   }

   @NonNull
   public static ActivityFc174xSessionNameDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      // Delegates to the deprecated overload using the process-wide default binding component.
      return ActivityFc174xSessionNameDescBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static ActivityFc174xSessionNameDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
      // Inflates the layout into root, attaching it only when attachToRoot is true.
      return ViewDataBinding.<ActivityFc174xSessionNameDescBinding>inflateInternal(inflater, R.layout.activity_fc174x_session_name_desc, root, attachToRoot, component);
   }

   @NonNull
   public static ActivityFc174xSessionNameDescBinding inflate(@NonNull LayoutInflater inflater) {
      return ActivityFc174xSessionNameDescBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static ActivityFc174xSessionNameDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      // Inflates without a parent and without attaching, so layout parameters from a container are
      // not applied.
      return ViewDataBinding.<ActivityFc174xSessionNameDescBinding>inflateInternal(inflater, R.layout.activity_fc174x_session_name_desc, null, false, component);
   }

   public static ActivityFc174xSessionNameDescBinding bind(@NonNull View view) {
      return ActivityFc174xSessionNameDescBinding.bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ActivityFc174xSessionNameDescBinding bind(@NonNull View view, @Nullable Object component) {
      // Binds a view already inflated from this layout; the cast assumes view is the root of that
      // layout.
      return (ActivityFc174xSessionNameDescBinding)bind(component, view, R.layout.activity_fc174x_session_name_desc);
   }
}
