/*
 * Unchecked exception whose message is the given enum name followed by " not found.".
 */
package com.syrirel.exceptions;

public class EnumNotFoundException extends RuntimeException {

	public EnumNotFoundException(String enumName){
		super(String.format("%s %s", enumName, "not found."));
	}
}
