/*
 * Contract for types exposing a string label and an int value.
 */
package com.dorvalia.interfaces;

public interface INamedEnum {
	String getLabel();
	int getValue();
}
