/*
 * Shows one product as swipeable pages (about, documents, an optional pricing page and related
 * products), with a tab strip kept in step with a ViewPager. onCreateView builds the tabs and
 * child fragments, then starts two asynchronous queries on the product, one for its documents and
 * one for its related products. Each query callback refills a shared list and posts a message, and
 * the handler pushes that list into the matching child fragment on the handler's thread. The
 * pricing tab and page exist only when showPricingInfo is true, and the pager adapter maps
 * positions to fields by the same test. Tab clicks move the pager, page swipes move the tab, and
 * the selected index is saved and restored under "tab".
 */
package com.syrirel.vsa.android.plugin.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvera.anode.AnodeObject;
import com.solvera.anode.AnodeQuery;
import com.solvera.anode.ObjectsResultCallback;
import com.syrirel.vsa.android.plugin.CustomTabFactory;
import com.syrirel.vsa.flukecatalogplugin.R;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Set by newInstance, or read back from the arguments in onCreate after the system recreates
     * the fragment; productContext is handed on to the related-products list.
     */
    public AnodeObject product;
    public AnodeObject productContext;
    /**
     * Written by the query callbacks and read by the handler afterwards; each callback clears and
     * refills its list, so a repeated callback replaces the contents instead of appending.
     */
    public List<AnodeObject> documentObjectList = new ArrayList<AnodeObject>();
    public List<AnodeObject> relatedProductsObjectList = new ArrayList<AnodeObject>();

    // Fragments
    private ProductAboutFragment productAboutFragment;
    /**
     * Built fresh in onCreateView, then overwritten in instantiateItem by whatever instance the
     * child manager returns; the handler and onDownloadComplete talk to the stored instance.
     */
    private DocumentListFragment documentListFragment;
    private ProductPricingFragment productPricingFragment;
    private ProductListFragment relatedProductsListFragment;

    /**
     * Codes the query callbacks post and the handler switches on, one per list.
     */
    private static final int MSG_UPDATE_DOCUMENT_LIST = 1;
    private static final int MSG_UPDATE_RELATED_PRODUCTS_LIST = 2;

    // Instance variables
    private Context context;

    // UI Elements
    private TabHost tabHost;
    private ViewPager viewPage;

    private InternalPagerAdapter viewPagerAdapter;

    // Constructors
    public static ProductDetailFragment newInstance(AnodeObject product, AnodeObject productContext) {
        // The fields are set directly as well, so onCreate finds product non-null and skips
        // reading the arguments.
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.product = product;
        fragment.productContext = productContext;

        // Kept in the arguments, so a fragment the system recreates through the no-argument
        // constructor gets them back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        args.putSerializable("productContext", productContext);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this.getActivity();

        // product is null only when the fragment was created through the no-argument constructor,
        // so both objects come from the arguments instead.
        if (product == null) {
            product = (AnodeObject) getArguments().getSerializable("product");
            productContext = (AnodeObject) getArguments().getSerializable("productContext");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tab_content, container, false);

        ActionBar actionBar = this.getActivity().getActionBar();
        actionBar.setTitle(product.getString("name"));

        viewPagerAdapter = new InternalPagerAdapter(getChildFragmentManager());

        viewPage = (ViewPager) view.findViewById(R.id.internal_pager);
        // The pager never has more than four pages, so a limit of 4 keeps every page alive while
        // the user swipes and none is torn down and rebuilt.
        viewPage.setOffscreenPageLimit(4);
        viewPage.setAdapter(viewPagerAdapter);
        // Swipes report to onPageSelected, which moves the tab strip to match.
        viewPage.setOnPageChangeListener(this);

        tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        // setup() must run before addTab when the TabHost comes from findViewById rather than from
        // a TabActivity.
        tabHost.setup();

        // Setup first tab
        TabHost.TabSpec featuredTabSpec = tabHost.newTabSpec(context.getResources().getString(R.string.about_tab_label));
        featuredTabSpec.setContent(new CustomTabFactory(context));

        // Each tab uses a custom indicator view inflated from tab_layout, with its label taken
        // from the same string resource as the tab's tag.
        View tabLayout = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tabTextView = (TextView)tabLayout.findViewById(R.id.textView);
        tabTextView.setText(context.getResources().getString(R.string.about_tab_label));

        featuredTabSpec.setIndicator(tabLayout);
        tabHost.addTab(featuredTabSpec);

        // Setup second tab
        TabHost.TabSpec categoriesTabSpec = tabHost.newTabSpec(context.getResources().getString(R.string.documents_tab_label));
        categoriesTabSpec.setContent(new CustomTabFactory(context));

        tabLayout = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        tabTextView = (TextView)tabLayout.findViewById(R.id.textView);
        tabTextView.setText(context.getResources().getString(R.string.documents_tab_label));

        categoriesTabSpec.setIndicator(tabLayout);
        tabHost.addTab(categoriesTabSpec);

        // Tab order must match adapter positions: 0 about, 1 documents, 2 pricing, 3 related;
        // without pricing the related tab moves to index 2, as does its page.
        if(this.showPricingInfo()){
            // Setup third tab
            TabHost.TabSpec pricingTabSpec = tabHost.newTabSpec(context.getResources().getString(R.string.pricing_tab_label));
            pricingTabSpec.setContent(new CustomTabFactory(context));

            tabLayout = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
            tabTextView = (TextView)tabLayout.findViewById(R.id.textView);
            tabTextView.setText(context.getResources().getString(R.string.pricing_tab_label));

            pricingTabSpec.setIndicator(tabLayout);
            tabHost.addTab(pricingTabSpec);
        }

        // Setup last tab
        TabHost.TabSpec aboutCategoryTabSpec = tabHost.newTabSpec(context.getResources().getString(R.string.related_tab_label));
        aboutCategoryTabSpec.setContent(new CustomTabFactory(context));

        tabLayout = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        tabTextView = (TextView)tabLayout.findViewById(R.id.textView);
        tabTextView.setText(context.getResources().getString(R.string.related_tab_label));

        aboutCategoryTabSpec.setIndicator(tabLayout);
        tabHost.addTab(aboutCategoryTabSpec);

        // Each tab's click sets both the tab and the pager to that tab's index; index is a final
        // copy so every listener keeps its own value.
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
        {
            final int index = i;
            tabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tabHost.setCurrentTab(index);
                    viewPage.setCurrentItem(index, true);
                }
            });
        }

        // Only after recreation: the index saved by onSaveInstanceState selects the same tab and
        // page again.
        if (savedInstanceState != null) {
            tabHost.setCurrentTab(savedInstanceState.getInt("tab"));
            viewPage.setCurrentItem(savedInstanceState.getInt("tab"), true);
        }

        // The document and related lists start empty and are filled when the queries below
        // complete.
        this.productAboutFragment = ProductAboutFragment.newInstance(product);

        this.documentListFragment = DocumentListFragment.newInstance(new ArrayList<AnodeObject>(), product.getString("name"));

        if(this.showPricingInfo()) {
            this.productPricingFragment = ProductPricingFragment.newInstance(product);
        }

        // A null subcategory list leaves ProductListFragment's own empty default in place.
        this.relatedProductsListFragment = ProductListFragment.newInstance(productContext, null, new ArrayList<AnodeObject>());

        // The callback only stores results and posts a message, so the child fragment is updated
        // on the thread that owns handler.
        AnodeQuery documentQuery = this.product.getQuery("documents", "document");
        ObjectsResultCallback documentResultsFoundCallback = new ObjectsResultCallback() {
            @Override
            public void done(List<AnodeObject> objects) {
                documentObjectList.clear();
                documentObjectList.addAll(objects);

                Message msg = Message.obtain();
                msg.what = MSG_UPDATE_DOCUMENT_LIST;
                handler.sendMessage(msg);
            }
        };

        // Queries run after the child fields exist, because the handler calls into
        // documentListFragment and relatedProductsListFragment.
        documentQuery.findAllObjects(documentResultsFoundCallback);


        AnodeQuery relatedProductsQuery = this.product.getQuery("related_products","product");
        ObjectsResultCallback relatedProductResultsFoundCallback = new ObjectsResultCallback() {
            @Override
            public void done(List<AnodeObject> objects) {
                relatedProductsObjectList.clear();
                relatedProductsObjectList.addAll(objects);

                Message msg = Message.obtain();
                msg.what = MSG_UPDATE_RELATED_PRODUCTS_LIST;
                handler.sendMessage(msg);
            }
        };
        relatedProductsQuery.findAllObjects(relatedProductResultsFoundCallback);

        return view;
    }

    /**
     * True only for a non-null, non-empty pricing URL; e.g. "" gives false and a three-page
     * layout. It reads product on every call, so the tabs, getItem and getCount all agree only
     * while that value stays the same.
     */
    public boolean showPricingInfo(){
        String pricing_url = this.product.getString("pricespider_url");
        return pricing_url != null && pricing_url.length() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the fragment returns to the front, restoring the title and the up button
        // in case another screen changed them.
        ActionBar actionBar = this.getActivity().getActionBar();
        actionBar.setTitle(product.getString("name"));
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView to reselect both the tab and the page.
        outState.putInt("tab", tabHost.getCurrentTab());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe in the tab strip; the tab click listeners do the reverse.
        tabHost.setCurrentTab(position);
    }

    /**
     * Maps pager positions to the child fragment fields; the count is 4 with pricing and 3
     * without.
     */
    private class InternalPagerAdapter extends FragmentPagerAdapter {

        public InternalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The child manager may hand back a page it already holds, so the fields follow it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            // With pricing hidden, case 2 falls through to case 3, so position 2 is the
            // related-products page; position 3 is never requested because the count is then 3.
            switch (position) {
                case 0:
                    productAboutFragment = (ProductAboutFragment) fragment;
                    break;
                case 1:
                    documentListFragment = (DocumentListFragment) fragment;
                    break;
                case 2:
                    if(showPricingInfo()) {
                        productPricingFragment = (ProductPricingFragment) fragment;
                        break;
                    }
                case 3:
                    relatedProductsListFragment = (ProductListFragment) fragment;
                    break;
            }

            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager has no fragment for the
            // position yet, so it hands back the prebuilt field rather than creating one.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = productAboutFragment;
                    break;
                case 1:
                    fragment = documentListFragment;
                    break;
                case 2:
                    if(showPricingInfo()) {
                        fragment = productPricingFragment;
                        break;
                    } else {
                        // !!! NO BREAK !!!
                    }
                case 3:
                    fragment = relatedProductsListFragment;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // E.g. an empty pricing URL gives 3 pages: about, documents, related.
            return showPricingInfo() ? 4 : 3;
        }
    }

    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has left its activity are dropped.
            if (getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_DOCUMENT_LIST:
                    documentListFragment.setDocumentObjectList(documentObjectList);
                    // Asks the pager to recheck its pages after the child fragment received new
                    // data.
                    viewPagerAdapter.notifyDataSetChanged();
                    break;

                case MSG_UPDATE_RELATED_PRODUCTS_LIST:
                    // addProducts sorts the incoming objects into that fragment's product and
                    // accessory sections.
                    relatedProductsListFragment.addProducts(relatedProductsObjectList);
                    viewPagerAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Forwards to whichever document list instance is currently stored, which may be the one the
     * child manager restored.
     */
    public void onDownloadComplete(Intent intent) {
        documentListFragment.onDownloadComplete(intent);
    }
}
