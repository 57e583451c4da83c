/*
 * Builds and shows a dialog with a blurred screenshot behind it, from settings collected by
 * chained setters: a custom view, a list adapter or a message, plus an optional title, up to two
 * text fields with optional numeric range filters, and positive and negative buttons. Nothing is
 * inflated until show(), which records the time, calls create() to pick one content layout, fills
 * in title, fields, buttons and labels against that layout, and then shows the dialog. getWindow,
 * cancel, updateBlurryBackground and the field getters read the Dialog built by the last show(),
 * so they need show() to have run first. The primary field is checked against a length limit and a
 * pattern only when a length limit was set.
 */
package com.syrirel.SmartView.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.R;
import com.syrirel.SmartView.utils.BlurUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomDialogBuilder {
    private Activity context;
    /**
     * Created anew by each create(), so a second show() replaces the reference; it stays null
     * until the first show().
     */
    private Dialog dialog;
    private String title;
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener negativeClickListener;
    private int positiveButtonResId;
    private int negativeButtonResId;
    private String message;
    /**
     * Passed to setCanceledOnTouchOutside; with the default true, a tap outside the dialog cancels
     * it and fires onCancelListener.
     */
    private boolean cancelableByTouchOutside = true;
    private View customView;
    private ListAdapter adapter;
    private DialogInterface.OnClickListener adapterClickListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private String mPrimaryEditTextValue;
    /**
     * NaN means no bound. A range filter is installed on a field only when both its min and its
     * max are non-NaN, so setting one bound alone has no effect.
     */
    private double mPrimaryMinRange = Double.NaN;
    private double mPrimaryMaxRange = Double.NaN;
    private String mSecondaryEditTextTitle;
    private double mSecondaryMinRange = Double.NaN;
    private double mSecondaryMaxRange = Double.NaN;
    /**
     * The default matches any text. It is applied only when a length limit is set.
     */
    private String mPattern = "(.*)";
    /**
     * Set as the field error when the pattern fails; it stays null if setPatternForEditText was
     * never called.
     */
    private String mPatternError;
    /**
     * Maximum length of the primary field. The value -1 turns off both the check after each edit
     * and the check before the positive listener runs, and with it the pattern check.
     */
    private int mEditTextSize = -1;
    private DialogInterface.OnDismissListener onDismissListener;
    private String mPrimaryEditTextTitle;
    private String mSecondaryEditTextValue;
    /**
     * Constants from android.text.InputType, applied to each field before its text is set.
     */
    private int mPrimaryInputType = InputType.TYPE_CLASS_TEXT;
    private int mSecondaryInputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Used only when message is null, because initMessageDialog prefers the plain string.
     */
    private Spanned spannedMessage;
    /**
     * Static, so all builders share it: the time in milliseconds of the most recent show() on any
     * builder, and 0 before any show().
     */
    private static long lastDialogShown;

    public CustomDialogBuilder(Activity context) {
        this.context = context;
    }

    /**
     * The listener receives the tapped position as its which argument. The adapter is used only
     * when no custom view was set.
     */
    public CustomDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        this.adapter = adapter;
        this.adapterClickListener = listener;
        return this;
    }


    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Any non-null value, even an empty string, is what makes the primary field visible;
     * validateText later overwrites this field with the text the user typed.
     */
    public CustomDialogBuilder setEditText(String defaultValue) {
        this.mPrimaryEditTextValue = defaultValue;
        return this;
    }

    /**
     * The pattern must match the whole text, because validateText uses Matcher.matches, and it is
     * checked only when setEditTextSize was also called.
     */
    public CustomDialogBuilder setPatternForEditText(String pattern, String errorMessage) {
        mPattern = pattern;
        mPatternError = errorMessage;
        return this;
    }

    public CustomDialogBuilder setEditTextSize(int maxLength) {
        mEditTextSize = maxLength;
        return this;
    }

    /**
     * The title is written into the same message view that a message dialog uses, and
     * initPrimMessage runs after initMessageDialog, so it replaces any message text.
     */
    public CustomDialogBuilder setPrimaryTitleValue(String primaryEditTextTitle, String primaryEditTextValue) {
        this.mPrimaryEditTextTitle = primaryEditTextTitle;
        this.mPrimaryEditTextValue = primaryEditTextValue;
        return this;
    }

    public CustomDialogBuilder setSecondaryTitleValue(String secondaryEditTextTitle, String secondaryEditTextValue) {
        this.mSecondaryEditTextTitle = secondaryEditTextTitle;
        this.mSecondaryEditTextValue = secondaryEditTextValue;
        return this;
    }

    /**
     * Picks the content layout by priority: custom view, then adapter, then message, spanned
     * message or title. At least one of these must be set, since every later step looks up views
     * inside the inflated layout. The init calls that follow each show or hide their own part
     * based on the stored settings.
     */
    private void create() {
        dialog = new Dialog(context, R.style.FlukeAlertDialogTheme_Clear);
        dialog.setCanceledOnTouchOutside(cancelableByTouchOutside);

        if (customView != null) {
            initCustomDialog(dialog);
        } else if (adapter != null) {
            initListDialog(dialog);
        } else if (message != null || spannedMessage != null || title != null) {
            initMessageDialog(dialog);
        }

        // Refresh the blurred background again shortly afterwards
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateBlurryBackground();
            }
        }, 20);

        updateBlurryBackground();

        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }

        // initPrimMessage must stay after the content-view init, because it writes the same
        // message view and would otherwise be overwritten.
        initTitle(dialog);
        initPrimaryEditText(dialog);
        initSecondaryEditText(dialog);
        initButtons(dialog);
        initPrimMessage(dialog);
        initSecondMessage(dialog);
        dialog.setOnDismissListener(onDismissListener);
    }

    /**
     * Takes a blurred screenshot through BlurUtils with fixed radius, down-sampling and sampling
     * values and the key colour, then sets it as the background image. It scales the image
     * uniformly so its width fills the screen. For example, a 216 px wide bitmap on a 1080 px wide
     * screen gets a scale of 5.0 on both axes, which keeps its aspect ratio.
     */
    public void updateBlurryBackground() {

        ImageView imgBackgroundBlur = (ImageView) dialog.findViewById(R.id.img_dialog_background);

        int screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;

        int blurRadius = 13;
        int keyInt = ContextCompat.getColor(context, R.color.dialog_color_key);
        float sampling = 1.3f;
        int downSampling = 5;

        Bitmap blurredBitmap = BlurUtils.blurredScreenshot(context, keyInt, blurRadius, downSampling, sampling);

        imgBackgroundBlur.setImageBitmap(blurredBitmap);

        // scale the background to max horizontal size
        float scaleFactor = ((float) screenWidthPx) / ((float)blurredBitmap.getWidth());
        imgBackgroundBlur.setScaleX(scaleFactor);
        imgBackgroundBlur.setScaleY(scaleFactor);
    }

    /**
     * Reuses the alert layout: the message view is hidden and the caller's view is added to the
     * container. ViewGroup.addView throws if the view already has a parent, so the view must be
     * detached before show().
     */
    private void initCustomDialog(Dialog dialog) {
        setDialogContentView(dialog, R.layout.dialog_alert);
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.dialog_custom_view_container);
        View alertMessage = dialog.findViewById(R.id.message);
        alertMessage.setVisibility(View.GONE);
        container.addView(customView);
    }

    /**
     * When only a title is set, the message view keeps whatever text the layout gives it.
     */
    private void initMessageDialog(Dialog dialog) {
        setDialogContentView(dialog, R.layout.dialog_alert);

        TextView textViewMessage = (TextView) dialog.findViewById(R.id.message);
        if (message != null) {
            textViewMessage.setText(message);
        } else if (spannedMessage != null) {
            textViewMessage.setText(spannedMessage);
        }
    }

    /**
     * Inflates the requested layout into a fresh dialog_parent container and makes that container
     * the dialog's content, so dialog.findViewById finds views from both layouts.
     */
    private void setDialogContentView(Dialog dialog, int contentViewId) {
        ViewGroup container = (ViewGroup) context.getLayoutInflater().inflate(R.layout.dialog_parent, null);
        context.getLayoutInflater().inflate(contentViewId, container);
        dialog.setContentView(container);
    }

    /**
     * A button with a listener is shown, with its label replaced when a resource id was given. A
     * button without a listener is hidden along with the separator, and the whole bottom bar is
     * hidden when neither button has a listener. The buttons do not close the dialog themselves;
     * the caller's listener has to do that.
     */
    private void initButtons(final Dialog dialog) {
        final Button buttonNegative = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button buttonPositive = (Button) dialog.findViewById(R.id.btn_ok);
        View bottomButtons = dialog.findViewById(R.id.bottom_button);
        View buttonSeparator = dialog.findViewById(R.id.horizontal_button_separator);

        if (buttonPositive != null) {
            if (positiveButtonResId != 0) {
                buttonPositive.setText(positiveButtonResId);
            }

            if (positiveClickListener != null) {
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a length limit set, the positive listener runs only if validateText
                        // passes; otherwise the field shows its error and the dialog stays open.
                        if (mEditTextSize != -1) {
                            if (validateText()) {
                                positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        } else {
                            positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
                buttonPositive.setVisibility(View.VISIBLE);
            } else {
                buttonPositive.setVisibility(View.GONE);
                buttonSeparator.setVisibility(View.GONE);
            }
        }

        if (buttonNegative != null) {
            if (negativeButtonResId != 0) {
                buttonNegative.setText(negativeButtonResId);
            }

            if (negativeClickListener != null) {
                buttonNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
                buttonNegative.setVisibility(View.VISIBLE);
            } else {
                buttonNegative.setVisibility(View.GONE);
                buttonSeparator.setVisibility(View.GONE);
            }
        }

        if (positiveClickListener == null && negativeClickListener == null && bottomButtons != null) {
            bottomButtons.setVisibility(View.GONE);
        }
    }

    private void initTitle(Dialog dialog) {
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        View divider = dialog.findViewById(R.id.divider);
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * The field is shown only for a non-null value. setFilters replaces the field's whole filter
     * list with the single range filter.
     */
    private void initSecondaryEditText(Dialog dialog) {
        EditText secondaryEditTextView = (EditText) dialog.findViewById(R.id.secondary_edit_text_view);
        if (mSecondaryEditTextValue != null) {
            secondaryEditTextView.setVisibility(View.VISIBLE);
            secondaryEditTextView.setText(this.mSecondaryEditTextValue);
            secondaryEditTextView.setInputType(mSecondaryInputType);
            if (!Double.isNaN(mSecondaryMaxRange) && !Double.isNaN(mSecondaryMinRange)) {
                secondaryEditTextView.setFilters(new InputFilter[]{new CustomRangeInputFilter(mSecondaryMinRange, mSecondaryMaxRange)});
            }
        }
    }

    private void initPrimaryEditText(Dialog dialog) {
        EditText editTextView = (EditText) dialog.findViewById(R.id.edit_text_view);
        // Input type is applied before the text so the initial value is shown under that type.
        if (mPrimaryEditTextValue != null) {
            editTextView.setInputType(mPrimaryInputType);
            editTextView.setVisibility(View.VISIBLE);
            editTextView.setText(this.mPrimaryEditTextValue);
            if (!Double.isNaN(mPrimaryMaxRange) && !Double.isNaN(mPrimaryMinRange)) {
                editTextView.setFilters(new InputFilter[]{new CustomRangeInputFilter(mPrimaryMinRange, mPrimaryMaxRange)});
            }
            if (mEditTextSize != -1) {
                // Runs validateText after every edit, so the OK button's dimming and the field
                // error follow the text as it is typed.
                editTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        validateText();
                    }
                });
            }
        }
    }

    /**
     * Shown only when a secondary title was given; otherwise the view keeps its layout visibility.
     */
    private void initSecondMessage(Dialog dialog) {
        TextView secondTitleTextView = (TextView) dialog.findViewById(R.id.secondary_message);
        if (mSecondaryEditTextTitle != null) {
            secondTitleTextView.setVisibility(View.VISIBLE);
            secondTitleTextView.setText(this.mSecondaryEditTextTitle);
        }
    }

    private void initPrimMessage(Dialog dialog) {
        TextView primTitleTextView = (TextView) dialog.findViewById(R.id.message);
        if (mPrimaryEditTextTitle != null) {
            primTitleTextView.setVisibility(View.VISIBLE);
            primTitleTextView.setText(this.mPrimaryEditTextTitle);
        }
    }

    /**
     * Copies the typed text back into mPrimaryEditTextValue. The OK button is dimmed and made
     * unclickable when the text is empty, and the check fails when the text is longer than
     * mEditTextSize or when the whole text does not match mPattern. For example, with a size of 5,
     * "abcdef" gets the max-chars error, while "abc" passes under the default pattern. Empty text
     * dims the button but still passes both checks. Because "." excludes line terminators by
     * default, text containing a newline fails even "(.*)".
     */
    private boolean validateText() {
        boolean result = true;
        if (mPrimaryEditTextValue != null) {
            EditText editText = (EditText) dialog.findViewById(R.id.edit_text_view);
            mPrimaryEditTextValue = editText.getText().toString();
            Pattern pattern;
            Matcher matcher;
            // Compiled again on every call; an invalid pattern throws PatternSyntaxException here,
            // during typing or on the OK tap.
            pattern = Pattern.compile(mPattern);
            matcher = pattern.matcher(mPrimaryEditTextValue);
            Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
            if (TextUtils.isEmpty(mPrimaryEditTextValue)) {
                btnOk.setClickable(false);
                btnOk.setAlpha(0.2f);
            } else {
                btnOk.setClickable(true);
                btnOk.setAlpha(1.0f);
            }
            if (mPrimaryEditTextValue.length() > mEditTextSize) {
                editText.setError(context.getString(R.string.max_allowed_chars, mEditTextSize));
                return false;
            }
            boolean match = matcher.matches();

            if (!match) {
                editText.setError(mPatternError);
                return false;
            }
        }
       return result;
    }

    /**
     * Item taps pass the position as which, so this listener gets an index rather than
     * BUTTON_POSITIVE or BUTTON_NEGATIVE. A tap does not close the dialog.
     */
    private void initListDialog(Dialog dialog) {
        setDialogContentView(dialog, R.layout.dialog_custom_list);

        ListView listView = (ListView) dialog.findViewById(R.id.list);
        listView.setPadding(0, 0, 0, 0);
        listView.setAdapter(adapter);

        if (adapterClickListener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapterClickListener.onClick(dialog, position);
                }
            });
        }
    }

    /**
     * A resId of 0 keeps the layout's label; a null listener hides the button.
     */
    public CustomDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener clickListener) {
        this.positiveButtonResId = resId;
        this.positiveClickListener = clickListener;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener clickListener) {
        this.negativeButtonResId = resId;
        this.negativeClickListener = clickListener;
        return this;
    }

    public CustomDialogBuilder setView(View view) {
        customView = view;
        return this;
    }

    public CustomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public CustomDialogBuilder setMessage(int resId) {
        this.message = this.context.getString(resId);
        return this;
    }

    /**
     * Each call builds a new Dialog and leaves any earlier one as it is.
     */
    public void show() {
        lastDialogShown = System.currentTimeMillis();
        create();
        dialog.show();
    }

    /**
     * Returns void, unlike setTitle(String), so it cannot be chained.
     */
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    /**
     * Does nothing before show() or once the dialog is no longer showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void setMessage(Spanned spanned) {
        this.spannedMessage = spanned;
    }

    public void cancel() {
        dialog.cancel();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Reads the live text from the field rather than the stored value, and returns an empty string
     * when the inflated layout has no such field.
     */
    public String getPrimaryEditTextValue() {
        EditText editText = (EditText) dialog.findViewById(R.id.edit_text_view);
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public String getSecondaryEditTextData() {
        EditText secondaryEditTextView = (EditText) dialog.findViewById(R.id.secondary_edit_text_view);
        if (secondaryEditTextView != null) {
            return secondaryEditTextView.getText().toString();
        }
        return "";
    }

    /**
     * Uses the platform Cancel label; the listener calls this builder's dismiss() rather than the
     * dialog passed to the callback.
     */
    public void setDefaultNegativeButton() {
        setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    /**
     * Before any show(), lastDialogShown is 0, so the result equals the current epoch time in
     * milliseconds.
     */
    public static long howLongAgoWasLastDialog() {
        return System.currentTimeMillis() - lastDialogShown;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setCancelableByTouchOutside(boolean cancelable) {
        this.cancelableByTouchOutside = cancelable;
        return this;
    }

    /**
     * Min and max may be given in either order, because isInRange accepts both orders.
     */
    public CustomDialogBuilder setPrimaryMinMax(double minValue, double maxValue){
        this.mPrimaryMinRange = minValue;
        this.mPrimaryMaxRange = maxValue;
        return this;
    }

    public CustomDialogBuilder setSecondaryMinMax(double minValue, double maxValue){
        this.mSecondaryMinRange = minValue;
        this.mSecondaryMaxRange = maxValue;
        return this;
    }

    public CustomDialogBuilder setPrimaryInputType(int inputType) {
        this.mPrimaryInputType = inputType;
        return this;
    }

    public CustomDialogBuilder setSecondaryInputType(int inputType) {
        this.mSecondaryInputType = inputType;
        return this;
    }

    /**
     * Rejects keystrokes that would push a numeric field outside a range or past one decimal
     * digit, by computing the text as it would be after each edit.
     */
    private static class CustomRangeInputFilter implements InputFilter {

        private double minValue, maxValue;

        public CustomRangeInputFilter(double minValue, double maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        /**
         * Accepts the edit (null) only when the resulting text parses as a double inside the range,
         * or between zero and the range, and has at most one digit after a decimal point.
         * Returning "" drops the typed characters, but the replaced span of dest is still removed,
         * so deletions always take effect.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                // When dest is empty and source equals the string "-", the edit is accepted before
                // parsing, because Double.parseDouble rejects a lone minus sign.
                if (TextUtils.isEmpty(dest)){
                    if ("-".equals(source))
                        return null;
                }

                // Rebuilds the text as it would be after the edit: the span [dstart, dend) is cut
                // out and source is inserted at dstart. For example, with dest "12.5", replacing
                // "2" (dstart 1, dend 2) with "9" gives "1.5" and then "19.5".
                String textAfterRemoval = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                String textAfterReplacement = textAfterRemoval.substring(0, dstart)
                        + source.toString() + textAfterRemoval.substring(dstart);
                boolean validFormatDecimal = true;
                // The point must sit second to last. "19.5" passes (index 2 + 2 = length 4) and
                // "19.55" fails. "19." fails unless source is exactly ".", which skips this check
                // and parses as 19.0.
                if (!".".equals(source) && textAfterReplacement.contains(".")) {
                    if (textAfterReplacement.indexOf(".") + 2 != textAfterReplacement.length()) {
                        validFormatDecimal = false;
                    }
                }
                double input = Double.parseDouble(textAfterReplacement);

                // Values between zero and the range pass too, as the first digits of a value in
                // range: typing 15 into a range from 10 passes 1 first.
                if ((isInRange(minValue, maxValue, input) || isInRange(0, minValue, input)) && validFormatDecimal)
                    return null;
            } catch (NumberFormatException nfe) {
            }

            // Reached on a parse failure or an out-of-range value. For example, with a range of 10
            // to 20, typing 3 after 2 gives 23, which falls in neither range and is rejected.
            return "";
        }

        /**
         * Inclusive at both ends and independent of argument order: isInRange(20, 10, 15) is true.
         * As a result, isInRange(0, minValue, input) covers the span from min up to 0 when min is
         * negative.
         */
        private boolean isInRange(double a, double b, double c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
