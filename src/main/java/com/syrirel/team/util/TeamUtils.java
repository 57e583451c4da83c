/*
 * Starts a purchase request for licenses in one of two ways, chosen by a feature toggle. When the
 * toggle is on, it opens FCLicenseActivity with the "is_purchase" flag. When it is off, it builds
 * an AlertDialog with a quantity stepper that cannot go below 1, a read-only email field filled
 * from the first logged-in user, and a phone field. On OK it fills a PurchaseRenewalModel and
 * passes it, together with the still-open dialog, to the caller's listener. The caller must pass
 * an Activity as the context.
 */
package com.syrirel.team.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.activity.FCLicenseActivity;
import com.syrirel.team.ui.viewmodel.PurchaseRenewalModel;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.FirebaseCrashlyticsUtil;

public class TeamUtils {

    /**
     * The dialog is handed over still showing, so the listener decides when, or whether, to
     * dismiss it after handling the model.
     */
    public interface SubmitClickListener {
        public void onClick(PurchaseRenewalModel renewalModel, AlertDialog dialog);
    }

    /**
     * Set as the renew mode on every model that OK submits.
     */
    private static final String INITIATE_CSM_PURCHASE_REQUEST = "INITIATE_CSM_PURCHASE_REQUEST";

    public static void launchPurchasePopUp(Context context, SubmitClickListener listener) {
        // The cast throws ClassCastException if the context is not an Activity, for example an
        // application context.
        Activity mLaucnActivity = (Activity) context;
        boolean enableNewPopUp = FeatureToggleManager.getInstance(mLaucnActivity).isSubscriptionAddressEnabled();

        if (enableNewPopUp) {
            Intent intent = new Intent(mLaucnActivity, FCLicenseActivity.class);
            intent.putExtra("is_purchase", true);
            mLaucnActivity.startActivity(intent);

        } else {
            // One model is created per dialog and captured by the OK handler, so repeated OK
            // clicks add details to the same instance.
            final PurchaseRenewalModel renewalModel = new PurchaseRenewalModel();

            FlukeApplication application = (FlukeApplication) mLaucnActivity.getApplication();
            // Both the email prefill and the submit read user.get(0), so the login response must
            // hold at least one user.
            LoginAPIResponse loginAPIResponse = application.getLoginAPIResponse();

            LayoutInflater inflater = mLaucnActivity.getLayoutInflater();
            // The layout is inflated with no parent because the dialog provides its own container
            // through setView.
            View dialogView = inflater.inflate(R.layout.license_renewal_layout, null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();

            TextView title = dialogView.findViewById(R.id.title_popup);
            title.setText(R.string.buy_fc_asset);

            TextView bodyTitle = dialogView.findViewById(R.id.body_title_popup);
            bodyTitle.setText(R.string.request_fcassets_body);

            dialogView.findViewById(R.id.request_assets).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.licenses_layout).setVisibility(View.VISIBLE);

            final EditText licenseQuantityEditText = dialogView.findViewById(R.id.license_quantity);
            final EditText phoneNumberEditText = dialogView.findViewById(R.id.enter_mobile);

            final String defaultQuantity = "1";
            licenseQuantityEditText.setText(String.valueOf(defaultQuantity));

            final Button minusBtn = dialogView.findViewById(R.id.minus);
            // Minus starts disabled because the quantity starts at the minimum of 1.
            enableOrDisableLicenseRenewalMinusButton(minusBtn, false);

            //to decrease quantity
            minusBtn.setOnClickListener(view1 -> {
                // Text that does not parse leaves 0 here, which the clamp below turns into 1. For
                // example "3" becomes 2 with minus enabled, while "2" gives 1, which is not
                // greater than 1, so it is set to 1 and minus is disabled.
                int licenseQuantity = 0;
                try {
                    licenseQuantity = Integer.parseInt(licenseQuantityEditText.getText().toString()) - 1;
                } catch (NumberFormatException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                int minQuantity = 1;
                if (licenseQuantity > minQuantity) {
                    licenseQuantityEditText.setText(String.valueOf(licenseQuantity));
                } else {
                    licenseQuantity = minQuantity;
                    licenseQuantityEditText.setText(String.valueOf(licenseQuantity));
                }

                if (licenseQuantity == minQuantity) {
                    enableOrDisableLicenseRenewalMinusButton(minusBtn, false);
                } else {
                    enableOrDisableLicenseRenewalMinusButton(minusBtn, true);
                }

            });

            //to increase quantity
            dialogView.findViewById(R.id.plus).setOnClickListener(view12 -> {
                // Unparseable text counts as 0, so plus then shows "1". From "1" it shows "2" and
                // enables minus, which keeps the minus state in step with the minimum. There is no
                // upper limit.
                int licenseQuantity = 0;
                try {
                    licenseQuantity = Integer.parseInt(licenseQuantityEditText.getText().toString());
                } catch (NumberFormatException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                licenseQuantityEditText.setText(String.valueOf(licenseQuantity + 1));
                enableOrDisableLicenseRenewalMinusButton(minusBtn, true);
            });

            final EditText mEditText = dialogView.findViewById(R.id.enter_email_text);
            mEditText.setText(loginAPIResponse.user.get(0).getEmailAddress());
            // The email comes from the login and is disabled so that it cannot be edited.
            dialogView.findViewById(R.id.enter_email_text).setEnabled(false);
            dialogView.findViewById(R.id.dialog_ok).setEnabled(true);

            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view13 -> {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    // The quantity goes in as the raw field text and the phone as typed. Neither
                    // is parsed or checked here.
                    renewalModel.addSubDetails("YOUR_APP_ID", licenseQuantityEditText.getText().toString());
                    renewalModel.addUserDetail(phoneNumberEditText.getText().toString(), loginAPIResponse.user.get(0).userAccountId);
                    renewalModel.setRenewMode(INITIATE_CSM_PURCHASE_REQUEST);
                    listener.onClick(renewalModel, dialog);
                }
            });

            // Cancel closes the dialog without calling the listener.
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * A disabled minus button is shown at half opacity, and an enabled one at full opacity.
     */
    private static void enableOrDisableLicenseRenewalMinusButton(Button minusBtn, boolean shouldEnable) {
        minusBtn.setEnabled(shouldEnable);
        if (shouldEnable) {
            minusBtn.setAlpha(1.0f);
        } else {
            minusBtn.setAlpha(0.5f);
        }
    }
}
