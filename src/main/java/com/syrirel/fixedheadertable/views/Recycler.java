/*
 * Keeps one stack of reusable views per view type, so the table can return an offscreen view and
 * later reuse the most recently stored view of that type.
 */
package com.syrirel.fixedheadertable.views;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

public class Recycler {

    private Stack<View>[] views;

    public Recycler(int viewTypeCount) {
        // noinspection unchecked
        this.views = new Stack[viewTypeCount];

        for (int i = 0; i < viewTypeCount; i++) {
            views[i] = new Stack<>();
        }
    }

    public void addRecycledView(View view, int viewType) {
        views[viewType].push(view);
    }

    /**
     * Returns null when that type's stack is empty, so the caller must build a new view; a type
     * outside 0 to viewTypeCount-1 throws.
     */
    public View getRecycledView(int viewType) {
        try {
            return views[viewType].pop();
        } catch(EmptyStackException ignored) {
            return null;
        }
    }
}
