/*
 * Binds a circuit entry form to a CircuitsParentViewModel and its CircuitsDisplayModel in both
 * directions. Observable changes reported by the view model land in onFieldChange, which only sets
 * bits in mDirtyFlags. A later executeBindings takes and clears those bits under the lock, then
 * updates just the views whose masks match. User input flows back three ways: inverse listeners
 * copy text into the display model; text-change and radio-group listener objects forward events to
 * the view model; numbered callback wrappers route spinner selections, custom values and toggle
 * clicks through the three _internalCallback methods. Without a view model, edits are dropped,
 * because those paths either test for null or are never installed.
 */
package com.syrirel.deviceApp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.inspection.database.CircuitCharacteristics;
import com.syrirel.inspection.model.CircuitsDisplayModel;
import com.syrirel.inspection.viewmodel.CircuitsParentViewModel;
import com.google.common.collect.Multimap;

import java.util.Collection;

/**
 * Implementing the three callback Listener interfaces lets the wrappers built in the constructor
 * call back into this binding with their numeric id, and that id alone decides which view-model
 * method runs.
 */
public class LayoutAddCircuitUkBindingImpl extends LayoutAddCircuitUkBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnItemSelectedListener.Listener, com.syrirel.deviceApp.generated.callback.OnCustomValueListener.Listener {

