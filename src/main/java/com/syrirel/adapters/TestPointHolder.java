/*
 * Holder for test point rows: newInstance finds the name TextView in a row view, and assign writes
 * the point's description into it.
 */
package com.syrirel.adapters;

import android.view.View;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.TestPoint;
import com.dorvalia.util.StringUtil;

/**
 * Fill the holder with Test Points
 */

public class TestPointHolder extends ManagedObjectHolder<TestPoint> {
        public TextView nameView;

        @Override
        public TestPointHolder newInstance(View v) {
            TestPointHolder vh = new TestPointHolder();
            vh.nameView = (TextView) v.findViewById(R.id.test_point_name);
            return vh;
        }

    @Override
    public void assign(TestPoint cr) {
        // Null or empty descriptions show the unassigned string resource instead of blank text.
        if(!StringUtil.isEmptyOrNull( cr.adminDesc ) )
        {
            nameView.setText(cr.adminDesc);
        }
        else {
            nameView.setText( R.string.unassigned );
        }

    }
}
