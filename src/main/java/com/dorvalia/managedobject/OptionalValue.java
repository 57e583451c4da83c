/*
 * Runtime-visible field annotation whose int value defaults to 0 when it is omitted.
 */
package com.dorvalia.managedobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface OptionalValue {
	int value() default 0;
}