    /**
     * Null because this layout has no included binding layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no extra views are collected by id, so the bindings array only holds the 22
     * views located by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Radio group holding the distributionCircuit and finalCircuit buttons; its checked button
     * mirrors the display model's circuitType, and its changes reach the view model only through
     * onCircuitTypeChanged.
     */
    @NonNull
    private final android.widget.RadioGroup mboundView1;
    /**
     * Reference method spinner: items come from the map's REFERENCE_METHOD entries, its text
     * mirrors referenceMethod, selections go to callback id 6 and custom entries to id 7.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView10;
    /**
     * Clickable label for the reference method code list; its text and start arrow icon flip with
     * isReferenceMethodVisible, and a click reaches updateReferenceMethodDisplay through callback
     * id 8.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    /**
     * Container for the reference method code entries, filled once from
     * R.array.reference_method_conductance and shown only while isReferenceMethodVisible is true,
     * otherwise GONE.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Live wire area spinner, fed from LIVE_WIRE_AREA entries and mirroring liveArea; selections
     * use callback id 9, custom values id 10.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView13;
    /**
     * CPC area spinner, fed from CPC_AREA entries and mirroring cPCArea; selections use id 11,
     * custom values id 12.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView14;
    /**
     * Maximum disconnection time spinner, fed from MAX_DISC_TIME_PERMITTED entries; selections use
     * id 13, custom values id 14.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView15;
    /**
     * BS EN spinner, fed from BS_EN entries and mirroring overcurrentBSEn; selections use id 15,
     * custom values id 16.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView16;
    /**
     * Free-text overcurrent type field; its input type comes from textCapWordsInputType, and each
     * edit both writes typeOverCurrent back and calls onOverCurrentTypeChanged.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView17;
    /**
     * Rating spinner, fed from RATING entries; selections use id 17, custom values id 18.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView18;
    /**
     * Short-circuit capacity field, sharing the decimal input type with the maximum permitted Zs
     * field.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView19;
    /**
     * Delta spinner, fed from I_DELTA_N entries; selections use id 19, custom values id 20.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView20;
    /**
     * Maximum permitted Zs field; edits go both to setMaxPermittedZs and to onMaxPermittedzs.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView21;
    /**
     * Reference number field; after each programmatic text update its cursor is moved to the end
     * of the text.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView4;
    /**
     * Circuit description spinner, fed from CIRCUIT_DESCRIPTION entries; selections use id 1,
     * custom values id 2.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView5;
    /**
     * Wiring type spinner, fed from WIRING_TYPE entries; selections use id 3, custom values id 4.
     */
    @NonNull
    private final com.syrirel.inspection.views.CharacteristicSpinner mboundView6;
    /**
     * Number of points served field, whose input type comes from the view model's numberInputType
     * observable.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView7;
    /**
     * Clickable label for the wiring type code list; a click reaches updateIsWireTypesDisplay
     * through callback id 5, and its text and arrow follow isWireTypeVisible.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    /**
     * Container for the wiring type code entries, filled once from R.array.wiring_type and shown
     * only while isWireTypeVisible is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBindingImpl.OnTextChangedImpl mShortCircuitCapacityListener;
    /**
     * Like the other cached listener fields, created lazily on the first bind that has a view
     * model and then re-pointed at the current view model by setValue instead of being recreated.
     */
    @Nullable
    private com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBindingImpl.OnTextChangedImpl1 mReferenceNumberListener;
    @Nullable
    private com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBindingImpl.OnTextChangedImpl2 mOverCurrentTypeListener;
    /**
     * Handed to the radio group with a null inverse listener, so the checked button reaches the
     * model only through the view model's onCircuitTypeChanged.
     */
    @Nullable
    private com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBindingImpl.OnCheckedChangeListenerImpl mCircuitTypeListener;
    @Nullable
    private com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBindingImpl.OnTextChangedImpl3 mMaxPermittedZsListener;
    @Nullable
    private com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBindingImpl.OnTextChangedImpl4 mNumberOfPointsServedListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.ReferenceMethod
            //         is viewModel.mCircuitDisplayModel.setReferenceMethod((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            // Both the view model and its display model are read at the moment of the edit; if
            // either is null the typed text is discarded, and nothing is kept for a later view
            // model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setReferenceMethod(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Registered on the live wire area spinner during the one-time wiring; because it reads
     * mViewModel on each change, it follows whichever view model is current.
     */
    private androidx.databinding.InverseBindingListener mboundView13androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.LiveArea
            //         is viewModel.mCircuitDisplayModel.setLiveArea((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView13);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setLiveArea(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the CPC area spinner's text into the display model on every text change, including
     * text set programmatically by executeBindings.
     */
    private androidx.databinding.InverseBindingListener mboundView14androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.CPCArea
            //         is viewModel.mCircuitDisplayModel.setCPCArea((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView14);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setCPCArea(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The maximum disconnection spinner's text goes to setMaxDisconnection exactly as read, with
     * no trimming or validation here.
     */
    private androidx.databinding.InverseBindingListener mboundView15androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.MaxDisconnection
            //         is viewModel.mCircuitDisplayModel.setMaxDisconnection((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView15);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setMaxDisconnection(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the BS EN spinner's text back; the spinner's selection itself is reported separately
     * to bsENSelected via callback id 15.
     */
    private androidx.databinding.InverseBindingListener mboundView16androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.OvercurrentBSEn
            //         is viewModel.mCircuitDisplayModel.setOvercurrentBSEn((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView16);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setOvercurrentBSEn(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Unlike the spinner listeners, this one on the overcurrent type field is reinstalled each
     * time the listener block of executeBindings runs, together with onOverCurrentTypeChanged.
     */
    private androidx.databinding.InverseBindingListener mboundView17androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.TypeOverCurrent
            //         is viewModel.mCircuitDisplayModel.setTypeOverCurrent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView17);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setTypeOverCurrent(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the rating spinner's text back, separately from ratingSelected, which receives the
     * chosen CircuitCharacteristics object.
     */
    private androidx.databinding.InverseBindingListener mboundView18androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.Rating
            //         is viewModel.mCircuitDisplayModel.setRating((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView18);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setRating(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The value reaches the display model as a String even though the field uses a decimal input
     * type; any parsing is left to the model.
     */
    private androidx.databinding.InverseBindingListener mboundView19androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.ShortCircuitCapacity
            //         is viewModel.mCircuitDisplayModel.setShortCircuitCapacity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView19);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setShortCircuitCapacity(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the delta spinner's text into the display model through setDelta.
     */
    private androidx.databinding.InverseBindingListener mboundView20androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.Delta
            //         is viewModel.mCircuitDisplayModel.setDelta((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView20);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setDelta(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Paired on the maximum permitted Zs field with the onMaxPermittedzs text listener; this one
     * stores the text, that one notifies the view model.
     */
    private androidx.databinding.InverseBindingListener mboundView21androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.MaxPermittedZs
            //         is viewModel.mCircuitDisplayModel.setMaxPermittedZs((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView21);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setMaxPermittedZs(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the reference number text; executeBindings later sets the text from getReferenceNum
     * and moves the cursor to its end.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.ReferenceNum
            //         is viewModel.mCircuitDisplayModel.setReferenceNum((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setReferenceNum(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the circuit description spinner's text, whether chosen from the list or typed as a
     * custom value.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.CircuitDesc
            //         is viewModel.mCircuitDisplayModel.setCircuitDesc((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setCircuitDesc(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the wiring type spinner's text through setTypeOfWiring.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.TypeOfWiring
            //         is viewModel.mCircuitDisplayModel.setTypeOfWiring((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setTypeOfWiring(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the number of points served as text, alongside the onNumberOfPointsServed listener
     * installed on the same field.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCircuitDisplayModel.NumOfPointsServed
            //         is viewModel.mCircuitDisplayModel.setNumOfPointsServed((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewModel
            com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;
            // viewModel.mCircuitDisplayModel != null
            boolean viewModelMCircuitDisplayModelJavaLangObjectNull = false;
            // viewModel.mCircuitDisplayModel
            com.syrirel.inspection.model.CircuitsDisplayModel viewModelMCircuitDisplayModel = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                viewModelMCircuitDisplayModelJavaLangObjectNull = (viewModelMCircuitDisplayModel) != (null);
                if (viewModelMCircuitDisplayModelJavaLangObjectNull) {




                    viewModelMCircuitDisplayModel.setNumOfPointsServed(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Listener Stubs
    private final android.view.View.OnClickListener mCallback188;
    /**
     * Each callback field wraps this binding with a numeric id. They are final and read mViewModel
     * only when fired, so they are attached once, in the invalidateAll-only section of
     * executeBindings, and keep working after the view model changes.
     */
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback192;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback189;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback193;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback203;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback186;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback198;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback199;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback187;
    private final android.view.View.OnClickListener mCallback191;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback190;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback201;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback184;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback196;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback202;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback197;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback185;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback194;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener mCallback200;
    private final com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener mCallback195;

    // state
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the 22 tagged views of the inflated root into an array indexed by tag
     * number, which the private constructor then casts into fields.
     */
    public LayoutAddCircuitUkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private LayoutAddCircuitUkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching local field ids 0 to 7 in
        // onFieldChange; bindings[2] and bindings[3] are the two radio buttons handed to the
        // superclass.
        super(bindingComponent, root, 8
                , (android.widget.RadioButton) bindings[2]
                , (android.widget.RadioButton) bindings[3]
        );
        // Fails early unless the binding component supplies a CustomViewDataBinding, which
        // executeBindings needs for every spinner items, selection, custom-value and entries call.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Each mapped view's tag is cleared so the binding markers do not remain on the views
        // after mapping.
        this.distributionCircuit.setTag(null);
        this.finalCircuit.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatEditText) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (androidx.appcompat.widget.AppCompatEditText) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatEditText) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.syrirel.inspection.views.CharacteristicSpinner) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback188 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback192 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 9);
        mCallback189 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 6);
        mCallback193 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 10);
        mCallback203 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 20);
        mCallback186 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 3);
        mCallback198 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 15);
        mCallback199 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 16);
        mCallback187 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 4);
        mCallback191 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 8);
        mCallback190 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 7);
        mCallback201 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 18);
        mCallback184 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 1);
        mCallback196 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 13);
        mCallback202 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 19);
        mCallback197 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 14);
        mCallback185 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 2);
        mCallback194 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 11);
        mCallback200 = new com.syrirel.deviceApp.generated.callback.OnItemSelectedListener(this, 17);
        mCallback195 = new com.syrirel.deviceApp.generated.callback.OnCustomValueListener(this, 12);
        // Schedules the first full bind, which wires every listener and fills every view from the
        // view model, if one is already set.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x800000 instead of OR-ing it in. That is enough because
     * every mask tested in executeBindings includes 0x800000, so all sections run, including the
     * one-time listener wiring that only this bit reaches.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, even one whose section would find nothing new to
            // apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 147, the viewModel variable, is handled; any other id leaves the
        // binding untouched and returns false so the caller knows it was not consumed.
        boolean variableSet = true;
        // 147: viewModel
        if (147 == variableId) {
            // An object of another type makes this cast throw ClassCastException.
            setViewModel((com.syrirel.inspection.viewmodel.CircuitsParentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.CircuitsParentViewModel ViewModel) {
        // Observes the new view model in slot 7 so its whole-object change notifications arrive in
        // onFieldChange as case 7.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is in every mask except the one-time wiring mask, so listeners,
            // characteristics, input types, display model fields and both toggles are all re-read
            // from the new view model.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding's own viewModel property, id 147, before the rebind
        // is requested.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 map, 1 decimal input type, 2
        // capitalised-words input type, 3 display model, 4 number input type, 5 and 6 the
        // visibility flags, 7 the view model; unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMCharacteristicsMap((androidx.databinding.ObservableField<com.google.common.collect.Multimap<java.lang.String, com.syrirel.inspection.database.CircuitCharacteristics>>) object, fieldId);
            case 1:
                return onChangeViewModelNumberDecimalInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelTextCapWordsInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelMCircuitDisplayModel((com.syrirel.inspection.model.CircuitsDisplayModel) object, fieldId);
            case 4:
                return onChangeViewModelNumberInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelIsReferenceMethodVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelIsWireTypeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModel((com.syrirel.inspection.viewmodel.CircuitsParentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMCharacteristicsMap(androidx.databinding.ObservableField<com.google.common.collect.Multimap<java.lang.String, com.syrirel.inspection.database.CircuitCharacteristics>> ViewModelMCharacteristicsMap, int fieldId) {
        // fieldId 0 is the whole-observable change an ObservableField reports on set; bit 0x1
        // re-reads the map and resets the items of all nine spinners.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNumberDecimalInputType(androidx.databinding.ObservableInt ViewModelNumberDecimalInputType, int fieldId) {
        // Bit 0x2 reapplies the decimal input type to both the short-circuit capacity and maximum
        // permitted Zs fields.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextCapWordsInputType(androidx.databinding.ObservableInt ViewModelTextCapWordsInputType, int fieldId) {
        // Bit 0x4 reapplies the capitalised-words input type, used only by the overcurrent type
        // field.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMCircuitDisplayModel(com.syrirel.inspection.model.CircuitsDisplayModel ViewModelMCircuitDisplayModel, int fieldId) {
        // A whole-model change sets 0x8, which every display-model mask includes, so all its
        // properties are re-read; the per-property ids below each get their own bit so a single
        // change refreshes only that view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // circuitType
        else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // referenceNum
        else if (fieldId == 106) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // circuitDesc
        else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // typeOfWiring
        else if (fieldId == 137) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // numOfPointsServed
        else if (fieldId == 90) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // referenceMethod
        else if (fieldId == 105) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // liveArea
        else if (fieldId == 70) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // cPCArea
        else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // maxDisconnection
        else if (fieldId == 74) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // overcurrentBSEn
        else if (fieldId == 92) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // typeOverCurrent
        else if (fieldId == 138) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // rating
        else if (fieldId == 102) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // shortCircuitCapacity
        else if (fieldId == 122) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // delta
        else if (fieldId == 31) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // maxPermittedZs
        else if (fieldId == 75) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        // Property ids not listed are ignored and return false, so they trigger no rebind.
        return false;
    }

    private boolean onChangeViewModelNumberInputType(androidx.databinding.ObservableInt ViewModelNumberInputType, int fieldId) {
        // Bit 0x10 reapplies the number input type to the points served field.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsReferenceMethodVisible(androidx.databinding.ObservableBoolean ViewModelIsReferenceMethodVisible, int fieldId) {
        // Bit 0x20 recomputes the reference method label text, arrow icon and list visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsWireTypeVisible(androidx.databinding.ObservableBoolean ViewModelIsWireTypeVisible, int fieldId) {
        // Bit 0x40 recomputes the wiring type label text, arrow icon and list visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.CircuitsParentViewModel ViewModel, int fieldId) {
        // A whole-object change of the view model sets the same bit as setViewModel, so everything
        // but the one-time wiring is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change reported while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once so every section of this pass works against the same view model.
        CircuitsParentViewModel viewModel = mViewModel;
        OnTextChangedImpl viewModelOnShortCircuitCapacityChange = null;
        OnTextChangedImpl1 viewModelOnReferenceNumberChange = null;
        OnTextChangedImpl2 viewModelOnOverCurrentTypeChanged = null;
        OnCheckedChangeListenerImpl viewModelOnCircuitTypeChanged = null;
        OnTextChangedImpl3 viewModelOnMaxPermittedzs = null;
        OnTextChangedImpl4 viewModelOnNumberOfPointsServed = null;
        boolean viewModelIsInspectionCompleted = false;
        boolean editable = false;
        ObservableField<Multimap<String, CircuitCharacteristics>> viewModelMCharacteristicsMap = null;
        Multimap<String, CircuitCharacteristics> characteristicsMap = null;
        Collection<CircuitCharacteristics> cpcAreaItems = null;
        Collection<CircuitCharacteristics> circuitDescriptionItems = null;
        Collection<CircuitCharacteristics> referenceMethodItems = null;
        Collection<CircuitCharacteristics> deltaItems = null;
        Collection<CircuitCharacteristics> liveWireAreaItems = null;
        Collection<CircuitCharacteristics> bsEnItems = null;
        Collection<CircuitCharacteristics> ratingItems = null;
        Collection<CircuitCharacteristics> maxDisconnectionItems = null;
        Collection<CircuitCharacteristics> wiringTypeItems = null;
        ObservableInt viewModelNumberDecimalInputType = null;
        int numberDecimalInputType = 0;
        ObservableInt viewModelTextCapWordsInputType = null;
        int textCapWordsInputType = 0;
        ObservableInt viewModelNumberInputType = null;
        int numberInputType = 0;
        CircuitsDisplayModel viewModelMCircuitDisplayModel = null;
        String maxPermittedZs = null;
        String referenceNum = null;
        int referenceNumLength = 0;
        String circuitDesc = null;
        String numOfPointsServed = null;
        String overcurrentBSEn = null;
        String maxDisconnection = null;
        String referenceMethod = null;
        String shortCircuitCapacity = null;
        String delta = null;
        String typeOverCurrent = null;
        String cpcArea = null;
        String typeOfWiring = null;
        int circuitType = 0;
        String liveArea = null;
        String rating = null;
        ObservableBoolean viewModelIsReferenceMethodVisible = null;
        boolean referenceMethodVisible = false;
        int referenceMethodVisibility = 0;
        String referenceMethodToggleText = null;
        Drawable referenceMethodToggleIcon = null;
        ObservableBoolean viewModelIsWireTypeVisible = null;
        boolean wireTypeVisible = false;
        int wireTypeVisibility = 0;
        String wireTypeToggleText = null;
        Drawable wireTypeToggleIcon = null;

        // 0xffffff covers all 24 bits that onFieldChange, setViewModel and invalidateAll can set;
        // when none is set, no values are computed.
        if ((dirtyFlags & 0xffffffL) != 0) {
            // Mask 0x800080 means only a new view model or a full invalidation rebuilds the
            // listeners and reads isInspectionCompleted; a later change to completion alone is
            // picked up only if the view model reports a whole-object change.
            if ((dirtyFlags & 0x800080L) != 0) {
                if (viewModel != null) {
                    // setValue returns the same cached object each time, so the adapters receive
                    // an unchanged listener instance re-pointed at the current view model.
                    if (this.mShortCircuitCapacityListener == null) {
                        this.mShortCircuitCapacityListener = new OnTextChangedImpl();
                    }
                    viewModelOnShortCircuitCapacityChange = this.mShortCircuitCapacityListener.setValue(viewModel);
                    viewModelIsInspectionCompleted = viewModel.isInspectionCompleted();
                    if (this.mReferenceNumberListener == null) {
                        this.mReferenceNumberListener = new OnTextChangedImpl1();
                    }
                    viewModelOnReferenceNumberChange = this.mReferenceNumberListener.setValue(viewModel);
                    if (this.mOverCurrentTypeListener == null) {
                        this.mOverCurrentTypeListener = new OnTextChangedImpl2();
                    }
                    viewModelOnOverCurrentTypeChanged = this.mOverCurrentTypeListener.setValue(viewModel);
                    if (this.mCircuitTypeListener == null) {
                        this.mCircuitTypeListener = new OnCheckedChangeListenerImpl();
                    }
                    viewModelOnCircuitTypeChanged = this.mCircuitTypeListener.setValue(viewModel);
                    if (this.mMaxPermittedZsListener == null) {
                        this.mMaxPermittedZsListener = new OnTextChangedImpl3();
                    }
                    viewModelOnMaxPermittedzs = this.mMaxPermittedZsListener.setValue(viewModel);
                    if (this.mNumberOfPointsServedListener == null) {
                        this.mNumberOfPointsServedListener = new OnTextChangedImpl4();
                    }
                    viewModelOnNumberOfPointsServed = this.mNumberOfPointsServedListener.setValue(viewModel);
                }
                // inputs stay editable until the inspection is completed
                editable = !viewModelIsInspectionCompleted;
            }
            // The map observable is fetched and registered in slot 0 on each such pass, so
            // replacing the view model moves the observation to the new map.
            if ((dirtyFlags & 0x800081L) != 0) {
                if (viewModel != null) {
                    viewModelMCharacteristicsMap = viewModel.getMCharacteristicsMap();
                }
                updateRegistration(0, viewModelMCharacteristicsMap);
                if (viewModelMCharacteristicsMap != null) {
                    characteristicsMap = viewModelMCharacteristicsMap.get();
                }
                // These keys match the category strings the custom-value dispatcher passes to
                // customValueAdded. Multimap.get returns an empty collection, not null, for an
                // absent key, so only a null map leaves these collections null.
                if (characteristicsMap != null) {
                    cpcAreaItems = characteristicsMap.get("CPC_AREA");
                    circuitDescriptionItems = characteristicsMap.get("CIRCUIT_DESCRIPTION");
                    referenceMethodItems = characteristicsMap.get("REFERENCE_METHOD");
                    deltaItems = characteristicsMap.get("I_DELTA_N");
                    liveWireAreaItems = characteristicsMap.get("LIVE_WIRE_AREA");
                    bsEnItems = characteristicsMap.get("BS_EN");
                    ratingItems = characteristicsMap.get("RATING");
                    maxDisconnectionItems = characteristicsMap.get("MAX_DISC_TIME_PERMITTED");
                    wiringTypeItems = characteristicsMap.get("WIRING_TYPE");
                }
            }
            // If the view model or its observable is null, the input type stays at its default of
            // 0, and that 0 is what gets applied later.
            if ((dirtyFlags & 0x800082L) != 0) {
                if (viewModel != null) {
                    viewModelNumberDecimalInputType = viewModel.getNumberDecimalInputType();
                }
                updateRegistration(1, viewModelNumberDecimalInputType);
                if (viewModelNumberDecimalInputType != null) {
                    numberDecimalInputType = viewModelNumberDecimalInputType.get();
                }
            }
            if ((dirtyFlags & 0x800084L) != 0) {
                if (viewModel != null) {
                    viewModelTextCapWordsInputType = viewModel.getTextCapWordsInputType();
                }
                updateRegistration(2, viewModelTextCapWordsInputType);
                if (viewModelTextCapWordsInputType != null) {
                    textCapWordsInputType = viewModelTextCapWordsInputType.get();
                }
            }
            // 0xffff88 combines every display-model property bit (0x100 to 0x400000) with the
            // whole-model bit 0x8, the view model bit 0x80 and 0x800000.
            if ((dirtyFlags & 0xffff88L) != 0) {
                if (viewModel != null) {
                    viewModelMCircuitDisplayModel = viewModel.getMCircuitDisplayModel();
                }
                // Re-registering slot 3 each pass keeps the observation on the display model the
                // view model currently returns.
                updateRegistration(3, viewModelMCircuitDisplayModel);
                // Each property mask is its own bit plus 0x88 and 0x800000; for example 0xc00088
                // is 0x400000 (maxPermittedZs) + 0x800000 + 0x80 + 0x8, so a maxPermittedZs-only
                // change reads just this getter.
                if ((dirtyFlags & 0xc00088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    maxPermittedZs = viewModelMCircuitDisplayModel.getMaxPermittedZs();
                }
                if ((dirtyFlags & 0x800288L) != 0) {
                    if (viewModelMCircuitDisplayModel != null) {
                        referenceNum = viewModelMCircuitDisplayModel.getReferenceNum();
                    }
                    // referenceNumLength stays 0 for a null number, putting the cursor at position
                    // 0; for "C12" it is 3, so the cursor lands after the last character.
                    if (referenceNum != null) {
                        referenceNumLength = referenceNum.length();
                    }
                }
                if ((dirtyFlags & 0x800488L) != 0 && viewModelMCircuitDisplayModel != null) {
                    circuitDesc = viewModelMCircuitDisplayModel.getCircuitDesc();
                }
                if ((dirtyFlags & 0x801088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    numOfPointsServed = viewModelMCircuitDisplayModel.getNumOfPointsServed();
                }
                if ((dirtyFlags & 0x820088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    overcurrentBSEn = viewModelMCircuitDisplayModel.getOvercurrentBSEn();
                }
                if ((dirtyFlags & 0x810088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    maxDisconnection = viewModelMCircuitDisplayModel.getMaxDisconnection();
                }
                if ((dirtyFlags & 0x802088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    referenceMethod = viewModelMCircuitDisplayModel.getReferenceMethod();
                }
                if ((dirtyFlags & 0x900088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    shortCircuitCapacity = viewModelMCircuitDisplayModel.getShortCircuitCapacity();
                }
                if ((dirtyFlags & 0xa00088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    delta = viewModelMCircuitDisplayModel.getDelta();
                }
                if ((dirtyFlags & 0x840088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    typeOverCurrent = viewModelMCircuitDisplayModel.getTypeOverCurrent();
                }
                if ((dirtyFlags & 0x808088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    cpcArea = viewModelMCircuitDisplayModel.getCPCArea();
                }
                if ((dirtyFlags & 0x800888L) != 0 && viewModelMCircuitDisplayModel != null) {
                    typeOfWiring = viewModelMCircuitDisplayModel.getTypeOfWiring();
                }
                if ((dirtyFlags & 0x800188L) != 0 && viewModelMCircuitDisplayModel != null) {
                    // Without a display model, circuitType keeps its default of 0, and that is the
                    // id passed to setCheckedButton.
                    circuitType = viewModelMCircuitDisplayModel.getCircuitType();
                }
                if ((dirtyFlags & 0x804088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    liveArea = viewModelMCircuitDisplayModel.getLiveArea();
                }
                if ((dirtyFlags & 0x880088L) != 0 && viewModelMCircuitDisplayModel != null) {
                    rating = viewModelMCircuitDisplayModel.getRating();
                }
            }
            if ((dirtyFlags & 0x800090L) != 0) {
                if (viewModel != null) {
                    viewModelNumberInputType = viewModel.getNumberInputType();
                }
                updateRegistration(4, viewModelNumberInputType);
                if (viewModelNumberInputType != null) {
                    numberInputType = viewModelNumberInputType.get();
                }
            }
            // If the flag observable is missing the flag reads false, giving GONE, the display
            // label and the down arrow.
            if ((dirtyFlags & 0x8000a0L) != 0) {
                if (viewModel != null) {
                    viewModelIsReferenceMethodVisible = viewModel.isReferenceMethodVisible();
                }
                updateRegistration(5, viewModelIsReferenceMethodVisible);
                if (viewModelIsReferenceMethodVisible != null) {
                    referenceMethodVisible = viewModelIsReferenceMethodVisible.get();
                }
                if ((dirtyFlags & 0x8000a0L) != 0) {
                    if (referenceMethodVisible) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // GONE rather than INVISIBLE, so the hidden code list takes no space in the form.
                referenceMethodVisibility = referenceMethodVisible ? View.VISIBLE : View.GONE;
                if (referenceMethodVisible) {
                    referenceMethodToggleText = mboundView11.getResources().getString(R.string.hide_codes__reference_method);
                } else {
                    referenceMethodToggleText = mboundView11.getResources().getString(R.string.display_codes_reference_method);
                }
                // The arrow points up while the list is shown and down while it is hidden, drawn
                // at the start of the label.
                referenceMethodToggleIcon = AppCompatResources.getDrawable(mboundView11.getContext(),
                        referenceMethodVisible ? R.drawable.up_arrow_grey : R.drawable.down_arrow_grey);
            }
            // Same pattern as the reference method toggle, driven by isWireTypeVisible in slot 6
            // and applied to the wiring type label and list.
            if ((dirtyFlags & 0x8000c0L) != 0) {
                if (viewModel != null) {
                    viewModelIsWireTypeVisible = viewModel.isWireTypeVisible();
                }
                updateRegistration(6, viewModelIsWireTypeVisible);
                if (viewModelIsWireTypeVisible != null) {
                    wireTypeVisible = viewModelIsWireTypeVisible.get();
                }
                if ((dirtyFlags & 0x8000c0L) != 0) {
                    if (wireTypeVisible) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                }
                wireTypeVisibility = wireTypeVisible ? View.VISIBLE : View.GONE;
                if (wireTypeVisible) {
                    wireTypeToggleIcon = AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.up_arrow_grey);
                } else {
                    wireTypeToggleIcon = AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.down_arrow_grey);
                }
                if (wireTypeVisible) {
                    wireTypeToggleText = mboundView8.getResources().getString(R.string.hide_codes_type);
                } else {
                    wireTypeToggleText = mboundView8.getResources().getString(R.string.display_codes_type);
                }
            }
        }
        // Shares the listener block's mask, so enabled and clickable states and the edit-text
        // watchers are set only when editable and the listeners have been recomputed.
        if ((dirtyFlags & 0x800080L) != 0) {
            // The radio buttons are only made non-clickable, not disabled, when the inspection is
            // completed.
            this.distributionCircuit.setClickable(editable);
            this.finalCircuit.setClickable(editable);
            // With no view model the listener argument is null, so checking a button then notifies
            // nothing.
            RadioGroupBindingAdapter.setListeners(this.mboundView1, viewModelOnCircuitTypeChanged, null);
            this.mboundView10.setEnabled(editable);
            this.mboundView10.setClickable(editable);
            this.mboundView13.setEnabled(editable);
            this.mboundView13.setClickable(editable);
            this.mboundView14.setEnabled(editable);
            this.mboundView14.setClickable(editable);
            this.mboundView15.setEnabled(editable);
            this.mboundView15.setClickable(editable);
            this.mboundView16.setEnabled(editable);
            this.mboundView16.setClickable(editable);
            // Each edit text gets the view model's text-change listener plus the inverse listener;
            // with a null view model only the inverse listener remains, and that one checks for
            // null itself.
            TextViewBindingAdapter.setTextWatcher(this.mboundView17, null, viewModelOnOverCurrentTypeChanged, null, mboundView17androidTextAttrChanged);
            this.mboundView18.setEnabled(editable);
            this.mboundView18.setClickable(editable);
            TextViewBindingAdapter.setTextWatcher(this.mboundView19, null, viewModelOnShortCircuitCapacityChange, null, mboundView19androidTextAttrChanged);
            this.mboundView20.setEnabled(editable);
            this.mboundView20.setClickable(editable);
            TextViewBindingAdapter.setTextWatcher(this.mboundView21, null, viewModelOnMaxPermittedzs, null, mboundView21androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, viewModelOnReferenceNumberChange, null, mboundView4androidTextAttrChanged);
            this.mboundView5.setEnabled(editable);
            this.mboundView5.setClickable(editable);
            this.mboundView6.setEnabled(editable);
            this.mboundView6.setClickable(editable);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, viewModelOnNumberOfPointsServed, null, mboundView7androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x800188L) != 0) {
            // circuitType is used directly as the id of the radio button to check.
            RadioGroupBindingAdapter.setCheckedButton(this.mboundView1, circuitType);
        }
        if ((dirtyFlags & 0x800081L) != 0) {
            // A null collection, from a missing map, is passed straight to setItems, as is an
            // empty one for an absent key.
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView10, referenceMethodItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView13, liveWireAreaItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView14, cpcAreaItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView15, maxDisconnectionItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView16, bsEnItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView18, ratingItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView20, deltaItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView5, circuitDescriptionItems);
            this.mBindingComponent.getCustomViewDataBinding().setItems(this.mboundView6, wiringTypeItems);
        }
        // Reached only through invalidateAll, which in practice means once after construction,
        // because the callback wrappers look up mViewModel when fired and never need re-attaching.
        if ((dirtyFlags & 0x800000L) != 0) {
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView10, mCallback189);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView10, mCallback190);
            // Spinners get only the inverse listener; their selections and custom entries reach
            // the view model through the callback wrappers instead.
            TextViewBindingAdapter.setTextWatcher(this.mboundView10, null, null, null, mboundView10androidTextAttrChanged);
            this.mboundView11.setOnClickListener(mCallback191);
            // The code list is filled from a string array resource using the platform's one-line
            // list item layout.
            this.mBindingComponent.getCustomViewDataBinding().setEntries(this.mboundView12,
                    this.mboundView12.getResources().getStringArray(R.array.reference_method_conductance),
                    android.R.layout.simple_list_item_1);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView13, mCallback192);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView13, mCallback193);
            TextViewBindingAdapter.setTextWatcher(this.mboundView13, null, null, null, mboundView13androidTextAttrChanged);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView14, mCallback194);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView14, mCallback195);
            TextViewBindingAdapter.setTextWatcher(this.mboundView14, null, null, null, mboundView14androidTextAttrChanged);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView15, mCallback196);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView15, mCallback197);
            TextViewBindingAdapter.setTextWatcher(this.mboundView15, null, null, null, mboundView15androidTextAttrChanged);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView16, mCallback198);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView16, mCallback199);
            TextViewBindingAdapter.setTextWatcher(this.mboundView16, null, null, null, mboundView16androidTextAttrChanged);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView18, mCallback200);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView18, mCallback201);
            TextViewBindingAdapter.setTextWatcher(this.mboundView18, null, null, null, mboundView18androidTextAttrChanged);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView20, mCallback202);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView20, mCallback203);
            TextViewBindingAdapter.setTextWatcher(this.mboundView20, null, null, null, mboundView20androidTextAttrChanged);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView5, mCallback184);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView5, mCallback185);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, mboundView5androidTextAttrChanged);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(this.mboundView6, mCallback186);
            this.mBindingComponent.getCustomViewDataBinding().setOnCustomValue(this.mboundView6, mCallback187);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, mboundView6androidTextAttrChanged);
            this.mboundView8.setOnClickListener(mCallback188);
            this.mBindingComponent.getCustomViewDataBinding().setEntries(this.mboundView9,
                    this.mboundView9.getResources().getStringArray(R.array.wiring_type),
                    android.R.layout.simple_list_item_1);
        }
        if ((dirtyFlags & 0x802088L) != 0) {
            // Sets the spinner's shown text from referenceMethod; with no display model this is
            // null.
            TextViewBindingAdapter.setText(this.mboundView10, referenceMethod);
        }
        if ((dirtyFlags & 0x8000a0L) != 0) {
            // Icon, label and list visibility are applied together so the toggle never shows an
            // arrow that disagrees with the list state.
            TextViewBindingAdapter.setDrawableStart(this.mboundView11, referenceMethodToggleIcon);
            TextViewBindingAdapter.setText(this.mboundView11, referenceMethodToggleText);
            this.mboundView12.setVisibility(referenceMethodVisibility);
        }
        if ((dirtyFlags & 0x804088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, liveArea);
        }
        if ((dirtyFlags & 0x808088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, cpcArea);
        }
        if ((dirtyFlags & 0x810088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView15, maxDisconnection);
        }
        if ((dirtyFlags & 0x820088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView16, overcurrentBSEn);
        }
        // setInputType is applied only on API level 3 or higher, as the build check requires.
        if ((dirtyFlags & 0x800084L) != 0 && getBuildSdkInt() >= 3) {
            this.mboundView17.setInputType(textCapWordsInputType);
        }
        if ((dirtyFlags & 0x840088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, typeOverCurrent);
        }
        if ((dirtyFlags & 0x880088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, rating);
        }
        if ((dirtyFlags & 0x800082L) != 0 && getBuildSdkInt() >= 3) {
            // Both numeric measurement fields share one observable, so a single change updates
            // both together.
            this.mboundView19.setInputType(numberDecimalInputType);
            this.mboundView21.setInputType(numberDecimalInputType);
        }
        if ((dirtyFlags & 0x900088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView19, shortCircuitCapacity);
        }
        if ((dirtyFlags & 0xa00088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView20, delta);
        }
        if ((dirtyFlags & 0xc00088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView21, maxPermittedZs);
        }
        if ((dirtyFlags & 0x800288L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, referenceNum);
            // The selection follows the newly set text so typing resumes at the end of the
            // reference number.
            CustomViewDataBinding.setSelection(this.mboundView4, referenceNumLength);
        }
        if ((dirtyFlags & 0x800488L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, circuitDesc);
        }
        if ((dirtyFlags & 0x800888L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, typeOfWiring);
        }
        if ((dirtyFlags & 0x800090L) != 0 && getBuildSdkInt() >= 3) {
            // The points served field's input type is applied before its text in this pass.
            this.mboundView7.setInputType(numberInputType);
        }
        if ((dirtyFlags & 0x801088L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, numOfPointsServed);
        }
        if ((dirtyFlags & 0x8000c0L) != 0) {
            // Applies the wiring type toggle's icon, label and list visibility computed in the
            // slot 6 section.
            TextViewBindingAdapter.setDrawableStart(this.mboundView8, wireTypeToggleIcon);
            TextViewBindingAdapter.setText(this.mboundView8, wireTypeToggleText);
            this.mboundView9.setVisibility(wireTypeVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;



        // Ids not listed are ignored, and a null view model makes either click do nothing.
        switch(sourceId) {
            case 8: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateReferenceMethodDisplay();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateIsWireTypesDisplay();
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnCustomValue(int sourceId, java.lang.String callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Id 10 comes from the live wire area spinner, whose items are the map's
            // LIVE_WIRE_AREA entries, so the custom text is filed under that same key.
            case 10: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "LIVE_WIRE_AREA");
                }
                break;
            }
            case 16: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "BS_EN");
                }
                break;
            }
            case 14: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "MAX_DISC_TIME_PERMITTED");
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "WIRING_TYPE");
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "REFERENCE_METHOD");
                }
                break;
            }
            case 12: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "CPC_AREA");
                }
                break;
            }
            case 20: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "I_DELTA_N");
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "CIRCUIT_DESCRIPTION");
                }
                break;
            }
            case 18: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.customValueAdded(((java.lang.String) (callbackArg_0)), "RATING");
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnItemSelected(int sourceId, com.syrirel.inspection.database.CircuitCharacteristics callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.inspection.viewmodel.CircuitsParentViewModel viewModel = mViewModel;



        // The selected CircuitCharacteristics object is passed through as received; the spinner's
        // text is stored separately by its inverse listener.
        switch(sourceId) {
            case 9: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.circuitLiveAreaSelected(callbackArg_0);
                }
                break;
            }
            case 15: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.bsENSelected(callbackArg_0);
                }
                break;
            }
            case 13: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.maxDisconnectionSelected(callbackArg_0);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.circuitWiringTypeSelected(callbackArg_0);
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.circuitReferenceMethodSelected(callbackArg_0);
                }
                break;
            }
            case 19: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.circuitDeltaSelected(callbackArg_0);
                }
                break;
            }
            case 11: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.circuitCPCAreaSelected(callbackArg_0);
                }
                break;
            }
            case 17: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.ratingSelected(callbackArg_0);
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = ((viewModel) != (null));
                if (viewModelJavaLangObjectNull) {
                    viewModel.circuitDescSelected(callbackArg_0);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model this listener forwards to, replaced on each rebind that recomputes
         * listeners.
         */
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        /**
         * Returning null for a null view model means the adapter gets no listener, so
         * onTextChanged is reached only through an object returned for a non-null value.
         */
        public OnTextChangedImpl setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // Passes the raw TextWatcher arguments from the short-circuit capacity field on
            // unchanged.
            this.value.onShortCircuitCapacityChange(s, start, before, count);
        }
    }
    /**
     * Same shape as OnTextChangedImpl, installed on the reference number field and forwarding to
     * onReferenceNumberChange.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        public OnTextChangedImpl1 setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            this.value.onReferenceNumberChange(s, start, before, count);
        }
    }
    /**
     * Installed on the overcurrent type field, forwarding each text change to
     * onOverCurrentTypeChanged.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        public OnTextChangedImpl2 setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            this.value.onOverCurrentTypeChanged(s, start, before, count);
        }
    }
    /**
     * Set on the circuit type radio group; setValue returns null for a null view model, so the
     * group then gets no checked-change listener.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        public OnCheckedChangeListenerImpl setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // arg1 is the id of the newly checked button, handed over with the group itself.
            this.value.onCircuitTypeChanged(arg0, arg1);
        }
    }
    /**
     * Installed on the maximum permitted Zs field, forwarding to onMaxPermittedzs.
     */
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        public OnTextChangedImpl3 setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            this.value.onMaxPermittedzs(s, start, before, count);
        }
    }
    /**
     * Installed on the points served field, forwarding to onNumberOfPointsServed.
     */
    public static class OnTextChangedImpl4 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.syrirel.inspection.viewmodel.CircuitsParentViewModel value;
        public OnTextChangedImpl4 setValue(com.syrirel.inspection.viewmodel.CircuitsParentViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // value is non-null here whenever this object reached the adapter through setValue,
            // since a null value yields no listener.
            this.value.onNumberOfPointsServed(s, start, before, count);
        }
    }
}
