/*
 * Shows one product's detail page: name in the action bar and title, new and obsolete badges, a
 * row that opens the product's url, the description rendered as HTML in a WebView, and a paged
 * image slideshow with a circle indicator. onCreate asks AnodeQuery for a fresh copy of the
 * product by id. The callback stores that copy and posts PRODUCT_RELOAD to the handler, which
 * sizes the slideshow list and refreshes the adapter. Until that message arrives the slideshow
 * list is null and the pager shows no pages. The text views and badges are filled in onCreateView
 * from whichever product object is held at that moment.
 */
package com.syrirel.vsa.android.plugin.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.solvera.anode.AnodeFile;
import com.solvera.anode.AnodeObject;
import com.solvera.anode.AnodeQuery;
import com.solvera.anode.ObjectResultCallback;
import com.syrirel.vsa.flukecatalogplugin.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductAboutFragment extends Fragment {
    private static final int PRODUCT_RELOAD = 1;
    public String description;
    private List<Fragment> slideshowFragments;
    private InternalPagerAdapter slideshowAdapter;
    
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    
    ImageView productPhoto;

    public AnodeObject product;

    private Context context;
    
    /**
     * The handler is bound to the looper of the thread that creates the fragment, so the query
     * callback's update of slideshowFragments and the adapter runs there. The getActivity check
     * drops a reload that lands after the fragment is detached.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (getActivity() == null)
                return;
            switch (message.what) {
                case PRODUCT_RELOAD: {
                    // The list is filled with nulls so getItem can call set(position, ...) on
                    // every index; a list with only its capacity reserved has size 0, and set
                    // would throw IndexOutOfBoundsException. A product with 3 images gives [null,
                    // null, null].
                    slideshowFragments = new ArrayList<Fragment>(product.getList("product_images").size());
                        for (int i = 0; i < product.getList("product_images").size(); i++) {
                            slideshowFragments.add(null);
                        }
                    // Once slideshowFragments is non-null, getCount reports the image count, and
                    // getItemPosition's POSITION_NONE makes the pager rebuild its pages.
                    slideshowAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };
    
    /**
     * The product is also kept in the arguments, so a fragment the system recreates gets it back
     * in onCreate. The description is taken from the passed object, while product is replaced once
     * the reload in onCreate finishes.
     */
    public static ProductAboutFragment newInstance(AnodeObject product) {
        ProductAboutFragment fragment = new ProductAboutFragment();
        fragment.description = product.getString("description");
        fragment.product = product;
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = getActivity();
        
        // The field is null only when the system recreated the fragment through its no-arg
        // constructor; the copy saved in the arguments by newInstance stands in until the reload
        // below returns.
        if (product == null) {
            product = (AnodeObject) getArguments().getSerializable("product");
            description = product.getString("description");
        }
        
        AnodeQuery productQuery = new AnodeQuery("product");
        
        // The reload runs on every onCreate. Its result replaces product, but the handler
        // refreshes only the slideshow; the title, badges and description already drawn in
        // onCreateView keep the earlier values.
        productQuery.findObjectById(product.getObjectId(), new ObjectResultCallback() {
            @Override
            public void done(AnodeObject object) {
                product = object;
                Message msg = Message.obtain();
                msg.what = PRODUCT_RELOAD;
                handler.sendMessage(msg);
            }   
        }); 
    }
    
    /*
     * UI THREAD
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_about_fragment, container, false);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setTitle(product.getString("name"));
        
        productPhoto = (ImageView)view.findViewById(R.id.product_detail_product_image);

        slideshowAdapter = new InternalPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager)view.findViewById(R.id.slideshow_pager);
        viewPager.setAdapter(slideshowAdapter);
        
        indicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setSnap(true);

        
        if (product.getPrimitiveBoolean("recent")) {
            View newProductBadgeView = (TextView) view.findViewById(R.id.product_detail_new_product_badge);
            newProductBadgeView.setVisibility(View.VISIBLE);
        }

        if (product.getPrimitiveBoolean("obsolete")) {
            View obsoleteBadgeView = (TextView) view.findViewById(R.id.product_detail_obsolete_badge);
            obsoleteBadgeView.setVisibility(View.VISIBLE);
        }

        TextView productTitleTextView = (TextView) view.findViewById(R.id.product_detail_title_text);
        productTitleTextView.setText(product.getString("name"));

        TableRow hyperLinkLinearLayout = (TableRow) view.findViewById(R.id.product_detail_link_row);
        hyperLinkLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent hyperlinkIntent = new Intent(Intent.ACTION_VIEW);
                    hyperlinkIntent.setDataAndType(Uri.parse(product.getString("url")), "text/html");
                    // FLAG_ACTIVITY_NO_HISTORY keeps the opened viewer off the back stack once the
                    // user leaves it.
                    hyperlinkIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    context.startActivity(hyperlinkIntent);
                } catch (Throwable t) {
                    Log.e("ProductDetailFragment", "ProductDetailFragment hyperlink onClick()", t);
                }
            }
        });

        WebView webView = (WebView) view.findViewById(R.id.product_detail_webview);
        // Color value 0 is fully transparent, so the layout behind the WebView shows through the
        // page.
        webView.setBackgroundColor(0);
        webView.loadData(product.getString("description"), "text/html", Xml.Encoding.UTF_8.toString());

        return view;
    }

    private class InternalPagerAdapter extends FragmentPagerAdapter {
        public InternalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is rebuilt on notifyDataSetChanged, which lets the reload
            // message swap in the image list.
            return POSITION_NONE;
        }
        
        @Override
        public Fragment getItem(int position) {
            // One ProductImageFragment is cached per slot in slideshowFragments. The URL is set on
            // each call from the 'medium' rendition of that image's asset file, so it follows the
            // product currently held.
            ProductImageFragment fragment = (ProductImageFragment)slideshowFragments.get(position);
            if (fragment == null) {
                fragment = new ProductImageFragment();
                slideshowFragments.set(position, fragment);
            }
            
            List<AnodeObject> productImages = product.getList("product_images");
            AnodeFile asset = (productImages.get(position)).getFile("asset", "medium");
            fragment.setUrl(asset.getUrl());
            return fragment;
        }

        @Override
        public int getCount() {
            // The count stays 0 until PRODUCT_RELOAD has built slideshowFragments, so getItem
            // never reads the null list.
            return slideshowFragments == null ? 0 : product.getList("product_images").size();
        }
    }
    
}
