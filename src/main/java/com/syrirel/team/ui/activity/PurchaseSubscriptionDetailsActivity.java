/*
 * Declares a screen with an empty body that inherits all of its behavior from
 * BroadcastReceiverActivity.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.BroadcastReceiverActivity;

public class PurchaseSubscriptionDetailsActivity extends BroadcastReceiverActivity {
}
