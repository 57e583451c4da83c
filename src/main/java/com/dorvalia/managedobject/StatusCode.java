/*
 * Runtime-retained field annotation pairing a text value, default "OK", with an integer code,
 * default 0.
 */
package com.dorvalia.managedobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface StatusCode {

	String value() default "OK";
	
	int code() default 0;

}
