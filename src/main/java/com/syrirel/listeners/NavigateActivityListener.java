/*
 * Click listener that starts the activity class given at construction, using the clicked view's
 * context as the source.
 */
package com.syrirel.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class NavigateActivityListener implements View.OnClickListener {

    protected Class<? extends Activity> mActivityClass;

    public NavigateActivityListener(Class<? extends Activity> activityClass) {
        super();
        mActivityClass = activityClass;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), mActivityClass);
        v.getContext().startActivity(intent);
    }
}
