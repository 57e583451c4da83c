/*
 * Checked exception type that adds no state or constructors of its own.
 */
package com.syrirel.is2reader.exceptions;

public class InvalidIS2FileException extends Exception {

	private static final long serialVersionUID = 1L;

}
