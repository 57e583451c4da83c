/*
 * Binding adapters that let layout attributes such as scrollToTop, setText, setSelection and
 * bind:adapter drive toolbars, lists, spinners, text fields and images. Data binding picks an
 * adapter by attribute name plus the view and value types, so one attribute can map to several
 * overloads. Static adapters are called directly. The instance ones are reached through the
 * DataBindingComponent that supplies this class. Most adapters pass the value straight to a view
 * setter; setText and the divider and tint adapters add their own handling.
 */
package com.syrirel.deviceApp.support.mvvm.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.database.CircuitCharacteristics;
import com.syrirel.inspection.views.CharacteristicSpinner;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.CustomMaterialSpinner;

import java.util.Collection;

import kotlin.jvm.JvmStatic;

public class CustomViewDataBinding {

    /**
     * Wires the toolbar's navigation button click to the given listener.
     */
    @BindingAdapter(value = {"onNavigationClicked"})
    public void onNavigationClicked(Toolbar toolbar,
                                    View.OnClickListener onNavigationClicked) {
        toolbar.setNavigationOnClickListener(onNavigationClicked);
    }

    /**
     * Only true scrolls; false leaves the position alone, so the view model can reset the flag
     * without moving the list.
     */
    @BindingAdapter({"scrollToTop"})
    public void scrollToTop(RecyclerView rv, boolean scrollToTop) {
        if(scrollToTop) rv.scrollToPosition(0);
    }

    @BindingAdapter({"scrollToTop"})
    public void scrollToTop(ListView lv, boolean scrollToTop) {
        // Choices are cleared before selecting row 0, so no item stays checked from an earlier
        // choice.
        if(scrollToTop) {
            lv.clearChoices();
            lv.setSelection(0);
        }
    }

