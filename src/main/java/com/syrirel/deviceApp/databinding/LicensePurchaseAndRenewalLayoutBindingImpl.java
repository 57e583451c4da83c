/*
 * Binds a license purchase or renewal form to an FCLicenseVModel in both directions. Values from
 * the model's observable fields fill text fields, hints, visibility and a quantity counter.
 * Typing, country picks, a switch and click listeners call back into the model or write straight
 * into its detail objects. Observable changes set bits in mDirtyFlags; executeBindings later takes
 * and clears those bits and refreshes only the view groups whose masks they hit. Listeners are
 * installed only on a full invalidation, and every callback reads the current model when it fires,
 * so a swapped or null model needs no reinstall.
 */
package com.syrirel.deviceApp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.AfterTextChanged;
import com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener;
import com.syrirel.deviceApp.generated.callback.OnClickListener;
import com.syrirel.deviceApp.generated.callback.OnItemClickListener;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.viewmodel.BillingDetails;
import com.syrirel.team.ui.viewmodel.CompanyDetails;
import com.syrirel.team.ui.viewmodel.FCLicenseVModel;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Implements the four callback listener interfaces so that each callback wrapper built in the
 * constructor can route its event back here with an integer id; the _internalCallback methods
 * switch on that id to pick the view model call, so the ids given to the wrappers and the case
 * labels must stay in step.
 */
