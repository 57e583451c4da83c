/*
 * Robolectric tests that open a GuestProductCategoryListActivity on a root section, call one
 * navigation method of BaseGuestActivity, and check that the started intent names the expected
 * activity class. They then build that activity from the same intent and inspect its action-bar
 * title, its tab labels and its pager pages. Each test runs against a CloudServer started by
 * SignIn.server and closed afterwards. The last two tests rebuild the pricing page from its class
 * name and arguments, and recreate the product screen, to check that both still show the product.
 */
package com.syrirel.vsa.android.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvera.anode.AnodeObject;
import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;
import com.syrirel.vsa.android.plugin.fragment.ProductListFragment;
import com.syrirel.vsa.flukecatalogplugin.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Browsing the catalogue: a category opens its sub-screen, which opens a product, each through the
 * intent that the plug-in's navigation sends; the tabs follow the catalogue's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GuestCatalogNavigationTest.RealTabHost.class, GuestCatalogNavigationTest.RealTabSpec.class})
public class GuestCatalogNavigationTest {
    // Opened before each test and closed after it, so no test reuses another test's server.
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = SignIn.server("catalog-navigation");
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Robolectric's own TabHost shadows find no tabs in a fragment's view: these run the real code. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // GuestCatalogTest registers the same two shadows in its own @Config.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Wraps the JSON in an AnodeObject of the given class name; malformed JSON surfaces as the
    // thrown Exception.
    private static AnodeObject object(String className, String json) throws Exception {
        return new AnodeObject(className, new JSONObject(json));
    }

    /** Sends the intent of the given navigation from an open category screen and opens its target. */
    private static <T extends Activity> T navigate(Class<T> target, NavigationStep step) throws Exception {
        // Every navigation starts from this root section, whose content preference is products.
        AnodeObject root = object("section", "{\"id\":1,\"name\":\"Catalogue\",\"content_preference\":\"products\"}");
        GuestProductCategoryListActivity from = Robolectric.buildActivity(GuestProductCategoryListActivity.class,
                new Intent().putExtra("category", root)).setup().get();
        step.run(from);
        // The shadow only records the started intent and launches nothing, so the target is built
        // by hand from that intent below.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), sent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        T activity = Robolectric.buildActivity(target, sent).setup().get();
        // Running the posted main-thread work lets the tabs and fragments be built before the
        // caller inspects them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    // A dedicated interface lets the lambdas in the tests throw checked exceptions.
    private interface NavigationStep {
        void run(BaseGuestActivity from) throws Exception;
    }

    // Reads the label from the R.id.textView inside each tab indicator, in tab order, so each
    // indicator must contain that view.
    private static String[] tabLabels(Activity activity) {
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        String[] labels = new String[tabHost.getTabWidget().getTabCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.textView)).getText().toString();
        }
        return labels;
    }

    @Test
    public void categoryPreferringDocumentsShowsDocumentsFirst() throws Exception {
        // A documents preference on the category should put the documents tab before the products
        // tab.
        AnodeObject category = object("section", "{\"id\":2,\"name\":\"Meters\",\"content_preference\":\"documents\"}");
        Activity activity = navigate(GuestProductCategoryListActivity.class, from -> from.startProductCategoryListActivity(category));

        assertEquals("Meters", activity.getActionBar().getTitle());
        String documents = activity.getString(R.string.documents_tab_label);
        String products = activity.getString(R.string.products_tab_label);
        // Both sides are joined with commas, so order and count are compared in one assertion.
        assertEquals(documents + "," + products, String.join(",", tabLabels(activity)));
    }

    @Test
    public void productTabsIncludePricingOnlyWithAPricingPage() throws Exception {
        // One product has a pricing URL and the other has an empty one, which should drop the
        // pricing tab.
        AnodeObject priced = object("product", "{\"id\":3,\"name\":\"Clamp\",\"pricespider_url\":\"http://127.0.0.1/price\"}");
        AnodeObject unpriced = object("product", "{\"id\":4,\"name\":\"Probe\",\"pricespider_url\":\"\"}");

        Activity withPricing = navigate(GuestProductDetailActivity.class, from -> from.startProductDetailActivity(priced, null));
        Activity withoutPricing = navigate(GuestProductDetailActivity.class, from -> from.startProductDetailActivity(unpriced, null));

        String about = withPricing.getString(R.string.about_tab_label);
        String documents = withPricing.getString(R.string.documents_tab_label);
        String pricing = withPricing.getString(R.string.pricing_tab_label);
        String related = withPricing.getString(R.string.related_tab_label);
        assertEquals(String.join(",", about, documents, pricing, related), String.join(",", tabLabels(withPricing)));
        // Without a pricing URL only three tabs remain.
        assertEquals(String.join(",", about, documents, related), String.join(",", tabLabels(withoutPricing)));
        // Without pricing, page 2 falls through to the related products.
        ViewPager pager = withoutPricing.findViewById(R.id.internal_pager);
        // Position 2 now holds the related-products list, so pages after the missing pricing page
        // move up by one.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof ProductListFragment);
    }

    @Test
    public void pricingPageRecreatedBySystemStillShowsThePricingPage() throws Exception {
        AnodeObject priced = object("product", "{\"id\":3,\"name\":\"Clamp\",\"pricespider_url\":\"http://127.0.0.1/price\"}");
        FragmentActivity activity = navigate(GuestProductDetailActivity.class, from -> from.startProductDetailActivity(priced, null));
        ViewPager pager = activity.findViewById(R.id.internal_pager);
        // For a priced product, page 2 is the pricing page.
        Fragment pricing = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);

        // After rotation or a process restart the system builds the page again from its class name and
        // its arguments alone.
        Fragment recreated = Fragment.instantiate(activity, pricing.getClass().getName(), pricing.getArguments());
        // commitNow attaches the fragment at once, so getView() below returns its view.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, recreated).commitNow();

        WebView page = recreated.getView().findViewById(R.id.product_detail_webview);
        // The rebuilt page loads the same URL, so that URL has to travel in the fragment's
        // arguments.
        assertEquals("http://127.0.0.1/price", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void productScreenRecreatedBySystemShowsTheProductAgain() throws Exception {
        AnodeObject product = object("product", "{\"id\":4,\"name\":\"Probe\",\"pricespider_url\":\"\"}");
        // Built directly from PRODUCT_EXTRA rather than through navigate, so recreate() can be
        // called on the controller.
        ActivityController<GuestProductDetailActivity> screen = Robolectric.buildActivity(GuestProductDetailActivity.class,
                new Intent().putExtra(GuestProductDetailActivity.PRODUCT_EXTRA, product)).setup();

        // Rotation: the system builds the screen and its fragments again from their saved state.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("Probe", screen.get().getActionBar().getTitle());
        // Three tabs (about, documents, related), because this product's pricing URL is empty.
        assertEquals(3, tabLabels(screen.get()).length);
    }
}
