/*
 * Static helpers for Android views that keep no state of their own. They convert dp and screen
 * percentages to pixels, draw views into bitmaps and stack those bitmaps, size list views to their
 * rows, and find, enable, add or remove child views by id or tag. Several of them walk a view tree
 * recursively. Others build drawables, colors and bold spans, or run small actions on menus, the
 * soft keyboard, the dialer and password fields.
 */
package com.syrirel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.FeatureToggleActivity;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for measuring, drawing and rearranging views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Delegates to the float version, which does the rounding.
     */
    public static int convertToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density and the result is rounded: 10 dp at
        // density 2.75 is 27.5, which gives 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int percentageDeviceHeight(Context context, int percent) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplying before dividing keeps integer precision: 1920 px at 15 percent gives 1920 *
        // 15 / 100 = 288.
        return metrics.heightPixels * percent / 100;
    }

    /**
     * Draws the view into a bitmap. A view that was never laid out is measured and laid out at
     * its own size first.
     */
    public static Bitmap getViewBitmap(View view) {
        // A zero width or height means the view has no layout yet. UNSPECIFIED lets it measure at
        // the size it wants.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero size, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Parts the view leaves transparent come out white in the bitmap.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapFromGraphView(View view) {
        return getViewBitmap(view);
    }

    /**
     * Stacks the bitmaps top to bottom, as wide as the widest.
     */
    public static Bitmap combineImageIntoOne(List<Bitmap> bitmaps) {
        // The width starts at 1 and the height is raised to at least 1, so an empty list gives a
        // blank 1x1 bitmap.
        int width = 1;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        Bitmap combined = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            // Each bitmap is drawn at the left edge below the one before. A 300x100 and a 200x50
            // give 300x150, with the second at top 100 and a transparent 100 px strip to its
            // right.
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        return combined;
    }

    /**
     * Sets a list view (inside a scrolling parent) as tall as all its rows.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // AT_MOST of the list's width lets each row wrap its content to that width while its
        // height stays free.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convert view inflates a new row for every position, so the cost
            // grows with the count.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        setListHeight(listView, adapter.getCount(), height);
    }

    /**
     * Sets a list view as tall as its rows, each itemHeight dp high.
     */
    public static void justifyListViewHeightBasedOnChildren(int itemHeight, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The dp height is converted once and then multiplied: 5 rows of 48 dp at density 2 give
        // 480 px, before the dividers are added.
        setListHeight(listView, adapter.getCount(), convertToPx(listView.getContext(), itemHeight) * adapter.getCount());
    }

    private static void setListHeight(ListView listView, int count, int rowsHeight) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: 3 rows of 48 px with a 2 px divider give 148 px.
        // Math.max keeps an empty list at 0.
        params.height = rowsHeight + listView.getDividerHeight() * Math.max(0, count - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Sums the children's current heights, leaving out margins and padding, so before layout the
     * sum is 0.
     */
    public static int getHeightChildren(ViewGroup viewGroup) {
        int height = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            height += viewGroup.getChildAt(i).getHeight();
        }
        return height;
    }

    /**
     * Removes every child of the group whose id is not in idsToLeave.
     */
    public static void removeViewsExcept(ViewGroup viewGroup, int[] idsToLeave) {
        // Going from the last child down means a removal never shifts a child that is still to be
        // visited. A child without an id is removed unless idsToLeave holds View.NO_ID.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            int id = viewGroup.getChildAt(i).getId();
            boolean keep = false;
            for (int leave : idsToLeave) {
                if (leave == id) {
                    keep = true;
                    break;
                }
            }
            if (!keep) {
                viewGroup.removeViewAt(i);
            }
        }
    }

    /**
     * Inflates each layout into the relative layout, the first at its right edge and each next
     * one to the left of the one before.
     */
    public static void addtoRelativeLayoutFromRight(ViewGroup relativeLayout, LayoutInflater inflater, int... layoutIds) {
        View previous = null;
        for (int layoutId : layoutIds) {
            View view = inflater.inflate(layoutId, relativeLayout, false);
            // The next view's LEFT_OF rule needs this view's id, so one is generated when the
            // layout gives none.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            // With attachToRoot false, the inflated view keeps the size its layout declares, and
            // these are copied into new params before the rules are added.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            if (previous == null) {
                // Layouts A, B, C end up right to left: A at the right edge, B left of A, C left
                // of B, all vertically centred.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.addRule(RelativeLayout.LEFT_OF, previous.getId());
            }
            relativeLayout.addView(view, params);
            previous = view;
        }
    }

    public static void removeByTagType(ViewGroup viewGroup, Class<?> tagType) {
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            // A view without a tag is never removed, since isInstance(null) is false. The loop
            // runs backwards for the same reason as in removeViewsExcept.
            if (tagType.isInstance(viewGroup.getChildAt(i).getTag())) {
                viewGroup.removeViewAt(i);
            }
        }
    }

    /**
     * The view and all views under it whose tag is of the given type.
     */
    public static List<View> findViewsByTagType(View view, Class<?> tagType) {
        List<View> found = new ArrayList<>();
        // Depth-first, each parent before its children, so the list follows tree order.
        if (tagType.isInstance(view.getTag())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findViewsByTagType(group.getChildAt(i), tagType));
            }
        }
        return found;
    }

    /**
     * Only the descendants change state; the group itself keeps its own state.
     */
    public static void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /**
     * Fills the group with one inflated item per entry; the item is, or holds, a text view.
     */
    public static void setEntries(ViewGroup viewGroup, String[] entries, int itemLayoutId) {
        // Existing children are cleared first, so null entries leave the group empty.
        viewGroup.removeAllViews();
        if (entries == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        for (String entry : entries) {
            View item = inflater.inflate(itemLayoutId, viewGroup, false);
            // An item with no text view anywhere in it is still added, just without text.
            TextView text = item instanceof TextView ? (TextView) item : findTextView(item);
            if (text != null) {
                text.setText(entry);
            }
            viewGroup.addView(item);
        }
    }

    /**
     * Depth-first search that returns the first TextView in child order, so a nested one in an
     * early child wins over a later sibling.
     */
    private static TextView findTextView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView text = child instanceof TextView ? (TextView) child : findTextView(child);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * A copy of the shape drawable with the given corner radii (top-left x/y, top-right x/y,
     * bottom-right x/y, bottom-left x/y).
     */
    public static Drawable changePropOfShapeDrawable(Context context, int drawableId, float[] radii) {
        // mutate() keeps the radius change from reaching other drawables loaded from the same
        // resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        // A drawable that is not a GradientDrawable is swapped for a new blank one, so only the
        // radii carry over.
        GradientDrawable shape = drawable instanceof GradientDrawable ? (GradientDrawable) drawable : new GradientDrawable();
        // radii holds eight values, one x/y pair per corner.
        shape.setCornerRadii(radii);
        return shape;
    }

    /**
     * The color moved towards white by factor (0 keeps it, 1 gives white).
     */
    public static int lighterColor(int color, float factor) {
        // Each channel becomes c * (1 - f) + 255 * f, cut to an int. Red 100 with factor 0.5 gives
        // (100 * 0.5 / 255 + 0.5) * 255 = 177.5, which becomes 177. Alpha is kept.
        int red = (int) ((Color.red(color) * (1 - factor) / 255 + factor) * 255);
        int green = (int) ((Color.green(color) * (1 - factor) / 255 + factor) * 255);
        int blue = (int) ((Color.blue(color) * (1 - factor) / 255 + factor) * 255);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /**
     * The text with the first occurrence of boldPart in bold.
     */
    public static SpannableStringBuilder getPartlyBoldString(String text, String boldPart) {
        // A null text gives an empty builder. The match is case-sensitive and only its first
        // occurrence is bolded.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text != null && boldPart != null && !boldPart.isEmpty()) {
            int start = text.indexOf(boldPart);
            if (start >= 0) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + boldPart.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static void toggleMenuItems(Menu menu, int[] itemIds, boolean visible) {
        for (int id : itemIds) {
            // Ids not found in the menu are skipped.
            MenuItem item = menu.findItem(id);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    public static void setForceShowIcon(PopupMenu popupMenu) {
        popupMenu.setForceShowIcon(true);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, since hiding needs only a
        // token of the window.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles, so a keyboard that is already shown is hidden instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void makePhoneCall(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the developer screen (environment, feature flags). From the login screen there is no
     * user data to reset yet.
     */
    public static void showTestingOptions(Activity activity) {
        Intent intent = new Intent(activity, FeatureToggleActivity.class);
        // The extra is true only when the caller is the login screen.
        intent.putExtra(FeatureToggleActivity.EXTRA_FROM_LOGIN, activity instanceof LoginActivity);
        activity.startActivity(intent);
    }

    public static void setActiveSessionSensorText(Context context, TextView textView, Session session, int count) {
        // The text is the count formatted into label_temperature_count.
        textView.setText(context.getString(R.string.label_temperature_count, count));
    }

    public static void setMaxLengthFilters(EditText editText, InputFilter[] filters, int maxLength) {
        // Only the first slot is replaced, so filters needs at least one element; the other
        // filters stay as they are.
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

    /**
     * Touching the field's end drawable shows or hides the password.
     */
    public static void addPasswordViewToggle(EditText editText) {
        editText.setOnTouchListener((v, event) -> {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
            // drawable.
            Drawable end = editText.getCompoundDrawables()[2];
            if (event.getAction() == MotionEvent.ACTION_UP && end != null
                    && event.getX() >= editText.getWidth() - editText.getPaddingRight() - end.getBounds().width()) {
                // Changing the input type moves the cursor, so the position is saved here and
                // restored below. Math.max turns the -1 of "no selection" into 0.
                int selection = editText.getSelectionEnd();
                // Any variation other than a hidden password, visible included, counts as shown,
                // so the next tap hides the text.
                boolean hidden = (editText.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                // Only the text class and the new variation are set; other input type flags are
                // dropped.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | (hidden
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                editText.setSelection(Math.max(0, selection));
                // Only the lifting of a finger on the drawable is consumed; all other touches
                // return false and keep their normal handling.
                return true;
            }
            return false;
        });
    }

    /**
     * Shrinks the view to nothing over duration ms, then hides it.
     */
    public static void shrinkHideView(View view, long duration) {
        if (view == null) {
            return;
        }
        // The end action runs once the scale reaches 0. Resetting the scale to 1 makes the view
        // show at full size when it is made visible again.
        view.animate().scaleY(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setScaleY(1f);
        }).start();
    }
}
