/*
 * Builds and shows a coach-mark popup. The constructor inflates a layout that must contain a
 * tracks container and up and down arrow views. Each addActionItem call inflates one entry and
 * appends it to that container. show centers the popup horizontally on screen, on whichever side
 * of the anchor has more room, with an arrow under the anchor's center. A button click logs an
 * analytics event, calls the listener only when the button reads as the OK string, and then
 * dismisses the popup; entries must be added before show, which measures the filled view.
 */
package com.syrirel.coachmark;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.R;

import java.util.HashMap;
import java.util.Map;

public class QuickAction extends PopupWindows {
    private ImageView mArrowUp;
    private ImageView mArrowDown;
    private LayoutInflater mInflater;
    private ViewGroup mTrack;
    private QuickActionInterface mListener;
    private ActionItem mAction;

    /**
     * Animation style codes read by setAnimationStyle; ANIM_AUTO is the default set by the
     * constructor.
     */
    public final static int ANIM_GROW_FROM_CENTER = 3;
    private final static int ANIM_AUTO = 4;

    /**
     * Index of the last added entry; starting at -1 makes the first entry go to position 0.
     */
    private int mChildPos;
    private int mAnimStyle;

    public QuickAction(Context context, int layout) {
        super(context);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.coach_mark_rail);
        animation.setInterpolator(v -> {
            v = v * 1.55f - 1.1f;
            return 1.2f - v * v;
        });
        // Builds mRootView now, so preShow's check passes without a separate setContentView call.
        setRootViewId(layout);
        mAnimStyle = ANIM_AUTO;
        mChildPos = -1;
    }


    /**
     * Looks up the tracks container and both arrows in the inflated layout; addActionItem, show
     * and showArrow rely on them later.
     */
    private void setRootViewId(int layout) {
        mRootView = mInflater.inflate(layout, null);
        mTrack = mRootView.findViewById(R.id.tracks);
        mArrowDown = mRootView.findViewById(R.id.arrow_down);
        mArrowUp = mRootView.findViewById(R.id.arrow_up);

        // The root fills its parent's width and wraps its height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mRootView.setLayoutParams(params);

        setContentView(mRootView);
    }

    public void setAnimStyle(int mAnimStyle) {
        this.mAnimStyle = mAnimStyle;
    }

    public void addActionItem(ActionItem action, QuickActionInterface listener) {
        // A null listener keeps the one given earlier, so later items can pass null.
        if(listener != null)
            this.mListener = listener;

        // Each call replaces mAction. Every button handler reads the type of its own item.
        mAction = action;
        String title = action.getTitle();
        String message = action.getMessage();
        ViewGroup container = new LinearLayout(mContext);
        // Inflating against a throwaway LinearLayout without attaching keeps the entry layout's
        // own layout params for when it is added to the track.
        View layout = mInflater.inflate(action.getLayout(), container, false);
        TextView mTitle = layout.findViewById(androidx.media.R.id.title);
        TextView mMessage = layout.findViewById(R.id.message);
        Button mButton = layout.findViewById(R.id.button);

        mMessage.setText(message);

        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // Entries of any type other than NONE get a visible button labelled with the item's button
        // text.
        if (action.getType() != ActionItem.TYPE.NONE) {
            mButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                mTitle.setVisibility(View.VISIBLE);
            }

            mButton.setText(action.getButtonText());
            mButton.setOnClickListener(view -> {
                // The label is compared with R.string.ok, so a button with any other label only
                // logs the event and dismisses.
                String text = ((Button) view).getText().toString();
                // Analytics are sent on every click, before the listener runs.
                updateMixPanelData(action.getType());
                if (mListener != null && text.equals(mContext.getString(R.string.ok))) {
                    mListener.onNext(action.getType());

                }
                dismiss();
            });
        } else if (action.getType() == ActionItem.TYPE.NONE) {
            mButton.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
            // Adding 0.5 rounds the dimension to whole pixels, so 6.6 becomes 7.
            int padSize = (int) (mContext.getResources().getDimension(R.dimen.dimen_6dp) + 0.5f);
            mMessage.setPadding(padSize, padSize, padSize, padSize);
        }
        // Tapping the title also dismisses the popup.
        mTitle.setOnClickListener(view-> dismiss());
        layout.setFocusable(true);
        layout.setClickable(true);

        // Inserting at the next position and then advancing keeps entries in the order they were
        // added.
        mTrack.addView(layout, mChildPos + 1);
        mChildPos++;
    }

    /**
     * Sends a Coachmark event with the product id plus, for SAVE, NOTE, SHARE and ASSET, a
     * coach-mark name and the matching counter read from preferences; NONE sends only the product
     * id.
     */
    public void updateMixPanelData(ActionItem.TYPE mType) {

        int saveCount = PrefsManager.getInstance(mContext).getInt("ON_BOARDING_SAVE");
        int assetCount = PrefsManager.getInstance(mContext).getInt("ON_BOARDING_ASSET");
        int noteCount = PrefsManager.getInstance(mContext).getInt("ON_BOARDING_NOTE");
        int shareCount = PrefsManager.getInstance(mContext).getInt("ON_BOARDING_SHARE");

        Map<String, Object> map = new HashMap<>();

        map.put("Product ID", "FC Android");
        if (ActionItem.TYPE.SAVE == mType) {
            map.put("Coachmark Name", "Save Measurement");
            map.put("Display Count", saveCount);
        } else if (ActionItem.TYPE.NOTE == mType) {
            map.put("Coachmark Name", "Add Notes to Measurement");
            map.put("Display Count", noteCount);
        } else if (ActionItem.TYPE.SHARE == mType) {
            map.put("Coachmark Name", "Share Measurement");
            map.put("Display Count", shareCount);
        } else if (ActionItem.TYPE.ASSET == mType) {
            map.put("Coachmark Name", "Assign Asset to Measurement");
            map.put("Display Count", assetCount);
        }
        FlukeApplication.getAnalyticsManager().trackData("Coachmark", map);
    }

    public void show(View anchor) {
        // preShow throws if the root view was never set.
        preShow();

        int xPos, yPos, arrowPos;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());

        // The measured size decides whether the popup fits above or below the anchor.
        mRootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootWidth = mRootView.getMeasuredWidth();
        int rootHeight = mRootView.getMeasuredHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        // Centers the popup horizontally on screen: a 1080 pixel screen and a 1000 pixel popup
        // give x 40.
        xPos = (screenWidth - rootWidth) / 2;
        int screenHeight = metrics.heightPixels;
        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;
        // Picks the side with more room: an anchor spanning 1500 to 1600 on a 1920 pixel screen
        // has 1500 above and 320 below, so the popup goes on top.
        boolean onTop = dyTop > dyBottom;

        if (onTop) {
            if (rootHeight > dyTop) {
                // check for short screen with too less room.
                yPos = 15;
                // When the popup is taller than the space above, it is pinned near the top and its
                // height is cut to that space less the anchor's height.
                mRootView.getLayoutParams().height = dyTop - anchor.getHeight();
            } else {
                // Otherwise its bottom edge sits on the anchor's top.
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;

            // check for short screen with too less room
            if (rootHeight > dyBottom) {
                // Below the anchor, a popup taller than the remaining space is cut to that height.
                mRootView.getLayoutParams().height = dyBottom;
            }
        }

        arrowPos = anchorRect.centerX() ;
        // On top, the down arrow points at the anchor; below it, the up arrow does.
        showArrow(((onTop) ? R.id.arrow_down : R.id.arrow_up), arrowPos);

        setAnimationStyle(screenWidth, anchorRect.centerX() , onTop);

        // With NO_GRAVITY, xPos and yPos are absolute screen coordinates.
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Set animation style
     *
     * @param screenWidth   screen width
     * @param requestedX    distance from left edge
     * @param onTop         flag to indicate where the popup should be displayed. Set TRUE if displayed on top of anchor view
     * and vice versa
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        // Left edge of an arrow centered on requestedX, computed with the up arrow's width.
        int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;
        switch (mAnimStyle) {
            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);

                break;

            case ANIM_AUTO:
                // when auto-size, only a centered arrow gets an animation
                if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
                }

                break;
        }
    }

    /**
     * Show arrow
     *
     * @param whichArrow      arrow type resource id
     * @param requestedX      distance from left screen
     */
    private void showArrow(int whichArrow, int requestedX) {
        View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUp : mArrowDown;
        View hideArrow = (whichArrow == R.id.arrow_up) ? mArrowDown : mArrowUp;

        // The up arrow's width is used to place both arrows.
        final int arrowWidth = mArrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

        // Shifts the arrow so its center lands on requestedX: x 540 with a 40 pixel arrow gives a
        // margin of 520.
        param.leftMargin = requestedX - arrowWidth / 2;

        // INVISIBLE keeps the hidden arrow's space in the layout.
        hideArrow.setVisibility(View.INVISIBLE);
    }
}
