/*
 * Contract for types that produce a ManagedObject through compact, possibly throwing any
 * Exception.
 */
package com.dorvalia.managedobject;

public interface Compactable {
	public ManagedObject compact() throws Exception;
}
