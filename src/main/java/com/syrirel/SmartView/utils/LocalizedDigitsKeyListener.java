/*
 * Restricts text input to a number written with the default locale's decimal separator.
 * NumberKeyListener first drops characters not in mAccepted. filter then checks the text the edit
 * would produce and rejects the whole edit if a minus sign is not first or a second separator
 * appears.
 */
package com.syrirel.SmartView.utils;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import java.text.DecimalFormatSymbols;

/**
 * Accepts digits, a leading minus sign if sign is set, and one decimal separator of the default
 * locale if decimal is set.
 */
public class LocalizedDigitsKeyListener extends NumberKeyListener {

    private final boolean mSign;
    private final boolean mDecimal;
    private final char mSeparator;
    private final char[] mAccepted;

    public LocalizedDigitsKeyListener(boolean sign, boolean decimal) {
        mSign = sign;
        mDecimal = decimal;
        // The separator is read once at construction, so a later locale change does not reach this
        // listener; in a German locale it is ','.
        mSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        StringBuilder accepted = new StringBuilder("0123456789");
        if (sign) {
            accepted.append('-');
        }
        if (decimal) {
            accepted.append(mSeparator);
        }
        mAccepted = accepted.toString().toCharArray();
    }

    @Override
    protected char[] getAcceptedChars() {
        return mAccepted;
    }

    @Override
    public int getInputType() {
        // The input type chooses the soft keyboard: numbers, with sign and decimal keys added as
        // enabled.
        int type = InputType.TYPE_CLASS_NUMBER;
        if (mSign) {
            type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
        }
        if (mDecimal) {
            type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return type;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // super.filter returns null when it keeps source as typed; otherwise it returns the text
        // without unaccepted characters, which replaces source for the check below.
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        if (filtered != null) {
            source = filtered;
            start = 0;
            end = filtered.length();
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Typing '-' after 12 gives 12-, a minus at index 2, and is rejected; so is typing ','
        // into 1,2. Returning "" drops the edit, while returning filtered, even null, keeps it.
        int minus = result.lastIndexOf('-');
        int separator = result.indexOf(mSeparator);
        if (minus > 0 || (separator >= 0 && separator != result.lastIndexOf(mSeparator))) {
            return "";
        }
        return filtered;
    }
}
