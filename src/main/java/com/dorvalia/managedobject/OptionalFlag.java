/*
 * Runtime-visible field annotation whose boolean value defaults to false when it is omitted.
 */
package com.dorvalia.managedobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface OptionalFlag {
	boolean value() default false;
}
