/*
 * Keeps the ethernet configuration screen in sync with its FC174xEthernetConfigModel in both
 * directions. Each observable the model exposes (subnet mask, toolbar model, DNS, device client,
 * static-IP flag, IP address, gateway, and the model itself) gets a registration slot, and a
 * change in that slot sets one bit in mDirtyFlags. requestRebind later runs executeBindings, which
 * snapshots those bits and refreshes only the views that depend on them. Edits in the four text
 * fields flow back through InverseBindingListener fields into the matching ObservableField, and
 * checkbox taps go to the model's onCheckedChanged. The included toolbar binding receives
 * invalidation, lifecycle owner and execution calls from this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityFc174xEthernetConfigScreenBindingImpl extends ActivityFc174xEthernetConfigScreenBinding implements com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are eight bound slots: indexes 0 to 6 are the root LinearLayout and its tagged views,
    // and index 7 is the included toolbar. setIncludes records that the view at index 0 contains
    // toolbar_binding_layout, with that binding placed in bindings[7].
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_binding_layout"},
        new int[] {7},
        new int[] {R.layout.toolbar_binding_layout});
    // No views are looked up by id; every view this class touches is reached through its binding
    // tag.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding toolbarLayout;
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.EditText mboundView2;
  @NonNull
  private final android.widget.EditText mboundView3;
  @NonNull
  private final android.widget.EditText mboundView4;
  @NonNull
  private final android.widget.EditText mboundView5;
  @NonNull
  private final android.widget.CheckBox mboundView6;
  /**
   * Checkbox listener wrapper built with this binding and source id 1;
   * _internalCallbackOnCheckedChanged does not read that id.
   */
  @NonNull
  private final android.widget.CompoundButton.OnCheckedChangeListener mCallback291;

  public ActivityFc174xEthernetConfigScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once, using the tags and sIncludes to fill an 8-element
    // array that the private constructor reads by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityFc174xEthernetConfigScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 8);
    this.toolbarLayout = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7];
    // Registers the toolbar as a child binding so this binding's rebinds and pending checks also
    // reach it.
    setContainedBinding(this.toolbarLayout);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing each tag removes the marker mapBindings used, which leaves the view's tag free for
    // other use.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.EditText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.EditText) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.CheckBox) bindings[6];
    this.mboundView6.setTag(null);
    // Stores this binding on the root view so DataBindingUtil lookups on that view return this
    // instance.
    setRootTag(root);
    // listeners
    mCallback291 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 1);
    // Must run after the views and the text listener fields exist, because the first pass attaches
    // those listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is the full-refresh bit. Every branch mask in executeBindings includes it, so the
        // next pass reads every field and also attaches the text watchers and checkbox listener,
        // which happens only on this bit. Assigning instead of OR-ing is enough because this bit
        // already covers all the others.
        mDirtyFlags = 0x100L;
    }
    // The toolbar's own bindings are marked stale too, since they belong to this screen's full
    // refresh.
    toolbarLayout.invalidateAll();
    // Schedules executeBindings for a later frame rather than running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is due; the toolbar is checked as well because its bindings are
        // executed from this binding.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 147 is the variable id this binding uses for its view model, the same id setViewModel
    // reports through notifyPropertyChanged. Any other id is declined with false so the caller
    // knows it was not consumed.
    if (147 == variableId) {
      setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel ViewModel) {
    // Moves registration slot 7 to the new model before storing it, so a whole-model notification
    // from it marks bit 0x80 and the previous model is no longer observed.
    updateRegistration(7, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x80 is part of every field mask, so a new model makes the next pass re-read and
      // re-register every observable field from it.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(147);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included toolbar binding follows the same lifecycle owner as this one.
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, and each case marks the bit equal to 1
    // << slot; for example slot 4 (mEnableStaticIP) marks 0x10. Returning true tells the base
    // class to request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMSubnetmask((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
      case 2 :
        return onChangeViewModelMDns((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelMFluke174xEthernet((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient>) object, fieldId);
      case 4 :
        return onChangeViewModelMEnableStaticIP((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModelMIpAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeViewModelMGateway((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 7 :
        return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMSubnetmask(androidx.databinding.ObservableField<java.lang.String> MSubnetmask, int fieldId) {
    // ObservableField.set notifies with field id 0, the all-properties id. Any other property id
    // leaves the flags untouched and returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel UpdateActionBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMDns(androidx.databinding.ObservableField<java.lang.String> MDns, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMFluke174xEthernet(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient> MFluke174xEthernet, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMEnableStaticIP(androidx.databinding.ObservableField<java.lang.Boolean> MEnableStaticIP, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMIpAddress(androidx.databinding.ObservableField<java.lang.String> MIpAddress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMGateway(androidx.databinding.ObservableField<java.lang.String> MGateway, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel ViewModel, int fieldId) {
    // Only a whole-model notification (id 0) marks the model bit; a change to one named property
    // of the model is ignored here.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock so that a change arriving during this pass
    // sets a fresh bit for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Any block whose mask is clear leaves its defaults unused, because the matching view write
    // further down is skipped by the same mask.
    int viewModelMFluke174xEthernetIsInterfaceActiveViewR2dStringConnectedViewR2dStringNotConnected = 0;
    java.lang.String viewModelMFluke174xEthernetIsInterfaceActiveViewR2dStringConnectedViewR2dStringNotConnected1 = null;
    boolean viewModelMFluke174xEthernetIsInterfaceActive = false;
    java.lang.Boolean viewModelMFluke174xEthernetGetIsInterfaceActive = null;
    fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient viewModelMFluke174xEthernetGet = null;
    androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient> viewModelMFluke174xEthernet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMIpAddress = null;
    java.lang.String viewModelMIpAddressGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMSubnetmask = null;
    java.lang.String viewModelMSubnetmask1 = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMGateway = null;
    java.lang.String viewModelMGatewayGet = null;
    java.lang.Boolean viewModelMEnableStaticIPGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMDns = null;
    java.lang.String viewModelMDnsGet = null;
    // mViewModel is read once into a local so the whole pass works from one model, even if
    // setViewModel runs meanwhile.
    com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel viewModel = mViewModel;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelMEnableStaticIP = null;
    com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
    boolean viewModelMEnableStaticIPIsTrueViewGoneViewVisible = false;
    float viewModelMEnableStaticIPAlpha = 0.0f;

    // 0x1ff covers slot bits 0 to 7 plus the full-refresh bit 0x100; if none is set, no model
    // values are read.
    if ((dirtyFlags & 0x1ffL) != 0) {


        // 0x181 is mSubnetmask (0x1) plus the view model (0x80) plus full refresh (0x100). For a
        // typed subnet edit only 0x1 is set, so this block and the mboundView3 write run while the
        // other fields are skipped.
        if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mSubnetmask
                    viewModelMSubnetmask = viewModel.mSubnetmask;
                }
                // Re-registering on every read keeps slot 0 attached to whichever ObservableField
                // the current model holds; a null field clears the slot.
                updateRegistration(0, viewModelMSubnetmask);


                if (viewModelMSubnetmask != null) {
                    // read viewModel.mSubnetmask.get()
                    viewModelMSubnetmask1 = viewModelMSubnetmask.get();
                }
        }
        // updateActionBar() is called again on each qualifying pass and its result is registered
        // in slot 1, so a change it notifies sets 0x2 and refreshes the toolbar.
        if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mDns
                    viewModelMDns = viewModel.mDns;
                }
                updateRegistration(2, viewModelMDns);


                if (viewModelMDns != null) {
                    // read viewModel.mDns.get()
                    viewModelMDnsGet = viewModelMDns.get();
                }
        }
        // 0x188 ties the connection label to the device client field (0x8), the model (0x80) and
        // full refresh (0x100).
        if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mFluke174xEthernet
                    viewModelMFluke174xEthernet = viewModel.mFluke174xEthernet;
                }
                updateRegistration(3, viewModelMFluke174xEthernet);


                if (viewModelMFluke174xEthernet != null) {
                    // read viewModel.mFluke174xEthernet.get()
                    viewModelMFluke174xEthernetGet = viewModelMFluke174xEthernet.get();
                }


                // isInterfaceActive is read from the client once per pass. A later change inside
                // the client shows up only when mFluke174xEthernet itself notifies, since only the
                // field is registered.
                if (viewModelMFluke174xEthernetGet != null) {
                    // read viewModel.mFluke174xEthernet.get().isInterfaceActive
                    viewModelMFluke174xEthernetGetIsInterfaceActive = viewModelMFluke174xEthernetGet.getIsInterfaceActive();
                }
                // safeUnbox turns a null Boolean into false, so a missing field, client or value
                // all show the not_connected string.
                viewModelMFluke174xEthernetIsInterfaceActive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMFluke174xEthernetGetIsInterfaceActive);
                if ((dirtyFlags & 0x188L) != 0) {
                    if(viewModelMFluke174xEthernetIsInterfaceActive) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            // read viewModel.mFluke174xEthernet.get().isInterfaceActive ? @string/connected : @string/not_connected
            viewModelMFluke174xEthernetIsInterfaceActiveViewR2dStringConnectedViewR2dStringNotConnected = viewModelMFluke174xEthernetIsInterfaceActive ? R.string.connected : R.string.not_connected;


            // Resolved from the label's resources at bind time, giving the current configuration's
            // connected or not_connected text.
            viewModelMFluke174xEthernetIsInterfaceActiveViewR2dStringConnectedViewR2dStringNotConnected1 = mboundView1.getResources().getString(viewModelMFluke174xEthernetIsInterfaceActiveViewR2dStringConnectedViewR2dStringNotConnected);
        }
        // 0x190 covers the static-IP flag (0x10). A null field or value unboxes to false, giving
        // alpha 0.5, four disabled fields and an unchecked box; true gives alpha 1.0, enabled
        // fields and a checked box.
        if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mEnableStaticIP
                    viewModelMEnableStaticIP = viewModel.mEnableStaticIP;
                }
                updateRegistration(4, viewModelMEnableStaticIP);


                if (viewModelMEnableStaticIP != null) {
                    // read viewModel.mEnableStaticIP.get()
                    viewModelMEnableStaticIPGet = viewModelMEnableStaticIP.get();
                }
            // read viewModel.mEnableStaticIP.get() ? true : false
            viewModelMEnableStaticIPIsTrueViewGoneViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMEnableStaticIPGet);
            if((dirtyFlags & 0x190L) != 0) {
                if(viewModelMEnableStaticIPIsTrueViewGoneViewVisible) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
            // read viewModel.mEnableStaticIP.get() ? 1.0f : 0.5f
            viewModelMEnableStaticIPAlpha = viewModelMEnableStaticIPIsTrueViewGoneViewVisible ? 1.0f : 0.5f;
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mIpAddress
                    viewModelMIpAddress = viewModel.mIpAddress;
                }
                updateRegistration(5, viewModelMIpAddress);


                if (viewModelMIpAddress != null) {
                    // read viewModel.mIpAddress.get()
                    viewModelMIpAddressGet = viewModelMIpAddress.get();
                }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mGateway
                    viewModelMGateway = viewModel.mGateway;
                }
                updateRegistration(6, viewModelMGateway);


                if (viewModelMGateway != null) {
                    // read viewModel.mGateway.get()
                    viewModelMGatewayGet = viewModelMGateway.get();
                }
        }
    }
    // View writes happen after all reads, and each is guarded by the same mask as the read that
    // produced its value, so unaffected views are left alone.
    if ((dirtyFlags & 0x188L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMFluke174xEthernetIsInterfaceActiveViewR2dStringConnectedViewR2dStringNotConnected1);
    }
    if ((dirtyFlags & 0x182L) != 0) {

        // When there is no model, the null toolbar model is handed to the included binding as is.
        this.toolbarLayout.setToolBarModel(viewModelUpdateActionBar);
    }
    if ((dirtyFlags & 0x190L) != 0) {

        // View.setAlpha exists only from API 11, so on older builds the alpha is skipped while
        // enabled state and the checkbox still update.
        if(getBuildSdkInt() >= 11) {
            this.mboundView2.setAlpha(viewModelMEnableStaticIPAlpha);
            this.mboundView3.setAlpha(viewModelMEnableStaticIPAlpha);
            this.mboundView4.setAlpha(viewModelMEnableStaticIPAlpha);
            this.mboundView5.setAlpha(viewModelMEnableStaticIPAlpha);
        }
        this.mboundView2.setEnabled(viewModelMEnableStaticIPIsTrueViewGoneViewVisible);
        this.mboundView3.setEnabled(viewModelMEnableStaticIPIsTrueViewGoneViewVisible);
        this.mboundView4.setEnabled(viewModelMEnableStaticIPIsTrueViewGoneViewVisible);
        this.mboundView5.setEnabled(viewModelMEnableStaticIPIsTrueViewGoneViewVisible);
        // The adapter skips setChecked when the state already matches, so a rebind after the
        // user's own tap does not fire the listener again.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelMEnableStaticIPIsTrueViewGoneViewVisible);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

        // TextViewBindingAdapter.setText leaves the view untouched when the text already matches.
        // As a result, a value the inverse listener just wrote back does not reset the field or
        // start a loop.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMIpAddressGet);
    }
    // Listeners are attached only when the full-refresh bit is set. Attaching again replaces the
    // watcher tracked on the view rather than adding a second one.
    if ((dirtyFlags & 0x100L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        // Only the change callback is set and no inverse listener is passed, so the checkbox state
        // reaches the model solely through onCheckedChanged.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, mCallback291, (androidx.databinding.InverseBindingListener)null);
    }
    if ((dirtyFlags & 0x181L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMSubnetmask1);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMGatewayGet);
    }
    if ((dirtyFlags & 0x184L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMDnsGet);
    }
    // Runs the toolbar's pending bindings after this layout's own, so the model handed over above
    // is applied in the same pass.
    executeBindingsOn(toolbarLayout);
  }
  // callback impls
  public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
    // localize variables for thread safety
    // viewModel
    com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // mViewModel is read once into a local so a concurrent setViewModel cannot null it between the
    // check and the call. With no model the tap is dropped, and the source id and button argument
    // are not used.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        viewModel.onCheckedChanged(callbackArg_1);
    }
  }
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.mIpAddress
          //         is viewModel.mIpAddress.set((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
          // localize variables for thread safety
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel
          com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel viewModel = mViewModel;
          // viewModel.mIpAddress
          androidx.databinding.ObservableField<java.lang.String> viewModelMIpAddress = null;
          // viewModel.mIpAddress != null
          boolean viewModelMIpAddressJavaLangObjectNull = false;



          // Copies the typed IP text into mIpAddress, which notifies slot 5 and schedules a rebind
          // whose setText finds the same text and does nothing. Without a model or field, the edit
          // stays only in the view.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelMIpAddress = viewModel.mIpAddress;

              viewModelMIpAddressJavaLangObjectNull = (viewModelMIpAddress) != (null);
              if (viewModelMIpAddressJavaLangObjectNull) {




                  viewModelMIpAddress.set(((java.lang.String) (callbackArg_0)));
              }
          }
      }
  };
  private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.mSubnetmask
          //         is viewModel.mSubnetmask.set((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
          // localize variables for thread safety
          // viewModel.mSubnetmask != null
          boolean viewModelMSubnetmaskJavaLangObjectNull = false;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.mSubnetmask
          androidx.databinding.ObservableField<java.lang.String> viewModelMSubnetmask = null;
          // viewModel
          com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel viewModel = mViewModel;



          // Same write-back for the subnet field into mSubnetmask (slot 0, bit 0x1), skipped when
          // the model or the field is null.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelMSubnetmask = viewModel.mSubnetmask;

              viewModelMSubnetmaskJavaLangObjectNull = (viewModelMSubnetmask) != (null);
              if (viewModelMSubnetmaskJavaLangObjectNull) {




                  viewModelMSubnetmask.set(((java.lang.String) (callbackArg_0)));
              }
          }
      }
  };
  private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.mGateway
          //         is viewModel.mGateway.set((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
          // localize variables for thread safety
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.mGateway != null
          boolean viewModelMGatewayJavaLangObjectNull = false;
          // viewModel.mGateway
          androidx.databinding.ObservableField<java.lang.String> viewModelMGateway = null;
          // viewModel
          com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel viewModel = mViewModel;



          // Gateway text reaches mGateway only when both the model and its field exist; otherwise
          // it stays in the view.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelMGateway = viewModel.mGateway;

              viewModelMGatewayJavaLangObjectNull = (viewModelMGateway) != (null);
              if (viewModelMGatewayJavaLangObjectNull) {




                  // Feeds slot 6 (bit 0x40), so the gateway field is rebound from the stored value.
                  viewModelMGateway.set(((java.lang.String) (callbackArg_0)));
              }
          }
      }
  };
  private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.mDns
          //         is viewModel.mDns.set((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
          // localize variables for thread safety
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.mDns != null
          boolean viewModelMDnsJavaLangObjectNull = false;
          // viewModel.mDns
          androidx.databinding.ObservableField<java.lang.String> viewModelMDns = null;
          // viewModel
          com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel viewModel = mViewModel;



          // DNS text goes to mDns (slot 2, bit 0x4); if the model or field is absent, the edit is
          // dropped.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelMDns = viewModel.mDns;

              viewModelMDnsJavaLangObjectNull = (viewModelMDns) != (null);
              if (viewModelMDnsJavaLangObjectNull) {




                  viewModelMDns.set(((java.lang.String) (callbackArg_0)));
              }
          }
      }
  };
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mSubnetmask
      flag 1 (0x2L): viewModel.updateActionBar()
      flag 2 (0x4L): viewModel.mDns
      flag 3 (0x8L): viewModel.mFluke174xEthernet
      flag 4 (0x10L): viewModel.mEnableStaticIP
      flag 5 (0x20L): viewModel.mIpAddress
      flag 6 (0x40L): viewModel.mGateway
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): null
      flag 9 (0x200L): viewModel.mFluke174xEthernet.get().isInterfaceActive is false
      flag 10 (0x400L): viewModel.mFluke174xEthernet.get().isInterfaceActive is true
      flag 11 (0x800L): viewModel.mEnableStaticIP.get() is false
      flag 12 (0x1000L): viewModel.mEnableStaticIP.get() is true
      flag 13 (0x2000L): viewModel.mEnableStaticIP.get() is false
      flag 14 (0x4000L): viewModel.mEnableStaticIP.get() is true
    flag mapping end*/
}
