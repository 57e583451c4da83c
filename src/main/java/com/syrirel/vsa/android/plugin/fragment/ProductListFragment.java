/*
 * Shows a catalog listing as one sectioned list with up to four sections: subcategories, featured
 * products, products and accessories, each backed by its own adapter. Products passed to
 * newInstance or addProducts are split by their "product_type" string into product and accessory
 * lists. reloadListSections creates a section the first time its list has items and inserts it at
 * its fixed position. onCreateView re-adds sections whose adapters already exist, onStart calls
 * reloadListSections, and later data is applied at once only while the fragment is resumed. Item
 * clicks go to the hosting activity as CatalogNavigationDelegate, and an optional
 * OnLoadMoreListener fires near the end of the list until LoadingComplete removes it.
 */
package com.syrirel.vsa.android.plugin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solvera.anode.AnodeObject;
import com.syrirel.vsa.android.plugin.CatalogNavigationDelegate;
import com.syrirel.vsa.android.plugin.adapter.CatalogListAdapter;
import com.syrirel.vsa.android.plugin.adapter.ProductListAdapter;
import com.syrirel.vsa.android.plugin.adapter.SectionedListAdapter;
import com.syrirel.vsa.flukecatalogplugin.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends Fragment {
    // Data
    private AnodeObject productContext;
    /**
     * The click listeners index into these same list objects by row position, so the lists are
     * filled in place and never replaced after their adapter exists.
     */
    private List<AnodeObject> subcategories = new ArrayList<AnodeObject>();
    private List<AnodeObject> featuredProductObjectList = new ArrayList<AnodeObject>();
    private List<AnodeObject> productObjectList = new ArrayList<AnodeObject>();
    private List<AnodeObject> accessoryObjectList = new ArrayList<AnodeObject>();

    /**
     * Created in onCreateView; reloadListSections uses it and productSectionedListAdapter, so it
     * depends on onCreateView having run first, which onStart guarantees.
     */
    private List<SectionedListAdapter.ListSection> productSections;

    // Adapter objects
    private CatalogListAdapter subcategoriesListAdapter;
    private ProductListAdapter featuredProductListAdapter;
    private ProductListAdapter productListAdapter;
    private ProductListAdapter accessoryListAdapter;

    private SectionedListAdapter productSectionedListAdapter;

    // Delegates
    private CatalogNavigationDelegate navigationDelegate;

    // Instance variables
    private Context context;

    // UI Elements
    private ListView productListView;
    private ProgressBar progressBar;

    /**
     * When null, no scroll listener is installed in onCreateView.
     */
    private OnLoadMoreListener onLoadMoreListener = null;

    // Constructors
    public static ProductListFragment newInstance(AnodeObject productContext, List<AnodeObject> subcategoriesList, List<AnodeObject> productObjectList) {
        // productObjectList must be non-null because addProducts iterates it; before the view
        // exists addProducts only sorts the items, and onStart builds their sections.
        ProductListFragment fragment = new ProductListFragment();
        fragment.productContext = productContext;

        if (subcategoriesList != null) {
            fragment.subcategories = subcategoriesList;
        }

        fragment.addProducts(productObjectList);

        return fragment;
    }

    public static ProductListFragment newInstance(AnodeObject productContext, List<AnodeObject> subcategoriesList, List<AnodeObject> productObjectList, OnLoadMoreListener onLoadMoreListener) {
        // The listener takes effect only if it is set before onCreateView, which is where the
        // scroll listener is attached.
        ProductListFragment fragment = newInstance(productContext, subcategoriesList, productObjectList);
        fragment.onLoadMoreListener = onLoadMoreListener;
        return fragment;
    }

    /**
     * Copies into the existing list rather than replacing it; when not resumed, the next onStart
     * shows the items.
     */
    public void setFeaturedProductObjectList(List<AnodeObject> featuredProductObjectList) {
        this.featuredProductObjectList.clear();
        this.featuredProductObjectList.addAll(featuredProductObjectList);

        if (this.isResumed()) {
            this.reloadListSections();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this.getActivity();
        // The hosting activity must implement CatalogNavigationDelegate, or this cast throws
        // ClassCastException.
        navigationDelegate = (CatalogNavigationDelegate) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.large_list, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.large_list_progress_bar);
        progressBar.setVisibility(View.GONE);

        productListView = ((ListView) view.findViewById(R.id.large_list_view));

        productSections = new ArrayList<SectionedListAdapter.ListSection>();

        // When the view is rebuilt, adapters kept from before are re-added in the fixed order
        // subcategories, featured, products, accessories.
        if (subcategoriesListAdapter != null) {
            productSections.add(new SectionedListAdapter.ListSection(context.getResources().getString(R.string.product_categories_header_title), subcategoriesListAdapter));
        }

        if (featuredProductListAdapter != null) {
            productSections.add(new SectionedListAdapter.ListSection(context.getResources().getString(R.string.featured_list_header_title), featuredProductListAdapter));
        }

        if (productListAdapter != null) {
            productSections.add(new SectionedListAdapter.ListSection(context.getResources().getString(R.string.product_list_header_title), productListAdapter));
        }

        if (accessoryListAdapter != null) {
            productSections.add(new SectionedListAdapter.ListSection(context.getResources().getString(R.string.accessories_list_header_title), accessoryListAdapter));
        }

        productSectionedListAdapter = new SectionedListAdapter(context, productSections);

        productListView.setAdapter(productSectionedListAdapter);

        if (onLoadMoreListener != null){
            productListView.setOnScrollListener(new LoadMoreScrollListener(onLoadMoreListener));
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart follows onCreateView, so the sections and the sectioned adapter already exist
        // here.
        reloadListSections();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void addProducts(List<AnodeObject> moreProducts) {
        for(AnodeObject p : moreProducts){
            // The type is matched ignoring case; objects of any other type are left out of every
            // section.
            if (p.getString("product_type").equalsIgnoreCase("accessory")) {
                this.accessoryObjectList.add(p);
            } else if (p.getString("product_type").equalsIgnoreCase("product")) {
                this.productObjectList.add(p);
            }
        }

        // Only a resumed fragment has a built list; otherwise the next onStart shows the new
        // items.
        if (isResumed()) {
            reloadListSections();
            productListView.invalidate();
            productSectionedListAdapter.notifyDataSetChanged();
        }
    }

    private void reloadListSections() {
        Log.i( this.getClass().toString(), "Reload List Sections...");

        // The null-adapter check creates each section only once, so later items added to an
        // existing list appear through notifyDataSetChanged alone.
        if (subcategoriesListAdapter == null && subcategories.size() > 0) {
            final List<AnodeObject> finalSubcategoriesList = subcategories;
            subcategoriesListAdapter = new CatalogListAdapter(context, subcategories, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CatalogListAdapter.ViewHolder catalogVH = (CatalogListAdapter.ViewHolder) v.getTag();
                    AnodeObject sc = finalSubcategoriesList.get(catalogVH.position);
                    navigationDelegate.startProductCategoryListActivity(sc);
                }
            });

            productSections.add(new SectionedListAdapter.ListSection(context.getResources().getString(R.string.product_categories_header_title), subcategoriesListAdapter));
        }

        if (featuredProductListAdapter == null && featuredProductObjectList.size() > 0) {
            final List<AnodeObject> finalFeaturedProductList = featuredProductObjectList;
            featuredProductListAdapter = new ProductListAdapter(context, featuredProductObjectList);
            featuredProductListAdapter.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListAdapter.ViewHolder productVH = (ProductListAdapter.ViewHolder) v.getTag();
                    AnodeObject p = finalFeaturedProductList.get(productVH.position);
                    navigationDelegate.startProductDetailActivity(p, productContext);
                }
            };

            // The insert index counts the sections that come before it: with subcategories present
            // featured goes to 1, otherwise to 0.
            productSections.add(subcategoriesListAdapter != null ? 1 : 0, new SectionedListAdapter.ListSection(context.getResources().getString(R.string.featured_list_header_title), featuredProductListAdapter));
        }

        if (productListAdapter == null && productObjectList.size() > 0) {
            final List<AnodeObject> finalProductList = productObjectList;
            productListAdapter = new ProductListAdapter(context, productObjectList);
            productListAdapter.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListAdapter.ViewHolder productVH = (ProductListAdapter.ViewHolder) v.getTag();
                    AnodeObject p = finalProductList.get(productVH.position);
                    navigationDelegate.startProductDetailActivity(p, productContext);
                }
            };

            // E.g. with subcategories and featured both present, products go to index 2; with only
            // featured present, to index 1.
            productSections.add((subcategoriesListAdapter != null ? 1 : 0) + (featuredProductListAdapter != null ? 1 : 0), new SectionedListAdapter.ListSection(context.getResources().getString(R.string.product_list_header_title), productListAdapter));
        }

        if (accessoryListAdapter == null && accessoryObjectList.size() > 0) {
            final List<AnodeObject> finalAccessoriesList = accessoryObjectList;
            accessoryListAdapter = new ProductListAdapter(context, accessoryObjectList);
            accessoryListAdapter.onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductListAdapter.ViewHolder accessoryVH = (ProductListAdapter.ViewHolder) v.getTag();
                    AnodeObject a = finalAccessoriesList.get(accessoryVH.position);
                    navigationDelegate.startProductDetailActivity(a, productContext);
                }
            };

            // Accessories always sit last, so they are simply appended.
            productSections.add(new SectionedListAdapter.ListSection(context.getResources().getString(R.string.accessories_list_header_title), accessoryListAdapter));
        }

        productSectionedListAdapter.notifyDataSetChanged();
    }

    /**
     * Only when a view exists are the scroll listener and the stored listener both cleared, so no
     * further load-more calls happen.
     */
    public void LoadingComplete(){
        if (productListView != null) {
            productListView.setOnScrollListener(null);
            onLoadMoreListener = null;
        }
    }

    /**
     * loading starts true, so nothing fires until the list first reports more items than
     * previousTotal. E.g. with 20 items, 10 visible and a threshold of 3, it fires once 20-10 <=
     * first+3, that is at firstVisibleItem 7; it then waits until the total grows past 20.
     */
    private static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        private int visibleThreshold = 3;
        private int previousTotal = 0;
        private boolean loading = true;
        private OnLoadMoreListener listener;
        public LoadMoreScrollListener(OnLoadMoreListener listener) {
            this.listener = listener;
        }

        @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (loading && totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }

            if(!loading && (totalItemCount-visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                listener.OnLoadMore();
                loading = true;
            }
        }
    }

    /**
     * Implemented by callers that fetch the next batch and pass it to addProducts.
     */
    public static abstract class OnLoadMoreListener {
        public abstract void OnLoadMore();
    }

}
