/*
 * Horizontal strip of palette scheme tiles that reports the tapped scheme to a listener. The item
 * list is chosen by flags: the Muse list when mIsMuse or mIsNightCrawler is set, else the Phantom
 * list when isPhantom is true, else the user-selectable list. refreshItems rebuilds every tile
 * from PaletteAdapter, and AdapterObserver calls it whenever the adapter reports a change, so a
 * tap that changes currentScheme redraws the strip with the new tile marked. show sets the current
 * scheme and listener and rebuilds; hide slides the strip down, calls onPaletteSchemeFinal and
 * drops the listener, after which taps do nothing.
 */
package com.syrirel.SmartView.ui.bottomcontrols;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.SmartView.BaseFragment;
import com.syrirel.SmartView.ui.R;
import com.syrirel.SmartView.utils.PaletteSchemeUtils;
import com.syrirel.openaccess.PaletteScheme;

public class PaletteFragment extends BaseFragment {
    private ViewGroup grpContainer;
    private HorizontalScrollView grpPaletteScroll;
    private boolean isShown;
    private PaletteScheme currentScheme;
    private PaletteAdapter adapter;
    private HorizontalScrollView grpAnimated;
    private PaletteListener listener;
    private Boolean isPhantom;

    private boolean	mIsMuse		= false;
    private boolean	mIsNightCrawler	= false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_palette;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initFields() {
        grpContainer = (ViewGroup) getView().findViewById(R.id.grp_palette_container);
        grpPaletteScroll = (HorizontalScrollView) getView().findViewById(R.id.grp_palette_scroll);
        grpAnimated = grpPaletteScroll;

        // Flags set before the views exist decide the first list; later changes go through
        // setItems.
        if (mIsMuse || mIsNightCrawler){
            adapter = new PaletteAdapter(PaletteScheme.includeMuseValues());
        }else if (isPhantom != null && isPhantom) {
            adapter = new PaletteAdapter(PaletteScheme.includePhantomValues());
        } else {
            adapter = new PaletteAdapter(PaletteScheme.userSelectableValues());
        }


    }

    @Override
    protected void initViews() {
        grpPaletteScroll.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void initListeners() {
        adapter.registerDataSetObserver(new AdapterObserver());
    }

    private void refreshItems() {
        grpContainer.removeAllViews();
        // Passing null as convertView inflates a new tile for each position, since the old ones
        // were just removed.
        for (int i = 0; i < adapter.getCount(); i++) {
            grpContainer.addView(adapter.getView(i, null, grpContainer));
        }
    }

    public void show(PaletteScheme paletteScheme, PaletteListener listener) {
        currentScheme = paletteScheme;
        this.listener = listener;
        isShown = true;
        refreshItems();
        grpAnimated.animate().cancel();
        grpAnimated.animate().translationY(0).start();
    }

    public void hide() {
        isShown = false;
        grpAnimated.animate().cancel();
        grpAnimated.animate().translationY(grpAnimated.getHeight());
        if (listener != null)
            listener.onPaletteSchemeFinal();
        listener = null;
    }

    public boolean isShown() {
        return isShown;
    }

    /**
     * Unlike updateMuseItems, this chooses only between the Phantom and user-selectable lists.
     */
    public void setIsPhantom(Boolean isPhantom) {
        this.isPhantom = isPhantom;
        // Before initFields the flag is only stored. setItems replaces the array without notifying
        // observers, so the strip shows the new list on the next refreshItems, such as the next
        // show.
        if (adapter != null) {
            if (isPhantom)
                adapter.setItems(PaletteScheme.includePhantomValues());
            else
                adapter.setItems(PaletteScheme.userSelectableValues());
        }
    }

    public void setIsMuse(boolean isMuse) {
        mIsMuse = isMuse;
        updateMuseItems();
    }

    public void setIsNightCrawler(boolean isNightCrawler) {
        mIsNightCrawler = isNightCrawler;
        updateMuseItems();
    }

    private void updateMuseItems() {
        if (adapter == null)
            return;
        // Same priority as in initFields, so the Muse flags win over isPhantom.
        if (mIsMuse || mIsNightCrawler)
            adapter.setItems(PaletteScheme.includeMuseValues());
        else if (isPhantom != null && isPhantom)
            adapter.setItems(PaletteScheme.includePhantomValues());
        else
            adapter.setItems(PaletteScheme.userSelectableValues());
    }

    private class PaletteAdapter extends BaseAdapter implements View.OnClickListener {
        private PaletteScheme[] items;
        private final LayoutInflater inflater;

        public PaletteAdapter(PaletteScheme[] items) {
            this.items = items;
            // getActivity is read here, so the adapter can only be built while the fragment is
            // attached, which is when initFields builds it.
            inflater = getActivity().getLayoutInflater();
        }

        public void setItems(PaletteScheme[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root = convertView;
            if (root == null) {
                root = inflater.inflate(R.layout.fragment_palette_item, parent, false);
            }

            PaletteScheme item = (PaletteScheme) getItem(position);
            ImageView iconView = (ImageView) root.findViewById(R.id.img_palette_item);
            TextView textView = (TextView) root.findViewById(R.id.txt_palette_item);
            View activatedView = root.findViewById(R.id.activated);

            iconView.setBackgroundDrawable(PaletteSchemeUtils.getDrawable(inflater.getContext(), item, PaletteFragment.this.getResources().getDimensionPixelSize(R.dimen.palette_item_size)));
            textView.setText(PaletteSchemeUtils.getName(inflater.getContext(), item));
            // Only the tile for currentScheme is marked as activated.
            activatedView.setActivated(item == currentScheme);

            root.setOnClickListener(this);
            // The tag carries the scheme so onClick can read it without a position.
            root.setTag(item);

            return root;
        }

        @Override
        public void onClick(View v) {
            PaletteScheme newScheme = (PaletteScheme) v.getTag();
            // Taps on the already current scheme, or taps after hide has cleared the listener, are
            // ignored.
            if (newScheme != currentScheme && listener != null) {
                currentScheme = newScheme;
                listener.onPaletteSchemeSelected(newScheme);
                // Invalidation reaches AdapterObserver.onInvalidated, which rebuilds the strip so
                // the activated marker moves.
                this.notifyDataSetInvalidated();
            }
        }
    }


    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshItems();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshItems();
        }
    }


    public interface PaletteListener {
        void onPaletteSchemeSelected(PaletteScheme scheme);
        void onPaletteSchemeFinal();
    }
}