public class LicensePurchaseAndRenewalLayoutBindingImpl extends LicensePurchaseAndRenewalLayoutBinding implements AfterTextChanged.Listener, OnItemClickListener.Listener, OnCheckedChangeListener.Listener, OnClickListener.Listener
{
    /**
     * Describes the one included layout: the root at index 0 contains the toolbar layout, whose
     * binding is placed at index 36 of the mapped view array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 37 to 46 for views that carry an id but no bound expression;
     * mapBindings uses it to place them so the base constructor can take them from the array by
     * index.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root of the layout, taken from index 0 of the mapped array; it is kept only so its tag can
     * be cleared.
     */
    @NonNull
    private final LinearLayout boundView0;
    @NonNull
    private final TextInputEditText boundView10;
    @NonNull
    private final TextInputEditText boundView11;
    @NonNull
    private final TextInputEditText boundView12;
    /**
     * Company phone number, read with getPhoneNum and written with setPhoneNum; edits fire
     * callback id 8.
     */
    @NonNull
    private final TextInputEditText boundView16;
    /**
     * Company zip code, read with getZipCode and written with setZipCode; edits fire callback id
     * 9.
     */
    @NonNull
    private final TextInputEditText boundView18;
    /**
     * Company email address; edits are written through setEmailAddr and also go to
     * afterEmailTextChanged with the flag true through callback id 10.
     */
    @NonNull
    private final TextInputEditText boundView20;
    /**
     * Billing first name, read from billingDetails and written back with setFirstName; edits fire
     * callback id 12.
     */
    @NonNull
    private final TextInputEditText boundView23;
    @NonNull
    private final TextInputEditText boundView24;
    @NonNull
    private final TextInputEditText boundView25;
    @NonNull
    private final TextInputEditText boundView26;
    /**
     * Billing phone number, two-way through getPhoneNum and setPhoneNum; edits fire callback id
     * 17.
     */
    @NonNull
    private final TextInputEditText boundView30;
    /**
     * Billing zip code, two-way through getZipCode and setZipCode; edits fire callback id 18.
     */
    @NonNull
    private final TextInputEditText boundView32;
    /**
     * Billing email address; edits are written through setEmailAddr and go to
     * afterEmailTextChanged with the flag false through callback id 19.
     */
    @NonNull
    private final TextInputEditText boundView34;
    /**
     * Account phone number, read from and written to the phoneNum field of the account held in
     * userAccount; it has no after-text callback.
     */
    @NonNull
    private final TextInputEditText boundView8;
    /**
     * Company first name, read with getFirstName and written with setFirstName; edits fire
     * callback id 3.
     */
    @NonNull
    private final TextInputEditText boundView9;
    /**
     * Click wrapper with id 1, set on the minus button; it calls updateQuantity(false).
     */
    private final View.OnClickListener callback252;
    /**
     * Click wrapper with id 2, set on the plus button; it calls updateQuantity(true).
     */
    private final View.OnClickListener callback253;
    /**
     * After-text wrapper with id 3 for the company first-name field; it calls afterTextChanged on
     * the model.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback254;
    private final TextViewBindingAdapter.AfterTextChanged callback255;
    private final TextViewBindingAdapter.AfterTextChanged callback256;
    /**
     * Item-click wrapper with id 6 for the company country field; the picked position goes to
     * onCountryChanged with the flag true.
     */
    private final AdapterView.OnItemClickListener callback257;
    /**
     * After-text wrapper with id 7 for the company country text, so typing in the country field
     * also reaches afterTextChanged.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback258;
    /**
     * After-text wrapper with id 8 for the company phone field.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback259;
    /**
     * After-text wrapper with id 9 for the company zip field.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback260;
    /**
     * After-text wrapper with id 10 for the company email field; unlike the plain field wrappers
     * it hands the Editable to afterEmailTextChanged.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback261;
    /**
     * Checked-change wrapper with id 11, the only one of its kind, set on showBillingAddress.
     */
    private final CompoundButton.OnCheckedChangeListener callback262;
    /**
     * After-text wrapper with id 12 for the billing first-name field.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback263;
    private final TextViewBindingAdapter.AfterTextChanged callback264;
    private final TextViewBindingAdapter.AfterTextChanged callback265;
    /**
     * Item-click wrapper with id 15 for the billing country field; the position goes to
     * onCountryChanged with the flag false.
     */
    private final AdapterView.OnItemClickListener callback266;
    /**
     * After-text wrapper with id 16 for the billing country text.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback267;
    /**
     * After-text wrapper with id 17 for the billing phone field.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback268;
    /**
     * After-text wrapper with id 18 for the billing zip field.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback269;
    /**
     * After-text wrapper with id 19 for the billing email field, routed to afterEmailTextChanged
     * with the flag false.
     */
    private final TextViewBindingAdapter.AfterTextChanged callback270;
    /**
     * Click wrapper with id 20, set on the submit button; it calls submit on the model.
     */
    private final View.OnClickListener callback271;
    /**
     * Write-back listener for the account email field; it stores the typed text in the emailAddr
     * field of the held account.
     */
    private InverseBindingListener enterEmailTextAttrChanged;
    private InverseBindingListener boundView10TextAttrChanged;
    private InverseBindingListener boundView11TextAttrChanged;
    private InverseBindingListener boundView12TextAttrChanged;
    private InverseBindingListener boundView16TextAttrChanged;
    private InverseBindingListener boundView18TextAttrChanged;
    private InverseBindingListener boundView20TextAttrChanged;
    /**
     * The billing write-back listeners from here on write into the BillingDetails held by
     * billingDetails, one setter per field.
     */
    private InverseBindingListener boundView23TextAttrChanged;
    private InverseBindingListener boundView24TextAttrChanged;
    private InverseBindingListener boundView25TextAttrChanged;
    private InverseBindingListener boundView26TextAttrChanged;
    private InverseBindingListener boundView30TextAttrChanged;
    private InverseBindingListener boundView32TextAttrChanged;
    private InverseBindingListener boundView34TextAttrChanged;
    /**
     * Write-back listener for the account phone field; it assigns the phoneNum field directly
     * rather than calling a setter.
     */
    private InverseBindingListener boundView8TextAttrChanged;
    private InverseBindingListener boundView9TextAttrChanged;
    /**
     * Bits: 0x1 toolbar model, 0x2 companyDetails, 0x4 userAccount, 0x8 noOfLicense, 0x10
     * sameAddress, 0x20 billingDetails, 0x40 included toolbar binding, 0x80 view model, 0x100 full
     * invalidation. Every read and write of it happens under synchronized(this).
     */
    private long mDirtyFlags;
    
    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(47)).setIncludes(0, new String[] { "toolbar_binding_layout" }, new int[] { 36 }, new int[] { R.layout.toolbar_binding_layout });
        (sViewsWithIds = new SparseIntArray()).put(R.id.data_layout, 37);
        // Slots 38 to 46 hold the input layouts and country labels of the company and billing
        // sections; the private constructor casts each slot to a fixed type, so a slot moved here
        // must move there too.
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.customer_text_input_layout, 38);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.company_name, 39);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.company_address_1, 40);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.company_address_2, 41);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.country_code_company, 42);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.billing_address_name, 43);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.billing_address_1, 44);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.billing_address_2, 45);
        LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds.put(R.id.country_code_billing, 46);
    }
    
    /**
     * Maps the inflated view tree into a 47-slot array using the include and id tables, then hands
     * it to the private constructor; indices 0 to 35 are the views read by index, 36 is the
     * toolbar binding and 37 to 46 come from sViewsWithIds.
     */
    public LicensePurchaseAndRenewalLayoutBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 47, LicensePurchaseAndRenewalLayoutBindingImpl.sIncludes, LicensePurchaseAndRenewalLayoutBindingImpl.sViewsWithIds));
    }
    
    /**
     * Passes 8 to the base class as the count of locally observed objects, matching local ids 0 to
     * 7 in onFieldChange. It then builds the write-back listeners, clears view tags, links the
     * toolbar binding, creates the callback wrappers and calls invalidateAll last, so the first
     * executeBindings does a full pass.
     */
    private LicensePurchaseAndRenewalLayoutBindingImpl(@Nullable final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Each cast must match the view type at that index in the layout; a mismatch fails with
        // ClassCastException while the binding is being built.
        super(dataBindingComponent, view, 8, (TextInputLayout)array[44], (TextInputLayout)array[45], (TextInputLayout)array[43], (TextInputLayout)array[27], (AutoCompleteTextView)array[28], (TextInputLayout)array[33], (LinearLayout)array[22], (TextInputLayout)array[29], (TextInputLayout)array[31], (TextView)array[6], (TextInputLayout)array[40], (TextInputLayout)array[41], (TextInputLayout)array[13], (AutoCompleteTextView)array[14], (TextInputLayout)array[19], (TextInputLayout)array[39], (TextInputLayout)array[15], (TextInputLayout)array[17], (MaterialTextView)array[46], (MaterialTextView)array[42], (ToolbarBindingLayoutBinding)array[36], (TextInputLayout)array[38], (ScrollView)array[37], (TextInputEditText)array[7], (AppCompatEditText)array[4], (RelativeLayout)array[2], (AppCompatButton)array[3], (AppCompatButton)array[5], (TextView)array[1], (SwitchMaterial)array[21], (TextView)array[35]);
        // Each step of this chain stops quietly when the model, its userAccount field or the held
        // account is null, so text typed before a model exists is simply not stored.
        this.enterEmailTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String enterEmail = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.enterEmailText);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<UserAccount> userAccount = mViewModel.userAccount;
                    boolean hasField = false;
                    if (userAccount != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final UserAccount value = userAccount.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            // A plain field assignment, not a call to userAccount.set, so the
                            // observable field does not report this write and no rebind follows
                            // from it.
                            value.emailAddr = enterEmail;
                        }
                    }
                }
            }
        };
        // Same null-guarded chain as above, ending in setAddress1 on the held CompanyDetails; the
        // ObservableField itself is never replaced, only the object it holds is mutated.
        this.boundView10TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView10);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<CompanyDetails> companyDetails = mViewModel.companyDetails;
                    boolean hasField = false;
                    if (companyDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final CompanyDetails value = companyDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setAddress1(text);
                        }
                    }
                }
            }
        };
        this.boundView11TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView11);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<CompanyDetails> companyDetails = mViewModel.companyDetails;
                    boolean hasField = false;
                    if (companyDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final CompanyDetails value = companyDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setAddress2(text);
                        }
                    }
                }
            }
        };
        this.boundView12TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView12);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<CompanyDetails> companyDetails = mViewModel.companyDetails;
                    boolean hasField = false;
                    if (companyDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final CompanyDetails value = companyDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setAddress3(text);
                        }
                    }
                }
            }
        };
        // Writes the company phone number through setPhoneNum.
        this.boundView16TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView16);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<CompanyDetails> companyDetails = mViewModel.companyDetails;
                    boolean hasField = false;
                    if (companyDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final CompanyDetails value = companyDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setPhoneNum(text);
                        }
                    }
                }
            }
        };
        // Writes the company zip code through setZipCode.
        this.boundView18TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView18);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<CompanyDetails> companyDetails = mViewModel.companyDetails;
                    boolean hasField = false;
                    if (companyDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final CompanyDetails value = companyDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setZipCode(text);
                        }
                    }
                }
            }
        };
        // Writes the company email through setEmailAddr; afterEmailTextChanged is reached
        // separately through callback id 10.
        this.boundView20TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView20);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<CompanyDetails> companyDetails = mViewModel.companyDetails;
                    boolean hasField = false;
                    if (companyDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final CompanyDetails value = companyDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setEmailAddr(text);
                        }
                    }
                }
            }
        };
        // Writes the billing first name through setFirstName on the held BillingDetails, with the
        // same three null checks.
        this.boundView23TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView23);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<BillingDetails> billingDetails = mViewModel.billingDetails;
                    boolean hasField = false;
                    if (billingDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final BillingDetails value = billingDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setFirstName(text);
                        }
                    }
                }
            }
        };
        this.boundView24TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView24);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<BillingDetails> billingDetails = mViewModel.billingDetails;
                    boolean hasField = false;
                    if (billingDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final BillingDetails value = billingDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setAddress1(text);
                        }
                    }
                }
            }
        };
        this.boundView25TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView25);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<BillingDetails> billingDetails = mViewModel.billingDetails;
                    boolean hasField = false;
                    if (billingDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final BillingDetails value = billingDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setAddress2(text);
                        }
                    }
                }
            }
        };
        this.boundView26TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView26);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<BillingDetails> billingDetails = mViewModel.billingDetails;
                    boolean hasField = false;
                    if (billingDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final BillingDetails value = billingDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setAddress3(text);
                        }
                    }
                }
            }
        };
        // Writes the billing phone number through setPhoneNum.
        this.boundView30TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView30);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<BillingDetails> billingDetails = mViewModel.billingDetails;
                    boolean hasField = false;
                    if (billingDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final BillingDetails value = billingDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setPhoneNum(text);
                        }
                    }
                }
            }
        };
        // Writes the billing zip code through setZipCode.
        this.boundView32TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView32);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<BillingDetails> billingDetails = mViewModel.billingDetails;
                    boolean hasField = false;
                    if (billingDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final BillingDetails value = billingDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setZipCode(text);
                        }
                    }
                }
            }
        };
        // Writes the billing email through setEmailAddr; callback id 19 separately passes the same
        // edit to afterEmailTextChanged.
        this.boundView34TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView34);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<BillingDetails> billingDetails = mViewModel.billingDetails;
                    boolean hasField = false;
                    if (billingDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final BillingDetails value = billingDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setEmailAddr(text);
                        }
                    }
                }
            }
        };
        // Writes the account phone field, reading from userAccount rather than companyDetails.
        this.boundView8TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView8);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<UserAccount> userAccount = mViewModel.userAccount;
                    boolean hasField = false;
                    if (userAccount != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final UserAccount value = userAccount.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            // Direct field assignment, so as with the email the userAccount field
                            // itself is not notified by this write.
                            value.phoneNum = text;
                        }
                    }
                }
            }
        };
        // Writes the company first name through setFirstName.
        this.boundView9TextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(LicensePurchaseAndRenewalLayoutBindingImpl.this.boundView9);
                final FCLicenseVModel mViewModel = LicensePurchaseAndRenewalLayoutBindingImpl.this.mViewModel;
                boolean hasViewModel = false;
                if (mViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    final ObservableField<CompanyDetails> companyDetails = mViewModel.companyDetails;
                    boolean hasField = false;
                    if (companyDetails != null) {
                        hasField = true;
                    }
                    if (hasField) {
                        final CompanyDetails value = companyDetails.get();
                        boolean hasValue = false;
                        if (value != null) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            value.setFirstName(text);
                        }
                    }
                }
            }
        };
        // Every bit is set here, but invalidateAll at the end of the constructor overwrites the
        // mask with 0x100 before any pass reads it.
        this.mDirtyFlags = -1L;
        // executeBindings calls getCustomViewDataBinding on mBindingComponent for the country
        // adapters and item listeners, so this binding requires a component that supplies
        // CustomViewDataBinding.
        this.ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Views found through the mapping have their tags cleared once they are held in fields.
        super.billingCountry.setTag(null);
        super.billingCountryText.setTag(null);
        super.billingEmail.setTag(null);
        super.billingLayout.setTag(null);
        super.billingPhone.setTag(null);
        super.billingZipcode.setTag(null);
        super.bodyTitlePopup.setTag(null);
        super.companyCountry.setTag(null);
        super.companyCountryText.setTag(null);
        super.companyEmailAddress.setTag(null);
        super.companyPhoneNum.setTag(null);
        super.companyZipcode.setTag(null);
        // Links the included toolbar binding as a child so invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings reach it too.
        this.setContainedBinding(super.customActionBar);
        super.enterEmailText.setTag(null);
        super.licenseQuantity.setTag(null);
        super.licensesLayout.setTag(null);
        (this.boundView0 = (LinearLayout)array[0]).setTag(null);
        (this.boundView10 = (TextInputEditText)array[10]).setTag(null);
        (this.boundView11 = (TextInputEditText)array[11]).setTag(null);
        (this.boundView12 = (TextInputEditText)array[12]).setTag(null);
        (this.boundView16 = (TextInputEditText)array[16]).setTag(null);
        (this.boundView18 = (TextInputEditText)array[18]).setTag(null);
        (this.boundView20 = (TextInputEditText)array[20]).setTag(null);
        (this.boundView23 = (TextInputEditText)array[23]).setTag(null);
        (this.boundView24 = (TextInputEditText)array[24]).setTag(null);
        (this.boundView25 = (TextInputEditText)array[25]).setTag(null);
        (this.boundView26 = (TextInputEditText)array[26]).setTag(null);
        (this.boundView30 = (TextInputEditText)array[30]).setTag(null);
        (this.boundView32 = (TextInputEditText)array[32]).setTag(null);
        (this.boundView34 = (TextInputEditText)array[34]).setTag(null);
        (this.boundView8 = (TextInputEditText)array[8]).setTag(null);
        (this.boundView9 = (TextInputEditText)array[9]).setTag(null);
        super.minus.setTag(null);
        super.plus.setTag(null);
        super.requestAssets.setTag(null);
        super.showBillingAddress.setTag(null);
        super.submitButton.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // Each wrapper receives this binding and an id from 1 to 20; those ids are the case labels
        // in the _internalCallback methods, so an id changed here has to change there as well.
        this.callback269 = new AfterTextChanged(this, 18);
        this.callback257 = new OnItemClickListener(this, 6);
        this.callback261 = new AfterTextChanged(this, 10);
        this.callback258 = new AfterTextChanged(this, 7);
        this.callback262 = new OnCheckedChangeListener(this, 11);
        this.callback267 = new AfterTextChanged(this, 16);
        this.callback255 = new AfterTextChanged(this, 4);
        this.callback271 = new OnClickListener(this, 20);
        this.callback256 = new AfterTextChanged(this, 5);
        this.callback268 = new AfterTextChanged(this, 17);
        this.callback260 = new AfterTextChanged(this, 9);
        this.callback265 = new AfterTextChanged(this, 14);
        this.callback253 = new OnClickListener(this, 2);
        this.callback254 = new AfterTextChanged(this, 3);
        this.callback266 = new OnItemClickListener(this, 15);
        this.callback270 = new AfterTextChanged(this, 19);
        this.callback259 = new AfterTextChanged(this, 8);
        this.callback263 = new AfterTextChanged(this, 12);
        this.callback252 = new OnClickListener(this, 1);
        this.callback264 = new AfterTextChanged(this, 13);
        // Sets the dirty mask to the full-invalidation bit and schedules the first pass, which
        // fills every view and installs all listeners.
        this.invalidateAll();
    }
    
    /**
     * Called when an observable registered under a local id reports a change; it dispatches by
     * that id, which must match the first argument of the updateRegistration calls in
     * executeBindings and setViewModel. A true result means a dirty bit was set and a rebind is
     * wanted.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelUpdateActionBar((ToolBarModel)object, fieldId);
            case 1:
                return this.onChangeViewModelCompanyDetails((ObservableField<CompanyDetails>)object, fieldId);
            case 2:
                return this.onChangeViewModelUserAccount((ObservableField<UserAccount>)object, fieldId);
            case 3:
                return this.onChangeViewModelNoOfLicense((ObservableInt)object, fieldId);
            case 4:
                return this.onChangeViewModelSameAddress((ObservableBoolean)object, fieldId);
            case 5:
                return this.onChangeViewModelBillingDetails((ObservableField<BillingDetails>)object, fieldId);
            // Id 6 is the included toolbar binding and id 7 is the view model itself, registered
            // in setViewModel.
            case 6:
                return this.onChangeCustomActionBar((ToolbarBindingLayoutBinding)object, fieldId);
            case 7:
                return this.onChangeViewModel((FCLicenseVModel)object, fieldId);
            // An unknown local id reports no change, so no rebind is requested.
            default:
                return false;
        }
    }
    
    /**
     * Only property id 0 marks the toolbar bit 0x40; a change reported under any other property id
     * is ignored and returns false.
     */
    private boolean onChangeCustomActionBar(final ToolbarBindingLayoutBinding toolbarBindingLayoutBinding, final int n) {
        if (n == 0) {
            // The lock is the same monitor that executeBindings, invalidateAll and setViewModel
            // use, so a bit set here cannot be lost while a pass is reading and clearing the mask.
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets 0x80, which every refresh mask contains, so a whole-object change on the model
     * refreshes every group of views.
     */
    private boolean onChangeViewModel(final FCLicenseVModel fcLicenseVModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets 0x20, which selects the 0x1A0 mask and refreshes the seven billing text fields.
     */
    private boolean onChangeViewModelBillingDetails(final ObservableField<BillingDetails> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets 0x2, which selects the 0x182 mask and refreshes the seven company text fields.
     */
    private boolean onChangeViewModelCompanyDetails(final ObservableField<CompanyDetails> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets 0x8, which selects the 0x188 mask: the quantity label and the minus button's enabled
     * state and alpha.
     */
    private boolean onChangeViewModelNoOfLicense(final ObservableInt observableInt, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets 0x10, which selects the 0x190 mask: billing section visibility and the switch state.
     */
    private boolean onChangeViewModelSameAddress(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets 0x1, which selects the 0x181 mask and passes a fresh toolbar model to the included
     * binding.
     */
    private boolean onChangeViewModelUpdateActionBar(final ToolBarModel toolBarModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Sets 0x4, which selects the 0x184 mask and refreshes the account email and phone fields.
     */
    private boolean onChangeViewModelUserAccount(final ObservableField<UserAccount> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Takes a snapshot of the dirty bits, computes values for each group whose mask matches, then
     * applies them to the views group by group and runs the toolbar binding last. Each mask
     * combines a group's own bit with 0x80 and 0x100, so a new model or a full invalidation
     * refreshes every group.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Reading and clearing under the lock means a change that arrives during the pass sets
        // fresh bits and is handled by the next pass instead of being dropped.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final FCLicenseVModel mViewModel = this.mViewModel;
        // Alpha for the minus button; it is computed and applied only when the quantity group is
        // dirty, so the 0 default never reaches the view.
        float n = 0.0f;
        String billingCountryHint = null;
        String companyCountryHint = null;
        String billingZipcodeHint = null;
        String billingPhoneHint = null;
        String billingEmailHint = null;
        String companyEmailHint = null;
        String companyPhoneHint = null;
        String companyZipcodeHint = null;
        ArrayAdapter<String> adapter = null;
        String bodyTitle = null;
        // 0 is View.VISIBLE and 8 is View.GONE wherever these visibility values are set below.
        int visibility = 0;
        ToolBarModel updateActionBar = null;
        String companyPhone = null;
        String companyAddress3 = null;
        String companyEmail = null;
        String companyFirstName = null;
        String companyAddress1 = null;
        String companyAddress2 = null;
        String companyZip = null;
        String accountEmail = null;
        String accountPhone = null;
        String quantity = null;
        boolean b = false;
        boolean sameAddress = false;
        int billingVisibility = 0;
        String billingAddress1 = null;
        String billingAddress2 = null;
        String billingFirstName = null;
        String billingAddress3 = null;
        String billingZip = null;
        String billingPhoneNum = null;
        String billingEmailAddr = null;
        // 0x1BF covers every observed bit except 0x40, so a change reported only by the included
        // toolbar skips all value lookups here.
        if ((0x1BFL & mDirtyFlags) != 0x0L) {
            // 0x180 is set only by a new model or a full invalidation; the hints, country adapter,
            // body title and section visibility depend on the model object alone, not on its
            // observable fields.
            final long n2 = mDirtyFlags & 0x180L;
            if (n2 != 0x0L) {
                // Without a model, purchase stays false, giving the renewal body text and a hidden
                // license section, while every hint and the adapter stay null.
                boolean purchase = false;
                if (mViewModel != null) {
                    // Each hint is the layout's string resource passed through the view model's
                    // getString, and whatever that returns becomes the field's hint.
                    companyEmailHint = mViewModel.getString(super.companyEmailAddress.getResources().getString(R.string.email_address_renewal));
                    purchase = mViewModel.isPurchase;
                    billingCountryHint = mViewModel.getString(super.billingCountry.getResources().getString(R.string.country));
                    companyCountryHint = mViewModel.getString(super.companyCountry.getResources().getString(R.string.country));
                    billingZipcodeHint = mViewModel.getString(super.billingZipcode.getResources().getString(R.string.zipcode));
                    companyPhoneHint = mViewModel.getString(super.companyPhoneNum.getResources().getString(R.string.registration_phone_number));
                    companyZipcodeHint = mViewModel.getString(super.companyZipcode.getResources().getString(R.string.zipcode));
                    billingPhoneHint = mViewModel.getString(super.billingPhone.getResources().getString(R.string.registration_phone_number));
                    adapter = mViewModel.getAdapter();
                    billingEmailHint = mViewModel.getString(super.billingEmail.getResources().getString(R.string.email_address_renewal));
                }
                if (n2 != 0x0L) {
                    if (purchase) {
                        mDirtyFlags |= 0x400L;
                        mDirtyFlags |= 0x40000L;
                    }
                    else {
                        mDirtyFlags |= 0x200L;
                        mDirtyFlags |= 0x20000L;
                    }
                }
                // Example: with isPurchase true the body shows the request text and licensesLayout
                // and requestAssets become visible; with false it shows the renewal text and both
                // are hidden.
                bodyTitle = super.bodyTitlePopup.getResources().getString(purchase ? R.string.request_fcassets_body : R.string.license_renewal_body);
                if (purchase) {
                    visibility = 0;
                }
                else {
                    visibility = 8;
                }
            }
            // The toolbar model is fetched from updateActionBar and registered under id 0,
            // replacing any earlier registration; with no model the registration is cleared by
            // passing null.
            if ((mDirtyFlags & 0x181L) != 0x0L) {
                if (mViewModel != null) {
                    updateActionBar = mViewModel.updateActionBar();
                }
                this.updateRegistration(0, updateActionBar);
            }
            // Registers the current companyDetails field under id 1 so later changes set 0x2, then
            // reads every company string; if the field or its value is null all stay null and the
            // company text fields are cleared.
            if ((mDirtyFlags & 0x182L) != 0x0L) {
                ObservableField<CompanyDetails> companyDetails = null;
                if (mViewModel != null) {
                    companyDetails = mViewModel.companyDetails;
                }
                this.updateRegistration(1, companyDetails);
                CompanyDetails value = null;
                if (companyDetails != null) {
                    value = companyDetails.get();
                }
                if (value != null) {
                    companyPhone = value.getPhoneNum();
                    companyAddress3 = value.getAddress3();
                    companyEmail = value.getEmailAddr();
                    companyFirstName = value.getFirstName();
                    companyAddress1 = value.getAddress1();
                    companyAddress2 = value.getAddress2();
                    companyZip = value.getZipCode();
                }
            }
            // Registers userAccount under id 2 and reads the account's email and phone fields
            // directly; a missing account leaves both fields empty.
            if ((mDirtyFlags & 0x184L) != 0x0L) {
                ObservableField<UserAccount> userAccount = null;
                if (mViewModel != null) {
                    userAccount = mViewModel.userAccount;
                }
                this.updateRegistration(2, userAccount);
                UserAccount account = null;
                if (userAccount != null) {
                    account = userAccount.get();
                }
                if (account != null) {
                    accountEmail = account.emailAddr;
                    accountPhone = account.phoneNum;
                }
            }
            // Registers noOfLicense under id 3; with no observable the count is 0, so the label
            // reads 0 and the minus button is disabled.
            if ((mDirtyFlags & 0x188L) != 0x0L) {
                ObservableInt observableInt = null;
                if (mViewModel != null) {
                    observableInt = mViewModel.noOfLicense;
                }
                this.updateRegistration(3, observableInt);
                int get = 0;
                if (observableInt != null) {
                    get = observableInt.get();
                }
                // Example: a count of 3 gives the label 3, an enabled minus button and alpha 1.0;
                // a count of 1 gives label 1, a disabled button and alpha 0.5.
                quantity = String.valueOf(get);
                b = (get > 1);
                final long n4 = mDirtyFlags & 0x188L;
                if (n4 != 0x0L) {
                    if (b) {
                        mDirtyFlags |= 0x1000L;
                        mDirtyFlags |= 0x4000L;
                    }
                    else {
                        mDirtyFlags |= 0x800L;
                        mDirtyFlags |= 0x2000L;
                    }
                }
                // the minus button is dimmed while only one license is selected
                if (b) {
                    n = 1.0f;
                }
                else {
                    n = 0.5f;
                }
            }
            // Registers sameAddress under id 4; a missing observable counts as false, so the
            // billing section stays visible.
            if ((mDirtyFlags & 0x190L) != 0x0L) {
                ObservableBoolean observableBoolean = null;
                if (mViewModel != null) {
                    observableBoolean = mViewModel.sameAddress;
                }
                this.updateRegistration(4, observableBoolean);
                if (observableBoolean != null) {
                    sameAddress = observableBoolean.get();
                }
                else {
                    sameAddress = false;
                }
                final long n5 = mDirtyFlags & 0x190L;
                if (n5 != 0x0L) {
                    if (sameAddress) {
                        mDirtyFlags |= 0x10000L;
                    }
                    else {
                        mDirtyFlags |= 0x8000L;
                    }
                }
                // Example: true hides billingLayout with 8 and checks the switch; false shows
                // billingLayout with 0 and leaves the switch unchecked.
                if (sameAddress) {
                    billingVisibility = 8;
                }
                else {
                    billingVisibility = 0;
                }
            }
            // Registers billingDetails under id 5 and reads all seven billing strings; a null
            // field or value leaves them null and clears the billing text fields.
            if ((mDirtyFlags & 0x1A0L) != 0x0L) {
                ObservableField<BillingDetails> observableField2 = null;
                if (mViewModel != null) {
                    observableField2 = mViewModel.billingDetails;
                }
                this.updateRegistration(5, observableField2);
                BillingDetails value2 = null;
                if (observableField2 != null) {
                    value2 = observableField2.get();
                }
                if (value2 != null) {
                    billingAddress1 = value2.getAddress1();
                    billingAddress2 = value2.getAddress2();
                    billingFirstName = value2.getFirstName();
                    billingAddress3 = value2.getAddress3();
                    billingZip = value2.getZipCode();
                    billingPhoneNum = value2.getPhoneNum();
                    billingEmailAddr = value2.getEmailAddr();
                }
            }
        }
        // Applied only on a new model or a full invalidation; both country fields receive the same
        // adapter from the model, passed through the binding component's bind method.
        if ((mDirtyFlags & 0x180L) != 0x0L) {
            super.billingCountry.setHint(billingCountryHint);
            this.mBindingComponent.getCustomViewDataBinding().bind(super.billingCountryText, adapter);
            super.billingEmail.setHint(billingEmailHint);
            super.billingPhone.setHint(billingPhoneHint);
            super.billingZipcode.setHint(billingZipcodeHint);
            TextViewBindingAdapter.setText(super.bodyTitlePopup, bodyTitle);
            super.companyCountry.setHint(companyCountryHint);
            this.mBindingComponent.getCustomViewDataBinding().bind(super.companyCountryText, adapter);
            super.companyEmailAddress.setHint(companyEmailHint);
            super.companyPhoneNum.setHint(companyPhoneHint);
            super.companyZipcode.setHint(companyZipcodeHint);
            super.licensesLayout.setVisibility(visibility);
            super.requestAssets.setVisibility(visibility);
        }
        // Listeners are installed only under the full-invalidation bit, so in practice on the
        // first pass and after any invalidateAll; they stay in place across model swaps because
        // every callback looks up mViewModel when it fires.
        if ((0x100L & mDirtyFlags) != 0x0L) {
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(super.billingCountryText, this.callback266);
            // The four slots are beforeTextChanged, onTextChanged, afterTextChanged and the
            // write-back listener; the country texts use only afterTextChanged and are never
            // written back into the model.
            TextViewBindingAdapter.setTextWatcher(super.billingCountryText, null, null, this.callback267, null);
            this.mBindingComponent.getCustomViewDataBinding().setOnItemSelected(super.companyCountryText, this.callback257);
            TextViewBindingAdapter.setTextWatcher(super.companyCountryText, null, null, this.callback258, null);
            // The account email field gets only the write-back listener and no after-text
            // callback; boundView12, boundView26 and boundView8 are set up the same way.
            TextViewBindingAdapter.setTextWatcher(super.enterEmailText, null, null, null, this.enterEmailTextAttrChanged);
            // For the remaining text fields one watcher carries both the after-text callback that
            // notifies the view model and the write-back listener that stores the text in the
            // model.
            TextViewBindingAdapter.setTextWatcher(this.boundView10, null, null, this.callback255, this.boundView10TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView11, null, null, this.callback256, this.boundView11TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView12, null, null, null, this.boundView12TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView16, null, null, this.callback259, this.boundView16TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView18, null, null, this.callback260, this.boundView18TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView20, null, null, this.callback261, this.boundView20TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView23, null, null, this.callback263, this.boundView23TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView24, null, null, this.callback264, this.boundView24TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView25, null, null, this.callback265, this.boundView25TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView26, null, null, null, this.boundView26TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView30, null, null, this.callback268, this.boundView30TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView32, null, null, this.callback269, this.boundView32TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView34, null, null, this.callback270, this.boundView34TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView8, null, null, null, this.boundView8TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.boundView9, null, null, this.callback254, this.boundView9TextAttrChanged);
            super.minus.setOnClickListener(this.callback252);
            super.plus.setOnClickListener(this.callback253);
            // Only a checked-change listener is set and the write-back slot is null, so toggling
            // the switch reaches the model only through onCheckedChanged, not through sameAddress
            // directly.
            CompoundButtonBindingAdapter.setListeners(super.showBillingAddress, this.callback262, null);
            super.submitButton.setOnClickListener(this.callback271);
        }
        // The visibility and checked state are driven by the same sameAddress value, so the switch
        // and the billing section cannot disagree after a pass.
        if ((mDirtyFlags & 0x190L) != 0x0L) {
            super.billingLayout.setVisibility(billingVisibility);
            CompoundButtonBindingAdapter.setChecked(super.showBillingAddress, sameAddress);
        }
        // Hands the toolbar model to the included binding, which applies it when its own bindings
        // run at the end of this pass.
        if ((mDirtyFlags & 0x181L) != 0x0L) {
            super.customActionBar.setToolBarModel(updateActionBar);
        }
        // Refreshes the two account fields together whenever userAccount, the model or a full
        // invalidation is dirty.
        if ((0x184L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(super.enterEmailText, accountEmail);
            TextViewBindingAdapter.setText(this.boundView8, accountPhone);
        }
        // The label and the minus button's enabled state always change together so the displayed
        // count and the button cannot disagree.
        if ((0x188L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(super.licenseQuantity, quantity);
            super.minus.setEnabled(b);
            // setAlpha is called only when the SDK level reported by the base class is at least
            // 11.
            if (getBuildSdkInt() >= 11) {
                super.minus.setAlpha(n);
            }
        }
        // TextViewBindingAdapter.setText leaves a field alone when its text already matches, so a
        // value just written back by a write-back listener does not reset the field while the user
        // is typing.
        if ((0x182L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.boundView10, companyAddress1);
            TextViewBindingAdapter.setText(this.boundView11, companyAddress2);
            TextViewBindingAdapter.setText(this.boundView12, companyAddress3);
            TextViewBindingAdapter.setText(this.boundView16, companyPhone);
            TextViewBindingAdapter.setText(this.boundView18, companyZip);
            TextViewBindingAdapter.setText(this.boundView20, companyEmail);
            TextViewBindingAdapter.setText(this.boundView9, companyFirstName);
        }
        // Refreshes the billing fields from the values read above; with no billing value all seven
        // are cleared.
        if ((mDirtyFlags & 0x1A0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.boundView23, billingFirstName);
            TextViewBindingAdapter.setText(this.boundView24, billingAddress1);
            TextViewBindingAdapter.setText(this.boundView25, billingAddress2);
            TextViewBindingAdapter.setText(this.boundView26, billingAddress3);
            TextViewBindingAdapter.setText(this.boundView30, billingPhoneNum);
            TextViewBindingAdapter.setText(this.boundView32, billingZip);
            TextViewBindingAdapter.setText(this.boundView34, billingEmailAddr);
        }
        // Runs the included toolbar binding's pending work after this binding's own, so the
        // toolbar model set above is applied in the same pass.
        this.executeBindingsOn(super.customActionBar);
    }
    
    /**
     * Sets only the full-invalidation bit, which every mask contains, so the next pass recomputes
     * all values and reinstalls every listener; the toolbar binding is invalidated too before a
     * rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        super.customActionBar.invalidateAll();
        this.requestRebind();
    }
    
    /**
     * Reports pending work when this binding has any dirty bit or the included toolbar binding
     * still has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (super.customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    /**
     * Forwards the owner to the included toolbar binding so both bindings use the same lifecycle
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        super.customActionBar.setLifecycleOwner(lifecycleOwner);
    }
    
    /**
     * Accepts only variable id 147 and routes it to setViewModel; any other id returns false so
     * the caller knows this layout has no such variable, and a value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        if (147 == n) {
            this.setViewModel((FCLicenseVModel)o);
            return true;
        }
        return false;
    }
    
    /**
     * Registers the new model under local id 7 first, which replaces the registration on the
     * previous one, then stores it and sets 0x80. Since every refresh mask contains 0x80, the next
     * pass re-reads all model data and re-registers ids 0 to 5 against the new model's
     * observables. A null model is accepted, and bound values then fall back to nulls, zero and
     * false.
     */
    @Override
    public void setViewModel(@Nullable final FCLicenseVModel mViewModel) {
        this.updateRegistration(7, mViewModel);
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that the variable with id 147 has changed, before the
        // rebind is scheduled.
        this.notifyPropertyChanged(147);
        super.requestRebind();
    }
    
    /**
     * Receives after-text events by wrapper id and forwards them to the view model; with no model
     * every case returns without effect. Ids 10 and 19, the company and billing email fields, pass
     * the edited text to afterEmailTextChanged with true for company and false for billing, while
     * all other ids call afterTextChanged with no arguments.
     */
    @Override
    public final void _internalCallbackAfterTextChanged(final int n, final Editable editable) {
        switch (n) {
            // Billing email field, boundView34.
            case 19: {
                final FCLicenseVModel mViewModel = this.mViewModel;
                boolean b = false;
                if (mViewModel != null) {
                    b = true;
                }
                if (b) {
                    mViewModel.afterEmailTextChanged(editable, false);
                    return;
                }
                return;
            }
            // Billing zip field, boundView32.
            case 18: {
                final FCLicenseVModel mViewModel15 = this.mViewModel;
                boolean b14 = false;
                if (mViewModel15 != null) {
                    b14 = true;
                }
                if (b14) {
                    mViewModel15.afterTextChanged();
                    return;
                }
                return;
            }
            // Billing phone field, boundView30.
            case 17: {
                final FCLicenseVModel mViewModel14 = this.mViewModel;
                boolean b15 = false;
                if (mViewModel14 != null) {
                    b15 = true;
                }
                if (b15) {
                    mViewModel14.afterTextChanged();
                    return;
                }
                return;
            }
            // Billing country text; the missing early return here has the same effect as in the
            // other cases.
            case 16: {
                final FCLicenseVModel mViewModel2 = this.mViewModel;
                boolean b2 = false;
                if (mViewModel2 != null) {
                    b2 = true;
                }
                if (b2) {
                    mViewModel2.afterTextChanged();
                }
                return;
            }
            case 14: {
                final FCLicenseVModel mViewModel4 = this.mViewModel;
                boolean b4 = false;
                if (mViewModel4 != null) {
                    b4 = true;
                }
                if (b4) {
                    mViewModel4.afterTextChanged();
                    return;
                }
                return;
            }
            case 13: {
                final FCLicenseVModel mViewModel5 = this.mViewModel;
                boolean b5 = false;
                if (mViewModel5 != null) {
                    b5 = true;
                }
                if (b5) {
                    mViewModel5.afterTextChanged();
                    return;
                }
                return;
            }
            // Billing first name, boundView23.
            case 12: {
                final FCLicenseVModel mViewModel6 = this.mViewModel;
                boolean b6 = false;
                if (mViewModel6 != null) {
                    b6 = true;
                }
                if (b6) {
                    mViewModel6.afterTextChanged();
                    return;
                }
                return;
            }
            // Company email field, boundView20.
            case 10: {
                final FCLicenseVModel mViewModel7 = this.mViewModel;
                boolean b7 = false;
                if (mViewModel7 != null) {
                    b7 = true;
                }
                if (b7) {
                    mViewModel7.afterEmailTextChanged(editable, true);
                    return;
                }
                return;
            }
            // Company zip field, boundView18.
            case 9: {
                final FCLicenseVModel mViewModel8 = this.mViewModel;
                boolean b8 = false;
                if (mViewModel8 != null) {
                    b8 = true;
                }
                if (b8) {
                    mViewModel8.afterTextChanged();
                    return;
                }
                return;
            }
            // Company phone field, boundView16.
            case 8: {
                final FCLicenseVModel mViewModel9 = this.mViewModel;
                boolean b9 = false;
                if (mViewModel9 != null) {
                    b9 = true;
                }
                if (b9) {
                    mViewModel9.afterTextChanged();
                    return;
                }
                return;
            }
            // Company country text.
            case 7: {
                final FCLicenseVModel mViewModel10 = this.mViewModel;
                boolean b10 = false;
                if (mViewModel10 != null) {
                    b10 = true;
                }
                if (b10) {
                    mViewModel10.afterTextChanged();
                    return;
                }
                return;
            }
            case 5: {
                final FCLicenseVModel mViewModel11 = this.mViewModel;
                boolean b11 = false;
                if (mViewModel11 != null) {
                    b11 = true;
                }
                if (b11) {
                    mViewModel11.afterTextChanged();
                    return;
                }
                return;
            }
            case 4: {
                final FCLicenseVModel mViewModel12 = this.mViewModel;
                boolean b12 = false;
                if (mViewModel12 != null) {
                    b12 = true;
                }
                if (b12) {
                    mViewModel12.afterTextChanged();
                    return;
                }
                return;
            }
            // Company first name, boundView9.
            case 3: {
                final FCLicenseVModel mViewModel13 = this.mViewModel;
                boolean b13 = false;
                if (mViewModel13 != null) {
                    b13 = true;
                }
                if (b13) {
                    mViewModel13.afterTextChanged();
                    return;
                }
                return;
            }
            // Ids 1, 2, 6, 11, 15 and 20 belong to wrappers of other listener types and are never
            // passed here; any unknown id is ignored.
            default: {
                return;
            }
        }
    }
    
    /**
     * Id 6 is the company country field and id 15 the billing one; both pass the picked position
     * to onCountryChanged, true for company and false for billing. The view and row id are not
     * used, and any other id or a missing model does nothing.
     */
    @Override
    public final void _internalCallbackOnItemClick(final int n, final AdapterView adapterView, final View view, final int position, final long id) {
        if (n != 6) {
            if (n == 15) {
                final FCLicenseVModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onCountryChanged(position, false);
                }
            }
        }
        else {
            final FCLicenseVModel mViewModel = this.mViewModel;
            if (mViewModel != null) {
                mViewModel.onCountryChanged(position, true);
            }
        }
    }
    
    /**
     * Only one checked-change wrapper exists, so the id is not examined; the new checked state
     * goes to onCheckedChanged when a model is present.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(final int n, final CompoundButton compoundButton, final boolean b) {
        final FCLicenseVModel mViewModel = this.mViewModel;
        boolean b2 = false;
        if (mViewModel != null) {
            b2 = true;
        }
        if (b2) {
            mViewModel.onCheckedChanged(b);
        }
    }
    
    /**
     * Id 1 is the minus button and calls updateQuantity(false), id 2 the plus button with true,
     * and id 20 the submit button; clicks with no model or with another id are ignored.
     */
    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        if (n != 1) {
            if (n != 2) {
                if (n == 20) {
                    final FCLicenseVModel submit = this.mViewModel;
                    if (submit != null) {
                        submit.submit();
                    }
                }
            }
            else {
                final FCLicenseVModel plus = this.mViewModel;
                if (plus != null) {
                    plus.updateQuantity(true);
                }
            }
        }
        else {
            final FCLicenseVModel minus = this.mViewModel;
            if (minus != null) {
                minus.updateQuantity(false);
            }
        }
    }
}
