/*
 * Robolectric tests that browse the guest catalogue served by a CloudServer started with the
 * "catalog-guest" seed. They tap rows by title to move from catalogue to section, product and
 * document screens, send ACTION_SEARCH intents to the catalogue screen, and check row titles, the
 * URLs that web views loaded, the slideshow picture and the requests the server received.
 * titles(activity, expected) polls the list, scrolling to its last row on each round, until the
 * expected text appears. tap is built on it, so every tap first waits for its row. The Android log
 * is copied to standard output during each test.
 */
package com.syrirel.vsa.android.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;
import com.syrirel.vsa.flukecatalogplugin.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Browsing the guest catalogue that the stand-in back end serves from the seed, with a product's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GuestCatalogNavigationTest.RealTabHost.class, GuestCatalogNavigationTest.RealTabSpec.class})
public class GuestCatalogTest {
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // Sends android.util.Log output to standard output, so the app's logging shows in the test
        // output.
        ShadowLog.stream = System.out;
        server = SignIn.server("catalog-guest");
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static Activity openCatalog(Intent intent) {
        // Points the caller's intent at GuestCatalogListActivity, keeping its extras and action,
        // and opens it through SignIn.start.
        return SignIn.start(intent.setClassName(RuntimeEnvironment.getApplication(), GuestCatalogListActivity.class.getName()));
    }