    @BindingAdapter({"setItemSelectedListener"})
    public static void setItemSelectedListener(Spinner spinner,
                                               AdapterView.OnItemSelectedListener onItemSelectedListener) {
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    @BindingAdapter({"setItemSelectedListener"})
    public static void setItemSelectedListener(ListView listView,
                                               AdapterView.OnItemClickListener onItemSelectedListener) {
        listView.setOnItemClickListener(onItemSelectedListener);
    }

    /**
     * The position must lie within the current text length; EditText.setSelection throws
     * IndexOutOfBoundsException otherwise.
     */
    @BindingAdapter({"setSelection"})
    public static void setSelection(EditText editText,
                                    int position) {
        editText.setSelection(position);
    }

    @BindingAdapter({"setSelection"})
    public static void setSelection(CustomMaterialSpinner spinner,
                                    int index) {
        spinner.setSelection(index);
    }

    /**
     * Shares the attribute name with the index overload. A boolean value selects this one, which
     * enables or disables the spinner instead of choosing an item.
     */
    @BindingAdapter({"setSelection"})
    public static void setSelection(CustomMaterialSpinner spinner,
                                    boolean enabled) {
        spinner.setEnabled(enabled);
    }

    /**
     * The float is truncated to int, so 12.7 becomes 12. The other three paddings are set to 0,
     * which drops any left, right or bottom padding from the layout.
     */
    @BindingAdapter({"setPaddingTop"})
    public static void setPaddingTop(TextView textView, float padding) {
        textView.setPadding(0, (int) padding, 0, 0);
    }

    /**
     * Same truncation as setPaddingTop; left, top and right padding become 0.
     */
    @BindingAdapter({"setPaddingBottom"})
    public static void setPaddingBottom(View view, float padding) {
        view.setPadding(0, 0, 0, (int) padding);
    }

    @BindingAdapter({"setText"})
    public void setText(TextView textView, String data) {
        // A null value leaves whatever text the view already shows.
        if (data != null) {
            SpannableString spannableString = new SpannableString(
                    data);
            // A newline wins over '|' when both appear. For "Total\n42", split[0] is "Total", so
            // chars 0 to 5 are drawn at 70% size and the second line keeps full size. Max lines is
            // set to 2 only here; the other branches leave it as it was.
            if (data.contains("\n")) {
                String[] split = data.split("\n");
                spannableString
                        .setSpan(
                                new RelativeSizeSpan(0.7f), 0,
                                split[0].length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setMaxLines(2);
                textView.setText(spannableString);
            } else if (data.contains("|")) {
                int index = data.indexOf("|");
                spannableString
                        .setSpan(
                                new RelativeSizeSpan(1.5f), index,
                                index + 1,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString
                        .setSpan(
                                new ForegroundColorSpan(Color.LTGRAY),
                                index, index + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannableString);
            } else {
                textView.setText(data);
            }
        }
    }

    @BindingAdapter({"checkedChangeListener"})
    public void setCheckedChangeListener(RadioGroup radioGroup,
                                         RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    @BindingAdapter({"setOnItemSelected"})
    public void setOnItemSelected(CharacteristicSpinner spinner,
                                  CharacteristicSpinner.OnItemSelectedListener listener) {
        spinner.setListener(listener);
    }

    @BindingAdapter({"setOnCustomValue"})
    public void setOnCustomValue(CharacteristicSpinner spinner,
                                 CharacteristicSpinner.OnCustomValueListener listener) {
        spinner.setCustomValueListener(listener);
    }

    @BindingAdapter({"setItems"})
    public void setItems(CharacteristicSpinner spinner,
                         Collection<CircuitCharacteristics> items) {
        spinner.setItems(items);
    }


    @BindingAdapter({"bind:imageResource"})
    public void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    @BindingAdapter({"bind:imageDrawable"})
    public void setImageViewDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @BindingAdapter({"bind:imageBitmap"})
    public void setImageViewDrawable(ImageView imageView, Bitmap drawable) {
        imageView.setImageBitmap(drawable);
    }

    @BindingAdapter({"onFocusChange"})
    public void onFocusChange(EditText editText, View.OnFocusChangeListener l) {
        editText.setOnFocusChangeListener(l);
    }

    /**
     * bind:adapter has three overloads, here and further down; the view type and adapter type
     * decide which one runs.
     */
    @BindingAdapter({"bind:adapter"})
    public void bind(AutoCompleteTextView view, ArrayAdapter adapter) {
        view.setAdapter(adapter);
    }

    /**
     * Only true clears the children; false does nothing.
     */
    @BindingAdapter({"bind:removeAllViews"})
    public void removeAllViews(ViewGroup viewGroup, boolean removeAllViews) {
        if (removeAllViews) viewGroup.removeAllViews();
    }

    @BindingAdapter({"bind:setEntries"})
    public <T> void setEntries(ViewGroup viewGroup, String[] displays, int resId) {
        ViewUtils.setEntries(viewGroup, displays, resId);
    }

    @BindingAdapter({"bind:onAdapterItemSelected"})
    public void setOnItemSelected(AutoCompleteTextView view,
                                  AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    /**
     * Each call builds a new divider from asset_status_recycler_divider and adds it.
     * addItemDecoration does not replace earlier decorations, so binding again adds another
     * divider.
     */
    @BindingAdapter({"recyclerViewItemDecoration"})
    public void recyclerViewItemDecoration(RecyclerView recyclerView,
                                           int orientation) {
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(recyclerView.getContext(), orientation);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(),
                R.drawable.asset_status_recycler_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

    }

    /**
     * Adds the supplied decoration as given; repeated calls add to the decorations already on the
     * view.
     */
    @BindingAdapter({"setDivider"})
    public void setDivider(RecyclerView recyclerView, RecyclerView.ItemDecoration dividerItemDecoration) {
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @BindingAdapter({"bind:adapter"})
    public void bind(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter({"bind:adapter"})
    public void bind(ListView listView, CursorAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * addTextChangedListener adds to the view's watchers rather than replacing them, so each
     * binding pass with a new watcher leaves the earlier ones attached.
     */
    @BindingAdapter({"bindTextWatcher"})
    public static void bindTextWatcher(EditText editText, TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }


    @BindingAdapter({"setDrawableStartTint"})
    @JvmStatic
    public static void setDrawableStartTint(TextView editText, Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        Drawable compoundDrawable = drawable.mutate();
        // SRC_ATOP paints the color only over the drawable's non-transparent pixels, so its shape
        // is kept.
        compoundDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // Puts the tinted drawable on the left and clears the top, right and bottom drawables; its
        // bounds come from its intrinsic size.
        editText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, null, null, null);
    }
}
