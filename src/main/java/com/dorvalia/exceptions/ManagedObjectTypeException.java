/*
 * Checked exception carrying only a message; readFromCursor and collate declare it.
 */
package com.dorvalia.exceptions;

public class ManagedObjectTypeException extends Exception {

	static final long serialVersionUID = 0L;

	public ManagedObjectTypeException(String message) {
		super(message);
	}

}
