/*
 * Builds a horizontally scrolling bar of selectable buttons inside a HorizontalScrollView.
 * initInto must run once, on an empty scroll view, before anything else; it creates the
 * LinearLayout container that setItems fills with item views and separator views. Selecting an
 * item, by click or by setSelectedItem, clears every other item's selected flag. If the item lies
 * partly off screen, the bar animates a scroll that centres it, and then the registered listener
 * is told. Clicks pass through ItemListener, which drops them while a dialog was opened too
 * recently. Each Item keeps its own inflated view and redraws it whenever a setter changes its
 * state.
 */
package com.syrirel.SmartView.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.commons.lang3.ArrayUtils;

public class BottomBar {

    private static final String TAG = "BottomBar";

    /** Default duration in ms, used for animations */
    private static final long DEFAULT_DURATION = 500;

    /**
     * Minimum time in ms to wait between two opening dialogs.
     */
    private static final long MIN_DURATION_BETWEEN_DIALOGS = 3000;

    /**
     * Scroll view that hosts the container; its scroll offset and width decide whether a selection
     * needs to scroll.
     */
    private HorizontalScrollView parent;
    private LinearLayout container;
    private LayoutInflater inflater;
    private Context context;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Current items; setSelectedItem rejects any item not in this array.
     */
    private Item[] items;
    private Item selectedItem;
    /**
     * Kept so that a new selection can cancel a scroll animation that is still running.
     */
    private ValueAnimator scrollAnimator;

    public BottomBar(Context context) {
        this.context = context;
    }

