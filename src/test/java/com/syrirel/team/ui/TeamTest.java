/*
 * Robolectric tests that drive the app's team, licence, invite and profile screens against a
 * server object created fresh for each test. Each test seeds that server's collections, which
 * behave as maps of JSON objects keyed by id and grouped by organisation. It then signs in through
 * SignIn, clicks views, and polls with SignIn.waitFor until the asynchronous loads have settled.
 * Finally it asserts on both the visible views and the server's stored records. Child activities
 * are finished and their results handed back with SignIn.returnResult before the parent is read
 * again. Small helpers flatten lists into strings such as "|A|B|", find rows or text views, and
 * repeat the admin's navigation.
 */
package com.syrirel.team.ui;

import android.widget.ListView;

import com.syrirel.SignIn;
import com.syrirel.asset.ui.AssetsTest;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.team.database.UserAccount;
import com.util.IabHelper;
import com.util.Inventory;
import com.util.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each test runs on the JVM with shadowed Android classes, so dialogs, toasts and started
 * activities are read through ShadowAlertDialog, ShadowDialog, ShadowToast and shadowOf instead of
 * a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /**
     * Organisation id that most tests use to address the server's collections, alone or inside
     * paths such as "organization/<id>/user" and ".../invite"; seeded records carry it as
     * organizationId too.
     */
    private static final String ORG = "0A180000-0000-0000-0000-000000000011";
    /**
     * Replaced before every test and closed after it; tests seed it before the sign-in that loads
     * the data, and inspect its collections and request log afterwards.
     */
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // Sends log output written through android.util.Log to standard out, so the app's logging
        // appears in the test run's output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // A new server for the fixture name "workorders-team", kept in the field so every test and
        // helper can seed and read the same instance.
        server = SignIn.server("workorders-team");
        // Called here and again in stopServer, so it runs on both sides of every test.
        AssetsTest.newProcess();
    }

    @After
    public void stopServer() throws Exception {
        // Closed after each test, so the next test's startServer begins with its own instance.
        server.close();
        AssetsTest.newProcess();
    }

    /**
     * Flattens a team list into one comparable string: it starts with "|" and appends each
     * UserAccount row's fullName followed by '|', skipping rows of other types. A null list or
     * adapter gives just "|", so waitFor conditions can poll before the screen is filled; two
     * members give "|Anne Berg|Jon Lie|".
     */
    private static String shown(ListView list) {
        StringBuilder shown = new StringBuilder("|");
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof UserAccount) shown.append(((UserAccount) item).fullName).append('|');
            }
        }
        return shown.toString();
    }

    /** The names the team screens' list shows, in its order. */
    private static String teamShown(ListView list) {
        StringBuilder shown = new StringBuilder("|");
        // The adapter null check sits in the loop condition, so an unset adapter yields "|". Each
        // item is cast to TeamDisplayModel, so a row of another type throws ClassCastException
        // instead of being skipped as it is in shown.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            shown.append(((com.syrirel.team.database.TeamDisplayModel) list.getAdapter().getItem(i)).getUserAccount().fullName).append('|');
        return shown.toString();
    }

    /**
     * Finds a row by the text of its license_name view. It builds every row fresh with getView(i,
     * null, list), so it works without a laid-out list, and returns the first matching position,
     * or -1 when no row matches.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.license_name)).getText().toString())) return i;
        }
        return -1;
    }

    /**
     * Builds a detached view of the named row; it is used only with names the test has already
     * seen in the list.
     */
    private static android.view.View row(ListView list, String name) {
        return list.getAdapter().getView(position(list, name), null, list);
    }

    /**
     * The admin moves a member's asset licence from the subscription he holds to the other one of
     * the same product, and in between walks the in-app purchase path with a store that completes
     * no purchase. The server must end with exactly one device subscription for him and the two
     * activeUsers counts swapped.
     */
    @Test
    public void aMembersAssetLicenceIsMovedToAnotherSubscription() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview);
        // The message argument shown(members) is evaluated before waitFor starts, so on failure it
        // reports the list as it was when waiting began, often "|".
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Jon Lie|"), SignIn.TIMEOUT_MS));
        // The admin is not in her own list here, so position 0 is the single member; a null view
        // makes performItemClick call the list's item listener for that position only.
        members.performItemClick(null, 0, 0);
        android.app.Activity member = SignIn.waitForChild(home);
        assertEquals("Jon Lie", ((android.widget.TextView) member.findViewById(R.id.user_name)).getText().toString());

        // His licences: the asset group opens with the subscription he holds; choosing the other one of the same
        // product takes the first back, and both changes reach the server.
        String held = "5C180000-0000-0000-0000-000000000003", other = "5C180000-0000-0000-0000-000000000004";
        // license_list on the member screen opens the licence assignment screen as the member
        // screen's child.
        member.findViewById(R.id.license_list).performClick();
        android.app.Activity assign = SignIn.waitForChild(member);
        android.widget.ExpandableListView groups = assign.findViewById(R.id.grouplicenseList);
        // The adapter is set only once the licences are loaded, so waiting for it to be non-null
        // keeps the reads below from seeing nothing.
        assertTrue(SignIn.waitFor(() -> groups.getExpandableListAdapter() != null, SignIn.TIMEOUT_MS));
        android.widget.ExpandableListAdapter licences = groups.getExpandableListAdapter();
        // The loop below reads only group 0, so that group must be the asset group and already
        // expanded.
        assertEquals(home.getString(R.string.asset), licences.getGroup(0));
        assertTrue(groups.isGroupExpanded(0));
        // For every child of the asset group, the box must be ticked exactly when its subscription
        // is the held one. The other subscription's box is clicked within the same pass, so every
        // row is checked before any click, and the tick on the held row is not read again
        // afterwards.
        for (int i = 0; i < licences.getChildrenCount(0); i++) {
            android.view.View row = licences.getChildView(0, i, false, null, groups);
            android.widget.CheckBox box = row.findViewById(R.id.subscription_Select_box);
            assertEquals(held.equals(((com.syrirel.team.database.Subscription) licences.getChild(0, i)).subscriptionId), box.isChecked());
            if (other.equals(((com.syrirel.team.database.Subscription) licences.getChild(0, i)).subscriptionId)) box.performClick();
        }

        // More licences: the purchase lists the licence types the server sells; the store answers unpaid, no subscription is added.
        Inventory store = new Inventory();
        // Parsed from the JSON shape of a store listing: productId, title, price and currency. The
        // screen later shows the price "$49.00" as "$49".
        store.addSkuDetails(new SkuDetails("{\"productId\": \"assets_single_6month\", \"title\": \"Assets, 6 months\", \"price\": \"$49.00\", \"price_currency_code\": \"USD\"}"));
        // Hands this inventory to IabHelper for the purchase screens, with null as the second
        // argument. It is reset to null before the test leaves the purchase path, so later steps
        // and tests do not see it.
        IabHelper.setStoreForTest(store, null);
        assign.findViewById(R.id.additional_purchase_view).performClick();
        android.app.Activity initial = SignIn.waitForChild(assign);
        ListView types = initial.findViewById(R.id.purchase_listview);
        // The purchase start screen lists exactly one licence type once loaded; its id is checked
        // next.
        assertTrue(SignIn.waitFor(() -> types.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        assertEquals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4", ((com.syrirel.team.database.LicenseType) types.getAdapter().getItem(0)).licenseTypeId);
        // Unlike the team list click, this passes a freshly built row view along with the
        // position.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        android.app.Activity purchase = SignIn.waitForChild(initial);
        ListView products = purchase.findViewById(R.id.product_detail_list);
        assertTrue(SignIn.waitFor(() -> products.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        android.view.View product = products.getAdapter().getView(0, null, products);
        // The price shows without decimals, followed by a space and the excluding_tax string.
        assertEquals("$49 " + home.getString(R.string.excluding_tax), ((android.widget.TextView) product.findViewById(R.id.product_price)).getText().toString());
        product.findViewById(R.id.purchase).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-looper work run, including the store's answer, before the server's
        // request log is read.
        SignIn.idle();
        // The request log holds no path containing "/purchase", and the subscription collection
        // still has 4 entries, as in the other purchase test. Nothing bought means nothing new on
        // the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("/purchase")));
        assertEquals(4, server.collection(ORG, "subscription").size());
        IabHelper.setStoreForTest(null, null);
        // The purchase screens are finished innermost first. The licence type screen's result is
        // then handed to the assignment screen, so it resumes before Save is clicked on it.
        purchase.finish();
        initial.finish();
        SignIn.returnResult(assign, initial);

        // Save sends both the untick and the tick; the assignment screen finishing is the sign
        // that the save has gone through.
        assign.findViewById(R.id.save).performClick();
        assertTrue(SignIn.waitFor(assign::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(member, assign);
        // Finds the member's server record by full name in the organisation's user path;
        // orElseThrow turns a missing record into an AssertionError, so the test fails.
        com.google.gson.JsonObject jon = server.collection(ORG, "organization/" + ORG + "/user").values().stream()
                .filter(u -> "Jon Lie".equals(u.get("fullName").getAsString())).findFirst().orElseThrow(AssertionError::new);
        // The exact JSON holds a single entry for the other subscription, so the held one must be
        // removed, not kept alongside it.
        assertEquals("[{\"subscriptionId\":\"" + other + "\",\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]", jon.get("deviceSubscriptions").toString());
        // The counts swap: the subscription he left drops to 0 active users, and the one he joined
        // rises to 1.
        assertEquals(0, server.collection(ORG, "subscription").get(held).get("activeUsers").getAsInt());
        assertEquals(1, server.collection(ORG, "subscription").get(other).get("activeUsers").getAsInt());
    }

    /**
     * A licence ticked and saved on one visit must show as ticked when Team is opened again from
     * the drawer. The loop runs the same navigation twice: on visit 0 it checks the box is clear,
     * ticks it and saves; on visit 1 it checks the box is ticked and stops.
     */
    @Test
    public void aLicenceGivenToAMemberIsTickedWhenTeamIsOpenedAgain() throws Exception {
        addAnne();
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        String held = "5C180000-0000-0000-0000-000000000003";
        // Team from the drawer, Anne, her licences: none is ticked; she is given an asset licence, and once the team
        // list is updated (its wait dialog gone), Team opened again from the drawer shows it ticked on her licence screen.
        for (int visit = 0; visit < 2; visit++) {
            SignIn.openDrawerItem(home, R.id.team_layout);
            ListView members = home.findViewById(R.id.team_contact_listview);
            // Anne comes before Jon in this list, so position 0, clicked below, is Anne on both
            // visits.
            assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Anne Berg|Jon Lie|"), SignIn.TIMEOUT_MS));
            members.performItemClick(null, 0, 0);
            android.app.Activity member = SignIn.waitForChild(home);
            member.findViewById(R.id.license_list).performClick();
            android.app.Activity assign = SignIn.waitForChild(member);
            android.widget.ExpandableListView groups = assign.findViewById(R.id.grouplicenseList);
            assertTrue(SignIn.waitFor(() -> groups.getExpandableListAdapter() != null, SignIn.TIMEOUT_MS));
            android.widget.ExpandableListAdapter licences = groups.getExpandableListAdapter();
            // Walks group 0's children until it reaches the held subscription; the loop has no
            // bound of its own and relies on that subscription being listed.
            int i = 0;
            while (!held.equals(((com.syrirel.team.database.Subscription) licences.getChild(0, i)).subscriptionId)) i++;
            android.widget.CheckBox box = licences.getChildView(0, i, false, null, groups).findViewById(R.id.subscription_Select_box);
            // visit == 1 is the expected tick: false on the first visit and true on the second.
            assertEquals(visit == 1, box.isChecked());
            if (visit == 1) break;
            box.performClick();
            assign.findViewById(R.id.save).performClick();
            assertTrue(SignIn.waitFor(assign::isFinishing, SignIn.TIMEOUT_MS));
            SignIn.returnResult(member, assign);
            // Back from the member screen to home; its result is handed back so the team fragment
            // can update before it is opened again.
            member.findViewById(R.id.back_button).performClick();
            SignIn.returnResult(home, member);
            // Waits for the latest dialog, the team list's wait dialog, to close before reopening
            // Team. getLatestDialog is read without a null check, so a dialog must have been shown
            // by this point.
            assertTrue(SignIn.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        }
    }

    /**
     * A trial ending within a few days makes the Team screen show an expiry dialog naming the
     * product and its end date, and that dialog's positive button leads to purchase.
     */
    @Test
    public void anAdminWhoseFreeTrialEndsInAFewDaysIsToldOnTheTeamScreenAndCanPurchase() throws Exception {
        // Ida, the admin, holds the free trial of a product, which ends in five days.
        String trialProduct = "04A8D2E4-48A5-48B4-9213-4B48BF185179", trial = "5C180000-0000-0000-0000-000000000005";
        // Five days is 5 * 24 * 3,600,000 = 432,000,000 ms; adding one hour gives 435,600,000 ms
        // after now. The extra hour keeps the end more than five whole days away while the test
        // runs, and the L suffix makes the whole product a long.
        long ends = System.currentTimeMillis() + 5 * 24 * 3600_000L + 3600_000L;
        // The product goes into the collection that belongs to no organisation (null), with the
        // adminDesc that the dialog's message must contain.
        server.collection(null, "product").put(trialProduct, com.google.gson.JsonParser.parseString("{\"productId\": \"" + trialProduct
                + "\", \"licenseTypeId\": \"2CC701C3-0E55-45AD-BB1F-E20413DEB3C4\", \"adminDesc\": \"Assets free trial\", \"units\": 1, "
                + "\"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}").getAsJsonObject());
        // The trial subscription belongs to the organisation, with quantity 1, one active user,
        // and its end as an expirationDate in epoch milliseconds.
        server.collection(ORG, "subscription").put(trial, com.google.gson.JsonParser.parseString("{\"subscriptionId\": \"" + trial + "\", \"organizationId\": \"" + ORG
                + "\", \"productId\": \"" + trialProduct + "\", \"description\": \"Assets free trial\", \"quantity\": 1, \"totalUsages\": 1, \"activeUsers\": 1, "
                + "\"pendingInvites\": 0, \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\", \"expirationDate\": " + ends + "}").getAsJsonObject());
        // The admin's record in the organisation's "user" collection is changed in place, gaining
        // the same status id the other records use and the trial as her subscriptionId, all before
        // she signs in.
        com.google.gson.JsonObject ida = server.collection(ORG, "user").get("A1800000-0000-0000-0000-000000000011");
        ida.addProperty("objectStatusId", "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
        ida.addProperty("subscriptionId", trial);

        // Team from the drawer: once the members are in, the expiry dialog names the product and its end date.
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        // Here waitFor returns the dialog, not a boolean. The lambda gives the latest AlertDialog
        // only when it is showing and titled subscription_expiration_title, and null otherwise, so
        // any other dialog shown first does not end the wait.
        android.app.AlertDialog expiry = SignIn.waitFor(() -> {
            android.app.AlertDialog shown = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return shown != null && shown.isShowing() && home.getString(R.string.subscription_expiration_title).equals(shadowOf(shown).getTitle().toString()) ? shown : null;
        }, SignIn.TIMEOUT_MS);
        assertTrue(expiry != null);
        String message = shadowOf(expiry).getMessage().toString();
        // The date is formatted with DateFormat's SHORT style in the default locale, so the app's
        // message must use that same format for contains to find it.
        assertTrue(message, message.contains("Assets free trial") && message.contains(java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new java.util.Date(ends))));

        // Purchase opens the purchase screen (the store answers unpaid).
        android.widget.Button purchase = expiry.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.purchase), purchase.getText().toString());
        purchase.performClick();
        // The positive button, labelled purchase, must start PurchaseSubscriptionDetailsActivity
        // as home's next child; the class is compared exactly.
        assertEquals(com.syrirel.deviceApp.PurchaseSubscriptionDetailsActivity.class, SignIn.waitForChild(home).getClass());
    }

    /**
     * Account id of the member that addAnne adds; the approval test also uses it as the
     * requestorId of the licence request it seeds.
     */
    private static final String ANNE = "A1800000-0000-0000-0000-000000000013";

    /** A second member, Anne Berg, who holds no licence. */
    private com.google.gson.JsonObject addAnne() {
        // The record goes under the organisation's user path, the same one the other tests search
        // by full name, with empty deviceSubscriptions and features. Tests read the returned
        // object after saving, so they depend on the server updating this stored instance in
        // place.
        com.google.gson.JsonObject anne = com.google.gson.JsonParser.parseString("{\"userAccountId\": \"" + ANNE + "\", "
                + "\"organizationId\": \"" + ORG + "\", \"firstName\": \"Anne\", \"lastName\": \"Berg\", \"fullName\": \"Anne Berg\", "
                + "\"emailAddr\": \"post@berg.example.com\", \"roleId\": \"B5C42396-BC53-11E2-9678-15B654818C3B\", \"deviceSubscriptions\": [], "
                + "\"features\": [], \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}").getAsJsonObject();
        server.collection(ORG, "organization/" + ORG + "/user").put(ANNE, anne);
        return anne;
    }

    /** The toggles of licence requests: members ask for licences, admins get the team dashboard. */
    private void requestToggles() {
        // Both toggles are written with isVisible as the string "true" rather than a JSON boolean,
        // just like the toggles the other tests build.
        for (String feature : new String[]{"Subscription Request", "Team Dashboard"}) {
            com.google.gson.JsonObject toggle = new com.google.gson.JsonObject();
            toggle.addProperty("feature", feature);
            toggle.addProperty("isVisible", "true");
            // Each toggle goes into the featuretoggles collection that belongs to no organisation
            // (null); putObject stores it there.
            CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", toggle);
        }
    }

    /**
     * A member asks for a yearly licence from the Team screen. The request is stored on the
     * server, his row shows it as pending, and the admin's account gets a license_request
     * notification.
     */
    @Test
    public void aMemberRequestsALicenceAndTheAdminIsNotified() throws Exception {
        requestToggles();
        // Gives the member a login with this password, bound to his existing server record found
        // by full name, so the app runs as him rather than as the admin.
        server.register("jon@example.com", "jon-pass-77", server.collection(ORG, "organization/" + ORG + "/user").values().stream()
                .filter(u -> "Jon Lie".equals(u.get("fullName").getAsString())).findFirst().orElseThrow(AssertionError::new));
        FragmentSwitcherActivity home = SignIn.signIn("jon@example.com", "jon-pass-77");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView products = home.findViewById(R.id.listView);
        String yearly = "9D180000-0000-0000-0000-000000000001";
        // Rescans on every call, starting at index 1 so item 0 is never considered. It returns the
        // model for the yearly product, or null while the list is unset or lacks it, so it can be
        // polled.
        java.util.function.Supplier<com.syrirel.team.ui.viewmodel.ActiveRequestDisplayModel> row = () -> {
            for (int i = 1; products.getAdapter() != null && i < products.getAdapter().getCount(); i++) {
                com.syrirel.team.ui.viewmodel.ActiveRequestDisplayModel m = (com.syrirel.team.ui.viewmodel.ActiveRequestDisplayModel) products.getAdapter().getItem(i);
                if (yearly.equals(m.productId)) return m;
            }
            return null;
        };
        // Before the click, the row's reqStatus must read license_request_send; row.get() rescans
        // the list each time it is called.
        assertTrue(SignIn.waitFor(() -> row.get() != null && home.getString(R.string.license_request_send).equals(row.get().reqStatus), SignIn.TIMEOUT_MS));
        // Finds the adapter position of the very model the supplier returns, by reference,
        // starting from 1 as the supplier does.
        int position = 1;
        while (products.getAdapter().getItem(position) != row.get()) position++;
        // The request button is clicked on a freshly built row view, and the confirmation's
        // positive button then sends the request.
        products.getAdapter().getView(position, null, products).findViewById(R.id.request_button).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // The request is kept on the server and the row waits for the admin; the admin is told.
        assertTrue(SignIn.waitFor(() -> row.get() != null && home.getString(R.string.license_request_pending).equals(row.get().subStatus), SignIn.TIMEOUT_MS));
        // The test seeds no request, so the first value in subscription/request is the member's.
        com.google.gson.JsonObject request = server.collection(ORG, "subscription/request").values().iterator().next();
        // Requestor, product and action are joined with '|' so a single assertEquals shows every
        // field that differs.
        assertEquals("A1800000-0000-0000-0000-000000000012|" + yearly + "|REQUEST",
                request.get("requestorId").getAsString() + "|" + request.get("productId").getAsString() + "|" + request.get("action").getAsString());
        // The metadata is compared as serialised JSON text, so both its key order and its values
        // must match exactly.
        assertTrue(server.collection(ORG, "notification").values().stream().anyMatch(n -> "license_request".equals(n.get("notificationType").getAsString())
                && "A1800000-0000-0000-0000-000000000011".equals(n.get("userAccountId").getAsString())
                && ("{\"userName\":\"Jon Lie\",\"productId\":\"" + yearly + "\"}").equals(n.get("metadata").toString())));
    }

    /**
     * With only the Team Dashboard toggle on, a member's Team screen shows his licence, its expiry
     * date and a team size of 2, and opens the team list with him first.
     */
    @Test
    public void aMembersTeamDashboardShowsTheTeamsSizeAndHisLicence() throws Exception {
        // Only the dashboard toggle is turned on, so the licence request toggle stays off in this
        // test.
        com.google.gson.JsonObject toggle = new com.google.gson.JsonObject();
        toggle.addProperty("feature", "Team Dashboard");
        toggle.addProperty("isVisible", "true");
        CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", toggle);
        server.register("jon@example.com", "jon-pass-77", server.collection(ORG, "organization/" + ORG + "/user").values().stream()
                .filter(u -> "Jon Lie".equals(u.get("fullName").getAsString())).findFirst().orElseThrow(AssertionError::new));
        FragmentSwitcherActivity home = SignIn.signIn("jon@example.com", "jon-pass-77");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.team_layout);

        // The team has two members; his licence is the asset subscription he holds, with its expiry date.
        android.view.View screen = home.getWindow().getDecorView();
        android.widget.TextView licence = home.findViewById(R.id.name_text);
        // Waits until the licence name reads the product_fca_1_year string; the message argument
        // is the text as it was before waiting began.
        assertTrue(licence.getText().toString(), SignIn.waitFor(() -> home.getString(R.string.product_fca_1_year).equals(licence.getText().toString()), SignIn.TIMEOUT_MS));
        // The size is found by position: the licence's grandparent, then its fourth child (index
        // 3), then that row's second child. A change in that layout order breaks the lookup.
        android.view.ViewGroup sizeRow = (android.view.ViewGroup) ((android.view.ViewGroup) licence.getParent().getParent()).getChildAt(3);
        android.widget.TextView size = (android.widget.TextView) sizeRow.getChildAt(1);     // beside "Team members", below the licence rows
        assertEquals("2", size.getText().toString());
        // textView searches the whole window for a TextView whose text is TimeUtil's date string
        // for that millisecond value.
        assertTrue(textView(screen, com.dorvalia.util.TimeUtil.getDateString(4102444800000L, home)) != null);

        // The team from there: he comes first, then the admin.
        // (the dashboard's own button: the team fragment that the drawer may show before the toggles come holds one too)
        android.view.View dashboard = licence;
        while (dashboard.findViewById(R.id.subscription_layout) == null) dashboard = (android.view.View) dashboard.getParent();
        // Walks up from the licence text to the first ancestor that holds subscription_layout.
        // findViewById searches a view and its descendants, so the walk stops at the nearest
        // enclosing container, which is the dashboard's.
        dashboard.findViewById(R.id.subscription_layout).performClick();
        // Drains started intents from home's shadow until one targets
        // FCTeamMemberUserListActivity, skipping any other starts; it returns null while none has
        // arrived, so waitFor keeps polling.
        android.content.Intent team = SignIn.waitFor(() -> {
            for (android.content.Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; )
                if (com.syrirel.team.ui.activity.FCTeamMemberUserListActivity.class.getName().equals(i.getComponent().getClassName())) return i;
            return null;
        }, SignIn.TIMEOUT_MS);
        // Robolectric records a started intent without launching it, so the team list is started
        // from the captured intent before its list is read.
        ListView members = SignIn.start(team).findViewById(R.id.list_team);
        assertTrue(teamShown(members), SignIn.waitFor(() -> teamShown(members).equals("|Jon Lie|Ida Moe|"), SignIn.TIMEOUT_MS));
    }

    /**
     * The admin opens a seeded license_request notification, pages through the tutorial, opens the
     * member's request and approves it. The member then holds an asset licence, the request reads
     * ACCEPT, and the request list empties.
     */
    @Test
    public void theAdminApprovesALicenceRequestFromItsNotification() throws Exception {
        requestToggles();
        com.google.gson.JsonObject anne = addAnne();
        String assets = "2E9A769B-0D87-4C93-9326-CE1DC87516B2";
        com.google.gson.JsonObject asked = com.google.gson.JsonParser.parseString("{\"requestorId\": \"" + ANNE + "\", \"productId\": \"" + assets
                + "\", \"action\": \"REQUEST\", \"modifiedDate\": 1700000000000}").getAsJsonObject();
        // putObject returns the stored request with its requestId set; that id is used later to
        // read the same record back.
        String requestId = CloudServer.putObject(server.collection(ORG, "subscription/request"), "request", asked).get("requestId").getAsString();
        // The notification is seeded unread and addressed to the admin's account, with metadata
        // naming the member and the asset product.
        com.google.gson.JsonObject told = com.google.gson.JsonParser.parseString("{\"notificationId\": \"4E180000-0000-0000-0000-000000000013\", \"notificationType\": \"license_request\", \"adminDesc\": \"Anne Berg\", "
                + "\"metadata\": {\"userName\": \"Anne Berg\", \"productId\": \"" + assets + "\"}, "
                + "\"userAccountId\": \"A1800000-0000-0000-0000-000000000011\", \"triggeredDate\": 1700000000000, \"alreadyReadUsers\": [], \"isRead\": false, "
                + "\"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}").getAsJsonObject();
        CloudServer.putObject(server.collection(ORG, "notification"), "notification", told);

        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        // Home from the drawer, where the notification count is clicked; waitForNext returns the
        // next activity home starts.
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.notification_count).performClick();
        android.app.Activity notifications = SignIn.waitForNext(home);
        ListView list = notifications.findViewById(R.id.list_view_notification);
        assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        // The header of the single notification row opens the organisation's licence requests.
        list.getAdapter().getView(0, null, list).findViewById(R.id.unread_alarm_header).performClick();
        android.app.Activity requests = SignIn.waitForNext(notifications);

        // The organisation's requests: Anne's; the tutorial shown over them on the first visit is paged through.
        androidx.recyclerview.widget.RecyclerView team = requests.findViewById(R.id.list_team);
        // The request list is a RecyclerView, so its size is read from the adapter's item count.
        assertTrue(SignIn.waitFor(() -> team.getAdapter() != null && team.getAdapter().getItemCount() == 1, SignIn.TIMEOUT_MS));
        // A tutorial is shown over the request list on the first visit; four clicks of next page
        // through it before its result is handed back.
        android.app.Activity tutorial = SignIn.waitForChild(requests);
        for (int page = 0; page < 4; page++) tutorial.findViewById(R.id.next).performClick();
        SignIn.returnResult(requests, tutorial);
        // The holder is created and bound from the adapter directly, so position 0 can be read and
        // clicked without depending on the RecyclerView's layout.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = team.getAdapter().createViewHolder(team, team.getAdapter().getItemViewType(0));
        team.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Anne Berg", ((android.widget.TextView) holder.itemView.findViewById(R.id.user_name)).getText().toString());
        holder.itemView.performClick();
        android.app.Activity detail = SignIn.waitForChild(requests);

        // Approved: Anne holds a licence of a subscription of that product with one free, and the request is closed.
        android.widget.TextView approve = textView(detail.getWindow().getDecorView(), home.getString(R.string.approve_request));
        // The approve control is found by its text anywhere in the detail window; textView matches
        // any TextView subclass, including buttons.
        approve.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Approval finishes the detail screen once the confirmation is accepted; the server is
        // read after that.
        assertTrue(SignIn.waitFor(detail::isFinishing, SignIn.TIMEOUT_MS));
        // The seeded request's action changes from REQUEST to ACCEPT, and it keeps the same
        // requestId.
        assertEquals("ACCEPT", server.collection(ORG, "subscription/request").get(requestId).get("action").getAsString());
        // The returned addAnne object is read directly, so this checks the server's stored record
        // of the member.
        assertEquals("[{\"subscriptionId\":\"5C180000-0000-0000-0000-000000000003\",\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]", anne.get("deviceSubscriptions").toString());
        // activeUsers is 2: the member who already held this subscription, plus the newly approved
        // one.
        assertEquals(2, server.collection(ORG, "subscription").get("5C180000-0000-0000-0000-000000000003").get("activeUsers").getAsInt());
        SignIn.returnResult(requests, detail);
        // Once the detail's result reaches the list, the approved request no longer counts,
        // leaving 0 items.
        assertTrue(SignIn.waitFor(() -> team.getAdapter().getItemCount() == 0, SignIn.TIMEOUT_MS));
    }

    /**
     * On the admin's dashboard, this test asks for more licences, lists the team, filters it to
     * asset holders and back, gives the member without a licence an asset licence, and then sees
     * it as a chip on her row.
     */
    @Test
    public void theAdminsTeamDashboardAsksForLicencesListsTheTeamAMemberIsGivenALicenceAndTheListIsSorted() throws Exception {
        com.google.gson.JsonObject toggle = new com.google.gson.JsonObject();
        toggle.addProperty("feature", "Team Dashboard");
        toggle.addProperty("isVisible", "true");
        CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", toggle);
        com.google.gson.JsonObject anne = addAnne();
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.team_layout);

        // Add licences: the request for two, with the admin's phone, reaches the server.
        home.findViewById(R.id.add_licenses).performClick();
        // With only the Team Dashboard toggle on, add_licenses opens this AlertDialog; when
        // Subscription Addresses is also on, it opens a form screen instead, as the country test
        // shows.
        android.app.AlertDialog more = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // One click of plus gives a quantity of 2, as the renew record asserts below.
        more.findViewById(R.id.plus).performClick();
        ((android.widget.EditText) more.findViewById(R.id.enter_mobile)).setText("+47 22 33 44 55");
        more.findViewById(R.id.dialog_ok).performClick();
        // Waits for the dialog to close before reading the toast and the server's
        // subscription/renew record.
        assertTrue(SignIn.waitFor(() -> !more.isShowing(), SignIn.TIMEOUT_MS));
        assertEquals(home.getString(R.string.purchase_req_sent), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject asked = server.collection(ORG, "subscription/renew").values().iterator().next();
        // The quantity is read with getAsString, so the JSON number 2 becomes "2" in the joined
        // string.
        assertEquals("2|+47 22 33 44 55", asked.getAsJsonArray("subscriptions").get(0).getAsJsonObject().get("quantity").getAsString()
                + "|" + asked.getAsJsonObject("user").get("phoneNum").getAsString());

        // subscription_layout on the dashboard opens the admin's team list as home's next
        // activity.
        home.findViewById(R.id.subscription_layout).performClick();
        android.app.Activity team = SignIn.waitForNext(home);
        ListView members = team.findViewById(R.id.list_team);
        java.util.function.Supplier<String> names = () -> teamShown(members);
        // The admin comes first, then the members: Ida, Jon, Anne.
        assertTrue(names.get(), SignIn.waitFor(() -> names.get().equals("|Ida Moe|Jon Lie|Anne Berg|"), SignIn.TIMEOUT_MS));
        android.app.Activity tutorial = SignIn.waitForChild(team);
        for (int page = 0; page < 4; page++) tutorial.findViewById(R.id.next).performClick();
        SignIn.returnResult(team, tutorial);

        // Sorted by name and filtered to the members holding an asset licence; then the filter is taken off.
        sortAndFilter(team, 0, home.getString(R.string.assets));
        // Filtering by the assets product type leaves only the member who holds an asset licence.
        assertTrue(names.get(), SignIn.waitFor(() -> names.get().equals("|Jon Lie|"), SignIn.TIMEOUT_MS));
        assertEquals(home.getString(R.string.filtered_by) + " : " + home.getString(R.string.assets), ((android.widget.TextView) team.findViewById(R.id.filter_text)).getText().toString());
        // The same call clicks the assets box again, which clears the filter; with the sort option
        // at position 0, the order becomes Ida, Anne, Jon.
        sortAndFilter(team, 0, home.getString(R.string.assets));
        assertTrue(names.get(), SignIn.waitFor(() -> names.get().equals("|Ida Moe|Anne Berg|Jon Lie|"), SignIn.TIMEOUT_MS));

        // Anne, who holds no licence, is given an asset licence: the server records it and her row shows it.
        members.getChildAt(1).findViewById(R.id.member_detail).performClick();
        // Row 1 is now Anne's; her member_detail opens her screen as the team list's next
        // activity.
        android.app.Activity member = SignIn.waitForNext(team);
        assertEquals("Anne Berg", ((android.widget.TextView) member.findViewById(R.id.user_name)).getText().toString());
        // license_layout opens the licence screen, whose groups have radio buttons here rather
        // than the check boxes used on the drawer's Team screen.
        member.findViewById(R.id.license_layout).performClick();
        android.app.Activity assign = SignIn.waitForChild(member);
        android.widget.ExpandableListView groups = assign.findViewById(R.id.grouplicenseList);
        android.widget.ExpandableListAdapter licences = groups.getExpandableListAdapter();
        // Clicks the radio button of the group whose text reads product_fca_1_year; the other
        // groups are left as they are.
        for (int i = 0; i < licences.getGroupCount(); i++) {
            android.widget.RadioButton group = licences.getGroupView(i, false, null, groups).findViewById(R.id.radio_btn);
            if (home.getString(R.string.product_fca_1_year).equals(group.getText().toString())) group.performClick();
        }
        assign.findViewById(R.id.save).performClick();
        assertTrue(SignIn.waitFor(assign::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(member, assign);
        // Both fields change on her record: deviceSubscriptions gets the one entry, and
        // subscriptionId is set too.
        assertEquals("[{\"subscriptionId\":\"5C180000-0000-0000-0000-000000000003\",\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]", anne.get("deviceSubscriptions").toString());
        assertEquals("5C180000-0000-0000-0000-000000000003", anne.get("subscriptionId").getAsString());   // her licence, as the manage-licence screens read it
        // activeUsers rises to 2, her plus the member who already held it.
        assertEquals(2, server.collection(ORG, "subscription").get("5C180000-0000-0000-0000-000000000003").get("activeUsers").getAsInt());
        // The member screen is finished, then the team list is left and resumed so that it reads
        // its rows again.
        member.finish();
        SignIn.leaveAndReturn(team);
        // Returns the text of the first chip in row 1's product_detail_list, or "" while it has
        // none, so waitFor can poll until the chip appears.
        java.util.function.Supplier<String> annes = () -> {
            android.view.ViewGroup chips = members.getChildAt(1).findViewById(R.id.product_detail_list);
            return chips.getChildCount() == 0 ? "" : ((android.widget.TextView) chips.getChildAt(0)).getText().toString();
        };
        assertTrue(annes.get(), SignIn.waitFor(() -> home.getString(R.string.assets).equals(annes.get()), SignIn.TIMEOUT_MS));
    }

    /**
     * A condition monitoring subscription with 3 free licences is given at once to two members
     * picked on the assign list. Both get a device subscription on the server, the screen then
     * shows 1 available, and the list opened again marks them Assigned.
     */
    @Test
    public void theAdminGivesAConditionMonitoringLicenceToTwoMembersAtOnce() throws Exception {
        // Seeded with quantity 3 and activeUsers 0, so all 3 licences start free; its
        // expirationDate is the same value used for the dashboard date check.
        String monitoring = "4381d1b6-13cf-4bc7-88d5-b775cefd127c", subscription = "5C180000-0000-0000-0000-000000000006";
        server.collection(ORG, "subscription").put(subscription, com.google.gson.JsonParser.parseString("{\"subscriptionId\": \"" + subscription + "\", \"organizationId\": \"" + ORG
                + "\", \"productId\": \"" + monitoring + "\", \"purchaseMethodId\": \"72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A\", \"quantity\": 3, \"totalUsages\": 3, \"activeUsers\": 0, "
                + "\"pendingInvites\": 0, \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\", \"expirationDate\": 4102444800000}").getAsJsonObject());
        com.google.gson.JsonObject anne = addAnne();
        // Signs in as the admin with only the dashboard toggle on and opens Team from the drawer.
        FragmentSwitcherActivity home = adminsTeamScreen("Team Dashboard");

        // The team dashboard's condition monitoring row, 3 available, opens those licences: 3 available.
        android.widget.TextView row = home.findViewById(R.id.license_info_condition);
        // The dashboard's condition monitoring row reads avaialable formatted with "3", that is
        // quantity 3 minus 0 active users.
        assertEquals(home.getString(R.string.condition_monitoring) + "|" + home.getString(R.string.avaialable, "3"),
                ((android.widget.TextView) home.findViewById(R.id.name_text_condition)).getText() + "|" + row.getText());
        ((android.view.View) row.getParent()).performClick();
        // The row's parent is the click target; it opens the manage licences screen as home's next
        // activity.
        android.app.Activity manage = SignIn.waitForNext(home);
        // The available count is the first child of manage_licenses_screen_view2, and that row
        // also opens the assign list below.
        android.view.ViewGroup availableRow = manage.findViewById(R.id.manage_licenses_screen_view2);
        android.widget.TextView available = (android.widget.TextView) availableRow.getChildAt(0);
        assertTrue(available.getText().toString(), SignIn.waitFor(() -> home.getString(R.string.avaialable, "3").equals(available.getText().toString()), SignIn.TIMEOUT_MS));
        // Renew asks in a dialog titled for the renewal, with its message, and is cancelled.
        manage.findViewById(R.id.manage_licenses_screen_view5).performClick();
        // Renew shows an AlertDialog whose title and body are read from the dialog's own views,
        // not through the shadow.
        android.app.AlertDialog renew = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.license_renewal_title) + "|" + home.getString(R.string.license_renewal_contact_body),
                ((android.widget.TextView) renew.findViewById(R.id.title_popup)).getText() + "|" + ((android.widget.TextView) renew.findViewById(R.id.body_title_popup)).getText());
        // Cancel leaves the server unchanged; the loop below starts from 3 available.
        renew.findViewById(R.id.dialog_cancel).performClick();

        // Ida and Anne picked (their initials turn to ticks), Assign, confirmed: both hold a licence of it, on the server and on the screen.
        for (int visit = 0; visit < 2; visit++) {
            // On visit 0 this opens the list for picking and assigning; on visit 1 it reopens the
            // list only to read the labels.
            availableRow.performClick();
            android.app.Activity assign = SignIn.waitForNext(manage);
            ListView team = assign.findViewById(R.id.list_team);
            // Waits for both the three names and three laid-out children, because getChildAt below
            // reads rows that the list has laid out.
            assertTrue(teamShown(team), SignIn.waitFor(() -> teamShown(team).equals("|Ida Moe|Jon Lie|Anne Berg|") && team.getChildCount() == 3, SignIn.TIMEOUT_MS));
            // Reads the revoke view's text on a laid-out row, which shows assigned_label or
            // assign.
            java.util.function.IntFunction<String> label = i -> ((android.widget.TextView) team.getChildAt(i).findViewById(R.id.revoke)).getText().toString();
            if (visit == 1) {
                assertEquals(home.getString(R.string.assigned_label) + "|" + home.getString(R.string.assign) + "|" + home.getString(R.string.assigned_label),
                        label.apply(0) + "|" + label.apply(1) + "|" + label.apply(2));
                break;
            }
            // Picks rows 0 and 2, the admin and Anne, through their initials, letting the looper
            // run after each click.
            for (int i : new int[]{0, 2}) {
                team.getChildAt(i).findViewById(R.id.initials).performClick();
                SignIn.idle();
            }
            java.util.function.IntFunction<String> initials = i -> ((android.widget.TextView) team.getChildAt(i).findViewById(R.id.initials)).getText().toString();
            // Picked rows show no initials while row 1 keeps "JL", so "" + "|" + "JL" + "|" + ""
            // gives "|JL|".
            assertEquals("|JL|", initials.apply(0) + "|" + initials.apply(1) + "|" + initials.apply(2));
            // The members picked stand on their own line, above the licences available.
            android.widget.TextView picked = (android.widget.TextView) ((android.view.ViewGroup) assign.findViewById(R.id.assign_license_screen_content)).getChildAt(3);
            // members_selected with 2, trimmed, then a newline, then available_licenses_desc with
            // "3", since nothing is assigned yet.
            assertEquals(home.getString(R.string.members_selected, 2).trim() + "\n" + home.getString(R.string.available_licenses_desc, "3"), picked.getText().toString());
            // Assign shows a DialogFragment tagged confirmation_dialog; its dialog_ok is clicked
            // after the looper runs so that the fragment exists.
            assign.findViewById(R.id.assign).performClick();
            SignIn.idle();
            ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) assign).getSupportFragmentManager().findFragmentByTag("confirmation_dialog"))
                    .getDialog().findViewById(R.id.dialog_ok).performClick();
            assertTrue(SignIn.waitFor(assign::isFinishing, SignIn.TIMEOUT_MS));
            // The admin is read from the "user" collection and Anne from the object addAnne
            // returned; String.valueOf makes a missing field fail as "null" instead of throwing.
            com.google.gson.JsonObject ida = server.collection(ORG, "user").get("A1800000-0000-0000-0000-000000000011");
            for (com.google.gson.JsonObject member : new com.google.gson.JsonObject[]{ida, anne})
                assertEquals("[{\"subscriptionId\":\"" + subscription + "\",\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]", String.valueOf(member.get("deviceSubscriptions")));
            // 0 + 2 = 2 active users on the server.
            assertEquals(2, server.collection(ORG, "subscription").get(subscription).get("activeUsers").getAsInt());
            SignIn.leaveAndReturn(manage);
            // After leaving and returning to the manage screen, it shows 3 - 2 = 1 available.
            assertTrue(available.getText().toString(), SignIn.waitFor(() -> home.getString(R.string.avaialable, "1").equals(available.getText().toString()), SignIn.TIMEOUT_MS));
        }
    }

    /**
     * The assets assign list marks both the member who already held an asset licence and the one
     * given it here as Assigned, and leaves the admin with Assign.
     */
    @Test
    public void theAssetsAssignListMarksTheMembersHoldingAnAssetsLicenceAssigned() throws Exception {
        com.google.gson.JsonObject anne = addAnne();
        FragmentSwitcherActivity home = adminsTeamScreen("Team Dashboard");

        // The team dashboard's assets row opens its licences: 4 of 5 available, Jon holding one.
        android.widget.TextView row = home.findViewById(R.id.license_info);
        ((android.view.View) row.getParent()).performClick();
        android.app.Activity manage = SignIn.waitForNext(home);
        android.view.ViewGroup availableRow = manage.findViewById(R.id.manage_licenses_screen_view2);
        android.widget.TextView available = (android.widget.TextView) availableRow.getChildAt(0);
        // Four free asset licences, which per the comment above are 4 of 5, with Jon holding the
        // fifth.
        assertTrue(available.getText().toString(), SignIn.waitFor(() -> home.getString(R.string.avaialable, "4").equals(available.getText().toString()), SignIn.TIMEOUT_MS));

        // Anne picked, Assign, confirmed: the server gives her a licence, and the list opened again reads Assigned for her and Jon.
        for (int visit = 0; visit < 2; visit++) {
            availableRow.performClick();
            android.app.Activity assign = SignIn.waitForNext(manage);
            ListView team = assign.findViewById(R.id.list_team);
            // As in the monitoring test, three laid-out rows are needed before getChildAt is read.
            assertTrue(teamShown(team), SignIn.waitFor(() -> teamShown(team).equals("|Ida Moe|Jon Lie|Anne Berg|") && team.getChildCount() == 3, SignIn.TIMEOUT_MS));
            java.util.function.IntFunction<String> label = i -> ((android.widget.TextView) team.getChildAt(i).findViewById(R.id.revoke)).getText().toString();
            if (visit == 1) {
                // Row 0, the admin, holds none; row 1, Jon, held one before; row 2, Anne, got hers
                // on visit 0.
                assertEquals(home.getString(R.string.assign) + "|" + home.getString(R.string.assigned_label) + "|" + home.getString(R.string.assigned_label),
                        label.apply(0) + "|" + label.apply(1) + "|" + label.apply(2));
                break;
            }
            // Only Anne (row 2) is picked before Assign.
            team.getChildAt(2).findViewById(R.id.initials).performClick();
            SignIn.idle();
            assign.findViewById(R.id.assign).performClick();
            SignIn.idle();
            ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) assign).getSupportFragmentManager().findFragmentByTag("confirmation_dialog"))
                    .getDialog().findViewById(R.id.dialog_ok).performClick();
            assertTrue(SignIn.waitFor(assign::isFinishing, SignIn.TIMEOUT_MS));
            // Anne's stored record now has exactly one device subscription.
            assertEquals(1, anne.getAsJsonArray("deviceSubscriptions").size());
            SignIn.leaveAndReturn(manage);
        }
    }

    /** The team's sort and filter screen: the sort option at the position is chosen and the product type's box ticked or cleared. */
    private static void sortAndFilter(android.app.Activity team, int order, String productType) {
        // sortB opens the sort and filter screen as a child, and its title must read sort_filter.
        team.findViewById(R.id.sortB).performClick();
        android.app.Activity sort = SignIn.waitForChild(team);
        assertEquals(team.getString(R.string.sort_filter), ((android.widget.TextView) sort.findViewById(R.id.action_bar_title)).getText().toString());
        ListView orders = sort.findViewById(R.id.sortListView), products = sort.findViewById(R.id.filterListView);
        // Picks the sort option by position, with a null view, through the list's item listener.
        orders.performItemClick(null, order, 0);
        // Clicks the box whose text equals productType. Each click toggles the box, so calling
        // this twice with the same type sets the filter and then clears it.
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            android.widget.CheckBox box = products.getAdapter().getView(i, null, products).findViewById(R.id.filter_check_box);
            if (productType.equals(box.getText().toString())) box.performClick();
        }
        // done closes the screen, and its result is handed back so the team list applies the sort
        // and filter.
        sort.findViewById(R.id.done).performClick();
        SignIn.returnResult(team, sort);
    }

    /**
     * Depth-first search for the first TextView, or subclass such as a button, whose text equals
     * the given string. The view itself is checked before its children, and null is returned when
     * nothing matches.
     */
    private static android.widget.TextView textView(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return (android.widget.TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Team from the drawer with the given toggles on (Team Dashboard among them): the admin's team screen. */
    private FragmentSwitcherActivity adminsTeamScreen(String... features) throws Exception {
        // The toggles are stored before signing in; sync and the Team drawer item follow.
        for (String feature : features) {
            com.google.gson.JsonObject toggle = new com.google.gson.JsonObject();
            toggle.addProperty("feature", feature);
            toggle.addProperty("isVisible", "true");
            CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", toggle);
        }
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.team_layout);
        return home;
    }

    /** The admin's team list, opened from the team screen's subscription row; its tutorial is paged through. */
    private android.app.Activity adminsTeamList() throws Exception {
        FragmentSwitcherActivity home = adminsTeamScreen("Team Dashboard");
        home.findViewById(R.id.subscription_layout).performClick();
        android.app.Activity team = SignIn.waitForNext(home);
        ListView members = team.findViewById(R.id.list_team);
        // The list must show the admin and then Jon, with no extra member seeded.
        assertTrue(SignIn.waitFor(() -> teamShown(members).equals("|Ida Moe|Jon Lie|"), SignIn.TIMEOUT_MS));
        android.app.Activity tutorial = SignIn.waitForChild(team);
        // Four clicks of next page through the first-visit tutorial before its result is handed
        // back.
        for (int page = 0; page < 4; page++) tutorial.findViewById(R.id.next).performClick();
        SignIn.returnResult(team, tutorial);
        return team;
    }

    /**
     * The asset subscription with a free licence that the invite and revoke tests count pending
     * invites on; the earlier tests use the same id as the subscription a member holds.
     */
    private static final String FREE_ASSETS = "5C180000-0000-0000-0000-000000000003";

    /**
     * An invite sent with the one-year asset licence holds that asset subscription and raises its
     * pendingInvites to 1.
     */
    @Test
    public void anInviteWithALicenceHoldsAFreeSubscriptionOfItsProduct() throws Exception {
        android.app.Activity team = adminsTeamList();
        // activity_team_list_view16 opens the invite screen, which shows its own tutorial as a
        // child; one next click is enough here.
        team.findViewById(R.id.activity_team_list_view16).performClick();
        android.app.Activity invite = SignIn.waitForChild(team);
        android.app.Activity tutorial = SignIn.waitForChild(invite);
        tutorial.findViewById(R.id.next).performClick();
        SignIn.returnResult(invite, tutorial);

        // The address typed (its comma makes it a chip), licences included: the asset licence for a year.
        SignIn.type(invite, R.id.etValue, "eva@example.com,");
        android.view.ViewGroup form = invite.findViewById(R.id.invite_team_members_layout_content);
        // Clicks every CheckBox that is a direct child of the form once, toggling each one; nested
        // boxes are not reached.
        for (int i = 0; i < form.getChildCount(); i++) if (form.getChildAt(i) instanceof android.widget.CheckBox) form.getChildAt(i).performClick();
        android.widget.ExpandableListView groups = invite.findViewById(R.id.grouplicenseList);
        // Picks the group whose radio button reads product_fca_1_year, as on the admin's licence
        // screen.
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            android.widget.RadioButton group = groups.getExpandableListAdapter().getGroupView(i, false, null, groups).findViewById(R.id.radio_btn);
            if (invite.getString(R.string.product_fca_1_year).equals(group.getText().toString())) group.performClick();
        }
        invite.findViewById(R.id.send).performClick();

        // The invite holds a licence of the asset subscription with one free, which counts it as pending.
        assertTrue(SignIn.waitFor(invite::isFinishing, SignIn.TIMEOUT_MS));
        // The invite collection was empty before, so the first value is the one just sent.
        com.google.gson.JsonObject sent = server.collection(ORG, "organization/" + ORG + "/invite").values().iterator().next();
        assertEquals("eva@example.com", sent.get("inviteeEmail").getAsString());
        assertEquals(FREE_ASSETS, sent.getAsJsonArray("subscriptions").get(0).getAsJsonObject().get("subscriptionId").getAsString());
        // The free asset subscription now counts the invite as pending: 0 + 1 = 1.
        assertEquals(1, server.collection(ORG, "subscription").get(FREE_ASSETS).get("pendingInvites").getAsInt());
    }

    /**
     * One backspace in the empty address field removes only the last chip.
     */
    @Test
    public void oneBackspaceInTheEmptyAddressFieldTakesBackOneAddress() throws Exception {
        android.app.Activity team = adminsTeamList();
        team.findViewById(R.id.activity_team_list_view16).performClick();
        android.app.Activity invite = SignIn.waitForChild(team);
        android.app.Activity tutorial = SignIn.waitForChild(invite);
        tutorial.findViewById(R.id.next).performClick();
        SignIn.returnResult(invite, tutorial);

        // Two addresses typed (each comma makes a chip before the field), then one press of backspace
        // in the empty field (a key down and a key up): only the last address goes.
        SignIn.type(invite, R.id.etValue, "eva@example.com,");
        SignIn.type(invite, R.id.etValue, "ola@example.com,");
        android.view.ViewGroup chips = invite.findViewById(R.id.chipGroup2);
        // Two chips plus the field itself give 3 children.
        assertEquals(3, chips.getChildCount());
        android.view.View field = invite.findViewById(R.id.etValue);
        // Down and up are sent as separate events, and together they must remove exactly one chip,
        // 3 to 2, not two.
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DEL));
        SignIn.idle();
        assertEquals(2, chips.getChildCount());
        // The first chip, the address typed first, is the one that stays.
        assertEquals("eva@example.com", ((com.google.android.material.chip.Chip) chips.getChildAt(0)).getText().toString());
    }

    /**
     * A user whose role is changed on the server before sign-in sees only the invites she sent
     * herself, and the one she sends here joins them.
     */
    @Test
    public void anIndividualUsersPendingInvitesListTheInvitesSent() throws Exception {
        // Grants POST_NOTIFICATIONS on the shadowed application, so the app's permission check
        // finds it already granted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // Ida in the role of an individual user of the organisation; she sent an invite from another device, and Jon one.
        String ida = "A1800000-0000-0000-0000-000000000011";
        // The admin's role id is replaced on her server record before sign-in.
        server.collection(ORG, "user").get(ida).addProperty("roleId", "B5C423C8-BC53-11E2-9678-15B654818C3B");
        // Each row is an invite id, the invitee's address and the requester's account id; the
        // first invite is hers and the second is the other member's.
        String[][] earlier = {{"1E180000-0000-0000-0000-000000000002", "ola@example.com", ida}, {"1E180000-0000-0000-0000-000000000003", "per@example.com", "A1800000-0000-0000-0000-000000000012"}};
        for (String[] sent : earlier) {
            // Both invites have the same status id and no subscriptions; only requesterId differs.
            server.collection(ORG, "organization/" + ORG + "/invite").put(sent[0], com.google.gson.JsonParser.parseString("{\"inviteId\": \"" + sent[0] + "\", \"organizationId\": \"" + ORG
                    + "\", \"inviteeEmail\": \"" + sent[1] + "\", \"requesterId\": \"" + sent[2] + "\", \"inviteStatusId\": \"f56b9530-5166-11e3-9430-fbcf1b1a2e9a\", "
                    + "\"invitationDate\": 1700000000000, \"subscriptions\": []}").getAsJsonObject());
        }
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview), pending = home.findViewById(R.id.pending_invites_listview);
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Jon Lie|"), SignIn.TIMEOUT_MS));
        java.util.function.Supplier<String> invitees = () -> {
            java.util.TreeSet<String> emails = new java.util.TreeSet<>();
            for (int i = 0; pending.getAdapter() != null && i < pending.getAdapter().getCount(); i++) emails.add(((com.syrirel.team.database.Invite) pending.getAdapter().getItem(i)).inviteeEmail);
            return emails.toString();
        };
        // Only her own invite is listed, not the one the other member sent.
        assertTrue(invitees.get(), SignIn.waitFor(() -> invitees.get().equals("[ola@example.com]"), SignIn.TIMEOUT_MS));

        // She invites Eva: her pending invites are the two she sent.
        home.findViewById(R.id.invite_button).performClick();
        android.app.Activity invite = SignIn.waitForChild(home);
        SignIn.type(invite, R.id.user_names, "eva@example.com");
        invite.findViewById(R.id.invite).performClick();
        // The invite screen finishing is the sign the invite was sent; its result is then handed
        // back to home.
        assertTrue(SignIn.waitFor(invite::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(home, invite);
        assertTrue(invitees.get(), SignIn.waitFor(() -> invitees.get().equals("[eva@example.com, ola@example.com]"), SignIn.TIMEOUT_MS));
    }

    /**
     * Revoking a pending invite from its detail screen removes it from the server, frees the
     * licence it held, and sets the tab's count to 0.
     */
    @Test
    public void aRevokedInviteLeavesThePendingListAndFreesItsLicence() throws Exception {
        com.google.gson.JsonObject eva = com.google.gson.JsonParser.parseString("{\"inviteId\": \"1E180000-0000-0000-0000-000000000001\", \"organizationId\": \"" + ORG
                + "\", \"inviteeEmail\": \"eva@example.com\", \"inviteStatusId\": \"f56b9530-5166-11e3-9430-fbcf1b1a2e9a\", \"invitationDate\": 1700000000000, "
                + "\"subscriptions\": [{\"subscriptionId\": \"" + FREE_ASSETS + "\", \"productId\": \"2E9A769B-0D87-4C93-9326-CE1DC87516B2\"}]}").getAsJsonObject();
        server.collection(ORG, "organization/" + ORG + "/invite").put("1E180000-0000-0000-0000-000000000001", eva);
        // The subscription's pendingInvites is set to 1 to match the seeded invite that holds it.
        server.collection(ORG, "subscription").get(FREE_ASSETS).addProperty("pendingInvites", 1);
        android.app.Activity team = adminsTeamList();

        // The pending tab counts Eva's invite; her row opens it, and Revoke takes it back.
        team.findViewById(R.id.activity_team_list_view5).performClick();
        android.widget.TextView tab = team.findViewById(R.id.activity_team_list_view6);
        assertEquals(team.getString(R.string.pending_invite) + "(1)", tab.getText().toString());
        ListView invites = team.findViewById(R.id.list_invites);
        // Waits for one laid-out row, because its member_detail is clicked through getChildAt.
        assertTrue(SignIn.waitFor(() -> invites.getChildCount() == 1, SignIn.TIMEOUT_MS));
        invites.getChildAt(0).findViewById(R.id.member_detail).performClick();
        android.app.Activity detail = SignIn.waitForNext(team);
        assertTrue(detail.findViewById(R.id.delete).isShown());
        // delete is clicked with no confirmation step, and the detail screen finishes.
        detail.findViewById(R.id.delete).performClick();
        assertTrue(SignIn.waitFor(detail::isFinishing, SignIn.TIMEOUT_MS));
        assertTrue(server.collection(ORG, "organization/" + ORG + "/invite").isEmpty());
        // pendingInvites drops back from 1 to 0.
        assertEquals(0, server.collection(ORG, "subscription").get(FREE_ASSETS).get("pendingInvites").getAsInt());
        SignIn.leaveAndReturn(team);
        // After leaving and returning, the tab's label reads "(0)".
        assertTrue(tab.getText().toString(), SignIn.waitFor(() -> (team.getString(R.string.pending_invite) + "(0)").equals(tab.getText().toString()), SignIn.TIMEOUT_MS));
    }

    /**
     * In the add licences form, the country picked from the filtered drop-down is the one whose
     * countryId is sent with the company address.
     */
    @Test
    public void theCountryPickedFromTheFilteredListIsTheOneSent() throws Exception {
        // With Subscription Addresses on as well as the dashboard toggle, add_licenses opens a
        // form activity instead of a dialog.
        FragmentSwitcherActivity home = adminsTeamScreen("Team Dashboard", "Subscription Addresses");
        home.findViewById(R.id.add_licenses).performClick();
        android.app.Activity form = SignIn.waitForNext(home);

        // "Nor" leaves Norway alone in the drop-down (after Denmark in the whole list); it is picked.
        android.widget.AutoCompleteTextView country = form.findViewById(R.id.company_country_text);
        SignIn.type(form, R.id.company_country_text, "Nor");
        // The adapter is filtered as the text changes, so it is polled until one entry is left.
        assertTrue(SignIn.waitFor(() -> country.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        // Calls the item listener directly with position 0 and null views, so the pick comes from
        // the filtered adapter's first item.
        country.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("+47", ((android.widget.TextView) form.findViewById(R.id.country_code_company)).getText().toString());

        // Each of these fields gets "7" through its TextInputLayout's EditText, and the email
        // field gets an address.
        for (int id : new int[]{R.id.company_name, R.id.company_address_1, R.id.company_address_2, R.id.company_phone_num, R.id.company_zipcode}) {
            ((com.google.android.material.textfield.TextInputLayout) form.findViewById(id)).getEditText().setText("7");
        }
        ((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.company_email_address)).getEditText().setText("ida@example.com");
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(SignIn.waitFor(form::isFinishing, SignIn.TIMEOUT_MS));
        // The first company-address record must carry the countryId of the picked country.
        assertEquals("C0180000-0000-0000-0000-000000000047", server.collection(ORG, "company-address").values().iterator().next().get("countryId").getAsString());
    }

    /**
     * The team list follows the chosen sort option, even after being reopened, and the search
     * keeps members whose name or address contains the text, ignoring case.
     */
    @Test
    public void theTeamListIsSortedByTheChosenOptionAndFilteredByTheSearch() throws Exception {
        addAnne();
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview);
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Anne Berg|Jon Lie|"), SignIn.TIMEOUT_MS));

        // Sorted by e-mail address: jon@ before post@; the choice holds when the team is opened again.
        home.findViewById(R.id.sortB).performClick();
        android.app.Activity sort = SignIn.waitForChild(home);
        ListView options = sort.findViewById(R.id.sort_options_list);
        // Position 1 of sort_options_list is the sort by e-mail address, per the comment above.
        options.performItemClick(null, 1, 0);
        sort.findViewById(R.id.back_button).performClick();
        SignIn.returnResult(home, sort);
        // The new order is read straight after the result is handed back, without waiting.
        assertEquals("|Jon Lie|Anne Berg|", shown(members));
        SignIn.openDrawerItem(home, R.id.team_layout);
        // Reopening Team gives a new list view, so the reads switch to it.
        ListView reopened = home.findViewById(R.id.team_contact_listview);
        assertTrue(shown(reopened), SignIn.waitFor(() -> shown(reopened).equals("|Jon Lie|Anne Berg|"), SignIn.TIMEOUT_MS));

        // The search keeps the members whose name or address holds the text, in any case.
        SignIn.type(home, R.id.search_text, "BERG");
        // The search is applied at once: "BERG" matches Anne's last name whatever its case.
        assertEquals("|Anne Berg|", shown(reopened));
        SignIn.type(home, R.id.search_text, "jon@");
        assertEquals("|Jon Lie|", shown(reopened));
    }

    /**
     * The admin's whole route through the Team screens: the subscription summary, assigning a
     * licence, a purchase the store leaves unpaid, an invite with a bad and then a good address,
     * and a profile edit saved on the server.
     */
    @Test
    public void teamListFromTheServerAnInviteSentAndTheProfileSaved() throws Exception {
        // The user has allowed notifications (the app asks at its start).
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview);
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Jon Lie|"), SignIn.TIMEOUT_MS));

        // The subscriptions: the server's summary by licence type; condition monitoring (two subscriptions) has 5 of 8 licences left.
        home.findViewById(R.id.subscription_layout).performClick();
        android.app.Activity subscriptions = SignIn.waitForChild(home);
        ListView types = subscriptions.findViewById(R.id.subscription_listview);
        // The summary lists two licence types once loaded.
        assertTrue(SignIn.waitFor(() -> types.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        android.view.View monitoring = row(types, "Condition monitoring");
        // "2 " + subscription_text is the subscription count for condition monitoring; the next
        // line shows available_license_info with 5 and 8.
        assertEquals("2 " + home.getString(R.string.subscription_text), ((android.widget.TextView) monitoring.findViewById(R.id.license_info)).getText().toString());
        assertEquals(home.getString(R.string.available_license_info, "5", "8"), ((android.widget.TextView) monitoring.findViewById(R.id.expiryDate)).getText().toString());

        // Renewing the asset subscription: the store lists its product at the server's price for the user's country;
        // the store answers unpaid, so nothing is bought and the server is sent no purchase.
        Inventory store = new Inventory();
        store.addSkuDetails(new SkuDetails("{\"productId\": \"assets_single_6month\", \"title\": \"Assets, 6 months\", \"price\": \"$49.00\", \"price_currency_code\": \"USD\"}"));
        IabHelper.setStoreForTest(store, null);
        // Passes both the row view and its position for the "Assets" row.
        types.performItemClick(row(types, "Assets"), position(types, "Assets"), 0);
        android.app.Activity assign = SignIn.waitForChild(subscriptions);
        ListView assetSubscriptions = assign.findViewById(R.id.licenseList);
        assertTrue(SignIn.waitFor(() -> assetSubscriptions.getAdapter() != null && assetSubscriptions.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        String free = "5C180000-0000-0000-0000-000000000004";
        // Finds which of the two rows holds the free subscription; it relies on that subscription
        // being one of them.
        int freePosition = ((com.syrirel.team.database.Subscription) assetSubscriptions.getAdapter().getItem(0)).subscriptionId.equals(free) ? 0 : 1;
        assetSubscriptions.performItemClick(null, freePosition, 0);
        android.app.Activity details = SignIn.waitForChild(assign);

        // Managing its licences: none used of 3; Jon (on the other asset subscription) is found by name and given one,
        // which the server records: he moves to this subscription, and the screen counts 1 used.
        details.findViewById(R.id.manageLicenseLayout).performClick();
        android.app.Activity manage = SignIn.waitForChild(details);
        android.widget.TextView used = manage.findViewById(R.id.assign_license_used);
        // used is formatted with String.format and "0", matching how the screen builds it.
        assertEquals(String.format(home.getString(R.string.used), "0"), used.getText().toString());
        ListView team = manage.findViewById(R.id.assigned_license_list), suggestions = manage.findViewById(R.id.listView);
        // Lets the looper run so the assigned list has settled before it is checked for 0 entries.
        SignIn.idle();
        assertEquals(0, team.getAdapter().getCount());
        SignIn.type(manage, R.id.type_memeber_edittest, "jon");
        // Typing "jon" leaves exactly one suggestion, the member.
        assertTrue(SignIn.waitFor(() -> suggestions.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        // Clicks a freshly built suggestion row; its own click listener opens the assign dialog.
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        android.app.AlertDialog give = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.assign_license), shadowOf(give).getTitle().toString());
        give.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The assigned list, the used count and the server records change together.
        assertTrue(SignIn.waitFor(() -> team.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        assertEquals("Jon Lie", ((com.syrirel.team.database.UserAccount) team.getAdapter().getItem(0)).fullName);
        assertTrue(SignIn.waitFor(() -> used.getText().toString().equals(String.format(home.getString(R.string.used), "1")), SignIn.TIMEOUT_MS));
        assertTrue(server.collection(ORG, "organization/" + ORG + "/user").values().stream()
                .anyMatch(u -> "Jon Lie".equals(u.get("fullName").getAsString()) && free.equals(u.get("subscriptionId").getAsString())));
        assertEquals(1, server.collection(ORG, "subscription").get(free).get("activeUsers").getAsInt());
        // The member moves, so his former subscription drops to 0 active users while the free one
        // rises to 1.
        assertEquals(0, server.collection(ORG, "subscription").get("5C180000-0000-0000-0000-000000000003").get("activeUsers").getAsInt());
        manage.findViewById(R.id.back_button).performClick();
        SignIn.returnResult(details, manage);

        // purchaseText on the subscription details opens the purchase screen as its child.
        details.findViewById(R.id.purchaseText).performClick();
        android.app.Activity purchase = SignIn.waitForChild(details);
        ListView products = purchase.findViewById(R.id.product_detail_list);
        assertTrue(SignIn.waitFor(() -> products.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        android.view.View product = products.getAdapter().getView(0, null, products);
        assertEquals("$49 " + home.getString(R.string.excluding_tax), ((android.widget.TextView) product.findViewById(R.id.product_price)).getText().toString());
        product.findViewById(R.id.purchase).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation's message must contain the store price "$49".
        assertTrue(shadowOf(confirm).getMessage().toString().contains("$49"));
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.idle();     // the store's answer (not bought) comes back on the main looper; only a bought item goes on to the server
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("/purchase")));
        assertEquals(4, server.collection(ORG, "subscription").size());
        // The purchase screen stays open with its product list shown, since nothing was bought.
        assertTrue(purchase.findViewById(R.id.product_detail_list).isShown());
        // The test store is cleared, then the screens are closed from the innermost outwards, and
        // the subscriptions screen's result is handed back to home.
        IabHelper.setStoreForTest(null, null);
        purchase.finish();
        details.finish();
        assign.finish();
        subscriptions.findViewById(R.id.back_button).performClick();
        SignIn.returnResult(home, subscriptions);

        // An invite: an address that is not one adds no one and gets the app's message; a valid one is sent and pending.
        home.findViewById(R.id.invite_button).performClick();
        android.app.Activity invite = SignIn.waitForChild(home);
        // An address with no "@"; the app's no_user_message is expected.
        SignIn.type(invite, R.id.user_names, "eva.example.com");
        invite.findViewById(R.id.invite).performClick();
        SignIn.idle();
        assertEquals(invite.getString(R.string.no_user_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The dialog is dismissed so that the valid address below starts clean.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        SignIn.type(invite, R.id.user_names, "eva@example.com");
        invite.findViewById(R.id.invite).performClick();
        assertTrue(SignIn.waitFor(invite::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(home, invite);
        // The server must hold an invite for the valid address.
        assertTrue(server.collection(ORG, "organization/" + ORG + "/invite").values().stream().anyMatch(i -> "eva@example.com".equals(i.get("inviteeEmail").getAsString())));
        ListView pending = home.findViewById(R.id.pending_invites_listview);
        // Home's pending list must show exactly that one invite.
        assertTrue(SignIn.waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getCount() == 1
                && "eva@example.com".equals(((com.syrirel.team.database.Invite) pending.getAdapter().getItem(0)).inviteeEmail), SignIn.TIMEOUT_MS));

        // The profile, from the user's name in the drawer: an empty first name is refused, a new name and phone are saved on the server.
        SignIn.openDrawerItem(home, R.id.username);
        // edit_team opens the profile editor from the drawer's user screen as home's child.
        home.findViewById(R.id.edit_team).performClick();
        android.app.Activity edit = SignIn.waitForChild(home);
        SignIn.type(edit, R.id.first_name_edit_text, "");
        edit.findViewById(R.id.edit_done).performClick();
        // An empty first name is refused with the enter_valid_name_text toast, and the editor
        // stays open.
        assertEquals(edit.getString(R.string.enter_valid_name_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        SignIn.type(edit, R.id.first_name_edit_text, "Ida Marie");
        SignIn.type(edit, R.id.phone_number_edit_text, "+47 22 33 44 55");
        edit.findViewById(R.id.edit_done).performClick();
        SignIn.returnResult(home, edit);
        android.widget.TextView name = home.findViewById(R.id.user_name_text);
        // The drawer shows first and last name joined by a space: "Ida Marie" + " " + "Moe".
        assertTrue(SignIn.waitFor(() -> "Ida Marie Moe".equals(name.getText().toString()), SignIn.TIMEOUT_MS));
        // Reads the record again on every call, so the poll sees the server's latest copy.
        java.util.function.Supplier<com.google.gson.JsonObject> user = () -> server.collection(ORG, "user").get("A1800000-0000-0000-0000-000000000011");
        assertTrue(SignIn.waitFor(() -> "Ida Marie".equals(user.get().get("firstName").getAsString()), SignIn.TIMEOUT_MS));
        assertEquals("+47 22 33 44 55", user.get().get("phoneNum").getAsString());
    }

    /** A profile the server holds without a company, saved with a new first name, is not given the company "null". */
    @Test
    public void aProfileSavedWithoutACompanyKeepsNoCompany() throws Exception {
        // companyName is set as an explicit JSON null on the stored account, not left out.
        server.account("ida@example.com").user.add("companyName", com.google.gson.JsonNull.INSTANCE);
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.username);
        home.findViewById(R.id.edit_team).performClick();
        android.app.Activity edit = SignIn.waitForChild(home);
        SignIn.type(edit, R.id.first_name_edit_text, "Ida Marie");
        edit.findViewById(R.id.edit_done).performClick();
        SignIn.returnResult(home, edit);
        com.google.gson.JsonObject user = server.collection(ORG, "user").get("A1800000-0000-0000-0000-000000000011");
        assertTrue(SignIn.waitFor(() -> "Ida Marie".equals(user.get("firstName").getAsString()), SignIn.TIMEOUT_MS));
        // After the save, the field must still be JSON null rather than the string "null"; the
        // message shows its value on failure.
        assertTrue(String.valueOf(user.get("companyName")), user.get("companyName").isJsonNull());
    }

    /** An account written to a stream and read back keeps its first and last name, zip code and company. */
    @Test
    public void anAccountWrittenToAStreamKeepsItsNamesZipCodeAndCompany() throws Exception {
        UserAccount account = new UserAccount();
        account.firstName = "Ida Marie";
        account.lastName = "Moe";
        account.zipCode = "0150";
        account.companyName = "Moe Elektro";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // writeToStream and readFromStream round-trip through an in-memory byte array, with no
        // file or server involved.
        account.writeToStream(out);
        UserAccount back = new UserAccount();
        back.readFromStream(new java.io.ByteArrayInputStream(out.toByteArray()));
        // The four fields are joined with '|' so a single assertEquals shows every field that did
        // not survive.
        assertEquals("Ida Marie|Moe|0150|Moe Elektro", back.firstName + "|" + back.lastName + "|" + back.zipCode + "|" + back.companyName);
    }

    @Test
    public void anInviteOfOnlySpacesGetsTheAppsMessage() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview);
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Jon Lie|"), SignIn.TIMEOUT_MS));

        // Two spaces and Invite: no one is added, and the screen says so instead of closing.
        home.findViewById(R.id.invite_button).performClick();
        android.app.Activity invite = SignIn.waitForChild(home);
        // Two spaces count as no address: no_user_message is shown and the invite screen stays
        // open.
        SignIn.type(invite, R.id.user_names, "  ");
        invite.findViewById(R.id.invite).performClick();
        SignIn.idle();
        assertEquals(invite.getString(R.string.no_user_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!invite.isFinishing());
    }

    @Test
    public void anAddressEnteredTwiceIsListedOnceWithTheAppsMessage() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview);
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Jon Lie|"), SignIn.TIMEOUT_MS));

        // Eva's address, then typed again and closed by its comma: the app says it is already entered.
        home.findViewById(R.id.invite_button).performClick();
        android.app.Activity invite = SignIn.waitForChild(home);
        // The typed comma turns the address into a recipient.
        SignIn.type(invite, R.id.user_names, "eva@example.com,");
        android.widget.EditText names = invite.findViewById(R.id.user_names);
        names.append("eva@example.com");
        // The same address, appended and closed by a comma, must show email_entered_msg and must
        // not add a second recipient.
        names.append(",");
        SignIn.idle();
        assertEquals(invite.getString(R.string.email_entered_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.widget.TextView people = invite.findViewById(R.id.people);
        // The count must read "1 People", so the duplicate was not added.
        assertEquals("1 People", people.getText().toString());
        assertTrue(!invite.isFinishing());
    }

    /**
     * An invite with an empty subscriptions array is listed on the pending tab, and its row shows
     * no licence chip.
     */
    @Test
    public void anInviteSentWithoutALicenceIsListedAsPending() throws Exception {
        com.google.gson.JsonObject ola = com.google.gson.JsonParser.parseString("{\"inviteId\": \"1E180000-0000-0000-0000-000000000002\", \"organizationId\": \"" + ORG
                + "\", \"inviteeEmail\": \"ola@example.com\", \"inviteStatusId\": \"f56b9530-5166-11e3-9430-fbcf1b1a2e9a\", \"invitationDate\": 1700000000000, "
                + "\"subscriptions\": []}").getAsJsonObject();
        server.collection(ORG, "organization/" + ORG + "/invite").put("1E180000-0000-0000-0000-000000000002", ola);
        android.app.Activity team = adminsTeamList();

        // The pending tab lists Ola's invite, a row with no licence chip.
        team.findViewById(R.id.activity_team_list_view5).performClick();
        ListView invites = team.findViewById(R.id.list_invites);
        // Waits for one laid-out row, because the row's chips are read through getChildAt.
        assertTrue(SignIn.waitFor(() -> invites.getChildCount() == 1, SignIn.TIMEOUT_MS));
        assertEquals("ola@example.com", ((com.syrirel.team.database.Invite) invites.getAdapter().getItem(0)).inviteeEmail);
        // No licence means no child views in the row's product_detail_list.
        assertEquals(0, ((android.view.ViewGroup) invites.getChildAt(0).findViewById(R.id.product_detail_list)).getChildCount());
    }
}
