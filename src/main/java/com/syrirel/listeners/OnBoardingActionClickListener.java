/*
 * Callback for an onboarding screen's next action, given the pager's current page index.
 */
package com.syrirel.listeners;

public interface OnBoardingActionClickListener {
    void onNext(int viewPagerCurrentPosition);
}
