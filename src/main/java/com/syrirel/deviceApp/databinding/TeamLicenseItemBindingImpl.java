/*
 * Shows one subscription as a row: the license name goes in nameText, and an expiry line goes in a
 * second text view that is red when expiry is near and black otherwise. setSubscription stores the
 * value, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings later takes and clears the bits under the lock. If either bit is set, it
 * recomputes every text and colour from the current subscription. After construction, every read
 * and write of mDirtyFlags happens inside synchronized(this).
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.views.SizingTextView;
import com.dorvalia.util.TimeUtil;

public class TeamLicenseItemBindingImpl extends TeamLicenseItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both tables are null, so mapBindings works without included layouts or an extra id-to-index
    // map.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The expiry text view, found at index 2 of the bindings array. It has no public field, unlike
   * nameText at index 1.
   */
  @NonNull
  private final TextView mboundView2;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public TeamLicenseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the 3 bound views into an array indexed 0 for the root LinearLayout, 1
    // for nameText and 2 for the expiry text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TeamLicenseItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (SizingTextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The marker tags on bound views are cleared once the views are captured, and setRootTag then
    // links the root view back to this binding.
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so the views are filled even if no subscription is ever set; in
    // that case every text comes from a null subscription.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x2 alone still passes the 0x3 test in executeBindings, so a full
      // rebind also covers any pending 0x1.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 128 is handled here, the same id that setSubscription announces. Any other
    // id returns false and leaves the binding unchanged. A value that is not a Subscription throws
    // ClassCastException on the cast.
    if (128 == variableId) {
      setSubscription((Subscription) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSubscription(@Nullable Subscription Subscription) {
    this.mSubscription = Subscription;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The field is written before the flag and the notification, so listeners and the next
    // executeBindings both read the new value.
    notifyPropertyChanged(128);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, since the local field count is 0, so there is never a
      // field change to react to.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the bits in one locked step means a setSubscription call during the
      // bind sets fresh bits and causes another pass, so it is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Subscription subscription = mSubscription;
    java.lang.String subscriptionTypeGetResourcesGetStringSubscriptionTypeExpiryDateLk = null;
    int colorLocalSubscriptionExpiryDateViewAndroidSdk23ColorRedSubscriptionExpiryDateViewColorBlack = 0;
    int colorLocalSubscriptionExpiryDateViewAndroidSdk23ColorRedSubscriptionExpiryDateViewColorBlackLkR = 0;
    boolean booleanLocalSubscriptionCountEqualsStringUnlicensedStringLocalSubscriptionCountNotNull = false;
    java.lang.String utilGetDateStringSubscriptionCountExpirationDateEqualsStringUnlicensedStringUTCPlus00 = null;
    java.lang.String typeName = null;
    java.lang.String subscriptionId = null;
    long subscriptionCountExpirationDate = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null subscription, the date stays 0 and the product id stays null, and both are
        // still passed to TimeUtil and LicenseUtil below.
        if (subscription != null) {
          // read subscription.expirationDate
          subscriptionCountExpirationDate = subscription.expirationDate;
          // read subscription.productId
          subscriptionId = subscription.productId;
        }


        // read subscription != null
        booleanLocalSubscriptionCountEqualsStringUnlicensedStringLocalSubscriptionCountNotNull = (subscription) != (null);
        // read LicenseUtil.isExpiryNearing(subscription)
        booleanLocalSubscriptionCountEqualsStringUnlicensedStringLocalSubscriptionCountNotNull = LicenseUtil.isExpiryNearing(subscription);
        // read TimeUtil.getDateString(subscription.expirationDate, getRoot().getContext())
        utilGetDateStringSubscriptionCountExpirationDateEqualsStringUnlicensedStringUTCPlus00 = TimeUtil.getDateString(subscriptionCountExpirationDate, getRoot().getContext());
        // read LicenseUtil.getLicenseName(getRoot().getContext(), subscription.productId)
        typeName = LicenseUtil.getLicenseName(getRoot().getContext(), subscriptionId);
        if((dirtyFlags & 0x3L) != 0) {
            if(booleanLocalSubscriptionCountEqualsStringUnlicensedStringLocalSubscriptionCountNotNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // read (subscription != null) & (LicenseUtil.isExpiryNearing(subscription))
        booleanLocalSubscriptionCountEqualsStringUnlicensedStringLocalSubscriptionCountNotNull = (booleanLocalSubscriptionCountEqualsStringUnlicensedStringLocalSubscriptionCountNotNull) & (((subscription) != (null)));


        // read mboundView2.getResources().getString(R.string.expiry_date) + " " + TimeUtil.getDateString(subscription.expirationDate, getRoot().getContext())
        subscriptionTypeGetResourcesGetStringSubscriptionTypeExpiryDateLk = mboundView2.getResources().getString(R.string.expiry_date) + " " + utilGetDateStringSubscriptionCountExpirationDateEqualsStringUnlicensedStringUTCPlus00;
        // read (subscription != null) & (LicenseUtil.isExpiryNearing(subscription)) ? R.color.red : android.R.color.black
        colorLocalSubscriptionExpiryDateViewAndroidSdk23ColorRedSubscriptionExpiryDateViewColorBlack = ((booleanLocalSubscriptionCountEqualsStringUnlicensedStringLocalSubscriptionCountNotNull) ? (R.color.red) : (android.R.color.black));

        // read getColorFromResource(mboundView2, (subscription != null) & (LicenseUtil.isExpiryNearing(subscription)) ? R.color.red : android.R.color.black)
        colorLocalSubscriptionExpiryDateViewAndroidSdk23ColorRedSubscriptionExpiryDateViewColorBlackLkR = getColorFromResource(mboundView2, colorLocalSubscriptionExpiryDateViewAndroidSdk23ColorRedSubscriptionExpiryDateViewColorBlack);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: a non-null subscription for which isExpiryNearing returns true resolves
        // R.color.red through getColorFromResource. A null subscription, or one that is not
        // nearing expiry, gets android.R.color.black.
        this.mboundView2.setTextColor(colorLocalSubscriptionExpiryDateViewAndroidSdk23ColorRedSubscriptionExpiryDateViewColorBlackLkR);
        // The text is the expiry_date resource string, one space, then TimeUtil's date string.
        // String concatenation turns a null date string into the word null.
        TextViewBindingAdapter.setText(this.mboundView2, subscriptionTypeGetResourcesGetStringSubscriptionTypeExpiryDateLk);
        // nameText shows the name LicenseUtil gives for the product id, and that id is null when
        // no subscription is set.
        TextViewBindingAdapter.setText(this.nameText, typeName);
    }
  }

}
