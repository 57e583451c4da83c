package com.syrirel.SmartView.utils;

/**
 * Simple interface to create a generic callback method declaration
 * 
 * @param <T>
 *            Element to be returned in the callback
 */
public interface Callback<T> {

	/**
	 * Executed when the action was successfully completed
	 * 
	 * @param t
	 *            Element to be returned in the callback
	 */
	public void onSuccess(T t);

	/**
	 * Executed when the action was a failure
	 * 
	 * @param message
	 *            message describing the cause of the error
	 */
	public void onError(String message);
}
