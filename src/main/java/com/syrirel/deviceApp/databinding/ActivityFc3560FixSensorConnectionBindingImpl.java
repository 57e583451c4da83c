/*
 * Keeps the fix-sensor-connection screen in step with its view model: mConnectionStrength sets the
 * signal text, mConnectionStrengthTextColor its colour and mSignalStrengthImage the signal image.
 * updateActionBar() feeds the included toolbar, and two text views forward clicks to the model. A
 * new model through setViewModel, a whole-object change reported to onFieldChange, or
 * invalidateAll each set a bit in mDirtyFlags. executeBindings takes and clears the bits and
 * re-reads each input whose mask overlaps them. It then moves that input's observer to the current
 * object with updateRegistration and writes only the affected views, before running the toolbar's
 * own bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

public class ActivityFc3560FixSensorConnectionBindingImpl extends ActivityFc3560FixSensorConnectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are eight binding slots: 0 is the root LinearLayout, 1 the signal text, 2 the signal
    // image, 3 and 4 the clickable texts, 5 the included toolbar, 6 the title and 7 the
    // add-gateway text.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_binding_layout"},
        new int[] {5},
        new int[] {R.layout.toolbar_binding_layout});
    sViewsWithIds = new SparseIntArray();
    // The title and add-gateway text carry no bound values, and these entries let mapBindings
    // place them by id in slots 6 and 7.
    sViewsWithIds.put(R.id.tv_connection_strength_title, 6);
    sViewsWithIds.put(R.id.tv_add_gateway, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * These are held only here, not in the public base class, and executeBindings sets their click
   * listeners.
   */
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final ToolbarBindingLayoutBinding mboundView01;
  // listeners
  private OnClickListenerImpl mViewModelOnAddAnotherGatewayButtonClickAndroidViewViewOnClickListener;
  /**
   * Listener objects are created once and reused; each rebind only swaps the model they forward
   * to.
   */
  private OnClickListenerImpl1 mViewModelOnRemoveSensorButtonClickAndroidViewViewOnClickListener;

  public ActivityFc3560FixSensorConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityFc3560FixSensorConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five observer slots, 0 to 4, match the onFieldChange cases: text colour, signal image,
    // connection strength text, toolbar model and the view model.
    super(bindingComponent, root, 5
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[1]
      );
    this.imgSignalStrength.setTag(null);
    this.mboundView01 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5];
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.tvSignalStrength.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the invalidateAll flag and falls inside every mask in executeBindings, so all
        // inputs are re-read.
        mDirtyFlags = 0x20L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only the id that setViewModel reports through notifyPropertyChanged; other ids
    // return false.
    if (147 == variableId) {
      setViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel ViewModel) {
    // Slot 4 now observes the new model, and passing null just removes the old observer.
    updateRegistration(4, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 selects every branch in executeBindings, since the listeners and all three fields
      // come from the model.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(147);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case maps an observer slot to its dirty bit, so slot n sets bit 1<<n; for example, slot
    // 2 sets 0x4.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelMConnectionStrengthTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        case 1 :
            return onChangeViewModelMSignalStrengthImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        case 2 :
            return onChangeViewModelMConnectionStrength((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
        case 4 :
            return onChangeViewModel((com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel) object, fieldId);
    }
    return false;
  }
  // field id 0 stands for a change of the whole object
  private boolean onChangeViewModelMConnectionStrengthTextColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMConnectionStrengthTextColor, int fieldId) {
    // Only fieldId 0 counts, and returning true lets the base class request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMSignalStrengthImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelMSignalStrengthImage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMConnectionStrength(androidx.databinding.ObservableField<java.lang.String> ViewModelMConnectionStrength, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared under the lock, so bits set during this pass wait for
    // the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelMConnectionStrengthNullDashesViewModelMConnectionStrengthGet = null;
    int safeUnboxViewModelMConnectionStrengthTextColorGet = 0;
    boolean viewModelMConnectionStrengthNull = false;
    com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
    android.graphics.drawable.Drawable viewModelMSignalStrengthImageGet = null;
    androidx.databinding.ObservableField<java.lang.Integer> viewModelMConnectionStrengthTextColor = null;
    OnClickListenerImpl viewModelOnAddAnotherGatewayButtonClickAndroidViewViewOnClickListener = null;
    OnClickListenerImpl1 viewModelOnRemoveSensorButtonClickAndroidViewViewOnClickListener = null;
    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelMSignalStrengthImage = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMConnectionStrength = null;
    com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel viewModel = mViewModel;
    java.lang.String viewModelMConnectionStrengthGet = null;

    // 0x3f covers flags 0 to 5, the inputs that can change, and nothing is read when none of them
    // is set.
    if ((dirtyFlags & 0x3fL) != 0) {


                // Listeners depend only on the model itself, so they are rebuilt only for a new
                // model (0x10) or invalidateAll (0x20), not for field changes.
                if ((dirtyFlags & 0x30L) != 0) {

                        // With a null model both locals stay null, so the later setOnClickListener
                        // calls remove any old listeners.
                        if (viewModel != null) {
                            // read viewModel::onAddAnotherGatewayButtonClick
                            if (mViewModelOnAddAnotherGatewayButtonClickAndroidViewViewOnClickListener == null) {
                                mViewModelOnAddAnotherGatewayButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            viewModelOnAddAnotherGatewayButtonClickAndroidViewViewOnClickListener = mViewModelOnAddAnotherGatewayButtonClickAndroidViewViewOnClickListener.setValue(viewModel);
                            // read viewModel::onRemoveSensorButtonClick
                            if (mViewModelOnRemoveSensorButtonClickAndroidViewViewOnClickListener == null) {
                                mViewModelOnRemoveSensorButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            viewModelOnRemoveSensorButtonClickAndroidViewViewOnClickListener = mViewModelOnRemoveSensorButtonClickAndroidViewViewOnClickListener.setValue(viewModel);
                        }
                }
                // The text colour is read on 0x1 or a model change, and safeUnbox turns a missing
                // field or a null Integer into 0 for setTextColor.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mConnectionStrengthTextColor
                            viewModelMConnectionStrengthTextColor = viewModel.mConnectionStrengthTextColor;
                        }
                        // Registered even when null so that a previous field stops triggering
                        // rebinds for this binding.
                        updateRegistration(0, viewModelMConnectionStrengthTextColor);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelMConnectionStrengthTextColor != null ? viewModelMConnectionStrengthTextColor.get() : null)
                        safeUnboxViewModelMConnectionStrengthTextColorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMConnectionStrengthTextColor != null ? viewModelMConnectionStrengthTextColor.get() : null);
                }
                // For the signal image, a null field or a null value leaves the drawable null,
                // which clears the ImageView.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mSignalStrengthImage
                            viewModelMSignalStrengthImage = viewModel.mSignalStrengthImage;
                        }
                        updateRegistration(1, viewModelMSignalStrengthImage);


                        if (viewModelMSignalStrengthImage != null) {
                            // read viewModel.mSignalStrengthImage.get()
                            viewModelMSignalStrengthImageGet = viewModelMSignalStrengthImage.get();
                        }
                }
                // For the connection strength text, the value and whether it is null are computed
                // here, and the displayed string is chosen after the block.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mConnectionStrength
                            viewModelMConnectionStrength = viewModel.mConnectionStrength;
                        }
                        updateRegistration(2, viewModelMConnectionStrength);


                        if (viewModelMConnectionStrength != null) {
                            // read viewModel.mConnectionStrength.get()
                            viewModelMConnectionStrengthGet = viewModelMConnectionStrength.get();
                        }


                        // read (viewModel.mConnectionStrength.get()) == (null)
                        viewModelMConnectionStrengthNull = (viewModelMConnectionStrengthGet) == (null);
                    if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModelMConnectionStrengthNull) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.updateActionBar()
                            viewModelUpdateActionBar = viewModel.updateActionBar();
                        }
                        updateRegistration(3, viewModelUpdateActionBar);
                }
    }
    // A null value, including one from a missing model or field, shows as "---"; any other string,
    // such as "Weak", is shown as is.
    if ((dirtyFlags & 0x34L) != 0) {

            // read (viewModel.mConnectionStrength.get()) == (null) ? "---" : viewModel.mConnectionStrength.get()
            viewModelMConnectionStrengthNullDashesViewModelMConnectionStrengthGet = ((viewModelMConnectionStrengthNull) ? ("---") : (viewModelMConnectionStrengthGet));
    }
    // Each view is written only when its own flag or one of 0x30 is set, so a field change touches
    // just its view.
    if ((dirtyFlags & 0x32L) != 0) {

        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgSignalStrength, viewModelMSignalStrengthImageGet);
    }
    // The toolbar model goes to the included binding on a toolbar model change (0x8), a new model
    // or invalidateAll.
    if ((dirtyFlags & 0x38L) != 0) {

        this.mboundView01.setToolBarModel(viewModelUpdateActionBar);
    }
    if ((dirtyFlags & 0x30L) != 0) {

        this.mboundView3.setOnClickListener(viewModelOnAddAnotherGatewayButtonClickAndroidViewViewOnClickListener);
        this.mboundView4.setOnClickListener(viewModelOnRemoveSensorButtonClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignalStrength, viewModelMConnectionStrengthNullDashesViewModelMConnectionStrengthGet);
    }
    // Colour has its own mask: when only the colour field fires (dirty 0x1), 0x31 matches but 0x34
    // does not, so the text is left as is.
    if ((dirtyFlags & 0x31L) != 0) {

        this.tvSignalStrength.setTextColor(safeUnboxViewModelMConnectionStrengthTextColorGet);
    }
    // Runs the included toolbar's pending bindings after the toolbar model has been handed to it.
    executeBindingsOn(mboundView01);
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * This is the model the click forwards to, and setValue swaps it on each rebind with a new
     * model.
     */
    private com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel value;
    /**
     * Returns null for a null model, so the view gets no listener at all.
     */
    public OnClickListenerImpl setValue(com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) { 
      // Forwards the clicked view to the model's add-another-gateway handler.
      this.value.onAddAnotherGatewayButtonClick(arg0); 
      return; 
    }
  }
  /**
   * Same pattern as OnClickListenerImpl, but forwarding to onRemoveSensorButtonClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel value;
    public OnClickListenerImpl1 setValue(com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) { 
      this.value.onRemoveSensorButtonClick(arg0); 
      return; 
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mConnectionStrengthTextColor
      flag 1 (0x2L): viewModel.mSignalStrengthImage
      flag 2 (0x4L): viewModel.mConnectionStrength
      flag 3 (0x8L): viewModel.updateActionBar()
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): invalidateAll
      flag 6 (0x40L): (viewModel.mConnectionStrength.get()) == (null) is false
      flag 7 (0x80L): (viewModel.mConnectionStrength.get()) == (null) is true
    flag mapping end*/
}
