package com.syrirel.networkService.test;

/**
 * Synchronization Test Result callback
 */
public interface OnSyncTestResult {

    /**
     * Notified for the <code>onSuccess<code/> or <code>onError</code>
     * case.
     * @param testClass The class of the test being run.
     */
    void onSuccess(Class testClass);

    /**
     * Notified for the <code>onSuccess<code/> or <code>onError</code>
     * case.
     * @param testClass The class of the test being run.
     * @param ex The exception
     */
    void onError(Class testClass, Exception ex);
}
