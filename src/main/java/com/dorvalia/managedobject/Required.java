/*
 * Runtime-retained annotation for fields only, holding a boolean that defaults to true.
 */
package com.dorvalia.managedobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Required {

	boolean value() default true;
	
}
