/*
 * Callback told the type of the entry whose OK-labelled button was clicked.
 */
package com.syrirel.coachmark;

public interface QuickActionInterface {
    void onNext(ActionItem.TYPE mAction);
}
