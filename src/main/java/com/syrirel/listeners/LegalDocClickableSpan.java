/*
 * Clickable text span that opens WebViewActivity for a named legal document when its text is
 * tapped.
 */
package com.syrirel.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syrirel.deviceApp.WebViewActivity;

public class LegalDocClickableSpan extends ClickableSpan {

    private Context mContext;
    private String mLegalDocName;

    public LegalDocClickableSpan(Context context, String mLegalDocName) {
        this.mContext = context;
        this.mLegalDocName = mLegalDocName;
    }

    @Override
    public void onClick(View widget) {
        launchWebView(mContext, mLegalDocName);
    }

    private void launchWebView(Context mContext, String mLegalDocName) {
        // A null context or an empty document name makes the tap do nothing rather than start the
        // screen with no document.
        if (mContext != null && !TextUtils.isEmpty(mLegalDocName)) {
            Intent starter = new Intent(mContext, WebViewActivity.class);
            // WebViewActivity has to read the name under this exact key.
            starter.putExtra("Legal Doc Name", mLegalDocName);
            mContext.startActivity(starter);
        }
    }
}