    /** The titles of the rows that a list shows, in order ("#" for a section header), once they hold the one expected. */
    private static String titles(Activity activity, String expected) {
        // A one-element array lets the lambda hand back the last titles it read.
        String[] found = new String[1];
        SignIn.waitFor(() -> {
            // The user scrolls to the end of the list, where the plug-in asks for more products.
            ListView list = activity.findViewById(R.id.large_list_view);
            // Selecting the last row stands in for scrolling to the end; the guard skips a missing
            // or empty adapter.
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0) list.setSelection(list.getAdapter().getCount() - 1);
            // Runs the main-thread tasks due in the next 20 ms, such as list updates posted after
            // a response.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The match is by substring, so "87V" matches "Model 87V Multimeter", and "Model 62"
            // matches the full title.
            return (found[0] = titles(activity)).contains(expected);
        }, 5000);
        return found[0];
    }

    private static String titles(Activity activity) {
        ListView list = activity.findViewById(R.id.large_list_view);
        StringBuilder titles = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // A null adapter ends the loop at once and gives an empty string.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.title_text);
            // A row without title_text is a section header and is written as "#", so "#,Bench
            // meters" is a header followed by one row.
            titles.append(titles.length() == 0 ? "" : ",").append(title == null ? "#" : title.getText());
        }
        return titles.toString();
    }

    /** The pages that the web views under a view loaded last. */
    private static List<String> loadedUrls(View view) {
        List<String> urls = new ArrayList<>();
        // Depth first: a web view's own URL is added before those of the views inside it.
        if (view instanceof WebView) urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            urls.addAll(loadedUrls(((ViewGroup) view).getChildAt(i)));
        }
        return urls;
    }

    /** The picture that a page of the product slideshow shows, once loaded. */
    private static Drawable picture(View view) {
        // Only an ImageView whose direct parent is a ViewPager counts as a slideshow page.
        if (view instanceof ImageView && view.getParent() instanceof ViewPager) {
            return ((ImageView) view).getDrawable();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Returns the first non-null drawable found depth first; an image with no drawable yet
            // lets the search go on, and null means nothing is shown yet.
            Drawable found = picture(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row with the given title and returns the screen it opens. */
    private static Activity tap(Activity activity, String title) {
        // Waits until the row is listed before searching for it.
        titles(activity, title);
        ListView list = activity.findViewById(R.id.large_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view for each row and clicks that view; SignIn.waitForNext returns
            // the activity this screen starts.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.title_text);
            if (text != null && title.equals(text.getText().toString())) {
                row.performClick();
                return SignIn.waitForNext(activity);
            }
        }
        // Reached only if no row carries the title; the message lists the titles the list shows
        // now.
        throw new AssertionError(title + " not in " + titles(activity, title));
    }

    @Test
    public void browseToAProductAndItsManual() {
        Activity catalog = openCatalog(new Intent());
        assertEquals("Digital multimeters,Thermal imagers", titles(catalog, "Thermal imagers"));

        Activity meters = tap(catalog, "Digital multimeters");
        assertEquals("Digital multimeters", meters.getActionBar().getTitle());
        // Sub-sections, featured products, then products and accessories in the order the plug-in asks for.
        assertEquals("#,Bench meters,#,Model 87V Multimeter,#,Model 117 Multimeter,Model 87V Multimeter,#,Test lead set",
                titles(meters, "Test lead set"));

        Activity product = tap(meters, "Model 117 Multimeter");
        assertEquals("Model 117 Multimeter", product.getActionBar().getTitle());
        // Taps again from the meters screen, not from the product just opened.
        product = tap(meters, "Model 87V Multimeter");
        assertEquals("Model 87V Multimeter", ((TextView) product.findViewById(R.id.product_detail_title_text)).getText().toString());
        // The pricing page for product 101 is loaded from the server's own URL.
        assertTrue(loadedUrls(product.getWindow().getDecorView()).contains(server.url() + "/web/prices/101"));
        // The product's picture (the seed's 6 x 4 PNG), in the slideshow.
        Activity shown = product;
        // waitFor hands back the drawable once picture() finds one.
        BitmapDrawable picture = (BitmapDrawable) SignIn.waitFor(() -> picture(shown.getWindow().getDecorView()), SignIn.TIMEOUT_MS);
        assertEquals(6, picture.getBitmap().getWidth());
        assertEquals(4, picture.getBitmap().getHeight());
        // The picture was fetched from the server.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/web/media/87v.png")));

        Activity manual = tap(product, "87V user manual");
        assertEquals("87V user manual", manual.getActionBar().getTitle());
        assertTrue(shadowOf((WebView) manual.findViewById(R.id.document_webview)).getLastLoadedUrl()
                .endsWith(Uri.encode(server.url() + "/catalog-docs/87v-manual.pdf")));
    }

    @Test
    public void searchListsTheProductsHoldingEveryWordAndNothingElse() {
        ActivityController<GuestCatalogListActivity> catalog = Robolectric.buildActivity(GuestCatalogListActivity.class).setup();
        titles(catalog.get(), "Thermal imagers");

        // newIntent delivers each search to the same catalogue screen instead of opening a new
        // one.
        catalog.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "multimeter"));
        assertEquals("Model 87V Multimeter,Model 117 Multimeter,Test lead set", titles(catalog.get(), "Test lead set"));
        catalog.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "TRUE-RMS multimeter"));
        // The earlier answer holds the 87V too: wait for the list that holds nothing else.
        SignIn.waitFor(() -> titles(catalog.get(), "87V").equals("Model 87V Multimeter") ? true : null, SignIn.TIMEOUT_MS);
        assertEquals("Model 87V Multimeter", titles(catalog.get()));

        catalog.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "oscilloscope"));
        // Waits until the server has received the oscilloscope query before checking that the list
        // ends up empty.
        SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.contains("query=oscilloscope")), SignIn.TIMEOUT_MS);
        ListView list = catalog.get().findViewById(R.id.large_list_view);
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getCount() == 0, SignIn.TIMEOUT_MS));
        // After the empty result the progress bar is gone rather than left spinning.
        assertEquals(View.GONE, catalog.get().findViewById(R.id.large_list_progress_bar).getVisibility());
    }

    @Test
    public void aProductWhosePictureHasNoThumbnailIsStillListedByName() {
        ActivityController<GuestCatalogListActivity> catalog = Robolectric.buildActivity(GuestCatalogListActivity.class).setup();
        titles(catalog.get(), "Thermal imagers");

        catalog.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "thermometer"));
        // The product is matched by the start of its title, "Model 62".
        assertEquals("Model 62 Infrared thermometer", titles(catalog.get(), "Model 62"));
    }
}
