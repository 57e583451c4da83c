/*
 * Runtime-visible field annotation carrying one required string value, readable through
 * reflection.
 */
package com.dorvalia.managedobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MappingKey {
	String value();
}
