/*
 * Shows a product category as two tabs, products and documents, with a ViewPager kept in step with
 * the TabHost; the category's content_preference decides which comes first. Each onStart queries
 * the category's featured products and documents. The callbacks store the results and post a
 * message to the handler, which passes them to the child ProductListFragment or
 * DocumentListFragment. Products are fetched in pages of productsLimit through loadMoreProducts,
 * started either when no featured products exist or when the product list asks for more. The pager
 * adapter maps each list fragment to its tab index, and instantiateItem keeps the fields pointing
 * at the fragments the pager actually shows.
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
import android.util.Log;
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

public class ProductCategoryListFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private static final int MSG_UPDATE_PRODUCT_LIST = 2;
    private static final int MSG_UPDATE_DOCUMENT_LIST = 1;
    private static final int MSG_UPDATE_FEATURED_PRODUCT_LIST = 4;
    
    private Context context;

    private TabHost tabHost;
    private ViewPager viewPager;

    private AnodeObject categoryObject;
    private List<AnodeObject> documentObjectList;
    private List<AnodeObject> productObjectList;
    private List<AnodeObject> featuredProductObjectList;

    private InternalPagerAdapter viewPagerAdapter;
    private ProductListFragment productListFragment;
    private DocumentListFragment documentListFragment;
    /**
     * Page size for product queries, and also the threshold for detecting the last page.
     */
    private Integer productsLimit = 15;
    /**
     * Offset of the next product page; it is advanced by productsLimit at each request.
     */
    private Long productsNextSkip = 0l;

    /**
     * Created on the fragment's creating thread, so list updates from query callbacks reach the
     * child fragments there. Messages arriving after the fragment is detached are dropped.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (getActivity() == null)
                return;
            
            switch (message.what) {
                case MSG_UPDATE_DOCUMENT_LIST:
                {
                    // The documents arrive as one complete list, set in place of the fragment's
                    // current one.
                    documentListFragment.setDocumentObjectList(documentObjectList);
                    viewPagerAdapter.notifyDataSetChanged();
                    break;
                }
                case MSG_UPDATE_PRODUCT_LIST:
                {
                    Log.i(this.getClass().toString(), "Add Products...");
                    productObjectList = (List<AnodeObject>) message.obj;
                    
                    // A page shorter than the limit is taken as the last. With a limit of 15, a
                    // page of 7 marks loading complete and is still added below. A final page of
                    // exactly 15 is not detected, so the next request returns 0 items and
                    // completes then.
                    if (productObjectList.size() < productsLimit) {
                        Log.i(this.getClass().toString(), "Loading Complete");
                        productListFragment.LoadingComplete();
                    }

                    productListFragment.addProducts(productObjectList);
                    viewPagerAdapter.notifyDataSetChanged();
                    
                    break;
                }
                case MSG_UPDATE_FEATURED_PRODUCT_LIST:
                {
                    Log.i(this.getClass().toString(), "Add Featured Products...");

                    // With featured products present, the first regular page is left to the
                    // product list's load-more callback; with none, it is requested right away.
                    if (featuredProductObjectList.size() > 0) {
                        productListFragment.setFeaturedProductObjectList(featuredProductObjectList);
                        viewPagerAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreProducts();
                    }
                }
            }
        }
    };

    /**
     * The category is kept only in a field, not in the arguments. onCreate and onCreateView
     * restore it from the saved instance state instead.
     */
    public static ProductCategoryListFragment newInstance(AnodeObject category) {
        ProductCategoryListFragment fragment = new ProductCategoryListFragment();
        fragment.categoryObject = category;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the category written by onSaveInstanceState; a recreated fragment would
        // otherwise lack it because newInstance never ran for that instance.
        if(((savedInstanceState != null) && (savedInstanceState.containsKey("category")))) {
            categoryObject = (AnodeObject)savedInstanceState.getSerializable("category");
        }
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(((savedInstanceState != null) && (savedInstanceState.containsKey("category")))) {
            categoryObject = (AnodeObject)savedInstanceState.getSerializable("category");
        }

        View view = inflater.inflate(R.layout.tab_content, container, false);

        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setTitle(categoryObject.getString("name"));
        
        viewPagerAdapter = new InternalPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager)view.findViewById(R.id.internal_pager);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(this);

        tabHost = (TabHost)view.findViewById(android.R.id.tabhost);
        tabHost.setup();

        // Setup Products Tab
        TabHost.TabSpec productTabSpec = tabHost.newTabSpec(context.getResources().getString(R.string.products_tab_label));
        productTabSpec.setContent(new CustomTabFactory(context));
        View productTabView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView productTabTitle = (TextView)productTabView.findViewById(R.id.textView);
        productTabTitle.setText(context.getResources().getString(R.string.products_tab_label));
        productTabSpec.setIndicator(productTabView);
        
        // Setup Documents Tab
        TabHost.TabSpec documentsTabSpec = tabHost.newTabSpec(context.getResources().getString(R.string.documents_tab_label));
        documentsTabSpec.setContent(new CustomTabFactory(context));
        View documentListTabView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView documentTabTitle = (TextView)documentListTabView.findViewById(R.id.textView);
        documentTabTitle.setText(context.getResources().getString(R.string.documents_tab_label));
        documentsTabSpec.setIndicator(documentListTabView);
        
        // A preference of "documents" puts the documents tab at index 0; any other value puts
        // products first. The adapter's getItem and getItemPosition apply the same test, so tab
        // index and page index match.
        if(categoryObject.getString("content_preference").equals("documents")) {
            tabHost.addTab(documentsTabSpec);
            tabHost.addTab(productTabSpec);
        } else {
            tabHost.addTab(productTabSpec);
            tabHost.addTab(documentsTabSpec);
        }

        // Custom click handlers move the tab and the pager together; onPageSelected covers the
        // other direction when the user swipes.
        tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(0);
                viewPager.setCurrentItem(0, true);
            }
        });

        // Switch to the second tab
        tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(1);
                viewPager.setCurrentItem(1, true);
            }
        });
        
        // The saved tab index is applied to both the tab host and the pager.
        if (savedInstanceState != null) {
            tabHost.setCurrentTab(savedInstanceState.getInt("tab"));
            viewPager.setCurrentItem(savedInstanceState.getInt("tab"), true);
        }

        // New list fragments are built on every view creation. When the pager reattaches earlier
        // instances by tag, instantiateItem points these fields at them; getItemPosition compares
        // against these fields.
        productListFragment = ProductListFragment.newInstance(categoryObject,  categoryObject.getList("children"), new ArrayList<AnodeObject>(), 
                new ProductListFragment.OnLoadMoreListener() {
                    @Override
                    public void OnLoadMore() {
                        Log.i(this.getClass().toString(), "On Load More...");
                        // The product list triggers this when it needs another page; each call
                        // advances productsNextSkip.
                        loadMoreProducts();
                    }
        });

        // The literal title is used when no category is held.
        String categoryName = "Documents";
        if (categoryObject != null) {
            categoryName = categoryObject.getString("name");
        }
        documentListFragment = DocumentListFragment.newInstance(new ArrayList<AnodeObject>(), categoryName);
        
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment re-issues both queries and re-delivers
        // the results through the handler.
        loadProductCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadMoreProducts() {
        Log.i(this.getClass().toString(), "Load More..." + productsNextSkip.toString());
        // Queries the category's section_products relation, ordered by product_type descending and
        // then by name.
        AnodeQuery productsQuery = categoryObject.getQuery("section_products", "product");
        
        productsQuery.setOrderBy("product_type DESC, name");
        productsQuery.setLimit(productsLimit);
        productsQuery.setSkip(productsNextSkip);
        
        // The offset is advanced before the request completes, so calls in quick succession ask
        // for consecutive pages: offsets 0, 15, 30 with the default limit.
        productsNextSkip += productsLimit;
        
        productsQuery.findObjects(new ObjectsResultCallback() {
            @Override
            public void done(List<AnodeObject> objects) {
                // The page travels with its message, so a later page cannot replace it before it
                // is handled.
                Message message = Message.obtain();
                message.what = MSG_UPDATE_PRODUCT_LIST;
                message.obj = objects;
                handler.sendMessage(message);
            }
        });
    }

    private void loadProductCategory() {
        Log.i(this.getClass().toString(), "Load Product Category...");
        
        // featured products
        AnodeQuery featuredProductsQuery = categoryObject.getQuery("featured_products", "product");
        featuredProductsQuery.findAllObjects(new ObjectsResultCallback() {
            @Override
            public void done(List<AnodeObject> objects) {
                // The list is stored in a field and read by the handler when the message is
                // processed.
                featuredProductObjectList = (List<AnodeObject>)objects;

                Message message = Message.obtain();
                message.what = MSG_UPDATE_FEATURED_PRODUCT_LIST;
                handler.sendMessage(message);
            }
        });
        
        // documents  
        AnodeQuery documentsQuery = categoryObject.getQuery("documents", "document");
        documentsQuery.findAllObjects(new ObjectsResultCallback() {
            @Override
            public void done(List<AnodeObject> objects) {
                documentObjectList = (List<AnodeObject>)objects;

                Message message = Message.obtain();
                message.what = MSG_UPDATE_DOCUMENT_LIST;
                handler.sendMessage(message);
            }
        });
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The current tab index also serves as the pager position on restore.
        savedInstanceState.putInt("tab", tabHost.getCurrentTab());
        savedInstanceState.putSerializable("category", categoryObject);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip on the page reached by swiping.
        tabHost.setCurrentTab(position);
    }

    private class InternalPagerAdapter extends FragmentPagerAdapter {
        public InternalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base adapter reuses a fragment already held in the child FragmentManager for
            // this position and calls getItem only when none exists. Re-pointing the fields here
            // means handler updates reach the pages on screen.
            Object item = super.instantiateItem(container, position);
            if (item instanceof ProductListFragment) {
                productListFragment = (ProductListFragment) item;
            } else if (item instanceof DocumentListFragment) {
                documentListFragment = (DocumentListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Always two pages, one per tab.
            return 2;
         }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
    
            switch (position) {
                case 0:
                    // Mirrors the tab order chosen in onCreateView.
                    if(categoryObject.getString("content_preference").equals("documents")) {
                        fragment = documentListFragment;
                    } else {
                        fragment = productListFragment;
                    }
                    break;
                case 1:
                    if(categoryObject.getString("content_preference").equals("documents")) {
                        fragment = productListFragment;
                    } else {
                        fragment = documentListFragment;
                    }
                    break;
            }
            
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Any fragment other than the two current list fragments gets POSITION_NONE and is
            // removed on notifyDataSetChanged. For example, with preference "documents" the
            // product list reports 1 and the document list 0.
            int position = POSITION_NONE;
            
            if (object.equals(productListFragment)) {
                if(categoryObject.getString("content_preference").equals("documents")) {
                    position = 1;
                } else {
                    position = 0;
                }
            } else if (object.equals(documentListFragment)) {
                if(categoryObject.getString("content_preference").equals("documents")) {
                    position = 0;
                } else {
                    position = 1;
                }
            }
            
            return position;
        }
    }
    
    public void onDownloadComplete(Intent intent) {
        // Forwards a finished download to whichever document list fragment the field currently
        // refers to.
        documentListFragment.onDownloadComplete(intent);
    }
}
