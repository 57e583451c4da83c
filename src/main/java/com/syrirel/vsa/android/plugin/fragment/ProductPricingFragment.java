/*
 * Shows the product's pricing page in a WebView, loading the URL stored in the product's
 * "pricespider_url" field. onCreate recovers the product from the arguments if needed, then asks
 * for the product again by id; the callback replaces the product field and posts PRODUCT_RELOAD to
 * the handler. onCreateView reads the product field when the view is built, so the title and URL
 * come from whichever version is stored at that moment.
 */
package com.syrirel.vsa.android.plugin.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solvera.anode.AnodeObject;
import com.solvera.anode.AnodeQuery;
import com.solvera.anode.ObjectResultCallback;
import com.syrirel.vsa.flukecatalogplugin.R;

public class ProductPricingFragment extends Fragment {
    private static final int PRODUCT_RELOAD = 1;

    public String description;
    public AnodeObject product;


    // Instance variables
    private Context context;

    // Constructors
    public static ProductPricingFragment newInstance(AnodeObject product) {
        ProductPricingFragment fragment = new ProductPricingFragment();
        // Copied at creation; onCreate copies it again when the fragment is recreated from its
        // arguments.
        fragment.description = product.getString("description");
        fragment.product = product;

        // Kept in the arguments, so a fragment the system recreates through the no-argument
        // constructor gets the product back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this.getActivity();

        // Null only after the system recreated the fragment without newInstance.
        if (product == null) {
            product = (AnodeObject) getArguments().getSerializable("product");
            description = product.getString("description");
        }

        // Load the product again so we can see the latest version
        AnodeQuery productQuery = new AnodeQuery("product");
        ObjectResultCallback objectResultCallback = new ObjectResultCallback() {
            @Override
            public void done(AnodeObject object) {
                product = object;

                Message msg = Message.obtain();
                msg.what = PRODUCT_RELOAD;
                handler.sendMessage(msg);
            }
        };

        // The lookup uses the id of the product held now; its result replaces the field without
        // redrawing the page already loaded.
        productQuery.findObjectById(product.getObjectId(), objectResultCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.product_pricing_fragment, container, false);

        ActionBar actionBar = this.getActivity().getActionBar();
        actionBar.setTitle(product.getString("name"));

        WebView webView = (WebView) view.findViewById(R.id.product_detail_webview);

        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        // Lets the loaded page run its scripts; the transparent background lets the layout behind
        // the WebView show through.
        webSettings.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.loadUrl(product.getString("pricespider_url"));

        return view;
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the fragment has left its activity are ignored.
            if (getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case PRODUCT_RELOAD:
                    break;

                default:
                    break;
            }
        }
    };
}
