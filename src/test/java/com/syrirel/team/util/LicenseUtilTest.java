/*
 * Stores subscriptions for one product and organisation in the app's SQLite database, then asks
 * LicenseUtil.isValidLicenseAvailable whether a held subscription id licenses a given tool serial.
 * store writes a row with an optional serial binding, and licensed runs the check with that id as
 * the only subscription held. One test walks through five cases in order: a subscription not held,
 * one bound to the same serial, the same one asked about another serial, an expired one, and one
 * bound to no tool. Both tables are emptied before the expired case.
 */
package com.syrirel.team.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvalia.util.TimeUtil;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.team.database.LicensedToolSerial;
import com.syrirel.team.database.Subscription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The tool licence check behind the 3540 power monitor sessions: the user must hold a subscription
 * to the product, and a subscription bound to a serial number counts only for that tool while it
 * has not expired.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseUtilTest {
    private static final String POWER_MONITOR = "9a0a6b89-8fb1-4351-b633-c4f703fc2e56";
    private static final String ORG = "org-1";
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), used to place each expiry a day
     * after or before the current time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Context context;
    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        context = org.robolectric.RuntimeEnvironment.getApplication();
        // The same database handle is written by store and cleared by the test's delete calls.
        db = FlukeDatabaseHelper.getInstance(context).openDatabase();
    }

    /**
     * A null serialNum leaves device unset, which gives a subscription bound to no tool, as in the
     * last case of the test.
     */
    private void store(String subscriptionId, String serialNum, long expirationDate) throws Exception {
        Subscription subscription = new Subscription();
        subscription.subscriptionId = subscriptionId;
        subscription.organizationId = ORG;
        subscription.productId = POWER_MONITOR;
        subscription.expirationDate = expirationDate;
        if (serialNum != null) {
            subscription.device = new LicensedToolSerial();
            subscription.device.subscriptionId = subscriptionId;
            subscription.device.serialNum = serialNum;
        }
        subscription.updateInDatabase(db, true, true);
    }

    private boolean licensed(String subscriptionId, String toolSerial) {
        // Passing a single-element list means each check sees exactly one held subscription id.
        return LicenseUtil.isValidLicenseAvailable(context, Collections.singletonList(subscriptionId), POWER_MONITOR, toolSerial, ORG);
    }

    @Test
    public void toolLicenceNeedsAHeldUnexpiredSubscriptionForThatTool() throws Exception {
        // Expiries are set relative to this GMT time: now + DAY is one day ahead, and now - DAY is
        // one day in the past.
        long now = TimeUtil.getGMTTimeInMillis();
        store("sub-bound", "SN-1", now + DAY);
        assertFalse("no subscription held", licensed("sub-other", "SN-1"));
        assertTrue(licensed("sub-bound", "SN-1"));
        assertFalse("bound to another tool", licensed("sub-bound", "SN-2"));

        // Both the subscription rows and their serial rows are deleted before the expired
        // subscription is stored.
        db.delete(new Subscription().getTableName(), null, null);
        db.delete(new LicensedToolSerial().getTableName(), null, null);
        store("sub-expired", "SN-1", now - DAY);
        assertFalse("expired", licensed("sub-expired", "SN-1"));

        store("sub-any", null, now + DAY);
        assertTrue("not bound to a tool", licensed("sub-any", "SN-2"));
    }
}
