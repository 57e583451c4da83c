package com.syrirel.adapters;

import android.view.View;
import android.widget.TextView;

import com.syrirel.fccm.database.Severity;

/**
 * Shows a Severity in a TextView
 */
public class SeverityHolder extends ManagedObjectHolder<Severity> {
    public TextView severityText;  // name of the textView that holds fault severity
    @Override
    public SeverityHolder newInstance(View v) {
        SeverityHolder sh = new SeverityHolder();
        sh.severityText = (TextView) v;
        return sh;
    }

    @Override
    public void assign(Severity se) {
        severityText.setText(se.adminDesc);
        // The background must be set on every bind because row views are reused.
        int severityColor = se.getSeverityColor();
        severityText.setBackgroundColor(severityColor);  // cell color is dependent upon the severity/fault code
    }

}
