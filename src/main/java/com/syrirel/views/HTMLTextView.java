/*
 * TextView whose text can be given as HTML in the htmlText layout attribute, rendered with
 * Html.fromHtml; without the attribute, TextView's own text stays.
 */
package com.syrirel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class HTMLTextView extends TextView
{
    public HTMLTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HTMLTextView, 0, 0);
        try
        {
            String htmlText = a.getString(R.styleable.HTMLTextView_htmlText);
            if(htmlText != null)
            {
                setText(Html.fromHtml(htmlText));
            }
        }
        catch (Exception e)
        {
            // just log these and continue
            e.printStackTrace();
        }
        finally
        {
            // Recycled in finally so the TypedArray is returned even when parsing throws.
            a.recycle();
        }
    }
}