    /**
     * Must be called before setItems or setSelectedItem, because container is null until here. The
     * container's width wraps its content so the scroll view can scroll it, and its height is the
     * bottom_button_height dimension.
     */
    public void initInto(HorizontalScrollView parent, Item[] items, Item selected) {
        this.parent = parent;
        parent.setSmoothScrollingEnabled(true);
        container = new LinearLayout(context);
        inflater = LayoutInflater.from(context);

        int buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_button_height);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight));

        // The container must be the scroll view's only child; a HorizontalScrollView accepts a
        // single direct child.
        if (parent.getChildCount() > 0) throw new RuntimeException("parent must not contain any children!");
        parent.addView(container);

        setItems(items, selected, false);
    }

    /**
     * Rebuilds every child view. For n items it adds n−1 separators, so three items give item,
     * separator, item, separator, item (five children). Each separator copies the visibility of
     * the item before it, so a hidden item also hides the separator that follows it.
     */
    public void setItems(Item[] items, Item selected, boolean scrollToStart) {
        this.items = items;
        container.removeAllViews();

        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            View view = item.getView(inflater, container, new ItemListener());
            container.addView(view);
            if (i < items.length - 1) {
                View separator = inflater.inflate(R.layout.controller_bottombar_separator, container, false);
                separator.setVisibility(view.getVisibility());
                container.addView(separator);
            }
        }
        if (scrollToStart) parent.scrollTo(0, 0);
        // Reselects with uiInteraction false. A null selected clears the selection, and the
        // listener is still called with null.
        setSelectedItem(selected, false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public Item getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Item item) {
        setSelectedItem(item, false);
    }

    /**
     * listenerCalled is passed to the listener as uiInteraction. Item does not override equals, so
     * the contains check matches by identity. A null item is accepted and clears the selection.
     */
    private void setSelectedItem(Item item, boolean listenerCalled) {

        /* verify that the item to select is actually contained in the list*/
        if (item != null && !ArrayUtils.contains(items, item)) {
            Log.e(TAG, "Supplied Item is not one of the currently visible Items!");
            return;
        }

        for (Item i : items) i.setSelected(false);
        this.selectedItem = item;
        if (item != null) item.setSelected(true);

        // The visible window in container coordinates runs from scrollX to scrollX + width, for
        // example 200 to 800 when scrollX is 200 and the width is 600.
        int currentFirstVisibleXInContainer = parent.getScrollX();
        int currentLastVisibleXInContainer = parent.getWidth() + currentFirstVisibleXInContainer;

        // Custom-view items never set view, so selecting them never scrolls. An item at 750 to 900
        // with the window 200 to 800 goes past the right edge, so it triggers a scroll.
        if (item != null && item.view != null && (item.view.getLeft() < currentFirstVisibleXInContainer || item.view.getRight() > currentLastVisibleXInContainer)) {
            /* if we have an ongoing animation, cancel it */
            if (scrollAnimator != null && scrollAnimator.isRunning()) scrollAnimator.cancel();
            /* determine scroll margin in PX */
            int scrollMarginPx = (parent.getWidth() - item.view.getWidth()) / 2;
            /* determine the new scroll target */
            int targetScrollX = item.view.getLeft() - scrollMarginPx;
            // With a width of 600 and an item 150 wide at left 750, the margin is 225 and the
            // target is 525, which centres the item. HorizontalScrollView.scrollTo clamps targets
            // beyond the scroll range.
            scrollAnimator = ValueAnimator.ofInt(parent.getScrollX(), targetScrollX);
            scrollAnimator.setDuration(DEFAULT_DURATION);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    parent.scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });

            scrollAnimator.setInterpolator(new DecelerateInterpolator());
            scrollAnimator.start();
        }

        // Called after every accepted selection, including ones made by code and null selections.
        if (onItemSelectedListener != null)
            onItemSelectedListener.onBottomBarItemSelected(item, listenerCalled);
    }

    /**
     * uiInteraction is true only when the selection came from a click routed through ItemListener.
     */
    public static interface OnItemSelectedListener {
        public void onBottomBarItemSelected(Item item, boolean uiInteraction);
    }

    /**
     * One bar button. Its constructor fixes the type, and the type decides which subviews of the
     * inflated layout are shown.
     */
    public static final class Item {

        public static final int TYPE_TITLE_ONLY = 0;
        public static final int TYPE_WITH_IMAGE = 1;
        public static final int TYPE_WITH_SUBTITLE = 2;
        public static final int TYPE_CUSTOM_VIEW = 3;

        private String title;
        private String subtitle;
        private Drawable icon;
        private int type;
        private boolean isSelected;
        /**
         * Items start enabled and visible; getView reads both flags when it builds the view.
         */
        private boolean isEnabled = true;
        private boolean isVisible = true;
        private View customView;
        /**
         * Stays null until getView inflates a layout, and always stays null for custom-view items.
         * Until it is set, the setters only store their values.
         */
        private View view;
        private boolean isTitleOneLine = false;
        private Object tag;

        public Item(String title) {
            this(TYPE_TITLE_ONLY, title, null, null, null, false);
        }

        public Item(String title, String subtitle, boolean isTitleOneLine) {
            this(TYPE_WITH_SUBTITLE, title, subtitle, null, null, isTitleOneLine);
        }

        /**
         * Image items always get a single-line title.
         */
        public Item(String title, Drawable icon) {
            this(TYPE_WITH_IMAGE, title, null, icon, null, true);
        }

        public Item(View customView) {
            this(TYPE_CUSTOM_VIEW, null, null, null, customView, false);
        }

        /**
         * Throws IllegalArgumentException if customView is already attached, because getView hands
         * it to the container to be added.
         */
        private Item(int type, String title, String subtitle, Drawable icon, View customView, boolean isTitleOneLine) {
            this.type = type;
            this.subtitle = subtitle;
            this.title = title;
            this.icon = icon;
            this.customView = customView;
            this.isTitleOneLine = isTitleOneLine;
            if (customView != null && customView.getParent() != null) {
                throw new IllegalArgumentException("customView may not have a parent when passed to an Item constructor.");
            }
        }

        /**
         * A custom view is returned with its height forced to MATCH_PARENT, and with width
         * bottom_button_width if it had no layout params. It gets no click listener and ignores
         * the enabled and visible flags. Every other type inflates a fresh layout on each call and
         * replaces view with it. Alpha comes from isEnabled when the view is built, while the
         * click handler checks isEnabled on every click.
         */
        private View getView(LayoutInflater layoutInflater, ViewGroup container, final OnItemSelectedListener listener) {
            if (type == TYPE_CUSTOM_VIEW) {
                ViewGroup.LayoutParams params = customView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(
                            layoutInflater.getContext().getResources().getDimensionPixelSize(R.dimen.bottom_button_width),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                customView.setLayoutParams(params);

                return customView;
            }

            view = layoutInflater.inflate(R.layout.controller_bottombar_item, container, false);
            // The view is inflated without a parent, so the separator handling in updateView
            // returns early on this call.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            updateView();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled) {
                        listener.onBottomBarItemSelected(Item.this, true);
                    }
                }
            });

            if (!isEnabled) {
                view.setAlpha(0.7f);
            } else {
                view.setAlpha(1.0f);
            }

            return view;
        }

        /**
         * Redraws the inflated view from the fields, and does nothing before inflation or for
         * custom items. The title is always shown in capitals. One-line mode also ellipsizes the
         * title at its end. The activated state mirrors selection.
         */
        private void updateView() {

            if (this.view == null) return;

            if (customView != null) {
                return;
            }

            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            TextView txtSubtitle = (TextView) view.findViewById(R.id.txt_subtitle);
            ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);

            // Null text is replaced with the empty string and written back into the fields.
            if (title == null) title = "";
            if (subtitle == null) subtitle = "";

            txtTitle.setText(title);
            txtSubtitle.setText(subtitle);
            imgIcon.setImageDrawable(icon);
            if (isTitleOneLine) {
                txtTitle.setSingleLine(true);
                txtTitle.setEllipsize(TextUtils.TruncateAt.END);
                txtTitle.setAllCaps(true);
            }
            else {
                txtTitle.setSingleLine(false);
                txtTitle.setAllCaps(true);
            }

            view.setActivated(isSelected);

            if (type == TYPE_TITLE_ONLY) {
                imgIcon.setVisibility(View.GONE);
                txtSubtitle.setVisibility(View.GONE);
            }
            if (type == TYPE_WITH_SUBTITLE) {
                txtSubtitle.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.GONE);
            }
            if (type == TYPE_WITH_IMAGE) {
                imgIcon.setVisibility(View.VISIBLE);
                txtSubtitle.setVisibility(View.GONE);
            }

            /* view visibility in scrollview differs from the visible flag? */
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null) return;

            // Acts only when the shown visibility differs from isVisible. With children A, sep1,
            // B, sep2, C, hiding B at index 2 also hides sep2 at index 3. Hiding C at index 4 has
            // no following child, so sep2 stays visible.
            if ((view.getVisibility() == View.VISIBLE) != isVisible) {
                /* toggle visibility of this item together with its separator */
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child == view) {
                        // The separator is toggled only when one follows this item.
                        int w = (isVisible ? View.VISIBLE : View.GONE);
                        if (i < parent.getChildCount() - 1) {
                            /* there must be a separator next to this item. toggle its visibility */
                            View separator = parent.getChildAt(i + 1);
                            separator.setVisibility(w);
                        }

                        /* update the item's visibility */
                        child.setVisibility(w);

                        break;
                    }
                }
            }
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            updateView();
        }

        public void setTitle(String title) {
            this.title = title;
            updateView();
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
            updateView();
        }

        /**
         * Private, so only the bar changes selection; the activated state is refreshed through
         * updateView.
         */
        private void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
            updateView();
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        /**
         * updateView does not touch alpha, so the dimmed look changes only when setItems rebuilds
         * the view; clicks obey the new flag at once.
         */
        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
            updateView();
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public boolean isVisible() {
            return isVisible;
        }

        /**
         * Once the view is attached, updateView toggles this item together with the separator that
         * follows it.
         */
        public void setVisible(boolean visible) {
            isVisible = visible;
            updateView();
        }

        public boolean isTitleOneLine() {
            return isTitleOneLine;
        }

        public void setTitleOneLine(boolean titleOneLine) {
            isTitleOneLine = titleOneLine;
            updateView();
        }
    }

    private class ItemListener implements OnItemSelectedListener {

        @Override
        public void onBottomBarItemSelected(Item item, boolean uiInteraction) {

            /**
             * Selections are ignored while the last dialog was opened less than
             * MIN_DURATION_BETWEEN_DIALOGS ago.
             */
            long durationLastDialogMs = CustomDialogBuilder.howLongAgoWasLastDialog();
            // If the last dialog opened 1200 ms ago, 1200 is below 3000, so the click is dropped:
            // no selection happens and no listener is called.
            if (durationLastDialogMs >= MIN_DURATION_BETWEEN_DIALOGS)
                setSelectedItem(item, uiInteraction);
        }
    }
}
