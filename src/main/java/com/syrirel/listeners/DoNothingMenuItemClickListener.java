/*
 * Popup menu listener that ignores every item click and returns false, so it does not consume the
 * click.
 */
package com.syrirel.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

public class DoNothingMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
